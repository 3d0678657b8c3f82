/*
 * Returns from the help screen to a new menu screen when its back button is clicked, reaching the
 * game through the owner's package-private field.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class HelpBackClickListener extends ClickListener {
  
    final HelpScreen owner;
  
    HelpBackClickListener(HelpScreen owner){
        this.owner = owner;
    }
    
    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.game.setScreen(new MenuScreen(owner.game));
        super.clicked(event, x, y);
    }

}
