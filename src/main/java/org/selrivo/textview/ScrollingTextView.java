package org.selrivo.textview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line TextView whose text runs across it as a marquee without end while scrolling is on,
 * whether or not it has focus.
 */
public class ScrollingTextView extends TextView {

	private boolean scrolling = false;

	public ScrollingTextView(Context context) {
		super(context);
	}

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
		setSingleLine(true);
		setEllipsize(scrolling ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
		setMarqueeRepeatLimit(-1);
		setSelected(scrolling);
	}

	@Override
	public boolean isFocused() {
		return scrolling || super.isFocused();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		if (focused || !scrolling) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus || !scrolling) {
			super.onWindowFocusChanged(hasWindowFocus);
		}
	}
}
