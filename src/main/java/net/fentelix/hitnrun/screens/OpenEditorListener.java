package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class OpenEditorListener extends InputListener {
	final SeedScreen owner;

	OpenEditorListener(SeedScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// The editor gets this screen's settings. currentScreen is set first, so it already names
		// the editor when setScreen shows it.
		owner.app.currentScreen=new LevelEditorScreen(owner.app,owner.settings);
		owner.app.setScreen(owner.app.currentScreen);
		return true;
	}
}
