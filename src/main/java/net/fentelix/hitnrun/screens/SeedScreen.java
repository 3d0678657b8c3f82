/*
 * Reuses the gameplay screen as a placement tool. show runs the normal gameplay setup, then moves
 * the objective out of reach, hides two stage actors, adds a shape picker with plant and editor
 * buttons, and fills in default shapes when the level has none. Planting records the camera's
 * ground position in settings.seeds, and the editor button opens the 2D editor with the same
 * settings. render adds a per-frame print of the counts.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

import net.fentelix.hitnrun.data.ShapeData;
import net.fentelix.hitnrun.gameplay.GameplayScreen;

public class SeedScreen extends GameplayScreen {
	/**
	 * Read by PlantSeedListener to name the shape of each new seed.
	 */
	SelectBox<String> shapeSelect;


	public SeedScreen(HitAndRunGame hitAndRunGame) {
		super(hitAndRunGame);
	}

	/**
	 * Builds the planting controls on the inherited stage: a shape select box, a "Plant SEED"
	 * button and an "Open 2D" button.
	 */
	protected void syncPlayerTransform() {
		BitmapFont font = new BitmapFont();
		Skin skin = new Skin(Gdx.files.internal("devfiles/expee-ui.json"));
		shapeSelect = new SelectBox<>(skin);
		Array<String> list = new Array<String>();
		list.addAll(new String[]{"banana", "Tin", "TinVeranda", "PakArmy", "fenceKhap", "fenceTin", "small-tree", "small-zoop", "big-zoop", "big-tree"});
		shapeSelect.setItems(list);
		// Centred horizontally and 100 units below the top of the screen.
		shapeSelect.setPosition(app.screenWidth / 2, app.screenHeight - 100);
		stage.addActor(shapeSelect);

		TextButton useBtn = new TextButton("Plant SEED", skin);
		// On an 800 by 480 screen, for example, this places the button at (600, 106).
		useBtn.setPosition(app.screenWidth * 3 / 4, app.screenHeight / 5 + 10);
		useBtn.setDebug(true);
		useBtn.addListener(new PlantSeedListener(this));
		stage.addActor(useBtn);

		TextButton editorBtn = new TextButton("Open 2D", skin);
		// Stacks the editor button directly under the plant button with a 10-unit gap.
		editorBtn.setPosition(useBtn.getX(), useBtn.getY() - editorBtn.getHeight() - 10);
		editorBtn.setDebug(true);
		editorBtn.addListener(new OpenEditorListener(this));
		stage.addActor(editorBtn);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void hide() {
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// Prints the static renderable count and the seed count once per frame.
		System.out.print(staticRenderables.size + " " + settings.seeds.size + "\n");
	}

	@Override
	public void show() {
		super.show();
		setupLights(false);
		// The seed screen has no objective; it lies out of reach, so the mission never ends here.
		inventory.position.set(Float.MAX_VALUE, Float.MAX_VALUE);
		// Relies on the actor order set up by super.show; the controls added afterwards go to the
		// end, so these indices are unaffected.
		stage.getActors().get(2).setVisible(false);
		stage.getActors().get(3).setVisible(false);
		syncPlayerTransform();
		// default shapes when the level has none
		if (settings.shapes.size == 0) {
			settings.shapes.add(new ShapeData("banana", new Vector3(1f, 15f, 1f), new Vector3(82, 62, 62)));
			settings.shapes.add(new ShapeData("Tin", new Vector3(38.9f, 13.0f, 18.3f), new Vector3(82, 62, 62)));
			settings.shapes.add(new ShapeData("big-tree", new Vector3(2f, 15f, 2f), new Vector3(82, 62, 62)));
			settings.shapes.add(new ShapeData("big-zoop", new Vector3(20f, 30f, 20f), new Vector3(82, 62, 62)));
			settings.shapes.add(new ShapeData("small-tree", new Vector3(1f, 15f, 1f), new Vector3(82, 62, 62)));
			settings.shapes.add(new ShapeData("fenceTin", new Vector3(1f, 13f, 20f), new Vector3(20, 15, 20)));
			settings.shapes.add(new ShapeData("fenceKhap", new Vector3(1f, 13f, 20f), new Vector3(20, 15, 20)));
			settings.shapes.add(new ShapeData("boundaryFenceKhap", new Vector3(1f, 13f, 100f), new Vector3(20, 15, 20)));
		}
	}

}
