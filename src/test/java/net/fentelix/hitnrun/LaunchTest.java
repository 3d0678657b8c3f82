/*
 * Checks that the first launch under Robolectric boots to the menu with its controls and writes
 * the score file to local storage, and that a second launch, after the app is closed, reaches the
 * menu again.
 */
package net.fentelix.hitnrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LaunchTest {
    @Test
    public void startsFromTheLauncherToTheMenuOnFirstAndSecondLaunch() throws InterruptedException {
        Device device = new Device();
        // The Device constructor draws no frame, so the boot screen is still current; until then
        // draws up to 300 frames, 10 ms apart, for the menu to load.
        assertEquals("BootScreen", device.screen());
        assertTrue(device.until("MenuScreen", 300));
        for (String control : new String[]{"PLAY", "About", "Help", "Settings", "Disconnected"})
            assertNotNull(control, device.find(control));
        // This is the score file path that createScoreFile writes in PlatformTest.
        assertTrue(Gdx.files.local("id/ufIutJJDfjae87ak9.robin").exists());

        device.close();
        // close has paused, stopped and destroyed the first activity, so this launch starts from
        // what the first one saved.
        device = new Device();
        assertTrue(device.until("MenuScreen", 300));
        assertNotNull(device.find("PLAY"));
    }
}
