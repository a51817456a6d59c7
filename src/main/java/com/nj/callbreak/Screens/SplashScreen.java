/*
 * Shows a spades image over a background while the shared asset manager loads, drawing a two-layer
 * progress bar. show() creates the textures and the asset manager. Each render() draws the bar and
 * then advances loading by one update() step. When update() reports completion, render() builds
 * the remaining helper classes and switches to the main menu.
 */
package com.nj.callbreak.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.nj.callbreak.Assets;
import com.nj.callbreak.callbreak;

public class SplashScreen extends AbstractScreen {

	
	private Image splashImage;
	private Texture spadestexture;
    private Texture fullT;
    private Texture emptyT;
    private Texture tback;
    private NinePatch empty;
    private NinePatch full;
	String message;

	/**
	 * Centres the 500-wide bar horizontally, 120 pixels below the middle of the screen. These
	 * values are computed when the screen object is created, so a later resize does not move the
	 * bar.
	 */
	float loadbarX = (Gdx.graphics.getWidth()/2) - 250;
    float loadbarY = (Gdx.graphics.getHeight()/2) - 120;

    float x;
    float y;

    public SplashScreen(callbreak callBreakGdxGame) {
		super(callBreakGdxGame);
	}

	@Override
	public void show() {
		spadestexture=new Texture(Gdx.files.internal("images/spades.png"));
		spadestexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		splashImage= new Image(spadestexture);

        Table t=new Table();
        tback=new Texture(Gdx.files.internal("images/background.png"));
        tback.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image image=new Image(tback);
        t.setBackground(image.getDrawable());
        t.setFillParent(true);
        t.pad(20);
        t.center();
        t.add(splashImage);

        this.stage.addActor(t);

        emptyT=new Texture(Gdx.files.internal("images/empty.png"));
        emptyT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fullT=new Texture(Gdx.files.internal("images/full.png"));
        fullT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Only the top-left 24x24 area of each texture is used, with 8-pixel borders that do not
        // stretch, so the bar keeps its corners at any width.
        empty=new NinePatch(new TextureRegion(emptyT,24,24),8,8,8,8);
        full=new NinePatch(new TextureRegion(fullT,24,24),8,8,8,8);
		
		// render() queries this asset manager, so show() must run before the first render.
		Assets.instance.init(new AssetManager());
		super.show();
	}

	@Override
	public void render(float delta) {
		//Clear the screen
		Gdx.graphics.getGL20().glClearColor(0f, 1.0f, 0f, 1.0f);
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		super.render(delta);

		batch.begin();
		empty.draw(batch, loadbarX, loadbarY, 500, 30);
        // The filled width scales with loading progress from 0 to 1. For example, progress 0.4
        // gives 200 of the 500 pixels.
        full.draw(batch, loadbarX, loadbarY, 500 * Assets.instance.getAssetManager().getProgress(), 30);

		batch.end();
		// update() returns true once all queued assets have loaded. The helper classes are built
		// only then, just before leaving this screen.
		if (Assets.instance.getAssetManager().update()){
			Assets.instance.initializeAdditionalHelperClasses();
			game.setScreen(game.getMainMenuScreen());
		}
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void dispose() {
		super.dispose();
		// These textures are created in show(), so dispose() relies on show() having run.
		spadestexture.dispose();
		tback.dispose();
		emptyT.dispose();
		fullT.dispose();
	}
}
