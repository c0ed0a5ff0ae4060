/*
 * Draws a loading bar while the game's asset manager loads: a dark track, an orange fill that
 * grows with loading progress, and a frame drawn on top. The screen creates and owns the three
 * textures and frees them in dispose. Each image is positioned from the frame's size so that the
 * three line up, centred in the game's virtual width and height.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ScreenUtils;

public class LoadingScreen implements Screen {


    private Texture progressionCadre;
    private Texture progressionBlack;
    private Texture progressionOrange;

	private TurkishGame game;
	public LoadingScreen(TurkishGame game){
		this.game = game;

        // Linear filtering smooths the images when the viewport scales them.
        progressionCadre = new Texture(Gdx.files.internal("progressionCadre.png"));
        progressionCadre.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        progressionBlack = new Texture(Gdx.files.internal("progressionBlack.png"));
        progressionBlack.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
        progressionOrange = new Texture(Gdx.files.internal("progressionOrange.png"));
        progressionOrange.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);     
	}
	@Override
	public void dispose() {
		// Frees the three textures made in the constructor; nothing else here refers to them.
		progressionBlack.dispose();
		progressionCadre.dispose();
		progressionOrange.dispose();

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
        // Clears to a dark grey before drawing, so nothing from the previous frame shows around
        // the bar.
        ScreenUtils.clear(0.1215686f, 0.1215686f, 0.1411764f, 1f);
        game.batch.begin();
        // Draw the progress bar: background, filled part scaled by loading progress, then frame
        game.batch.draw(progressionBlack, (Constants.V_WIDTH - progressionCadre.getWidth())/2, (Constants.V_HEIGHT - progressionCadre.getHeight())/2);
        // The fill's drawn width is getProgress() (0 to 1) times its texture width: at 0.5
        // progress a 200-pixel fill is drawn 100 pixels wide and stretched, starting from the
        // frame's left edge.
        game.batch.draw(progressionOrange, (Constants.V_WIDTH - progressionCadre.getWidth())/2, (Constants.V_HEIGHT - progressionCadre.getHeight())/2, game.assetManager.getProgress()*progressionOrange.getWidth(), progressionOrange.getHeight());
        game.batch.draw(progressionCadre, (Constants.V_WIDTH - progressionCadre.getWidth())/2, (Constants.V_HEIGHT - progressionCadre.getHeight())/2);
        game.batch.end();

	}

	@Override
	public void resize(int width, int height) {
        // Keeps the virtual coordinates used in render mapped to the new window size.
        game.viewport.update(width,height);

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {

	}

}
