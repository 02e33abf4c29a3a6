// Stand-in for AndEngine's FontManager: records the fonts loaded; nothing is uploaded.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
	private final ArrayList<Font> mFontsLoaded = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		this.mFontsLoaded.add(pFont);
	}
}
