/*
 * Builds a row of small BoxButtons on the "tableBoxButtons" background, with each constructor
 * wiring a different set of buttons. Handlers play a click sound when the "sound.enabled"
 * preference is true (default true) and act on press. Home, config and back swap screens through a
 * TransitionScreen, while play and reward set static fields in FriendlyScreen and ParentContent
 * for other code to read. The league constructor then hides, removes or re-icons buttons according
 * to the screen type and screenState.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.buttons.BoxButton;
import com.belmerio.turkiyesuperligi.screens.FriendlyScreen;
import com.belmerio.turkiyesuperligi.screens.LeagueScreen;
import com.belmerio.turkiyesuperligi.screens.MatchConfigTourScreen;
import com.belmerio.turkiyesuperligi.screens.MenuScreen;
import com.belmerio.turkiyesuperligi.screens.ParentContent;
import com.belmerio.turkiyesuperligi.screens.ParentScreen;
import com.belmerio.turkiyesuperligi.screens.TransitionScreen;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class BoxButtonsTable extends Table {

    /**
     * Set only by the reward constructor; actionReward swaps its text for answer.
     */
    private Label message;
    private BoxButton rewardBtn;
    private String answer;
    /**
     * Set by the first next press so that later presses skip play(); it is never cleared in this
     * class, so only outside code can re-arm the next button.
     */
    public boolean isNextBtnTouched;
    private TurkishGame game;
    private int coinsEarned;

    //only home and play buttons
    public BoxButtonsTable(){

        TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();
        this.game = game;

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableBoxButtons")));
        center();

        BoxButton homeBtn = new BoxButton("home","Small");
        add(homeBtn).expand();
        homeBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/backButton.wav", Sound.class).play();

                game.setScreen(new TransitionScreen(game.getScreen(), new MenuScreen(game)));

                // InputListener.touchDown returns false, so these handlers react on press and do
                // not claim the touch.
                return super.touchDown(event, x, y, pointer, button) ;
            }
        });

        // An empty 130-wide expanding cell keeps home and play apart.
        add().width(130).expand();
        BoxButton playBtn = new BoxButton("play","Small");
        add(playBtn).expand();

        playBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // Does not change the screen itself; it only raises the static
                // FriendlyScreen.goToPlay flag after requesting the interstitial.
                game.requestHandler.showInterstitial();
                FriendlyScreen.goToPlay = true;


                return super.touchDown(event, x, y, pointer, button) ;
            }
        });

    }

    /**
     * Hides the reward button and shows answer in the message label; it does nothing on instances
     * built without a reward button, whose rewardBtn is null.
     */
    public void actionReward(){
        if(rewardBtn!=null) {
            rewardBtn.setVisible(false);
            message.setText(answer);
        }
    }


    //optional reward button followed by a message
    public BoxButtonsTable(String txt,boolean reward, String ans, int coins, EndMatchWindow anotherWindow){

        TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();
        this.game = game;
        answer = ans;
        coinsEarned = coins;
        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableBoxButtons")));
        center();

        // The right-aligned message is added after the optional reward button, so it fills the
        // rest of the row.
        message = new Label(txt,new Label.LabelStyle(game.font3, Color.BLACK));
        message.setAlignment(Align.right);

        if(reward){
            rewardBtn = new BoxButton("reward","Small");
            add(rewardBtn).expand();

            rewardBtn.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    if (game.preferences.getBoolean("sound.enabled", true))
                        game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                    // Records the reward kind and coin amount in ParentContent's static fields
                    // before any ad is shown.
                    ParentContent.SMALL_DIALOG_TYPE = Constants.DOUBLE_REWARD_MATCH;
                    ParentContent.COINS_REWARD = coins;

                    // With no window, nothing past the static fields happens. If a rewarded ad is
                    // loaded it is shown; otherwise the window is darkened and a SmallDialog
                    // asking to check the connection is shown on that window's stage.
                    if(anotherWindow!=null){

                        if(game.requestHandler.isRewardedLoaded()) {
                            game.requestHandler.showRewardAd();
                        }else{

                            anotherWindow.addDarkWindow();

                            SmallDialog dialog = new SmallDialog("VIDEO AD",
                                    "\nPLEASE CHECK YOUR\n" +
                                            "INTERNET CONNECTION\nAND TRY AGAIN!",true,anotherWindow);
                            dialog.show(anotherWindow.stage);
                        }

                    }


                    return super.touchDown(event, x, y, pointer, button) ;
                }
            });
        }

        add(message).expand();


    }

    public BoxButtonsTable(SaveLoadLeagueWindow window){

        TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableBoxButtons")));
        center();
        BoxButton homeBtn = new BoxButton("home","Small");
        add(homeBtn).expand();
        add().width(130).expand();
        final BoxButton nextBtn = new BoxButton("next","Small");
        add(nextBtn).expand();

        homeBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/backButton.wav", Sound.class).play();

                game.setScreen(new TransitionScreen(game.getScreen(), new MenuScreen(game)));

                return super.touchDown(event, x, y, pointer, button) ;
            }
        });

        nextBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // The current screen must be a ParentScreen; it is darkened and the given window
                // is shown on its stage.
                ParentScreen screen = (ParentScreen) game.getScreen();
                screen.addDarkWindow();
                window.show(screen.stage);

                return super.touchDown(event, x, y, pointer, button) ;
            }
        });

    }

    //4 buttons: home, config, back and next
    public BoxButtonsTable(final int screenState, final  ParentScreen screen){
        TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableBoxButtons")));
        center();
        // Buttons are added left to right as home, config, back and next, each in an expanding
        // cell.
        BoxButton homeBtn = new BoxButton("home","Small");
        add(homeBtn).expand();
        BoxButton configBtn = new BoxButton("config","Small");
        add(configBtn).expand();
        final  BoxButton backBtn = new BoxButton("back","Small");
        add(backBtn).expand();
        final  BoxButton nextBtn = new BoxButton("next","Small");
        add(nextBtn).expand();

        homeBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/backButton.wav", Sound.class).play();

                game.setScreen(new TransitionScreen(game.getScreen(), new MenuScreen(game)));

                return super.touchDown(event, x, y, pointer, button) ;
            }
        });
        configBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/backButton.wav", Sound.class).play();

                // Config reuses the back sound and opens a MatchConfigTourScreen.
                game.setScreen(new TransitionScreen(game.getScreen(), new MatchConfigTourScreen(game)));

                return super.touchDown(event, x, y, pointer, button) ;
            }
        });
        backBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/backButton.wav", Sound.class).play();

                // A LeagueScreen undoes its week's agenda in back(), which makes its own transition.
                if(screen instanceof LeagueScreen){
                    ((LeagueScreen)screen).back();
                }else if(screen instanceof MatchConfigTourScreen){
                    // From a MatchConfigTourScreen, back opens a fresh LeagueScreen; on any other
                    // screen type the press only plays the sound.
                    game.setScreen(new TransitionScreen(game.getScreen(), new LeagueScreen(game)));
                }

                return super.touchDown(event, x, y, pointer, button) ;
            }
        });
        nextBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The first press calls play(); later presses are ignored until isNextBtnTouched
                // is cleared, except in TABLE_END_SEASON, where every press calls play(). screen
                // must be a LeagueScreen when this runs; on a MatchConfigTourScreen the button is
                // removed below.
                if (!isNextBtnTouched || screenState == Constants.TABLE_END_SEASON) {
                    isNextBtnTouched = true;

                    if (game.preferences.getBoolean("sound.enabled", true))
                        game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                    ((LeagueScreen) screen).play();
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });


        // On the config screen only back remains, and its own table gets -280 left padding, which
        // shifts its content left.
        if(screen instanceof MatchConfigTourScreen){
            configBtn.remove();
            nextBtn.remove();
            homeBtn.remove();
            backBtn.padLeft(-280);
        }else if(screen instanceof LeagueScreen){
            // setVisible(false) hides a button, but its cell keeps its space, so the remaining
            // buttons stay in place.
            if(screenState == Constants.TABLE_RANKING){
                backBtn.setVisible(false);
            }else if(screenState == Constants.TABLE_FIXTURES){
                // On fixtures, next keeps its listener and still calls play(), but shows the play
                // icon.
                nextBtn.setButton("play","Small");

            }else if(screenState == Constants.TABLE_FIXTURES_RESULTS || screenState == Constants.TABLE_END_SEASON){
                backBtn.setVisible(false);
            }
        }

    }

}
