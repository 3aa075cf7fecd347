// Stand-in for AndEngine's LoopEntityModifier (org.anddev.andengine.entity.modifier): repeats an entity modifier, and the listener told when a loop starts or ends.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.LoopModifier;

public class LoopEntityModifier extends LoopModifier implements IEntityModifier {
	private static final int LOOP_CONTINUOUS = -1;

	public interface ILoopEntityModifierListener {
		void onLoopStarted(LoopModifier modifier, int loop, int loopCount);

		void onLoopFinished(LoopModifier modifier, int loop, int loopCount);
	}

	private final ILoopEntityModifierListener loopListener;

	public LoopEntityModifier(IEntityModifier modifier) {
		this(modifier, LOOP_CONTINUOUS, null);
	}

	public LoopEntityModifier(IEntityModifier modifier, int loopCount, ILoopEntityModifierListener loopListener) {
		super(modifier, loopCount);
		this.loopListener = loopListener;
	}
}
