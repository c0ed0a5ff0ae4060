/*
 * Shows a banner for choosing among several tournaments: back and forward arrows cycle a page
 * index, and the centre shows the current tournament's icon and title. Each tournament's index
 * field selects both its icon and its title from two parallel five-entry arrays, so it must lie in
 * 0..4. An arrow press updates the icon and label. showTournament then puts that tournament into
 * the table given through setTable and asks it to draw the view given by type, so setTable has to
 * be called before any arrow is pressed.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.tournament.Tournament;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class BannerDivision extends Table {
    /**
     * Parallel to texts: position i holds the atlas prefix for tournament index i, looked up as
     * prefix+"Icon".
     */
    private final String[] iconsName = {"JLeague1", "JLeague2", "JCup", "JSuperCup", "UCL"};
    private Table table;
    /**
     * Position in the tournaments list, not a tournament index; it starts at 0, so the first list
     * entry is shown initially.
     */
    private int page;
    private Image icon;
    private Label label;

    private String[] texts = {"Turkish S\u00fcperlig 1", "Turkish S\u00fcperlig 2",
            "T\u00fcrkiye Kupas\u0131", "Turkcell S\u00fcper Kupa", "\u015eampiyonlar Ligi"};

    public BannerDivision(TurkishGame game, ArrayList<Tournament> tournaments, int type) {
        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("bannerDivision")));

        Actor btn1 = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("backDivision")));
        Actor btn2 = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("arrowDivision")));

        add(btn1);

        Table table = new Table();
        // The initial icon and title come from the first tournament, so the list must not be
        // empty.
        icon = new Image(game.textureAtlas.findRegion(iconsName[tournaments.get(0).index] + "Icon"));
        table.add(icon).padRight(10).width(48).height(53);

        label = new Label(texts[tournaments.get(0).index]
                , new Label.LabelStyle(game.font9, Color.WHITE));
        label.setAlignment(Align.center);
        table.add(label);
        add(table).width(330);

        add(btn2);

        btn1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // Wraps backwards: with three tournaments, pressing back on page 0 goes to page 2.
                if (page > 0)
                    page--;
                else
                    page = tournaments.size() - 1;

                icon.setDrawable(new TextureRegionDrawable(
                        game.textureAtlas.findRegion(iconsName[tournaments.get(page).index] + "Icon")));
                label.setText(texts[tournaments.get(page).index]);

                showTournament(tournaments,type);

                // Returning false leaves the touch unclaimed, so this listener gets no touchUp for
                // it.
                return false;
            }
        });
        btn2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // Wraps forwards: on the last page the next press returns to page 0.
                if (page < tournaments.size() - 1)
                    page++;
                else
                    page = 0;

                icon.setDrawable(new TextureRegionDrawable(
                        game.textureAtlas.findRegion(iconsName[tournaments.get(page).index] + "Icon")));
                label.setText(texts[tournaments.get(page).index]);

                showTournament(tournaments,type);

                return false;
            }
        });

        // With a single tournament there is nothing to cycle, so both arrows are hidden.
        if (tournaments.size() == 1) {
            btn2.setVisible(false);
            btn1.setVisible(false);
        }

    }

    public void setTable(Table table) {
        this.table = table;
    }

    public void showTournament(ArrayList<Tournament> tournaments, int type) {
        // Clears the target table before adding the current tournament, so only one is shown at a
        // time.
        table.reset();
        table.add(tournaments.get(page));
        tournaments.get(page).showTable(type);
    }
}
