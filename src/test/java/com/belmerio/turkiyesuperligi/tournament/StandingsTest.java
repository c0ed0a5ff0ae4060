/*
 * Checks league points and table order through League and ResultCalculator. The constructor saves
 * 20 clubs rated 3.5 + i / 20, so club 19 is rated 4.45, plus a 20-club fixture list and week 1.
 * playersMatch places the user's club and its first opponent at the indexes of week 0, match 0. It
 * saves their scores along with forfeit scores of 0 and 3, loads a League for division 1000 and
 * applies updateResultsOfPlayers.
 */
package com.belmerio.turkiyesuperligi.tournament;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.GameHarness;
import com.belmerio.turkiyesuperligi.sprites.Fixtures;
import com.belmerio.turkiyesuperligi.sprites.ResultCalculator;
import com.belmerio.turkiyesuperligi.sprites.Team;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StandingsTest {

    private final GameHarness h = new GameHarness();
    private final AppPreferences preferences = h.prefs();
    private final Team[] teams = new Team[20];
    private final Fixtures fixtures = new Fixtures(20);

    StandingsTest() {
        h.until(() -> h.game.textureAtlas != null, 300);
        for (int i = 0; i < teams.length; i++)
            teams[i] = new Team("Club" + i, "Club " + i, i, 3.5f + i / 20f);
        preferences.putTeams("teamsOfLiga10000", teams);
        preferences.putFixtures("fixturesD10", fixtures);
        preferences.putInteger("week0", 1);
    }

    /** The player's club hosts its first-week opponent, which the saved match ended score1 - score2. */
    private League playersMatch(int score1, int score2, boolean completed) {
        // The index given to each Team is taken from the fixture, so writing it into teams[index]
        // replaces the club the league expects in that match.
        Team team1 = new Team("Home", "Home", fixtures.getHome(0, 0), 4f);
        Team team2 = new Team("Away", "Away", fixtures.getAway(0, 0), 4f);
        teams[team1.index] = team1;
        teams[team2.index] = team2;
        preferences.putTeams("teamsOfLiga10000", teams);
        team1.score = score1;
        team2.score = score2;
        preferences.putTeam("teamSelected0", team1);
        preferences.putTeam("team_20", team2);
        // These saved scores, 0 for the user's club and 3 for the opponent, are what an unfinished
        // match counts instead of the played score.
        preferences.putInteger("scoreTeam10", 0);
        preferences.putInteger("scoreTeam20", 3);
        League league = new League(h.game, 1000, 2);
        league.loadData(preferences, 0);
        league.updateResultsOfPlayers(completed);
        return league;
    }

    /**
     * Linear search by name; a missing club fails the test with its name.
     */
    private Team find(League league, String name) {
        for (Team team : league.getAllTeams())
            if (team.name.equals(name))
                return team;
        throw new AssertionError(name);
    }

    @Test
    void aWinGivesThreePointsAndTheGoalDifferenceADrawOneEach() {
        // A 2 − 1 home win gives 3 points and +1 goal difference, and the loser gets 0 points, −1
        // and one game played. Each call saves fresh Team objects, so the later 1 − 1 draw starts
        // from zero and gives 1 point each.
        League league = playersMatch(2, 1, true);
        assertEquals(3, find(league, "Home").points);
        assertEquals(1, find(league, "Home").goalPercent);
        assertEquals(0, find(league, "Away").points);
        assertEquals(-1, find(league, "Away").goalPercent);
        assertEquals(1, find(league, "Away").gamePlayed);

        league = playersMatch(1, 1, true);
        assertEquals(1, find(league, "Home").points);
        assertEquals(1, find(league, "Away").points);
    }

    @Test
    void aMatchLeftUnfinishedCountsTheSavedForfeitScore() {
        // With completed false, the played 2 − 0 is ignored and the saved 0 − 3 counts: Home gets
        // 0 points and −3, Away 3 points.
        League league = playersMatch(2, 0, false);
        assertEquals(0, find(league, "Home").points);
        assertEquals(-3, find(league, "Home").goalPercent);
        assertEquals(3, find(league, "Away").points);
    }

    @Test
    void theTableOrdersByPointsThenGoalDifferenceThenGoals() {
        String[] names = {"A", "B", "C", "D"};
        // The columns are points, goal difference and goals. D leads on 4 points despite −5. C
        // beats B on goals at equal difference, and B beats A on difference. The other 16 clubs
        // have 0 points.
        int[][] stats = {{3, 1, 2}, {3, 2, 2}, {3, 2, 3}, {4, -5, 0}};
        for (int i = 0; i < 20; i++) {
            teams[i] = new Team(i < 4 ? names[i] : "Z" + i, "", i, 4f);
            if (i < 4) {
                teams[i].points = stats[i][0];
                teams[i].goalPercent = stats[i][1];
                teams[i].totalGoals = stats[i][2];
            }
        }
        preferences.putTeams("teamsOfLiga10000", teams);
        League league = new League(h.game, 1000, 0);
        league.loadData(preferences, 0);
        league.triTable();
        Team[] table = league.getAllTeams();
        assertArrayEquals(new String[]{"D", "C", "B", "A"},
                new String[]{table[0].name, table[1].name, table[2].name, table[3].name});
        // Sorting moves clubs without rewriting them: B keeps its 2 goals at place 2, and A keeps
        // index 0 at place 3.
        assertEquals(2, table[2].totalGoals);
        assertEquals(0, table[3].index);
    }

    @Test
    void aSimulatedMatchKeepsPointsGoalsAndGamesInStep() {
        // Over 200 simulated matches, the home side's points change by 3, 1 or 0 and the away
        // side's by the mirrored amount. The home side's totalOwnGoals always equals the away
        // side's totalGoals, so it counts goals conceded, and goalPercent is goals for minus that.
        // away.gamePlayed equals the match number.
        ResultCalculator calculator = new ResultCalculator();
        Team home = new Team("H", "H", 0, 4.8f), away = new Team("A", "A", 1, 3.5f);
        int homeGoals = 0;
        for (int match = 1; match <= 200; match++) {
            int homePoints = home.points, awayPoints = away.points;
            calculator.getResult(home, away, true);
            homeGoals += home.score;
            int gained = home.score > away.score ? 3 : home.score == away.score ? 1 : 0;
            int lost = home.score < away.score ? 3 : home.score == away.score ? 1 : 0;
            assertEquals(homePoints + gained, home.points);
            assertEquals(awayPoints + lost, away.points);
            assertEquals(home.totalGoals - home.totalOwnGoals, home.goalPercent);
            assertEquals(home.totalOwnGoals, away.totalGoals);
            assertEquals(match, away.gamePlayed);
        }
        assertEquals(homeGoals, home.totalGoals);
        // Over 200 matches, the 4.8-rated home side must finish above the 3.5-rated side.
        assertTrue(home.points > away.points, "the stronger home side wins more");
    }
}
