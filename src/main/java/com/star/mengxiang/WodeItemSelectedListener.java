/*
 * Keeps the "n / total" counter beside the gallery in step with the selected entry, and hides it
 * when that entry has no photo URL.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class WodeItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final wodeActivity activity;

    WodeItemSelectedListener(wodeActivity homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < activity.myglobal.recordEntryList.size()) {
            if (activity.myglobal.recordEntryList.get(position).getPhotoUrl().length() > 0) {
                // The total subtracts one because the 322 handler appends an empty Photo slot;
                // with three photos plus the slot, selecting position 0 shows "1 / 3".
                activity.positionText.setText((position + 1) + " / " + (activity.myglobal.recordEntryList.size() - 1));
                activity.positionText.setVisibility(View.VISIBLE);
            } else {
                activity.positionText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
