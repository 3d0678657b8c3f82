/*
 * Shows a static credits page built with scene2d. show creates the stage and skin, builds the
 * nested tables in buildUi, then routes input to the stage. render only clears and draws, and hide
 * disposes the stage and skin, so each show rebuilds the page from scratch. Every button hands
 * this screen to its own listener class.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class CreditsScreen implements Screen {

	/**
	 * Created in show and disposed in hide; it is null before the first show.
	 */
	private Stage stage;
	/**
	 * Loaded in show and disposed in hide, together with the stage.
	 */
	private Skin skin;
	/**
	 * Supplies the platform banner control and the screen width used to size one label.
	 */
	HitAndRunGame game;
	
	public CreditsScreen(HitAndRunGame hitAndRunGame) {
		this.game=hitAndRunGame;

	}

	private void buildUi() {
		// Root table that fills the stage and draws the poster drawable from the skin behind
		// everything.
		Table faceTable = new Table(skin);
		faceTable.setBackground("hit-N-Run-Poster-green");
		faceTable.setFillParent(true);
		// Draws debug outlines for this table and for all of its children.
		faceTable.setDebug(true, true);


		TextButton btnBack = new TextButton("Back To Menu", skin,
				"verySimple");
		btnBack.addListener(new ReturnToMenuListener(this));
		faceTable.add(btnBack).left();
		faceTable.row();
		
		// Nested table with three columns per row: a caption label, a name label and a contact
		// button.
		Table infoTable = new Table(skin);
		
		LabelStyle menuLabelStyle = new LabelStyle(skin.getFont("lucida-calli"), Color.WHITE);
		LabelStyle menuLabelStyle2 = new LabelStyle(skin.getFont("lucida-calli"), Color.GOLD);
		LabelStyle menuLabelStyle3 = new LabelStyle(skin.getFont("font-export"), Color.RED);
		Label lblCopyThisPlay = new Label("Developed By", menuLabelStyle);
		Label lblCopyThisPlay2 = new Label("Alex Carter", menuLabelStyle2);
		TextButton btnCredits = new TextButton("Follow/Contact", skin,
				"simpleButton0");
		btnCredits.addListener(new ContactLinkListener(this));
		infoTable.add(lblCopyThisPlay);
		infoTable.add(lblCopyThisPlay2);
		infoTable.add(btnCredits);
		infoTable.row();
		Label about=new Label("6 years of experience in many fields of information technology. Expert in Web Development, App & Game Development for Desktop & Android Smartphone.\n\nI am mentioning something only to motivate you: I have passed SSC & HSC from a school & college of rural area of Bangladesh. I was not good at"
				+ "education(busy with different kinds of technology related matters.). I failed to bear my financial expenses for further education. So I decided to"
				+ "make money first & then this game came out.\n",menuLabelStyle3);
		about.setWrap(true);
		about.setWidth(100);
		// This empty first cell pushes the description into columns two and three, under the name
		// and the button.
		infoTable.add();
		infoTable.add(about).fill().colspan(2);
		infoTable.row();
		
		Label lblCopyThisPlay3 = new Label("Special Thanks to ", menuLabelStyle);
		Label lblCopyThisPlay4 = new Label("Sam Rivers", menuLabelStyle2);
		infoTable.add(lblCopyThisPlay3);
		infoTable.add(lblCopyThisPlay4);
		Label about2=new Label("Reads Mathematics in Dhaka University. Expert in teaching mathematics.",menuLabelStyle3);
		about2.setWrap(true);
		// The width follows the game's screen width; for example, 1020 gives 306.
		about2.setWidth(game.screenWidth*0.3f);
		TextButton btnCredits2 = new TextButton("Follow/Contact", skin,
				"simpleButton0");
		btnCredits2.addListener(new SilentAboutListener(this));
		infoTable.add(btnCredits2);
		infoTable.row();
		infoTable.add();
		infoTable.add(about2).fill().colspan(2);
		infoTable.row();
		faceTable.add(infoTable).left();
		
		faceTable.row();
	
		Label infoLabel=new Label("If you like this game please rate & review us on play store. Connect to Google Play Games and share your scores on leaderboard. Share a gameplay record and review to your Facebook timeline or any social network (include our play store link)",menuLabelStyle2);
		infoLabel.setWrap(true);
		infoLabel.setWidth(100);
		// scaleBy adds 0.8 to the current scale, so 1 becomes 1.8 on both axes.
		infoLabel.scaleBy(0.8f);
		faceTable.add(infoLabel).fill().colspan(3);
		faceTable.row();
		Table socialTable = new Table(skin);

		TextButton btnCredits3 = new TextButton("Copy Play Store Link", skin,
				"simpleButton0");
		btnCredits3.addListener(new IdleAboutListener(this));
	
		socialTable.add(btnCredits3);
		
		TextButton btnSkilledLike = new TextButton("Like Facebook Page", skin,
				"simpleButton0");
		btnSkilledLike.addListener(new FacebookLinkListener(this));

		socialTable.add(btnSkilledLike);
		
		TextButton btnSkilledVideo = new TextButton("Rate Us On Play Store", skin,
				"simpleButton0");
		btnSkilledVideo.addListener(new PlayStoreLinkListener(this));

		socialTable.add(btnSkilledVideo);
		
		// The row of link buttons spans two columns of the root table.
		faceTable.add(socialTable).colspan(2).fill();
		
		stage.addActor(faceTable);
	}

	@Override
	public void dispose() {
	}

	@Override
	public void hide() {
		
		// Hides the platform banner when leaving this screen.
		game.platform.setBannerVisible(false);
		game.platform.setBannerVisible(false);
		// The stage and skin are released here rather than in dispose, which is empty. show must
		// run again before any render.
		stage.dispose();
		skin.dispose();

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {

		// Clears to a dark grey each frame; the stage is drawn but never acted, so actor actions
		// do not advance.
		Gdx.gl.glClearColor( 0.1f, 0.1f, 0.1f, 1 );
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
		stage.draw();

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		// The viewport keeps at least a 1020 by 700 world and extends it on other aspect ratios.
		stage = new Stage( new ExtendViewport( 1020, 700 ) );
		skin = new Skin( Gdx.files.internal( "data/ui_hud_skin.json" ) );
		buildUi();
		// Input is routed to the stage only after the UI exists, so the buttons receive touches.
		Gdx.input.setInputProcessor( stage );
	}

}
