/*
 * Shows the saved-league slots, Constants.NUM_SAVE_TABLES of them, in a vertical scroll pane with
 * a DELETE button and a second button that reads SAVE when opened from a NewLigaScreen and LOAD
 * otherwise. A slot counts as filled when a team is stored under "teamSelected" plus its index.
 * Touching a slot makes it indexItemSelected and highlights it, and the buttons act on that slot.
 * SAVE on a filled slot and DELETE both set SMALL_DIALOG_TYPE and open a SmallDialog built with
 * this window. action() then either clears the selected slot or passes the overwrite on to the
 * parent screen. On the first construction for a given preferences store, every slot is wiped.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.buttons.CloseButton;
import com.belmerio.turkiyesuperligi.buttons.TRButtonText;
import com.belmerio.turkiyesuperligi.screens.LeagueScreen;
import com.belmerio.turkiyesuperligi.screens.NewLigaScreen;
import com.belmerio.turkiyesuperligi.screens.ParentContent;
import com.belmerio.turkiyesuperligi.screens.ParentScreen;
import com.belmerio.turkiyesuperligi.screens.TransitionScreen;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class SaveLoadLeagueWindow extends ParentContent {

    private Dialog dialog;

    private TurkishGame game;
    private ItemSavedTable[] itemSavedTables;
    private ParentScreen parentScreen;
    /**
     * Starts at slot 0, which is highlighted at construction; SAVE, LOAD and DELETE all use this
     * index until another slot is touched.
     */
    public int indexItemSelected = 0;

    public SaveLoadLeagueWindow(ParentContent content, ParentScreen parentScreen) {
        this.parentScreen = parentScreen;

        game = (TurkishGame) Gdx.app.getApplicationListener();
        blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("largeWindow"));
        windowStyle.titleFont = game.font2;
        windowStyle.titleFontColor = Color.BLACK;


        dialog = new Dialog("Süper Lig", windowStyle);
        // The negative bottom padding pulls the title down into the window artwork.
        dialog.getTitleTable().padBottom(-100f);
        dialog.getTitleLabel().setAlignment(Align.center);
        dialog.row();

        Table tableBtn = new Table();
        tableBtn.left().top();
        tableBtn.setFillParent(true);
        dialog.add(tableBtn);

        // close button
        final CloseButton closeBtn = new CloseButton();
        // Spans two columns because the bottom row holds two buttons side by side.
        tableBtn.add(closeBtn).top().left().padBottom(10).padLeft(-15f).padTop(15f).colspan(2);

        tableBtn.row();

        Table itemTableSavedParent = new Table();

        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new NinePatchDrawable(new NinePatch(game.textureAtlas.findRegion("scrollBarre")));
        scrollPaneStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("itemsWindow"));
        ScrollPane scrollPaneContents = new ScrollPane(itemTableSavedParent, scrollPaneStyle);
        scrollPaneContents.setScrollbarsVisible(true);
        // Arguments false, false place the horizontal bar at the top and the vertical bar on the
        // left; with horizontal scrolling disabled, only vertical scrolling is possible.
        scrollPaneContents.setScrollBarPositions(false, false);
        scrollPaneContents.setScrollingDisabled(true, false);
        scrollPaneContents.setSize(270, 198f);
        tableBtn.add(scrollPaneContents).width(290).height(200).colspan(2).center().padBottom(3);

        tableBtn.row();

        String buttonText = "LOAD";
        // The same NewLigaScreen check picks the button's behaviour in its touch handler below.
        if (content instanceof NewLigaScreen)
            buttonText = "SAVE";

        TRButtonText deleteBtn = new TRButtonText("DELETE", game.font5, Color.WHITE, "reditem");
        final TRButtonText btn = new TRButtonText(buttonText, game.font5, Color.WHITE, "item");
        final TRButtonText finalBtn = btn;


        tableBtn.add(deleteBtn).padRight(30f).padLeft(5);
        tableBtn.add(finalBtn);


        itemSavedTables = new ItemSavedTable[Constants.NUM_SAVE_TABLES];
        for (int i = 0; i < itemSavedTables.length; i++) {
            itemSavedTables[i] = new ItemSavedTable(game);
            itemTableSavedParent.add(itemSavedTables[i]);
            itemTableSavedParent.row();

            // A final copy of the loop index for the listener, which runs after the loop has
            // ended.
            final int index = i;
            itemSavedTables[i].addListener(
                    new EventListener() {
                        @Override
                        public boolean handle(Event event) {
                            String str = event.toString();
                            // An InputEvent's toString gives its type name, so this matches
                            // touch-down events only; returning false leaves the event unhandled
                            // for other listeners.
                            if (str.equals("touchDown")) {
                                itemSavedTables[index].setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("itemSavedTable2")));
                                indexItemSelected = index;
                                // Resets every other slot's background so exactly one slot looks
                                // selected.
                                for (int j = 0; j < itemSavedTables.length; j++) {
                                    if (j != index) {
                                        itemSavedTables[j].setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("itemSavedTable")));
                                    }
                                }
                            }
                            return false;
                        }
                    });

            // For example slot 2 is read from "teamSelected2"; empty slots keep whatever
            // ItemSavedTable shows by default.
            Team selectedTeam = game.preferences.getTeam("teamSelected" + i);
            if (selectedTeam != null) {
                itemSavedTables[i].reset();
                itemSavedTables[i].left();
                Image image = new Image(game.textureAtlas.findRegion(selectedTeam.name + "Flag"));
                // The ratio keeps the flag's proportions at 38 high: a 60×40 region becomes 57
                // wide.
                float fRatioFlag = image.getWidth() / image.getHeight();
                // Empty labels act as spacers: 13 before the flag, 5 after it and 70 at the end of
                // the row.
                itemSavedTables[i].add(new Label("", new Label.LabelStyle(game.font3, Color.YELLOW))).height(48).width(13);
                itemSavedTables[i].add(image).height(38).width(38 * fRatioFlag);
                itemSavedTables[i].add().height(48).width(5);
                // The slot number is 1-based, so index 0 is shown as "TSL 1".
                Label label = new Label("TSL " + (i + 1) + "   -   " + selectedTeam.text, new Label.LabelStyle(game.font3, Color.YELLOW));
                label.setAlignment(Align.left);
                itemSavedTables[i].add(label).width(145).height(48);
                itemSavedTables[i].add(new Label("", new Label.LabelStyle(game.font3, Color.YELLOW))).width(70).height(48);
            }
        }

        itemSavedTables[indexItemSelected].setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("itemSavedTable2")));

        finalBtn.addListener(
                new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // The slot is read at touch time, so deletions made while the window is
                        // open are taken into account.
                        Team team = game.preferences.getTeam("teamSelected" + indexItemSelected);
                        if (content instanceof NewLigaScreen) {
                            NewLigaScreen ligaScreen = (NewLigaScreen) content;
                            // An empty slot is saved at once and the game moves on to
                            // LeagueScreen; a filled slot first darkens this window and asks for
                            // confirmation.
                            if (team == null) {
                                ligaScreen.saveLigaData(game.preferences);
                                game.setScreen(new TransitionScreen(ligaScreen, new LeagueScreen(game)));
                            } else {
                                addDarkWindow();
                                showOverwriteDialog(ligaScreen);
                            }
                        } else {
                            // LOAD on an empty slot does nothing; otherwise the chosen index is
                            // stored under "liga" before moving to LeagueScreen.
                            if (team != null) {
                                if (game.preferences.getBoolean("sound.enabled", true))
                                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();
                                game.preferences.putInteger("liga", indexItemSelected);
                                game.setScreen(new TransitionScreen(game.getScreen(),
                                        new LeagueScreen(game)));
                            }
                        }
                        return false;
                    }
                }
        );

        deleteBtn.addListener(
                new EventListener() {
                    @Override
                    public boolean handle(Event event) {
                        String str = event.toString();
                        if (str.equals("touchDown")) {
                            Team team = game.preferences.getTeam("teamSelected" + indexItemSelected);
                            // Only a filled slot can be deleted; touching DELETE on an empty slot
                            // does nothing.
                            if (team != null) {
                                addDarkWindow();
                                showDeleteDialog(content);
                            }
                        }
                        return false;
                    }
                }
        );

        closeBtn.addListener(
                new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        if (game.preferences.getBoolean("sound.enabled", true))
                            game.assetManager.get("audio/backButton.wav", Sound.class).play();
                        // Removes the dark overlay from the content that opened this window, not
                        // this window's own overlay.
                        content.removeDarkWindow();
                        hide();
                        return super.touchDown(event, x, y, pointer, button);
                    }
                }
        );

        // Runs only while the "deleteMasterLeagueData" flag is unset, then sets it, so the wipe
        // happens once per preferences store. It runs after the slots were filled above and
        // replaces their contents with the empty placeholder.
        if (!game.preferences.getBoolean("deleteMasterLeagueData", false)) {
            deleteMasterLeagueData();
            game.preferences.putBoolean("deleteMasterLeagueData", true);
        }
    }

    public void show(Stage stage) {
        dialog.show(stage);
    }

    public void hide() {
        dialog.hide();
    }

    @Override
    public void saveData(AppPreferences preferences) {

    }

    private void deleteLeague(int indexLeague) {
        // Each key is a base name with the slot index appended, e.g. slot 1 gives
        // "teamsOfLiga10001". These team entries are first written as null and then removed below.
        game.preferences.putTeams("teamsOfLiga1000" + indexLeague, null);
        game.preferences.putTeams("teamsOfLiga2000" + indexLeague, null);
        game.preferences.putTeams("teamsOfLiga" + indexLeague, null);
        game.preferences.putTeams("allTeamsCup" + indexLeague, null);
        game.preferences.putTeams("teamsCup" + indexLeague, null);
        game.preferences.putTeams("teamsSuperCup" + indexLeague, null);
        game.preferences.putTeams("allTeamsCL" + indexLeague, null);
        game.preferences.putTeams("teamsCL" + indexLeague, null);
        game.preferences.put2DTeams("groupsCL" + indexLeague, null);
        game.preferences.putTeam("leagueWinner" + indexLeague, null);
        game.preferences.putInteger("modeTable" + indexLeague, Constants.TABLE_RANKING);
        game.preferences.putTeam("teamSelected" + indexLeague, null);
        game.preferences.putTeam("team_2" + indexLeague, null);

        game.preferences.remove("teamsOfLiga1000" + indexLeague);
        game.preferences.remove("teamsOfLiga2000" + indexLeague);
        game.preferences.remove("teamsOfLiga" + indexLeague);
        game.preferences.remove("allTeamsCup" + indexLeague);
        game.preferences.remove("teamsCup" + indexLeague);
        game.preferences.remove("teamsSuperCup" + indexLeague);
        game.preferences.remove("allTeamsCL" + indexLeague);
        game.preferences.remove("teamsCL" + indexLeague);
        game.preferences.remove("groupsCL" + indexLeague);
        game.preferences.remove("leagueWinner" + indexLeague);
        // These keys are only removed; they have no null write above.
        game.preferences.remove("roundCL" + indexLeague);
        game.preferences.remove("isAwayCL" + indexLeague);
        game.preferences.remove("isHomeAwayCL" + indexLeague);
        game.preferences.remove("scoreTeam1" + indexLeague);
        game.preferences.remove("scoreTeam2" + indexLeague);

        game.preferences.remove("modeTable" + indexLeague);
        game.preferences.remove("week" + indexLeague);
        game.preferences.remove("matchWeek" + indexLeague);
        game.preferences.remove("isMatchCompleted" + indexLeague);
        game.preferences.remove("playCup" + indexLeague);
        game.preferences.remove("playSuperCup" + indexLeague);
        game.preferences.remove("playCL" + indexLeague);
        game.preferences.remove("isNextBtnTouched" + indexLeague);
        game.preferences.remove("roundCup" + indexLeague);
        game.preferences.remove("roundSuperCup" + indexLeague);
    }

    private void showDeleteDialog(ParentContent content) {
        // The type must be set before the SmallDialog opens, because action() reads it to tell a
        // delete from an overwrite.
        SMALL_DIALOG_TYPE = Constants.DELETE;
        SmallDialog smallDialog = new SmallDialog("DELETE", "\nAre you sure that you\n" +
                "want to delete\nthis league?", false, this);
        // The confirmation is shown on the stage of the content passed in, not on this dialog.
        smallDialog.show(content.stage);
    }

    private void showOverwriteDialog(ParentContent content) {
        SMALL_DIALOG_TYPE = Constants.OVERWRITE;
        SmallDialog smallDialog = new SmallDialog("SAVE", "\nAre you sure that you\n" +
                "want to overwrite\nthis league?", false, this);
        smallDialog.show(content.stage);
    }

    @Override
    public void action() {
        // The confirmation result for an overwrite goes to the parent screen, even though the
        // overwrite dialog was shown on the NewLigaScreen's stage.
        ParentContent content = parentScreen;
        if (SMALL_DIALOG_TYPE == Constants.DELETE) {
            // Clears the selected row and shows the light-grey "NO DATA" placeholder, then drops
            // every stored key for that slot.
            itemSavedTables[indexItemSelected].reset();

            Label dataLabel = new Label("---- NO DATA ----", new Label.LabelStyle(game.fontHud,
                    new Color(216f / 255f, 215f / 255f, 215f / 255f, 1)));
            dataLabel.setAlignment(Align.center);
            itemSavedTables[indexItemSelected].add(dataLabel).width(270).height(48);

            deleteLeague(indexItemSelected);
        } else {
            content.action();
        }
    }

    @Override
    public void addDarkWindow() {
        dialog.addActor(blackWindow);
    }

    @Override
    public void removeDarkWindow() {
        dialog.removeActor(blackWindow);
    }

    private void deleteMasterLeagueData() {
        // Applies the same placeholder and key removal as a single delete, but to every slot
        // index.
        for (int i = 0; i < Constants.NUM_SAVE_TABLES; i++) {
            itemSavedTables[i].reset();

            Label dataLabel = new Label("---- NO DATA ----", new Label.LabelStyle(game.fontHud,
                    new Color(216f / 255f, 215f / 255f, 215f / 255f, 1)));
            dataLabel.setAlignment(Align.center);
            itemSavedTables[i].add(dataLabel).width(270).height(48);

            deleteLeague(i);
        }
    }
}
