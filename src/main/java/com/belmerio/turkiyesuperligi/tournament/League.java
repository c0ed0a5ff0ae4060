/*
 * Runs one season of a league division inside a table widget. It keeps the division's teams, the
 * week counter and the fixture list, simulates every other match of a week, records the player's
 * match, and draws standings, fixtures or the season winner one page at a time. A week goes
 * through playMatch, which finds the player's fixture and simulates the rest, then
 * updateResultsOfPlayers, which adds the player's result, then update, which advances week.
 * updateResultsOfPlayers reads the current week's fixtures, so it must run before update. loadData
 * and saveData use the same preference keys, and the paging buttons redraw the view chosen in the
 * constructor.
 */
package com.belmerio.turkiyesuperligi.tournament;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.sprites.Fixtures;
import com.belmerio.turkiyesuperligi.sprites.ResultCalculator;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;

public class League extends Tournament {

    /**
     * Teams arriving in this division for next season; reset and showWinner read it by position,
     * so it must be filled, with at least three entries for the promotion panel, before either
     * runs.
     */
    public ArrayList<Team> arrTeams;
    private ImageButton backTableBtn, arrowTableBtn;

    private Fixtures fixtures;
    private Team[] teams;
    private Table content;
    /**
     * week is 1-based: initWeek reads fixture row week - 1, and reset starts it at 1. page is the
     * current page and is shared by the ranking and fixtures views.
     */
    private int division, week, numTeams, numPages, page;

    private int[] homeID, awayID;
    /**
     * Matches per fixtures page. Two teams per match shows as many teams as one 8-row ranking
     * page, so numPages fits both views when numTeams is even.
     */
    private int numScoreBoard = 4;

    private TurkishGame game;
    private Label labelTable;

