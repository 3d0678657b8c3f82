/*
 * Opens the game's online wiki through Gdx.net.openURI when the help screen's wiki button is
 * clicked, leaving the current screen in place.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class WikiClickListener extends ClickListener {
  
    final HelpScreen owner;
  
    WikiClickListener(HelpScreen owner){
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Gdx.net.openURI("http://hitnrun.game.example/wiki");
        super.clicked(event, x, y);
    }
  
}
