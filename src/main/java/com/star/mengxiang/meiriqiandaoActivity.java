/*
 * Drives the daily mood check-in screen: it shows birthday-based star data and a day-navigable
 * graph, lets the user pick one of 24 mood icons and write a note, and sends the check-in request
 * together with a one-time location fix. onCreate wires every view, starts the location client,
 * derives the birthday for setDate, builds a 28-day calendar grid and registers a broadcast
 * receiver. That receiver recomputes the next reward from the shared global reward ranges and
 * re-runs refreshSignState, which is also what the sign button's result ultimately relies on. The
 * icon selection lives in iconChecked and selectedIconIndex, shared between the pager adapter and
 * onClick.
 */
package com.star.mengxiang;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.GalleryNavigator;
import org.selrivo.star.GraphView;
import org.selrivo.star.StarInfo;

/**
 * Single click handler for every button, the option bar and each mood icon; icons are recognised
 * in onClick's default branch by their string tag rather than by view id.
 */
public class meiriqiandaoActivity extends MyBaseActivity implements View.OnClickListener{
	// 屏幕上的元素对象
	TextView dateText;
	TextView ageAnimalText;
	TextView starDescView;
	TextView starSitView;
	TextView resultText;
	TextView noticeText;
	ImageView starImage;
	
	CheckBox syncCheckBox;
	EditText mindEditText;
	
	Button btnUpMonth;
	Button btnUpWeek;
	Button btnUpDay;
	Button btnToday;
	Button btnDownMonth;
	Button btnDownWeek;
	Button btnDownDay;
	Button btnSelectDate;
	Button btnSign;
	Button btnOpen;
	
	GraphView graphView;
	LinearLayout btnGroupLayout;
	LinearLayout botBarLayout;
	LinearLayout starSitLayout;
	LinearLayout resultLayout;
	LinearLayout calendarLayout;
	
	//输入的生日
	int year;
	int month;
	int day;
	/**
	 * Never assigned in this class, so it is passed to the graph as its default value zero.
	 */
	int graphIndex;
	String starDescText;
	String starSitText;
	String starImageName;
	String ageText;
	String weekdayText;
	String zodiacSign;
	
    ViewPager iconPager;
    
    LocationClient locationClient;
	
	// 定位相关
	LocationData locationData = null;
	/**
	 * Created at field initialisation so it exists before onCreate registers it with the location
	 * client.
	 */
	public LocationListener locationListener = new LocationListener();
	/**
	 * Set once by the first usable location fix; after that, later callbacks are ignored.
	 */
	boolean locationReady = false;
    
	int pendingIcon = 0;
	boolean signInFlag = false;
	boolean calendarBusy = false;
	int selectCount = 0;
	
	
	// 对话框对象的创建时的年月日初始化
	int pickerYear = 2000;
	int pickerMonth = 0;
	int pickerDay = 1;
	
	//图标适配器
	IconPagerAdapter iconAdapter = null;
	//标记24个图标的选中状态
	boolean[] iconChecked = new boolean[24];
	//标记对应图标的选中标记对象
	ImageView[] iconCheckViews = new ImageView[24];
	//当前所选图标索引，默认为0
	int selectedIconIndex = 0;
	//分页导航对象
	GalleryNavigator galleryNavigator = null;
	//日期日表示字段
	TextView dayTextViews[] = new TextView[28];
	//日期日底部图片表示字段
	ImageView dayImageViews[] = new ImageView[28];
	//今日表示字段
	TextView todayTextViews[] = new TextView[28];
	//日期单元格
	LinearLayout dayLayouts[] = new LinearLayout[28];
	//周表示字段
	TextView actionTextViews[] = new TextView[4];
	//行对象
	LinearLayout rowLayouts[] = new LinearLayout[4];
	//是否展开
	boolean calendarExpanded = false; //默认情况是收起状态

