package com.belmerio.turkiyesuperligi.desktop;

import com.belmerio.turkiyesuperligi.RequestHandler;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;

/**
 * STAND-IN: the ad network, the app store and the phone's share sheet can't be had on the desktop.
 * No ad is shown: an interstitial is never loaded and closes at once, and a rewarded video counts
 * as watched to the end as soon as it is asked for. Sharing only logs the text it would share.
 */
public class StandInRequestHandler implements RequestHandler {

    private boolean interstitialClosed;
    private boolean rewardedVideoCompleted;

    @Override
    public void showBannerAd(boolean show) {
    }

    @Override
    public void showInterstitial() {
        interstitialClosed = true;
    }

    @Override
    public void showRewardAd() {
        rewardedVideoCompleted = true;
    }

    @Override
    public boolean isRewardedLoaded() {
        return true;
    }

    @Override
    public boolean isInterstitialClosed() {
        return interstitialClosed;
    }

    @Override
    public void setInterstitialClosed(boolean interstitialClosed) {
        this.interstitialClosed = interstitialClosed;
    }

    @Override
    public boolean isInterstitialLoaded() {
        return false;
    }

    @Override
    public boolean isRewardedVideoCompleted() {
        return rewardedVideoCompleted;
    }

    @Override
    public void setRewardedVideoCompleted(boolean rewardedVideoCompleted) {
        this.rewardedVideoCompleted = rewardedVideoCompleted;
    }

    @Override
    public String getAppURL(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    @Override
    public String getAppStoreName() {
        return Constants.GOOGLE;
    }

    @Override
    public void shareGame() {
        Gdx.app.log("Share", "Play " + Constants.TITLE + "! " + getAppURL("YOUR_PLAY_APP_ID"));
    }
}
