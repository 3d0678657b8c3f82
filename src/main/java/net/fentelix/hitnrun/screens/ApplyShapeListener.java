package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Applies the shape fields to the shape selected in the shape list
 *
 */
class ApplyShapeListener extends InputListener {
	final LevelEditorScreen owner;

	ApplyShapeListener(LevelEditorScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// All three fields must hold float text. Float.valueOf throws on empty or non-numeric text
		// before set runs, so the shape stays unchanged then.
		try {
			owner.level.shapes.get(owner.selectBoxes.get("shapelist").getSelectedIndex()).shape
					.set(Float.valueOf((owner.textFields.get("shapeX")).getText()),
							Float.valueOf((owner.textFields.get("shapeY")).getText()),
							Float.valueOf((owner.textFields.get("shapeZ")).getText()));
		} catch (NumberFormatException e) {
			// A bad number changes nothing.
		}
		return true;
	}
}
