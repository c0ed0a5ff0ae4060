/*
 * Builds the pause panel shown over a match: a titled frame holding a two by two grid of retry,
 * resume, menu and settings buttons, all acting on the PauseWindow passed in. Resume acts at once
 * and settings opens a SettingsDialog. Retry and menu each open a SmallDialog after storing RETRY
 * or QUIT in the shared static SMALL_DIALOG_TYPE, the same field LeagueDialog.action() switches
 * on. Every handler first plays the click sound when sound is enabled, then returns true to claim
 * the touch.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.buttons.BoxButton;
import com.belmerio.turkiyesuperligi.screens.ParentContent;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class PauseDialog extends Table {

    public PauseDialog(final PauseWindow window) {

        final TurkishGame app =
                (TurkishGame) Gdx.app.getApplicationListener();

        setBackground(new TextureRegionDrawable
                (app.textureAtlas.findRegion("largeWindow")));

        // Empty spacer rows of height 9 above and below the title set the gaps between the frame
        // edge, the title and the grid.
        add().height(9).padTop(10);
        row();
        Label title = new Label("PAUSE",
                new Label.LabelStyle(app.font2, Color.BLACK));
        add(title).height(20);
        row();
        add().height(9).padBottom(10);
        row();

        Table buttonsTable = new Table();
        // The grid has a fixed size of 166 by 166 and is aligned to the top; the two expanded
        // cells in each row split it evenly.
        add(buttonsTable ).height(166).width(166).colspan(2).top();

        BoxButton retryButton = new BoxButton("retry", "Large");
        buttonsTable.add(retryButton).expand();

        BoxButton resumButton = new BoxButton("resum", "Large");
        buttonsTable.add(resumButton).expand();

        buttonsTable.row();

        // The box labelled "menu" acts as the exit button that asks before leaving the match.
        BoxButton exitButton = new BoxButton("menu", "Large");
        buttonsTable.add(exitButton).expand();

        BoxButton settingsButton =
                new BoxButton("settings", "Large");
        buttonsTable.add(settingsButton).expand();

        row();
        add().height(9);

        retryButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (app.preferences.getBoolean("sound.enabled", true))
                    app.assetManager.get("audio/nextButton.wav",
                            Sound.class).play();

                // Built with the window as its owner, the same object that gets dimmed and whose
                // stage shows the dialog.
                SmallDialog smallDialog = new SmallDialog("Retry the game",
                        "\nWatch a video ad" + "\nto retry the game.", false, window);

                window.addDarkWindow();
                // retry the game
                ParentContent.SMALL_DIALOG_TYPE = Constants.RETRY;
                smallDialog.show(window.stage);
                // Returning true claims the touch, unlike the handlers elsewhere that return the
                // default false, so this listener also receives the touchUp for it.
                return true;
            }
        });

        resumButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (app.preferences.getBoolean("sound.enabled", true))
                    app.assetManager.get("audio/nextButton.wav",
                            Sound.class).play();

                // The match is resumed before the pause window is hidden.
                window.resumeMatch();
                window.hide();

                return true;
            }
        });

        settingsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (app.preferences.getBoolean("sound.enabled", true))
                    app.assetManager.get("audio/nextButton.wav",
                            Sound.class).play();

                SettingsDialog settingsDialog = new SettingsDialog(window);
                // The window is dimmed before the settings dialog appears on its stage.
                window.addDarkWindow();
                settingsDialog.show(window.stage);
                return true;
            }
        });

        exitButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (app.preferences.getBoolean("sound.enabled", true))
                    app.assetManager.get("audio/nextButton.wav",
                            Sound.class).play();

                SmallDialog smallDialog =
                        new SmallDialog("EXIT", "\nAre you sure that you" +
                        "\nwant to leave the match?", false, window);

                window.addDarkWindow();
                // leave the match
                ParentContent.SMALL_DIALOG_TYPE = Constants.QUIT;
                smallDialog.show(window.stage);

                return true;
            }
        });
    }
}
