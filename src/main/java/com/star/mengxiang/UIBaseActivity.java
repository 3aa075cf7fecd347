/*
 * Base class for the app's screens: it ties each activity to the shared MyGlobal application
 * state, builds the image display options, and wraps layouts in a container with a sliding
 * left-hand user menu. onCreate must run before setContentView because inflation and broadcast
 * registration both use mContext. onResume rebuilds any missing shared state (member info, server
 * URLs, the DbHelper) and then redraws the menu through showLeftUserInfo. A single click listener
 * handles every menu item. Logging out, either from the menu or after a lock-screen password is
 * set, resets the member and sends a local logout broadcast; each live instance receives it and
 * finishes. onDestroy drops view drawables and unregisters both receivers.
 */
package com.star.mengxiang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.star.mengxiang.upgrade.ActionListActivity;
import com.star.mengxiang.upgrade.YaoqingManageActivity;
import com.star.mengxiang.upgrade.updateCheckActivity;

import java.io.File;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.database.DbHelper;
import org.selrivo.lock.ScreenLockActivity;
import org.selrivo.widget.SlidingDrawer;

/**
 * 界面activity基类
 */
@SuppressLint({ "NewApi", "InflateParams", "HandlerLeak" })
public abstract class UIBaseActivity extends Activity implements View.OnClickListener {
	// Set to this activity in onCreate and nulled in onDestroy; the receivers check for null so
	// that broadcasts arriving after destruction are ignored.
	public Context mContext;
	public MyGlobal myglobal;
	// Request code for the lock-screen password screen; onActivityResult treats an OK result
	// carrying this code as a logout.
	protected final static int REQUEST_CODE_SET_PASSWORD = 10000;

	// Created and registered in setBroadcast and unregistered in onDestroy; the logout receiver
	// goes through LocalBroadcastManager, the message receiver through the activity's own
	// registerReceiver.
	MyLogoutBroadcastReceiver mLogoutBroadcastReceiver;
    MyMsgBroadcastReceiver mMsgBroadcastReceiver;

	// Process-wide loader instance, so its memory and disc caches are shared with every other
	// screen, and clearing them from the menu affects all of them.
	public ImageLoader imageLoader = ImageLoader.getInstance();

	// 显示图像选项
	public DisplayImageOptions optionsIcon = null;
	public DisplayImageOptions optionsMenu = null;
	public DisplayImageOptions optionsBanner = null;
	public DisplayImageOptions optionsHuizhangquan = null;
	public DisplayImageOptions optionsScreenLock = null;
	public DisplayImageOptions optionsBanner2 = null;
	public DisplayImageOptions optionsPortrait = null;
	public DisplayImageOptions optionsFile = null;
	public DisplayImageOptions optionsRound = null;
	public DisplayImageOptions optionsNone = null;
	public DisplayImageOptions optionsRoundPortrait = null;
	public DisplayImageOptions optionsUserBack = null;

	// 界面相关
	public RelativeLayout waitingBox = null;
	// Written and read only under lock_thread_flag; the signature dialog sets it to true just
	// before it sends the update request.
	private boolean thread_flag = false;
	private final Object lock_thread_flag = new Object();
	// Last signature the user confirmed; it refills the editor when the member has no stored
	// signature, and the cancel button empties it.
	String tempSignature = "";

	// Assigned only when setContentView wraps the layout in main_container; with the unwrapped
	// form it stays null.
	protected SlidingDrawer mSecMainContainSlider;

	public void setThread_flag(boolean newFlag) {
		synchronized (lock_thread_flag) {
			this.thread_flag = newFlag;
		}
	}

	public boolean getThread_flag() {
		synchronized (lock_thread_flag) {
			return this.thread_flag;
		}
	}

	// Each option set is built only while still null, so calling this from both onCreate and
	// onResume builds it once. Sets differ in placeholder image, memory caching, RGB_565 bitmaps
	// and rounded corners of radius 10; optionsFile caches nowhere, and optionsNone sets no
	// placeholder at all.
	private void initImageOption() {
		if (optionsIcon == null) {
			optionsIcon = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.sp_img_bg)
					.showImageForEmptyUri(R.drawable.sp_img_bg)
					.showImageOnFail(R.drawable.sp_img_bg).cacheInMemory(false)
					.cacheOnDisc(true).considerExifParams(true).build();
		}

