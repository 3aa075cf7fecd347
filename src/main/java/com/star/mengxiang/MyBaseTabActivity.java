/*
 * Base for tab screens that wraps each page layout in a shared container with a left sliding menu
 * and keeps that menu in step with the session. onCreate caches the application-wide MyGlobal and
 * registers two receivers. onResume builds the image options and then calls refreshLeftMenu, which
 * wires every menu row to one shared click listener and, when logged in, fills in the name,
 * avatar, QR code, balance and badges. Broadcasts either redraw the message or circle badge or
 * finish the screen on logout. A successful result for request code 10000 logs the user out,
 * redraws the menu, broadcasts the logout and finishes.
 */
package com.star.mengxiang;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.widget.SlidingDrawer;

public abstract class MyBaseTabActivity extends TabActivity
{
	// 本对象的引用
	protected Context context;
	/**
	 * Cast from the application context, so the app's Application object must be a MyGlobal;
	 * onResume casts again if this field was lost.
	 */
	protected MyGlobal myGlobal;
	/**
	 * Set only by setContentViewWithContainer when the container is used; stays null for pages
	 * inflated without it.
	 */
	protected SlidingDrawer slidingDrawer; // 页面滑动抽屉
	public RelativeLayout rootLayout = null; // 页面顶层的相对布局
	String pendingText = "";

	/**
	 * A library-wide singleton; the two option sets below control placeholders and caching for
	 * each load.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions userAvatarOptions = null;
	public DisplayImageOptions qrcodeOptions = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		myGlobal = (MyGlobal) getApplicationContext();
		context = this;

		// Runs after context is assigned because registerReceivers passes context to
		// LocalBroadcastManager.
		registerReceivers();
	}

	/**
	 * 线程控制（true为线程运行中，此时不能运行另一个线程，防止马上点击一次运行成两次）
	 */
	private boolean threadFlag = false;

	/**
	 * The lock field is declared further down, but it is initialized with the instance, before any
	 * call can reach this method.
	 */
	protected void setThreadFlag(boolean flag)
	{
		synchronized (lock)
		{
			threadFlag = flag;
		}
	}

