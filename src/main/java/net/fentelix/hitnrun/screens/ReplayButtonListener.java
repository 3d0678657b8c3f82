/*
 * Replay button on the game over screen: calls advanceLevel with false, so the current level loads
 * again in its usual mode whether it was won or lost.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ReplayButtonListener extends ClickListener{

final GameOverScreen screen;

ReplayButtonListener(GameOverScreen gameOverScreen) {
	screen = gameOverScreen;
}

/* (non-Javadoc)
 * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float)
 */
@Override
public void clicked(InputEvent event, float x, float y) {
	screen.advanceLevel(false);
	super.clicked(event, x, y);
}

}
