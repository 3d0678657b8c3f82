/*
 * Handles the game-over Menu button: a click sets a new menu screen, so the game-over screen's
 * hide runs and disposes its stage and skin.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MenuClickListener extends ClickListener {
  
    final GameOverScreen2 owner;
  
    MenuClickListener(GameOverScreen2 owner){
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.game.setScreen(new MenuScreen(owner.game));
        super.clicked(event, x, y);
    }
}
