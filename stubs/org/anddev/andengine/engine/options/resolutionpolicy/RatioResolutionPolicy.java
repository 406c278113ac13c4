/* Stand-in for AndEngine GLES1's RatioResolutionPolicy; the view fills its parent and touches are scaled to the camera. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	/**
	 * The ratios are ignored here, unlike AndEngine, which fits the view to this ratio.
	 */
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
