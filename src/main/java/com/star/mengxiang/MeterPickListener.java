package com.star.mengxiang;

import android.content.DialogInterface;

class MeterPickListener
      implements DialogInterface.OnClickListener{
	final createCheckInActivity activity;
	MeterPickListener(createCheckInActivity activity)
	{
		this.activity=activity;
	}
	
	public void onClick(DialogInterface dialog,int which){
		// which is checked against rangeItems, so rangeValues is assumed to be at least as long;
		// negative values (button ids) are ignored.
		if(which>=0&&which<activity.rangeItems.length){
			int lv = activity.rangeValues[which];
			activity.checkinData.setDistance(lv);
			activity.rangeText.setText(new StringBuilder().append(lv).append("米").toString());
	   }		
	}
}
