package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.Bullet;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.utils.PerformanceCounter;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import net.fentelix.hitnrun.PlayerController;
import net.fentelix.hitnrun.screens.GameOverScreen2;
import net.fentelix.hitnrun.screens.HitAndRunGame;
import net.fentelix.hitnrun.settings.Enemy;
import net.fentelix.hitnrun.settings.PhysicalObject;
import net.fentelix.hitnrun.data.EngageController;
import net.fentelix.hitnrun.data.Point;
import net.fentelix.hitnrun.data.SeedData;
import net.fentelix.hitnrun.data.ShapeCatalog;
import net.fentelix.hitnrun.data.SpawnPoint;
import net.fentelix.hitnrun.data.Slot;

/**
 * Displays a playable level (map) rendered in 3D.
 * Include input controls to send commands to the played character, which is also rendered in 3D.
 */
public class GameplayScreen extends GameScreen
{
	/**
	 * Written from the touchpad knob on every unpaused frame, in the range -1 to 1.
	 */
	public static float joystickX;
	public static float joystickY;
	/**
	 * When set, the next unpaused frame engages every target in group pendingIndex, then clears
	 * the flag.
	 */
	public static boolean pendingAction;
	public static int pendingIndex;
	/**
	 * Holds the 2D Scene2D HUD visuals (AKA Actors) drawn over the game.
	 */
	protected Stage stage;
	protected boolean reloading;
	Skin skin;

	private int screenWidth = Gdx.graphics.getWidth();
	private int screenHeight = Gdx.graphics.getHeight();
	private Touchpad movePad;
	private Image reticle;
	private Label statusLabel;
	private int spawnIndex;
	private Label ammoLabel;
	private Image flagImage;
	private Vector3 flagScreenPos;
	private TextButton resumeButton;
	private TextButton backButton;
	private boolean musicOn;
	private Enemy currentEnemy;
	private PerformanceCounter frameCounter;
	private ProgressBar healthBar;
	private float recoilTimer = 0f;
	private boolean headshot = false;
	/**
	 * Fields initialise in declaration order, so screenWidth is already set here. A
	 * 1280-pixel-wide screen gives a 57.6-pixel flag icon.
	 */
	public final float flagSize = screenWidth * 0.045f;

	public float healthRegenTimer = 0;
	private boolean paused = false;
	private int checkpointIndex = 0;

	public GameplayScreen(HitAndRunGame game)
	{
		super(game);
	}

	public GameplayScreen(HitAndRunGame game, ShapeCatalog catalog)
	{
		super(game);
		settings = catalog;
	}

