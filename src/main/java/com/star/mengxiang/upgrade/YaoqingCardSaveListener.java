/*
 * Saves the invitation QR image that YaoqingManageLongClickListener asks the loader to fetch. On
 * completion it copies the disc-cache file for the stored URL into the app storage directory,
 * under a name built from the member index. The media scanner then indexes the copy, and a toast
 * shows the saved path. Failures only show a toast; unlike the dating-background listener, this
 * one never finishes the activity.
 */
package com.star.mengxiang.upgrade;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;

import org.selrivo.AppUtils;

class YaoqingCardSaveListener extends SimpleImageLoadingListener {
    final YaoqingManageLongClickListener listener;
    /**
     * The QR URL built by the long-click listener, used as the disc-cache key rather than the
     * callback's uri.
     */
    private final String imageUrl;

    YaoqingCardSaveListener(YaoqingManageLongClickListener listener, String imageUrl) {
        this.listener = listener;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason reason) {
        super.onLoadingFailed(uri, view, reason);
        Toast.makeText(listener.activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        super.onLoadingComplete(uri, view, bitmap);
        File cachedFile = listener.activity.imageLoader.getDiscCache().get(this.imageUrl);
        // A missing cache file is reported like a failed load, and nothing is copied.
        if(!cachedFile.exists()) {
            Toast.makeText(listener.activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
        } else {
            // For member index 42 the file is YaoqingCard_42.jpg, so repeated saves for one member
            // overwrite the same file.
            String fileName = "YaoqingCard_" + listener.activity.myglobal.memberInfo.getMemberIdx() + ".jpg";
            String targetPath = AppUtils.getAppStorageDir(listener.activity.mContext) + fileName;

            try {
                AppUtils.copyFile(cachedFile.getAbsolutePath(), targetPath);
                // Scanning and the success toast run only after the copy returns without an
                // IOException.
                AppUtils.scanMediaFile(listener.activity.mContext, targetPath);
                Toast.makeText(listener.activity.mContext, "邀请二维码已保存到" + targetPath + "！", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(listener.activity.mContext, "不能保存！", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
