// Stand-in for AndEngine's TextureOptions: the filtering a texture asks for, which nothing here uses.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
