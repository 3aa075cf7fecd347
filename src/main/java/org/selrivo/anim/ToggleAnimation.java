package org.selrivo.anim;

import android.view.View;

/**
 * The panel slide of SlideAnimation under the name its callers use.
 */
public class ToggleAnimation extends SlideAnimation {

	public ToggleAnimation(View view, int duration) {
		super(view, duration);
	}
}
