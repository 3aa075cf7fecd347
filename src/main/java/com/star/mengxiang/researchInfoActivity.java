/*
 * Shows a summary of the research item held in myglobal.researchItem and sends request 480 when
 * the OK button is pressed. onCreate fills the text views from that item and turns its time value
 * into a readable estimate. onClick passes the item's index to the request through the shared
 * myglobal.firstParam and hands it this activity's handler. A thread flag lets only one request
 * start at a time, and waitingBox is shown while it runs.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class researchInfoActivity extends MyBaseActivity implements View.OnClickListener
{
	/**
	 * The handler is built with this activity and is handed to the request sent from onClick.
	 */
	public Handler handler = new ResearchInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of the layout being set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.research_info_activity);
		RelativeLayout layout_header_back = (RelativeLayout) findViewById(R.id.btnBack);
		layout_header_back.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("调查简介");
		Button btnSubmit = (Button) findViewById(R.id.btnOK);
		btnSubmit.setOnClickListener(this);
		
		TextView tvResearchTitle = (TextView) findViewById(R.id.tvResearchTitle);
		TextView tvProblemCount = (TextView) findViewById(R.id.tvProblemCount);
		TextView tvTime = (TextView) findViewById(R.id.tvTime);
		TextView tvStartDate = (TextView) findViewById(R.id.tvStartDate);
		TextView tvEndDate = (TextView) findViewById(R.id.tvEndDate);
		TextView tvIntro = (TextView) findViewById(R.id.tvIntro);
		TextView tvRemark = (TextView) findViewById(R.id.tvRemark);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		tvResearchTitle.setText(myglobal.researchItem.getTitle());
		tvProblemCount.setText(myglobal.researchItem.getProblemCount());
		// The time is handled as seconds. A value that parses to 0 shows "no limit". Over 60,
		// adding 30 before the integer division rounds to the nearest minute: 150 becomes 180 / 60
		// = 3 minutes and 89 becomes 119 / 60 = 1. Anything else shows the raw string as seconds.
		int duration = AppUtils.parseIntSafe(myglobal.researchItem.getResearchTime());
		if(duration == 0)
		{
			tvTime.setText("时间无限");
		}
		else if (duration > 60)
		{
			duration += 30;
			tvTime.setText("约" + (duration / 60) + "分钟可完成");
		}
		else
		{
			tvTime.setText("约" + myglobal.researchItem.getResearchTime() + "秒可完成");
		}
		
		tvStartDate.setText(myglobal.researchItem.getStartDate());
		tvEndDate.setText(myglobal.researchItem.getEndDate());
		tvIntro.setText(myglobal.researchItem.getResearchIntro());
		tvRemark.setText(myglobal.researchItem.getRemark());
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnOK:
			// Repeated taps send nothing while the flag is set, so the same request is never sent
			// twice at once.
			if(!getThread_flag())
			{
				setThread_flag(true);				
				// The research index is stored in the shared parameter before request 480 is
				// built.
				myglobal.firstParam = myglobal.researchItem.getResearchIdx();
				new ApiRequest().request(mContext, 480, null, handler);
				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
