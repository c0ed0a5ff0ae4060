/*
 * Shows the master league menu as a scene2d Dialog with a close button and two buttons, one to
 * start a new league and one to load a saved one. Starting a league opens a SmallDialog owned by
 * this object, and action() handles the answer by switching on the shared static
 * SMALL_DIALOG_TYPE. Paying 25 coins moves to the new league screen, and watching a rewarded ad is
 * handed to requestHandler. Every other type is passed on to the load window. Nested dialogs are
 * dimmed by adding the inherited blackWindow image on top of this dialog's own actors, and it is
 * removed again afterwards.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.buttons.CloseButton;
import com.belmerio.turkiyesuperligi.buttons.TRButtonText;
import com.belmerio.turkiyesuperligi.screens.NewLigaScreen;
import com.belmerio.turkiyesuperligi.screens.ParentContent;
import com.belmerio.turkiyesuperligi.screens.ParentScreen;
import com.belmerio.turkiyesuperligi.screens.TransitionScreen;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class LeagueDialog extends ParentContent {

    private TurkishGame game;
    private Dialog dialog;
    /**
     * Set only by showLoadLeagueWindow, yet action() forwards every other dialog type to it, so
     * the load window has to have been opened before such an answer arrives.
     */
    private SaveLoadLeagueWindow loadLigaWindow;

    public LeagueDialog(ParentScreen parentScreen) {

        final ParentScreen screen = parentScreen;
        // stage and blackWindow are inherited from ParentContent; the SmallDialogs opened from
        // this menu are shown on this stage.
        this.stage = screen.stage;
        game =  (TurkishGame) Gdx.app.getApplicationListener();
        final TurkishGame app = game;

        Window.WindowStyle window = new Window.WindowStyle();
        window.background = new TextureRegionDrawable
                (game.textureAtlas.findRegion("mediumWindow"));
        window.titleFont = game.font1;
        window.titleFontColor = Color.BLACK;

        blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));
        dialog = new Dialog("MASTER LEAGUE", window);
        dialog.getTitleTable().padBottom(-50).padRight(-10);
        dialog.getTitleLabel().setAlignment(Align.center);
        dialog.row();

        CloseButton closeButton = new CloseButton();
        // The close button sits alone in the first row, above the main table; the main table spans
        // two columns so that it stays centred beneath it.
        dialog.add(closeButton).left().padTop(-80);
        dialog.row();

        Table mainTable = new Table();
        dialog.add(mainTable).height(111).colspan(2).center().padBottom(25);
        TRButtonText newLeagueButton = new TRButtonText("START NEW LEAGUE", game.font1,
                Color.WHITE, "medium");
        mainTable.add(newLeagueButton).expand();
        mainTable.row();
        TRButtonText loadLeagueButton = new TRButtonText("LOAD LEAGUE", game.font1,
                Color.WHITE, "medium");
        mainTable.add(loadLeagueButton).expand();

        closeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (app.preferences.getBoolean("sound.enabled", true))
                    app.assetManager.get("audio/backButton.wav",
                            Sound.class).play();

                // The owning screen's overlay is removed before hiding, so the screen is no longer
                // dimmed once this menu is gone.
                screen.removeDarkWindow();
                hide();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        newLeagueButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (app.preferences.getBoolean("sound.enabled", true))
                    app.assetManager.get("audio/nextButton.wav",
                            Sound.class).play();

                // Starting a league costs 25 coins or a video: the answer comes back in action().
                addDarkWindow();
                new SmallDialog("NEW LEAGUE", "\nA new league costs\n25 coins or\none video ad", false,
                        LeagueDialog.this).show(stage);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        loadLeagueButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (app.preferences.getBoolean("sound.enabled", true))
                    app.assetManager.get("audio/nextButton.wav",
                            Sound.class).play();

                showLoadLeagueWindow(screen);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    public void show(Stage stage) {
        dialog.show(stage);
    }

    public void hide() {
        dialog.hide();
    }

    public void showLoadLeagueWindow(ParentScreen parentScreen) {
        // Each call creates a new load window and replaces any earlier reference; the overlay is
        // added to this dialog before the window is shown.
        loadLigaWindow = new SaveLoadLeagueWindow(this, parentScreen);
        addDarkWindow();
        loadLigaWindow.show(parentScreen.stage);
    }

    @Override
    public void addDarkWindow() {
        // addActor appends the image as the last child, so it is drawn above every widget already
        // in the dialog.
        dialog.addActor(blackWindow);
    }

    @Override
    public void removeDarkWindow() {
        dialog.removeActor(blackWindow);
    }

    @Override
    public void action() {
        // SMALL_DIALOG_TYPE is a static field shared by all ParentContent subclasses, and
        // PauseDialog writes to it too, so the value is whatever was stored last.
        switch (SMALL_DIALOG_TYPE) {
            case Constants.PURCHASE_LEAGUE:
                // Start New League
                int numberOfCoins = game.preferences.getInteger("numberOfCoins");
                // Exactly 25 coins is enough: a balance of 25 becomes 0 and a balance of 40
                // becomes 15. With 24 coins only the refusal message appears and nothing is
                // charged.
                if (numberOfCoins >= 25) {
                    game.preferences.putInteger("numberOfCoins", numberOfCoins - 25);
                    game.preferences.putString("component", "com");
                    // The TransitionScreen receives both the current screen and the new league
                    // screen it leads to.
                    game.setScreen(new TransitionScreen(game.getScreen(), new NewLigaScreen(game)));
                }
                else {
                    addDarkWindow();
                    SmallDialog smallDialog = new SmallDialog("Deduct", "\nSorry, You don't have" +
                            "\nenough coins to start" + "\nthe new league!", true,
                            this);
                    smallDialog.show(stage);
                }
                break;

            case Constants.WATCH_AD_LEAGUE:
                // Watch a video ad
                if (game.requestHandler.isRewardedLoaded()){
                    game.requestHandler.showRewardAd();
                }
                else {
                    // show Dialog Can't watch Video
                    addDarkWindow();
                    SmallDialog smallDialog = new SmallDialog("VIDEO AD", "\nPLEASE CHECK YOUR" +
                            "\nINTERNET CONNECTION" + "\nAND TRY AGAIN!", true, this);
                    smallDialog.show(stage);
                }
                break;

            default:
                loadLigaWindow.action();
        }
    }

    @Override
    public void saveData(AppPreferences preferences) {

    }
}
