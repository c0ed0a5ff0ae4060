/*
 * Runs one football match: a Box2D world with two nets, a ground, a ball, player1 and either a
 * second human or a Computer opponent, plus a penalty shootout mode. The constructor reads the
 * match settings from preferences and builds the stadium, then the sprites, then the HUD, and
 * show() installs the input chain. Each frame renderChild calls update, which either runs open
 * play (clock, goals, possession cards, half time, full time) or updatePenaltiesProcess, and then
 * draws the field, the sprites, the shader-rendered nets and the overlays. The counter
 * whistleCount orders the whistles, the interstitial ad and the EndMatchWindow or second-half
 * prompt after play stops. saveData stores the result, and action carries out dialog choices.
 */
package com.belmerio.turkiyesuperligi.screens;

import com.belmerio.turkiyesuperligi.AppPreferences;
import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.dialogs.EndMatchWindow;
import com.belmerio.turkiyesuperligi.dialogs.PauseWindow;
import com.belmerio.turkiyesuperligi.dialogs.SmallDialog;
import com.belmerio.turkiyesuperligi.listeners.MyContactListener;
import com.belmerio.turkiyesuperligi.sprites.Ball;
import com.belmerio.turkiyesuperligi.sprites.Computer;
import com.belmerio.turkiyesuperligi.sprites.Ground;
import com.belmerio.turkiyesuperligi.sprites.Hud;
import com.belmerio.turkiyesuperligi.sprites.LaunchRectangle;
import com.belmerio.turkiyesuperligi.sprites.Net;
import com.belmerio.turkiyesuperligi.sprites.Player;
import com.belmerio.turkiyesuperligi.sprites.Player1;
import com.belmerio.turkiyesuperligi.sprites.Player2;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * Owns the physics world and all match state. Flags inherited from ParentScreen (isGamePaused,
 * isGameStart, isGameFinished, isHalfMatchFinished), together with the flags below, decide which
 * branch update takes each frame.
 */
public class PlayScreen extends ParentScreen {

    /**
     * Zero-gravity world created in the constructor. update steps it only while the game is not
     * paused and whistleCount is below 60.
     */
    private World world;

    /**
     * End-of-match rule read from preferences. update compares it with "normal", "PK" and
     * "goldGoal" to decide what a draw at full time does.
     */
    private String endMatchMode;

    private Ball ball;
    private Player player1;
    private Player player2;

    /**
     * Either "player2" for a second human or "com" for the Computer opponent. createSprites
     * switches on this value, and any other value leaves player2 unassigned.
     */
    private String component;

    private MyContactListener contactListener;

    private Hud hud;


    /**
     * True from the frame the ball crosses a net line until testGoal resets positions three
     * seconds later. While it is true, calculateTime does not advance the clock.
     */
    private boolean isGoal;

    /**
     * Counts frames spent in the goal state. testGoal vibrates when it equals 8 and starts the
     * cheer when it equals 5, so each happens once per goal; it is reset to 0 at the restart.
     */
    int cheerCount;

    /**
     * Whole match seconds elapsed. calculateTime advances it, and both the HUD and the half-time
     * and full-time checks read it.
     */
    private int second;
    /**
     * Full-time limit taken from matchTimeName (150, 120 or 90). Half time falls when second
     * equals half of this value.
     */
    private int maxSecond;
    //Stadium-----------------
    private Ground ground;
    private Net bottomNet, topNet;
    /**
     * Frames since the game entered the finished or half-time state, capped at 400 and reset to 0
     * during live play. update times the whistles, the ad, the end windows and the physics stop
     * from it.
     */
    int whistleCount;
    //Cards--------------------
    private TextureRegion yellowCard, redCard;
    private TextureRegion stadiumTexture;
    private TextureRegion lightTexture;

    /**
     * Card state per player: a first offense sets the yellow flag, and a second offense replaces
     * it with red and ends the game. isFinalResultShowed makes the red-card score override happen
     * only once.
     */
    private boolean isPlayer1TakeYellowCard, isPlayer1TakeRedCard, isPlayer2TakeYellowCard,
            isPlayer2TakeRedCard, isFinalResultShowed;

    /**
     * Consecutive whole seconds the ball has spent in player1's lower half. It is cleared whenever
     * the ball is counted in the upper half, and a value above 13 earns a card.
     */
    private long timeElapsedWhenBallWithPlayer1;
    /**
     * Consecutive whole seconds the ball has spent in the upper half, counted the same way for
     * player2.
     */
    private long timeElapsedWhenBallWithPlayer2;
    /**
     * Marks that startGoal has been recorded for the current goal, so the three-second delay is
     * measured from the first frame the ball is in the net.
     */
    private boolean takeTime;
    /**
     * Wall-clock milliseconds. The goal is credited once endGoal is more than 3000 past startGoal.
     */
    private long endGoal, startGoal;

    private String stadiumName, ballName, netName, levelName;

    /**
     * Set by the goal tests from the net the ball entered: the bottom net credits player2 and the
     * top net credits player1.
     */
    private boolean player1Scored, player2Scored;

    /**
     * First-leg scores of a two-legged playUefaCL tie. They are loaded only for the away leg and
     * combined with the current scores into aggregates in update.
     */
    private int team1LastScore, team2LastScore;

    /**
     * Competition flags from preferences; playTour is true for every mode except Friendly.
     * isPlayOffMatch and isAwayMatch combine these flags.
     */
    private boolean playTour, playCup, playUefaCL, isAwayUefaCL, isHomeAway, playSuperCup;

    /**
     * Passed to EndMatchWindow to say whether a drawn match goes to a shootout.
     */
    private boolean playPenalties;

    /**
     * showLoadingAd keeps the "Please wait" table on screen until the interstitial is launched at
     * whistleCount 300. showInterstitialAd then holds the end window or second-half prompt until
     * that ad reports closed.
     */
    private boolean showLoadingAd, showInterstitialAd;

    /**
     * Fractional seconds built up from frame deltas. calculateTime turns each full second into one
     * step of second.
     */
    private float timer;

    /**
     * Created by createStartMatchWindow and reused for the second-half prompt.
     */
    private Label startLabel;

    /**
     * Hidden until play starts. renderChild also draws it directly, but only during live play.
     */
    public ImageButton pauseBtn;

    private PauseWindow pauseWindow;

    public Music crowdMusic;

    /**
     * Team names that have their own chant file under audio/. The constructor plays a chant only
     * for a listed team that is at home.
     */
    private String[] crowdMusics = {"Galatasaray"};

    private EndMatchWindow endMatchWindow;

    /**
     * matchTimeName selects maxSecond. timeName builds the light texture name, decides whether
     * that light is drawn under or over the sprites, and is passed to the sprites.
     */
    private String matchTimeName, timeName;

    /**
     * Draws the net meshes with vertex.glsl and fragment.glsl, between two sprite-batch passes in
     * renderChild.
     */
    private ShaderProgram shaderProgram;

    //Penalties---------------------------------------------------------------------------------

   private Vector2 input;

    /**
     * Guide image that slides across the strip that accepts the touch. It is loaded only for a
     * shootout, so its null checks keep the guide off in open play.
     */
    private TextureRegion hand;

    /**
     * Slingshot velocity computed by chargePlayer and applied by launchPlayer. It is created only
     * in setUpPenalties.
     */
    private Vector2 launchVelocity;

