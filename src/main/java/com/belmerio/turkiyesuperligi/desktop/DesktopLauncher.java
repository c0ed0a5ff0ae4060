package com.belmerio.turkiyesuperligi.desktop;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: one 440 x 782 window at 60 frames a second, since the game counts frames for its
 * fades, whistles and cheers.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(Constants.TITLE);
        config.setWindowedMode(Constants.V_WIDTH, Constants.V_HEIGHT);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new TurkishGame(new DesktopPreferences(), new StandInRequestHandler()), config);
    }
}
