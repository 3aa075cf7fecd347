/*
 * onCreate binds the views, scales the photo to the screen width, then fills everything through
 * bindUser. Profile, next and chat taps each write their parameters into myglobal, send a request
 * with its own code to handler and show the waiting box, while the back button just finishes the
 * activity.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.imageview.round.RoundedImageView;

/**
 * Screen showing the single user held in myglobal.drawResult, with buttons to view the profile,
 * fetch the next user or start a chat. All requests share one in-flight flag, so only one runs at
 * a time.
 */
public class xiehouActivity extends MyBaseActivity  implements View.OnClickListener {
	
	public Handler handler = new FriendListHandler (this);
	
	ImageView markView;
	ImageView genderView;
	TextView nameView;
	TextView countView;
	TextView signView;
	
	Button nextButton;
	Button chatButton;
	
	RoundedImageView photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xiehou_activity);
		
		((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTitle)).setText("邂逅");
		
		nextButton = ((Button) findViewById(R.id.btnNext));
		nextButton.setOnClickListener(this);
		
		chatButton = ((Button) findViewById(R.id.btnChat));
		chatButton.setOnClickListener(this);
		
		nameView = ((TextView) findViewById(R.id.tvName));
		countView = ((TextView) findViewById(R.id.tvCount));
		signView = ((TextView) findViewById(R.id.tvSign));
		
		markView = ((ImageView) findViewById(R.id.ivMark));
		genderView = ((ImageView) findViewById(R.id.ivGender));
		
		// Brought to the front so it draws above its sibling views when shown, and it starts
		// hidden.
		waitingBox = ((RelativeLayout) findViewById(R.id.section_progress));
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		((RelativeLayout) findViewById(R.id.loOther)).setOnClickListener(this);
		
		photoView = ((RoundedImageView) findViewById(R.id.ivPhoto));		
		photoView.setOnClickListener(this);
		
		// The photo is a square 180/320 of the screen width, using integer maths: a 720-pixel
		// screen gives 405, a top margin of 405/6 = 67 and a bottom margin of 405/9 = 45.
		int sizePhoto = myglobal.screenWidth * 180 / 320;
		
		// This cast needs the photo's parent to be a LinearLayout, or it throws
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)photoView
				.getLayoutParams();
		params.width = sizePhoto;
		params.height = sizePhoto;
		params.topMargin = sizePhoto / 6;
		params.bottomMargin = sizePhoto / 9;
		photoView.setLayoutParams(params);
		
		bindUser();
	}
	
	/**
	 * Fills every view from myglobal.drawResult, so that field must be set before this activity
	 * starts.
	 */
	final void bindUser() {
		
		// Each branch also puts a gender default image on the photo before imageLoader is asked to
		// display the built URL into it.
		if (myglobal.drawResult.isMemberSex()) {
			genderView.setImageResource(R.drawable.icon_male);
			photoView.setImageResource(R.drawable.default_man);
		} else {
			genderView.setImageResource(R.drawable.icon_female);
			photoView.setImageResource(R.drawable.default_girl);
		}
		
		String photoUrl = ApiRequest.buildImageUrl(4, myglobal.drawResult.getMemberIdx(),
				0, 0, 4);
		imageLoader.displayImage(photoUrl, photoView, optionsNone);
		
		// Falls back to the member index when the member name is empty.
		nameView.setText(AppUtils.isNotEmpty(myglobal.drawResult.getMemberName()) ? myglobal.drawResult.getMemberName() : myglobal.drawResult
				.getMemberIdx());
		countView.setText(myglobal.drawResult.getRandomCount());

		// VIP grades 1 to 3 show their badge, and any other grade, including 0, hides the mark.
		if (myglobal.drawResult.getVipGrade() == 1) {
			markView.setVisibility(View.VISIBLE);
			markView.setImageResource(R.drawable.honor_vip1);
		} else if (myglobal.drawResult.getVipGrade() == 2) {
			markView.setVisibility(View.VISIBLE);
			markView.setImageResource(R.drawable.honor_vip2);
		} else if (myglobal.drawResult.getVipGrade() == 3) {
			markView.setVisibility(View.VISIBLE);
			markView.setImageResource(R.drawable.honor_vip3);
		} else {
			markView.setVisibility(View.GONE);
		}

		signView.setText(myglobal.drawResult.getSignature());
		
		// The label depends on the viewer's own gender in memberInfo, not on the drawn user's, so
		// a male viewer sees 约她.
		if(myglobal.memberInfo.isMale()) {
			chatButton.setText("约她");
		} else {
			chatButton.setText("约他");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.ivPhoto:
		case R.id.loOther:
			// All three request branches share the busy flag, so a tap while any request is in
			// flight is dropped.
			if (!getThread_flag()) {
				setThread_flag(true);

				myglobal.firstParam = myglobal.drawResult.getMemberIdx();

				ApiRequest api = new ApiRequest();
				api.request(mContext, 38, null, handler);

				// 显示进度条
				if (waitingBox != null) {
					waitingBox.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btnNext:
			if (!getThread_flag()) {
				setThread_flag(true);
				
				ApiRequest api = new ApiRequest();
				// This branch sets no myglobal parameters and passes the activity itself as the
				// context.
				api.request(this, 363, null, handler);

				// 显示进度条
				if (waitingBox != null) {
					waitingBox.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btnChat:
			if (!getThread_flag()) {
				setThread_flag(true);
				
				// The picked message list is emptied before the chat request, and the parameters
				// become the drawn member's index, -1 and 0.
				myglobal.pickedMessageList.clear();

				myglobal.firstParam = myglobal.drawResult.getMemberIdx();
				myglobal.secondParam = "-1";
				myglobal.thirdParam = "0";

				ApiRequest api = new ApiRequest();
				api.request(mContext, 47, null, handler);

				// 显示进度条
				if (waitingBox != null) {
					waitingBox.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}

}
