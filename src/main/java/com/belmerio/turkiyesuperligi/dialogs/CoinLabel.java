/*
 * Shows the player's coin count as a zero-padded number on a framed label, with a plus button that
 * opens a dialog offering coins for watching a video ad. The owner passes in the current count
 * through update. The button writes the reward type and amount into ParentContent's static fields
 * before it shows the dialog.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.screens.ParentContent;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class CoinLabel extends Table {

    /**
     * Six zeros, so the label has its full width before the first update call.
     */
    private String coinsText = "000000";
    private Label label;

    public ImageButton button;

    public CoinLabel(final ParentContent parentContent) {

        final TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("coinLabel")));
        // Empty 45-wide spacer cell before the 67-wide label cell.
        add().width(45);
        label = new Label(coinsText, new Label.LabelStyle(game.font8, new Color(0.9607843f, 0.9607843f, 0.19215687f, 1f)));
        label.setAlignment(Align.center);
        add(label).width(67);

        add(button = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("addCoinButton")))).top().width(25).height(25);

        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                SmallDialog smallDialog = new SmallDialog("MORE COINS", "\nWATCH A VIDEO AD\nTO GET 5 COINS.", false, parentContent);

                // The dark overlay is added and the shared static dialog type and reward are set
                // on every press, all before the dialog goes on the stage.
                parentContent.addDarkWindow();
                ParentContent.SMALL_DIALOG_TYPE = Constants.DOUBLE_REWARD;

                ParentContent.COINS_REWARD = 5;

                smallDialog.show(parentContent.stage);

                // InputListener.touchDown returns false by default, so this listener does not
                // claim the touch for a later touchUp.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

    }

    public void update(int coins){

        // set coins text
        String number = String.valueOf(coins);
        // This is the number of zeros needed to reach six digits: 42 gives 6 - 2 = 4 and the text
        // 000042. Above six digits the value goes negative, the loop adds nothing, the text is the
        // plain number, and the label is squeezed to 85% width so it fits the 67-wide cell.
        int length = 6 - number.length();
        coinsText = "";
        for (int a = 0; a < length; a++)
            coinsText = coinsText + "0";
        coinsText = coinsText + String.valueOf(coins);

        // set label size
        if(length<0)
            label.setFontScaleX(0.85f);

        label.setText(coinsText);
    }

}
