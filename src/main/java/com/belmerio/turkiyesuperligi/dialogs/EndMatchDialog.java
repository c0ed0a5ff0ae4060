/*
 * Builds the end-of-match panel, with a Full Time heading and a set of buttons chosen by two
 * flags. penalties adds a button that starts a shootout, results adds one that saves and opens the
 * league screen, and with neither flag set the panel uses the short layout. Menu and retry buttons
 * are always present. Retry, and the menu button in penalty mode, open a SmallDialog on the owning
 * EndMatchWindow after darkening it and setting ParentContent.SMALL_DIALOG_TYPE. The other exits
 * stop the crowd audio, restart the game music and switch screens through a TransitionScreen.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.buttons.BoxButton;
import com.belmerio.turkiyesuperligi.buttons.TRButtonImage;
import com.belmerio.turkiyesuperligi.screens.LeagueScreen;
import com.belmerio.turkiyesuperligi.screens.MenuScreen;
import com.belmerio.turkiyesuperligi.screens.ParentContent;
import com.belmerio.turkiyesuperligi.screens.TransitionScreen;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class EndMatchDialog extends Table {

    /**
     * The owner sets this after construction. The listeners read it only when touched, so the late
     * assignment still takes effect, and a null value is skipped.
     */
    public Music crowdMusic;

    public EndMatchDialog(final EndMatchWindow window, final boolean penalties, final boolean results) {
        final TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        // The short endWindow background is used only when neither flag is set; either flag needs
        // the taller largeWindow for the extra button row.
        if (!penalties && !results)
            setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("endWindow")));
        else
            setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("largeWindow")));

        add().height(9f).padTop(10f);
        row();

        add(new Label("Full Time", new Label.LabelStyle(game.font2, Color.BLACK))).height(20f);
        row();

        add().height(9f).padBottom(10f);
        row();

        Table table = new Table();
        if (!penalties && !results)
            add(table).height(107f).width(166f).colspan(2).top().padTop(-12f).padBottom(-2f);
        else
            add(table).height(166f).width(166f).colspan(2).top().padTop(5f).padBottom(3f);

        // penalties is checked first, so with both flags true only the penalty button appears and
        // the menu button asks for confirmation.
        if (penalties) {

            final TRButtonImage penaltyText = new TRButtonImage("penaltyText", "dialog");
            table.add(penaltyText).expand().colspan(2);
            table.row();
            penaltyText.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    if (game.preferences.getBoolean("sound.enabled", true))
                        game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                    // The shootout is started through the window, and then the dialog is hidden
                    // and removed from the stage.
                    window.playPenalties();
                    window.hide();

                    return true;
                }
            });
        } else if (results) {
            final TRButtonImage resultsText = new TRButtonImage("resultsText", "dialog");
            table.add(resultsText).expand().colspan(2);
            table.row();
            resultsText.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Match data is saved first, before any audio or screen change.
                    window.saveData(game.preferences);

                    if (game.preferences.getBoolean("sound.enabled", true))
                        game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                    if (crowdMusic != null)
                        crowdMusic.stop();
                    // The shared crowd track is stopped only when sound is on, and game music
                    // restarts only when music is on.
                    if (game.preferences.getBoolean("sound.enabled", true))
                        game.assetManager.get("audio/stadium-crowd.mp3", Music.class).stop();
                    if (game.preferences.getBoolean("music.enabled", true))
                        game.assetManager.get("audio/game-music.mp3", Music.class).play();

                    // The current screen and the new LeagueScreen are both handed to
                    // TransitionScreen, which moves between them.
                    game.setScreen(new TransitionScreen(game.getScreen(), new LeagueScreen(game)));

                    return true;
                }
            });
        }

        final BoxButton btnMenu = new BoxButton("menu", "Large");
        table.add(btnMenu).expand();

        final BoxButton btnRetry = new BoxButton("retry", "Large");
        table.add(btnRetry).expand();
        btnRetry.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                SmallDialog smallDialog = new SmallDialog("Retry the game", "\nWatch a video ad\nto retry the game.", false, window);

                // The window is darkened and the shared dialog type is set to RETRY, so both are
                // in place when the SmallDialog is shown on the window's stage.
                window.addDarkWindow();
                ParentContent.SMALL_DIALOG_TYPE = Constants.RETRY;
                smallDialog.show(window.stage);

                return true;
            }
        });

        btnMenu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // Leaving during penalties needs confirmation through a QUIT-type SmallDialog; in
                // the other modes the match is left at once.
                if (penalties) {
                    SmallDialog smallDialog = new SmallDialog("EXIT", "\nAre you sure that you\nwant to leave the match?", false, window);
                    window.addDarkWindow();
                    ParentContent.SMALL_DIALOG_TYPE = Constants.QUIT;
                    smallDialog.show(window.stage);

                } else {
                    if (crowdMusic != null)
                        crowdMusic.stop();
                    if (game.preferences.getBoolean("sound.enabled", true))
                        game.assetManager.get("audio/stadium-crowd.mp3", Music.class).stop();
                    if (game.preferences.getBoolean("music.enabled", true))
                        game.assetManager.get("audio/game-music.mp3", Music.class).play();

                    // A results match saves its data and returns to the league screen; a plain
                    // match goes back to the menu without saving.
                    if (results) {
                        window.saveData(game.preferences);
                        game.setScreen(new TransitionScreen(game.getScreen(), new LeagueScreen(game)));

                    } else
                        game.setScreen(new TransitionScreen(game.getScreen(), new MenuScreen(game)));
                }

                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }
        });
    }

}
