// Stand-in for AndEngine's Sprite: an image the size of its texture region; a touch area that takes no touch unless overridden.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Entity implements Scene.ITouchArea {
	private final TextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY);
		this.mTextureRegion = pTextureRegion;
	}

	@Override
	public float getWidth() {
		return this.mTextureRegion.getWidth();
	}

	@Override
	public float getHeight() {
		return this.mTextureRegion.getHeight();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
