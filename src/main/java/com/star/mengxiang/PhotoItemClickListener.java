/*
 * Opens ActionSheetActivity for result 421 when a cell of createCheckInActivity's image grid is
 * tapped, and picks the option list by position. The cell one past the last image is the add slot,
 * which offers the camera or a local picture. Any image cell offers preview, replace from camera,
 * replace from album, and delete. pickAction and selectedImageIndex record which case and which
 * cell the result belongs to.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.selrivo.items.ActionItem;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	createCheckInActivity activity;

	PhotoItemClickListener(createCheckInActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		int totalImageCount;
		Intent intentActionSheet;
		ArrayList<ActionItem> actionList;

		// if position == images.count show [拍照][选择本地图片]
		// if position != images.count show [预览][从拍照替换][从相册替换][删除]
	    totalImageCount = activity.myglobal.couponImages.size();
	    // Positions run from 0 up to and including the image count; with 3 images, position 3 is
	    // the add slot.
	    if (position >= 0 && position <= totalImageCount) {
	    	// While the thread flag is set, for example during request 544 from
	    	// PhotoActionDialogListener, taps are ignored.
	    	if (activity.getThread_flag()) {
	    		return;
	    	}

	    	intentActionSheet = new Intent(activity.mContext,
        			ActionSheetActivity.class);
	    	actionList = new ArrayList<ActionItem>();
        
        	// 判断图片的选项
        	activity.selectedImageIndex = position;
        	if (position == activity.myglobal.couponImages.size()) {
        		
        		activity.pickAction = 1;
        		// 添加选项
        		actionList.add(new ActionItem(1000,
        				"拍  照", 0));
        		actionList.add(new ActionItem(1001,
        				"选择本地图片", 1));
            	intentActionSheet.putParcelableArrayListExtra("actionList", actionList);
                intentActionSheet.putExtra("actionList", actionList);
                // 启动一个窗口
                activity.startActivityForResult(intentActionSheet,
						421);
        	} else {
        		
				activity.pickAction = 2;
				// 添加选项
				actionList.add(new ActionItem(
						1002, "预  览",
						0));
				actionList.add(new ActionItem(
						1000,
						"从拍照替换", 0));
				actionList.add(new ActionItem(
						1001,
						"从相册替换", 0));
				actionList.add(new ActionItem(
						1003, "删  除",
						1));
				intentActionSheet.putParcelableArrayListExtra("actionList",
						actionList);
				intentActionSheet.putExtra("actionList", actionList);
				// 启动一个窗口
				activity.startActivityForResult(intentActionSheet,
						421);
        	}
        }		
	}

}
