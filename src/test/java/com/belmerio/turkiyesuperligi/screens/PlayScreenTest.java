/*
 * Drives the game from the main menu into real matches and checks what PlayScreen does with them.
 * It covers menu choices reaching preferences and the match, a goal counting and full time paying
 * coins, the net layout, contact sounds, dragging the second player, a penalty shoot-out and
 * pausing. Each test gets a harness already at the menu. Most tests enter a match through
 * friendlyMatch and start play with a touch at (220, 391). Private state is read by field name
 * through GameHarness.field, so renaming such a field breaks these tests. Pixel positions are
 * world units times 32.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.GameHarness;
import com.belmerio.turkiyesuperligi.sprites.Ball;
import com.belmerio.turkiyesuperligi.sprites.Computer;
import com.belmerio.turkiyesuperligi.sprites.Hud;
import com.belmerio.turkiyesuperligi.sprites.Net;
import com.belmerio.turkiyesuperligi.sprites.Player;
import com.belmerio.turkiyesuperligi.sprites.Player2;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.belmerio.turkiyesuperligi.GameHarness.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

class PlayScreenTest {

    /**
     * JUnit 5 creates a new test instance per test method by default, so every test starts from
     * its own harness at the menu.
     */
    private final GameHarness h = new GameHarness().toMenu();

    /**
     * Taps friendly and then the given mode button, waits for FriendlyScreen, and taps play with
     * the default picks. It waits again for PlayScreen and casts the screen; each wait is bounded
     * by the limit of 60 passed to until.
     */
    private PlayScreen friendlyMatch(String mode) {
        h.tap(h.icon("friendly"));
        h.tap(h.button(mode));
        h.until(() -> h.screenName().equals("FriendlyScreen"), 60);
        h.tap(h.icon("play"));
        h.until(() -> h.screenName().equals("PlayScreen"), 60);
        return (PlayScreen) h.screen();
    }

    /**
     * Reads the private field "player1" or "player2". Number 2 is a Computer in single player and
     * a Player2 in multiplayer, as the casts and instance checks below show.
     */
    private Player player(PlayScreen screen, int number) {
        return field(screen, "player" + number);
    }

    /** The team tile of a picker, by the club's atlas region. */
    private Table tile(String picker, String club) {
        // Takes the first Table under the picker whose background region is named after the club;
        // get(0) throws if no tile matches.
        return GameHarness.findAll(h.picker(picker), Table.class,
                t -> GameHarness.regionName(t.getBackground()).equals(club)).get(0);
    }

    @Test
    void friendlyAgainstTheComputerUsesTheChoicesCountsGoalsAndPaysAtFullTime() throws Exception {
        // Both unlocks are set before the pickers are used, so that one arrow tap on the ball and
        // net pickers gives the ball2 and net2 asserted below.
        h.prefs().putBoolean("isBall2Unlocked", true);
        h.prefs().putBoolean("isNet2Unlocked", true);
        h.tap(h.icon("friendly"));
        h.tap(h.button("SINGLE PLAYER"));
        h.until(() -> h.screenName().equals("FriendlyScreen"), 60);
        h.tap(tile("SELECT YOUR TEAM", "Besiktas"));
        h.tap(tile("SELECT YOUR OPPONENT", "Fenerbahce"));
        // One tap on arrow 0 of each picker steps every choice once from its default; the asserted
        // preference values show where each one lands.
        h.tap(h.arrow(h.picker("SELECT FIELD"), 0));
        h.tap(h.arrow(h.picker("SELECT BALL"), 0));
        h.tap(h.arrow(h.picker("SELECT NET"), 0));
        h.tap(h.arrow(h.picker("SELECT LEVEL"), 0));
        h.tap(h.arrow(h.picker("SELECT END STYLE"), 0));
        h.tap(h.arrow(h.picker("SELECT TIME"), 0));
        assertEquals("Besiktas", h.prefs().getTeam("teamSelected").name);
        assertEquals("Fenerbahce", h.prefs().getTeam("team_2").name);
        assertEquals("field2", h.prefs().getString("nameStadium"));
        assertEquals("ball2", h.prefs().getString("nameBall"));
        assertEquals("net2", h.prefs().getString("nameNet"));
        assertEquals("medium", h.prefs().getString("nameLevel"));
        assertEquals("normal", h.prefs().getString("endMatchMode"));
        assertEquals("day", h.prefs().getString("nameTime"));

        h.tap(h.icon("play"));
        h.until(() -> h.screenName().equals("PlayScreen"), 60);
        PlayScreen screen = (PlayScreen) h.screen();
        Player player1 = player(screen, 1), player2 = player(screen, 2);
        assertEquals("Besiktas", player1.team.name);
        assertEquals("Fenerbahce", player2.team.name);
        assertEquals("medium", ((Computer) player2).levelName);
        assertEquals("field2", ((TextureAtlas.AtlasRegion) field(screen, "stadiumTexture")).name);
        // The light region follows the time choice: "day" gives "lightday".
        assertEquals("lightday", ((TextureAtlas.AtlasRegion) field(screen, "lightTexture")).name);

        // This touch starts play; isGameStart must be true before the ball is placed.
        h.touch(220, 391);
        assertTrue(screen.isGameStart);
        Ball ball = field(screen, "ball");
        // The ball is set at world (6.875, 23.5), which is pixel (220, 752), inside the top net
        // whose rows span y 726 to 774. That gives player1 the goal.
        ball.setTransform(6.875f, 23.5f, 0);
        ball.setLinearVelocity(0, 0);
        // Ten frames must not yet count the goal. The loop then sleeps 10 ms between single
        // frames, up to 400 times, so the goal is required to register only after some real time
        // has passed.
        h.frames(10);
        assertEquals(0, player1.team.score);
        for (int i = 0; i < 400 && player1.team.score == 0; i++) {
            Thread.sleep(10);
            h.frames(1);
        }
        assertEquals(1, player1.team.score);

        h.playToFullTime(screen);
        // The payout rule: a win pays 2 coins, a draw 1 and a loss 0. The reward icon then doubles
        // it, so a win ends with 4.
        int coins = player1.team.score > player2.team.score ? 2 : player1.team.score == player2.team.score ? 1 : 0;
        assertEquals(coins, h.prefs().getInteger("numberOfCoins"));
        assertTrue(h.showsText("Full Time"));
        h.tap(h.icon("reward"));
        assertEquals(2 * coins, h.prefs().getInteger("numberOfCoins"));
        assertTrue(h.showsText("doubled your reward"));
    }

    @Test
    void aDefeatByTheComputerPaysNoCoin() {
        PlayScreen screen = friendlyMatch("SINGLE PLAYER");
        h.touch(220, 391);
        // A 50-goal lead for the computer makes the match a defeat whatever happens before full
        // time.
        player(screen, 2).team.score = 50;
        h.playToFullTime(screen);
        assertEquals(0, h.prefs().getInteger("numberOfCoins"));
        assertTrue(h.showsText("didn't get any coins"));
    }

    @Test
    void theBottomNetsRowsLieInMirrorOrderOfTheTopNets() {
        PlayScreen screen = friendlyMatch("SINGLE PLAYER");
        // Row i, column 12 of each net must sit at y 726 + 8i in the top net and 10 + 8(6 − i) in
        // the bottom net. Row 0 is therefore at 726 and at 58, the rows nearest the pitch, and row
        // 6 is the farthest row in both nets.
        Body[][] top = field(field(screen, "topNet"), "bodies");
        Body[][] bottom = field(field(screen, "bottomNet"), "bodies");
        for (int i = 0; i < 7; i++) {
            assertEquals(726 + i * 8, top[i][12].getPosition().y * 32, 0.01f);
            assertEquals(10 + (6 - i) * 8, bottom[i][12].getPosition().y * 32, 0.01f);
        }
    }

    /** Sends the ball from one point (in pixels) straight at another and lets the world run. */
    private void shoot(Ball ball, float fromX, float fromY, float toX, float toY) {
        ball.setTransform(fromX / 32, fromY / 32, 0);
        Vector2 velocity = new Vector2(toX - fromX, toY - fromY).nor().scl(6);
        ball.setLinearVelocity(velocity.x, velocity.y);
        h.frames(20);
    }

    @Test
    void theBallKnocksOnPlayersAndPostsOnlyWithSoundOnAndTheComputerRetreats() {
        PlayScreen screen = friendlyMatch("SINGLE PLAYER");
        h.touch(220, 391);
        Ball ball = field(screen, "ball");
        Sound knee = h.sound("knee.wav"), crossbar = h.sound("crossbar.mp3");
        clearInvocations(knee, crossbar);
        // Aiming straight up at player1 from 80 px below must hit the player: knee plays and
        // crossbar stays silent.
        Vector2 at = player(screen, 1).getPosition().cpy().scl(32);
        shoot(ball, at.x, at.y - 80, at.x, at.y);
        verify(knee, atLeastOnce()).play();
        verify(crossbar, never()).play();

        // The post beside the bottom net's left corner.
        shoot(ball, 150, 94, 128, 58);
        // The aim point (128, 58) lies at the height of the bottom net's row 0, so the shot meets
        // the post and plays crossbar.
        verify(crossbar, atLeastOnce()).play();

        // With sound disabled, the next hit on the computer and the shot at the right post, which
        // mirrors the left one about x = 216, must play nothing. The computer still records
        // hitTime.
        h.prefs().putBoolean("sound.enabled", false);
        clearInvocations(knee, crossbar);
        Player computer = player(screen, 2);
        at = computer.getPosition().cpy().scl(32);
        shoot(ball, at.x, at.y - 80, at.x, at.y);
        shoot(ball, 282, 94, 304, 58);
        verify(knee, never()).play();
        verify(crossbar, never()).play();
        assertTrue((long) field(computer, "hitTime") > 0);
    }

    @Test
    void aDragInTheTopHalfMovesTheSecondPlayer() {
        // In multiplayer, player 2 is a Player2 and answers to touches in the top half.
        PlayScreen screen = friendlyMatch("MULTIPLAYER");
        Player player2 = player(screen, 2);
        assertInstanceOf(Player2.class, player2);
        h.touch(220, 391);
        h.frames(5);
        Vector2 start = player2.getPosition().cpy().scl(32);
        // The drag goes 100 px right and 80 px down in pixel y, in 20 steps. After 30 frames the
        // player must have covered more than half of each, beyond +50 and −40.
        h.drag(start.x, start.y, start.x + 100, start.y - 80, 20);
        h.frames(30);
        assertTrue(player2.getPosition().x * 32 > start.x + 50);
        assertTrue(player2.getPosition().y * 32 < start.y - 40);

        // A second finger on a held player takes over its single joint.
        World world = field(screen, "world");
        // Two pointers pressed on the same player add only one joint, and releasing both, pointer
        // 1 first, restores the original count; this is checked for both players.
        int joints = world.getJointCount();
        for (Player player : List.of(player(screen, 1), player2)) {
            Vector2 at = player.getPosition().cpy().scl(32);
            h.press(0, at.x, at.y, true);
            h.press(1, at.x, at.y, true);
            assertEquals(joints + 1, world.getJointCount());
            h.press(1, at.x, at.y, false);
            h.press(0, at.x, at.y, false);
            assertEquals(joints, world.getJointCount());
        }
    }

    @Test
    void penaltyShootOutAlternatesCountsGoalsAndEndsWithAResult() {
        // The penalty icon leads to FriendlyScreen, and play starts the shoot-out with the default
        // picks.
        h.tap(h.icon("penalty"));
        h.until(() -> h.screenName().equals("FriendlyScreen"), 60);
        h.tap(h.icon("play"));
        h.until(() -> h.screenName().equals("PlayScreen"), 60);
        PlayScreen screen = (PlayScreen) h.screen();
        Hud hud = field(screen, "hud");
        Player player1 = player(screen, 1), player2 = player(screen, 2);
        // The smaller shoot-out bodies keep their collision groups and their owners.
        Body ballBody = field(field(screen, "ball"), "body");
        // Category bits 4 for the ball and 2 for the player must survive the smaller shoot-out
        // bodies.
        assertEquals(4, ballBody.getFixtureList().get(0).getFilterData().categoryBits);
        assertEquals(2, ((Body) field(player1, "body")).getFixtureList().get(0).getFilterData().categoryBits);
        Sound knee = h.sound("knee.wav");
        clearInvocations(knee);
        // At most 30 kicks. isP1ShootP2Keep names the shooter, and the touch lands at y 730 when
        // player1 shoots and at y 50 otherwise. The wait of up to 1200 ends when the shooter
        // changes or the game finishes.
        for (int kick = 1; kick <= 30 && !screen.isGameFinished; kick++) {
            boolean shooting = field(screen, "isP1ShootP2Keep");
            Player shooter = shooting ? player1 : player2, keeper = shooting ? player2 : player1;
            int before = shooter.team.score, kept = keeper.team.score;
            h.touch(220, shooting ? 730 : 50);
            h.until(() -> screen.isGameFinished || (boolean) field(screen, "isP1ShootP2Keep") != shooting, 1200);
            h.frames(5);
            int scored = shooter.team.score - before;
            // Each kick adds 0 or 1 to the shooter and nothing to the keeper.
            assertTrue(scored == 0 || scored == 1);
            assertEquals(kept, keeper.team.score);
            // The five kicks each, as the HUD marks them; sudden death keeps only the last round.
            if (kick <= 10) {
                List<Integer> marks = shooting ? hud.p1Shoots : hud.p2Shoots;
                // With strict alternation, the shooter's HUD list holds (kick + 1) / 2 marks: kick
                // 1 gives 1, kick 2 gives 1 on the other side, kick 3 gives 2. Its last mark
                // equals the goals just scored.
                assertEquals((kick + 1) / 2, marks.size());
                assertEquals(scored, marks.get(marks.size() - 1));
            }
        }
        assertTrue(screen.isGameFinished);
        verify(knee, atLeastOnce()).play();
        assertFalse(player1.team.score == player2.team.score);
        h.until(() -> field(screen, "endMatchWindow") != null, 120);
        h.frames(30);
        // The end window shows player2's score before player1's, as "p2 - p1".
        assertTrue(h.showsText(player2.team.score + " - " + player1.team.score));
    }

    @Test
    void pauseThenResumeGoesOnAndMenuWithYesLeavesForTheMainMenu() {
        PlayScreen screen = friendlyMatch("SINGLE PLAYER");
        h.touch(220, 391);
        h.tap(screen.pauseBtn);
        assertTrue(screen.isGamePaused);
        // The second counter must stay frozen for 120 frames while paused and advance after
        // resume.
        int second = field(screen, "second");
        h.frames(120);
        assertEquals(second, (int) field(screen, "second"));
        h.tap(h.icon("resum"));
        assertFalse(screen.isGamePaused);
        h.frames(120);
        assertTrue((int) field(screen, "second") > second);

        // Leaving the match takes pause, then the menu icon, then YES, and ends on MenuScreen.
        h.tap(screen.pauseBtn);
        h.tap(h.icon("menu"));
        h.tap(h.button("YES"));
        h.until(() -> h.screenName().equals("MenuScreen"), 60);
    }
}
