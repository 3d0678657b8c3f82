/*
 * Handles the Back label on the level screen: it plays the shot sound, then replaces the screen
 * with a new MenuScreen.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MenuBackListener extends ClickListener {
	final LevelSelectScreen screen;

	MenuBackListener(LevelSelectScreen screen) {
		this.screen = screen;
	}

	public void clicked(InputEvent ev, float x, float y) {
		// The sound is fetched from the game's asset manager, so it must already be loaded under
		// this path when the label is clicked.
		screen.game.assets.get("sounds/ak47-single-shot.wav",
				Sound.class).play();
		screen.game.setScreen(new MenuScreen(screen.game));
		super.clicked(ev, x, y);
	}
}
