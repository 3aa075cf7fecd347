/*
 * Lets the user enter a password twice and sends it to the server, with the request chosen by the
 * "type" extra. onCreate shows the member's number and, for types 1 and 3, the matching
 * explanation. The save button checks that the two fields match and, if no request is flagged as
 * running, sends request 71 for type 1 or request 74 for type 3. Replies go to
 * PasswordSettingHandler through responseHandler.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
* 设置密码界面
*/
public class SettingPasswordActivity extends MyBaseActivity implements View.OnClickListener{

        /**
         * Entry fields; their text is read into newPassword and confirmPassword, untrimmed, on
         * each save tap.
         */
        EditText passwordEdit = null, confirmEdit = null;
        TextView commentText = null, tehaoNumberText = null;
        /**
         * From the "type" extra, default 1. Only 1 and 3 lead to a request; other values pass
         * validation and send nothing.
         */
        int settingType = 0;
        String newPassword, confirmPassword;
        
        Intent launchIntent = null;
        int callType = 1;
        
/**
 * Created when the activity is constructed, so it exists before any save tap.
 */
private Handler responseHandler = new PasswordSettingHandler(this);

        
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            
             requestWindowFeature(Window.FEATURE_NO_TITLE);
             
            // The second argument is true unless the stored preference string equals "1".
            setContentView(R.layout.options_password,!AppUtils.getPrefString(mContext, "mxh_user_task_activity_first_show").equals("1"));
           
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            
            final RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btnBack);
            backButton.setOnClickListener(this);
			
			TextView titleText = (TextView)findViewById(R.id.tvTitle);
			// Generic title; type 1 replaces it with the login-password title below.
			titleText.setText(getResources().getString(R.string.title_setting_password));
            

            passwordEdit = (EditText)findViewById(R.id.et_password);
            confirmEdit = (EditText)findViewById(R.id.et_password2);
            
            commentText = (TextView)findViewById(R.id.tv_comment1);
            tehaoNumberText = (TextView)findViewById(R.id.tv_tehao_number);
            
       	 	waitingBox = (RelativeLayout)this.findViewById(R.id.section_progress);
             waitingBox.bringToFront();
             waitingBox.setVisibility(View.GONE);
             
             launchIntent = this.getIntent();
             settingType = launchIntent.getIntExtra("type", 1);
             callType = launchIntent.getIntExtra("call_type", 1);
             
             tehaoNumberText.setText(myglobal.memberInfo.getTehao());
             if ( settingType == 1 ){
            	 titleText.setText(R.string.title_setting_login_password);
            	 commentText.setText("为了下次都够顺利登陆梦想汇，在退出前，请为你的汇长号设置一个登陆密码，并记住你的汇长号和密码，这个非常重要，关系到你所赚取的梦想币。");
             }else if ( settingType == 3 ){
            	 commentText.setText("为了账户安全，请设置您的交易密码。");
             }


            Button btn = (Button) findViewById(R.id.btn_save);
            btn.setOnClickListener(this);

        }
        
             
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btn_save:
            	
    	    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	    	View focusedView = getCurrentFocus();
    	    	if (focusedView != null)
    	    		imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                	
            	// Values are compared as typed, so a password of only spaces passes the empty
            	// check.
            	newPassword = passwordEdit.getText().toString();
                confirmPassword = confirmEdit.getText().toString();
                
                // An empty first field shows a toast, and break leaves the switch without sending
                // anything.
                if (newPassword.equals("") ){
                	Toast.makeText(SettingPasswordActivity.this, "请输入密码！", Toast.LENGTH_SHORT).show();
                	break;
                }
                
                if (newPassword.equals(confirmPassword) ){
               
	                if ( settingType == 1 ){

				        // The thread flag blocks a second submit while one request is marked as
				        // running.
				        if (!getThread_flag()){

				   	        setThread_flag(true);
				   	        
				    	    ApiRequest request = new ApiRequest();
				    	    RequestParams params = new RequestParams();
				    	    // Type 1 sends the member's oauth token along with the new password.
				    	    params.put("oauth_token",myglobal.memberInfo.getOauthToken());
				    	    params.put("newPass",newPassword);
				    	    request.request(this,71,params,responseHandler);
				          	if ( waitingBox != null )
				          		waitingBox.setVisibility(View.VISIBLE);
				          }
	             	
	                 }else if (settingType == 3 ){
			                if (!getThread_flag()) {
			                	
			                	setThread_flag(true);
												
				                ApiRequest request = new ApiRequest();
				                RequestParams params = new RequestParams();
				                // confirmPassword equals newPassword at this point; this request
				                // carries no token in its params.
				                params.put("newPass", confirmPassword);
				                request.request(SettingPasswordActivity.this, 74,
				                                params, responseHandler);
				                if (waitingBox != null) {
				                        waitingBox.setVisibility(View.VISIBLE);
				                }
			                }
	                 }
                
               
                }else{
                	// Mismatched fields show a toast and send nothing.
                	Toast.makeText(SettingPasswordActivity.this, "密码不匹配！", Toast.LENGTH_SHORT).show();
                }            
                break;
            default:
                break;
            }
        }
  }
