package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TurnRightListener extends InputListener {
	final HudScreen screen;

	TurnRightListener(HudScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		screen.chaseCamera.handbrakeHeld = true;
		// handbrakeHeld stays true until touchUp; returning true is needed for scene2d to send that
		// touchUp.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		screen.chaseCamera.handbrakeHeld = false;
		super.touchUp(event, x, y, pointer, button);
	}
}
