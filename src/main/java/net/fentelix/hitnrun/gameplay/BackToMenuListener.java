/*
 * Click handler for the pause menu's Back to Menu button, which replaces gameplay with a new
 * BootScreen on the same game.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import net.fentelix.hitnrun.screens.BootScreen;

class BackToMenuListener extends ClickListener
{
	final GameplayScreen gameplay;

	BackToMenuListener(GameplayScreen gameplay)
	{
		this.gameplay = gameplay;
	}

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		// Game.setScreen calls hide on this screen, and its hide disposes the stage, skin and
		// level models.
		gameplay.app.setScreen(new BootScreen(gameplay.app));
		super.clicked(event, x, y);
	}
}
