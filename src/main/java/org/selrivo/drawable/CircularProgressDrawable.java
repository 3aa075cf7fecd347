package org.selrivo.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Round progress indicator: a filled centre, a thin outline circle, and over it a ring arc from
 * the top, clockwise, as long as the progress (0 to 1). Made with its Builder.
 */
public class CircularProgressDrawable extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcBounds = new RectF();

	private final int ringWidth;
	private final int outlineColor;
	private final int centerColor;
	private int ringColor;
	private float progress = 0f;

	CircularProgressDrawable(int ringWidth, int outlineColor, int ringColor, int centerColor) {
		this.ringWidth = ringWidth;
		this.outlineColor = outlineColor;
		this.ringColor = ringColor;
		this.centerColor = centerColor;
	}

	/**
	 * Also the "progress" property that ObjectAnimator drives.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidateSelf();
	}

	/**
	 * Also the "ringColor" property that ObjectAnimator drives.
	 */
	public void setRingColor(int ringColor) {
		this.ringColor = ringColor;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		float size = Math.min(bounds.width(), bounds.height());
		float half = ringWidth / 2f;
		arcBounds.set(bounds.centerX() - size / 2 + half, bounds.centerY() - size / 2 + half,
				bounds.centerX() + size / 2 - half, bounds.centerY() + size / 2 - half);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(centerColor);
		canvas.drawOval(arcBounds, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(outlineColor);
		canvas.drawOval(arcBounds, paint);

		paint.setStrokeWidth(ringWidth);
		paint.setColor(ringColor);
		canvas.drawArc(arcBounds, -90, 360 * progress, false, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	public static class Builder {

		private int ringWidth;
		private int outlineColor;
		private int ringColor;
		private int centerColor;

		public Builder setRingWidth(int ringWidth) {
			this.ringWidth = ringWidth;
			return this;
		}

		public Builder setOutlineColor(int outlineColor) {
			this.outlineColor = outlineColor;
			return this;
		}

		public Builder setRingColor(int ringColor) {
			this.ringColor = ringColor;
			return this;
		}

		public Builder setCenterColor(int centerColor) {
			this.centerColor = centerColor;
			return this;
		}

		public CircularProgressDrawable create() {
			return new CircularProgressDrawable(ringWidth, outlineColor, ringColor, centerColor);
		}
	}
}
