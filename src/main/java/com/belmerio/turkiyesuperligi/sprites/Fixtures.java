/*
 * Builds a round-by-round fixture list for teams numbered 0 to length-1 by passing their indices
 * as strings to FixtureGenerator; getHome and getAway parse those strings back into the indices.
 */
package com.belmerio.turkiyesuperligi.sprites;

import com.belmerio.turkiyesuperligi.utils.generator.Fixture;
import com.belmerio.turkiyesuperligi.utils.generator.FixtureGenerator;

import java.util.LinkedList;
import java.util.List;

public class Fixtures
{
    
    List<List<Fixture<String>>> rounds;
    
    /**
     * Leaves rounds null, so the getters work only once rounds is set.
     */
    public Fixtures()
    {
    }
    
    public int getAway(int round, int match)
    {
        return Integer.valueOf(rounds.get(round).get(match).getAwayTeam());
    }
    
    public int getHome(int round, int match)
    {
        return Integer.valueOf(rounds.get(round).get(match).getHomeTeam());
    }
    
    public int getSize()
    {
        return rounds.size();
    }
    
    public Fixtures(int length)
    {
        FixtureGenerator<String> fixtureGenerator = new FixtureGenerator<String>();
        List<String> teams = new LinkedList<String> ();
        for (int i = 0; i < length; i++)
            teams.add(String.valueOf(i));
        rounds = fixtureGenerator.getFixtures(teams, true);
    }
    
}
