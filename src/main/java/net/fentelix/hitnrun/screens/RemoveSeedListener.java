/*
 * Deletes the seed at the editor's selected index on click and pulls the selection back to the
 * last seed if it fell off the end.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RemoveSeedListener extends ClickListener {
    final LevelEditorScreen screen;

    RemoveSeedListener(LevelEditorScreen levelEditorScreen) {
        this.screen = levelEditorScreen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.level.seeds.removeIndex(this.screen.selectedIndex);
        // keep the selection inside the shrunk list
        if (this.screen.selectedIndex >= screen.level.seeds.size && this.screen.selectedIndex > 0) {
            // Removing index 2 of 3 seeds leaves size 2, so the selection becomes 1; emptying the
            // list from index 0 leaves it at 0.
            this.screen.selectedIndex = screen.level.seeds.size - 1;
        }
        super.clicked(event, x, y);
    }
}
