package org.selrivo.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a panel in or out at the bottom of its parent by animating its bottom margin. A panel
 * whose bottom margin is 0 slides down by its own height and is then hidden (GONE); a panel
 * parked below the edge (negative margin) is shown and slides up to 0.
 */
public class SlideAnimation extends Animation {

	private final View view;
	private final ViewGroup.MarginLayoutParams params;
	private final int marginStart;
	private final int marginEnd;
	private final boolean wasVisible;
	private boolean ended = false;

	public SlideAnimation(View view, int duration) {
		setDuration(duration);
		this.view = view;
		params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		wasVisible = view.getVisibility() == View.VISIBLE;
		marginStart = params.bottomMargin;
		marginEnd = (marginStart == 0) ? -view.getHeight() : 0;
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			params.bottomMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
			view.requestLayout();
		} else if (!ended) {
			params.bottomMargin = marginEnd;
			view.requestLayout();
			if (wasVisible) {
				view.setVisibility(View.GONE);
			}
			ended = true;
		}
	}
}
