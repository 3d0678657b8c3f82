/*
 * Touch handler on the centre reticle image. A press leaves gameplay for a new SeedScreen.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import net.fentelix.hitnrun.screens.SeedScreen;

class ReticleTapListener extends InputListener
{
	final GameplayScreen gameplay;

	ReticleTapListener(GameplayScreen gameplay)
	{
		this.gameplay = gameplay;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		// currentScreen is assigned before setScreen, so it already names the new screen while
		// gameplay is hidden and disposed.
		gameplay.app.currentScreen = new SeedScreen(gameplay.app);
		gameplay.app.setScreen(gameplay.app.currentScreen);
		return true;
	}
}
