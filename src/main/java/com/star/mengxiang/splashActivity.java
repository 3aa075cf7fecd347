/*
 * Launch screen that restores the saved user, shows either a splash image or a six-page welcome
 * pager, copies the bundled area database when required, starts two push services, and sends one
 * login or menu request whose results go to SplashHandler. The loginType from
 * AppUtils.checkVersionChanged steers it: 0 keeps the splash image and the existing database,
 * while any other value shows the pager and overwrites the database from assets. syncMenuItems
 * mirrors appGlobal.menuItems into tb_menu_def, and startMainActivity and startNewTaskActivity
 * each open the next screen and finish this one.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.database.DbHelper;
import org.selrivo.items.AppMenuItem;
import org.selrivo.lock.LockManager;

public class splashActivity extends MyBaseActivity implements View.OnClickListener {
	Context context;
	ViewPager welcomePager;
	WelcomeAdapter welcomeAdapter;
	MyGlobal appGlobal=null;

	/**
	 * Both names are the area database name, so the asset is copied to a database file of the same
	 * name.
	 */
	public String dbName = DbHelper.AREA_DB_NAME, dbAssetName = DbHelper.AREA_DB_NAME;

	/**
	 * Receives the result of every request this activity sends.
	 */
	Handler handler = new SplashHandler(this);
	boolean ready = false;
	/**
	 * Set by the first Back press; a second press while it is set finishes the activity.
	 */
	boolean backPressed = false;
	int loginType = 0;

	/**
	 * A tap on the start button before pagesFinished is true only sets startPending.
	 */
	boolean startPending = false, pagesFinished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_activity, false);

		appGlobal=(MyGlobal)getApplicationContext();

		context = this;

		AppUtils.loadUserFromPrefs(this);
		loginType = AppUtils.checkVersionChanged(context);

		findViewById(R.id.ivDefault).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.ivDefault)).setImageResource(R.drawable.splash);

		// Type 0 starts the lock if it is enabled and keeps the splash image; other types turn the
		// lock on and show the welcome pager.
		if (loginType == 0) {

			LockManager.startLockIfEnabled(context);
			findViewById(R.id.pagerWelcome).setVisibility(View.GONE);
			findViewById(R.id.ivDefault).setVisibility(View.VISIBLE);
		} else {

			LockManager.setLockEnabled(context, true);
			welcomePager = (ViewPager) findViewById(R.id.pagerWelcome);
			welcomeAdapter = new WelcomeAdapter(context);
			welcomePager.setAdapter(welcomeAdapter);
			welcomePager.setVisibility(View.VISIBLE);
			findViewById(R.id.ivDefault).setVisibility(View.GONE);
		}

		// Called after loginType is set, because copyDatabase copies only when it is non-zero.
		copyDatabase();

        LockManager.setLockDirectionUp(context, false);

		    // Baidu push is started with the api_key meta-data value.
		    PushManager.startWork(getApplicationContext(), 
		    		   0, 
		    		   AppUtils.getMetaData(context, "api_key"));
		    
		    com.igexin.sdk.PushManager.getInstance().initialize(this.getApplicationContext());
		    
		    // Called last, so any response reaches a screen whose views and database copy are
		    // already set up.
		    login();
    }
    
    /**
     * Sends exactly one request. loginState 2 sends the stored third-party credentials as type 58.
     * loginState 1 sends member id and password as type 3, but only when neither save_account nor
     * save_password is set. Any other case falls through to a type 813 request; for example,
     * loginState 1 with save_account true sends 813.
     */
    void login(){
    	boolean doLogin=false;
    	
    	if(appGlobal.loginState==2){
    		doLogin=true;
    		ApiRequest request=new ApiRequest();
    		RequestParams params=new RequestParams();
    		params.put("platform", appGlobal.platform);
    		params.put("open_id", appGlobal.openId);
    		params.put("token", appGlobal.token);
    		params.put("secret", appGlobal.secret);
    		params.put("name", appGlobal.name);
            request.request(splashActivity.this, 58, params, handler);
    	}
    	else if(appGlobal.loginState==1){
        	if(!AppUtils.getBooleanPref(context, "save_account") && 
        			!AppUtils.getBooleanPref(context, "save_password")){
	    		doLogin=true;

	        	ApiRequest loginRequest = new ApiRequest();
				RequestParams params = new RequestParams();
				
				params.put("username", appGlobal.memberInfo.getMemberIdx());
				params.put("password", appGlobal.userPassword);
				loginRequest.request(this, 3, params, handler);
        	}
    	}
    
    	if(doLogin == false){
            ApiRequest refreshMenuRequest=new ApiRequest();
            refreshMenuRequest.request(context, 813,null,handler);
    	}
    }

	// doubles single quotes so a value can sit inside an SQL string literal
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
    
     /**
      * Runs only when menuItems is non-null; clears menuItems once the table is written.
      */
     void syncMenuItems(){
    	 if(appGlobal.menuItems==null)return;
    	  
    	 DbHelper dbHelper=new DbHelper(context);
			 
 		dbHelper.open();
 		
 		// Each id is appended as ,'id', then the leading comma is cut: ids 1 and 2 give ",'1','2'"
 		// and then ('1','2').
 		String deselectExpression="";
 		for(AppMenuItem menuItem:appGlobal.menuItems){
 			deselectExpression=deselectExpression+",'"+escapeSql(menuItem.getMenuIdx())+"'";
 		}
 		deselectExpression="("+(deselectExpression.isEmpty() ? "" : deselectExpression.substring(1))+")";
 		// Deletes rows for every member whose menu id is absent from the new list.
 		dbHelper.execSql("DELETE FROM tb_menu_def WHERE menuIdx NOT IN "+deselectExpression);
 		
 		// Refreshes the image of each remaining menu row from the new list.
 		for(AppMenuItem menuItem:appGlobal.menuItems){
 			dbHelper.execSql(String.format("update tb_menu_def set image='%s' where menuIdx='%s'", escapeSql(menuItem.getImage()), escapeSql(menuItem.getMenuIdx())));
 		}
 		
 		//未登录用户
 		Cursor cursor=dbHelper.query("select * from tb_menu_def where memberIdx='0'");
			// Default rows (memberIdx '0') are seeded only when none exist; only shortcut "1"
			// items are inserted, with orderNum 0, 1, 2 in list order.
			if(cursor==null || cursor.getCount()<=0){
				int id=0;
				for(AppMenuItem menuItem:appGlobal.menuItems){
					if(menuItem.getShortcut().equals("1")){
						dbHelper.execSql(String.format("insert into tb_menu_def (menuIdx, title, image, orderNum, memberIdx) values ('%s', '%s', '%s', '%d', '0')", 
								escapeSql(menuItem.getMenuIdx()), escapeSql(menuItem.getTitle()), escapeSql(menuItem.getImage()), id));
						id++;
					}
				}
 			
  				//同步登陆用户
				if(AppUtils.isLoggedIn()){
  			 		// The logged-in member is seeded the same way, but only inside this branch and
  			 		// only when that member has no rows yet.
  			 		cursor=dbHelper.query("select * from tb_menu_def where memberIdx='"+escapeSql(appGlobal.memberInfo.getMemberIdx())+"'");
			 		if(cursor!=null && cursor.getCount()==0){
						int userId=0;
						for(AppMenuItem menuItem:appGlobal.menuItems){
							if(menuItem.getShortcut().equals("1")){
								dbHelper.execSql(String.format("insert into tb_menu_def (menuIdx, title, image, orderNum, memberIdx) values ('%s', '%s', '%s', '%d', '%s')", 
										escapeSql(menuItem.getMenuIdx()), escapeSql(menuItem.getTitle()), escapeSql(menuItem.getImage()), userId, escapeSql(appGlobal.memberInfo.getMemberIdx())));
								userId++;
							}
						}
			 		} 		
				}
			}
			else{
	 			// When default rows already exist, the cursor is closed and nulled so the close
	 			// below is skipped.
	 			cursor.close();
	 			cursor=null;
			}
 		
 		// Closes the cursor from the last query run in the seeding branch.
 		if(cursor!=null){
 			cursor.close();
 		}
 		
 		dbHelper.close();
 		
 		appGlobal.menuItems.clear();
     }

	/**
	 * Passes callType as the call_type extra, then finishes the splash so Back cannot return to
	 * it.
	 */
	void startMainActivity(int callType) {
    	Intent intent = new Intent(splashActivity.this, mainActivity.class);
    	intent.putExtra("call_type", callType);
		startActivity(intent);
		splashActivity.this.finish();
	}
	
	/**
	 * Opens UserNewTaskActivity with isFromSplash set to true, then finishes the splash.
	 */
	void startNewTaskActivity(){

    	Intent intent = new Intent(splashActivity.this, UserNewTaskActivity.class);
    	intent.putExtra("isFromSplash", true);
		startActivity(intent);
		splashActivity.this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press shows a toast, sets backPressed and posts SplashFlagResetTask to
		// run after 3000 ms; a second press while the flag is set finishes the activity. Back
		// never reaches super.onKeyDown.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (backPressed) {
					finish();
				} else {
					Toast.makeText(context, "再按一次退出梦想汇", Toast.LENGTH_SHORT).show();
					backPressed = true;
					new Handler().postDelayed(new SplashFlagResetTask(this),
							3000);
				}
				return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	public void copyDatabase() {

		String mdbPath = getFilesDir().getAbsolutePath();
		// Drops the last five characters of the files path and appends databases/, so
		// /data/data/pkg/files becomes /data/data/pkg/databases/; the folder is created if it is
		// missing.
		mdbPath = mdbPath.substring(0, mdbPath.length() - 5) + "/databases/";
		File dbFolder = new File(mdbPath);
		if (!dbFolder.exists()) {
			dbFolder.mkdirs();
		}
		AssetManager am = getResources().getAssets();
        File df = getDatabasePath(dbName);
        
        // Copies only for a non-zero loginType, replacing any existing database file.
        if (loginType != 0) {
        	
	        try {
	            InputStream is = am.open(dbAssetName, AssetManager.ACCESS_STREAMING);
	            is.available();
	
	            df.createNewFile();
	            FileOutputStream fos = new FileOutputStream(df);
	            int bufferSize = 1024 * 100;
	            byte[] buffer = new byte[bufferSize];
	            // Reads in 102400-byte chunks until read returns -1, writing only the bytes read
	            // so the last partial chunk is not padded.
	            for(;;){
	            	int read = is.read(buffer, 0, bufferSize);
	            	if(read == -1){
	            		break;
	            	}
	            	fos.write(buffer, 0, read);
	            }
	            
	            is.close();
	            fos.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
        }
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvWelcomeStart:
			// Once pagesFinished is set, loginType 2 sets the thread flag and sends a type 2
			// request; any other type opens mainActivity with call_type 0.
			if(pagesFinished){
				if (loginType == 2) {
					setThread_flag(true);
				
				    ApiRequest request = new ApiRequest();
			        request.request(context, 2, null, handler);
			        
				} else {
					startMainActivity(0);
				}
			}
			else{
				startPending = true;
			}
			break;
		default:
			break;
		}
	}
	
    /**
     * Supplies the welcome pages, each inflated from lyt_welcome and showing one image from
     * pageImages. Only the last page, position 5, shows the start section and sends tvWelcomeStart
     * clicks to the activity's onClick.
     */
    public class WelcomeAdapter extends PagerAdapter {
		

		Context context;
		final int[] pageImages = { R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3, R.drawable.welcome_4, R.drawable.welcome_5, R.drawable.welcome_6 };
		
		public WelcomeAdapter(Context context) {
		    this.context = context;
		}
		
		@Override
		public int getCount() {
			// Fixed at 6 to match pageImages; a larger count would index past the array.
			return 6;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
		    LayoutInflater inflater = LayoutInflater.from(context);
		    View view = inflater.inflate(R.layout.lyt_welcome, null);
		    ImageView imageView = (ImageView) view.findViewById(R.id.ivMain);
		    imageView.setImageResource(pageImages[position]);
		    if(position == 5){
		    	view.findViewById(R.id.secStart).setVisibility(View.VISIBLE);
		    	view.findViewById(R.id.tvWelcomeStart).setOnClickListener(splashActivity.this);
		    }
		    else{
		    	view.findViewById(R.id.secStart).setVisibility(View.GONE);
		    }
		    // The page view itself is the key returned to the pager, and isViewFromObject matches
		    // it with equals.
		    container.addView(view);
		    
		    return view;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view.equals(obj);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		    // Removes the same view that instantiateItem added and returned.
		    container.removeView((View) object);
		}
		
    }
}
