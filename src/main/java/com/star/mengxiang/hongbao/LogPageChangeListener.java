/*
 * Keeps the log screen's tab selection in step with the pager by forwarding each newly selected
 * page position to selectTab.
 */
package com.star.mengxiang.hongbao;

import android.support.v4.view.ViewPager;

class LogPageChangeListener implements ViewPager.OnPageChangeListener {
    final hbLogActivity host;

    LogPageChangeListener(hbLogActivity host) {
        this.host = host;
    }

    public void onPageSelected(int position) {
        host.selectTab(position, false);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
