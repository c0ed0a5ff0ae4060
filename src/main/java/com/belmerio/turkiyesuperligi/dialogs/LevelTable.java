/*
 * Presents a selector row that steps through a list of Items with back and forward arrows and
 * shows the current item's text between them. The position is stored under the preference key
 * followed by "Index", and the chosen item's name is stored under the key itself. Both values are
 * written in the constructor and after every step, so the stored name always matches the label.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.sprites.Item;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class LevelTable extends Table {

    /**
     * Position of the shown item; both arrow handlers wrap it around, so it stays between 0 and
     * size minus one.
     */
    private int indexItem;

    public LevelTable(String tableName, final ArrayList<Item> items, final String key) {

        final TurkishGame app =
                (TurkishGame) Gdx.app.getApplicationListener();

        indexItem = app.preferences.getInteger(key + "Index");
        // A stored index that no longer fits the list, for example 5 for a list of 3, falls back
        // to the first item; the list must not be empty, because item 0 is then read.
        if (indexItem >= items.size())
            indexItem = 0;
        // Writing the name here, and not only on arrow presses, means the preference holds the
        // shown item even before the player touches an arrow.
        app.preferences.putString(key, items.get(indexItem).name);

        setBackground(new TextureRegionDrawable
                (app.textureAtlas.findRegion("levelTable")));
        center();

        Label tableLabel = new Label(tableName, new Label.LabelStyle(app.font3,
                Color.YELLOW));
        // The title spans the three columns of the arrow row beneath it.
        add(tableLabel).height(33).colspan(3);
        row();
        add().height(20);
        row();

        Actor backButton = new ImageButton(new TextureRegionDrawable
                (app.textureAtlas.findRegion("backItem")));
        add(backButton).padTop(-3).width(24).height(25);

        final Label label = new Label(items.get(indexItem).text, new Label.LabelStyle(app.font5,
                Color.BLACK));
        label.setAlignment(Align.center);
        add(label).height(32).padBottom(3).width(84);

        Actor arrowButton = new ImageButton(new TextureRegionDrawable
                (app.textureAtlas.findRegion("arrowItem")));
        add(arrowButton).padTop(-3).width(24).height(25);
        row();
        add().height(6);

        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (app.preferences.getBoolean("sound.enabled", true))
                    app.assetManager.get("audio/nextButton.wav",
                            Sound.class).play();

                // Stepping back from the first item wraps to the last: with 3 items, index 0
                // becomes 2.
                if (indexItem > 0)
                    --indexItem;
                else
                    indexItem = items.size() - 1;

                updateData(app, key, items, label);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        arrowButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (app.preferences.getBoolean("sound.enabled", true))
                    app.assetManager.get("audio/nextButton.wav",
                            Sound.class).play();

                // Stepping forward from the last item wraps to the first: with 3 items, index 2
                // becomes 0.
                if (indexItem < items.size() - 1)
                    ++indexItem;
                else
                    indexItem = 0;

                updateData(app, key, items, label);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Called after every arrow press: it saves the index and the item name under their keys, then
     * refreshes the label.
     */
    private void updateData(TurkishGame app, String key,
                            ArrayList<Item> items, Label label) {

        app.preferences.putInteger(key + "Index", indexItem);
        app.preferences.putString(key, items.get(indexItem).name);
        label.setText(items.get(indexItem).text);
    }
}
