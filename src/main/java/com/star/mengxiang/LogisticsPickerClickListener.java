/*
 * On a click, opens a dialog listing the activity's courierNames; a pick goes to
 * LogisticsItemClickListener, which writes into anchorView, and cancel goes to
 * CancelClickListener4.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class LogisticsPickerClickListener implements View.OnClickListener {
    final memberProductDetailActivity activity;
    private final TextView anchorView;

    LogisticsPickerClickListener(memberProductDetailActivity activity, TextView view) {
        this.activity = activity;
        this.anchorView = view;
    }

    @Override
    public void onClick(View v) {
        // A new dialog and new listeners are built on every click.
        new AlertDialog.Builder(this.activity).setTitle("选择物流公司").setItems(this.activity.courierNames, new LogisticsItemClickListener(this, this.anchorView)).setNegativeButton("取消", new CancelClickListener4(this)).create().show();
    }
}
