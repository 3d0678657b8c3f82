/*
 * Click handler for the credits screen that opens the studio contact page through the platform's
 * URI handler, then lets ClickListener finish its own click handling.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ContactLinkListener extends ClickListener{

final CreditsScreen screen;

ContactLinkListener(CreditsScreen creditsScreen) {
	screen = creditsScreen;
}

/* (non-Javadoc)
 * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float)
 */
@Override
public void clicked(InputEvent event, float x, float y) {
	Gdx.net.openURI("http://studio.example/contact");
	super.clicked(event, x, y);
}

}
