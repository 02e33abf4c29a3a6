// Stand-in for AndEngine's TextureRegionFactory: a region the size of an image in the assets.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;

public class TextureRegionFactory {
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final AssetTextureSource textureSource = new AssetTextureSource(pContext, pAssetPath);
		return new TextureRegion(textureSource.getWidth(), textureSource.getHeight());
	}
}
