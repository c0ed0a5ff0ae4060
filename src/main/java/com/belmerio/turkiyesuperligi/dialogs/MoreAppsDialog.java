/*
 * Opens a scrollable list of other games to install, and the store name reported by requestHandler
 * decides which games and which store ids are listed. Each game becomes an install-style
 * ItemWindow in a vertical list inside the dialog, and that entry's button opens the game's store
 * page. The close button clears the owning screen's dark overlay and hides the dialog.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.buttons.CloseButton;
import com.belmerio.turkiyesuperligi.screens.ParentScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class MoreAppsDialog {

    private Dialog dialog;

    public MoreAppsDialog(Screen screen) {

        final TurkishGame app
                = (TurkishGame) Gdx.app.getApplicationListener();

        Window.WindowStyle window = new Window.WindowStyle();
        window.background = new TextureRegionDrawable
                (app.textureAtlas.findRegion("largeWindow"));
        window.titleFont = app.font2;
        window.titleFontColor = Color.BLACK;

        dialog = new Dialog("MORE GAMES", window);
        dialog.getTitleTable().padBottom(-90).padRight(-50);
        dialog.getTitleLabel().setAlignment(Align.center);
        dialog.row();

        CloseButton closeButton = new CloseButton();
        dialog.add(closeButton).left().padTop(-10).padLeft(10).padBottom(10);
        dialog.row();

        Table mainTable = new Table();
        ScrollPane.ScrollPaneStyle scroll = new ScrollPane.ScrollPaneStyle();
        scroll.vScrollKnob = new NinePatchDrawable(new NinePatch
                (app.textureAtlas.findRegion("scrollBarre")));
        scroll.background = new TextureRegionDrawable
                (app.textureAtlas.findRegion("itemsWindow"));
        ScrollPane scrollPane = new ScrollPane(mainTable, scroll);
        scrollPane.setScrollbarsVisible(true);
        // Places the horizontal bar at the top and the vertical bar on the left; the next line
        // switches off horizontal scrolling, so only vertical scrolling works.
        scrollPane.setScrollBarPositions(false, false);
        scrollPane.setScrollingDisabled(true, false);
        // The pane has a fixed size of 287 by 253, so entries below that height are reached by
        // scrolling.
        dialog.add(scrollPane).top().width(287).height(253).expand();

        String[] names = {"headsoccerball", "airsoccerball", "glowsoccerball"};
        String[] titles = {"HEAD SOCCER BALL", "AIR SOCCER BALL", "GLOW SOCCER BALL"};

        String store = app.requestHandler.getAppStoreName();
        // By default the icon names also serve as app ids.
        String[] appIds = names;

         // The loop below reads names, titles and appIds at the same index, so each branch keeps
         // the three arrays the same length: two entries for Huawei, one for Apple and three
         // otherwise.
         if (store.equals("Huawei")) {
             names = new String[] {"headsoccerball", "airsoccerball"};
             titles = new String[]{"HEAD SOCCER BALL", "AIR SOCCER BALL"};

             appIds = new String[] {"C102641371", "C102397079" };

         } else if (store.equals("Apple")) {
             names = new String[] {"airsoccerball"};
             titles = new String[]{"AIR SOCCER BALL"};

             appIds = new String[] {"id1554698444"};
         }

        for (int i = 0; i < names.length; ++i) {

            // Each entry's icon is looked up as the name followed by "Icon", which must exist as a
            // region in the texture atlas.
            mainTable.add(new ItemWindow(names[i], titles[i], "INSTALL", appIds[i])).expand();
            mainTable.row();
        }

        closeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (app.preferences.getBoolean("sound.enabled", true))
                    app.assetManager.get("audio/backButton.wav",
                            Sound.class).play();

                ((ParentScreen)screen).removeDarkWindow();
                // The cast in the line above requires the screen passed to the constructor to be a
                // ParentScreen.
                hide();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    public void show(Stage stage) {
        dialog.show(stage);
    }

    public void hide() {
        dialog.hide();
    }
}
