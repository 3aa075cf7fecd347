// Stand-in for AndEngine's EaseExponentialOut (org.anddev.andengine.util.modifier.ease): one easing curve, handed out as a single instance.
package org.anddev.andengine.util.modifier.ease;

public class EaseExponentialOut implements IEaseFunction {
	private static EaseExponentialOut instance;

	private EaseExponentialOut() {
	}

	public static EaseExponentialOut getInstance() {
		if (instance == null)
			instance = new EaseExponentialOut();
		return instance;
	}
}
