package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

/**
 * Writes a review of the check-in in "checkinIdx": recommend ("1") or complain ("0") and a text.
 * The handler returns the new review to the caller.
 */
public class checkinWriteReviewActivity extends MyBaseActivity implements View.OnClickListener {
	String checkinIdx = "";
	String content = "";
	String star = "1";

	ImageView zanImage, buzanImage;
	EditText contentInput;

	public Handler handler = new WriteReviewHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checkin_write_review_activity);

		RelativeLayout back = (RelativeLayout)findViewById(R.id.btnBack);
		back.setOnClickListener(this);

		TextView title = (TextView)findViewById(R.id.tvTitle);
		title.setText("写评论");

		checkinIdx = getIntent().getStringExtra("checkinIdx");

		((LinearLayout)findViewById(R.id.loZan)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.loBuzan)).setOnClickListener(this);
		zanImage = (ImageView)findViewById(R.id.ivZan);
		buzanImage = (ImageView)findViewById(R.id.ivBuzan);
		contentInput = (EditText)findViewById(R.id.etContent);
		((Button)findViewById(R.id.btnOK)).setOnClickListener(this);

		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		selectStar("1");
	}

	void selectStar(String value) {
		star = value;
		zanImage.setSelected(star.equals("1"));
		buzanImage.setSelected(!star.equals("1"));
	}

	/**
	 * Sends the review (request 534); an empty text is refused.
	 */
	void submitReview() {
		content = contentInput.getText().toString().trim();
		if (content.equals("")) {
			Toast.makeText(mContext, "请输入评论内容！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (getThread_flag())
			return;
		setThread_flag(true);
		RequestParams params = new RequestParams();
		params.put("checkinIdx", checkinIdx);
		params.put("star", star);
		params.put("content", content);
		new ApiRequest().request(mContext, 534, params, handler);
		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.loZan:
			selectStar("1");
			break;
		case R.id.loBuzan:
			selectStar("0");
			break;
		case R.id.btnOK:
			submitReview();
			break;
		}
	}

}
