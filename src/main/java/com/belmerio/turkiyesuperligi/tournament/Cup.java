/*
 * Runs a knockout cup over six rounds and draws its fixtures as paged scoreboards in a scene2d
 * table. reset takes the last sixteen teams of the country list, initRound pairs the slots for the
 * current round, playMatch simulates every pair except the one holding the player's team, and
 * updateResultsOfPlayers writes that team's match back into the list. update keeps each pair's
 * winner and advances round; after round 0 the winners join twenty-four stored teams to form a
 * 32-team round. teams, round, homeID and awayID are shared state, so initRound must run for the
 * current round before update reads the pairs, and loadData must run before anything uses numTeams
 * or numPages.
 */
package com.belmerio.turkiyesuperligi.tournament;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.sprites.ResultCalculator;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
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

public class Cup extends Tournament {
    /**
     * Parallel pairing arrays: match i is teams[homeID[i]] at home against teams[awayID[i]]; both
     * are rebuilt by initRound.
     */
    private int[] homeID,awayID;
    private Table content;
    private TurkishGame game;
    private ImageButton backTableBtn, arrowTableBtn;
    /**
     * page runs from 0 to numPages-1, numScoreBoard is how many matches one page shows, and round
     * is the cup stage that initRound switches on.
     */
    private int page, numPages,numTeams,round, numScoreBoard = 4;
    private Label labelTable;
    private Team[] teams;
    /**
     * Set by showTable in the fixtures-results mode; when true the VS label shows the away score
     * and the home score instead.
     */
    private boolean showResults;

    /**
     * Builds the banner and the empty content table once; the round title and the fixtures are
     * filled in later by initRound and showCupTable.
     */
    public Cup(TurkishGame game) {

        this.game = game;
        index = 2;

        // banner with navigation buttons and round title
        Table bannerTable = new Table();
        bannerTable.setBackground(new TextureRegionDrawable( game.textureAtlas.findRegion("bannerTable")));
        add(bannerTable);

        backTableBtn = new ImageButton(new TextureRegionDrawable( game.textureAtlas.findRegion("backTable")));
        arrowTableBtn = new ImageButton(new TextureRegionDrawable( game.textureAtlas.findRegion("arrowTable")));
        bannerTable.add(backTableBtn);

        labelTable = new Label ("1st round", new Label.LabelStyle( game.font4, Color.WHITE));
        labelTable.setAlignment(Align.center);
        bannerTable.add(labelTable).width(200);
        bannerTable.add(arrowTableBtn);
        // add table content
        row();
        content = new Table();
        add(content);

        backTableBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if( game.preferences.getBoolean("sound.enabled", true))  game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // Steps back one page and wraps from page 0 to the last page, e.g. with numPages 4
                // the order is 0, 3, 2, 1.
                if (page > 0 ) page--;
                else {

                    page = numPages - 1;
                }
                content.reset();
                showCupTable();

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        arrowTableBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if( game.preferences.getBoolean("sound.enabled", true))  game.assetManager.get("audio/nextButton.wav", Sound.class).play();

                // Steps forward and wraps from the last page back to page 0.
                if (page < numPages-1 ) page++;
                else {

                    page = 0;
                }
                content.reset();
                showCupTable();

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }



    /**
     * Each case pairs slot i against its mirror slot, so with 16 teams slot 0 meets 15 and slot 7
     * meets 8; the semi-final instead pairs 0 with 2 and 1 with 3. Round 0 keeps the title set in
     * the constructor, and the last two cases lower numScoreBoard to 2 and 1 so one page holds
     * just those matches.
     */
    private void initRound(){
      triTeamsByIndex(teams);

      switch (round){
          case 0:
              homeID  = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
              awayID  = new int[]{15,14,13,12,11,10,9,8};
              break;
          case 1:
              labelTable.setText("32th final");
              homeID  = new int[]{0, 1, 2, 3, 4, 5, 6, 7,8,9,10,11,12,13,14,15};
              awayID  = new int[]{31,30,29,28,27,26,25,24,23,22,21,20,19,18,17,16};
              break;
          case 2:
              labelTable.setText("16th final");
              homeID  = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
              awayID  = new int[]{15,14,13,12,11,10,9,8};
              break;
          case 3:
              labelTable.setText("Quarter Final");
              homeID  = new int[]{0, 1, 2, 3};
              awayID  = new int[]{7,6,5,4};
              break;
          case 4:
              labelTable.setText("Semi-Final");
              numScoreBoard = 2;
              homeID  = new int[]{0, 1};
              awayID  = new int[]{2,3};
              break;
          case 5:
              labelTable.setText("Final");
              numScoreBoard = 1;
              homeID  = new int[]{0};
              awayID  = new int[]{1};
              break;
      }
    }
    /**
     * Draws matches page*numScoreBoard up to (page+1)*numScoreBoard-1, e.g. page 1 with four
     * boards shows matches 4 to 7, with the away team on the left and the home team on the right.
     */
    private void showCupTable() {

        initRound();
        // With one page the arrows would only redraw the same page, so they are hidden.
        if (numPages == 1){
            arrowTableBtn.setVisible(false);
            backTableBtn.setVisible(false);
        }

        content.reset();
        // calendar tab
        Table calendarTable = new Table();
        content.add(calendarTable).height(350).padTop(50);

        Table scoreBoardTable;

        for (int n = page * numScoreBoard; n < ((page + 1) * numScoreBoard); n++) {
            scoreBoardTable = new Table();

            scoreBoardTable.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("scoreBoard")));
            calendarTable.add(scoreBoardTable).expand().width(440).height(41);
            calendarTable.row();


