/*
 * Scrolls the fragment's scrollParent fully to its right end when run, so the scroll can be posted
 * as a Runnable.
 */
package com.star.mengxiang.fragments;

import android.view.View;

class ScrollToBottomTask implements Runnable {
    final KLineFragment fragment;

    ScrollToBottomTask(KLineFragment kLineFragment) {
        fragment = kLineFragment;
    }
    @Override
    public void run() {
        fragment.scrollParent.fullScroll(View.FOCUS_RIGHT);
    }
}
