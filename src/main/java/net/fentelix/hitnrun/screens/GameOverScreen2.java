/*
 * Builds and shows the end-of-mission screen. On show it creates the stage, skin, level objectives
 * and loaded score data, picks a difficulty from Enemy.burstSize, loads the button font, then lays
 * out a title, a star row, a stats table and buttons. When the mission was completed it also
 * awards stars against the level's objectives, stores the score and stars in the save slot for the
 * current difficulty, and reports achievements and leaderboard scores to game.platform. The Menu,
 * Replay and Next buttons use listener classes that call back through game and advanceLevel. The
 * static LevelSelectScreen.currentLevel is shared with other screens and decides which level is
 * saved and which is loaded next.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.io.IOException;

import net.fentelix.hitnrun.ShotStatistics;
import net.fentelix.hitnrun.data.LevelInfo;
import net.fentelix.hitnrun.data.ScoreData;
import net.fentelix.hitnrun.data.StarThresholds;
import net.fentelix.hitnrun.settings.Enemy;

public class GameOverScreen2 implements Screen {
    
    private TextButton menuButton;
    private TextButton replayButton;
    private TextButton nextButton;
    private TextButton adButton;
    /**
     * Difficulty 1, 2 or 3, set by setDifficultyFromMagazine in show; it picks both the star
     * colour and which of the three star slots saveProgress fills.
     */
    private int difficulty = 1;
    
    /**
     * Package-private so the click listeners can reach the game through owner.game.
     */
    HitAndRunGame game;
    private Stage stage;
    private ShotStatistics stats;
    private Skin skin;
    /**
     * Chooses the title, whether stars are coloured, whether Next is visible and whether progress
     * is saved and reported.
     */
    private boolean missionCompleted;
    private LevelInfo levelData;
    private ScoreData saveManager;
    
    /**
     * Only stores its arguments; the stage, skin and data are created in show, so they exist again
     * each time the screen is shown.
     */
    public GameOverScreen2(HitAndRunGame game, ShotStatistics stats,
            boolean missionCompleted) {
        this.game = game;
        this.stats = stats;
        this.missionCompleted = missionCompleted;
    }
    
    /**
     * Registers the FreeType loaders and loads the font synchronously; finishLoadingAsset blocks,
     * so createButtons can fetch it with assets.get right away. The isLoaded check keeps later
     * game-over screens from loading it again, since the asset stays in game.assets after this
     * screen is disposed.
     */
    private void loadFont() {
        if (!(game.assets.isLoaded("reckoner.ttf"))) {
            InternalFileHandleResolver resolver = new InternalFileHandleResolver();
            game.assets.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
            game.assets.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
            FreeTypeFontLoaderParameter FreeTypeFontParameters = new FreeTypeFontLoaderParameter();
            // The asset key only names the font inside game.assets and ends in .ttf so the
            // FreetypeFontLoader registered above picks it up; the file actually read is this one.
            FreeTypeFontParameters.fontFileName = "fonts/Reckoner.ttf";
            FreeTypeFontParameters.fontParameters.size = 35;
            FreeTypeFontParameters.fontParameters.spaceX = 2;
            game.assets.load("reckoner.ttf", BitmapFont.class, FreeTypeFontParameters);
            game.assets.finishLoadingAsset("reckoner.ttf");
        }
    }
    
    /**
     * Treats 0 on either side as not met, so an objective of 0 never gives a star; otherwise
     * threshold 80 with value 85 is met, and threshold 85 with value 80 is not.
     */
    private boolean isAtLeast(int threshold, int value){
        if (threshold == 0 || value == 0) {
            return false;
        } else {
            return value >= threshold;
        }
    }
    
    /**
     * Maps magazine size 6, 9 or 12 to difficulty 1, 2 or 3; any other size prints a warning and
     * leaves difficulty as it was, which is 1 the first time.
     */
    private void setDifficultyFromMagazine(){
        switch (Enemy.burstSize) {
            case 6:
                difficulty = 1;
                break;
            case 9:
                difficulty = 2;
                break;
            case 12:
                difficulty = 3;
                break;
            default:
                System.err.print("Minimum Magazine size changed in LevelSelectScreen but not changed in GameOverScreen.\n");
        }
    }
    
    /**
     * Must run after loadFont and setDifficultyFromMagazine, since the buttons fetch the font and
     * both the stars and the save slot depend on difficulty.
     */
    private void buildLayout() throws IOException {
        Table topTable = new Table(skin);
        topTable.setBackground("hit-N-Run-Poster-green");
        topTable.setDebug(false, false);
        if (missionCompleted) {
            topTable.add(new Label("Mission Completed!", skin, "gameover"));
        } else {
            topTable.add(new Label("Mission Failed!", skin, "gameover"));
        }
        topTable.row();
        topTable.add(createStarsTable()).center().top();
        topTable.row();
        topTable.add(createStatsTable()).expand().center();
        topTable.row();
        topTable.add(createButtons()).center().bottom();
        topTable.setFillParent(true);
        // Added before saving, so the buttons show even if saveProgress throws.
        stage.addActor(topTable);
        // Only a completed mission is saved and reported; a failed one just shows the screen.
        if (missionCompleted) {
            saveProgress();
            reportStats();
        }
    }

    /**
     * getKillLabel must be a plain integer string: Integer.parseInt throws an unchecked
     * NumberFormatException otherwise, which the IOException handler in show does not catch.
     */
    private void reportStats() {
        game.platform.incrementAchievement("killed", stats.getTargetsDestroyed());
        game.platform.incrementAchievement("headshot", Integer.parseInt(stats.getKillLabel()));
        if (stats.getAccuracy() == 100){
            game.platform.incrementAchievement("EveryBulletMatters", 1);
        }
        if (stats.getKillRate() == 100){
            game.platform.incrementAchievement("HeadPiercer", 1);
        }
        // Both perfect stats also count towards each single achievement above, so one mission can
        // increment all three.
        if (stats.getAccuracy() == 100 && stats.getKillRate() == 100){
            game.platform.incrementAchievement("1shot1kill", 1);
        }
        game.platform.submitLeaderboardScore("TopFigher", stats.computeScore(missionCompleted));
        game.platform.submitLeaderboardScore("TopKiller", stats.getTargetsDestroyed());
        game.platform.submitLeaderboardScore("HeadShooter", Integer.parseInt(stats.getKillLabel()));
        game.platform.submitLeaderboardScore("SharpShooters", stats.getAccuracy());
    }

    /**
     * The cells run Menu, Replay, ad button, Next; the style uses the plain drawable for up and
     * checked and a blue tint when pressed.
     */
    private Table createButtons() {
        Table buttonsTable = new Table(skin);
        TextButtonStyle style = new TextButtonStyle(skin.newDrawable("simpleButton0"),
                skin.newDrawable("simpleButton0", Color.BLUE), 
                skin.newDrawable("simpleButton0"), 
                game.assets.get("reckoner.ttf", BitmapFont.class));
        menuButton = new TextButton("Menu", style);
        menuButton.addListener(new MenuClickListener(this));
        buttonsTable.add(menuButton);
        replayButton = new TextButton("Replay", style);
        replayButton.addListener(new ReplayClickListener(this));
        buttonsTable.add(replayButton);
        nextButton = new TextButton("NEXT", style);
        nextButton.addListener(new NextClickListener(this));
        // Next only shows after a completed mission, so a failed one can only replay or go to the
        // menu.
        nextButton.setVisible(missionCompleted);
        adButton = new TextButton("Loading Ad!", style);
        buttonsTable.add(adButton);
        buttonsTable.add(nextButton);
        return buttonsTable;
    }

    /**
     * Writes into the save entry at index currentLevel - 1, putting the stars in the slot for the
     * current difficulty and -1 in the other two; for example, level 3 on difficulty 2 with 2
     * stars calls setScore(2, score, -1, 2, -1). save runs even when no case matched.
     */
    private void saveProgress() throws IOException {
        switch (difficulty){
        case 1:
            System.err.print("Difficulty is easy\n");
            saveManager.setScore(LevelSelectScreen.currentLevel - 1, 
                    stats.computeScore(missionCompleted), countStars(), -1, -1);
            break;
        case 2:
            saveManager.setScore(LevelSelectScreen.currentLevel - 1, 
                    stats.computeScore(missionCompleted), -1, countStars(), -1);
            break;
        case 3:
            saveManager.setScore(LevelSelectScreen.currentLevel - 1, 
                    stats.computeScore(missionCompleted), -1, -1, countStars());
            break;
        default:
            System.err.print("Failed to detect difficulty.\n");
            break;
        }
        saveManager.save();
    }

    /**
     * Starts with three plain star images and, for a completed mission, swaps the first
     * countStars() of them for the difficulty's coloured star; two stars on difficulty 3 gives two
     * star-blue and one plain.
     */
    private Table createStarsTable() {
        Table starsTable = new Table(skin);
        Image star1 = new Image(skin, "star");
        Image star2 = new Image(skin, "star");
        Image star3 = new Image(skin, "star");
        if (missionCompleted) {
            String color = "";
            switch (difficulty){
            case 1: color = "yellow"; break;
            case 2: color = "green"; break;
            case 3: color = "blue"; break;
            default: System.err.print("Failed to detect difficulty.\n");
            }
            switch (countStars()){
            case 0: break;
            case 1:
                star1.setDrawable(skin, "star-" + color);
                break;
            case 2:
                star1.setDrawable(skin, "star-" + color);
                star2.setDrawable(skin, "star-" + color);
                break;
            case 3:
                star1.setDrawable(skin, "star-" + color);
                star2.setDrawable(skin, "star-" + color);
                star3.setDrawable(skin, "star-" + color);
                break;
            default: System.err.print("Failed to detect number of star");
            }
        }
        starsTable.add(star1);
        starsTable.add(star2);
        starsTable.add(star3);
        return starsTable;
    }

    /**
     * Counts one star for each of six objectives met through isAtLeast, re-reading the objectives
     * on every call; a count above three shows a toast, ends the app and returns 0.
     */
    private int countStars() {
        int numberOfStars = 0;
        StarThresholds objectives = levelData.loadObjectives();
        if (isAtLeast(objectives.getKillRate(), stats.getKillRate())) {
            numberOfStars = 1;
        }
        if (isAtLeast(objectives.getHeadshotRate(), stats.getHeadshotRate())) {
            numberOfStars++;
        }
        if (isAtLeast(objectives.getHeadshotRatio(), stats.getHeadshotRatio())) {
            numberOfStars++;
        }
        if (isAtLeast(objectives.getMultiKillRate(), stats.getMultiKillRate())) {
            numberOfStars++;
        }
        if (isAtLeast(objectives.getAccuracy(), stats.getAccuracy())) {
            numberOfStars++;
        }
        // Here the elapsed time is the threshold and the objective time the value, so the star is
        // given when the objective time is at least the elapsed time; objective 120 with elapsed
        // 95 earns it. getElapsedText must parse as an integer.
        if (isAtLeast(Integer.parseInt(stats.getElapsedText()), objectives.getTime())) {
            numberOfStars++;
        }
        if (numberOfStars <= 3) {
            return numberOfStars;
        } else {
            game.platform.showToast("Error: got more star than three. Please report to developer at: report@game.example");
            Gdx.app.exit();
            return 0;
        }
    }

    /**
     * Each row shows a label, the count and the points it earned; the last row spreads the total
     * over the two value columns.
     */
    private Table createStatsTable() {
        Table statsTable = new Table(skin);
        statsTable.setBackground("background0");
        LabelStyle headsUpStyle = new LabelStyle(skin.getFont("lucida-calli"),
                Color.WHITE);
        statsTable.setDebug(false, false);
        statsTable.add(new Label("Headshot: ", headsUpStyle));
        statsTable.add(new Label(stats.getKillLabel(), headsUpStyle));
        statsTable.add(new Label(String.valueOf(stats.getBaseScore()), headsUpStyle));
        statsTable.row();
        statsTable.add(new Label("Crouched Headshot : ", headsUpStyle));
        statsTable.add(new Label(String.valueOf(stats.getBonusHits()),
                headsUpStyle));
        // These points are derived here as 750 per crouched headshot rather than read from stats;
        // 3 crouched headshots give 2250.
        statsTable.add(new Label(String.valueOf(stats.getBonusHits() * 750),
                headsUpStyle));
        statsTable.row();
        statsTable.add(new Label("Time : ", headsUpStyle));
        statsTable.add(new Label(String.valueOf(stats.getElapsedText()),
                headsUpStyle));
        statsTable.add(new Label(String.valueOf(stats.getTimeScore()),
                headsUpStyle));
        statsTable.row();
        statsTable.add(new Label("Accuracy : ", headsUpStyle));
        statsTable.add(new Label(String.valueOf(stats.getAccuracy() + "%"),
                headsUpStyle));
        statsTable.add(new Label(String.valueOf(stats.getAccuracyScore()),
                headsUpStyle));
        statsTable.row();
        statsTable.add(new Label("Killed Enemy: ", headsUpStyle));
        statsTable.add(new Label(String.valueOf(stats.getTargetsDestroyed()),
                headsUpStyle));
        statsTable.add(new Label(String.valueOf(stats.getDestroyedScore()),
                headsUpStyle));
        statsTable.row();
        statsTable.add(new Label("Skipped Enemy: ", headsUpStyle));
        statsTable.add(new Label(String.valueOf(stats.getRemainingShots()),
                headsUpStyle));
        statsTable.add(new Label(String.valueOf(stats.getRemainingScore()),
                headsUpStyle));
        statsTable.row();
        statsTable.add(new Label("Total Score: ", skin,
                "lucida-calli", Color.GOLD));
        statsTable.add(new Label(String.valueOf(stats
                .computeScore(missionCompleted)), skin, "lucida-calli",
                Color.GOLD)).colspan(2);
        statsTable.center();
        return statsTable;
    }

    /**
     * Replay passes false to reload the same level, and Next passes true to move on. Levels 4 and
     * 8 load in driving mode, 5 in range mode and all others in infantry mode, each from
     * "Level<n>.level"; Next after level 3 loads Level4.level in driving mode.
     */
    protected void advanceLevel(boolean advance) {
        if (advance){ LevelSelectScreen.currentLevel++; }
        if (LevelSelectScreen.currentLevel == 4 || LevelSelectScreen.currentLevel == 8) {
            game.setScreen(new LoadingScreen(game, ScreenModes.MODE_DRIVING,
                    "Level" + LevelSelectScreen.currentLevel + ".level"));
        } else if (LevelSelectScreen.currentLevel == 5) {
            game.setScreen(new LoadingScreen(game, ScreenModes.MODE_RANGE, "Level"
                    + LevelSelectScreen.currentLevel + ".level"));
        } else {
            game.setScreen(new LoadingScreen(game, ScreenModes.MODE_INFANTRY,
                    "Level" + LevelSelectScreen.currentLevel + ".level"));
        }
    }

    @Override
    public void dispose() {
        skin.dispose();
        stage.dispose();
    }

    @Override
    public void hide() {
        // Disposing on hide means switching screens frees the stage and skin; show creates them
        // again if this screen is reused.
        dispose();
    }

    @Override
    public void pause() {}

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Lets any assets queued in the shared manager keep loading while this screen is up.
        game.assets.update();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {}

    @Override
    public void resume() {}

    @Override
    public void show() {
        stage = new Stage(new ExtendViewport(1020,700));
        skin = new Skin(Gdx.files.internal("data/ui_hud_skin.json"));
        // Objectives are read for the level just played, which is still current because only Next
        // increments it, and only later.
        levelData = new LevelInfo(String.valueOf(LevelSelectScreen.currentLevel));
        saveManager = new ScoreData();
        saveManager.load();
        saveManager.copyFrom(saveManager.copy());
        setDifficultyFromMagazine();
        loadFont();
        try {
            // A failed save is only printed, and the screen still shows its buttons, takes input and
            // shows the ad.
            buildLayout();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // The stage must receive input for the button listeners to fire; catching the back key
        // keeps the Android back button from being handled by the system here.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
        game.platform.loadInterstitialAd();
        game.platform.showInterstitialAd();
    }

}
