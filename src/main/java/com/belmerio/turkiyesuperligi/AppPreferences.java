/*
 * Declares a typed key-value storage contract: a block of string constants plus get and put
 * methods that each read or write one value under a String key. It covers ints, booleans, strings,
 * boxed floats, dates and the game's own Team and Fixtures objects, including one- and
 * two-dimensional Team arrays. How each type is encoded is left to the implementing class. Nothing
 * here promises that a getter can read a key written by a different put method, so each key should
 * be read with the getter that matches the put that wrote it.
 */
package com.belmerio.turkiyesuperligi;

import com.belmerio.turkiyesuperligi.sprites.Fixtures;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.badlogic.gdx.utils.Array;

import java.util.Date;

public interface AppPreferences {
    /**
     * This is the only constant not shaped like an entry key, and no method here takes a store
     * name, so any use of it happens in the implementing class.
     */
    String PREFS_NAME                       = "TurkishSuperLigGame";
    String PREF_MUSIC_VOLUME                = "volume";
    String PREF_SOUND_VOL                   = "sound";
    String PREF_VIBRATION_VOL               = "vibration";
    String PREF_MUSIC_ENABLED               = "music.enabled";
    String PREF_SOUND_ENABLED               = "sound.enabled";
    String PREF_VIBRATION_ENABLED           = "vibration.enabled";
    String PREF_MODE_PLAY                   = "playMode";
    String PREF_END_MATCH_MODE              = "endMatchMode";
    String PREF_LEVEL                       = "nameLevel";
    String PREF_MATCH_TIME                  = "nameMatchTime";
    String PREF_DATE                        = "prefDate";
    String PREF_BALL                        = "nameBall";
    String PREF_FIELD                       = "nameStadium";
    String PREF_TIME                        = "nameTime";
    String PREF_NET                         = "nameNet";
    String PREF_COMPONENT                   = "component";
    String PREF_NUMBER_OF_COINS             = "numberOfCoins";
    String PREF_FIXTURES_D1                 = "fixturesD1";
    String PREF_FIXTURES_D2                 = "fixturesD2";
    String TOUR                             = "Tour";
    String FRIENDLY                         = "Friendly";
    String TEAM_2                           = "team_2";
    String PLAYER2                          = "player2";
    String DIVISION                         = "division";
    String WEEK                             = "week";
    String SCORE_TEAM_1                     = "scoreTeam1";
    String SCORE_TEAM_2                     = "scoreTeam2";
    String TEAM_SELECTED                    = "teamSelected";
    String ROUND_CL                         = "roundCL";
    String PLAY_CL                          = "playCL";
    String ROUND_CUP                        = "roundCup";
    String PLAY_CUP                         = "playCup";
    String PLAY_SUPER_CUP                   = "playSuperCup";
    String IS_AWAY_CL                       = "isAwayCL";
    String IS_AWAY_CUP                      = "isAwayCup";
    String IS_HOME_AWAY_CL                  = "isHomeAwayCL";
    String LAST_SCORE_TEAM_1_CL             = "lastScoreTeam1CL";
    String LAST_SCORE_TEAM_2_CL             = "lastScoreTeam2CL";
    String PLAY_PENALTIES                   = "playPenalties";
    String ROUND_SUPER_CUP                  = "roundSuperCup";
    String TEAMS_CL                         = "teamsCL";
    String TEAMS_CUP                        = "teamsCup";
    String TEAMS_SUPER_CUP                  = "teamsSuperCup";
    String ALL_TEAMS_CL                     = "allTeamsCL";
    String ALL_TEAMS_CUP                    = "allTeamsCup";
    String GROUPS_CL                        = "groupsCL";
    String DELETE_MASTER_LEAGUE_DATA        = "deleteMasterLeagueData";
    String IS_NEXT_BTN_TOUCHED              = "isNextBtnTouched";
    /**
     * The unlock keys are listed out of numeric order and exist only for balls 2 to 9, nets 2 to 5
     * and fields 4 to 8, so an item with any other number has no key here.
     */
    String IS_BALL_5_UNLOCKED               = "isBall5Unlocked";
    String IS_GOLD_GOAL_UNLOCKED            = "isGoldGoalUnlocked";
    String IS_BALL_4_UNLOCKED               = "isBall4Unlocked";
    String IS_REMOVE_CARDS_UNLOCKED         = "isRemoveCardsUnlocked";
    String IS_MATCH_COMPLETED               = "isMatchCompleted";
    String IS_BALL_6_UNLOCKED               = "isBall6Unlocked";
    String IS_BALL_2_UNLOCKED               = "isBall2Unlocked";
    String IS_LOGOS_UNLOCKED                = "isLogosUnlocked";
    String IS_BALL_3_UNLOCKED               = "isBall3Unlocked";
    String IS_NET_3_UNLOCKED                = "isNet3Unlocked";
    String IS_BALL_9_UNLOCKED               = "isBall9Unlocked";
    String IS_NET_4_UNLOCKED                = "isNet4Unlocked";
    String IS_BALL_7_UNLOCKED               = "isBall7Unlocked";
    String IS_FIELD_5_UNLOCKED              = "isField5Unlocked";
    String IS_NET_5_UNLOCKED                = "isNet5Unlocked";
    String IS_NET_2_UNLOCKED                = "isNet2Unlocked";
    String IS_FIELD_7_UNLOCKED              = "isField7Unlocked";
    String IS_FIELD_6_UNLOCKED              = "isField6Unlocked";
    String IS_BALL_8_UNLOCKED               = "isBall8Unlocked";
    String IS_FIELD_4_UNLOCKED              = "isField4Unlocked";
    String IS_FIELD_8_UNLOCKED              = "isField8Unlocked";
    String MODE_TABLE                       = "modeTable";
    String LIGA                             = "liga";
    String LEAGUE_WINNER                    = "leagueWinner";
    String MATCH_WEEK                       = "matchWeek";
    String COM                              = "com";
    String TEAMS_OF_LIGA                    = "teamsOfLiga";


    /**
     * There is no default parameter, so the result for a key never written is decided by the
     * implementation, unlike getBoolean below.
     */
    int getInteger(String key);

    void putInteger(String key, int value);

    String getString(String key);

    void putString(String key, String value);

    /**
     * This is the only getter where the caller chooses the value for an absent key; for example,
     * passing false makes a flag that was never written read as false.
     */
    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    void remove(String key);

    /**
     * The put side takes a plain array but the get side returns a libGDX Array, so code reading
     * the value back must use Array's size field and get(i) rather than length and indexing.
     */
    void putStrings(String key, String[] value);

    Array<String> getStrings(String key);

    /**
     * This has the same array-in, libGDX-Array-out asymmetry as the string pair above, with boxed
     * Float elements.
     */
    void putFloats(String key, Float[] value);

    Array<Float> getFloats(String key);

    /**
     * Single Teams, Team arrays, nested Team arrays and Fixtures each have their own pair, and
     * their stored form is defined only by the implementation.
     */
    void  putTeams(String key, Team[] value);

    Team[] getTeams(String key);

    void put2DTeams (String key, Team[][] value);

    Team[][] get2DTeams(String key);

    void putFixtures (String key, Fixtures value);

    Fixtures getFixtures(String key);

    void  putDate(String key, Date value);

    Date getDate(String key);

    void putTeam(String key, Team value);

    Team getTeam(String key);

    /**
     * Unlike the int pair, this uses boxed Float in both directions.
     */
    void putFloat(String key, Float value);

    Float getFloat(String key);

    /**
     * The interface does not say when this must be called relative to the getters and setters.
     */
    void initPreferences();

}
