/*
 * Gallery that moves at most one item per fling by turning each fling into a single arrow-key
 * press, and that can scroll by itself. scheduleAutoScroll posts an AutoScrollTask ten seconds
 * ahead on the gallery's handler, and that task reads and updates forward and obeys paused. A
 * fling also sets forward from its direction, so automatic scrolling carries on the way the user
 * swiped.
 */
package org.selrivo.gallery;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class OneFlingGallery extends Gallery {
	
	Context context;
	private Handler handler;
	
	boolean forward = true;
	public boolean paused = false;
	
	public OneFlingGallery(Context context) {
		super(context , null);	
		this.context = context;
		this.handler = new Handler();
	}

	public OneFlingGallery(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		this.handler = new Handler();
	}
	
	public OneFlingGallery(Context context, AttributeSet attr, int i) {
		super(context, attr, i);
		this.context = context;
		this.handler = new Handler();
	}
	
	// calling every 10 seconds
	public void scheduleAutoScroll() {		
		// Each call starts one delayed task, and the task calls this again, so every call here
		// begins its own repeating chain.
		this.handler.postDelayed(new AutoScrollTask(this), 10*1000);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		// Without both events the swipe direction is unknown, so the plain Gallery handling is
		// used.
		if (e1 == null || e2 == null) {
			super.onFling(e1, e2, velocityX, velocityY);
			return true;
		}
		
		// Positive when the finger moved left: down at 400 and up at 100 gives 300, so forward
		// becomes true.
		float gap = e1.getRawX() - e2.getRawX();
		if (gap > 0)
			forward = true;
		else forward = false;
		
		float x2 = e2.getX();
		float x1 = e1.getX();
		
		onKeyDown((x2 > x1) ? KeyEvent.KEYCODE_DPAD_LEFT :
			KeyEvent.KEYCODE_DPAD_RIGHT, null);
		
		return true;		
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		// Feeds every event to this gallery's own touch handling but returns false, so child views
		// still receive the events.
		onTouchEvent(ev);
		return false;
	}	
}
