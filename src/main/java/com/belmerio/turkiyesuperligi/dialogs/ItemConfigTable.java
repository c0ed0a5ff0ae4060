/*
 * A selector for one list of items, showing an icon and a name for the current choice, with arrows
 * that step through the list and wrap around at both ends. The position is kept in the preference
 * key + "Index" and the chosen item's name under key itself. Construction writes the name, and
 * every arrow press writes both through updateData, which also swaps the icon and the label.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.sprites.Item;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class ItemConfigTable extends Table {

    /**
     * Current position in items, shared by both arrow listeners and updateData.
     */
    private int index;

    public ItemConfigTable(String type, final ArrayList<Item> items, final String key) {

        final TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        // A stored index past the end, for example 4 with three items, falls back to 0. items must
        // not be empty, because get(index) runs right away. The name is written at once, so key
        // matches the shown item even if no arrow is ever pressed.
        if ((index = game.preferences.getInteger(key + "Index")) >= items.size())
            index = 0;
        game.preferences.putString(key, items.get(index).name);

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("itemsConfigTable")));
        center();
        add(new Label(type, new Label.LabelStyle(game.font3, Color.YELLOW))).height(34f).colspan(3);
        row();

        Table icon = new Table();
        add(icon).height(87f).colspan(3);
        // Icon regions are looked up by the item name plus Icon.
        final Image itemIcon = new Image(game.textureAtlas.findRegion(items.get(index).name + "Icon"));
        icon.add(itemIcon).height(76f).width(76f);

        row();
        final ImageButton backItem = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("backItem")));
        add(backItem).padTop(-3).width(24f).height(25f);

        final Label itemLabel = new Label(items.get(index).text, new Label.LabelStyle(game.font5, Color.BLACK));
        itemLabel.setAlignment(Align.center);
        add(itemLabel).height(32f).padBottom(3f).width(84f);

        final ImageButton nextItem = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("arrowItem")));
        add(nextItem).padTop(-3).width(24f).height(25f);

        row();
        add().height(4f);

        backItem.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // Back wraps around: with three items, index 0 becomes 2.
                if (index > 0)
                    index--;
                else
                    index = items.size() - 1;

                updateData(game, key, items, itemIcon, itemLabel);

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        nextItem.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // Next wraps around: with three items, index 2 becomes 0.
                if (index < items.size() - 1)
                    index++;
                else
                    index = 0;

                updateData(game, key, items, itemIcon, itemLabel);

                return super.touchDown(event, x, y, pointer, button);
            }
        });

    }

    private void updateData(TurkishGame game, String key, ArrayList<Item> items, Image itemIcon, Label itemLabel) {
        // Both the index and the name are saved, so the next ItemConfigTable built on the same key
        // starts on this item.
        game.preferences.putInteger(key + "Index", index);
        game.preferences.putString(key, items.get(index).name);
        itemIcon.setDrawable(new TextureRegionDrawable(game.textureAtlas.findRegion(items.get(index).name + "Icon")));
        itemLabel.setText(items.get(index).text);
    }
}
