/*
 * A new harness must open on LoadingScreen, reach SplashScreen within a bound of 300, and after
 * toMenu have played the game music exactly once.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.GameHarness;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.verify;

class StartTest {

    @Test
    void loadingBarThenSplashThenMenuWithMusic() {
        GameHarness h = new GameHarness();
        assertEquals("LoadingScreen", h.screenName());
        h.until(() -> h.screenName().equals("SplashScreen"), 300);
        h.toMenu();
        verify(h.music("game-music.mp3")).play();
    }
}
