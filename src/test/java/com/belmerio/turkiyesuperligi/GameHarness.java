package com.belmerio.turkiyesuperligi;

import com.belmerio.turkiyesuperligi.desktop.DesktopPreferences;
import com.belmerio.turkiyesuperligi.desktop.StandInRequestHandler;
import com.belmerio.turkiyesuperligi.screens.PlayScreen;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.mockito.stubbing.Answer;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

/**
 * Runs the game as the desktop launcher joins it (TurkishGame, DesktopPreferences and the
 * stand-in) on libGDX's headless backend with a mocked GL. Frames are rendered by the test itself
 * at a fixed 60 frames a second, and touches go through the input processor the screen sets.
 */
public class GameHarness {

    public final TurkishGame game;
    public final List<String> openedURIs = new ArrayList<>();
    private InputProcessor processor;

    public GameHarness() {
        game = new TurkishGame(new DesktopPreferences(), new StandInRequestHandler());
        new HeadlessApplication(game, new HeadlessApplicationConfiguration()) {
            @Override
            protected void mainLoop() {
            }
        };
        Gdx.gl = Gdx.gl20 = mockGL();
        Gdx.graphics = spy(Gdx.graphics);
        doReturn(440).when(Gdx.graphics).getWidth();
        doReturn(782).when(Gdx.graphics).getHeight();
        doReturn(440).when(Gdx.graphics).getBackBufferWidth();
        doReturn(782).when(Gdx.graphics).getBackBufferHeight();
        doReturn(1 / 60f).when(Gdx.graphics).getDeltaTime();
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newMusic(any())).thenAnswer(call -> mock(Music.class));
        when(Gdx.audio.newSound(any())).thenAnswer(call -> mock(Sound.class));
        Gdx.input = mock(Input.class);
        doAnswer(call -> processor = call.getArgument(0)).when(Gdx.input).setInputProcessor(any());
        Gdx.net = mock(Net.class);
        doAnswer(call -> openedURIs.add(call.getArgument(0))).when(Gdx.net).openURI(anyString());
        Gdx.app.getPreferences(AppPreferences.PREFS_NAME).clear();
        Gdx.app.getPreferences(AppPreferences.PREFS_NAME).flush();
        game.create();
        game.resize(440, 782);
    }

    private static GL20 mockGL() {
        GL20 gl = mock(GL20.class);
        Answer<Object> one = call -> {
            ((IntBuffer) call.getArgument(2)).put(0, 1);
            return null;
        };
        doAnswer(one).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(one).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenBuffer()).thenReturn(1);
        when(gl.glGetActiveAttrib(anyInt(), anyInt(), any(), any())).thenReturn("a_position");
        when(gl.glGetActiveUniform(anyInt(), anyInt(), any(), any())).thenReturn("u_projTrans");
        return gl;
    }

    /** From a new game to the main menu: the loading bar, then the splash. */
    public GameHarness toMenu() {
        until(() -> screenName().equals("MenuScreen"), 600);
        frames(30);
        return this;
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++)
            game.render();
    }

    /** Renders until the condition holds, failing after maxFrames. */
    public void until(BooleanSupplier condition, int maxFrames) {
        for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++)
            game.render();
        assertTrue(condition.getAsBoolean(), "still on " + screenName());
    }

    /** Lets a started match run, touching to start the second half, until its end window shows. */
    public void playToFullTime(PlayScreen match) {
        until(() -> {
            if (match.isHalfMatchFinished)
                touch(220, 391);
            return field(match, "endMatchWindow") != null;
        }, 12000);
        frames(30);
    }

    public Screen screen() {
        return game.getScreen();
    }

    public String screenName() {
        return screen().getClass().getSimpleName();
    }

    public Music music(String name) {
        return game.assetManager.get("audio/" + name, Music.class);
    }

    public Sound sound(String name) {
        return game.assetManager.get("audio/" + name, Sound.class);
    }

    public AppPreferences prefs() {
        return game.preferences;
    }

    public Stage stage() {
        return ((com.belmerio.turkiyesuperligi.screens.ParentScreen) screen()).stage;
    }

    /** The last visible actor on the screen's stage that matches, so a dialog on top wins. */
    public <T extends Actor> T find(Class<T> type, Predicate<T> match) {
        Actor found = find(stage().getRoot(), type, match);
        assertNotNull(found, "no such " + type.getSimpleName() + " on " + screenName());
        return type.cast(found);
    }

    /** Every visible match under root, in drawing order. */
    public static <T extends Actor> List<T> findAll(Actor root, Class<T> type, Predicate<T> match) {
        List<T> found = new ArrayList<>();
        if (!root.isVisible())
            return found;
        if (type.isInstance(root) && match.test(type.cast(root)))
            found.add(type.cast(root));
        if (root instanceof Group)
            for (Actor child : ((Group) root).getChildren())
                found.addAll(findAll(child, type, match));
        return found;
    }

    public boolean showsText(String text) {
        return !findAll(stage().getRoot(), Label.class, l -> l.getText().toString().contains(text)).isEmpty();
    }

    /** The picker table whose title label reads title. */
    public Table picker(String title) {
        return (Table) find(Label.class, l -> l.getText().toString().equals(title)).getParent();
    }

    /** The n-th forward arrow of a picker (TimeTable has two). */
    public ImageButton arrow(Table picker, int n) {
        return findAll(picker, ImageButton.class, b -> regionName(b.getStyle().imageUp).equals("arrowItem")).get(n);
    }

    /** A private field of the game's own objects, for what the screen shows only as drawing. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Class<?> type = owner.getClass();
            while (true) {
                try {
                    java.lang.reflect.Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return (T) field.get(owner);
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    if (type == null)
                        throw e;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Actor> Actor find(Actor root, Class<T> type, Predicate<T> match) {
        List<T> found = findAll(root, type, match);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The button whose icon is the atlas region name + "Icon". */
    public ImageButton icon(String name) {
        return find(ImageButton.class, b -> b.getStyle().imageUp instanceof TextureRegionDrawable
                && regionName(b.getStyle().imageUp).equals(name + "Icon"));
    }

    /** The image button drawn from the region name, such as closeButton1 or arrowItem. */
    public ImageButton image(String region) {
        return find(ImageButton.class, b -> regionName(b.getStyle().up).equals(region)
                || regionName(b.getStyle().imageUp).equals(region));
    }

    public static String regionName(Object drawable) {
        if (drawable instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) drawable).getRegion() instanceof TextureAtlas.AtlasRegion)
            return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name;
        return "";
    }

    public ImageTextButton button(String text) {
        return find(ImageTextButton.class, b -> b.getText().toString().equals(text));
    }

    public CheckBox checkBox(String text) {
        return find(CheckBox.class, b -> b.getText().toString().equals(text));
    }

    /** A finger down and up on the middle of the actor, then frames for dialogs and fades. */
    public void tap(Actor actor) {
        frames(1);
        touch(actor);
        frames(30);
    }

    /** A finger down and up on the middle of the actor, with no frame after it. */
    public void touch(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        touch(actor.getStage().stageToScreenCoordinates(point));
    }

    /** A touch at world coordinates (origin bottom-left), through the screen's input processor. */
    public void touch(float x, float y) {
        touch(new Vector2(x, 782 - y));
    }

    private void touch(Vector2 screen) {
        processor.touchDown((int) screen.x, (int) screen.y, 0, 0);
        processor.touchUp((int) screen.x, (int) screen.y, 0, 0);
    }

    /** One finger, by its pointer, down or up at world coordinates. */
    public void press(int pointer, float x, float y, boolean down) {
        if (down)
            processor.touchDown((int) x, (int) (782 - y), pointer, 0);
        else
            processor.touchUp((int) x, (int) (782 - y), pointer, 0);
    }

    public void drag(float fromX, float fromY, float toX, float toY, int steps) {
        press(0, fromX, fromY, true);
        for (int i = 1; i <= steps; i++) {
            processor.touchDragged((int) (fromX + (toX - fromX) * i / steps), (int) (782 - (fromY + (toY - fromY) * i / steps)), 0);
            frames(1);
        }
        press(0, toX, toY, false);
    }

}
