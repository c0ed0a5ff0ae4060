/*
 * Keeps the game's saved state in one libGDX Preferences store, named by PREF_NAME's constant
 * PREFS_NAME. Integers, strings and booleans go straight to the store, while arrays, teams,
 * fixtures, dates and boxed floats go through putObject as Gson JSON strings and come back through
 * getObject. Every put and remove flushes before returning, so the value is already written when
 * the call ends. The store is fetched lazily by prefs(), so no method may run before the libGDX
 * application exists. initPreferences fills in the friendly pickers' defaults without touching
 * keys already set.
 */
package com.belmerio.turkiyesuperligi.desktop;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.sprites.Fixtures;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.google.gson.Gson;

import java.util.Date;

/**
 * The saved game state in libGDX Preferences. Object values are kept as JSON strings, and every
 * put is flushed at once.
 */
public class DesktopPreferences implements AppPreferences {

    /**
     * One Gson instance serves every object read and write; it maps objects by their fields, so a
     * Team or Fixtures comes back as a new object built from the stored JSON.
     */
    private final Gson gson = new Gson();
    /**
     * Stays null until the first prefs() call.
     */
    private Preferences preferences;

    /**
     * Taken on first use: Gdx.app does not exist yet when the launcher constructs this.
     */
    private Preferences prefs() {
        if (preferences == null)
            preferences = Gdx.app.getPreferences(PREFS_NAME);
        return preferences;
    }

    private <T> T getObject(String key, Class<T> type) {
        // The null default tells a never-written key apart from a stored value. A null put is
        // stored by Gson as the JSON literal null, which also reads back as null.
        String json = prefs().getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void putObject(String key, Object value) {
        prefs().putString(key, gson.toJson(value)).flush();
    }

    @Override
    public int getInteger(String key) {
        // A never-written key reads 0, the same as a stored zero.
        return prefs().getInteger(key, 0);
    }

    @Override
    public void putInteger(String key, int value) {
        prefs().putInteger(key, value).flush();
    }

    @Override
    public String getString(String key) {
        // A never-written key reads as the empty string rather than null.
        return prefs().getString(key, "");
    }

    @Override
    public void putString(String key, String value) {
        prefs().putString(key, value).flush();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs().putBoolean(key, value).flush();
    }

    @Override
    public void remove(String key) {
        prefs().remove(key);
        // Preferences.remove returns nothing to chain on, so the flush is a separate call.
        prefs().flush();
    }

    @Override
    public void putStrings(String key, String[] value) {
        putObject(key, value);
    }

    @Override
    public Array<String> getStrings(String key) {
        String[] value = getObject(key, String[].class);
        // An absent key gives null, not an empty Array, so callers must check for it.
        return value == null ? null : new Array<>(value);
    }

    @Override
    public void putFloats(String key, Float[] value) {
        putObject(key, value);
    }

    @Override
    public Array<Float> getFloats(String key) {
        Float[] value = getObject(key, Float[].class);
        return value == null ? null : new Array<>(value);
    }

    @Override
    public void putTeams(String key, Team[] value) {
        putObject(key, value);
    }

    @Override
    public Team[] getTeams(String key) {
        return getObject(key, Team[].class);
    }

    @Override
    public void put2DTeams(String key, Team[][] value) {
        putObject(key, value);
    }

    @Override
    public Team[][] get2DTeams(String key) {
        return getObject(key, Team[][].class);
    }

    @Override
    public void putFixtures(String key, Fixtures value) {
        putObject(key, value);
    }

    @Override
    public Fixtures getFixtures(String key) {
        return getObject(key, Fixtures.class);
    }

    @Override
    public void putDate(String key, Date value) {
        putObject(key, value);
    }

    @Override
    public Date getDate(String key) {
        return getObject(key, Date.class);
    }

    @Override
    public void putTeam(String key, Team value) {
        putObject(key, value);
    }

    @Override
    public Team getTeam(String key) {
        return getObject(key, Team.class);
    }

    @Override
    public void putFloat(String key, Float value) {
        putObject(key, value);
    }

    @Override
    public Float getFloat(String key) {
        return getObject(key, Float.class);
    }

    /**
     * Writes the first choice of each friendly picker, for keys never written. Coins, settings,
     * unlocks and league slots are left as they are.
     */
    @Override
    public void initPreferences() {
        // Key and default value pairs. For example, if PREF_BALL already holds ball4, the loop
        // leaves it alone and only fills in the keys that are missing.
        String[][] defaults = {{PREF_FIELD, "field1"}, {PREF_BALL, "ball1"}, {PREF_NET, "net1"},
                {PREF_TIME, "night"}, {PREF_MATCH_TIME, "90sec"}, {PREF_LEVEL, "easy"},
                {PREF_END_MATCH_MODE, "PK"}};
        for (String[] pair : defaults) {
            // The contains check keeps a player's earlier choice across restarts; an unconditional
            // put would reset it each time.
            if (!prefs().contains(pair[0]))
                prefs().putString(pair[0], pair[1]);
        }
        // One flush after all the puts, because putString here does not flush by itself.
        prefs().flush();
    }
}
