/*
 * Main menu: a scene2d stage with exit, record, leaderboard and share buttons, a sign-in toggle, a
 * large PLAY button and About, Help and Settings buttons. Each button is wired to a listener class
 * that switches screens or calls the platform callback. show creates the font, the skin and then
 * the stage, in that order, and routes input through the stage first, then a BackKeyProcessor.
 * hide and resize dispose all of it, and resize builds it again by calling show.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import net.fentelix.hitnrun.BackKeyProcessor;
import net.fentelix.hitnrun.data.LevelLoader;

public class MenuScreen implements Screen {
	private BitmapFont font;
	private Stage stage;
	private Skin skin;

    /**
     * Package-private, so the menu listeners can reach the game, its assets and its platform
     * callback through this field.
     */
    HitAndRunGame game;

	public MenuScreen(HitAndRunGame game) {
		this.game = game;
	}

	private void buildUi() {
		// The stage is created here, so buildUi must run before show installs the stage as input
		// processor. The skin must already be loaded.
		stage = new Stage(new ExtendViewport(1020, 700));
		stage.addListener(new MenuKeyListener(this));
		Table table = new Table(skin);
		table.setFillParent(true);
		table.setDebug(false, false);
		table.setBackground(skin.getDrawable("menu-paper"));

		Table utilityTable = new Table(skin);

		Button backButton = new Button(skin, "exitButton");
		backButton.addListener(new MenuBackListener2(this));
		// Two empty cells push the exit button into the third column, above the share button on
		// the next row.
		utilityTable.add();
		utilityTable.add();
        utilityTable.add(backButton);
		utilityTable.row();
        ImageButton videoButton = new ImageButton(skin, "record-video");
		videoButton.addListener(new MenuRecordListener(this));
		utilityTable.add(videoButton).bottom().right();

		ImageButton leaderboardButton = new ImageButton(skin, "leaderboard");
		leaderboardButton.addListener(new MenuLeaderboardListener(this));
		utilityTable.add(leaderboardButton).bottom().right();
        ImageButton sharedButton = new ImageButton(skin);
        sharedButton.addListener(new MenuShareListener(this));
        utilityTable.add(sharedButton).bottom().right();
		table.add(utilityTable).expand().colspan(2).bottom().right();
		table.row();

		// The constructor text is replaced at once. The label shows isSignedIn as of build time
		// and is refreshed on each rebuild, such as a resize.
		final TextButton loginButton = new TextButton("Sign In", skin, "play-games");
		if (game.platform.isSignedIn()) {
			loginButton.setText("Connected");
		} else {
			loginButton.setText("Disconnected");
		}

		loginButton.addListener(new MenuSignInListener(this, loginButton));
		table.add(loginButton).expandX().bottom().right();

        TextButton playButton = new TextButton("PLAY", skin, "bd-flag");
        playButton.addListener(new MenuPlayListener(this));
		// The minimum size is 40% of the table's width and 30% of its height, for example 408 by
		// 210 units at the 1020 by 700 minimum world.
		table.add(playButton).minWidth(Value.percentWidth(0.4f, table)).minHeight(Value.percentHeight(0.3f, table)).bottom().right();
		table.row();

		Table optionsTable = new Table(skin);
		optionsTable.setDebug(false, false);
        // Up, down and checked all use simpleButton0, so these buttons look the same whether
        // pressed or not.
        TextButtonStyle style = new TextButtonStyle(skin.newDrawable("simpleButton0"),
                skin.newDrawable("simpleButton0"),
                skin.getDrawable("simpleButton0"),
                skin.getFont("font-title-export"));
        TextButton aboutButton = new TextButton("About", style);
		aboutButton.addListener(new MenuAboutListener(this));
		optionsTable.add(aboutButton);

		TextButton helpButton = new TextButton("Help", style);
		helpButton.addListener(new MenuHelpListener(this));
		optionsTable.add(helpButton);

		TextButton settingsButton = new TextButton("Settings", style);
		settingsButton.addListener(new MenuSettingsListener(this));
		// right() aligns the button's own label and returns the same button, which is what gets
		// added.
		optionsTable.add(settingsButton.right());

		table.add(optionsTable).colspan(2);
		stage.addActor(table);
	}

	@Override public void dispose() {
		font.dispose();
		stage.dispose();
		skin.dispose();
	}

	/**
	 * Disposes on hide, so the font, skin and stage are gone once another screen is set.
	 */
	@Override public void hide() {
		dispose();
	}

	@Override public void pause() {
	}

	@Override public void render(float delta) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
        // Keyboard shortcuts: Q opens the first level in the editor, E opens the driving mode.
        if (Gdx.input.isKeyJustPressed(Input.Keys.Q)) {
            // The path resolves to SwopnoGames/Levels/Level1.level. This skips LoadingScreen, so
            // nothing here queues assets for that level.
            game.setScreen(new LevelEditorScreen(game, new LevelLoader(Gdx.files.internal(game.levelPath + "Level" + 1 + ".level")).buildCatalog(true)));
        } else if (Gdx.input.isKeyJustPressed(Input.Keys.E)) {
            // Driving mode with no level: LoadingScreen queues the driving assets, then opens
            // HudScreen(game).
            game.setScreen(new LoadingScreen(game, ScreenModes.MODE_DRIVING));
        }
	}

	@Override public void resize(int width, int height) {
		// The whole menu is rebuilt at the new size. The old font, skin and stage are freed first;
		// the sign-in check and the ads call are repeated.
		dispose();
		show();
	}

	@Override public void resume() {
	}

	@Override public void show() {
		System.out.println("Creating menuscreen.");
		font = new BitmapFont();
		skin = new Skin(Gdx.files.internal("data/ui_hud_skin.json"));
		buildUi();
		Gdx.input.setCatchBackKey(true);

        // The order matters. The stage sees events first, and only what it leaves unhandled
        // reaches the BackKeyProcessor.
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, new BackKeyProcessor(game, "ExitScreen")));
		// MenuPlayListener and LoadingScreen.hide turn the banner off again. This screen's hide
		// leaves it on.
		game.platform.setBannerVisible(true);
	}
}
