/*
 * Saves a downloaded image as the dating background once the universal image loader finishes
 * fetching it. On failure it shows a network-error toast and closes the activity. On success it
 * copies the loader's disc-cache file for the stored URL to a fixed path under MyGlobal.imageDir.
 * It then evicts that path's file URI from both the memory and disc caches and broadcasts an
 * update action. The activity is finished in every outcome, so this listener ends the menu action.
 */
package com.star.mengxiang.upgrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;

import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

class DatingBackSaveListener extends SimpleImageLoadingListener {
    final dynamicMenuActionActivity activity;
    /**
     * Used as the disc-cache key instead of the callback's uri argument, so the file found is the
     * one cached for the URL passed at construction.
     */
    private final String imageUrl;

    DatingBackSaveListener(dynamicMenuActionActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason reason) {
        super.onLoadingFailed(uri, view, reason);
        Toast.makeText(activity.context, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        super.onLoadingComplete(uri, view, bitmap);
        File cachedFile = ImageLoader.getInstance().getDiscCache().get(this.imageUrl);
        // A missing cache file gets the same toast as a failed load, and nothing is copied or
        // broadcast.
        if(!cachedFile.exists()) {
            Toast.makeText(activity.context, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
        } else {
            // The file name is fixed, so each successful save overwrites the previous background.
            String targetPath = MyGlobal.imageDir + "dating_back.jpg";

            try {
                AppUtils.copyFile(cachedFile.getAbsolutePath(), targetPath);
                // drop stale cached copies of the saved background so it is reloaded
                String targetUri = Uri.fromFile(new File(targetPath)).toString();
                MemoryCacheUtil.removeFromCache(targetUri, ImageLoader.getInstance().getMemoryCache());
                DiscCacheUtil.removeFromCache(targetUri, ImageLoader.getInstance().getDiscCache());
                // Sent only after the copy and both cache evictions finish; an IOException from
                // the copy skips it and shows a save-failed toast instead.
                activity.sendBroadcast(new Intent("com.star.mengxiang.action.update.datingback"));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity.context, "不能保存！", Toast.LENGTH_SHORT).show();
            }
        }

        // Reached whether the cache file existed, the copy succeeded or the copy threw.
        activity.finish();
    }
}