    /**
     * True while player1 shoots and player2 keeps. It flips after each finished kick, so turns
     * alternate, starting with player1 shooting.
     */
    private boolean isP1ShootP2Keep = true;

    /**
     * Random pick that moves player2 in both roles: 1 to 3 when it keeps, 1 to 5 when it shoots.
     */
    private int player2Decision;

    private Vector2 handPosition;

    /**
     * rectangleP1 surrounds player1 and rectangleP2 surrounds player2. For each kick the shooter's
     * box is a square two radii wide, used for the launch. The keeper's box is a wider strip along
     * that goal, and it is the only place a touch is accepted.
     */
    private LaunchRectangle rectangleP1, rectangleP2;

    /**
     * Set when a touch-down lands in the accepting strip. It blocks a second touch until touchUp
     * runs or the next kick is reset.
     */
    private boolean isScreenTouched;

    /**
     * True once a kick has started, either from touchUp or from the shooter moving. The shooter
     * coming to rest then ends the kick.
     */
    private boolean isPenaltyPlayed;

    /**
     * Asks updatePenaltiesProcess to place the players and ball for the next kick. It starts true,
     * so the first shootout frame sets up the first kick.
     */
    private boolean restartPenalty = true;

    /**
     * Switches update and the touch handlers from open play to shootout handling.
     */
    private boolean setUpPenalties;

    /**
     * Direction the guide hand is currently sliding. Exactly one of the two is true, and they swap
     * at the strip edges.
     */
    private boolean toLeft = true, toRight;

    /**
     * Point where the line from the aim target to the player meets the launch box, or the target
     * itself when it lies inside. It stays null when no point is found.
     */
    private Vector2 intersection;

    /**
     * Kicks left for each side, starting at five. Both are raised together in sudden death.
     */
    private int remainingPenaltiesP1 = 5, remainingPenaltiesP2 = 5;

    /**
     * One-shot flag that gives each side one more kick when the regular kicks end level.
     */
    private boolean addRemainingPenalty;

    private TextureRegion zoneClicked;

    /**
     * Current size of the touch marker, counted down one pixel per frame from 26.
     */
    private int zoneWidth, zoneHeight;

    /**
     * Lets a goal be detected only once per kick. testGoalPenalties clears it, and the kick reset
     * sets it again.
     */
    private boolean testGoal = true;

    /**
     * Shootout goals per side, used for the early-finish check. The team scores are raised
     * alongside them.
     */
    private int penaltyGoalsP1, penaltyGoalsP2;

    /**
     * Which strip accepts the human's touch: the shooting strip first, then the keeping strip.
     * Both handle flags flip after each launch.
     */
    private boolean isHandleShoot = true;

    private boolean isHandleKeep;

    /**
     * Moves the guide hand into the keeper strip only on the first switch to keeping.
     */
    private boolean isFirstPenalty = true;

    /**
     * Set when quitting has to wait for an interstitial. update calls quitMatch once the ad
     * reports closed.
     */
    private boolean isQuitMatch;

    /**
     * Used in world and pixel units to lay out the launch boxes and the shootout starting
     * positions.
     */
    private float playerRadius = Constants.PLAYER_RADIUS, ballRadius = Constants.BALL_RADIUS;

    /**
     * Set after the first human dive. From then on the guide hand and marker are no longer drawn.
     */
    private boolean penaltyGuideShowed;

