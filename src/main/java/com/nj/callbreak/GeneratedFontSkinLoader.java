package com.nj.callbreak;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Map;

/**
 * Skin loader that puts the generated fonts into the skin under their names before the skin file
 * is read, so its styles can name them.
 */
public class GeneratedFontSkinLoader extends SkinLoader {
	private final Map<String, BitmapFont> fontsByName;

	public GeneratedFontSkinLoader(FileHandleResolver resolver, Map<String, BitmapFont> fontsByName) {
		super(resolver);
		this.fontsByName = fontsByName;
	}

	@Override
	protected Skin newSkin(TextureAtlas atlas) {
		Skin skin = super.newSkin(atlas);
		for (Map.Entry<String, BitmapFont> entry : fontsByName.entrySet()) {
			skin.add(entry.getKey(), entry.getValue(), BitmapFont.class);
		}
		return skin;
	}
}
