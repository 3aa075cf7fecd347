/*
 * Tracks scrolling of a wheel on AccountActivity: spareFlagB is true while a scroll is in
 * progress, and when scrolling stops the city wheel's current item is passed to onCitySelected.
 */
package com.star.mengxiang;

import org.selrivo.wheel.widget.OnWheelScrollListener;
import org.selrivo.wheel.widget.WheelView;

class AccountWheelListener4 implements OnWheelScrollListener {
    final AccountActivity activity;

    AccountWheelListener4(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        activity.spareFlagB = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        activity.spareFlagB = false;

        activity.onCitySelected(activity.cityWheel.getCurrentItem());
    }
}
