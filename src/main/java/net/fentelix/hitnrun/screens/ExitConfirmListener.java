/*
 * Confirm button of the exit dialog: clears every asset held by the game's asset manager, then
 * asks the application to exit.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExitConfirmListener extends ClickListener{

	final ExitScreen screen;
	
	ExitConfirmListener(ExitScreen screen){
		this.screen=screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.game.assets.clear();
		Gdx.app.exit();
		super.clicked(event, x, y);
	}
	
}
