/*
 * Runs Cup and ChampionsLeague directly, without screens, saving and loading them through the
 * harness preferences. The constructor waits for the texture atlas and stores a "Nobody" club as
 * teamSelected0 before any tournament reads it.
 */
package com.belmerio.turkiyesuperligi.tournament;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.GameHarness;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.badlogic.gdx.Gdx;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import static com.belmerio.turkiyesuperligi.GameHarness.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KnockoutTest {

    private final GameHarness h = new GameHarness();
    private final AppPreferences preferences = h.prefs();

    KnockoutTest() {
        h.until(() -> h.game.textureAtlas != null, 300);
        preferences.putTeam("teamSelected0", new Team("Nobody", "Nobody", 99, 4f));
    }

    private static Set<String> names(Team[] teams) {
        return Arrays.stream(teams).map(t -> t.name).collect(Collectors.toSet());
    }

    @Test
    void aCupDrawnFromTheFileSendsAllEightFirstRoundWinnersOnBesideTheOther24Clubs() {
        String[] rows = Gdx.files.internal("League.csv").readString().split("\\n");
        Cup cup = new Cup(h.game);
        cup.reset();
        cup.saveData(preferences, 0);
        cup.loadData(preferences, 0);
        cup.playMatch();
        cup.saveData(preferences, 0);
        Team[] field = preferences.getTeams("teamsCup0");
        assertEquals(16, names(field).size());
        Set<String> expected = new HashSet<>();
        // Rows 1 to 24 of League.csv, skipping the header row, give the club name in the first ";"
        // column. These 24 clubs plus the 8 winners form the expected 32.
        for (int i = 1; i <= 24; i++)
            expected.add(rows[i].split(";")[0]);
        for (int i = 0; i < 8; i++) {
            Team home = field[i], away = field[15 - i];
            // A knockout tie can't end level, so each of the 8 pairs has one winner.
            assertTrue(home.score != away.score);
            expected.add((home.score > away.score ? home : away).name);
        }

        // After update, the saved field grows to 32, and its names must equal the expected set
        // exactly.
        cup.update();
        cup.saveData(preferences, 0);
        Team[] next = preferences.getTeams("teamsCup0");
        assertEquals(32, next.length);
        assertEquals(expected, names(next));
    }

    @Test
    void aSimulatedFirstLegOfQualifying1MayEndLevel() {
        // Thirty clubs with ratings of 4 are loaded at round 2. Over 20 weeks, adjacent pairs (0,
        // 1), (2, 3) and so on in the private teams array are checked for level scores, and at
        // least one draw must occur.
        Team[] teams = new Team[30];
        for (int i = 0; i < teams.length; i++)
            teams[i] = new Team("Club" + i, "Club " + i, i, 4f);
        preferences.putTeams("teamsCL0", teams);
        preferences.putInteger("roundCL0", 2);
        ChampionsLeague league = new ChampionsLeague(h.game, null);
        league.loadData(preferences, 0);
        int level = 0;
        for (int week = 0; week < 20; week++) {
            league.playMatch();
            Team[] played = field(league, "teams");
            for (int i = 0; i < 30; i += 2)
                if (played[i].score == played[i + 1].score)
                    level++;
        }
        assertTrue(level > 0);
    }
}
