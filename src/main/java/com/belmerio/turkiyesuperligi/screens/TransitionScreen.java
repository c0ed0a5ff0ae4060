/*
 * Fades the outgoing screen to black, fades the incoming one in from black, and then makes it the
 * game's screen. alpha moves by 0.1 per frame rather than per second, so each half lasts about ten
 * frames however long those frames take.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.ScreenUtils;

public class TransitionScreen implements Screen {
    private Screen currentScreen;
    private Screen nextScreen;
    private float alpha;
    private boolean fadeDirection = true;
    private ShapeRenderer shapeRenderer;

    public TransitionScreen(Screen currentScreen, Screen nextScreen) {
        this.currentScreen = currentScreen;
        this.nextScreen = nextScreen;
        this.shapeRenderer = new ShapeRenderer();
    }

    @Override
    public void dispose() {
        this.shapeRenderer.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 0);
        // Only one screen is drawn at a time, and the outgoing one keeps running its own render
        // logic during the fade-out.
        if (this.fadeDirection) {
            this.currentScreen.render(Gdx.graphics.getDeltaTime());
        } else {
            this.nextScreen.render(Gdx.graphics.getDeltaTime());
        }
        // Draw a black rectangle over the current screen with an amount of transparency
        // Set blending mode to ensure proper transparency
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        this.shapeRenderer.setColor(0, 0, 0, this.alpha);
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        this.shapeRenderer.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        this.shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // The check runs before the step below, so the frame where alpha reaches 1 is fully black
        // and the direction then flips; the handover happens on the first frame where alpha falls
        // back to 0 or below.
        if (this.alpha >= 1) {
            this.fadeDirection = false;
        } else if (this.alpha <= 0 && !this.fadeDirection) {
            ((Game) Gdx.app.getApplicationListener()).setScreen(this.nextScreen);
            // Never shown again, so its renderer is freed here.
            dispose();
        }
        // After the handover alpha still steps once more, but this screen is no longer rendered.
        this.alpha += (this.fadeDirection ? 0.1f : -0.1f);
    }

    @Override
    public void resize(int width, int height) {
        ((TurkishGame) Gdx.app.getApplicationListener()).viewport.update(width, height);
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
    }
}
