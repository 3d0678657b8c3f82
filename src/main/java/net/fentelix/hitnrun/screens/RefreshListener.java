/*
 * Whenever the watched actor fires a change event, asks the editor to reload its shape fields
 * through updateShapeFields.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RefreshListener extends ChangeListener {
	final LevelEditorScreen owner;

	RefreshListener(LevelEditorScreen owner) {
		this.owner = owner;
	}

	@Override
	public void changed (ChangeEvent event, Actor actor) {
		owner.updateShapeFields();
	}
}
