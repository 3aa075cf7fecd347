package org.selrivo.wheel.widget;

/**
 * 轮子项点击的监听器
 *
 */
public interface OnWheelClickedListener {

    /**
     * Called when an item of the wheel is tapped.
     * 
     * @param wheel the wheel view
     * @param itemIndex the index of the tapped item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
