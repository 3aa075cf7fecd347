/*
 * Handles the result of loading the wallet QR image. On failure it shows a network-error toast. On
 * success it copies the image loader's disc-cache file for the url into the app storage directory
 * and asks the media scanner to index it. The cache lookup uses the url given at construction, not
 * imageUri.
 */
package com.star.mengxiang;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;

import org.selrivo.AppUtils;

class QrCodeImageLoadingListener extends SimpleImageLoadingListener {

      final zhuanruActivity activity;

      private final String url;

      QrCodeImageLoadingListener(zhuanruActivity activity,String url) {
		this.activity = activity;
		this.url = url;
	}

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        File cacheFile = activity.imageLoader.getDiscCache().get(url);

        // A load that completes with no cache file is also reported as a network error.
        if (!cacheFile.exists()) {
            Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
        } else {

            // copy the cached image into the app's storage directory
            String currentTime = activity.myglobal.memberInfo.getMemberIdx();
            currentTime = currentTime + ".jpg";

            // The name is the storage dir followed by "Qianbao", the member index and ".jpg", so
            // member index 12 gives <dir>Qianbao12.jpg.
            String saveFileName = AppUtils.getAppStorageDir(activity.mContext) + "Qianbao" + currentTime;
            // The scan and the success toast run only after the copy returns. If the copy throws,
            // the stack trace is printed and a cannot-save toast is shown.
            try {
                AppUtils.copyFile(cacheFile.getAbsolutePath(), saveFileName);

                AppUtils.scanMediaFile(activity.mContext, saveFileName);
                Toast.makeText(activity.mContext, "钱包二维码已保存到" + saveFileName + "！", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity.mContext,  "不能保存！", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
