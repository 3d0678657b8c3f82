/*
 * Plays the shooting levels under Robolectric on a 1280 by 720 landscape screen, driving
 * GameplayScreen only through the taps, drags and keys that Device sends. The helpers turn the
 * view by turning an angle into a sideways drag and tilt it the same way with an upward or
 * downward drag. They walk with the on-screen touchpad and fire with the named button, and they
 * re-read the camera each time because every drag and frame moves it. The tests check damage,
 * enemy engagement, checkpoints, the win and loss screens, saved progress, posted achievements and
 * leaderboard scores, ammunition, pause, line of sight and music.
 */
package net.fentelix.hitnrun.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

import net.fentelix.hitnrun.Device;
import net.fentelix.hitnrun.PlayerController;
import net.fentelix.hitnrun.data.EngageController;
import net.fentelix.hitnrun.data.ScoreData;
import net.fentelix.hitnrun.screens.LevelSelectScreen;
import net.fentelix.hitnrun.settings.Enemy;
import net.fentelix.hitnrun.settings.PhysicalObject;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MissionTest {
    /** Degrees the view turns for each pixel dragged: sensitivity 5 (the default 50 / 10) at 1/60 s a frame. */
    private static final float DEGREES_PER_PIXEL = 5f / 60f;
    private Device device;
    private GameplayScreen mission;

    @Before
    public void launch() throws InterruptedException {
        device = new Device();
        assertTrue(device.until("MenuScreen", 300));
    }

    private void play(int level, String difficulty) throws InterruptedException {
        // playLevel must land on ShadowGameScreen, which is then used as a GameplayScreen.
        device.playLevel(level, difficulty);
        assertEquals("ShadowGameScreen", device.screen());
        mission = (GameplayScreen) device.game.getScreen();
        device.frames(60);
    }

    /** Saves level 1 as won with four stars, which opens levels 2 and 3. */
    private static void winLevelOne() throws java.io.IOException {
        ScoreData progress = Device.progress();
        // The -1 leaves the hard star as stored.
        progress.setScore(0, 5000, 3, 1, -1);
        progress.save();
    }

    private static float yaw(float dx, float dz) {
        // Gives the heading, in degrees, of a direction on the ground, which is zero along
        // negative z. For dx 0 and dz -1 it is atan2(0, 1) = 0, and for dx 1 and dz 0 it is -90.
        return MathUtils.atan2(-dx, -dz) * MathUtils.radDeg;
    }

    /** Turns the view toward the ground point (x, z) by dragging across an empty part of the screen. */
    private void face(float x, float z) {
        // Makes up to six drags and measures again after each one, since a single drag may not
        // land exactly on the heading.
        for (int i = 0; i < 6; i++) {
            Vector3 eye = mission.camera.position, look = mission.camera.direction;
            float turn = yaw(x - eye.x, z - eye.z) - yaw(look.x, look.z);
            // Wraps the difference into -180 to 180 so that the shorter way is dragged: 350
            // becomes 890 % 360 - 180 = -10. Both headings lie within -180 to 180, so turn + 540
            // is positive and % never goes negative.
            turn = (turn + 540) % 360 - 180;
            if (Math.abs(turn) < 0.25f) return;
            // The drag length is the negated turn in pixels, capped at 900. A turn of -10 degrees
            // needs 120 pixels to the right.
            float pixels = MathUtils.clamp(-turn / DEGREES_PER_PIXEL, -900, 900);
            // Any drag under 12 pixels, about one degree, is raised to 12 so that small turns
            // still move the view.
            if (Math.abs(pixels) < 12) pixels = Math.signum(pixels) * 12;
            // Rightward drags start at x 150 and leftward ones at 1130, so even a 900-pixel drag
            // stays inside the 1280-wide screen.
            float from = pixels > 0 ? 150 : 1130;
            device.drag(from, 250, from + pixels, 250);
        }
    }

    /** Turns the view toward the point, then tilts it onto the point by dragging up or down. */
    private void aim(Vector3 point) {
        face(point.x, point.z);
        Vector3 eye = mission.camera.position;
        // The target pitch comes from the height difference over the distance along the ground.
        float pitch = MathUtils.atan2(point.y - eye.y, Vector2.dst(eye.x, eye.z, point.x, point.z));
        // The current pitch minus the target pitch, in pixels. When the view points above the
        // target, this is positive and the drag moves down the screen.
        float pixels = (MathUtils.asin(mission.camera.direction.y) - pitch) * MathUtils.radDeg / DEGREES_PER_PIXEL;
        device.drag(150, 250, 150, 250 + pixels);
    }

    private void fire() {
        // Each shot is followed by twelve frames before the caller reads anything.
        device.tap(device.named("fire"));
        device.frames(12);
    }

    private void kill(Enemy enemy) {
        // Fires at most 25 shots, facing the enemy again before each one because he may move.
        for (int shot = 0; shot < 25 && enemy.health > 0; shot++) {
            face(enemy.position.x, enemy.position.z);
            fire();
            // On an empty clip, one more fire starts a reload, as
            // fireEmptiesTheClipAndReloadsFromTheReserve shows, and 90 frames let it finish.
            if (mission.clipSize == 0) {
                fire();
                device.frames(90);
            }
        }
        assertTrue("enemy at " + enemy.position + " still has " + enemy.health, enemy.health <= 0);
    }

    private void killGroup(int index) {
        // toArray copies the targets, so the loop runs over a fixed array whatever happens to the
        // group as enemies die.
        for (Enemy enemy : mission.enemyGroups.get(index).targets.toArray(Enemy.class)) kill(enemy);
    }

    /** Holds the touchpad's knob up until the player stands within 8 units of (x, z) or the screen changes. */
    private void walkTo(float x, float z) {
        face(x, z);
        // The touchpad is the first widget. Pressing its center and then moving 120 pixels up
        // pushes the knob forward.
        Vector2 pad = device.point(device.widgets().get(0));
        device.touch(MotionEvent.ACTION_DOWN, pad.x, pad.y);
        device.frame();
        device.touch(MotionEvent.ACTION_MOVE, pad.x, pad.y - 120);
        // Stops after 1200 frames, once the camera is within 8 units of the point on the ground,
        // or when the screen is no longer this mission.
        for (int i = 0; i < 1200 && device.game.getScreen() == mission
                && Vector2.dst(mission.camera.position.x, mission.camera.position.z, x, z) > 8; i++)
            device.frame();
        // The touch is lifted where the move ended.
        device.touch(MotionEvent.ACTION_UP, pad.x, pad.y - 120);
        device.frame();
    }

    private void tap(String skinName) {
        device.tap(device.named(skinName));
    }

    private int stars(String color) {
        // Counts star images by their skin name, such as star-yellow.
        int count = 0;
        for (Actor actor : device.widgets())
            if (("star-" + color).equals(device.skinName(actor))) count++;
        return count;
    }

    @Test
    public void missionIsWonSavedAndReported() throws Exception {
        // Taps Disconnected on the menu first, so that the player checked at the end has received
        // the results.
        device.tap("Disconnected");
        play(1, "EASY");
        assertTrue(mission.music.isPlaying());
        // Level 1 on easy opens with one soldier, one slot and one extra.
        assertEquals(1, mission.enemyGroups.get(0).targets.size);
        assertEquals(1, mission.enemyGroups.get(0).slots.size);
        assertEquals(1, mission.extras.size);
        assertEquals("eight props and the flag", 9, mission.staticRenderables.size);
        Vector3 fence = mission.settings.getShapeBounds("fenceKhap");
        // The fourth prop is a fence placed with face 2, which swaps its x and z.
        assertEquals("face 2 turns the fence's size", new Vector3(fence.z, fence.y, fence.x), mission.staticRenderables.get(3).size);
        Enemy first = mission.enemyGroups.get(0).targets.first();
        int bodies = mission.world.getNumCollisionObjects();
        fire();
        // One shot takes 34 of 100, leaving 66, and three shots kill.
        assertEquals(66, first.health);
        fire();
        fire();
        assertTrue(first.isDead());
        // Death removes two collision objects, the body and the hitbox.
        assertEquals("body and hitbox left the world", bodies - 2, mission.world.getNumCollisionObjects());

        walkTo(0, -110);
        // Reaching z -110 passes the checkpoint, which spawns group 1 with one soldier.
        assertEquals("the checkpoint spawned the next batch", 1, mission.enemyGroups.get(1).targets.size);
        killGroup(1);
        // Walking on to z -230 ends the mission with the win screen.
        walkTo(0, -230);
        assertEquals("GameOverScreen2", device.screen());
        assertNotNull(device.find("Mission Completed!"));
        assertNotNull(device.find("NEXT"));
        // The score value is the widget right after the Total Score label.
        String total = Device.text(device.widgets().get(device.widgets().indexOf(device.find("Total Score: ")) + 1));
        int earned = stars("yellow");
        assertTrue(earned > 0);

        ScoreData progress = Device.progress();
        assertEquals(Integer.parseInt(total), progress.getLevel(0).getHighScore());
        assertEquals(earned, progress.getLevel(0).getEasyStar());
        GoogleApiClient player = device.player();
        // Two soldiers were killed, and 2 is posted to the kill achievement and the top killer
        // board. The total goes to the top fighter board.
        assertEquals(Integer.valueOf(2), player.achievements.get("achievement_kill_100_soldier"));
        assertEquals(Long.valueOf(2), player.leaderboards.get("leaderboard_top_killer"));
        assertEquals(Long.valueOf(total), player.leaderboards.get("leaderboard_top_fighter"));
        // One interstitial is shown after the win.
        assertEquals(1, device.interstitial().shownCount);

        device.tap("NEXT");
        assertEquals("LoadingScreen", device.screen());
        // NEXT moves on to level 2.
        assertEquals(2, LevelSelectScreen.currentLevel);
    }

    @Test
    public void missionIsLostWhenHealthRunsOut() throws Exception {
        play(1, "EASY");
        // Standing up turns sprinting on.
        tap("stand");
        assertTrue(PlayerController.sprinting);
        // The shot engages the enemy, who keeps firing until the player's health runs out.
        fire();
        Enemy enemy = mission.enemyGroups.get(0).targets.first();
        assertTrue(enemy.engaged);
        assertTrue(device.until("GameOverScreen2", 3000));
        assertNotNull(device.find("Mission Failed!"));
        assertNull("NEXT shows only after a win", device.find("NEXT"));
        ScoreData progress = Device.progress();
        // A loss saves no high score.
        assertEquals(0, progress.getLevel(0).getHighScore());
        device.tap("Replay");
        assertEquals("LoadingScreen", device.screen());
        // Replay keeps the current level at 1.
        assertEquals(1, LevelSelectScreen.currentLevel);
    }

    @Test
    public void touchpadWalksDragTurnsStanceSprintsAndAimJumps() throws Exception {
        play(1, "EASY");
        float z = mission.camera.position.z;
        Vector2 pad = device.point(device.widgets().get(0));
        // Sixty frames with the knob held 120 pixels up must move the camera more than 20 units
        // toward negative z.
        device.drag(pad.x, pad.y, pad.x, pad.y - 120, 60);
        assertTrue(mission.camera.position.z < z - 20);

        device.drag(300, 250, 500, 250);
        // 200 pixels at a twelfth of a degree each is about 16.7 degrees. If the view starts
        // straight along z, its sine, 0.29, clears 0.2.
        assertTrue("dragging right turns right", mission.camera.direction.x > 0.2f);

        // Stand and crouch turn sprinting on and off.
        tap("stand");
        assertTrue(PlayerController.sprinting);
        tap("crouch");
        assertFalse(PlayerController.sprinting);

        float y = mission.camera.position.y;
        // The aim button, skinned box, makes the player rise more than 1 unit within five frames.
        tap("box");
        device.frames(5);
        assertTrue("the aim button jumps", mission.camera.position.y > y + 1);
    }

    @Test
    public void fireEmptiesTheClipAndReloadsFromTheReserve() throws Exception {
        play(1, "EASY");
        device.tap(device.named("fire"));
        // The label reads clip/reserve: one shot leaves 29 of 30 in the clip, with 240 in reserve.
        assertNotNull(device.find("29/240"));
        // reloads while the shot's recoil still runs
        device.tap("29/240");
        device.frames(2);
        // One round from the reserve refills the clip, giving 30/239.
        assertNotNull(device.find("30/239"));
        device.frames(120);
        Vector2 at = device.point(device.named("fire"));
        // Thirty taps empty the clip, and the reserve stays at 239.
        for (int shot = 0; shot < 30; shot++) device.tap(at.x, at.y);
        assertNotNull(device.find("0/239"));
        device.tap(at.x, at.y);
        device.frames(2);
        // A tap on an empty clip reloads a full 30 from the reserve: 239 - 30 = 209.
        assertNotNull("an empty clip reloads", device.find("30/209"));
    }

    @Test
    public void shotEnemiesEngageAndFireAndHealthRegenerates() throws Exception {
        play(1, "EASY");
        fire();
        Enemy enemy = mission.enemyGroups.get(0).targets.first();
        assertTrue(enemy.engaged);
        // Waits up to 900 frames for the enemy's fire to bring health down to 90 or lower.
        for (int i = 0; i < 900 && PlayerController.health > 90; i++) device.frame();
        assertTrue("the enemy fires back", PlayerController.health <= 90);
        kill(enemy);
        device.frames(1200);
        assertTrue("health regenerates by 8 up to below 100", PlayerController.health >= 92);
    }

    @Test
    public void pauseShowsResumeAndBackToMenu() throws Exception {
        play(1, "EASY");
        // The first Button on screen is the pause button.
        device.tap(device.widgets(com.badlogic.gdx.scenes.scene2d.ui.Button.class).get(0));
        assertNotNull(device.find("Resume"));
        assertNotNull(device.find("Back to Menu"));
        String time = mission.gameState.getElapsedText();
        device.frames(120);
        // The elapsed-time text must not change while the game is paused.
        assertEquals("paused time stands still", time, mission.gameState.getElapsedText());
        device.tap("Resume");
        assertEquals(null, device.find("Resume"));
        device.frames(120);
        assertFalse(time.equals(mission.gameState.getElapsedText()));

        // BACK toggles pause: the first press pauses and the second resumes.
        device.key("Back");
        assertNotNull("BACK pauses as the pause button does", device.find("Resume"));
        time = mission.gameState.getElapsedText();
        device.frames(120);
        assertEquals(time, mission.gameState.getElapsedText());
        device.key("Back");
        assertNull(device.find("Resume"));
        device.frames(120);
        assertFalse(time.equals(mission.gameState.getElapsedText()));

        device.tap(device.widgets(com.badlogic.gdx.scenes.scene2d.ui.Button.class).get(0));
        // Back to Menu on the pause menu returns to the menu screen.
        device.tap("Back to Menu");
        assertTrue(device.until("MenuScreen", 300));
    }

    @Test
    public void aShotHitsTheNearerOfTwoSoldiersInLine() throws Exception {
        // Level 3 stays locked until level 1 is won.
        winLevelOne();
        play(3, "HARD");
        // Targets 2 and 4 share an x, so facing the nearer one puts both on one line.
        Enemy near = mission.enemyGroups.get(0).targets.get(2), behind = mission.enemyGroups.get(0).targets.get(4);
        assertEquals(near.position.x, behind.position.x, 0);
        face(near.position.x, near.position.z);
        fire();
        assertEquals(66, near.health);
        // Only the nearer soldier is hit, and the one behind keeps full health.
        assertEquals(100, behind.health);
    }

    @Test
    public void aSoldierKilledBeforeTheAlertTakesNoSlotAndStaysWhereHeFell() throws Exception {
        winLevelOne();
        // lands, then aims before the soldiers have seen the player long enough to engage
        device.playLevel(2, "EASY");
        mission = (GameplayScreen) device.game.getScreen();
        device.frames(25);
        Enemy first = mission.enemyGroups.get(0).targets.first();
        Vector3 fell = first.position.cpy();
        // Aims at the hitbox so that the shot is a headshot.
        aim(first.hitbox.getWorldTransform().getTranslation(new Vector3()));
        fire();
        assertTrue("a headshot kills at once", first.isDead());
        device.frames(60);
        // Sixty frames later, the soldier is marked as starting alerted, yet his position and walk
        // target stay where he fell.
        assertTrue(first.startAlerted);
        assertEquals(fell, first.position);
        assertTrue(first.target.epsilonEquals(fell.x, fell.z, 1));
    }

    @Test
    public void aPropInFrontStopsTheShot() throws Exception {
        play(1, "EASY");
        PhysicalObject tin = mission.staticRenderables.get(1);
        // Moves the tin's collision body 25 units in front of the camera, at height 13.
        tin.collisionObject.setWorldTransform(new Matrix4().setToTranslation(mission.camera.position.x, 13, mission.camera.position.z - 25));
        Enemy first = mission.enemyGroups.get(0).targets.first();
        aim(first.hitbox.getWorldTransform().getTranslation(new Vector3()));
        fire();
        // The shot stops at the tin, so the headshot does not kill.
        assertFalse("no headshot through the tin", first.isDead());
    }

    @Test
    public void aGroupWithNoSlotsLeftHoldsItsGroundAndHalfDamageRoundsUp() throws Exception {
        play(1, "EASY");
        EngageController group = mission.enemyGroups.get(0);
        Enemy enemy = group.targets.first();
        // With the group cleared and only this enemy added back, engageAll finds no slot, and his
        // walk target stays at his own position.
        group.clear();
        group.addTarget(enemy);
        group.engageAll();
        assertTrue(enemy.target.epsilonEquals(enemy.position.x, enemy.position.z, 1));

        // Pins the static damage range to exactly 1, so each dealDamage call works from 1.
        Enemy.damageMin = Enemy.damageMax = 1;
        PlayerController.health = 100;
        // dealDamage is private, so it is called through reflection, twenty times over.
        for (int i = 0; i < 20; i++) ReflectionHelpers.callInstanceMethod(enemy, "dealDamage");
        assertTrue("a walking player takes half of 1, rounded up", PlayerController.health < 100);
    }

    @Test
    public void musicPlaysOnlyWhenEnabled() throws Exception {
        // The preference is flushed before the level starts, so the new screen reads it.
        device.game.prefs.putBoolean("playMusic", false).flush();
        play(1, "EASY");
        // With music off, the screen may create no Music at all, so null also passes.
        assertTrue(mission.music == null || !mission.music.isPlaying());
    }
}
