/*
 * A scene2d image of a logo that stays zero-sized until show places it and plays a short shrinking
 * pulse. show sets the final bounds and a centred origin, then queues ten scale steps; isComplete
 * reports when they have all run.
 */
package com.belmerio.turkiyesuperligi.sprites;

import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LogoGame extends Image{

	float logoX, logoY;
	float logoWidth = 213, logoHeight = 264;
	float count = 1;
	boolean increase = false;

	public LogoGame(TextureRegion textureRegion) {
		setDrawable(new TextureRegionDrawable(textureRegion));
		setBounds(0, 0, 0, 0);
		logoX = (Constants.V_WIDTH - logoWidth) / 2;
		// The logo is centred horizontally. Dividing the free height by 1.42 instead of 2 places
		// it above the vertical middle.
		logoY = (Constants.V_HEIGHT - logoHeight) / 1.42f;
	}
	
	private void addAction() {
		Action[] act = new Action[10];
		for (int i = 0; i < act.length; i++) {
			// Each step lasts eight times the last frame's delta at the moment of the call, so
			// timing varies with frame rate. Targets start at count and move 0.01 per step, so the
			// first call goes from 1.0 down to about 0.91.
			act[i] = Actions.scaleTo(count, count, Gdx.graphics.getDeltaTime() * 8);
			if(increase)
				count += 0.01f;
			else
				count -= 0.01f;
		}
		
		addAction(Actions.sequence(act));
		if(count <= 0.9f)
			increase = true;
		if(count == 1)
			increase = false;
	}
	
	/**
	 * True once the queued scale sequence has finished and been removed.
	 */
	public boolean isComplete() {
		return getActions().size == 0;
	}
	
	public void show() {
		setBounds(logoX, logoY, logoWidth, logoHeight);
		setOrigin(getWidth()/2, getHeight()/2);
		addAction();
	}

}
