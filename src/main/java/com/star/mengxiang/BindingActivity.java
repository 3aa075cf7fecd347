/*
 * Shows the member's bindings to five platforms and lets the user change them. Three platforms use
 * ShareSDK authorization, Baidu uses its own SDK, and the fifth account is entered on a separate
 * input screen. A tap checks the member's current binding flag: an unbound platform starts
 * authorization, and a bound one asks for confirmation to unbind. ShareSDK outcomes move to the
 * main thread through uiHandler, and a successful one passes the credentials to an ApiRequest with
 * code 83, along with resultHandler. A shared thread flag ignores new taps while a flow runs and
 * is cleared on failure, on cancel and in every onResume.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.loopj.android.http.RequestParams;
import com.baidu.api.Baidu;
import com.baidu.api.BaiduException;
import com.baidu.api.Util;

import java.io.IOException;
import java.util.HashMap;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class BindingActivity extends MyBaseActivity implements Handler.Callback,View.OnClickListener,PlatformActionListener{
	
	private Handler uiHandler;

    String platformKey;
    String uid;
    String accessToken;
    String portraitUrl;
    String userName;
	
	TextView tengxinStatus = null;
	TextView xinrangStatus = null;
	TextView baiduStatus = null;
	TextView renrenStatus = null;
	TextView mengxianghaoStatus = null;
	
	int pendingIndex = 0;
	ConfirmInputDialog pendingTask = null;
	/**
	 * Labels indexed by selectedPlatform, so their order must match the codes 0 to 4 that onClick
	 * assigns; only the unbind prompt uses them.
	 */
	String[] platforms = {"腾讯","新浪","百度","人人","梦想号"};
	String[] networks = {TencentWeibo.NAME,SinaWeibo.NAME ,
			Renren.NAME};
	int selectedPlatform = 0;

    private String mApiKey = "YOUR_BAIDU_API_KEY";
    private String mSecretKey = "YOUR_BAIDU_SECRET_KEY";
    private boolean mForceLogin = false;
    private boolean mOnBind = true;
	private Baidu mBaidu = null ;
	/**
	 * Receives the ApiRequest outcome from handleMessage and the type 200 message that
	 * getBaiduUserInfo posts after a Baidu profile lookup.
	 */
	Handler resultHandler = new BindingHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature( Window.FEATURE_NO_TITLE );
		
		this.setContentView(R.layout.options_biding);
		this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		
		uiHandler = new Handler(this);
		
		RelativeLayout btnBack = (RelativeLayout)this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView title = (TextView)this.findViewById(R.id.tvTitle);
		title.setText(getResources().getString(R.string.title_binding));
		
		tengxinStatus = (TextView)this.findViewById(R.id.tv_tengxin);
		xinrangStatus = (TextView)this.findViewById(R.id.tv_xinrang);
		baiduStatus = (TextView)this.findViewById(R.id.tv_baidu);
		renrenStatus = (TextView)this.findViewById(R.id.tv_renren);
		mengxianghaoStatus = (TextView)this.findViewById(R.id.tv_mengxianghao);
		
		ShowBindingStatus();
		
		Button btnBinding = (Button)this.findViewById(R.id.btn_tengxin);
		btnBinding.setOnClickListener(this);
		btnBinding = (Button)this.findViewById(R.id.btn_xinrang);
		btnBinding.setOnClickListener(this);
		btnBinding = (Button)this.findViewById(R.id.btn_baidu);
		btnBinding.setOnClickListener(this);
		btnBinding = (Button)this.findViewById(R.id.btn_renren);
		btnBinding.setOnClickListener(this);
		btnBinding = (Button)this.findViewById(R.id.btn_mengxianghao);
		btnBinding.setOnClickListener(this);
		
		// The progress overlay is brought to the front so it draws above the option rows, and it
		// stays hidden until handleMessage starts a request.
		waitingBox = (RelativeLayout)this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
	}
	
	/**
	 * An empty tehao string counts as unbound, so memberInfo and its tehao must not be null.
	 * Called on create, on every resume and after the input screen returns OK.
	 */
	final void ShowBindingStatus(){
		if(!myglobal.memberInfo.getTehao().equals("")){
			mengxianghaoStatus.setText(myglobal.memberInfo.getTehao());
		}else{
			mengxianghaoStatus.setText(getResources().getString(R.string.label_not_binding));	
		}
		
		if(myglobal.memberInfo.isQq()){
			tengxinStatus.setText(getResources().getString(R.string.label_binding));
		}else{
			tengxinStatus.setText(getResources().getString(R.string.label_not_binding));
		}
		
		if(myglobal.memberInfo.isSina()){
			xinrangStatus.setText(getResources().getString(R.string.label_binding));	
		}else{
			xinrangStatus.setText(getResources().getString(R.string.label_not_binding));
		}
		
		if(myglobal.memberInfo.isBaidu()){
			baiduStatus.setText(getResources().getString(R.string.label_binding));	
		}else{
			baiduStatus.setText(getResources().getString(R.string.label_not_binding));
		}
		
		if(myglobal.memberInfo.isRenren()){
			renrenStatus.setText(getResources().getString(R.string.label_binding));	
		}else{
			renrenStatus.setText(getResources().getString(R.string.label_not_binding));
		}
		
	}
	
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.btnBack:
			this.finish();
			return;
		case R.id.btn_tengxin:
			// A flow is already in progress, so the tap is dropped to avoid starting a second
			// authorization.
			if(getThread_flag()){
				return;
			}
			setThread_flag(true);
			selectedPlatform = 0;
			break;
		case R.id.btn_xinrang:
			if(getThread_flag()){
				return;
			}
			setThread_flag(true);
			selectedPlatform = 1;
			break;
		case R.id.btn_baidu:
			if(getThread_flag()){
				return;
			}
			selectedPlatform = 2;
			break;
		case R.id.btn_renren:
			if(getThread_flag()){
				return;
			}
			setThread_flag(true);
			selectedPlatform = 3;
			break;
		case R.id.btn_mengxianghao:	
			if(getThread_flag())
				return;
			setThread_flag(true);
			selectedPlatform = 4;
				
			break;
		default:
			return;
		}	
		
		boolean bound = false;
		// Example: tapping btn_renren while isRenren() is false gives selectedPlatform 3 and bound
		// false, so platformKey becomes "renren" and Renren authorization starts.
		switch(selectedPlatform){
		case 0:
			bound = myglobal.memberInfo.isQq()?true:false;
			break;
		case 1:
			bound = myglobal.memberInfo.isSina()?true:false;
			break;
		case 2:
			bound = myglobal.memberInfo.isBaidu()?true:false;
			break;
		case 3:
			bound = myglobal.memberInfo.isRenren()?true:false;
			break;
		case 4:
			// The fifth account counts as bound whenever tehao is non-empty.
			bound = myglobal.memberInfo.getTehao().equals("")?false:true;
			break;
		default:
			bound = true;
			break;
		}
		
		if(!bound){
			switch(selectedPlatform){
			case 0:
				// platformKey must be set before authorizing, because handleMessage copies it into
				// myglobal.firstParam when the callback arrives.
				platformKey = "qq";
				authorizePlatform(TencentWeibo.NAME);
				break;
			case 1:
				platformKey = "sina";
				authorizePlatform(SinaWeibo.NAME);
				break;
			case 2:
				// Baidu does not use platformKey; its outcome reaches BaiduAuthListener2 instead
				// of the ShareSDK callbacks below.
				authorizeBaidu();
				break;
			case 3:
				platformKey = "renren";
				authorizePlatform(Renren.NAME);
				break;
			case 4:
				// Binding happens on the input screen, and its result arrives in onActivityResult
				// under request code 21.
				startInputActivity();
				break;
			}
		}else{
			// The thread flag set above is still set while the dialog is open, and onResume clears
			// it.
			AlertDialog alert =  new AlertDialog.Builder(this)
			.setMessage( "你要解除" + this.platforms[selectedPlatform] + "的绑定吗？")
			.setPositiveButton(
					"确定",
					new BindingPlatformDialogListener(this)).setNegativeButton("取消",
							new BindingDialogClickListener(this)).create();
			alert.show();
		}
	}

	private void startInputActivity(){
		Intent in = new Intent(this,Input2NextActivity.class);
		in.putExtra("call_type", 1);
		// Request code 21 must match the case in onActivityResult, or the status is not refreshed
		// after the input screen returns.
		startActivityForResult(in, 21) ;
	}
	
	private void authorizeBaidu(){
		mBaidu = new Baidu(mApiKey, this);
		mBaidu.authorize(this, mForceLogin, mOnBind, new BaiduAuthListener2(this));
	}
	
	/**
	 * Makes a blocking network request, which LoginThread runs off the main thread. On success it
	 * fills accessToken, uid, portraitUrl and userName and posts only a type code, so the data
	 * stays in these fields. Caught failures clear the thread flag so taps work again.
	 */
	private void getBaiduUserInfo(){
		// Without a prior authorizeBaidu there is no client to query.
		if ( mBaidu == null ) {
			setThread_flag(false);
            return;
        }
		
		mBaidu.init(this);
		accessToken = mBaidu.getAccessTokenManager().getAccessToken();
		 try {
			String result = mBaidu.request("https://openapi.baidu.com/rest/2.0/passport/users/getLoggedInUser", null, "GET");
			
			if(result != null){
				JSONObject o =(JSONObject) JSONValue.parse(result);
				try{
					// A missing key makes get() return null, and the resulting exception is caught
					// below, which clears the flag.
					uid = o.get("uid").toString();
					portraitUrl = o.get("portrait").toString();
					userName = o.get("uname").toString();
					
					Message msg = resultHandler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("type", 200);
					msg.setData(b);
					resultHandler.sendMessage(msg);
			
				}catch(Exception e){
					setThread_flag(false);
				}
			
			}
		} catch (IOException e) {
			setThread_flag(false);
			Util.logd("api exception",e.toString());
		} catch (BaiduException e) {
			setThread_flag(false);
			Util.logd("baidu exception ",e.toString());
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
        switch(requestCode)
        {
            case 21:
                // Only an OK result refreshes the labels; other results leave the old status
                // shown.
                if(resultCode==RESULT_OK){
                    ShowBindingStatus();
                }
                break;
        }
	}

	/**
	 * A null name is ignored. The ShareSDK outcome comes back through onComplete, onError or
	 * onCancel on this activity.
	 */
	void authorizePlatform(String plfname) {
	    if (plfname != null) {
			Platform plf = ShareSDK.getPlatform(this, plfname);
			plf.setPlatformActionListener(this);
			plf.authorize();
		}
	}
	
	/**
	 * Each callback turns its outcome into a Message for uiHandler, which was created on the main
	 * thread in onCreate. This way the Toasts and view changes in handleMessage run on that
	 * thread.
	 */
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		uiHandler.sendMessage(msg);
	}
	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		uiHandler.sendMessage(msg);		
	}
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
        Message msg = new Message();
      	msg.arg1 = 2;
      	msg.arg2 = action;
      	msg.obj = platform;
        uiHandler.sendMessage(msg);
	}
	
	// arg1: 1 = authorized, 2 = error, 3 = cancelled
	@Override
	public boolean handleMessage(Message msg) {
		// Every case reads plat only as a ShareSDK Platform, so msg.obj must come from one of the
		// three callbacks above.
		Platform plat = (Platform) msg.obj;
		switch(msg.arg1) {
			case 1:{
				// Proceeds only if no other request holds the thread flag, then claims the flag
				// for the API call.
				if(getThread_flag()){
					return false;
				}
				setThread_flag(true);
				
				// Records which platform is being bound, using the key set in onClick before
				// authorization.
				myglobal.firstParam =  platformKey;
				
				org.selrivo.ApiRequest ar = new org.selrivo.ApiRequest();
				RequestParams rp = new RequestParams();
				// The credentials come from the platform's local store that ShareSDK filled during
				// authorization.
				rp.put("open_id", plat.getDb().getUserId());
				rp.put("token", plat.getDb().getToken());
				rp.put("secret", plat.getDb().getTokenSecret());
				
	        	// Null if the platform stored no nickname; it is put into the request as is.
	        	String user_name = (String)plat.getDb().get("nickname");
	        	rp.put("name", user_name);
	        	

				ar.request(this, 83, rp, resultHandler);
				if(waitingBox!=null)
		    		waitingBox.setVisibility(View.VISIBLE);
			
			}
			break;
			case 2:{
				setThread_flag(false);
				Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
			}
			break;
			case 3:{
				setThread_flag(false);
				Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which does nothing by
		// default.
		return false;
	}
	
	@Override
	protected void onResume() {
		
		// Clearing here means a flow that never reports back does not lock the buttons after the
		// user returns. An example is a dismissed dialog or a closed authorization screen.
		setThread_flag(false);
		
		ShowBindingStatus();

		super.onResume();
	}
	
	/**
	 * Builds a fresh client, then init loads the stored session so that clearAccessToken removes
	 * the saved token.
	 */
	void clearBaiduToken(){
		mBaidu = new Baidu(mApiKey, this);
		if(mBaidu!=null){
			mBaidu.init(this);
			mBaidu.clearAccessToken();
		}
	}
	
	/**
	 * Wraps getBaiduUserInfo so that its blocking mBaidu.request call runs off the main thread.
	 */
	class LoginThread extends Thread{

		@Override
		public void run() {
			getBaiduUserInfo();

		}
		
	}
}
