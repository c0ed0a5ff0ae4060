/*
 * Builds a labelled toggle from the "checkBoxOn" and "checkBoxOff" atlas frames, with the game's
 * font1 in light grey, inside a 236-wide cell. Listener registration and the checked state are
 * passed through to the inner CheckBox.
 */
package com.belmerio.turkiyesuperligi.buttons;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class TRCheckBox extends Table {
    private CheckBox checkBox;

    public TRCheckBox(String text) {
        TurkishGame main = (TurkishGame) Gdx.app.getApplicationListener();

        CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle();
        style.font = main.font1;
        style.fontColor = new Color(207f / 255f, 207f / 255f, 207f / 255f, 1);
        style.checkboxOn = new TextureRegionDrawable(main.textureAtlas.findRegion("checkBoxOn"));
        // Both state drawables get the same 117x60 minimum, so the control keeps its size when
        // toggled.
        style.checkboxOn.setMinWidth(117);
        style.checkboxOn.setMinHeight(60);
        style.checkboxOff = new TextureRegionDrawable(main.textureAtlas.findRegion("checkBoxOff"));
        style.checkboxOff.setMinWidth(117);
        style.checkboxOff.setMinHeight(60);

        checkBox = new CheckBox(text, style);

        // Centres the text in a fixed 100-wide label cell and pads 50 after the image cell to
        // separate the toggle graphic from its text.
        checkBox.getLabel().setAlignment(Align.center);
        checkBox.getLabelCell().width(100).padRight(4);
        checkBox.getImageCell().padRight(50);

        add(checkBox).width(236).center();
    }

    @Override
    public boolean addListener(EventListener buttonListener) {
        return checkBox.addListener(buttonListener);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
