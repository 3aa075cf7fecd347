package com.star.mengxiang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.mainActivity;
import com.star.mengxiang.splashActivity;
import com.star.mengxiang.upgrade.MenuListActivity;

import org.junit.After;
import org.junit.Test;
import org.selrivo.items.AppMenuItem;
import org.selrivo.widget.DragGridView;

/** The main screen's pages of app menus. */
public class MenuFragmentTest extends AppTest {

	@After
	public void leaveEditMode() {
		DragGridView.setEditMode(false);
	}

	/** The menu grid on the page the main screen's loop pager shows. */
	static DragGridView shownGrid(mainActivity home) throws Exception {
		ViewGroup pager = home.menuPager;
		idleUntil(() -> pager.getChildCount() > 0);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return (DragGridView) pager.getChildAt(i).findViewById(R.id.dragGridView);
		return null;
	}

	static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void aMenuOpensItsListAndInEditModeItsMarkDeletesIt() throws Exception {
		// the app starts as a signed-in member: the launcher stores the member's menus and opens the main screen
		signIn();
		splashActivity splash = open(splashActivity.class);
		Intent main = waitForNext(splash);
		mainActivity home = open(mainActivity.class, main);
		settle();
		DragGridView grid = shownGrid(home);
		assertEquals("交易中心", ((AppMenuItem) grid.getAdapter().getItem(0)).getTitle());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent next = nextStarted(home);
		assertEquals(MenuListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("menuIdx"));
		assertEquals("交易中心", next.getStringExtra("menuTitle"));

		// a long press turns on edit mode: every menu shows its delete mark, and taps open nothing
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		settle();
		grid = shownGrid(home);
		View mark = grid.getChildAt(1).findViewById(R.id.ivCheck);
		assertTrue(DragGridView.isEditMode());
		assertEquals(View.VISIBLE, mark.getVisibility());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(null, nextStarted(home));

		int[] at = new int[2], origin = new int[2];
		mark.getLocationInWindow(at);
		grid.getLocationInWindow(origin);
		tap(grid, at[0] - origin[0] + mark.getWidth() / 2f, at[1] - origin[1] + mark.getHeight() / 2f);
		settle();
		grid = shownGrid(home);
		for (AppMenuItem item : home.menuItems)
			assertTrue("我的钱包 is gone", !"我的钱包".equals(item.getTitle()));
		assertEquals("交易中心", ((AppMenuItem) grid.getAdapter().getItem(0)).getTitle());
	}
}
