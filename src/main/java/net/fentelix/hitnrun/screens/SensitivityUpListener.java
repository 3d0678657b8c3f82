/*
 * Raises the settings screen's pending sensitivity by one per click and shows the new number in
 * its label, for example 5 becomes 6; it is stored only when SaveSettingsListener runs.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SensitivityUpListener extends ClickListener{

final SettingsScreen screen;

SensitivityUpListener(SettingsScreen settingsScreen) {
	screen = settingsScreen;
}

/* (non-Javadoc)
 * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float)
 */
@Override
public void clicked(InputEvent event, float x, float y) {
	screen.sensitivity++;
	screen.sensitivityLabel.setText(String.valueOf(screen.sensitivity));
	super.clicked(event, x, y);
}

}
