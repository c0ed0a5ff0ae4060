/*
 * Builds an icon button whose frames and cell size depend on type: "dialog" gives a 140x68 cell,
 * and anything else gives 125x136. Frames come from type+"Button1"/"Button2" and the icon from
 * name+"Icon" in the atlas. Listeners and visibility are forwarded to the inner ImageButton.
 */
package com.belmerio.turkiyesuperligi.buttons;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class TRButtonImage extends Table {

    private ImageButton button;

    public TRButtonImage(String name, String type) {
        TurkishGame main = (TurkishGame) Gdx.app.getApplicationListener();

        int width, height;
        if (type.equals("dialog")) {
            width = 140;
            height = 68;
        } else {
            width = 125;
            height = 136;
        }

        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(main.textureAtlas.findRegion(type + "Button1"));
        style.down = new TextureRegionDrawable(main.textureAtlas.findRegion(type + "Button2"));
        style.imageUp = new TextureRegionDrawable(main.textureAtlas.findRegion(name + "Icon"));

        button = new ImageButton(style);

        add(button).width(width).height(height);
    }

    public boolean addListener(InputListener buttonListener) {
        return button.addListener(buttonListener);
    }

    @Override
    public void setVisible(boolean visible) {
        button.setVisible(visible);
    }

}
