package org.selrivo.wheel.widget;

/**
 * 轮子滚动开始与结束的监听器
 *
 */
public interface OnWheelScrollListener {

    /**
     * Called when the wheel starts moving, by a drag or by an animated change.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Called once the wheel has come to rest on an item.
     */
    void onScrollingFinished(WheelView wheel);
}
