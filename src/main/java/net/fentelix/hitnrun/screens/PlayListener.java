/*
 * Handles the Play button. It starts the selected level only after a difficulty listener has set
 * the screen's flag; otherwise it shows a toast through the game's platform object asking for a
 * difficulty.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PlayListener extends ClickListener {
	final LevelSelectScreen screen;
	PlayListener(LevelSelectScreen screen) {
		this.screen = screen;
	}

	public void clicked(InputEvent ev, float x, float y) {
		System.err.print("Level : " + screen.levelData.toString());
		if (screen.difficultySelected)
			screen.startLevel();
		else
			screen.game.platform.showToast("Choose difficult.\n");

		super.clicked(ev, x, y);
	}

}
