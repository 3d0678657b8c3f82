/*
 * Listener on the movement touchpad. touchDown returns true for every press, which marks the event
 * as handled.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TouchConsumerListener extends InputListener
{
	final GameplayScreen gameplay;

	TouchConsumerListener(GameplayScreen screen)
	{
		this.gameplay = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		return true;
	}
}
