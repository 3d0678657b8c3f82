/*
 * Result screen shown after a level: it loads saved scores, derives the difficulty from
 * Enemy.burstSize and builds a poster-backed stage with a heading, three stars, the total score
 * and Menu, Replay and Next buttons. On a win it also stores the score for the current level. The
 * button listeners either switch to the menu or call advanceLevel, which reads and updates the
 * static LevelSelectScreen.currentLevel shared with the level select screen. readDifficulty must
 * run before buildUi and saveScore, since both branch on its result.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.io.IOException;

import net.fentelix.hitnrun.data.ScoreData;
import net.fentelix.hitnrun.settings.Enemy;

public class GameOverScreen implements Screen {
	
	/**
	 * game and won are package-visible for the button listeners; won also picks the heading, the
	 * star colour and whether Next advances the level.
	 */
	HitAndRunGame game;
	private Stage stage;
	private Skin skin;
	boolean won;
	/**
	 * Score passed in by the caller; shown as text and stored only on a win.
	 */
	private int score;
	/**
	 * 1, 2 or 3 for the three recognised burst sizes; stays 0 when none matches.
	 */
	private int difficulty;
	private ScoreData scoreStore;

	public GameOverScreen(HitAndRunGame game, boolean won, int score) {
		this.game=game;
		this.won=won;
		this.score=score;
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.Screen#show()
	 */
	@Override
	public void show() {
		System.out.print("show method called.\n");
		stage = new Stage(new ExtendViewport(1020, 700));
		skin = new Skin(Gdx.files.internal("data/ui_hud_skin.json"));
		scoreStore = new ScoreData();
		// Saved scores must be loaded before saveScore updates and rewrites them.
		scoreStore.load();
		
		scoreStore.copyFrom(scoreStore.copy());
		readDifficulty();
		buildUi();
		// Only a win is saved; a failed save shows a toast and leaves the screen up.
		if(won)try {
			saveScore();
		} catch (IOException e) {
			game.platform.showToast("Failed to save score.");
			e.printStackTrace();
		}
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);
		// Hides the banner on this screen while still requesting a new ad.
		game.platform.setBannerVisible(false);
		game.platform.loadBannerAd();
		
	}

	private void buildUi() {
		System.out.print("Creating stage\n");
		Table mainStage = new Table(skin);
		mainStage.setFillParent(true);
		mainStage.setBackground(skin.getDrawable("hit-N-Run-Poster-green"));
		mainStage.setDebug(false, false);
		Label h=new Label(won?"Mission Completed!":"Mission Failed!", skin, "gameover");
		mainStage.add(h);
		mainStage.row();
		mainStage.add(buildStars()).center().top();
		mainStage.row();
		mainStage.add(buildScoreTable()).center();
		mainStage.row();
		mainStage.add(buildButtons()).center().bottom();
		
		stage.addActor(mainStage);
	}
	
	private Actor buildScoreTable(){
		Table scoreTable = new Table(skin);
		Label text=new Label("Total Score: "+score, skin);
		scoreTable.add(text);
		return scoreTable;
	}
	
	private Actor buildButtons(){
		Table menuTable = new Table(skin);
		// Up and checked use the plain skin drawable and down uses it tinted blue; the font is the
		// one BootScreen queued under this key, so it must still be loaded.
		TextButtonStyle style = new TextButtonStyle(skin.newDrawable("simpleButton0"), skin.newDrawable("simpleButton0", Color.BLUE), skin.newDrawable("simpleButton0"), 
        		game.assets.get("reckoner.ttf", BitmapFont.class));
		TextButton b=new TextButton("Menu", style);
		b.addListener(new MenuButtonListener(this));
		menuTable.add(b);
		b=new TextButton("Replay", style);
		b.addListener(new ReplayButtonListener(this));
		menuTable.add(b);
		b=new TextButton("Next", style);
		b.addListener(new NextLevelButtonListener(this));
		menuTable.add(b);
		
		
		return menuTable;
	}
	
	/**
	 * Three plain stars on a loss; on a win all three share one colour chosen by difficulty, for
	 * example difficulty 2 gives the star-green drawable.
	 */
	private Table buildStars(){
		Table starTable = new Table(skin);
		Image star1=new Image(skin, "star"), star2=new Image(skin, "star"), star3=new Image(skin, "star");
		if(won){
			String color="";
			switch (difficulty) {
			case 1: color="yellow"; break;
			case 2: color="green"; break;
			case 3: color="blue"; break;
			default: System.err.print("Failed to detect difficulty.\n"); break;
			}
			star1.setDrawable(skin, "star-"+color);
			star2.setDrawable(skin, "star-"+color);
			star3.setDrawable(skin, "star-"+color);
		}
		starTable.add(star1);
		starTable.add(star2);
		starTable.add(star3);
		return starTable;
	}
	
	/**
	 * Maps the enemy burst size for the chosen difficulty to a level: 6 gives 1, 9 gives 2, 12
	 * gives 3; any other size only prints a warning and leaves difficulty unchanged.
	 */
	private void readDifficulty(){
		//Reading difficulty from burstSize, might be dangerous
		switch (Enemy.burstSize) {
		case 6: difficulty=1; break;
		case 9: difficulty=2; break;
		case 12: difficulty=3; break;
		default: System.err.print("Minimum Magazine size changed in LevelSelectScreen but not changed in GameOverScreen.\n");
		}
	}
	
	/**
	 * Passes currentLevel-1 as the slot, with 3 in the argument for the played difficulty and -1
	 * in the others, for example level 3 on difficulty 2 calls setScore(2, score, -1, 3, -1). An
	 * unknown difficulty sets nothing, but the loaded data is still saved.
	 */
	private void saveScore() throws IOException{
		switch (difficulty) {
		case 1: System.err.print("Difficulty is easy\n"); scoreStore.setScore(LevelSelectScreen.currentLevel-1, score, 3, -1, -1); break;
		case 2: scoreStore.setScore(LevelSelectScreen.currentLevel-1, score, -1, 3, -1); break;
		case 3: scoreStore.setScore(LevelSelectScreen.currentLevel-1, score, -1, -1, 3); break;
		default: System.err.print("Failed to detect difficulty.\n"); break;
		}
		scoreStore.save();
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.Screen#render(float)
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.Screen#resize(int, int)
	 */
	@Override
	public void resize(int width, int height) {

	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.Screen#pause()
	 */
	@Override
	public void pause() {

	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.Screen#resume()
	 */
	@Override
	public void resume() {

	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.Screen#hide()
	 */
	@Override
	public void hide() {
		// Disposes the stage and skin once another screen is set, which is what each of the three
		// buttons does.
		dispose();
	}

	/* (non-Javadoc)
	 * @see com.badlogic.gdx.Screen#dispose()
	 */
	@Override
	public void dispose() {
		stage.dispose();
		skin.dispose();
	}
	
	/**
	 * Optionally steps currentLevel forward, then loads that level's file in a mode fixed by its
	 * number: levels 4 and 8 use driving, 5 uses range and all others infantry. For example,
	 * winning level 3 and pressing Next sets currentLevel to 4 and loads Level4.level in driving
	 * mode.
	 */
	protected void advanceLevel(boolean advance){
		// Level 8 is the last, so Next there plays it again.
		if(advance && LevelSelectScreen.currentLevel < 8)LevelSelectScreen.currentLevel++;
		if(LevelSelectScreen.currentLevel==4||LevelSelectScreen.currentLevel==8)
			game.setScreen(new LoadingScreen(game, ScreenModes.MODE_DRIVING, "Level"+LevelSelectScreen.currentLevel+".level"));
		else
			if(LevelSelectScreen.currentLevel==5)
				game.setScreen(new LoadingScreen(game, ScreenModes.MODE_RANGE, "Level"+LevelSelectScreen.currentLevel+".level"));
			else game.setScreen(new LoadingScreen(game, ScreenModes.MODE_INFANTRY, "Level"+LevelSelectScreen.currentLevel+".level"));
	}

}
