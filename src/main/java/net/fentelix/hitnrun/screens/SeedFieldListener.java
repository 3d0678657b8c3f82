/*
 * On each keystroke whose full text passes isNumeric, parses it as an int into the selected seed's
 * batch; non-numeric text leaves batch unchanged.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

class SeedFieldListener implements TextFieldListener {
	final LevelEditorScreen owner;

	SeedFieldListener(LevelEditorScreen owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(TextField textField, char key) {
		if (owner.isNumeric(textField.getText())) {
			owner.level.seeds.get(owner.selectedIndex).batch = (Integer.valueOf(textField.getText()));
		}
	}
}
