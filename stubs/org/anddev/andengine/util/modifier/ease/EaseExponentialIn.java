// Stand-in for AndEngine's EaseExponentialIn (org.anddev.andengine.util.modifier.ease): one easing curve, handed out as a single instance.
package org.anddev.andengine.util.modifier.ease;

public class EaseExponentialIn implements IEaseFunction {
	private static EaseExponentialIn instance;

	private EaseExponentialIn() {
	}

	public static EaseExponentialIn getInstance() {
		if (instance == null)
			instance = new EaseExponentialIn();
		return instance;
	}
}
