/*
 * Drives the mission screen that level 5 opens on EASY, in a Robolectric-run app at 1280x720. The
 * tests check how the screen places its soldiers, props and checkpoints, how dragging aims, how a
 * tap shoots, and how kills move the shooter on until the game-over screen. Each test starts from
 * openTheRange and then reads the screen's fields directly. A tap at (640, 360) is the centre of
 * the screen, so it fires straight along the camera's view.
 */
package net.fentelix.hitnrun.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.fentelix.hitnrun.Device;
import net.fentelix.hitnrun.settings.Enemy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RangeTest {
    private Device device;
    private MissionScreen range;

    @Before
    public void openTheRange() throws InterruptedException {
        device = new Device();
        assertTrue(device.until("MenuScreen", 300));
        device.playLevel(5, "EASY");
        assertEquals("MissionScreen", device.screen());
        range = (MissionScreen) device.game.getScreen();
        // Only ten frames run before each test, few enough that soldier 1 has not engaged yet;
        // soldiersThatSeeTheShooterEngage depends on that.
        device.frames(10);
    }

    private Enemy soldier(int index) {
        return range.soldiers.get(index);
    }

    @Test
    public void soldiersPropsAndCheckpointsArePlaced() {
        assertEquals(10, range.soldiers.size);
        for (int i = 0; i < 10; i++) {
            // Body values run 1 to 10 and hitbox values 50 to 59, so no two of the 20 objects
            // share a value; soldier 3, for example, has 4 and 53.
            assertEquals(i + 1, soldier(i).collisionObject.getUserValue());
            assertEquals(i + 50, soldier(i).hitbox.getUserValue());
        }
        assertEquals(2, range.props.size);
        assertEquals(2, range.checkpoints.size);
        assertEquals("25 floor tiles, 2 props, 10 soldiers with hitboxes", 25 + 2 + 20, range.world.getNumCollisionObjects());
    }

    @Test
    public void draggingAimsWithinTheLeftAndRightLimits() {
        // At 16.7 degrees per 100 pixels, three 900-pixel drags would turn about 450 degrees, so
        // an x component held between 0.6 and 0.9 on each side shows the turn stops at a left and
        // a right limit.
        for (int i = 0; i < 3; i++) device.drag(200, 600, 1100, 600);
        float right = range.camera.direction.x;
        assertTrue(right > 0.6f && right < 0.9f);
        for (int i = 0; i < 6; i++) device.drag(1100, 600, 200, 600);
        float left = range.camera.direction.x;
        assertTrue(left < -0.6f && left > -0.9f);
    }

    @Test
    public void aTapKillsTheSoldierOnTheRayAndScores() {
        int objects = range.world.getNumCollisionObjects();
        device.tap(640, 360);
        int dead = 0;
        for (int i = 0; i < 10; i++) if (soldier(i).isDead()) dead++;
        assertEquals(1, dead);
        // Each soldier owns two collision objects, its body and its hitbox, so one kill lowers the
        // count by two.
        assertEquals("the dead soldier left the world", objects - 2, range.world.getNumCollisionObjects());
        assertEquals(100, range.score);
        // Soldier 1 lies on the centre ray; soldier 0 is off to the side at (60, -200) and needs
        // the turn made in theFirstSoldierDiesFromABodyShot.
        assertTrue("the nearest on the ray dies", soldier(1).isDead());
    }

    @Test
    public void aPropInFrontStopsTheShot() {
        // Moving prop 0 to (0, 13, -50) puts it on the straight-ahead line in front of the
        // soldiers, and the frame lets the world take the new transform before the shot.
        range.props.get(0).collisionObject.setWorldTransform(new com.badlogic.gdx.math.Matrix4().setToTranslation(0, 13, -50));
        device.frame();
        device.tap(640, 360);
        for (int i = 0; i < 10; i++) assertFalse(soldier(i).isDead());
    }

    @Test
    public void theFirstSoldierDiesFromABodyShot() {
        // 100 pixels turn the aim 16.7 degrees right, onto soldier 0 at (60, -200); the drag's press
        // shoots the soldier straight ahead.
        device.drag(500, 600, 600, 600);
        device.tap(640, 360);
        assertTrue(soldier(0).isDead());
    }

    @Test
    public void aMissionAfterTheRangeStartsUnalerted() throws InterruptedException {
        // Eighty frames let the soldiers engage and nine kills end the range, so the next mission
        // is entered right after an alerted range and must still start its enemies unalerted.
        device.frames(80);
        for (int i = 0; i < 9; i++) device.tap(640, 360);
        device.frame();
        device.tap("Next");
        assertTrue(device.until("Tap to start playing!", 3000));
        device.tap(640, 360);
        assertEquals("ShadowGameScreen", device.screen());
        for (Enemy enemy : ((GameplayScreen) device.game.getScreen()).enemyGroups.get(0).targets)
            assertFalse(enemy.startAlerted);
    }

    @Test
    public void everyThirdKillMovesOnAndTheLastEndsTheRange() throws InterruptedException {
        // Three kills move the camera to (30, -20) and six to (-30, -40); the ninth ends the range
        // with 9 x 100 = 900 points and three stars.
        for (int i = 0; i < 3; i++) device.tap(640, 360);
        assertEquals(30, range.camera.position.x, 0.01);
        assertEquals(-20, range.camera.position.z, 0.01);
        for (int i = 0; i < 3; i++) device.tap(640, 360);
        assertEquals(-30, range.camera.position.x, 0.01);
        assertEquals(-40, range.camera.position.z, 0.01);
        for (int i = 0; i < 3; i++) device.tap(640, 360);
        device.frame();
        assertEquals("GameOverScreen", device.screen());
        assertNotNull(device.find("Mission Completed!"));
        assertNotNull(device.find("Total Score: 900"));
        int stars = 0;
        for (com.badlogic.gdx.scenes.scene2d.Actor actor : device.widgets())
            if (String.valueOf(device.skinName(actor)).startsWith("star")) stars++;
        assertEquals("three stars show", 3, stars);

        // The texture count taken at the first game-over screen must match the one after a full
        // replay, so the screens the replay passes through gave back what they loaded.
        int textures = com.badlogic.gdx.graphics.Texture.getNumManagedTextures();
        device.tap("Replay");
        assertTrue(device.until("Tap to start playing!", 3000));
        device.tap(640, 360);
        device.frames(10);
        for (int i = 0; i < 9; i++) device.tap(640, 360);
        device.frame();
        assertEquals("GameOverScreen", device.screen());
        assertEquals("screens left freed their textures", textures, com.badlogic.gdx.graphics.Texture.getNumManagedTextures());
    }

    @Test
    public void soldiersThatSeeTheShooterEngage() {
        assertFalse(soldier(1).engaged);
        device.frames(80);
        assertTrue(soldier(1).engaged);
    }
}
