package com.belmerio.turkiyesuperligi.utils.generator;

import java.util.LinkedList;
import java.util.List;

public class FixtureGenerator<T> {

    /**
     * Circle-method round robin. With 20 teams it makes 19 days of 10 matches, and 38 days when
     * the return leg is added.
     */
    public List<List<Fixture<T>>> getFixtures(List<T> teams, boolean gethinRound) {

        int size = teams.size();
        if(size % 2 != 0) {
            size++;
        }

        int  numDays = size - 1;
        int  halfSize = size / 2;

        List<List<Fixture<T>>> weeksList = new LinkedList<>();




        // Round-robin rotation: the first team of each day plays against the fixed last index
        for(int day = 0; day < numDays; day++) {

            List<Fixture<T>> stageList = new LinkedList<>();

            for(int idx = 0; idx < halfSize; idx++) {

                // The last index stays fixed while the others rotate. On day 1, team 1 meets the
                // last team and team 2 meets team 0.
                int teamIdx = (day + idx) % numDays;
                int opponentIdx = (numDays - idx + day) % numDays;
                if(idx == 0) {
                    opponentIdx = numDays;
                }

                // With an odd number of teams the last index is the padding: that day its
                // opponent rests.
                if(opponentIdx < teams.size())
                    stageList.add(new Fixture<>(teams.get(teamIdx), teams.get(opponentIdx)));
            }
            weeksList.add(stageList);

        }

        List<List<Fixture<T>>> completeWeekList = new LinkedList<>();

        int idx1 = 0;
        // Even weeks take days from the start and odd weeks take days from halfSize on. With 20
        // teams the order is 0, 10, 1, 11, ..., 9, so each day appears once.
        int idx2 = halfSize;
        

        // Interleave the first and second half of the days
        for(int idx = 0; idx < weeksList.size(); idx++) {

            if(idx % 2 == 0) {
                completeWeekList.add(weeksList.get(idx1++));
            } else {
                completeWeekList.add(weeksList.get(idx2++));
            }
        }



        // Swap home/away of the first match on every odd week
        for(int idx = 0; idx < completeWeekList.size(); idx++) {

            // With an even count the first match always involves the fixed last team. Flipping it
            // on odd weeks stops that team from always sitting in the same home or away slot.
            if(idx % 2 == 1) {
              Fixture<T> c = completeWeekList.get(idx).get(0);
              completeWeekList.get(idx).set(0, new Fixture<T>(c.getAwayTeam(), c.getHomeTeam()));
            }
        }


        // The return leg repeats the weeks in the same order with the two sides of every match
        // exchanged.
        if (gethinRound) {
            List<List<Fixture<T>>> secondWeekList = new LinkedList<>();

            for (List<Fixture<T>> column : completeWeekList) {
                List<Fixture<T>> levels = new LinkedList<>();

                for (Fixture<T> elemnt : column) {
                    levels.add(new Fixture<>(elemnt.getAwayTeam(), elemnt.getHomeTeam()));
                }
                secondWeekList.add(levels);
            }

            completeWeekList.addAll(secondWeekList);
        }

        return completeWeekList;
    }

}
