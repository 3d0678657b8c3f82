/*
 * Credits-screen click handler with no action of its own: clicked only defers to ClickListener, so
 * its button keeps normal press tracking but triggers nothing.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class IdleAboutListener extends ClickListener{

final CreditsScreen screen;

IdleAboutListener(CreditsScreen creditsScreen) {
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
