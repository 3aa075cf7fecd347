/*
 * Saves the member's QR name card to app storage once the image loader reports the image loaded.
 * The loader calls onLoadingComplete, which reads the loader's disc-cache file for the
 * constructor's URL, copies it to a fixed name in the app storage directory, and passes the copy
 * to AppUtils.scanMediaFile. A missing cache file or a failed copy only shows a toast.
 */
package com.star.mengxiang;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import org.selrivo.AppUtils;

import java.io.File;
import java.io.IOException;

class NameCardSaveImageListener extends SimpleImageLoadingListener{
	final qrNameCardActivity activity;
	/**
	 * The URL given to the constructor, used for the disc-cache lookup in place of the imageUri
	 * that the callback receives.
	 */
	private final String imageUrl;
	NameCardSaveImageListener(qrNameCardActivity act,String urlString){
		activity=act;
		imageUrl=urlString;
	}
	/**
	 * A load failure saves nothing and shows the network-error toast.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
	}	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		//进行存储 文件命名：统一前缀+用户ID+.jpg
        File file = activity.imageLoader.getDiscCache().get(imageUrl);
        if (!file.exists()){
        	Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
    		return;
        }
        // One file per member, so saving again overwrites it; for member index 25 the name is
        // NameCard25.jpg.
        String fileName="NameCard"+activity.myglobal.memberInfo.getMemberIdx()+".jpg";
        // The directory string and file name are joined with no separator in between.
        String keepFilePath = AppUtils.getAppStorageDir(activity.mContext) + fileName;
        try {
         AppUtils.copyFile(file.getAbsolutePath(), keepFilePath);
         // The new path, not the cache path, goes to scanMediaFile, and only after the copy
         // succeeded.
         AppUtils.scanMediaFile(activity.mContext, keepFilePath);
         Toast.makeText(activity.mContext, "二维码名片已保存到"+keepFilePath+"！", Toast.LENGTH_LONG).show();        
        } catch (IOException e) {
        e.printStackTrace();
        Toast.makeText(activity.mContext, "不能保存！", Toast.LENGTH_SHORT).show();
    	}
	}	
}