    public League(TurkishGame game, int division, final int pos) {
        index = 0;
        numTeams = Constants.NUM_TEAMS_DIVISION_1;
        this.game = game;
        this.division = division;

        if (division == Constants.DIVISION_2) {
            index = 1;
            numTeams = Constants.NUM_TEAMS_DIVISION_2;
        }
        // Ceiling of numTeams / 8: with 18 teams, 18 % 8 = 2, so 18 / 8 + 1 = 3 pages; with 16
        // teams there are exactly 2.
        if (numTeams % 8 == 0) {
            numPages = numTeams / 8;
        } else {
            numPages = numTeams / 8 + 1;
        }

        // banner with the page buttons and the title
        Table scoreBoardTable = new Table();
        scoreBoardTable.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("bannerTable")));
        add(scoreBoardTable);
        backTableBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("backTable")));
        arrowTableBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("arrowTable")));
        scoreBoardTable.add(backTableBtn);
        labelTable = new Label("", new Label.LabelStyle(game.font4, Color.WHITE));
        labelTable.setAlignment(Align.center);
        scoreBoardTable.add(labelTable).width(200);
        scoreBoardTable.add(arrowTableBtn);
        row();

        content = new Table();
        add(content);

        // button for go to back contents of scoreBoard
        backTableBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();
                }
                if (page > 0) {
                    page--;
                } else {
                    page = numPages - 1;
                }

                showTable(pos);
                // The base InputListener returns false here, so the touch is not claimed for a
                // later touchUp.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // button for show Next contents of scoreBoard
        arrowTableBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();
                }
                // Steps forward, wrapping from the last page back to page 0.
                if (page < numPages - 1) {
                    page++;
                } else {
                    page = 0;
                }
                showTable(pos);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Fills homeID and awayID with this week's pairings from row week - 1 of the fixtures. The IDs
     * are read as positions in teams, so teams has to be in the order triTeamsByIndex gives before
     * they are used. With no fixtures loaded it does nothing, and the arrays keep whatever they
     * held before (null before the first fill).
     */
    private void initWeek() {
        if (fixtures != null) {
            triTeamsByIndex(teams);
            homeID = new int[numTeams / 2];
            awayID = new int[numTeams / 2];
            for (int i = 0; i < homeID.length; i++) {
                homeID[i] = fixtures.getHome(week - 1, i);
                awayID[i] = fixtures.getAway(week - 1, i);
            }
        }
    }

    /**
     * Draws eight standings rows for the current page. The rank shown is array position + 1, so it
     * is only a ranking when teams was sorted beforehand through triTable or getAllTeams.
     */
    private void showRankingTable() {
        labelTable.setText("Table");
        content.reset();
        Table headerTable = new Table();
        headerTable.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableHeader")));
        content.add(headerTable).width(440).padBottom(3);
        headerTable.add().expand().width(30);
        Color typefaceClr = new Color(250 / 255f, 211 / 255f, 160 / 255f, 1);
        Label lbl = new Label("Team", new Label.LabelStyle(game.font8, typefaceClr));
        lbl.setAlignment(Align.center);
        headerTable.add(lbl).expand().width(195);
        lbl = new Label("MJ", new Label.LabelStyle(game.font8, typefaceClr));
        lbl.setAlignment(Align.center);
        headerTable.add(lbl).expand().width(40);
        lbl = new Label("BP", new Label.LabelStyle(game.font8, typefaceClr));
        lbl.setAlignment(Align.center);
        headerTable.add(lbl).expand().width(40);
        lbl = new Label("BC", new Label.LabelStyle(game.font8, typefaceClr));
        lbl.setAlignment(Align.center);
        headerTable.add(lbl).expand().width(40);
        lbl = new Label("DB", new Label.LabelStyle(game.font8, typefaceClr));
        lbl.setAlignment(Align.center);
        headerTable.add(lbl).expand().width(40);
        lbl = new Label("PTS", new Label.LabelStyle(game.font8, typefaceClr));
        lbl.setAlignment(Align.center);
        headerTable.add(lbl).expand().width(40);
        content.row();

        Table tabT = new Table();
        tabT.center();
        content.add(tabT).width(440);

        Color clr = Color.WHITE;
        // Loops over the page's eight slots and skips those past the last team: page 2 of 18 teams
        // covers 16 to 23 and draws only 16 and 17.
        for (int i = page * 8; i < (page + 1) * 8; i++) {
            if (i < numTeams) {
                Table t = new Table();
                t.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("teamTableRanking")));
                tabT.add(t);
                tabT.row();

                lbl = new Label(i + 1 + ".", new Label.LabelStyle(game.fontHud, Color.BLACK));
                lbl.setAlignment(Align.center);
                t.add(lbl).expand().width(30);

                // Flag regions are looked up as the team name followed by "Flag".
                Image flag = new Image(game.textureAtlas.findRegion(teams[i].name + "Flag"));
                t.add(flag).expand().width(38).height(45);

                lbl = new Label(" " + teams[i].text, new Label.LabelStyle(game.font10, clr));
                lbl.setAlignment(Align.left);
                t.add(lbl).expand().width(152).padLeft(5);

                lbl = new Label(String.valueOf(teams[i].gamePlayed), new Label.LabelStyle(game.font10, clr));
                lbl.setAlignment(Align.center);
                t.add(lbl).expand().width(40);

                // totalOwnGoals holds goals conceded, as getResultsOfPlayers fills it with the
                // opponent's score.
                lbl = new Label(String.valueOf(teams[i].totalGoals), new Label.LabelStyle(game.font10, clr));
                lbl.setAlignment(Align.center);
                t.add(lbl).expand().width(40);

                lbl = new Label(String.valueOf(teams[i].totalOwnGoals), new Label.LabelStyle(game.font10, clr));
                lbl.setAlignment(Align.center);
                t.add(lbl).expand().width(40);

                lbl = new Label(String.valueOf(teams[i].goalPercent), new Label.LabelStyle(game.font10, clr));
                lbl.setAlignment(Align.center);
                t.add(lbl).expand().width(40);

                lbl = new Label(String.valueOf(teams[i].points), new Label.LabelStyle(game.font10, clr));
                lbl.setAlignment(Align.center);
                t.add(lbl).expand().width(40);
            }
        }
    }

    /**
     * Sorts teams in place with triTeams and returns the field itself, so the caller works on the
     * live array.
     */
    public Team[] getAllTeams() {
        triTeams(teams);
        return teams;
    }

    public ArrayList<Team> getArrivalTeams() {
        ArrayList<Team> teams = new ArrayList<>();
        if (division != Constants.DIVISION_2) {
            for (int i = this.teams.length - 3; i >= this.teams.length - 1; i--) {
                teams.add(this.teams[i]);
            }
        } else {
            // Indices 2, 1, 0 in that order: the top three of a sorted table, with the
            // first-placed team last in the list.
            for (int i = 2; i >= 0; i--) {
                teams.add(this.teams[i]);
            }
        }
        return teams;
    }

    /**
     * Sets the reward from the player's final position, so teams must be sorted. In the top
     * division places 1 to 7 pay 70 down to 10 in steps of 10. The bottom-three checks run
     * afterwards, so they decide when a short table matches both. Any other place leaves
     * coinsEarned unchanged.
     */
    @Override
    public int getCoins() {
        if (division == Constants.DIVISION_1) {
            if (teams[0].name.equals(team1.name)) {
                coinsEarned = 70;
            } else if (teams[1].name.equals(team1.name)) {
                coinsEarned = 60;
            } else if (teams[2].name.equals(team1.name)) {
                coinsEarned = 50;
            } else if (teams[3].name.equals(team1.name)) {
                coinsEarned = 40;
            } else if (teams[4].name.equals(team1.name)) {
                coinsEarned = 30;
            } else if (teams[5].name.equals(team1.name)) {
                coinsEarned = 20;
            } else if (teams[6].name.equals(team1.name)) {
                coinsEarned = 10;
            }
            if (teams[teams.length - 1].name.equals(team1.name)) {
                coinsEarned = -30;
            } else if (teams[teams.length - 2].name.equals(team1.name)) {
                coinsEarned = -20;
            } else if (teams[teams.length - 3].name.equals(team1.name)) {
                coinsEarned = -10;
            }
        }
        // Lower division: only the champion earns 10, and the bottom three lose the same amounts
        // as above. For example, with 18 teams, finishing 17th (index 16) gives -20.
        if (division == Constants.DIVISION_2) {
            if (teams[0].name.equals(team1.name)) {
                coinsEarned = 10;
            }
            if (teams[teams.length - 1].name.equals(team1.name)) {
                coinsEarned = -30;
            } else if (teams[teams.length - 2].name.equals(team1.name)) {
                coinsEarned = -20;
            } else if (teams[teams.length - 3].name.equals(team1.name)) {
                coinsEarned = -10;
            }
        }
        return coinsEarned;
    }

    /**
     * Adds the player's match (team1 against team2, with scores already set) to both teams'
     * totals: 3 points for a win, 1 each for a draw. goalPercent is scored minus conceded: a 2-1
     * win adds 3 points, 2 scored and 1 conceded, and raises the difference by 1.
     */
    protected void getResultsOfPlayers() {
        team1.gamePlayed++;
        team2.gamePlayed++;
        if (team1.score > team2.score) {
            team1.points = team1.points + 3;
        } else if (team1.score < team2.score) {
            team2.points = team2.points + 3;
        } else {
            team1.points = team1.points + 1;
            team2.points = team2.points + 1;
        }

        team1.totalGoals = team1.totalGoals + team1.score;
        team2.totalGoals = team2.totalGoals + team2.score;
        team1.totalOwnGoals = team1.totalOwnGoals + team2.score;
        team2.totalOwnGoals = team2.totalOwnGoals + team1.score;
        team1.goalPercent = team1.totalGoals - team1.totalOwnGoals;
        team2.goalPercent = team2.totalGoals - team2.totalOwnGoals;
    }

    /**
     * First slot of the array; it is the champion only once teams is sorted.
     */
    public Team getWinner() {
        return teams[0];
    }

    @Override
    public boolean isTerminated() {
        // Every team meets every other twice, one per week: with 18 teams the season covers weeks
        // 1 to 34 and ends when week reaches 35.
        return week > (numTeams - 1) * 2;
    }

    /**
     * Restores state under keys suffixed with pos, and the teams key also carries the division;
     * saveData writes the same names. The fixtures key depends on the division, and saveData does
     * not write fixtures.
     */
    @Override
    public void loadData(AppPreferences preferences, int pos) {
        teams = preferences.getTeams("teamsOfLiga" + division + pos);
        week = preferences.getInteger("week" + pos);
        team1Score = preferences.getInteger("scoreTeam1" + pos);
        team2Score = preferences.getInteger("scoreTeam2" + pos);
        team1 = preferences.getTeam("teamSelected" + pos);
        team2 = preferences.getTeam("team_2" + pos);
        if (division == Constants.DIVISION_1) {
            fixtures = preferences.getFixtures("fixturesD1" + pos);
        } else {
            fixtures = preferences.getFixtures("fixturesD2" + pos);
        }
    }

    /**
     * Plays one week: finds the player's fixture and simulates every other one with
     * ResultCalculator. team1 is matched by name, not by reference, because loadData loads it
     * separately from teams. team1 and team2 are then repointed at the array elements, so later
     * updates change the table itself. Returns false when the player's team has no fixture this
     * week.
     */
    @Override
    public boolean playMatch() {
        playMatch = false;
        initWeek();

        ResultCalculator ra = new ResultCalculator();
        ra.putTournament(division);

        for (int i = 0; i < numTeams / 2; i++) {
            if (teams[homeID[i]].name.equals(team1.name)) {
                team1 = teams[homeID[i]];
                team2 = teams[awayID[i]];
                team1.isAtHome = true;
                team2.isAtHome = false;
                playMatch = true;
            } else if (teams[awayID[i]].name.equals(team1.name)) {
                team1 = teams[awayID[i]];
                team2 = teams[homeID[i]];
                team1.isAtHome = false;
                team2.isAtHome = true;
                playMatch = true;
            } else {
                ra.getResult(teams[homeID[i]], teams[awayID[i]], true);
            }
        }
        return playMatch;
    }

    /**
     * Ends the season and needs teams sorted and arrTeams filled. The top division stores its
     * champion under a key built from the "liga" preference. It then exchanges arrTeams[0] with
     * last place, arrTeams[1] with the place above, and so on. The lower division exchanges
     * arrTeams with its top entries in order.
     */
    @Override
    public void reset() {
        if (division == Constants.DIVISION_1) {
            int league = game.preferences.getInteger("liga");
            game.preferences.putTeam("leagueWinner" + league, teams[0]);
            for (int i = 0; i < arrTeams.size(); i++) {
                exchange(arrTeams.get(i), teams[teams.length - 1 - i]);
            }
        } else {
            for (int i = 0; i < arrTeams.size(); i++) {
                exchange(arrTeams.get(i), teams[i]);
            }
        }

        // Shuffling 0..n-1 gives each rebuilt team a distinct number. Each entry is replaced by a
        // new Team built only from name, text, strength and that number, so the old objects and
        // their season fields leave the array.
        ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < teams.length; i++) {
            numbers.add(i);
        }
        Collections.shuffle(numbers);
        for (int i = 0; i < teams.length; i++) {
            teams[i] = new Team(teams[i].name, teams[i].text, numbers.get(i), teams[i].strength);
        }
        week = 1;
    }

    /**
     * teams is skipped while null. The playing pair is written only in a week in which playMatch
     * found the player's fixture.
     */
    @Override
    public void saveData(AppPreferences preferences, int pos) {
        if (teams != null) {
            preferences.putTeams("teamsOfLiga" + division + pos, teams);
        }
        preferences.putInteger("week" + pos, week);
        if (playMatch) {
            if (team1 != null) {
                preferences.putTeam("teamSelected" + pos, team1);
            }
            if (team2 != null) {
                preferences.putTeam("team_2" + pos, team2);
            }
        }
    }

    /**
     * Draws the current page of this week's pairings, four per page, and showScore replaces VS
     * with the score. It calls initWeek, so it reorders teams too.
     */
    public void showFixtures(boolean showScore) {
        labelTable.setText("Week " + week);
        initWeek();
        content.reset();
        Table all = new Table();
        content.add(all).height(350).padTop(50);
        // Slots past the last match become empty rows so the page keeps its layout: 18 teams give
        // 9 matches, and page 2 shows match 8 plus three spacers.
        for (int i = page * numScoreBoard; i < numScoreBoard * (page + 1); i++) {
            if (i < numTeams / 2) {
                Table scoreBoardNext = new Table();
                scoreBoardNext.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("scoreBoard")));
                all.add(scoreBoardNext).expand().width(440).height(41);
                all.row();

                Table t1 = new Table();
                t1.add(new Image(game.textureAtlas.findRegion(teams[homeID[i]].name + "Flag"))).left().width(38).padLeft(1).padRight(1);

                Label lbl = new Label(teams[homeID[i]].text, new Label.LabelStyle(game.font10, Color.WHITE));
                lbl.setAlignment(Align.center);
                t1.add(lbl).width(156);

                scoreBoardNext.add(t1); // add our home team
                lbl = new Label("VS", new Label.LabelStyle(game.font3, Color.BLACK));
                if (showScore) {
                    lbl.setText(teams[homeID[i]].score + " - " + teams[awayID[i]].score);
                }
                lbl.setAlignment(Align.center);
                scoreBoardNext.add(lbl).width(47);
                lbl = new Label(teams[awayID[i]].text, new Label.LabelStyle(game.font10, Color.WHITE));
                lbl.setAlignment(Align.center);
                t1 = new Table();
                t1.add(lbl).width(156);
                t1.add(new Image(game.textureAtlas.findRegion(teams[awayID[i]].name + "Flag"))).right().width(38).padLeft(1).padRight(1);
                scoreBoardNext.add(t1); // add away team
            } else {
                all.add().expand().width(440).height(51);
                all.row();
            }
        }
    }

    /**
     * Picks the view from pos; any other value leaves the content as it is.
     */
    @Override
    public void showTable(int pos) {
        switch (pos) {
            case Constants.TABLE_RANKING:
                showRankingTable();
                break;
            case Constants.TABLE_FIXTURES:
                showFixtures(false);
                break;
            case Constants.TABLE_FIXTURES_RESULTS:
                showFixtures(true);
                break;
            case Constants.TABLE_END_SEASON:
                showWinner();
                break;
        }
    }

    /**
     * Hides both paging buttons and shows the champion between two copies of its flag. In the top
     * division it adds a panel of the bottom three going down and one of arrTeams coming up.
     */
    public void showWinner() {
        labelTable.setText("Winner");
        backTableBtn.setVisible(false);
        arrowTableBtn.setVisible(false);

        content.reset();
        Table all = new Table();
        all.top();
        content.add(all).height(350).padTop(140);

        Table scoreBoardNext = new Table();
        scoreBoardNext.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableTrophy")));
        all.add(scoreBoardNext).padBottom(-90).height(50);
        all.row();
        String trophy = "JLeague1Trophy";
        if (division == Constants.DIVISION_2) {
            trophy = "JLeague2Trophy";
        }

        scoreBoardNext.add(new Image(game.textureAtlas.findRegion(trophy))).padTop(-146).colspan(3);
        scoreBoardNext.row();

        scoreBoardNext.add(new Image(game.textureAtlas.findRegion(teams[0].name + "Flag"))).width(34).height(40).padTop(-3);

        Label lbl = new Label(teams[0].text, new Label.LabelStyle(game.font3, new Color(250 / 255f, 211 / 255f, 160 / 255f, 1)));
        lbl.setAlignment(Align.center);
        scoreBoardNext.add(lbl).padLeft(50).padRight(50).padTop(-2).width(150);

        scoreBoardNext.add(new Image(game.textureAtlas.findRegion(teams[0].name + "Flag"))).width(34).height(40).padTop(-3);
        if (division == Constants.DIVISION_1) {
            all.row();
            Table winnerT = new Table();
            all.add(winnerT).padTop(90);

            Table downT = new Table();
            downT.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("depTable")));
            winnerT.add(downT).padRight(1);

            Table upT = new Table();
            upT.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("arrTable")));
            winnerT.add(upT);

            downT.add(new Label("To Süperlig 2", new Label.LabelStyle(game.font4, Color.WHITE))).colspan(2).height(52).padBottom(5);
            downT.row();

            // n counts 3, 2, 1, drawing positions numTeams - 3 to numTeams - 1, so the last-placed
            // team is listed last.
            for (int n = 3; n > 0; n--) {
                downT.add(new Image(game.textureAtlas.findRegion(teams[numTeams - n].name + "Flag"))).width(38).height(45).padLeft(-8);

                lbl = new Label("   " + teams[numTeams - n].text, new Label.LabelStyle(game.font3, new Color(250 / 255f, 211 / 255f, 160 / 255f, 1)));
                lbl.setAlignment(Align.left);
                downT.add(lbl).height(50).width(172);
                downT.row();
            }
            upT.add(new Label("To Süperlig 1", new Label.LabelStyle(game.font4, Color.WHITE))).colspan(2).height(52).padBottom(5);
            upT.row();

            // Reads arrTeams at 2, 1, 0 in that order, so it needs at least three entries.
            for (int n = 2; n >= 0; n--) {
                upT.add(new Image(game.textureAtlas.findRegion(this.arrTeams.get(n).name + "Flag"))).width(38).height(45).padLeft(-2);

                lbl = new Label("   " + this.arrTeams.get(n).text, new Label.LabelStyle(game.font3, new Color(250 / 255f, 211 / 255f, 160 / 255f, 1)));
                lbl.setAlignment(Align.left);
                upT.add(lbl).height(50).width(172);
                upT.row();
            }
        }

    }

    /**
     * Sorts teams in place; the ranking view, getWinner, getCoins and reset all read positions
     * from the result.
     */
    @Override
    public void triTable() {
        triTeams(teams);
    }

    /**
     * Moves to the next week; call it only after updateResultsOfPlayers, which reads the current
     * week's fixtures.
     */
    @Override
    public void update() {
        week++;
    }

    /**
     * Applies the player's match to the standings unless the season is over. When playerIsFirst is
     * false, the saved team1Score and team2Score are copied onto the teams, but only while team2
     * is set. The fixture is found again by name and its result added. team1 and team2 are then
     * written back into their slots, so the array holds the updated objects.
     */
    @Override
    public void updateResultsOfPlayers(boolean playerIsFirst) {
        if (!isTerminated()) {
            if (!playerIsFirst) {
                if (team2 != null) {
                    team1.score = team1Score;
                    team2.score = team2Score;
                }
            }
            initWeek();
            for (int i = 0; i < numTeams / 2; i++) {
                if (teams[homeID[i]].name.equals(team1.name)) {
                    getResultsOfPlayers();
                    teams[homeID[i]] = team1;
                    teams[awayID[i]] = team2;
                } else if (teams[awayID[i]].name.equals(team1.name)) {
                    getResultsOfPlayers();
                    teams[awayID[i]] = team1;
                    teams[homeID[i]] = team2;
                }
            }
            // Clearing team2 stops a later call from copying the saved scores in again.
            team2 = null;
        }
    }
}
