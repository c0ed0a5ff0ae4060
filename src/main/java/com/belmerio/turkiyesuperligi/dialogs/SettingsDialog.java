/*
 * A modal settings window with a close button and three check boxes: music, sound and vibration.
 * Each box starts from its stored preference, which defaults to true. Every event the box receives
 * writes its checked state back to that preference. Music starts or stops the game music. Sound
 * starts or pauses the crowd sounds, but only when the current screen is a PlayScreen. Vibration
 * is only stored. Closing plays the back sound when sound is on, removes the opener's dark overlay
 * and hides the dialog.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.buttons.CloseButton;
import com.belmerio.turkiyesuperligi.buttons.TRCheckBox;
import com.belmerio.turkiyesuperligi.screens.ParentContent;
import com.belmerio.turkiyesuperligi.screens.ParentScreen;
import com.belmerio.turkiyesuperligi.screens.PlayScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class SettingsDialog {

    private Dialog dialog;


    public SettingsDialog(ParentContent content) {
        TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("largeWindow"));
        windowStyle.titleFont = game.font2;
        windowStyle.titleFontColor = Color.BLACK;


        dialog = new Dialog("SETTINGS", windowStyle);
        // Negative padding moves the title down and to the right, into the window artwork.
        dialog.getTitleTable().padBottom(-90f).padRight(-50);
        dialog.getTitleLabel().setAlignment(Align.center);
        dialog.row();

        final CloseButton closeBtn = new CloseButton();
        // The negative top padding lifts the close button up into the title area.
        dialog.add(closeBtn).left().padTop(-130).padLeft(10f);

        dialog.row();

        Table content1 = new Table();
        // Spans two columns so the check-box column sits centred under the title row.
        dialog.add(content1).height(205).width(120).colspan(2).top().padBottom(35);
        final TRCheckBox musicCheckBox = new TRCheckBox("MUSIC");
        content1.add(musicCheckBox).expand();
        content1.row();
        final TRCheckBox soundCheckBox = new TRCheckBox("SOUND");
        content1.add(soundCheckBox).expand();
        content1.row();
        final TRCheckBox vibrateCheckBox = new TRCheckBox("VIBRATE");
        content1.add(vibrateCheckBox).expand();

        closeBtn.addListener(
                new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        if (game.preferences.getBoolean("sound.enabled", true))
                            game.assetManager.get("audio/backButton.wav", Sound.class).play();
                        content.removeDarkWindow();
                        hide();
                        return super.touchDown(event, x, y, pointer, button);
                    }
                }
        );

        // The initial state is set before the listener is attached, so loading the saved value
        // does not write it back or restart the music.
        musicCheckBox.setChecked(game.preferences.getBoolean("music.enabled", true));
        musicCheckBox.addListener(
                new EventListener() {
                    @Override
                    public boolean handle(Event event) {
                        // handle() gets every event on the box, not only toggles, so the
                        // preference is rewritten and the music play or stop call repeats on each
                        // event.
                        game.preferences.putBoolean("music.enabled", musicCheckBox.isChecked());
                        if (game.preferences.getBoolean("music.enabled", true)) {
                            game.assetManager.get("audio/game-music.mp3", Music.class).play();
                        }
                        else
                            game.assetManager.get("audio/game-music.mp3", Music.class).stop();

                        return false;
                    }
                }
        );
        soundCheckBox.setChecked(game.preferences.getBoolean("sound.enabled", true));
        soundCheckBox.addListener(
                new EventListener() {
                    @Override
                    public boolean handle(Event event) {
                        game.preferences.putBoolean("sound.enabled", soundCheckBox.isChecked());
                        // This cast fails if the current screen is not a ParentScreen; of the
                        // screens it accepts, only a PlayScreen has its crowd sounds changed.
                        ParentScreen parentScreen = (ParentScreen) game.getScreen();
                        if (parentScreen instanceof PlayScreen) {
                            if (game.preferences.getBoolean("sound.enabled", true))
                                ((PlayScreen) parentScreen).playCrowdSounds();
                            else
                                ((PlayScreen) parentScreen).pauseCrowdSound();
                        }
                        return false;
                    }
                }
        );
        vibrateCheckBox.setChecked(game.preferences.getBoolean("vibration.enabled", true));
        vibrateCheckBox.addListener(
                new EventListener() {
                    @Override
                    public boolean handle(Event event) {
                        // Only the preference is stored here; nothing in this dialog applies
                        // vibration.
                        game.preferences.putBoolean("vibration.enabled", vibrateCheckBox.isChecked());
                        return false;
                    }
                }
        );
    }

    public void hide() {
        dialog.hide();
    }


    public void show(Stage stage) {
        dialog.show(stage);
    }

}
