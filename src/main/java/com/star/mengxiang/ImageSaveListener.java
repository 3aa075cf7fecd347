/*
 * Saves a chat image to app storage after the image loader fetches it. MessageMenuListener creates
 * it with the message URL, and on completion the cached file for that URL is copied to a
 * timestamped .jpg and passed to the media scanner. A load failure or a missing cache file shows
 * the network-error toast, and a failed copy shows a can't-save toast.
 */
package com.star.mengxiang;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import org.selrivo.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ImageSaveListener extends SimpleImageLoadingListener {
	final MessageMenuListener menuListener;
	/**
	 * Kept apart because the disc cache is searched with the URL given at construction, not the
	 * one the callback receives.
	 */
	private final String imageUri;
	ImageSaveListener(MessageMenuListener menuListener,String imageUri) {
		this.menuListener = menuListener;
		this.imageUri = imageUri;
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		Toast.makeText(menuListener.handler.activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		File file = menuListener.handler.activity.imageLoader.getDiscCache().get(this.imageUri);
		if(!file.exists()){
			 Toast.makeText(menuListener.handler.activity.mContext,
					 "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();	
		}else{
			// The name has a timestamp down to the second, as chat_yyyy_MM_dd_HH_mm_ss.jpg, and
			// the storage directory string is joined to it with no separator added.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
			String tm_str = sdf.format(new Date());
			String file_name = "chat_" + tm_str + ".jpg";
			String save_path = AppUtils.getAppStorageDir(menuListener.handler.activity.mContext) + file_name;
			try {
				AppUtils.copyFile(file.getAbsolutePath(), save_path);
				Toast.makeText(menuListener.handler.activity.mContext, "图片已保存到" + save_path + "！", Toast.LENGTH_LONG).show();
				String[] filepath = { save_path };
				// Registers the copied file with the media scanner so that gallery apps can list
				// it.
				MediaScannerConnection.scanFile(menuListener.handler.activity.mContext, filepath, null, null);
			} catch (IOException e) {
				e.printStackTrace();
				 Toast.makeText(menuListener.handler.activity.mContext,
						 "不能保存！", Toast.LENGTH_SHORT).show();
			}	
		}
	}
}
