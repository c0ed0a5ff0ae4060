/*
 * Draws the splash image centred on a dark background for three seconds, then starts a fade to
 * MenuScreen.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ScreenUtils;

public class SplashScreen implements Screen {
    private TurkishGame game;
    private TextureRegion splash;
    private int iterator;
    private float acc = 0;

    public SplashScreen(TurkishGame game) {
        this.game = game;
        this.splash = game.textureAtlas.findRegion("splash");
    }

    @Override
    public void dispose() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        update(delta);
        // The clear colour is 31, 31, 36 out of 255, a near-black grey.
        ScreenUtils.clear(31f / 255, 31f / 255, 36f / 255, 1);
        this.game.batch.begin();
        // For centring, a virtual width of 480 and a region 200 pixels wide give x = (480 - 200) /
        // 2 = 140.
        this.game.batch.draw(splash, (Constants.V_WIDTH - splash.getRegionWidth()) / 2, (Constants.V_HEIGHT - splash.getRegionHeight()) / 2);
        this.game.batch.end();

    }

    @Override
    public void resize(int width, int height) {
        game.viewport.update(width, height);
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
    }
    public void update(float delta) {
            acc += delta;
            if(acc >= 3) {
                // TransitionScreen keeps calling this render during the fade-out, so acc stays
                // past 3; the iterator check stops a second transition from being created.
                if(iterator == 0){
                    iterator++;
                    this.game.setScreen(new TransitionScreen(this, new MenuScreen(game)));
                }
            }
    }
}
