/*
 * Builds the friendly-match setup screen from team data read from League.csv and from option
 * lists, some of whose entries appear only when their unlock flag in preferences is set. loadData
 * must run before the layout because every picker table is built from those lists. The
 * playPenalties preference chooses the layout of the bottom row. action answers the double-reward
 * dialog by showing a rewarded ad or an error dialog. Each frame, renderChild refreshes the coin
 * label and opens PlayScreen once the static goToPlay flag is set and the interstitial reports
 * closed.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.dialogs.BoxButtonsTable;
import com.belmerio.turkiyesuperligi.dialogs.CoinLabel;
import com.belmerio.turkiyesuperligi.dialogs.ItemConfigTable;
import com.belmerio.turkiyesuperligi.dialogs.LevelTable;
import com.belmerio.turkiyesuperligi.dialogs.SmallDialog;
import com.belmerio.turkiyesuperligi.dialogs.TeamsTable;
import com.belmerio.turkiyesuperligi.dialogs.TimeTable;
import com.belmerio.turkiyesuperligi.sprites.Item;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

public class FriendlyScreen extends ParentScreen {
    /**
     * Public and static, so code holding no reference to this screen can request the move to
     * PlayScreen; renderChild clears it once the move happens.
     */
    public static boolean goToPlay;
    /**
     * Read from preferences at the end of loadData; when true, the bottom row holds only a
     * time-of-day picker.
     */
    private boolean playPenalties;
    private ArrayList<Item> fields;
    private ArrayList<Item> balls;
    private ArrayList<Item> nets;
    private ArrayList<Item> levels;
    private ArrayList<Item> matchTimes;
    private ArrayList<Item> times;
    private ArrayList<Item> endModes;
    /**
     * One entry per data row of League.csv, with the header row skipped.
     */
    private Team[] teams;
    protected CoinLabel coinLabel = new CoinLabel(this);

    public FriendlyScreen(TurkishGame game) {
        super(game);
        table.top();
        table.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("background-menu")));
        // Has to come before the tables below, which are constructed from the lists this fills.
        loadData(game.preferences);

        Table padTable = new Table();
        padTable.top();
        table.add(padTable).width(440).height(67);
        padTable.add(new BoxButtonsTable()).top().left().expand().width(279).height(61);
        padTable.add(coinLabel).top().right().width(144).height(53);
        table.row();
        Table mainTable = new Table();
        table.add(mainTable).height(595);

        // Both team pickers get the same teams array and differ only in their title and key
        // string.
        mainTable.add(new TeamsTable("SELECT YOUR TEAM", teams, "teamSelected")).expandY().colspan(3).padBottom(8).padTop(8);
        mainTable.row();
        mainTable.add(new TeamsTable("SELECT YOUR OPPONENT", teams, "team_2")).expandY().colspan(3).padBottom(8);
        mainTable.row();
        mainTable.add(new ItemConfigTable("SELECT FIELD", fields, "nameStadium")).expand();
        mainTable.add(new ItemConfigTable("SELECT BALL", balls, "nameBall")).expand();
        mainTable.add(new ItemConfigTable("SELECT NET", nets, "nameNet")).expand();
        // The padding applies to the cells of the new row, separating the level/end/time pickers
        // from the item pickers above.
        mainTable.row().padTop(8);
        // The full three-picker row appears only outside penalty mode; match times are passed to
        // TimeTable together with the time-of-day list.
        if (!playPenalties) {
            mainTable.add(new LevelTable("SELECT LEVEL", levels, "nameLevel")).expand().height(89);
            mainTable.add(new LevelTable("SELECT END STYLE", endModes, "endMatchMode")).expand().height(89);
            mainTable.add(new TimeTable("SELECT TIME", times, "nameTime", matchTimes, "nameMatchTime")).expand();
        } else {
            // Empty cells on both sides keep the single picker in the middle of the three columns
            // used by the rows above.
            mainTable.add();
            mainTable.add(new LevelTable("SELECT TIME", times, "nameTime")).expand().height(89).padTop(20);
            mainTable.add();
        }
    }

    private void loadData(AppPreferences preferences) {
        try {
            // The file is split on newlines and row 0 is treated as a header. With 19 lines, teams
            // gets 18 slots and rows 1 to 18 fill slots 0 to 17.
            String[] lignes = Gdx.files.internal("League.csv").readString().split("\\n");
            teams = new Team[lignes.length - 1];
            String[] data = null;
            for (int i = 0; i < lignes.length; i++) {
                data = lignes[i].split(";");
                // Column 0 and column 2 are passed as strings, column 1 is parsed as a float, and
                // the row number i is also passed.
                if (i > 0)
                    teams[i - 1] = new Team(data[0], data[2], i, Float.valueOf(data[1]));
            }
            fields = new ArrayList<Item>();
            // i is incremented inside the body: "field" + ++i runs first, so "Field" + (i) sees
            // the new value. This yields field1/Field1, field2/Field2 and field3/Field3, after
            // which i is 3 and the loop ends.
            for (int i = 0; i < 3; )
                fields.add(new Item("field" + ++i, "Field" + (i)));
            // Fields 4 to 8 are added only when their unlock flag is true, and they stay in
            // ascending order.
            if (preferences.getBoolean("isField4Unlocked", false))
                fields.add(new Item("field4", "Field 4"));
            if (preferences.getBoolean("isField5Unlocked", false))
                fields.add(new Item("field5", "Field 5"));
            if (preferences.getBoolean("isField6Unlocked", false))
                fields.add(new Item("field6", "Field 6"));
            if (preferences.getBoolean("isField7Unlocked", false))
                fields.add(new Item("field7", "Field 7"));
            if (preferences.getBoolean("isField8Unlocked", false))
                fields.add(new Item("field8", "Field 8"));

            balls = new ArrayList<Item>();
            // The first ball is always present, so the ball list is never empty; nets follow the
            // same rule with net1.
            balls.add(new Item("ball1", "Classic"));
            if (preferences.getBoolean("isBall2Unlocked", false))
                balls.add(new Item("ball2", "ORANGE"));
            if (preferences.getBoolean("isBall3Unlocked", false))
                balls.add(new Item("ball3", "BLUWHITE"));
            if (preferences.getBoolean("isBall4Unlocked", false))
                balls.add(new Item("ball4", "BLAKWITE"));
            if (preferences.getBoolean("isBall5Unlocked", false))
                balls.add(new Item("ball5", "YELGREEN"));
            if (preferences.getBoolean("isBall6Unlocked", false))
                balls.add(new Item("ball6", "YELBLACK"));
            if (preferences.getBoolean("isBall7Unlocked", false))
                balls.add(new Item("ball7", "BRAZUCA"));
            if (preferences.getBoolean("isBall8Unlocked", false))
                balls.add(new Item("ball8", "YELRANGE"));
            if (preferences.getBoolean("isBall9Unlocked", false))
                balls.add(new Item("ball9", "WC2006"));

            nets = new ArrayList<Item>();
            nets.add(new Item("net1", "White"));
            if (preferences.getBoolean("isNet2Unlocked", false))
                nets.add(new Item("net2", "BLUE-W"));
            if (preferences.getBoolean("isNet3Unlocked", false))
                nets.add(new Item("net3", "BLACK-Y"));
            if (preferences.getBoolean("isNet4Unlocked", false))
                nets.add(new Item("net4", "RED-W"));
            if (preferences.getBoolean("isNet5Unlocked", false))
                nets.add(new Item("net5", "GREEN-W"));


            levels = new ArrayList<Item>();
            levels.add(new Item("easy", "Easy"));
            levels.add(new Item("medium", "Medium"));
            levels.add(new Item("hard", "Hard"));

            matchTimes = new ArrayList<Item>();
            matchTimes.add(new Item("90sec", "90 Sec"));
            matchTimes.add(new Item("120sec", "120 Sec"));
            matchTimes.add(new Item("150sec", "150 Sec"));

            times = new ArrayList<Item>();
            times.add(new Item("night", "Night"));
            times.add(new Item("day", "Day"));

            endModes = new ArrayList<Item>();
            // PK comes first and Draw comes last, with golden goal placed between them only when
            // it is unlocked.
            endModes.add(new Item("PK", "PK"));
            if (preferences.getBoolean("isGoldGoalUnlocked", false))
                endModes.add(new Item("goldGoal", "GOLD G."));
            endModes.add(new Item("normal", "Draw"));

            // Because this is the last statement in the try, an exception in any earlier step
            // skips it and leaves playPenalties false.
            playPenalties = preferences.getBoolean("playPenalties", false);
        } catch (Exception e) {
            // A failure is only printed; lists assigned before the failing step keep their values
            // and the rest stay null.
            e.printStackTrace();
        }
    }

    @Override
    public void action() {
        // Only the double-reward dialog type is handled; any other type set on ParentContent does
        // nothing here.
        if (ParentContent.SMALL_DIALOG_TYPE == Constants.DOUBLE_REWARD) {
            if (game.requestHandler.isRewardedLoaded())
                game.requestHandler.showRewardAd();
            else {
                // The dark overlay goes up before the dialog, so it sits behind the dialog.
                addDarkWindow();
                new SmallDialog("VIDEO AD", "\nPLEASE CHECK YOUR\nINTERNET CONNECTION\nAND TRY AGAIN!", true, this).show(stage);
            }
        }
    }

    @Override
    public void saveData(AppPreferences preferences) {

    }

    @Override
    public void show() {
        // Makes the stage receive touches whenever this screen becomes current.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    void renderChild(float delta) {
        updateRewardAdActions();
        // The balance is read from preferences every frame, so coins credited elsewhere, such as
        // from a rewarded ad, show up without rebuilding the screen.
        if (coinLabel != null)
            coinLabel.update(game.preferences.getInteger("numberOfCoins"));
        if (goToPlay) {
            if (game.requestHandler.isInterstitialClosed()) {
                // Both flags are cleared before the switch so that later frames do not build a
                // second PlayScreen.
                game.requestHandler.setInterstitialClosed(false);
                goToPlay = false;
                game.setScreen(new TransitionScreen(game.getScreen(), new PlayScreen(game)));
            }
        }
    }
}
