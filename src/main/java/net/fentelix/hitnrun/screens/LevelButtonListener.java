/*
 * Handles a click on a level button. The button's current label names the level, so the click
 * loads that level's file, catalog and info into the shared screen fields and shows the details
 * panel beside the grid.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.fentelix.hitnrun.data.LevelInfo;
import net.fentelix.hitnrun.data.LevelLoader;

class LevelButtonListener extends ClickListener {
	private final TextButton button;
	final LevelSelectScreen screen;
	LevelButtonListener(LevelSelectScreen screen,TextButton button) {
		this.screen = screen;
		this.button = button;
	}

	public void clicked(InputEvent ev, float x, float y) {

		System.out.println("Opening level"+screen.currentLevel);
		screen.game.assets.get("sounds/ak47-single-shot.wav",
				Sound.class).play();
		screen.levelSelected = true;
		screen.buildLevelPanel();
		// The path is built from the label; for example, a button labelled 6 gives levelPath +
		// "Level6.level".
		screen.levelLoader = new LevelLoader(Gdx.files.internal(screen.game.levelPath
				+ "Level" + String.valueOf(button.getText())+screen.levelExtension));
		screen.levelData = screen.levelLoader.buildCatalog(true);
		screen.currentLevel = Integer.parseInt(button.getText().toString());
		screen.levelInfo = new LevelInfo(button.getText());
		// This is the second call, made after currentLevel and levelInfo change. The panel already
		// exists by now, so the call takes the refresh path and updates score, story and stars for
		// the new level.
		screen.buildDetailsPanel();
		screen.updateLevelInfo();
		
		super.clicked(ev, x, y);

	}

}
