/*
 * Drives the league flow through GameHarness, starting each test from a new game at the main menu.
 * startNewLeague opens the challenge menu, asks for a new league, checks the 25-coin prompt and
 * answers it. saveLeague then picks a club on NewLigaScreen and saves into a slot. The tests check
 * the coin price and overwrite prompt, loading and deleting a slot, and that the per-slot settings
 * keys, which end with the slot number, reach the next match.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.GameHarness;
import com.belmerio.turkiyesuperligi.dialogs.ItemSavedTable;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import org.junit.jupiter.api.Test;

import static com.belmerio.turkiyesuperligi.GameHarness.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LeagueTest {

    /**
     * Built per test because JUnit makes a new instance for each one. The harness clears the
     * preferences, so coins start at 0.
     */
    private final GameHarness h = new GameHarness().toMenu();

    private void startNewLeague(String answer) {
        h.tap(h.icon("challenge"));
        h.tap(h.button("START NEW LEAGUE"));
        // The price prompt must be showing before the answer button is tapped.
        assertTrue(h.showsText("25 coins"));
        h.tap(h.button(answer));
    }

    /** Picks the club, then saves into the slot from the new-league screen. */
    private void saveLeague(String club, int slot) {
        h.until(() -> h.screenName().equals("NewLigaScreen"), 60);
        // The club's tile is the first table under the picker whose background region name equals
        // the club string.
        h.tap(GameHarness.findAll(h.picker("SELECT YOUR TEAM"), Table.class,
                t -> GameHarness.regionName(t.getBackground()).equals(club)).get(0));
        h.tap(h.icon("next"));
        // findAll returns tables in drawing order, so slot(n) is the n-th save slot drawn.
        h.tap(slot(slot));
        h.tap(h.button("SAVE"));
    }

    /** The league screen's next (or, with the week's matches made, play) button, to the screen it opens. */
    static void next(GameHarness h) {
        Screen before = h.screen();
        // modeTable 1 means the week's matches are made and the play icon shows; any other value
        // shows next.
        h.tap(h.icon(((LeagueScreen) before).modeTable == 1 ? "play" : "next"));
        // Waits past the TransitionScreen to the screen it leads to, for at most 120 frames.
        h.until(() -> h.screen() != before && !(h.screen() instanceof TransitionScreen), 120);
    }

    private ItemSavedTable slot(int slot) {
        return GameHarness.findAll(h.stage().getRoot(), ItemSavedTable.class, t -> true).get(slot);
    }

    @Test
    void newLeagueCostsTwentyFiveCoinsOrAVideoAndSavesIntoTheChosenSlot() {
        // 24 is one coin short of the 25-coin price.
        h.prefs().putInteger("numberOfCoins", 24);
        startNewLeague("Deduct");
        assertTrue(h.showsText("enough coins"));
        h.tap(h.button("OK"));
        assertEquals("MenuScreen", h.screenName());
        // The refused purchase leaves the coins unchanged.
        assertEquals(24, h.prefs().getInteger("numberOfCoins"));

        h.prefs().putInteger("numberOfCoins", 30);
        // The challenge menu is still up after OK, so the button is tapped without the icon.
        h.tap(h.button("START NEW LEAGUE"));
        h.tap(h.button("Deduct"));
        saveLeague("Fenerbahce", 2);
        // 30 − 25 leaves 5.
        assertEquals(5, h.prefs().getInteger("numberOfCoins"));
        h.until(() -> h.screenName().equals("LeagueScreen"), 60);
        // liga holds the chosen slot, 2, and the club is stored under the key ending with that
        // slot.
        assertEquals(2, h.prefs().getInteger("liga"));
        assertEquals("Fenerbahce", h.prefs().getTeam("teamSelected2").name);
        assertEquals(0, ((LeagueScreen) h.screen()).modeTable);

        h.tap(h.icon("home"));
        h.until(() -> h.screenName().equals("MenuScreen"), 60);
        startNewLeague("Watch Ad");
        saveLeague("Besiktas", 2);
        // The slot is taken, so saving asks first; the old club stays until YES.
        assertTrue(h.showsText("overwrite"));
        assertEquals("Fenerbahce", h.prefs().getTeam("teamSelected2").name);
        h.tap(h.button("YES"));
        h.until(() -> h.screenName().equals("LeagueScreen"), 60);
        assertEquals("Besiktas", h.prefs().getTeam("teamSelected2").name);
        // Watching the video costs no coins, so the 5 remain.
        assertEquals(5, h.prefs().getInteger("numberOfCoins"));
    }

    @Test
    void loadLeagueOpensASavedSlotAndDeleteEmptiesIt() {
        startNewLeague("Watch Ad");
        saveLeague("Trabzonspor", 1);
        h.until(() -> h.screenName().equals("LeagueScreen"), 60);
        h.tap(h.icon("home"));
        h.until(() -> h.screenName().equals("MenuScreen"), 60);
        // Reset so that the load below must set liga back to 1 itself.
        h.prefs().putInteger("liga", 0);

        h.tap(h.icon("challenge"));
        h.tap(h.button("LOAD LEAGUE"));
        assertTrue(h.showsText("TSL 2   -   Trabzonspor"));
        h.tap(slot(1));
        h.tap(h.button("LOAD"));
        h.until(() -> h.screenName().equals("LeagueScreen"), 60);
        assertEquals(1, h.prefs().getInteger("liga"));

        h.tap(h.icon("home"));
        h.until(() -> h.screenName().equals("MenuScreen"), 60);
        h.tap(h.icon("challenge"));
        h.tap(h.button("LOAD LEAGUE"));
        h.tap(slot(1));
        h.tap(h.button("DELETE"));
        h.tap(h.button("YES"));
        assertNull(h.prefs().getTeam("teamSelected1"));
        // Deleting clears the slot's team list as well as its club.
        assertNull(h.prefs().getTeams("teamsOfLiga10001"));
        assertTrue(h.showsText("---- NO DATA ----"));
        // LOAD on an empty slot stays on the menu.
        h.tap(h.button("LOAD"));
        assertEquals("MenuScreen", h.screenName());
    }

    @Test
    void configPickersChangeTheSlotsSettingsAndTheNextLeagueMatchUsesThem() {
        // Unlocked first; the single end-style step below is expected to land on goldGoal.
        h.prefs().putBoolean("isGoldGoalUnlocked", true);
        startNewLeague("Watch Ad");
        saveLeague("Galatasaray", 0);
        h.until(() -> h.screenName().equals("LeagueScreen"), 60);
        h.tap(h.icon("config"));
        h.until(() -> h.screenName().equals("MatchConfigTourScreen"), 60);
        h.tap(h.arrow(h.picker("SELECT FIELD"), 0));
        // Two forward steps take the level from easy to hard.
        h.tap(h.arrow(h.picker("SELECT LEVEL"), 0));
        h.tap(h.arrow(h.picker("SELECT LEVEL"), 0));
        h.tap(h.arrow(h.picker("SELECT END STYLE"), 0));
        // TimeTable has two arrows: arrow 0 turns night to day and arrow 1 turns 90sec to 120sec.
        h.tap(h.arrow(h.picker("SELECT TIME"), 0));
        h.tap(h.arrow(h.picker("SELECT TIME"), 1));
        assertEquals("field2", h.prefs().getString("nameStadium0"));
        assertEquals("hard", h.prefs().getString("nameLevel0"));
        assertEquals("goldGoal", h.prefs().getString("endMatchMode0"));
        assertEquals("day", h.prefs().getString("nameTime0"));
        assertEquals("120sec", h.prefs().getString("nameMatchTime0"));
        // The untouched ball and net pickers keep their defaults under the slot-0 keys.
        assertEquals("ball1", h.prefs().getString("nameBall0"));
        assertEquals("net1", h.prefs().getString("nameNet0"));

        h.tap(h.icon("back"));
        h.until(() -> h.screenName().equals("LeagueScreen"), 60);
        // At most six steps, stopping as soon as the screen is no longer a LeagueScreen, which is
        // when the match opens.
        for (int step = 0; step < 6 && h.screen() instanceof LeagueScreen; step++)
            next(h);
        PlayScreen screen = (PlayScreen) h.screen();
        // Read by reflection because the screen only draws these values; day shows as the lightday
        // region, and 120sec becomes a maxSecond of 120.
        assertEquals("field2", ((TextureAtlas.AtlasRegion) field(screen, "stadiumTexture")).name);
        assertEquals("lightday", ((TextureAtlas.AtlasRegion) field(screen, "lightTexture")).name);
        assertEquals("hard", field(field(screen, "player2"), "levelName"));
        assertEquals(120, (int) field(screen, "maxSecond"));
        assertEquals("goldGoal", field(screen, "endMatchMode"));
    }
}
