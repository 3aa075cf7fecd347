/*
 * Shows the result of the last quiz answer held in myglobal.quizAnswer, then moves on to the next
 * question or leaves. One of three layouts is picked depending on whether the correct image and
 * the answer analysis are empty. A positive reward starts a coin animation after 300 ms, and any
 * other reward reports the cost in a dialog. The next button advances the shared
 * myglobal.iqtestIndex and checks the wallet balance against the next question's cost before
 * opening iqtestMainActivity.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;
import org.selrivo.items.IqQuestion;

public class iqtestAnswerActivity extends MyBaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.iqtest_answer_activity);
		// set listeners
		Button btnExit = (Button)findViewById(R.id.btnExit);
		btnExit.setOnClickListener(this);
		btnExit = (Button)findViewById(R.id.btnNext);
		btnExit.setOnClickListener(this);
		LinearLayout loType1 = (LinearLayout)findViewById(R.id.loType1);
		LinearLayout loType2 = (LinearLayout)findViewById(R.id.loType2);
		LinearLayout loType3 = (LinearLayout)findViewById(R.id.loType3);
		LinearLayout loAnswer1 = (LinearLayout)findViewById(R.id.loAnswer1);
		AppUtils.syncMxg(mContext);
		
		// Layout 1 needs both an image and an analysis, layout 2 an image with no analysis, and
		// layout 3 covers every case without an image.
		if (!myglobal.quizAnswer.getCorrectImage().equals("") && !myglobal.quizAnswer.getAnswerAnalysis().equals("")) {
			loType1.setVisibility(View.VISIBLE);
			loType2.setVisibility(View.GONE);
			loType3.setVisibility(View.GONE);
			loAnswer1.setVisibility(View.VISIBLE);
			TextView tvAnswer = null;
			TextView tvAnswerAnalysis = null;
			ImageView ivAnswer = null;
			// get items
			tvAnswer = (TextView)findViewById(R.id.tvAnswer1);
			tvAnswerAnalysis = (TextView)findViewById(R.id.tvAnswerAnalysis1);
			ivAnswer = (ImageView)findViewById(R.id.ivAnswer);
			// bind data
			tvAnswer.setText(myglobal.quizAnswer.getAnswer());
			tvAnswerAnalysis.setText(myglobal.quizAnswer.getAnswerAnalysis());
			// get image url
			String strImageUrl = ApiRequest.buildImageUrl(23, myglobal.quizAnswer.getCorrectImage(), 0, 0, 23);
			// load remote image
			((UIBaseActivity)mContext).imageLoader.displayImage(strImageUrl, ivAnswer, ((UIBaseActivity)mContext).optionsFile);
		} else if (!myglobal.quizAnswer.getCorrectImage().equals("") && myglobal.quizAnswer.getAnswerAnalysis().equals("")) {
			loType1.setVisibility(View.GONE);
			loType2.setVisibility(View.VISIBLE);
			loType3.setVisibility(View.GONE);
			loAnswer1.setVisibility(View.GONE);

			TextView tvAnswer = null;
			TextView tvAnswerAnalysis = null;
			tvAnswer = (TextView)findViewById(R.id.tvAnswer2);
			tvAnswerAnalysis = (TextView)findViewById(R.id.tvAnswerAnalysis2);
			tvAnswer.setText(myglobal.quizAnswer.getAnswer());
			// In this branch the analysis is empty, so the second analysis view is set to an empty
			// string.
			tvAnswerAnalysis.setText(myglobal.quizAnswer.getAnswerAnalysis());
		} else {
			loType1.setVisibility(View.GONE);
			loType2.setVisibility(View.GONE);
			loType3.setVisibility(View.VISIBLE);
			loAnswer1.setVisibility(View.GONE);

			// get items
			TextView tvAnswer = (TextView)findViewById(R.id.tvAnswer3);
			tvAnswer.setText(myglobal.quizAnswer.getAnswer());
		}
		
		// A reward of exactly zero also goes to the else branch, which reports a cost of zero.
		if (myglobal.quizAnswer.getRewards() > 0) {
			Handler h = new Handler();
			// The Handler is created on the main thread, so the animation runnable runs there 300
			// ms later.
			h.postDelayed(new CoinAnimationRunnable(iqtestAnswerActivity.this), 300);
		} else {
			AppUtils.showMessageDialog(mContext, "提示", "回答不正确，本次猜题消耗" + AppUtils.formatDecimal(-1*myglobal.quizAnswer.getRewards(), 8) + "MXG");
		}
	}

	@Override
	public void onClick(View v) {
		Intent i1 = null;
		switch(v.getId()) {
			case R.id.btnNext:
				// The index is increased before the bounds check, so after the last question it
				// equals the list size and the screen closes.
				myglobal.iqtestIndex++;
				if (myglobal.iqtestIndex>=myglobal.iqQuestionList.size()) {
					finish();
				} else {
					AppUtils.syncMxg(mContext);
					IqQuestion item = myglobal.iqQuestionList.get(myglobal.iqtestIndex);
					// check user balance 
					if (myglobal.wallet.getMxg() < item.getMinusBean()*1000.0) {
						// The dialog has only a confirm button, which is handled by
						// FinishClickListener.
						AlertDialog alertDialog = new AlertDialog.Builder(this)
							.setMessage("您的梦想股不足！")
							.setPositiveButton("确定", new FinishClickListener(iqtestAnswerActivity.this))
							.create();
						alertDialog.show();
					} else {
						// This screen finishes after starting the next question, so pressing back
						// from that question does not return here.
						i1 = new Intent(this, iqtestMainActivity.class);
						startActivity(i1);
						finish();
					}
				}
				break;
			case R.id.btnExit:
				finish();
				break;
			default:
				break;
		}
	}
}
