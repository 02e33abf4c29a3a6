// Stand-in for AndEngine's ColorBackground: a background of one colour, set on a scene, not drawn.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {
	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}
}
