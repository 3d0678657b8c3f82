/*
 * Runs a sniper mission on top of the physics screen. show initialises Bullet, builds the base
 * scene, walks the level's seeds to place soldiers, checkpoints and props, and overlays a centred
 * reticle. Each frame draws the 3D scene and then the reticle, and a touch fires the centre pick
 * ray. A soldier that is hit is killed, taken out of the physics world and scored. Every third
 * kill moves the camera to the next checkpoint, and a third kill with no checkpoint left opens the
 * game-over screen with the score.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.physics.bullet.Bullet;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import net.fentelix.hitnrun.data.Point;
import net.fentelix.hitnrun.data.ShapeCatalog;
import net.fentelix.hitnrun.screens.GameOverScreen;
import net.fentelix.hitnrun.screens.HitAndRunGame;
import net.fentelix.hitnrun.settings.Enemy;
import net.fentelix.hitnrun.settings.PhysicalObject;

public class MissionScreen extends PhysicsGameScreen {


    private Skin skin;
    private Stage stage;
    /**
     * killsAtCheckpoint counts kills since the last checkpoint move, from 0 to 2. spawnIndex is
     * the next seed that spawnLevelEntities handles.
     */
    private int killsAtCheckpoint,spawnIndex;
    private Enemy lastSoldier;
    //the checkpoint to which kills are being counted
    private int checkpointIndex=-1;


    public MissionScreen(HitAndRunGame game) {
        super(game);
    }

    /**
     * This replaces the empty catalog that the base constructor creates, because levelData is
     * still null when super runs.
     */
    public MissionScreen(HitAndRunGame game, ShapeCatalog levelData) {
        super(game);
        this.levelData=levelData;
    }

    private void handleKill() {
        if (pickEnemy() != null) {
            // pickEnemy casts the same centre ray again here. For example, the third soldier's
            // hitbox (52) and body (3) both map to soldiers index 2.
            int index = pickEnemy().getUserValue();
            //hitboxes carry the soldier index plus 50, bodies the index plus 1
            lastSoldier = soldiers.get(index >= 50 ? index - 50 : index - 1);
            // Both objects leave the world so later pick and sight rays pass through the dead
            // soldier.
            lastSoldier.kill();
            world.removeCollisionObject(lastSoldier.collisionObject);
            world.removeCollisionObject(lastSoldier.hitbox);
            registerKill();
        }
    }

    /**
     * With checkpointIndex at -1, the first two kills raise killsAtCheckpoint to 1 and 2. The
     * third raises checkpointIndex to 0 and moves the camera to checkpoints[0] at height 10. If
     * checkpoints is empty, that third kill ends the game.
     */
    private void registerKill() {
        score+=100;
        game.assets.get("sounds/M4A1_Single.mp3", Sound.class).play();
        System.out.println("Current Checkpoint: " + checkpointIndex + "Total Checkpoints: " + checkpoints.size);
        if (killsAtCheckpoint < 2) {
            killsAtCheckpoint++;
            System.out.println("Remaining kills : " + (3 - killsAtCheckpoint));
        } else {
            checkpointIndex++;
            System.out.println("Changing position to checkpoint : " + checkpointIndex);
            //if there are points  left,
            if (checkpointIndex<checkpoints.size) {
                //camera transitions to new checkpoint
                camera.position.set(checkpoints.get(checkpointIndex).position.x, 10f, checkpoints.get(checkpointIndex).position.y);
                playerController.resetDirection();
            }
            //else end game
            else
                game.setScreen(new GameOverScreen(game,true,score));
            //reset the kill count
            killsAtCheckpoint = 0;
        }
    }

    /**
     * Handles one seed per call and recurses until every seed is placed, so recursion depth equals
     * the seed count. levelData.seeds must not be empty, because the first lookup uses index 0.
     */
    public void spawnLevelEntities(){
        String shapeName = levelData.seeds.get(spawnIndex).name;

        if (shapeName.equals("PakArmy") || shapeName.equals("Rajakar")) {
            lastSoldier = new Enemy(game.assets.get("models/PakArmy.g3db", Model.class), levelData.seeds.get(spawnIndex).position.x,levelData.seeds.get(spawnIndex).position.y,levelData.seeds.get(spawnIndex).face,levelData.seeds.get(spawnIndex).batch);
            lastSoldier.setShielded(false);
            // The soldier is added before its user values are set, so soldiers.size already counts
            // it.
            soldiers.add(lastSoldier);
            // Bodies carry the soldier's index plus 1 and hitboxes the index plus 50; the first
            // soldier gets 1 and 50, as floor and props keep 0.
            lastSoldier.hitbox.setUserValue(soldiers.size + 49);
            lastSoldier.collisionObject.setUserValue(soldiers.size);
            world.addCollisionObject(lastSoldier.hitbox);
            world.addCollisionObject(lastSoldier.collisionObject);
        }
        else if (shapeName.endsWith("Point")){

            // Only names that start with "Check" and end with "Point" become checkpoints. Other
            // "Point" seeds create nothing and get no collision object.
            if (shapeName.startsWith("Check")) {
                checkpoints.add(new Point(levelData.seeds.get(spawnIndex).position));
            }

        }
        else {
            // Props stand at height 0, and the seed's 2D position y becomes world z.
            props.add(new PhysicalObject(game.assets.get("models/" + shapeName + ".g3db", Model.class), levelData.getShapeSize(shapeName), levelData.getShapeBounds(shapeName), levelData.seeds.get(spawnIndex).position.x, 0, levelData.seeds.get(spawnIndex).position.y, levelData.seeds.get(spawnIndex).face));
            // Names ending in "ree" get alpha blending and no face culling, so transparent texels
            // blend and back faces are drawn.
            if (shapeName.endsWith("ree")) {
                props.peek().materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA), new IntAttribute(IntAttribute.CullFace, GL20.GL_NONE));
            }
            world.addCollisionObject(props.peek().collisionObject);
        }

        spawnIndex++;
        if (spawnIndex<levelData.seeds.size)
            spawnLevelEntities();
    }
    @Override
    public void render(float delta) {
        super.render(delta);
        // The stage is drawn after the 3D scene so the reticle stays on top.
        stage.draw();
        if (Gdx.input.justTouched()) {
            handleKill();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        stage.dispose();
        skin.dispose();
    }

    @Override
    public void show() {
        //Bullet must be initialised before super.show() creates the physics world
        Bullet.init();
        super.show();

        skin = new Skin(Gdx.files.internal("data/ui_gameplay_skin.json"));
        stage = new Stage(new ExtendViewport(game.screenWidth, game.screenHeight));
        Image reticle = new Image(skin.getDrawable("SniperReticle0"));
        // The image is offset by its full size and then scaled 2x from its bottom-left origin. A
        // width w placed at centre minus w spans to centre plus w, so the reticle ends up centred.
        reticle.setPosition(game.screenWidth * 0.5f - reticle.getWidth(), game.screenHeight * 0.5f - reticle.getHeight());
        reticle.setScale(2f);
        stage.addActor(reticle);
        initLights(false);
        spawnLevelEntities();

        Gdx.input.setCursorCatched(false);
        // The stage gets input before playerController.
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, playerController));

        Gdx.input.setCatchBackKey(true);

    }

}
