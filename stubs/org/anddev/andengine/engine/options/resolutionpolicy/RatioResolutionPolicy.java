// Stand-in for AndEngine's RatioResolutionPolicy: the stand-in's view fills its parent, so nothing is kept.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
