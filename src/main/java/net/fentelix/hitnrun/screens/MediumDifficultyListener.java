/*
 * Click handler for the MEDIUM button. It writes medium enemy damage from 6 to 8, reload from 1 to
 * 1.9 and bursts of 9 into the static Enemy settings. It then flags the difficulty as chosen and
 * unchecks EASY and HARD.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.fentelix.hitnrun.settings.Enemy;

class MediumDifficultyListener extends ClickListener {
	private final TextButton easyButton;
	private final TextButton hardButton;
	final LevelSelectScreen screen;

	MediumDifficultyListener(LevelSelectScreen screen, TextButton easyButton,
			TextButton hardButton) {
		this.screen = screen;
		this.easyButton = easyButton;

		this.hardButton = hardButton;
	}

	public void clicked(InputEvent ev, float x, float y) {
		Enemy.damageMin = 6;
		Enemy.damageMax = 8;
		Enemy.reloadMin = 1f;
		Enemy.reloadMax = 1.9f;
		Enemy.burstSize = 9;
		screen.difficultySelected = true;
		easyButton.setChecked(false);
		hardButton.setChecked(false);

		super.clicked(ev, x, y);

	}
}
