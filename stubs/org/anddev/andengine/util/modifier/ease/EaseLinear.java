// Stand-in for AndEngine's EaseLinear (org.anddev.andengine.util.modifier.ease): one easing curve, handed out as a single instance.
package org.anddev.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
	private static EaseLinear instance;

	private EaseLinear() {
	}

	public static EaseLinear getInstance() {
		if (instance == null)
			instance = new EaseLinear();
		return instance;
	}
}
