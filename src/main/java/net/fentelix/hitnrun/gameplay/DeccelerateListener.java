package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class DeccelerateListener extends InputListener {
	final HudScreen screen;

	DeccelerateListener(HudScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		screen.chaseCamera.reverseHeld = true;
		// reverseHeld stays true until touchUp; returning true is needed for scene2d to send that
		// touchUp.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		screen.chaseCamera.reverseHeld = false;
		super.touchUp(event, x, y, pointer, button);
	}
}
