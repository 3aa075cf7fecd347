/*
 * Click listener for gushi2Fragment's list adapter; its onClick body is empty, so a tap has no
 * effect.
 */
package com.star.mengxiang.fragments;

import android.view.View;

class Gushi2EmptyClickListener implements View.OnClickListener {
    final gushi2Fragment.Mp3ListAdapter holder;

    Gushi2EmptyClickListener(gushi2Fragment.Mp3ListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
