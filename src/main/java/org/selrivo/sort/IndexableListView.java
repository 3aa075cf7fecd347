package org.selrivo.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IndexableListView extends ListView {
	private boolean fastScroll = false;
	
	FastScroller scroller = null;
	private GestureDetector gestureDetector = null;
	
	public IndexableListView(Context context) {
		super(context);
	}
	
	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean isFastScrollEnabled() {
		return fastScroll;
	}
	
	@Override
	public void setFastScrollEnabled(boolean enabled) {
		this.fastScroll = enabled;
		if (this.fastScroll) {
			if (scroller == null)
				scroller = new FastScroller(getContext(), this);
		} else {
			if (scroller != null) {
				scroller.hide();
				scroller = null;
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		// Overlay index bar
		if (scroller != null)
			scroller.draw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Intercept ListView's touch event
		boolean result = false;
		if (scroller != null && scroller.handleTouch(ev)) {
			result = true;
		} else {
			if (gestureDetector == null) {
				gestureDetector = new GestureDetector(getContext(), new FlingListener(this));
			}
			// listview touch
			gestureDetector.onTouchEvent(ev);
			result = super.onTouchEvent(ev);
		}
		
		return result;
	} 
	
	@Override
	public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
	    return true;
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (scroller != null)
			scroller.setAdapter(adapter);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (scroller != null)
			scroller.updateBounds(w, h, oldw, oldh);
	}
	
}
