/*
 * Shows mining records for a date range. onCreate defaults the range to the last seven days,
 * clears the shared myglobal.miningLogList and sends request 433 to MiningRecordHandler while the
 * waiting box is shown. It then binds the list to ListItemAdapter2 over that same list. The start
 * and end date buttons open DatePickerDialogs seeded from the year, month and day fields, and
 * pickerType records which of the two was opened.
 */
package com.star.mengxiang;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;
import org.selrivo.ListItemAdapter2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class wakuangjiluActivity extends MyBaseActivity implements View.OnClickListener {
	
	/**
	 * These fields seed the pickers. Months are zero-based, as DatePickerDialog and Date.getMonth
	 * use, so March is 2. pickerType is 0 for start and 1 for end.
	 */
	int startYear, endYear;
	int startMonth, endMonth;
	int startDay, endDay;
	int pickerType;

	LinearLayout startDateLayout, endDateLayout;
	TextView startDateView, endDateView, totalMdcView, todayMdcView, todayMxgView;
	
	String startDate, endDate;

	ListItemAdapter2 recordAdapter = null;
	ListView listView = null;
	int pageIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wakuangjilu_activity);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// back button
		((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
		
		// title
		((TextView)findViewById(R.id.tvTitle)).setText("挖矿记录");
		
        startDateLayout = (LinearLayout) findViewById(R.id.btnStartDate);
        startDateLayout.setOnClickListener(this);

        endDateLayout = (LinearLayout) findViewById(R.id.btnEndDate);
        endDateLayout.setOnClickListener(this);    
        
        startDateView = (TextView) findViewById(R.id.tvStartDate);
        endDateView = (TextView) findViewById(R.id.tvEndDate);
        totalMdcView = (TextView) findViewById(R.id.tvTotalMDC);
        todayMdcView = (TextView) findViewById(R.id.tvTodayMDC);
        todayMxgView = (TextView) findViewById(R.id.tvTodayMXG);
		
        // waiting view
        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date();
        
        endDate = sdf.format(currentDate);
        long weekBefore = currentDate.getTime();
        // 7 * 24 * 3600 * 1000 = 604,800,000 ms, one week, which still fits in an int. The range
        // runs from the same weekday a week ago to today, eight calendar days inclusive.
        currentDate.setTime(weekBefore - 7 * 24 * 3600 * 1000);
        startDate = sdf.format(currentDate);
        
        // The shared list is cleared before the request so rows from an earlier visit are not
        // shown.
        myglobal.miningLogList.clear();
        myglobal.firstParam = "1";
        // send a request
    	ApiRequest api = new ApiRequest();
    	RequestParams params = new RequestParams();
    	params.put("startDate", startDate);
    	params.put("endDate", endDate);
    	// handler is a field initialised when the activity is constructed, so it is already
    	// non-null here.
    	api.request(this, 433, params, handler);
    	
    	// show waiting dialog
    	if (waitingBox != null)
    		waitingBox.setVisibility(View.VISIBLE);
		
		
        startDateView.setText(startDate);
        endDateView.setText(endDate);
        
        Calendar c = Calendar.getInstance();        
        // Both strings came from the same formatter, so parsing normally succeeds. Adding 1900
        // turns getYear's offset into a calendar year. On failure, both start and end fall back to
        // today.
        try {
        	Date dt = sdf.parse(startDate);
			startYear = dt.getYear() + 1900;
			startMonth = dt.getMonth();
			startDay = dt.getDate();
		} catch (ParseException e) {
			e.printStackTrace();
			startYear = c.get(Calendar.YEAR);
			startMonth = c.get(Calendar.MONTH);
			startDay = c.get(Calendar.DATE);
		}

        try {
        	Date dt = sdf.parse(endDate);
			endYear = dt.getYear() + 1900;
			endMonth = dt.getMonth();
			endDay = dt.getDate();
		} catch (ParseException e) {
			e.printStackTrace();
			endYear = c.get(Calendar.YEAR);
			endMonth = c.get(Calendar.MONTH);
			endDay = c.get(Calendar.DATE);
		}
        
        // list
		listView = (ListView)findViewById(R.id.lvList);

		// The adapter wraps the same list instance that was cleared above.
		recordAdapter = new ListItemAdapter2(this, "log", myglobal.miningLogList);
		listView.setAdapter(recordAdapter);

		listView.setOnItemClickListener(new MiningLogItemClickListener(this));
		listView.setOnScrollListener(new MiningLogScrollListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.btnStartDate:
			pickerType = 0;
            // showDialog builds each id's dialog only once. Later opens reuse it with its last
            // values instead of re-reading the fields.
            showDialog(0);
			break;
			
		case R.id.btnEndDate:
			pickerType = 1;
			showDialog(1);
			break;

		default:
			break;
		}
	}
	
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 0:
            return new DatePickerDialog(this, dateSetListener, startYear, startMonth , startDay);
            
        case 1:
        	return new DatePickerDialog(this, dateSetListener, endYear, endMonth, endDay);
        }
        // Only ids 0 and 1 produce a dialog.
        return null;
    }

	private DatePickerDialog.OnDateSetListener dateSetListener = new MiningDateSetListener(this);

	public Handler handler = new MiningRecordHandler(this);
}
