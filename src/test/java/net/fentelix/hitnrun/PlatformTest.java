/*
 * Exercises GameCallbacks, the Android side of AboutScreen that the game reaches through
 * game.platform, on a new Device in each test. The tests cover the banner's layout and visibility,
 * the internet permission request, Play Games setup and sign-in, failed connections, leaderboard
 * and achievement submits, the score file, interstitials and toasts. Device gathers toasts and
 * started intents only when it runs the main looper, so every check of them follows
 * device.frame().
 */
package net.fentelix.hitnrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlatformTest {
    private GameCallbacks callbacks(Device device) {
        // The cast holds because the Android launcher installs GameCallbacks as the game's
        // platform.
        return (GameCallbacks) device.game.platform;
    }

    @Test
    public void launchLaysTheBannerOverTheGameAsksForTheInternetAndSetsUpPlayGames() {
        Device device = new Device();
        ViewGroup layout = (ViewGroup) device.launcher.adView.getParent();
        // A RelativeLayout draws its children in order, so the last child sits over the game view.
        assertEquals("the banner is drawn last, over the game", device.launcher.adView, layout.getChildAt(layout.getChildCount() - 1));
        int[] rules = ((RelativeLayout.LayoutParams) device.launcher.adView.getLayoutParams()).getRules();
        // getRules is indexed by layout verb, and TRUE at both indexes pins the banner to the
        // top-right corner.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        // A fresh application has no internet grant, so the launch asks for it.
        assertTrue(Arrays.asList(shadowOf(device.launcher).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.INTERNET));
        assertTrue(device.launcher.gameHelper.setUp);

        callbacks(device).signIn();
        device.frame();
        callbacks(device).showLeaderboards();
        device.frame();
        // The frame after showLeaderboards has captured the started intent. Feeding it back as
        // RESULT_OK shows that the activity passes the result on, with request code 2, to the
        // helper.
        shadowOf(device.launcher).receiveResult(device.intents.get(device.intents.size() - 1), Activity.RESULT_OK, null);
        assertEquals("results reach the helper", 2, device.launcher.gameHelper.lastRequestCode);
        // The activity is only paused and stopped, not destroyed, before the helper is checked.
        device.controller.pause().stop();
        assertFalse("stopping stops the helper", device.launcher.gameHelper.isSignedIn());
    }

    @Test
    public void theScoreFileIsMadeAnewInTheFilesFolder() throws Exception {
        Device device = new Device();
        callbacks(device).createScoreFile();
        // The looper is idled before the file is read, so any work the call posted has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        java.io.File file = new java.io.File(device.launcher.getFilesDir(), "id/ufIutJJDfjae87ak9.robin");
        // A new score file holds only an empty JSON object.
        assertEquals("{}", new String(java.nio.file.Files.readAllBytes(file.toPath())));
    }

    @Test
    public void grantedInternetIsNotAskedForAndAnExplicitSignOutSkipsPlayGames() {
        // The grant and the stored explicitSignOut flag are set before the Device is built, so the
        // launch sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        RuntimeEnvironment.getApplication().getSharedPreferences("inventory", Context.MODE_PRIVATE).edit().putBoolean("explicitSignOut", true).commit();
        Device device = new Device();
        assertNull(shadowOf(device.launcher).getLastRequestedPermission());
        assertNull(device.launcher.gameHelper);
        callbacks(device).signIn();
        assertTrue("the first tap sets Play Games up and signs in", callbacks(device).isSignedIn());
    }

    @Test
    public void aFailedConnectionResolvesOnlyWhenSignInWasAskedFor() {
        Device device = new Device();
        GameCallbacks callbacks = callbacks(device);
        // No sign-in has been asked for yet, so the failure only produces two toasts and starts no
        // resolution.
        callbacks.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
        device.frame();
        assertEquals(Arrays.asList("Connection Failed.", "connection failed and not resolving."), device.toasts);
        device.toasts.clear();

        callbacks.signIn();
        device.frame();
        device.toasts.clear();
        // After signIn the same failure is resolved. The resolution reports signin_other_error and
        // clears both flags.
        callbacks.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
        device.frame();
        assertTrue("the resolution shows its error", device.toasts.contains(device.launcher.getString(R.string.signin_other_error)));
        assertFalse(device.launcher.signInRequested);
        assertFalse("no resolution started, so another may", device.launcher.signInResolving);
    }

    @Test
    public void leaderboardsAddTheNewScoreToTheLoadedOneAndSignedOutSubmitsSayNotConnected() {
        Device device = new Device();
        GameCallbacks callbacks = callbacks(device);
        callbacks.incrementAchievement("killed", 3);
        device.frame();
        // While signed out, the achievement call only shows this toast.
        assertTrue(device.toasts.get(0).startsWith("You are not connected to Google Play Games."));

        callbacks.signIn();
        callbacks.submitLeaderboardScore("TopKiller", 2);
        callbacks.submitLeaderboardScore("TopKiller", 5);
        // Submits of 2 and then 5 leave 7 stored, because each new score is added to the one
        // already loaded.
        assertEquals(Long.valueOf(7), device.player().leaderboards.get("leaderboard_top_killer"));
        callbacks.incrementAchievement("headshot", 4);
        callbacks.incrementAchievement("HeadPiercer", 1);
        // The type "headshot" maps to achievement_headshot_500, which receives the increment of 4
        // as given.
        assertEquals(Integer.valueOf(4), device.player().achievements.get("achievement_headshot_500"));
        assertEquals(Integer.valueOf(1), device.player().achievements.get("achievement_first_head_piercer"));
    }

    @Test
    public void bannerFollowsTheScreensAndTheInterstitialShowsOnceLoaded() throws InterruptedException {
        Device device = new Device();
        assertTrue(device.until("MenuScreen", 300));
        assertEquals(View.VISIBLE, device.launcher.adView.getVisibility());
        device.tap("PLAY");
        // Leaving the menu for the level select screen hides the banner (GONE, not INVISIBLE).
        assertEquals(View.GONE, device.launcher.adView.getVisibility());

        GameCallbacks callbacks = callbacks(device);
        callbacks.showInterstitialAd();
        // Showing before any load does nothing; after one load a single show counts once.
        assertEquals("nothing loaded, nothing shown", 0, device.interstitial().shownCount);
        callbacks.loadInterstitialAd();
        callbacks.showInterstitialAd();
        assertEquals(1, device.interstitial().shownCount);
        assertTrue("closing it marks it ready", callbacks.interstitialReady);
        callbacks.showToast("hello");
        device.frame();
        // The toast is captured only after the frame runs the main looper.
        assertTrue(device.toasts.contains("hello"));
    }
}
