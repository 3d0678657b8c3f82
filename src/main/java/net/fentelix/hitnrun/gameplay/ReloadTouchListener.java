/*
 * Touch handler on the ammo label. A press calls loadModels to move rounds from the reserve into
 * the clip, and returning true claims the touch.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ReloadTouchListener extends InputListener
{
	final GameplayScreen gameplay;

	ReloadTouchListener(GameplayScreen gameplay)
	{
		this.gameplay = gameplay;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		gameplay.loadModels();
		return true;
	}
}
