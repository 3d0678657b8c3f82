/*
 * Handles the game-over Replay button: a click calls advanceLevel(false), which loads the current
 * level again without changing its number.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ReplayClickListener extends ClickListener {
  
    final GameOverScreen2 owner;
  
    ReplayClickListener(GameOverScreen2 owner){
        this.owner = owner;
    }
    
    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.advanceLevel(false);
        super.clicked(event, x, y);
    }
}
