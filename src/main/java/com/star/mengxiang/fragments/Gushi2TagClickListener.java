/*
 * Stores a tapped view's String tag in the shared globals.firstParam, without sending a request or
 * showing progress.
 */
package com.star.mengxiang.fragments;

import android.view.View;

class Gushi2TagClickListener implements View.OnClickListener {
    final gushi2Fragment.Mp3ListAdapter holder;

    Gushi2TagClickListener(gushi2Fragment.Mp3ListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.fragment.globals.firstParam = (String) v.getTag();
    }
}
