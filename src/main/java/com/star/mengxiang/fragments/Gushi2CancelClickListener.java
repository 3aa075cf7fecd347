/*
 * Handles a tap on a row control of gushi2Fragment's list. It sends request type 125 with the
 * row's tag as the shared first parameter and shows the progress overlay.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import org.selrivo.ApiRequest;

class Gushi2CancelClickListener implements View.OnClickListener {
    final gushi2Fragment.Mp3ListAdapter holder;

    Gushi2CancelClickListener(gushi2Fragment.Mp3ListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Case 125 of Gushi2FragmentHandler removes the item whose advertIdx equals this value, so
        // the tag must be a String holding that id.
        this.holder.fragment.globals.firstParam = (String) v.getTag();
        new ApiRequest().request(this.holder.fragment.context, 125, null, this.holder.fragment.handler);
        if (this.holder.fragment.progressLayout != null) {
            this.holder.fragment.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
