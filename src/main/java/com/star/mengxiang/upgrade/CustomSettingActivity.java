/*
 * Shows one of two panels for a friend, chosen by the "call_type" byte extra: mode 0 toggles two
 * circle visibility settings, mode 1 lists report reasons and sends the chosen one. Report reasons
 * come from a cached preference string when it is non-empty, or otherwise from request 889. All
 * requests reply to replyHandler and show the inherited waitingBox overlay. The send methods share
 * the base class thread flag, so a second send is ignored while one is pending.
 */
package com.star.mengxiang.upgrade;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class CustomSettingActivity extends MyBaseActivity implements View.OnClickListener {

    // 0 - circle permission settings, 1 - report
    byte callType = 0;
    
    // 对象的好友编号
    String friendIdx = "0";
    
    // 谁能看我汇长圈
    boolean showMe = true;
    
    // 我能看谁汇长圈
    boolean showYou = true;
    
    // 选中的举报原因
    String selectedReason = "";
    
    /**
     * Container for the reason rows, refilled on each call to showReportReasons.
     */
    LinearLayout reportBody;
    
    	@Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // The no-title feature has to be requested before setContentView, or Android
                // throws.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.activity_custom_setting);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        		// A missing extra gives 0; any value other than 0 or 1 sets up neither panel.
        		callType = getIntent().getByteExtra("call_type", (byte)0);
                initViews(savedInstanceState);
        }
        
        private void initViews(Bundle savedInstanceState) {
        	findViewById(R.id.btnBack).setOnClickListener(this);
        	
    		// waitingBox is inherited from the base activity and starts hidden.
    		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
    		waitingBox.bringToFront();
    		waitingBox.setVisibility(View.GONE);

            if (callType == (byte)0) {
            	((TextView)findViewById(R.id.tvTitle)).setText("设置汇长圈权限");
            	
            	friendIdx = getIntent().getStringExtra("friendIdx");
            	showMe = getIntent().getBooleanExtra("isShowMe", true);
            	showYou = getIntent().getBooleanExtra("isShowYou", true);
            	
            	findViewById(R.id.secCircleAuth).setVisibility(View.VISIBLE);
            	findViewById(R.id.secReport).setVisibility(View.GONE);
            	
            	// The selected state is the inverse of the flag: showMe true draws the icon
            	// unselected.
            	findViewById(R.id.ivCircleShowMe).setSelected(!showMe);
            	findViewById(R.id.ivCircleShowMe).setOnClickListener(this);

            	findViewById(R.id.ivCircleShowYou).setSelected(!showYou);
            	findViewById(R.id.ivCircleShowYou).setOnClickListener(this);
            }
            else if (callType == (byte)1) {
            	((TextView)findViewById(R.id.tvTitle)).setText("选择原因");
            	
            	((TextView)findViewById(R.id.loOption).findViewById(R.id.btnOption3)).setText("发送");
            	findViewById(R.id.loOption).findViewById(R.id.btnOption3).setVisibility(View.VISIBLE);
            	// The listener sits on the whole option container, which is why onClick matches
            	// R.id.loOption and not the button id.
            	findViewById(R.id.loOption).setOnClickListener(this);
            	
            	friendIdx = getIntent().getStringExtra("friendIdx");
            	
            	findViewById(R.id.secCircleAuth).setVisibility(View.GONE);
            	findViewById(R.id.secReport).setVisibility(View.VISIBLE);

            	String cachedData = AppUtils.getPrefString(mContext, "mxh_friend_report_reasons");
            	// Trimming makes a cache of whitespace only count as empty and trigger a fresh
            	// load.
            	cachedData = cachedData.trim();
            	if (cachedData.equals(""))
            		loadReportReasons();
            	else
            		showReportReasons(cachedData);
            }
        }

        private void loadReportReasons() {
        	ApiRequest req = new ApiRequest();
        	RequestParams params = new RequestParams();
        	params.put("friendIdx", friendIdx);
    		// Unlike the send methods, this load does not check or set the thread flag.
    		req.request(mContext, 889, params, replyHandler);
    		if (waitingBox != null) {
    			waitingBox.setVisibility(View.VISIBLE);
    		}
        }

        /**
         * Expects a JSON array of objects and makes one row per object from its "value" entry; if
         * parsing or a cast fails, the loop stops and rows added so far stay.
         */
        void showReportReasons(String thedata) {
        	reportBody = (LinearLayout)findViewById(R.id.secReportBody);
        	// Clearing first means a repeat call replaces the list instead of appending to it.
        	reportBody.removeAllViews();
        	
        	try {
            	JSONArray ary = (JSONArray)JSONValue.parse(thedata);
            	LayoutInflater inflater = LayoutInflater.from(mContext);
            	for (int i = 0; i < ary.size(); i++) {
            		JSONObject obj = (JSONObject)ary.get(i);
            		String theReason = AppUtils.toStringSafe(obj.get("value"));
            		
                	View viewItem = inflater.inflate(R.layout.lyt_setting_item, null);
                	((TextView)viewItem.findViewById(R.id.tvItem)).setText(theReason);
                	// The check mark shows only on the row equal to selectedReason; while that is
                	// still "", no reason text normally matches.
                	viewItem.findViewById(R.id.ivRightAction).setVisibility(theReason.equals(selectedReason) ? View.VISIBLE : View.GONE);

                	// The reason text is stored as the row's tag so the shared TagSelectListener
                	// can tell which row was tapped.
                	viewItem.findViewById(R.id.secItem).setTag(theReason);
                	viewItem.findViewById(R.id.secItem).setOnClickListener(new TagSelectListener(this));
                	reportBody.addView(viewItem);
            	}
        	}
        	catch (Exception ex) {
        	}
        }
        
    	public Handler replyHandler = new CustomSettingMessageHandler(this);

        private void sendShowMeSetting(boolean isSelected) {
        	// Skips the call entirely while a previous request holds the flag, so rapid taps send
        	// one request.
        	if (!getThread_flag()) {
    			setThread_flag(true);

    			ApiRequest req = new ApiRequest();
    	    	RequestParams params = new RequestParams();
    	    	params.put("friendIdx", friendIdx);
    			// The view's current selected state picks the code, 881 when selected and 882 when
    			// not; the icon itself is not changed here.
    			req.request(mContext, isSelected ? 881 : 882, params, replyHandler);
    			if (waitingBox != null) {
    				waitingBox.setVisibility(View.VISIBLE);
    			}
        	}
        }

        private void sendShowYouSetting(boolean isSelected) {
        	if (!getThread_flag()) {
    			setThread_flag(true);

    			ApiRequest req = new ApiRequest();
    	    	RequestParams params = new RequestParams();
    	    	params.put("friendIdx", friendIdx);
    			req.request(mContext, isSelected ? 883 : 884, params, replyHandler);
    			if (waitingBox != null) {
    				waitingBox.setVisibility(View.VISIBLE);
    			}
        	}
        }

        private void sendReport(String theContent) {
        	if (!getThread_flag()) {
    			setThread_flag(true);

    			ApiRequest req = new ApiRequest();
    	    	RequestParams params = new RequestParams();
    	    	params.put("friendIdx", friendIdx);
    	    	params.put("content", theContent);
    			req.request(mContext, 890, params, replyHandler);
    			if (waitingBox != null) {
    				waitingBox.setVisibility(View.VISIBLE);
    			}
        	}
        }

        @Override
        protected void onResume() {
		    super.onResume();
        }
        
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivCircleShowMe:
				// Passes the selection state as it is at tap time.
				sendShowMeSetting(v.isSelected());
				break;
			case R.id.ivCircleShowYou:
				sendShowYouSetting(v.isSelected());
				break;
			case R.id.loOption:
				// The send option acts only in report mode, and a null, empty or blank reason just
				// shows a prompt instead of sending.
				if (callType == (byte)1) {
					if (selectedReason == null || selectedReason.trim().equals(""))
						Toast.makeText(mContext, "请你选择举报原因", Toast.LENGTH_SHORT).show();
					else {
						sendReport(selectedReason);
					}
				}
				break;
			case R.id.btnBack:
				finish();
				break;
			}
		}

}
