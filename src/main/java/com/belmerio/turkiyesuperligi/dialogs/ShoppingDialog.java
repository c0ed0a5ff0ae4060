/*
 * Builds a scrollable shop dialog that lists purchasable items as ItemWindow rows, each made from
 * one index of four parallel arrays: atlas region, label, price and unlock preference key. Every
 * ItemWindow receives this dialog as its parent. action() forwards the purchase to whichever
 * ItemWindow is held in itemWindowSelected, so that field must be set before action runs. The
 * close button plays a sound when sound is enabled, clears the owning screen's dark overlay and
 * hides the dialog. addDarkWindow and removeDarkWindow attach the inherited blackWindow image to
 * the dialog itself.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.buttons.CloseButton;
import com.belmerio.turkiyesuperligi.screens.ParentContent;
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class ShoppingDialog extends ParentContent {

    /**
     * The item that action() will buy. It is public so it can be assigned from outside this class,
     * and it must be non-null when action() is called.
     */
    public ItemWindow itemWindowSelected;

    private Dialog dialog;

    public ShoppingDialog(final Screen screen) {

        // The running ApplicationListener is cast to TurkishGame to reach the shared atlas, fonts,
        // preferences and asset manager, so the app must have been started with that listener.
        final TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        // The inherited overlay image is only created here; it appears on the dialog once
        // addDarkWindow runs.
        blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("largeWindow"));
        windowStyle.titleFont = game.font2;
        windowStyle.titleFontColor = Color.BLACK;

        dialog = new Dialog("SHOPPING", windowStyle);
        // Negative bottom and right padding pull the title cell down and to the right instead of
        // adding space around it.
        dialog.getTitleTable().padBottom(-90f).padRight(-50f);
        dialog.getTitleLabel().setAlignment(Align.center);
        dialog.row();

        CloseButton closeButton = new CloseButton();
        // The close button gets its own row at the top left, and the negative top padding lifts it
        // toward the title.
        dialog.add(closeButton).left().padTop(-10f).padLeft(10f).padBottom(10);
        dialog.row();

        Table scrollTable = new Table();

        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new NinePatchDrawable(new NinePatch(game.textureAtlas.findRegion("scrollBarre")));
        scrollPaneStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("itemsWindow"));

        ScrollPane scrollPane = new ScrollPane(scrollTable, scrollPaneStyle);
        scrollPane.setScrollbarsVisible(true);
        // With both flags false, any horizontal bar sits at the top and the vertical bar sits on
        // the left.
        scrollPane.setScrollBarPositions(false, false);
        // Horizontal scrolling is disabled and vertical is allowed, so the item list only moves up
        // and down inside the fixed 287 by 253 area.
        scrollPane.setScrollingDisabled(true, false);

        dialog.add(scrollPane).top().width(287f).height(253f).expand();

        // The four arrays are parallel and must keep the same length, currently 19. data.length
        // drives the loop, so a shorter array throws ArrayIndexOutOfBoundsException. For example,
        // index 12 yields region "logo", label "LOGO ON FIELD", price 600 and key
        // "isLogosUnlocked".
        String[] data = {"ball2", "ball3", "ball4", "ball5", "ball6", "ball7", "ball8", "ball9",
                "net2", "net3", "net4", "net5", "logo", "GoldenGoal"
                , "field4", "field5", "field6", "field7", "field8"};
        String[] description = {"ORANGE BALL", "BLUWHITE BALL", "BLAKWITE BALL", "YELGREEN BALL"
                , "YELBLACK BALL", "BRAZUCA BALL", "YELRANGE BALL", "WC2006 BALL",
                "BLUE-W NET", "BLACK-Y NET", "RED-W NET", "GREEN-W NET", "LOGO ON FIELD"
                , "GOLDEN GOAL",
                "FIELD 4", "FIELD 5", "FIELD 6", "FIELD 7", "FIELD 8"};
        int[] price = {200, 200, 200, 200, 200, 200, 200, 200, 300, 300, 300, 300, 600, 400, 300,
                300, 300, 300, 300};
        String[] isItemUnlocked = {"isBall2Unlocked", "isBall3Unlocked", "isBall4Unlocked",
                "isBall5Unlocked", "isBall6Unlocked", "isBall7Unlocked", "isBall8Unlocked",
                "isBall9Unlocked", "isNet2Unlocked", "isNet3Unlocked", "isNet4Unlocked",
                "isNet5Unlocked", "isLogosUnlocked", "isGoldGoalUnlocked", "isField4Unlocked",
                "isField5Unlocked", "isField6Unlocked", "isField7Unlocked", "isField8Unlocked"};
        for (int i = 0; i < data.length; i++) {
            // Each row gets "BUY" as its button text and this dialog as its parent.
            ItemWindow itemWindow = new ItemWindow(data[i], description[i], price[i], "BUY",
                    isItemUnlocked[i], this);
            scrollTable.add(itemWindow).expand();
            scrollTable.row();
        }

        // The constructor's screen is cast to ParentScreen only inside this handler, so a Screen
        // of another type fails when the close button is touched rather than at construction.
        closeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The sound plays only when "sound.enabled" is true; a missing key counts as true.
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/backButton.wav", Sound.class).play();

                ((ParentScreen) screen).removeDarkWindow();
                hide();

                // InputListener's default touchDown returns false, so this listener receives no
                // touchUp or drag events for this touch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void action() {
        // Delegates to the selected item; a null itemWindowSelected throws NullPointerException
        // here.
        itemWindowSelected.buyItem();
    }

    @Override
    public void saveData(AppPreferences preferences) {

        // nothing to do here
    }

    public void show(Stage stage) {
        // Dialog.show adds the dialog to the stage, centres it and runs the default fade-in.
        dialog.show(stage);
    }

    public void hide() {
        // Dialog.hide fades the dialog out and then removes it from the stage.
        dialog.hide();
    }

    @Override
    public void addDarkWindow() {
        // The overlay is added as the dialog's last child, so it draws over the dialog's own
        // contents.
        dialog.addActor(blackWindow);
    }
    @Override
    public void removeDarkWindow() {
        dialog.removeActor(blackWindow);
    }

}
