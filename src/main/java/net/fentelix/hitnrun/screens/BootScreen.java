/*
 * Queues a sound and three FreeType fonts into the game's shared asset manager, draws a half-size
 * boot image while render advances that loading one step per frame, and switches to MenuScreen
 * once loading completes. Show also writes default score data on a first launch, which it detects
 * by a missing marker file, and turns the banner ad on. The FreeType loaders must be registered
 * before the font loads are queued, because the manager looks up a loader by type and suffix.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;

import java.io.IOException;

import net.fentelix.hitnrun.data.ScoreData;

public class BootScreen  implements Screen{

	private HitAndRunGame game;
	private SpriteBatch batch;
	private Texture texture;
	
	public BootScreen(HitAndRunGame game) {
		this.game=game;
	}
	@Override
	public void show() {
		// Only queued here; the sound is loaded by the update calls in render.
		this.game.assets.load("sounds/ak47-single-shot.wav", Sound.class);
		InternalFileHandleResolver resolver=new InternalFileHandleResolver();
    	game.assets.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
    	// Bound only to the .ttf suffix, so each font asset name below must end in .ttf to reach
    	// this loader.
    	game.assets.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
    	FreeTypeFontLoaderParameter params=new FreeTypeFontLoaderParameter();
    	params.fontFileName="fonts/Reckoner.ttf";
    	params.fontParameters.size=35;
    	params.fontParameters.spaceX=2;
    	// The key is only an asset name, while fontFileName is the file actually read;
    	// GameOverScreen fetches its button font by this same key.
    	game.assets.load("reckoner.ttf", BitmapFont.class, params);
    	// A new parameter object for each font, because the manager keeps each queued load's
    	// parameters until that load is processed.
    	params=new FreeTypeFontLoaderParameter();
    	params.fontFileName="fonts/IMPOS-30.ttf";
    	params.fontParameters.size=35;
    	game.assets.load("impos1.ttf", BitmapFont.class, params);
    	params=new FreeTypeFontLoaderParameter();
    	params.fontFileName="fonts/KALPURUSH_ANSI.TTF";
    	params.fontParameters.size=30;
    	// Glyphs are generated only for the characters in this list.
    	params.fontParameters.characters="\u00a8ABCDEFGHIJKLMNOPQRSTUVWXYZab\u00a9cdefghijklmnopqrstuvwxyz\u2020\u2021\u201d`o\u00af\u00bf\u00af\u2014\u00ce\u00f5\u00b3\u00d7\u00aa|\u00ef\u00aa\u00db\u00a9\u00d6\u0161\u2014~\u203a_\u00b6_\u00a9\u00cf\u00b5jg\u00ad\u00af\u2019\u00a4\u00a2i\u201c\u00fb\u00f0\u02c6\u2020\u0160\u00b8\u00cd\u00df\u00f3\u0161\u2018\u00cb\u00ae\u2039\u00a1,\u00dc\u00f8K\u00acK\u2026e\u201e0123456789";
    	params.fontParameters.genMipMaps=true;
    	params.fontParameters.magFilter=TextureFilter.Linear;
    	params.fontParameters.minFilter=TextureFilter.Linear;
    	params.fontParameters.gamma=1.1f;
    	game.assets.load("kalpurush.ttf", BitmapFont.class, params);
    	// Loaded directly rather than queued, so it can be drawn while the queue is still loading.
    	texture=new Texture(Gdx.files.internal("data/Boot-johndoe.png"));
		batch=new SpriteBatch();
		// First launch: create the marker file and write default score data
		if (Gdx.files.isLocalStorageAvailable() && !Gdx.files.local("id/ufIutJJDfjae87ak9.john").exists()){
			ScoreData data=new ScoreData();
			game.platform.showProgress();
			// Written before the scores are saved, so even if the save fails the marker exists and
			// this block is skipped on the next launch.
			Gdx.files.getFileHandle("id/ufIutJJDfjae87ak9.john", Files.FileType.Local).writeString("{}", false);
			data.createDefault();
			try {
				data.save();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		game.platform.hideProgress();
		game.platform.setBannerVisible(true);
		game.platform.loadBannerAd();
	}
	
	@Override
    public void render(float delta) {
         Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
         Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
         // update loads a step of the queue and returns true once every queued asset is loaded.
         if(!game.assets.update()){
         	batch.begin();
    		// Drawn at half size and centred: with an 800-wide screen and a 400-wide image, x is
    		// 400-100=300 and the drawn width is 200, spanning 300 to 500.
    		batch.draw(texture, game.screenWidth/2-texture.getWidth()/4, game.screenHeight/2-texture.getHeight()/4, texture.getWidth()/2, texture.getHeight()/2);
    		batch.end();
         }
         else game.setScreen(new MenuScreen(game));
    }

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		// Frees the batch and texture as soon as another screen is set.
		dispose();
	}

	@Override
	public void dispose() {
		System.err.print("disposing bootscreen\n");
		batch.dispose();
		texture.dispose();
	}

}
