/*
 * Builds the tour-match setup screen: a top bar with box buttons and the coin count, then a grid
 * of selectors for field, ball, net, level, end style and time. loadData reads unlock flags and
 * the current league index from preferences into item lists. The constructor then hands each list
 * to a selector table with a preference key that carries the league index, so the call order
 * matters: the lists must exist before any table is built. renderChild keeps the coin label in
 * step with the stored coin count, and action answers the double-reward dialog by showing a
 * rewarded ad or an error dialog.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.dialogs.BoxButtonsTable;
import com.belmerio.turkiyesuperligi.dialogs.CoinLabel;
import com.belmerio.turkiyesuperligi.dialogs.ItemConfigTable;
import com.belmerio.turkiyesuperligi.dialogs.LevelTable;
import com.belmerio.turkiyesuperligi.dialogs.SmallDialog;
import com.belmerio.turkiyesuperligi.dialogs.TimeTable;
import com.belmerio.turkiyesuperligi.sprites.Item;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

public class MatchConfigTourScreen extends ParentScreen{

    /**
     * Option lists filled by loadData and passed to the selector tables in the constructor.
     */
    private ArrayList<Item> fields, balls, nets, levels, endModes, matchTimes, times;
    /**
     * League index from the "liga" preference, appended to every selector key so each league keeps
     * its own choices; for example, league 2 gives "nameStadium2".
     */
    private int indexLiga;
    /**
     * Created at declaration, so it exists before the constructor adds it to the top bar and
     * before renderChild updates it.
     */
    private CoinLabel coinLabel = new CoinLabel(this);

    public MatchConfigTourScreen(final TurkishGame game) {
        super(game);

        table.top();

        table.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("background-menu")));

        // Must run before the tables below are created, since they read the lists and indexLiga
        // that it sets.
        loadData(game.preferences);

        Table table1 = new Table();
        table1.top();
        table.add(table1).width(440).height(67);

        int modeTable = game.preferences.getInteger("modeTable");

        table1.add(new BoxButtonsTable(modeTable, this)).top().left().expand().width(279).height(61);
        table1.add(coinLabel).top().right().width(144).height(53);

        table.row();

        Table table2 = new Table();
        table.add(table2).height(380).padTop(100);

        // Each ItemConfigTable receives its list and a key such as "nameBall"+indexLiga, under
        // which the chosen item is kept.
        table2.add(new ItemConfigTable("SELECT FIELD", fields, "nameStadium"+indexLiga)).expand().height(157);
        table2.add(new ItemConfigTable("SELECT BALL", balls, "nameBall"+indexLiga)).expand().height(157);
        table2.add(new ItemConfigTable("SELECT NET", nets, "nameNet"+indexLiga)).expand().height(157);

        table2.row();

        table2.add(new LevelTable("SELECT LEVEL", levels, "nameLevel"+indexLiga)).expand().height(89);
        table2.add(new LevelTable("SELECT END STYLE", endModes, "endMatchMode"+indexLiga)).expand().height(89);
        // TimeTable takes two lists and two keys: day/night under "nameTime"+indexLiga and match
        // length under "nameMatchTime"+indexLiga.
        table2.add(new TimeTable("SELECT TIME", times, "nameTime"+indexLiga, matchTimes, "nameMatchTime"+indexLiga)).expand().height(132);

    }

    // Builds the selectable item lists; extra items appear only once unlocked
    private void loadData(AppPreferences preferences){

        fields = new ArrayList<>();

        // Adds three base fields with ids field1 to field3 and labels "Field1" to "Field3"; these
        // are present whatever the unlock flags say.
        for (int x=0; x<3; x++)
            fields.add(new Item("field"+String.valueOf(x+1), "Field"+String.valueOf(x+1)));

        // Each unlock flag defaults to false, so a missing key keeps the item hidden. The checks
        // are independent, so field6 can appear without field4 or field5, and list order follows
        // the order of the checks.
        if(preferences.getBoolean("isField4Unlocked", false)){
            fields.add(new Item("field4", "Field "+ String.valueOf(4)));
        }

        if(preferences.getBoolean("isField5Unlocked", false)){
            fields.add(new Item("field5", "Field "+ String.valueOf(5)));
        }

        if(preferences.getBoolean("isField6Unlocked", false)){
            fields.add(new Item("field6", "Field "+ String.valueOf(6)));
        }

        if(preferences.getBoolean("isField7Unlocked", false)){
            fields.add(new Item("field7", "Field "+ String.valueOf(7)));
        }

        if(preferences.getBoolean("isField8Unlocked", false)){
            fields.add(new Item("field8", "Field "+ String.valueOf(8)));
        }

        balls = new ArrayList<>();

        // Classic is added unconditionally, so the ball list always has at least one entry; the
        // same holds for nets with net1.
        balls.add(new Item("ball1", "Classic"));

        if(preferences.getBoolean("isBall2Unlocked", false))
            balls.add(new Item("ball2", "ORANGE"));

        if(preferences.getBoolean("isBall3Unlocked", false))
            balls.add(new Item("ball3", "BLUWHITE"));

        if(preferences.getBoolean("isBall4Unlocked", false))
            balls.add(new Item("ball4", "BLAKWITE"));

        if(preferences.getBoolean("isBall5Unlocked", false))
            balls.add(new Item("ball5", "YELGREEN"));

        if(preferences.getBoolean("isBall6Unlocked", false))
            balls.add(new Item("ball6", "YELBLACK"));

        if(preferences.getBoolean("isBall7Unlocked", false))
            balls.add(new Item("ball7", "BRAZUCA"));

        if(preferences.getBoolean("isBall8Unlocked", false))
            balls.add(new Item("ball8", "YELRANGE"));

        if(preferences.getBoolean("isBall9Unlocked", false))
            balls.add(new Item("ball9", "WC2006"));

        nets = new ArrayList<>();
        nets.add(new Item("net1", "White"));

        if(preferences.getBoolean("isNet2Unlocked", false))
            nets.add(new Item("net2", "BLUE-W"));

        if(preferences.getBoolean("isNet3Unlocked", false))
            nets.add(new Item("net3", "BLACK-Y"));

        if(preferences.getBoolean("isNet4Unlocked", false))
            nets.add(new Item("net4", "RED-W"));

        if(preferences.getBoolean("isNet5Unlocked", false))
            nets.add(new Item("net5", "GREEN-W"));


        levels = new ArrayList<>();
        levels.add(new Item("easy", "Easy"));
        levels.add(new Item("medium", "Medium"));
        levels.add(new Item("hard", "Hard"));

        matchTimes = new ArrayList<>();
        matchTimes.add(new Item("90sec", "90 Sec"));
        matchTimes.add(new Item("120sec", "120 Sec"));
        matchTimes.add(new Item("150sec", "150 Sec"));

        times = new ArrayList<>();
        times.add(new Item("night", "Night"));
        times.add(new Item("day", "Day"));

        endModes = new ArrayList<>();

        // PK is always offered; golden goal is added only once its flag is set.
        endModes.add(new Item("PK", "PK"));

        if(preferences.getBoolean("isGoldGoalUnlocked", false))
            endModes.add(new Item("goldGoal", "GOLD G."));

        indexLiga = preferences.getInteger("liga");
    }

    @Override
    void renderChild(float delta) {
        // Reads the coin count from preferences on every call, so coins earned or spent elsewhere
        // show up without rebuilding the screen.
        updateRewardAdActions();
        if(coinLabel != null)
        coinLabel.update(game.preferences.getInteger("numberOfCoins"));
    }

    @Override
    public void saveData(AppPreferences preferences) {

    }

    @Override
    public void action() {
        // Only the DOUBLE_REWARD dialog type is handled here; any other type does nothing.
        if (ParentContent.SMALL_DIALOG_TYPE == Constants.DOUBLE_REWARD) {
            if (game.requestHandler.isRewardedLoaded()) {
                game.requestHandler.showRewardAd();

            } else {
                // The dark window is added before the error dialog so that the dialog appears over
                // a dimmed screen.
                addDarkWindow();
                new SmallDialog("VIDEO AD", "\nPLEASE CHECK YOUR\nINTERNET CONNECTION\nAND TRY AGAIN!", true, MatchConfigTourScreen.this).show(stage);
            }
        }
    }

    @Override
    public void show() {
        // Routes input to this screen's stage so its buttons and selectors receive touches.
        Gdx.input.setInputProcessor(stage);
    }
}
