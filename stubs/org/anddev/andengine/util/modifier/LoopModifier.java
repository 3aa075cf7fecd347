// Stand-in for AndEngine's LoopModifier (org.anddev.andengine.util.modifier): repeats a modifier a number of times; it holds the values it is given.
package org.anddev.andengine.util.modifier;

public class LoopModifier implements IModifier {
	private final IModifier modifier;
	private final int loopCount;

	public LoopModifier(IModifier modifier, int loopCount) {
		this.modifier = modifier;
		this.loopCount = loopCount;
	}
}
