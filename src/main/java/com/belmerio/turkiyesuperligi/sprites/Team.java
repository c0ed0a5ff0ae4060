/*
 * Holds a team's identity, strength and season record. ResultCalculator reads strength and updates
 * the score, goal, point and game counts after each simulated match.
 */
package com.belmerio.turkiyesuperligi.sprites;

/*  Holds the data of a team.
 */


public class Team {

    public String name;
    public String text;

    public int index;
    public float strength;
    public boolean isAtHome;

    public int score;
    public int points;
    public int totalOwnGoals;
    public int goalsHome;
    public int goalsAway;
    public int goalPercent;
    public int totalGoals;
    public int gamePlayed;
    public int defaultDivision;

    public Team(String name, String text, int index, float strength) {
        this.text = text;
        this.name = name;
        this.index = index;
        this.strength = strength;
    }

    /**
     * Leaves every field at its default: null strings, zero numbers and false.
     */
    public Team() {
    }
}
