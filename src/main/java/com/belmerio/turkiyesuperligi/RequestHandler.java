/*
 * Declares the calls the game makes to its platform host for banner, interstitial and rewarded
 * ads, store links and sharing, with settable interstitial-closed and rewarded-completed flags.
 */
package com.belmerio.turkiyesuperligi;

public interface RequestHandler {
    void showBannerAd(boolean show);
    void showInterstitial();
    void showRewardAd();
    boolean isRewardedLoaded();
    boolean isInterstitialClosed();
    void setInterstitialClosed(boolean interstitialClosed);
    boolean isInterstitialLoaded();
    boolean isRewardedVideoCompleted();
    void setRewardedVideoCompleted(boolean rewardedVideoCompleted);
    String getAppURL(String packageName);
    String getAppStoreName();
    void shareGame();
}
