/*
 * Adds a banana seed to the owning editor's level on every click, at (5, 5) with value 1 and the
 * editor's current batchValue.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import net.fentelix.hitnrun.data.SeedData;

class BananaButtonListener extends ClickListener {
    final LevelEditorScreen owner;

    BananaButtonListener(LevelEditorScreen owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.level.seeds.add(new SeedData("banana", new Vector2(5, 5), 1, owner.batchValue));
        // The superclass call keeps the click listener's own state updated.
        super.clicked(event, x, y);
    }
}
