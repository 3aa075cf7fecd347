/*
 * Base activity that wraps each screen's layout in a shared container with a sliding left menu,
 * keeps that menu in step with the logged-in member, and holds shared image-loading options and
 * preference helpers. onCreate restores global state, builds the display options and registers two
 * receivers. onResume repeats the state checks and redraws the menu. Logout and refresh broadcasts
 * reach every open subclass through the inner receivers: a logout finishes each screen except
 * mainActivity, and refresh broadcasts redraw the menu badges. Shared state lives in the MyGlobal
 * application object, which all instances read.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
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
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.widget.SlidingDrawer;

/**
 * Subclasses get a sliding container by calling setContentView(int); the menu helpers return early
 * when the layout has no left menu.
 */
abstract public class MyBaseFragmentActivity extends FragmentActivity {
    protected Context context;
    protected MyGlobal myGlobal;
    public RelativeLayout containerLayout = null;
    MyLogoutBroadcastReceiver logoutReceiver;
    MyMsgBroadcastReceiver msgReceiver;
    
    // *** save some display options ***/
    public ImageLoader imageLoader = ImageLoader.getInstance();
    
    public DisplayImageOptions spImageOptions = null;
    public DisplayImageOptions cachedImageOptions = null;

    public DisplayImageOptions defaultNoImageOptions = null;
    public DisplayImageOptions userImageOptions = null;
    public DisplayImageOptions noImageRgb565Options = null;
    public DisplayImageOptions noMemoryCacheOptions = null;
    
    /*** entity lock ***/
    private boolean busy = false;
    private final Object lock = new Object();
    public void setBusy(boolean flag)
    {
        synchronized (lock) {
            this.busy = flag;
        }
    }
    public boolean isBusy()
    {
        synchronized (lock) {
            return this.busy;
        }
    }
    
