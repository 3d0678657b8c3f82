/*
 * Scene2d listener that sets the chase camera's throttle flag when a HUD button is pressed and
 * clears it on release. Each change is also logged to standard error.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Holds chaseCamera.throttleHeld true while the accelerator button is pressed.
 */
class AcceleratorListener extends InputListener {
	final HudScreen screen;

	AcceleratorListener(HudScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		screen.chaseCamera.throttleHeld = true;
		System.err.print("Uppressed true.\n");
		// Returning true claims the touch, so scene2d later sends touchUp, which clears the flag.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		screen.chaseCamera.throttleHeld = false;
		System.err.print("Downpressed false.\n");
		super.touchUp(event, x, y, pointer, button);
	}
}
