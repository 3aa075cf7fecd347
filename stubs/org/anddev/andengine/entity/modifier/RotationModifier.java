// Stand-in for AndEngine's RotationModifier (org.anddev.andengine.entity.modifier): a turn from one angle to another; it holds the values it is given.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier implements IEntityModifier {
	private final float duration;
	private final float fromRotation;
	private final float toRotation;
	private final IEntityModifierListener listener;
	private final IEaseFunction easeFunction;

	public RotationModifier(float duration, float fromRotation, float toRotation, IEaseFunction easeFunction) {
		this(duration, fromRotation, toRotation, null, easeFunction);
	}

	public RotationModifier(float duration, float fromRotation, float toRotation,
			IEntityModifierListener listener, IEaseFunction easeFunction) {
		this.duration = duration;
		this.fromRotation = fromRotation;
		this.toRotation = toRotation;
		this.listener = listener;
		this.easeFunction = easeFunction;
	}
}
