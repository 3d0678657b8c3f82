/*
 * Drives the car run end to end under Robolectric. Each test starts from the menu, opens the run
 * with key E and a tap at the center, then drives with the on-screen pedals or with keys while
 * reading HudScreen's fields directly. The car moves toward negative z, so carZ falls as it drives
 * and "ahead" means a smaller z. collect and drive place or retype coins on the course to force
 * one outcome. The tests then check steering, the HUD, coin effects on the score, recycling of
 * tiles and coins, the end screens and saved progress.
 */
package net.fentelix.hitnrun.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import net.fentelix.hitnrun.Device;
import net.fentelix.hitnrun.data.ScoreData;
import net.fentelix.hitnrun.screens.LevelSelectScreen;
import net.fentelix.hitnrun.settings.PowerUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DrivingTest {
    private Device device;
    private HudScreen run;

    @Before
    public void driveFromTheMenu() throws InterruptedException {
        device = new Device();
        assertTrue(device.until("MenuScreen", 300));
        device.key("E");
        assertTrue(device.until("Tap to start playing!", 3000));
        device.tap(640, 360);
        assertEquals("HudScreen", device.screen());
        run = (HudScreen) device.game.getScreen();
    }

    /**
     * Reads a private field of the current run through reflection. The type comes from the call
     * site, so a wrong type fails only where the value is used.
     */
    private <T> T field(String name) {
        return ReflectionHelpers.getField(run, name);
    }

    private float carZ() {
        // M23 is the z translation of the chassis transform, and driving forward lowers it.
        return run.chassis.transform.val[Matrix4.M23];
    }

    /**
     * Holds a named on-screen button down for the given number of frames. The press stays in
     * effect until release sends the matching touch up.
     */
    private void press(String button, int frames) {
        Vector2 at = device.point(device.named(button));
        device.touch(MotionEvent.ACTION_DOWN, at.x, at.y);
        device.frames(frames);
    }

    private void release(String button) {
        Vector2 at = device.point(device.named(button));
        device.touch(MotionEvent.ACTION_UP, at.x, at.y);
        device.frame();
    }

    /** Puts a coin of the given type where the standing car is, so that the car touches it. */
    private void collect(int type) {
        PowerUp coin = null;
        // Picks a coin lying more than 100 units ahead of the car, keeping the last such coin in
        // list order.
        for (PowerUp each : run.coins)
            if (each.transform.val[Matrix4.M23] < carZ() - 100) coin = each;
        while (coin.getType() != type) coin.rerollType();
        coin.placeAt(run.chassis.transform.val[Matrix4.M03], -carZ());
        device.frames(3);
        // A coin that ends the run leaves HudScreen, so in that case the recycled list is not
        // checked.
        assertTrue("collected", !device.screen().equals("HudScreen") || run.recycledCoins.contains(run.coins.indexOf(coin, true)));
    }

    @Test
    public void pedalsDriveSteerAndTheCameraFollows() {
        float start = carZ();
        press("accelerator", 240);
        assertTrue(run.chaseCamera.throttleHeld);
        assertTrue("the car drives forward", carZ() < start - 20);
        // The camera's z must stay within 2 of a point 43 units behind the car.
        assertEquals("the camera chases 43 behind", carZ() + 43, this.<com.badlogic.gdx.graphics.Camera>field("camera").position.z, 2);
        release("accelerator");
        // Letting go of the pedal sets the engine force straight back to 0.
        assertEquals(0, run.vehicle.getWheelInfo(0).getEngineForce(), 0);
        press("turnLeft", 30);
        assertTrue(run.vehicle.getSteeringValue(0) > 0);
        release("turnLeft");
        assertEquals("releasing straightens the wheels", 0, run.vehicle.getSteeringValue(0), 0);

        // After 300 frames on the reverse pedal, the engine force is negative.
        press("deccelerator", 300);
        assertTrue(run.vehicle.getWheelInfo(0).getEngineForce() < 0);
        release("deccelerator");
        // On the keyboard, D steers the opposite way from turnLeft.
        device.keyDown("D");
        assertTrue(run.vehicle.getSteeringValue(0) < 0);
        device.keyUp("D");

        device.key("J");
        assertTrue("J shows the physics wireframe", this.<Boolean>field("debugDrawEnabled"));
        device.key("R");
        // After R, z is back within 1 of 0.
        assertEquals("R puts the car back at the start", 0, carZ(), 1);
    }

    @Test
    public void hudShowsSpeedAndDistanceAndTheGroundMovesAhead() {
        device.keyDown("W");
        // At 1/60 s a frame, 900 frames is fifteen seconds of full throttle.
        device.frames(900);
        String speed = (int) run.chaseCamera.vehicle.getCurrentSpeedKmHour() + "km/h";
        assertNotNull(speed, device.find(speed));
        // Distance shows a tenth of the negated z, cut to whole metres: a z of -3000 reads "300m".
        assertNotNull(device.find((int) -(carZ() * 0.1f) + "m"));
        float farthest = 0;
        // Tiles and coins fall behind the car once it passes them. The smallest z among them shows
        // that the passed ones were moved ahead.
        for (Object tile : run.groundTiles)
            farthest = Math.min(farthest, ((com.badlogic.gdx.graphics.g3d.ModelInstance) tile).transform.val[Matrix4.M23]);
        assertTrue("a passed tile moved ahead", farthest < -1200);
        float aheadOfTheFirstCoins = 0;
        for (PowerUp coin : run.coins)
            aheadOfTheFirstCoins = Math.min(aheadOfTheFirstCoins, coin.transform.val[Matrix4.M23]);
        assertTrue("passed coins come back further ahead", aheadOfTheFirstCoins < -640);
    }

    @Test
    public void coinsScoreByTheirType() throws InterruptedException {
        device.frames(60);
        // The score before any coin is collected.
        int score = run.score;
        collect(1);
        // Type 1 adds one point.
        assertEquals(score + 1, run.score);
        collect(2);
        assertTrue(run.boosted);
        device.frame();
        assertTrue("the multiplier shows its icon", this.<Actor>field("multiplierImage").isVisible());
        // With the type 2 boost active, the same coin adds 2 and type 10 below adds 20, so the
        // boost doubles each value.
        collect(1);
        assertEquals(score + 3, run.score);
        collect(10);
        assertEquals(score + 23, run.score);
        // Type -3 gives the shield and caps the top speed at 280.
        collect(-3);
        assertTrue(run.shielded);
        assertEquals(280, run.chaseCamera.maxSpeed);
        device.frame();
        assertTrue(this.<Actor>field("speedLimiterImage").isVisible());
        // Type -4 takes 50 off the score.
        collect(-4);
        assertEquals(score + 23 - 50, run.score);
        // Type -2 ends the run as failed.
        collect(-2);
        device.frames(2);
        assertEquals("GameOverScreen", device.screen());
        assertNotNull(device.find("Mission Failed!"));
        // The managed texture count at the first game over. A second run ending the same way must
        // show the same count, so screens left behind freed what they loaded.
        int textures = com.badlogic.gdx.graphics.Texture.getNumManagedTextures();
        device.tap("Menu");
        device.key("E");
        assertTrue(device.until("Tap to start playing!", 3000));
        device.tap(640, 360);
        run = (HudScreen) device.game.getScreen();
        device.frames(60);
        collect(-2);
        device.frames(2);
        assertEquals("GameOverScreen", device.screen());
        assertEquals("screens left freed their textures", textures, com.badlogic.gdx.graphics.Texture.getNumManagedTextures());
        device.tap("Replay");
        assertEquals("LoadingScreen", device.screen());
    }

    @Test
    public void aCoinThatComesBackIsCollectedAgain() {
        device.frames(60);
        collect(1);
        int score = run.score;
        // hitCoin indexes the coin just collected.
        PowerUp coin = run.coins.get(run.hitCoin);
        // back on the course, as recycling puts it, right where the car stands
        run.dynamicsWorld.addCollisionObject(coin.collisionObject);
        coin.placeAt(run.chassis.transform.val[Matrix4.M03], -carZ());
        device.frames(3);
        // It scores again, so a coin that has been taken once can still be collected.
        assertEquals(score + 1, run.score);
    }

    @Test
    public void scoreStealerEndsARunWithLittleScore() {
        device.frames(60);
        // With nothing collected before it, this -4 coin alone ends the run as failed.
        collect(-4);
        device.frames(2);
        assertNotNull(device.find("Mission Failed!"));
        device.tap("Menu");
        assertEquals("MenuScreen", device.screen());
    }

    /**
     * Holds W until the car is past the given z or the run ends, with the bombs and score stealers
     * on the course turned into other coins.
     */
    private void drive(float toZ) {
        // Re-reads the screen so that drive also works after a new run has started.
        run = (HudScreen) device.game.getScreen();
        device.keyDown("W");
        // Stops after 12000 frames, when the screen changes, or once the car is past toZ. A toZ of
        // -Float.MAX_VALUE therefore drives until the run ends.
        for (int i = 0; i < 12000 && device.screen().equals("HudScreen") && carZ() > toZ; i++) {
            // Retyping every frame stops coins that come back during the drive from ending the
            // run.
            for (PowerUp coin : run.coins)
                while (coin.getType() == -2 || coin.getType() == -4) coin.rerollType();
            device.frame();
        }
        device.keyUp("W");
    }

    /** How far ahead of the car the farthest coin lies. */
    private float coinsAhead() {
        // Starting from the car's own z makes the result 0 when no coin lies ahead.
        float farthest = carZ();
        for (PowerUp coin : run.coins)
            farthest = Math.min(farthest, coin.transform.val[Matrix4.M23]);
        // The result is positive, because any coin ahead has a smaller z than the car.
        return carZ() - farthest;
    }

    @Test
    public void atTopSpeedBothFrontWheelsPushAlike() {
        drive(-1000);
        assertTrue("top speed is reached at about z -650", run.chaseCamera.vehicle.getCurrentSpeedKmHour() >= run.chaseCamera.maxSpeed);
        // The engine forces on wheels 0 and 1 must be exactly equal.
        assertEquals("so the car keeps its lane", run.vehicle.getWheelInfo(0).getEngineForce(), run.vehicle.getWheelInfo(1).getEngineForce(), 0);
    }

    @Test
    public void finishedCourseIsCompletedAndSaved() throws Exception {
        // Drives until the course ends. The extra frame gives the completed screen a frame before
        // its text is searched.
        drive(-Float.MAX_VALUE);
        device.frame();
        assertNotNull(device.find("Mission Completed!"));
        ScoreData progress = Device.progress();
        // The shown total must equal the high score saved for level 0, and the easy star count
        // must be 3.
        assertNotNull(device.find("Total Score: " + progress.getHighScore(0)));
        assertTrue(progress.getHighScore(0) > 0);
        assertEquals(3, progress.getLevel(0).getEasyStar());
        device.tap("Next");
        assertEquals("LoadingScreen", device.screen());
    }

    @Test
    public void aSecondRunPlacesItsCoinsOnItsOwnCourse() throws Exception {
        // The first run completes. The second starts from the menu on a new HudScreen, which drive
        // re-reads.
        drive(-Float.MAX_VALUE);
        device.tap("Menu");
        device.key("E");
        assertTrue(device.until("Tap to start playing!", 3000));
        device.tap(640, 360);
        drive(-2500);
        // Being within 1500 of the car shows that the coins were placed along this run's course.
        assertTrue("coins come back just ahead of the car", coinsAhead() < 1500);
    }

    @Test
    public void nextAfterTheLastLevelPlaysItAgain() throws Exception {
        LevelSelectScreen.currentLevel = 8; // as choosing level 8 in level select leaves it
        drive(-Float.MAX_VALUE);
        device.tap("Next");
        assertTrue(device.until("Tap to start playing!", 3000));
        // Next after level 8 loads level 8 again rather than moving on.
        assertEquals(8, LevelSelectScreen.currentLevel);
    }

    @Test
    public void aCoinRerolledToAPlainCoinShowsTheCoinModelsOwnLook() {
        device.keyDown("W");
        // Checks every frame, for up to 3000 frames while the run lasts, because coins are
        // rerolled as they come back.
        for (int i = 0; i < 3000 && device.screen().equals("HudScreen"); i++) {
            device.frame();
            // A plain coin must not carry a diffuse texture on its first material.
            for (PowerUp coin : run.coins)
                if (coin.getType() == 1)
                    assertFalse(coin.materials.get(0).has(TextureAttribute.Diffuse));
        }
    }
}
