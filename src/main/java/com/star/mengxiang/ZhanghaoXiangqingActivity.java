/*
 * Account detail screen. On create it wires the views and sets the query range to the seven days
 * ending today. It then empties the shared account log list and sends a type 59 request with
 * startDate and endDate, with the reply going to handler, and shows the waiting box. The start and
 * end boxes open date picker dialogs seeded from year, month and day fields parsed from those
 * strings. dateTarget records which box was tapped, for the shared DateSetListener. The list shows
 * the shared log list through ListItemAdapter2, with item click and scroll listeners.
 */
package com.star.mengxiang;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TabActivity;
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

public class ZhanghaoXiangqingActivity extends MyBaseActivity implements View.OnClickListener{

    TextView startDateView;
    TextView endDateView;
    TextView mdcView;
    TextView mxgView;
    TextView totalRmbView;

    LinearLayout startDateBox;
    LinearLayout endDateBox;

    /**
     * 0 when the start box opened the picker, 1 for the end box. It is set in onClick just before
     * showDialog.
     */
    int dateTarget;
    String startDate;
    String endDate;

    ListItemAdapter2 logAdapter = null;

    ListView logList = null;

    int page = 1;

    /**
     * Months use Calendar's zero-based numbering, the form DatePickerDialog takes and returns.
     */
    int startYear, endYear, startMonth, endMonth, startDay, endDay;
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setContentView(int, boolean) is the base activity's overload. It gets false when this
        // screen sits inside a TabActivity and true when it stands alone.
        if( getParent() instanceof TabActivity){
            setContentView(R.layout.activity_zhanghaoxiangqing,false);
        } else {
            setContentView(R.layout.activity_zhanghaoxiangqing,true);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("账号详情");


        // 激活等待动画
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        // Brought to front so it draws over the list. It stays hidden until the request below is
        // sent.
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);


        // 日期选择框
        startDateBox = (LinearLayout) findViewById(R.id.btnStartDate);
        startDateBox.setOnClickListener(this);

        endDateBox = (LinearLayout) findViewById(R.id.btnEndDate);
        endDateBox.setOnClickListener(this);

        startDateView = (TextView) findViewById(R.id.tvStartDate);
        endDateView = (TextView) findViewById(R.id.tvEndDate);

        mdcView = (TextView) findViewById(R.id.tvMDC);
        totalRmbView = (TextView) findViewById(R.id.tvTotalRMB);
        mxgView = (TextView) findViewById(R.id.tvMXG);

        // 查询最近一个星期的记录
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        endDate = formatter.format(date);

        long ts = date.getTime();
        date = new Date();
        // 86400 * 7 * 1000 = 604,800,000 ms, seven days, which still fits in an int before it is
        // widened to long.
        ts -= 86400*7*1000;
        date.setTime(ts);
        startDate = formatter.format(date);

        // 从服务器查询检索列表
        myglobal.accountLogList.clear();
        ApiRequest r = new ApiRequest();
        r.category = "1";
        RequestParams params = new RequestParams();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        // handler is already set here even though it is declared below, because field initializers
        // run when the object is built, before onCreate.
        r.request(this, 59, params, handler);

        if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);

        startDateView.setText(startDate);
        endDateView.setText(endDate);


        // Today's values are used only if parsing a formatted date fails.
        Calendar cal = Calendar.getInstance();
        int thisYear, thisMonth, thisDay;
        thisYear = cal.get(Calendar.YEAR);
        thisMonth = cal.get(Calendar.MONTH);
        thisDay = cal.get(Calendar.DAY_OF_MONTH);

        try {
            Date dt;
            Date st = formatter.parse(startDate);
            dt = st;

            // Date.getYear counts from 1900 and getMonth is zero-based. So "yyyy-03-05" gives
            // startMonth 2 and startDay 5, ready for DatePickerDialog.
            startYear = dt.getYear() + 1900; startMonth = dt.getMonth(); startDay = dt.getDate();
        } catch (ParseException e) {
            e.printStackTrace();
            startYear = thisYear;
            startMonth = thisMonth;
            startDay = thisDay;
        }

        try {
            Date dt;
            Date st = formatter.parse(endDate);
            dt = st;

            endYear = dt.getYear() + 1900; endMonth = dt.getMonth(); endDay = dt.getDate();
        } catch (ParseException e) {
            e.printStackTrace();
            endYear = thisYear;
            endMonth = thisMonth;
            endDay = thisDay;
        }

        logList = (ListView) findViewById(R.id.lvList);
        logAdapter = new ListItemAdapter2(this, "log", myglobal.accountLogList);
        logList.setAdapter(logAdapter);

        logList.setOnItemClickListener(new ItemClickListener(this));
        logList.setOnScrollListener(new ScrollListener(this));
    }


    /**
     * Created with the activity and shared with the request sent in onCreate.
     */
    public Handler handler = new AccountDetailHandler(this);


    @Override
    public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnBack:
                    finish();
                    break;

                case R.id.btnStartDate:
                    dateTarget = 0;
                    // showDialog calls onCreateDialog only the first time for each id and then
                    // reuses that dialog. So the picker is seeded from the fields as they were at
                    // its first opening.
                    this.showDialog(0);
                    break;

                case R.id.btnEndDate:
                    dateTarget = 1;
                    this.showDialog(1);
                    break;

                default:
                    break;
            }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch(id) {
            case 0:
                // Dialog id 0 edits the start date and id 1 the end date. Both report to the same
                // dateSetListener, which can tell them apart by dateTarget.
                dialog = new DatePickerDialog(this, dateSetListener, startYear, startMonth, startDay);
                break;

            case 1:
                dialog = new DatePickerDialog(this, dateSetListener, endYear, endMonth, endDay);
                break;

            default:
                // Unknown ids give no dialog.
                dialog = null;
                break;
        }
        return dialog;
    }

}
