/*
 * Builds a full-screen pause overlay on the parent screen's stage. A Dialog with a black-rectangle
 * background holds a top-aligned root table: a title row with the "Game paused!" box and a coin
 * label, then a PauseDialog that is given this window. The action callback is forwarded to the
 * parent screen, and resume requests go to the parent cast as a PlayScreen. The dialog appears
 * only after show(stage) is called and is detached again by hide(). update() refreshes the
 * parent's reward-ad actions and the stored coin count.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.screens.ParentContent;
import com.belmerio.turkiyesuperligi.screens.ParentScreen;
import com.belmerio.turkiyesuperligi.screens.PlayScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class PauseWindow extends ParentContent {

    public Dialog dialog;
    private ParentScreen parentScreen;

    private CoinLabel coinLabel;

    public PauseWindow(ParentScreen parentScreen) {
        this.parentScreen = parentScreen;
        // The stage field inherited from ParentContent is the parent screen's own stage, so this
        // window and its screen share one stage.
        stage = parentScreen.stage;

        TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();
        // Dark overlay that addDarkWindow puts on top of the dialog and removeDarkWindow takes
        // off; it is drawn from the same atlas region as the dialog background.
        blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("Black-Rectangle"));
        windowStyle.titleFont = game.font1;

        dialog = new Dialog("", windowStyle);

        dialog.setFillParent(true);
        dialog.row();

        Table rootTable = new Table();
        rootTable.setFillParent(true);
        rootTable.top();
        dialog.addActor(rootTable);

        Table titleTable = new Table();
        // The title row is 440 wide and is split between the title box (279) and the coin label
        // (144).
        rootTable.add(titleTable).width(440).height(67);
        BoxButtonsTable boxButtonsTable = new BoxButtonsTable("Game paused!", false,
                "", 0, null);
        titleTable.add(boxButtonsTable).width(279).height(61).top().left().expand();
        coinLabel = new CoinLabel(this);
        titleTable.add(coinLabel).width(144).height(53).top().right();

        rootTable.row();
        PauseDialog pauseDialog = new PauseDialog(this);
        // padTop(200) pushes the pause buttons well below the title row.
        rootTable.add(pauseDialog).width(230).height(233).padTop(200);
    }

    public void show(Stage stage) {
        dialog.show(stage);
    }

    @Override
    public void saveData(AppPreferences preferences) {

    }

    public void hide() {
        dialog.hide();
        // Dialog.hide queues a fade-out before removing itself; calling remove() straight after
        // detaches the dialog at once.
        dialog.remove();
    }

    @Override
    public void action() {
        parentScreen.action();
    }

    @Override
    public void addDarkWindow() {
        dialog.addActor(blackWindow);
    }

    @Override
    public void removeDarkWindow() {
        dialog.removeActor(blackWindow);
    }

    public void resumeMatch() {
        ((PlayScreen) parentScreen).resumeMatch();
    }

    public void update(TurkishGame game) {
        parentScreen.updateRewardAdActions();
        // The guard keeps the parent's reward-ad update running even if no coin label exists.
        if (coinLabel != null)
            coinLabel.update(game.preferences.getInteger("numberOfCoins"));
    }
}
