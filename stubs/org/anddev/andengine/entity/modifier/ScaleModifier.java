// Stand-in for AndEngine's ScaleModifier (org.anddev.andengine.entity.modifier): a scaling from one factor to another; it holds the values it is given.
package org.anddev.andengine.entity.modifier;

public class ScaleModifier implements IEntityModifier {
	private final float duration;
	private final float fromScale;
	private final float toScale;

	public ScaleModifier(float duration, float fromScale, float toScale) {
		this.duration = duration;
		this.fromScale = fromScale;
		this.toScale = toScale;
	}
}
