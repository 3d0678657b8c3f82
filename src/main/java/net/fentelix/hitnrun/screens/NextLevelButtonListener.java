/*
 * Next button on the game over screen: advances currentLevel only when the level was won, so after
 * a loss it loads the same level again.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NextLevelButtonListener extends ClickListener{

final GameOverScreen screen;

NextLevelButtonListener(GameOverScreen gameOverScreen) {
	screen = gameOverScreen;
}

/* (non-Javadoc)
 * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float)
 */
@Override
public void clicked(InputEvent event, float x, float y) {
	screen.advanceLevel(screen.won);
	super.clicked(event, x, y);
}

}
