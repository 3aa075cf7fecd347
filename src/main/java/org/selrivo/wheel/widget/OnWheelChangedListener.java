package org.selrivo.wheel.widget;

/**
 * 轮子当前项改变的监听器
 *
 */
public interface OnWheelChangedListener {

    /**
     * Called when the current item of the wheel changes, whether by scrolling or by code.
     * 
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
