package net.fentelix.hitnrun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The game's start on its Android host (Robolectric): launches AndroidLauncher on a device and
 * plays the script named by the "script" property, reporting the screen after each action
 * ("relaunch" closes the app and starts it again, with what it saved).
 * mvn -q test -Dtest=GameStart -Dscript=examples/menu.script
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameStart {
    @Test
    public void play() throws Exception {
        Device device = new Device();
        device.report("launch", System.out);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.trim().equals("relaunch")) {
                device.close();
                device = new Device();
            } else device.play(line);
            device.report(line.trim(), System.out);
        }
    }
}
