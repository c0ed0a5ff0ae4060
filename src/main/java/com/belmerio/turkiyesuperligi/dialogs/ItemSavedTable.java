/*
 * Shows a fixed NO DATA message centered on a framed background in a 270 by 48 cell; it has no
 * method to change the text later.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class ItemSavedTable extends Table {

    TurkishGame game;

    public ItemSavedTable(TurkishGame game) {

        this.game = game;

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("itemSavedTable")));
        // The label uses the HUD font in a light grey.
        Label label = new Label("---- NO DATA ----", new Label.LabelStyle(game.fontHud, new Color(0.84705883f, 0.84313726f, 0.84313726f, 1f)));
        label.setAlignment(Align.center);
        add(label).width(270).height(48);
    }
}
