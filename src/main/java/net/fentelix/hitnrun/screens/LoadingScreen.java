/*
 * Queues the models, textures, sounds and music a play mode needs into the shared AssetManager,
 * shows a random quote and a progress percentage while they load, then waits for a tap to open
 * that mode's screen. show queues the assets and builds the stage. render advances the loading
 * once per frame and, after the load is done, builds the next screen with createNextScreen on a
 * touch. The optional level, given as a catalog or as a file name under game.levelPath, adds its
 * seeds' models to the queue and is passed on to the next screen. Leaving the screen hides the
 * banner and disposes the stage and skin.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import net.fentelix.hitnrun.data.LevelLoader;
import net.fentelix.hitnrun.data.SeedData;
import net.fentelix.hitnrun.data.ShapeCatalog;
import net.fentelix.hitnrun.gameplay.HudScreen;
import net.fentelix.hitnrun.gameplay.MissionScreen;
import net.fentelix.hitnrun.gameplay.ShadowGameScreen;

public class LoadingScreen implements Screen {

    private Stage stage;
    private JsonReader reader;
    private String quote;
    private Skin skin;
    private Label statusLabel;
    private HitAndRunGame game;

    /**
     * One of the ScreenModes ids. It picks the assets queued in show and the screen built in
     * createNextScreen. Any other value queues only the common assets and leads back to
     * BootScreen.
     */
    private byte screenMode;
    /**
     * Null when the two-argument constructor is used. In that case no level models are queued and
     * the next screen is built without a level.
     */
    private ShapeCatalog level;

    public LoadingScreen(HitAndRunGame game, byte screenMode) {
        this.game = game;
        this.screenMode = screenMode;
    }

    public LoadingScreen(HitAndRunGame game, byte screenMode, String levelName) {
        this.game = game;
        this.screenMode = screenMode;
        // The level file is parsed here, at construction, before show runs. levelName is appended
        // as it is, so it must carry its extension, as in "Level1.level".
        level = new LevelLoader(Gdx.files.internal(game.levelPath + levelName)).buildCatalog(true);
    }

    public LoadingScreen(HitAndRunGame game, byte screenMode, ShapeCatalog level) {
        this.game = game;
        this.screenMode = screenMode;
        this.level = level;
    }

    private void buildUi() {
        Table table = new Table(skin);
        table.setDebug(false, false);
        table.setFillParent(true);
        table.setBackground("menu-paper-blurred");

        Table quoteTable = new Table(skin);
        quoteTable.setBackground("background0");
        Label quoteText = new Label(quote + ". - Sheikh Mujibur Rahman", skin, "font-export", Color.WHITE);
        quoteText.setWrap(true);
        quoteText.setWidth(50);

        quoteTable.add(quoteText).expand().fill().center().bottom();
        table.add(quoteTable).expandX().fillX().center().left().bottom();
        table.row();

        // Kept in a field so render can rewrite it every frame.
        statusLabel = new Label("Loading : ", skin, "font-export", Color.WHITE);
        table.add(statusLabel).center().bottom();

        stage.addActor(table);
    }

    // Queues the models of every non-point seed in the level.
    private void loadModels() {
        if (level != null) {
            for (SeedData seed : (Iterable<SeedData>) level.seeds) {
                if (!seed.name.endsWith("Point")) {
                    // A seed named N queues models/N.g3db. Names ending in "Point" are skipped and
                    // get no model.
                    game.assets.load("models/" + seed.name + ".g3db", Model.class);
                }
            }
        }
    }

    private Screen createNextScreen() {
        switch (screenMode) {
            case ScreenModes.MODE_INFANTRY:
                return level == null ? new ShadowGameScreen(game) : new ShadowGameScreen(game, level);
            case ScreenModes.MODE_SNIPING:
                // Sniping opens SeedScreen when there is no level and the level editor when there
                // is one.
                return level == null ? new SeedScreen(game) : new LevelEditorScreen(game, level);
            case ScreenModes.MODE_DRIVING:
                if (level == null) {
                    System.out.print("Opening CarHUD.\tLevel is null.\n");
                    return new HudScreen(game);
                } else {
                    System.out.print("Opening CarHUD.\tLevel is not null.\n");
                    return new HudScreen(game, level, false);
                }
            case ScreenModes.MODE_RANGE:
                if (level == null) {
                    System.out.print("Opening SnipingHud.\tLevel is null.");
                    return new MissionScreen(game);
                } else {
                    System.out.print("Opening SnipingHud.\tLevel is not null.");
                    return new MissionScreen(game, level);
                }
            // Any other mode id logs an error and falls back to BootScreen.
            default:
                Gdx.app.error("LoadingScreen", "ScreenCaster.ID is not valid. Failed to load assets.");
                return new BootScreen(game);
        }
    }

    @Override public void dispose() {
        stage.dispose();
        skin.dispose();
    }

    @Override public void hide() {
        // setScreen calls this when the next screen opens. show recreates the stage and skin if
        // this screen is set again.
        game.platform.setBannerVisible(false);
        dispose();
    }

    @Override public void pause() {

    }

    @Override public void render(float delta) {
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // update loads one step and returns true only when the queue is empty. For example, a
        // progress of 0.456 shows "Loading: 45%".
        if (!game.assets.update()) {
            statusLabel.setText("Loading: " + MathUtils.floorPositive(game.assets.getProgress() * 100) + "%");
            stage.draw();
        } else {
            stage.draw();
            // Everything is loaded by this point, so finishLoading returns at once. This branch
            // repeats every frame until a touch.
            game.assets.finishLoading();
            // The text is set after draw, so the prompt first appears on the next frame.
            statusLabel.setText("Tap to start playing!");
            // justTouched polls the input directly. This screen sets no input processor.
            if (Gdx.input.justTouched()) {
                game.setScreen(createNextScreen());
            }
        }
    }

    @Override public void resize(int width, int height) {
    }

    @Override public void resume() {

    }

    @Override public void show() {
        // Common assets for every mode. AssetManager loads them across later render calls, not
        // here.
        game.assets.load("floor.g3db", Model.class);
        game.assets.load("49.jpg", Texture.class);
        game.assets.load("models/sky-horizoned.g3db", Model.class);
        game.assets.load("models/skydome.png", Texture.class);
        if (screenMode == ScreenModes.MODE_INFANTRY || screenMode == ScreenModes.MODE_SNIPING) {
            game.assets.load("models/ak47.g3db", Model.class);
            game.assets.load("models/Flag.g3db", Model.class);
            game.assets.load("flag-icon0.png", Texture.class);
            game.assets.load("flag-icon1.png", Texture.class);
            game.assets.load("sounds/ak47-reload.wav", Sound.class);
            game.assets.load("pistol_shoot_short.wav", Sound.class);
            game.assets.load("sounds/ak47-single-shot.wav", Sound.class);
            game.assets.load("sounds/die-enemy0.mp3", Sound.class);
            game.assets.load("sounds/bg0.mp3", Music.class);
        } else if (screenMode == ScreenModes.MODE_DRIVING) {
            game.assets.load("models/coin.g3db", Model.class);
            game.assets.load("models/btr40.g3db", Model.class);
            game.assets.load("models/truck_wheel.g3db", Model.class);
            game.assets.load("models/roads.g3db", Model.class);
            game.assets.load("coins/Bomb.png", Texture.class);
            game.assets.load("coins/Multiplier.png", Texture.class);
            game.assets.load("coins/ScoreStealer.png", Texture.class);
            game.assets.load("coins/SpeedLimiter.png", Texture.class);
            game.assets.load("coins/Weapon.png", Texture.class);
            game.assets.load("terrain 01-smalled.jpg", Texture.class);
            game.assets.load("sounds/bg1.mp3", Music.class);
        } else if (screenMode == ScreenModes.MODE_RANGE) {
            // Range mode adds only these two sounds to the common assets.
            game.assets.load("sounds/M4A1_Single.mp3", Sound.class);
            game.assets.load("sounds/die-enemy0.mp3", Sound.class);
        }
        // Level models are queued after the mode assets, so the progress figure covers both.
        loadModels();

        reader = new JsonReader();
        // quotes.json must hold at least 26 entries, because indices up to 25 are read.
        JsonValue values = reader.parse(Gdx.files.internal("quotes.json"));

        float rand = MathUtils.random();

        // Picks a quote, weighting some index ranges more than others.
        if (rand < 0.3f) {
            // rand below 0.3 gives one of indices 10 to 13, rand between 0.3 and 0.6 gives one of
            // 4 to 9, and anything else gives one of 0 to 25. A rand of exactly 0.3 fails both
            // tests and lands in the last range.
            quote = values.getString(MathUtils.random(10, 13));
        } else if (rand > 0.3f && rand < 0.6f) {
            quote = values.getString(MathUtils.random(4, 9));
        } else {
            quote = values.getString(MathUtils.random(25));
        }


        // ExtendViewport keeps at least 700 by 400 world units visible and extends one axis to
        // match the screen's aspect ratio.
        stage = new Stage(new ExtendViewport(700, 400));
        skin = new Skin(Gdx.files.internal("data/ui_hud_skin.json"));
        buildUi();

        // Catching BACK stops the Android back key from closing the app while loading.
        Gdx.input.setCatchBackKey(true);
    }

}
