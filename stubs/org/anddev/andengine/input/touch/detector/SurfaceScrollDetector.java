// Stand-in for AndEngine's SurfaceScrollDetector: the ScrollDetector that the game makes.
package org.anddev.andengine.input.touch.detector;

/**
 * This adds nothing because the base stub already reads view coordinates.
 */
public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}
}
