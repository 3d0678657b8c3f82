/*
 * Click handler for the HUD "box" image that sits left of the stance button; each click calls jump
 * on the screen's player controller, then lets ClickListener finish its click bookkeeping.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AimToggleListener extends ClickListener
{
	final GameplayScreen gameplay;

	AimToggleListener(GameplayScreen gameplay)
	{
		this.gameplay = gameplay;
	}

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		gameplay.playerController.jump();
		super.clicked(event, x, y);
	}
}
