// Stand-in for AndEngine's Line: held in the scene graph at its start point (x1, y1), not drawn.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

public class Line extends Entity {
	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		super(pX1, pY1);
	}
}
