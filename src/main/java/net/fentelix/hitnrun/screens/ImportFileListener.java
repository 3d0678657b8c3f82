/*
 * Loads the level file chosen in the editor's file list when the import button is touched. It
 * empties the current catalog, reloads the shared loader from the level path plus the selected
 * name, and rebuilds the catalog from it. It then refreshes the shape list and shape fields, logs
 * each seed and toasts the file name.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import net.fentelix.hitnrun.data.SeedData;

class ImportFileListener extends InputListener {
    final LevelEditorScreen screen;

    ImportFileListener(LevelEditorScreen levelEditorScreen) {
        this.screen = levelEditorScreen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        screen.level.clear();
        screen.levelFile.reload(Gdx.files.external(this.screen.game.levelPath + this.screen.selectBoxes.get("filelist").getSelected()));
        this.screen.level = screen.levelFile.buildCatalog(true);
        // The shape list names the imported level's shapes, in the order the fields index them.
        this.screen.selectBoxes.get("shapelist").setItems(screen.levelFile.getShapeNames());
        // Must follow the catalog rebuild and the list refresh, because it reads level.shapes at
        // the shape list's selected index.
        screen.updateShapeFields();
        for (SeedData seed : screen.level.seeds) {
            System.err.print(seed.toString());
        }
        this.screen.toast("Importing file : " + this.screen.selectBoxes.get("filelist").getSelected());
        // Returning true claims the touch, so this listener also receives its touchUp.
        return true;
    }
}
