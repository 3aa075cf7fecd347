// Stand-in for AndEngine's RatioResolutionPolicy (org.anddev.andengine.engine.options.resolutionpolicy): keeps the width to height ratio it is given.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float ratio;

	public RatioResolutionPolicy(float width, float height) {
		this.ratio = width / height;
	}
}