	/**
	 * Loads the HUD and actors.
	 */
	private void buildHud()
	{
		// This is integer division, so a 1285-pixel width gives 128, not 128.5.
		final float buttonSize = screenWidth / 10;

		// The 35 is the touchpad's dead-zone radius, in pixels.
		movePad = new Touchpad(35, skin);
		float touchpadSize = screenWidth / 4.5f;
		movePad.setVisible(true);
		movePad.setBounds(30, 15, touchpadSize, touchpadSize);
		movePad.addListener(new TouchConsumerListener(this));
		stage.addActor(movePad);

		reticle = new Image(skin, "reticle2-pointed");
		reticle.setScale(0.5f);
		reticle.setPosition(app.screenWidth / 2 - reticle.getWidth() * 0.5f / 2, app.screenHeight / 2 - reticle.getHeight() * 0.5f / 2);
		reticle.addListener(new ReticleTapListener(this));
		reticle.setDebug(debugDraw);
		stage.addActor(reticle);

		final Image fireButton = new Image(skin, "fire");
		fireButton.setBounds(screenWidth * 2 / 3, screenHeight / 4, buttonSize, buttonSize);
		fireButton.addListener(new FireButtonListener(this, fireButton));
		fireButton.setDebug(debugDraw);
		stage.addActor(fireButton);

		final Image crouchButton = new Image(skin, "stand");
		crouchButton.setBounds(screenWidth * 15 / 24, screenHeight / 9, buttonSize * 0.7f, buttonSize * 0.7f);
		crouchButton.addListener(new StanceToggleListener(this, crouchButton));
		crouchButton.setDebug(debugDraw);
		stage.addActor(crouchButton);

		final Image aimButton = new Image(skin, "box");
		aimButton.setPosition(crouchButton.getX() - crouchButton.getWidth() - screenWidth * 0.05f, crouchButton.getY());
		aimButton.setSize(crouchButton.getWidth(), crouchButton.getHeight());
		aimButton.addListener(new AimToggleListener(this));
		stage.addActor(aimButton);

		BitmapFont font = new BitmapFont();
		Label.LabelStyle ls = new Label.LabelStyle(font, Color.WHITE);
		statusLabel = new Label("", ls);
		statusLabel.setPosition(0, screenHeight / 2);
		statusLabel.setDebug(debugDraw);
		statusLabel.setVisible(true);
		stage.addActor(statusLabel);

		ammoLabel = new Label("30/120", skin, "reload");
		ammoLabel.setPosition(screenWidth - ammoLabel.getWidth() * 1.1f, screenHeight * 0.75f);
		ammoLabel.setVisible(true);
		ammoLabel.addListener(new ReloadTouchListener(this));
		stage.addActor(ammoLabel);

		final Label.LabelStyle healthBarStyle = new Label.LabelStyle(skin.getFont("lucida-calli"), Color.RED);
		healthBarStyle.background = skin.getDrawable("very-simple-button");
		ProgressBar.ProgressBarStyle pbs = new ProgressBar.ProgressBarStyle(skin.getDrawable("progressbar-bg0"), null);
		pbs.knobBefore = skin.getDrawable("progressbar-knob-before");
		// The range is 0 to 100 in steps of 5. render sets the value every frame from
		// PlayerController.health.
		healthBar = new ProgressBar(0, 100, 5, false, pbs);
		healthBar.setPosition(screenWidth * 0.12f, screenHeight - (healthBar.getHeight() + 20));
		healthBar.setSize(screenWidth * 0.5f, healthBar.getHeight());
		stage.addActor(healthBar);

		flagImage = new Image(app.assets.get("flag-icon0.png", Texture.class));
		flagImage.setSize(flagSize, flagSize);
		stage.addActor(flagImage);

		Button pauseButton = new Button(skin);
		pauseButton.setPosition(0, screenHeight - pauseButton.getHeight());
		pauseButton.setSize(buttonSize, buttonSize);
		pauseButton.addListener(new PauseClickListener(this));
		stage.addActor(pauseButton);

		// The stage must exist before this runs, because every actor is added to it.
		createButtons();
	}

	/**
	 * Continuously updates specific parts of the graphical user interface (GUI).
	 * This is triggered in the render() procedure of this class.
	 * @param image a reticle-image that will be updated when the player
	 * shoots at something.
	 */
	private void updateHud(Image image)
	{
		// The recoil look lasts until 0.14 seconds of frame time have built up. Then the light,
		// reticle and animation are reset. A running reload keeps its animation, whose end
		// clears the reload lock.
		if(playerController.airborne)
		{
			if(!reloading)
				animation.setAnimation(animationName, 1, 1f, null);
			image.setScale(0.6f);
			image.setPosition(screenWidth*0.5f - image.getWidth()*0.3f, screenHeight*0.5f - image.getHeight()*0.3f);
			recoilTimer += Gdx.graphics.getDeltaTime();

			if(recoilTimer >= 0.14f)
			{
				pointLight.setIntensity(0f);
				recoilTimer = 0;
				playerController.airborne = false;
				image.setColor(Color.WHITE);
				if(!reloading)
					animation.setAnimation(null);
				image.setScale(0.5f);
				image.setPosition(screenWidth*0.5f - image.getWidth()*0.25f, screenHeight*0.5f - image.getHeight()*0.25f);
			}
		}

		// The flag is cleared before handleHit, so each time it is set it produces exactly one hit
		// test.
		if(playerController.jumped)
		{
			playerController.jumped = false;
			handleHit();
		}

		ammoLabel.setText(clipSize + "/" + ammoCapacity);
	}

