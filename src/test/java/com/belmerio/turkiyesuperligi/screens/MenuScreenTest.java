/*
 * Tests the main menu, each on a new game at the menu. Audio is mocked, so the music and sounds
 * are Mockito mocks whose calls can be verified. Settings toggles are checked for being stored,
 * for surviving a new menu, and for muting button sounds. Further tests cover the three link
 * icons, the more-apps list, the shop's coin check and the coins-for-video offer. Opened pages are
 * read from the harness's openedURIs list.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.GameHarness;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import org.junit.jupiter.api.Test;
import org.mockito.InOrder;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

class MenuScreenTest {

    private final GameHarness h = new GameHarness().toMenu();

    @Test
    void settingsSwitchMusicSoundAndVibrationAndKeepThem() {
        Music music = h.music("game-music.mp3");
        h.tap(h.icon("settings"));
        // Clears the play calls made when the menu started, so the order check covers only the
        // toggles.
        clearInvocations(music);
        h.tap(h.checkBox("MUSIC"));
        h.tap(h.checkBox("SOUND"));
        h.tap(h.checkBox("VIBRATE"));
        // All three default to true, so one tap each turns them off.
        assertFalse(h.prefs().getBoolean("music.enabled", true));
        assertFalse(h.prefs().getBoolean("sound.enabled", true));
        assertFalse(h.prefs().getBoolean("vibration.enabled", true));
        h.tap(h.checkBox("MUSIC"));
        // Turning music back on must stop the track before playing it, in that order.
        InOrder order = inOrder(music);
        order.verify(music, atLeastOnce()).stop();
        order.verify(music, atLeastOnce()).play();
        assertTrue(h.prefs().getBoolean("music.enabled", false));

        // A new menu, reached through the friendly setup and its home button.
        h.tap(h.image("closeButton1"));
        // Going to FriendlyScreen and home again builds a new menu, so the checkboxes below are
        // read back from the stored settings.
        h.tap(h.icon("friendly"));
        h.tap(h.button("SINGLE PLAYER"));
        h.until(() -> h.screenName().equals("FriendlyScreen"), 60);
        h.tap(h.icon("home"));
        h.until(() -> h.screenName().equals("MenuScreen"), 60);
        h.tap(h.icon("settings"));
        assertTrue(h.checkBox("MUSIC").isChecked());
        assertFalse(h.checkBox("SOUND").isChecked());
        assertFalse(h.checkBox("VIBRATE").isChecked());
        // With sound off, the shop tap must not play the button sound.
        clearInvocations(h.sound("nextButton.wav"));
        h.tap(h.icon("shop"));
        verify(h.sound("nextButton.wav"), never()).play();
    }

    @Test
    void rateFacebookAndPrivacyOpenTheirPages() {
        h.tap(h.icon("rate"));
        h.tap(h.icon("facebook"));
        h.tap(h.icon("privacy"));
        // One page per tap, in tap order.
        assertEquals(List.of("https://play.google.com/store/apps/details?id=YOUR_PLAY_APP_ID",
                "https://social.example/game-page/", "https://developer.example/privacy-policy"), h.openedURIs);
    }

    @Test
    void moreAppsListsTheStoresAppsAndInstallOpensItsPage() {
        h.tap(h.icon("moreApps"));
        List<ImageTextButton> installs = GameHarness.findAll(h.stage().getRoot(), ImageTextButton.class,
                b -> b.getText().toString().equals("INSTALL"));
        // Three listed apps, each with an INSTALL button; the first one opens its store page.
        assertEquals(3, installs.size());
        assertTrue(h.showsText("GLOW SOCCER BALL"));
        h.tap(installs.get(0));
        assertEquals(List.of("https://play.google.com/store/apps/details?id=headsoccerball"), h.openedURIs);
    }

    @Test
    void shopSellsAnItemForItsPriceOnlyWithEnoughCoins() {
        // 250 coins; the first item costs 200, so 250 − 200 leaves 50.
        h.prefs().putInteger("numberOfCoins", 250);
        h.tap(h.icon("shop"));
        List<ImageTextButton> buys = GameHarness.findAll(h.stage().getRoot(), ImageTextButton.class,
                b -> b.getText().toString().equals("BUY"));
        h.tap(buys.get(0));
        h.tap(h.button("YES"));
        assertEquals(50, h.prefs().getInteger("numberOfCoins"));
        assertTrue(h.prefs().getBoolean("isBall2Unlocked", false));
        assertTrue(h.showsText("CONGRATULATIONS"));
        h.tap(h.button("OK"));

        // The second item costs more than the 50 left, so it is refused, and the coins and the
        // lock stay as they were.
        h.tap(buys.get(1));
        assertTrue(h.showsText("YOU DON'T HAVE"));
        h.tap(h.button("OK"));
        assertEquals(50, h.prefs().getInteger("numberOfCoins"));
        assertFalse(h.prefs().getBoolean("isBall3Unlocked", false));

        h.tap(h.image("closeButton1"));
        h.tap(h.icon("friendly"));
        h.tap(h.button("SINGLE PLAYER"));
        h.until(() -> h.screenName().equals("FriendlyScreen"), 60);
        // With ball2 unlocked, one step from ball1 lands on ball2, and the next goes back to ball1
        // rather than to the locked ball3.
        h.tap(h.arrow(h.picker("SELECT BALL"), 0));
        assertEquals("ball2", h.prefs().getString("nameBall"));
        h.tap(h.arrow(h.picker("SELECT BALL"), 0));
        assertEquals("ball1", h.prefs().getString("nameBall"));
    }

    @Test
    void theCoinLabelsPlusAndYesAddFiveCoinsForAVideo() {
        // Starting from 0 coins, YES adds 5, and the coin label pads the count to six digits.
        h.tap(h.image("addCoinButton"));
        assertTrue(h.showsText("TO GET 5 COINS"));
        h.tap(h.button("YES"));
        assertEquals(5, h.prefs().getInteger("numberOfCoins"));
        assertTrue(h.showsText("000005"));
    }
}
