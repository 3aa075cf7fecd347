/*
 * Shows a ranking list screen in portrait. It sizes the header image and back button from the
 * screen width, takes the entries already loaded into myglobal.reportList, and hands them to a
 * ListItemAdapter2 in "tianshibang" mode. Paging is left to TianshibangScrollListener, and
 * handler, a TianshibangHandler, is kept for request results.
 */
package com.star.mengxiang;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import org.selrivo.ListItemAdapter2;

import java.util.ArrayList;

public class tianshibangActivity extends MyBaseActivity implements
		View.OnClickListener {

	ListItemAdapter2 adapter = null;

	ListView listView = null;

	boolean isFirstLoad = true;

	int pageIndex = 0;

	public ArrayList items = new ArrayList();

	boolean hasMore = false;

	int pageNumber = 1;

	public Handler handler = new TianshibangHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tianshibang);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		// header image and back button are sized relative to the screen width
		ImageView ivHeaderBack = (ImageView) findViewById(R.id.ivHeaderBack);
		LayoutParams layoutParams = (LayoutParams) ivHeaderBack
				.getLayoutParams();
		int screenWidth = myglobal.screenWidth;
		// The header keeps a 640:136 width-to-height ratio with integer division; on a 1080-pixel
		// screen, 136*1080/640 = 229 pixels.
		int grade1ListItemHeight = 136 * screenWidth / 640;
		layoutParams.width = screenWidth;
		layoutParams.height = grade1ListItemHeight;
		ivHeaderBack.setLayoutParams(layoutParams);

		LayoutParams backParams = (LayoutParams) btnBack.getLayoutParams();
		// The back button is 55/330 of the screen width wide and 45/55 of that tall; for width
		// 1080, 55*1080/330 = 180 and 45*180/55 = 147.
		int grade2ListItemWidth = 55 * screenWidth / 330;
		int grade2ListItemHeight = 45 * grade2ListItemWidth / 55;
		backParams.width = grade2ListItemWidth;
		backParams.height = grade2ListItemHeight;
		btnBack.setLayoutParams(backParams);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		// Copies the ranks already in global and then clears them, so a later load into reportList
		// starts empty.
		items.addAll(myglobal.reportList);
		myglobal.reportList.clear();
		// hasMore takes the global hasMore1 flag at the moment the list is copied.
		hasMore = myglobal.hasMore1;

		listView = (ListView) findViewById(R.id.lvList);
		adapter = new ListItemAdapter2(this, "tianshibang", items);

		adapter.topMargin = grade1ListItemHeight;

		listView.setAdapter(adapter);
		listView.setOnScrollListener(new TianshibangScrollListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		}
	}
}
