/*
 * Handles the < button. After the shot sound, it sets the four level buttons back to 1 to 4,
 * undoing NextStageListener. The labels must stay level numbers because each LevelButtonListener
 * parses its button's text to choose the level file.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResetStageListener extends ClickListener {
	private final TextButton level1;
	private final TextButton level2;
	private final TextButton level3;
	private final TextButton level4;
	final LevelSelectScreen screen;

	ResetStageListener(LevelSelectScreen screen,TextButton level1, TextButton level2, TextButton level3,
			TextButton level4) {
		this.screen = screen;
		this.level1 = level1;
		this.level2 = level2;
		this.level3 = level3;
		this.level4 = level4;
	}

	public void clicked(InputEvent ev, float x, float y) {
		screen.game.assets.get("sounds/ak47-single-shot.wav",
				Sound.class).play();
		level1.setText("1");
		level2.setText("2");
		level3.setText("3");
		level4.setText("4");
		super.clicked(ev, x, y);

	}
}
