/*
 * Opens an action sheet for the product image grid. The slot after the last image offers to take
 * or choose a picture, and each existing image offers preview, replace from camera, replace from
 * gallery, or delete. Before the sheet starts with request code 421, the tapped index and a
 * picture mode (1 for add, 2 for an existing image) are stored on the activity.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.selrivo.items.ActionItem;

class ImageActionItemClickListener implements AdapterView.OnItemClickListener {
    final createProductActivity activity;

    ImageActionItemClickListener(createProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The upper bound is inclusive because position == size is the add slot: with 3 images,
		// positions 0 to 2 are images and 3 adds one. Taps are also ignored while the busy flag is
		// set.
		if (position >= 0 && position <= activity.myglobal.productImageList.size()) {
			if (activity.getThread_flag() == false) {
				Intent intent = new Intent(activity.mContext,ActionSheetActivity.class);
				ArrayList<ActionItem> actionList =  new ArrayList<ActionItem>();
				activity.imageIndex = position;
				if (position == activity.myglobal.productImageList.size()) {
					activity.pictureMode = 1;
					actionList.add(new ActionItem(1000, "拍  照", 0));
					actionList.add(new ActionItem(1001, "选择本地图片", 1));
					intent.putParcelableArrayListExtra("actionList", actionList);
					intent.putExtra("actionList", actionList);
					activity.startActivityForResult(intent, 421);
				} else {
					activity.pictureMode = 2;
					actionList.add(new ActionItem(1002, "预  览", 0));
					actionList.add(new ActionItem(1000, "从拍照替换", 0));
					actionList.add(new ActionItem(1001, "从相册替换", 0));
					actionList.add(new ActionItem(1003, "删  除", 1));
					intent.putParcelableArrayListExtra("actionList", actionList);
					intent.putExtra("actionList", actionList);
					activity.startActivityForResult(intent, 421);
				}
			}
		}
	}

}