            // An out-of-range match slot is pulled back to the last pair and an out-of-range team
            // id to the last team, so the array reads below stay in bounds.
            if (n>=awayID.length) n = awayID.length-1;
            if (awayID[n] >= teams.length) awayID[n] = teams.length-1;

            if (n>=homeID.length) n = homeID.length-1;
            if (homeID[n] >= teams.length) homeID[n] = teams.length-1;


            Table tableLeft = new Table();
            tableLeft.add(new Image(game.textureAtlas.findRegion(teams[awayID[n]].name + "Flag"))).left().width(38).padLeft(1).padRight(1);
            Color colorTeamLeft = Color.WHITE;
            Label labelTeamLeft = new Label(teams[awayID[n]].text, new Label.LabelStyle(game.font10, colorTeamLeft));
            labelTeamLeft.setAlignment(Align.center);
            tableLeft.add(labelTeamLeft).width(156);
            scoreBoardTable.add(tableLeft);

            Label labelVs =  new Label("VS", new Label.LabelStyle(game.font3, Color.BLACK));

            // The score order follows the layout: away score on the left, home score on the right.
            if (showResults){
                labelVs.setText( teams[awayID[n]].score + " - " + teams[homeID[n]].score);
            }
            labelVs.setAlignment(Align.center);
            scoreBoardTable.add(labelVs).width(47);

