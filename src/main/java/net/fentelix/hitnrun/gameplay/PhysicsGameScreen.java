/*
 * Base 3D screen that owns a Bullet dynamics world, the camera, the lights, the sky and a floor
 * grid, and draws floor tiles, props and soldiers each frame. show must run before render or any
 * ray method: it creates the camera, the arrays, the controller, the physics world with its floor,
 * the batch, the shared ray vectors and two ray callbacks. render steps the simulation, moves the
 * point light and the sky with the camera, then draws the sky and the frustum-culled entities.
 * Soldiers are drawn only when near and in clear line of sight. pickEnemy and checkLineOfSight
 * share the static rayFrom and rayTo, and hide releases everything through dispose.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.RenderableProvider;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.physics.bullet.DebugDrawer;
import com.badlogic.gdx.physics.bullet.collision.AllHitsRayResultCallback;
import com.badlogic.gdx.physics.bullet.collision.btBroadphaseInterface;
import com.badlogic.gdx.physics.bullet.collision.btCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.collision.btCollisionDispatcher;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.collision.btDbvtBroadphase;
import com.badlogic.gdx.physics.bullet.collision.btDefaultCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.collision.btDispatcher;
import com.badlogic.gdx.physics.bullet.dynamics.btConstraintSolver;
import com.badlogic.gdx.physics.bullet.dynamics.btDiscreteDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btSequentialImpulseConstraintSolver;
import com.badlogic.gdx.physics.bullet.linearmath.btIDebugDraw;
import com.badlogic.gdx.utils.Array;

import net.fentelix.hitnrun.RifleAimController;
import net.fentelix.hitnrun.data.ShapeCatalog;
import net.fentelix.hitnrun.data.Point;
import net.fentelix.hitnrun.screens.HitAndRunGame;
import net.fentelix.hitnrun.settings.Enemy;
import net.fentelix.hitnrun.settings.PhysicalObject;

/**
 * PhysicsGameScreen sets up all the physics and objects to be rendered
 */

public class PhysicsGameScreen implements Screen {
    //floor tiles are laid out in a (gridRadius * 2 + 1) x (gridRadius * 2 + 1) grid around the origin
    private static int gridRadius = 2;
    /**
     * Being static, the J toggle carries over to later screen instances.
     */
    protected static boolean debugDrawEnabled = false;
    /**
     * Shared scratch vectors are overwritten by every ray test and replaced each time show runs.
     */
    static Vector3 rayFrom;
    static Vector3 rayTo;
    //the player's point count
    protected int score, renderedCount;
    //whether sound is enabled in the preferences
    protected boolean soundEnabled;
    //List of all the checkpoints for this level
    protected Array<Point> checkpoints;
    protected DirectionalLight directionalLight;
    protected Environment environment;
    /**
     * Filled by initFloor, and each tile's collision object is added to world.
     */
    Array<PhysicalObject> floorTiles;
    //list of all shaped objects to be collided
    public Array<PhysicalObject> props;
    protected Array<Enemy> soldiers;
    public PerspectiveCamera camera;
    protected PointLight pointLight;
    protected RifleAimController playerController;
    protected Point spawnPoint;
    Array<ModelInstance> skyInstances;
    protected int elapsed = 0;
    protected btCollisionConfiguration collisionConfig;
    protected btDynamicsWorld world;
    boolean ready = false;
    protected boolean shadowsEnabled = false;
    protected boolean gameOver = false;
    protected int maxEnemies = 20;
    protected int maxSpawnsPerFrame = 5;
    public HitAndRunGame game;
    protected ShapeCatalog levelData;
    /**
     * Reused for every ray, so each test resets them first. AllHits callbacks gather every hit
     * along the ray.
     */
    AllHitsRayResultCallback pickCallback, sightCallback;
    private boolean skyEnabled = true;
    private Vector3 lightPosition, cameraDirection;
    private btConstraintSolver constraintSolver;
    private DebugDrawer debugDrawer;
    private btDispatcher dispatcher;
    ModelBatch modelBatch;
    private btBroadphaseInterface broadphase;

    /**
     * levelData is always null here because subclass assignments happen after super returns.
     */
    public PhysicsGameScreen(HitAndRunGame game) {
        this.game = game;
        if (levelData == null)
            levelData = new ShapeCatalog();
    }

