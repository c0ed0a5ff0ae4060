/*
 * Builds a small modal dialog with a title, a centred grey description, and either one OK button
 * or a left/right pair, all wired back to a ParentContent. OK only clears the parent's dark
 * overlay and closes. In the pair, the right button always calls parent.action(). The left button
 * calls action() only when the parent is a LeagueDialog; those buttons read "Deduct" and "Watch
 * Ad". Before each such call the static ParentContent.SMALL_DIALOG_TYPE is set to tell the two
 * choices apart.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.buttons.TRButtonText;
import com.belmerio.turkiyesuperligi.screens.ParentContent;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class SmallDialog {

    private Dialog dialog;

    /**
     * buttonOk selects the single-OK layout; otherwise two buttons are built.
     */
    public SmallDialog(String title, String description, boolean buttonOk, ParentContent parent) {

        TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        // init creates the dialog and its description row, so it has to run before anything is
        // added to dialog below.
        init(title, description, game);

        Table table = new Table();
        dialog.add(table).padLeft(0).padBottom(20);

        // All buttons start with the "item" style and NO/YES labels. Only the two-button layout
        // for a parent that is not a LeagueDialog switches to red and green styles; league parents
        // keep "item" and get other labels.
        String defaultStyle = "item";
        String greenStyle = defaultStyle;
        String redStyle = defaultStyle;
        String leftBtnText = "NO";
        String rightBtnText = "YES";

        if (buttonOk) {
            TRButtonText okButton = new TRButtonText("OK", game.font4, Color.WHITE, defaultStyle);
            table.add(okButton);

            okButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (game.preferences.getBoolean("sound.enabled", true))
                        game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                    // The OK path never calls parent.action(); it only removes the overlay and
                    // closes.
                    parent.removeDarkWindow();
                    hide();

                    return super.touchDown(event, x, y, pointer, button);
                }
            });

        } else {
            if (parent instanceof LeagueDialog) {
                leftBtnText = "Deduct";
                rightBtnText = "Watch Ad";
            } else {
                redStyle = "reditem";
                greenStyle = "greenitem";
            }

            TRButtonText noButton = new TRButtonText(leftBtnText, game.font4, Color.WHITE, redStyle);
            table.add(noButton).padRight(10);

            TRButtonText yesButton = new TRButtonText(rightBtnText, game.font4, Color.WHITE, greenStyle);
            table.add(yesButton);

            noButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the left button resets the parent's isNextBtnTouched flag; the right
                    // button leaves it unchanged.
                    parent.isNextBtnTouched = false;
                    parent.removeDarkWindow();
                    hide();
                    if (parent instanceof LeagueDialog) {
                        if (game.preferences.getBoolean("sound.enabled", true))
                            game.assetManager.get("audio/nextButton.wav", Sound.class).play();
                        // SMALL_DIALOG_TYPE is static and shared by every ParentContent, so it is
                        // assigned right before action() to reflect this particular click.
                        ParentContent.SMALL_DIALOG_TYPE = Constants.PURCHASE_LEAGUE;
                        parent.action();
                    }
                    else {
                        // For other parents the left button just cancels, with the back sound
                        // instead of the next sound.
                        if (game.preferences.getBoolean("sound.enabled", true))
                            game.assetManager.get("audio/backButton.wav", Sound.class).play();
                    }
                    return super.touchDown(event, x, y, pointer, button);
                }
            });

            yesButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (game.preferences.getBoolean("sound.enabled", true))
                        game.assetManager.get("audio/nextButton.wav", Sound.class).play();


                    if (parent instanceof LeagueDialog) // this variable is for knowing which button has user clicked
                        ParentContent.SMALL_DIALOG_TYPE = Constants.WATCH_AD_LEAGUE;

                    // The overlay is removed and action() runs while the dialog is still shown,
                    // and only then is the dialog hidden. For parents that are not a LeagueDialog,
                    // SMALL_DIALOG_TYPE keeps whatever value it last had.
                    parent.removeDarkWindow();
                    parent.action();
                    hide();

                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }
    }

    private void init(String title, String description, TurkishGame game) {
        Window.WindowStyle smallWindowStyle = new Window.WindowStyle();
        smallWindowStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("smallWindow"));
        smallWindowStyle.titleFont = game.font1;
        smallWindowStyle.titleFontColor = Color.BLACK;

        dialog = new Dialog(title, smallWindowStyle);
        // Negative bottom padding with positive top padding shifts the title down into the window
        // artwork.
        dialog.getTitleTable().padBottom(-30f).padTop(28f);
        dialog.getTitleLabel().setAlignment(Align.center);
        dialog.row();

        Table table = new Table();
        // The description uses an opaque light grey, about 81 percent on each colour channel.
        Label label = new Label(description, new Label.LabelStyle(game.font4, new Color(0.8117647f, 0.8117647f, 0.8117647f, 1f)));
        label.setAlignment(Align.center);
        table.add(label);
        // The description row has a fixed height of 108, whatever the length of the text.
        dialog.add(table).padBottom(5).height(108);
        dialog.row();

    }
    /**
     * Fades the dialog out and removes it; the parent's overlay is handled by the button handlers,
     * not here.
     */
    public void hide() {
        dialog.hide();
    }
    /**
     * Adds the dialog to the given stage, centred with the default fade-in.
     */
    public void show(Stage stage) {
        dialog.show(stage);
    }

}