            Label labelTeamRight = new Label (teams[homeID[n]].text, new Label.LabelStyle(game.font10, colorTeamLeft));
            labelTeamRight.setAlignment(Align.center);
            Table tableRight = new Table();
            tableRight.add(labelTeamRight).width(156);
            tableRight.add(new Image(game.textureAtlas.findRegion(teams[homeID[n]].name + "Flag"))).right().width(38).padLeft(1).padRight(1);
            scoreBoardTable.add(tableRight);


        }
        // Empty rows pad the page to four so the calendar keeps its height when a round has fewer
        // boards, e.g. two filler rows in the semi-final.
        for (int k = numScoreBoard; k < 4; k++) {
            calendarTable.add().expand().width(402).height(51);
            calendarTable.row();
        }
    }



    @Override
    public int getCoins() {
        // teams[0] is the cup winner once update has resolved the final, so the reward of 30 is
        // set only when that is the player's team; otherwise the inherited coinsEarned is returned
        // as it stands.
        if (teams[0].name.equals(team1.name)) coinsEarned = 30;
        return coinsEarned;
    }



    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean playMatch() {
        // Cleared first so it ends true only when the player's team appears in one of the current
        // pairs.
        playMatch = false;

        initRound();
        //play all games
        ResultCalculator calculator = new ResultCalculator();
         // Loops over numTeams/2 pairs, so numTeams must already match the current round, as
         // loadData sets it from the saved list.
         for (int n=0; n<numTeams/2; n++){
             if (n>=awayID.length) n = awayID.length-1;
             if (n>=homeID.length) n = homeID.length-1;


             if (homeID[n] >= teams.length) homeID[n] = teams.length-1;
             if (awayID[n] >= teams.length) awayID[n] = teams.length-1;

             // The player's match is not simulated here: team1 and team2 are pointed at the array
             // entries with their home flags set, and the score arrives later through
             // updateResultsOfPlayers.
             if (teams[homeID[n]].name.equals(team1.name)) {
                 team2 = teams[awayID[n]];
                 team1 = teams[homeID[n]];
                 playMatch = true;
                 team1.isAtHome = true;
                 team2.isAtHome = false;
             }else if (teams[awayID[n]].name.equals(team1.name)) {
                 team2 = teams[homeID[n]];
                 team1 = teams[awayID[n]];
                 playMatch = true;
                 team2.isAtHome = true;
                 team1.isAtHome = false;
             }
             else{
                 // Other pairs are simulated by ResultCalculator; a tie reported by getWinnerFinal
                 // is broken by adding one goal to a randomly chosen side.
                 calculator.getResult(teams[homeID[n]], teams[awayID[n]], false);
                 // if team are equal then winner is random
                 if (getWinnerFinal(teams[homeID[n]], teams[awayID[n]])  == null) {
                     if (MathUtils.random(0, 1) == 0) teams[homeID[n]].score++;
                     else teams[awayID[n]].score++;
                 }
             }
         }
         return playMatch;
    }

    @Override
    public void reset() {

        // Starts a new cup with sixteen teams at round 0; numTeams and numPages are not set here
        // and come from loadData.
        teams = new Team[16];
        round = 0;

        int idCountry = game.preferences.getInteger("liga");

        // The full country list is cached in preferences under allTeamsCup plus the league id;
        // only its last sixteen entries enter round 0, reindexed 0 to 15, so with a 40-team list
        // entries 24 to 39 play.
        Team[] teamsCountry = game.preferences.getTeams("allTeamsCup"+idCountry);
        if (teamsCountry!=null){
            for (int n=0; n<teams.length; n++)
                teams[n] = new Team(teamsCountry[teamsCountry.length - teams.length +n].name, teamsCountry[teamsCountry.length - teams.length +n].text,n, teamsCountry[teamsCountry.length - teams.length +n].strength);

        }else {

            // Without a cached list the teams come from League.csv: the first line is skipped as a
            // header and each later line gives name, strength and display text in columns 0, 1 and
            // 2, with the line number as index.
            FileHandle handle = Gdx.files.internal("League.csv");
            String data = handle.readString();

            String[] lines = data.split("\\n");
            String[] fileds;

            String name, text;
            Team[] teamsTmp = new Team[lines.length - 1];

            for (int n = 0; n < lines.length; n++) {
                if (n > 0) {
                    fileds = lines[n].split(";");

                    name = fileds[0];
                    text= fileds[2];

                    float strength = Float.valueOf(fileds[1]);
                    teamsTmp[n-1] = new Team(name, text,n, strength);

                }
            }

            // Caches the parsed list so later resets and the round 0 update in update read the
            // same teams.
            game.preferences.putTeams("allTeamsCup"+idCountry, teamsTmp);
            for (int n=0; n<teams.length; n++)
                teams[n] = new Team(teamsTmp[teamsTmp.length - teams.length +n].name, teamsTmp[teamsTmp.length - teams.length +n].text,n, teamsTmp[teamsTmp.length - teams.length +n].strength);

        }
    }

    @Override
    public void saveData(AppPreferences preferences, int index) {
        if (teams != null){
            preferences.putTeams("teamsCup" + index, teams);
        }

        preferences.putInteger("roundCup"+index , round);

        // The player's pairing is saved only for a round in which the player has a match.
        if (playMatch){
            if (team1!=null) preferences.putTeam("teamSelected" + index, team1);
            if (team2!=null) preferences.putTeam("team_2" + index, team2);
        }
    }

    @Override
    public void loadData(AppPreferences preferences, int index) {

        teams = preferences.getTeams("teamsCup" + index);

        round = preferences.getInteger("roundCup"+index);

        // The scores stored under scoreTeam1 and scoreTeam2 are applied to the teams by
        // updateResultsOfPlayers.
        team1Score = preferences.getInteger("scoreTeam1"+index);
        team2Score = preferences.getInteger("scoreTeam2"+index);

        team1 = preferences.getTeam("teamSelected" + index);
        team2 = preferences.getTeam("team_2" + index);

        numTeams = teams.length;
        // A page shows four matches, which is eight teams, so numPages is numTeams/8 when that
        // divides evenly: 32 teams give 4 pages, 16 give 2 and 8 give 1, while 4 or 2 teams fall
        // back to one page.
        if (numTeams%8 == 0) numPages = numTeams / 8;
        else numPages = 1;
    }

    @Override
    public void showTable(int mode) {
        if (mode==Constants.TABLE_FIXTURES_RESULTS) showResults = true;

        // The end-of-season mode, or a cup reduced to a single team, shows the trophy screen
        // instead of fixtures.
        if (mode!=Constants.TABLE_END_SEASON && numTeams!=1) {

            showCupTable();
        }else {
            showWinner();
        }
    }

    @Override
    public void update() {

        // Keeps one winner per pair from homeID and awayID, which must have been set by initRound
        // for the current round; a null from getWinnerFinal is a draw, settled at random.
        Team [] teamsTmp  = new Team[numTeams/2];
        Team team;

       for (int n=0; n<numTeams/2; n++) {

           team = getWinnerFinal(teams[homeID[n]], teams[awayID[n]]);

           // a draw is decided at random
           if (team  == null) {
               if (MathUtils.random(0, 1) == 0) team=teams[homeID[n]];
               else team=teams[awayID[n]];
           }

           // The new index starts at 24, so after round 0 the first winner carries index 24,
           // matching slot 24 of the 32-team list built below.
           teamsTmp[n] = new Team(team.name, team.text,n + 24, team.strength);
       }

        if (round==0){

            int idCountry = game.preferences.getInteger("liga");
            Team[] newTeams;
            Team[] allTeams = game.preferences.getTeams("allTeamsCup"+idCountry);

            newTeams = new Team[32];

            // Round 0 leads into the 32-team round. Slots 0 to 23 come from the stored country
            // list, the 24 that round 0 left out, and slots 24 to 31 take its eight winners.
            for (int n=0; n<newTeams.length; n++){
                if (n<24) newTeams[n] = allTeams[n];
                else newTeams[n] = teamsTmp[n-24];
            }
            teams = newTeams;
        }else teams = teamsTmp;

        // round advances only after the new list is in place, so the next initRound builds the
        // pairs of the next stage over it.
        round++;
    }

    @Override
    public void updateResultsOfPlayers(boolean timeOver) {

        // On a time-out the scores already on team1 and team2 are kept; otherwise the saved match
        // scores are copied onto them.
        if (!timeOver && team2!=null) {
            team1.score = team1Score;
            team2.score = team2Score;
        }

        initRound();

            for (int n=0; n<numTeams/2; n++) {
            if (n>=homeID.length)  n = homeID.length-1;

                if (n>=awayID.length)  n = awayID.length-1;

                if (homeID[n] >= teams.length) homeID[n] = teams.length-1;
                if (awayID[n] >= teams.length) awayID[n] = teams.length-1;

                // The player's pair is found by name and both of its entries are replaced with
                // team1 and team2, so the next update judges the played result.
                if (teams[homeID[n]].name.equals(team1.name)) {
                    teams[homeID[n]] = team1;
                    teams[awayID[n]] = team2;
                }else if (teams[awayID[n]].name.equals(team1.name)) {
                    teams[awayID[n]] = team1;
                    teams[homeID[n]] = team2;
                }
            }

             // team2 is cleared once the result is stored; the next playMatch sets it again when
             // the player has a match.
             team2 = null;
     }

    /**
     * Replaces the fixtures with the trophy and teams[0], the last team left, shown between two
     * copies of its flag; the negative paddings pull the trophy image up over its background.
     */
    public void showWinner(){

            backTableBtn.setVisible(false);
            arrowTableBtn.setVisible(false);

            labelTable.setText("Winner");

            content.reset();

            Table trophyTable = new Table();
            trophyTable.top();
            content.add(trophyTable).height(350).padTop(140);


            //trophy

            Table trophyTable1 = new Table();
            trophyTable1.setBackground(new TextureRegionDrawable( game.textureAtlas.findRegion("tableTrophy")));
            trophyTable.add(trophyTable1).padBottom(-90).height(50);
            trophyTable.row();

            Image imageTrophy = new Image(game.textureAtlas.findRegion("JCupTrophy"));
            trophyTable1.add(imageTrophy).padTop(-148).colspan(3);
            trophyTable1.row();

            //winner

            Image imageWinner = new Image(game.textureAtlas.findRegion(teams[0].name + "Flag"));
            trophyTable1.add(imageWinner).width(34).height(40).padTop(-2);


            Label labelWinner =new Label (teams[0].text, new Label.LabelStyle( game.font3, new Color(250f/255f, 211f/255f, 160f/255f, 1.0f)));
            labelWinner.setAlignment(Align.center);
            trophyTable1.add(labelWinner).padLeft(50).padRight(50).padTop(-2).width(150);

            imageWinner = new Image(game.textureAtlas.findRegion(teams[0].name + "Flag"));
            trophyTable1.add(imageWinner).width(34).height(40).padTop(-2);
    }
    /**
     * Gives the cup winner only once update has reduced the list to one team; before that it is
     * just the first slot.
     */
    public Team getWinner (){return teams[0];}

    @Override
    public void triTable() {

    }
}
