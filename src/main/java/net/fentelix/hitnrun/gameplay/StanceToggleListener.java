/*
 * Touch handler for the stance image. Each press flips stanceDown, calls toggleSprint on the
 * player controller and shows the crouch or stand drawable from the screen's skin.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class StanceToggleListener extends InputListener
{
	final GameplayScreen gameplay;
	private final Image stanceImage;
	/**
	 * Starts false, matching the stand drawable that buildHud gives the image.
	 */
	private boolean stanceDown;

	StanceToggleListener(GameplayScreen gameplay, Image image)
	{
		this.gameplay = gameplay;
		this.stanceImage = image;
	}

	private void updateStance()
	{
		gameplay.playerController.toggleSprint();
		if(stanceDown)
			stanceImage.setDrawable(gameplay.skin, "crouch");
		else
			stanceImage.setDrawable(gameplay.skin, "stand");
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		// The flag flips first, so updateStance picks the drawable for the new state; the first
		// press shows crouch.
		stanceDown = !stanceDown;
		updateStance();
		return true;
	}
}
