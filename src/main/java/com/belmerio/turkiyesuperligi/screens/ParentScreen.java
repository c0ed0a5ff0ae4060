/*
 * Base for menu screens: the constructor creates a stage on the game's viewport with a full-screen
 * root table and loads the black overlay image. Each frame, render clears to black, runs the
 * subclass's renderChild, and then acts and draws the stage unless a match is running.
 * updateRewardAdActions, called by subclasses, consumes a finished rewarded ad once and dispatches
 * on SMALL_DIALOG_TYPE.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.ScreenUtils;

public abstract class ParentScreen extends ParentContent implements Screen {
    protected TurkishGame game;
    public boolean isGamePaused, isHalfMatchFinished, isGameStart, isGameFinished;
    public Table table;

    public ParentScreen(TurkishGame game) {
        this.game = game;
        this.stage = new Stage();
        this.stage.setViewport(game.viewport);
        this.table = new Table();
        this.table.setFillParent(true);
        this.stage.addActor(this.table);
        this.blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));
    }

    public void addDarkWindow() {
        this.table.addActor(this.blackWindow);
    }

    @Override
    public void dispose() {
        this.stage.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    public void removeDarkWindow() {
        this.table.removeActor(this.blackWindow);
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        renderChild(delta);
        // The stage is skipped only while a match has started and is not paused, at half time or
        // finished; screens that never set isGameStart always draw it.
        if(!isGameStart || isGamePaused || isGameFinished || isHalfMatchFinished) {
            stage.act();
            stage.draw();
        }
    }
    abstract void renderChild(float delta);

    @Override
    public void resize(int width, int height) {
        this.game.viewport.update(width, height);
    }

    @Override
    public void resume() {
    }

    @Override
    public abstract void saveData(AppPreferences preferences);

    public boolean updateRewardAdActions() {
        if (this.game.requestHandler.isRewardedVideoCompleted()) {
            // Clearing the flag first means each completed ad is handled once, not on every frame.
            this.game.requestHandler.setRewardedVideoCompleted(false);
            switch (SMALL_DIALOG_TYPE){
                case Constants.RETRY:
                    game.setScreen(new TransitionScreen(this.game.getScreen(), new PlayScreen(game)));
                    break;
                case Constants.DOUBLE_REWARD:
                case Constants.DOUBLE_REWARD_MATCH:
                    // COINS_REWARD is added to the saved total, e.g. 120 coins and a reward of 50
                    // give 170.
                    int coins = game.preferences.getInteger("numberOfCoins");
                    game.preferences.putInteger("numberOfCoins", coins + COINS_REWARD);
                    // Only the match variant returns true, which lets the caller react; every
                    // other path returns false.
                    if(SMALL_DIALOG_TYPE == Constants.DOUBLE_REWARD_MATCH)
                        return true;
                    break;
                case Constants.WATCH_AD_LEAGUE:
                    game.preferences.putString("component", "com");
                    game.setScreen(new TransitionScreen(this.game.getScreen(), new NewLigaScreen(game)));
                    break;
            }
        }
        return false;
    }

}
