/*
 * Applies a choice from the sort dialog. Out-of-range or unchanged choices are ignored. Otherwise
 * it updates the shown label and sortIndex, then calls the activity's registerReceivers(), as a
 * pull-to-refresh does.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ResearchListSortDialogListener implements DialogInterface.OnClickListener {
    final researchListActivity activity;

    ResearchListSortDialogListener(researchListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which < 0 || which >= activity.sortNames.length)
            return;
        if (which == activity.sortIndex)
            return;

        activity.optionText.setText(activity.sortNames[which]);
        activity.sortIndex = which;

        activity.registerReceivers();
    }
}