    /**
     * Publishes the camera's ground position (x, z) through Enemy.targetPosition before soldiers
     * update. Must run between modelBatch.begin and end.
     */
    private void renderEntities(float delta) {

        Enemy.targetPosition.set(camera.position.x, camera.position.z);

        for (PhysicalObject obj : floorTiles)
        //Call isInView method for every object, every frame.
            if (isInView(camera, obj)) {
                modelBatch.render(obj, environment);
                renderedCount++;
            }

        for (int i = 0; i < props.size; i++) {
            if (isInView(camera, props.get(i))) {
                modelBatch.render((RenderableProvider) props.get(i), environment);
                renderedCount++;
            }
        }

        for (Enemy i : soldiers) {
            if (i != null) {
                // Every non-null soldier updates, even dead or distant ones, before any visibility
                // test.
                i.updateEnemy(delta);
                // Squared distances avoid a square root. A soldier 300 away gives 90000, below
                // 122500, and passes; one at 400 gives 160000 and is skipped.
                if (i.alive && i.position.dst2(camera.position) < 350 * 350) {
                    // checkLineOfSight runs first and also sets the soldier's visible flag.
                    // isInView runs only when sight is clear.
                    if (checkLineOfSight(i) && isInView(camera, i)) {
                        modelBatch.render(i, environment);
                        renderedCount++;
                    }
                }
                if (!i.alive) {
                }
            }
        }
    }

    /**
     * Called once for each object in each frame
     */
    private boolean isInView(PerspectiveCamera camera, PhysicalObject obj) {
        // Uses the frustum from the last camera.update, so render updates the camera before
        // drawing.
        return camera.frustum.boundsInFrustum(obj.center, obj.size);
    }

    /**
     * The array exists even with the sky off, so dispose can clear it. render reads index 0 only
     * when skyEnabled.
     */
    private void initSky() {
        skyInstances = new Array<>();
        if (skyEnabled) {

            skyInstances.add(new ModelInstance(game.assets.get("models/sky-horizoned.g3db", Model.class)));
            skyInstances.get(0).materials.get(0).clear();
            skyInstances.get(0).materials.get(0).set(TextureAttribute.createDiffuse(game.assets.get("49.jpg", Texture.class)));
            skyInstances.get(0).transform.scl(0.8f);
        }
    }

    /**
     * gridRadius 2 gives 5 x 5 = 25 tiles, 300 units apart, with centres from -600 to 600 on x and
     * z. Rows go from z = +600 down to -600. world must already exist.
     */
    private void initFloor() {
        floorTiles = new Array<>();
        for (int z = gridRadius; z >= -gridRadius; z--)
            for (int x = -gridRadius; x <= gridRadius; x++) {
                PhysicalObject floor = new PhysicalObject(game.assets.get("floor.g3db", Model.class), new Vector3(150, 0.5f, 150), new Vector3(300, 2, 300), x * 300, 0, z * 300);
                floorTiles.add(floor);
                world.addCollisionObject(floor.collisionObject);
            }

    }

    private void initCamera() {
        // 80-degree vertical field of view, with a viewport matching the game's screen size.
        camera = new PerspectiveCamera(80, game.screenWidth, game.screenHeight);
        camera.lookAt(0, 0, 0);

        camera.near = 0.1f;
        // The far plane at 550 is shorter than the 600-unit pick ray, so shots can reach slightly
        // past what is drawn.
        camera.far = 550;
        cameraDirection = new Vector3(-0.000001f, 0.017f, -1f);
        camera.position.add(0, 10f, 0);
        camera.direction.set(cameraDirection);
    }

    /**
     * The dispatcher needs the configuration, and the world needs all four parts. The floor is
     * laid last because it adds its objects to world.
     */
    private void initPhysics() {
        collisionConfig = new btDefaultCollisionConfiguration();
        dispatcher = new btCollisionDispatcher(collisionConfig);
        broadphase = new btDbvtBroadphase();
        constraintSolver = new btSequentialImpulseConstraintSolver();

        world = new btDiscreteDynamicsWorld(dispatcher, broadphase, constraintSolver, collisionConfig);
        world.setGravity(new Vector3(0, -5, 0));
        initFloor();
        debugDrawer = new DebugDrawer();
        // Wireframe drawing appears only while debugDrawEnabled is true.
        debugDrawer.setDebugMode(btIDebugDraw.DebugDrawModes.DBG_DrawWireframe);
        world.setDebugDrawer(debugDrawer);
    }

    private void handleDebugToggle() {
        // Checked at the end of render, so a toggle shows from the next frame.
        if (Gdx.input.isKeyJustPressed(Input.Keys.J))
            debugDrawEnabled = !debugDrawEnabled;

    }

    protected btCollisionObject pickEnemy() {
        // The ray passes through the screen centre, where MissionScreen draws the reticle.
        Ray ray = camera.getPickRay(game.screenWidth / 2, game.screenHeight / 2);
        rayFrom.set(ray.origin);
        // getPickRay gives a unit direction, so rayTo lies 600 units ahead. A camera at (0,10,0)
        // facing -Z gives roughly (0,10,-600).
        rayTo.set(ray.direction).scl(600f).add(rayFrom);
        pickCallback.setCollisionObject(null);
        // AllHits callbacks accumulate, so the hit lists and closest fraction are cleared before
        // each test.
        pickCallback.getCollisionObjects().clear();
        pickCallback.getHitFractions().clear();
        pickCallback.setClosestHitFraction(1f);
        pickCallback.setRayFromWorld(rayFrom);
        pickCallback.setRayToWorld(rayTo);
        world.rayTest(rayFrom, rayTo, pickCallback);
        btCollisionObject nearest = GameScreen.nearestHit(pickCallback);
        // Only objects whose user value lies strictly between 0 and 100 count, so a nearer prop
        // stops the shot. MissionScreen gives soldier hitboxes values from 50 up.
        if (nearest != null && nearest.getUserValue() > 0 && nearest.getUserValue() < 100)
            return nearest;
        System.out.print("Obj is not enemy\n");
        return null;
    }

