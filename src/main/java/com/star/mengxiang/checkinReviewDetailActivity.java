package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.CheckinReview;

/**
 * One review of a check-in with its answers, a page at a time, and a box to answer it. The
 * review's index and answer count go back to the caller when the screen closes.
 */
public class checkinReviewDetailActivity extends MyBaseActivity implements View.OnClickListener {
	PullToRefreshListView pullListView;
	ListView listView;
	ReviewAnswerAdapter answerAdapter = null;
	ArrayList reviews = new ArrayList();
	CheckinReview checkinDetailItem = new CheckinReview();
	String reviewIdx = "";
	String answerText = "";
	int pageNo = 1;
	boolean loading = false;
	boolean refreshing = false;

	ImageView reviewerImage, starImage, sendButton;
	TextView reviewerNameText, contentText, dateText, answerCountView;
	EditText answerInput;

	public Handler handler = new ReviewDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checkin_review_detail_activity);

		RelativeLayout back = (RelativeLayout)findViewById(R.id.btnBack);
		back.setOnClickListener(this);

		TextView title = (TextView)findViewById(R.id.tvTitle);
		title.setText("评论详情");

		reviewIdx = getIntent().getStringExtra("reviewIdx");

		reviewerImage = (ImageView)findViewById(R.id.ivPhoto);
		reviewerImage.setOnClickListener(new ReviewDetailClickListener(this));
		starImage = (ImageView)findViewById(R.id.ivZan);
		reviewerNameText = (TextView)findViewById(R.id.tvName);
		contentText = (TextView)findViewById(R.id.tvContent);
		dateText = (TextView)findViewById(R.id.tvReviewDate);
		answerCountView = (TextView)findViewById(R.id.tvAnswerCount);

		answerInput = (EditText)findViewById(R.id.etAnswer);
		answerInput.addTextChangedListener(new ReviewDetailTextWatcher(this));
		sendButton = (ImageView)findViewById(R.id.ivSend);
		sendButton.setOnClickListener(this);

		pullListView = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();
		pullListView.setScrollingWhileRefreshingEnabled(true);
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);

		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		answerAdapter = new ReviewAnswerAdapter(this, reviews);
		listView.setAdapter(answerAdapter);
		pullListView.setOnRefreshListener(new ReviewDetailRefreshListener(this));

		loadReviewDetail();
		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
	}

	/**
	 * Requests the review with its first answer page; the handler refreshes the header and
	 * replaces the answers when loading is set.
	 */
	void loadReviewDetail() {
		setThread_flag(true);
		loading = true;
		ApiRequest request = new ApiRequest();
		request.category = reviewIdx;
		request.requestBody = "1";
		request.request(mContext, 540, null, handler);
	}

	/**
	 * Shows the review itself above the answers.
	 */
	void fillHeader() {
		String name = checkinDetailItem.getMemberName();
		if (!AppUtils.isNotEmpty(name))
			name = checkinDetailItem.getMemberIdx();
		reviewerNameText.setText(name);
		// Only a star value of "1" is a recommendation.
		if ("1".equals(checkinDetailItem.getStar()))
			starImage.setImageResource(R.drawable.checkin_zan);
		else
			starImage.setImageResource(R.drawable.checkin_buzan);
		contentText.setText(checkinDetailItem.getContent());
		dateText.setText(checkinDetailItem.getRegTime());
		answerCountView.setText(checkinDetailItem.getAnswerCount() + " 回复");
		String avatarUrl = ApiRequest.buildImageUrl(4, checkinDetailItem.getMemberIdx(),
				(int)getResources().getDimension(R.dimen.memberIconSize),
				(int)getResources().getDimension(R.dimen.memberIconSize), 4);
		imageLoader.displayImage(avatarUrl, reviewerImage, optionsPortrait);
	}

	/**
	 * Sends the typed answer (request 535); blank text is not sent.
	 */
	void sendAnswer() {
		if (answerInput.getText().toString().trim().length() == 0 || getThread_flag())
			return;
		setThread_flag(true);
		answerText = answerInput.getText().toString();
		RequestParams params = new RequestParams();
		params.put("reviewIdx", reviewIdx);
		params.put("content", answerText);
		new ApiRequest().request(mContext, 535, params, handler);
		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("reviewIdx", reviewIdx);
		intent.putExtra("answerCount", checkinDetailItem.getAnswerCount());
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.ivSend:
			sendAnswer();
			break;
		}
	}

}
