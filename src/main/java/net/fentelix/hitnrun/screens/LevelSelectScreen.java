/*
 * Shows the level selection screen. show loads saved progress and level 1's data, then builds a
 * top bar and a grid of four level buttons whose labels page between levels 1 to 4 and 5 to 8.
 * Clicking a level splits the panel into the grid and a details panel with score, story,
 * objectives, difficulty buttons and star counts. The level is locked when total stars fall short.
 * The click listeners share state with the screen through package-level fields. Play hands the
 * level to a LoadingScreen in a mode chosen by level number, and hiding the screen disposes its
 * stage and skin.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import net.fentelix.hitnrun.BackKeyProcessor;
import net.fentelix.hitnrun.data.LevelInfo;
import net.fentelix.hitnrun.data.LevelLoader;
import net.fentelix.hitnrun.data.ScoreData;
import net.fentelix.hitnrun.data.ShapeCatalog;

import java.io.IOException;
import java.util.Locale;

public class LevelSelectScreen implements Screen {
	private Stage stage;
	private Table detailsTable;
	private Skin skin;
	private Label storyLabel;
	private TextButton playButton;
	private Table levelPanel;
	private Label objectivesLabel;
	private ScoreData progress;
	private ScrollPane storyScroll;
	private Label scoreLabel;
	private Label yellowStarLabel;
	private Label greenStarLabel;
	private Label redStarLabel;
	private I18NBundle bundle;
	private Vector3 baseAccelerometer;
	private Vector3 accelerometer;
	protected String levelExtension = ".level";
	/**
	 * This field is static, so the last selected level outlives the screen instance. Progress
	 * lookups use currentLevel - 1 as a zero-based index, so level 1 reads entry 0.
	 */
	public static int currentLevel = 1;

	/**
	 * These fields are package-private so the click listeners can replace the loaded level and
	 * reach the game's assets and screens.
	 */
	LevelLoader levelLoader;
	ShapeCatalog levelData;
	LevelInfo levelInfo;
	HitAndRunGame game;

	/**
	 * Set once a level button is clicked. It switches buildLevelPanel from the full-width grid to
	 * the split grid-and-details layout.
	 */
	boolean levelSelected;
	/**
	 * Set by any of the three difficulty listeners and read by PlayListener before it starts a
	 * level.
	 */
	boolean difficultySelected;

	/**
	 * 
	 * @param game
	 *            Game Object
	 */
	public LevelSelectScreen(HitAndRunGame game) {
		this.game = game;
	}

	/**
	 * Lays out four level buttons in a 2x2 grid with the < and > buttons beneath. The page buttons
	 * only relabel these same four buttons, and each level listener reads its label at click time.
	 */
	private Table buildLevelGrid(Skin skin) {
		Table grid = new Table(skin);
		final TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(
				skin.newDrawable("Button", Color.WHITE), skin.newDrawable(
						"Button", Color.RED), skin.newDrawable("Button",
						Color.BLUE), skin.getFont("font-title-export"));
		final TextButton level1 = new TextButton("1", skin, "levelBox");
		final TextButton level2 = new TextButton("2", skin, "levelBox");
		final TextButton level3 = new TextButton("3", skin, "levelBox");
		final TextButton level4 = new TextButton("4", skin, "levelBox");

		// add level listeners
		addLevelListener(level1);
		addLevelListener(level2);
		addLevelListener(level3);
		addLevelListener(level4);

		style.disabled = skin.newDrawable("Button", Color.BROWN);

		// Add previous button
		final TextButton previous = new TextButton("<", skin,
				"stageBox");
		previous.addListener(new ResetStageListener(this,level1, level2, level3, level4));

		// Add next button
		final TextButton next = new TextButton(">", skin,
				"stageBox");
		next.addListener(new NextStageListener(this,level1, level2, level3, level4));

		grid.add(level1).expand();
		grid.add(level2).expand();
		grid.row();
		grid.add(level3).expand();
		grid.add(level4).expand();
		grid.row();
		grid.add(previous).left();
		grid.add(next).right();
		grid.setDebug(false);

		return grid;
	}

	/**
	 * Turns the selected level's star count for one colour into that many asterisks, from 0 to 3.
	 * A count outside 0 to 3, or an unknown colour name, gives an empty string. For example, two
	 * yellow stars on level 3 read progress entry 2 and return "**".
	 */
	private CharSequence starsText(String color) {
		String result = "";
		switch (color) {
		case "yellow":
			switch (progress.getLevel(currentLevel - 1).yellowStars()) {
			case 0:
				result = "";
				break;
			case 1:
				result = "*";
				break;
			case 2:
				result = "**";
				break;
			case 3:
				result = "***";
				break;
			}
			return result;

		case "red":
			switch (progress.getLevel(currentLevel - 1).redStars()) {
			case 0:
				result = "";
				break;
			case 1:
				result = "*";
				break;
			case 2:
				result = "**";
				break;
			case 3:
				result = "***";
				break;
			}
			return result;
		case "green":
			switch (progress.getLevel(currentLevel - 1).greenStars()) {
			case 0:
				result = "";
				break;
			case 1:
				result = "*";
				break;
			case 2:
				result = "**";
				break;
			case 3:
				result = "***";
				break;
			}
			return result;
		default:
			System.err.print("Wrong color name.\n");
			break;
		}

		return result;

	}

	/**
	 * Builds a row of three star labels that start as white "***" placeholders. Each label is
	 * recoloured and set to its real count only when that count is above zero, so a colour with no
	 * stars still shows three white asterisks.
	 */
	private void addStarRow(Table table) {

		Table subTable = new Table(skin);
		subTable.setBackground("simpleButton0");
		subTable.setDebug(false, false);
		yellowStarLabel = new Label("***", skin, "reckoner.ttf",
				Color.WHITE);
		if (starsText("yellow").length() > 0) {
			System.err.print("Length is smaller.\n");
			yellowStarLabel.setColor(1, 1, 0, 1);
			yellowStarLabel.setText(starsText("yellow"));
		}
		subTable.add(yellowStarLabel).expandX();

		greenStarLabel = new Label("***", skin, "reckoner.ttf",
				Color.WHITE);
		if (starsText("green").length() > 0) {
			greenStarLabel.setColor(0.10f, 1, 0.4f, 1);

			greenStarLabel.setText(starsText("green"));
		}
		subTable.add(greenStarLabel).expandX();

		redStarLabel = new Label("***", skin, "reckoner.ttf", Color.WHITE);
		if (starsText("red").length() > 0) {
			redStarLabel.setColor(Color.RED);

			redStarLabel.setText(starsText("red"));
		}
		subTable.add(redStarLabel).expandX();

		// colspan(3) makes the sub-table span the three difficulty-button columns of the details
		// table.
		table.add(subTable).colspan(3).expandX().fillX();

	}

	private void addLevelListener(TextButton level) {
		final TextButton levelWidget = level;
		level.addListener(new LevelButtonListener(this,levelWidget));
	}

	/**
	 * Adds the three difficulty buttons as the cells of one row. Each listener receives the other
	 * two buttons so it can uncheck them. In the style, the brown drawable is the pressed state
	 * and the green one marks the checked, chosen difficulty.
	 */
	private void addDifficultyButtons(Table table) {

		TextButton.TextButtonStyle stageStyle = new TextButton.TextButtonStyle(
				skin.newDrawable("simpleButton0"), skin.newDrawable(
						"simpleButton0", Color.BROWN), skin.newDrawable(
						"simpleButton0", Color.GREEN), skin
						.getFont("reckoner.ttf"));
		final TextButton easyButton = new TextButton("EASY", stageStyle);
		final TextButton mediumButton = new TextButton("MEDIUM", stageStyle);
		final TextButton hardButton = new TextButton("HARD", stageStyle);
		easyButton.addListener(new EasyDifficultyListener(this, mediumButton, hardButton));
		table.add(easyButton).expandX();

		mediumButton.addListener(new MediumDifficultyListener(this, easyButton, hardButton));
		table.add(mediumButton).expandX();

		hardButton.addListener(new HardDifficultyListener(this, easyButton, mediumButton));
		table.add(hardButton).expandX();

	}

	private void loadProgress() throws IOException {
		progress = new ScoreData();
		progress.load();
		ScoreData copy = progress.copy();
		progress.copyFrom(copy);

	}

	/**
	 * Registers the asset manager's font in the skin under "reckoner.ttf" so labels and styles can
	 * look it up by that name. The stage uses a 1020x640 extend viewport, and the root table
	 * stacks the top bar above the level panel.
	 */
	private void buildUi() {
		skin = new Skin(Gdx.files.internal("data/ui_hud_skin.json"));
		skin.add("reckoner.ttf", game.assets.get("reckoner.ttf",
				BitmapFont.class));
		stage = new Stage(new ExtendViewport(1020, 640));
		Table root = new Table(skin);
		root.setDebug(false, false);
		root.add(buildTopBar()).expandX().fillX();
		root.row();
		root.add(buildLevelPanel()).expand().fill();
		root.setFillParent(true);
		stage.addActor(root);
	}

	/**
	 * The first call, with levelSelected false, creates levelPanel holding the grid at full width.
	 * Later calls reuse that table, clear it, and put a fresh grid at 38% width beside the details
	 * panel at 62%. The true branch therefore depends on an earlier false call having created
	 * levelPanel. Rebuilding the grid also creates new buttons labelled 1 to 4.
	 */
	final Actor buildLevelPanel() {
		if (levelSelected) {
			levelPanel.clear();
			levelPanel.add(buildLevelGrid(skin)).expand().fill()
					.width(Value.percentWidth(0.38f, levelPanel));
			levelPanel.add(buildDetailsPanel()).expand().fill()
					.width(Value.percentWidth(0.62f, levelPanel));
		} else {
			levelPanel = new Table(skin);
			levelPanel.add(buildLevelGrid(skin)).expand().fill()
					.width(Value.percentWidth(1f, levelPanel));
			levelPanel.setDebug(false);
		}

		return levelPanel;
	}

	/**
	 * Builds the top row: a Back label that returns to the menu, the total star count, and the sum
	 * of high scores. The totals are read from progress once, when the bar is built.
	 */
	private Table buildTopBar() {
		Table coin = new Table(skin);
		Label back = new Label("Back", skin);
		back.addListener(new MenuBackListener(this));
		coin.add(back);
		coin.add(new Label(progress.computeTotalStar() + "*", skin, "score"))
				.expandX();
		coin.add(new Label("Total Score: " + progress.sumHighScores(), skin,
				"score")).expandX();
		coin.row();
		coin.setDebug(false);
		return coin;
	}

	/**
	 * Locks the level when its required star count exceeds the total earned. Equality unlocks it,
	 * so a level that needs 10 stars opens with exactly 10. A locked level hides the story and the
	 * Play button and shows the lock text in the objectives label. An unlocked level restores both
	 * and shows the prime objective.
	 */
	protected void updateLevelInfo() {

		if (levelInfo.requiredStar> progress.computeTotalStar()) {
			System.err.print("Got star: "+progress.computeTotalStar()+" Required Star: "+levelInfo.requiredStar+"\n");
			System.err.print(progress.root);
			storyScroll.setVisible(false);
			objectivesLabel.setText("Level is locked.\n Needs more "
					+ ( levelInfo.requiredStar - progress.totalStar) + " Stars\n");
			objectivesLabel.setWrap(true);
			objectivesLabel.setWidth(detailsTable.getWidth());
			playButton.setVisible(false);

		} else {
			storyScroll.setVisible(true);
			objectivesLabel.setText(levelInfo.getPrimeObjective());
			objectivesLabel.setWrap(true);
			objectivesLabel.setWidth(detailsTable.getWidth());
			playButton.setVisible(true);

		}

	}

	/**
	 * The first call builds the panel's rows: high score, scrolling story, objectives, difficulty
	 * buttons, star row and Play. It keeps the labels in fields. Later calls only refresh score,
	 * story and stars for currentLevel, with the story taken from the key "story" plus the level
	 * number, such as "story3". Unlike addStarRow, the refresh sets every star label, so a zero
	 * count becomes an empty label.
	 */
	protected Table buildDetailsPanel() {

		if (detailsTable == null) {

			detailsTable = new Table(skin);
			LabelStyle labelStyle = new LabelStyle(
					game.assets.get("kalpurush.ttf",
							BitmapFont.class), Color.WHITE);
			scoreLabel = new Label(String.valueOf(progress
					.getHighScore(currentLevel - 1)), labelStyle);
			detailsTable.setDebug(false, false);
			detailsTable.add(scoreLabel).top().center().expandX();
			detailsTable.row();
			// The first build always shows the story1 text. LevelButtonListener calls this method
			// again after updating currentLevel, which shows the right story.
			storyLabel = new Label(bundle.get("story1"), new LabelStyle(
					game.assets.get("kalpurush.ttf",
							BitmapFont.class), Color.WHITE));

			storyLabel.setX(storyLabel.getX() + 10);

			storyLabel.setWrap(true);
			storyLabel.setWidth(detailsTable.getWidth());
			storyScroll = new ScrollPane(storyLabel, skin);
			detailsTable.add(storyScroll).colspan(3).expand().fill();
			detailsTable.row();

			objectivesLabel = new Label("Objectives: "
					+ levelInfo.getPrimeObjective(), skin, "bd-flag");
			objectivesLabel.setWrap(true);
			objectivesLabel.setWidth(detailsTable.getWidth());
			// colspan(3) matches the three difficulty buttons in the next row; fillX gives the
			// wrapped label the panel's width.
			detailsTable.add(objectivesLabel).colspan(3).left().bottom().fillX();
			detailsTable.row();

			addDifficultyButtons(detailsTable);
			detailsTable.row();

			addStarRow(detailsTable);
			detailsTable.row();

			playButton = new TextButton("PLAY", skin, "bd-flag");
			playButton.addListener(new PlayListener(this));
			detailsTable.add(playButton).colspan(3).bottom().center();
		} else {
			scoreLabel.setText(String.valueOf(progress
					.getHighScore(currentLevel - 1)));
			storyLabel.setText(bundle.get("story" + currentLevel));
			storyLabel.setWrap(true);
			storyLabel.setWidth(detailsTable.getWidth());
			yellowStarLabel.setColor(1, 1, 0, 1);

			yellowStarLabel.setText(starsText("yellow"));
			greenStarLabel.setColor(0.10f, 1, 0.4f, 1);

			greenStarLabel.setText(starsText("green"));
			redStarLabel.setColor(Color.RED);

			redStarLabel.setText(starsText("red"));

		}

		return detailsTable;
	}

	/**
	 * Picks the play mode from the level number: levels 4 and 8 are driving, level 5 is range, and
	 * every other level is infantry. The LoadingScreen receives the file name, for example
	 * "Level5.level".
	 */
	protected void startLevel() {
		if (currentLevel == 4 || currentLevel == 8)
			game.setScreen(new LoadingScreen(game, ScreenModes.MODE_DRIVING,
					"Level" + currentLevel + levelExtension));
		else if (currentLevel == 5)
			game.setScreen(new LoadingScreen(game, ScreenModes.MODE_RANGE,
					"Level" + currentLevel + levelExtension));
		else
			game.setScreen(new LoadingScreen(game, ScreenModes.MODE_INFANTRY,
					"Level" + currentLevel + levelExtension));

	}

	@Override
	public void dispose() {
		stage.dispose();
		// The font belongs to the asset manager, so the skin lets go of it before it is freed.
		skin.remove("reckoner.ttf", BitmapFont.class);
		skin.dispose();
	}

	/**
	 * Leaving the screen frees its stage and skin. If the screen is shown again, show builds new
	 * ones through buildUi.
	 */
	@Override
	public void hide() {
		dispose();

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		// Clear color buffer
		Gdx.gl.glClearColor(0.12f, 0.26f, 0.03f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Draw everything in the scene
		stage.draw();
		stage.act();
		// Stores the tilt relative to the baseline captured in show, with each axis computed as
		// baseline minus the current reading.
		accelerometer.set(baseAccelerometer.x - Gdx.input.getAccelerometerX(),
				baseAccelerometer.y - Gdx.input.getAccelerometerY(),
				baseAccelerometer.z - Gdx.input.getAccelerometerZ());

	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres the camera on the viewport's world after every resize.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void resume() {

	}

	/**
	 * Order matters here. Progress must be loaded before buildUi because the top bar reads star
	 * totals and high scores from it. The bundle must exist before the details panel is first
	 * built on a level click.
	 */
	@Override
	public void show() {
		baseAccelerometer = new Vector3();
		accelerometer = new Vector3();
		baseAccelerometer.set(Gdx.input.getAccelerometerX(),
				Gdx.input.getAccelerometerY(), Gdx.input.getAccelerometerZ());
		levelData = new ShapeCatalog();
		levelLoader = new LevelLoader(Gdx.files.internal(game.levelPath
				+ "Level1" + levelExtension));
		levelData = levelLoader.buildCatalog(true);
		levelInfo = new LevelInfo();
		// On IOException the trace is printed and the screen still builds, using the progress
		// object that loadProgress assigned before calling load.
		try {
			loadProgress();

		} catch (IOException e) {
			e.printStackTrace();
		}

		bundle = I18NBundle.createBundle(
				Gdx.files.internal("bundles/level"), new Locale("bn"));
		buildUi();

		// Catching the back key keeps the device's back button from closing the app. The
		// multiplexer offers each event to the stage first, then to BackKeyProcessor with the
		// "MenuScreen" name.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(new InputMultiplexer(stage,
				new BackKeyProcessor(game, "MenuScreen")));

	}

}