	//定义接收handler
    private Handler handler = new MeiriQiandaoHandler(this);
    //日期设定监听器
    private DatePickerDialog.OnDateSetListener dateSetListener = new QiandaoDateSetListener(this);
    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so both must stay paired.
     */
    MyBroadcastReceiver broadcastReceiver;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, so this call has to stay above
        // the next line.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.meiriqiandao_activity);
        ((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
        //设置标题
        ((TextView) findViewById(R.id.tvTitle)).setText("心情签到");
        
        // 进度控件
        waitingBox = ((RelativeLayout) findViewById(R.id.section_progress));
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        //获得当前地址位置
		// 定位初始化
		locationClient = new LocationClient(this);
		locationData = new LocationData();
		// The listener keeps only the first non-null fix and then stops and discards this client.
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms, which only matters until the listener stops the client
		// after its first fix.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
        
        //绑定显示数据的对象
        dateText = (TextView) findViewById(R.id.tvTopContent);
        ageAnimalText = (TextView) findViewById(R.id.tvBotContent1);
        starDescView  = (TextView) findViewById(R.id.tvBotContent2);
        starSitView   = (TextView) findViewById(R.id.tvStarSitContent);
        resultText = (TextView) findViewById(R.id.tvResult);
        noticeText = (TextView) findViewById(R.id.tvNotice);
        starImage = (ImageView) findViewById(R.id.ivStarSit);
        syncCheckBox = (CheckBox) findViewById(R.id.chkSync);
        mindEditText = (EditText) findViewById(R.id.etMind);
        
        //定义日期调整按钮
        btnUpMonth = (Button) findViewById(R.id.btnUpMonth);
        btnUpWeek = (Button) findViewById(R.id.btnUpWeek);
        btnUpDay = (Button) findViewById(R.id.btnUpDay);
        btnToday = (Button) findViewById(R.id.btnToday);
        
        btnDownMonth = (Button) findViewById(R.id.btnDownMonth);
        btnDownWeek = (Button) findViewById(R.id.btnDownWeek);
        btnDownDay = (Button) findViewById(R.id.btnDownDay);
        btnSelectDate = (Button) findViewById(R.id.btnSelect);
        
        btnSign = (Button) findViewById(R.id.btnSign);
        btnOpen = (Button) findViewById(R.id.btnOpen);
        
        galleryNavigator = (GalleryNavigator) findViewById(R.id.navi);
        // Six dots match the icon pager's page count: 24 icons at 4 per page.
        galleryNavigator.setCount(6);
        galleryNavigator.resetColors();
        
        // 星座图形区
        btnGroupLayout = (LinearLayout) findViewById(R.id.llBtnGroup);
        botBarLayout = (LinearLayout) findViewById(R.id.botBar);
        starSitLayout = (LinearLayout) findViewById(R.id.starsitContent);
        resultLayout = (LinearLayout) findViewById(R.id.loResult);
        calendarLayout = (LinearLayout) findViewById(R.id.loCalender);
        
        // 设置日期移动按钮的监听事件
        btnUpMonth.setOnClickListener(this);
        btnUpWeek.setOnClickListener(this);
        btnUpDay.setOnClickListener(this);
        btnToday.setOnClickListener(this);
        btnDownMonth.setOnClickListener(this);
        btnDownWeek.setOnClickListener(this);
        btnDownDay.setOnClickListener(this);
        
        // 设置日期选择按钮的监听事件
        btnSelectDate.setOnClickListener(this);
        
        // 设置签到按钮的监听事件
        btnSign.setOnClickListener(this);
        
        // 设置点击打开按钮事件
        btnOpen.setOnClickListener(this);
        
        //创建星座图形
        graphView = (GraphView) findViewById(R.id.gvGraph1);
        //按钮区顶部与图形区顶部的距离作为偏移量
        int btnTop = btnGroupLayout.getTop();
        int graphTop  = graphView.getTop();
        // Only the absolute distance is used, so the graph gets the same offset whichever view
        // sits higher.
        double distance = (btnTop - graphTop);
        int intDeviation = Math.abs((int)distance); 
        graphView.setOffsetHeight(intDeviation);
        
        //设置24个图标的初始选中状态
        for (int i = 0; i < 24; i++) {
        	// Icon 0 starts checked, matching the default selectedIconIndex of 0, so the pager
        	// shows a tick on the first icon before any click.
        	if (i == 0) {
        		iconChecked[i] = true;
        	}
        	else {
        		iconChecked[i] = false;
        	}
        	
        }
    	// The adapter reads iconChecked when it builds a page, so the array must be filled before
    	// the adapter is set.
    	iconPager = (ViewPager) findViewById(R.id.iconPager);
        iconAdapter = new IconPagerAdapter();
        iconPager.setAdapter(iconAdapter);
        iconPager.setOnTouchListener(new QiandaoTouchListener(this));
        iconPager.setOnPageChangeListener(new QiandaoPageChangeListener(this));	
        //设置第一次进入后的初始化
        signData = new StarInfo(mContext);
        //判断用户的生日
        if (myglobal.memberInfo.getMemberBirthday().startsWith("0000")) {
        	//默认生日为1985-04-21
            setDate(1985, 4, 21);
    	}
    	else {
        	// A stored birthday beginning with "0000" is treated as unset above; any other value
        	// is parsed as yyyy-MM-dd here.
        	String birthday = myglobal.memberInfo.getMemberBirthday();
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			try {
				Date date = sdf.parse(birthday);
				//设置year,month,day加载数据到画面
		    	pickerYear = date.getYear() + 1900;
		    	// Date.getYear is offset from 1900 and getMonth is zero-based, so the picker
		    	// fields hold a DatePicker-style month and setDate below gets month + 1.
		    	pickerMonth = date.getMonth();
		    	pickerDay = date.getDate();
		    	// Only the year is replaced when out of range; the parsed month and day are kept,
		    	// so the resulting date is the stored month and day in 1985.
		    	if (pickerYear < 1902 || pickerYear > 2025) {
			    	pickerYear = 1985; //如果年份超过上下限则默认为1985年
			    	String strMessage = "只限于1902 - 2025年。";
			    	AppUtils.runAsyncTask(strMessage, mContext);
		    	}
	            // Converts the zero-based picker month back to the 1-based month that setDate and
	            // the displayed text expect.
	            setDate(pickerYear, pickerMonth + 1, pickerDay);
		    }
		    catch (ParseException e) {
		    	//如果解析生日异常则默认为1985-04-21
	            setDate(1985, 4, 21);
		    }
    	}
        // 注册文本编辑器的监听事件
        mindEditText.addTextChangedListener(new QiandaoTextWatcher(this));
        //刷新签到状态
        refreshSignState();
        //设置附近优惠的操作
        setupOptionButton();
        //加载日历
        LayoutInflater inflater =  (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clears the container first so the four rows built below are its only children and
        // rowLayouts indexes match their order.
        calendarLayout.removeAllViews();
        //循环加载row元素 
        for(int i = 0; i < 4 ; i++){
        	//加载calender元素
        	LinearLayout rowLayout = (LinearLayout)inflater.inflate(R.layout.sign_calender_row, null); 	
        	// Rows after the first get a negative top margin of 35 pixels so consecutive rows
        	// overlap; setCalendarExpanded later changes only the last row's margin.
        	if (i > 0) {
        		//除第一行外，其它行上移35像素
      	        LinearLayout.LayoutParams params2 = new	LinearLayout.LayoutParams(
      	              LinearLayout.LayoutParams.FILL_PARENT,
      	              LinearLayout.LayoutParams.WRAP_CONTENT);
      	        params2.topMargin = -35;
      	        rowLayout.setLayoutParams(params2);       		
        	}
        	else {
                LinearLayout.LayoutParams params2 = new	LinearLayout.LayoutParams(
              	              LinearLayout.LayoutParams.FILL_PARENT,
              	              LinearLayout.LayoutParams.WRAP_CONTENT);
                	            params2.topMargin = 0;
              	 rowLayout.setLayoutParams(params2);  
        		
        	}
        	// Each row holds a week-label view followed by a strip of seven day cells, both added
        	// into this inner layout.
        	LinearLayout loRow = (LinearLayout) rowLayout.findViewById(R.id.loRow);
            //保存行对象
            rowLayouts[i] = rowLayout;
        	//加载action元素
        	LinearLayout actionLayout = (LinearLayout)inflater.inflate(R.layout.sign_calender_action, null);
            //绑定周字段
        	actionTextViews[i] = (TextView) actionLayout.findViewById(R.id.tvAction);
        	// The week labels are bound but kept invisible; nothing else in this class makes them
        	// visible.
        	actionTextViews[i].setVisibility(View.INVISIBLE);
        	//将action元素添加到row元素中
        	loRow.addView(actionLayout);
        	//加载daysLayout元素
        	LinearLayout daysLayout = (LinearLayout)inflater.inflate(R.layout.sign_calender_row1, null); 
        	//在daysLayout中叠加7个days元素
        	LinearLayout loRow1 = (LinearLayout) daysLayout.findViewById(R.id.loRow);
        	//循环添加7个RelativeLayout，分别为:星期日-星期六
        	for (int j = 0; j < 7; j++) {
                // Zero width with weight 1 makes the seven day cells share the row width equally.
                LinearLayout.LayoutParams params1 = new	LinearLayout.LayoutParams(
                                                     0,LinearLayout.LayoutParams.WRAP_CONTENT, 
                                                     1.0f);
        		// Cell index is i*7 + j, so row 0 holds indexes 0–6 and row 3, the current week,
        		// holds 21–27; column j = 0 is Sunday.
        		RelativeLayout dayLayout = (RelativeLayout)inflater.inflate(R.layout.sign_calender_day, null); 
        		dayLayout.setLayoutParams(params1);
        		//绑定日字段
        		dayTextViews[i*7 + j] = (TextView) dayLayout.findViewById(R.id.tvDay);
        		//绑定图片字段
        		dayImageViews[i*7 + j] = (ImageView) dayLayout.findViewById(R.id.ivDay);
        		//绑定今日字段
        		todayTextViews[i*7 + j] = (TextView) dayLayout.findViewById(R.id.tvToday);
                //绑定日期单元格
        		dayLayouts[i*7 + j] = (LinearLayout) dayLayout.findViewById(R.id.loDay);
        		
        		// Each pass creates a fresh LayoutParams because one instance cannot be shared by
        		// several children.
        		loRow1.addView(dayLayout);
        	}        	
        	//将daysLayout加入到row元素
        	loRow.addView(daysLayout);
        	//将row元素加入到整个集合
        	calendarLayout.addView(rowLayout);
        }   
        //刷新日历的表示
        refreshCalendarGrid();
        //默认为收起状态
        calendarExpanded = false;
        // Starts collapsed, showing only the last row (the current week).
        setCalendarExpanded(calendarExpanded);
        IntentFilter intentFilter = new IntentFilter();
        // The receiver reacts only to this exact action string, checked again inside onReceive.
        intentFilter.addAction("com.star.mengxiang.action.QiandaoRefresh");
        broadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(broadcastReceiver, intentFilter);
    }

	/**
	 * On the refresh broadcast, picks the reward for the next check-in (continuous days + 1) from
	 * the global range list, then redraws the sign area.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {

		 @Override
		 public void onReceive(Context context, Intent intent) {

			 
			 // Bails out on a missing intent or action, or when the activity context is gone,
			 // before any global state is touched.
			 if (intent == null || intent.getAction() == null || mContext == null) {
				 return;
			 }
			 if (intent.getAction().equals("com.star.mengxiang.action.QiandaoRefresh")) {
				 //计算叠加奖励
				 myglobal.signInItem.setReward(0);
				 // Reward is reset to zero before the search, so if no range matches the next day
				 // count the shown reward stays 0 and the reward type keeps its previous value.
				 for (int i = 0 ; i < myglobal.rewardRangeList.size(); i++) {
					 //计算终值： 0表示无上限
					 int eCount = myglobal.rewardRangeList.get(i).getECount(); 
					 // An end count of 0 means the range has no upper bound, so it is widened to
					 // 999999; for example a range starting at 1 with end 0 matches any streak
					 // from 1 upward.
					 if (eCount == 0) {
						 eCount = 999999;
					 }
					 // Ranges are inclusive at both ends; with 4 continuous days the test value is
					 // 5, matching a range of 5–9 but not 1–4.
					 if ((myglobal.signInItem.getContinueSign() + 1) >= myglobal.rewardRangeList.get(i).getSCount() &&
						 (myglobal.signInItem.getContinueSign() + 1) <= eCount ) {
						 //找到范围了
						 myglobal.signInItem.setReward(myglobal.rewardRangeList.get(i).getRewards());
						 //设置奖励类型
						 myglobal.signInItem.setRewardType(myglobal.rewardRangeList.get(i).getRewardType());
						 // Stops at the first matching range, so with overlapping ranges the
						 // earlier one in the list wins.
						 break;
					 }
					 
				 }
				 //刷新签到状态
				 refreshSignState();
			 }			

		 }		

	}
	
    /**
	 * 设置附近优惠的按钮是否显示。
	 */
	private void setupOptionButton() {
		// 根据参数显示按钮
		RelativeLayout loOption = (RelativeLayout) findViewById(R.id.loOption);
		// The whole option row is the click target; onClick routes its id to openNearbyDiscount.
		loOption.setOnClickListener(this);
		TextView btnOption = (TextView) findViewById(R.id.btnOption);
		btnOption.setBackgroundResource(R.drawable.btn_main);
		btnOption.setText("附近优惠");
		btnOption.setVisibility(View.VISIBLE);
	}
	
	//刷新签到状态
	void refreshSignState() {
	    // Builds the reward label as HTML: type 0 is green with the EXP unit, type 3 red with MXG,
	    // any other type red with MDC.
	    String rewardText = "";
	    if (myglobal.signInItem.getRewardType() == 0) {
	        rewardText = "<font color='green'>" + AppUtils.formatNumber(myglobal.signInItem.getReward()) + "EXP</font>";
	    }	    	
	    else if (myglobal.signInItem.getRewardType() == 3) {
	    	rewardText = "<font color='red'>" + AppUtils.formatNumber(myglobal.signInItem.getReward()) + "MXG</font>";	    		
	    }
	    else {
	        rewardText = "<font color='red'>" + AppUtils.formatNumber(myglobal.signInItem.getReward()) + "MDC</font>";
	    }
	    //设置心情内容
		mindEditText.setText(myglobal.signInItem.getMind());
		// Signed value 1 locks the note and sync box and swaps the sign button for the result
		// panel showing the streak; any other value reopens input.
		if (myglobal.signInItem.getSigned() == 1) {
			mindEditText.setEnabled(false);
			mindEditText.setHint("");
			resultLayout.setVisibility(View.VISIBLE);
			btnSign.setVisibility(View.GONE);
			resultText.setText("已签到" + myglobal.signInItem.getContinueSign() + "天");
			syncCheckBox.setEnabled(false);
			noticeText.setText(Html.fromHtml("今天已挖到" + rewardText));
		}
		else {
			mindEditText.setEnabled(true);
			mindEditText.setHint("选表情，写心情");
			resultLayout.setVisibility(View.GONE);
			btnSign.setVisibility(View.VISIBLE);
			// The sync option can only be enabled when a note exists; an empty note also forces it
			// unchecked.
			if (mindEditText.getText().toString().equals("")) {
				syncCheckBox.setChecked(false);
				syncCheckBox.setEnabled(false);
			}
			else {
				syncCheckBox.setEnabled(true);
			}
			noticeText.setText(Html.fromHtml("今天可领取 " + rewardText));
		}
	}

	/**
	 * Fills the four-week grid ending with the current week, marks each day that has a sign-in
	 * record with its mood icon, and highlights today.
	 */
	void refreshCalendarGrid() {
		//显示日历区
    	TextView tvYear = (TextView)findViewById(R.id.tvYear);
    	//设置日历
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年 MM月"); 
        SimpleDateFormat formatter1 = new SimpleDateFormat ("yyyy-MM-dd"); 
        Date curDate = new Date();
        tvYear.setText(formatter.format(curDate));
        //设置日历日期
        Calendar calendar = Calendar.getInstance();
        // The grid is always anchored to the device's current date, independent of the birthday
        // shown by setDate.
        Date date = new Date(); 
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so today's index is 21 on a Sunday and
        // 27 on a Saturday, always inside the last row; the calendar is then stepped back that
        // many days to reach cell 0.
        calendar.setTime(date);	
        //今日在28天日历中的位置(最后一行为本周，从星期日开始)
    	int todayIndex = 28 - (8 - calendar.get(Calendar.DAY_OF_WEEK));
    	//移到日历的第一天
    	calendar.add(Calendar.DAY_OF_YEAR, -todayIndex);
    	// The date for cell i is read before the calendar advances by one day, so cell 0 is the
    	// first day and cell 27 the Saturday of this week.
    	for (int i = 0; i < 28; i++) {
    		Date outputDate = calendar.getTime();    		
    		dayTextViews[i].setText(outputDate.getDate() + "");
    		calendar.add(Calendar.DAY_OF_YEAR, 1);
    		boolean existFlag = false;
    		//设置图表，先判断该日期是否存在签到记录
    		int total = myglobal.signDayList.size();
            int j = 0;
    		// Linear search per cell; j is declared outside the loop so the matching record index
    		// survives the break for use below.
    		for (j = 0; j < total; j++) {
    			//获得签到日期
    			Date signdate = AppUtils.parseDateTime(myglobal.signDayList.get(j).getSignDate());
    			// Both dates are formatted as yyyy-MM-dd before comparing, so the time of day in
    			// the stored sign date is ignored.
    			if (formatter1.format(outputDate).equals(formatter1.format(signdate))) {
    				//找到了就退出
    				existFlag = true;
    				break;
    			}
    		}
    		//如果存在该天签到记录则显示签到图表
    		if (existFlag) {
    			//设置签到表情
    			int signIdx = AppUtils.parseIntSafe(myglobal.signDayList.get(j).getIcon()) + 1;
    		    // Stored icon indexes are zero-based while resource names start at 01, so icon 0
    		    // maps to magic_small_emos01.
    		    dayImageViews[i].setVisibility(View.VISIBLE);
    		    int imgId = AppUtils.getResourceId(mContext, String.format("magic_small_emos%02d", signIdx),"drawable", getPackageName());
    		    dayImageViews[i].setImageResource(imgId);
    		    //以Tag传值的方式，给点击监听器传值
    		    dayLayouts[i].setTag(Integer.toString(i));
    		    // The grid position is stored under tag_idx and the index into the sign record
    		    // list under tag_name, for the click listener to read back.
    		    dayLayouts[i].setTag(R.id.tag_idx,Integer.toString(i));
    		    dayLayouts[i].setTag(R.id.tag_name, Integer.toString(j));    		    
    		    // Days with a record get the listener that reads these tags; days without one get
    		    // a different listener below.
    		    dayLayouts[i].setOnClickListener(new SignDayClickListener(this));
    		}
    		else {
    			//隐藏签到图片
    			dayImageViews[i].setVisibility(View.GONE);
    			// Cells without a record get a separate listener, and their icon is hidden so a
    			// redraw clears any icon from before.
    			dayLayouts[i].setOnClickListener(new HideSignDaysClickListener(this));
    		}
    		//设置今日为高亮显示
    		if (i == todayIndex) {
    			//设置红色圆角背景和白字
    			dayLayouts[i].setBackgroundResource(R.drawable.red_round_back);
    		    dayTextViews[i].setTextColor(Color.WHITE);
    		    if (existFlag) {
    		    	//存在签到记录则隐藏今日字段
    		    	todayTextViews[i].setVisibility(View.GONE);	    		    	 
    		    }
    		    else {
    		    	//不存在则显示今日字段
    		    	todayTextViews[i].setVisibility(View.VISIBLE);
    		    }
    		}
    		else {
    			//恢复原来的字体颜色
    			dayLayouts[i].setBackgroundDrawable(null);
    			// Non-today cells in column 0 are Sundays and get red text; all others use dark
    			// grey, and the background is cleared in case the cell was today on an earlier
    			// refresh.
    			if ((i%7) == 0) {
    		        dayTextViews[i].setTextColor(Color.RED);   
    			}
    			else {
    		        dayTextViews[i].setTextColor(0xff333333);   
    			}
    		}
    	}

	}

	// 日期对象设置为各对象的年月日数据
	void setDate(int newYear, int newMonth, int newDay) {

		// 根据生日计算星座等数据
		setSignFields(String.valueOf(newYear), String.valueOf(newMonth), String.valueOf(newDay), "0", "0");

		// 当前年份
		Calendar c = Calendar.getInstance();
		// Only the current year is used, for the age shown below.
		int startYear = c.get(Calendar.YEAR);

		// month here is 1-based, as both callers pass it.
		year = newYear;
		month = newMonth;
		day = newDay;

		// 获得星座信息
		starDescText = signData.starDesc;
		starSitText = signData.starSit;
		starImageName = signData.starImageName;
		// Age is the difference of calendar years only, ignoring month and day, so someone whose
		// birthday is later this year is still counted a full year older.
		ageText = Integer.toString(startYear - year);
		weekdayText = signData.weekday;
		zodiacSign = signData.zodiac;

		Drawable imageDrawable = null;
		// 获得drawable资源
		InputStream ims;
		try {
			// Loads the star image from the assets star folder by the name StarInfo computed; on
			// an IOException the previous image stays in place.
			ims = getAssets().open("star/" + starImageName);
			imageDrawable = Drawable.createFromStream(ims, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A null drawable, from a failed open or failed decode, leaves the current image
		// unchanged.
		if (imageDrawable != null) {
			starImage.setImageDrawable(imageDrawable);
		}

		String topText = year + "年" + month + "月"
				+ day + "日  " + "星期" + weekdayText;
		String starInfoText = "今年："
				+ ageText + "岁   属相：" + zodiacSign
				+ "  星座：";
		String infoSOText = starDescText;

		// 更新显示数据
		dateText.setText(topText);
		ageAnimalText.setText(starInfoText);
		starDescView.setText(infoSOText);
		starSitView.setText(starSitText);
		// The graph receives the birthday and is reset to today before redrawing, so earlier day
		// moves are discarded whenever the date changes.
		graphView.setBirthday(year, month, day, graphIndex);
		graphView.showToday();
		graphView.invalidate();
	}
	
	/**
	 * Dispatches by view id; any view not listed falls to the default branch, where a numeric
	 * string tag selects a mood icon.
	 */
	@Override
	public void onClick(View view) {
		String tag;
		int idx;
		switch (view.getId()) {
		case R.id.btnSign: //签到按钮
			// The thread flag blocks a second check-in while a request is in flight; it is set
			// before sending so repeated taps are ignored.
			if (!getThread_flag()) {
        		//如果当前不在签到允许
				setThread_flag(true);
				// The coordinates are copied into global fields before the request, presumably for
				// the request layer to read; they hold whatever the location listener has stored.
				myglobal.firstParam = Double.toString(locationData.longitude);
				myglobal.secondParam = Double.toString(locationData.latitude);
				RequestParams params = new RequestParams();
				// The icon index is sent zero-based, the same numbering the calendar later adds 1
				// to when it shows the stored icon.
				params.put("icon", selectedIconIndex + "");
				params.put("mind", mindEditText.getText().toString());
				if (syncCheckBox.isChecked()) {
					params.put("sync", "1");
				}
				else {
					params.put("sync", "0");
				}
        		// The reply goes to the activity's handler; the progress overlay is shown right
        		// after sending.
        		new ApiRequest().request(mContext, 17, params, handler);
        	    // 显示progress
				if (waitingBox != null)
        	    	waitingBox.setVisibility(View.VISIBLE);
        	}
			break;
		// Toggles between the current week only and all four weeks.
		case R.id.btnOpen: //打开或收起按钮
			//收起和展开
			calendarExpanded = !calendarExpanded;
			setCalendarExpanded(calendarExpanded);

			break;
		case R.id.btnSelect: //选择日期按钮
			// 显示日期对话框
			showDialog(2);
			break;
			
		case R.id.btnDownMonth: //月递减
			// Month steps move the graph by a fixed 30 days rather than by calendar months; week
			// and day buttons move it by 7 and 1.
			graphView.moveDays(-30);
			graphView.invalidate();
			break;
		case R.id.btnDownWeek: //周递减
			graphView.moveDays(-7);
			graphView.invalidate();
			break;
		case R.id.btnDownDay: //日递减
			graphView.moveDays(-1);
			graphView.invalidate();
			break;			
		case R.id.btnToday: //今日		
			//回复到今日
			graphView.showToday();
			graphView.invalidate();
			break;			
		case R.id.btnUpDay: //日递增
			graphView.moveDays(1);
			graphView.invalidate();
			break;
		case R.id.btnUpWeek: //周递增
			graphView.moveDays(7);
			graphView.invalidate();
			break;
		case R.id.btnUpMonth: //月递增
			graphView.moveDays(30);
			graphView.invalidate();
			break;			
		case R.id.btnBack: 
			finish();
			break;

		case R.id.loOption: // 附近优惠
			openNearbyDiscount();
			break;
		default:
            // Icon image views carry tags "0" to "23"; views with no tag or an empty tag are
            // ignored.
            tag = (String)view.getTag();
            // Day cells also carry tags but have their own click listeners, so they do not reach
            // this branch.
            if ((tag == null || tag.equals(""))) {
            	break;
            }
            // The tag is parsed as the icon index; the loop then keeps exactly one icon checked.
            idx = AppUtils.parseIntSafe(tag);
            //清除其它按钮的选中状态
            for (int i = 0; i < 24; i++) {
            	// Tick views exist only for pages the pager has built, hence the null checks;
            	// iconChecked remains the state pages reread when they are rebuilt.
            	if (i == idx) {
            		//设置当前所选图标索引
            		iconChecked[i] = true;
            		if (iconCheckViews[i] != null) {
            			iconCheckViews[i].setVisibility(View.VISIBLE);
            		}
            	}
            	else {
            		//重设定为未选中
            		iconChecked[i] = false;
            		if (iconCheckViews[i] != null) {
            			iconCheckViews[i].setVisibility(View.GONE);
            		}
            	}
            }
            // This index is what the sign button sends.
            selectedIconIndex = idx;
		    break;			
		}
		
	}
	
	/**
	 * Shows all four rows or only the last, and sets the last row's top margin to match.
	 */
	void setCalendarExpanded(boolean expanded) {
		//设置行的高度
		if(expanded) {
			//展开
			btnOpen.setBackgroundResource(R.drawable.chatrecord_uploading_icon);
            // Expanded, the last row gets back the negative margin that rows 1–3 have, so all rows
            // overlap evenly.
            rowLayouts[0].setVisibility(View.VISIBLE);
            rowLayouts[1].setVisibility(View.VISIBLE);
            rowLayouts[2].setVisibility(View.VISIBLE);
            //修改marginTop
		      LinearLayout.LayoutParams params2 = new	LinearLayout.LayoutParams(
		    	            LinearLayout.LayoutParams.FILL_PARENT,
		    	            LinearLayout.LayoutParams.WRAP_CONTENT);
		    	            params2.topMargin = -35;
		    	  rowLayouts[3].setLayoutParams(params2);         		
		}
		else {	
			btnOpen.setBackgroundResource(R.drawable.chatrecord_downloading_icon);
			//收起
            rowLayouts[0].setVisibility(View.GONE);
            rowLayouts[1].setVisibility(View.GONE);
            rowLayouts[2].setVisibility(View.GONE);  
            //修改marginTop
		      LinearLayout.LayoutParams params2 = new	LinearLayout.LayoutParams(
	    	            LinearLayout.LayoutParams.FILL_PARENT,
	    	            LinearLayout.LayoutParams.WRAP_CONTENT);
	    	            // Collapsed, the last row is the only visible one and a zero margin keeps
	    	            // it from being pulled up under the views above it.
	    	            params2.topMargin = 0;
	    	  rowLayouts[3].setLayoutParams(params2);
		}         
	}

	// 点击“附近优惠”按钮响应的事件处理
	private void openNearbyDiscount() {
		// Starts the nearby-discount screen on top of this one; this activity is not finished.
		Intent intent = new Intent(mContext, FujinYouhuiActivity.class);
		startActivity(intent);
	}


	// 表情图标的分页适配器
	private class IconPagerAdapter extends PagerAdapter{
		/**
		 * 24 icons split into pages of four gives 6 pages.
		 */
		@Override
		public int getCount() {
			return getIconTotal() / 4;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
		    // instantiateItem returns the page view itself as its key, so identity comparison is
		    // enough.
		    return view == object;
		}

		/**
		 * Builds one page of four icons; page position p shows icons 4p to 4p+3, for example page
		 * 2 shows indexes 8–11 with resources emos09 to emos12.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.icon_page, container, false);
			// 获得各组件
			ImageView ivIcon1 = (ImageView) view.findViewById(R.id.ivIcon1);
			ImageView ivIcon2 = (ImageView) view.findViewById(R.id.ivIcon2);
			ImageView ivIcon3 = (ImageView) view.findViewById(R.id.ivIcon3);
			ImageView ivIcon4 = (ImageView) view.findViewById(R.id.ivIcon4);
			//对勾图标
			ImageView ivCheck1 = (ImageView) view.findViewById(R.id.ivCheck1);
            ImageView ivCheck2 = (ImageView) view.findViewById(R.id.ivCheck2);
            ImageView ivCheck3 = (ImageView) view.findViewById(R.id.ivCheck3);
            ImageView ivCheck4 = (ImageView) view.findViewById(R.id.ivCheck4);
			int idx = position * 4;
            int imgId;
            String iconName;
            //图标名1
            iconName = String.format("magic_small_emos%02d", idx + 0 + 1);
            // Resource names use two-digit numbering from 01, so index 0 maps to
            // magic_small_emos01 and index 23 to magic_small_emos24.
            imgId = AppUtils.getResourceId(mContext, iconName,"drawable", getPackageName());
            ivIcon1.setImageResource(imgId);
            //图标名2
            iconName = String.format("magic_small_emos%02d", idx + 1 + 1);
            imgId = AppUtils.getResourceId(mContext, iconName,"drawable", getPackageName());
            ivIcon2.setImageResource(imgId);
            //图标名3
            iconName = String.format("magic_small_emos%02d", idx + 2 + 1);
            imgId = AppUtils.getResourceId(mContext, iconName,"drawable", getPackageName());
            ivIcon3.setImageResource(imgId);
            //图标名4
            iconName = String.format("magic_small_emos%02d", idx + 3 + 1);
            imgId = AppUtils.getResourceId(mContext, iconName,"drawable", getPackageName());
            ivIcon4.setImageResource(imgId);
			// 设置显示数据
			ivIcon1.setTag(Integer.toString(idx + 0));
			// The tags set here are the zero-based indexes onClick parses to change the selection.
			ivIcon1.setOnClickListener(meiriqiandaoActivity.this);
			ivIcon2.setTag(Integer.toString(idx + 1));
            ivIcon2.setOnClickListener(meiriqiandaoActivity.this);
            ivIcon3.setTag(Integer.toString(idx + 2));
            ivIcon3.setOnClickListener(meiriqiandaoActivity.this);
            ivIcon4.setTag(Integer.toString(idx + 3));
            ivIcon4.setOnClickListener(meiriqiandaoActivity.this);
            //设置对勾图标的显示
            if (iconChecked[idx + 0]) {
            	ivCheck1.setVisibility(View.VISIBLE);
            }
            else {
            	ivCheck1.setVisibility(View.GONE);
            }
            if (iconChecked[idx + 1]) {
            	ivCheck2.setVisibility(View.VISIBLE);
            }
            else {
            	ivCheck2.setVisibility(View.GONE);
            }
            if (iconChecked[idx + 2]) {
            	ivCheck3.setVisibility(View.VISIBLE);
            }
            else {
            	ivCheck3.setVisibility(View.GONE);
            }
            if (iconChecked[idx + 3]) {
            	ivCheck4.setVisibility(View.VISIBLE);
            }
            else {
            	ivCheck4.setVisibility(View.GONE);
            }
            // Stores this page's tick views so onClick can update them directly without rebuilding
            // the page.
            iconCheckViews[idx + 0] = ivCheck1;
            iconCheckViews[idx + 1] = ivCheck2;
            iconCheckViews[idx + 2] = ivCheck3;
            iconCheckViews[idx + 3] = ivCheck4;
            
			// 添加到容器
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		    // Removes the page view; the tick references stored for that page are overwritten when
		    // it is built again.
		    container.removeView((View) object);
		}
		
		/**
		 * Fixed at 24, matching the length of iconChecked and iconCheckViews.
		 */
		private int getIconTotal() {
			return 24;
		}
	}

	/**
	 * Unregisters the receiver added in onCreate and stops the location client if the listener has
	 * not already stopped and cleared it.
	 */
	@Override
	protected void onDestroy() {
		//取消注册
		unregisterReceiver(broadcastReceiver);		
		//停止定位
		if (locationClient != null)
			locationClient.stop();

		super.onDestroy();
	}	

	// 星座计算数据
	StarInfo signData;
	
	/**
	 * Copies the date and time strings into the shared StarInfo and recalculates it; signData must
	 * already exist, which onCreate ensures before its first setDate.
	 */
	public void setSignFields(String year, String month, String day, String hour, String minute) {
	    signData.year = year;
	    signData.month = month;
	    signData.day = day;
	    signData.hour = hour;
	    signData.minute = minute;
	    // After this call, setDate reads description, star text, image name, weekday and zodiac
	    // from the same object.
	    signData.calculate();
	}

	/**
	 * Only dialog id 2, requested by the select-date button, is built; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;
		switch (id) {
		case 2:
			// The dialog starts from the picker fields, with a zero-based month; because
			// showDialog caches a created dialog, later changes to these fields do not reach it.
			dlg = new DatePickerDialog(this, dateSetListener, pickerYear,
					pickerMonth, pickerDay);
			break;
		}
		return dlg;
    }	
	// 定位监听器
	public class LocationListener implements BDLocationListener {
		/**
		 * Copies the first non-null fix into locationData, marks it ready and stops the client;
		 * later callbacks do nothing.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 获取签到位置
			if (location != null && locationReady == false) {
				// Latitude and longitude here are what the sign button later sends, so check-in
				// uses this first fix only.
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				locationData.accuracy = location.getRadius();
				locationData.direction = location.getDerect();
				// Setting the flag before stopping means a callback already in progress cannot
				// overwrite the stored fix.
				locationReady = true;
				if (locationClient != null) {
					// 停止定位
					locationClient.stop();
					// Nulling the client lets onDestroy skip stopping it a second time.
					locationClient = null;
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			// POI results are not used by this screen.
			return;
		}
	}
}
