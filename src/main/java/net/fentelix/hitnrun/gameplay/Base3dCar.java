/*
 * Runs one endless-driving session as a libGDX Screen on a Bullet physics world. show() builds the
 * camera, the world, the car with four raycast wheels and two side sensors, then the ground tiles,
 * roads and 50 coins, in that order, because each later step adds objects to the world made before
 * it. Each render() steps the simulation while running and copies the wheel poses into their drawn
 * instances. It also keeps the sensors beside the chassis, moves passed tiles and roads ahead,
 * recycles coins in batches, and draws what the camera can see. Score, the power-up flags, the
 * coin list and the recycle queue are shared with the package's contact listener, which collects
 * coins and can stop the run; once stopped, render() opens the game-over screen.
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
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalShadowLight;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.physics.bullet.Bullet;
import com.badlogic.gdx.physics.bullet.DebugDrawer;
import com.badlogic.gdx.physics.bullet.collision.Collision;
import com.badlogic.gdx.physics.bullet.collision.btBoxShape;
import com.badlogic.gdx.physics.bullet.collision.btBroadphaseInterface;
import com.badlogic.gdx.physics.bullet.collision.btCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.collision.btCollisionDispatcher;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.collision.btDbvtBroadphase;
import com.badlogic.gdx.physics.bullet.collision.btDefaultCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.collision.btDispatcher;
import com.badlogic.gdx.physics.bullet.dynamics.btConstraintSolver;
import com.badlogic.gdx.physics.bullet.dynamics.btDefaultVehicleRaycaster;
import com.badlogic.gdx.physics.bullet.dynamics.btDiscreteDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btRaycastVehicle;
import com.badlogic.gdx.physics.bullet.dynamics.btSequentialImpulseConstraintSolver;
import com.badlogic.gdx.physics.bullet.dynamics.btVehicleRaycaster;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

import net.fentelix.hitnrun.VehicleController;
import net.fentelix.hitnrun.ShotStatistics;
import net.fentelix.hitnrun.data.ShapeCatalog;
import net.fentelix.hitnrun.screens.GameOverScreen;
import net.fentelix.hitnrun.screens.HitAndRunGame;
import net.fentelix.hitnrun.settings.Enemy;
import net.fentelix.hitnrun.settings.PhysicalObject;
import net.fentelix.hitnrun.settings.PooledInstance;
import net.fentelix.hitnrun.settings.PowerUp;
import net.fentelix.hitnrun.settings.RigidBodyObject;

public class Base3dCar implements Screen {

    /**
     * Supplies the asset manager, the screen size and setScreen; every model and texture read here
     * must already be loaded in its assets.
     */
    protected HitAndRunGame game;
    /**
     * Protected so the contact listener can remove a collected coin's collision object during a
     * simulation step.
     */
    protected btDynamicsWorld dynamicsWorld;

    private btConstraintSolver constraintSolver;
    private btBroadphaseInterface broadphase;
    private btCollisionConfiguration collisionConfiguration;
    private btDispatcher collisionDispatcher;

    /**
     * Built in createCar from dynamicsWorld; the vehicle casts its wheel rays into that world.
     */
    public btVehicleRaycaster vehicleRaycaster;
    public btRaycastVehicle vehicle;
    public btRaycastVehicle.btVehicleTuning tuning;
    /**
     * The chassis is the simulated body; the wheel instances are only drawn, and render copies the
     * vehicle's wheel poses into them on each running frame.
     */
    public RigidBodyObject chassis;
    public RigidBodyObject[] wheels;

    /**
     * Tile i is laid at z = i * 300 by createGround and later moved 1500 units toward -z by
     * updateWorld, together with the road of the same index.
     */
    protected Array<RigidBodyObject> groundTiles;

    protected Array<Enemy> obstacles;
    private RigidBodyObject aiCar;
    private DebugDrawer debugDrawer;

    protected Array<PooledInstance> roads;
    private PerspectiveCamera camera;
    /**
     * Package-private so CoinContactListener can look up a coin by the index it decodes from a
     * contact.
     */
    Array<PowerUp> coins;
    /**
     * Indices into coins of coins taken off the course that wait to be placed again; filled by the
     * contact listener and by the random sweep in updateWorld, drained eight at a time.
     */
    IntArray recycledCoins;

    private Environment environment;
    private PointLight pointLight;
    private Vector3 lightPosition;
    private DirectionalLight directionalLight;
    private CoinContactListener contactListener;

    /**
     * Scratch matrix reused for both sensors; its rotation is the chassis rotation, copied once in
     * createSensors.
     */
    private Matrix4 sensorTransform;
    protected btCollisionObject leftSensor, rightSensor;
    protected btBoxShape sensorShape;
    private CameraInputController cameraController;

    // distance a ground tile or road is moved forward when the car has passed it
    private Vector3 scrollOffset = new Vector3(0, 0, -1500);

    /**
     * Starts at -1, which no computed groundIndex (0..4) equals, so the first pass beyond z = -300
     * always moves a tile.
     */
    private int lastGroundIndex = -1, groundIndex;
    /**
     * Written by the contact listener: hitCoin is the coin just touched and lastHitCoin the one
     * already handled; -2 matches no coin index, so the first contact after the per-frame reset
     * always counts.
     */
    int lastHitCoin = -2, hitCoin = -1;

    private int segmentIndex;
    /**
     * While true, render steps the physics; once false, render switches to the game-over screen.
     */
    protected boolean running = true;
    /**
     * True only when the run ended by passing z = -10000; stop() clears it.
     */
    private boolean finished;
    public boolean boosted;
    public boolean shielded;

    /**
     * Driven before each physics step; the contact listener lowers its maxSpeed for the shield and
     * restores it afterwards.
     */
    protected VehicleController chaseCamera;
    private boolean debugDrawEnabled;

    protected ShotStatistics scoreTracker;
    /**
     * Changed by the contact listener and passed to GameOverScreen when the run ends.
     */
    protected int score;

    private boolean shadowsEnabled;
    private ModelBatch modelBatch ;

    /**
     * Only stores the game; all Bullet and scene setup waits for show(), and the other methods
     * rely on show() having run.
     */
    public Base3dCar(HitAndRunGame game){
        this.game = game;
    }

    public Base3dCar(HitAndRunGame game, ShapeCatalog shapeCatalog){
        this.game = game;
    }

    /**
     * Called between modelBatch.begin and end in render; updateWorld runs first, so tiles and
     * coins moved this frame are drawn at their new places.
     */
    private void renderScene(float dt){
        updateWorld();

        modelBatch.render(roads, environment);
        for( RigidBodyObject i : groundTiles ) modelBatch.render(i, environment);

        /*
          render coins/powerups
          if Camera can see the coins position do other checks
         */
        for (PhysicalObject coin : coins)
            if (isVisible(camera, coin))
                modelBatch.render(coin, environment);

        // Near obstacles are compared by squared distance, 350 * 350 = 122500, which avoids a
        // square root per obstacle.
        for (Enemy i : obstacles) {
            if (i != null)
                if (i.alive) {
                    // only render the obstacles which are near enough and can be seen by the camera
                    if (i.position.dst2(camera.position) < (350 * 350) && isVisible(camera, i))
                        modelBatch.render(i, environment);
                } else {
                    // A dead obstacle stays in the list but is no longer drawn, and its hitbox and
                    // collision object are taken out of the world so the car stops colliding with
                    // it.
                    dynamicsWorld.removeCollisionObject(i.hitbox);
                    dynamicsWorld.removeCollisionObject(i.collisionObject);
                }
        }

    }

    /**
     * Type 1 shows the model's own texture, or none where the model has none. Any other type needs
     * "coins/<typeName>.png" already loaded in game.assets.
     */
    private void updateCoinTexture(PowerUp c){
        if(c.getType() != 1){
            c.materials.get(0).set(TextureAttribute.createDiffuse(game.assets.get("coins/"+c.getTypeName()+".png", Texture.class)));
        } else {
            // The old diffuse texture is removed first, so a coin rerolled to type 1 does not keep
            // the texture of its former type.
            c.materials.get(0).remove(TextureAttribute.Diffuse);
            if(c.model.materials.get(0).has(TextureAttribute.Diffuse))
                c.materials.get(0).set(c.model.materials.get(0).get(TextureAttribute.Diffuse));
        }
    }

    /**
     * Box test of the object's center and size against the camera frustum, so an object only
     * partly in view still counts as visible.
     */
    private boolean isVisible(PerspectiveCamera cam, PhysicalObject obj){
        return cam.frustum.boundsInFrustum( obj.center, obj.size );
    }


    /**
     * Must run after initPhysics, because every coin's collision object is added to dynamicsWorld
     * here.
     */
    private void loadRoadsAndCoins(){
        roads = new Array<>(5);
        roads.add(new PooledInstance( game.assets.get("models/roads.g3db", Model.class )  ));
        // Six road pieces share one model: the first keeps the model's own placement, and copies
        // 1..5 are set to z = -300, -600, ..., -1500, one per 300-unit segment.
        for(int i=1; i<6; i++){
            roads.add(roads.get(0).duplicate());
            roads.peek().transform.setTranslation(0, 0, -300*i);
        }

        /*
        Coin arguments: model, model dimensions, size used for collision detection,
        horizontal offset from the centre of the road, height from ground, depth.
         */
        coins = new Array<>(5*10+1);
        // Each run places its coins from its own course, not after the previous run's last coin.
        PowerUp.lastZ = 0;
        // The same two vectors are passed to all 50 coins, the first as model dimensions and the
        // second as collision size.
        Vector3 originalDim = new Vector3(2.5f, 2.5f, 0.5f);
        Vector3 shortDim = new Vector3(5f, 1, 5);
        // Lanes are -23, 0 or 23, because MathUtils.random(-1, 1) returns an int in that range;
        // depths run 150, 160, ..., 640 for i = 0..49.
        for(int i=0; i<50; i++){
            coins.add(
                    new PowerUp(
                            game.assets.get("models/coin.g3db", Model.class),
                            originalDim,
                            shortDim,
                            MathUtils.random(-1, 1)*23,
                            20f ,
                            i * 10 + 150
                            )
                      );
            // The texture is set before activate, which receives the coin's list index (0..49).
            updateCoinTexture(coins.peek());
            coins.peek().activate(coins.size-1);
            // The coin is collidable at once; on pickup the listener removes this same object from
            // the world.
            dynamicsWorld.addCollisionObject(coins.peek().collisionObject);
        }
        System.out.println("All collectables loaded.\n");
    }

    /**
     * Places the left sensor at x = 46 and the right one at x = -46, both at the chassis's current
     * height and depth, so they travel with the car at fixed lanes; the left transform is applied
     * before x is overwritten for the right one.
     */
    private void syncSensors(){

        sensorTransform.val[Matrix4.M03] = 46f;
        sensorTransform.val[Matrix4.M13] = chassis.transform.val[Matrix4.M13];
        sensorTransform.val[Matrix4.M23] = chassis.transform.val[Matrix4.M23];
        leftSensor.setWorldTransform(sensorTransform);
        sensorTransform.val[Matrix4.M03] = -46f;
        rightSensor.setWorldTransform(sensorTransform);
    }

    private void updateWorld(){
        // Counts the 300-unit segments passed toward -z: z = -450 gives -450 / -300 = 1.5, floored
        // to 1.
        segmentIndex = MathUtils.floor(chassis.body.getWorldTransform().val[Matrix4.M23] / -300);

        // Maps segment s to tile (s - 1) mod 5: s = 1 gives 0, s = 5 gives 5 % 5 - 1 = -1, which
        // the next line turns into 4, and s = 6 gives 0 again.
        groundIndex = (segmentIndex%5) -1;
        groundIndex = (groundIndex == -1) ? 4 : groundIndex;

        // reposition ground
        if( groundIndex != lastGroundIndex && chassis.body.getWorldTransform().val[Matrix4.M23] < -300 ){
            // Tile 0 starts at z = 0, and once the car is in segment 1 it is shifted to z = -1500;
            // the physics body moves with the drawn transform, so the car drives on what it sees.
            groundTiles.get(groundIndex).transform.translate(scrollOffset);
            groundTiles.get(groundIndex).body.translate(scrollOffset);

            // The road with the same index moves by the same offset, so roads and tiles stay
            // paired.
            roads.get(groundIndex).transform.translate(scrollOffset);

            // Recording the index stops the same tile from moving again on every frame of one
            // segment.
            lastGroundIndex = groundIndex;
            System.out.print(groundIndex+"th Moved.\n");
        }

        /*
         recycle back coins
        once more than 10 coins are waiting:
            place a group of 8 in one random lane
            give each a new random coin type with a chance of 25%
         */

        if(recycledCoins.size > 10 ){
            System.out.print("Updating collectables.\n");
            // This only runs with at least 11 coins waiting, so taking 8 always finds enough
            // entries; the remaining 3 or more wait for the next batch.
            int group = 8;
            // One lane, -23, 0 or 23, is used for the whole group.
            float horSpacing = MathUtils.random(-1, 1) * 23;
            float vertSpacing = 10f;
            // The group starts one spacing beyond the last placed group.
            float depth = PowerUp.lastZ + vertSpacing;
            // Walks the first eight queue entries from index 7 down to 0, so removeIndex(i) only
            // shifts entries already read. Example with lastZ = 0: depth = 10, the coins get 80,
            // 70, ..., 10, and lastZ becomes 10 + 10 * 9 = 100.
            for (int i=group-1; i>=0; i-- ){

                PowerUp nextCoin = coins.get(recycledCoins.get(i));
                nextCoin.placeAt(horSpacing, (i * vertSpacing) + depth);
                if(MathUtils.randomBoolean(0.25f)){
                    nextCoin.rerollType();
                    // The texture lookup reads the same queue entry, which is still there because
                    // its removal comes after.
                    updateCoinTexture(coins.get(recycledCoins.get(i)));
                }
                if(nextCoin.collisionObject != null)
                    dynamicsWorld.addCollisionObject(nextCoin.collisionObject);
                recycledCoins.removeIndex(i);
                // Set once, on the first pass (i = 7), from the group's start depth.
                if(i == group -1)
                PowerUp.lastZ = depth + (vertSpacing * (group + 1));
            }

        }

        /*
          now and then, recycle the coins which the vehicle
          has passed by more than 5 units
         */

        if (MathUtils.random()<0.02f){
            // Runs on about 2% of frames, so passed coins are taken back after a varying delay.
            System.out.print("Removing left objects.\n");
            for (PowerUp coin : coins) {

                // Coins with z exactly 0 are skipped. Otherwise a coin counts as passed when z - 5
                // > chassis z, since the car drives toward -z. Example: a coin at -100 with the
                // car at -110 gives -105 > -110, so the coin is recycled.
                if (coin.transform.val[Matrix4.M23] != 0 && coin.transform.val[Matrix4.M23]-5 > chassis.transform.val[Matrix4.M23]) {
                    coin.resetTransform();
                    dynamicsWorld.removeCollisionObject(coin.collisionObject);
                    // The user value is 100 plus the coin index, the same encoding the contact
                    // listener reads.
                    recycledCoins.add(coin.collisionObject.getUserValue()-100);
                }
            }
        }

    }

    /**
     * Builds the world from its configuration, dispatcher, broadphase and solver; createCar needs
     * the finished world, and the debug drawer is only used while J has toggled it on.
     */
    private void initPhysics(){
        collisionConfiguration = new btDefaultCollisionConfiguration();
        collisionDispatcher = new btCollisionDispatcher(collisionConfiguration);
        broadphase = new btDbvtBroadphase();
        constraintSolver = new btSequentialImpulseConstraintSolver();
        dynamicsWorld = new btDiscreteDynamicsWorld(collisionDispatcher, broadphase, constraintSolver, collisionConfiguration);
        dynamicsWorld.setGravity(new Vector3(0, -10, 0));

        createCar();
        debugDrawer = new DebugDrawer();
        debugDrawer.setDebugMode(16461);
        dynamicsWorld.setDebugDrawer(debugDrawer);
    }

    /**
     * Builds the chassis, a raycast vehicle with four wheels, a second car body and the side
     * sensors; wheel infos 0 and 1 are the front wheels and 2 and 3 the rear, matching the wheels
     * array that render fills.
     */
    private void createCar(){
        Model carModel = game.assets.get("models/btr40.g3db", Model.class );
        // a cull face of 0 disables face culling
        carModel.materials.get(0).set(IntAttribute.createCullFace(0));
        carModel.materials.get(1).set(IntAttribute.createCullFace(0));
        carModel.materials.get(2).set(IntAttribute.createCullFace(0));

        Model wheelModel = game.assets.get("models/truck_wheel.g3db", Model.class );
        BoundingBox boundingBox = new BoundingBox();
        // Half the bounding-box size of each model; the wheel's z half feeds the wheel radius and
        // rest length below.
        Vector3 carSize = carModel.calculateBoundingBox( boundingBox ).getDimensions(new Vector3()).scl(0.5f);
        Vector3 wheelSize = wheelModel.calculateBoundingBox( boundingBox ).getDimensions(new Vector3()).scl(0.5f);


        chassis = new RigidBodyObject(carModel, true, 150f, carSize.x, carSize.y, carSize.z, 0, 20, 0);
        // rotate changes chassis.transform in place and returns it, so the drawn transform and the
        // body both start turned 180 degrees about Y, which points local +z toward world -z.
        chassis.body.setWorldTransform(chassis.transform.rotate(Vector3.Y, 180));


        // create the wheels of the car
        Gdx.app.log("Dimensions", "Chassis: " + carSize + "\n" +
                                  "Wheel: " + wheelSize + "\n");

        wheels = new RigidBodyObject[4];
        // These instances are never added to the world; the vehicle simulates its wheels with
        // rays, and render copies each wheel pose into them.
        wheels[0] = new RigidBodyObject(wheelModel, false, 0, wheelSize.x, wheelSize.y, wheelSize.z );
        wheels[1] = new RigidBodyObject(wheelModel, false, 0, wheelSize.x, wheelSize.y, wheelSize.z );
        wheels[2] = new RigidBodyObject(wheelModel, false, 0, wheelSize.x, wheelSize.y, wheelSize.z );
        wheels[3] = new RigidBodyObject(wheelModel, false, 0, wheelSize.x, wheelSize.y, wheelSize.z );


        vehicleRaycaster = createVehicleRaycaster();
        tuning = new btRaycastVehicle.btVehicleTuning();

        System.err.print(   "\tStiffness: " + tuning.getSuspensionStiffness() + "\n" +
                            "\tFrictionSlip: "+ tuning.getFrictionSlip() + "\n" +
                            "\tDamping: "+ tuning.getSuspensionDamping() + "\n");

        vehicle = new btRaycastVehicle(tuning,  chassis.body, vehicleRaycaster);

        // Bullet never puts the chassis to sleep, even while it stands still.
        chassis.body.setActivationState(Collision.DISABLE_DEACTIVATION);
        chassis.body.proceedToTransform(chassis.transform);


        dynamicsWorld.addRigidBody(chassis.body);
        dynamicsWorld.addVehicle(vehicle);

        // In the chassis frame, x is right, y is up and z is forward, matching the axle (-1, 0, 0)
        // and down (0, -1, 0) vectors below.
        vehicle.setCoordinateSystem(0, 1, 2);

        Vector3 connectionLoc = new Vector3();
        Vector3 down = new Vector3(0, -1, 0);
        Vector3 axle = new Vector3(-1, 0, 0);
        // Front wheels sit at 90% of the half width, 80% of the half height below the centre and
        // 70% of the half length forward. Rest length is 0.3 of the wheel's z half size, and the
        // radius is that z half size. Example: half size (2, 1, 4) gives (1.8, -0.8, 2.8).
        vehicle.addWheel(connectionLoc.set(carSize).scl( 0.9f, -0.8f, 0.7f ), down, axle, wheelSize.z * 0.3f,  wheelSize.z, tuning, true);
        vehicle.addWheel(connectionLoc.set(carSize).scl( -0.9f, -0.8f, 0.7f ), down, axle, wheelSize.z * 0.3f, wheelSize.z, tuning, true);
        // The rear pair sits 50% of the half length behind the centre and is marked as non-front
        // wheels.
        vehicle.addWheel(connectionLoc.set(carSize).scl( 0.9f, -0.8f, -0.5f ), down, axle, wheelSize.z * 0.3f, wheelSize.z, tuning, false);
        vehicle.addWheel(connectionLoc.set(carSize).scl( -0.9f, -0.8f, -0.5f ), down, axle, wheelSize.z * 0.3f, wheelSize.z, tuning, false);


        // A second body of the car model, added to the world and drawn each frame but not given a
        // vehicle.
        aiCar = new RigidBodyObject(game.assets.get("models/btr40.g3db", Model.class), true, 20, 3, 3, 3, 20, 20, 5 );
        aiCar.body.proceedToTransform(aiCar.transform);
        dynamicsWorld.addRigidBody(aiCar.body);
        // The sensors copy the chassis transform, so they must be created after the chassis is
        // rotated and placed.
        createSensors();

    }

    private void createSensors(){

        sensorTransform = new Matrix4(chassis.transform);
        sensorTransform.val[Matrix4.M03] = 20;
        // btBoxShape takes half extents, so this is a 4 x 20 x 40 box; both sensors share this one
        // shape, which dispose frees once.
        sensorShape = new btBoxShape(new Vector3(2, 10, 20));
        leftSensor = new btCollisionObject();
        leftSensor.setCollisionShape(sensorShape);
        // This flag makes Bullet pass contacts that involve the left sensor to the contact
        // listener's onContactAdded.
        leftSensor.setCollisionFlags(leftSensor.getCollisionFlags() | btCollisionObject.CollisionFlags.CF_CUSTOM_MATERIAL_CALLBACK);

        dynamicsWorld.addCollisionObject(leftSensor);
        // Both sensors start at x = 20 from the copied chassis transform, and syncSensors moves
        // them to their lanes on the first frame.
        leftSensor.setWorldTransform(sensorTransform);

        rightSensor = new btCollisionObject();
        rightSensor.setCollisionShape(sensorShape);
        dynamicsWorld.addCollisionObject(rightSensor);
        rightSensor.setWorldTransform(sensorTransform);

    }

    private btVehicleRaycaster createVehicleRaycaster(){
        return new btDefaultVehicleRaycaster(dynamicsWorld);
    }

    private void createGround(){
        groundTiles = new Array<>(5);
        for(int i=0; i<5; i++){
            // Tile i starts at z = i * 300, so tiles 0..4 cover z = 0..1200; updateWorld relies on
            // this index order when it moves tile (segment - 1) mod 5.
            groundTiles.add( new RigidBodyObject( game.assets.get("floor.g3db", Model.class ), false, 0f, 150, 13, 150, 0, 0, i * 300) );
            groundTiles.peek().materials.get(0).set(
                    TextureAttribute.createReflection(game.assets.get("terrain 01-smalled.jpg", Texture.class)));
            // Added as plain collision objects, not as rigid bodies, so the world does not
            // integrate their motion.
            dynamicsWorld.addCollisionObject(groundTiles.peek().body);
        }
    }

    private void createCamera(){

        camera = new PerspectiveCamera(75f, game.screenWidth, game.screenHeight );

        camera.lookAt(  1, 0 , 0);
        camera.near = 0.1f;        // how near from eye you want to start viewing
        // Nothing beyond 550 units is drawn, and renderScene further limits obstacles to 350
        // units.
        camera.far = 550;

        cameraController = new CameraInputController( camera );
    }

    private void handleDebugToggle(){
        // Flips the flag once per J press, since isKeyJustPressed is true only on the frame the
        // key goes down.
        debugDrawEnabled = Gdx.input.isKeyJustPressed(Input.Keys.J) ? !debugDrawEnabled : debugDrawEnabled;
    }

    /**
     * Ends the run as not finished; the contact listener calls this during a step, and render then
     * opens the game-over screen at its !running check.
     */
    public void stop(){
        this.running = false;
        finished = false;
    }

    /**
     * Evening gives dim warm ambient light and leaves the directional light at its defaults;
     * otherwise there is full white ambient light plus a bluish-white light along (-0.5, -0.8,
     * -0.5). The point light at (0, 20, 0) has intensity 0.
     */
    protected void initLights(boolean evening){

        environment = new Environment();

        pointLight = new PointLight();
        lightPosition = new Vector3();

        lightPosition.set(
                0,
                20,
                0);


        pointLight.set(Color.WHITE, lightPosition, 0);
        environment.add(pointLight);

        // With shadows on, a 1024 x 1024 shadow map covers half the screen size in world units,
        // from depth 0.1 to 600.
        directionalLight = shadowsEnabled ? new DirectionalShadowLight(1024, 1024, game.screenWidth / 2, game.screenHeight / 2, 0.1f, 600) : new DirectionalLight();

        if(evening){
            environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.13f, 0.09f, 0f, 1.0f));

        }else{
            environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1.0f));
            directionalLight.set(0.6f, 0.6f, 1f, -0.5f, -0.8f, -0.5f);

        }
        environment.add(directionalLight);
    }


    @Override
    public void dispose() {
        // The listener is disposed before the objects its callbacks read and change.
        contactListener.dispose();
        sensorShape.dispose();
        rightSensor.dispose();
        leftSensor.dispose();

        System.out.println("Disposing grounds.\n");
        for( RigidBodyObject i : groundTiles){
            i.dispose();
        }

        for( Enemy i : obstacles){
            i.dispose();
        }

        System.out.println("Disposing dynamicsworld.\n");
        // The world is freed before the broadphase, configuration, solver and dispatcher it was
        // built from.
        dynamicsWorld.dispose();
        broadphase.dispose();
        collisionConfiguration.dispose();
        constraintSolver.dispose();
        debugDrawer.dispose();
        collisionDispatcher.dispose();

        System.out.print("Disposing chassis.\n");
        chassis.dispose();
        System.out.println("Disposing wheels. : " + wheels.length + "\n");
        System.out.println("Base3dCar.dispose()");
        for (int i = 0; i < wheels.length; i++) {
            System.out.println("Disposing : " +  i + "th wheel.\n");
            wheels[i].dispose();
        }


        // The vehicle parts are freed after the world that held the vehicle.
        vehicleRaycaster.dispose();
        System.out.print("Disposing tuning.\n");
        tuning.dispose();
        vehicle.dispose();
        aiCar.dispose();
        System.out.println("Clearing grounds.\n");
        groundTiles.clear();

        System.out.println("Disposing collectables....\n");
        for(int i=0; i<coins.size; i++)
            coins.get(i).dispose();

        System.out.println("Disposing collectiables.\n");
        coins.clear();
        roads.clear();

        System.out.println("Disposing car.\n");
        chaseCamera.dispose();
        recycledCoins.clear();


        System.out.println("Disposing modelBatch");
        modelBatch.dispose();

        System.out.println("Everything disposed.\n");

        System.out.println("freeing up asset manager");
        // The coin texture paths match the coins/<typeName>.png lookup in updateCoinTexture.
        game.assets.unload("models/coin.g3db");
        game.assets.unload("models/btr40.g3db");
        game.assets.unload("models/truck_wheel.g3db");
        game.assets.unload("models/roads.g3db");

        game.assets.unload("coins/Bomb.png");
        game.assets.unload("coins/Multiplier.png");
        game.assets.unload("coins/ScoreStealer.png");
        game.assets.unload("coins/SpeedLimiter.png");
        game.assets.unload("coins/Weapon.png");

        game.assets.unload("terrain 01-smalled.jpg");
        game.assets.unload("sounds/bg1.mp3");

        System.out.println("AssetManager freed!");

    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glViewport(0, 0, game.screenWidth, game.screenHeight);
        Gdx.gl.glClearColor(0.5f, 0.6f, 1f, 1); // clear canvas
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        if (running){
            // The guard against repeated reports of one coin contact lasts for this frame's step
            // only, so a coin that comes back on the course is collected again.
            lastHitCoin = -2;

            // The controller runs before the step, so its input affects this step.
            chaseCamera.updateVehicle(delta);

            // At most 7 fixed substeps of 1/70 s: a 1/30 s frame gives 2 full substeps, and Bullet
            // carries the remainder to later frames.
            dynamicsWorld.stepSimulation(delta, 7, 1f/70f);
            for (int i = 0; i < wheels.length; i++){
                // Wheel info i pairs with wheels[i] as added in createCar; its world pose is
                // written straight into that instance's matrix.
                vehicle.updateWheelTransform(i, true );
                vehicle.getWheelInfo(i).getWorldTransform().getOpenGLMatrix(wheels[i].transform.val);
            }

        }

        handleDebugToggle();
        // Runs every frame, even after the run stops.
        syncSensors();

        modelBatch.begin(camera);
        modelBatch.render(chassis, environment);
        for( RigidBodyObject i : wheels) modelBatch.render(i, environment);

        renderScene(delta);
        modelBatch.render(aiCar, environment);

        modelBatch.end();
        if( debugDrawEnabled ){
            debugDrawer.begin(camera);
            dynamicsWorld.debugDrawWorld();
            debugDrawer.end();
        }

        if( Gdx.input.isKeyJustPressed( Input.Keys.R ) ){
            // setToTranslation also resets the rotation, so the chassis restarts unrotated at (0,
            // 5, 0) with both velocities zeroed.
            chassis.body.setWorldTransform( chassis.transform.setToTranslation( 0, 5, 0 ));
            chassis.body.setInterpolationWorldTransform(chassis.transform);
            chassis.body.setAngularVelocity(Vector3.Zero);
            chassis.body.setLinearVelocity(Vector3.Zero);
        }
        if( Gdx.input.isKeyJustPressed( Input.Keys.O ) )
            System.out.print(chassis.transform);
        // Reached in the same call as a stop() made during the step, in which case finished is
        // false; after the distance check it is reached on the next frame with finished true.
        if( !running ){
            running = false;
            game.setScreen( new GameOverScreen(game, finished, score ) );
        }
        // Passing z = -10000 ends the run as finished. This check runs after the game-over check,
        // so the screen changes on the next frame.
        if( chassis.transform.val[Matrix4.M23] < -10000 ){
            running = false;
            finished = true;
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        // Bullet must be initialised before any Bullet object below is created.
        Bullet.init();
        createCamera();
        initPhysics();
        createGround();
        modelBatch = new ModelBatch();
        // Needs both the vehicle from initPhysics and the camera from createCamera.
        chaseCamera = new VehicleController(vehicle, camera);

        obstacles = new Array<>();
        recycledCoins = new IntArray();
        // Created after the world and the recycle queue exist and before any coin is added, since
        // its callbacks read and change this screen's shared fields.
        contactListener = new CoinContactListener(this);
        scoreTracker = new ShotStatistics();
        loadRoadsAndCoins();
        System.out.println("Number of roads :" + roads.size +"\n");
    }


}
