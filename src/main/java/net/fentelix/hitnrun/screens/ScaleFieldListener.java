/*
 * On each keystroke whose full text passes isNumeric, parses it as a float and stores it in the
 * selected seed's position.y.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

class ScaleFieldListener implements TextFieldListener {
	final LevelEditorScreen owner;

	ScaleFieldListener(LevelEditorScreen owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(TextField textField, char key) {
		if (owner.isNumeric(textField.getText())) {
			owner.level.seeds.get(owner.selectedIndex).position.y = Float.valueOf(textField.getText());
		};

	}
}
