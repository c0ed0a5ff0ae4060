package com.belmerio.turkiyesuperligi.tournament;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.sprites.ResultCalculator;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * This class handles the super cup
 */

public class SuperCup extends Tournament {


    /**
     * After update() this holds one winner per pair, and a slot is null when that pair ended
     * level; showWinner checks for that.
     */
    private Team[] teams;
    private int round;
    private int page;
    /**
     * Entry i pairs teams[homeID[i]] (home) with teams[awayID[i]] (away); initRound fills both
     * only in round 0.
     */
    private int[] homeID, awayID;//for away teams and home teams
    private boolean showResults;

    /**
     * With one page of one scoreboard, the page buttons only ever land on page 0.
     */
    private int numPages = 1;
    private int numScoreBoard = 1;
    /**
     * Replaced by teams.length in loadData; it becomes 1 once only the winner is stored.
     */
    private int numTeams = 2;
    private TurkishGame game;
    private ImageButton backTableBtn, arrowTableBtn;
    private Label labelTable;
    private Table content;
    private String textTable = "Final";

    public SuperCup(TurkishGame game) {
        super();
        this.index = 3;
        this.game = game;
        Table bannerTable = new Table();
        bannerTable.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("bannerTable")));
        add(bannerTable);

        backTableBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("backTable")));
        arrowTableBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("arrowTable")));
        bannerTable.add(backTableBtn);

        labelTable = new Label(textTable, new Label.LabelStyle(game.font4, Color.WHITE));
        // 1 is center alignment in libGDX Align.
        labelTable.setAlignment(Align.center);

        bannerTable.add(labelTable).width(200f);
        bannerTable.add(arrowTableBtn);

        row();

        content = new Table();
        add(content);



        //This to show the previous page
        backTableBtn.addListener(new InputListener() {



            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();
                }


                // Wraps round: going back from page 0 lands on the last page.
                if (page > 0) {
                    page--;
                } else {
                    page = numPages - 1;
                }

                content.reset();
                showSuperCupTable();
                // InputListener's default touchDown returns false, so this listener does not
                // receive the rest of the touch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        //This to show the next page
        arrowTableBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();
                }


                if (page < numPages - 1) {
                    page++;
                } else {
                    page = 0;
                }

                content.reset();
                showSuperCupTable();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }


    /**
     * This method sorts the teams by index and, in the first round, stores the home and away team ids.
     */
    private void initRound() {

        // Sorting swaps field values between Team objects, not the array slots, so objects held in
        // team1 or team2 can take on another team's data here.
        triTeamsByIndex(teams);

        // Only the first round sets the pairing: after sorting, the lowest index is at home
        // against the next one.
        if (round == 0) {
            homeID = new int[1];
            awayID = new int[1];
            homeID[0] = 0;
            awayID[0] = 1;
        }

    }

    /**
     * This method used to display the matches with the team names, scores and flags from texture atlas
     */
    private void showSuperCupTable() {

        initRound();


        // if there is only one page then hide the page buttons
        if (numPages == 1) {
            arrowTableBtn.setVisible(false);
            backTableBtn.setVisible(false);
        }


        content.reset();


        Table table = new Table();

        content.add(table).height(350).padTop(50);


        // Shows match indices page*numScoreBoard up to but not including (page+1)*numScoreBoard;
        // each index must exist in homeID and awayID.
        for (int i = page * numScoreBoard; i < (page + 1) * numScoreBoard; i++) {

            Table scoreBoardTable = new Table();
            scoreBoardTable.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("scoreBoard")));
            table.add(scoreBoardTable).expand().width(440).height(41);
            table.row();


            Table awayTable = new Table();

            // Atlas regions are looked up as team name plus "Flag".
            Image image = new Image(game.textureAtlas.findRegion(teams[awayID[i]].name + "Flag"));
            awayTable.add(image).left().width(38f).padLeft(1).padRight(1);

            Label labelA = new Label(teams[awayID[i]].text, new Label.LabelStyle(game.font3, Color.WHITE));
            labelA.setAlignment(Align.center);

            awayTable.add(labelA).width(156);

            scoreBoardTable.add(awayTable);


            // Stays "VS" until showTable(2); the score reads away first, matching the away team on
            // the left.
            Label scoreLabel = new Label("VS", new Label.LabelStyle(game.font3, Color.BLACK));

            if (showResults) {
                scoreLabel.setText(teams[awayID[i]].score + " - " + teams[homeID[i]].score);
            }

            scoreLabel.setAlignment(Align.center);

            scoreBoardTable.add(scoreLabel).width(47f);

            Label labelH = new Label(teams[homeID[i]].text, new Label.LabelStyle(game.font3, Color.WHITE));
            labelH.setAlignment(Align.center);


            Table homeTeam = new Table();

            homeTeam.add(labelH).width(156);

            image = new Image(game.textureAtlas.findRegion(teams[homeID[i]].name + "Flag"));
            homeTeam.add(image).right().width(38f).padLeft(1).padRight(1);

            scoreBoardTable.add(homeTeam);

        }
        // Filler rows keep four rows in total, so the layout height does not change with the
        // number of matches.
        for (int p = numScoreBoard; p < 4; p++) {

            table.add().expand().width(440).height(51);
            table.row();

        }

    }

    /**
     * This method used to assign teams playing in the match
     */
    public void putAllTeams(Team[] teams) {
        this.teams = teams;
    }

    /**
     * This method used to reset the current round to zero
     */
    @Override
    public void reset() {
        round = 0;
    }

    /**
     * This method used to display a table according to the parameter table. table=2 also shows the scores
     * of the match and table=3 shows the winner
     */
    @Override
    public void showTable(int table) {

        // Nothing in this class clears showResults, so every later table also shows scores.
        if (table == Constants.TABLE_FIXTURES_RESULTS) {
            showResults = true;
        }

        // A loaded state with one team means the cup has already been decided.
        if (table == Constants.TABLE_END_SEASON || numTeams == 1) {
            showWinner();
        } else {
            showSuperCupTable();
        }

    }


    /**
     * This method used to display the winner with the trophy
     */
    public void showWinner() {

        labelTable.setText("Winner");
        backTableBtn.setVisible(false);
        arrowTableBtn.setVisible(false);


        content.reset();
        Table table = new Table();
        table.top();
        content.add(table).height(350).padTop(140);


        Table winnerTable = new Table();
        winnerTable.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableTrophy")));
        table.add(winnerTable).padBottom(-90).height(50);
        table.row();

        // Null when the final was still level at update().
        if (teams[0] != null) {

            winnerTable.add(new Image(game.textureAtlas.findRegion("JSuperCupTrophy"))).padTop(-150).colspan(3);
            winnerTable.row();
            winnerTable.add(new Image(game.textureAtlas.findRegion(teams[0].name + "Flag"))).width(34f).height(40f);

            Label labelW = new Label(teams[0].text, new Label.LabelStyle(game.font3, new Color(250f / 255f, 211f / 255f, 160f / 255f, 1f)));
            labelW.setAlignment(Align.center);

            winnerTable.add(labelW).padLeft(50).padRight(50).padTop(-2).width(150);

            winnerTable.add(new Image(game.textureAtlas.findRegion(teams[0].name + "Flag"))).width(34f).height(40f);

        }

    }

    /**
     * This method used to load the states of the current tournaments
     */
    @Override
    public void loadData(AppPreferences preferences, int number_teams) {


        // These keys must match those written by saveData for the same number_teams.
        teams = preferences.getTeams("teamsSuperCup" + number_teams);
        round = preferences.getInteger("roundSuperCup" + number_teams);
        team1Score = preferences.getInteger("scoreTeam1" + number_teams);
        team2Score = preferences.getInteger("scoreTeam2" + number_teams);
        team1 = preferences.getTeam("teamSelected" + number_teams);
        team2 = preferences.getTeam("team_2" + number_teams);

        numTeams = teams.length;


    }

    /**
     * This method used to update the results of players
     */
    @Override
    public void updateResultsOfPlayers(boolean succeeded) {


        // A failed match puts back the scores saved before it; skipped when no opponent is
        // pending.
        if (!succeeded) { // Restore the saved scores of both teams
            if (team2 != null) {
                team1.score = team1Score;
                team2.score = team2Score;

            }

        }
        // Re-sorting can move team data between objects, so the slots are matched by name below.
        initRound();


        for (int i = 0; i < numTeams / 2; i++) {

            // Puts the player's own Team objects back into the pairing so their match result is
            // the one update() reads.
            if (teams[homeID[i]].name.equals(team1.name)) {
                teams[homeID[i]] = team1;
                teams[awayID[i]] = team2;
            } else if (teams[awayID[i]].name.equals(team1.name)) {
                teams[awayID[i]] = team1;
                teams[homeID[i]] = team2;
            }
        }
        // Clears the pending opponent, so saveData skips "team_2" and a later failure does not
        // restore scores.
        team2 = null;
    }

    /**
     * This method to store the states of the current tournaments
     */
    @Override
    public void saveData(AppPreferences preferences, int number_teams) {

        preferences.putTeams("teamsSuperCup" + number_teams, teams);
        preferences.putInteger("roundSuperCup" + number_teams, round);


        // Set by playMatch(); the selected teams are saved only while the player's match is
        // pending.
        if (playMatch) {
            if (team1 != null) {
                preferences.putTeam("teamSelected" + number_teams, team1);
            }
            if (team2 != null) {
                preferences.putTeam("team_2" + number_teams, team2);
            }
        }


    }

    /**
     * This method used to play the next round of the tournament. First it determines the opponents, by
     * checking whether the player's team is in the next round, if yes the player plays the match.
     * If no, the result is calculated and a draw is decided at random
     *
     * @return true if the player's team plays in this round
     */
    @Override
    public boolean playMatch() {
        {


            // Stays false unless a pair below contains the player's team.
            playMatch = false;

            initRound();

            ResultCalculator result = new ResultCalculator();


            // numTeams / 2 pairs: one for the final, none when only the winner is left.
            for (int i = 0; i < numTeams / 2; i++) {
                if (teams[homeID[i]].name.equals(team1.name)) {
                    //If the player participate in the current round
                    this.team2 = teams[awayID[i]];
                    // team1 and team2 now point at the array objects, so changes to their scores
                    // show in the table.
                    this.team1 = teams[homeID[i]];
                    team1.isAtHome = true;
                    team2.isAtHome = false;
                    playMatch = true;

                } else if (teams[awayID[i]].name.equals(team1.name)) {
                    //If the player participate in the current round
                    this.team2 = teams[homeID[i]];
                    this.team1 = teams[awayID[i]];
                    team2.isAtHome = true;
                    team1.isAtHome = false;
                    playMatch = true;

                } else {
                    //If player did not participate in the current round

                    // The home team play first away team
                    result.getResult(teams[homeID[i]], teams[awayID[i]], false);

                    Team winner = getWinnerFinal(teams[homeID[i]], teams[awayID[i]]);

                    // A random extra goal settles a draw between two non-player teams, so update()
                    // always finds a winner for them; MathUtils.random(0, 1) includes both ends.
                    if (winner == null) {
                        if (MathUtils.random(0, 1) == 0) {
                            teams[homeID[i]].score++;
                        } else {
                            teams[awayID[i]].score++;
                        }
                    }

                }
            }
        }


        return playMatch;
    }


    @Override
    public void triTable() {

    }

    /**
     * This method keeps the winners of the current round and raises the current round
     */
    @Override
    public void update() {
        // One slot per pair; a level player match leaves null here.
        Team[] t = new Team[numTeams / 2];


        for (int i = 0; i < numTeams / 2; i++) {

            t[i] = getWinnerFinal(teams[homeID[i]], teams[awayID[i]]);
        }

        teams = t;


        // Past round 0, initRound keeps the existing pairing.
        round++;
    }

    /**
     * This method used to return if the tournament is over or not.
     * The super cup is never reported as terminated.
     */
    @Override
    public boolean isTerminated() {
        return false;
    }

    /**
     * This method used to return the number of coins the player has won if his team is the winner
     */
    @Override
    public int getCoins() {
        // Sets 10 only when the player's team won; otherwise the earlier value of coinsEarned is
        // returned.
        if (teams[0] != null) {
            if (team1 != null) {
                if (teams[0].name.equals(team1.name)) {
                    coinsEarned = 10;
                }
            }
        }


        return coinsEarned;
    }


}
