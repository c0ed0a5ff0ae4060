/*
 * Runs the season view of the league chosen by the "liga" preference. Its state (modeTable, week,
 * matchWeek and the cup, super cup and Champions League flags) is kept in preferences under keys
 * ending in the league number. Each play() call moves modeTable one step through RANKING, FIXTURES
 * and FIXTURES_RESULTS and back to RANKING, or to END_SEASON once no fixtures remain. Each step
 * saves state and builds a fresh LeagueScreen whose loadData reads it back. addTournaments decides
 * which Tournament objects exist for the current mode. Interstitial ads hold back some moves until
 * renderChild sees the ad closed, and action turns the end-of-season dialog into coin credit and a
 * tournament reset.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.dialogs.BannerDivision;
import com.belmerio.turkiyesuperligi.dialogs.BoxButtonsTable;
import com.belmerio.turkiyesuperligi.dialogs.CoinLabel;
import com.belmerio.turkiyesuperligi.dialogs.SmallDialog;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.belmerio.turkiyesuperligi.tournament.ChampionsLeague;
import com.belmerio.turkiyesuperligi.tournament.Cup;
import com.belmerio.turkiyesuperligi.tournament.League;
import com.belmerio.turkiyesuperligi.tournament.SuperCup;
import com.belmerio.turkiyesuperligi.tournament.Tournament;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

public class LeagueScreen extends ParentScreen {
    private ArrayList<Tournament> tournaments;
    /**
     * Holds one of the Constants.TABLE_* modes and chooses both which tournaments are built and
     * what play() does next.
     */
    public int modeTable;
    /**
     * Counts the makeAgenda calls since the last league round, and decides whether a special
     * competition plays before the league.
     */
    private int matchWeek;
    private boolean playCup;
    private boolean playSuperCup;
    private boolean playCL;
    private int week;
    private boolean isNextScreen;
    private boolean goToPlay;
    private boolean isMatchCompleted;
    /**
     * Set by play() at season end and applied to the balance in action() when the next-season
     * dialog is confirmed.
     */
    private int coinsEarned;
    private String endMessage;
    private CoinLabel coinLabel;

    public LeagueScreen(final TurkishGame game) {
        super(game);
        // Loads state and tournaments before the widgets below read modeTable, isNextBtnTouched
        // and the tournament list.
        loadData(game.preferences);
        coinLabel = new CoinLabel(this);
        table.top();
        table.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("background-menu")));

        Table padTable = new Table();
        padTable.top();
        table.add(padTable).width(440).height(67);
        BoxButtonsTable tm = new BoxButtonsTable(modeTable, this);
        // The value loaded from preferences is copied into the button table here, before show()
        // clears the screen's own flag.
        tm.isNextBtnTouched = isNextBtnTouched;
        padTable.add(tm).top().left().expand().width(279).height(61);
        padTable.add(coinLabel).top().right().width(144).height(53);
        table.row();

        final BannerDivision banner = new BannerDivision(game, tournaments, modeTable);
        table.add(banner).padBottom(5);
        table.row();
        Table tournamentTable = new Table();
        table.add(tournamentTable);
        // The banner gets the empty table first, then fills it with the tournaments for the
        // current mode.
        banner.setTable(tournamentTable);
        banner.showTournament(tournaments, modeTable);
    }

    private void makeAgenda() {
        // The three week lists do not overlap, so for a given week at most one block runs, and a
        // week in none of them, such as 19, changes nothing. Only the matching block's flag
        // changes; the other flags keep their loaded values.
        if (week == 1 || week == 2 || week == 4 || week == 5 ||
                week == 6 || week == 7 || week == 8 || week == 10 || week == 11 || week == 12
                || week == 13 || week == 14 || week == 16 || week == 18 || week == 20 ||
                week == 22 || week == 26 || week == 28 || week == 30 || week == 32 || week == 34 || week == 36
                || week == 38) {
            // For week 3, the first call (matchWeek 0) sets playCup and raises matchWeek to 1; a
            // second call that week clears playCup, so league fixtures come next.
            if (matchWeek == 0) {
                playCL = true;
            } else {
                playCL = false;
            }
            matchWeek++;
        }
        if (week == 3 || week == 9 || week == 15 || week == 21 || week == 27 || week == 35) {
            if (matchWeek == 0) {
                playCup = true;
            } else {
                playCup = false;
            }
            matchWeek++;
        }
        if (week == 17) {
            if (matchWeek == 0) {
                playSuperCup = true;
            } else {
                playSuperCup = false;
            }
            matchWeek++;
        }
    }

    @Override
    public void action() {
        if (ParentContent.SMALL_DIALOG_TYPE == Constants.DOUBLE_REWARD) {
            if (game.requestHandler.isRewardedLoaded())
                game.requestHandler.showRewardAd();
            else {
                addDarkWindow();
                new SmallDialog("VIDEO AD", "\nPLEASE CHECK YOUR\nINTERNET CONNECTION\nAND TRY AGAIN!", true, this).show(stage);
            }
        } else if (ParentContent.SMALL_DIALOG_TYPE == Constants.NEXT_SEASON) {
            int numberOfCoins = game.preferences.getInteger("numberOfCoins");
            game.preferences.putInteger("numberOfCoins", numberOfCoins + coinsEarned);
            // A negative total is clamped to zero: with 20 coins and coinsEarned of -30 the sum is
            // -10, and 0 is stored.
            if(game.preferences.getInteger("numberOfCoins")<0){
                game.preferences.putInteger("numberOfCoins",0);
            }
            modeTable = Constants.TABLE_RANKING;
            // Needs the full five-tournament list built in END_SEASON mode, because
            // resetTournaments casts entries 0 to 3 by position.
            resetTournaments();
            saveData(game.preferences);
            game.setScreen(new TransitionScreen(this, new LeagueScreen(game)));
        }
    }

    public void addTournaments() {

        tournaments = new ArrayList<Tournament>();
        // In fixture modes exactly one special competition plays when its flag is set, checked in
        // the order cup, super cup, Champions League; otherwise both divisions play a league
        // round.
        if (modeTable == Constants.TABLE_FIXTURES || modeTable == Constants.TABLE_FIXTURES_RESULTS) {
            if (playCup) {
                tournaments.add(new Cup(game));
            } else if (playSuperCup) {
                tournaments.add(new SuperCup(game));
            } else if (playCL) {
                tournaments.add(new ChampionsLeague(game, this));
            } else {
                tournaments.add(new League(game, Constants.DIVISION_1, modeTable));
                tournaments.add(new League(game, Constants.DIVISION_2, modeTable));
            }
        } else if (modeTable == Constants.TABLE_END_SEASON || modeTable == Constants.TABLE_RANKING) {
            // In ranking and end-of-season modes all five tournaments are listed in this fixed
            // order: division 1, division 2, cup, super cup, Champions League.
            tournaments.add(new League(game, Constants.DIVISION_1, modeTable));
            tournaments.add(new League(game, Constants.DIVISION_2, modeTable));
            tournaments.add(new Cup(game));
            tournaments.add(new SuperCup(game));
            tournaments.add(new ChampionsLeague(game, this));
        }
    }

    public void back() {
        // Leaving FIXTURES undoes the matchWeek increment made by makeAgenda, so the next play()
        // plans the same week again.
        if (modeTable == Constants.TABLE_FIXTURES) {
            modeTable = Constants.TABLE_RANKING;
            matchWeek--;
        }
        saveData(game.preferences);
        game.setScreen(new TransitionScreen(game.getScreen(), new LeagueScreen(game)));
    }

    public void loadData(AppPreferences preferences) {
        int league = preferences.getInteger("liga");
        modeTable = preferences.getInteger("modeTable" + league);
        week = preferences.getInteger("week" + league);
        matchWeek = preferences.getInteger("matchWeek" + league);
        isMatchCompleted = preferences.getBoolean("isMatchCompleted" + league, false);
        playCup = preferences.getBoolean("playCup" + league, false);
        playSuperCup = preferences.getBoolean("playSuperCup" + league, false);
        playCL = preferences.getBoolean("playCL" + league, false);
        addTournaments();
        // Finished tournaments are gathered here and removed after the loop, because removing them
        // while iterating over tournaments would throw a ConcurrentModificationException.
        ArrayList<Tournament> list_game =new ArrayList<Tournament>();
        for (Tournament t : tournaments) {
            t.loadData(preferences, league);
            if (modeTable == Constants.TABLE_FIXTURES_RESULTS) {
                // Only applied while showing results, with the completion flag read from
                // preferences.
                t.updateResultsOfPlayers(isMatchCompleted);
            }
            if ((modeTable == Constants.TABLE_FIXTURES || modeTable == Constants.TABLE_FIXTURES_RESULTS) && t.isTerminated()) {
                list_game.add(t);
            }
        }
        for(Tournament t : list_game){
            tournaments.remove(t);
        }

        // If every fixture-mode tournament is finished, the list is empty and the season moves to
        // END_SEASON. The full list is then rebuilt and loaded again.
        if (modeTable == Constants.TABLE_FIXTURES || modeTable == Constants.TABLE_END_SEASON) {
            boolean isEnd = tournaments.isEmpty();
            if (isEnd || modeTable == Constants.TABLE_END_SEASON) {
                modeTable = Constants.TABLE_END_SEASON;
                addTournaments();
                League l1 = null;
                League l2 = null;
                for (Tournament t : tournaments) {
                    t.loadData(preferences, league);
                    // Division entries are picked out by the tournament's index field: 0 is taken
                    // as the first division and 1 as the second.
                    if (t.index == 0) {
                        l1 = (League) t;
                    } else if (t.index == 1) {
                        l2 = (League) t;
                    }
                }
                if (modeTable == Constants.TABLE_END_SEASON) {
                    // The first division's arrTeams is replaced by the second division's arrival
                    // teams before the end-of-season display.
                    l1.arrTeams = l2.getArrivalTeams();
                }
            }
        }
        isNextBtnTouched = preferences.getBoolean("isNextBtnTouched" + league, false);

        // Runs after all removal and mode switching, so it applies to the final list.
        for (Tournament t : tournaments) {
            t.triTable();
        }
    }

    public void play() {
        boolean isToFadeOut = false;
        // RANKING leads to FIXTURES after planning which competition plays this step.
        if (modeTable == Constants.TABLE_RANKING) {
            makeAgenda();
            modeTable = Constants.TABLE_FIXTURES;
        } else if (modeTable == Constants.TABLE_FIXTURES) {
            for (Tournament t : tournaments) {
                // The loop does not stop early, so every tournament gets playMatch called even
                // after one returns true.
                if (t.playMatch()) {
                    isToFadeOut = true;
                }
            }
            modeTable = Constants.TABLE_FIXTURES_RESULTS;
        } else if (modeTable == Constants.TABLE_FIXTURES_RESULTS) {
            // Updating any League entry means a league round was played, so matchWeek restarts at
            // 0 for the next special-competition check.
            modeTable = Constants.TABLE_RANKING;
            for (Tournament t : tournaments) {
                t.update();
                if (t instanceof League) {
                    matchWeek = 0;
                }
            }
        } else if (modeTable == Constants.TABLE_END_SEASON) {
            coinsEarned = 0;
            for (Tournament t : tournaments) {
                coinsEarned += t.getCoins();
            }
            // The message depends on the sign of the total: for -30 it reads "you lost 30".
            if (coinsEarned > 0) {
                endMessage = "Congratulations! you got\n" + coinsEarned + " coins, It will be\n";
                endMessage += "added to your balance.\n";
                endMessage += "Go to the next season.";
            } else if (coinsEarned == 0) {
                endMessage = "\nunfortunately,\nyou didn't get any coin.\nGo to the next season.";
            } else {
                endMessage = "\nunfortunately,you lost " + (-coinsEarned) + "\ncoins from your balance.\nGo to the next season.";
            }
            SmallDialog sd = new SmallDialog("End of Season", endMessage, false, this);
            addDarkWindow();
            // Setting the dialog type before showing it is what makes action() do the season
            // rollover. The early return skips saving and any screen change until then.
            ParentContent.SMALL_DIALOG_TYPE = Constants.NEXT_SEASON;
            sd.show(stage);
            return;
        }

        // State is saved before any screen change because the new LeagueScreen reads it back in
        // loadData.
        saveData(game.preferences);

        // A played match leads to PlayScreen, but only after the interstitial closes; renderChild
        // checks for that.
        if (isToFadeOut) {
            game.requestHandler.showInterstitial();
            goToPlay = true;
        } else if (modeTable == Constants.TABLE_FIXTURES && week % 5 == 0) {
            isNextScreen = true;
            game.requestHandler.showInterstitial();
        } else {
            game.setScreen(new TransitionScreen(this, new LeagueScreen(game)));
        }
    }

    @Override
    void renderChild(float delta) {
        updateRewardAdActions();
        if (coinLabel != null)
            coinLabel.update(game.preferences.getInteger("numberOfCoins"));
        // isNextScreen is checked before goToPlay, and the closed flag is cleared first so each ad
        // close triggers at most one move.
        if (game.requestHandler.isInterstitialClosed()) {
            game.requestHandler.setInterstitialClosed(false);
            if (isNextScreen) {
                isNextScreen = false;
                game.setScreen(new TransitionScreen(this, new LeagueScreen(game)));
            } else if (goToPlay) {
                goToPlay = false;
                game.setScreen(new TransitionScreen(this, new PlayScreen(game)));
            }
        }
    }

    public void resetTournaments() {
        // Positions 0 to 3 must hold division 1, division 2, the cup and the super cup, which is
        // the END_SEASON order from addTournaments.
        League l1 = (League) tournaments.get(0);
        League l2 = (League) tournaments.get(1);
        Cup cup = (Cup) tournaments.get(2);
        SuperCup spd = (SuperCup) tournaments.get(3);
        Team t1 = l1.getWinner();
        Team t2 = cup.getWinner();
        // If the league winner also won the cup, the second super cup slot goes to entry 1 of the
        // first division's getAllTeams.
        if (t1.name.equals(t2.name)) {
            t2 = l1.getAllTeams()[1];
        }
        Team[] teams = new Team[2];
        teams[0] = t1;
        teams[1] = t2;
        spd.putAllTeams(teams);
        // Each division takes the other's arrival teams, and both are read before any reset runs.
        l2.arrTeams = l1.getArrivalTeams();
        l1.arrTeams = l2.getArrivalTeams();
        Team[] arrayTeam1 = l1.getAllTeams();
        Team[] arrayTeam2 = l2.getAllTeams();
        int taille = arrayTeam1.length + arrayTeam2.length;
        Team[] arrayTeams = new Team[taille];
        for (int i = 0; i < arrayTeams.length; i++) {
            if (i < arrayTeam1.length) {
                arrayTeams[i] = arrayTeam1[i];
            } else {
                arrayTeams[i] = arrayTeam2[i - arrayTeam1.length];
            }
        }
        // Reset runs last, after the super cup teams and the arrival teams have been assigned.
        for (Tournament t : tournaments) {
            t.reset();
        }
    }

    @Override
    public void saveData(AppPreferences preferences) {
        int league = preferences.getInteger("liga");
        // Each key ends with the league number, so every league keeps its own saved season.
        preferences.putInteger("modeTable" + league, modeTable);
        preferences.putInteger("matchWeek" + league, matchWeek);
        preferences.putBoolean("playCup" + league, playCup);
        preferences.putBoolean("playSuperCup" + league, playSuperCup);
        preferences.putBoolean("playCL" + league, playCL);
        for (Tournament t : tournaments) {
            t.saveData(preferences, league);
        }
        preferences.putBoolean("isNextBtnTouched" + league, isNextBtnTouched);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        // Cleared each time the screen is shown, after the constructor has already passed the
        // loaded value to the button table.
        isNextBtnTouched = false;
        game.requestHandler.showBannerAd(true);
    }
}
