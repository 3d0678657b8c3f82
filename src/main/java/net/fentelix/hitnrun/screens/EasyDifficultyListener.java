/*
 * Click handler for the EASY button. It writes the easy enemy tuning into the static Enemy
 * settings, marks a difficulty as chosen on the level screen, and unchecks the other two
 * difficulty buttons.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.fentelix.hitnrun.settings.Enemy;

class EasyDifficultyListener extends ClickListener {
	private final TextButton mediumButton;
	private final TextButton hardButton;
	final LevelSelectScreen screen;

	EasyDifficultyListener(LevelSelectScreen screen, TextButton mediumButton,
			TextButton hardButton) {
		this.screen = screen;
		this.mediumButton = mediumButton;
		this.hardButton = hardButton;

	}

	public void clicked(InputEvent ev, float x, float y) {
		// Easy values: damage from 4 to 7, reload from 2 to 2.5, and bursts of 6.
		Enemy.damageMin = 4;
		Enemy.damageMax = 7;
		Enemy.reloadMin = 2f;
		Enemy.reloadMax = 2.5f;
		Enemy.burstSize = 6;
		// PlayListener will not start a level until this flag is set.
		screen.difficultySelected = true;
		mediumButton.setChecked(false);
		hardButton.setChecked(false);

		super.clicked(ev, x, y);

	}
}