		if (optionsMenu == null) {
			optionsMenu = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.sp_img_bg)
					.showImageForEmptyUri(R.drawable.sp_img_bg)
					.showImageOnFail(R.drawable.sp_img_bg).cacheInMemory(true)
					.cacheOnDisc(true).considerExifParams(true).build();
		}

		if (optionsBanner == null) {
			optionsBanner = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_noimage)
					.showImageForEmptyUri(R.drawable.default_noimage)
					.showImageOnFail(R.drawable.default_noimage)
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		if (optionsHuizhangquan == null) {
			optionsHuizhangquan = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		if (optionsScreenLock == null) {
			optionsScreenLock = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		if (optionsBanner2 == null) {
			optionsBanner2 = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_noimage)
					.showImageForEmptyUri(R.drawable.default_noimage)
					.showImageOnFail(R.drawable.default_noimage)
					.cacheInMemory(false).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		if (optionsPortrait == null) {
			optionsPortrait = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_user)
					.showImageForEmptyUri(R.drawable.default_user)
					.showImageOnFail(R.drawable.default_user)
					.cacheInMemory(false).cacheOnDisc(true)
					.considerExifParams(true).build();
		}
		
		if (optionsRoundPortrait == null) {
			optionsRoundPortrait = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_user)
					.showImageForEmptyUri(R.drawable.default_user)
					.showImageOnFail(R.drawable.default_user)
					.cacheInMemory(false).cacheOnDisc(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(10)).build();
		}
		
		if (optionsUserBack == null) {
			optionsUserBack = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.bg_user_info)
					.showImageForEmptyUri(R.drawable.bg_user_info)
					.showImageOnFail(R.drawable.bg_user_info)
					.cacheInMemory(false).cacheOnDisc(true)
					.considerExifParams(true).build();
		}

		if (optionsFile == null) {
			optionsFile = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_noimage)
					.showImageForEmptyUri(R.drawable.default_noimage)
					.showImageOnFail(R.drawable.default_noimage)
					.cacheOnDisc(false).cacheInMemory(false)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		if (optionsRound == null) {
			optionsRound = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_noimage)
					.showImageForEmptyUri(R.drawable.default_noimage)
					.showImageOnFail(R.drawable.default_noimage)
					.cacheInMemory(false).cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(10))
					.considerExifParams(true).build();
		}

		if (optionsNone == null) {
			optionsNone = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true).considerExifParams(true).build();
		}
	}

	// Also registers this activity as the button's click listener, so presses arrive at the
	// subclass's onClick.
	protected Button InitButton(int id) {
		Button btn = (Button) findViewById(id);
		btn.setOnClickListener(this);
		return btn;
	}

	protected TextView InitTextView(int id) {
		return (TextView) findViewById(id);
	}

	protected TextView InitTextViewByString(int id, String text) {
		TextView txt = (TextView) findViewById(id);
        txt.setText(text);
		return txt;
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// mContext must be assigned before setBroadcast and before any setContentView call,
		// because both pass it to LocalBroadcastManager or LayoutInflater.
		super.onCreate(savedInstanceState);

		myglobal = (MyGlobal) getApplicationContext();
		mContext = this;
		// A zero emojiBaseSize is taken to mean that storage paths and screen sizes still need
		// initialising; onResume repeats the same check.
		if (myglobal.emojiBaseSize == 0) {
			AppUtils.initStoragePaths(mContext);
			AppUtils.initScreenSizes(mContext);
		}
		// setBroadcast is called here and nowhere else, so each instance registers its two
		// receivers once; onDestroy unregisters them.
		initImageOption();

		setBroadcast();
	}

    /**
     * 配置广播
     */
    private void setBroadcast(){

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
        mLogoutBroadcastReceiver = new MyLogoutBroadcastReceiver();
        IntentFilter lbmFilter = new IntentFilter();
        lbmFilter.addAction("com.star.mengxiang.action.account.logout");
        lbmFilter.addAction("com.star.mengxiang.action.recv.action");
        lbm.registerReceiver(mLogoutBroadcastReceiver, lbmFilter);

        mMsgBroadcastReceiver = new MyMsgBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.star.mengxiang.action.RedrawMessageCount");
        registerReceiver(mMsgBroadcastReceiver, filter);
    }

	@Override
	protected void onResume() {
		System.gc();

		// myglobal and each piece of shared state below are checked again and rebuilt if missing,
		// before super.onResume and before the menu is redrawn with them.
		if (myglobal == null) {
			myglobal = (MyGlobal) getApplicationContext();
		}

		//初始化应用
		if (myglobal.emojiBaseSize == 0) {
			AppUtils.initStoragePaths(mContext);
			AppUtils.initScreenSizes(mContext);
		}

		//初始化用户信息
		if (myglobal.memberInfo == null || myglobal.memberInfo.getMemberIdx() == null
				|| myglobal.memberInfo.getMemberIdx().length() < 1) {
			// A member with no index counts as absent: the saved user state is reloaded and
			// needLogin is set.
			AppUtils.restoreUserState(mContext);
			myglobal.needLogin = true;
		}

		if (ApiRequest.imageBaseUrl == null
				|| ApiRequest.imageBaseUrl.length() < 1) {

			// Both base URLs are built from photoServer after the server addresses load: images
			// under /uploads2/ and API calls under /ydh_api/, both over plain http.
			AppUtils.loadServerAddresses(mContext);

			ApiRequest.imageBaseUrl = "http://"
					+ myglobal.photoServer + "/uploads2/";

			ApiRequest.apiUrl = "http://"
					+ myglobal.photoServer + "/ydh_api/";
		}

		// Logout closes this helper and sets it to null, so the next resume opens a new one here.
		if (myglobal.shareHelper == null) {
			myglobal.shareHelper = new DbHelper(mContext);
			myglobal.shareHelper.open();
		}
		initImageOption();

		// Redraws the left menu on every resume, so login state, balance and badges changed on
		// other screens show up when the user comes back.
		this.showLeftUserInfo();

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
	}

	@Override
	public void setContentView(int layoutResID) {
		// The plain layout-id form always wraps the layout in the menu container; subclasses that
		// want no menu call the two-argument form with false.
		setContentView(layoutResID, true);
	}

    @Override
	public void setContentView(View view) {
		super.setContentView(view);
		// Each View overload records the root in m_contentView; the int overloads reach it as
		// well, so onDestroy can clear drawables from the tree.
		this.m_contentView = (ViewGroup) view;
	}

    @Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.m_contentView = (ViewGroup) view;
	}

	// With showUCMenu true, the layout is inflated into the secMainContainer frame of
	// main_container, the SlidingDrawer is kept, and touches on secMainSliderBack go to a
	// SliderTouchListener. The finished tree is then set through setContentView(View). With false,
	// the layout is inflated alone and set directly.
	public void setContentView(int layoutResID, boolean showUCMenu) {
		if (showUCMenu) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View view = inflater.inflate(R.layout.main_container, null);

			View viewContent = inflater.inflate(layoutResID, null);

			FrameLayout secContainer = (FrameLayout) view
					.findViewById(R.id.secMainContainer);

			secContainer.addView(viewContent);

			this.mSecMainContainSlider = (SlidingDrawer) view
					.findViewById(R.id.secMainContainSlider);

			view.findViewById(R.id.secMainSliderBack).setOnTouchListener(
					new SliderTouchListener(this)
			);

			setContentView(view);
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(layoutResID, null);
			setContentView((ViewGroup) view);
		}
	}

    /**
     * 重画用户头像
     */
	protected void redrawLeftUserLogo() {
		ImageView ivLogoBack = (ImageView) findViewById(R.id.ivLeftUserLogo);

        //用户头像
		String avatarUrl = ApiRequest.buildImageUrl(4, myglobal.memberInfo.getMemberIdx(), 
				(int) mContext.getResources().getDimension(R.dimen.memberIconSize2), 
				(int) mContext.getResources().getDimension(R.dimen.memberIconSize2), 4);

		imageLoader.displayImage(avatarUrl, ivLogoBack, optionsPortrait);
	}

    // One listener for every left-menu item, dispatched by view id; showLeftUserInfo attaches it,
    // and redrawLeftUserSign attaches it to the signature text.
    View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            switch (v.getId()) {
                case R.id.secLeftHome: // 返回首页
                    finish();
                    break;
                case R.id.secLeftUserInfo: // 跳转到用户信息页面
                    Intent intent3 = new Intent(mContext, wodeActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.ivLeftUserLogo: // 跳转到更换头像页面
                    Intent intent2 = new Intent(mContext, wodeActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.tvLeftUserSign: // 编辑个性签名
                    Builder dialog = new Builder(mContext);
                    dialog.setTitle("编辑个性签名");
                    dialog.setIcon(R.drawable.info_mark_icon);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.member_signature_edittext, null);
                    EditText signatureview = (EditText) view.findViewById(R.id.edtSignature);
                    // 如果个性签名不为空，将个性签名显示在编辑框中，并将编辑框内容全选，按删除键可直接清空，也可以在此基础上编辑。
                    if (!myglobal.memberInfo.getSignature().trim().equals("")) {
                        signatureview.setText(myglobal.memberInfo.getSignature());
                        signatureview.selectAll();
                    } else if (signatureview.getText().toString().trim().equals("") && !tempSignature.equals("")) {
                        signatureview.setText(tempSignature);
                        signatureview.selectAll();
                    }

                    signatureview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                ((EditText) v).selectAll();
                            }
                        }
                    });

                    dialog.setView(view);
                    // An unchanged signature only closes the dialog. Otherwise the waiting box
                    // appears, the thread flag is set, and the new text goes out as the signature
                    // parameter with signHandler receiving the response.
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EditText signature = (EditText) (((Dialog) dialog).findViewById(R.id.edtSignature));
                            String signatureTmp = signature.getText().toString().trim();
                            tempSignature = signatureTmp;

                            if (tempSignature.equals(myglobal.memberInfo.getSignature())) {
                                dialog.dismiss();
                            } else {
                                waitingBox = AppUtils.buildWaitingBox(mContext, AppUtils.TIP_PLEASE_WAIT);
                                waitingBox.setVisibility(View.VISIBLE);
                                setThread_flag(true);
                                RequestParams params = new RequestParams();
                                params.put("signature", signatureTmp);
                                new ApiRequest().request(mContext, 359, params, signHandler);
                            }
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing tempSignature here stops a cancelled draft from prefilling
                            // the next dialog.
                            tempSignature = "";
                            dialog.dismiss();
                        }
                    });
                    dialog.create().show();
                    break;
                case R.id.tvLeftUserLogin: // 跳转到登录页面
                    Intent intent1 = new Intent(mContext, dengluActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.secLeftUserRmb: // 跳转到我的团号
                    AppUtils.syncRmb(mContext);
                    Intent i = new Intent(mContext, qianbaoActivity.class);
                    i.putExtra("tab", "rmb");
                    startActivity(i);
                    break;
                case R.id.secLeftMsg: // 跳转到消息
                    Intent intent4 = new Intent(mContext, SearchListActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.secLeftQianbao: // 跳转到钱包
                    Intent wallet = new Intent(mContext, qianbaoActivity.class);
                    startActivity(wallet);
                    break;
                case R.id.secLeftJiaoyi: // 交易
                    Intent jiaoyi = new Intent(mContext, jiaoyiActivity.class);
                    startActivity(jiaoyi);
                    break;
                case R.id.secLeftCircle: // 跳转到生活圈
                    Intent intentCircle = new Intent(mContext, ActionListActivity.class);
                    startActivity(intentCircle);
                    // Opening the circle clears the new-action preference and hides its badge,
                    // matching redrawNewAction, which shows the badge only while that preference
                    // is non-empty.
                    AppUtils.putPrefString(mContext, "pref_key_new_action", "");
                    findViewById(R.id.tvLeftUserCircleNew).setVisibility(View.GONE);
                    break;
                case R.id.secLeftYaoqing: // 跳转到邀请好友
                    // An empty member index means the member data is not loaded yet, so a toast is
                    // shown instead of opening the invite screen.
                    if(MyGlobal.getInstance().memberInfo.getMemberIdx().length() < 1){
                        Toast.makeText(mContext, "用户信息尚未完全，请稍候再试", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent5 = new Intent(mContext, YaoqingManageActivity.class);
                        startActivity(intent5);
                    }
                    break;
                case R.id.secLeftQrscan: // 跳转到扫一扫
                    Intent qrcode = new Intent(mContext, CaptureActivity.class);
                    qrcode.putExtra("caller", "utils");
                    qrcode.putExtra("VIEW_TYPE", "ACTIVITY");
                    startActivity(qrcode);
                    break;
                case R.id.secLeftSetting: // 跳转到通用设置
                    AppUtils.openMenuList(UIBaseActivity.this, 0, "", "5", "设置");
                    break;
                case R.id.secLeftLockScreen: // 跳转到锁屏密码设置
                    Intent intent7 = new Intent(mContext, ScreenLockActivity.class);
                    intent7.putExtra("caller", "member");
                    // Started for a result; an OK result with REQUEST_CODE_SET_PASSWORD logs the
                    // member out in onActivityResult.
                    startActivityForResult(intent7, REQUEST_CODE_SET_PASSWORD);
                    break;
                case R.id.secLeftClear: // 清空缓存
                    Builder builder = new Builder(mContext);
                    builder.setMessage("是否要清空缓存数据吗？");
                    // The positive slot carries the cancel label and only dismisses; the clearing
                    // work sits on the negative slot, labelled confirm.
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Empties both image-loader caches, the image directory and the app
                            // cache directory, then shows the new size in whole KB. Integer
                            // division drops the remainder, so 5120 bytes shows 5KB and anything
                            // under 1024 bytes shows 0KB.
                            imageLoader.clearDiscCache();
                            imageLoader.clearMemoryCache();
                            File dir = new File(MyGlobal.imageDir);
                            AppUtils.clearDirectorySilently(mContext, dir);
                            File cacheDir = mContext.getCacheDir();
                            AppUtils.clearDirectorySilently(mContext, cacheDir);
                            TextView tvClr = (TextView) (findViewById(R.id.tvClrCache));
                            tvClr.setText("清空缓存(" + Long.toString(AppUtils.getDirectorySize(mContext, (File) null) / 1024) + "KB)");
                            Toast.makeText(mContext, "清空缓存成功", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    break;
                case R.id.secLeftHelp: // 跳转到使用帮助
                    AppUtils.openDynamicMenuDefault(mContext, "503");
                    break;
                case R.id.secLeftFeedback: // 跳转到意见反馈
                    Intent intent9 = new Intent(mContext, yijianfankuiActivity.class);
                    startActivity(intent9);
                    break;
                case R.id.secLeftAboutUs: // 跳转到关于我们
                    Intent intent10 = new Intent(mContext, AboutUsActivity.class);
                    startActivity(intent10);
                    break;
                case R.id.secLeftCheckUpdate: // 跳转到检查更新
                    startActivity(new Intent(mContext, updateCheckActivity.class));
                    break;
                case R.id.secLeftLogout: // 退出当前用户登录
                    // Redraws the menu before the confirmation dialog opens.
                    showLeftUserInfo();
                    Builder exitBuilder = new Builder(mContext);
                    exitBuilder.setTitle("提示");
                    exitBuilder.setMessage("您确定要离开本商家，下次登录商家必须使用手机号码和密码！");
                    exitBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The shared DbHelper is cleared, closed and set to null, so the next
                            // onResume in any screen opens a new one.
                            if (myglobal.shareHelper != null) {
                                myglobal.shareHelper.clearData();
                                myglobal.shareHelper.close();
                                myglobal.shareHelper = null;
                            }
                            // The member index is saved to pre_memberIdx before reset, because
                            // reset would otherwise lose it.
                            AppUtils.putPrefString(mContext, "pre_memberIdx", myglobal.memberInfo.getMemberIdx());
                            myglobal.memberInfo.reset();
                            AppUtils.clearUserSession(mContext);

                            // The screen-lock preference defaults to true, so the lock screen
                            // opens unless the user has turned it off; RESULT_OK is set on both
                            // paths.
                            if (AppUtils.getBooleanPref(mContext, "pref_key_screen_lock", true)) {
                                Intent lockActivity = new Intent(mContext, ScreenLockActivity.class);
                                lockActivity.putExtra("caller", "ScreenLock");
                                startActivity(lockActivity);
                                setResult(RESULT_OK);
                            } else {
                                setResult(RESULT_OK);
                            }

                            redrawLeftUserLogo();
                            dialog.dismiss();

                            // The local logout broadcast makes every other live instance finish,
                            // apart from ScreenLockActivity and MoneyAnimateActivity; this one
                            // then finishes too.
                            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
                            Intent i = new Intent("com.star.mengxiang.action.account.logout");
                            lbm.sendBroadcast(i);
                            finish();
                        }
                    });

                    exitBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    exitBuilder.create().show();
                    break;
                case R.id.ivLeftUserQrcode: // 跳转到我的二维码
                    Intent intent11 = new Intent(mContext, qrNameCardActivity.class);
                    startActivity(intent11);
                    break;
            }
		}
	};

    // Receives the response to the signature update request sent from the dialog's confirm button.
    public Handler signHandler = new UIBaseMessageHandler(this);

    /**
     * 设置用户个性签名
     */
	private ColorStateList signDefaultColors = null;

	protected void redrawLeftUserSign() {
		View mainCont = findViewById(R.id.secMainContainLeft);
		if (mainCont != null) {
			View txtUserSign = mainCont.findViewById(R.id.tvLeftUserSign);
			txtUserSign.setOnClickListener(onClickListener);
			// A blank name shows the index alone; otherwise the name comes first with the index in
			// full-width brackets, so name "abc" and index "1001" give "abc（1001）".
			if (myglobal.memberInfo.getMemberName().trim().equals("")) {
				((TextView) mainCont.findViewById(R.id.tvLeftUserName))
						.setText(myglobal.memberInfo.getMemberIdx());
			} else if (!myglobal.memberInfo.getMemberName().trim().equals("")) {
				((TextView) mainCont.findViewById(R.id.tvLeftUserName))
						.setText(new StringBuilder(myglobal.memberInfo.getMemberName())
								.append("（").append(myglobal.memberInfo.getMemberIdx())
								.append("）").toString());
			}
			if (myglobal.memberInfo.getSignature().trim().equals("")) {
				if (signDefaultColors == null)
					signDefaultColors = ((TextView) mainCont.findViewById(R.id.tvLeftUserSign)).getTextColors();
				((TextView) mainCont.findViewById(R.id.tvLeftUserSign))
						.setText("没填写");
				((TextView) mainCont.findViewById(R.id.tvLeftUserSign)).setTextColor(getResources().getColor(R.color.gray3));
			} else {
				((TextView) mainCont.findViewById(R.id.tvLeftUserSign))
						.setText(myglobal.memberInfo.getSignature());
				// If the placeholder was never shown, the text still has its original colors, so
				// there is nothing to restore.
				if (signDefaultColors != null)
					((TextView) mainCont.findViewById(R.id.tvLeftUserSign)).setTextColor(signDefaultColors);
			}
		}
	}

    /**
     * 重画消息数量
     */
	private void redrawMessageCount() {
		// Does nothing when the current layout has no left-menu container, as with screens set up
		// without the wrapper.
		View mainCont = findViewById(R.id.secMainContainLeft);
		if (mainCont != null) {
			// Any pending message shows the tip; an empty list hides it. The message receiver also
			// calls this.
			if (myglobal.pendingMessages.size() > 0) {
				mainCont.findViewById(R.id.tvLeftUserMsgTip).setVisibility(View.VISIBLE);
			} else {
				mainCont.findViewById(R.id.tvLeftUserMsgTip).setVisibility(View.GONE);
			}
		}
	}

    /**
     * 用户生活圈新消息
     */
	protected void redrawNewAction(){
		View mainCont = findViewById(R.id.secMainContainLeft);
		if (mainCont != null) {
			// A non-empty preference value shows the badge; opening the circle from the menu
			// clears it again.
			String act = AppUtils.getPrefString(mContext, "pref_key_new_action");
			if(!act.equals("")){
				mainCont.findViewById(R.id.tvLeftUserCircleNew).setVisibility(View.VISIBLE);
			}else{
				mainCont.findViewById(R.id.tvLeftUserCircleNew).setVisibility(View.GONE);
			}
		}
	}

    /**
     * 展示左侧用户信息
     */
	protected void showLeftUserInfo() {

		// Every step below needs secMainContainLeft; when findViewById returns null, nothing
		// happens.
		View mainCont = findViewById(R.id.secMainContainLeft);

		if (mainCont != null) {
			mainCont.findViewById(R.id.secLeftUserInfo).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftUserRmb).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftMsg).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftHome).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftQianbao).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftJiaoyi).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftCircle).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftYaoqing).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftQrscan).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftSetting).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftLockScreen).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftClear).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftHelp).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftFeedback).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftAboutUs).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftCheckUpdate).setOnClickListener(onClickListener);
			mainCont.findViewById(R.id.secLeftLogout).setOnClickListener(onClickListener);

            TextView tvClrCache = (TextView) (mainCont
                    .findViewById(R.id.tvClrCache));
            // The cache size label uses the same whole-KB integer division as the clear-cache
            // handler.
            long size = AppUtils.getDirectorySize(mContext, (File) null);
            tvClrCache.setText("清空缓存("
                    + Long.toString(size / 1024) + "KB)");

			String s = AppUtils.getPrefString(mContext, "mxh_valid_upgrade_version");
			// Only the exact string "1" shows the upgrade badge; any other stored value hides it.
			if (s.equals("1")) {
				findViewById(R.id.tvLeftUserUpgradeNew).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.tvLeftUserUpgradeNew).setVisibility(View.GONE);
			}

			ImageView ivLeftUserLogo = (ImageView) mainCont.findViewById(R.id.ivLeftUserLogo);
            ImageView ivQrcode = (ImageView) mainCont.findViewById(R.id.ivLeftUserQrcode);
			// Logged in: name, balance, signature, logout and QR code are shown, with the avatar
			// and QR images loaded from the member index. Logged out: a default icon and the login
			// entry are shown, and the member-only rows and both badges are hidden.
			if (AppUtils.isLoggedIn()) {
                mainCont.findViewById(R.id.tvLeftUserName).setVisibility(View.VISIBLE);
                mainCont.findViewById(R.id.secLeftUserRmb).setVisibility(View.VISIBLE);
                mainCont.findViewById(R.id.tvLeftUserSign).setVisibility(View.VISIBLE);
                mainCont.findViewById(R.id.tvLeftUserLogin).setVisibility(View.GONE);
                mainCont.findViewById(R.id.secLeftLogout).setVisibility(View.VISIBLE);
                ivQrcode.setVisibility(View.VISIBLE);

				String avatarUrl = ApiRequest.buildImageUrl(4,
						myglobal.memberInfo.getMemberIdx(),
						(int) mContext.getResources().getDimension(R.dimen.memberIconSize2),
						(int) mContext.getResources().getDimension(R.dimen.memberIconSize2), 4);

				imageLoader.displayImage(avatarUrl, ivLeftUserLogo, optionsPortrait);
				ivLeftUserLogo.setOnClickListener(onClickListener);

				redrawLeftUserSign();

				String qrUrl = ApiRequest.buildMemberQrUrl(myglobal.memberInfo.getMemberIdx(), 3, 1);
				imageLoader.displayImage(qrUrl, ivQrcode, optionsNone);
				ivQrcode.setOnClickListener(onClickListener);

				((TextView) mainCont.findViewById(R.id.tvLeftUserRmb)).setText("￥"
                        + AppUtils.formatSmartDecimal(myglobal.wallet.getRmb()));

				redrawMessageCount();

				redrawNewAction();

			} else {

                ivLeftUserLogo.setImageResource(R.drawable.icon_user);
				mainCont.findViewById(R.id.tvLeftUserMsgTip).setVisibility(View.INVISIBLE);
				mainCont.findViewById(R.id.tvLeftUserName).setVisibility(View.GONE);
                mainCont.findViewById(R.id.secLeftUserRmb).setVisibility(View.GONE);
				mainCont.findViewById(R.id.tvLeftUserSign).setVisibility(View.GONE);
				mainCont.findViewById(R.id.tvLeftUserLogin).setVisibility(View.VISIBLE);
				mainCont.findViewById(R.id.tvLeftUserLogin).setOnClickListener(onClickListener);
				mainCont.findViewById(R.id.tvLeftUserMsgTip).setVisibility(View.GONE);
				mainCont.findViewById(R.id.tvLeftUserCircleNew).setVisibility(View.GONE);
				mainCont.findViewById(R.id.secLeftLogout).setVisibility(View.GONE);
                ivQrcode.setVisibility(View.GONE);

			}
		}
	}

	// Root of the content tree recorded by the setContentView(View) overloads; onDestroy walks it
	// and then clears it.
	private ViewGroup m_contentView = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drawables are dropped and references nulled after super.onDestroy. Nulling mContext also
		// makes both receivers ignore any broadcast that arrives before unregistering finishes.
		nullViewDrawablesRecursive(m_contentView);
		m_contentView = null;
		mContext = null;
		System.gc();

        //注销广播
		if (this.mLogoutBroadcastReceiver != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
            lbm.unregisterReceiver(mLogoutBroadcastReceiver);
		}

		if (this.mMsgBroadcastReceiver != null) {
			unregisterReceiver(mMsgBroadcastReceiver);
		}
	}

	// Children are handled before their parent. For a leaf view the ViewGroup cast throws, the
	// empty catch skips the child loop, and only the view's own drawables are cleared.
	private void nullViewDrawablesRecursive(View v) {
		if (v != null) {
			try {
				ViewGroup viewGroup = (ViewGroup) v;
				int childCount = viewGroup.getChildCount();
				for (int index = 0; index < childCount; index++) {
					View child = viewGroup.getChildAt(index);
					nullViewDrawablesRecursive(child);
				}
			} catch (Exception e) {
			}
			nullViewDrawable(v);
		}
	}

	/**
	 * 销毁view
	 * @param v
	 */
	private void nullViewDrawable(View v) {
		try {
			v.setBackgroundDrawable(null);
		} catch (Exception e) {
		}
		try {
			ImageView imageView = (ImageView) v;
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
		} catch (Exception e) {
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

    /**
     * 接收成功修改锁屏密码的消息
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Setting a lock-screen password counts as a logout: the member index is saved, the member
		// is reset, the menu is redrawn and the logout broadcast is sent before this screen
		// finishes. Unlike the menu logout, the DbHelper is left open.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SET_PASSWORD) {

            AppUtils.putPrefString(mContext, "pre_memberIdx", myglobal.memberInfo.getMemberIdx());
			myglobal.memberInfo.reset();
			AppUtils.clearUserSession(mContext);
			showLeftUserInfo();
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
            Intent intent = new Intent("com.star.mengxiang.action.account.logout");
            lbm.sendBroadcast(intent);
            finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * 登出广播
     */
	public class MyLogoutBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A null mContext means onDestroy has already run, so the broadcast is dropped.
			if (intent == null || intent.getAction() == null || mContext == null) {
				return;
			}

            switch (intent.getAction()) {
                case "com.star.mengxiang.action.account.logout":
                    // Every instance finishes on logout except the lock screen and
                    // MoneyAnimateActivity, which stay open.
                    if (!(UIBaseActivity.this instanceof ScreenLockActivity)
                            && !(UIBaseActivity.this instanceof MoneyAnimateActivity)) {
                        finish();
                    }

                    break;

                case "com.star.mengxiang.action.recv.action":
                    // A new-action broadcast only refreshes the circle badge from the stored
                    // preference.
                    redrawNewAction();

                    break;
            }
		}
	}

	public class MyMsgBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null || mContext == null) {
				return;
			}
			// Only this action triggers a redraw of the message tip; other actions are ignored.
			if (intent.getAction().equals("com.star.mengxiang.action.RedrawMessageCount")) {
                redrawMessageCount();
            }
		}
	}
}
