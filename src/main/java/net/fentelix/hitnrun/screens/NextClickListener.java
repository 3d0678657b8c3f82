/*
 * Handles the game-over Next button: a click calls advanceLevel(true), which raises the current
 * level by one and loads it.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NextClickListener extends ClickListener {
  
    final GameOverScreen2 owner;
  
    NextClickListener(GameOverScreen2 owner){
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.advanceLevel(true);
        super.clicked(event, x, y);
    }
}
