// Stand-in for AndEngine's ZoomCamera: a camera whose centre stays within its bounds when they are enabled.
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends Camera {
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;
	private boolean mBoundsEnabled;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		if(!this.mBoundsEnabled) {
			super.setCenter(pCenterX, pCenterY);
			return;
		}
		final float halfWidth = this.getWidth() / 2;
		final float halfHeight = this.getHeight() / 2;
		// With bounds narrower than the camera, this pins the left or top edge to the bound;
		// AndEngine's BoundCamera centres the camera on such bounds.
		super.setCenter(Math.max(this.mBoundsMinX + halfWidth, Math.min(this.mBoundsMaxX - halfWidth, pCenterX)),
				Math.max(this.mBoundsMinY + halfHeight, Math.min(this.mBoundsMaxY - halfHeight, pCenterY)));
	}
}
