// Stand-in for AndEngine's Text: a line of text measured with its font, held in the scene graph, not drawn.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Entity {
	private final Font mFont;
	protected String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY);
		this.mFont = pFont;
		this.mText = pText;
	}

	public String getText() {
		return this.mText;
	}

	@Override
	public float getWidth() {
		return this.mFont.getStringWidth(this.mText);
	}

	@Override
	public float getHeight() {
		return this.mFont.getLineHeight();
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}
}
