/*
 * Image-loading callback that, once a banner bitmap arrives, resizes the target ImageView to the
 * screen width minus a 20dp margin, with a height that keeps the bitmap's aspect ratio. It reads
 * the screen width and context from the ListItemAdapter2 that owns it; the start and failure
 * callbacks do nothing.
 */
package org.selrivo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class BannerLoadingListener extends SimpleImageLoadingListener {
	final ListItemAdapter2 owner;

	BannerLoadingListener(ListItemAdapter2 pMapItemList) {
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
		// The loaded view must be an ImageView or this cast throws.
		ImageView iv = (ImageView)view;
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int w = owner.globalState.screenWidth - AppUtils.dpToPx(owner.context, 20.0F);
		// Height follows the bitmap's ratio: a 400x200 bitmap with w = 1040 gives h = 1040 * 0.5 =
		// 520.
		int h = (int)((float)w * ((float) bm.getHeight() / (float) bm.getWidth()));
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(w, h);
		iv.setLayoutParams(rlp);	
    }
}
