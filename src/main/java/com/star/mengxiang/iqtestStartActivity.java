/*
 * Start screen for the quiz. It shows three counters from resultValue1 to resultValue3, a list of
 * memberProfileList built with the "iqtest_order" layout and sized to show every row, and a start
 * button. Starting resets iqtestIndex to 0 and checks the wallet against the first question's
 * cost. It then either opens iqtestMainActivity and finishes, or offers a recharge dialog.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter2;
import org.selrivo.items.IqQuestion;

public class iqtestStartActivity extends MyBaseActivity implements
		View.OnClickListener {

	ListItemAdapter2 adapter = null;
	ListView listView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.iqtest_start_activity);
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		TextView titleLabel = (TextView) findViewById(R.id.tvTitle);
		titleLabel.setText("有奖智力问答");

		Button startButton = (Button) findViewById(R.id.btnSolve);
		// With no questions the button shows the paused image and gets no listener, so the
		// btnSolve branch below only runs when get(0) has an element.
		if (myglobal.iqQuestionList.size() == 0) {
			startButton.setBackgroundResource(R.drawable.iqtest_pause_btn);
		} else {
			startButton.setBackgroundResource(R.drawable.iqtest_start_btn);
			startButton.setOnClickListener(this);
		}

		AppUtils.syncNuts(this.mContext);
		TextView total = (TextView) findViewById(R.id.tvTotal);
		TextView month = (TextView) findViewById(R.id.tvMonth);
		TextView order = (TextView) findViewById(R.id.tvOrder);

		total.setText(myglobal.resultValue1);
		month.setText(myglobal.resultValue2);
		order.setText(myglobal.resultValue3);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.lvList);
		adapter = new ListItemAdapter2(this, "iqtest_order", myglobal.memberProfileList);
		listView.setOnItemClickListener(new IqTestStartItemClickListener(this));
		listView.setAdapter(adapter);
		fitListViewHeight(listView);
	}

	public Handler handler = new IqTestStartHandler(this);

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnSolve:
			AppUtils.syncNuts(this.mContext);
			myglobal.iqtestIndex = 0;
			
			IqQuestion q = myglobal.iqQuestionList.get(myglobal.iqtestIndex);
			// The question's getMinusBean is scaled by 1000 before it is compared with getMxg, so
			// a value of 2 needs a balance of at least 2000.
			if (myglobal.wallet.getMxg()  < q.getMinusBean() * 1000.0) {
				new AlertDialog.Builder(this).setMessage(
						"您的梦想股不足，您要充值吗？").setPositiveButton("充值",
						new RechargeDialogListener(this)).setNegativeButton(
						"取消", new CancelFinishDialogListener(this)).create()
						.show();
			} else {
				intent = new Intent(this, iqtestMainActivity.class);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so pressing back in the quiz
				// does not return here.
				finish();
			}

			break;
		}
	}

	/**
	 * Sets the list's height to the sum of all measured rows, plus dividers, plus 5 pixels; for
	 * example, three 100-pixel rows with 2-pixel dividers give 300 + 4 + 5 = 309. measure(0, 0)
	 * passes unspecified specs, so each row reports its natural size.
	 */
	public void fitListViewHeight(ListView listView) {
		int h = 0;
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			View viewItem = adapter.getView(i, null, listView);
			viewItem.measure(0, 0);
			h = h + viewItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		lp.height = h + (listView.getDividerHeight() * (adapter.getCount() - 1))
				+ 5;
		listView.setLayoutParams(lp);
	}

}
