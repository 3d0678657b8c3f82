/*
 * Handles only the Android back key for one screen by mapping the stored screen name to the screen
 * the game switches to. "MenuScreen" and "ExitScreen" are the only names that switch screens; any
 * other non-null name logs an error, and a null name does nothing. Every other input method
 * returns false, which leaves those events unhandled for other processors.
 */
package net.fentelix.hitnrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

import net.fentelix.hitnrun.screens.ExitScreen;
import net.fentelix.hitnrun.screens.HitAndRunGame;
import net.fentelix.hitnrun.screens.MenuScreen;

public class BackKeyProcessor implements InputProcessor {
    private String screenName;
    private HitAndRunGame game;


    // This class is as an external inputProcessor to deal with android back button from a distinct screen.
    public BackKeyProcessor(HitAndRunGame game, String screenNameAsString) {
        this.screenName = screenNameAsString;
        this.game = game;
    }

    /**
     * Returns true for every key, so all key-down events stop here, including non-back keys,
     * unknown names and a null name. Each back press builds a new screen instance.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == com.badlogic.gdx.Input.Keys.BACK) {
            if(screenName != null)  {
                switch (screenName) {
                    case "MenuScreen":
                        game.setScreen(new MenuScreen(game));
                        return true;
                    case "ExitScreen":
                        game.setScreen(new ExitScreen(game));
                        return true;
                }
                Gdx.app.log("DataError", "Wrong screenName parameter."+ "There is no screen named " + screenName + "\n");
            }
        }
        return true;
    }
    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
