/*
 * Tests DesktopPreferences on libGDX's headless backend, which supplies Gdx.app and a real
 * Preferences store. The constructor starts a headless application and clears the store. JUnit
 * builds a new instance for each test, so every test starts from empty state. One test sends
 * objects through the JSON round trip, nulls and removal included. The other checks what
 * never-written keys read and that initPreferences fills in only absent keys.
 */
package com.belmerio.turkiyesuperligi.desktop;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.sprites.Fixtures;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DesktopPreferencesTest {

    private final AppPreferences preferences;

    DesktopPreferencesTest() {
        new HeadlessApplication(new ApplicationAdapter() {
        });
        // Cleared before construction so values left by an earlier test or run cannot reach these
        // assertions.
        Gdx.app.getPreferences(AppPreferences.PREFS_NAME).clear();
        preferences = new DesktopPreferences();
    }

    @Test
    void objectsComeBackAsNewCopiesWithNullsAndNullPutsClearThem() {
        Team team = new Team("Galatasaray", "Galatasaray", 3, 4.8f);
        team.points = 7;
        team.isAtHome = true;
        preferences.putTeams("teams", new Team[]{team, null});
        Team[] read = preferences.getTeams("teams");
        assertEquals(2, read.length);
        // A null array element survives the JSON round trip as null.
        assertNull(read[1]);
        assertEquals("Galatasaray", read[0].name);
        assertEquals(7, read[0].points);
        assertEquals(4.8f, read[0].strength);
        assertTrue(read[0].isAtHome);
        // Each get parses the stored JSON again, so two reads give two distinct Team objects.
        assertNotSame(read[0], preferences.getTeams("teams")[0]);

        Fixtures fixtures = new Fixtures(20);
        preferences.putFixtures("fixtures", fixtures);
        Fixtures readFixtures = preferences.getFixtures("fixtures");
        // The copy read back keeps the size, 38 for Fixtures(20), which is 2 × (20 − 1), and keeps
        // the same home and away entries.
        assertEquals(38, readFixtures.getSize());
        assertEquals(fixtures.getHome(20, 3), readFixtures.getHome(20, 3));
        assertEquals(fixtures.getAway(37, 9), readFixtures.getAway(37, 9));

        preferences.putTeam("team", team);
        // Putting null overwrites the stored team with the JSON literal null, so the get returns
        // null.
        preferences.putTeam("team", null);
        assertNull(preferences.getTeam("team"));
        preferences.put2DTeams("groups", new Team[][]{{team}});
        assertEquals("Galatasaray", preferences.get2DTeams("groups")[0][0].name);
        preferences.remove("groups");
        assertNull(preferences.get2DTeams("groups"));
    }

    @Test
    void aNeverWrittenKeyReadsEmptyAndInitWritesOnlyAbsentKeys() {
        // Each type's never-written default: the empty string, 0, the given default for booleans,
        // and null for object values.
        assertEquals("", preferences.getString("playMode"));
        assertEquals(0, preferences.getInteger("numberOfCoins"));
        assertTrue(preferences.getBoolean("sound.enabled", true));
        assertFalse(preferences.getBoolean("isBall2Unlocked", false));
        assertNull(preferences.getTeams("teamsCL3"));
        assertNull(preferences.getFloat("volume"));
        assertNull(preferences.getStrings("names"));

        preferences.putString("nameBall", "ball4");
        preferences.putInteger("numberOfCoins", 40);
        // Runs after the two puts. nameBall already exists and keeps ball4, while nameStadium,
        // nameMatchTime, nameLevel and endMatchMode are absent and get their defaults.
        preferences.initPreferences();
        assertEquals("ball4", preferences.getString("nameBall"));
        assertEquals(40, preferences.getInteger("numberOfCoins"));
        assertEquals("field1", preferences.getString("nameStadium"));
        assertEquals("90sec", preferences.getString("nameMatchTime"));
        assertEquals("easy", preferences.getString("nameLevel"));
        assertEquals("PK", preferences.getString("endMatchMode"));
        // A new instance reads the same store by name, and the earlier put was already flushed, so
        // it still sees 40.
        assertEquals(40, new DesktopPreferences().getInteger("numberOfCoins"));
    }
}
