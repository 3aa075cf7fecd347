/*
 * Handles a pick in the courier list dialog by saving the chosen index on the activity and showing
 * the matching courier name in the given text view.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.widget.TextView;

class LogisticsItemClickListener implements DialogInterface.OnClickListener {
    final LogisticsPickerClickListener owner;
    private final TextView textView;

    LogisticsItemClickListener(LogisticsPickerClickListener owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String courierName;
        this.owner.activity.selectedIndex = which;
        // An index outside courierNames, such as -1, clears the text instead of throwing, but that
        // index is still kept in selectedIndex.
        if (this.owner.activity.selectedIndex < 0 || this.owner.activity.selectedIndex >= this.owner.activity.courierNames.length) {
            courierName = "";
        } else {
            courierName = this.owner.activity.courierNames[which];
        }
        this.textView.setText(courierName);
    }
}
