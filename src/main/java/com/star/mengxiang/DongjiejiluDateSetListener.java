/*
 * Validates a date picked for the record query range, stores it on dongjiejiluActivity and, when
 * no request is running, restarts the query from page one. The activity's pickerTarget decides
 * which date is replaced: 1 means the end date, and any other value means the start date. The
 * thread flag, shared with the scroll listener and DongjiejiluHandler, blocks overlapping
 * requests, and the handler clears it when the reply arrives.
 */
package com.star.mengxiang;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

/**
 * 对日期进行设置的监听类
 */
class DongjiejiluDateSetListener implements DatePickerDialog.OnDateSetListener {
	final dongjiejiluActivity activity;
	/**
	 * 构造dongjiejiluActivity的时间监听类
	 * @param activity dongjiejiluActivity
	 */
	DongjiejiluDateSetListener(dongjiejiluActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		String strDate;
		// monthOfYear is zero-based, so month index 0 is printed as 01; the same +1 is applied
		// when the query strings are rebuilt below.
		strDate = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
		// 要先判断结束日期是否大于开始日期
		if (activity.pickerTarget == 1) {
			// Both dates are built at midnight the same way,
			// so comparing getTime() compares only the calendar days.
			java.util.Date startDate = new java.util.Date(activity.startYear, activity.startMonth, activity.startDay);
			java.util.Date endDate = new java.util.Date(year, monthOfYear, dayOfMonth);
			// The end must be strictly later than the start, so picking the same day as the start
			// is rejected and nothing is stored.
			if (endDate.getTime() <= startDate.getTime()) {
                Toast.makeText(activity, "你输入的日期是错误的。", Toast.LENGTH_SHORT).show();
				return;
			}
			// 只修改了结束时间
			activity.endYear = year;
			activity.endMonth = monthOfYear;
			activity.endDay = dayOfMonth;
			activity.endDateText.setText(strDate);
        } else {
			java.util.Date startDate = new java.util.Date(year, monthOfYear, dayOfMonth);
			java.util.Date endDate = new java.util.Date(activity.endYear, activity.endMonth, activity.endDay);
			if (endDate.getTime() <= startDate.getTime()) {
                Toast.makeText(activity, "你输入的日期是错误的。", Toast.LENGTH_SHORT).show();
				return;
			}
			// 只修改了起始时间
			activity.startYear = year;
			activity.startMonth = monthOfYear;
			activity.startDay = dayOfMonth;
			activity.startDateText.setText(strDate);
		}
		// 修改时间范围重新查询
		if (activity.getThread_flag() == false) {
			activity.setThread_flag(true);
			activity.myglobal.logItems.clear();
			activity.logAdapter.notifyDataSetChanged();
			// Resetting pendingState to 1 matches secondParam "1" below, so the scroll listener
			// counts later pages from 2 onward.
			activity.pendingState = 1;
			activity.startDate = String.format("%04d-%02d-%02d", activity.startYear, activity.startMonth + 1, activity.startDay);
			activity.endDate = String.format("%04d-%02d-%02d", activity.endYear, activity.endMonth + 1, activity.endDay);
			activity.myglobal.firstParam = activity.lockMode + "";
			activity.myglobal.secondParam = "1";
			org.selrivo.ApiRequest freezerRequest = new org.selrivo.ApiRequest();
			RequestParams freezerParams = new RequestParams();
			freezerParams.put("startDate", activity.startDate);
			freezerParams.put("endDate", activity.endDate);
			// Type 493 is used for the frozen log mode and 494 for the available mode; the handler
			// routes the reply by the same number.
			if (activity.logMode == dongjiejiluActivity.LOG_MODE_FROZEN) {
				freezerRequest.request(activity, 493, freezerParams, activity.messageHandler);
            } else if (activity.logMode == dongjiejiluActivity.LOG_MODE_AVAILABLE) {
				freezerRequest.request(activity, 494, freezerParams, activity.messageHandler);
			}
			if (activity.waitingBox != null) 
				activity.waitingBox.setVisibility(View.VISIBLE);
		}
	}
}
