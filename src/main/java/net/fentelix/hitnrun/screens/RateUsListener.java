/*
 * Rate-us button on the exit screen: opens the studio's rating page through the platform's URI
 * handler, leaves the exit screen showing, then passes the click to ClickListener.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RateUsListener extends ClickListener{

final ExitScreen screen;

RateUsListener(ExitScreen exitScreen) {
	screen = exitScreen;
}

/* (non-Javadoc)
 * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float)
 */
@Override
public void clicked(InputEvent event, float x, float y) {
	Gdx.net.openURI("http://studio.example/rateus");
	super.clicked(event, x, y);
}

}
