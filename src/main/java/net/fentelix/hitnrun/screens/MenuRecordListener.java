/*
 * Record-button handler. It plays the shot sound and calls the platform's recordVideo, and the
 * menu stays on screen.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MenuRecordListener extends ClickListener {
    final MenuScreen menuScreen;

    MenuRecordListener(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // get throws unless the sound is already loaded.
        menuScreen.game.assets.get("sounds/ak47-single-shot.wav", Sound.class).play();
        menuScreen.game.platform.recordVideo();
        super.clicked(event, x, y);
    }
}