	/**
	 * Each option set is built once and later calls keep the existing objects. Avatars fall back
	 * to default_user while loading, for an empty URI and on failure. Both sets cache on disk but
	 * not in memory, and QR codes get no placeholder.
	 */
	private void initDisplayOptions()
	{
		if (userAvatarOptions == null)
			userAvatarOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_user)
					.showImageForEmptyUri(R.drawable.default_user)
					.showImageOnFail(R.drawable.default_user).cacheInMemory(false)
					.cacheOnDisc(true).considerExifParams(true).build();
		if (qrcodeOptions == null)
			qrcodeOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
					.cacheOnDisc(true).considerExifParams(true).build();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (myGlobal == null)
			myGlobal = (MyGlobal) getApplicationContext();
		// The options must exist before refreshLeftMenu runs, because its displayImage calls pass
		// them.
		initDisplayOptions();
		refreshLeftMenu();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Both receivers ignore broadcasts once this is null, so clearing it here stops late
		// deliveries from touching the destroyed views.
		context = null;
		System.gc();
		// Each receiver is removed through the same mechanism it was registered with: the logout
		// one from LocalBroadcastManager, the message one from the activity.
		if (logoutReceiver != null)
		{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					logoutReceiver);
		}
		if (msgReceiver != null)
		{
			unregisterReceiver(msgReceiver);
		}
	}

	/**
	 * Routes every layout-id call through the container, so subclasses get the sliding menu by
	 * default.
	 */
	@Override
	public void setContentView(int layoutID)
	{
		setContentViewWithContainer(layoutID, true);
	}

	/**
	 * With the container, the page is inflated into secMainContainer inside main_container and the
	 * drawer is looked up. Without it, the page is the whole content, and with no
	 * secMainContainLeft view the menu refresh methods do nothing. Uses context, so it must run
	 * after onCreate has set it.
	 */
	public void setContentViewWithContainer(int layoutID, boolean withContainer)
	{
		if (withContainer)
		{
			LayoutInflater _lif = LayoutInflater.from(context);
			View _v = _lif.inflate(R.layout.main_container, null);
			View view = _lif.inflate(layoutID, null);

			FrameLayout _fl = (FrameLayout) _v
					.findViewById(R.id.secMainContainer); // 取得容器
			_fl.addView(view); // 放入子Layout

			slidingDrawer = (SlidingDrawer) _v
					.findViewById(R.id.secMainContainSlider); // 左侧滑动菜单

			View tview = _v.findViewById(R.id.secMainSliderBack);
			tview.setOnTouchListener(new TouchDismissListener(this));

			// The View overload is chosen here, not the int override, so this does not loop back
			// into setContentViewWithContainer.
			setContentView(_v);
		} else
		{
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(layoutID, null);
			// The layout's root must be a ViewGroup for this cast.
			setContentView((ViewGroup) view);
		}
	}

	/** 本对象使用的变量 */
	MyMsgBroadcastReceiver msgReceiver;
	MyLogoutBroadcastReceiver logoutReceiver;
	private final Object lock = new Object();
	/**
	 * One listener instance serves every menu row, the avatar, the QR code and the login link;
	 * LeftMenuClickListener2 is given this activity.
	 */
	View.OnClickListener leftMenuClickListener = new LeftMenuClickListener2(this);
	public Handler mainHandler = new SettingResultHandler(this);

	private void registerReceivers()
	{
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
		logoutReceiver = new MyLogoutBroadcastReceiver();
		IntentFilter lIntentFilter = new IntentFilter();
		// Both actions share one receiver: logout finishes the screen, and recv.action redraws the
		// circle badge.
		lIntentFilter.addAction("com.star.mengxiang.action.account.logout");
		lIntentFilter.addAction("com.star.mengxiang.action.recv.action");
		lbm.registerReceiver(logoutReceiver, lIntentFilter);

		msgReceiver = new MyMsgBroadcastReceiver();
		IntentFilter pin = new IntentFilter();
		pin.addAction("com.star.mengxiang.action.RedrawMessageCount");
		// Registered on the activity rather than LocalBroadcastManager, so only broadcasts sent
		// through the system reach it.
		registerReceiver(msgReceiver, pin);
	}

	/**
	 * Does nothing when the page has no secMainContainLeft view. Each call sets the same listener
	 * on every row again, so repeated calls from onResume only replace it.
	 */
	protected void refreshLeftMenu()
	{
		View v = findViewById(R.id.secMainContainLeft);
		{
			if (v != null)
			{
				v.findViewById(R.id.secLeftUserInfo).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftMsg).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftHome).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftQianbao).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftJiaoyi).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftCircle).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftYaoqing).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftQrscan).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftSetting).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftLockScreen).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftClear).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftHelp).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftFeedback).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftAboutUs).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftCheckUpdate).setOnClickListener(leftMenuClickListener);
				v.findViewById(R.id.secLeftLogout).setOnClickListener(leftMenuClickListener);

				TextView tvClrC = (TextView) v.findViewById(R.id.tvClrCache);
				// The size is divided by 1024 with integer division, so 2047 shows as 1KB and
				// anything under 1024 shows as 0KB.
				tvClrC.setText("清空缓存("
						+ Long.toString(AppUtils.getDirectorySize(
								context, (File) null) / 1024L) + "KB)");

				String fuVersion = AppUtils.getPrefString(
						context, "mxh_valid_upgrade_version");

				// Only the exact stored string "1" shows the update badge; any other value hides
				// it.
				if (fuVersion.equals("1"))// 有更新
				{
					findViewById(R.id.tvLeftUserUpgradeNew)
							.setVisibility(View.VISIBLE);
				} else
				{
					findViewById(R.id.tvLeftUserUpgradeNew)
							.setVisibility(View.GONE);
				}
				ImageView userLogo = (ImageView) v.findViewById(R.id.ivLeftUserLogo);
				ImageView qrcode = (ImageView) v.findViewById(R.id.ivLeftUserQrcode);
				if (AppUtils.isLoggedIn())
				{
					v.findViewById(R.id.tvLeftUserName).setVisibility(View.VISIBLE);
					v.findViewById(R.id.secLeftUserRmb).setVisibility(View.VISIBLE);
					v.findViewById(R.id.tvLeftUserSign).setVisibility(View.VISIBLE);
					v.findViewById(R.id.tvLeftUserLogin).setVisibility(View.GONE);
					v.findViewById(R.id.secLeftLogout).setVisibility(View.VISIBLE);
					qrcode.setVisibility(View.VISIBLE);

					// Both size arguments are memberIconSize2 in pixels cast to int, so a
					// fractional dimension is truncated; the URL is keyed by the member id.
					String userlogoURL = ApiRequest.buildImageUrl(
							4,
							myGlobal.memberInfo.getMemberIdx(), (int) context.getResources()
									.getDimension(R.dimen.memberIconSize2),
							(int) context.getResources().getDimension(
									R.dimen.memberIconSize2),
							4);
					imageLoader.displayImage(userlogoURL, userLogo, userAvatarOptions);
					userLogo.setOnClickListener(leftMenuClickListener);

					// The name and signature are filled in by refreshUserInfo, which looks up
					// secMainContainLeft again.
					refreshUserInfo();

					String url = ApiRequest.buildMemberQrUrl(
							myGlobal.memberInfo.getMemberIdx(), 3, 1);
					imageLoader.displayImage(url, qrcode, qrcodeOptions);
					qrcode.setOnClickListener(leftMenuClickListener);

					((TextView) v.findViewById(R.id.tvLeftUserRmb)).setText("￥"
							+ AppUtils.formatSmartDecimal(myGlobal.wallet
									.getRmb()));
					// Both badges are recomputed from the current state on each refresh: the
					// pending message list and the stored new-action flag.
					updateMessageTip();

					updateCircleTip();
					
				}else  // 显示登录
				{
					// Logged out: the avatar falls back to icon_user, account-only views are
					// hidden and the login link takes the shared listener. The message tip ends up
					// GONE after its second visibility call.
					userLogo.setImageResource(R.drawable.icon_user);
					v.findViewById(R.id.tvLeftUserMsgTip).setVisibility(View.INVISIBLE);
					v.findViewById(R.id.tvLeftUserName).setVisibility(View.GONE);
					v.findViewById(R.id.secLeftUserRmb).setVisibility(View.GONE);
					v.findViewById(R.id.tvLeftUserSign).setVisibility(View.GONE);
					v.findViewById(R.id.tvLeftUserLogin).setVisibility(View.VISIBLE);
					v.findViewById(R.id.tvLeftUserLogin).setOnClickListener(leftMenuClickListener);
					v.findViewById(R.id.tvLeftUserMsgTip).setVisibility(View.GONE);
					v.findViewById(R.id.tvLeftUserCircleNew).setVisibility(View.GONE);
					v.findViewById(R.id.secLeftLogout).setVisibility(View.GONE);
					qrcode.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Holds the sign view's colors from before the first blank-signature repaint, so a later real
	 * signature can restore them; stays null until a blank one is seen.
	 */
	private ColorStateList signDefaultColors = null;

	protected void refreshUserInfo()
	{
		View v = findViewById(R.id.secMainContainLeft);
		if (v != null)
		{
			v.findViewById(R.id.tvLeftUserSign).setOnClickListener(leftMenuClickListener);

			// A blank or whitespace-only name shows only the member id; otherwise the id follows
			// the name in full-width brackets, e.g. name abc and id 1001 give abc（1001）.
			if (myGlobal.memberInfo.getMemberName().trim().equals(""))
				((TextView) v.findViewById(R.id.tvLeftUserName)).setText(myGlobal.memberInfo.getMemberIdx());
			else if (!myGlobal.memberInfo.getMemberName().trim().equals(""))
				((TextView) v.findViewById(R.id.tvLeftUserName))
						.setText(myGlobal.memberInfo.getMemberName() + "（"
								+ myGlobal.memberInfo.getMemberIdx() + "）");

			// A blank sign shows "没填写" in gray3; a real sign gets the original colors back.
			if (myGlobal.memberInfo.getSignature().trim().equals(""))
			{
				// Captured before the gray color is applied, so the saved colors are the view's
				// earlier ones.
				if (signDefaultColors == null)
					signDefaultColors = ((TextView) v.findViewById(R.id.tvLeftUserSign)).getTextColors();
				((TextView) v.findViewById(R.id.tvLeftUserSign)).setText("没填写");
				((TextView) v.findViewById(R.id.tvLeftUserSign))
						.setTextColor(getResources().getColor(R.color.gray3));
			} 
			else
			{
				((TextView) v.findViewById(R.id.tvLeftUserSign))
						.setText(myGlobal.memberInfo.getSignature());
				// If no blank signature has been shown yet, the view keeps whatever color it
				// already has.
				if (signDefaultColors != null)
					((TextView) v.findViewById(R.id.tvLeftUserSign)).setTextColor(signDefaultColors);
			}
		}
	}

	private void updateMessageTip()
	{
		View v = findViewById(R.id.secMainContainLeft);
		if (v != null)
		{
			// The tip appears when myGlobal.pendingMessages has at least one entry.
			if (myGlobal.pendingMessages.size() > 0)
				v.findViewById(R.id.tvLeftUserMsgTip).setVisibility(View.VISIBLE);
			else
				v.findViewById(R.id.tvLeftUserMsgTip).setVisibility(View.GONE);
		}
	}

	protected void updateCircleTip()
	{
		View v = findViewById(R.id.secMainContainLeft);
		if (v != null)
		{
			// Any non-empty value stored under pref_key_new_action shows the circle badge; an
			// empty string hides it.
			if (!AppUtils.getPrefString(
					context, "pref_key_new_action").equals(""))
				v.findViewById(R.id.tvLeftUserCircleNew).setVisibility(View.VISIBLE);
			else
				v.findViewById(R.id.tvLeftUserCircleNew).setVisibility(View.GONE);
		}
	}

	/** 登出后和帐号绑定的广播 */
	public class MyLogoutBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Broadcasts that arrive after onDestroy has cleared context are ignored.
			if (intent != null && intent.getAction() != null
					&& MyBaseTabActivity.this.context != null)
			{
				if (intent.getAction().equals("com.star.mengxiang.action.account.logout"))
				{
					finish();
				} 
				else if (intent.getAction().equals("com.star.mengxiang.action.recv.action"))
				{
					updateCircleTip();
				}
			}
		}
	}

	/**
	 * Redraws only the message tip; the rest of the menu waits for the next refreshLeftMenu.
	 */
	public class MyMsgBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null && intent.getAction() != null
					&& MyBaseTabActivity.this.context != null)
			{
				if (intent
						.getAction()
						.equals("com.star.mengxiang.action.RedrawMessageCount"))
				{
					updateMessageTip();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a successful result for request 10000 logs out; any other result goes straight to
		// super.
		if (resultCode == RESULT_OK) // 如果接收器有请求返回
			if (requestCode == 10000) // 检查是哪一个接收器
			{
				// 记住上次登录的会员ID
				AppUtils.putPrefString(context,
						"pre_memberIdx", myGlobal.memberInfo.getMemberIdx());
				// Order matters: the id is stored first, then memberInfo is reset and the session
				// cleared, then the menu is redrawn from the new state.
				myGlobal.memberInfo.reset();
				AppUtils.clearUserSession(context);

				refreshLeftMenu();
				// Sent on the local manager, so every open screen with a registered logout
				// receiver, this one included, finishes.
				LocalBroadcastManager.getInstance(context)
						.sendBroadcast(
								new Intent(
										"com.star.mengxiang.action.account.logout"));
				finish(); // 结束
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
