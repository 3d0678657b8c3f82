package net.fentelix.hitnrun;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.google.android.gles_jni.GLStandIn;

import net.fentelix.hitnrun.data.ScoreData;
import net.fentelix.hitnrun.data.SeedData;
import net.fentelix.hitnrun.data.ShapeCatalog;
import net.fentelix.hitnrun.screens.HitAndRunGame;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The device's part for the game under Robolectric: it starts AndroidLauncher, gives it the GL
 * stand-in and a 1280x720 landscape surface, draws frames of 1/60 s, runs the main looper and
 * passes touches and keys to the game's view. It also plays and reports script actions.
 */
public class Device {
    /**
     * Every device and screen of the run stays referenced until the JVM ends: the game leaves some
     * Bullet objects undisposed (the current screen's when a test ends, the seed screen's), and
     * the garbage collector would finalize them in any order, deleting a world after its parts.
     */
    private static final java.util.Set<Object> KEPT = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final HitAndRunGame game;
    public final java.util.List<String> toasts = new ArrayList<>();
    public final java.util.List<Intent> intents = new ArrayList<>();
    private final AndroidGraphics graphics;
    private final GL20 gl;
    private final View view;
    private int toastsSeen;

    public Device() {
        // Every run draws the same random numbers, so that a script plays the same way each time.
        MathUtils.random.setSeed(1);
        // The device's media player knows every file: 2 s long, prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        toastsSeen = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        view = graphics.getView();
        gl = GLStandIn.create();
        graphics.setGL20(gl);
        graphics.onSurfaceCreated((GL10) gl, null);
        graphics.onSurfaceChanged((GL10) gl, WIDTH, HEIGHT);
        game = (HitAndRunGame) launcher.getApplicationListener();
        KEPT.add(this);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++)
            toasts.add(ReflectionHelpers.getField(Shadow.extract(shown.get(toastsSeen)), "text"));
        for (Intent i = shadowOf(launcher).getNextStartedActivity(); i != null; i = shadowOf(launcher).getNextStartedActivity())
            intents.add(i);
    }

    /** Draws one frame of 1/60 s, as the GL thread of a device does, then runs the main looper. */
    public void frame() {
        ReflectionHelpers.setField(AndroidGraphics.class, graphics, "lastFrameTime", System.nanoTime() - 16_666_667L);
        graphics.onDrawFrame((GL10) gl);
        KEPT.add(game.getScreen());
        idle();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    /**
     * Draws frames until the named screen, or a widget with that text, is shown, at most the given
     * count; true if it is. Each frame waits 10 ms, so that assets loading in the background get the
     * time a device gives them.
     */
    public boolean until(String screenOrText, int maxFrames) throws InterruptedException {
        for (int i = 0; i < maxFrames && !shows(screenOrText); i++) {
            frame();
            Thread.sleep(10);
        }
        frame();
        return shows(screenOrText);
    }

    private boolean shows(String screenOrText) {
        return screen().equals(screenOrText) || find(screenOrText) != null;
    }

    /** The player's Play Games account in the stand-in, with what the game submitted to it. */
    public com.google.android.gms.common.api.GoogleApiClient player() {
        return launcher.gameHelper.getApiClient();
    }

    public com.google.android.gms.ads.InterstitialAd interstitial() {
        return launcher.interstitialAd;
    }

    public String screen() {
        return game.getScreen() == null ? "none" : game.getScreen().getClass().getSimpleName();
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public void tap(float x, float y) {
        hold(x, y, 1);
    }

    public void hold(float x, float y, int frames) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(frames);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public void drag(float x1, float y1, float x2, float y2) {
        drag(x1, y1, x2, y2, 0);
    }

    /** Drags in ten moves, then holds at the end for the given frames before lifting. */
    public void drag(float x1, float y1, float x2, float y2, int holdFrames) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            frame();
        }
        frames(holdFrames);
        touch(MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    /** Taps the centre of the visible widget whose text is the given one, or of that item of an open list. */
    @SuppressWarnings("unchecked")
    public void tap(String text) {
        Actor actor = find(text);
        if (actor != null) {
            tap(actor);
            return;
        }
        for (Actor each : widgets())
            if (each instanceof List && ((List<Object>) each).getItems().indexOf(text, false) >= 0) {
                List<Object> list = (List<Object>) each;
                float row = list.getHeight() - list.getItemHeight() * (list.getItems().indexOf(text, false) + 0.5f);
                Vector2 point = each.getStage().stageToScreenCoordinates(each.localToStageCoordinates(new Vector2(each.getWidth() / 2, row)));
                tap(point.x, point.y);
                return;
            }
        throw new AssertionError("No widget \"" + text + "\" on " + screen() + ": " + widgets());
    }

    /** Turns the mouse wheel by the given steps (positive scrolls down). */
    public void scroll(int steps) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, -Math.signum(steps));
        for (int i = 0; i < Math.abs(steps); i++) {
            long now = SystemClock.uptimeMillis();
            view.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1, new MotionEvent.PointerProperties[]{properties},
                    new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_MOUSE, 0));
            frame();
        }
    }

    /** Copies a file of this machine into the device's external storage, as adb push does. */
    public void push(String local, String devicePath) throws java.io.IOException {
        Gdx.files.external(devicePath).writeBytes(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(local)), false);
    }

    public void tap(Actor actor) {
        Vector2 point = point(actor);
        tap(point.x, point.y);
    }

    /** The visible widgets of the given kind, in stage order. */
    public <T extends Actor> java.util.List<T> widgets(Class<T> kind) {
        java.util.List<T> list = new ArrayList<>();
        for (Actor actor : widgets())
            if (actor.getClass() == kind) list.add(kind.cast(actor));
        return list;
    }

    public void keyDown(String name) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode(name)));
        frame();
    }

    public void keyUp(String name) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode(name)));
        frame();
    }

    public void key(String name) {
        keyDown(name);
        keyUp(name);
    }

    private static int keyCode(String name) {
        for (int code = 0; code <= Input.Keys.MAX_KEYCODE; code++)
            if (name.equalsIgnoreCase(Input.Keys.toString(code))) return code;
        throw new IllegalArgumentException("Unknown key " + name);
    }

    public void type(String text) {
        view.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, 0, 0));
        frame();
    }

    public void pause() {
        Thread glThread = new Thread(() -> {
            while (!(Boolean) ReflectionHelpers.getField(graphics, "pause")) Thread.yield();
            graphics.onDrawFrame((GL10) gl);
        });
        glThread.start();
        controller.pause();
        idle();
    }

    /** From the menu: opens the level on the difficulty, waits for it to load and taps into its mode. */
    public void playLevel(int level, String difficulty) throws InterruptedException {
        tap("PLAY");
        if (level > 4) tap(">");
        tap(String.valueOf(level));
        tap(difficulty);
        tap("PLAY");
        if (!until("Tap to start playing!", 3000)) throw new AssertionError("Level " + level + " did not load");
        tap(WIDTH / 2f, HEIGHT / 2f);
    }

    /** The saved progress, read as LevelSelectScreen reads it. */
    public static ScoreData progress() {
        ScoreData progress = new ScoreData();
        progress.load();
        progress.copyFrom(progress.copy());
        return progress;
    }

    /** Closes the app as a user leaving it does: the activity is paused, stopped and destroyed. */
    public void close() {
        pause();
        controller.stop().destroy();
        idle();
    }

    public void resume() {
        controller.resume();
        frame();
    }

    /** The stage of the screen shown (its Stage field), else the one that takes input. */
    public Stage stage() {
        Stage stage = field(Stage.class);
        return stage != null ? stage : stage(Gdx.input.getInputProcessor());
    }

    /** The screen's field of the given type, or null. */
    private <T> T field(Class<T> kind) {
        for (Class<?> type = game.getScreen() == null ? null : game.getScreen().getClass(); type != null; type = type.getSuperclass())
            for (java.lang.reflect.Field field : type.getDeclaredFields())
                if (kind.isAssignableFrom(field.getType())) {
                    T value = ReflectionHelpers.getField(game.getScreen(), field.getName());
                    if (value != null) return value;
                }
        return null;
    }

    private static Stage stage(InputProcessor processor) {
        if (processor instanceof Stage) return (Stage) processor;
        if (processor instanceof InputMultiplexer)
            for (InputProcessor p : ((InputMultiplexer) processor).getProcessors()) {
                Stage stage = stage(p);
                if (stage != null) return stage;
            }
        return null;
    }

    /** The visible widgets of the stage that take input. */
    public java.util.List<Actor> widgets() {
        java.util.List<Actor> list = new ArrayList<>();
        Stage stage = stage();
        if (stage != null)
            for (Actor actor : stage.getActors()) collect(actor, list);
        return list;
    }

    private static void collect(Actor actor, java.util.List<Actor> list) {
        if (!actor.isVisible()) return;
        if (actor.isTouchable() && actor.getListeners().size > 0 && !(actor instanceof ScrollPane) || actor instanceof Label
                || actor instanceof ProgressBar || actor instanceof Image) {
            list.add(actor);
            if (actor instanceof Button) return;
        }
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) collect(child, list);
    }

    public Actor find(String text) {
        for (Actor actor : widgets())
            if (text.equals(text(actor))) return actor;
        return null;
    }

    public static String text(Actor actor) {
        if (actor instanceof TextButton) return ((TextButton) actor).getText().toString();
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        if (actor instanceof TextField) return ((TextField) actor).getText();
        if (actor instanceof SelectBox) return String.valueOf(((SelectBox<?>) actor).getSelected());
        if (actor instanceof List) return ((List<?>) actor).getItems().toString(" | ");
        return "";
    }

    /** The actor's centre in screen coordinates (y down). */
    public Vector2 point(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().stageToScreenCoordinates(point);
    }

    /** The name that the screen's skin gives the image's drawable or the button's style, or null. */
    @SuppressWarnings("unchecked")
    public String skinName(Actor actor) {
        Skin skin = field(Skin.class);
        Object look = actor instanceof Image ? ((Image) actor).getDrawable() : actor instanceof Button ? ((Button) actor).getStyle() : null;
        ObjectMap<String, ?> named = skin == null || look == null ? null : skin.getAll((Class<Object>) (look instanceof Drawable ? Drawable.class : look.getClass()));
        if (named != null)
            for (ObjectMap.Entry<String, ?> entry : named)
                if (entry.value == look && !entry.key.equals("default")) return entry.key;
        return null;
    }

    /** The visible widget that the skin names so (see skinName). */
    public Actor named(String name) {
        for (Actor actor : widgets())
            if (name.equals(skinName(actor))) return actor;
        return null;
    }

    private String describe(Actor actor) {
        StringBuilder line = new StringBuilder(actor.getClass().getSimpleName());
        String name = skinName(actor);
        if (name != null) line.append(" (").append(name).append(')');
        String text = text(actor);
        if (text.length() > 60) text = text.substring(0, 57) + "...";
        if (!text.isEmpty()) line.append(" \"").append(text.replace("\n", "\\n")).append('"');
        if (actor instanceof Button) {
            if (((Button) actor).isChecked()) line.append(" checked");
            if (((Button) actor).isDisabled()) line.append(" disabled");
        }
        if (actor instanceof ProgressBar) line.append(" value=").append(((ProgressBar) actor).getValue());
        Vector2 point = point(actor);
        return line.append(" at ").append(Math.round(point.x)).append(',').append(Math.round(point.y)).toString();
    }

    private static String describe(Intent intent) {
        Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.getAction() + (intent.getDataString() == null ? "" : " " + intent.getDataString())
                + (shared == null ? "" : " " + shared.getAction() + " \"" + shared.getStringExtra(Intent.EXTRA_TEXT) + '"');
    }

    /** Prints what the screen shows after an action, then the toasts and intents it brought. */
    public void report(String action, PrintStream out) {
        out.println("== " + action);
        out.println("screen: " + screen());
        for (Actor actor : widgets()) out.println("  " + describe(actor));
        Camera camera = field(Camera.class);
        if (camera != null)
            out.printf("camera: at (%.0f, %.0f, %.0f) looking (%.2f, %.2f, %.2f)%s%n", camera.position.x, camera.position.y, camera.position.z,
                    camera.direction.x, camera.direction.y, camera.direction.z,
                    camera instanceof OrthographicCamera ? String.format(" zoom %.3f", ((OrthographicCamera) camera).zoom) : "");
        ShapeCatalog level = field(ShapeCatalog.class);
        if (level != null && level.seeds != null) {
            StringBuilder seeds = new StringBuilder("level: " + level.seeds.size + " seeds");
            for (SeedData seed : level.seeds)
                seeds.append(String.format(" %s(%.0f,%.0f)", seed.name, seed.position.x, seed.position.y));
            out.println(seeds.append(", ").append(level.shapes == null ? 0 : level.shapes.size).append(" shapes"));
        }
        for (String toast : toasts) out.println("toast: " + toast);
        for (Intent intent : intents) out.println("intent: " + describe(intent));
        if (launcher.isFinishing()) out.println("activity: finishing");
        out.println("banner: " + (launcher.adView.getVisibility() == View.VISIBLE ? "visible" : "hidden")
                + ", interstitials shown: " + launcher.interstitialAd.shownCount);
        if (launcher.gameHelper != null)
            out.println("play games: " + (launcher.gameHelper.isSignedIn() ? "signed in" : "signed out") + ", achievements "
                    + launcher.gameHelper.getApiClient().achievements + ", leaderboards " + launcher.gameHelper.getApiClient().leaderboards);
        toasts.clear();
        intents.clear();
    }

    /** Plays one script line: tap TEXT | tap X,Y | drag X,Y X,Y [HOLD-FRAMES] | hold X,Y FRAMES | key K | keydown K | keyup K | scroll N | push FILE DEVICE-PATH | type TEXT | frames N | until SCREEN-OR-TEXT | pause | resume. */
    public void play(String line) throws InterruptedException, java.io.IOException {
        String[] words = line.trim().split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
                if (arg.matches("\\d+,\\d+")) tap(x(arg), y(arg));
                else tap(arg);
                break;
            case "drag":
                String[] points = arg.split("\\s+");
                drag(x(points[0]), y(points[0]), x(points[1]), y(points[1]), points.length > 2 ? Integer.parseInt(points[2]) : 0);
                break;
            case "hold":
                String[] parts = arg.split("\\s+");
                hold(x(parts[0]), y(parts[0]), Integer.parseInt(parts[1]));
                break;
            case "key": key(arg); break;
            case "scroll": scroll(Integer.parseInt(arg)); break;
            case "push":
                String[] files = arg.split("\\s+");
                push(files[0], files[1]);
                break;
            case "keydown": keyDown(arg); break;
            case "keyup": keyUp(arg); break;
            case "type": type(arg); break;
            case "frames": frames(Integer.parseInt(arg)); break;
            case "until":
                if (!until(arg, 3000)) throw new AssertionError(arg + " not shown; the screen is " + screen());
                break;
            case "pause": pause(); break;
            case "resume": resume(); break;
            default: throw new IllegalArgumentException("Unknown action: " + line);
        }
    }

    private static float x(String point) {
        return Float.parseFloat(point.split(",")[0]);
    }

    private static float y(String point) {
        return Float.parseFloat(point.split(",")[1]);
    }
}