    /**
     * Order matters here. loadData must run first because the stadium, sprites and HUD read the
     * names it sets. The stadium comes before the sprites because players take the ground, the HUD
     * needs both players, and setUpPenalties calls into the HUD.
     */
    public PlayScreen(final TurkishGame game) {
        super(game);

        // Stops the menu music so only stadium audio plays during the match.
        game.assetManager.get("audio/game-music.mp3", Music.class).stop();
        loadData(game.preferences);
        game.requestHandler.showBannerAd(false);

        shaderProgram = new ShaderProgram(Gdx.files.internal("vertex.glsl"), Gdx.files.internal("fragment.glsl"));

        shaderProgram.setAttributef("a_color", 1, 1, 1, 1);

        // No gravity, so bodies move only through velocities set by the code and through contacts.
        world = new World(new Vector2(0, 0), false);
        createStadium(game.textureAtlas);
        createSprites(game.textureAtlas);
        createHud();

        pauseBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("pause")));
        pauseBtn.setVisible(false);
        stage.addActor(pauseBtn);
        // Places the button at the right edge, centered vertically.
        pauseBtn.setPosition(Constants.V_WIDTH - pauseBtn.getWidth(), (Constants.V_HEIGHT - pauseBtn.getHeight()) / 2);

        // Plays the click only when sound is enabled, then pauses the match.
        pauseBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/nextButton.wav", Sound.class).play();
                pauseMatch();
                return true;
            }
        });


        if (game.preferences.getBoolean("playPenalties", false)) {
            setUpPenalties();
        } else {
            createStartMatchWindow();
        }

        pauseWindow = new PauseWindow(this);

        //Music------------------------------------------------------------------------------------------------------------------------------------------
        for (int i = 0; i < crowdMusics.length; i++) {
            // Loads a chant only for a listed team that is at home. When no team qualifies,
            // crowdMusic stays null, which is why every later use checks it.
            if (crowdMusics[i].equals(player1.team.name) && player1.team.isAtHome) {
                crowdMusic = game.assetManager.get("audio/" + player1.team.name + ".mp3", Music.class);
                crowdMusic.setLooping(true);
            } else if (crowdMusics[i].equals(player2.team.name) && player2.team.isAtHome) {
                crowdMusic = game.assetManager.get("audio/" + player2.team.name + ".mp3", Music.class);
                crowdMusic.setLooping(true);
            }
        }

        // The crowd ambience and any chant start only when sound is enabled.
        if (game.preferences.getBoolean("sound.enabled", true)) {
            game.assetManager.get("audio/stadium-crowd.mp3", Music.class).play();
            if (crowdMusic != null)
                crowdMusic.play();
        }

    }

    /**
     * Carries out the choice made in the last SmallDialog, read from the shared
     * ParentContent.SMALL_DIALOG_TYPE.
     */
    @Override
    public void action() {
        if (ParentContent.SMALL_DIALOG_TYPE == Constants.QUIT) { //Exit match

            if (crowdMusic != null)
                crowdMusic.stop();

            if (game.preferences.getBoolean("sound.enabled", true))
                game.assetManager.get("audio/stadium-crowd.mp3", Music.class).stop();

            if (game.preferences.getBoolean("music.enabled", true))
                game.assetManager.get("audio/game-music.mp3", Music.class).play();

            // When an interstitial is ready, leaving waits for it: isQuitMatch makes update call
            // quitMatch after the ad closes.
            if (game.requestHandler.isInterstitialLoaded()) {
                isQuitMatch = true;
                game.requestHandler.showInterstitial();
            } else {
                quitMatch();
            }
        } else if (ParentContent.SMALL_DIALOG_TYPE == Constants.DOUBLE_REWARD || ParentContent.SMALL_DIALOG_TYPE == Constants.RETRY) { //Show Video Ad
            // Both the reward and the retry choices need a rewarded video. Without one, an error
            // dialog is attached to the window currently showing: the pause window when paused,
            // otherwise the end window.
            if (game.requestHandler.isRewardedLoaded()) {
                game.requestHandler.showRewardAd();
            } else {
                SmallDialog dialog = null;
                if (isGamePaused && pauseWindow != null) {
                    pauseWindow.addDarkWindow();
                    dialog = new SmallDialog("VIDEO AD", "\nPLEASE CHECK YOUR\nINTERNET CONNECTION\nAND TRY AGAIN!",
                            true, pauseWindow);
                } else if (!isGamePaused && endMatchWindow != null) {
                    endMatchWindow.addDarkWindow();
                    dialog = new SmallDialog("VIDEO AD", "\nPLEASE CHECK YOUR\nINTERNET CONNECTION\nAND TRY AGAIN!",
                            true, endMatchWindow);
                }
                // If neither window exists, no dialog is shown.
                if (dialog != null)
                    dialog.show(stage);
            }
        }
    }

    /**
     * Advances the clock only during live play, so goals, pauses and half time freeze it. At 60
     * frames per second each delta is about 0.0167, so timer reaches 1 after roughly 60 frames;
     * subtracting 1 instead of zeroing keeps the leftover fraction.
     */
    private void calculateTime() {
        if (!isGamePaused && !isGameFinished && !isGoal && !isHalfMatchFinished) {
            timer += Gdx.graphics.getDeltaTime();
            if (timer >= 1f) {
                second++;
                timer -= 1f;

                // Once per counted second, the ball's half decides possession. Below the middle in
                // pixels counts for player1, otherwise for player2, and the other side's count
                // restarts from 0.
                if (ball.getPosition().y * Constants.PPM < Constants.V_HEIGHT / 2f) {
                    timeElapsedWhenBallWithPlayer1++;
                    timeElapsedWhenBallWithPlayer2 = 0;
                } else {
                    timeElapsedWhenBallWithPlayer2++;
                    timeElapsedWhenBallWithPlayer1 = 0;
                }
            }
            hud.setTime(second);
        }
    }

    /**
     * Builds a slingshot velocity: it takes the target itself if it is inside the box, otherwise
     * the point where the target-to-player line meets the box. The velocity points from that point
     * back through the player's pixel position, so the player moves away from the aim.
     */
    private void chargePlayer(Player player, Vector2 target, LaunchRectangle rectangle) {
        if (rectangle.contains(target)) {
            intersection = target;
        } else {
            intersection = rectangle.lineIntersects(target, player.getPosition().scl(Constants.PPM));
        }
        // When no point is found, launchVelocity keeps its previous value.
        if (intersection != null) {
            launchVelocity.set(new Vector2(player.getPosition().x * Constants.PPM - intersection.x, player.getPosition().y * Constants.PPM - intersection.y));
        }
    }

    /**
     * Maps the preference string to the time limit. Any other value leaves maxSecond at 0.
     */
    private void createHud() {
        hud = new Hud(player1, player2);
        if (matchTimeName.equals("150sec"))
            maxSecond = 150;
        else if (matchTimeName.equals("120sec"))
            maxSecond = 120;
        else if (matchTimeName.equals("90sec"))
            maxSecond = 90;
    }

    /**
     * The ball and player1 are always created; the type of player2 depends on component.
     */
    private void createSprites(TextureAtlas textureAtlas) {

        ball = new Ball(world, ballName, 220f, 391f, timeName);
        // Moves the ball body to the kickoff spot, the same one used at the second-half restart.
        ball.setTransform(6.875f, 12.21875f, 0);

        player1 = new Player1(world, 220f, 195f, ground, timeName);
        switch (component) {
            case "player2":
                player2 = new Player2(world, 220f, 651.6666f, ground, timeName);
                break;
            case "com":
                // The computer is given its level and whether the match is a non-play-off fixture
                // before setComputerPower reads them.
                player2 = new Computer(world, 220f, 651.6666f, timeName);
                ((Computer) player2).levelName = levelName;
                ((Computer) player2).isHomeAway = !isPlayOffMatch();
                ((Computer) player2).setComputerPower(ground);
                break;
        }
        contactListener = new MyContactListener();
        world.setContactListener(contactListener);

        yellowCard = textureAtlas.findRegion("yellowCard");
        redCard = textureAtlas.findRegion("redCard");
    }

    /**
     * Both nets are centered horizontally, one 10 pixels above the bottom edge and one touching
     * the top edge.
     */
    private void createStadium(TextureAtlas textureAtlas) {
        bottomNet = new Net(world, (Constants.V_WIDTH - Constants.NET_WIDTH) / 2, 10, true, netName);
        topNet = new Net(world, (Constants.V_WIDTH - Constants.NET_WIDTH) / 2, Constants.V_HEIGHT - Constants.NET_HEIGHT, false, netName);

        ground = new Ground(world, timeName);

        stadiumTexture = textureAtlas.findRegion(stadiumName);
        // Falls back to the field1 region when the named stadium is not in the atlas.
        if (stadiumTexture == null) {
            stadiumTexture = textureAtlas.findRegion("field1");
        }
        // Linear filtering smooths the field image when it is scaled.
        stadiumTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The light overlay name is built from timeName. renderChild draws it under the sprites at
        // night and over them by day.
        lightTexture = textureAtlas.findRegion("light" + timeName);
        lightTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * Reuses startLabel from the start prompt. table.reset first drops whatever the table held,
     * such as the wait message.
     */
    private void createStartHalf2Window() {
        table.reset();
        addDarkWindow();
        startLabel.setText("touch the screen\nto start\nthe second half");
        table.add(startLabel).center();
        table.setVisible(true);
    }

    /**
     * The match waits paused behind a dark overlay until the first touch, which the touchDown
     * handler in show() uses to start play.
     */
    private void createStartMatchWindow() {
        startLabel = new Label("Touch the screen to\nstart the match", new Label.LabelStyle(game.font2, new Color(1f, 162 / 255f, 23 / 255f, 1f)));
        startLabel.setAlignment(Align.center);
        addDarkWindow();
        table.add(startLabel).center();

        isGamePaused = true;
        table.setVisible(true);
    }

    /**
     * Compares aggregate goals over both legs. For example, 2 home plus 1 away gives 3 against 1
     * plus 1 gives 2, so team1 is returned; equal totals return null, which update treats as a
     * draw.
     */
    private Team getWinnerRound(Team team1, Team team2) {
        int totalHome1 = team1.goalsHome + team1.goalsAway;
        int totalHome2 = team2.goalsHome + team2.goalsAway;
        if (totalHome1 > totalHome2)
            return team1;
        else if (totalHome1 < totalHome2)
            return team2;
        else
            return null;
    }

    /**
     * True only for the away leg of a two-legged playUefaCL tie.
     */
    private boolean isAwayMatch() {
        return (playUefaCL && isAwayUefaCL);
    }

    /**
     * && binds before ||, so this reads as playSuperCup, or playCup, or a playUefaCL match with
     * isHomeAway false.
     */
    private boolean isPlayOffMatch() {
        return (playSuperCup || playCup || playUefaCL && !isHomeAway);
    }

    /**
     * Moves the player sideways only, at ten times the gap between target.x and player1's pixel x.
     * It stops the player once the compared positions are within 0.01.
     */
    private void keepNet(Player player, Vector2 target) {
        if (Math.abs(player.getPosition().x - target.x) > 0.01f) {
            player.setLinearVelocity((target.x - player1.getPosition().x * Constants.PPM) * 10, 0);
        } else {
            player.setLinearVelocity(0, 0);
        }
    }

    /**
     * scl changes launchVelocity in place, so the launch uses 80% of it and the 1.25 factor
     * restores the stored vector (0.8 × 1.25 = 1). Clearing intersection makes the next charge
     * start fresh.
     */
    private void launchPlayer(Player player) {
        player.setGravityScale(1.0f);
        player.setLinearVelocity(launchVelocity.scl(0.8f));
        launchVelocity.scl(1.25f);
        intersection = null;
    }

    /**
     * Friendly matches read unsuffixed keys. Every other mode reads the same keys with the liga
     * index appended and also loads the competition flags.
     */
    private void loadData(final AppPreferences preferences) {

        component = preferences.getString("component");

        if (preferences.getString("playMode").equals("Friendly")) {
            stadiumName = preferences.getString("nameStadium");
            ballName = preferences.getString("nameBall");
            matchTimeName = preferences.getString("nameMatchTime");
            timeName = preferences.getString("nameTime");
            levelName = preferences.getString("nameLevel");
            netName = preferences.getString("nameNet");
            endMatchMode = preferences.getString("endMatchMode");
            playTour = false;
        } else {
            int liga = preferences.getInteger("liga");
            stadiumName = preferences.getString("nameStadium" + liga);
            ballName = preferences.getString("nameBall" + liga);
            matchTimeName = preferences.getString("nameMatchTime" + liga);
            timeName = preferences.getString("nameTime" + liga);
            levelName = preferences.getString("nameLevel" + liga);
            netName = preferences.getString("nameNet" + liga);
            endMatchMode = preferences.getString("endMatchMode" + liga);
            playTour = true;
            playCup = preferences.getBoolean("playCup" + liga, false);
            playSuperCup = preferences.getBoolean("playSuperCup" + liga, false);
            playUefaCL = preferences.getBoolean("playCL" + liga, false);
            isAwayUefaCL = preferences.getBoolean("isAwayCL" + liga, false);
            isHomeAway = preferences.getBoolean("isHomeAwayCL" + liga, false);
            // Only the away leg needs the first-leg scores.
            if (playUefaCL && isAwayUefaCL) {
                team1LastScore = preferences.getInteger("lastScoreTeam1CL" + liga);
                team2LastScore = preferences.getInteger("lastScoreTeam2CL" + liga);
            }

            // Marks the match as not completed and presets the score keys before play begins.
            // saveData writes these same keys with the real result.
            preferences.putInteger("modeTable" + liga, Constants.TABLE_FIXTURES_RESULTS);
            preferences.putBoolean("isMatchCompleted" + liga, false);
            preferences.putInteger("scoreTeam1" + liga, 0);
            preferences.putInteger("scoreTeam2" + liga, team1LastScore + 3);
        }
    }

    /**
     * Returns to the league screen in tour modes and to the main menu after a friendly, through a
     * TransitionScreen.
     */
    private void quitMatch() {
        if (playTour)
            game.setScreen(new TransitionScreen(this, new LeagueScreen(game)));
        else
            game.setScreen(new TransitionScreen(this, new MenuScreen(game)));
    }

    /**
     * Prepares the shootout: loads the guide images, shrinks the players and ball, and sets high
     * damping so a launched player stops quickly, which updatePenaltiesProcess waits for to end a
     * kick. Zero restitution removes bounce from the players.
     */
    private void setUpPenalties() {
        launchVelocity = new Vector2();
        hand = game.textureAtlas.findRegion("hand");
        zoneClicked = game.textureAtlas.findRegion("zoneClicked");
        zoneWidth = zoneClicked.getRegionWidth();
        zoneHeight = zoneClicked.getRegionHeight();
        setUpPenalties = true;
        hud.setUpPenalties(true);

        player1.setSize(31.666666f);
        player2.setSize(31.666666f);
        ball.setSize(12.499999f);

        player1.setLinearDamping(5.0f);
        player2.setLinearDamping(5.0f);
        player1.setRestitution(0f);
        player2.setRestitution(0f);

        // Each player's joint is destroyed through the world, and only when it exists.
        if (world != null && player2.joint != null)
            world.destroyJoint(player2.joint);
        if (world != null && player1.joint != null)
            world.destroyJoint(player1.joint);

        // Player1's box is a square two radii wide centered on x 220, seven ball radii below y
        // 562. Player2's strip starts 2.5 radii left of x 220, is 4.8 radii wide and sits around y
        // 732.
        rectangleP1 = new LaunchRectangle(220f - playerRadius,
                562f - ballRadius * 7 - playerRadius, playerRadius * 2, playerRadius * 2);
        rectangleP2 = new LaunchRectangle(220f - 2.5f * playerRadius,
                732f - playerRadius, 4.8f * playerRadius, playerRadius * 2);
        // The guide starts at the corner of player2's strip; the first shootout frame sets its y.
        handPosition = new Vector2(rectangleP2.x, rectangleP2.y);
    }

    private void showLoadingForAdWindow() {
        table.reset();
        addDarkWindow();
        table.add(new Label("Please wait...", new Label.LabelStyle(game.font2, new Color(1f, 162 / 255f, 23 / 255f, 1f))));
        table.setVisible(true);
    }

    /**
     * Handles open-play goals in two phases. On every frame the ball is past a net line it stays
     * in the goal state: it picks the scorer, sets crowd volumes and records the start time. Three
     * seconds after the first of those frames it adds the point, resets the ball and both players,
     * and whistles.
     */
    private void testGoal() {
        // Detection uses 1.375 above the bottom net, but attribution uses 1.75. A ball caught at
        // the bottom by the first test therefore always credits player2.
        if (ball.getPosition().y < bottomNet.getPosY() + 1.375f || ball.getPosition().y > topNet.getPosY()) {
            isGoal = true;
            if (game.preferences.getBoolean("vibration.enabled", true) && cheerCount == 8)
                Gdx.input.vibrate(100);

            if (ball.getPosition().y < bottomNet.getPosY() + 1.75f) { //Ball in the bottom area of Bottom net
                player2Scored = true;
            }
            if (ball.getPosition().y > topNet.getPosY()) { //Ball in the top area of Top net
                player1Scored = true;
            }
            // In tour league fixtures the home crowd reacts: a home goal halves the chant volume
            // and plays the cheer at full volume, while an away goal plays the cheer at 0.3. In
            // friendlies and play-offs the cheer is always at full volume.
            if (!isPlayOffMatch() && game.preferences.getString("playMode").equals("Tour")) {
                if (player1.team.isAtHome) {
                    if (player1Scored) {
                        if (crowdMusic != null)
                            crowdMusic.setVolume(0.5f);
                        game.assetManager.get("audio/cheer.mp3", Music.class).setVolume(1f);
                    }
                    if (player2Scored)
                        game.assetManager.get("audio/cheer.mp3", Music.class).setVolume(0.3f);
                } else {
                    if (player1Scored)
                        game.assetManager.get("audio/cheer.mp3", Music.class).setVolume(0.3f);
                    if (player2Scored) {
                        if (crowdMusic != null)
                            crowdMusic.setVolume(0.5f);
                        game.assetManager.get("audio/cheer.mp3", Music.class).setVolume(1f);
                    }
                }
            } else
                game.assetManager.get("audio/cheer.mp3", Music.class).setVolume(1f);
            // cheerCount passes 5 only once per goal, so the cheer starts a single time.
            if (game.preferences.getBoolean("sound.enabled", true)) {
                if (cheerCount == 5)
                    game.assetManager.get("audio/cheer.mp3", Music.class).play();
            }
            cheerCount++;

            if (!takeTime) {
                startGoal = System.currentTimeMillis();
                takeTime = true;
            }

            // A goal clears both possession timers, so no card follows the restart.
            timeElapsedWhenBallWithPlayer1 = 0;
            timeElapsedWhenBallWithPlayer2 = 0;
        }

        endGoal = System.currentTimeMillis();
        if (takeTime) {

            if (endGoal > startGoal + 3 * 1000) {//Only 3 seconds

                // The ball restarts next to the side that conceded: after a player2 goal it sits
                // just above player1's start, and after a player1 goal just below player2's.
                if (player2Scored) {
                    player2.team.score++;
                    player2Scored = false;
                    ball.setTransform(6.875f, 7.109375f, 0);
                }

                if (player1Scored) {
                    player1.team.score++;
                    player1Scored = false;
                    ball.setTransform(6.875f, 17.291666f, 0);
                }

                player1.setTransform(6.875f, 4.8875f, 0);
                player2.setTransform(6.875f, 20.364582f, 0);
                ball.setLinearVelocity(0, 0);
                ball.setAngularVelocity(0);


                cheerCount = 0;
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/referee-whistle.wav", Sound.class).play();

                takeTime = false;
                isGoal = false;

                // Returns the chant to full volume after the goal's half-volume dip.
                if (crowdMusic != null)
                    crowdMusic.setVolume(1f);
            }
        }
    }

    /**
     * Shootout goal detection: marks which side scored and plays the cheer only when the scoring
     * side is at home. It moves nothing, because the kick reset in updatePenaltiesProcess handles
     * positions.
     */
    private void testGoalPenalties() {
        if ((ball.getPosition().y < bottomNet.getPosY() + 1.75f || ball.getPosition().y > topNet.getPosY()) && testGoal) {
            if (game.preferences.getBoolean("vibration.enabled", true)) {
                Gdx.input.vibrate(100);
            }

            if (ball.getPosition().y < bottomNet.getPosY() + 1.75f)
                player2Scored = true;

            if (ball.getPosition().y > topNet.getPosY())
                player1Scored = true;

            if (game.preferences.getBoolean("sound.enabled", true)
                    && ((player1.team.isAtHome && player1Scored) || (player2.team.isAtHome && player2Scored))) {
                game.assetManager.get("audio/cheer.mp3", Music.class).play();
            }
            testGoal = false;
        }

    }

    /**
     * Runs every shootout frame. It sets positions when a kick starts and records the result once
     * the launched shooter comes to rest. It then checks whether the shootout is decided and moves
     * the guide hand.
     */
    private void updatePenaltiesProcess() {
        if (isP1ShootP2Keep) { //penaltie shoot
            // Player1 shooting: player2 keeps at the top, and player1 is placed seven ball radii
            // below the ball, matching the seven-radius offset built into rectangleP1.
            if (restartPenalty) {
                player2.setTransform(6.875f, 22.875f, 0);
                ball.setTransform(6.875f, 17.5625f, 0);

                ball.setLinearVelocity(0, 0);
                ball.setAngularVelocity(0);

                player1.setTransform(6.875f, 17.5625f - ballRadius * 7 / Constants.PPM, 0);
                player1.setLinearVelocity(0, 0);
                player2.setLinearVelocity(0, 0);

                // The keeper strip widens to 5.6 radii, starting 2.9 radii left of x 220.
                rectangleP1.set(220f - playerRadius,
                        562f - ballRadius * 7 - playerRadius, playerRadius * 2, playerRadius * 2);
                rectangleP2.set(220f - 2.9f * playerRadius,
                        732f - playerRadius, 5.6f * playerRadius, playerRadius * 2);

                restartPenalty = false;
                // Clearing these lets the next touch be accepted and the next goal be detected.
                isScreenTouched = false;
                testGoal = true;
            }

            // The kick ends once it has started and the shooter's speed is within ±0.01 on both
            // axes. The result then goes to the HUD, the team score and the goal count, and one
            // kick is used up.
            if (isPenaltyPlayed && (player1.getLinearVelocity().x >= -0.01f && player1.getLinearVelocity().x <= 0.01f) && (player1.getLinearVelocity().y >= -0.01f && player1.getLinearVelocity().y <= 0.01f)) {
                isP1ShootP2Keep = !isP1ShootP2Keep;
                isPenaltyPlayed = false;
                restartPenalty = true;
                if (!player1Scored) { //not scored
                    hud.addP1shoot(0);
                } else { //scored
                    hud.addP1shoot(1);
                    player1.team.score++;
                    penaltyGoalsP1++;
                    player1Scored = false;
                    player2Scored = false;
                }
                remainingPenaltiesP1--;
            }
            // Any shooter motion also marks the kick as started.
            if ((player1.getLinearVelocity().x < -0.01f || player1.getLinearVelocity().x > 0.01f) ||
                    (player1.getLinearVelocity().y < -0.01f || player1.getLinearVelocity().y > 0.01f))
                isPenaltyPlayed = true;

        } else { // penaltie keep
            if (restartPenalty) {
                // Player2 shooting mirrors the layout: the ball sits lower, player2 sits seven
                // ball radii above it, and player1 keeps near the bottom.
                player2.setTransform(6.875f, 6.875f + ballRadius * 7 / Constants.PPM, 0);

                ball.setTransform(6.875f, 6.875f, 0);
                ball.setLinearVelocity(0, 0);
                ball.setAngularVelocity(0);

                player1.setTransform(6.875f, 1.5625f, 0);
                player1.setLinearVelocity(0, 0);
                player2.setLinearVelocity(0, 0);

                rectangleP1.set(220f - 2.5f * playerRadius,
                        50f - playerRadius, 4.8f * playerRadius,
                        playerRadius * 2);
                rectangleP2.set(220f - playerRadius,
                        220f + ballRadius * 7 - playerRadius,
                        playerRadius * 2, playerRadius * 2);

                restartPenalty = false;
                isScreenTouched = false;
                testGoal = true;

                // On the first switch to keeping, the guide hand jumps to the middle of
                // rectangleP1, one radius above its bottom edge.
                if (isFirstPenalty) {
                    isHandleKeep = true;
                    isFirstPenalty = false;
                    handPosition.set(rectangleP1.x + rectangleP1.width / 2, rectangleP1.y + playerRadius);
                }
            }
            // The same end-of-kick test, with player2 as the shooter.
            if (isPenaltyPlayed && (player2.getLinearVelocity().x >= -0.01f && player2.getLinearVelocity().x <= 0.01f) && (player2.getLinearVelocity().y >= -0.01f && player2.getLinearVelocity().y <= 0.01f)) {
                isP1ShootP2Keep = !isP1ShootP2Keep;
                isPenaltyPlayed = false;
                restartPenalty = true;
                if (!player2Scored) {
                    hud.addP2shoot(0);
                } else {
                    hud.addP2shoot(1);
                    player2.team.score++;
                    penaltyGoalsP2++;
                    player2Scored = false;
                    player1Scored = false;
                }
                remainingPenaltiesP2--;
            }
            if ((player2.getLinearVelocity().x < -0.01f || player2.getLinearVelocity().x > 0.01f) ||
                    (player2.getLinearVelocity().y < -0.01f || player2.getLinearVelocity().y > 0.01f))
                isPenaltyPlayed = true;
        }

        // Ends early when one side cannot catch up even by scoring every kick it has left. For
        // example, 2 goals with 1 kick left against 4 goals gives 2 + 1 < 4, so the shootout ends.
        if (penaltyGoalsP1 + remainingPenaltiesP1 < penaltyGoalsP2) {
            isGameFinished = true;
            playPenalties = false;
        } else if (penaltyGoalsP2 + remainingPenaltiesP2 < penaltyGoalsP1) {
            isGameFinished = true;
            playPenalties = false;
        } else if (remainingPenaltiesP1 == 0 && remainingPenaltiesP2 == 0) {
            // Level after the regular kicks: each side gets one more kick, which turns the
            // shootout into sudden death. The HUD shoot lists are trimmed when both hold six
            // entries.
            addRemainingPenalty = true;
            hud.isEqualization = true;
            if (hud.p2Shoots.size() == 6 && hud.p1Shoots.size() == 6) {
                hud.p1Shoots.remove(hud.p1Shoots.get(5));
                hud.p2Shoots.remove(hud.p2Shoots.get(5));
            }
        }

        // Granted in the same frame, so a level score never leaves both counts at 0.
        if (addRemainingPenalty) {
            remainingPenaltiesP1++;
            remainingPenaltiesP2++;
            addRemainingPenalty = false;
        }
        // Goal detection runs every frame but reports at most once per kick, through testGoal.
        testGoalPenalties();

        // The guide hand slides one pixel per frame across the strip that accepts the touch. It
        // turns at the left edge and at the right edge minus its own width, and when keeping it
        // sits a radius plus 10 pixels above the strip's bottom.
        Rectangle temp = isHandleKeep ? rectangleP1 : rectangleP2;
        if (temp != null && hand != null) {

            float y = temp.y;
            if (!isHandleShoot)
                y = temp.y + playerRadius + 10;
            if (toRight)
                handPosition.set(handPosition.x + 1, y);
            if (toLeft)
                handPosition.set(handPosition.x - 1, y);

            if (handPosition.x < temp.x) {
                toRight = true;
                toLeft = false;
            } else if (handPosition.x > temp.x + temp.width - hand.getRegionWidth()) {
                toRight = false;
                toLeft = true;
            }
        }

    }

    @Override
    public void dispose() {
        super.dispose();
        // Only the world, the shader and the nets' meshes are owned here; audio and atlas come
        // from the asset manager.
        world.dispose();
        shaderProgram.dispose();
        bottomNet.dispose();
        topNet.dispose();
    }

    /**
     * Pauses the ambience and the chant together; playCrowdSounds resumes both.
     */
    public void pauseCrowdSound() {
        game.assetManager.get("audio/stadium-crowd.mp3", Music.class).pause();
        if (crowdMusic != null)
            crowdMusic.pause();
    }

    /**
     * Freezes the clock and physics through isGamePaused and opens the pause window. The back-key
     * handler in show() also calls it.
     */
    public void pauseMatch() {
        isGamePaused = true;
        pauseBtn.setVisible(false);
        pauseWindow.show(stage);
    }

    public void playCrowdSounds() {
        game.assetManager.get("audio/stadium-crowd.mp3", Music.class).play();
        if (crowdMusic != null)
            crowdMusic.play();
    }

    /**
     * Switches a finished match into a shootout. setUpPenalties routes update and input to the
     * shootout branch, and clearing isGameFinished lets physics and the kick process run again.
     */
    public void playPenalties() {
        pauseBtn.setVisible(true);
        if (game.preferences.getBoolean("music.enabled", true))
            game.assetManager.get("audio/game-music.mp3", Music.class).stop();
        setUpPenalties();
        isGamePaused = false;
        isGameFinished = false;
    }

    /**
     * Calls update, then draws in layers: field, HUD, night light, players and ball, day light,
     * and cards. A separate shader pass draws the nets, followed by the bars, the shootout guide,
     * the pause button and a second day-light pass.
     */
    @Override
    void renderChild(float delta) {
        update(delta);

        game.batch.begin();

        game.batch.draw(stadiumTexture, 0, 0);
        hud.render(game.batch);
        // At night the light texture lies under the sprites; by day it is drawn over them.
        if (timeName.equals("night"))
            game.batch.draw(lightTexture, 0, 0);

        player1.render(game.batch);
        ball.render(game.batch);
        player2.render(game.batch);

        if (timeName.equals("day"))
            game.batch.draw(lightTexture, 0, 0);

        // Cards are drawn 20 pixels right of and above the player's pixel position.
        if (isPlayer1TakeYellowCard)
            game.batch.draw(yellowCard, player1.getPosition().x * Constants.PPM + 20, player1.getPosition().y * Constants.PPM + 20);
        if (isPlayer1TakeRedCard)
            game.batch.draw(redCard, player1.getPosition().x * Constants.PPM + 20, player1.getPosition().y * Constants.PPM + 20);

        if (isPlayer2TakeYellowCard)
            game.batch.draw(yellowCard, player2.getPosition().x * Constants.PPM + 20, player2.getPosition().y * Constants.PPM + 20);
        if (isPlayer2TakeRedCard)
            game.batch.draw(redCard, player2.getPosition().x * Constants.PPM + 20, player2.getPosition().y * Constants.PPM + 20);

        // The sprite batch must end before the shader pass and begin again after it.
        game.batch.end();
        shaderProgram.begin();
        // Scaling the combined matrix by PPM lets the net meshes be drawn in world units.
        shaderProgram.setUniformMatrix("u_projTrans", game.camera.combined.scl(Constants.PPM));
        shaderProgram.setUniformi("u_texture", 0);
        bottomNet.act(shaderProgram);
        topNet.act(shaderProgram);
        shaderProgram.end();
        game.batch.begin();


        topNet.renderBarre(game.batch);
        bottomNet.renderBarre(game.batch);

        // The guide is shown only in a shootout, and only until the first human dive.
        if (hand != null && !penaltyGuideShowed) {
            if ((rectangleP2.contains(handPosition) && isHandleShoot) || (isHandleKeep && rectangleP1.contains(handPosition))) {
                float y = handPosition.y;
                // Drawn only when the hand is outside the middle band of the screen, below 260.67
                // or above 521.33 pixels.
                if (y > 521.3333f || y < 260.66666f) {
                    // Centers the shrinking marker in a 26-pixel square. At width 10 the offset is
                    // (26 - 10) / 2 = 8.
                    float offsetX = (26 - zoneWidth) / 2f;
                    float offsetY = (26 - zoneHeight) / 2f;
                    game.batch.draw(zoneClicked, handPosition.x + offsetX, y + hand.getRegionHeight() - zoneClicked.getRegionHeight() / 1.8f + offsetY - 20f, zoneWidth, zoneHeight);
                    game.batch.draw(hand, handPosition.x, handPosition.y - 15);
                }
            }

            // Shrink the touch marker each frame and restart it at full size
            if (zoneWidth < 2 && zoneHeight < 2) {
                // Starting from 26, it takes 25 frames to drop below 2, after which it restarts.
                zoneWidth = 26;
                zoneHeight = 26;
            } else {
                zoneWidth--;
                zoneHeight--;
            }
        }

        // pauseBtn is also a stage actor; this direct draw happens only during live play after the
        // first touch.
        if (!isGamePaused && !isGameFinished && isGameStart && !isHalfMatchFinished)
            pauseBtn.draw(game.batch, 1);

        if (timeName.equals("day"))
            game.batch.draw(lightTexture, 0, 0);

        game.batch.end();

        // Rebuilds the wait table each frame until update launches the interstitial.
        if (showLoadingAd)
            showLoadingForAdWindow();
    }

    /**
     * Counterpart of pauseMatch; stopping the game music here leaves only stadium audio when play
     * resumes.
     */
    public void resumeMatch() {
        isGamePaused = false;
        pauseBtn.setVisible(true);
        if (game.preferences.getBoolean("music.enabled", true))
            game.assetManager.get("audio/game-music.mp3", Music.class).stop();
    }

    /**
     * Stores both teams and the final scores under the liga-suffixed keys and marks the match
     * completed. For the home first leg of a playUefaCL tie, it also stores the scores that
     * loadData reads back for the away leg.
     */
    @Override
    public void saveData(AppPreferences preferences) {
        int liga = preferences.getInteger("liga");
        preferences.putTeam("teamSelected" + liga, player1.team);
        preferences.putTeam("team_2" + liga, player2.team);
        preferences.putInteger("modeTable" + liga, Constants.TABLE_FIXTURES_RESULTS);
        preferences.putBoolean("isMatchCompleted" + liga, true);
        preferences.putInteger("scoreTeam1" + liga, player1.team.score);
        preferences.putInteger("scoreTeam2" + liga, player2.team.score);
        if (playUefaCL && !isAwayUefaCL) {
            preferences.putInteger("lastScoreTeam1CL" + liga, player1.team.score);
            preferences.putInteger("lastScoreTeam2CL" + liga, player2.team.score);
        }
    }

    /**
     * Input goes through a multiplexer in order: the stage first, so dialogs and the pause button
     * take their touches, then the match handler, then a key handler. A processor that returns
     * false lets the event continue to the next one.
     */
    @Override
    public void show() {
        InputMultiplexer multiplexer = new InputMultiplexer();

        multiplexer.addProcessor(stage);

        multiplexer.addProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // The first touch starts the match and removes the start prompt.
                if (!isGameStart) {
                    isGameStart = true;
                    pauseBtn.setVisible(true);
                    table.removeActor(startLabel);
                    table.setVisible(false);
                    isGamePaused = false;
                }
                // A touch after half time resets everyone to kickoff and sends the ball up or down
                // at random. It also moves second past maxSecond / 2, so the half-time check in
                // update does not fire again.
                if (isHalfMatchFinished) {
                    isHalfMatchFinished = false;
                    pauseBtn.setVisible(true);
                    table.removeActor(startLabel);
                    table.setVisible(false);
                    player1.setTransform(6.875f, 4.8875f, 0);
                    player2.setTransform(6.875f, 20.364582f, 0);
                    ball.setTransform(6.875f, 12.21875f, 0);
                    ball.setLinearVelocity(0, 0);
                    ball.setAngularVelocity(0);
                    if (MathUtils.random(0, 1) == 0)
                        ball.setLinearVelocity(0, 2f);
                    else
                        ball.setLinearVelocity(0, -2f);

                    isGamePaused = false;
                    whistleCount = 0;
                    second++;
                }
                // In open play, touches go to player1 and, for a human opponent, to player2; a
                // Computer receives none.
                if (!setUpPenalties) {
                    ((Player1) player1).touchDown(screenX, screenY, pointer, button);
                    if (player2 instanceof Player2)
                        ((Player2) player2).touchDown(screenX, screenY, pointer, button);
                } else {  //Penalties
                    // In a shootout, the touch point is kept only if no touch is pending and it
                    // lies in the strip accepting the current role.
                    if (!isScreenTouched) {
                        input = game.viewport.unproject(new Vector2(screenX, screenY));
                        if ((rectangleP1.contains(input) && isHandleKeep) || (rectangleP2.contains(input) && isHandleShoot))
                            isScreenTouched = true;
                        else
                            input = null;
                    } else
                        input = null;
                }
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                if (!setUpPenalties) {
                    ((Player1) player1).touchUp(screenX, screenY, pointer, button);
                    if (player2 instanceof Player2)
                        ((Player2) player2).touchUp(screenX, screenY, pointer, button);
                } else { //Penalties
                    // The aim comes from the touch-down point; the release coordinates are not
                    // read.
                    if (input != null) {
                        if ((rectangleP1.contains(input) && isHandleKeep) || (rectangleP2.contains(input) && isHandleShoot)) {

                            if (isP1ShootP2Keep) {
                                // Shot aim: touches between 209.52 and 231.58 pixels aim straight,
                                // and others are pushed 70 pixels further out. For example, x =
                                // 150 gives a target at x 80 below player1, so the slingshot sends
                                // player1 up and to the right.
                                float x = input.x - 70;
                                if (input.x > 209.52382f && input.x < 231.57895f)
                                    x = input.x;
                                else if (input.x > 231.57895f)
                                    x = input.x + 70;
                                chargePlayer(player1, new Vector2(x, 65.166664f), rectangleP1);
                                launchPlayer(player1);

                                // The keeper picks the left side, the center or the right side
                                // with equal chance, staying one radius inside the strip's edges.
                                player2Decision = MathUtils.random(1, 3);
                                if (player2Decision == 1)
                                    keepNet(player2, new Vector2(rectangleP2.x + playerRadius, 0));
                                else if (player2Decision == 2)
                                    keepNet(player2, new Vector2(220f, 0));
                                else
                                    keepNet(player2, new Vector2(rectangleP2.x + rectangleP2.width - playerRadius, 0));
                            } else {
                                // When player2 shoots, it aims at its box's top edge: left 2/5 of
                                // the time (1 or 4), center 1/5 (3) and right 2/5 (2 or 5), with a
                                // random 23 to 26 pixel inset. The slingshot therefore sends it
                                // down toward player1, who moves toward the touched x to keep.
                                player2Decision = MathUtils.random(1, 5);
                                if (player2Decision == 1 || player2Decision == 4)
                                    chargePlayer(player2, new Vector2(rectangleP2.x + MathUtils.random(23, 26), rectangleP2.y + rectangleP2.height), rectangleP2);
                                else if (player2Decision == 3)
                                    chargePlayer(player2, new Vector2(220f, rectangleP2.y + rectangleP2.height), rectangleP2);
                                else
                                    chargePlayer(player2, new Vector2(rectangleP2.x + rectangleP2.width - MathUtils.random(23, 26), rectangleP2.y + rectangleP2.height), rectangleP2);

                                launchPlayer(player2);
                                keepNet(player1, input);
                                penaltyGuideShowed = true;
                            }
                            // Flipping both handle flags hands the next touch to the other role.
                            isPenaltyPlayed = true;
                            isHandleShoot = !isHandleShoot;
                            isHandleKeep = !isHandleKeep;
                        } else {
                            isPenaltyPlayed = false;
                            isP1ShootP2Keep = false;
                        }
                        // Clears the pending touch so the next kick can accept a new one.
                        isScreenTouched = false;
                    }
                }
                return true;
            }

            @Override
            public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                // Drags matter only in open play.
                if (!setUpPenalties) {
                    ((Player1) player1).touchDragged(screenX, screenY, pointer);

                    if (player2 instanceof Player2)
                        ((Player2) player2).touchDragged(screenX, screenY, pointer);
                }
                return true;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }
        });

        // Any key press pauses the match while back-key catching is on, which show() enables at
        // its end.
        multiplexer.addProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                if (Gdx.input.isCatchBackKey()) {
                    pauseMatch();
                }
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }
        });

        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Per-frame game logic, run from renderChild before drawing. It handles pending ad and window
     * states, then runs either the shootout or the open-play rules (half time, full time, cards,
     * clock, goals, computer moves). After that it runs the end-of-half sequence timed by
     * whistleCount and finally steps physics.
     */
    public void update(float delta) {

        if (isQuitMatch && game.requestHandler.isInterstitialClosed()) {
            isQuitMatch = false;
            quitMatch();
        }

        if (isGamePaused) {
            pauseWindow.update(game);
        }

        if (isGameFinished && endMatchWindow != null) {
            endMatchWindow.update(game);
        }

        if (setUpPenalties) {
            updatePenaltiesProcess();
        } else {
            // Half time falls when the clock equals maxSecond / 2, for example 45 in a 90-second
            // match.
            if (second == maxSecond / 2)
                isHalfMatchFinished = true;
            else if (second > maxSecond) {

                // Golden goal holds the clock at the limit. On a draw in a friendly or play-off,
                // no branch below finishes the game, so play continues until someone scores.
                if (endMatchMode.equals("goldGoal"))
                    second = maxSecond;

                // The mode comes from player1; a value other than Friendly or Tour finishes
                // nothing here.
                switch (player1.playMode) {
                    case "Friendly": //Friendly mode
                        if (player1.team.score == player2.team.score) {
                            if (endMatchMode.equals("normal"))
                                isGameFinished = true;
                            else if (endMatchMode.equals("PK")) {
                                isGameFinished = true;
                                playPenalties = true;
                            }
                        } else {
                            isGameFinished = true;
                            playPenalties = false;
                        }
                        break;
                    case "Tour": //Tour mode
                        if (isPlayOffMatch()) {
                            if (player1.team.score == player2.team.score) {
                                if (endMatchMode.equals("PK")) {
                                    isGameFinished = true;
                                    playPenalties = true;
                                }
                            } else {
                                isGameFinished = true;
                                playPenalties = false;
                            }
                        } else if (isAwayMatch()) {
                            // Away leg: both teams' home and away goals are filled from this match
                            // and the stored first-leg scores, and the aggregate decides. team1
                            // and team2 refer to the players' own Team objects, so these writes
                            // change them.
                            Team team1 = player1.team;
                            Team team2 = player2.team;
                            if (player1.team.isAtHome) {
                                team1.goalsHome = player1.team.score;
                                team2.goalsAway = player2.team.score;
                                team1.goalsAway = team1LastScore;
                                team2.goalsHome = team2LastScore;
                            } else {
                                team1.goalsAway = player1.team.score;
                                team2.goalsHome = player2.team.score;
                                team1.goalsHome = team1LastScore;
                                team2.goalsAway = team2LastScore;
                            }
                            Team tmpTeam = getWinnerRound(team1, team2);
                            if (tmpTeam == null) {
                                if (endMatchMode.equals("PK")) {
                                    isGameFinished = true;
                                    playPenalties = true;
                                }
                            } else { //no penalties
                                isGameFinished = true;
                                playPenalties = false;
                            }
                        } else { //Normal matches
                            isGameFinished = true;
                            playPenalties = false;
                        }
                        break;
                }
            }

            // More than 13 consecutive seconds in one half earns that side a card. The unlock
            // preference exempts only player1.
            if (timeElapsedWhenBallWithPlayer1 > 13 && !game.preferences.getBoolean("isRemoveCardsUnlocked", false)) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/referee-whistle.wav", Sound.class).play();

                timeElapsedWhenBallWithPlayer1 = 0;
                if (isPlayer1TakeYellowCard) {
                    isPlayer1TakeRedCard = true;
                    isPlayer1TakeYellowCard = false;
                    isGameFinished = true;
                } else
                    isPlayer1TakeYellowCard = true;

            }
            if (timeElapsedWhenBallWithPlayer2 > 13) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/referee-whistle.wav", Sound.class).play();
                timeElapsedWhenBallWithPlayer2 = 0;
                if (isPlayer2TakeYellowCard) {
                    isPlayer2TakeYellowCard = false;
                    isPlayer2TakeRedCard = true;
                    isGameFinished = true;
                } else
                    isPlayer2TakeYellowCard = true;
            }

            // A red card decides the game as a three-goal loss for the offender, applied once. For
            // example, an offender on 1 leaves the opponent on 4.
            if (isPlayer1TakeRedCard && !isFinalResultShowed) {
                player2.team.score = player1.team.score + 3;
                isFinalResultShowed = true;
            }
            if (isPlayer2TakeRedCard && !isFinalResultShowed) {
                player1.team.score = player2.team.score + 3;
                isFinalResultShowed = true;
            }

            calculateTime();

            if (!isGamePaused && !isGameFinished && !isHalfMatchFinished) {

                testGoal();

                // The computer stops acting while player1's goal is pending.
                if (player2 instanceof Computer && !player1Scored) {
                    ((Computer) player2).handleProcess(ball);
                }

            }
        }

        if (isGameFinished || isHalfMatchFinished) {

            // Whistles at counts 1 and 30 and hides the pause button.
            if (whistleCount == 1 || whistleCount == 30) {
                pauseBtn.setVisible(false);
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("audio/referee-whistle.wav", Sound.class).play();
            }
            // Capped at 400 so the counter stops growing while the end window stays up.
            whistleCount = whistleCount < 400 ? whistleCount + 1 : whistleCount;
            // At count 60, either an ad is queued behind the wait table or, with no ad ready, the
            // end window or second-half prompt appears at once.
            if (whistleCount == 60) { //Show Loading Ad DIalog
                if (game.requestHandler.isInterstitialLoaded()) {
                    showLoadingAd = true;
                } else {
                    if (isGameFinished) {
                        endMatchWindow = new EndMatchWindow(this, player1.team, player2.team, component, playPenalties, playTour);
                        endMatchWindow.show(stage);
                        pauseWindow.hide();
                    } else {
                        if (isHalfMatchFinished)
                            createStartHalf2Window();
                    }
                }
            }

            // After the interstitial closes, the window held back at count 60 is shown;
            // table.reset drops the wait table.
            if (game.requestHandler.isInterstitialClosed() && showInterstitialAd) {
                if (isGameFinished) {
                    table.reset();
                    endMatchWindow = new EndMatchWindow(this, player1.team, player2.team, component, playPenalties, playTour);
                    removeDarkWindow();
                    endMatchWindow.show(stage);
                    pauseWindow.hide();
                } else {
                    if (isHalfMatchFinished)
                        createStartHalf2Window();
                }
                showInterstitialAd = false;
            }
        }

        // The interstitial is launched 240 frames after the wait table appears.
        if (whistleCount == 300 && showLoadingAd) {
            showLoadingAd = false;
            game.requestHandler.showInterstitial();
            showInterstitialAd = true;
        }

        // Physics runs only while not paused and until count 60, so bodies freeze once the end
        // window or prompt is due.
        if (!isGamePaused && whistleCount < 60) {
            world.step(delta, 6, 2);
            world.clearForces();
        }

        // Live play keeps the counter at 0, so the sequence starts from scratch at the next stop.
        if (!isGamePaused && !isGameFinished && !isHalfMatchFinished)
            whistleCount = 0;
    }
}
