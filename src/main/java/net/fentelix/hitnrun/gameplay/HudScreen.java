/*
 * Builds and runs the driving HUD on top of the 3D car scene it extends. show() creates a skin and
 * stage and lays out the pedal and turn buttons, the speed, distance and score labels, and the
 * power-up icons. Input then goes to the chase camera first and the stage second. Each render
 * draws the scene through the superclass, then draws the stage and updates the icons and labels.
 * hide() disposes the stage and skin, so show() must run again before the next render.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import net.fentelix.hitnrun.data.ShapeCatalog;
import net.fentelix.hitnrun.screens.HitAndRunGame;

public class HudScreen extends Base3dCar {

	// Coins images
	private Image multiplierImage;
	private Image speedLimiterImage;

	private int counter;

	// GUI and foreground elements
	private Stage stage;
	private Skin skin;

	// HUD elements
	private Label speedLabel;
	private Label distanceLabel;
	private Label scoreLabel;

	private boolean showTurnButtons = true;

	private ShapeCatalog config;
	/**
	 * Passed to initLights in show(); the one-argument constructor leaves it false.
	 */
	private boolean restoreState;

	public HudScreen(HitAndRunGame game) {
		super(game);
	}


	public HudScreen(final HitAndRunGame game, ShapeCatalog config, boolean restoreState) {
		super(game, config);
		this.config = config;
		this.restoreState = restoreState;
    }

	/**
	 * Needs skin and stage to be set already, which show() does just before calling this.
	 */
	private void loadRoadsAndCoins() {

		Button accelerator = new Button(skin, "accelerator");
		accelerator.addListener(new AcceleratorListener(this));
		accelerator.setSize(accelerator.getWidth() * 0.6f, accelerator.getHeight()
				* 0.6f);
		// Accelerator sits at 80% across and brake at 60%: with screenWidth 800, x is 640 and
		// 480.
		accelerator.setPosition(game.screenWidth * 0.8f, 0);
		accelerator.setDebug(true);
		stage.addActor(accelerator);

		Button brake = new Button(skin, "deccelerator");
		brake.addListener(new DeccelerateListener(this));
		brake.setSize(brake.getWidth() * 0.6f, brake.getHeight() * 0.6f);
		brake.setPosition(game.screenWidth * 0.6f, 0);
		stage.addActor(brake);

		speedLabel = new Label("000km/h", skin);
		speedLabel.setPosition(game.screenWidth * 0.5f, game.screenHeight
				- speedLabel.getHeight());
		stage.addActor(speedLabel);

		distanceLabel = new Label("0000", skin, "MilesTraveled");
		distanceLabel.setPosition(10, game.screenHeight
				- distanceLabel.getHeight());
		stage.addActor(distanceLabel);

		scoreLabel = new Label("0000", skin, "CollectedScore");
		scoreLabel.setPosition(10, game.screenHeight
				- 100);
		stage.addActor(scoreLabel);

		multiplierImage = new Image(
				this.game.assets.get("coins/Multiplier.png", Texture.class));
		multiplierImage.setScale(0.8f);
		// Icons sit 128 px from the right edge. On an 800x480 screen the multiplier lands at (672,
		// 360) and the limiter at (672, 224).
		multiplierImage.setPosition(game.screenWidth - 128,
				game.screenHeight - 120);
		multiplierImage.setVisible(false);
		stage.addActor(multiplierImage);

		speedLimiterImage = new Image(
				this.game.assets.get("coins/SpeedLimiter.png", Texture.class));
		speedLimiterImage.setScale(0.8f);
		speedLimiterImage.setPosition(game.screenWidth - 128,
				game.screenHeight - 256);
		speedLimiterImage.setVisible(false);
		stage.addActor(speedLimiterImage);

		if (showTurnButtons) {
			Button leftArrow = new Button(skin, "turnLeft");
			leftArrow.addListener(new TurnLeftListener(this));
			leftArrow.setPosition(20, 0);
			stage.addActor(leftArrow);

			Button rightArrow = new Button(skin, "turnRight");
			rightArrow.addListener(new TurnRightListener(this));
			// The left arrow starts at x=20, so this leaves a 40 px gap after its right edge.
			rightArrow.setPosition(leftArrow.getWidth() + 60, 0);
			stage.addActor(rightArrow);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		stage.dispose();
		skin.dispose();
	}

	@Override
	public void hide() {
		// hide() disposes the stage and skin, so show() must build a fresh skin and stage each time.
		dispose();
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// Icon visibility follows the superclass's boosted and shielded flags on every frame.
		multiplierImage.setVisible(boosted);
		speedLimiterImage.setVisible(shielded);

		stage.draw();

		// Speed and distance freeze once running is false, but the score keeps updating.
		if(running) {
			speedLabel.setText((int) chaseCamera.vehicle.getCurrentSpeedKmHour() + "km/h");
			// Distance is the negated z translation scaled by 0.1 and truncated. For example, z =
			// -5000 gives 500m.
			distanceLabel.setText((int)-(chassis.transform.val[Matrix4.M23] * 0.1f) + "m");
		}
		scoreLabel.setText(score + "");
	}

	@Override
	public void show() {
		super.show();
		skin = new Skin(Gdx.files.internal("data/ui_carplay_skin.json"));
		stage = new Stage(new ExtendViewport(game.screenWidth, game.screenHeight));
		loadRoadsAndCoins();

		// Initialize a little counter
		counter = 0;
		
		initLights(restoreState);
		
		// The camera sees each event first. The stage only receives events the camera does not
		// handle.
		Gdx.input.setInputProcessor(new InputMultiplexer(chaseCamera, stage));
		// Catching the back key keeps Android's back button from leaving the app directly.
		Gdx.input.setCatchBackKey(true);
	}

}
