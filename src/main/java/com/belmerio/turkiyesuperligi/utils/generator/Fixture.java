package com.belmerio.turkiyesuperligi.utils.generator;

/**
 * One match of a round: the home side and the away side.
 */
public class Fixture<T> {

    private final T homeTeam;
    private final T awayTeam;

    public Fixture(T homeTeam, T awayTeam) {
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
    }

    public T getHomeTeam() {
        return homeTeam;
    }

    public T getAwayTeam() {
        return awayTeam;
    }
}
