/*
 * Adds optional shadows to the gameplay screen. After the parent's show, the lights are set up in
 * daylight mode. When shadowsEnabled is true, the environment uses light as its shadow map and a
 * depth-shader ModelBatch is created as shadowBatch.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalShadowLight;
import com.badlogic.gdx.graphics.g3d.utils.DepthShaderProvider;

import net.fentelix.hitnrun.data.ShapeCatalog;
import net.fentelix.hitnrun.screens.HitAndRunGame;

/**
 * Subclass of GameplayScreen that introduces shadows.
 */

public class ShadowGameScreen extends GameplayScreen {

    public ShadowGameScreen(final HitAndRunGame game) {
        super(game);
    }

    public ShadowGameScreen(final HitAndRunGame game, final ShapeCatalog levelData) {
        super(game, levelData);
    }


    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    @Override
    public void show() {
        super.show();
        setupLights(false);

        if (shadowsEnabled) {
            // The cast requires light to be a DirectionalShadowLight at this point.
            environment.shadowMap = (DirectionalShadowLight) light;
            shadowBatch = new ModelBatch(new DepthShaderProvider());
        }
    }
}
