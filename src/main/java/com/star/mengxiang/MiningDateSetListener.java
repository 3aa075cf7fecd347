/*
 * Checks a date picked for the mining-record range and, if the range stays ordered, reloads the
 * record list from its first page. pickerType 1 edits the end date, which must fall strictly after
 * the stored start; any other value edits the start, which must fall strictly before the stored
 * end. A rejected date shows a toast and leaves every field unchanged. After an accepted date the
 * list is cleared and request 433 is sent with both dates, unless the thread flag shows a request
 * already running.
 */
package com.star.mengxiang;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

import java.util.Date;

class MiningDateSetListener implements DatePickerDialog.OnDateSetListener {
    final wakuangjiluActivity activity;

    MiningDateSetListener(wakuangjiluActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // DatePicker months are 0-based, so 1 is added for the text; month 0 and day 5 become "01"
        // and "05".
        String dateText = String.format("%04d-%02d-%02d", new Object[]{Integer.valueOf(year), Integer.valueOf(1 + month), Integer.valueOf(day)});
        if (this.activity.pickerType == 1) {
            Date minDate = new Date(this.activity.startYear, this.activity.startMonth, this.activity.startDay);
            Date pickedDate = new Date(year, month, day);
            // An end date equal to the start date is rejected as well, because the test uses <=.
            if (pickedDate.getTime() <= minDate.getTime()) {
                Toast.makeText(this.activity, "你输入的日期是错误的。", Toast.LENGTH_SHORT).show();
                return;
            }
            this.activity.endYear = year;
            this.activity.endMonth = month;
            this.activity.endDay = day;
            this.activity.endDateView.setText(dateText);
        } else {
            Date pickedDate = new Date(year, month, day);
            Date maxDate = new Date(this.activity.endYear, this.activity.endMonth, this.activity.endDay);
            // Likewise a start date equal to the end date is rejected.
            if (maxDate.getTime() <= pickedDate.getTime()) {
                Toast.makeText(this.activity, "你输入的日期是错误的。", Toast.LENGTH_SHORT).show();
                return;
            }
            this.activity.startYear = year;
            this.activity.startMonth = month;
            this.activity.startDay = day;
            this.activity.startDateView.setText(dateText);
        }
        // The accepted date is already stored and shown at this point; only the reload is skipped
        // when a request is running.
        if (this.activity.getThread_flag())
            return;
        this.activity.setThread_flag(true);
        // The old rows are cleared and the adapter notified before the request, so the list does
        // not show rows from the previous range while the new data loads.
        this.activity.myglobal.miningLogList.clear();
        this.activity.recordAdapter.notifyDataSetChanged();
        this.activity.pageIndex = 1;
        // Both strings are rebuilt from the stored fields because only one of the two dates
        // changed in this call.
        this.activity.startDate = String.format("%04d-%02d-%02d", new Object[]{Integer.valueOf(this.activity.startYear), Integer.valueOf(1 + this.activity.startMonth), Integer.valueOf(this.activity.startDay)});
        this.activity.endDate = String.format("%04d-%02d-%02d", new Object[]{Integer.valueOf(this.activity.endYear), Integer.valueOf(1 + this.activity.endMonth), Integer.valueOf(this.activity.endDay)});
        this.activity.myglobal.firstParam = "1";
        ApiRequest request = new ApiRequest();
        RequestParams params = new RequestParams();
        params.put("startDate", this.activity.startDate);
        params.put("endDate", this.activity.endDate);
        request.request(this.activity, 433, params, this.activity.handler);
        if (this.activity.waitingBox != null)
            this.activity.waitingBox.setVisibility(View.VISIBLE);
    }
}
