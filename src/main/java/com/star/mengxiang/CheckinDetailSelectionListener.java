/*
 * Keeps the navigator indicator in step with the adapter view: each newly selected position is
 * pushed to navigator, which is then redrawn.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class CheckinDetailSelectionListener implements AdapterView.OnItemSelectedListener {
    final checkinDetailActivity activity;

    CheckinDetailSelectionListener(checkinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position,
            long id) {
        activity.navigator.setSelectedIndex(position);
        activity.navigator.invalidate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // just leave it as it is.
    }

}
