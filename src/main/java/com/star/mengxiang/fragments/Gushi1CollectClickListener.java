/*
 * Handles a tap on a row control of gushi1Fragment's list. It sends request type 113, keyed by the
 * row's tag, and shows the progress overlay.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import org.selrivo.ApiRequest;

class Gushi1CollectClickListener implements View.OnClickListener {
    final gushi1Fragment.Mp3ListAdapter holder;

    Gushi1CollectClickListener(gushi1Fragment.Mp3ListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Case 113 of Gushi1FragmentHandler looks for the item whose advertIdx equals this value,
        // so the tag must be a String holding that id.
        this.holder.fragment.globals.firstParam = (String) v.getTag();
        new ApiRequest().request(this.holder.fragment.context, 113, null, this.holder.fragment.handler);
        if (this.holder.fragment.progressLayout != null) {
            this.holder.fragment.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
