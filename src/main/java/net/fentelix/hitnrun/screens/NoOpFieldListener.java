/*
 * Text field listener that ignores every keystroke, so typing in its field changes nothing in the
 * level.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

class NoOpFieldListener implements TextFieldListener {
	final LevelEditorScreen owner;

	NoOpFieldListener(LevelEditorScreen owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(TextField textField, char key) {
		// Do Nothing;
	}
}
