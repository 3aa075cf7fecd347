/*
 * Keeps the image viewer's caption in step with the gallery. Each selection stores its position in
 * currentIndex, which the handler and the delete listener read, and then updates the view chosen
 * by callType.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.util.FileContainer;

class ImageViewItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
final ImageViewActivity activity;
ImageViewItemSelectedListener(ImageViewActivity activity){this.activity=activity;}
	// Updates the caption or navigator for the selected image, depending on how the viewer was opened
	@Override    
    public void onItemSelected(AdapterView arg0, View arg1, int pos,
            long id) {
		activity.currentIndex=pos;
		if(activity.callType==1) {
			activity.indexText.setText(Integer.toString(activity.currentIndex+1)+" / "+ Integer.toString(activity.myglobal.albumPhotos.size()-1));
		}else if(activity.callType==5){
			activity.indexText.setText(activity.memberName+"的图片");
		}else if(activity.callType==19) {
			activity.navigator.setSelectedIndex(pos);
			activity.navigator.invalidate();
			
		}else{
		    // For callType values other than 1, 5 and 19, the counter is 1-based over itemCount,
		    // so position 0 of 12 shows "1 / 12". callType 16 also mirrors the file's selected
		    // flag on tvSelector, and callType 18 refreshes the dynamic details.
		    activity.indexText.setText(Integer.toString(activity.currentIndex+1)+" / "+ Integer.toString(activity.itemCount)); 
		    if(activity.callType==16) {
		    	activity.findViewById(R.id.tvSelector).setSelected(((FileContainer.MyFile)activity.localFiles.get(activity.currentIndex)).isSelected());
		    } else if(activity.callType==18) {
		    	activity.refreshDynamicInfo();
		    }
		}
        
    }
 
    @Override
    public void onNothingSelected(AdapterView arg0) {
    }
	
}
