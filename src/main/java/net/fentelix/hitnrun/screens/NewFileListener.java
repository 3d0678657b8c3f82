/*
 * Touch handling for the editor's New File button, built on LevelEditorScreen's nextLevelFileName,
 * selectBoxes and toast. It writes straight under the game's external level path and lists that
 * directory again, so the new file appears in the file list.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;

/**
 * Creates an empty file under the next level name, reloads the file list, and toasts the new
 * file's name.
 */
class NewFileListener extends InputListener {
    final LevelEditorScreen screen;

    NewFileListener(LevelEditorScreen levelEditorScreen) {
        this.screen = levelEditorScreen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        String name = screen.nextLevelFileName();
        // With append false, writeString replaces any existing file of that name with empty text.
        Gdx.files.external(this.screen.game.levelPath + name).writeString("", false);
        Array<String> fileList = new Array<>();
        for (FileHandle file : Gdx.files.external(this.screen.game.levelPath).list()) {
            fileList.add(file.name());
        }
        // Replaces the file list's items with this fresh listing.
        this.screen.selectBoxes.get("filelist").setItems(fileList);
        this.screen.toast("New file created : " + name);
        // Returning true claims the touch, so this listener also receives its touchUp.
        return true;
    }
}
