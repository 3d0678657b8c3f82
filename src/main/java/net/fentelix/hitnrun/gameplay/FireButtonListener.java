/*
 * Touch handler for the HUD fire image. A press either fires one round or, when the clip is empty
 * or a reload is running, asks the screen to reload. The image turns red while held and white on
 * release.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class FireButtonListener extends InputListener
{
	final GameplayScreen gameplay;
	private final Image fireImage;

	FireButtonListener(GameplayScreen gameplay, Image image)
	{
		this.gameplay = gameplay;
		this.fireImage = image;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		// Example: clipSize 1 fires and leaves 0, so the next press goes to loadModels instead.
		if(gameplay.clipSize > 0 && !gameplay.reloading)
		{
			gameplay.clipSize--;
			gameplay.playerController.startJump();
			gameplay.pointLight.setIntensity(20f);
			gameplay.fireShot();
		}
		else
		{
			// loadModels only refills when reserve ammo remains, no reload runs and the clip is
			// below 30.
			gameplay.loadModels();
		}

		// Clears the reload lock early when the animation controller has a queued animation.
		if(gameplay.reloading && gameplay.animation.queued != null)
		{
			gameplay.reloading = false;
			System.err.print("AnimControl: " + gameplay.animation.queued.time);
		}

		fireImage.setColor(Color.RED);
		// Returning true keeps this listener as touch focus, so touchUp restores the colour.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{
		fireImage.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
