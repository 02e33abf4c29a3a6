// Stand-in for AndEngine's TextureManager: records the textures loaded; nothing is uploaded.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {
	private final ArrayList<Texture> mTexturesLoaded = new ArrayList<Texture>();

	public void loadTexture(final Texture pTexture) {
		this.mTexturesLoaded.add(pTexture);
	}
}