	/**
	 * Implements resume and back to menu buttons.
	 */
	private void createButtons()
	{
		resumeButton = new TextButton("Resume", skin, "simpleButton0");
		resumeButton.setPosition(screenWidth - (app.screenWidth * 0.9f), screenHeight - (screenHeight * 0.5f));
		resumeButton.setVisible(false);
		resumeButton.addListener(new ResumeClickListener(this));
		stage.addActor(resumeButton);

		backButton = new TextButton("Back to Menu", skin, "simpleButton0");
		backButton.setPosition(resumeButton.getX(), resumeButton.getY() - (resumeButton.getHeight() * 2));
		backButton.setVisible(false);
		backButton.addListener(new BackToMenuListener(this));
		stage.addActor(backButton);
	}

	private void checkProgress()
	{
		// dst2 is the squared distance, so 500 means within about 22.4 units and 400 means within
		// 20. Fewer than 20% skipped counts as mission completed.
		if(inventory.position.dst2(Enemy.targetPosition) < 500)
		{
			System.out.println("Skipped percentage: " + gameState.getSurvivalRate() + "\tMission Completed: " + (gameState.getSurvivalRate() < 20));
			app.setScreen(new GameOverScreen2(app, gameState, gameState.getSurvivalRate() < 20));
			return;
		}
		// The size check keeps get() from running past the last checkpoint.
		if(extras.size > checkpointIndex && extras.get(checkpointIndex).position.dst2(Enemy.targetPosition) < 400)
		{
			app.platform.log("Checkpoint " + (checkpointIndex + 1) + " checked.");
			// This must run before checkpointIndex is incremented, because it clears the current
			// checkpoint's group.
			clearCheckpoint();
			// Starting again at zero makes spawnLevelEntities rescan every seed. It places those
			// whose batch is the new checkpoint or -1.
			spawnIndex = 0;
			enemyGroups.get(checkpointIndex).clear();
			checkpointIndex++;
			staticRenderables.clear();
			spawnLevelEntities();
		}
	}

	/**
	 * This removes the objects from the physics world and frees their collision objects. The
	 * renderables themselves are cleared by the caller.
	 */
	private void clearCheckpoint()
	{
		for(PhysicalObject o : staticRenderables)
		{
			world.removeCollisionObject(o.collisionObject);
			o.dispose();
		}

		for(Enemy b : enemyGroups.get(checkpointIndex).targets)
		{
			world.removeCollisionObject(b.collisionObject);
			world.removeCollisionObject(b.hitbox);
			b.dispose();
		}
	}

	private void updateFlag()
	{
		flagScreenPos.set(camera.project(inventory.toVector3(), 0, 0, app.screenWidth, app.screenHeight));
		flagImage.setPosition(flagScreenPos.x - flagSize * 0.5f, flagScreenPos.y - flagSize * 0.5f);

		if(!(flagImage.getColor().equals(Color.SKY)))
			flagImage.setColor(Color.SKY);

		// A projected depth above 1 lies outside the camera's depth range, so the flag is hidden.
		if(flagScreenPos.z > 1f)
			flagImage.setVisible(false);
		else flagImage.setVisible(true);
	}

	private void applyPendingAction()
	{
		if(pendingAction)
		{
			enemyGroups.get(pendingIndex).engageAll();
			pendingAction = false;
		}
	}

	/**
	 * Records a shot and plays a gun shot sound
	 */
	final void fireShot()
	{
		gameState.incrementFired();
		if(playSound)
			app.assets.get("sounds/ak47-single-shot.wav", Sound.class).play();
	}

