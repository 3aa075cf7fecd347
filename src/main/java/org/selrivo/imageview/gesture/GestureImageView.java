package org.selrivo.imageview.gesture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ImageView;

import org.selrivo.FlingScroller;
import org.selrivo.GestureMath;
import org.selrivo.TouchListener;

/**
 * ImageView that the user zooms with two fingers and pans with one. The picture starts fitted in
 * the view; zoomed in it can be dragged and flung but not past its edges, and a smaller picture
 * stays centred. Animations such as the fling run frame by frame as GestureFrameCallbacks.
 */
public class GestureImageView extends ImageView {

	private static final float MAX_ZOOM = 5f;
	private static final float MIN_FLING_VELOCITY = 400f;
	private static final long FRAME_DELAY = 16;

	private final Matrix imageMatrix = new Matrix();
	private final PointF midPoint = new PointF();

	// 图片中心在视图中的位置与缩放比例
	private float x, y;
	private float scale = 1f;
	private float fitScale = 1f;

	private float lastX, lastY;
	private float startSpacing;
	private float startScale;
	private boolean zooming = false;
	private VelocityTracker velocityTracker;

	private GestureFrameCallback frameCallback;
	private long lastFrameTime;

	public GestureImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public float getImageX() {
		return x;
	}

	public float getImageY() {
		return y;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetImage();
	}

	private void resetImage() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		stopFrames();
		fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		scale = fitScale;
		x = getWidth() / 2f;
		y = getHeight() / 2f;
		applyMatrix();
	}

	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		imageMatrix.setScale(scale, scale);
		imageMatrix.postTranslate(x - d.getIntrinsicWidth() * scale / 2f, y - d.getIntrinsicHeight() * scale / 2f);
		setImageMatrix(imageMatrix);
	}

	/**
	 * Keeps a picture larger than the view over the whole view and a smaller one centred.
	 */
	private void clampPosition() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		float halfW = d.getIntrinsicWidth() * scale / 2f;
		float halfH = d.getIntrinsicHeight() * scale / 2f;
		if (halfW * 2 <= getWidth()) {
			x = getWidth() / 2f;
		} else {
			x = Math.min(halfW, Math.max(getWidth() - halfW, x));
		}
		if (halfH * 2 <= getHeight()) {
			y = getHeight() / 2f;
		} else {
			y = Math.min(halfH, Math.max(getHeight() - halfH, y));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			stopFrames();
			lastX = event.getX();
			lastY = event.getY();
			zooming = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() >= 2) {
				startSpacing = GestureMath.spacing(event);
				startScale = scale;
				zooming = startSpacing > 10f;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (zooming && event.getPointerCount() >= 2) {
				float newScale = startScale * GestureMath.spacing(event) / startSpacing;
				newScale = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, newScale));
				GestureMath.midPointOfEvent(event, midPoint);
				// 以两指中点为中心缩放
				x = midPoint.x + (x - midPoint.x) * newScale / scale;
				y = midPoint.y + (y - midPoint.y) * newScale / scale;
				scale = newScale;
			} else if (!zooming) {
				x += event.getX() - lastX;
				y += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			}
			clampPosition();
			applyMatrix();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 剩下的一指继续拖动
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remaining);
			lastY = event.getY(remaining);
			zooming = false;
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000);
			float vx = velocityTracker.getXVelocity();
			float vy = velocityTracker.getYVelocity();
			if (Math.abs(vx) > MIN_FLING_VELOCITY || Math.abs(vy) > MIN_FLING_VELOCITY) {
				FlingScroller fling = new FlingScroller();
				fling.setVelocityX(vx);
				fling.setVelocityY(vy);
				fling.setListener(new FlingListener());
				startFrames(fling);
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.recycle();
			velocityTracker = null;
			zooming = false;
			break;
		}
		return true;
	}

	private void startFrames(GestureFrameCallback callback) {
		stopFrames();
		frameCallback = callback;
		lastFrameTime = System.currentTimeMillis();
		postDelayed(frameRunner, FRAME_DELAY);
	}

	private void stopFrames() {
		frameCallback = null;
		removeCallbacks(frameRunner);
	}

	private final Runnable frameRunner = new Runnable() {
		@Override
		public void run() {
			if (frameCallback == null) {
				return;
			}
			long now = System.currentTimeMillis();
			long elapsed = now - lastFrameTime;
			lastFrameTime = now;
			if (frameCallback.onFrame(GestureImageView.this, elapsed)) {
				postDelayed(this, FRAME_DELAY);
			} else {
				frameCallback = null;
			}
		}
	};

	/**
	 * Moves the picture by the fling's steps.
	 */
	private class FlingListener implements TouchListener {

		@Override
		public void onTouchMove(float xDelta, float yDelta) {
			x += xDelta;
			y += yDelta;
			clampPosition();
			applyMatrix();
		}

		@Override
		public void onTouchUp() {
			clampPosition();
			applyMatrix();
		}
	}
}
