/*
 * Tracks the province wheel on AccountActivity: spareFlagA is true while the wheel scrolls, and
 * once scrolling stops the activity is given the wheel's current item as the newly chosen
 * province.
 */
package com.star.mengxiang;

import org.selrivo.wheel.widget.OnWheelScrollListener;
import org.selrivo.wheel.widget.WheelView;

class AccountWheelListener2 implements OnWheelScrollListener
{
    final AccountActivity activity;

    AccountWheelListener2(AccountActivity activity)
    {
        this.activity = activity;
    }
    
    // 滑轮开始转动
    @Override
    public void onScrollingStarted(WheelView wheel)
    {
        activity.spareFlagA = true;
    }
    
    // 滑轮停止转动之后
    @Override
    public void onScrollingFinished(WheelView wheel)
    {
        activity.spareFlagA = false;
        activity.onProvinceSelected(activity.provinceWheel.getCurrentItem());    // 选择了新的省级事件
    }
}
