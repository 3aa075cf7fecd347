/*
 * Lists the global review list in a portrait screen titled with myglobal.resultValue1. Item taps
 * go to ProjectReviewItemClickListener, while onClick handles only the back button. When a child
 * screen returns with request code 21, the adapter is told its data changed, so the list it was
 * built with is redrawn.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ListItemAdapter;

public class projectReviewListActivity extends MyBaseActivity implements View.OnClickListener {
   	
	ListItemAdapter adapter = null;
	ListView listView = null;
	int selectedIndex = 0;
	String projectIdx;
	String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		// projectIdx comes from the intent extra and is null when the extra is absent.
		projectIdx = getIntent().getStringExtra("projectIdx");
		
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		title = myglobal.resultValue1;
		tvTitle.setText(title);
		tvTitle.setSelected(true);

		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		listView = (ListView)findViewById(R.id.lvList);
		adapter = new ListItemAdapter(this, "review", myglobal.reviewList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProjectReviewItemClickListener(this));
		
	}

	/**
	 * Built with this activity when the object is constructed; nothing in this class sends
	 * messages to it.
	 */
	Handler reviewHandler = new ProjectReviewHandler(this);

	public void onClick(View v) {
		   switch (v.getId()) {
		   	
           	case R.id.btnBack:
           		finish();
           		break;

		   }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 21 redraws the list, and it does so for every result code, including a
		// cancelled one.
		switch (requestCode) {
		case 21:
			adapter.notifyDataSetChanged();
			break;
		}
	}

}
