/*
 * Applies a picked date to ZhanghaoXiangqingActivity's range and, if no request is running,
 * reloads the account log from page 1. dateTarget 1 sets the end date and any other value sets the
 * start date. A pick that leaves the end not later than the start is rejected with a toast and
 * changes nothing.
 */
package com.star.mengxiang;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.Date;

import org.selrivo.ApiRequest;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final ZhanghaoXiangqingActivity activity;
	DateSetListener(ZhanghaoXiangqingActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based, so 0 is shown as 01; the same +1 is applied below when
		// building the request dates.
		String dateStr=String.format("%04d-%02d-%02d", year, monthOfYear+1, dayOfMonth); 
		if (activity.dateTarget==1) {
			Date sd=new Date(activity.startYear, activity.startMonth, activity.startDay);
			Date ed=new Date(year, monthOfYear, dayOfMonth);
			
			if (ed.getTime()<=sd.getTime()) {
				Toast.makeText(activity, "你输入的日期是错误的。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			activity.endYear=year;
			activity.endMonth=monthOfYear;
			activity.endDay=dayOfMonth;
			activity.endDateView.setText(dateStr);
		} else {
			Date sd=new Date(year, monthOfYear, dayOfMonth);
			Date ed=new Date(activity.endYear, activity.endMonth, activity.endDay);
			
			if (ed.getTime()<=sd.getTime()) {
				Toast.makeText(activity, "你输入的日期是错误的。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			activity.startYear=year;
			activity.startMonth=monthOfYear;
			activity.startDay=dayOfMonth;
			activity.startDateView.setText(dateStr);
		}
		// When a request is already running, the picked date is still stored and shown, but
		// startDate and endDate stay unchanged and nothing is reloaded.
		if (activity.getThread_flag()==false) {
			activity.setThread_flag(true);
			
			// Old rows are cleared and the page reset before the first page is requested; the
			// reply goes to the activity's handler.
			activity.myglobal.accountLogList.clear();
			activity.logAdapter.notifyDataSetChanged();
			
			activity.page=1;
			activity.startDate=String.format("%04d-%02d-%02d", activity.startYear, activity.startMonth+1, activity.startDay);
			activity.endDate=String.format("%04d-%02d-%02d", activity.endYear, activity.endMonth+1, activity.endDay);
					
	    	ApiRequest apiRequest=new ApiRequest();
	    	apiRequest.category="1";
			RequestParams params=new RequestParams();
			params.put("startDate", activity.startDate);
			params.put("endDate", activity.endDate);
	    	apiRequest.request(activity, 59, params, activity.handler);

			if (activity.waitingBox!=null) {
				activity.waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}
}
