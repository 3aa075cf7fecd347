/*
 * Image-loading callback that, once a portrait bitmap arrives, sizes the target ImageView to the
 * screen width minus 10dp, with a height that keeps the bitmap's aspect ratio. Screen width and
 * context come from the owning ListItemAdapter2; start and failure do nothing.
 */
package org.selrivo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class PortraitLoadingListener extends SimpleImageLoadingListener {
	final ListItemAdapter2 owner;

	PortraitLoadingListener(ListItemAdapter2 pMapItemList) {
		owner = pMapItemList;
	}

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
		ImageView iv = (ImageView)view;
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int w = owner.globalState.screenWidth - AppUtils.dpToPx(owner.context, 10.0F);
		// A 300x600 bitmap with w = 1050 gives h = 1050 * 2.0 = 2100.
		int h = (int)((float)w * ((float) bm.getHeight() / (float) bm.getWidth()));
		// RelativeLayout params are set here, unlike the LinearLayout params in the banner
		// callback.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
		iv.setLayoutParams(rlp);	
    }
}
