/*
 * Builds a titled panel with a horizontally scrolling row of team badges, exactly one marked
 * selected, and a label showing the selected team's text. Every selection is written to
 * preferences at once under teamToString through putTeam, including the default first team at
 * construction. Touching a badge rebuilds all badges' contents, giving the touched one the
 * "select" image and every other one "noSelect".
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class TeamsTable extends Table {
    private Table scrollTableTeams;
    private Label teamTextLabel;
    /**
     * Set to teams[0] by addTeams before the label is built, then replaced on each badge touch.
     */
    private Team teamSelected;

    public TeamsTable(String title, final Team[] teams, final String teamToString) {

        final TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        this.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("teamsTable")));

        Label titleLabel = new Label(title, new Label.LabelStyle(game.font3, Color.YELLOW));
        add(titleLabel).height(33);
        row();

        scrollTableTeams = new Table();

        ScrollPane scrollPaneTeams = new ScrollPane(scrollTableTeams);
        // Horizontal scrolling stays on and vertical scrolling is off, so the badges form one
        // sideways-scrolling row.
        scrollPaneTeams.setScrollingDisabled(false, true);

        // addTeams must run before teamTextLabel is created because it sets teamSelected; an empty
        // teams array throws at teams[0].
        addTeams(teams, game, teamToString);

        add(scrollPaneTeams).height(84);
        row();

        teamTextLabel = new Label(teamSelected.text, new Label.LabelStyle(game.font5, Color.BLACK));
        add(teamTextLabel).height(24);
        row();
        add().height(5);
    }

    private void addTeams(final Team[] teams, final TurkishGame game, final String teamToString) {

        // Clears any existing cells and children so the badge row is built from scratch.
        scrollTableTeams.reset();

        teamSelected = teams[0];
        // The default first team is stored immediately, so preferences hold a team even if the
        // user never touches a badge.
        game.preferences.putTeam(teamToString, teamSelected);

        // The array is captured by every listener, so each handler can reach and rebuild all
        // badges.
        final Table[] teamTable = new Table[teams.length];

        for (int i = 0; i < teamTable.length; i++) {
            // Copies the loop counter into a final local so the anonymous listener can capture
            // this badge's position.
            final int index = i;

            teamTable[i] = new Table();
            // Each badge's background is the atlas region named after the team.
            teamTable[i].background(new TextureRegionDrawable(game.textureAtlas.findRegion(teams[i].name)));
            ImageButton selectBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("noSelect")));
            teamTable[i].add(selectBtn);

            teamTable[i].addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    // An InputEvent's toString gives its type name, so this matches touch-down
                    // input events on the badge.
                    if (event.toString().equals("touchDown")) {
                        teamSelected = teams[index];
                        game.preferences.putTeam(teamToString, teamSelected);
                        if (teamTextLabel != null)
                            teamTextLabel.setText(teamSelected.text);

                        teamTable[index].reset();
                        ImageButton selectBtn = new ImageButton(new TextureRegionDrawable(
                                game.textureAtlas.findRegion("select")));
                        teamTable[index].add(selectBtn);

                        for (int i = 0; i < teamTable.length; i++) {
                            if (i == index)
                                continue;
                            teamTable[i].reset();
                            ImageButton noSelectBtn = new ImageButton(new TextureRegionDrawable(
                                    game.textureAtlas.findRegion("noSelect")));
                            teamTable[i].add(noSelectBtn);
                        }

                    }

                    // Returning false leaves the event unhandled, so it keeps propagating
                    // normally.
                    return false;
                }
            });

            // Each badge occupies a fixed 76 by 76 cell.
            scrollTableTeams.add(teamTable[i]).width(76).height(76);
        }

        // init the default selection of first team
        teamTable[0].reset();
        // Marks the first badge as selected, matching teamSelected = teams[0] set above.
        ImageButton select = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("select")));
        teamTable[0].add(select);
    }

}
