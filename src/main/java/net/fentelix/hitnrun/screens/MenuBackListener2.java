/*
 * Exit-button handler. It sets ExitScreen, which makes the menu hide and dispose itself. Unlike
 * the other menu buttons, it plays no sound.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MenuBackListener2 extends ClickListener {
    final MenuScreen menuScreen;

    MenuBackListener2(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        menuScreen.game.setScreen(new ExitScreen(menuScreen.game));
        super.clicked(event, x, y);
    }
}
