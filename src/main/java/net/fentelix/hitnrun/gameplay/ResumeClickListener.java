/*
 * Click handler for the pause menu's Resume button. It calls the screen's resume, which clears
 * paused so render updates the game again.
 */
package net.fentelix.hitnrun.gameplay;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResumeClickListener extends ClickListener
{
	final GameplayScreen gameplay;

	ResumeClickListener(GameplayScreen gameplay)
	{
		this.gameplay = gameplay;
	}

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		gameplay.resume();
		super.clicked(event, x, y);
	}
}
