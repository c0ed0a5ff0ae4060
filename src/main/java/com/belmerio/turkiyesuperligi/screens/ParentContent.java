/*
 * Abstract Table base that gives screens a stage, a black overlay image, and hooks for dimming, a
 * dialog action and saving.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public abstract class ParentContent extends Table {
    public Stage stage;
    /**
     * Both are static, so one value is shared across every screen and is read by action and
     * updateRewardAdActions.
     */
    public static int SMALL_DIALOG_TYPE, COINS_REWARD;//SMALL_DIALOG_TYPE decides what happens after a rewarded ad: 0 (play), 1 (reward coins)
    public boolean isNextBtnTouched;
    protected Image blackWindow;

    public abstract void addDarkWindow();

    public abstract void removeDarkWindow();

    public abstract void action();

    public abstract void saveData(AppPreferences preferences);

}
