/*
 * Handles the > button. After the shot sound, it relabels the four level buttons 5 to 8. Each
 * LevelButtonListener reads its button's label when clicked, so the same buttons then open levels
 * 5 to 8 until ResetStageListener sets them back.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NextStageListener extends ClickListener {
	private final TextButton level1;
	private final TextButton level2;
	private final TextButton level3;
	private final TextButton level4;
	final LevelSelectScreen screen;
	NextStageListener(LevelSelectScreen screen,TextButton level1, TextButton level2, TextButton level3,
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
		level1.setText("5");
		level2.setText("6");
		level3.setText("7");
		level4.setText("8");
		super.clicked(ev, x, y);

	}
}
