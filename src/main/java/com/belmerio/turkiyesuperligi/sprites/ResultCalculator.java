/*
 * Simulates one match between two teams and records the result in both Team objects. Each strength
 * is boosted by tier and team1 may get a home bonus. The two teams then split 2.5 expected goals,
 * and each share is passed to Poisson.calculateGoals.
 */
package com.belmerio.turkiyesuperligi.sprites;

/**
 * this class is used for calcul the result of match
 */

public class ResultCalculator {

    int tournament = 10;

    public void getResult(Team team1, Team team2, boolean isHome) {


        float ScoreTeam1 = team1.strength;
        float ScoreTeam2 = team2.strength;

        // Strengths below 4 stay as they are. For example, 4.5 falls in the 4.4 tier and becomes
        // 9.
        if (ScoreTeam1 >= 4.8f)
            ScoreTeam1 *= 4;
        else if (ScoreTeam1 >= 4.6f)
            ScoreTeam1 *= 3;
        else if (ScoreTeam1 >= 4.4f)
            ScoreTeam1 *= 2;
        else if (ScoreTeam1 >= 4.2f)
            ScoreTeam1 *= 1.8F;
        else if (ScoreTeam1 >= 4f)
            ScoreTeam1 *= 1.5F;
        
        if (ScoreTeam2 >= 4.8f)
            ScoreTeam2 *= 4;
        else if (ScoreTeam2 >= 4.6f)
            ScoreTeam2 *= 3;
        else if (ScoreTeam2 >= 4.4f)
            ScoreTeam2 *= 2;
        else if (ScoreTeam2 >= 4.2f)
            ScoreTeam2 *= 1.8F;
        else if (ScoreTeam2 >= 4f)
            ScoreTeam2 *= 1.5F;


        if(isHome)
            ScoreTeam1 *= 1.5F;

        Poisson poisson = new Poisson();
        // For example, team1 at 9, raised to 13.5 at home, against 3.9 gets 13.5 / 17.4 * 2.5,
        // about 1.94 expected goals, and team2 gets about 0.56.
        double xTeam1 = (double) ScoreTeam1 / ((double) ScoreTeam1 + ScoreTeam2) * 2.5;

        double xTeam2 = (double) ScoreTeam2 / ((double) ScoreTeam1 + ScoreTeam2) * 2.5;

        int FinalScoreTeam1 = poisson.calculateGoals(xTeam1);
        int FinalScoreTeam2 = poisson.calculateGoals(xTeam2);

        team1.score = FinalScoreTeam1;
        team2.score = FinalScoreTeam2;

        // goalsHome and goalsAway are overwritten with this match only. The totals accumulate, and
        // goalPercent becomes the running goal difference.
        team1.goalsHome = team1.score;
        team2.goalsAway = FinalScoreTeam2;
        team1.totalGoals += team1.score;
        team2.totalGoals += team2.score;
        team1.totalOwnGoals += FinalScoreTeam2;
        team2.totalOwnGoals += FinalScoreTeam1;

        team1.goalPercent = team1.totalGoals - team1.totalOwnGoals;
        team2.goalPercent = team2.totalGoals - team2.totalOwnGoals;

        // A win earns 3 points and a draw 1 each.
        if (FinalScoreTeam1 > FinalScoreTeam2)
            team1.points += 3;
        else if (FinalScoreTeam2 > FinalScoreTeam1)
            team2.points += 3;
        else {
            team1.points++;
            team2.points++;
        }

        team1.gamePlayed ++;
        team2.gamePlayed ++;
    }




    public void putTournament(int tournament) {
        this.tournament = tournament;
    }

}
