/*
 * Checks the round-robin schedules. A 20-club Fixtures spans 38 weeks of 10 matches, with each
 * club once a week and each ordered home-away pair once: 20 × 19 = 380. Week w of the second half
 * replays week w − 19 with sides swapped. For 5 clubs with the flag false, FixtureGenerator gives
 * 5 days of 2 matches, so one club rests each day, and all 5 × 4 / 2 = 10 pairs meet exactly once.
 */
package com.belmerio.turkiyesuperligi.utils.generator;

import com.belmerio.turkiyesuperligi.sprites.Fixtures;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FixtureGeneratorTest {

    @Test
    void everyPairMeetsTwiceWithHomeAndAwaySwappedAndEachClubOnceAWeek() {
        Fixtures fixtures = new Fixtures(20);
        assertEquals(38, fixtures.getSize());
        Set<String> meetings = new HashSet<>();
        for (int week = 0; week < 38; week++) {
            Set<Integer> playing = new HashSet<>();
            for (int match = 0; match < 10; match++) {
                int home = fixtures.getHome(week, match), away = fixtures.getAway(week, match);
                // Set.add returns false on a repeat, so a club scheduled twice in one week, or the
                // same host meeting the same visitor twice, fails here.
                assertTrue(playing.add(home) && playing.add(away), "a club twice in week " + week);
                assertTrue(meetings.add(home + "-" + away), home + " hosts " + away + " twice");
                // The return leg is the same week of the second half, sides swapped.
                if (week >= 19) {
                    assertEquals(home, fixtures.getAway(week - 19, match));
                    assertEquals(away, fixtures.getHome(week - 19, match));
                }
            }
            assertEquals(20, playing.size());
        }
        assertEquals(20 * 19, meetings.size());
    }

    @Test
    void anOddNumberOfClubsGivesEachADayOffAndEveryPairOneMeeting() {
        List<List<Fixture<String>>> days = new FixtureGenerator<String>().getFixtures(List.of("A", "B", "C", "D", "E"), false);
        assertEquals(5, days.size());
        Set<String> pairs = new HashSet<>();
        for (List<Fixture<String>> day : days) {
            assertEquals(2, day.size());
            for (Fixture<String> match : day)
                assertTrue(pairs.add(match.getHomeTeam().compareTo(match.getAwayTeam()) < 0
                        ? match.getHomeTeam() + match.getAwayTeam() : match.getAwayTeam() + match.getHomeTeam()));
        }
        assertEquals(10, pairs.size());
    }
}
