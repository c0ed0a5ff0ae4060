/*
 * Acts as the libGDX entry class, which builds the shared camera, FitViewport, SpriteBatch and
 * fonts, then queues sounds, music, textures and the atlas in an AssetManager. The create() method
 * sets up rendering and starts loading, then shows a LoadingScreen. Each render() call advances
 * the asset manager. Once everything is loaded, it takes the atlas, sets two music tracks to loop
 * and transitions to the SplashScreen, doing this only once. The public fields are shared state
 * that screens reach through the instance passed to them. Fonts are generated synchronously, but
 * textureAtlas stays null until that first completed load.
 */
package com.belmerio.turkiyesuperligi;

import com.belmerio.turkiyesuperligi.screens.LoadingScreen;
import com.belmerio.turkiyesuperligi.screens.SplashScreen;
import com.belmerio.turkiyesuperligi.screens.TransitionScreen;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class TurkishGame extends Game {

    public AppPreferences preferences;
    public AssetManager assetManager;
    public TextureAtlas textureAtlas;
    public OrthographicCamera camera;
	public SpriteBatch batch;
    public Viewport viewport;
    /**
     * The fonts are generated directly in loadAssets rather than through the asset manager, so
     * they exist as soon as create returns, and each one must be disposed by hand.
     */
    public BitmapFont font1, font2, font3, font4, font5, font6, font7, font8, font9, font10, font11, fontHud;
    /**
     * This stays 0 while loading and becomes 1 after the one-time setup in render, which blocks
     * that setup from running again.
     */
    private int iterator = 0;
    public RequestHandler requestHandler;


    /**
     * This only stores the two handlers; camera, batch, fonts and assets stay null until create()
     * runs.
     */
    public TurkishGame(AppPreferences preferences, RequestHandler requestHandler){
        this.preferences = preferences;
        this.requestHandler = requestHandler;
    }

    /**
     * The same parameter object is mutated on every call, so size and border overwrite the
     * previous call's values, while untouched fields such as characters carry over. The Color
     * argument sets only the border colour; with a border width of 0 it does not show.
     */
    private BitmapFont getFont(FreeTypeFontGenerator generator, FreeTypeFontGenerator.FreeTypeFontParameter parameter, int size, float borderWidth, Color borderColor){

        parameter.size = size;
        parameter.borderWidth = borderWidth;
        parameter.borderColor = borderColor;
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.magFilter = Texture.TextureFilter.Linear;

        BitmapFont font = generator.generateFont(parameter);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        return font;
    }

    /**
     * The load calls only queue work; nothing is read until assetManager.update() runs in render,
     * so get() on these paths fails before loading finishes.
     */
    private void loadAssets(){
        // Create asset manager
        assetManager = new AssetManager();

        // Load
        assetManager.load("audio/referee-whistle.wav", Sound.class);
        assetManager.load("audio/knee.wav", Sound.class);
        assetManager.load("audio/nextButton.wav", Sound.class);
        assetManager.load("audio/backButton.wav", Sound.class);
        assetManager.load("audio/cheer.mp3", Music.class);
        assetManager.load("audio/crossbar.mp3", Sound.class);
        assetManager.load("audio/game-music.mp3", Music.class);
        assetManager.load("audio/Galatasaray.mp3", Music.class);
        assetManager.load("images/ressources.atlas", TextureAtlas.class);
        assetManager.load("images/net1.png", Texture.class);
        assetManager.load("images/net2.png", Texture.class);
        assetManager.load("images/net3.png", Texture.class);
        assetManager.load("images/net4.png", Texture.class);
        assetManager.load("images/net5.png", Texture.class);
        assetManager.load("audio/stadium-crowd.mp3", Music.class);

        // Generate a font generator
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/FTY_STRATEGYCIDE_NCV.otf"));

        // Initialize a font parameters
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // Define turkish characters
        parameter.characters += "\u00fc\u00dc\u00e7\u011f\u0131\u00e7\u015f\u017d\u00f3\u00e1\u00e4\u0160-\u00f8\u010d\u015e";


        // Zero means no outline; font8 is the only font given a nonzero border.
        int borderWidth = 0;

        font1 = getFont(generator, parameter, 35, borderWidth, Color.WHITE);
        font2 = getFont(generator, parameter, 50, borderWidth, Color.WHITE);
        font3 = getFont(generator, parameter, 18, borderWidth, Color.BLACK);
        font4 = getFont(generator, parameter, 24, borderWidth, Color.BLACK);
        font5 = getFont(generator, parameter, 16, borderWidth, Color.BLACK);
        font6 = getFont(generator, parameter, 14, borderWidth, Color.BLACK);
        font7 = getFont(generator, parameter, 16, borderWidth, new Color(0xfa5f5AFF));
        font8 = getFont(generator, parameter, 18, 1.5f, Color.BLACK);
        font9 = getFont(generator, parameter, 24, borderWidth, Color.WHITE);
        font10 = getFont(generator, parameter, 16, borderWidth, Color.WHITE);
        font11 = getFont(generator, parameter, 13, borderWidth, Color.WHITE);
        fontHud = getFont(generator, parameter, 16, borderWidth, Color.WHITE);

        // Don't forget to dispose to avoid memory leaks.
        generator.dispose();
    }

    @Override
	public void create () {

        // Set up viewport
        camera = new OrthographicCamera();
        // FitViewport keeps the world's V_WIDTH to V_HEIGHT ratio and letterboxes the rest of the
        // screen.
        viewport = new FitViewport(Constants.V_WIDTH, Constants.V_HEIGHT, camera);
        viewport.apply();
        // Passing false keeps the y-axis pointing up.
        camera.setToOrtho(false);
        // Half of each dimension, which puts the world origin at the bottom-left.
        camera.position.set(Constants.V_WIDTH / 2f, Constants.V_HEIGHT / 2f, 0f);

        // Render with this sprite batch
		batch = new SpriteBatch();

        // Load assets
        loadAssets();

        // Set loading Screen
		setScreen(new LoadingScreen(this));
	}

    @Override
    public void dispose() {
        // Game.dispose hides the current screen first. Disposing the asset manager then unloads
        // every asset it loaded, including the atlas and music that textureAtlas and the screens
        // point to.
        super.dispose();
        assetManager.dispose();
        batch.dispose();
        font1.dispose();
        font2.dispose();
        font3.dispose();
        font4.dispose();
        font5.dispose();
        font6.dispose();
        font7.dispose();
        font8.dispose();
        font9.dispose();
        font10.dispose();
        font11.dispose();
        fontHud.dispose();
    }

    @Override
    public void render() {
        // The screen draws before the camera update and projection below, so the projection set
        // here is used in the following frame unless a screen sets its own.
        super.render();

        camera.update();
        viewport.apply();
        batch.setProjectionMatrix(camera.combined);

        // Once the game assets are loaded
        if(assetManager.update() && iterator == 0){

            // If assets are loaded
            if(assetManager.isFinished()) {

                // Increment iterator to apply this block once
                iterator++;
                // Get TextureAtlas once and for all
                textureAtlas = assetManager.get("images/ressources.atlas", TextureAtlas.class);
                // Looping is set once here on the shared Music instances, so every later play of
                // these tracks loops.
                assetManager.get("audio/game-music.mp3", Music.class).setLooping(true);
                assetManager.get("audio/stadium-crowd.mp3", Music.class).setLooping(true);
                // The outgoing screen passed here is the LoadingScreen that is still current.
                setScreen(new TransitionScreen(getScreen(), new SplashScreen(this)));
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Without the centre-camera flag, this recomputes the letterbox but keeps the camera
        // position that create set.
        viewport.update(width, height);
    }


}
