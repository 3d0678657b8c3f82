/*
 * Credits-screen click handler that opens the studio's store listing through the platform's URI
 * handler, then passes the click on to ClickListener.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PlayStoreLinkListener extends ClickListener{

final CreditsScreen screen;

PlayStoreLinkListener(CreditsScreen creditsScreen) {
	screen = creditsScreen;
}

/* (non-Javadoc)
 * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float)
 */
@Override
public void clicked(InputEvent event, float x, float y) {
	Gdx.net.openURI("http://studio.example/playstorelink");
	super.clicked(event, x, y);
}

}
