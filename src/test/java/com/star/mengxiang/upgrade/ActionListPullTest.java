package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.star.mengxiang.AppTest;

import org.junit.Test;

/** The friends' circle's list (org.selrivo.widget.PullListView): pulled down at its top, it reloads. */
public class ActionListPullTest extends AppTest {

	@Test
	public void pullingTheCircleDownFromItsTopReloadsIt() throws Exception {
		signIn();
		ActionListActivity circle = ActionListTest.circle();
		int shown = circle.items.size();
		circle.items.clear();
		circle.adapter.notifyDataSetChanged();
		long now = SystemClock.uptimeMillis();
		circle.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 320; y += 40)
			circle.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		circle.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 100, 320, 0));
		idleUntil(() -> circle.items.size() == shown);
		assertEquals(shown, circle.items.size());
	}
}
