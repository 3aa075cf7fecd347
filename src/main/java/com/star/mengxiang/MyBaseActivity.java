/*
 * Base activity built on UIBaseActivity that prepares process-wide state in onCreate. With no
 * member id it restores the saved user state and sets needLogin. While imageBaseUrl is empty it
 * loads the server addresses and builds the image and API base URLs from myglobal.photoServer. It
 * opens one shared DbHelper if there is none yet. savePrefer and readPrefer use the same
 * "mxhPreferences" file as MyActivity.savePreference.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.database.DbHelper;

public abstract class MyBaseActivity extends UIBaseActivity {

	   @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);

			if (myglobal.memberInfo == null  ||  myglobal.memberInfo.getMemberIdx() == null  ||  myglobal.memberInfo.getMemberIdx().length() < 1) {
				AppUtils.restoreUserState(mContext);
				myglobal.needLogin = true;
			}

			if (ApiRequest.imageBaseUrl == null  ||  ApiRequest.imageBaseUrl.length() < 1) {
				AppUtils.loadServerAddresses(mContext);
				ApiRequest.imageBaseUrl = "http://" + myglobal.photoServer + "/uploads2/";
				ApiRequest.apiUrl = "http://" + myglobal.photoServer + "/ydh_api/";
			}
			
			if( myglobal.shareHelper == null){
				myglobal.shareHelper = new DbHelper(mContext);
				myglobal.shareHelper.open();
			}

	   }

	   @Override
		protected void onResume() {
			super.onResume();
		}

	   /**
	    * A null or blank key, or a null value, is ignored.
	    */
	   protected void savePrefer(String key, String value){
			if(key ==null || key.trim().equals("")){
				return;
			}
			if(value==null ){
				return;
			}
			
			SharedPreferences settings = this.getSharedPreferences("mxhPreferences", Context.MODE_PRIVATE);
			if(settings!=null){
				SharedPreferences.Editor editor =   settings.edit();
				editor.putString(key, value);
				editor.commit();
			}
			
		}

	   /**
	    * A missing key returns "", so an absent key looks the same as an empty stored value.
	    */
	   protected String readPrefer(String key){
			SharedPreferences preferences = this.getSharedPreferences("mxhPreferences", Context.MODE_PRIVATE);
			if(preferences!=null){
				return preferences.getString(key, "");
			}
			return "";
		}

}
