/*
 * Shows the signed-in member's QR name card: name, signature, badges, avatar and a QR image built
 * from the member index. An options button opens an action sheet, and its result in
 * onActivityResult shares the card, switches the avatar on or off inside the QR image, or saves
 * the image. showAvatar is shared by these actions, so the shared, shown and saved images all
 * match the current choice.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.items.ActionItem;

public class qrNameCardActivity extends MyBaseActivity implements View.OnClickListener {

	ImageView photoView;
	ImageView genderView;
	ImageView vipView;
	ImageView authView;
	ImageView otherView;
	TextView nameView;
	TextView signView;
	ImageView cardView;

	/**
	 * True when the QR image includes the avatar; its value is sent as 1 or 0 in every QR URL.
	 */
	boolean showAvatar = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.qrnamecard_activity);

		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);

		TextView titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("二维码名片");

		RelativeLayout chkIn = (RelativeLayout) findViewById(R.id.btnMore);
		chkIn.setVisibility(View.VISIBLE);

		RelativeLayout optionLayout = (RelativeLayout) findViewById(R.id.loOption);
		optionLayout.setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.tvName);
		signView = (TextView) findViewById(R.id.tvSign);
		cardView = (ImageView) findViewById(R.id.ivNameCard);
		photoView = (ImageView) findViewById(R.id.ivPhoto);
		genderView = (ImageView) findViewById(R.id.iconGender);
		otherView = (ImageView) findViewById(R.id.iconOther);
		vipView = (ImageView) findViewById(R.id.iconVip);
		authView = (ImageView) findViewById(R.id.iconAuth);

		bindUserInfo();

		// The avatar is requested at the memberIconSize dimension for both width and height.
		String url = ApiRequest.buildImageUrl(4, myglobal.memberInfo.getMemberIdx(), (int) mContext.getResources().getDimension(R.dimen.memberIconSize), (int) mContext.getResources().getDimension(R.dimen.memberIconSize), 4);
		imageLoader.displayImage(url, photoView, optionsRoundPortrait);

		String qrUrl = ApiRequest.buildMemberQrUrl(myglobal.memberInfo.getMemberIdx(), 6, 1);
		// The first QR image always includes the avatar, matching showAvatar's starting value.
		imageLoader.displayImage(qrUrl, cardView, optionsBanner);

		showAvatar = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.loOption:
				Intent intent = new Intent(this, ActionSheetActivity.class);
				ArrayList<ActionItem> actionList = new ArrayList<ActionItem>();
				actionList.add(new ActionItem(1000, "分享我的二维码", 0));
				// The label of action 1001 reflects the current choice, so the same action both
				// hides and shows the avatar.
				if (showAvatar) {
					actionList.add(new ActionItem(1001, "不显示头像", 0));
				} else {
					actionList.add(new ActionItem(1001, "显示头像", 0));
				}
				actionList.add(new ActionItem(1002, "保存二维码到手机", 1));
				intent.putParcelableArrayListExtra("actionList", actionList);
				intent.putExtra("actionList", actionList);
				// Request code 421 routes the chosen action back to onActivityResult.
				startActivityForResult(intent, 421);
				break;
			default:
				break;
		}
	}

	private void bindUserInfo() {
		// The conditional covers the whole concatenation: an empty name shows only the index, e.g.
		// "1234"; otherwise it shows the name followed by the index in full-width brackets.
		nameView.setText(myglobal.memberInfo.getMemberName().equals("") ? myglobal.memberInfo.getMemberIdx() : myglobal.memberInfo.getMemberName() + "（" + myglobal.memberInfo.getMemberIdx() + "）");
		signView.setText(myglobal.memberInfo.getSignature());
		signView.setSelected(true);

		if (myglobal.memberInfo.isMale()) {
			genderView.setImageResource(R.drawable.icon_male);
		} else {
			genderView.setImageResource(R.drawable.icon_female);
		}

		// The auth badge is shown only when the card status is 3.
		if (myglobal.memberInfo.getCardStatus() == 3) {
			authView.setVisibility(View.VISIBLE);
		} else {
			authView.setVisibility(View.GONE);
		}

		if (myglobal.memberInfo.getVipGrade() == 1) {
			vipView.setImageResource(R.drawable.honor_vip1);
		} else if (myglobal.memberInfo.getVipGrade() == 2) {
			vipView.setImageResource(R.drawable.honor_vip2);
		} else if (myglobal.memberInfo.getVipGrade() == 3) {
			vipView.setImageResource(R.drawable.honor_vip3);
		} else {
			// Grades other than 1 to 3 hide the VIP icon instead of setting an image.
			vipView.setVisibility(View.GONE);
		}

		if (myglobal.memberInfo.isTianshi() == true) {
			otherView.setVisibility(View.VISIBLE);
		} else {
			otherView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 421:
					// selected defaults to 0 when the extra is missing, so none of the branches
					// runs.
					int selected = data.getIntExtra("selected", 0);
					if (selected == 1000) {
						shareNameCard();
					} else if (selected == 1001) {
						showAvatar = !showAvatar;
						// The choice is flipped before the URL is built, so the new image shows
						// the new state.
						String url = ApiRequest.buildMemberQrUrl(myglobal.memberInfo.getMemberIdx(), 6, showAvatar ? 1 : 0);
						imageLoader.displayImage(url, cardView, optionsNone);
					} else if (selected == 1002) {
						// The saved image follows the current avatar choice.
						String url = ApiRequest.buildMemberQrUrl(myglobal.memberInfo.getMemberIdx(), 6, showAvatar ? 1 : 0);
						loadAndSaveImage(url);
					}
					break;
				default:
					break;
			}
		}
	}

	private void loadAndSaveImage(String imageURL) {
		// The image is loaded first, and the listener receives it together with its URL for
		// saving.
		imageLoader.loadImage(imageURL, optionsBanner, new NameCardSaveImageListener(this, imageURL));
	}

	protected void shareNameCard() {
		// Sharing uses 8 where the on-screen card uses 6 as the second argument of
		// buildMemberQrUrl.
		String shareImageURL = ApiRequest.buildMemberQrUrl(myglobal.memberInfo.getMemberIdx(), 8, showAvatar ? 1 : 0);

		Intent call = new Intent(mContext, gridShareActivity.class);
		// As in bindUserInfo, an empty member name makes the title the index alone, without the
		// name-card suffix.
		call.putExtra("title", myglobal.memberInfo.getMemberName().equals("") ? myglobal.memberInfo.getMemberIdx() : myglobal.memberInfo.getMemberName() + "的二维码名片");
		call.putExtra("content", myglobal.memberInfo.getMemberName().equals("") ? myglobal.memberInfo.getMemberIdx() : myglobal.memberInfo.getMemberName() + "的二维码名片");
		call.putExtra("imageURL", shareImageURL);
		call.putExtra("linkURL", "http://www.namecard.example");
		call.putExtra("call_type", gridShareActivity.TYPE_SCHOOL);
		this.startActivity(call);
	}
}
