/*
 * Menu button on the game over screen: sets a new MenuScreen on the shared game, which hides and
 * so disposes the game over screen, then lets ClickListener finish the click.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MenuButtonListener extends ClickListener{

final GameOverScreen screen;

MenuButtonListener(GameOverScreen gameOverScreen) {
	screen = gameOverScreen;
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
