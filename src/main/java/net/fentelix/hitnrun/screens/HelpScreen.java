package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * HelpScreen shows instructions on how to play the game.
 */
public class HelpScreen implements Screen {

    private Stage stage;
    HitAndRunGame game;
    private Skin skin;
    private Texture helpTexture;
    
    /**
     * Creates a new HelpScreen.
     * @param game the game to go back to when finished.
     */
    public HelpScreen(HitAndRunGame game) {
        this.game = game;
    }
    
    /**
     * Back button on top. Below it, the help image fills the table, with the wiki button under the
     * image.
     */
    private void buildUi(){
        Table wholeTable = new Table();
        wholeTable.setFillParent(true);
        TextButton backButton = new TextButton("Back To Menu", skin, "verySimple");
        backButton.addListener(new HelpBackClickListener(this));
        wholeTable.add(backButton);
        wholeTable.row();
        Table directionTable = new Table(skin);
        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(helpTexture = new Texture(Gdx.files.internal("GamePlayHelp.jpg"))));
        directionTable.add(new Image(drawable)).expand().fill();
        directionTable.row();
        TextButton wikiButton = new TextButton("Open Full Wiki", skin, "simpleButton0");
        wikiButton.addListener(new WikiClickListener(this));
        directionTable.add(wikiButton);
        wholeTable.add(directionTable);
        stage.addActor(wholeTable);
    }
    
    @Override
    public void dispose() {}

    /**
     * Resources are released here rather than in dispose, which does nothing. show recreates the
     * stage and skin, so the screen can be shown again. The help texture is created in buildUi
     * each time the screen is shown, and freed here.
     */
    @Override
    public void hide() {
        skin.dispose();
        stage.dispose();
        helpTexture.dispose();
    }

    @Override
    public void pause() {}

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT );

        stage.draw();
    }

    @Override
    public void resize(int width, int height) {}

    @Override
    public void resume() {}

    @Override
    public void show() {
        stage = new Stage(new ExtendViewport(1020, 700));
        skin = new Skin(Gdx.files.internal("data/ui_hud_skin.json"));
        buildUi();
        // Routes input to the stage so the back and wiki buttons receive clicks.
        Gdx.input.setInputProcessor(stage);
    }
}
