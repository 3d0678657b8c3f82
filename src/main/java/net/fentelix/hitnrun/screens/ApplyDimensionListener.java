/*
 * Copies the three dimension text fields into the dimension of the shape picked in the "shapelist"
 * select box. If any field is not a valid float, the parse throws before set runs, so no component
 * changes.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ApplyDimensionListener extends InputListener {
	final LevelEditorScreen owner;

	ApplyDimensionListener(LevelEditorScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		try {
			owner.level.shapes
					.get(owner.selectBoxes.get("shapelist").getSelectedIndex()).dimension
					.set(Float.valueOf(owner.textFields
							.get("dimensionX").getText()), Float
							.valueOf(owner.textFields.get("dimensionY")
									.getText()), Float.valueOf(owner.textFields
							.get("dimensionZ").getText()));
		} catch (NumberFormatException e) {
			// A bad number changes nothing.
		}
		return true;
	}
}
