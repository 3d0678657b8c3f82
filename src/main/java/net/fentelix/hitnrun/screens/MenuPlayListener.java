/*
 * Play-button handler. It plays the shot sound, hides the banner, then opens LevelSelectScreen,
 * which makes the menu hide and dispose itself.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MenuPlayListener extends ClickListener {
    final MenuScreen menuScreen;

    MenuPlayListener(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        menuScreen.game.assets.get("sounds/ak47-single-shot.wav", Sound.class).play();
        // MenuScreen.show turned the banner on, and the menu's hide leaves it on.
        menuScreen.game.platform.setBannerVisible(false);
        menuScreen.game.setScreen(new LevelSelectScreen(menuScreen.game));
        super.clicked(event, x, y);
    }
}
