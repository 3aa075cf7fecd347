/*
 * Shows a dated log for one of two log modes and one of three lock types, both taken from intent
 * extras. The range defaults to the seven days up to today. It clears the shared log list in
 * myglobal, sends request 493 or 494 with both dates, and binds that same list to the adapter. Two
 * date buttons open pickers seeded from the current range.
 */
package com.star.mengxiang;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class dongjiejiluActivity extends MyBaseActivity implements View.OnClickListener {
	
	org.selrivo.ListItemAdapter2 logAdapter = null;
	
	ListView logList = null;
	
	int pendingState = 1;
	
	LinearLayout startDateLayout;
	LinearLayout endDateLayout;
	
	TextView startDateText;
	TextView endDateText;
	TextView totalLockText;
	TextView lockNameText;
	
	/**
	 * Range bounds as yyyy-MM-dd text; the same strings are sent as request parameters and shown
	 * in the date labels.
	 */
	String startDate;
	String endDate;
	
	/**
	 * Picker seed values; months are zero-based, which is what both Date.getMonth and
	 * DatePickerDialog use.
	 */
	int startYear, startMonth, startDay;
	int endYear, endMonth, endDay;
	
	/**
	 * 0 when the start button opened the picker, 1 for the end button.
	 */
	int pickerTarget;
	
	/**
	 * Read from the extras log_mode and lock_mode; they choose the titles and which request is
	 * sent.
	 */
	int logMode;
	int lockMode;
	
	public static int LOG_MODE_FROZEN = 0;
	public static int LOG_MODE_AVAILABLE = 1;
	
	public static int LOCK_TYPE_DREAM_COIN = 0;
	public static int LOCK_TYPE_CITIZEN_COIN = 1;
	public static int LOCK_TYPE_DREAM_STOCK = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dongjiejilu_activity);
        
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // back btn
        RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        
        // title
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        
        Intent i = getIntent();
        logMode = i.getIntExtra("log_mode", LOG_MODE_FROZEN);
        lockMode = i.getIntExtra("lock_mode", LOCK_TYPE_DREAM_COIN);
        
        // start-date
        startDateLayout = (LinearLayout)findViewById(R.id.btnStartDate);
        startDateLayout.setOnClickListener(this);
        
        // end-date
        endDateLayout = (LinearLayout)findViewById(R.id.btnEndDate);
        endDateLayout.setOnClickListener(this);

        // start/end date
        startDateText = (TextView)findViewById(R.id.tvStartDate);
        endDateText = (TextView)findViewById(R.id.tvEndDate);
        
        // total-lock-num
        totalLockText = (TextView)findViewById(R.id.tvTotalLock);
        
        // lock-number-name
        lockNameText = (TextView)findViewById(R.id.tvLockName);
        
        // Any lock mode other than 0 and 1 gets the stock texts. A log mode other than 0 or 1
        // leaves the title as laid out.
        if ( logMode == LOG_MODE_FROZEN ) {
        	if ( lockMode == LOCK_TYPE_DREAM_COIN ) {
		        tvTitle.setText("冻结梦想币明细");
		        lockNameText.setText("冻结梦想币");
        	} else if ( lockMode == LOCK_TYPE_CITIZEN_COIN ) {
        		tvTitle.setText("冻结人民币明细");
        		lockNameText.setText("冻结人民币");
        	} else {
        		tvTitle.setText("冻结梦想股明细");
        		lockNameText.setText("冻结梦想股");
        	}
        } else if ( logMode == LOG_MODE_AVAILABLE ) {
        	if ( lockMode == LOCK_TYPE_DREAM_COIN ) {
		        tvTitle.setText("可用梦想币明细");
		        lockNameText.setText("可用梦想币");
        	} else if ( lockMode == LOCK_TYPE_CITIZEN_COIN ) {
        		tvTitle.setText("可用人民币明细");
        		lockNameText.setText("可用人民币");
        	} else {
        		tvTitle.setText("可用梦想股明细");
        		lockNameText.setText("可用梦想股");
        	}
        }
        
        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date today = new Date();
        
        endDate = dateFormat.format(today);
        
        Date oneWeekBefore = new Date();
        // 7 * 24 * 3600 * 1000 is 604,800,000 ms, which fits in an int, so the start falls exactly
        // one week before now.
        long oneWeekBeforeTime = today.getTime() - (7 * 24 * 3600 * 1000);
        oneWeekBefore.setTime(oneWeekBeforeTime);
        startDate = dateFormat.format(oneWeekBefore);
        
        // api request
        myglobal.logItems.clear();
        
        // firstParam carries the lock type as text (lock mode 2 gives "2"), and secondParam is
        // fixed at "1".
        myglobal.firstParam = "" + lockMode;
        myglobal.secondParam = "1";
        org.selrivo.ApiRequest apiRequest = new org.selrivo.ApiRequest();
        RequestParams params = new RequestParams();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        // Frozen logs use request 493 and available logs use 494; any other log mode sends no
        // request.
        if ( logMode == LOG_MODE_FROZEN ) {
        	apiRequest.request(this, 493, params, messageHandler);
        } else if ( logMode == LOG_MODE_AVAILABLE ) {
        	apiRequest.request(this, 494, params, messageHandler);
        }
        
        if ( waitingBox != null ) {
            waitingBox.setVisibility(View.VISIBLE);
        }
        
        // initialize start/end date display
        startDateText.setText(startDate);
        endDateText.setText(endDate);
        
        // for date-picker
        Calendar c = Calendar.getInstance();
        // Parsing the just-formatted strings recovers the picker fields. If it failed, both bounds
        // would fall back to today's Calendar fields, so the start would no longer be a week back.
        try {
			Date startDateObj = dateFormat.parse(startDate);
			// getYear counts from 1900, so 1900 is added back.
			startYear = startDateObj.getYear() + 1900;
			startMonth = startDateObj.getMonth();
			startDay = startDateObj.getDate();
		} catch (ParseException e) {
			e.printStackTrace();
			startYear = c.get(Calendar.YEAR);
	        startMonth = c.get(Calendar.MONTH);
	        startDay = c.get(Calendar.DATE);
		}
        try {
			Date endDateObj = dateFormat.parse(endDate);
			endYear = endDateObj.getYear() + 1900;
			endMonth = endDateObj.getMonth();
			endDay = endDateObj.getDate();
		} catch (ParseException e) {
			e.printStackTrace();
			endYear = c.get(Calendar.YEAR);
	        endMonth = c.get(Calendar.MONTH);
	        endDay = c.get(Calendar.DATE);
		}
        
        // list adapter
    	logList = (ListView)findViewById(R.id.lvList);
 		logAdapter = new org.selrivo.ListItemAdapter2(this, "log2", myglobal.logItems);
 		logList.setAdapter(logAdapter);
 		
 		// set click listener
 		logList.setOnItemClickListener(new DongjiejiluItemClickListener(this));

 		// set scroll listener
 		logList.setOnScrollListener(new DongjiejiluScrollListener(this));

	}
	
	/**
	 * Field initializers run when the activity is built, before onCreate, so this listener and the
	 * handler below already exist when onCreate sends the request.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DongjiejiluDateSetListener(this);
	
	public Handler messageHandler = new DongjiejiluHandler(this);


	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
		case R.id.btnStartDate:
			// pickerTarget is set before showDialog and matches the dialog id, 0 or 1.
			pickerTarget = 0;
			showDialog(0);
			break;
		case R.id.btnEndDate:
			pickerTarget = 1;
			showDialog(1);
			break;
		case R.id.btnBack:
			finish();
			break;
		}
		
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
		DatePickerDialog datePicker = null;
        switch (id) {
        case 0:
        	datePicker = new DatePickerDialog(this, dateSetListener, startYear, startMonth, startDay);
            break;
        case 1:
        	datePicker = new DatePickerDialog(this, dateSetListener, endYear, endMonth, endDay);
            break;
        }
        return datePicker;

    }

}
