/*
 * Lists product parameters. The adapter is built with the "product_property" key and is given
 * myglobal.helpEntryList itself, so that global list must be filled before this screen opens.
 * Tapping the back button finishes the activity.
 */
package com.star.mengxiang;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ListItemAdapter2;

public class productParamActivity extends MyBaseActivity implements View.OnClickListener {
	public ListItemAdapter2 paramAdapter = null;
	ListView paramList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_activity1);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("商品参数");

		paramList = (ListView) findViewById(R.id.lvList);

		// No copy is made here; entries are taken straight from the shared global list.
		paramAdapter = new ListItemAdapter2(this, "product_property", myglobal.helpEntryList);
		paramList.setAdapter(paramAdapter);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 返回
		case R.id.btnBack:
			finish();
			break;
		}
	}
}
