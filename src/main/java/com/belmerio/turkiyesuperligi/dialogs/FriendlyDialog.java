/*
 * Lets the player pick a friendly match type in a titled window that also has a close button. Each
 * mode button writes its choice to the "component" preference, com for single player and player2
 * for multiplayer, and then switches to a FriendlyScreen through a TransitionScreen. The close
 * button lifts the parent screen's dark overlay and hides the dialog. show and hide wrap the
 * underlying Dialog.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.buttons.CloseButton;
import com.belmerio.turkiyesuperligi.buttons.TRButtonText;
import com.belmerio.turkiyesuperligi.screens.FriendlyScreen;
import com.belmerio.turkiyesuperligi.screens.ParentScreen;
import com.belmerio.turkiyesuperligi.screens.TransitionScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class FriendlyDialog {

    /**
     * Built once in the constructor; show and hide only place it on a stage or hide it.
     */
    private Dialog dialog;
    private TurkishGame game;

    public FriendlyDialog(final ParentScreen parentScreen) {

        game = (TurkishGame) Gdx.app.getApplicationListener();

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("mediumWindow"));
        windowStyle.titleFont = game.font1;
        windowStyle.titleFontColor = Color.BLACK;

        dialog = new Dialog("FRIENDLY MATCH", windowStyle);
        // Negative padding pulls the title down and right, onto the window background instead of
        // above it.
        dialog.getTitleTable().padBottom(-50).padRight(-10);
        dialog.getTitleLabel().setAlignment(Align.center);
        dialog.row();

        final CloseButton closeButton = new CloseButton();
        // Negative top padding lifts the close button up to the window's upper edge.
        dialog.add(closeButton).left().padTop(-80);
        dialog.row();

        Table table = new Table();
        // The inner table stacks the two mode buttons in a 111-high cell that spans both columns.
        dialog.add(table).height(111).colspan(2).center().padBottom(25);

        final TRButtonText multiBot = new TRButtonText("SINGLE PLAYER", game.font4, Color.WHITE, "medium");
        table.add(multiBot).expand();
        table.row();

        final TRButtonText multiPlayer = new TRButtonText("MULTIPLAYER", game.font4, Color.WHITE, "medium");
        table.add(multiPlayer).expand();

        closeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/backButton.wav", Sound.class).play();

                // The overlay is removed before hiding, so the parent screen's darkening goes away
                // together with the dialog.
                parentScreen.removeDarkWindow();
                hide();

                // InputListener.touchDown returns false by default, so these listeners do not
                // claim the touch for a later touchUp.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        multiBot.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // The choice is stored before the screen change, so it is already set when the
                // FriendlyScreen is created.
                game.preferences.putString("component", "com");
                game.setScreen(new TransitionScreen(game.getScreen(), new FriendlyScreen(game)));

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        multiPlayer.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // Same flow as single player, with player2 as the stored component.
                game.preferences.putString("component", "player2");
                game.setScreen(new TransitionScreen(game.getScreen(), new FriendlyScreen(game)));

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    public void hide() {
        dialog.hide();
    }

    public void show(Stage stage) {
        dialog.show(stage);
    }
}
