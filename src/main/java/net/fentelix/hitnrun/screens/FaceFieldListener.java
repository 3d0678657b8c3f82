/*
 * On each keystroke, if the whole text passes the editor's isNumeric check, parses it as an int
 * into the selected seed's face. Otherwise the seed keeps its last value.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

class FaceFieldListener implements TextFieldListener {
	final LevelEditorScreen owner;

	FaceFieldListener(LevelEditorScreen owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(TextField textField, char key) {
		if (owner.isNumeric(textField.getText())) {
			System.out.print("Setting face");
			owner.level.seeds.get(owner.selectedIndex).face = (Integer.valueOf(textField.getText()));
		}
	}
}
