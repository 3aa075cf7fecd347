package com.star.mengxiang;

import android.content.Intent;

import com.star.mengxiang.hongbao.hbShareDetailActivity;

/**
 * Opens the share detail for mainParam. globals.firstParam is set first because the next screen may read
 * it from the globals.
 */
class ShareDetailRunnable implements Runnable{
	final qrActionActivity activity;
	ShareDetailRunnable(qrActionActivity act){
		activity=act;
	}
	@Override
	public void run() {
		activity.globals.firstParam=activity.mainParam;
		Intent intent=new Intent(activity.context,hbShareDetailActivity.class);
		intent.putExtra("productIdx", activity.mainParam);
		intent.putExtra("isShare", 1);
		activity.startActivity(intent);
		activity.finish();							
	}
}
