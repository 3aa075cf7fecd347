package org.selrivo.lock;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import org.selrivo.items.BannerItem;

/**
 * Moves banners from pendingItems into screenItems one at a time, in the order they finish
 * loading.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    final ScreenLockActivity activity;

    ImageLoadListener(ScreenLockActivity screenLockActivity) {
        activity = screenLockActivity;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failreason) {
        // A failed load does not move the queue, so loading stops at that item.
        super.onLoadingFailed(imageUri, view, failreason);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);
        if (activity.pendingItems.size() != 0) {
            activity.markDownloaded(((BannerItem) activity.pendingItems.get(0)).getPicIdx());
            // Size taken before the add, so 0 means this is the first banner shown.
            int i = activity.screenItems.size();
            activity.screenItems.add((BannerItem) activity.pendingItems.get(0));
            activity.pendingItems.remove(0);
            // The pager is rebuilt only for the first banner and after the last pending one, not
            // for each item in between.
            if (i == 0 || activity.pendingItems.size() == 0) {
                activity.setupScreenPager();
            }
            // Starts the next pending load, which in turn leads back here.
            activity.loadNewBanner();
        }
    }
}
