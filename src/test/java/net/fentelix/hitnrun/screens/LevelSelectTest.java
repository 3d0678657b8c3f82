/*
 * Checks the level-select screen. It covers paging through the level numbers and the story and
 * lock text of a tapped level. It also covers the difficulty buttons, which must be chosen before
 * PLAY and which set Enemy's static firing values, and how saved stars unlock later levels. Each
 * test starts at the menu; the unlock test writes progress through ScoreData before it opens the
 * screen.
 */
package net.fentelix.hitnrun.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import net.fentelix.hitnrun.Device;
import net.fentelix.hitnrun.data.ScoreData;
import net.fentelix.hitnrun.settings.Enemy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LevelSelectTest {
    private Device device;

    @Before
    public void launch() throws InterruptedException {
        device = new Device();
        assertTrue(device.until("MenuScreen", 300));
    }

    private void openLevelSelect() {
        device.tap("PLAY");
        assertEquals("LevelSelectScreen", device.screen());
    }

    /**
     * Returns the first of village or convoy found in any widget's text, checking village first,
     * or null when neither shows.
     */
    private String story() {
        for (String text : new String[]{"village", "convoy"})
            for (com.badlogic.gdx.scenes.scene2d.Actor actor : device.widgets())
                if (Device.text(actor).contains(text)) return text;
        return null;
    }

    @Test
    public void pagesLevelsAndShowsDetailsOfOpenAndLockedLevels() {
        openLevelSelect();
        // With no saved progress the star total is 0, so level 4 needs 3 more stars; paging right
        // shows level 8 and hides level 1.
        assertNotNull(device.find("0*"));
        assertNotNull(device.find("Total Score: 0"));
        device.tap(">");
        assertNotNull(device.find("8"));
        assertNull(device.find("1"));
        device.tap("<");
        assertNotNull(device.find("1"));

        device.tap("1");
        assertEquals("village", story());
        assertNotNull(device.find("Fight through the enemy lines and reach the flag."));
        assertNotNull(device.find("PLAY"));

        device.tap("4");
        assertNotNull(device.find("Level is locked.\n Needs more 3 Stars\n"));
        assertNull("PLAY hides on a locked level", device.find("PLAY"));
        device.tap("Back");
        assertEquals("MenuScreen", device.screen());
        openLevelSelect();
        device.key("Back");
        assertEquals("MenuScreen", device.screen());
    }

    @Test
    public void difficultyIsNeededToPlayAndTunesTheEnemies() throws InterruptedException {
        openLevelSelect();
        device.tap("1");
        device.tap("PLAY");
        assertEquals("Choose difficult.\n", device.toasts.get(0));
        assertEquals("LevelSelectScreen", device.screen());

        device.tap("HARD");
        // Burst size and minimum damage are static on Enemy, so tapping a difficulty retunes them
        // before any level loads: HARD sets a burst size of 12 and EASY sets 6.
        assertEquals(12, Enemy.burstSize);
        device.tap("EASY");
        assertEquals(6, Enemy.burstSize);
        assertEquals(4, Enemy.damageMin);
        // The two buttons act as one choice: checking EASY leaves HARD unchecked.
        assertTrue(((TextButton) device.find("EASY")).isChecked());
        assertFalse(((TextButton) device.find("HARD")).isChecked());

        device.tap("PLAY");
        assertEquals("LoadingScreen", device.screen());
        assertTrue(device.until("Tap to start playing!", 3000));
        device.tap(640, 360);
        assertEquals("ShadowGameScreen", device.screen());
    }

    @Test
    public void earnedProgressShowsAndUnlocksLevels() throws Exception {
        ScoreData progress = Device.progress();
        // Level index 0 gets 5000 points; the 3 and 1 passed here make the 4* total and show as
        // *** and * in level 1's details.
        progress.setScore(0, 5000, 3, 1, -1);
        progress.save();

        openLevelSelect();
        assertNotNull(device.find("4*"));
        assertNotNull(device.find("Total Score: 5000"));
        device.tap("1");
        assertNotNull(device.find("5000"));
        assertNotNull(device.find("***"));
        assertNotNull(device.find("*"));
        device.tap(">");
        device.tap("6");
        // Four stars open level 6. Level 7 still lacks 2, so it needs 6. Level 4, which lacked 3
        // at the start, now plays and loads its HudScreen.
        assertNotNull("level 6 needs 4 stars", device.find("PLAY"));
        device.tap(">");
        device.tap("7");
        assertNotNull(device.find("Level is locked.\n Needs more 2 Stars\n"));
        device.tap("<");
        device.tap("4");
        device.tap("EASY");
        device.tap("PLAY");
        assertTrue(device.until("Tap to start playing!", 3000));
        device.tap(640, 360);
        assertEquals("level 4 drives", "HudScreen", device.screen());
    }
}
