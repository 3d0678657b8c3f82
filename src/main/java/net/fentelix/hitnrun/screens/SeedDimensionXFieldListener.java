/*
 * On each keystroke, prints a message to standard output; no level data is read or changed.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

class SeedDimensionXFieldListener implements TextFieldListener {
	final LevelEditorScreen owner;

	SeedDimensionXFieldListener(LevelEditorScreen owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(TextField textField, char key) {
		System.out.print("Setting seedDimension.x");

	}
}
