/*
 * Builds a text button on atlas frames named after type, with the caller's font and colour, and
 * fixes its cell size from type. Listeners and visibility are forwarded to the inner
 * ImageTextButton, so the wrapper keeps its place in the layout when hidden.
 */
package com.belmerio.turkiyesuperligi.buttons;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class TRButtonText extends Table {
    private ImageTextButton button;

    public TRButtonText(String text, BitmapFont font, Color fontColor, String type) {

        TurkishGame main = (TurkishGame) Gdx.app.getApplicationListener();

        // Height defaults to 35: "small" gives 91x35, "medium" 267x59, the three item types
        // 102x45, and any other type 75x35. Type also names the frames, for example "medium" reads
        // "mediumButton1" and "mediumButton2".
        int width, height = 35;
        if (type.equals("small")) {
            width = 91;
        } else if (type.equals("medium")) {
            width = 267;
            height = 59;
        } else if (type.equals("item") || type.equals("reditem") || type.equals("greenitem")) {
            width = 102;
            height = 45;
        } else {
            width = 75;
        }

        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle();
        style.up = new TextureRegionDrawable(main.textureAtlas.findRegion(type + "Button1"));
        style.down = new TextureRegionDrawable(main.textureAtlas.findRegion(type + "Button2"));
        style.font = font;
        style.fontColor = fontColor;

        button = new ImageTextButton(text, style);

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
