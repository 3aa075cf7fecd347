/*
 * Shows a screen titled 受限原因 that lists every string in myglobal.stringResultList, one inflated
 * row per entry in list order; the back button closes it.
 */
package com.star.mengxiang;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class researchReasonActivity extends MyBaseActivity implements OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.research_reason_activity);
		
		// Set events.
		RelativeLayout btnBack = (RelativeLayout)this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView titleText = (TextView)this.findViewById(R.id.tvTitle);
		titleText.setText("受限原因");
		
		LinearLayout contentLayout = (LinearLayout)this.findViewById(R.id.loContent);
		// Rows are rebuilt from scratch, so only the list's current strings appear; an empty list
		// leaves the content area blank.
		contentLayout.removeAllViews();
		LinearLayout reasonLayout;
		LayoutInflater inflater = (LayoutInflater)(getSystemService(Context.LAYOUT_INFLATER_SERVICE)); //得到LayoutInflater
		for(int i = 0; i < myglobal.stringResultList.size(); i++)
		{
			  reasonLayout = (LinearLayout)inflater.inflate(R.layout.research_reason_item, null);
			  ((TextView)reasonLayout.findViewById(R.id.tvContent)).setText((CharSequence)myglobal.stringResultList.get(i));
			  contentLayout.addView(reasonLayout);
		}				
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
		  case R.id.btnBack:
		    this.finish();
		    break;		
		}
	}
}
