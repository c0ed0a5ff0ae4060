/*
 * Sets up a new league save: loadData reads team rosters from three internal CSV files, and the
 * constructor lays out a header with the save-slot buttons and coin counter, the league logo, and
 * a team picker built from teamsLeague, so loading must come first. Each frame renderChild handles
 * any finished rewarded ad and refreshes the coin count. When action runs with the overwrite type,
 * saveLigaData writes a fresh league state, keyed by the chosen slot, into preferences, and the
 * screen then fades to LeagueScreen.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.dialogs.BoxButtonsTable;
import com.belmerio.turkiyesuperligi.dialogs.CoinLabel;
import com.belmerio.turkiyesuperligi.dialogs.SaveLoadLeagueWindow;
import com.belmerio.turkiyesuperligi.dialogs.SmallDialog;
import com.belmerio.turkiyesuperligi.dialogs.TeamsTable;
import com.belmerio.turkiyesuperligi.sprites.Fixtures;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class NewLigaScreen extends ParentScreen {
    private Team[] teamsLeague, teamsSuperCup, teamsD1, teamsD2, teamsCup, teamsCL, allTeamsCL;
    private CoinLabel coinLabel;
    private SaveLoadLeagueWindow saveLeagueWindow;

    public NewLigaScreen(TurkishGame game) {
        super(game);
        loadData();
        this.coinLabel = new CoinLabel(this);
        this.saveLeagueWindow = new SaveLoadLeagueWindow(this, this);

        table.top();//aligning table on top of the screen
        table.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("background-menu")));

        Table head = new Table();
        head.top();
        table.add(head).width(440).height(67).padBottom(80);
        head.add(new BoxButtonsTable(this.saveLeagueWindow)).top().left().expand().width(279).height(61);
        head.add(coinLabel).top().right().width(144).height(53);
        table.row();
        table.add(new Image(game.textureAtlas.findRegion("LeagueLogo"))).colspan(2).padBottom(5);
        table.row();
        // teamSelectedTour is also the key that saveLigaData copies the chosen team from.
        TeamsTable teamsTable = new TeamsTable("SELECT YOUR TEAM", teamsLeague, "teamSelectedTour");
        table.add(teamsTable).expandY().colspan(3).padBottom(15).padTop(5).height(147);
    }

    private void loadData() {
        try {
            FileHandle infoFile = Gdx.files.internal("League.csv");
            // Row 0 is a header that every loop below skips; later rows are semicolon-separated,
            // with column 1 parsed as a float.
            String[] dataTeamsLine = infoFile.readString().split("\\n");
            String[] dataTeam;

            // Each division holds 20 teams, so 40 data rows fill both; any further row throws when
            // stored into teamsD2, the exception ends in the catch below, and the later files are
            // not read.
            teamsLeague = new Team[dataTeamsLine.length - 1];
            teamsD1 = new Team[20];
            teamsD2 = new Team[20];
            teamsCup = new Team[16];
            for(int i = 0; i < dataTeamsLine.length; i++) {
                if (i > 0) {
                    dataTeam = dataTeamsLine[i].split(";");
                    teamsLeague[i - 1] = new Team(dataTeam[0], dataTeam[2], i, Float.valueOf(dataTeam[1]));
                    // The cup takes the last 16 rows: with 40 teams the test first passes at row
                    // 25, which goes to index 25 - 24 - 1 = 0, and row 40 goes to index 15.
                    if(i > (teamsLeague.length - teamsCup.length))
                        teamsCup[i - (teamsLeague.length - teamsCup.length) - 1] = teamsLeague[i - 1];
                    // Rows 1 to 20 fill division 1; row 21 onward fills division 2 from index 0.
                    if(i <= teamsD1.length)
                        teamsD1[i - 1] = teamsLeague[i - 1];
                    else
                        teamsD2[i - 1 - teamsD1.length] = teamsLeague[i - 1];
                }
            }

            infoFile = Gdx.files.internal("TurkishSuperCup.csv");
            dataTeamsLine = infoFile.readString().split("\\n");
            teamsSuperCup = new Team[dataTeamsLine.length - 1];
            for(int i = 0; i < dataTeamsLine.length; i++){
                if(i > 0){
                    dataTeam = dataTeamsLine[i].split(";");
                    teamsSuperCup[i - 1] = new Team(dataTeam[0], dataTeam[2], i, Float.valueOf(dataTeam[1]));
                }
            }

            infoFile = Gdx.files.internal("ChampionsLeague.csv");
            dataTeamsLine = infoFile.readString().split("\\n");
            allTeamsCL = new Team[dataTeamsLine.length - 1];
            teamsCL = new Team[4];
            for(int i = 0; i < dataTeamsLine.length; i++){
                if(i > 0){
                    dataTeam = dataTeamsLine[i].split(";");
                    allTeamsCL[i - 1] = new Team(dataTeam[0], dataTeam[2], i, Float.valueOf(dataTeam[1]));
                    // Only the first four rows go into teamsCL, each as a new Team built from the
                    // same fields rather than the object held in allTeamsCL.
                    if(i <= teamsCL.length)
                        teamsCL[i - 1] = new Team(dataTeam[0], dataTeam[2], i, Float.valueOf(dataTeam[1]));
                }
            }
        }
        catch (Exception e) {
            // A missing file or a bad number is only printed, so the screen is still built with
            // whatever arrays were filled.
            e.printStackTrace();
        }
    }

    @Override
    public void action() {
        // SMALL_DIALOG_TYPE is the static value shared by all screens. Coins for the double reward
        // are not added here; updateRewardAdActions adds them once the ad reports completion.
        if(ParentContent.SMALL_DIALOG_TYPE == Constants.DOUBLE_REWARD) {
            if(game.requestHandler.isRewardedLoaded()){
                game.requestHandler.showRewardAd();
            }else{
                addDarkWindow();
                SmallDialog smallDialog = new SmallDialog("VIDEO AD","\nPLEASE CHECK YOUR\nINTERNET CONNECTION\nAND TRY AGAIN!",true, this);
                smallDialog.show(this.stage);
            }
        }else if(ParentContent.SMALL_DIALOG_TYPE == Constants.OVERWRITE) {
            saveLigaData(game.preferences);
            game.setScreen(new TransitionScreen(this, new LeagueScreen(game)));
        }
    }

    @Override
    void renderChild(float delta) {
        // Called from ParentScreen.render every frame; the returned flag is ignored here.
        updateRewardAdActions();
        // Reading the coin total each frame makes an ad reward show at once.
        if(coinLabel != null)
            coinLabel.update(game.preferences.getInteger("numberOfCoins"));
    }

    @Override
    public void saveData(AppPreferences preferences) {
    }

    public void saveLigaData(AppPreferences preferences) {
        // The chosen slot is stored and then read back, and every key below ends with it, e.g.
        // slot 2 gives week2 and teamsOfLiga10002.
        preferences.putInteger("liga", this.saveLeagueWindow.indexItemSelected);
        int liga = preferences.getInteger("liga");
        preferences.putInteger("division" + liga, Constants.DIVISION_1);//division of the team tour

        preferences.putInteger("modeTable" + liga, Constants.TABLE_RANKING);
        preferences.putTeam("teamSelected" + liga, preferences.getTeam("teamSelectedTour"));
        preferences.putTeams("teamsOfLiga1000" + liga, teamsD1);
        preferences.putTeams("teamsOfLiga2000" + liga, teamsD2);
        // There is one Fixtures(20) per division, matching the 20-team arrays.
        preferences.putFixtures("fixturesD1" + liga, new Fixtures(20));
        preferences.putFixtures("fixturesD2" + liga, new Fixtures(20));
        // Counters start at week 1 and match week 0; each cup, super cup and Champions League
        // round starts at 0, with its play flag and any away flag false.
        preferences.putInteger("week" + liga, 1);
        preferences.putInteger("matchWeek" + liga, 0);

        preferences.putTeams("teamsCup" + liga, teamsCup);
        preferences.putTeams("allTeamsCup" + liga, teamsLeague);
        preferences.putInteger("roundCup" + liga, 0);
        preferences.putBoolean("playCup" + liga, false);
        preferences.putBoolean("isAwayCup" + liga, false);

        preferences.putTeams("teamsSuperCup" + liga, teamsSuperCup);
        preferences.putInteger("roundSuperCup" + liga, 0);
        preferences.putBoolean("playSuperCup" + liga, false);

        preferences.putTeams("teamsCL" + liga, teamsCL);
        preferences.putTeams("allTeamsCL" + liga, allTeamsCL);
        preferences.putInteger("roundCL" + liga, 0);
        preferences.putBoolean("playCL" + liga, false);
        preferences.putBoolean("isAwayCL" + liga, false);

        // This has to follow the liga write, since saveMatchSettings reads the slot back from that
        // key.
        saveMatchSettings(preferences);
    }

    public void saveMatchSettings(AppPreferences preferences) {
        // Each match option gets a default name and index 0, e.g. nameBall2 and nameBall2Index for
        // slot 2.
        int liga = preferences.getInteger("liga");
        preferences.putString("nameStadium" + liga, "field1");
        preferences.putInteger("nameStadium" + liga + "Index", 0);

        preferences.putString("nameLevel" + liga, "easy");
        preferences.putInteger("nameLevel" + liga + "Index", 0);

        preferences.putString("nameMatchTime" + liga, "90sec");
        preferences.putInteger("nameMatchTime" + liga + "Index", 0);

        preferences.putString("nameTime" + liga, "night");
        preferences.putInteger("nameTime" + liga + "Index", 0);

        preferences.putString("nameBall" + liga, "ball1");
        preferences.putInteger("nameBall" + liga + "Index", 0);

        preferences.putString("nameNet" + liga, "net1");
        preferences.putInteger("nameNet" + liga + "Index", 0);

        preferences.putString("endMatchMode" + liga, "PK");
        preferences.putInteger("endMatchMode" + liga + "Index", 0);
    }

    @Override
    public void show() {
        // Input reaches this stage only from here; Game.setScreen calls show, so after a
        // TransitionScreen the buttons respond once the fade ends.
        Gdx.input.setInputProcessor(stage);
    }

}
