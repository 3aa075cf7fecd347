/*
 * Page listener for the icon pager. Selecting a page moves the gallery navigator's highlight to
 * that index and redraws it. While a page scrolls, the pager's parent is told not to intercept
 * touches.
 */
package com.star.mengxiang;

import android.support.v4.view.ViewPager;

class QiandaoPageChangeListener implements ViewPager.OnPageChangeListener {
    final meiriqiandaoActivity activity;

    QiandaoPageChangeListener(meiriqiandaoActivity activity) {
        this.activity = activity;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        // invalidate forces the navigator to redraw with the new selection.
        this.activity.galleryNavigator.setSelectedIndex(position);
        this.activity.galleryNavigator.invalidate();
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // This is called on every scroll step, so the parent never takes over the drag partway
        // through a swipe.
        this.activity.iconPager.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int arg0) {
    }
}
