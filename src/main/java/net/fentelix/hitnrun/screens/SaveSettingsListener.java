/*
 * Save button on the settings screen: copies the four pending values into the game's preferences,
 * flushes them, then returns to a new MenuScreen.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SaveSettingsListener extends ClickListener{

final SettingsScreen screen;

SaveSettingsListener(SettingsScreen settingsScreen) {
	screen = settingsScreen;
}

/* (non-Javadoc)
 * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float)
 */
@Override
public void clicked(InputEvent event, float x, float y) {
	screen.game.prefs.putInteger("sensitivity", screen.sensitivity);
	screen.game.prefs.putBoolean("showShadow", screen.showShadow);
	screen.game.prefs.putBoolean("playMusic", screen.playMusic);
	screen.game.prefs.putBoolean("playSound", screen.playSound);
	// The put calls only stage the values; flush writes them out, and it runs before the screen
	// switch so the settings are stored before the menu opens.
	screen.game.prefs.flush();
	screen.game.setScreen(new MenuScreen(screen.game));
	super.clicked(event, x, y);
}

}
