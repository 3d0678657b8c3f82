/*
 * Exit confirmation screen: a stage with a red localized question and three buttons, yes, rate us
 * and no, each wired to a listener that receives this screen. Showing it loads the skin, builds
 * the stage, routes input to the stage and catches the back key. Leaving it disposes both, and the
 * skin must be loaded before buildUi uses it.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class ExitScreen implements Screen {

	/**
	 * Package-visible so the button listeners can reach the game through this screen.
	 */
	HitAndRunGame game;
	private Stage stage;
	private Skin skin;
	
	public ExitScreen(HitAndRunGame game) {
		this.game = game;
	}

	@Override
	public void show() {
		skin = new Skin(Gdx.files.internal("data/ui_hud_skin.json"));
		buildUi();
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);
	}

	private void buildUi() {
		// Minimum world size of 1020 by 700; the viewport extends one side to fit the window
		// instead of stretching.
		stage = new Stage(new ExtendViewport(1020, 700));
		Table table = new Table(skin);
		table.setFillParent(true);
		I18NBundle strings= I18NBundle.createBundle(Gdx.files.internal("bundles/strings"));
		// Colspan 3 makes the message span the row of three buttons below it.
		table.add(new Label(strings.get("exit_text"), new Label.LabelStyle(skin.getFont("lucida-calli"), Color.RED))).colspan(3);
		table.row();
		TextButton button = new TextButton(strings.get("yes_text"), skin, "simpleButton0");
		button.addListener(new ExitConfirmListener(this));
		table.add(button);
		button = new TextButton(strings.get("rateus_text"), skin, "simpleButton0");
		button.addListener(new RateUsListener(this));
		table.add(button);
		button = new TextButton(strings.get("no_text"), skin, "simpleButton0");
		button.addListener(new ExitCancelListener(this));
		table.add(button);
		stage.addActor(table);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.2f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void dispose() {
		stage.dispose();
		skin.dispose();
	}

}
