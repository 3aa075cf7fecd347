/*
 * Runs SmsActionRunnable on the main thread 500 ms after creation and routes typed messages to
 * SmsActionHandler. It holds the SMS phone and password loaded from the mxhPreferences store, with
 * the password read through EncryptedPrefs, and can write both back as the saved member login.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.selrivo.AppUtils;
import org.selrivo.security.EncryptedPrefs;

public class smsActionActivity extends MyActivity {

	String smsPhone;
	String smsPassword;	
	Handler delayHandler;
		
	private Handler messageHandler = new SmsActionHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		delayHandler = new Handler();
		// The Handler is created on the main thread in onCreate, so the runnable runs there after
		// onCreate returns.
		delayHandler.postDelayed(new SmsActionRunnable(this), 500);
	}
	
	/**
	 * Puts the type code in a bundle under "type", the key the handlers here read with getInt.
	 */
	void sendTypeMessage( int type)
	{
    	Message msg; 	
     	msg = messageHandler.obtainMessage();
    	Bundle data = new Bundle();    
    	data.putInt("type", type);    
    	msg.setData(data);    
    	messageHandler.sendMessage(msg);		
	}	
    
    // 取得加密参数
    public void loadSmsCredentials(){
		// 载入本地优选项
		SharedPreferences settings = getSharedPreferences("mxhPreferences", Context.MODE_PRIVATE);    	
    	if(settings != null)
    	{   		
    		// A missing key gives an empty phone. The password comes from the encrypted store,
    		// opened with the key from AppUtils.getPrefsKey.
    		smsPhone = settings.getString("sms_phone", "");
    		EncryptedPrefs ePref = new EncryptedPrefs(this, "mxhPreferences", AppUtils.getPrefsKey(), true);
    		if (ePref != null)
    			smsPassword = ePref.getString("sms_password");
    	}	
    }
        
    /**
     * Sets login type 1 and the sms flag in the plain preferences and stores phone and password as
     * memberIdx and memberPassword in the encrypted ones. The plain edits are written only by
     * commit, which runs synchronously.
     */
    protected void saveLoginState() {
		SharedPreferences settings = getSharedPreferences("mxhPreferences", Context.MODE_PRIVATE);
		if(settings != null)
		{
			SharedPreferences.Editor edit = settings.edit();
			edit.putInt("loginType", 1);
			EncryptedPrefs ePref = new EncryptedPrefs(this, "mxhPreferences", AppUtils.getPrefsKey(), true);
			if (ePref != null)
			{
				ePref.putString("memberIdx", smsPhone);
		    	ePref.putString("memberPassword", smsPassword);
			}
			edit.putBoolean("sms", true);
			edit.commit();
		}
    }	    
}
