package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.ProgramInfo;

/**
 * Starts a type 115 request for the tapped program, allowing only one request at a time.
 */
class ProgramItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final xiazaizhuandouActivity.ProgramFragment fragment;

    ProgramItemClickListener(xiazaizhuandouActivity.ProgramFragment programFragment) {
        fragment = programFragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The bounds check guards against header or stale positions; the busy check drops taps
        // while a request is pending.
        if (i >= 0 && i < fragment.programs.size() && !fragment.hostActivity.isBusy()) {
            fragment.hostActivity.setBusy(true);
            ApiRequest apirequest = new ApiRequest();
            // requestIdx must be set before request(), because the request reads it from the
            // shared global.
            fragment.myglobal.requestIdx = ((ProgramInfo) fragment.programs.get(i)).getProgramIdx();
            apirequest.request(fragment.getActivity(), 115, null, fragment.hostActivity.handler);
            if (((xiazaizhuandouActivity) fragment.getActivity()).waitingBox != null)
                ((xiazaizhuandouActivity) fragment.getActivity()).waitingBox.setVisibility(0);
        }
    }
}
