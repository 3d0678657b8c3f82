/*
 * Root libGDX Game that holds the state every screen reaches through it: one AssetManager, the
 * "inventory" preferences, the level folder prefix, the screen size and the platform callback.
 * create builds these, then opens BootScreen when startScreenId is 0 and a LoadingScreen for that
 * mode id otherwise.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import net.fentelix.hitnrun.AboutScreen;

public class HitAndRunGame extends Game {

    public AssetManager assets;
    public Screen currentScreen;
    public Preferences prefs;

    public String levelPath = "SwopnoGames/Levels/";
    public int screenWidth;
    public int screenHeight;
    /**
     * Set it before create runs, because create decides the first screen from it.
     */
    public byte startScreenId = 0;
    public AboutScreen platform;

    public HitAndRunGame(AboutScreen callback) {
        platform = callback;
    }

    private Screen createScreen(byte screenId) {
        return new LoadingScreen(this, screenId);
    }

    @Override public void create() {
        assets = new AssetManager();
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        prefs = Gdx.app.getPreferences("inventory");
        if (startScreenId == 0) {
            setScreen(new BootScreen(this));
        } else {
            setScreen(createScreen(startScreenId));
        }
    }

    @Override public void dispose() {
        // Game.dispose hides the current screen first, so the shared assets are freed only after
        // that screen has let go of them.
        super.dispose();
        assets.dispose();
    }

    @Override public void render() {
        super.render();
    }
}
