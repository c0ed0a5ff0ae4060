/*
 * Builds a panel with two cyclic pickers, one over timeItems and one over matchItems, each a back
 * arrow, a centred label and a forward arrow. Each picker restores its position from the
 * preference "<key>Index", falling back to 0 when the stored value is past the end of the list. At
 * construction the chosen item's name is written under the key itself. Arrow touches wrap the
 * index around the ends of the list and call updateData, which stores the index and name and
 * refreshes the label.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.sprites.Item;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class TimeTable extends Table {

    /**
     * Current positions in timeItems and matchItems; each arrow handler changes one and passes it
     * to updateData.
     */
    private int indexTimeItem;
    private int indexMatchTimeItem;

    public TimeTable(String title, final ArrayList<Item> timeItems, final String timeToString,
                     final ArrayList<Item> matchItems, final String matchTimeToString) {

        final TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        // The stored index is read and range-checked in one expression. With three items and a
        // stored 5, it resets to 0. An empty list throws at get(0) just below.
        if ((indexTimeItem = game.preferences.getInteger(timeToString + "Index")) >= timeItems.size())
            indexTimeItem = 0;
        // Writes the current item's name now, so the name preference matches the shown label even
        // before any arrow is touched.
        game.preferences.putString(timeToString, timeItems.get(indexTimeItem).name);

        if ((indexMatchTimeItem = game.preferences.getInteger(matchTimeToString + "Index")) >=
                matchItems.size())
            indexMatchTimeItem = 0;
        game.preferences.putString(matchTimeToString, matchItems.get(indexMatchTimeItem).name);

        this.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("timeTable")));
        center();

        Label titleLabel = new Label(title, new Label.LabelStyle(game.font3, Color.YELLOW));
        // colspan(3) lets the title span the back arrow, label and forward arrow columns below it.
        add(titleLabel).height(32).colspan(3);

        row();

        // An empty cell acting as a 10-unit vertical spacer.
        add().height(10);

        row();
        ImageButton backBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas
                .findRegion("backItem")));
        // Negative top padding lifts the arrow to line up with the label, which has 3 units of
        // bottom padding.
        add(backBtn).padTop(-3).width(24).height(25);

        final Label timeLabel = new Label(timeItems.get(indexTimeItem).text,
                new Label.LabelStyle(game.font5, Color.BLACK));
        timeLabel.setAlignment(Align.center);
        add(timeLabel).height(33).padBottom(3).width(84);

        final ImageButton arrowBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas
                .findRegion("arrowItem")));
        add(arrowBtn).padTop(-3).width(24).height(25);

        row();
        add().height(14);
        row();

        ImageButton backMatchBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas
                .findRegion("backItem")));
        add(backMatchBtn).padTop(-3).width(24).height(25);

        final Label matchTimeLabel = new Label(matchItems.get(indexMatchTimeItem).text,
                new Label.LabelStyle(game.font5, Color.BLACK));
        matchTimeLabel.setAlignment(Align.center);
        add(matchTimeLabel).height(33).padBottom(3).width(84);

        final ImageButton arrowMatchBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas
                .findRegion("arrowItem")));
        add(arrowMatchBtn).padTop(-3).width(24).height(25);


        backBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // Wraps backwards: at index 0 with four items it moves to 3.
                if (indexTimeItem > 0) indexTimeItem--;
                else indexTimeItem = timeItems.size() - 1;

                // The field's current value is passed, so updateData sees the index just chosen.
                updateData(game, timeToString, timeItems, timeLabel, indexTimeItem);

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        arrowBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // Wraps forwards: at index 3 with four items it goes back to 0.
                if (indexTimeItem < timeItems.size() - 1) indexTimeItem++;
                else indexTimeItem = 0;

                updateData(game, timeToString, timeItems, timeLabel, indexTimeItem);

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        backMatchBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // The match picker uses the same wrap rule on its own index and list.
                if (indexMatchTimeItem > 0) indexMatchTimeItem--;
                else indexMatchTimeItem = matchItems.size() - 1;

                updateData(game, matchTimeToString, matchItems, matchTimeLabel, indexMatchTimeItem);

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        arrowMatchBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // At the last match item the index wraps to 0.
                if (indexMatchTimeItem < matchItems.size() - 1) indexMatchTimeItem++;
                else indexMatchTimeItem = 0;

                updateData(game, matchTimeToString, matchItems, matchTimeLabel, indexMatchTimeItem);

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, and the method reads only its arguments,
     * so it serves both pickers. For key "k" and index 2 it stores "kIndex" = 2 and "k" = the
     * item's name, then shows that item's text.
     */
    private void updateData(TurkishGame game, String timeToString, ArrayList<Item> timeItems,
                            Label timeLabel, int indexTimeItem) {
        game.preferences.putInteger(timeToString + "Index", indexTimeItem);
        game.preferences.putString(timeToString, timeItems.get(indexTimeItem).name);
        timeLabel.setText(timeItems.get(indexTimeItem).text);
    }
}
