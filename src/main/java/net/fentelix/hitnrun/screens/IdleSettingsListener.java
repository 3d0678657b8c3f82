/*
 * Settings-screen listener that adds nothing to ClickListener beyond holding its screen.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class IdleSettingsListener extends ClickListener{

final SettingsScreen screen;

IdleSettingsListener(SettingsScreen settingsScreen) {
	screen = settingsScreen;
}

}
