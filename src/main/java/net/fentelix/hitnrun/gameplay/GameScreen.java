/*
 * Runs the 3D first-person game screen on libGDX with Bullet physics. show() builds the camera,
 * the models, a physics world with a kinematic player capsule and an 81-tile floor, and the
 * reusable ray callbacks. Each render() frame moves the player, places the camera and weapon from
 * the player's ghost object, steps the world and draws the models. The enemies in enemyGroups are
 * then drawn, culled by range, the camera frustum and a line-of-sight ray. dispose(), which hide()
 * also calls, frees the native Bullet objects and the models.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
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
import com.badlogic.gdx.graphics.g3d.environment.DirectionalShadowLight;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.physics.bullet.DebugDrawer;
import com.badlogic.gdx.physics.bullet.collision.AllHitsRayResultCallback;
import com.badlogic.gdx.physics.bullet.collision.btBroadphaseInterface;
import com.badlogic.gdx.physics.bullet.collision.btBroadphaseProxy;
import com.badlogic.gdx.physics.bullet.collision.btCapsuleShape;
import com.badlogic.gdx.physics.bullet.collision.btCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.collision.btCollisionDispatcher;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.collision.btConvexShape;
import com.badlogic.gdx.physics.bullet.collision.btDbvtBroadphase;
import com.badlogic.gdx.physics.bullet.collision.btDefaultCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.collision.btDispatcher;
import com.badlogic.gdx.physics.bullet.collision.btGhostPairCallback;
import com.badlogic.gdx.physics.bullet.collision.btPairCachingGhostObject;
import com.badlogic.gdx.physics.bullet.dynamics.btConstraintSolver;
import com.badlogic.gdx.physics.bullet.dynamics.btDiscreteDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btKinematicCharacterController;
import com.badlogic.gdx.physics.bullet.dynamics.btSequentialImpulseConstraintSolver;
import com.badlogic.gdx.physics.bullet.linearmath.btIDebugDraw;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import net.fentelix.hitnrun.PlayerController;
import net.fentelix.hitnrun.ShotStatistics;
import net.fentelix.hitnrun.data.EngageController;
import net.fentelix.hitnrun.data.Point;
import net.fentelix.hitnrun.data.ShapeCatalog;
import net.fentelix.hitnrun.screens.HitAndRunGame;
import net.fentelix.hitnrun.settings.Enemy;
import net.fentelix.hitnrun.settings.PhysicalObject;

public class GameScreen implements Screen {
    /**
     * Scratch ray endpoints shared by checkLineOfSight and pickTarget; they are static and are
     * only allocated in show(), so no ray may be cast before show() runs.
     */
    static Vector3 rayFrom;
    static Vector3 rayTo;
    protected static boolean debugDraw = false;
    /**
     * With radius 4, createFloor loops from -4 to 4 on both axes, giving a 9 x 9 grid of 81 tiles.
     */
    private static int FLOOR_GRID_RADIUS = 4;
    protected DirectionalLight light;
    protected ModelBatch shadowBatch;
    protected Point inventory;
    protected Array<Point> extras;
    protected ShotStatistics gameState;
    protected Music music;
    protected boolean playSound;
    private Vector3 lightPosition;
    private DebugDrawer debugDrawer;
    private btDispatcher dispatcher;
    private btBroadphaseInterface broadphase;
    private btGhostPairCallback ghostPairCallback;
    private btPairCachingGhostObject playerGhost;
    private Vector3 cameraDirection;
    private btConstraintSolver solver;
    private float sensitivity;
    protected Environment environment;
    /**
     * Index 0 always holds the weapon; index 1 holds the sky only when hasSky is set, and render
     * and syncPlayerTransform rely on these indices.
     */
    Array<ModelInstance> modelInstances;
    Array<PhysicalObject> floorTiles;
    public Array<PhysicalObject> staticRenderables;
    Array<EngageController> enemyGroups;
    public PerspectiveCamera camera;
    ModelBatch modelBatch;
    protected AnimationController animation;
    protected int renderedCount;
    btConvexShape playerShape;
    protected btDynamicsWorld world;
    protected btCollisionConfiguration collisionConfig;
    /**
     * Both callbacks are created once in show() and reset before each ray test, because they
     * collect hits across calls.
     */
    AllHitsRayResultCallback pickCallback;
    AllHitsRayResultCallback groundCallback;
    protected btKinematicCharacterController characterController;
    protected PlayerController playerController;
    protected PointLight pointLight;
    boolean ready = false;
    public int score = 0;
    private Vector3 playerPosition = new Vector3();
    private boolean hasSky = true;
    protected boolean fired = false;
    protected String animationName = "Armature|Shoot";
    protected boolean shooting = false;
    protected int ammoCapacity = 240;
    protected int clipSize = 30;
    public boolean shadowsEnabled = false;
    public HitAndRunGame app;
    public ShapeCatalog settings;

    public GameScreen(HitAndRunGame hitAndRunGame) {
        app = hitAndRunGame;
        // The field starts out null, so a new catalog is always created here.
        if (settings == null) {
            settings = new ShapeCatalog();
        }
    }

    /**
     * Places the camera at the ghost's position, raised by PlayerController.fireRate on y, then
     * puts the weapon one unit along the view direction. playerPosition is reused as a scratch
     * vector.
     */
    private void syncPlayerTransform() {
        playerGhost.getWorldTransform().getTranslation(playerPosition);
        playerPosition.y += PlayerController.fireRate;

        modelInstances.get(0).transform.setTranslation(playerPosition);
        camera.position.set(playerPosition);

        // keep the weapon in front of the camera, tilted with the view
        modelInstances.get(0).transform.setFromEulerAnglesRad(playerController.lookAngles.x, camera.direction.y * 1.31f, 0);
        // setFromEulerAnglesRad rebuilds the whole matrix and drops the earlier translation, so
        // the position is set again afterwards, at camera.position + camera.direction.
        modelInstances.get(0).transform.setTranslation(playerPosition.set(camera.position).add(camera.direction));

    }

    private void renderWorld(float deltaTime) {
        // Enemies read this shared x/z target, here the camera position, before they are updated
        // below.
        Enemy.targetPosition.set(camera.position.x, camera.position.z);
        Enemy enemy;
        for (PhysicalObject tile : floorTiles) {
            if (isInFrustum(camera, tile)) {
                modelBatch.render(tile, environment);
                renderedCount++;
            }
        }
        for (int i = 0; i < staticRenderables.size; i++) {
            if (isInFrustum(camera, staticRenderables.get(i))) {
                modelBatch.render((RenderableProvider) staticRenderables.get(i), environment);
                renderedCount++;
            }
        }
        for (EngageController group : enemyGroups) {
            for (Iterator<Enemy> enemyIterator = group.targets.iterator(); enemyIterator.hasNext(); ) {
                enemy = enemyIterator.next();
                // 122500 is 350 squared, so only live enemies within 350 units are tested.
                // Short-circuiting means checkLineOfSight, which also sets the enemy's visibility,
                // runs only for those enemies.
                if (enemy != null && enemy.alive && enemy.position.dst2(camera.position) < 122500 && checkLineOfSight(enemy)) {
                    if (isInFrustum(camera, enemy)) {
                        modelBatch.render(enemy, environment);
                        renderedCount++;
                    }
                    if (!enemy.isDead())
                        enemy.attack(deltaTime, app.assets.get("pistol_shoot_short.wav", Sound.class), playSound);
                } else if (enemy != null && !enemy.alive) {
                    world.removeCollisionObject(enemy.hitbox);
                    world.removeCollisionObject(enemy.collisionObject);
                    enemy = null;
                } else {
                    // Live enemies that are out of range or out of sight lower their gun instead
                    // of attacking.
                    if (!enemy.isDead())
                        enemy.lowerGun();
                }
                if (enemy != null)
                    enemy.updateEnemy(deltaTime);
            }
        }
    }

    /** Checks whether the object's bounds intersect the camera frustum. */
    private boolean isInFrustum(PerspectiveCamera camera, PhysicalObject obj) {
        // libGDX halves the dimensions vector here, so obj.size is treated as the full box extent
        // around obj.center.
        return camera.frustum.boundsInFrustum(obj.center, obj.size);
    }

    private void loadModels() {
        //XXX: Load the gun here
        ModelInstance weapon = new ModelInstance(app.assets.get("models/ak47.g3db", Model.class), 0, 9, 20);
        animation = new AnimationController(weapon);
        modelInstances = new Array<>();
        modelInstances.add(weapon);
        if(hasSky) {
            modelInstances.add(new ModelInstance(app.assets.get("models/sky-horizoned.g3db", Model.class)));
            // The sky's first material is cleared and then given only the loaded texture as its
            // diffuse attribute.
            modelInstances.get(1).materials.get(0).clear();
            modelInstances.get(1).materials.get(0).set(TextureAttribute.createDiffuse(app.assets.get("49.jpg", Texture.class)));
            modelInstances.get(1).transform.scl(0.8f);
        }
    }

    private void createFloor() {
        floorTiles = new Array<>();
        // Rows run from z = 1200 down to z = -1200 in steps of 300. For i = 4 and j = -4 the tile
        // sits at (-1200, 0, 1200). Each tile's collision object is added to the world, so world
        // must already exist.
        for (int i = FLOOR_GRID_RADIUS; i >= -FLOOR_GRID_RADIUS; i--) {
            for (int j = -FLOOR_GRID_RADIUS; j <= FLOOR_GRID_RADIUS; j++) {
                PhysicalObject tile = new PhysicalObject(app.assets.get("floor.g3db",
                        Model.class), new Vector3(150, 0.5f, 150), new Vector3(300, 2f, 300), j * 300, 0, i * 300);
                floorTiles.add(tile);
                world.addCollisionObject(tile.collisionObject);
            }
        }
    }

    private void createCamera() {
        camera = new PerspectiveCamera(80.0f, app.screenWidth, app.screenHeight);
        camera.lookAt(0f, 0f, 0f);
        camera.near = 0.1f;
        camera.far = 550f;
        // This overwrites the lookAt result with a direction almost exactly along -Z, tilted
        // slightly upward.
        cameraDirection = new Vector3(-0.000001f, 0.017f, -1f);
        camera.direction.set(cameraDirection);
    }

    private void createPhysics() {
        collisionConfig = new btDefaultCollisionConfiguration();
        dispatcher = new btCollisionDispatcher(collisionConfig);
        broadphase = new btDbvtBroadphase();
        solver = new btSequentialImpulseConstraintSolver();

        ghostPairCallback = new btGhostPairCallback();
        // Registering this callback lets the pair-caching ghost object track its overlapping
        // pairs, which the kinematic character controller uses to resolve collisions.
        broadphase.getOverlappingPairCache().setInternalGhostPairCallback(ghostPairCallback);

        world = new btDiscreteDynamicsWorld(dispatcher, broadphase, solver, collisionConfig);

        world.setGravity(new Vector3(0, -5f, 0));
        createPlayer();

        // The player is added in the character group and collides only with the static and default
        // groups.
        world.addCollisionObject(playerGhost, (short) btBroadphaseProxy.CollisionFilterGroups.CharacterFilter, (short) (btBroadphaseProxy.CollisionFilterGroups.StaticFilter | btBroadphaseProxy.CollisionFilterGroups.DefaultFilter));
        // Adding the controller as an action makes stepSimulation update it on every step.
        world.addAction(characterController);

        createFloor();

        debugDrawer = new DebugDrawer();
        debugDrawer.setDebugMode(btIDebugDraw.DebugDrawModes.DBG_DrawWireframe);
        world.setDebugDrawer(debugDrawer);
    }

    private void createPlayer() {
        // The division is done on integers before widening to float, so any stored value from 50
        // to 59 gives 5.
        sensitivity = app.prefs.getInteger("sensitivity", 50) / 10;

        playerShape = new btCapsuleShape(2f, 5f);
        playerGhost = new btPairCachingGhostObject();
        playerGhost.setCollisionShape(playerShape);
        playerGhost.setCollisionFlags(btCollisionObject.CollisionFlags.CF_CHARACTER_OBJECT);

        // The capsule has radius 2 and height 5, with a step height of 0.35 along +Y.
        characterController = new btKinematicCharacterController(playerGhost, playerShape, .35f, Vector3.Y);
        characterController.setUp(Vector3.Y);

        playerController = new PlayerController(characterController, camera, sensitivity);
        // This reads modelInstances and camera, so loadModels and createCamera must have run
        // first, as show() arranges.
        playerGhost.setWorldTransform(modelInstances.get(0).transform);
        characterController.setJumpSpeed(60f);
        // The controller uses its own gravity of -50, separate from the world's -5 set in
        // createPhysics.
        characterController.setGravity(new Vector3(0, -50f, 0));
    }

    private void checkDebugToggle() {
        // The flag is static, so it is shared by every GameScreen. Since render checks it before
        // calling this method, a toggle takes effect on the next frame.
        if (Gdx.input.isKeyJustPressed(Input.Keys.J)) {
            debugDraw = !debugDraw;
        }
    }

    protected void setupLights(boolean isNight) {
        environment = new Environment();
        pointLight = new PointLight();
        lightPosition = new Vector3();
        lightPosition.set(0, 20, 0);

        // The point light starts at (0, 20, 0) with intensity 0; render moves it to the camera
        // every frame.
        pointLight.set(Color.WHITE, lightPosition, 0);
        environment.add(pointLight);

        // renderShadows casts light to DirectionalShadowLight, so shadowsEnabled must be true here
        // whenever it is true at render time.
        light = shadowsEnabled ? new DirectionalShadowLight(1024, 1024, app.screenWidth / 2, app.screenHeight / 2, 0.1f, 600f) : new DirectionalLight();

        if (isNight) {
            // At night only a dim ambient colour is set, and the directional light keeps its
            // default colour and direction.
            environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.13f, 0.09f, 0, 1f));
        } else {
            environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1.0f, 1.0f, 1.0f, 1f));
            light.set(0.6f, 0.6f, 1f, -.5f, -.8f, -.5f);
        }
        environment.add(light);
    }

    /**
     * Casts a ray from just below the camera to above the enemy and marks the enemy visible
     * only if nothing lies in between.
     * @param enemy The enemy to check.
     * @return true if the enemy is visible from the camera. */
    protected boolean checkLineOfSight(Enemy enemy) {
        boolean visible = false;
        // The ray runs from 5 units below the camera to 25 units above the enemy. A hit on any
        // collision object along that segment hides the enemy.
        rayFrom.set(camera.position).sub(0, 5, 0);
        rayTo.set(enemy.position).add(0, 25, 0);

        // The callback is reused, so earlier hits and the closest fraction are reset before the
        // test.
        groundCallback.setCollisionObject(null);
        groundCallback.getCollisionObjects().clear();
        groundCallback.setClosestHitFraction(1f);
        groundCallback.setRayFromWorld(rayFrom);
        groundCallback.setRayToWorld(rayTo);
        world.rayTest(rayFrom, rayTo, groundCallback);

        if (groundCallback.hasHit()) {
            enemy.setVisible(false);
        } else {
            enemy.setVisible(true);
            visible = true;
        }
        return visible;
    }

    /** Renders the shadow map when shadows are enabled. */
    protected void renderShadows() {
        if (shadowsEnabled) {
            ((DirectionalShadowLight) light).begin(Vector3.Zero, camera.direction);
            shadowBatch.begin(((DirectionalShadowLight) light).getCamera());
            shadowBatch.render(staticRenderables);
            shadowBatch.end();
            ((DirectionalShadowLight) light).end();
        }
    }

    /** Casts a ray from the centre of the screen.
     * @return The nearest hit collision object that carries user data, or null. */
    protected btCollisionObject pickTarget() {
        Ray ray = camera.getPickRay(app.screenWidth / 2, app.screenHeight / 2);
        rayFrom.set(ray.origin);
        // For example, origin (0, 10, 0) and direction (0, 0, -1) give rayTo = (0, 10, -600).
        rayTo.set(ray.direction).scl(600f).add(rayFrom); // 600 units range

        // Hit objects and hit fractions are cleared, because an all-hits callback keeps appending
        // across tests.
        pickCallback.setCollisionObject(null);
        pickCallback.getCollisionObjects().clear();
        pickCallback.getHitFractions().clear();
        pickCallback.setClosestHitFraction(1f);
        pickCallback.setRayFromWorld(rayFrom);
        pickCallback.setRayToWorld(rayTo);
        world.rayTest(rayFrom, rayTo, pickCallback);

        // The nearest hit is returned only if it carries userData; a nearer wall or prop stops the
        // shot.
        btCollisionObject nearest = nearestHit(pickCallback);
        if (nearest != null && nearest.userData != null)
            return nearest;
        // Also printed when the nearest hit carried no userData.
        System.out.print("Obj is not enemy\n");
        return null;
    }

    /** @return The callback's hit with the smallest hit fraction, the nearest one, or null. */
    static btCollisionObject nearestHit(AllHitsRayResultCallback callback) {
        // All-hits results are stored in no particular order, so this scans for the smallest
        // fraction. For fractions [0.7, 0.2, 0.5] it returns index 1. With no hits it returns
        // null.
        int nearest = -1;
        for (int i = 0; i < callback.getCollisionObjects().size(); i++)
            if (nearest < 0 || callback.getHitFractions().atConst(i) < callback.getHitFractions().atConst(nearest))
                nearest = i;
        return nearest < 0 ? null : callback.getCollisionObjects().atConst(nearest);
    }

    @Override
    public void dispose() {
        // hide() also calls this method, so leaving the screen frees the native Bullet objects and
        // the models. show() must run again before the next render.
        world.dispose();
        broadphase.dispose();
        characterController.dispose();
        collisionConfig.dispose();
        debugDrawer.dispose();
        dispatcher.dispose();
        playerGhost.dispose();
        playerShape.dispose();
        ghostPairCallback.dispose();
        playerController.dispose();
        groundCallback.dispose();
        pickCallback.dispose();
        solver.dispose();
        modelBatch.dispose();
        // shadowBatch is disposed only when shadows are enabled.
        if (shadowsEnabled)
            shadowBatch.dispose();
        for (PhysicalObject tile : floorTiles)
            tile.dispose();
        for (EngageController group : enemyGroups)
            for (Enemy enemy : group.targets)
                enemy.dispose();
        enemyGroups.clear();
        modelInstances.clear();
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float deltaTime) {
        renderedCount = 0;

        Gdx.gl.glViewport(0, 0, app.screenWidth, app.screenHeight);
        Gdx.gl.glClearColor(0.5f, 0.6f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // Input moves the character first. The camera is then placed from the ghost transform, and
        // only after that is the world stepped, so the view uses the position from the previous
        // step.
        playerController.move(deltaTime);
        syncPlayerTransform();
        world.stepSimulation(deltaTime);

        // The up vector is reset before update so the view stays level whatever the player
        // controller did to it.
        camera.up.set(Vector3.Y);
        camera.update();
        renderShadows();
        pointLight.setPosition(camera.position);

        if(hasSky)
            modelInstances.get(1).transform.setTranslation(camera.position.x, 10f, camera.position.z);
        animation.update(deltaTime);
        // The weapon, the sky and then the world are drawn in one batch pass, so renderWorld needs
        // the batch to be open.
        modelBatch.begin(camera);
        modelBatch.render(modelInstances, environment);
        renderWorld(deltaTime);
        modelBatch.end();

        if (debugDraw) {
            debugDrawer.begin(camera);
            world.debugDrawWorld();
            debugDrawer.end();
        }
        checkDebugToggle();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        // The order matters: camera and models before physics, because createPlayer reads both,
        // and physics before the batch, the rays and the callbacks that the first render needs.
        createCamera();
        loadModels();
        staticRenderables = new Array<>();
        enemyGroups = new Array<>();
        inventory = new Point();
        extras = new Array<>();
        gameState = new ShotStatistics();
        createPhysics();
        modelBatch = new ModelBatch();
        rayFrom = new Vector3();
        rayTo = new Vector3();
        pickCallback = new AllHitsRayResultCallback(Vector3.Zero, Vector3.Z);
        groundCallback = new AllHitsRayResultCallback(Vector3.Zero, Vector3.Z);
        // These preferences are read after the physics is built; setupLights must see this
        // shadowsEnabled value before rendering.
        shadowsEnabled = app.prefs.getBoolean("showShadow", false);
        playSound = app.prefs.getBoolean("playSound", true);
    }
}
