/*
 * ImageView that darkens its drawable while pressed and performs its own click on release. The
 * press is cancelled if the finger leaves the view's bounds. Touches are ignored when there is no
 * drawable.
 */
package org.selrivo.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 带点击效果的ImageView，按下时图片变暗.
 *
 */
public class ClickEffectImageView extends ImageView {

	public ClickEffectImageView(Context context) {
		super(context);
	}

	public ClickEffectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClickEffectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private Rect pressBounds;
	
	/**
	 * 由于点击事件是结合onTouchEvent的DOWN和UP实现，如果用户DOWN之后移动到外面再
	 * 抬起的话，则需要给予取消
	 */
	boolean pressCancelled = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		boolean consumed = false;
		// 没有图片时不处理触摸事件
		if (getDrawable() != null) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A translucent black tint with SRC_ATOP darkens only the image's drawn pixels.
				getDrawable().setColorFilter(0x30000000, PorterDuff.Mode.SRC_ATOP);
				invalidate();
				// The bounds are in parent coordinates, captured at press time.
				pressBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
				pressCancelled = false;
				consumed = true;
				break;
			case MotionEvent.ACTION_UP:
				getDrawable().clearColorFilter();
				invalidate();
				if (!pressCancelled) {
					performClick();
				}
				consumed = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!pressCancelled) {
					// Event coordinates are relative to the view, so adding left and top moves
					// them into parent coordinates. For example, at left 100 with width 40, x = 45
					// maps to 145, which lies outside the 100–140 range, and the press is
					// cancelled.
					if (!pressBounds.contains(getLeft() + (int)event.getX(), getTop() + (int)event.getY())) {
						getDrawable().clearColorFilter();
						invalidate();
						pressCancelled = true;
					}
					consumed = true;
				}
				// After cancellation, further moves return false.
				break;
			case MotionEvent.ACTION_CANCEL:
				getDrawable().clearColorFilter();
				invalidate();
				consumed = true;
				break;
			}
		}
		
		return consumed;
	}
}