    /**
     * Sets up the environment lights; the point light is moved to the
     * camera position every frame in render.
     * <p>
     * At night only a dim ambient light is used
     */
    protected void initLights(boolean night) {
        // Each call builds a fresh Environment, replacing any earlier lights.
        environment = new Environment();
        pointLight = new PointLight();
        lightPosition = new Vector3();
        lightPosition.set(0, 20f, 0);
        pointLight.set(Color.WHITE, lightPosition, 0f);
        environment.add(pointLight);

        directionalLight = new DirectionalLight();
        if (night)
            environment.set(new ColorAttribute(ColorAttribute.AmbientLight, .13f, .09f, 0.0f, 1f));
            //setup stronger lights, midday=lighter

        else {
            environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1f));
            // Bluish-white light shining down and diagonally along (-0.5, -0.8, -0.5). At night
            // the directional light is added with no colour or direction set.
            directionalLight.set(0.6f, 0.6f, 1f, -.5f, -0.8f, -.5f);
        }
        environment.add(directionalLight);
    }

    /**
     * Raycast from the camera to an enemy, every frame.
     *
     * @param target The enemy to be visible
     * @return true if nothing blocks the ray to the enemy
     */
    protected boolean checkLineOfSight(Enemy target) {
        boolean hasLOS = false;

        // With the camera at (0,10,0) and a target at (0,0,-100), the ray runs from (0,5,0) to
        // (0,25,-100). Any hit on it hides the target.
        rayFrom.set(camera.position).sub(0f, 5f, 0f);
        rayTo.set(target.position).add(0f, 25f, 0f);
        sightCallback.setCollisionObject(null);
        sightCallback.getCollisionObjects().clear();
        sightCallback.setClosestHitFraction(1f);
        sightCallback.setRayFromWorld(rayFrom);
        sightCallback.setRayToWorld(rayTo);
        world.rayTest(rayFrom, rayTo, sightCallback);


        if (sightCallback.hasHit()
                ) {
            target.setVisible(false);
        } else {
            target.setVisible(true);
            hasLOS = true;
        }


        return hasLOS;
    }

    @Override
    public void dispose() {
        // Releases the native Bullet objects as well as the batch and models.
        world.dispose();
        broadphase.dispose();
        collisionConfig.dispose();
        debugDrawer.dispose();
        dispatcher.dispose();
        sightCallback.dispose();
        pickCallback.dispose();
        constraintSolver.dispose();
        modelBatch.dispose();
        for (PhysicalObject obj : floorTiles) obj.dispose();
        for (PhysicalObject obj : props) obj.dispose();
        for (Enemy i : soldiers) i.dispose();

        // Sky instances are only cleared, since their model comes from game.assets.
        skyInstances.clear();
    }

    @Override
    public void hide() {
        // show rebuilds every disposed resource, so the screen can be shown again after hide.
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        renderedCount = 0;
        //start rendering
        Gdx.gl.glViewport(0, 0, game.screenWidth, game.screenHeight);
        Gdx.gl.glClearColor(0.5f, 0.6f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // Physics advances by the frame delta before the camera and lights follow.
        world.stepSimulation(delta);
        // Resets up to world Y so the camera never rolls before update.
        camera.up.set(Vector3.Y);
        camera.update();
        pointLight.setPosition(camera.position);
        if (skyEnabled)
            skyInstances.get(0).transform.setTranslation(camera.position.x, 10f, camera.position.z);

        modelBatch.begin(camera);
        // The sky is drawn first in the same batch, so scene models draw over it.
        modelBatch.render(skyInstances, environment);
        renderEntities(delta);
        modelBatch.end();

        if (debugDrawEnabled) {
            debugDrawer.begin(camera);
            world.debugDrawWorld();
            debugDrawer.end();
        }
        handleDebugToggle();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    /**
     * Called when screen is set current
     */
    @Override
    public void show() {
        // The camera comes first because RifleAimController takes it in its constructor.
        initCamera();

        initSky();
        props = new Array<>();
        soldiers = new Array<>();
        spawnPoint = new Point();
        checkpoints = new Array<>();
        playerController = new RifleAimController(camera);
        initPhysics();
        modelBatch = new ModelBatch();
        rayFrom = new Vector3();
        rayTo = new Vector3();
        pickCallback = new AllHitsRayResultCallback(Vector3.Zero, Vector3.Z);
        sightCallback = new AllHitsRayResultCallback(Vector3.Zero, Vector3.Z);
        // Sound defaults to on when the preference is missing.
        soundEnabled = game.prefs.getBoolean("playSound", true);
    }
}
