/*
 * Wraps one ImageButton in a Table so it can be laid out at a fixed square size, with frames and
 * icon taken from the texture atlas of the running TurkishGame. The constructor builds the style
 * once. setButton later swaps only the icon on that same style, and addListener sends handlers to
 * the inner button.
 */
package com.belmerio.turkiyesuperligi.buttons;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BoxButton extends Table {
    private ImageButton button;

    /**
     * size picks the frame suffix and the cell size: "Small" gives a 55x55 cell with the icon
     * forced to at least 35x35, and any other value gives 75x75 with the icon at its region's own
     * size.
     */
    public BoxButton(String name, String size) {

        TurkishGame main = (TurkishGame) Gdx.app.getApplicationListener();

        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(main.textureAtlas.findRegion("boxButton1" + size));
        style.down = new TextureRegionDrawable(main.textureAtlas.findRegion("boxButton2" + size));
        style.imageUp = new TextureRegionDrawable(main.textureAtlas.findRegion(name + "Icon"));

        int width, height;
        if (size.equals("Small")) {
            style.imageUp.setMinWidth(35);
            style.imageUp.setMinHeight(35);
            width = height = 55;
        } else {
            width = height = 75;
        }

        button = new ImageButton(style);

        add(button).width(width).height(height);
    }

    public boolean addListener(InputListener buttonListener) {
        return button.addListener(buttonListener);
    }

    public void setButton(String name, String size) {
        TurkishGame main = (TurkishGame) Gdx.app.getApplicationListener();

        // Replaces only the icon on the button's existing style, so the frames stay; for sizes
        // other than "Small" the new icon keeps its region's size.
        button.getStyle().imageUp = new TextureRegionDrawable(main.textureAtlas.findRegion(name + "Icon"));
        if (size.equals("Small")) {
            button.getStyle().imageUp.setMinWidth(35);
            button.getStyle().imageUp.setMinHeight(35);
        }
    }

}
