/*
 * Hides the KLineFragment's detailPanel as INVISIBLE, so it keeps its layout space, each time the
 * observed view tree reports a scroll.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

class HideOnScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final KLineFragment fragment;
    HideOnScrollListener(KLineFragment kLineFragment) { fragment = kLineFragment; }

    @Override
    public void onScrollChanged() {
        fragment.detailPanel.setVisibility(View.INVISIBLE);
    }
}
