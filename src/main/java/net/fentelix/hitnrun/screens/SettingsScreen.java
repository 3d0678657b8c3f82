/*
 * Settings form for the sensitivity, shadow, music and sound values. show loads them from
 * game.prefs, then builds the stage, whose controls start from those fields. The plus, minus,
 * toggle and save buttons get listeners that are handed this screen. The form sits in a container
 * table built on first use; later getContainer calls only refresh the sensitivity text.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import net.fentelix.hitnrun.BackKeyProcessor;
import net.fentelix.hitnrun.data.ScoreData;

public class SettingsScreen implements Screen {
	ScoreData settings;
	/**
	 * The keys are sensePlus, senseMinus and save.
	 */
	public ArrayMap<String, Button> buttons;
	private Stage stage;
	private Skin skin;
	private ArrayMap<String, CheckBox> checkBoxes;
	private Table container;
    Label sensitivityLabel;
    /**
     * Loaded from prefs in show before buildUi, because initControls sets each checkbox from these
     * fields.
     */
    int sensitivity;
    boolean showShadow;
    boolean playMusic = true;
    boolean playSound = true;

    HitAndRunGame game;

    public SettingsScreen(HitAndRunGame game) {
        this.game = game;
    }

    private void buildUi() {
        Table table = new Table(skin);
        table.setFillParent(true);
        table.setDebug(true, true);
        table.setBackground("menu-paper-blurred");
        table.add(getContainer());
        stage.addActor(table);
    }

	private Table getContainer() {
		// Built only on the first call. After that, the same table is returned and only the
		// sensitivity text is updated.
		if (container == null) {
			container = new Table(skin);
			container.add(new Label("Sensitivity", new LabelStyle(skin.getFont("lucida-handwrite"), Color.WHITE)));
			// Must run here, before the buttons and checkboxes are added below. buttons and
			// checkBoxes are null until it does.
			initControls();
			// First row, four cells: title, minus, current value and plus.
			container.add(buttons.get("senseMinus"));
			container.add(sensitivityLabel);
			container.add(buttons.get("sensePlus"));
			container.row();
			// Each checkbox sits alone in the first column of its own row.
			container.add(checkBoxes.get("showShadow"));
			container.row();
			container.add(checkBoxes.get("playMusic"));
			container.row();
			container.add(checkBoxes.get("playSound"));
			container.row();
			// Two empty cells put SAVE in the third column, under the value label.
			container.add();
			container.add();
			container.add(buttons.get("save"));
		} else {
			System.err.print("Container is not null, updating sensitivity");
			sensitivityLabel.setText(String.valueOf(sensitivity));
		}
		return container;
	}

    private void initControls() {
        this.buttons = new ArrayMap<>();

        Button sensitivePlus = new Button(skin, "plus");
		sensitivePlus.addListener(new SensitivityUpListener(this));
		this.buttons.put("sensePlus", sensitivePlus);

        Button sensitiveMinus = new Button(skin, "minus");
		sensitiveMinus.addListener(new SensitivityDownListener(this));
        this.buttons.put("senseMinus", sensitiveMinus);

        TextButton okButton = new TextButton("SAVE", skin);
        okButton.addListener(new SaveSettingsListener(this));
        this.buttons.put("save", okButton);

		TextButton cancelButton = new TextButton("RESET", skin);
		cancelButton.addListener(new IdleSettingsListener(this));

		this.checkBoxes = new ArrayMap<>();
        CheckBox shadowButton = new CheckBox("Show Shadow", skin);
		shadowButton.addListener(new ShadowToggleListener(this));
		// The initial states come from the fields, so they match prefs only if show loaded them
		// first.
		shadowButton.setChecked(showShadow);
		this.checkBoxes.put("showShadow", shadowButton);
        CheckBox musicButton = new CheckBox("Music", skin);
        musicButton.addListener(new MusicToggleListener(this));
        musicButton.setChecked(playMusic);
        this.checkBoxes.put("playMusic", musicButton);
        CheckBox soundButton = new CheckBox("Sound", skin);
        soundButton.addListener(new SoundToggleListener(this));
        soundButton.setChecked(playSound);
        this.checkBoxes.put("playSound", soundButton);
    }

    @Override public void dispose() {
        stage.dispose();
        skin.dispose();
        }

	@Override public void hide() {
		dispose();
	}

	@Override public void pause() {
	}

	@Override public void render(float delta) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	@Override public void resize(int width, int height) {
		// Recomputes the world size for the new screen size and recentres the camera.
		stage.getViewport().update(width, height, true);
	}

	@Override public void resume() {
	}

	@Override public void show() {
		// A new stage and skin are made each time this screen is shown, and hide disposes both.
		stage = new Stage(new ExtendViewport(1020.0f, 700.0f));
        skin = new Skin(Gdx.files.internal("data/ui_settings_skin.json"));
        this.settings = new ScoreData();
        // Defaults apply when no value is stored: sensitivity 50, shadow off, music and sound on.
        this.sensitivity = game.prefs.getInteger("sensitivity", 50);
        this.showShadow = game.prefs.getBoolean("showShadow", false);
        this.playMusic = game.prefs.getBoolean("playMusic", true);
        this.playSound = game.prefs.getBoolean("playSound", true);
        // Created before buildUi so getContainer can add it to the first row.
        this.sensitivityLabel = new Label(String.valueOf(this.sensitivity), skin);
        buildUi();
        Gdx.input.setCatchBackKey(true);
        // The stage comes first, then the BackKeyProcessor for whatever the stage leaves
        // unhandled.
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, new BackKeyProcessor(game,"MenuScreen")));
    }
}
