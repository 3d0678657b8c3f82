/*
 * Click handler for the HARD button. It writes the hardest enemy tuning into the static Enemy
 * settings, with damage from 6 to 10 and bursts of 12. It also flags the screen's difficulty as
 * chosen.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.fentelix.hitnrun.settings.Enemy;

class HardDifficultyListener extends ClickListener {
	private final TextButton easyButton;
	private final TextButton mediumButton;
	final LevelSelectScreen screen;

	HardDifficultyListener(LevelSelectScreen screen, TextButton easyButton,
			TextButton mediumButton) {
		this.screen = screen;
		this.easyButton = easyButton;
		this.mediumButton = mediumButton;

	}

	public void clicked(InputEvent ev, float x, float y) {
		Enemy.damageMin = 6;
		Enemy.damageMax = 10;
		Enemy.reloadMin = 1f;
		Enemy.reloadMax = 0.7f;
		Enemy.burstSize = 12;
		screen.difficultySelected = true;
		// Unchecking the other two buttons leaves only HARD shown as checked.
		easyButton.setChecked(false);
		mediumButton.setChecked(false);

		super.clicked(ev, x, y);

	}
}