	/**
	 * Determines if an enemy was hit (also if it got a headshot).
	 * This is also where the color of the reticle changes to red.
	 */
	private void handleHit()
	{
		// A null pick or missing user data throws a NullPointerException. It is caught quietly and
		// turns the reticle white. Other exceptions also print a stack trace.
		try
		{
			//The picked collision object carries a Slot that identifies the enemy that was hit.
			Slot userData = (Slot) pickTarget().userData;
			headshot = userData.enabled;
			currentEnemy = enemyGroups.get(userData.row).targets.get(userData.column);

			// A body hit counts only on a visible, standing target. A headshot counts whatever the
			// target's stance.
			if(currentEnemy.visible && !headshot && !currentEnemy.crouching)
			{
				gameState.incrementHits();
				// At 34 per hit, a target starting at 100 falls on the third body hit (66, 32,
				// -2).
				currentEnemy.health -= 34;
			}
			else if(headshot)
			{
				gameState.registerKill(currentEnemy.crouching);
				if(!PlayerController.sprinting)
					gameState.incrementHeadshots();
				gameState.incrementHits();
				currentEnemy.health = 0;
			}

			// Both collision objects are removed so later picks cannot hit the dead enemy again.
			if(currentEnemy.health <= 0)
			{
				currentEnemy.kill();
				if(!PlayerController.sprinting)
					gameState.incrementMultiKills();
				gameState.incrementDestroyed();

				app.assets.get("sounds/die-enemy0.mp3", Sound.class).play(0.5f);
				world.removeCollisionObject(currentEnemy.collisionObject);
				world.removeCollisionObject(currentEnemy.hitbox);
			}

			reticle.setColor(Color.RED);
		}
		catch(Exception e)
		{
			reticle.setColor(Color.WHITE);
			if(!(e instanceof NullPointerException))
				e.printStackTrace();
		}
	}

