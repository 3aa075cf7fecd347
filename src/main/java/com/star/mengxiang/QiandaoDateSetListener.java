/*
 * Date picker callback that copies the chosen date into the activity. A year outside 1902–2025 is
 * replaced with 1985 and the user is shown the allowed range. The month is shifted to one-based
 * before setDate is called.
 */
package com.star.mengxiang;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.selrivo.AppUtils;

class QiandaoDateSetListener implements DatePickerDialog.OnDateSetListener {
   final meiriqiandaoActivity activity;

   QiandaoDateSetListener(meiriqiandaoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      this.activity.pickerYear = year;
      this.activity.pickerMonth = monthOfYear;
      this.activity.pickerDay = dayOfMonth;
      // Only the year is reset; the picked month and day are kept. For example, 2030-05-10 becomes
      // 1985-05-10.
      if(this.activity.pickerYear < 1902 || this.activity.pickerYear > 2025) {
         this.activity.pickerYear = 1985;
         AppUtils.runAsyncTask("只限于1902 - 2025年。", this.activity.mContext);
      }

      // DatePicker months count from 0, so March arrives as 2 and is passed to setDate as 3.
      this.activity.setDate(this.activity.pickerYear, this.activity.pickerMonth + 1, this.activity.pickerDay);
   }
}
