package com.star.mengxiang;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.GalleryNavigator;
import org.selrivo.ImageGalleryAdapter;
import org.selrivo.ListItemAdapter2;
import org.selrivo.gallery.OneFlingGallery;
import org.selrivo.items.ActivityItem;
import org.selrivo.items.Banner;

/**
 * Shows a list of activity items under a banner gallery. onCreate takes the items already waiting
 * in activityList and adds the banner as a list header. It then sends request 123 with firstParam
 * "2", marking the screen busy and showing the waiting box, and GameListHandler receives the
 * result. setupBanner fills the gallery from bannerItems and starts auto scrolling, so bannerItems
 * must be filled before it runs. onResume and onPause resume and pause that scrolling.
 */
public class gamelistActivity extends MyBaseActivity implements
		OnClickListener {

	OneFlingGallery bannerGallery = null;// banner
	GalleryNavigator bannerNavigator = null;
	int currentBanner = 0;

	ListView listView = null;
	ArrayList<ActivityItem> gameItems = new ArrayList<ActivityItem>();
	public ArrayList<Banner> bannerItems = new ArrayList<Banner>();
	ListItemAdapter2 gameAdapter = null;

	int selectedIndex = 0;
	int selectedGame = 0;
	Handler handler;
	private ImageGalleryAdapter bannerAdapter;

	/**
	 * The handler is made in the constructor so it already exists when onCreate passes it to the
	 * request.
	 */
	public gamelistActivity() {
		// 线程响应
		handler = new GameListHandler(this);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_activity2);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		((RelativeLayout) findViewById(R.id.btnBack))
				.setOnClickListener(this);

		((TextView) findViewById(R.id.tvTitle)).setText("指尖娱乐");

		listView = (ListView) findViewById(R.id.lvList);

		// 填充数据
		gameItems.addAll(myglobal.activityList);
		// activityList is shared, so it is emptied after the copy, and the next screen to fill it
		// starts from empty.
		myglobal.activityList.clear();

		// 添加banner
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.banner,
				null);
		bannerGallery = (OneFlingGallery) view.findViewById(R.id.gallery);
		bannerNavigator = (GalleryNavigator) view.findViewById(R.id.navi);

		// 设置banner大小
		LayoutParams params = new LayoutParams(myglobal.bannerWidth, myglobal.bannerHeight);
		bannerGallery.setLayoutParams(params);
		// The banner is a header view, so positions seen by the item listeners count it as
		// position 0.
		listView.addHeaderView(view);

		gameAdapter = new ListItemAdapter2(this, "huodong", gameItems);
		listView.setAdapter(gameAdapter);
		// 设置item监听器
		listView.setOnItemClickListener(new GameListItemClickListener(this));
		// 标识线程运行
		setThread_flag(true);
		// 联网加载数据
		myglobal.firstParam = "2";
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.request(this, 123, null, handler);
		// 显示等待动画

		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);

	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:
			gamelistActivity.this.finish();
			break;

		}
	}

	/**
	 * Builds a new adapter on each call and sets the navigator count to the number of banners.
	 */
	final void setupBanner() {
		bannerAdapter = new ImageGalleryAdapter(
				gamelistActivity.this, "banner", bannerItems);
		bannerNavigator.setCount(bannerItems.size());
		bannerGallery.setAdapter(bannerAdapter);
		//开始自动滚动
		bannerGallery.scheduleAutoScroll();
		// 监听最前面的gallery item的变化
		bannerGallery
				.setOnItemSelectedListener(new GameListItemSelectedListener(this));
		//banner点击链接监听器
		bannerGallery.setOnItemClickListener(new LinkItemClickListener(this));
		bannerGallery.setOnTouchListener(new ListTouchListener(this));
	}

	/**
	 * Auto scrolling runs only while the screen is in the foreground; onPause sets paused again.
	 */
	protected void onResume() {
		//继续自动滚动
		if (bannerGallery != null)
			bannerGallery.paused = false;
		super.onResume();
	}

	protected void onPause() {
		//暂停自动滚动
		if (bannerGallery != null)
			bannerGallery.paused = true;
		super.onPause();
	}
}
