/*
 * Cancel button of the exit dialog: sets a new MenuScreen on the shared game, which hides the exit
 * screen, and that hide disposes its stage and skin.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExitCancelListener extends ClickListener{

final ExitScreen screen;

ExitCancelListener(ExitScreen exitScreen) {
	screen = exitScreen;
}

/* (non-Javadoc)
 * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float)
 */
@Override
public void clicked(InputEvent event, float x, float y) {
	screen.game.setScreen(new MenuScreen(screen.game));
	super.clicked(event, x, y);
}

}
