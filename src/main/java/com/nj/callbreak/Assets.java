/*
 * Loads and hands out the game's textures, atlases, sounds and UI skin through one shared libGDX
 * AssetManager held by the singleton instance. init stores the manager, registers this object as
 * its error listener and queues every asset, generating FreeType fonts for the skin along the way.
 * Queuing loads nothing, so the caller must finish loading before
 * initializeAdditionalHelperClasses, whose helper constructors fetch finished assets with get. The
 * inner helper classes then expose typed fields, and AssetTextures can load table backgrounds
 * later on demand.
 */
package com.nj.callbreak;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Asset management class
 *
 * usage:
 *
 * AssetManager am = new AssetManager();
 * Assets.instance.init(am);
 *
 */

public class Assets implements Disposable, AssetErrorListener {
	public static final String TAG = Assets.class.getName();
	/**
	 * Eagerly created singleton; the private constructor is the only one, so every caller shares
	 * this object and its manager.
	 */
	public static final Assets instance = new Assets();

	//everything goes in here..
	private AssetManager assetManager;

	//helper classes
	public AssetImages images;
	public AssetTextureAtlas atlas;
	public AssetTextures textures;
	public AssetSkins skins;
	public AssetMusic music;

	// singleton: prevent instantiation from other classes
	private Assets () {
	}

	/**
	 * Builds two BitmapFonts from one TrueType file, reusing one parameter object and changing
	 * only the size between calls: 16 under "small-font" and 18 under "default". Linear filtering
	 * in both directions keeps scaled text smooth.
	 */
	protected Map<String, BitmapFont> initFonts() {
		Gdx.app.log("INIT", "Loading fonts...");
		FileHandle fontFile = Gdx.files.internal("fonts/Roboto-Regular.ttf");

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
		Map<String, BitmapFont> fontsByName = new HashMap<>();

        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.magFilter = Texture.TextureFilter.Linear;
        param.minFilter = Texture.TextureFilter.Linear;

        param.size = 16;
        fontsByName.put("small-font", generator.generateFont(param));

        param.size = 18;
        fontsByName.put("default", generator.generateFont(param));

		// The generator is Disposable and not needed once generateFont has run, so it is released
		// here while the returned fonts are kept.
		generator.dispose();
				
		return fontsByName;
	}

	/**
	 * Must run before initializeAdditionalHelperClasses; the listener is set before load so that
	 * loading failures are reported to error.
	 */
	public void init (AssetManager assetManager) {
		// set asset manager
		setAssetManager(assetManager);
		// prepare error listener
		assetManager.setErrorListener(this);
		// load all stuff from assets folder
		load(assetManager);
	}

	/**
	 * Precondition: everything queued by load must be finished, for example after
	 * assetManager.finishLoading, because the atlas, texture, skin and music helpers read their
	 * assets with AssetManager.get, which fails for assets not yet loaded.
	 */
	public void initializeAdditionalHelperClasses () {
		//these are not necessary asset loaders but they make things easier when accessing assets (eg no casting!).
		images = new AssetImages();
		atlas = new AssetTextureAtlas(getAssetManager());
		textures = new AssetTextures(getAssetManager());
		skins = new AssetSkins(getAssetManager());
		music = new AssetMusic(getAssetManager());
	}
	
	/**
	 * The three result textures share one parameter that turns on mipmaps with a linear
	 * minification filter.
	 */
	private void load(AssetManager assetManager) {		
		//texture loader parameters
		TextureLoader.TextureParameter filterParam = new TextureLoader.TextureParameter();
		filterParam.minFilter = Texture.TextureFilter.Linear;
		filterParam.genMipMaps = true;
		//load atlas'
		assetManager.load("images/cardbackground.pack", TextureAtlas.class);
		assetManager.load("images/cards.pack", TextureAtlas.class);
		assetManager.load("images/you-win.png", Texture.class,filterParam);
		assetManager.load("images/you-lose.png", Texture.class,filterParam);
		assetManager.load("images/8bidwin.png",Texture.class,filterParam);
		//load skin pack	
		assetManager.load("skins/buttons.pack", TextureAtlas.class);
		//load music
        assetManager.load("sounds/cardFan2.ogg", Sound.class);
        assetManager.load("sounds/cardShove2.ogg", Sound.class);
        assetManager.load("sounds/cardShuffle.ogg", Sound.class);
        assetManager.load("sounds/cardTakeOutPackage1.ogg", Sound.class);
        assetManager.load("sounds/cardPlace1.ogg",Sound.class);
        assetManager.load("sounds/cardPlace2.ogg",Sound.class);
        assetManager.load("sounds/cardPlace3.ogg",Sound.class);
        assetManager.load("sounds/cardPlace4.ogg",Sound.class);
		//Skin loader using generated font
		// @formatter:off
		// The fonts must exist and the custom Skin loader must be registered before skin.json is
		// queued. Otherwise the default SkinLoader would handle it.
		Map<String, BitmapFont> fontsByName = initFonts();
		FileHandleResolver fileResolver = new InternalFileHandleResolver();
		SkinLoader skinLoader = new GeneratedFontSkinLoader(fileResolver, fontsByName);
		// setLoader replaces the Skin loader for the whole manager, so any later Skin load also
		// goes through GeneratedFontSkinLoader with these fonts.
		assetManager.setLoader(Skin.class, skinLoader);

		//load skin
		assetManager.load("skins/skin.json", Skin.class, new SkinLoader.SkinParameter("skins/buttons.pack"));
		// @formatter:on
	}

