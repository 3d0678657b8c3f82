/*
 * Drives the main menu and the screens it opens (credits, help, settings and exit), and checks the
 * Android intents, toasts and preferences they produce. Device records the intents and toasts the
 * game sends, and the tests read those lists. Two tests compare the count of managed textures
 * before and after visiting screens, so any screen that kept a texture would leave the count
 * higher.
 */
package net.fentelix.hitnrun.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import net.fentelix.hitnrun.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MenuTest {
    private Device device;

    @Before
    public void launch() throws InterruptedException {
        device = new Device();
        assertTrue(device.screen(), device.until("MenuScreen", 300));
        // Clearing the list here means each test sees only the intents its own taps send.
        device.intents.clear();
    }

    private void open(String control, String screen) {
        device.tap(control);
        device.frame();
        assertEquals(screen, device.screen());
    }

    private String lastIntent() {
        return device.intents.get(device.intents.size() - 1).getDataString();
    }

    @Test
    public void menuControlsOpenTheirScreens() throws InterruptedException {
        int textures = com.badlogic.gdx.graphics.Texture.getNumManagedTextures();
        open("About", "CreditsScreen");
        open("Back To Menu", "MenuScreen");
        open("Help", "HelpScreen");
        open("Back To Menu", "MenuScreen");
        open("Settings", "SettingsScreen");
        device.key("Back");
        assertEquals("MenuScreen", device.screen());
        device.key("Back");
        assertEquals("ExitScreen", device.screen());
        open("No", "MenuScreen");
        assertEquals("each screen left freed its textures", textures, com.badlogic.gdx.graphics.Texture.getNumManagedTextures());
        // The menu's first Button opens ExitScreen, the same as the Back key.
        device.tap(device.widgets(Button.class).get(0));
        assertEquals("ExitScreen", device.screen());
    }

    @Test
    public void signInButtonTogglesAndGatesPlayGames() {
        List<ImageButton> icons = device.widgets(ImageButton.class);
        // Icon 1 asks for leaderboards and icon 0 for the video overlay, as the intents below
        // show; while signed out, icon 1 sends nothing and icon 0 only toasts.
        device.tap(icons.get(1));
        assertTrue("leaderboards need sign-in", device.intents.isEmpty());
        device.tap(icons.get(0));
        assertEquals("You are not connected to Google Play Games.", device.toasts.remove(0));

        device.tap("Disconnected");
        assertNotNull(device.find("Connected"));
        assertTrue(device.toasts.contains("Signed in to google play."));
        // The default of true lets this pass only if signing in stored explicitSignOut as false;
        // the later check uses a default of false for the same reason.
        assertFalse(device.game.prefs.getBoolean("explicitSignOut", true));
        device.tap(icons.get(1));
        device.tap(icons.get(0));
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", device.intents.get(0).getAction());
        assertEquals("com.google.android.gms.games.SHOW_VIDEO_OVERLAY", device.intents.get(1).getAction());

        device.tap("Connected");
        assertNotNull(device.find("Disconnected"));
        assertTrue(device.game.prefs.getBoolean("explicitSignOut", false));
        assertFalse(device.game.platform.isSignedIn());
    }

    @Test
    public void shareButtonSharesTheGame() {
        // Icon 2 shares the game: a chooser intent wrapping a send intent whose text carries a
        // link.
        device.tap(device.widgets(ImageButton.class).get(2));
        Intent chooser = device.intents.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://"));
    }

    @Test
    public void creditsOpenTheirLinks() {
        open("About", "CreditsScreen");
        device.tap("Follow/Contact");
        assertEquals("http://studio.example/contact", lastIntent());
        device.tap("Like Facebook Page");
        assertEquals("http://studio.example/facebookpage", lastIntent());
        device.tap("Rate Us On Play Store");
        assertEquals("http://studio.example/playstorelink", lastIntent());
        device.tap("Copy Play Store Link");
        // Each of the three link buttons adds one intent, while copying the link adds none and
        // stays on the credits.
        assertEquals(3, device.intents.size());
        assertEquals("CreditsScreen", device.screen());
    }

    @Test
    public void helpOpensTheWiki() {
        open("Help", "HelpScreen");
        assertNotNull(device.find("Open Full Wiki"));
        device.tap("Open Full Wiki");
        assertEquals("http://hitnrun.game.example/wiki", lastIntent());
    }

    @Test
    public void settingsAreSavedOnlyBySave() {
        open("Settings", "SettingsScreen");
        List<Button> plusMinus = device.widgets(Button.class);
        // Two taps on one button and one on the other net a single step, so the sensitivity shows
        // 51; each of the three check boxes is then tapped once.
        device.tap(plusMinus.get(1));
        device.tap(plusMinus.get(1));
        device.tap(plusMinus.get(0));
        assertNotNull(device.find("51"));
        device.tap("Show Shadow");
        device.tap("Music");
        device.tap("Sound");
        open("SAVE", "MenuScreen");
        assertEquals(51, device.game.prefs.getInteger("sensitivity"));
        assertTrue(device.game.prefs.getBoolean("showShadow"));
        assertFalse(device.game.prefs.getBoolean("playMusic"));
        assertFalse(device.game.prefs.getBoolean("playSound"));

        open("Settings", "SettingsScreen");
        assertNotNull(device.find("51"));
        List<CheckBox> boxes = device.widgets(CheckBox.class);
        assertTrue(boxes.get(0).isChecked());
        assertFalse(boxes.get(1).isChecked());
        plusMinus = device.widgets(Button.class);
        device.tap(plusMinus.get(1));
        device.tap("Music");
        // Back leaves without saving, so the changed sensitivity and music box never reach the
        // preferences.
        device.key("Back");
        assertEquals(51, device.game.prefs.getInteger("sensitivity"));
        assertFalse(device.game.prefs.getBoolean("playMusic"));
    }

    @Test
    public void exitScreenLeavesRatesOrReturns() {
        device.key("Back");
        assertNotNull(device.find("Do you really want to leave the battlefield?"));
        device.tap("Rate us");
        assertEquals("http://studio.example/rateus", lastIntent());
        device.tap("Yes");
        assertTrue(device.launcher.isFinishing());
        // Passes only when the asset manager holds no asset names after Yes; otherwise it fails
        // with the message "assets left".
        assertNull(device.game.assets.getAssetNames().size == 0 ? null : "assets left");
    }
}
