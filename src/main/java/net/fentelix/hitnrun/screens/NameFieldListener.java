/*
 * After every keystroke, copies the field's full text into the selected seed's name, so the name
 * tracks the field even when it is cleared.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

class NameFieldListener implements TextFieldListener {
	final LevelEditorScreen owner;

	NameFieldListener(LevelEditorScreen owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(TextField textField, char key) {
		owner.level.seeds.get(owner.selectedIndex).name = (textField.getText());
	}
}
