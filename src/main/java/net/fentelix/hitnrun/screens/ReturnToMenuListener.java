package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Switches to a new MenuScreen from any screen that supplies a CreditsScreen. It plays no sound,
 * unlike MenuBackListener.
 */
class ReturnToMenuListener extends ClickListener {
	final CreditsScreen holder;

	ReturnToMenuListener(CreditsScreen holder) {
		this.holder = holder;
	}

	public void clicked(InputEvent ev, float x, float y) {
		holder.game.setScreen(new MenuScreen(holder.game));
		super.clicked(ev, x, y);
	}

}
