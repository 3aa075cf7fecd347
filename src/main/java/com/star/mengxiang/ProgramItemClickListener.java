/*
 * Handles a tap on a program row when the activity is not busy. It marks the activity busy, stores
 * the program id in the global firstParam, and sends a type 115 request to the activity's handler.
 * It then shows the container layout, which CoinDownloadHandler hides again when the 115 reply
 * arrives.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.ProgramInfo;

class ProgramItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final xiazaizhuandouActivity.PageFragment fragment;

    ProgramItemClickListener(xiazaizhuandouActivity.PageFragment programFragment) {
        fragment = programFragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Both the position range and the busy flag are checked, so only one request is in flight
        // at a time.
        if (i >= 0 && i < fragment.items.size() && !fragment.activity.isBusy()) {
            fragment.activity.setBusy(true);
            ApiRequest apirequest = new ApiRequest();
            // firstParam must be set before request(), because the request reads it from the
            // shared global.
            fragment.appGlobal.firstParam = ((ProgramInfo) fragment.items.get(i)).getProgramIdx();
            apirequest.request(fragment.getActivity(), 115, null, fragment.activity.handler);
            // The cast assumes the fragment is hosted by xiazaizhuandouActivity; any other host
            // throws ClassCastException.
            if (((xiazaizhuandouActivity) fragment.getActivity()).containerLayout != null)
                ((xiazaizhuandouActivity) fragment.getActivity()).containerLayout.setVisibility(View.VISIBLE);
        }
    }
}
