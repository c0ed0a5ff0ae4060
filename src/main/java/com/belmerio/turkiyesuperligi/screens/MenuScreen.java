/*
 * Builds the main menu and wires every button. The constructor first initialises preferences,
 * starts or stops the music by its setting, and lays out three parts: a grid of small buttons with
 * the coin label, the logo, and three mode buttons. Each listener plays a click sound when sound
 * is enabled. It then does one of three things: opens a dialog over the black window, opens a URL,
 * or writes "playMode", "playPenalties" and "component" into preferences before a dialog or the
 * next screen takes over. renderChild refreshes the coins and logo, action handles the
 * double-reward dialog, and show takes input and turns on the banner ad.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.buttons.BoxButton;
import com.belmerio.turkiyesuperligi.buttons.TRButtonImage;
import com.belmerio.turkiyesuperligi.dialogs.CoinLabel;
import com.belmerio.turkiyesuperligi.dialogs.FriendlyDialog;
import com.belmerio.turkiyesuperligi.dialogs.LeagueDialog;
import com.belmerio.turkiyesuperligi.dialogs.MoreAppsDialog;
import com.belmerio.turkiyesuperligi.dialogs.SettingsDialog;
import com.belmerio.turkiyesuperligi.dialogs.ShoppingDialog;
import com.belmerio.turkiyesuperligi.dialogs.SmallDialog;
import com.belmerio.turkiyesuperligi.sprites.LogoGame;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MenuScreen extends ParentScreen {

    /**
     * Built once in the constructor and reused by the challenge listener on every tap.
     */
    private LeagueDialog leagueDialog;
    /**
     * Must be set in the constructor before renderChild runs, since renderChild dereferences it
     * without a null check.
     */
    private LogoGame logoGame;
    protected CoinLabel coinLabel;

    public MenuScreen(final TurkishGame game) {
        super(game);

        // Runs before any preference read below, including the music and sound flags.
        game.preferences.initPreferences();

        // Fetched once and captured by the rate listener, which picks an app id from it.
        final String appStoreName= game.requestHandler.getAppStoreName();

        coinLabel = new CoinLabel(this);

        table.top();

        table.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("background-menu")));

        // Defaults to true, so music plays when the setting has never been saved.
        if(game.preferences.getBoolean("music.enabled", true)) {
            game.assetManager.get("audio/game-music.mp3", Music.class).play();
        }else{
            game.assetManager.get("audio/game-music.mp3", Music.class).stop();
        }

        Table table1 = new Table();

        table1.top();
        table.add(table1).width(440).height(173.77777f);

        BoxButton settings = new BoxButton("settings", "Large");
        table1.add(settings).expand().left();

        BoxButton share   = new BoxButton("share", "Large");
        table1.add(share).expand().left();

        BoxButton rate    = new BoxButton("rate", "Large");
        table1.add(rate).expand().left();

        // Empty 70-wide spacer cell; with the three buttons and the coin label, the first row has
        // five columns.
        table1.add().width(70).expand();
        table1.add(coinLabel).top().right().width(144).height(53);

        table1.row();

        BoxButton face1   = new BoxButton("facebook", "Large");
        table1.add(face1).expandX().left();

        // Spans the three middle columns so face1 and privacy1 line up with the first and last
        // columns of the five-column first row.
        table1.add().colspan(3);

        BoxButton privacy1   = new BoxButton("privacy", "Large");
        table1.add(privacy1).expandX().right();

        table1.row();

        BoxButton shop    = new BoxButton("shop", "Large");
        table1.add(shop).expand().left();

        table1.add().colspan(3);

        BoxButton moreApps = new BoxButton("moreApps", "Large");
        table1.add(moreApps).expand().right();

        table.row();

        logoGame = new LogoGame(game.textureAtlas.findRegion("logoGame"));
        // The negative top pad pulls the logo 20 units up toward the button grid.
        table.add(logoGame).padBottom(40).padTop(-20).width(213).height(264);

        table.row();

        Table table2 = new Table();

        table.add(table2).height(260).padTop(30).width(420);

        TRButtonImage friendly = new TRButtonImage("friendly", "large");
        table2.add(friendly).expand();

        TRButtonImage penalty  = new TRButtonImage("penalty", "large");
        table2.add(penalty).expand();

        TRButtonImage challenge  = new TRButtonImage("challenge", "large");
        table2.add(challenge).expand();

        // Dialogs are created once here and shown again on each tap rather than rebuilt.
        final SettingsDialog settingsDialog = new SettingsDialog(this);

        settings.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assetManager.get("audio/nextButton.wav", Sound.class);
                    sound.play();
                }

                addDarkWindow();
                settingsDialog.show(stage);
                // Unlike the other listeners, this returns the default InputListener result, which
                // is false, so this listener is not sent the rest of that touch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        share.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(game.preferences.getBoolean("sound.enabled", true)) {

                    Sound sound = game.assetManager.get("audio/nextButton.wav", Sound.class);
                    sound.play();
                }

                game.requestHandler.shareGame();

                return true;
            }

        });

        rate.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(game.preferences.getBoolean("sound.enabled", true)) {

                    Sound sound = game.assetManager.get("audio/nextButton.wav", Sound.class);
                    sound.play();
                }

                // The app id depends on the store name: "Huawei" and "Apple" each get their own,
                // and any other name falls through to the Play id.
                String appId;

                // Each store identifies the app differently
                if(appStoreName.equals("Huawei")){
                    appId = "YOUR_HUAWEI_APP_ID";
                }else if(appStoreName.equals("Apple")){
                    appId = "YOUR_APPLE_APP_ID";
                }else{
                    appId = "YOUR_PLAY_APP_ID";
                }

                // The request handler turns the id into the store URL, which is then opened
                // externally.
                Gdx.net.openURI(game.requestHandler.getAppURL(appId));
                return true;
            }

        });

        final MoreAppsDialog moreAppsDialog = new MoreAppsDialog(this);

        moreApps.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(game.preferences.getBoolean("sound.enabled", true)) {

                    Sound sound = game.assetManager.get("audio/nextButton.wav", Sound.class);
                    sound.play();
                }

                // Adds the black window straight onto the table to dim the menu behind the dialog.
                table.addActor(blackWindow);
                moreAppsDialog.show(stage);
                return true;
            }

        });

        final ShoppingDialog shoppingDialog = new ShoppingDialog(this);

        shop.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(game.preferences.getBoolean("sound.enabled", true)) {

                    Sound sound = game.assetManager.get("audio/nextButton.wav", Sound.class);
                    sound.play();
                }

                table.addActor(blackWindow);
                shoppingDialog.show(stage);
                return true;
            }

        });

        face1.addListener(new InputListener(){


            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assetManager.get("audio/nextButton.wav", Sound.class);
                    sound.play();
                }

                Gdx.net.openURI("https://social.example/game-page/");

                return true;
            }
        });

        privacy1.addListener(new InputListener(){


            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assetManager.get("audio/nextButton.wav", Sound.class);
                    sound.play();
                }

                Gdx.net.openURI("https://developer.example/privacy-policy");

                return true;
            }
        });

        final FriendlyDialog friendlyDialog = new FriendlyDialog(this);

        friendly.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assetManager.get("audio/nextButton.wav", Sound.class);
                    sound.play();
                }

                // Mode preferences are written before the dialog opens, so whatever the dialog
                // starts reads Friendly with penalties off.
                game.preferences.putString("playMode", "Friendly");
                game.preferences.putBoolean("playPenalties", false);

                table.addActor(blackWindow);
                friendlyDialog.show(stage);

                return true;
            }
        });


        penalty.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assetManager.get("audio/nextButton.wav", Sound.class);
                    sound.play();
                }

                // The penalty button skips any dialog: it sets penalties on against the computer
                // and moves straight to FriendlyScreen through a TransitionScreen that starts from
                // the current screen.
                game.preferences.putBoolean("playPenalties", true);
                game.preferences.putString("playMode", "Friendly");
                game.preferences.putString("component", "com");

                game.setScreen(new TransitionScreen(game.getScreen(), new FriendlyScreen(game)));

                return true;
            }
        });


        leagueDialog = new LeagueDialog(this);

        challenge.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(game.preferences.getBoolean("sound.enabled", true)) {
                    Sound sound = game.assetManager.get("audio/nextButton.wav", Sound.class);
                    sound.play();
                }

                game.preferences.putString("playMode", "Tour");
                game.preferences.putString("component", "com");
                // Resets the penalty flag so that an earlier penalty choice is not carried into
                // tour mode.
                game.preferences.putBoolean("playPenalties", false);


                table.addActor(blackWindow);
                leagueDialog.show(stage);

                return true;
            }
        });

    }

    /**
     * Builds a scale animation and hands it to addAction(Action). The logo pulses four times, down
     * to 0.99 and back, each half lasting twice the current frame delta; it then scales to 0.5
     * over eight deltas, holds for eight more, and drops to 0 at once. Durations come from the
     * delta at call time: at 1/60 s a pulse half lasts about 0.033 s and each 0.5 step about 0.133
     * s.
     */
    private void addAction(){
        addAction(Actions.sequence(
                Actions.repeat(4, Actions.sequence(
                        Actions.scaleTo(0.99f, 0.99f, Gdx.graphics.getDeltaTime()*2),
                        Actions.scaleTo(1, 1,Gdx.graphics.getDeltaTime()*2))),
                Actions.scaleTo(0.5f, 0.5f,Gdx.graphics.getDeltaTime()*8),
                Actions.scaleTo(0.5f, 0.5f,Gdx.graphics.getDeltaTime()*8),
                Actions.scaleTo(0, 0))
        );
    }



    @Override
    void renderChild(float delta) {
        updateRewardAdActions();

        if(coinLabel != null)
        coinLabel.update(game.preferences.getInteger("numberOfCoins"));

        // Checked on every call; show is invoked whenever isComplete reports true.
        if(logoGame.isComplete()) {
            logoGame.show();
        }
    }

    @Override
    public void saveData(AppPreferences preferences) {

    }

    @Override
    public void action() {
        // Same handling as the tour screen: a rewarded ad if one is loaded, otherwise a
        // connection-error dialog over the dark window.
        if (ParentContent.SMALL_DIALOG_TYPE == Constants.DOUBLE_REWARD) {
            if (game.requestHandler.isRewardedLoaded()) {
                game.requestHandler.showRewardAd();

            } else {
                addDarkWindow();
                new SmallDialog("VIDEO AD", "\nPLEASE CHECK YOUR\nINTERNET CONNECTION\nAND TRY AGAIN!", true, MenuScreen.this).show(stage);
            }
        }
    }

    @Override
    public void show() {

        Gdx.input.setInputProcessor(stage);

        // Requests the banner ad each time the menu becomes the shown screen, after input is
        // pointed at its stage.
        game.requestHandler.showBannerAd(true);
    }
}
