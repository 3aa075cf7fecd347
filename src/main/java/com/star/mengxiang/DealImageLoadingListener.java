package com.star.mengxiang;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Fits the loaded deal photo to the screen width, keeping the bitmap's aspect ratio.
 */
class DealImageLoadingListener extends SimpleImageLoadingListener {
    final TuangouXiangqingActivity activity;

    DealImageLoadingListener(TuangouXiangqingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int width = activity.myglobal.screenWidth;
        int height = (int) ((float) width * ((float) loadedImage.getHeight() / (float) loadedImage.getWidth()));
        // The photo's parent in activity_tuangouxiangqing is a LinearLayout.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }
}
