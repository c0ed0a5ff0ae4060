/*
 * Plays a whole career season through the screens. It starts a new league, saves it, and then
 * calls LeagueTest.next repeatedly while LeagueScreen.modeTable cycles 0 → 1 → 2 → 0 until it
 * reaches 3. Mode 1 lists the week's tournaments, a player's match opens PlayScreen, and the match
 * returns to mode 2. The first such match is played to full time and the later ones are quit. At
 * the end it checks that every competition appeared and that every club played 38 games. It then
 * checks the coin change against the end-of-season message, three-club promotion and relegation by
 * points, and a zeroed new table.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.GameHarness;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.belmerio.turkiyesuperligi.tournament.Tournament;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.belmerio.turkiyesuperligi.GameHarness.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SeasonTest {

    private final GameHarness h = new GameHarness().toMenu();

    /**
     * Casts the current screen, so it throws if another screen is showing.
     */
    private LeagueScreen league() {
        return (LeagueScreen) h.screen();
    }

    /**
     * Division 1000 reads key "teamsOfLiga10000"; the trailing 0 matches the slot 0 used by
     * loadData and saveData in the other tests.
     */
    private Team[] division(int division) {
        return h.prefs().getTeams("teamsOfLiga" + division + "0");
    }

    @Test
    void aWholeSeasonPlaysEveryCompetitionThenPaysPromotesRelegatesAndStartsAgain() {
        h.tap(h.icon("challenge"));
        h.tap(h.button("START NEW LEAGUE"));
        h.tap(h.button("Watch Ad"));
        h.until(() -> h.screenName().equals("NewLigaScreen"), 60);
        h.tap(h.icon("next"));
        h.tap(h.button("SAVE"));
        h.until(() -> h.screenName().equals("LeagueScreen"), 60);
        // A known balance of 10, so a deduction in the end message can be checked against it,
        // clamped at zero.
        h.prefs().putInteger("numberOfCoins", 10);

        // Back from the week's matches undoes the agenda, in one fade from this screen.
        LeagueTest.next(h);
        // One step shows the week's agenda (mode 1). Back must keep the same LeagueScreen as the
        // fade's currentScreen and land on mode 0 with matchWeek0 reset to 0.
        assertEquals(1, league().modeTable);
        LeagueScreen scheduled = league();
        h.touch(h.icon("back"));
        assertSame(scheduled, field(h.screen(), "currentScreen"));
        h.until(() -> h.screen() instanceof LeagueScreen && league().modeTable == 0, 60);
        assertEquals(0, h.prefs().getInteger("matchWeek0"));

        Set<String> competitions = new HashSet<>();
        boolean fullMatchPlayed = false;
        int playerMatches = 0;
        // At most 400 steps. Each non-match step must move mode 0 to 1, 1 to 2 and 2 to 0, except
        // when mode 0 jumps straight to 3, which ends the season.
        for (int step = 0; step < 400 && league().modeTable != 3; step++) {
            int mode = league().modeTable;
            LeagueTest.next(h);
            if (h.screen() instanceof PlayScreen) {
                PlayScreen match = (PlayScreen) h.screen();
                playerMatches++;
                // Only the first match is played out; every later one is quit through the pause
                // menu.
                h.touch(220, 391);
                if (!fullMatchPlayed) {
                    h.playToFullTime(match);
                    h.tap(h.icon("resultsText"));
                    fullMatchPlayed = true;
                } else {
                    // Leaving the match counts as a 0 - 3 defeat.
                    h.tap(match.pauseBtn);
                    h.tap(h.icon("menu"));
                    h.tap(h.button("YES"));
                }
                h.until(() -> h.screen() instanceof LeagueScreen, 120);
                assertEquals(2, league().modeTable);
                continue;
            }
            // The season ends when the week's agenda finds every competition over.
            if (league().modeTable == 3 && mode == 0)
                break;
            assertEquals(mode == 0 ? 1 : mode == 1 ? 2 : 0, league().modeTable, "from mode " + mode);
            if (league().modeTable == 1) {
                // Every tournament listed in the agenda is recorded by class name, for the check
                // that all four competitions appeared.
                List<Tournament> tournaments = field(league(), "tournaments");
                for (Tournament t : tournaments)
                    competitions.add(t.getClass().getSimpleName());
            }
            if (league().modeTable == 0) {
                // Back in mode 0, every first-division club has played week0 − 1 games; week 5
                // means 4.
                int week = h.prefs().getInteger("week0");
                for (Team team : division(1000))
                    assertEquals(week - 1, team.gamePlayed, team.text);
            }
        }
        assertEquals(3, league().modeTable);
        assertEquals(Set.of("League", "Cup", "SuperCup", "ChampionsLeague"), competitions);
        // Requires more player matches than the 38 league games, and at least one match played to
        // full time.
        assertTrue(fullMatchPlayed && playerMatches >= 39, "player matches " + playerMatches);
        Team[] d1 = division(1000), d2 = division(2000);
        for (Team team : d1)
            assertEquals(38, team.gamePlayed, team.text);
        for (Team team : d2)
            assertEquals(38, team.gamePlayed, team.text);

        int coins = h.prefs().getInteger("numberOfCoins");
        h.tap(h.icon("next"));
        String message = h.find(Label.class, l -> l.getText().toString().contains("next season")).getText().toString();
        h.tap(h.button("YES"));
        h.until(() -> h.screen() instanceof LeagueScreen && league().modeTable == 0, 120);
        assertEquals(1, h.prefs().getInteger("week0"));
        // The message either adds N from "got\nN coins" or subtracts N from "lost N", never going
        // below 0; with neither, coins stay as they were. For example, 12 coins with "lost 20"
        // leaves 0.
        Matcher got = Pattern.compile("got\\n(\\d+) coins").matcher(message);
        Matcher lost = Pattern.compile("lost (\\d+)").matcher(message);
        int expected = got.find() ? coins + Integer.parseInt(got.group(1))
                : lost.find() ? Math.max(0, coins - Integer.parseInt(lost.group(1))) : coins;
        assertEquals(expected, h.prefs().getInteger("numberOfCoins"), message);

        Set<String> oldD1 = names(d1), oldD2 = names(d2), newD1 = names(division(1000)), newD2 = names(division(2000));
        // Relegated clubs are those leaving division 1 and promoted clubs those leaving division
        // 2. Exactly three go down, and the two divisions swap these clubs with no other change.
        Set<String> relegated = new HashSet<>(oldD1), promoted = new HashSet<>(oldD2);
        relegated.removeAll(newD1);
        promoted.removeAll(newD2);
        assertEquals(3, relegated.size());
        assertEquals(newD1, union(difference(oldD1, relegated), promoted));
        assertEquals(newD2, union(difference(oldD2, promoted), relegated));
        // Every relegated club had no more points than the lowest club that stayed, and every
        // promoted club at least as many as the best club left behind.
        int lowestStaying = Arrays.stream(d1).filter(t -> !relegated.contains(t.name)).mapToInt(t -> t.points).min().getAsInt();
        int highestRemaining = Arrays.stream(d2).filter(t -> !promoted.contains(t.name)).mapToInt(t -> t.points).max().getAsInt();
        for (Team team : d1)
            assertTrue(!relegated.contains(team.name) || team.points <= lowestStaying);
        for (Team team : d2)
            assertTrue(!promoted.contains(team.name) || team.points >= highestRemaining);
        // The new first-division table starts with zero points and zero games for each club.
        for (Team team : division(1000))
            assertEquals(0, team.points + team.gamePlayed);
    }

    /**
     * Collects club names into a set, so order and duplicates don't matter in the comparisons.
     */
    private static Set<String> names(Team[] teams) {
        return Arrays.stream(teams).map(t -> t.name).collect(Collectors.toSet());
    }

    /**
     * Returns a new set, so neither argument changes.
     */
    private static Set<String> difference(Set<String> a, Set<String> b) {
        Set<String> result = new HashSet<>(a);
        result.removeAll(b);
        return result;
    }

    /**
     * Returns a new set, so neither argument changes.
     */
    private static Set<String> union(Set<String> a, Set<String> b) {
        Set<String> result = new HashSet<>(a);
        result.addAll(b);
        return result;
    }
}
