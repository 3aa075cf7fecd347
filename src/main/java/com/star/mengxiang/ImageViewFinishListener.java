/*
 * Click listener that closes the image viewer by finishing its ImageViewActivity.
 */
package com.star.mengxiang;

import android.view.View;

class ImageViewFinishListener implements View.OnClickListener {
final ImageViewActivity activity;
ImageViewFinishListener(ImageViewActivity activity){this.activity=activity;}

	@Override
	public void onClick(View arg0) {
		activity.finish();
		
	}
	
}
