/*
 * Image loading listener that, once a picture has loaded, sizes its ImageView to the screen width
 * less 20 dp and sets a height that keeps the picture's aspect ratio. Start and failure callbacks
 * leave the view unchanged.
 */
package org.selrivo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 显示完成或者失败
 *
 */
class ScaledImageLoadingListener extends SimpleImageLoadingListener
{
    final ListItemAdapter owner;

    ScaledImageLoadingListener(ListItemAdapter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        ImageView ivPostImage = (ImageView) view;
        ivPostImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int screenWidth = owner.app.screenWidth;
        int maxWidth = screenWidth - AppUtils.dpToPx(owner.context, 20.0F);
        int reqWidth = maxWidth;
        int picWidth = loadedImage.getWidth();
        int picHeight = loadedImage.getHeight();
        // Example: on a 1080 px screen, if 20 dp converts to 60 px the width is 1020; an 800x600
        // picture gives a rate of 0.75 and a height of 765.
        float rate = (float)picHeight / (float)picWidth;
        int reqHeight = (int)(reqWidth * rate);
        // LinearLayout params are set, so the view must sit inside a LinearLayout.
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(reqWidth, reqHeight);
        ivPostImage.setLayoutParams(imageViewParams);
    }
}
