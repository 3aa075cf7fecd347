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
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        activity.refreshBanner();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
