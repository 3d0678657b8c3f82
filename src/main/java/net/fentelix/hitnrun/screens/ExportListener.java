/*
 * On touch, rounds every seed position to whole units, writes the level as pretty-printed JSON to
 * the chosen file, then shows a toast.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import net.fentelix.hitnrun.data.SeedData;

class ExportListener extends InputListener {
	final LevelEditorScreen owner;

	ExportListener(LevelEditorScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// snap positions to whole units, keeping them off exact zero
		for (SeedData data : owner.level.seeds) {
			// Rounding shifts near-zero values onto zero: 0.4 and -0.5 both become 0, which is
			// then replaced with 0.2.
			data.position.set(Math.round(data.position.x),
					Math.round(data.position.y));
			if (data.position.x == 0){
				data.position.x=.2f;
			}
			if (data.position.y == 0){
				data.position.y=.2f;
			}
		}
		// The external path joins the game's levelPath with the name picked in "filelist"; append
		// is false, so an existing file is overwritten.
		Gdx.files.external(
				owner.game.levelPath
						+ owner.selectBoxes.get("filelist").getSelected()).writeString(
				owner.json.prettyPrint(owner.level), false);
		owner.toast("Exporting file : "
				+ owner.selectBoxes.get("filelist").getSelected());
		return true;
	}
}