    /**
     * Each option set is built only while its field is null, so the repeated calls from onCreate
     * and onResume keep the instances already built. cachedImageOptions is the only set that
     * caches in memory; the rest cache on disc only.
     */
    private void initDisplayOptions()
    {
        if (spImageOptions==null)
        {
            spImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.sp_img_bg)
                .showImageForEmptyUri(R.drawable.sp_img_bg)
                .showImageOnFail(R.drawable.sp_img_bg)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        }
        if (cachedImageOptions==null)
        {
            cachedImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        }
        if (defaultNoImageOptions==null)
        {
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap
            // memory. This set has the same settings as noImageRgb565Options.
            defaultNoImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_noimage)
                .showImageForEmptyUri(R.drawable.default_noimage)
                .showImageOnFail(R.drawable.default_noimage)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        }
        if (userImageOptions==null)
        {
            userImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_user)
                .showImageForEmptyUri(R.drawable.default_user)
                .showImageOnFail(R.drawable.default_user)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        }
        if (noImageRgb565Options==null)
        {
            noImageRgb565Options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_noimage)
                .showImageForEmptyUri(R.drawable.default_noimage)
                .showImageOnFail(R.drawable.default_noimage)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        }
        if (noMemoryCacheOptions==null)
        {
            noMemoryCacheOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        }
    }

    /**
     * Registered through LocalBroadcastManager, so it hears only broadcasts sent inside this app
     * process.
     */
    public class MyLogoutBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent==null) return;
            if (intent.getAction()==null) return;
            // Skips the broadcast if onCreate has not yet set context.
            if (MyBaseFragmentActivity.this.context==null) return;
            if (intent.getAction().equals("com.star.mengxiang.action.account.logout"))
            {
                // Every other screen closes on logout, so mainActivity is left as the one screen
                // still open.
                if (!(MyBaseFragmentActivity.this instanceof mainActivity)) {
                    MyBaseFragmentActivity.this.finish(); // finish this activity
                }
            }
            else if (intent.getAction().equals("com.star.mengxiang.action.recv.action")) {
                MyBaseFragmentActivity.this.updateCircleNew();
            }
        }
    }

    /**
     * Registered with the activity itself rather than the local manager, so the message-count
     * broadcast must be sent through the Context sendBroadcast path to arrive here.
     */
    public class MyMsgBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent==null) return;
            if (intent.getAction()==null) return;
            if (MyBaseFragmentActivity.this.context==null) return;
            
            if (intent.getAction().equals("com.star.mengxiang.action.RedrawMessageCount"))
            {
                MyBaseFragmentActivity.this.updateMsgTip();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.myGlobal = (MyGlobal) this.getApplicationContext();
        context = this;
        // While emojiBaseSize is still 0, storage paths and screen sizes have not been set, so
        // both are set up here.
        if (this.myGlobal.emojiBaseSize==0)
        {
            AppUtils.initStoragePaths(context);
            AppUtils.initScreenSizes(context);
        }

        // ALWAYS REQUEST USER INFO
        if (this.myGlobal.memberInfo==null || this.myGlobal.memberInfo.getMemberIdx()==null || this.myGlobal.memberInfo.getMemberIdx().length()<1)
            AppUtils.restoreUserState(context);
        
        // init display options
        initDisplayOptions();
        // Runs after context is assigned, because registerReceivers passes context to
        // LocalBroadcastManager.
        registerReceivers();
    }
    
    ///////////////////////////////////////////////////
    
    @Override
    protected void onDestroy() {
        
        super.onDestroy();
        
        // Each receiver is unregistered the same way it was registered: the logout receiver
        // through the local manager and the message receiver through the activity.
        if (this.logoutReceiver!=null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(logoutReceiver);

        if (this.msgReceiver!=null)
            this.unregisterReceiver(msgReceiver);
    }
    
    
    //////////////////////////////////
    
    private void registerReceivers()
    {
        LocalBroadcastManager bdm = LocalBroadcastManager.getInstance(context);
        logoutReceiver = new MyLogoutBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.star.mengxiang.action.account.logout");
        intentFilter.addAction("com.star.mengxiang.action.recv.action"); // receive action
        bdm.registerReceiver(logoutReceiver, intentFilter);

        msgReceiver = new MyMsgBroadcastReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.star.mengxiang.action.RedrawMessageCount");
        this.registerReceiver(msgReceiver, intentFilter2);
    }
    
    @Override
    public void setContentView(int layoutResID) {
        // Every layout set by id goes through the sliding container.
        this.inflateContentView(layoutResID, true);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Passes straight to the framework; inflateContentView calls this overload to install the
        // container without coming back through setContentView(int).
        super.setContentView(view, params);
    }
    
    /**
     * With canSlide false the layout is set as is, and slidingDrawer stays null.
     */
    public void inflateContentView(int layoutResID, boolean canSlide) {
        if (canSlide)
        {
            LayoutInflater inflaterMaster = LayoutInflater.from(context);
            View layoutMaster = inflaterMaster.inflate(R.layout.main_container, null);
            // The main screen hides the drawer handle.
            if (this instanceof mainActivity) layoutMaster.findViewById(R.id.handle).setVisibility(View.GONE);
            
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(layoutResID, null);
            FrameLayout secMainContainer = (FrameLayout)layoutMaster.findViewById(R.id.secMainContainer);
            secMainContainer.addView(view);
            
            // The View overload is used here because setContentView(int) would route back into
            // this method.
            this.setContentView(layoutMaster, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            
            this.slidingDrawer = (SlidingDrawer)findViewById(R.id.secMainContainSlider);
            View secMainSliderBack = (View)findViewById(R.id.secMainSliderBack);
            // Touches on the slider background go to PopupTouchListener, which receives this
            // activity.
            secMainSliderBack.setOnTouchListener(new PopupTouchListener(this));
        }
        else
            super.setContentView(layoutResID);
    }
    
    protected SlidingDrawer slidingDrawer;
    String title = "";
    
    /**
     * One listener serves every clickable item in the left menu.
     */
    View.OnClickListener clickListener = new LeftMenuClickListener(this);
    
    /**
     * Holds the signature view's original colors so they can be put back after the grey
     * placeholder color has been used.
     */
    private ColorStateList signDefaultColors = null;

    /**
     * Fills in name and signature; memberInfo and its name and signature must be non-null here,
     * since they are trimmed without checks.
     */
    protected void updateLeftUserInfo()
    {
        View mainView = findViewById(R.id.secMainContainLeft);
        if (mainView==null) return;
        
        TextView tvLeftUserSign = (TextView)mainView.findViewById(R.id.tvLeftUserSign);
        
        tvLeftUserSign.setOnClickListener(clickListener); // as sign button
        
        // An empty name shows only the index; otherwise the full-width brackets join them, e.g.
        // name "A" and index "7" give "A（7）".
        if (myGlobal.memberInfo.getMemberName().trim().equals(""))
        {
            ((TextView)mainView.findViewById(R.id.tvLeftUserName)).setText(myGlobal.memberInfo.getMemberIdx());
        }
        else if (!myGlobal.memberInfo.getMemberName().trim().equals(""))
        {
            ((TextView)mainView.findViewById(R.id.tvLeftUserName)).setText(myGlobal.memberInfo.getMemberName()+"（"+myGlobal.memberInfo.getMemberIdx()+"）");
        }
        // An empty signature shows placeholder text in grey; the original colors are captured
        // once, before the first grey is applied.
        if (myGlobal.memberInfo.getSignature().trim().equals(""))
        {
            if (signDefaultColors == null) signDefaultColors = ((TextView)mainView.findViewById(R.id.tvLeftUserSign)).getTextColors();
            ((TextView)mainView.findViewById(R.id.tvLeftUserSign)).setText("没填写");
            ((TextView)mainView.findViewById(R.id.tvLeftUserSign)).setTextColor(this.getResources().getColor(R.color.gray3));
        }
        else {
            ((TextView)mainView.findViewById(R.id.tvLeftUserSign)).setText(myGlobal.memberInfo.getSignature());
            // Restores the original colors only if the grey placeholder was ever shown.
            if (signDefaultColors != null) ((TextView)mainView.findViewById(R.id.tvLeftUserSign)).setTextColor(signDefaultColors);
        }
    }

    /**
     * Called from updateLeftMenu and from the message receiver.
     */
    private void updateMsgTip()
    {
        // update msg
        View mainView = findViewById(R.id.secMainContainLeft);
        if (mainView==null) return;
        
        // The badge shows while at least one pending message exists and is removed from layout
        // otherwise.
        if (this.myGlobal.pendingMessages.size()>0)
            mainView.findViewById(R.id.tvLeftUserMsgTip).setVisibility(View.VISIBLE);
        else
            mainView.findViewById(R.id.tvLeftUserMsgTip).setVisibility(View.GONE);
    }
    
    /**
     * Called from updateLeftMenu and when the recv.action broadcast arrives.
     */
    private void updateCircleNew()
    {
        // update circle new flag
        View mainView = findViewById(R.id.secMainContainLeft);
        if (mainView==null) return;
        
        String circleNew = AppUtils.getPrefString(context, "pref_key_new_action");
        // Any non-empty value in the preference shows the badge; an empty value hides it.
        if (!circleNew.equals(""))
            mainView.findViewById(R.id.tvLeftUserCircleNew).setVisibility(View.VISIBLE);
        else
            mainView.findViewById(R.id.tvLeftUserCircleNew).setVisibility(View.GONE);
    }
    
    /**
     * Rebuilds the whole left menu on each onResume and after the session is cleared in
     * onActivityResult.
     */
    protected void updateLeftMenu()
    {
        View mainView = findViewById(R.id.secMainContainLeft);
        if (mainView==null) return;
        
        // click actions
        mainView.findViewById(R.id.secLeftUserInfo).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftMsg).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftHome).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftQianbao).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftJiaoyi).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftCircle).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftYaoqing).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftQrscan).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftSetting).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftLockScreen).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftClear).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftHelp).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftFeedback).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftAboutUs).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftCheckUpdate).setOnClickListener(clickListener);
        mainView.findViewById(R.id.secLeftLogout).setOnClickListener(clickListener);
        
        // update text
        TextView tvClrCache = (TextView)mainView.findViewById(R.id.tvClrCache);
        // The size is divided by 1024 with integer division, so 2047 shows as 1KB and anything
        // below 1024 shows as 0KB.
        tvClrCache.setText("清空缓存("+Long.toString(AppUtils.getDirectorySize(context, (File) null)/1024)+"KB)");
        
        // update new flag
        if (AppUtils.getPrefString(context, "mxh_valid_upgrade_version").equals("1"))
        {
            // Looked up on the whole activity rather than on mainView.
            this.findViewById(R.id.tvLeftUserUpgradeNew).setVisibility(View.VISIBLE);
        }
        else
        {
            this.findViewById(R.id.tvLeftUserUpgradeNew).setVisibility(View.GONE);
        }
        
        ImageView ivLeftUserLogo = (ImageView)mainView.findViewById(R.id.ivLeftUserLogo);
        ImageView ivLeftUserQrcode = (ImageView)mainView.findViewById(R.id.ivLeftUserQrcode);
        // The logged-in branch shows name, balance, signature, logout and QR code. The other
        // branch hides them and shows the login entry.
        if (AppUtils.isLoggedIn())
        {
            mainView.findViewById(R.id.tvLeftUserName).setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.secLeftUserRmb).setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.tvLeftUserSign).setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.tvLeftUserLogin).setVisibility(View.GONE);
            mainView.findViewById(R.id.secLeftLogout).setVisibility(View.VISIBLE);
            ivLeftUserQrcode.setVisibility(View.VISIBLE);
            
            // logo
            String url = ApiRequest.buildImageUrl(4, myGlobal.memberInfo.getMemberIdx(),
                (int)context.getResources().getDimension(R.dimen.memberIconSize2),
                (int)context.getResources().getDimension(R.dimen.memberIconSize2), 4);
            // Dimensions are cast to int, which truncates, so 60.7 pixels requests a 60 pixel
            // image.
            imageLoader.displayImage(url, ivLeftUserLogo, userImageOptions);
            ivLeftUserLogo.setOnClickListener(clickListener);
            
            // info
            updateLeftUserInfo();
            
            // qrcode
            url = ApiRequest.buildMemberQrUrl(myGlobal.memberInfo.getMemberIdx(), 3, 1);
            // The QR code skips the memory cache and is kept on disc only.
            imageLoader.displayImage(url, ivLeftUserQrcode, noMemoryCacheOptions);
            ivLeftUserQrcode.setOnClickListener(clickListener);
            
            ((TextView)mainView.findViewById(R.id.tvLeftUserRmb))
                .setText("￥"+AppUtils.formatSmartDecimal(this.myGlobal.wallet.getRmb()));
            
            // msg tip
            updateMsgTip();
            
            // circleNew
            updateCircleNew();
        }
        else // not logged in
        {
            ivLeftUserLogo.setImageResource(R.drawable.icon_user);
            // INVISIBLE keeps the badge's space in the layout, unlike the GONE used for the other
            // items.
            mainView.findViewById(R.id.tvLeftUserMsgTip).setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.tvLeftUserName).setVisibility(View.GONE);
            mainView.findViewById(R.id.secLeftUserRmb).setVisibility(View.GONE);
            mainView.findViewById(R.id.tvLeftUserSign).setVisibility(View.GONE);
            mainView.findViewById(R.id.tvLeftUserLogin).setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.tvLeftUserCircleNew).setVisibility(View.GONE);
            ivLeftUserQrcode.setVisibility(View.GONE);
            
            mainView.findViewById(R.id.tvLeftUserLogin).setOnClickListener(clickListener);
            mainView.findViewById(R.id.secLeftLogout).setVisibility(View.GONE);
        }
    }

    /*** super calls ***/
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Paired with MobclickAgent.onPause in onPause so the analytics session spans the time the
        // screen is in the foreground.
        MobclickAgent.onResume(this);
        
        // session broken
        if (this.myGlobal==null) this.myGlobal = (MyGlobal)getApplicationContext();
        
        // ALWAYS REQUEST USER INFO
        if (this.myGlobal.memberInfo==null || this.myGlobal.memberInfo.getMemberIdx()==null || this.myGlobal.memberInfo.getMemberIdx().length()<1)
            AppUtils.restoreUserState(context);
        
        // system warm
        if (this.myGlobal.emojiBaseSize==0)
        {
            AppUtils.initStoragePaths(context);
            AppUtils.initScreenSizes(context);
        }

        // reinit api url
        if (ApiRequest.imageBaseUrl==null || ApiRequest.imageBaseUrl.length()<1)
        {
            // Runs before both URLs are built from myGlobal.photoServer, and only when
            // imageBaseUrl is null or empty.
            AppUtils.loadServerAddresses(context);
            ApiRequest.imageBaseUrl = "http://"+this.myGlobal.photoServer+"/uploads2/";
            ApiRequest.apiUrl = "http://"+this.myGlobal.photoServer+"/ydh_api/";
        }
        
        // init display options again
        initDisplayOptions();
        
        // Refreshes the menu each time the screen returns, so changes made on other screens show
        // up.
        this.updateLeftMenu();
    }
    public Handler handler = new ResultHandler2(this);
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    public void clearMemcache()
    {
        // Clears only the in-memory bitmaps; images cached on disc stay.
        imageLoader.clearMemoryCache();
    }
    /**
     * Blank or null keys and null values are ignored. commit writes to disk before returning, so a
     * later loadPreference sees the value.
     */
    protected void savePreference(String key, String value)
    {
        if (key==null || key.trim().equals("")) return;
        if (value==null) return;
        SharedPreferences preferences = this.getSharedPreferences("mxhPreferences", Context.MODE_PRIVATE);
        if (preferences!=null)
        {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value).commit();
        }
    }
    /**
     * Returns "" for a missing key, so callers compare against "" and never get null.
     */
    protected String loadPreference(String key)
    {
        SharedPreferences preferences = this.getSharedPreferences("mxhPreferences", Context.MODE_PRIVATE);
        if (preferences!=null)
        {
            return preferences.getString(key, "");
        }
        else
        {
            return "";
        }
    }
    /**
     * For request 10000 with RESULT_OK, the member session is cleared and the menu is redrawn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // login request finished successfully
        if (resultCode==RESULT_OK && requestCode==10000)
        {
            // Saves the current index under pre_memberIdx before reset clears it; with the two
            // lines in the other order the index would be lost.
            AppUtils.putPrefString(context, "pre_memberIdx", myGlobal.memberInfo.getMemberIdx());
            myGlobal.memberInfo.reset();
            AppUtils.clearUserSession(context);
            updateLeftMenu();
            // The main screen updates its own login buttons. Any other screen broadcasts logout,
            // which its own receiver also hears, so it finishes along with the other non-main
            // screens.
            if (this instanceof mainActivity)
            {
                ((mainActivity) context).updateLoginButtons();
            }
            else
            {
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
                lbm.sendBroadcast(new Intent("com.star.mengxiang.action.account.logout"));
            }
        }
        // Called after the session handling so that fragments still receive the result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
