/*
 * Lists product detail photos from myglobal.productPhotoList, which is given to the adapter with
 * the "product_photo" key. If the list holds only one empty entry, it is cleared first, leaving
 * the list empty. Tapping the back button finishes the activity.
 */
package com.star.mengxiang;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter2;

public class productPhotoActivity extends MyBaseActivity implements View.OnClickListener {
	ListItemAdapter2 photoAdapter = null;
	ListView photoList = null;
	int pageNumber = 1;
	boolean loading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("商品详情");

		// A single empty entry is treated as no photos. Lists with two or more entries are left as
		// they are, even if some entries are empty.
		if (myglobal.productPhotoList.size() == 1) {
			if (!AppUtils.isNotEmpty(myglobal.productPhotoList.get(0))) {
				myglobal.productPhotoList.clear();
			}
		}

		photoList = (ListView) findViewById(R.id.lvList);

		// The adapter is given the global list itself, after the clearing step above has run.
		photoAdapter = new ListItemAdapter2(this, "product_photo", myglobal.productPhotoList);
		photoList.setAdapter(photoAdapter);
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
