/*
 * Resizes each loaded ImageView to the screen width minus 10 dp, keeping the bitmap's aspect
 * ratio. The start and failure callbacks do nothing, so a failed load leaves the view's layout
 * unchanged.
 */
package org.selrivo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class ImageSizeLoadingListener extends SimpleImageLoadingListener{
	final ListItemAdapter2 adapter;
	
	ImageSizeLoadingListener(ListItemAdapter2 adapter){
		this.adapter=adapter;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int adjImageWidth=adapter.globalState.screenWidth-AppUtils.dpToPx(adapter.context, 10f);
		float adjImageRatio=((float) loadedImage.getHeight()) / ((float) loadedImage.getWidth());
		// If 10 dp comes to 30 px on a 1080 px screen, the width is 1050, and an 800 by 600 bitmap
		// gives ratio 0.75 and height 787.
		int adjImageHeight = (int)( adjImageRatio * adjImageWidth );
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(adjImageWidth, adjImageHeight);
		imageView.setLayoutParams(layout);
	}

}
