/*
 * Screen that binds a phone number: one button asks for an SMS code (request 80) and another
 * submits phone and code (request 81, or 875 with a new password when opened from the new-task
 * flow). Before each request the inputs are copied into myglobal.firstParam and secondParam, and
 * replies go to BindPhoneHandler. The thread flag stops a second request from being sent while one
 * is flagged as running. A broadcast receiver fills the code field from the "code" preference.
 * After binding, showRewardThenFinish and onActivityResult chain up to two reward animations
 * before the screen closes.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class banddingshoujiActivity extends MyBaseActivity  implements View.OnClickListener {
	
	ImageView agreeCheck;
	EditText phoneInput;
	EditText passwordInput;
	EditText confirmPasswordInput;
	EditText codeInput;
	Button getCodeButton;
	Button bindButton;
	/**
	 * Starts true and flips on each tap of chkAgree or loAgree; while false, both request buttons
	 * do nothing and show no message.
	 */
	boolean agreed = true;
	MyBroadcastReceiver mainReceiver;
	
	/**
	 * Read from the "isFromNewTask" extra; it shows the password section, adds the password checks
	 * and switches the bind request from 81 to 875.
	 */
	boolean fromNewTask = false;
	
	Handler handler = new Handler();
	/**
	 * Its only use shown here is in onDestroy, where it is removed from handler.
	 */
	Runnable timeoutRunnable = new SmsCountdownTask(banddingshoujiActivity.this);
	
	private Handler responseHandler = new BindPhoneHandler(banddingshoujiActivity.this);
	
	 @Override
	    protected  void onCreate(Bundle bundle) {
	    	super.onCreate(bundle);
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	
	    	// The user-mode window is shown unless the stored preference is exactly "1".
	    	boolean showUserModeWin = !AppUtils.getPrefString(mContext, "mxh_user_task_activity_first_show").equals("1");
	    	
	    	setContentView(R.layout.bangdingshouji_activity, showUserModeWin);
	    	
	    	fromNewTask = getIntent().getBooleanExtra("isFromNewTask", false);
	    	if(fromNewTask){
	    		// The password section and its reward text appear only for a new-task launch whose
	    		// member has no password yet; btnBind checks the password fields under the same
	    		// two conditions.
	    		if(!myglobal.memberInfo.isPwdSet()){
	    			String pssswdReward = getIntent().getStringExtra("pssswdReward");
			    	findViewById(R.id.secPasswd).setVisibility(View.VISIBLE);
			    	((TextView)findViewById(R.id.tvPasswdReward)).setText("填写登录密码+"+ pssswdReward );	    			
	    		}
	    	}
	    	
	    	((RelativeLayout)this.findViewById(R.id.btnBack)).setOnClickListener(this);
	    	((TextView)this.findViewById(R.id.tvTitle)).setText("绑定手机");
	    	
	    	getCodeButton = (Button)this.findViewById(R.id.btnGetCode);
	    	getCodeButton.setOnClickListener(this);
	    	
	    	bindButton = (Button)this.findViewById(R.id.btnBind);
	    	bindButton.setOnClickListener(this);
	    	
	    	agreeCheck = (ImageView)this.findViewById(R.id.chkAgree);
	    	agreeCheck.setOnClickListener(this);
	    	
	    	((LinearLayout)this.findViewById(R.id.loAgree)).setOnClickListener(this);
	    	
	    	phoneInput = (EditText)this.findViewById(R.id.etPhoneNumber);
	    	passwordInput = (EditText)this.findViewById(R.id.etPasswd);
	    	confirmPasswordInput = (EditText)this.findViewById(R.id.etConfirmPasswd);
	    	codeInput = (EditText)this.findViewById(R.id.etCode);
	    	
	    	waitingBox = (RelativeLayout)this.findViewById(R.id.section_progress);
	    	waitingBox.bringToFront();
	    	waitingBox.setVisibility(View.GONE);
	    	
	  	   	// "bind_phone" stays true while this screen exists and is set back to false in
	  	   	// onDestroy.
	  	   	AppUtils.putBooleanPref(mContext, "bind_phone", true); 
	  	    
	  	   	IntentFilter filter = new IntentFilter();
			filter.addAction("com.star.mengxiang.action.GetBindPhoneCode");
			mainReceiver = new MyBroadcastReceiver();
			// Registered here and unregistered in onDestroy, so code broadcasts only reach this
			// screen while it exists.
			registerReceiver(mainReceiver, filter);
	     }
	    
	    @Override
	    public void onClick(View v){
	    	switch(v.getId()){
	    		case(R.id.btnBack):
	    			finish();
	    			break;
	    			
	    		case(R.id.chkAgree):
	    		case(R.id.loAgree):
	    			if(agreed){
	    				agreed = false;
	    				agreeCheck.setImageBitmap(null);
	    			}else{
	    				agreed = true;
	    				agreeCheck.setImageResource(R.drawable.sel_icon);
	    			}
	    			break;
	    			
	    			
	    		case(R.id.btnGetCode):
	    			if(agreed){ //同意服务协议
	    				if(phoneInput.getText().toString().equals("")){ //输入号码，不能为空
	    					Toast.makeText(banddingshoujiActivity.this, "请输入手机号码。", Toast.LENGTH_SHORT).show();
	    				}else{
		    				// The empty check above uses the raw text, but the format check uses
		    				// the trimmed number, so input made only of spaces reaches
		    				// isPhoneNumber.
		    				if(AppUtils.isPhoneNumber(phoneInput.getText().toString().trim())){
		    					// If a request is already flagged as running, the tap is ignored
		    					// with no message.
		    					if(!getThread_flag()){
		    						setThread_flag(true);
		    						
		    						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    						// getCurrentFocus() returns null when no view has focus, so the
		    						// keyboard is hidden only when a view holds focus.
		    						if(getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		    						
		    						// The request is sent without params, so the number is placed
		    						// in myglobal before it is issued.
		    						myglobal.firstParam = phoneInput.getText().toString();
		    						
		    						new ApiRequest().request(banddingshoujiActivity.this, 80, null, responseHandler);
		    						
		    						if(waitingBox != null){
		    							waitingBox.setVisibility(View.VISIBLE);
		    						}
		    					}
		    				}else{
		    					Toast.makeText(mContext, "请输入正确的手机号码。", Toast.LENGTH_SHORT).show();
		    				}
	    				}
	    			}
	    			break;
	    			
	    		case(R.id.btnBind):
	    			if(agreed){ //同意服务协议
	    				if(phoneInput.getText().toString().equals("")){ //输入号码，不能为空
	    					Toast.makeText(banddingshoujiActivity.this, "请输入手机号码。", Toast.LENGTH_SHORT).show();
	    				}else{
		    				if(AppUtils.isPhoneNumber(phoneInput.getText().toString().trim())){
		    					if(codeInput.getText().toString().equals("")){
		    						Toast.makeText(banddingshoujiActivity.this, "请输入验证码。", Toast.LENGTH_SHORT).show();
		    					}else{
		    						// The nested ifs mean the password checks run only when
		    						// fromNewTask is true and no password is set. Each break
		    						// leaves the switch, so no request is sent.
		    						if(fromNewTask) if(!myglobal.memberInfo.isPwdSet()){
		    							if(passwordInput.getText().toString().equals("")){
		    								Toast.makeText(banddingshoujiActivity.this, "请输入登录密码。", Toast.LENGTH_SHORT).show();
		    								break;
		    							}
		    	    					
		    							if(confirmPasswordInput.getText().toString().equals("")){
		    								Toast.makeText(banddingshoujiActivity.this, "确认密码。", Toast.LENGTH_SHORT).show();
		    								break;
		    							}
		    	    					
		    	    					
		    	    					// Both fields are compared after trimming, so "abc " and
		    	    					// "abc" count as matching.
		    	    					if(!passwordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())){
		    	    						Toast.makeText(banddingshoujiActivity.this, "请输入正确的登录密码。", Toast.LENGTH_SHORT).show();
		        	    					break;
		    	    					}
		    	    				 }
		    							
		    						if(!getThread_flag()){
					    				setThread_flag(true);
			    						
					    				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					    				if(getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					    						
					    				myglobal.firstParam = phoneInput.getText().toString();
					    				myglobal.secondParam = codeInput.getText().toString();
					    					
					    				ApiRequest apiRequest = new ApiRequest();
					    				
					    				// Whenever fromNewTask is true, the trimmed password field
					    				// goes out as newPass with request 875, even if the
					    				// password section stayed hidden.
					    				if(fromNewTask){
					    					RequestParams requestParams = new RequestParams();
					    					requestParams.put("newPass", passwordInput.getText().toString().trim());
					    					apiRequest.request(banddingshoujiActivity.this, 875, requestParams, responseHandler);
					    				}else{
					    					apiRequest.request(banddingshoujiActivity.this, 81, null, responseHandler);
					    				}
					    					
					    				if(waitingBox != null){
					    					waitingBox.setVisibility(View.VISIBLE);
					    				}
		    						}
		    					}
		    				}else{
		    					Toast.makeText(mContext, "请输入正确的手机号码。", Toast.LENGTH_SHORT).show();
		    				}
	    				}
	    			}
	    			break;

	    		}
	    }
	   

	    /**
	     * If a reward was granted with a positive amount, this opens MoneyAnimateActivity with
	     * request code 222. Otherwise it sets RESULT_OK and finishes. For example, getRewards() of
	     * "5" shows the animation, while "0" or an unparsable value closes the screen.
	     */
	    final void showRewardThenFinish(){
	    	if(myglobal.newTaskReward.isRewarded() && AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards()) > 0){
	    		String kind = myglobal.newTaskReward.getRewardType()+"";
	    		String coin = myglobal.newTaskReward.getRewards()+"";
	    		
	    		// This repeats the outer amount check, so it always holds inside this branch.
	    		if(AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards()) > 0){
	        		Intent intent =new Intent(mContext, MoneyAnimateActivity.class);
	        		intent.putExtra("kind", kind);
	        		intent.putExtra("coin", coin);
	        		startActivityForResult(intent, 222);
	        	}
	    	}else{
	    		setResult(RESULT_OK);
	        	finish();
	    	}
	    }
	    
	    /**
	     * The inner check reads getRewards(), not getCompRewards(), so a second coin with a zero first
	     * coin reaches neither the animation nor finish().
	     */
	    private void showSecondRewardThenFinish() {
			// The animation path needs three things: the task is rewarded, getCompletingInfo()
			// equals "1", and getCompRewards() parses above zero. If any fails, the screen closes
			// with RESULT_OK.
			if(myglobal.newTaskReward.isRewarded() && myglobal.newTaskReward.getCompletingInfo().equals("1") && AppUtils.parseFloatSafe(myglobal.newTaskReward.getCompRewards()) > 0){
	    		String kind = myglobal.newTaskReward.getRewardType()+"";
	    		String coin = myglobal.newTaskReward.getCompRewards()+"";
	    		
	    		if(AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards()) > 0){
	        		Intent intent =new Intent(mContext, MoneyAnimateActivity.class);
	        		intent.putExtra("kind", kind);
	        		intent.putExtra("coin", coin);
	        		// Request code 21 makes onActivityResult close the screen once this animation
	        		// returns.
	        		startActivityForResult(intent, 21);
	        	}
	    	}else{
	    		setResult(RESULT_OK);
	        	finish();
	    	}
		}
	    
	    @Override
	    protected void onDestroy() {
	    	AppUtils.putBooleanPref(mContext, "bind_phone", false); 
	    	if(mainReceiver != null)
	    		unregisterReceiver(mainReceiver);
	    	
	    	// Drops any pending post of timeoutRunnable so it cannot run after the activity is
	    	// gone.
	    	handler.removeCallbacks(timeoutRunnable);

		     super.onDestroy();
	     }
	    
	    @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
			// The result code is ignored. The chain goes 222 (first animation) to
			// showSecondRewardThenFinish, then 21 (second animation) to RESULT_OK and finish.
			// Other request codes do nothing.
			if(requestCode == 21){
				setResult(RESULT_OK);
	    		finish();
			}else if(requestCode == 222){
	        	showSecondRewardThenFinish();
	    	}
		}
	    
	    public class MyBroadcastReceiver extends BroadcastReceiver  
		{  
			@Override  
			public void onReceive(Context context, Intent intent) 
			{
				// Returns early when the broadcast has no intent or action, or when mContext is
				// null.
				if(intent == null || intent.getAction() == null || mContext == null)
					return;
				
				if( intent.getAction().equals("com.star.mengxiang.action.GetBindPhoneCode")){
					// The code is read from the "code" preference instead of from the intent, so
					// it must be stored there before the broadcast is sent.
					String codeText = AppUtils.getPrefString(mContext, "code");
					codeInput.setText(codeText);
				}
			}
		}
}