	@Override
	public void error (AssetDescriptor asset, Throwable throwable) {
		// Logs and does not rethrow, so a failed asset just stays unloaded; getTableBackGround
		// checks isLoaded to pick its fallback.
		Gdx.app.error(TAG, "Couldn't load asset '" + asset + "'", throwable);
	}

	@Override
	public void dispose() {
        System.out.println("assets disposing...");
		// Releases every asset the manager loaded, including backgrounds loaded later, but not
		// textures made with new Texture such as AssetImages.logo or the fallback background.
		getAssetManager().dispose();
	}


	public AssetManager getAssetManager() {
		return assetManager;
	}

	public void setAssetManager(AssetManager assetManager) {
		this.assetManager = assetManager;
	}


	//helper asset classes

	public class AssetImages {
		/**
		 * Read straight from the internal file when AssetImages is built, outside the manager's
		 * queue.
		 */
		public final Texture logo = new Texture(Gdx.files.internal("data/libgdx.png"));
	}

	public class AssetTextureAtlas {
		public final TextureAtlas cardAtlas;
		public final TextureAtlas cardBackgroundAtlas;

		public AssetTextureAtlas (AssetManager am) {
			cardAtlas = am.get("images/cards.pack", TextureAtlas.class);
			cardBackgroundAtlas = am.get("images/cardbackground.pack", TextureAtlas.class);
		}
	}

	public class AssetSkins {
		public final Skin defaultSkin;

		public AssetSkins (AssetManager am) {
			defaultSkin = am.get("skins/skin.json", Skin.class);
		}
	}

	/**
	 * Four sounds are fetched once in the constructor; the card-place sounds are fetched on each
	 * cardPlace call instead, which is why the manager is kept.
	 */
	public class AssetMusic {
		AssetManager am;
		public final Sound fanCards;
		public final Sound shoveCards;
        public final Sound takeCards;
        public final Sound shuffleCards;
		public AssetMusic (AssetManager am) {
			this.am = am;
			fanCards = am.get("sounds/cardFan2.ogg", Sound.class);
            shoveCards = am.get("sounds/cardShove2.ogg",Sound.class);
            takeCards = am.get("sounds/cardTakeOutPackage1.ogg",Sound.class);
            shuffleCards =  am.get("sounds/cardShuffle.ogg",Sound.class);

		}

        /**
         * Maps 0 to 3 onto cardPlace1 to cardPlace4, e.g. cardPlace(2) returns cardPlace3.ogg; any
         * other value, negatives included, falls back to cardPlace1.
         */
        public Sound cardPlace(int i)
        {
            Sound sound;
            switch(i)
            {
                case 0:
                    sound =  am.get("sounds/cardPlace1.ogg",Sound.class);
                    break;
                case 1:
                    sound =  am.get("sounds/cardPlace2.ogg",Sound.class);
                    break;
                case 2:
                    sound =  am.get("sounds/cardPlace3.ogg",Sound.class);
                    break;
                case 3:
                    sound =  am.get("sounds/cardPlace4.ogg",Sound.class);
                    break;
                default:
                    sound =  am.get("sounds/cardPlace1.ogg",Sound.class);
                    break;

            }
            return sound;

        }
	}

	public class AssetTextures {
        /**
         * Background name to internal image path; these six images are not queued by load but
         * loaded on first request.
         */
        private HashMap<String, String> tableBackgroundMap = new HashMap<String, String>();

		public final Texture winner;
		public final Texture loser;
        public final Texture eightbidWin;
		AssetManager am;
		public AssetTextures(AssetManager am)
		{
			this.am =am;
            tableBackgroundMap.put("background", "images/background.png");
            tableBackgroundMap.put("background_logo", "images/background_logo.png");
            tableBackgroundMap.put("background_wool", "images/background_wool.png");
            tableBackgroundMap.put("background_wood", "images/background_wood.png");
            tableBackgroundMap.put("background_marbel", "images/background_marbel.png");
            tableBackgroundMap.put("background_greenglow", "images/background_greenglow.png");
			winner = am.get("images/you-win.png", Texture.class);
			loser = am.get("images/you-lose.png",Texture.class);
            eightbidWin = am.get("images/8bidwin.png",Texture.class);
		}

		/**
		 * Queues the named background and blocks on finishLoading, which also completes anything
		 * else still queued. If that load failed, error has logged it and isLoaded is false, so a
		 * new linear-filtered images/background.png texture is returned, owned by the caller
		 * rather than the manager.
		 */
		public Texture getTableBackGround(String bgTextureName)
		{
			Texture tback;
			TextureLoader.TextureParameter textureParam = new TextureLoader.TextureParameter();
	        textureParam.minFilter = Texture.TextureFilter.Linear;
	        textureParam.genMipMaps = true;
	        am.load(tableBackgroundMap.get(bgTextureName) ,Texture.class,textureParam);
	        am.finishLoading();

			if(am.isLoaded(tableBackgroundMap.get(bgTextureName)))
			{
				tback = am.get(tableBackgroundMap.get(bgTextureName),Texture.class);
			}
			else
			{
				tback = new Texture(Gdx.files.internal("images/background.png"));
            	tback.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
	        return tback;
		}

        /**
         * Returns the live map, so changes by the caller affect later getTableBackGround lookups.
         */
        public HashMap<String,String> getTableBackGroundMap()
        {
            return this.tableBackgroundMap;
        }
	}



}
