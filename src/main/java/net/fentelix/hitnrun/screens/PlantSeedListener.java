/*
 * On touch, appends a new seed to the seed screen's settings. The seed takes the shape name
 * selected in shapeSelect, a position under the camera, and zero for its last two arguments.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import net.fentelix.hitnrun.data.SeedData;

class PlantSeedListener extends InputListener {
	final SeedScreen owner;

	PlantSeedListener(SeedScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		owner.settings.seeds.add(new SeedData(owner.shapeSelect.getSelected(), new Vector2(owner.camera.position.x, -owner.camera.position.z), 0, 0));
		// ground position taken from camera x and negated z
		owner.score++;
		return true;
	}
}
