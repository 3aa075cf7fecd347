package org.selrivo.animation;

import android.view.View;

import org.selrivo.anim.SlideAnimation;

/**
 * The panel slide of SlideAnimation under the name its callers use.
 */
public class ExpandAnimation extends SlideAnimation {

	public ExpandAnimation(View view, int duration) {
		super(view, duration);
	}
}
