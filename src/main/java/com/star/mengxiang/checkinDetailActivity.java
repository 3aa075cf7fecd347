/*
 * Shows the detail screen for one check-in. onCreate fills checkinItem, galleryItems and reviews
 * from myglobal, binds the views, builds the image gallery and review list, and then calls
 * refreshDetail to write texts, images and visibility from checkinItem. onClick sends taps to one
 * of several actions: closing the screen, two network requests answered through handler (both
 * guarded by the thread flag), or starting the review, review-list, navigation or share screen.
 * onActivityResult writes results from those screens back into checkinItem and reviews and redraws
 * only the views they touch, without calling refreshDetail again.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.GalleryNavigator;
import org.selrivo.ImageGalleryAdapter;
import org.selrivo.ListItemAdapter;
import org.selrivo.baidumap.daohangqiandaoActivity;
import org.selrivo.gallery.OneFlingGallery;
import org.selrivo.items.CheckinDetail;
import org.selrivo.items.ReviewItem;

public class checkinDetailActivity extends MyBaseActivity implements
		View.OnClickListener {
	OneFlingGallery gallery = null;
	GalleryNavigator navigator = null;
	private ImageGalleryAdapter galleryAdapter;
	/**
	 * Every view and request in this screen reads from this object; onCreate fills it from
	 * myglobal.checkinDetail and onActivityResult changes it in place.
	 */
	CheckinDetail checkinItem = new CheckinDetail();
	/**
	 * Raw list of gallery images; its size when initGallery runs becomes the navigator's count.
	 */
	ArrayList galleryItems = new ArrayList();
	/**
	 * Backs reviewAdapter; every change in onActivityResult is followed by notifyDataSetChanged
	 * and a height refit of reviewList.
	 */
	ArrayList<ReviewItem> reviews = new ArrayList<ReviewItem>();

	TextView titleText;
	TextView checkInTitleText;
	TextView checkInDetailText;
	TextView checkInTypeText;
	TextView checkInPieceText;
	TextView merchantText;
	TextView addressText;
	TextView createrText;
	TextView maxCountText;
	TextView distanceText;
	TextView rewardModeText;
	TextView remainAmountText;
	TextView dateText;
	TextView timeText;
	TextView remarkText;
	TextView currentReviewText;
	TextView showAllReviewText;
	TextView rewardText;
	TextView rewardTimeText;
	TextView permitModeText;

	ImageView heartImage;
	ImageView reviewImage;
	ImageView checkInTypeImage;
	ImageView positionImage;

	LinearLayout remarkLayout;
	LinearLayout reviewLayout;
	LinearLayout priceLayout;
	LinearLayout rewardLayout;

	/**
	 * Index i is the value of getCheckinType() and pairs with the drawable named icon_checkin_type
	 * plus (i + 1).
	 */
	final String[] checkinTypes = { "周边游", "温泉", "亲子", "约会", "DIY&体验",
			"运动&户外", "主题节&市集", "音乐", "戏剧", "展览", "Brunch&下午茶", "讲座沙龙", "其他" };

	int selectedIndex = 0;
	ListView reviewList = null;
	ListItemAdapter reviewAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checkin_detail_activity);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏锁定

		gallery = (OneFlingGallery) findViewById(R.id.gallery);
		navigator = (GalleryNavigator) findViewById(R.id.navi);

		// Listen for button clicks
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.tvTitle);
		/* 取得全局保存的签到对象 */
		checkinItem.copyFrom(myglobal.checkinDetail);

		// Both lists are filled before initGallery and the ListItemAdapter are built, so the
		// gallery and review list start with this shared data.
		galleryItems.addAll(myglobal.couponImages);
		reviews.addAll(myglobal.couponReviews);

		// The progress overlay stays hidden until a network request starts in onClick.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		// 图片按4:3显示
		int pictHeight = myglobal.screenWidth * 3 / 4;
		// The height is three quarters of the screen width with integer division, e.g. a width of
		// 1080 gives 810, and 1081 also gives 810.
		gallery.setLayoutParams(new LinearLayout.LayoutParams(myglobal.screenWidth, pictHeight));

		// 初始化相册组件
		initGallery();

		// 初始化并显示评论列表
		reviewList = (ListView) findViewById(R.id.lvReview);
		reviewAdapter = new ListItemAdapter(this, "checkin_review", reviews);
		reviewList.setAdapter(reviewAdapter);
		reviewList
				.setOnItemClickListener(new CheckinDetailItemClickListener(this)); // OnClick事件

		checkInTitleText = (TextView) findViewById(R.id.tvCheckInTitle);
		checkInDetailText = (TextView) findViewById(R.id.tvCheckInDetail);
		checkInTypeText = (TextView) findViewById(R.id.tvCheckInType);
		checkInPieceText = (TextView) findViewById(R.id.tvCheckInPiece);
		merchantText = (TextView) findViewById(R.id.tvCheckInMerchant);
		addressText = (TextView) findViewById(R.id.tvCheckInAddress);
		createrText = (TextView) findViewById(R.id.tvCheckInCreater);
		maxCountText = (TextView) findViewById(R.id.tvCheckInMaxCount);
		distanceText = (TextView) findViewById(R.id.tvCheckInDistance);
		dateText = (TextView) findViewById(R.id.tvCheckInDate);
		timeText = (TextView) findViewById(R.id.tvCheckInTime);
		remarkText = (TextView) findViewById(R.id.tvCheckInRemark);
		rewardText = (TextView) findViewById(R.id.tvReward);
		rewardModeText = (TextView) findViewById(R.id.tvRewardMode);
		permitModeText = (TextView) findViewById(R.id.tvPermitMode);
		rewardTimeText = (TextView) findViewById(R.id.tvRewardTime);
		currentReviewText = (TextView) findViewById(R.id.tvCurrentReview);
		showAllReviewText = (TextView) findViewById(R.id.tvShowAllReview);
		remainAmountText = (TextView) findViewById(R.id.tvRemainAmount);
		showAllReviewText.setOnClickListener(this);
		createrText.setOnClickListener(this);

		heartImage = (ImageView) findViewById(R.id.ivHeart);
		heartImage.setOnClickListener(this);
		reviewImage = (ImageView) findViewById(R.id.ivReview);
		reviewImage.setOnClickListener(this);
		positionImage = (ImageView) findViewById(R.id.ivPosition);
		positionImage.setOnClickListener(this);
		checkInTypeImage = (ImageView) findViewById(R.id.ivCheckInType);

		remarkLayout = (LinearLayout) findViewById(R.id.loRemark);
		reviewLayout = (LinearLayout) findViewById(R.id.loReview);
		priceLayout = (LinearLayout) findViewById(R.id.loPrice);
		rewardLayout = (LinearLayout) findViewById(R.id.loReward);

		// Must run after every findViewById above, because refreshDetail writes to these fields
		// and would hit null views if called earlier.
		refreshDetail();

		addOptionButton();
	}

	/**
	 * Turns the title bar's option area into a share button whose tap reaches the loOption case of
	 * onClick.
	 */
	private void addOptionButton() {
		RelativeLayout layOption = (RelativeLayout) findViewById(R.id.loOption);
		layOption.setOnClickListener(this);
		ImageView imgOption = (ImageView) findViewById(R.id.ivOption);
		imgOption.setImageResource(R.drawable.share);
		imgOption.setVisibility(View.VISIBLE);
	}

	/**
	 * The ivHeart and tvCheckInCreater cases return early while the thread flag is set, so a
	 * repeated tap sends no second request until the flag is cleared.
	 */
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.ivHeart:
			if (this.getThread_flag())
				return;
			this.setThread_flag(true); // 开始线程
			ApiRequest gapi = new ApiRequest();
			// The check-in index travels in category rather than in request params.
			gapi.category = checkinItem.getCheckinIdx();
			// Sends request 548 when the item already has attention value 1 and request 547 for
			// any other value; the reply is handled by handler.
			if (checkinItem.getAttention() == 1)
				gapi.request(mContext, 548, null, handler); // 取消关注
			else
				gapi.request(mContext, 547, null, handler); // 关注

			// 显示运行图标
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
			break;
		case R.id.ivReview:
			intent = new Intent(mContext, checkinWriteReviewActivity.class);
			intent.putExtra("checkinIdx", checkinItem.getCheckinIdx());
			// A RESULT_OK reply with code 421 is handled in onActivityResult by adding the new
			// review at the top of the list.
			startActivityForResult(intent, 421);
			break;
		case R.id.tvCheckInCreater:
			if (this.getThread_flag())
				return;
			
			this.setThread_flag(true); // 开始线程
			// The creator's member index is passed through myglobal.firstParam, which is set
			// before request 38 is sent.
			myglobal.firstParam = checkinItem.getMemberIdx();
			ApiRequest w = new ApiRequest();
			w.request(mContext, 38, null, handler);
			// 显示运行图标
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
			break;
		case R.id.tvShowAllReview:
			intent = new Intent(mContext, checkinReviewListActivity.class);
			intent.putExtra("checkinIdx", checkinItem.getCheckinIdx());
			intent.putExtra("reviewCount", checkinItem.getReviewCount());
			// Uses the same request code 421 as the write-review screen, so a RESULT_OK reply from
			// the review list also goes through the new-review branch of onActivityResult.
			startActivityForResult(intent, 421);
			break;
		case R.id.ivPosition:
			intent = new Intent(mContext, daohangqiandaoActivity.class);
			intent.putExtra("merchantName", checkinItem.getMerchantName());
			intent.putExtra("latitude", checkinItem.getLatitude());
			intent.putExtra("longitude", checkinItem.getLongitude());
			intent.putExtra("address", checkinItem.getAddress());
			intent.putExtra("distance", checkinItem.getDistance());
			intent.putExtra("alreayQiandao", checkinItem.getQiandao());//是否已经签到过
			intent.putExtra("checkinIdx", checkinItem.getCheckinIdx());
			// A RESULT_OK reply with code 500 marks the item as checked in locally; the toast
			// below is shown right after the navigation screen is started, whenever getQiandao()
			// is already 1.
			startActivityForResult(intent, 500);
			
			if (checkinItem.getQiandao() == 1) {
				Toast.makeText(mContext, "该矿池您已经挖出了。", Toast.LENGTH_SHORT)
				.show();
			}
			break;
		case R.id.loOption:
			intent = new Intent(mContext, gridShareActivity.class);
			intent.putExtra("title", checkinItem.getTitle());
			intent.putExtra("content", checkinItem.getDetail());

			// The shared thumbnail is requested at 150 by 150 from the check-in image.
			String imgUrl = ApiRequest.buildResizeUrl("checkin",
					checkinItem.getImage(), 150, 150);
			intent.putExtra("imageURL", imgUrl);

			intent.putExtra("shareIdx", checkinItem.getCheckinIdx());
			// The share link is the API base URL, the html5 check-in path and the check-in index
			// joined together.
			intent.putExtra("linkURL", ApiRequest.baseUrl
					+ "mdc_api/html5_checkin/" + checkinItem.getCheckinIdx());
			intent.putExtra("call_type", gridShareActivity.TYPE_VOICE);

			startActivity(intent);
			break;
		default:
			;

		}
	}

	// 初始化相册
	private void initGallery() {

		// The navigator count is taken once here, so later changes to galleryItems do not update
		// it.
		galleryAdapter = new ImageGalleryAdapter(this, "checkin", galleryItems);
		navigator.setCount(galleryItems.size());

		gallery.setAdapter(galleryAdapter);

		gallery.setOnItemSelectedListener(new CheckinDetailSelectionListener(
				this));
		gallery.setOnItemClickListener(new CheckinDetailImageClickListener(this));// Onclick事件
	}

	/**
	 * Returns without touching any view when mContext is null. A value of 1 from getQiandao()
	 * shows the reward block with the amount and time already earned; any other value shows the
	 * price block with the type label, type icon and piece amount.
	 */
	private void refreshDetail() {
		if (mContext == null)
			return;

		if (checkinItem.getQiandao() == 1) {
			priceLayout.setVisibility(View.GONE);
			rewardLayout.setVisibility(View.VISIBLE);

			rewardText
					.setText(AppUtils.trimTrailingZeros(
							checkinItem.getQiandaoReward(), 5));
			rewardTimeText
					.setText(checkinItem.getQiandaoTime() + " 您已经挖到");
		} else {
			priceLayout.setVisibility(View.VISIBLE);
			rewardLayout.setVisibility(View.GONE);

			// A type in range, e.g. 2, shows checkinTypes[2] with icon_checkin_type3; a negative
			// or too-large type shows an empty label and falls back to icon_checkin_type1.
			if (checkinItem.getCheckinType() >= 0
					&& checkinItem.getCheckinType() < checkinTypes.length) {
				checkInTypeText.setText(checkinTypes[checkinItem
						.getCheckinType()]);
				int imgIndex = checkinItem.getCheckinType() + 1;
				checkInTypeImage.setImageResource(AppUtils.getResourceId(
						mContext, "icon_checkin_type" + imgIndex, "drawable",
						mContext.getPackageName()));
			} else {
				checkInTypeText.setText("");
				checkInTypeImage.setImageResource(AppUtils.getResourceId(
						mContext, "icon_checkin_type" + 1, "drawable",
						mContext.getPackageName()));
			}
			checkInPieceText.setText(AppUtils.trimTrailingZeros(
					checkinItem.getPieceAmount(), 5));
		}

		// myglobal.memberInfo and its member index must be non-null here because equals is called
		// on it; the review and heart buttons are hidden for the user's own check-in.
		if (myglobal.memberInfo.getMemberIdx().equals(checkinItem.getMemberIdx())) {// 如果是自己发布的
			reviewImage.setVisibility(View.GONE);
			heartImage.setVisibility(View.GONE);
		} else {
			reviewImage.setVisibility(View.VISIBLE);
			heartImage.setVisibility(View.VISIBLE);
		}

		titleText.setText(checkinItem.getTitle());
		checkInTitleText.setText(checkinItem.getTitle());
		checkInDetailText.setText(checkinItem.getDetail());
		if (checkinItem.getAttention() == 1)
			heartImage.setImageResource(R.drawable.heart_on);
		else {
			heartImage.setImageResource(R.drawable.heart_off);
		}

		merchantText.setText(checkinItem.getMerchantName());
		addressText.setText(checkinItem.getAddress());
		// Shows the name followed by the index in full-width brackets, or only the index when the
		// name is empty.
		if (AppUtils.isNotEmpty(checkinItem.getMemberName())) {
			createrText.setText(checkinItem.getMemberName() + "（"
					+ checkinItem.getMemberIdx() + "）");
		} else {
			createrText.setText(checkinItem.getMemberIdx());
		}

		// The remaining places are max minus current, e.g. a max of 20 with 7 joined shows 20 and
		// 13; case 500 of onActivityResult rebuilds the same text.
		maxCountText.setText(checkinItem.getMaxCount() + "人（还剩下"
				+ (checkinItem.getMaxCount() - checkinItem.getCurrentCount())
				+ "人）");
		remainAmountText.setText(AppUtils.formatDecimalStr(
				checkinItem.getRemainAmount(), 5) + " MXG");
		distanceText.setText(checkinItem.getDistance() + "米");
		dateText.setText(checkinItem.getStartDate() + " 到 "
				+ checkinItem.getEndDate());
		timeText.setText(checkinItem.getStartTime() + " 到 "
				+ checkinItem.getEndTime());

		if (AppUtils.isNotEmpty(checkinItem.getRemark())) {
			remarkLayout.setVisibility(View.VISIBLE);
			remarkText.setText(checkinItem.getRemark());
		} else {
			remarkLayout.setVisibility(View.GONE);
		}

		// Mode 0 gets the even-split label; any other value gets the random label.
		if (checkinItem.getRewardMode() == 0)
			rewardModeText.setText("平均分配");
		else
			rewardModeText.setText("随机分配");

		// Permit mode 0 gets the all-users label; any other value gets the friends-only label.
		if (checkinItem.getPermitMode() == 0)
			permitModeText.setText("所有用户");
		else
			permitModeText.setText("仅对好友");

		// The section shows only when reviews is non-empty. The count text uses getReviewCount(),
		// not reviews.size(), so it can be larger than the number of reviews listed.
		if (reviews.size() > 0) {
			reviewLayout.setVisibility(View.VISIBLE);

			currentReviewText.setText(checkinItem.getReviewCount() + "人评论");
			AppUtils.fitListViewToContent(reviewList);
		} else {
			reviewLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Results are ignored unless they are RESULT_OK and mContext is set; the cases reuse
	 * refreshDetail's texts but update only the affected views.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || mContext == null)
			return;

		switch (requestCode) {
		case 21:
			// 评论下的回信的数量
			String reviewIdx = data.getStringExtra("reviewIdx");
			String answerCount = data.getStringExtra("answerCount");

			// Linear search by reviewIdx that updates only the first match; if nothing matches,
			// the list is unchanged but is still redrawn.
			for (int i = 0; i < reviews.size(); i++) {
				if (reviews.get(i).getReviewIdx().equals(
						reviewIdx)) {
					reviews.get(i).setAnswerCount(answerCount);
					break;
				}
			}
			if (reviewAdapter != null) {
				reviewAdapter.notifyDataSetChanged();// listview重新绘制
				AppUtils.fitListViewToContent(reviewList);
			}
			break;
		case 421:
			// 用户评论了
			reviewIdx = data.getStringExtra("reviewIdx");
			String star = data.getStringExtra("star");
			String content = data.getStringExtra("content");

			// The new review is built locally from the returned extras and the current member,
			// with the current time as its registration time and an answer count of "0".
			ReviewItem reviewItem = new ReviewItem();
			reviewItem.setReviewIdx(reviewIdx);
			reviewItem.setMemberIdx(myglobal.memberInfo.getMemberIdx());
			reviewItem.setMemberName(myglobal.memberInfo.getMemberName());
			reviewItem.setAnswerCount("0");
			reviewItem.setContent(content);
			reviewItem.setStar(star);
			reviewItem.setRegTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date()));
			// The newest review goes to index 0; when that makes more than three entries, the one
			// at index 3 is dropped, so a list of three stays at three.
			reviews.add(0, reviewItem);
			if (reviews.size() > 3)
				reviews.remove(3);
			// The review count is only incremented locally, so the count text goes up by one
			// without a new request.
			checkinItem.setReviewCount(checkinItem.getReviewCount() + 1);
			reviewLayout.setVisibility(View.VISIBLE);

			currentReviewText.setText(checkinItem.getReviewCount() + "人评论");
			if (reviewAdapter != null) {
				reviewAdapter.notifyDataSetChanged();// listview重新绘制
				AppUtils.fitListViewToContent(reviewList);
			}
			break;

		case 500:// 导航,签到结果
			// Marks the check-in as done and counts this user as one more participant.
			checkinItem.setQiandao(1);
			checkinItem.setCurrentCount(checkinItem.getCurrentCount()+1);
			
			// The reward comes from the "rewards" extra, or from the piece amount when no Intent
			// was returned.
			if(data!=null)
				checkinItem.setQiandaoReward(data.getStringExtra("rewards"));
			else
				checkinItem.setQiandaoReward(checkinItem.getPieceAmount());
			
			// Deducts the reward from the remaining amount, e.g. 10.5 remaining with a reward of
			// "0.5" leaves 10.0.
			checkinItem.setRemainAmount(checkinItem.getRemainAmount() - AppUtils.parseDoubleSafe(checkinItem.getQiandaoReward()));
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			checkinItem.setQiandaoTime(simpleDateFormat.format(new Date()));

			// Makes the same changes refreshDetail makes for a checked-in item, limited to the
			// reward block and the two count texts.
			priceLayout.setVisibility(View.GONE);
			rewardLayout.setVisibility(View.VISIBLE);
			
			rewardText.setText(AppUtils.trimTrailingZeros(checkinItem.getQiandaoReward(), 5));
			rewardTimeText.setText(checkinItem.getQiandaoTime() + " 您已经挖到");
			
			maxCountText.setText(checkinItem.getMaxCount() + "人（还剩下"
					+ (checkinItem.getMaxCount() - checkinItem.getCurrentCount())
					+ "人）");
			remainAmountText.setText(AppUtils.formatDecimalStr(
					checkinItem.getRemainAmount(), 5) + " MXG");
			break;
		}
	}

	// Handler
	public Handler handler = new CheckinDetailHandler(this);
}
