/*
 * Holds the game's shared constants: option keys as strings, the scale and screen size, object
 * sizes, collision bits, and integer codes for tables and actions.
 */
package com.belmerio.turkiyesuperligi.utils;

public final class Constants {
    

    public static final String EASY = "easy";
    public static final String MEDIUM = "medium";
    public static final String HARD = "hard";

    //Sky_Background options
    public static final String DAY = "day";
    public static final String NIGHT = "night";

    //Ball_Model options
    public static final String APPLE = "Apple";
    public static final String GOOGLE = "Google";
    public static final String HUAWEI = "Huawei";

    public static final String TITLE = "Turkish Superlig";
    /**
     * Positions, sizes and anchors passed to the body and joint builders are divided by this, so
     * 64 becomes 2 world units.
     */
    public static final float PPM  = 32f;

    /**
     * 440 by 782 is a portrait layout.
     */
    public static final int V_WIDTH = 440;
    public static final int V_HEIGHT = 782;

    public static final float PLAYER_RADIUS = 38f;
    public static final float BALL_RADIUS = 15f;
    public static final float NET_WIDTH = 200f;
    public static final float NET_HEIGHT= 56f;


    /**
     * Each category is a distinct power of two so several can be OR-ed into one mask, for example
     * PLAYER_BIT | BALL_BIT = 6, and NOTHING_BIT sets no bit.
     */
    public static final short NOTHING_BIT  = 0; // 0000 0000 0000 0000 ==> 16 bit
    public static final short GROUND_BIT  = 1; // 0000 0000 0000 0001
    public static final short PLAYER_BIT = 2;  // 0000 0000 0000 0010
    public static final short BALL_BIT  = 4;   // 0000 0000 0000 0100
    public static final short MEDIATOR_BIT  = 8; // 0000 0000 0000 1000
    public static final short POTO_BIT  = 16; // 0000 0000 0001 0000
    public static final short NET_BIT  = 32; // 0000 0000 0010 0000

    //Net Columns & Lines
    public static final int NET_COLUMNS = 25;

    public static final int NET_LINES = 7;

    public static final String S90 = "90sec";
    public static final String S120 = "120sec";
    public static final String S150 = "150sec";

    public static final String END_MATCH_NORMAL = "normal";
    public static final String END_MATCH_GOLD_GOAL = "goldGoal";
    public static final String END_MATCH_PK = "PK";

    public static final String QUIT_MATCH = "Quit";
    public static final String RETRY_MATCH = "Retry";


    /**
     * With DOUBLE_REWARD, NEXT_SEASON, DOUBLE_REWARD_MATCH, PURCHASE_LEAGUE and WATCH_AD_LEAGUE,
     * these codes take the distinct values 0 to 8, so a new one needs a value outside that range.
     */
    public static final int RETRY = 0;
    public static final int QUIT = 2;
    public static final int OVERWRITE = 3;
    public static final int DELETE = 4;

    public static final int DIVISION_1 = 1000;
    public static final int DIVISION_2 = 2000;

    public static final int NUM_TEAMS_DIVISION_1 = 20;
    public static final int NUM_TEAMS_DIVISION_2 = 20;

    /**
     * The table codes 0 to 4 form a separate set and reuse the values of the action codes.
     */
    public static final int TABLE_RANKING = 0;
    public static final int TABLE_FIXTURES =  1;
    public static final int TABLE_FIXTURES_RESULTS =  2;
    public static final int TABLE_END_SEASON =  3;
    public static final int TABLE_NEXT_SEASON =  4;

    public static final int NUM_SAVE_TABLES =  15;


    public static final int NEXT_SEASON =  5;


    public static final int DOUBLE_REWARD = 1;

    public static final int DOUBLE_REWARD_MATCH =  6;

    public static final int PURCHASE_LEAGUE = 7;
    public static final int WATCH_AD_LEAGUE = 8;

}
