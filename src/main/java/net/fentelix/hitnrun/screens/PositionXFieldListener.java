/*
 * Writes the text field's value into the x position of the editor's selected seed after every
 * keystroke. The value is written only when the whole text passes the owner's isNumeric check;
 * otherwise the previous x stays.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

class PositionXFieldListener implements TextFieldListener {
    final LevelEditorScreen owner;

    PositionXFieldListener(LevelEditorScreen owner) {
        this.owner = owner;
    }

    @Override
    public void keyTyped(TextField textField, char c) {
        if (owner.isNumeric(textField.getText()))
            owner.level.seeds.get(owner.selectedIndex).position.x = Float.valueOf(textField.getText());
    }
}
