/*
 * Lists the card options from myglobal.rechargeOptionList through ListItemAdapter. Item clicks go
 * to a CardRequestItemClickListener built on this activity. OK sends request 413 only when
 * selectedIndex is a valid position in that list. The option button sends request 463 with
 * myglobal.firstParam set to "1". Both are guarded by the thread flag and handled by
 * CardRequestHandler3.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.ListItemAdapter;

/**
 * Lists card types from myglobal.rechargeOptionList for the user to choose from.
 */
public class cardRequestActivity extends MyBaseActivity implements View.OnClickListener {
	ListItemAdapter cardAdapter	 = null;
	ListView		cardListView = null;
	/**
	 * -1 means no card chosen. OK accepts only values from 0 to size - 1.
	 */
	int				selectedIndex = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.card_request_activity);

		RelativeLayout loBack = (RelativeLayout) findViewById(R.id.btnBack);
		loBack.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText("联系官方购买汇长卡");

		Button btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);

		cardListView = (ListView) findViewById(R.id.lvList);
		cardAdapter = new ListItemAdapter(this, "card_type", myglobal.rechargeOptionList);
		cardListView.setOnItemClickListener(new CardRequestItemClickListener(this));
		cardListView.setAdapter(cardAdapter);
		// Needs cardAdapter to be assigned first, because it measures the rows through that field
		// rather than through the list.
		setListViewHeight(cardListView);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		setupRecordOption();
	}

	private void setupRecordOption()
	{
		RelativeLayout loOption = (RelativeLayout) findViewById(R.id.loOption);
		loOption.setOnClickListener(this);
		TextView btnOption = (TextView) findViewById(R.id.btnOption);
		btnOption.setBackgroundResource(R.drawable.btn_main);
		btnOption.setText("记录");
		btnOption.setVisibility(View.VISIBLE);
	}
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnOK:
			// Covers both the initial -1 and an index beyond a list that has since shrunk.
			if (selectedIndex >= 0 && selectedIndex < myglobal.rechargeOptionList.size())
			{
				if (!getThread_flag())
				{
					setThread_flag(true);
					ApiRequest apigetnews = new ApiRequest();
					apigetnews.request(mContext, 413, null, handler);
					if (waitingBox != null) {
			            waitingBox.setVisibility(View.VISIBLE);
			        }
				}
			}
			else
			{
				Toast.makeText(mContext, "请选择汇长卡面值！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.loOption:
		{
			if (!getThread_flag())
			{
				setThread_flag(true);
				// The shared parameter is set before the request reads it.
				myglobal.firstParam = "1";
				ApiRequest apigetnews = new ApiRequest();
				apigetnews.request(mContext, 463, null, handler);
				if (waitingBox != null) {
		            waitingBox.setVisibility(View.VISIBLE);
		        }
			}
		}
			break;
		default:
			break;
		}
	}

	public Handler handler	= new CardRequestHandler3(this);

	/**
	 * 动态设置ListView的高度
	 */
	public void setListViewHeight(ListView listView) {
		int totalHeight = 0;
		for (int i = 0; i < cardAdapter.getCount(); i++) {
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
			// natural height.
			View listItem = cardAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows, then 5 px. Example: 3 rows of 100 px with 2
		// px dividers gives 300 + 4 + 5 = 309. With no rows, the divider term is negative: 0 - 2 +
		// 5 = 3.
		params.height = totalHeight + (listView.getDividerHeight() * (cardAdapter.getCount() - 1));
		params.height += 5;
		listView.setLayoutParams(params);
	}
}
