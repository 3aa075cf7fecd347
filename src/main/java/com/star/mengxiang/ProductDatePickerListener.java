/*
 * Validates a date picked for the product's sale window and stores it. The start and end dates
 * each live as year, month and day fields on the activity, and each branch checks its candidate
 * against the other end. A date is kept only if it lies after now and keeps start before end.
 * Otherwise a toast is shown and nothing changes.
 */
package com.star.mengxiang;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Date;

class ProductDatePickerListener implements android.app.DatePickerDialog.OnDateSetListener {

    final createProductActivity productActivity;

    ProductDatePickerListener(createProductActivity a) {
        productActivity = a;
    }

    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Date today = new Date();
        // DatePicker months count from 0, so 1 is added for the text: month 0 and day 5 give
        // "...-01-05".
        String description = String.format("%04d-%02d-%02d", year, month + 1, day);
        // A dateTarget of 1 means the end date is being picked; any other value means the start
        // date.
        if (productActivity.dateTarget == 1) {
            Date firetDate = new Date();
            // The day is set to 1 before the month changes so a long current month can't roll
            // over: on the 31st, setting February would otherwise land in March.
            firetDate.setDate(1);
            // Date years count from 1900, so the stored year is offset before it is set.
            firetDate.setYear(productActivity.startYear - 1900);
            firetDate.setMonth(productActivity.startMonth);
            firetDate.setDate(productActivity.startDay);
            Date otherDate = new Date();
            otherDate.setDate(1);
            otherDate.setYear(year - 1900);
            otherDate.setMonth(month);
            otherDate.setDate(day);
            // Each Date starts from the current moment and only its year, month and day are
            // replaced, so these comparisons also carry the time of day.
            if (otherDate.getTime() <= firetDate.getTime() || (otherDate.getTime() <= today.getTime())) {
                Toast.makeText(productActivity.mContext, "你输入正确的日期！", Toast.LENGTH_SHORT).show();
            } else {
                // These fields are what the start-date branch compares against when a start date
                // is picked later.
                productActivity.endYear = year;
                productActivity.endMonth = month;
                productActivity.endDay = day;
                productActivity.myglobal.productItem.setSaleEndDate(description);
                productActivity.endDateView.setText(description);
            }
        } else {
            Date secondDate = new Date();
            secondDate.setDate(1);
            secondDate.setYear(year - 1900);
            secondDate.setMonth(month);
            secondDate.setDate(day);
            Date otherDate = new Date();
            otherDate.setDate(1);
            otherDate.setYear(productActivity.endYear - 1900);
            otherDate.setMonth(productActivity.endMonth);
            otherDate.setDate(productActivity.endDay);
            // A start date passes only if it is before the stored end date and after now.
            if (otherDate.getTime() <= secondDate.getTime() || (secondDate.getTime() <= today.getTime())) {
                Toast.makeText(productActivity.mContext, "你输入正确的日期！", Toast.LENGTH_SHORT).show();
            } else {
                productActivity.startYear = year;
                productActivity.startMonth = month;
                productActivity.startDay = day;
                productActivity.myglobal.productItem.setSaleStartDate(description);
                productActivity.startDateView.setText(description);
            }
        }
    }
}
