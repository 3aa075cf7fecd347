/*
 * Shows a fixed sample-picture screen, locked to portrait, whose back button finishes it. The
 * layout is set with a flag that is true unless the preference mxh_user_task_activity_first_show
 * is "1".
 */
package com.star.mengxiang;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import org.selrivo.AppUtils;

public class IDCardSamplePictureActivity extends UIBaseActivity implements View.OnClickListener{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.idcard_sample_picture_activity,!AppUtils.getPrefString(mContext, "mxh_user_task_activity_first_show").equals("1"));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		InitTextViewByString(R.id.tvTitle,"图片示例");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
		        finish();
				break;
			default:
				break;
		}
	}

}
