/*
 * Click handler for the HUD pause button. It calls the screen's pause, which shows Resume and Back
 * to Menu and hides the touchpad and reticle.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PauseClickListener extends ClickListener
{
	final GameplayScreen gameplay;

	PauseClickListener(GameplayScreen gameplay)
	{
		this.gameplay = gameplay;
	}

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		gameplay.pause();
	}
}
