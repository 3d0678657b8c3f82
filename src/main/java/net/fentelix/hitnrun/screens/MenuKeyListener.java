package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Returns true for every key-down but BACK, so the stage reports those keys as handled and BACK
 * goes on to the menu's BackKeyProcessor.
 */
class MenuKeyListener extends InputListener {
    final MenuScreen screen;

    MenuKeyListener(MenuScreen screen) {
        this.screen = screen;
    }

    @Override public boolean keyDown(InputEvent event, int keycode) {
        return keycode != Input.Keys.BACK;
    }
}
