package org.selrivo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

/**
 * Turns its child: to a set angle while a list is pulled, and round and round while it refreshes.
 */
public class RotateLayout extends FrameLayout {

	/** True while no spin runs, so the angle set by a pull is shown. */
	boolean pending = true;

	private float angle = 0;

	private RotateAnimation spin;

	public RotateLayout(Context context) {
		super(context);
	}

	public RotateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Turns the child to the given angle in degrees; ignored while it spins.
	 */
	public void setAngle(float degrees) {
		if (!pending) {
			return;
		}
		angle = degrees;
		invalidate();
	}

	/**
	 * Spins the child until stopRotate.
	 */
	public void startRotate() {
		if (spin != null) {
			return;
		}
		angle = 0;
		spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spin.setDuration(800);
		spin.setRepeatCount(Animation.INFINITE);
		spin.setInterpolator(new LinearInterpolator());
		spin.setAnimationListener(new RotateLayoutAnimationListener(this));
		spinningView().startAnimation(spin);
	}

	public void stopRotate() {
		if (spin == null) {
			return;
		}
		spin.cancel();
		spinningView().clearAnimation();
		spin = null;
		invalidate();
	}

	private View spinningView() {
		return getChildCount() > 0 ? getChildAt(0) : this;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
