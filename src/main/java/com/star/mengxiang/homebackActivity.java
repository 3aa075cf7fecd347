/*
 * Lets the user pick a recommended background from the shared global picList, shown in a grid. The
 * name passed in as picName is marked selected in that list before the adapter is built. The
 * confirm button returns the current selectedPicName to the caller with RESULT_OK.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.selrivo.GroupListAdapter;

public class homebackActivity extends MyBaseActivity implements OnClickListener {
	GridView gridGroup;

	GroupListAdapter adapter = null;
	/**
	 * Name of the chosen picture; an empty string means nothing is chosen, and confirm is then
	 * refused with a toast.
	 */
	String selectedPicName = "";

	ImageView ivSlecetedBackground = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.homeback_activity);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("推荐背景图");

		gridGroup = (GridView) findViewById(R.id.gvGrid);

		Intent intent = getIntent();
		selectedPicName = intent.getStringExtra("picName");
		if (!selectedPicName.equals("")) {			
			// Only the first entry with a matching name is marked, and the flag is set on the
			// shared global list items themselves.
			for (int i=0; i<myglobal.picList.size(); i++) {
				if (myglobal.picList.get(i).getPicName().equals(selectedPicName)) {
					myglobal.picList.get(i).setSelected(true);
					break;
				}
			}

		}

		adapter = new GroupListAdapter(this, "background", myglobal.picList);
		gridGroup.setAdapter(adapter);
		
		gridGroup.setOnItemClickListener(new HomebackItemClickListener(this));
		
		setupOptionButton();
	}
	
	private void setupOptionButton() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.loOption);
		layout.setOnClickListener(this);
		
		TextView option = (TextView) findViewById(R.id.btnOption);
		option.setBackgroundResource(R.drawable.btn_main);
		option.setText("确认");
		option.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.loOption: {
			if (selectedPicName.equals("")) {
				Toast.makeText(mContext, "请选择图片！", Toast.LENGTH_SHORT).show();
				break;
			}

			// The incoming intent is reused as the result, so its original extras go back along
			// with selectedPicName.
			Intent intent = getIntent();
			intent.putExtra("selectedPicName", selectedPicName);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
		default:
			break;
		}
	}
}
