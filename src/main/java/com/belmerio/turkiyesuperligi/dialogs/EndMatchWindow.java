/*
 * Lays out the post-match overlay on the play screen's stage. A fill-parent Dialog holds a
 * reward-doubling box and a coin counter at the top, the result table beneath them, and an
 * EndMatchDialog at the bottom. The window acts as the ParentContent for these children: it
 * forwards penalties, saving and actions to the PlayScreen, and it adds or removes a dark overlay
 * inside the dialog when a SmallDialog opens. Each update call applies a granted ad reward and
 * refreshes the coin count.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.screens.ParentContent;
import com.belmerio.turkiyesuperligi.screens.ParentScreen;
import com.belmerio.turkiyesuperligi.screens.PlayScreen;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class EndMatchWindow extends ParentContent {

    private PlayScreen parentScreen;
    public Dialog dialog;
    private BoxButtonsTable boxButtonsTable;
    private CoinLabel coinLabel;

    public EndMatchWindow(final PlayScreen parentScreen, Team team1, Team team2, String result, final boolean penalty, final boolean table) {

        this.parentScreen = parentScreen;
        // The play screen's stage is reused, so children that call show(window.stage) open their
        // dialogs on that same stage.
        stage = parentScreen.stage;

        TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));

        final Window.WindowStyle style = new Window.WindowStyle();
        style.background = new TextureRegionDrawable(game.textureAtlas.findRegion("Black-Rectangle"));
        style.titleFont = game.font1;

        dialog = new Dialog("", style);
        dialog.setFillParent(true);
        dialog.row();


        Table infoTable = new Table();
        infoTable.setFillParent(true);
        infoTable.top();

        dialog.addActor(infoTable);

        Table table0 = new Table();
        infoTable.add(table0).width(440).height(67).padBottom(40);

        // ResultTable is built before BoxButtonsTable because its coinsEarned value is the reward
        // passed in.
        ResultTable resultTable = new ResultTable(team1, team2, result);

        boxButtonsTable = new BoxButtonsTable("Watch video ad\nTo double your reward!", true, "Congratulations! You are\ndoubled your reward!", resultTable.coinsEarned, this);

        table0.add(boxButtonsTable).top().left().expand().width(279).height(61);

        coinLabel = new CoinLabel(this);
        table0.add(coinLabel).top().right().width(144).height(53);

        // add results to the main table
        infoTable.row();
        infoTable.add(resultTable).padBottom(50).height(100);

        // add end match dialog to the main table
        infoTable.row();

        // create the End match dialog
        EndMatchDialog endMatchDialog = new EndMatchDialog(this, penalty, table);
        // Hands over the play screen's crowd track so the end dialog's exit buttons can stop it.
        endMatchDialog.crowdMusic = parentScreen.crowdMusic;

        if (!penalty && !table)
            infoTable.add(endMatchDialog).width(230f).height(148f).padTop(30f);

        else
            infoTable.add(endMatchDialog).width(230f).height(233f).padTop(30f);
    }

    public void update(TurkishGame game) {

        // When the play screen reports a reward-ad result, the box table runs its reward action;
        // after that the counter shows the stored numberOfCoins.
        if (parentScreen.updateRewardAdActions())
            boxButtonsTable.actionReward();

        if (coinLabel != null)
            coinLabel.update(game.preferences.getInteger("numberOfCoins"));
    }

    @Override
    public void action() {
        parentScreen.action();
    }

    @Override
    public void addDarkWindow() {
        // Because it is added last, the black image draws above the dialog's other children.
        dialog.addActor(blackWindow);
    }

    public ParentScreen getParentScreen() {
        return parentScreen;
    }

    public void hide() {
        // Dialog.hide starts its hide action, and remove then detaches the dialog from the stage
        // right away.
        dialog.hide();
        dialog.remove();
    }

    public void playPenalties() {
        parentScreen.playPenalties();
    }

    @Override
    public void removeDarkWindow() {
        dialog.removeActor(blackWindow);
    }

    @Override
    public void saveData(AppPreferences appPreferences) {
        parentScreen.saveData(appPreferences);
    }

    public void show(Stage stage) {
        dialog.show(stage);
    }
}