	/**
	 * Spawns animated models and static models as they appear on the seed-data-list.
	 * This method repeats until all static and animated models have been placed.
	 */
	private void spawnLevelEntities()
	{
		// Seeds with batch -1 are placed on every pass. The others are placed only on their own
		// checkpoint. Each seed adds one recursion level, and an empty seed list fails on get(0).
		if(settings.seeds.get(spawnIndex).batch == checkpointIndex
				|| settings.seeds.get(spawnIndex).batch == -1)
		{
			String name = settings.seeds.get(spawnIndex).name;
			if(!(name.equals("PakArmy") || name.equals("Rajakar")))
			{
				if(name.equals("EngagePoint"))
				{
				    /*
					Add the spawn point to the group of its batch. Create a new group for each new batch.
					 */
					if(enemyGroups.size > settings.seeds.get(spawnIndex).batch)
						enemyGroups.get(settings.seeds.get(spawnIndex).batch).addSlot(new SpawnPoint(settings.seeds.get(spawnIndex).position, settings.seeds.get(spawnIndex).face, settings.seeds.get(spawnIndex).batch));
					else
						enemyGroups.add(new EngageController(new SpawnPoint(settings.seeds.get(spawnIndex).position, settings.seeds.get(spawnIndex).face, settings.seeds.get(spawnIndex).batch)));
				}
				else if(name.endsWith("Point"))
				{
					if(name.startsWith("Primary"))
					{
						// checkProgress measures its distance from this point.
						inventory = new Point(settings.seeds.get(spawnIndex).position);
						staticRenderables.add(new PhysicalObject(app.assets.get("models/Flag.g3db", Model.class), new Vector3(2, 2, 2), new Vector3(100, 50, 100), inventory.position.x, 0, -inventory.position.y));
						// CullFace 0 turns off face culling, so both sides of the flag are drawn.
						staticRenderables.peek().materials.get(0).set(new IntAttribute(IntAttribute.CullFace, GL20.GL_NONE));
					}
					else if(name.startsWith("Check"))
						extras.add(new Point(settings.seeds.get(spawnIndex).position));
				}
				else
				{
					//If it's a static model, use this spawning mechanism
					staticRenderables.add(new PhysicalObject(app.assets.get("models/" + name + ".g3db", Model.class), settings.getShapeSize(name),
							settings.getShapeBounds(name), settings.seeds.get(spawnIndex).position.x, 0, settings.seeds.get(spawnIndex).position.y, settings.seeds.get(spawnIndex).face));
					if(name.endsWith("ree"))//The trees in the game are semi-transparent
						staticRenderables.peek().materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA),
								new IntAttribute(IntAttribute.CullFace, GL20.GL_NONE));
					world.addCollisionObject(staticRenderables.peek().collisionObject);
				}
			}
			else //If it's an enemy model, use this spawning mechanism
			{
				currentEnemy = new Enemy(app.assets.get("models/PakArmy.g3db", Model.class), settings.seeds.get(spawnIndex).position.x,
						settings.seeds.get(spawnIndex).position.y, settings.seeds.get(spawnIndex).face, settings.seeds.get(spawnIndex).batch);
				currentEnemy.setShielded(false);
				// A lane past the last group starts a new group. Otherwise the enemy joins the
				// existing group at that index.
				if(enemyGroups.size - 1 < currentEnemy.lane)
					enemyGroups.add(new EngageController(currentEnemy));
				else
					enemyGroups.get(currentEnemy.lane).addTarget(currentEnemy);
				gameState.incrementTotal();

			/*
			The collision objects of the enemy are assigned identities (Slots - refer to the Slot class for details).
			This is helpful when determining which enemy was hit.
			The row is the group the enemy joined: its lane, or the new last group.
			 */
				int row = Math.min(currentEnemy.lane, enemyGroups.size - 1);
				currentEnemy.collisionObject.userData = new Slot(row, enemyGroups.get(row).targets.size - 1, false);
				// The hitbox's Slot is flagged true, and handleHit treats that flag as a headshot.
				currentEnemy.hitbox.userData = new Slot(row, enemyGroups.get(row).targets.size - 1, true);
				world.addCollisionObject(currentEnemy.collisionObject);
				world.addCollisionObject(currentEnemy.hitbox);
			}
		}

		spawnIndex++;
		if(spawnIndex < settings.seeds.size)
			spawnLevelEntities();//Repeat until all static and animated models have been placed.
	}

	/**
	 * Maps the touchpad knob position to the player's move direction.
	 */
	private void updateMoveDirection()
	{
		//Conditions should take priority of others in the following order
		// 1. Walk forward
		// 2. Walk backward
		// 3. Walk right
		// 4. Walk Left
		if(movePad.getKnobPercentY() > 0.5)
			playerController.moveDirection = "forward";
		else if(movePad.getKnobPercentY() < -0.5)
			playerController.moveDirection = "backward";
		else if(movePad.getKnobPercentX() > 0.5)
			playerController.moveDirection = "right";
		else if(movePad.getKnobPercentX() < -0.5)
			playerController.moveDirection = "left";
		else if(!playerController.anyKeyDown)
			playerController.moveDirection = "stop";
	}

	/**
	 * Resume and Back to menu buttons should be visible only
	 * when the game is paused.
	 */
	private void updatePauseVisibility()
	{
		movePad.setVisible(!paused);
		reticle.setVisible(!paused);
		backButton.setVisible(paused);
		resumeButton.setVisible(paused);
	}

	/**
	 * Distributes bullets from the ammoCapacity to the clipSize
	 * the player character should have remaining bullets in ammo capacity and the clip should not be full.
	 */
	protected void loadModels()
	{
		// The clip holds 30. With a clip of 12 and 50 in reserve, 18 move over, leaving 30 and 32.
		// With only 10 in reserve, the clip becomes 22 and the reserve 0.
		if(ammoCapacity > 0 && !reloading && clipSize != 30)
		{
			// ReloadAnimationListener clears this flag when the reload animation ends.
			reloading = true; //Reloading should be true even if the reloading sound is not enabled.
			if(ammoCapacity >= 30 - clipSize)
			{
				ammoCapacity -= (30 - clipSize);
				clipSize = 30;
			}
			else //Add the remaining bullets to the clip if they are not enough to fill the entire clip of 30 bullets.
			{
				clipSize += ammoCapacity;
				ammoCapacity = 0;
			}
			// Firing is blocked while reloading is true.
			animation.setAnimation("Armature|Reload", 1, 1.2f, new ReloadAnimationListener(this));
			if(playSound)
				app.assets.get("sounds/ak47-reload.wav", Sound.class).play();
		}
		else
			System.err.print("Sorry, No bullet in magazine");
	}

	@Override
	public void dispose()
	{
		super.dispose();
		for(PhysicalObject r : staticRenderables)
			if(r != null)
				r.dispose();
		staticRenderables.clear();
		floorTiles.clear();
		statusLabel.getStyle().font.dispose();
		skin.dispose();
		stage.dispose();
		movePad.clear();
		//Unload all the models that were used in this level that are not points (flag)
		for(SeedData d : settings.seeds)
			if(!d.name.endsWith("Point"))
				app.assets.unload("models/" + d.name + ".g3db");
		if(musicOn)
			music.stop();
	}

	@Override
	public void hide()
	{
		app.platform.setBannerVisible(false);
		// Hiding disposes the screen, so this instance cannot be shown again.
		dispose();
	}

	@Override
	public void pause()
	{
		paused = true;
		updatePauseVisibility();
		super.pause();
	}

	/**
	 * GUI elements are updated in case the game is not paused.
	 * The actors are drawn in cases where the game is paused as well.
	 * @param delta the elapsed time after the last rendering.
	 */
	@Override
	public void render(float delta)
	{
		if(!paused)
		{
			// Game time, the world, health regeneration and progress checks all advance only while
			// unpaused.
			gameState.addTime(delta);
			super.render(delta);

			joystickX = movePad.getKnobPercentX();
			joystickY = movePad.getKnobPercentY();
			updateMoveDirection();

			updateHud(reticle);
			applyPendingAction();
			updateFlag();
			healthBar.setValue(PlayerController.health);

			// Leaving the screen disposes it, so the rest of this frame is skipped.
			if(PlayerController.health <= 0)
			{
				app.setScreen(new GameOverScreen2(app, gameState, false));
				return;
			}

			// Health regenerates by 8 every 3 seconds while adding 8 keeps it below 100, so it
			// tops out at 99. The timer keeps counting down meanwhile, so the next regen comes at
			// once after damage.
			if(healthRegenTimer <= 0 && PlayerController.health + 8 < 100)
			{//Recover health every 3 seconds
				healthRegenTimer = 3.0f;
				PlayerController.health += 8;
			}
			else healthRegenTimer -= delta;

			checkProgress();
			if(app.getScreen() != this)
				return;
		}
		else
		{
			// While paused, only the screen is cleared. The HUD stage is still drawn below.
			Gdx.gl.glViewport(0, 0, app.screenWidth, app.screenHeight);
			Gdx.gl.glClearColor(0.5f, 0.6f, 1, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			Gdx.gl20.glEnable(GL20.GL_BLEND);
			Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			Gdx.gl20.glEnable(GL20.GL_TEXTURE_2D);
		}

		// The key is checked in both states, so the back key pauses and resumes as the pause and
		// Resume buttons do.
		if(Gdx.input.isKeyJustPressed(Input.Keys.BACK))
		{
			if(paused)
				resume();
			else
				pause();
		}

		stage.act(delta);
		// tick closes the previous frame's sample before this frame's draw is timed.
		frameCounter.tick(); //Allow the frame counter to calculate the time taken to draw the stage till the next tick is called
		frameCounter.start();
		stage.draw();
		frameCounter.stop();
		System.out.println(frameCounter.time.average);
	}

	@Override
	public void resume()
	{
		paused = false;
		updatePauseVisibility();
		super.resume();
	}

	/**
	 * The music in the background is started.
	 * The entities in the gameplay are created.
	 */
	@Override
	public void show()
	{
		frameCounter = new PerformanceCounter("TimeToDrawStage: ");
		// Bullet must be initialised before any Bullet object is created, so this precedes
		// super.show and the spawning.
		Bullet.init();
		super.show();
		System.err.print("Size: " + screenWidth + ", " + screenHeight + "\n");

		musicOn = app.prefs.getBoolean("playMusic", true);
		if(musicOn)
		{
			music = app.assets.get("sounds/bg0.mp3", Music.class);
			music.play();
			music.setLooping(true);
			music.setVolume(0.2f);
		}

		// These are static, so they carry over between levels unless reset here.
		PlayerController.health = 100;
		PlayerController.fireRate = 10;
		PlayerController.sprinting = false;
		pendingAction = false;

		flagScreenPos = new Vector3();

		skin = new Skin(Gdx.files.internal("data/ui_gameplay_skin.json"));
		stage = new Stage(new ExtendViewport(screenWidth, screenHeight));
		buildHud();

		spawnIndex = 0;
		// A screen without seeds, such as a new seed screen, has nothing to spawn.
		if(settings.seeds.size > 0)
			spawnLevelEntities();

		//Give player input handling to the stage in order to handle input events,
		//then to the player controller to change the player's direction
		Gdx.input.setCursorCatched(false);
		// The stage comes first, so touches claimed by HUD actors never reach playerController.
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, playerController));
		Gdx.input.setCatchBackKey(true);
	}
}
