/*
 * Keeps the GalleryNavigator indicator in step with the main activity's pager. On each page
 * selection it sets the navigator's selected index to the new position and invalidates it so it
 * redraws; scroll callbacks are ignored.
 */
package com.star.mengxiang;

import android.support.v4.view.ViewPager;

import org.selrivo.GalleryNavigator;

class NavigatorPageListener implements ViewPager.OnPageChangeListener {
    final mainActivity activity;

	NavigatorPageListener(mainActivity pMainActivity) {
		activity = pMainActivity;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		((GalleryNavigator) activity.findViewById(R.id.navi)).setSelectedIndex(position);
		((GalleryNavigator) activity.findViewById(R.id.navi)).invalidate();
	}
}
