/*
 * On each keystroke, prints a message to standard output and leaves the level unchanged.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

class SeedShapeZFieldListener implements TextFieldListener {
	final LevelEditorScreen owner;

	SeedShapeZFieldListener(LevelEditorScreen owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(TextField textField, char key) {
			System.out.print("Setting seedShape.z");

	}
}
