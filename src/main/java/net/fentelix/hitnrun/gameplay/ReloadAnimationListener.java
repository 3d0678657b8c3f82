/*
 * Passed to the reload animation by loadModels. When that animation ends, it clears the screen's
 * reloading flag, so firing and reloading work again.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.graphics.g3d.utils.AnimationController;

class ReloadAnimationListener implements AnimationController.AnimationListener
{
	final GameplayScreen gameplay;

	ReloadAnimationListener(GameplayScreen gameplay)
	{
		this.gameplay = gameplay;
	}

	@Override
	public void onEnd(AnimationController.AnimationDesc animation)
	{
		gameplay.reloading = false;
	}

	/**
	 * loadModels plays the reload animation once, so a loop never needs handling.
	 */
	@Override
	public void onLoop(AnimationController.AnimationDesc animation)
	{

	}
}
