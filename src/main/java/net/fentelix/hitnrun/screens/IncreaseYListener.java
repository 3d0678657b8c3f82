/*
 * Moves the seed at the editor's selectedIndex one unit up along y per touch, and returns true to
 * claim the touch.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class IncreaseYListener extends InputListener {
	final LevelEditorScreen owner;
	IncreaseYListener (LevelEditorScreen owner){
		this.owner=owner;
	}
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {

		owner.level.seeds.get(owner.selectedIndex).position.y += 1;
		return true;
	}
}
