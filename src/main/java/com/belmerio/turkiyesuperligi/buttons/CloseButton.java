/*
 * Builds a close button from the atlas frames "closeButton1" (released) and "closeButton2"
 * (pressed), wrapped in a Table at the button's natural size; listeners passed to addListener go
 * to the inner ImageButton.
 */
package com.belmerio.turkiyesuperligi.buttons;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class CloseButton extends Table {

    private ImageButton button;

    public CloseButton() {
        TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(game.textureAtlas.findRegion("closeButton1"));
        style.down = new TextureRegionDrawable(game.textureAtlas.findRegion("closeButton2"));

        button = new ImageButton(style);

        add(button);
    }

    /**
     * Overloads Actor.addListener for InputListener arguments, so touch handlers land on the
     * button itself.
     */
    public boolean addListener(InputListener buttonListener) {
        return button.addListener(buttonListener);
    }

}
