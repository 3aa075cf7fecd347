/*
 * Keeps the log activity's tabs in step with its ViewPager. When a page settles as selected, its
 * index is passed to selectTab together with false. Scroll offsets and scroll-state changes are
 * ignored.
 */
package org.selrivo.lock;

import android.support.v4.view.ViewPager;

class HbLogPageListener implements ViewPager.OnPageChangeListener {
    final ScreenLockHbLogActivity activity;
    
    HbLogPageListener(ScreenLockHbLogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position, false);
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
    @Override
    public void onPageScrollStateChanged(int state) {}
}
