/*
 * Flips the settings screen's pending shadow flag on each click, so two clicks restore it;
 * SaveSettingsListener stores it under showShadow in the preferences.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShadowToggleListener extends ClickListener{

final SettingsScreen screen;

ShadowToggleListener(SettingsScreen settingsScreen) {
	screen = settingsScreen;
}

/* (non-Javadoc)
 * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float)
 */
@Override
public void clicked(InputEvent event, float x, float y) {
	screen.showShadow=!screen.showShadow;
	super.clicked(event, x, y);
}

}
