/*
 * Sign-in button handler. It signs out if the platform reports a signed-in user and signs in
 * otherwise, stores that choice as the explicitSignOut preference and relabels the button to
 * match.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Toggles sign-in. The action and the label follow the live platform state.
 */
class MenuSignInListener extends ClickListener {
    final MenuScreen menuScreen;
    private final TextButton signButton;

    MenuSignInListener(MenuScreen menuScreen, TextButton signButton) {
        this.menuScreen = menuScreen;
        this.signButton = signButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        menuScreen.game.assets.get("sounds/ak47-single-shot.wav", Sound.class).play();
        // The state is read once, before acting, so the branch and the label below both use the
        // state from before the click.
        boolean wasSignedIn = menuScreen.game.platform.isSignedIn();
        if (wasSignedIn) {
            menuScreen.game.prefs.putBoolean("explicitSignOut", true);
            menuScreen.game.platform.signOut();
        } else {
            menuScreen.game.prefs.putBoolean("explicitSignOut", false);
            menuScreen.game.platform.signIn();
        }
        // The label follows the action taken: out after signing out, in after signing in.
        if (wasSignedIn) {
            this.signButton.setText("Disconnected");
        } else {
            this.signButton.setText("Connected");
        }
        // flush writes explicitSignOut to storage. Without it, the put stays in memory only.
        menuScreen.game.prefs.flush();
        super.clicked(event, x, y);
    }
}
