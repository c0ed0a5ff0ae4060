/*
 * Runs a multi-stage cup on top of Tournament: two single-match preliminaries, four two-legged
 * qualifying stages, eight groups of four, then two-legged knockouts up to a single final. The
 * round counter runs from 0 to 22, and a round above 22 shows the winner. initRound turns the
 * round number into a pairing plan: the homeID/awayID slot arrays, pages, matches per page and leg
 * flags. playMatch, showFixtures and updateResultsOfPlayers all call initRound before they read
 * that plan. playMatch finds the player's fixture and simulates the rest, updateResultsOfPlayers
 * books the player's score, and update picks winners, builds the next field from the "allTeamsCL"
 * list written by reset, and advances the round. State is kept in the teams array for knockouts
 * and in groups for the group stage, and it is saved under save-slot keys.
 */
package com.belmerio.turkiyesuperligi.tournament;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.screens.LeagueScreen;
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
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class ChampionsLeague extends Tournament{

	/**
	 * Body area under the banner; every view calls content.reset() and rebuilds it, so nothing
	 * from a previous page stays.
	 */
	private Table content;
	/**
	 * Page buttons; initRound hides them on single-page rounds and showWinner always hides them.
	 */
	private ImageButton backTableBtn, arrowTableBtn;
	/**
	 * homeID[k] and awayID[k] are parallel slot indices for the k-th match: they index teams in
	 * qualifying and knockout rounds, and one group row in group rounds. numScoreBoard is the
	 * number of matches per page, and numTeams is set only by loadData.
	 */
	private int homeID[], awayID[], numPages, page, round, numTeams, numScoreBoard;
	private Team teams[];
	/**
	 * isAway marks the second leg of a tie, which switches winner checks to getWinnerRound and
	 * shows the first-leg score. isHomeAway is passed to ResultCalculator.getResult and is false
	 * only for the single-match rounds 0, 1 and 22.
	 */
	private boolean isAway, isHomeAway;
	/**
	 * Eight groups of four, filled by update when round 9 ends; each row's order after triTeams is
	 * the standing that getQualifiedGroups reads.
	 */
	private Team groups[][];
	private TurkishGame game;
	/**
	 * Group letter for each page index, so page 0 shows group A.
	 */
	private char gp[] 	={'A','B','C','D','E','F','G','H'};
	private Label labelTable;

	/**
	 * Builds the banner row (back button, round title, forward button) above the content table.
	 * The two buttons page through the current view and wrap around; e.g. with numPages 3,
	 * pressing back on page 0 goes to page 2. Each press plays a click sound when the
	 * "sound.enabled" preference is on (default true), then redraws in the screen's current
	 * modeTable.
	 */
	public ChampionsLeague(final TurkishGame game, final LeagueScreen screen) {
		this.game = game;
		this.index = 4;

		Table boxLabelTable =new Table();
		boxLabelTable.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("bannerTable")));
		this.add(boxLabelTable);

		backTableBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("backTable")));
		arrowTableBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("arrowTable")));
		boxLabelTable.add(backTableBtn);
		labelTable= new Label("", new LabelStyle(game.font4,Color.WHITE));
		labelTable.setAlignment(Align.center);
		boxLabelTable.add(labelTable).width(200f);
		boxLabelTable.add(arrowTableBtn);
		this.row();

		content =new Table();
		this.add(content);	

		backTableBtn.addListener(new InputListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
			{		
				if(game.preferences.getBoolean("sound.enabled", true))
					game.assetManager.get("audio/nextButton.wav",Sound.class).play();

				if(page>0)
					page--;
				else
					page=numPages-1;

				content.reset();
				showTable(screen.modeTable);
				return super.touchDown(event, x, y, pointer, button);
			}

		});

		arrowTableBtn.addListener(new InputListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{		
				if(game.preferences.getBoolean("sound.enabled", true))
					game.assetManager.get("audio/nextButton.wav",Sound.class).play();

				if(page<numPages-1)
					page++;
				else
					page=0;

				content.reset();
				showTable(screen.modeTable);
				return super.touchDown(event, x, y, pointer, button);
			}
		});

	}

	/**
	 * Loads the plan for the current round. Group rounds first pass every group through
	 * triTeamsByIndex, and other rounds pass teams, before any slot index is used. Knockout first
	 * legs put one slot of each tie at home and second legs swap the same two slots, so each tie
	 * is played on both grounds. For example, round 2 pairs 0-1, 2-3 up to 28-29, giving 15 ties
	 * shown 5 per page over 3 pages. A round with no case, such as 23, leaves every field as it
	 * was.
	 */
	private void initRound() {

		if(round>=10 && round<=15)
		{
			for(int i=0; i<groups.length ; i++)																	
				triTeamsByIndex(groups[i]);
		}
		else
			triTeamsByIndex(teams);

		switch(round)
		{
		case 0:
			labelTable.setText("Preliminary 1");
			numPages=1;
			numScoreBoard=2;
			homeID	= 	new int[] {0,2};
			awayID 	= 	new int[] {1,3};
			backTableBtn.setVisible(false);
			arrowTableBtn.setVisible(false);
			isAway=false;
			isHomeAway=false;
			break;
		case 1:
			labelTable.setText("Preliminary 2");
			numPages=1;
			numScoreBoard=1;
			homeID	= 	new int[] {0};
			awayID 	= 	new int[] {1};
			backTableBtn.setVisible(false);
			arrowTableBtn.setVisible(false);
			isAway=false;
			isHomeAway=false;
			break;
		case 2:
			labelTable.setText("Qualifying 1 - 1st leg");
			numPages=3;
			numScoreBoard=5;
			homeID	= 	new int[15];
			awayID 	= 	new int[15];
			for(int j=0,i=0;i<30;i+=2,j++)
			{
				homeID[j]=i;
				awayID[j]=i+1;
			}
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=false;
			isHomeAway=true;
			break;
		case 3:
			labelTable.setText("Qualifying 1 - 2nd leg");
			numPages=3;
			numScoreBoard=5;
			homeID	= 	new int[15];
			awayID 	= 	new int[15];
			for(int j=0,i=0;i<30;i+=2,j++)
			{	
				homeID[j]=i+1;
				awayID[j]=i;
			}
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=true;
			isHomeAway=true;
			break;

		case 4:
			labelTable.setText("Qualifying 2 - 1st leg");
			numPages=3;
			numScoreBoard=4;
			homeID	= 	new int[12];
			awayID 	= 	new int[12];
			for(int j=0,i=0;i<24;i+=2,j++)
			{
				homeID[j]=i;
				awayID[j]=i+1;
			}
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=false;
			isHomeAway=true;
			break;
		case 5:
			labelTable.setText("Qualifying 2 - 2nd leg");
			numPages=3;
			numScoreBoard=4;
			homeID	= 	new int[12];
			awayID 	= 	new int[12];
			for(int j=0,i=0;i<24;i+=2,j++)
			{	
				homeID[j]=i+1;
				awayID[j]=i;
			}
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=true;
			isHomeAway=true;
			break;
		case 6:
			labelTable.setText("Qualifying 3 - 1st leg");
			numPages=2;
			numScoreBoard=5;
			homeID	= 	new int[10];
			awayID 	= 	new int[10];
			for(int j=0,i=0;i<20;i+=2,j++)
			{
				homeID[j]=i;
				awayID[j]=i+1;
			}
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=false;
			isHomeAway=true;
			break;

		case 7:
			labelTable.setText("Qualifying 3 - 2nd leg");
			numPages=2;
			numScoreBoard=5;
			homeID	= 	new int[10];
			awayID 	= 	new int[10];
			for(int j=0,i=0;i<20;i+=2,j++)
			{	
				homeID[j]=i+1;
				awayID[j]=i;
			}
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=true;
			isHomeAway=true;
			break;

		case 8:
			labelTable.setText("Qualifying 4 - 1st leg");
			numPages=1;
			numScoreBoard=6;
			homeID	= 	new int[6];
			awayID 	= 	new int[6];
			for(int j=0,i=0;i<12;i+=2,j++)
			{
				homeID[j]=i;
				awayID[j]=i+1;
			}
			backTableBtn.setVisible(false);
			arrowTableBtn.setVisible(false);
			isAway=false;
			isHomeAway=true;
			break;

		case 9:
			labelTable.setText("Qualifying 4 - 2nd leg");
			numPages=1;
			numScoreBoard=6;
			homeID	= 	new int[6];
			awayID 	= 	new int[6];
			for(int j=0,i=0;i<12;i+=2,j++)
			{	
				homeID[j]=i+1;
				awayID[j]=i;
			}
			backTableBtn.setVisible(false);
			arrowTableBtn.setVisible(false);
			isAway=true;
			isHomeAway=true;
			break;

		// The six group rounds pair the four members so that each of the six possible pairs meets
		// once at each ground; e.g. slots 0 and 2 meet at 0's ground in round 1 and at 2's ground
		// in round 6. Each page shows one group, so there are 8 pages.
		case 10:
			labelTable.setText("Groups - Round 1");
			numPages=8;
			numScoreBoard=2;
			homeID	= 	new int[] {0,1};
			awayID 	= 	new int[] {2,3};
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=false;
			isHomeAway=true;
			break;
		case 11:
			labelTable.setText("Groups - Round 2");
			numPages=8;
			numScoreBoard=2;
			homeID	= 	new int[] {3,2};
			awayID 	= 	new int[] {0,1};
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=false;
			isHomeAway=true;
			break;
		case 12:
			labelTable.setText("Groups - Round 3");
			numPages=8;
			numScoreBoard=2;
			homeID	= 	new int[] {0,2};
			awayID 	= 	new int[] {1,3};
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=false;
			isHomeAway=true;
			break;
		case 13:
			labelTable.setText("Groups - Round 4");
			numPages=8;
			numScoreBoard=2;
			homeID	= 	new int[] {1,3};
			awayID 	= 	new int[] {0,2};
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=false;
			isHomeAway=true;
			break;
		case 14:
			labelTable.setText("Groups - Round 5");
			numPages=8;
			numScoreBoard=2;
			homeID	= 	new int[] {0,1};
			awayID 	= 	new int[] {3,2};
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=false;
			isHomeAway=true;
			break;
		case 15:
			labelTable.setText("Groups - Round 6");
			numPages=8;
			numScoreBoard=2;
			homeID	= 	new int[] {2,3};
			awayID 	= 	new int[] {0,1};
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=false;
			isHomeAway=true;
			break;

		// The round of 16 uses the slots built by getQualifiedGroups: group winners at even slots
		// host the first leg, and runners-up at odd slots host the second.
		case 16:
			labelTable.setText("Round 16 - 1st Leg");
			numPages=2;
			numScoreBoard=4;
			homeID	= 	new int[] {0,2,4,6,8,10,12,14};
			awayID 	= 	new int[] {1,3,5,7,9,11,13,15};
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=false;
			isHomeAway=true;
			break;

		case 17:
			labelTable.setText("Round 16 - 2nd Leg");
			numPages=2;
			numScoreBoard=4;
			homeID	= 	new int[] {1,3,5,7,9,11,13,15};
			awayID 	= 	new int[] {0,2,4,6,8,10,12,14};
			backTableBtn.setVisible(true);
			arrowTableBtn.setVisible(true);
			isAway=true;
			isHomeAway=true;
			break;

		case 18:
			labelTable.setText("Quarter Final - 1st Leg");
			numPages=1;
			numScoreBoard=4;
			homeID	= 	new int[] {0,2,4,6};
			awayID 	= 	new int[] {1,3,5,7};
			backTableBtn.setVisible(false);
			arrowTableBtn.setVisible(false);
			isAway=false;
			isHomeAway=true;
			break;

		case 19:
			labelTable.setText("Quarter Final - 2nd Leg");
			numPages=1;
			numScoreBoard=4;
			homeID	= 	new int[] {1,3,5,7};
			awayID 	= 	new int[] {0,2,4,6};
			backTableBtn.setVisible(false);
			arrowTableBtn.setVisible(false);
			isAway=true;
			isHomeAway=true;
			break;

		// Here the odd slots host the first leg and the even slots the second, the reverse of the
		// earlier knockouts.
		case 20:
			labelTable.setText("Semi Final - 1st Leg");
			numPages=1;
			numScoreBoard=2;	
			homeID	= 	new int[] {1,3};
			awayID 	= 	new int[] {0,2};
			backTableBtn.setVisible(false);
			arrowTableBtn.setVisible(false);
			isAway=false;
			isHomeAway=true;
			break;

		case 21:
			labelTable.setText("Semi Final - 2nd Leg");
			numPages=1;
			numScoreBoard=2;	
			homeID	= 	new int[] {0,2};
			awayID 	= 	new int[] {1,3};
			backTableBtn.setVisible(false);
			arrowTableBtn.setVisible(false);
			isAway=true;
			isHomeAway=true;
			break;

		// A single match, so isHomeAway and isAway are both false and update settles it with
		// getWinnerFinal.
		case 22:
			labelTable.setText("Final");
			numPages=1;
			numScoreBoard=1;	
			homeID	= 	new int[] {0};
			awayID 	= 	new int[] {1};
			backTableBtn.setVisible(false);
			arrowTableBtn.setVisible(false);
			isAway=false;
			isHomeAway=false;
			break;
		}
	}

	/**
	 * Draws the standings of the group selected by page. Each group is first reordered with
	 * triTeams, then a header and one row per team are added in array order, so rank i+1 is simply
	 * position i. The columns MJ, BP, BC, DB and PTS show gamePlayed, totalGoals, totalOwnGoals,
	 * goalPercent and points.
	 */
	private void showGroupsTable() {
		for(int i=0; i<groups.length ; i++)																	
			triTeams(groups[i]);

		labelTable.setText("Group "+gp[page]+"");
		// Forced to 8 because the ranking view always pages through the groups, whatever round
		// last set numPages.
		numPages=8;
		content.reset();

		Table boxScoreTable = new Table();
		boxScoreTable.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableHeader")));
		content.add(boxScoreTable).width(440).padBottom(3);

		boxScoreTable.add().expand().width(30);

		LabelStyle style=new LabelStyle(game.font8,new Color(250f/255f, 211f/255f, 160f/255f,1));

		Label scoreBoardLabel =new Label("Team",style);
		scoreBoardLabel.setAlignment(Align.center);
		boxScoreTable.add(scoreBoardLabel).expand().width(195);

		scoreBoardLabel =new Label("MJ",style);
		scoreBoardLabel.setAlignment(Align.center);
		boxScoreTable.add(scoreBoardLabel).expand().width(40);

		scoreBoardLabel =new Label("BP",style);
		scoreBoardLabel.setAlignment(Align.center);
		boxScoreTable.add(scoreBoardLabel).expand().width(40);

		scoreBoardLabel =new Label("BC",style);
		scoreBoardLabel.setAlignment(Align.center);
		boxScoreTable.add(scoreBoardLabel).expand().width(40);

		scoreBoardLabel =new Label("DB",style);
		scoreBoardLabel.setAlignment(Align.center);
		boxScoreTable.add(scoreBoardLabel).expand().width(40);

		scoreBoardLabel =new Label("PTS",style);
		scoreBoardLabel.setAlignment(Align.center);
		boxScoreTable.add(scoreBoardLabel).expand().width(40);

		content.row();

		Table boxList = new Table();			
		boxList.center();
		content.add(boxList).width(440);

		for(int i=0; i<4;i++)
		{		
			Table boxTeam = new Table();
			boxTeam.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("teamTableRankingCL")));
			boxList.add(boxTeam);
			boxList.row();

			Label ranking =new Label((i+1)+".",new LabelStyle(game.fontHud,Color.BLACK));
			ranking.setAlignment(Align.center);	
			boxTeam.add(ranking).expand().width(30);

			// Flag art is looked up as the team name plus "Flag"; the fixture and winner views use
			// the same naming.
			boxTeam.add(new Image(game.textureAtlas.findRegion(groups[page][i].name+"Flag"))).expand().width(38).height(45);

			Label labelTeamName =new Label(" "+groups[page][i].text,new LabelStyle(game.font10,Color.WHITE));
			labelTeamName.setAlignment(Align.left);
			boxTeam.add(labelTeamName).expand().width(152).padLeft(5);


			Label teamArray =new Label(""+groups[page][i].gamePlayed,new LabelStyle(game.font10,Color.WHITE));
			teamArray.setAlignment(Align.center);
			boxTeam.add(teamArray).expand().width(40);

			teamArray =new Label(""+groups[page][i].totalGoals,new LabelStyle(game.font10,Color.WHITE));
			teamArray.setAlignment(Align.center);
			boxTeam.add(teamArray).expand().width(40);

			teamArray =new Label(""+groups[page][i].totalOwnGoals,new LabelStyle(game.font10,Color.WHITE));
			teamArray.setAlignment(Align.center);
			boxTeam.add(teamArray).expand().width(40);

			teamArray =new Label(""+groups[page][i].goalPercent,new LabelStyle(game.font10,Color.WHITE));
			teamArray.setAlignment(Align.center);
			boxTeam.add(teamArray).expand().width(40);

			teamArray =new Label(""+groups[page][i].points,new LabelStyle(game.font10,Color.WHITE));
			teamArray.setAlignment(Align.center);
			boxTeam.add(teamArray).expand().width(40);	
		}
	}

	/**
	 * This cup pays no coins.
	 */
	@Override
	public int getCoins() {
		return 0;
	}

	/**
	 * Turns the final group order into the 16 knockout slots. The winner of group j (position 0)
	 * goes to slot 2j, and the runner-up (position 1) of group draw[d][j] goes to slot 2j+1. Every
	 * row of draw is a permutation of 0 to 7 with no entry equal to its column, so each runner-up
	 * is used once and no winner meets its own group's runner-up. With row 0, for example, A's
	 * winner faces B's runner-up and H's winner faces A's runner-up.
	 */
	public void getQualifiedGroups() {
		teams =new Team[16];
		ArrayList<Team> listWinners,listLosers;
		listWinners =new ArrayList<Team>();
		listLosers =new ArrayList<Team>();

		for(int i=0;i<groups.length;i++)
		{
			listWinners.add(groups[i][0]);
			listLosers.add(groups[i][1]);
		}

		int [][] draw={ {1,2,3,4,5,6,7,0},
				{2,3,4,5,6,7,0,1},
				{3,4,5,6,7,0,1,2},
				{4,5,6,7,0,1,2,3},
				{5,6,7,0,1,2,3,4},
				{6,7,0,1,2,3,4,5},
				{7,0,1,2,3,4,5,6},
				{1,3,5,7,0,2,4,6},
				{3,5,7,1,2,4,0,6}
		};		

		// MathUtils.random(int, int) includes both ends, so any of the nine draw rows can be
		// picked.
		int d=MathUtils.random(0, 8);
		int j=0;
		for(int i=0; i<teams.length;i+=2,j++)
		{
			// New Team objects are made with the slot number as their index.
			teams[i]=new Team(listWinners.get(j).name,listWinners.get(j).text,i,listWinners.get(j).strength);
			teams[i+1]=new Team(listLosers.get(draw[d][j]).name,listLosers.get(draw[d][j]).text,i+1,listLosers.get(draw[d][j]).strength);
		}	
	}

	/**
	 * Books the player's match into team1 and team2 from their score fields. A win gives 3 points
	 * and a draw gives 1 each, and goals for, goals against and goalPercent (for minus against)
	 * are accumulated. For example, 2-1 for team1 adds 3 points and raises its goalPercent by 1
	 * while team2's falls by 1. The leg field written depends on isAtHome, which playMatch sets,
	 * so that flag must already describe this match.
	 */
	protected void getResultsOfPlayers() {
		team1.gamePlayed++;
		team2.gamePlayed++;

		int oldScore1=team1.score;
		int oldScore2=team2.score;

		if(oldScore1>oldScore2)
			team1.points+=3;
		else if(oldScore1<oldScore2)
			team2.points+=3;
		else
		{
			team1.points++;
			team2.points++;
		}

		// goalsHome and goalsAway are assigned, not added, so each holds only the latest leg
		// played on that ground; a second leg therefore leaves the first-leg figure in the other
		// field.
		if(team1.isAtHome)
		{
			team1.goalsHome=oldScore1;
			team2.goalsAway=oldScore2;
		}
		else
		{
			team2.goalsHome=oldScore2;
			team1.goalsAway=oldScore1;
		}

		team1.totalGoals+=oldScore1;
		team2.totalGoals+=oldScore2;
		team1.totalOwnGoals+=oldScore2;
		team2.totalOwnGoals+=oldScore1;
		team1.goalPercent=team1.totalGoals-team1.totalOwnGoals;
		team2.goalPercent=team2.totalGoals-team2.totalOwnGoals;
	}

	@Override
	public boolean isTerminated() {
		return false;
	}

	

	/**
	 * Restores a save slot. teams and numTeams are read only outside group rounds 10 to 15, while
	 * groups is read on every load. team1 and team2 come back as separate objects;
	 * updateResultsOfPlayers later writes them back into the matching slots.
	 */
	@Override
	public void loadData(AppPreferences preferences,int saveSlot) {
		team1Score=preferences.getInteger("scoreTeam1"+saveSlot);
		team2Score=preferences.getInteger("scoreTeam2"+saveSlot);
		round=preferences.getInteger("roundCL"+saveSlot);
		if(round<10 || round>15)
		{
			teams=preferences.getTeams("teamsCL"+saveSlot);
			numTeams=teams.length;
		}
		team1=preferences.getTeam("teamSelected"+saveSlot);
		team2=preferences.getTeam("team_2"+saveSlot);
		isAway=preferences.getBoolean("isAwayCL"+saveSlot,false);
		groups=preferences.get2DTeams("groupsCL"+saveSlot);
	}

	/**
	 * Plays one round's fixtures except the player's. A pairing whose home or away team has
	 * team1's name becomes the player's match: team1 and team2 are rebound to those slot objects,
	 * isAtHome is set on both, and true is returned. Every other pairing is simulated by
	 * ResultCalculator.getResult. Group rounds walk 8 groups of 2 matches; other rounds walk
	 * numTeams/2 pairings. The result is false when no pairing holds team1's name.
	 */
	@Override
	public boolean playMatch() {
		playMatch=false;
		// Must run first, because the pairing arrays and isHomeAway belong to the round.
		initRound();
		ResultCalculator resultCalculator=new ResultCalculator();
		if(round>=10 && round<=15)
		{
			for(int j=0; j<8; j++)
				for(int i=0; i<2; i++)
				{
					if(groups[j][homeID[i]].name.equals(team1.name))
					{
						team2=groups[j][awayID[i]];
						team1=groups[j][homeID[i]];
						playMatch=true;
						team1.isAtHome=true;
						team2.isAtHome=false;
					}
					else if(groups[j][awayID[i]].name.equals(team1.name))
					{
						team2=groups[j][homeID[i]];
						team1=groups[j][awayID[i]];
						playMatch=true;
						team2.isAtHome=true;
						team1.isAtHome=false;
					}
					else
						resultCalculator.getResult(groups[j][homeID[i]], groups[j][awayID[i]],isHomeAway);
				}
		}
		else
		{
			for(int i=0; i<numTeams/2; i++)
			{
				if(i>=awayID.length)
					i=awayID.length-1;

				if(i>=homeID.length)
					i=homeID.length-1;

				if(homeID[i]>=teams.length)
					homeID[i]=teams.length-1;

				if(awayID[i]>=teams.length)
					awayID[i]=teams.length-1;

				if(teams[homeID[i]].name.equals(team1.name))
				{
					team2=teams[awayID[i]];
					team1=teams[homeID[i]];
					playMatch=true;
					team1.isAtHome=true;
					team2.isAtHome=false;
				}
				else if(teams[awayID[i]].name.equals(team1.name))
				{
					team2=teams[homeID[i]];
					team1=teams[awayID[i]];
					playMatch=true;
					team2.isAtHome=true;
					team1.isAtHome=false;
				}
				else
				{
					resultCalculator.getResult(teams[homeID[i]], teams[awayID[i]],isHomeAway);

					// a tie that must produce a winner is broken by one extra goal
					boolean decided;
					// Rounds 0 and 1 and the final test the match alone with getWinnerFinal.
					// Second legs (isAway) test the tie with getWinnerRound. Other first legs and
					// group matches may stay level.
					if(round<2 || round==22)
						decided=getWinnerFinal(teams[homeID[i]],teams[awayID[i]])!=null;
					else if((round<=10 || (round>15 && round<22)) && isAway)
						decided=getWinnerRound(teams[homeID[i]],teams[awayID[i]])!=null;
					else
						decided=true;

					// When a match or tie must be settled and the check found no winner, one goal
					// goes to a side picked by coin flip. The goal is added both to score and to
					// that side's leg field, goalsHome or goalsAway.
					if(!decided)
					{
						if(MathUtils.random(0, 1)==0)
						{
							teams[homeID[i]].score++;
							teams[homeID[i]].goalsHome++;
						}
						else
						{
							teams[awayID[i]].score++;
							teams[awayID[i]].goalsAway++;
						}
					}
				}
			}
		}
		return playMatch;
	}

	/**
	 * Starts a new cup at round 0 and clears groups. It reads ChampionsLeague.csv, skipping the
	 * first line; column 0 is the name, column 1 the strength (parsed by Float.valueOf) and column
	 * 2 the text. The first four data rows also fill teams for the preliminaries. The full list is
	 * stored as "allTeamsCL" plus the league number, for update to draw from.
	 */
	@Override
	public void reset() {

		Team team =new Team(teams[0].name,teams[0].text,0,teams[0].strength);
		this.round=0;
		this.groups=null;
		teams =new Team[4];
		FileHandle file;

		int numLiga=game.preferences.getInteger("liga");

		Team championPremier=game.preferences.getTeam("leagueWinner"+numLiga);

		try
		{
			String [] line;
			file =Gdx.files.internal("ChampionsLeague.csv");
			line =file.readString().split("\\n");
			Team[] equipos=new Team[line.length-1];
			for(int i=0; i<line.length; i++)
			{
				if(i>0)
				{
					String [] colum= line[i].split(";");
					equipos[i-1]=new Team(colum[0],colum[2],i,Float.valueOf(colum[1]));
					if(i<=teams.length)
						teams[i-1]=new Team(colum[0],colum[2],i,Float.valueOf(colum[1]));
				}
			}

			// Entry 34 is replaced by the current league's winner at four fifths of its strength,
			// e.g. 80 becomes 64. Entry 34 is the first entry update reads when building
			// Qualifying 2, so that team enters there.
			equipos[34]=new Team(championPremier.name,championPremier.text,34,championPremier.strength*4f/5f);
			
			game.preferences.putTeams("allTeamsCL"+numLiga, equipos);
		}
		catch(Exception e2)
		{

		}
	}

	/**
	 * Writes the cup state under keys ending in the save slot. A null teams or groups is not
	 * written, so this call leaves any earlier stored value in place. team1 and team2 are written
	 * only when the last playMatch found the player's fixture.
	 */
	@Override
	public void saveData(AppPreferences preferences,int saveSlot) {
		if(teams!=null)
		{
			preferences.putTeams("teamsCL"+saveSlot,teams);
		}

		if(groups!=null)
		{
			preferences.put2DTeams("groupsCL"+saveSlot, groups);
		}

		preferences.putInteger("roundCL"+saveSlot,round);
		preferences.putBoolean("isAwayCL"+saveSlot,isAway);
		preferences.putBoolean("isHomeAwayCL"+saveSlot,isHomeAway);

		if(playMatch)
		{
			if(team1!=null)
				preferences.putTeam("teamSelected"+saveSlot,team1);
			
			if(team2!=null)
				preferences.putTeam("team_2"+saveSlot,team2);
		}
	}

	/**
	 * Draws the current page of the round's fixtures, showing "VS" or, when print is true, the
	 * simulated score. Qualifying and knockout pages show matches page*numScoreBoard up to
	 * (page+1)*numScoreBoard-1. Any index at or past numTeams/2 becomes a blank spacer row. For
	 * example, round 6 has 10 ties at 5 per page, so page 1 shows ties 5 to 9. Group pages show
	 * the selected group's two matches for the round.
	 */
	public void showFixtures(boolean print) {

		initRound();

		content.reset();

		Table boxList = new Table();
		if(round==9)
			content.add(boxList).height(350).padTop(80f);
		else
			content.add(boxList).height(350).padTop(50f);

		if(round>=10 && round<=15)
		{
			// Group rounds start at round 10, so round 10 prints as Round 1.
			labelTable.setText("Group "+gp[page]+" - Round "+(round-9));

			for(int i=0; i<2; i++)
			{
				Table boxTeams = new Table(); 
				boxTeams.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("scoreBoardCL")));

				Table boxTeam1= new Table();
				boxTeam1.add(new Image(game.textureAtlas.findRegion(groups[page][homeID[i]].name+"Flag"))).left().width(38).padLeft(1).padRight(1);
				Label labelTeamName =new Label(groups[page][homeID[i]].text,new LabelStyle(game.font10,Color.WHITE));
				labelTeamName.setAlignment(Align.center);
				boxTeam1.add(labelTeamName).width(156f);
				boxTeams.add(boxTeam1);

				Label labelVS =new Label("VS",new LabelStyle(game.font3,Color.BLACK));	

				if(print)
					labelVS.setText(""+groups[page][homeID[i]].score+" - "+groups[page][awayID[i]].score);

				labelVS.setAlignment(Align.center);
				boxTeams.add(labelVS).width(47);

				Table boxTeam2= new Table();
				labelTeamName =new Label(groups[page][awayID[i]].text,new LabelStyle(game.font10,Color.WHITE));
				labelTeamName.setAlignment(Align.center);
				boxTeam2.add(labelTeamName).width(156f);
				boxTeam2.add(new Image(game.textureAtlas.findRegion(groups[page][awayID[i]].name+"Flag"))).right().width(38).padLeft(1).padRight(1);
				boxTeams.add(boxTeam2);

				boxList.add(boxTeams).expand().width(440).height(41);
				boxList.row();
			}
		}
		else
		{
			for(int i=page*numScoreBoard; i<numScoreBoard*(page+1); i++)
			{
				if(i<numTeams/2)
				{
					Table boxTeams = new Table(); 
					boxTeams.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("scoreBoardCL")));

					Table boxTeam1= new Table();
					boxTeam1.add(new Image(game.textureAtlas.findRegion(teams[homeID[i]].name+"Flag"))).left().width(38).padLeft(1).padRight(1);
					Label labelTeamName =new Label(teams[homeID[i]].text,new LabelStyle(game.font10,Color.WHITE));
					labelTeamName.setAlignment(Align.center);
					boxTeam1.add(labelTeamName).width(156f);
					boxTeams.add(boxTeam1);

					Label labelVS =new Label("VS",new LabelStyle(game.font3,Color.BLACK));	

					if(print)
						labelVS.setText(""+teams[homeID[i]].score+" - "+teams[awayID[i]].score);

					labelVS.setAlignment(Align.center);
					boxTeams.add(labelVS).width(47);

					Table boxTeam2= new Table();
					labelTeamName =new Label(teams[awayID[i]].text,new LabelStyle(game.font10,Color.WHITE));
					labelTeamName.setAlignment(Align.center);
					boxTeam2.add(labelTeamName).width(156f);
					boxTeam2.add(new Image(game.textureAtlas.findRegion(teams[awayID[i]].name+"Flag"))).right().width(38).padLeft(1).padRight(1);
					boxTeams.add(boxTeam2);

					boxList.add(boxTeams).expand().width(440).height(41).bottom();
					boxList.row();

					// In a second leg the sides are swapped, so the home team's goalsAway and the
					// away team's goalsHome still hold the first-leg score. It is printed in
					// second-leg order: a first leg A 2-1 B gives B.goalsAway 1 and A.goalsHome 2,
					// printed as "1st leg : 1 - 2".
					if(isAway)
					{
						Table boxLegResult=new Table();
						boxLegResult.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("homeScoreBoard")));
						Label labelAggregate =new Label("1st leg : "+teams[homeID[i]].goalsAway+" - "+teams[awayID[i]].goalsHome,new LabelStyle(game.font11,Color.CYAN));	
						boxLegResult.add(labelAggregate);
						boxList.add(boxLegResult).expand().padBottom(10).top();
						boxList.row();
					}
				}
				else
				{
					boxList.add().expand().width(440).height(51);
					boxList.row();
				}
			}
		}

		// Pages with fewer than four matches get empty rows, so the list always has at least four
		// rows.
		for(int i=numScoreBoard; i<4; i++)
		{
			boxList.add().expand().width(402).height(51);
			boxList.row();
		}
	}

	/**
	 * Picks the view for modoTable: fixtures without scores, fixtures with scores, or ranking.
	 * Ranking shows the group standings for rounds 10 to 16, since round 16 still holds the groups
	 * as they ended, and the fixtures otherwise. End-of-season mode, or ranking after round 22,
	 * shows the winner. Because showWinner resets content, it replaces any fixtures drawn just
	 * before.
	 */
	@Override
	public void showTable(int modoTable) {
		
		if(modoTable==Constants.TABLE_FIXTURES)
			showFixtures(false);
		else if(modoTable==Constants.TABLE_RANKING)
		{
			if(round>9 && round<17)
				;
			else
				showFixtures(false);
		}

		if(modoTable==Constants.TABLE_RANKING)
			if(round>=10 && round<=16)
				showGroupsTable();

		if( modoTable==Constants.TABLE_FIXTURES_RESULTS)
			showFixtures(true);

		if((modoTable==Constants.TABLE_END_SEASON)	||	(modoTable==Constants.TABLE_RANKING && round>22))
			showWinner();
	}

	/**
	 * Shows teams[0] under the trophy, with its flag on both sides. After the final, update has
	 * replaced teams with that match's winner, so slot 0 holds it.
	 */
	public void showWinner() {
		labelTable.setText("Winner");
		backTableBtn.setVisible(false);
		arrowTableBtn.setVisible(false);
		content.reset();
		Table boxList = new Table();
		boxList.top();
		content.add(boxList).height(350).padTop(140f);

		Table boxTeam= new Table();
		boxTeam.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableTrophy")));
		boxList.add(boxTeam).padBottom(-90f).height(50);
		boxList.row();
		boxTeam.add(new Image(game.textureAtlas.findRegion("UCLTrophy"))).colspan(3).padTop(-148f);
		boxTeam.row();
		boxTeam.add(new Image(game.textureAtlas.findRegion(teams[0].name+"Flag"))).width(34).height(40).padTop(-2f);
		Label labelWinner =new Label(teams[0].text,new LabelStyle(game.font3,new Color(250f/255f, 211f/255f, 160f/255f,1)));
		labelWinner.setAlignment(Align.center);
		boxTeam.add(labelWinner).padLeft(50f).padRight(50f).padTop(-2f).width(150);
		boxTeam.add(new Image(game.textureAtlas.findRegion(teams[0].name+"Flag"))).width(34).height(40).padTop(-2f);
	}

	@Override
	public void triTable() {
		
	}

	/**
	 * Closes the current round. Single-match rounds (0, 1, 22) use getWinnerFinal and second legs
	 * use getWinnerRound; a null result is broken by coin flip, and each winner is copied into
	 * ganadores with a fresh slot index. After rounds 1, 3, 5, 7 and 9, the next field is built
	 * from the stored entrant list. After round 0, knockout second legs and the final, the winners
	 * become teams directly. Group rounds reorder each group with triTeams.
	 */
	@Override
	public void update() {
		// ganadores has numTeams/2 entries, using numTeams as loadData last set it.
		Team[] ganadores =new Team[numTeams/2];
		if(round<2 || round==22)
		{
			for(int i=0; i<ganadores.length; i++)
			{
				Team winner=getWinnerFinal(teams[homeID[i]],teams[awayID[i]]);

				if(winner==null)
				{
					if(MathUtils.random(0, 1)==0)
						winner=teams[homeID[i]];
					else
						winner=teams[awayID[i]];
				}
				ganadores[i]=new Team(winner.name,winner.text,i,winner.strength);
			}
		}
		else
		{
			if((round<=10 || round>=16) && isAway)
			{
				for(int i=0; i<ganadores.length; i++)
				{
					Team winner=getWinnerRound(teams[homeID[i]], teams[awayID[i]]);
					if(winner==null)
					{
						if(MathUtils.random(0, 1)==0)
							winner=teams[homeID[i]];
						else
							winner=teams[awayID[i]];
					}
					ganadores[i]=new Team(winner.name,winner.text,i,winner.strength);
				}
			}
		}

		if(round==1	||	round==3	||	round==5	||	round==7	||	round==9)
		{
			int numLiga=game.preferences.getInteger("liga");
			int inicio=0,final_i=0;
			Team [] equipos=game.preferences.getTeams("allTeamsCL"+numLiga);

			// Each finished round maps to a block of the stored list for the next round. Round 1
			// uses entries 4-33 (30 teams, Qualifying 1), round 3 entries 34-57 (24), round 5
			// entries 58-77 (20), round 7 entries 78-89 (12) and round 9 entries 90-121 (32, for
			// the groups).
			if(round==1)
			{
				teams=new Team[30];
				inicio=4;
			}
			else if(round==3)
			{
				teams=new Team[24];
				inicio=34;
			}
			else if(round==5)
			{
				teams=new Team[20];
				inicio=58;
			}
			else if(round==7)
			{
				teams=new Team[12];
				inicio=78;
			}else if(round==9)
			{
				teams=new Team[32];
				inicio=90;
			}

			int j=0;
			for(int i=inicio; i<teams.length+inicio;i++,final_i++)
			{
				// An entry named "xxxxxx" is filled by the next winner in ganadores order. A block
				// must therefore hold no more such entries than there are winners.
				if(equipos[i].name.equals("xxxxxx"))
				{
					teams[final_i]=new Team(ganadores[j].name,ganadores[j].text,final_i,ganadores[j].strength);
					j++;
				}
				else
					teams[final_i]=new Team(equipos[i].name,equipos[i].text,final_i,equipos[i].strength);
			}

			//Incializar Grupos
			if(round==9)
			{
				// Group i takes teams 4i to 4i+3 in list order, so the stored list decides the
				// groups; e.g. entries 90 to 93 form group A.
				int k=0;
				groups=new Team[8][4];
				for(int i=0; i<groups.length; i++)
					for(int j2=0; j2<groups[i].length; j2++)
					{
						groups[i][j2]=teams[k];
						k++;
					}
			}
		}
		else if(round==0	||	(round>=16	&& isAway)	||	round==22)
		{
			teams=ganadores;
		}

		if(round>=10 && round <=15)
		{
			for(int i=0; i<groups.length ; i++)																	
				triTeams(groups[i]);

			// triTeams has just run, so getQualifiedGroups reads positions 0 and 1 in the order
			// triTeams left.
			if(round==15)
				getQualifiedGroups();

		}
		round++;
		// The next round may have fewer pages, and may hide the arrows that would page back.
		page=0;
	}

	/**
	 * Books the player's match. Unless reiniciarPartidos is set or no opponent is pending, the
	 * stored team1Score and team2Score go onto the teams. Outside second legs, that score is also
	 * saved as the league's last result. The method then finds the pairing that holds team1,
	 * applies getResultsOfPlayers, and writes team1 and team2 back into their slots so the arrays
	 * hold the updated objects.
	 */
	@Override
	public void updateResultsOfPlayers(boolean reiniciarPartidos) {
		if(!reiniciarPartidos && team2!=null)
		{
			team1.score=team1Score;
			team2.score=team2Score;

			if(!isAway)
			{
				int numLiga=game.preferences.getInteger("liga");
				game.preferences.putInteger("lastScoreTeam1CL"+numLiga, team1.score);
				game.preferences.putInteger("lastScoreTeam2CL"+numLiga, team2.score);
			}
		}

		// Runs after the score copy and refreshes homeID and awayID for the pairing search below.
		initRound();	
		if(round>=10 && round<=15)
		{
			if(groups!=null)
			{
				for(int j=0; j<groups.length; j++)
					for(int i=0; i<groups[j].length/2;i++)
					{
						if(groups[j][homeID[i]].name.equals(team1.name))
						{
							getResultsOfPlayers();
							groups[j][homeID[i]]=team1;
							groups[j][awayID[i]]=team2;
						}
						else if(groups[j][awayID[i]].name.equals(team1.name))
						{
							getResultsOfPlayers();
							groups[j][awayID[i]]=team1;
							groups[j][homeID[i]]=team2;
						}
					}

			}
		}
		else
		{
			for(int i=0; i<numTeams/2; i++)
			{
				if(i>=homeID.length)
					i=homeID.length-1;

				if(i>=awayID.length)
					i=awayID.length-1;

				if(homeID[i]>=teams.length)
					homeID[i]=teams.length-1;

				if(awayID[i]>=teams.length)
					awayID[i]=teams.length-1;

				if(teams[homeID[i]].name.equals(team1.name))
				{
					getResultsOfPlayers();
					teams[homeID[i]]=team1;
					teams[awayID[i]]=team2;
				}
				else if(teams[awayID[i]].name.equals(team1.name))
				{
					getResultsOfPlayers();
					teams[awayID[i]]=team1;
					teams[homeID[i]]=team2;
				}
			}
		}
		// Cleared so that a repeat call skips the score copy above.
		team2=null;
	}

}
