/*
 * On a click while the host is not busy, marks it busy, sends request 78 to host.uiHandler and
 * shows containerLayout. TinghekanHandler's case 78 hides it, clears busy and opens
 * AccountActivity on success.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.ApiRequest;

class TinghekanButtonListener implements android.view.View.OnClickListener {
    final tinghekanActivity.PageFragment fragment;

    TinghekanButtonListener(tinghekanActivity.PageFragment pagefragment) {
        fragment = pagefragment;
    }

    public void onClick(View view) {
        if (!fragment.host.isBusy()) {
            fragment.host.setBusy(true);

            ApiRequest apirequest = new ApiRequest();
            apirequest.request(fragment.getActivity(), 78, null, fragment.host.uiHandler);

            if (fragment.host.containerLayout != null) {
                fragment.host.containerLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
