/*
 * Shows another member's profile: avatar, background, name with alias, signature, level progress,
 * badges, up to three recent post thumbnails, medals and wallet figures. Its data is read from
 * shared myglobal state such as friendInfo, friendLevel, albumPhotos and string flags. On a fresh
 * start initViews binds every view and fills it; when recreated from saved state only friendIdx is
 * kept, and the profile is requested again with code 38. Each user action writes its arguments
 * into myglobal.firstParam and the related fields, then sets the shared thread flag to block
 * overlapping requests. It also shows waitingBox and sends an ApiRequest whose reply goes to
 * messageHandler.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.upgrade.ActionPersonListActivity;
import com.star.mengxiang.upgrade.CustomSettingActivity;
import com.star.mengxiang.upgrade.MedalListActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ImageGalleryAdapter;
import org.selrivo.gallery.OneFlingGallery;
import org.selrivo.items.ActionItem2;
import org.selrivo.items.Event;
import org.selrivo.widget.PopupItem;
import org.selrivo.widget.PopupListWindow;

public class friendInfoActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Values of the "call_type" intent extra; with CALL_TYPE_FINISH, tapping the posts section
	 * closes this screen instead of opening the post list.
	 */
	public static int CALL_TYPE_DEFAULT = 0;
	public static int CALL_TYPE_FINISH = 1;
	// 用户信息填充
	ImageView userLogoIcon, heartIcon;
	TextView nameText, positionText, signText, mxgText, meiliText, memberIdxText, percentText, levelNameText, douText,
			userDistText, userTotalText;
	ImageView genderIcon, vipIcon, authIcon, otherIcon, userBgIcon, phoneIcon, emailIcon, totalIcon;
	ProgressBar levelProgress;
	Button addButton, sendButton;
	OneFlingGallery gallery = null;
	ImageView galleryPlaceholder;
	private ImageGalleryAdapter galleryAdapter = null;
	LinearLayout medalsLayout;
	boolean chatHide = false;
	int position = -1;
	/**
	 * Flag strings count as on only when equal to "1"; initViews copies them from myglobal once,
	 * so later changes to myglobal do not reach them.
	 */
	String phoneFlag, emailFlag, totalFlag, moneyFlag, distance, locationFlag = "0", friendIdx = "";

	int callType = CALL_TYPE_DEFAULT;
	/**
	 * Created when the activity is built, so it already exists when onCreate may send the restore
	 * request.
	 */
	public Handler messageHandler = new FriendInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friend_info_activity);
		// Missing extra falls back to CALL_TYPE_DEFAULT.
		callType = getIntent().getIntExtra("call_type", CALL_TYPE_DEFAULT);
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// The loading overlay is raised above its siblings and stays hidden until a request
		// starts.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		// A saved state means myglobal may no longer hold this friend, so the profile is fetched
		// again instead of binding views. A fresh start assumes myglobal.friendInfo and the
		// related fields are already filled.
		if (savedInstanceState != null) {
			friendIdx = savedInstanceState.getString("friendIdx");
			requestFriendInfo();
		} else {
			initViews();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the member index is saved; everything else is reloaded from the network on restore.
		outState.putString("friendIdx", friendIdx);
	}

	/**
	 * 从网络请求朋友信息
	 */
	private void requestFriendInfo() {
		// If a request is already pending, the call is dropped, not queued.
		if (!getThread_flag()) {
			setThread_flag(true);
			// The request reads its target from myglobal.firstParam, so it must be set before
			// request() is called.
			myglobal.firstParam = friendIdx;
			// Request code 38 asks for the friend's profile; the reply is delivered to
			// messageHandler.
			new ApiRequest().request(mContext, 38, null, messageHandler);
			if (null != waitingBox)
				waitingBox.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 初始化控件
	 */
	final void initViews() {
		((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTitle))
				.setText(myglobal.friendInfo.getMemberName().equals("") ? myglobal.friendInfo.getMemberIdx()
						: myglobal.friendInfo.getMemberName());
		// Kept in a field so onSaveInstanceState and the report action have the index.
		friendIdx = myglobal.friendInfo.getMemberIdx();
		chatHide = getIntent().getBooleanExtra("chat_hide", false);
		position = getIntent().getIntExtra("position", -1);
		locationFlag = myglobal.position;
		phoneFlag = myglobal.isPhone;
		emailFlag = myglobal.isEmail;
		totalFlag = myglobal.isComplete;
		moneyFlag = myglobal.showMoney;
		distance = myglobal.distance;
		medalsLayout = (LinearLayout) findViewById(R.id.secMedals);
		medalsLayout.setOnClickListener(this);
		positionText = (TextView) findViewById(R.id.tvPosition);
		nameText = (TextView) findViewById(R.id.tvName);
		memberIdxText = (TextView) findViewById(R.id.tvMemberIdx);
		percentText = (TextView) findViewById(R.id.tvPercent);
		douText = (TextView) findViewById(R.id.tvDou);
		meiliText = (TextView) findViewById(R.id.tvMeili);
		signText = (TextView) findViewById(R.id.tvSign);
		levelNameText = (TextView) findViewById(R.id.tvLevelName);
		mxgText = (TextView) findViewById(R.id.tvMXG);
		userDistText = (TextView) findViewById(R.id.tvUserDist);
		userTotalText = (TextView) findViewById(R.id.tvUserTotal);
		genderIcon = (ImageView) findViewById(R.id.iconGender);
		authIcon = (ImageView) findViewById(R.id.iconAuth);
		vipIcon = (ImageView) findViewById(R.id.iconVip);
		otherIcon = (ImageView) findViewById(R.id.iconOther);
		phoneIcon = (ImageView) findViewById(R.id.iconPhone);
		emailIcon = (ImageView) findViewById(R.id.iconEMail);
		totalIcon = (ImageView) findViewById(R.id.iconTotal);
		userBgIcon = (ImageView) findViewById(R.id.ivUserBg);
		heartIcon = (ImageView) findViewById(R.id.ivHeart);
		heartIcon.setOnClickListener(this);
		addButton = (Button) findViewById(R.id.btnAdd);
		sendButton = (Button) findViewById(R.id.btnSend);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		// Visibility is set in sequence and later rules win. A non-friend sees Add, while Send and
		// the posts row are hidden. Friends get the more button and options popup. On one's own
		// profile Add, Send and heart are hidden. The chat_hide extra hides Send last.
		// refreshStatusViews, which runs at the end, sets the posts row again from the blacklist
		// state.
		if (!myglobal.friendInfo.isFriend())
			addButton.setVisibility(View.VISIBLE);
		else
			addButton.setVisibility(View.GONE);
		if (!myglobal.friendInfo.isFriend()) {
			sendButton.setVisibility(View.GONE);
			findViewById(R.id.loDynamicInfo).setVisibility(View.GONE);
		}
		if (myglobal.friendInfo.isFriend()) {
			((RelativeLayout) findViewById(R.id.btnMore)).setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.loOption)).setOnClickListener(this);
		}

		// The profile is the user's own when its index matches the logged-in member's index.
		if (myglobal.friendInfo.getMemberIdx().equals(myglobal.memberInfo.getMemberIdx())) {
			addButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);
			heartIcon.setVisibility(View.GONE);
		}
		if (chatHide)
			sendButton.setVisibility(View.GONE);
		levelProgress = (ProgressBar) findViewById(R.id.pbLevel);
		// Determinate mode is needed so the max and progress set in setLevelProgress show as a
		// real fill.
		levelProgress.setIndeterminate(false);
		gallery = (OneFlingGallery) findViewById(R.id.gallery);
		galleryPlaceholder = (ImageView) findViewById(R.id.ivGallery);
		// Gallery and placeholder share the same global size; setupGallery then decides which one
		// is visible.
		gallery.setLayoutParams(new LinearLayout.LayoutParams(myglobal.galleryWidth,
				myglobal.galleryHeight));
		galleryPlaceholder.setLayoutParams(new LinearLayout.LayoutParams(myglobal.galleryWidth,
				myglobal.galleryHeight));
		gallery.setVisibility(View.GONE);
		galleryPlaceholder.setVisibility(View.VISIBLE);
		findViewById(R.id.loDynamicInfo).setOnClickListener(this);
		findViewById(R.id.loLocation).setOnClickListener(this);
		findViewById(R.id.loMedal).setOnClickListener(this);
		userLogoIcon = (ImageView) findViewById(R.id.ivUserLogo);
		userLogoIcon.setOnClickListener(this);
		// These run after every findViewById above because they write into those fields.
		setupGallery();
		bindFriendInfo();
		showDynamicIcons();
		showMedals();
		refreshStatusViews();
	}

	/**
	 * 设置相册内容
	 */
	private void setupGallery() {
		// An empty album hides the position text and gallery and shows the placeholder; the
		// adapter is still attached with the empty list.
		if (myglobal.albumPhotos.size() == 0) {
			positionText.setVisibility(View.GONE);
			gallery.setVisibility(View.GONE);
			galleryPlaceholder.setVisibility(View.VISIBLE);
		} else {
			positionText.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.VISIBLE);
			galleryPlaceholder.setVisibility(View.GONE);
		}
		// The adapter receives the shared myglobal.albumPhotos list.
		galleryAdapter = new ImageGalleryAdapter(this, "portrait", myglobal.albumPhotos);
		gallery.setAdapter(galleryAdapter);
		// Each listener gets this activity so it can reach its fields.
		gallery.setOnItemSelectedListener(new FriendInfoSelectListener(this));
		gallery.setOnItemClickListener(new PhotoClickListener(this));
		gallery.setOnTouchListener(new TouchInterceptListener(this));
	}

	/**
	 * 绑定朋友信息
	 */
	private void bindFriendInfo() {
		// Avatar URL with image type 4 and a square size from the memberIconSize2 dimen;
		// getDimension returns pixels, cast down to int.
		String imgUrl = ApiRequest.buildImageUrl(4,
				myglobal.friendInfo.getMemberIdx(), (int) mContext.getResources().getDimension(
						R.dimen.memberIconSize2), (int) mContext.getResources()
						.getDimension(R.dimen.memberIconSize2),
				4);
		imageLoader.displayImage(imgUrl, userLogoIcon, optionsPortrait);
		// The background image is requested with zero width and height.
		imgUrl = ApiRequest.buildImageUrl(26,
				myglobal.friendInfo.getImgBack(), 0, 0, 26);
		imageLoader.displayImage(imgUrl, userBgIcon, optionsUserBack);
		memberIdxText.setText(myglobal.friendInfo.getMemberIdx());
		// With an alias the label reads "Name（Alias）" using full-width brackets; for name "A" and
		// alias "B" it shows "A（B）". Without an alias it shows just the name.
		nameText.setText(myglobal.friendInfo.getAliasName().equals("") ? myglobal.friendInfo.getMemberName()
				: myglobal.friendInfo.getMemberName() + "（" + myglobal.friendInfo.getAliasName() + "）");
		// An empty signature is replaced by a fixed placeholder line; setSelected lets a
		// marquee-style TextView scroll.
		signText.setText(myglobal.friendInfo.getSignature().equals("") ? "这家伙对生活很无语…"
				: myglobal.friendInfo.getSignature());
		signText.setSelected(true);
		levelNameText.setText(myglobal.friendLevel.getCurrentGradeName());
		meiliText.setText(String.valueOf(myglobal.friendInfo.getAttraction()));
		// Progress is measured inside the current grade. For integral 150, current grade 100 and
		// next grade 300, the bar shows 50 out of a max of 200, while the text shows the total
		// "150". The casts to int truncate.
		setLevelProgress(
				(int) (myglobal.friendInfo.getIntegral() - myglobal.friendLevel.getCurrentGradeIntegral()),
				(int) (myglobal.friendLevel.getNextGradeIntegral() - myglobal.friendLevel.getCurrentGradeIntegral()),
				String.valueOf(myglobal.friendInfo.getIntegral())
		);
		if (myglobal.friendInfo.isMale()) {
			((ImageView) findViewById(R.id.ivMeiliTip))
					.setImageResource(R.drawable.icon_meili_man);
			genderIcon.setImageResource(R.drawable.icon_sex_man);
		} else {
			((ImageView) findViewById(R.id.ivMeiliTip))
					.setImageResource(R.drawable.icon_meili_woman);
			genderIcon.setImageResource(R.drawable.icon_sex_woman);
		}
		// Only card status 3 shows the auth icon.
		if (myglobal.friendInfo.getCardStatus() == 3) {
			authIcon.setVisibility(View.VISIBLE);
		} else {
			authIcon.setVisibility(View.GONE);
		}

		// VIP grades 1 to 3 pick a badge image and any other grade hides the icon; the three image
		// branches rely on the layout's default visibility.
		if (myglobal.friendInfo.getVipGrade() == 1)
			vipIcon.setImageResource(R.drawable.honor_vip1);
		else if (myglobal.friendInfo.getVipGrade() == 2)
			vipIcon.setImageResource(R.drawable.honor_vip2);
		else if (myglobal.friendInfo.getVipGrade() == 3)
			vipIcon.setImageResource(R.drawable.honor_vip3);
		else
			vipIcon.setVisibility(View.GONE);

		if (myglobal.friendInfo.isAngel())
			otherIcon.setVisibility(View.VISIBLE);
		else
			otherIcon.setVisibility(View.GONE);
		if (myglobal.friendInfo.getHeartState() == 1)
			heartIcon.setImageResource(R.drawable.heart_on);
		else
			heartIcon.setImageResource(R.drawable.heart_off);
		// A null or non-"1" flag hides the matching icon.
		if (phoneFlag != null && phoneFlag.equals("1"))
			phoneIcon.setVisibility(View.VISIBLE);
		else
			phoneIcon.setVisibility(View.GONE);
		if (emailFlag != null && emailFlag.equals("1"))
			emailIcon.setVisibility(View.VISIBLE);
		else
			emailIcon.setVisibility(View.GONE);
		if (totalFlag != null && totalFlag.equals("1"))
			totalIcon.setVisibility(View.VISIBLE);
		else
			totalIcon.setVisibility(View.GONE);
		// When money display is allowed, nuts, mxg and the total in yuan are formatted; otherwise
		// all three show "保密…".
		if (moneyFlag != null && moneyFlag.equals("1")) {
			douText.setText(AppUtils.formatSmartDecimal(myglobal.friendInfo.getNuts()));
			mxgText.setText(AppUtils.formatSmartDecimal(myglobal.friendInfo.getMxg()));
			userTotalText.setText("￥"
					+ AppUtils.formatSmartDecimal(myglobal.friendInfo.getTotalRmb()));
		} else {
			douText.setText("保密…");
			mxgText.setText("保密…");
			userTotalText.setText("保密…");
		}
		// The distance string comes from myglobal.distance, copied in initViews.
		userDistText.setText(AppUtils.formatDistance(distance));
		// When location sharing is off, the tip stays visible with a disabled icon and gets no
		// listener here. Taps on loLocation still check the flag in onClick.
		if (locationFlag != null && locationFlag.equals("1")) {
			findViewById(R.id.ivUserLocTip).setVisibility(View.VISIBLE);
			findViewById(R.id.ivUserLocTip).setOnClickListener(this);
		} else {
			((ImageView) findViewById(R.id.ivUserLocTip))
					.setImageResource(R.drawable.icon_pos_disabled);
		}
		((TextView) findViewById(R.id.tvUserDynCount)).setText(""
				+ myglobal.friendInfo.getActionCount());
	}

	/**
	 * 显示动态图标
	 */
	void showDynamicIcons() {
		// Up to three thumbnail slots are filled. Slot i is shown only if the list has at least
		// i+1 entries. With two images, slots 0 and 1 show and slot 2 becomes INVISIBLE, so it
		// keeps its space.
		int resIds[] = { R.id.ivDynamic1, R.id.ivDynamic2, R.id.ivDynamic3 };
		for (int i = 0; i < 3; i++) {
			if (myglobal.friendInfo.getActionImages() == null
					|| myglobal.friendInfo.getActionImages().size() < i + 1) {
				findViewById(resIds[i]).setVisibility(View.INVISIBLE);
			} else {
				ActionItem2 itemContent = (ActionItem2) myglobal.friendInfo.getActionImages().get(i);
				findViewById(resIds[i]).setVisibility(View.VISIBLE);
				int dimen = (int) getResources().getDimension(
						R.dimen.actionSmallImage);

				String imgName = "";
				// For type "1" the image path is a comma-separated list and only the first entry
				// is used; "a.jpg,b.jpg" gives "a.jpg".
				if (itemContent.getTypeVal().equals("1")) {
					imgName = itemContent.getImagePath().split(",")[0];
				} else
					imgName = itemContent.getImagePath();
				// Type "9" shows a bundled drawable instead of a network image.
				if (itemContent.getTypeVal().equals("9")) {
					((ImageView) findViewById(resIds[i]))
							.setImageResource(R.drawable.icon_hb_new);
				} else {
					// The type string is converted with parseIntSafe before the URL is built for
					// that type, as a square image of the actionSmallImage size.
					String imgUrl = ApiRequest.buildImageUrlForType(
							itemContent.getRelativeIdx(),
							imgName, AppUtils.parseIntSafe(itemContent.getTypeVal()),
							dimen, dimen);
					imageLoader.displayImage(imgUrl,
							(ImageView) findViewById(resIds[i]), optionsIcon
					);
				}
			}
		}
		// The "next" arrow is hidden only when there are no post images at all.
		if (myglobal.friendInfo.getActionImages() == null
				|| myglobal.friendInfo.getActionImages().size() == 0) {
			findViewById(R.id.ivActionNext).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示勋章图标
	 */
	private void showMedals() {
		// Old medal views are cleared first so repeated calls do not stack duplicates.
		medalsLayout.removeAllViews();
		if (myglobal.friendInfo.getMedalList() == null
				|| myglobal.friendInfo.getMedalList().size() == 0) {
			findViewById(R.id.idActionNext).setVisibility(View.GONE);
			return;
		}
		findViewById(R.id.idActionNext).setVisibility(View.VISIBLE);
		// Each medal is a 40dp square. One LayoutParams object is shared by every icon, while the
		// padding of 8 is in raw pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				AppUtils.dpToPx(this, 40.0F), AppUtils.dpToPx(this, 40.0F));
		for (int i = 0; i < myglobal.friendInfo.getMedalList().size(); i++) {
			String imageName = ((Event) myglobal.friendInfo.getMedalList().get(i)).imagePath;
			String medalType = ((Event) myglobal.friendInfo.getMedalList().get(i)).type;
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(layoutParams);
			iv.setPadding(8, 8, 8, 8);
			String imgUrl = ApiRequest.buildImageUrl(
					27,
					imageName, 0, 0, 27);
			// Casting mContext to UIBaseActivity requires this screen to be one; otherwise a
			// ClassCastException is thrown.
			ImageLoader.getInstance().displayImage(imgUrl, iv,
					((UIBaseActivity) mContext).optionsMenu);
			// The tag carries the medal type as "medal_" plus the type string.
			iv.setTag("medal_" + medalType);
			iv.setOnClickListener(this);
			medalsLayout.addView(iv);
		}
	}

	/**
	 * Shows the star mark when starred. A blacklisted member's posts row is hidden and the report
	 * button and hint are shown; otherwise the reverse.
	 */
	final void refreshStatusViews() {
		findViewById(R.id.ivStarMark).setVisibility(
				myglobal.friendInfo.isStarMarked() ? View.VISIBLE : View.GONE);
		if (myglobal.friendInfo.isBlack()) {
			findViewById(R.id.loDynamicInfo).setVisibility(View.GONE);
			findViewById(R.id.btnReport).setVisibility(View.VISIBLE);
			findViewById(R.id.btnReport).setOnClickListener(this);
			findViewById(R.id.tvBlackHint).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.loDynamicInfo).setVisibility(View.VISIBLE);
			findViewById(R.id.btnReport).setVisibility(View.GONE);
			findViewById(R.id.tvBlackHint).setVisibility(View.GONE);
		}
	}
	/**
	 * Hides the star mark, report button, hint and posts row regardless of the friend's state.
	 */
	final void hideExtraViews() {
		findViewById(R.id.ivStarMark).setVisibility(View.GONE);
		findViewById(R.id.btnReport).setVisibility(View.GONE);
		findViewById(R.id.tvBlackHint).setVisibility(View.GONE);
		findViewById(R.id.loDynamicInfo).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnSend:
				// Send clears the picked message list, then passes the friend's index, "-1" and
				// "0" with request code 47.
				if (!getThread_flag()) {
					setThread_flag(true);
					myglobal.pickedMessageList.clear();
					myglobal.firstParam = myglobal.friendInfo.getMemberIdx();
					myglobal.secondParam = "-1";
					myglobal.thirdParam = "0";
					new ApiRequest().request(mContext, 47, null, messageHandler);
					if (null != waitingBox)
						waitingBox.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.ivHeart:
				if (!getThread_flag()) {
					setThread_flag(true);
					myglobal.firstParam = myglobal.friendInfo.getMemberIdx();
					ApiRequest apiRequest = new ApiRequest();
					// Heart state 1 sends code 371, anything else sends 370.
					if (myglobal.friendInfo.getHeartState() == 1)
						apiRequest.request(mContext, 371, null, messageHandler);
					else
						apiRequest.request(mContext, 370, null, messageHandler);
					if (null != waitingBox)
						waitingBox.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.loMedal:
			case R.id.secMedals: {
				Intent intent = new Intent(mContext, MedalListActivity.class);
				// The extra is a byte, so the receiver must read it with getByteExtra; getIntExtra
				// would return its default.
				intent.putExtra("call_type", (byte) 1);
				startActivity(intent);
				break;
			}
			case R.id.loLocation:
			case R.id.ivUserLocTip: {
				// Location is requested with code 452 only when sharing is "1"; otherwise the tap
				// does nothing.
				if (locationFlag != null && locationFlag.equals("1")) {
					if (!getThread_flag()) {
						setThread_flag(true);
						myglobal.firstParam = myglobal.friendInfo.getMemberIdx();
						new ApiRequest().request(mContext, 452, null,
								messageHandler);
						if (null != waitingBox)
							waitingBox.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
			case R.id.loDynamicInfo: {
				// In finish mode the screen closes and returns to its caller instead of opening
				// the post list again.
				if (callType == CALL_TYPE_FINISH) {
					finish();
				} else {
					Intent it = new Intent(this, ActionPersonListActivity.class);
					it.putExtra("memberIdx", myglobal.friendInfo.getMemberIdx());
					startActivity(it);
				}
				break;
			}
			case R.id.btnAdd:
				if (!getThread_flag()) {
					setThread_flag(true);
					myglobal.firstParam = myglobal.friendInfo.getMemberIdx();
					// Add friend uses request code 37 with the friend's index.
					new ApiRequest().request(mContext, 37, null, messageHandler);
					if (null != waitingBox)
						waitingBox.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.btnReport: {
				Intent it = new Intent(mContext, CustomSettingActivity.class);
				it.putExtra("call_type", (byte) 1);
				// Report opens the settings screen in call type 1 with friendIdx.
				it.putExtra("friendIdx", friendIdx);
				startActivity(it);
				break;
			}
			case R.id.loOption: {
				// Entries carry ids "1000" to "1007" for FriendMenuListener to act on. The star
				// and blacklist labels flip with the current state.
				ArrayList<PopupItem> actionItems = new ArrayList<PopupItem>();
				actionItems.add(new PopupItem("查看位置", R.drawable.icon_pos_white,
						"1000"));
				actionItems.add(new PopupItem("设置备注名",
						R.drawable.icon_write, "1001"));
				actionItems.add(new PopupItem(myglobal.friendInfo.isStarMarked() ? "取消星标汇长"
						: "标为星标汇长", R.drawable.icon_star, "1002"));
				actionItems.add(new PopupItem("设置汇长圈权限",
						R.drawable.icon_circle, "1003"));
				actionItems.add(new PopupItem("发送该名片", R.drawable.icon_send,
						"1004"));
				actionItems.add(new PopupItem("举报", R.drawable.icon_report,
						"1005"));
				actionItems.add(new PopupItem(
						myglobal.friendInfo.isBlack() ? "移出黑名单" : "加入黑名单",
						R.drawable.icon_heimingdan, "1006"));
				actionItems.add(new PopupItem("删除朋友", R.drawable.icon_delete,
						"1007"));
				PopupListWindow mPopupListWindow = new PopupListWindow(mContext,
						LayoutInflater.from(mContext).inflate(
								R.layout.lyt_popup_main, null),
						(byte) 0, actionItems,
						new FriendMenuListener(this));
				mPopupListWindow.showAsDropDown(v);
				break;
			}
		}
	}

	/**
	 * Max is set before progress because ProgressBar clamps progress to the current max. Setting
	 * progress first could cut it at the old max. Secondary progress is reset to zero.
	 */
	private void setLevelProgress(int progress, int maximum, String mxgMsg) {
		levelProgress.setMax(maximum);
		levelProgress.setProgress(progress);
		levelProgress.setSecondaryProgress(0);
		percentText.setText(mxgMsg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 21 only redraws the name label from friendInfo, which must already hold the
			// new alias.
			case 21: {
				nameText.setText(myglobal.friendInfo.getAliasName().equals("") ? myglobal.friendInfo.getMemberName()
						: myglobal.friendInfo.getMemberName() + "（" + myglobal.friendInfo.getAliasName() + "）");
				break;
			}
			case 503: {
				// Request 503 sends the returned "memberIdx" string on as the remark value; data
				// must be non-null here.
				String memberIdx = data.getStringExtra("memberIdx");
				requestSetRemark(memberIdx);
				break;
			}
			}
		}
	}

	/**
	 * Unlike the other requests, this one neither checks nor sets the thread flag. It sends code
	 * 258 with the friend's index, the remark and "0".
	 */
	private void requestSetRemark(String remarkName) {
		myglobal.firstParam = myglobal.friendInfo.getMemberIdx();
		myglobal.secondParam = remarkName;
		myglobal.thirdParam = "0";
		new ApiRequest().request(mContext, 258, null,
				messageHandler);
		if (null != waitingBox)
			waitingBox.setVisibility(View.VISIBLE);
	}

	

}
