// Stand-in for AndEngine's SurfaceScrollDetector: a ScrollDetector that measures the finger on the
// view, so a camera moved by the scroll does not change the next distance.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	@Override
	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getMotionEvent().getX();
	}

	@Override
	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getMotionEvent().getY();
	}
}
