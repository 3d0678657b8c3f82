package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Replaces the editor with a LoadingScreen in infantry mode, whose 3D game screen plays the
 * catalog being edited.
 */
class ThreeDButtonListener extends ClickListener {
    final LevelEditorScreen screen;

    ThreeDButtonListener(LevelEditorScreen levelEditorScreen) {
        this.screen = levelEditorScreen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        System.err.print(screen.level.toString());
        screen.game.currentScreen = new LoadingScreen(screen.game, ScreenModes.MODE_INFANTRY, screen.level);
        screen.game.setScreen(screen.game.currentScreen);
        super.clicked(event, x, y);
    }
}
