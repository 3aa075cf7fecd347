/*
 * Stores a tapped view's String tag in the shared globals.firstParam, without sending any request
 * or showing progress.
 */
package com.star.mengxiang.fragments;

import android.view.View;

class Gushi1TagClickListener implements View.OnClickListener {
    final gushi1Fragment.Mp3ListAdapter holder;

    Gushi1TagClickListener(gushi1Fragment.Mp3ListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.fragment.globals.firstParam = (String) v.getTag();
    }
}
