/*
 * Settings-button handler. It plays the shot sound, then sets SettingsScreen, which makes the menu
 * hide and dispose itself.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MenuSettingsListener extends ClickListener {
    final MenuScreen menuScreen;

    MenuSettingsListener(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The sound must already be loaded in game.assets, or get throws.
        menuScreen.game.assets.get("sounds/ak47-single-shot.wav", Sound.class).play();
        menuScreen.game.setScreen(new SettingsScreen(menuScreen.game));
        super.clicked(event, x, y);
    }
}
