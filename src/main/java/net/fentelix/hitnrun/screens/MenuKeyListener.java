package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Returns true for every key-down, so the stage reports each key as handled.
 */
class MenuKeyListener extends InputListener {
    final MenuScreen screen;

    MenuKeyListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override public boolean keyDown(InputEvent event, int keycode) {
        return true;
    }
}
