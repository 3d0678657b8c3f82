/*
 * Credits-screen click handler that only defers to ClickListener, so its button tracks presses and
 * hovers as usual but performs no action.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SilentAboutListener extends ClickListener{

final CreditsScreen screen;

SilentAboutListener(CreditsScreen creditsScreen) {
	screen = creditsScreen;
}

/* (non-Javadoc)
 * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float)
 */
@Override
public void clicked(InputEvent event, float x, float y) {
	super.clicked(event, x, y);
}

}
