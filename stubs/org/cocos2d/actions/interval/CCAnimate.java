// Stand-in for cocos2d-android's CCAnimate (org.cocos2d.actions.interval): plays an animation's frames over a duration; it holds the values it is given.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;

public class CCAnimate extends CCAction {
	private final float duration;
	private final CCAnimation animation;
	private final boolean restoreOriginalFrame;

	private CCAnimate(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
		this.duration = duration;
		this.animation = animation;
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	public static CCAnimate action(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(duration, animation, restoreOriginalFrame);
	}

	@Override
	public CCAnimate copy() {
		return new CCAnimate(duration, animation, restoreOriginalFrame);
	}
}
