package com.star.mengxiang.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Adds the scroll listener on each touch without consuming the event; the listener is registered
 * only once at a time.
 */
class ScrollListenerAttacher implements View.OnTouchListener {
    final KLineFragment fragment;
    private final ViewTreeObserver.OnScrollChangedListener listener;

    ScrollListenerAttacher(KLineFragment kLineFragment, ViewTreeObserver.OnScrollChangedListener listener) {
        fragment = kLineFragment;
        this.listener = listener;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.scrollParent.getViewTreeObserver().removeOnScrollChangedListener(listener);
        fragment.scrollParent.getViewTreeObserver().addOnScrollChangedListener(listener);
        return false;
    }
}
