package com.belmerio.turkiyesuperligi.tournament;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * This class is the parent class of tournaments we have made for our game.
 * It contains abstract methods to complete by each tournament and shared extended methods relating to teams.
 */

public abstract class Tournament extends Table {

    /**
     * Scores saved before the player's match, put back when it fails.
     */
    public int team1Score, team2Score;//scores of 2 teams
    public int coinsEarned;//coins earned
    protected Team team1, team2;//the team of the player and its opponent
    protected boolean playMatch;//if the player is playing a match or not
    public int index;//index of the tournament


    /**
     * loads the data for a specific tournament
     * @param tournamentNumber every tournament is assigned a number
     */
    public abstract void loadData(AppPreferences preferences,final int tournamentNumber);

    /**
     * saves the data for a specific tournament
     * @param tournamentNumber every tournament is assigned a number
     */
    public abstract void saveData(AppPreferences preferences, final int tournamentNumber);

    /**
     * @return true, when the tournament is over
     */
    public abstract boolean isTerminated();

    /**
     * plays the current round of the tournament
     * @return true, when the player's team plays in this round,
     * false otherwise
     */
    public abstract boolean playMatch();

    /**
     * increments the Tournament level by one, in both cases (KO-cup/league), this must be done in order to progress towards next Level
     */
    public abstract void update();

    /**
     * reset the tournament: so its initial level (~0) can be played
     */
    @Override
    public abstract void reset();

    /**
     *
     * @param tableType the table to display
     */
    public abstract void showTable(final int tableType);

    /**
     * puts the results of the player's match into the tournament
     * @param succeeded false restores the saved scores of the player's match
     */
    public abstract void updateResultsOfPlayers(boolean succeeded);

    public abstract void triTable();

    /**
     * @return how many coins an user will earn when he successfully completes a tournament
     */
    public abstract int getCoins();

    /**
     * exchanges a team A with another team B's values
     * @param teamA the team A whose value would be set to B's values
     * @param teamB the team B whose value would be set to A's values
     */
    protected void exchange(Team teamA, Team teamB) {
        // The two objects trade identities by swapping every field below; references to them stay
        // where they are. A Team field left out here, such as isAtHome, stays with the object and
        // will not match the swapped team after a sort.
        int b = teamA.goalPercent;
        teamA.goalPercent = teamB.goalPercent;
        teamB.goalPercent = b;

        b = teamA.points;
        teamA.points = teamB.points;
        teamB.points = b;

        b = teamA.score;
        teamA.score = teamB.score;
        teamB.score = b;

        b = teamA.totalGoals;
        teamA.totalGoals = teamB.totalGoals;
        teamB.totalGoals = b;

        b = teamA.totalOwnGoals;
        teamA.totalOwnGoals = teamB.totalOwnGoals;
        teamB.totalOwnGoals = b;

        b = teamA.index;
        teamA.index = teamB.index;
        teamB.index = b;


        String s = teamA.name;
        teamA.name = teamB.name;
        teamB.name = s;

        s = teamA.text;
        teamA.text = teamB.text;
        teamB.text = s;

        float a = teamA.strength;
        teamA.strength = teamB.strength;
        teamB.strength = a;

        b = teamA.defaultDivision;
        teamA.defaultDivision = teamB.defaultDivision;
        teamB.defaultDivision = b;

        b = teamA.goalsHome;
        teamA.goalsHome = teamB.goalsHome;
        teamB.goalsHome = b;

        b = teamA.goalsAway;
        teamA.goalsAway = teamB.goalsAway;
        teamB.goalsAway = b;

        b = teamA.gamePlayed;
        teamA.gamePlayed = teamB.gamePlayed;
        teamB.gamePlayed = b;

    }

    /**
     *
     * @return the team with the higher score, or null on a draw
     */
    protected Team getWinnerFinal(Team teamA, Team teamB) {
        // A draw gives null, so callers must handle it before using the result.
        if (teamA.score > teamB.score) {
            return teamA;
        } else if (teamA.score < teamB.score) {
            return teamB;
        } else {
            return null;
        }

    }

    /**
     *
     * @return the team with the lower score, or null on a draw
     */
    protected Team getLoserFinal(Team teamA, Team teamB) {
        if (teamA.score < teamB.score) {
            return teamA;
        } else if (teamA.score > teamB.score) {
            return teamB;
        } else {
            return null;
        }

    }

    /**
     *
     * @return the team which has got the most goals, or null on a draw
     */
    protected Team getWinnerRound(Team teamA, Team teamB) {
        // Total goals across both legs, e.g. 2 home + 1 away = 3 beats 1 + 1 = 2.
        int a = teamA.goalsHome + teamA.goalsAway;
        int b = teamB.goalsHome + teamB.goalsAway;

        if (a > b) {
            return teamA;
        } else if (a < b) {
            return teamB;
        } else {
            return null;
        }

    }

    /**
     * sorts a team list according to the number of points and goals
     * @param teams the list to be sorted
     */
    protected void triTeams(Team[] teams) {


        // Bubble sort, best first: higher points, then higher goalPercent, then higher totalGoals.
        // Teams equal on all three are never swapped, so the loop ends. Passes repeat until one
        // makes no swap.
        boolean switched;

        do {
            switched = false;
            for (int i = 0; i < teams.length - 1; i++) {


                if (teams[i].points == teams[i + 1].points) {
                    if (teams[i].goalPercent == teams[i + 1].goalPercent) {
                        if (teams[i].totalGoals < teams[i + 1].totalGoals) {
                            exchange(teams[i], teams[i + 1]);
                            switched = true;
                        }
                    } else if (teams[i].goalPercent < teams[i + 1].goalPercent) {
                        exchange(teams[i], teams[i + 1]);
                        switched = true;
                    }
                } else if (teams[i].points < teams[i + 1].points) {
                    exchange(teams[i], teams[i + 1]);
                    switched = true;
                }

            }
        } while (switched);


    }

    /**
     * sorts a team list according to the index of each team
     * @param teams the list to be sorted
     */
    protected void triTeamsByIndex(Team[] teams) {
        // Ascending by index; equal indices are not swapped. Arrays of zero or one team pass
        // through unchanged.
        boolean switched;

        do {
            switched = false;
            for (int i = 0; i < teams.length - 1; i++) {

                if (teams[i].index > teams[i + 1].index) {
                    exchange(teams[i], teams[i + 1]);
                    switched = true;
                }
            }

        } while (switched);

    }
}
