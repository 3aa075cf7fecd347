/*
 * Displays the member's two payout accounts from myglobal.userDetail in masked form, and starts a
 * server request when either row is tapped. refreshAccountLabels draws both labels in onCreate and
 * again on every resume. Tapping a row sends request 473 or 435 under the shared thread flag, and
 * replies go to BankInfoHandler. A RESULT_OK under code 22 redraws the zhifubao label.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
* 提现帐户资料界面
*/
public class TixianInfoActivity extends MyBaseActivity implements View.OnClickListener {

        
        
        /**
         * Labels showing "未绑定" or the masked account.
         */
        TextView zhifubaoText, yhCardText;
               
        /**
         * Reset to 0 before each request 435 and not changed anywhere else in this class.
         */
        int cardType = 0;
        
/**
 * Created when the activity is constructed, so it exists before either row can be tapped.
 */
private Handler responseHandler = new BankInfoHandler(this);

        
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

             requestWindowFeature(Window.FEATURE_NO_TITLE);
             
            setContentView(R.layout.activity_tixian_info,!AppUtils.getPrefString(mContext, "mxh_user_task_activity_first_show").equals("1"));
        
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         
            final RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btnBack);
            backButton.setOnClickListener(this);
			
			TextView titleText = (TextView)findViewById(R.id.tvTitle);
			titleText.setText("提现资料");
           
            LinearLayout layout = (LinearLayout) findViewById(R.id.loZhifubao);
            layout.setOnClickListener(this);
            
            layout = (LinearLayout) findViewById(R.id.loYHCard);
            layout.setOnClickListener(this);
            
       	 	waitingBox = (RelativeLayout)this.findViewById(R.id.section_progress);
             waitingBox.bringToFront();
             waitingBox.setVisibility(View.GONE);

             zhifubaoText = (TextView)this.findViewById(R.id.tvZhifubao);
             yhCardText = (TextView)this.findViewById(R.id.tvYHCard);


                refreshAccountLabels();
        }

        /**
         * Null or empty input is returned unchanged. Fewer than 4 characters keep only the first,
         * e.g. "abc" becomes "a****". Longer values keep the first two and the last, e.g. "abcdef"
         * becomes "ab********f", so those always show 11 characters whatever the real length.
         */
        private String maskAccount(String account) {
                String masked = account;
                if (masked != null && masked.length() >= 1) {
                        if (masked.length() < 4) {
                                masked = masked.substring(0, 1) + "****";
                        } else {
                                masked = masked.substring(0, 2) + "********"
                                                + masked.substring(masked.length() - 1);
                        }
                }
                return masked;
        }

        private void refreshAccountLabels() {
                // An empty account shows "未绑定" (not bound). A null value from getZhifubao or
                // getYhcard would throw here.
                zhifubaoText.setText(myglobal.userDetail.getZhifubao().equals("") ? "未绑定" : maskAccount(myglobal.userDetail
                                .getZhifubao()));
                yhCardText.setText(myglobal.userDetail.getYhcard().equals("") ? "未绑定" : maskAccount(myglobal.userDetail
                                .getYhcard()));
        }

        
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.loZhifubao:
                // The thread flag ignores taps while a request is marked as running.
                if (!getThread_flag()) {
                	
                	setThread_flag(true);
   			                
                    ApiRequest request = new ApiRequest();
                    request.request(mContext, 473, null, responseHandler);
                    if ( waitingBox != null )
                            waitingBox.setVisibility(View.VISIBLE);

                }

                break;
            case R.id.loYHCard:
                if (!getThread_flag()) {
                	
                	setThread_flag(true);
                 	
                        cardType = 0;
                        // Bank request 435 reads the card type from the global firstParam, and 0
                        // is always sent.
                        myglobal.firstParam = "" + cardType;

                        ApiRequest request = new ApiRequest();
                        request.request(mContext, 435, null, responseHandler);
                        if ( waitingBox != null )
                                waitingBox.setVisibility(View.VISIBLE);
                    }

                break;
            default:
                break;
            }
        }

@Override
protected void onResume() {
	// Redraws both labels so that account values changed in another screen show on return.
	refreshAccountLabels();
	super.onResume();
}

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data){
                // Android calls onActivityResult just before onResume, so refreshAccountLabels
                // redraws both labels right after this.
                if (requestCode == 22) {
                        if (resultCode != RESULT_OK)
                                return;
                        
                        // maskAccount returns an empty value unchanged, so this line shows a blank
                        // label rather than "未绑定" until onResume redraws it.
                        zhifubaoText.setText(maskAccount(myglobal.userDetail.getZhifubao()));
                }
                
                super.onActivityResult(requestCode, resultCode, data);
        }
}
