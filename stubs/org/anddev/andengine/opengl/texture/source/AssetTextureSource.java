// Stand-in for AndEngine's AssetTextureSource: reads the size of an image in the assets, and fails
// loudly when it is missing.
package org.anddev.andengine.opengl.texture.source;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetTextureSource {
	private final int mWidth;
	private final int mHeight;

	public AssetTextureSource(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try(InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch(final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
		if(options.outWidth <= 0) {
			throw new IllegalArgumentException("Not an image: " + pAssetPath);
		}
		this.mWidth = options.outWidth;
		this.mHeight = options.outHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}
