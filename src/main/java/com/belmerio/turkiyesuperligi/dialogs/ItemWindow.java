/*
 * Builds one entry of an item list as a scene2d Table: an icon frame on the left and, beside it, a
 * column with a label, a caption and a button. The first constructor makes a shop entry with a
 * coin price, and its button leads into a purchase. The second constructor makes an install entry
 * whose button opens a store page for another app. When a shop entry is touched, it registers
 * itself as the selected entry on its ShoppingDialog and opens a SmallDialog. buyItem completes
 * the sale by charging the stored coin balance and recording the unlock flag under the item's
 * preference key.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.buttons.TRButtonText;
import com.belmerio.turkiyesuperligi.screens.ParentContent;
import com.belmerio.turkiyesuperligi.screens.ParentScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class ItemWindow extends Table {

    private TurkishGame game;
    /**
     * Price of this item in coins, which buyItem subtracts from the stored balance.
     */
    int numCoinsRequired;
    /**
     * Holds the name of the boolean preference that marks this item as bought, not the flag
     * itself; buyItem sets that preference to true.
     */
    private String isItemUnlocked;
    /**
     * Content that owns the dark overlay and is handed to each SmallDialog; the purchase touch
     * handler casts it to ShoppingDialog.
     */
    private ParentContent parent;
    private TRButtonText itemButton;

    public ItemWindow(String itemName, String itemText, int numberOfCoins, String
            buttonText, String item, ParentContent content) {

        game =  (TurkishGame) Gdx.app.getApplicationListener();
        final TurkishGame app = game;

        numCoinsRequired = numberOfCoins;
        isItemUnlocked = item;
        parent = content;

        setBackground(new TextureRegionDrawable
                (game.textureAtlas.findRegion("itemTable")));

        ItemTable item1 = new ItemTable(itemName + "Icon");
        add(item1).center();

        Table infoTable = new Table();

        Table coinsTable = new Table();
        Label numberOfCoinsLabel = new Label(String.valueOf(numberOfCoins),
                new Label.LabelStyle(game.font3, new Color(249 / 255f, 231 / 255f, 112 / 255f, 1)));
        coinsTable.add(numberOfCoinsLabel);
        Image coinImg = new Image(game.textureAtlas.findRegion("coin"));
        coinsTable.add(coinImg).width(32).height(32).padLeft(5);
        // Negative right and top padding pull the price into the upper right corner, so it
        // overlaps the neighbouring cells instead of taking space of its own.
        infoTable.add(coinsTable).width(70).height(50).padRight(-105).padTop(-15);

        infoTable.row();
        Label itemNameLabel = new Label(itemText, new Label.LabelStyle(game.font6,
                new Color(207 / 255f, 207 / 255f, 207 / 255f, 1)));
        itemNameLabel.setAlignment(Align.left);
        infoTable.add(itemNameLabel).width(82).center().padLeft(-30).padBottom(2);

        infoTable.row();
        itemButton = new TRButtonText(buttonText, game.font5,
                Color.WHITE, "small");

        // When the item's preference key is already true, the buy button starts hidden, so no new
        // purchase can begin from this entry.
        if (game.preferences.getBoolean(item, false))
            itemButton.setVisible(false);

        itemButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (app.preferences.getBoolean("sound.enabled", true))
                    app.assetManager.get("audio/nextButton.wav",
                            Sound.class).play();

                // Records this entry as the dialog's itemWindowSelected before any question is
                // shown; the cast requires the parent to be a ShoppingDialog.
                setItemWindowSelected((ShoppingDialog)parent);

                parent.addDarkWindow();
                SmallDialog smallDialog;

                // The balance is compared with the price here: with 30 coins and a price of 50
                // only the shortfall message appears, while 50 or more brings up the confirmation
                // question.
                if (app.preferences.getInteger("numberOfCoins") < numberOfCoins)
                    smallDialog = new SmallDialog("BUY", "\nYOU DON'T HAVE\nENOUGH COINS TO" +
                            "\nGET THIS ITEM!", true, parent);

                else
                    smallDialog = new SmallDialog("BUY", "\nARE YOU SURE THAT" +
                    "\nYOU WANT TO BUY"  + "\nTHIS ITEM?", false, parent);

                smallDialog.show(((ParentScreen)app.getScreen()).stage);

                // The default InputListener.touchDown returns false, so this listener does not go
                // on to receive touchUp or drag events for this touch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        infoTable.add(itemButton).
                padLeft(50).colspan(2).height(40).padBottom(-5);

        add(infoTable).width(155);
    }

    private void setItemWindowSelected(ShoppingDialog dialog) {
        dialog.itemWindowSelected = this;
    }

    /**
     * Reduces the stored balance by the price, so 120 coins and a price of 50 leave 70. It then
     * stores the unlock flag, hides the buy button and shows a congratulation message.
     */
    public void buyItem() {
        int numberOfCoins = game.preferences.getInteger("numberOfCoins");
        game.preferences.putInteger("numberOfCoins", numberOfCoins - numCoinsRequired);

        game.preferences.putBoolean(isItemUnlocked, true);
        itemButton.setVisible(false);

        SmallDialog smallDialog = new SmallDialog("BUY", "\nCONGRATULATIONS! YOU" +
                "\nBOUGHT THIS ITEM!", true, parent);
        smallDialog.show(((ParentScreen)game.getScreen()).stage);
        parent.addDarkWindow();
    }

    /**
     * Square icon frame that draws the atlas region named by key on the shared item background;
     * both constructors pass the item name followed by "Icon".
     */
    public class ItemTable extends Table {

        public ItemTable(String key) {

            TurkishGame app =
                    (TurkishGame) Gdx.app.getApplicationListener();

            setBackground(new TextureRegionDrawable
                    (app.textureAtlas.findRegion("item")));

            Image teamImg = new Image
                    (app.textureAtlas.findRegion(key));
            add(teamImg);
        }
    }

    /**
     * Install entry for another app: it uses the same frame and icon as a shop entry, but has no
     * price, a white title and a button that opens the store URL that requestHandler returns for
     * appId.
     */
    public ItemWindow(String iconName, String titleLabel, String buttonLabel, String appId) {

        TurkishGame app =
                (TurkishGame) Gdx.app.getApplicationListener();

        setBackground(new TextureRegionDrawable
                (app.textureAtlas.findRegion("itemTable")));
        add(new ItemTable(iconName + "Icon")).top();

        Table titleTable = new Table();

        // Empty cell sized and padded like the price cell of the shop layout, which keeps the
        // title and button at the same positions as in a shop entry.
        titleTable.add().width(70).height(50).padRight(-105).padTop(-15);

        titleTable.row();
        Label title = new Label(titleLabel, new Label.LabelStyle(app.font6,
                Color.WHITE));
        title.setAlignment(Align.left);
        titleTable.add(title).width(82).center().padLeft(-30).padBottom(2);

        titleTable.row();
        TRButtonText buyButton = new TRButtonText(buttonLabel, app.font5,
                Color.WHITE, "small");

        buyButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (app.preferences.getBoolean("sound.enabled", true))
                    app.assetManager.get("audio/nextButton.wav",
                            Sound.class).play();

                Gdx.net.openURI(app.requestHandler.getAppURL(appId));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        titleTable.add(buyButton).padLeft(50).padBottom(-5);

        add(titleTable).width(150);
    }

}
