package org.selrivo.lock;

import android.support.v4.view.ViewPager;

/**
 * Only page selection matters: each newly shown page refreshes the banner.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ScreenLockActivity activity;

    PageChangeListener(ScreenLockActivity screenLockActivity) {
        activity = screenLockActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.refreshBanner();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
