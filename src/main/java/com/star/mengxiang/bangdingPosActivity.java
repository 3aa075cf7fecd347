/*
 * Screen that binds or unbinds a card-reader device, identified by the KSN the swipe controller
 * reports. On start it shows either the bound number, masked, or the unbound state. It then starts
 * device detection if the SDK manager is free and asks for bind info (request 873). Controller
 * callbacks update the link text, and onReturnKsn stores the detected KSN and compares it with the
 * bound one. The bind button sends request 496 with the detected KSN when nothing is bound. When a
 * device is bound, it opens a payment-password dialog whose confirm sends request 872.
 * BindPosHandler receives all replies.
 */
package com.star.mengxiang;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.bbpos.emvswipe.EmvSwipeController.CheckCardResult;
import com.bbpos.emvswipe.EmvSwipeController.DisplayText;
import com.bbpos.emvswipe.EmvSwipeController.Error;
import com.bbpos.emvswipe.EmvSwipeController.TransactionResult;
import com.valvozo.yjzf.swiper.CMySwiperStateListener;
import com.valvozo.yjzf.swiper.MyBaseEmvswipeLister;
import com.valvozo.yjzf.util.YjzfCardSdkManager;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

import java.util.ArrayList;
import java.util.Hashtable;

public class bangdingPosActivity extends MyBaseActivity implements View.OnClickListener, CMySwiperStateListener 
{
	TextView deviceText;
	TextView statusText;
	TextView linkStatusText;
	TextView deviceNoneText;
	TextView nonBindNoText;
	Button bindButton;
	
	String tag = "bangdingPosActivity";
	/**
	 * Empty means no KSN has been read. Only onReturnKsn changes it, and the bind branch refuses
	 * to send while it is empty.
	 */
	String detectedKsn = "";
	
	public YjzfCardSdkManager sdkManager = null;
	
	/**
	 * Created anew on each showPasswordDialog call; its confirm and cancel clicks are handled in
	 * onClick by button id.
	 */
	ConfirmInputDialog passwordDialog = null;
	/**
	 * Appended on the line under the dialog's prompt; it is empty unless changed before the dialog
	 * opens.
	 */
	String promptText = "";
	
	public Handler responseHandler = new BindPosHandler(bangdingPosActivity.this);


	@Override
	public void onCreate(Bundle bundle) 
	{
	    super.onCreate(bundle);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.bangding_pos_activity);
	    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    
	    ((TextView)findViewById(R.id.tvTitle)).setText("银联矿机");
	    ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
	    
	    deviceText = (TextView)findViewById(R.id.tvDevice);
	    statusText = (TextView)findViewById(R.id.tvStatus);
	    linkStatusText = (TextView)findViewById(R.id.tvLinkStatus);
	    deviceNoneText = (TextView)findViewById(R.id.tvDeviceNone);
	    nonBindNoText = (TextView)findViewById(R.id.tvNonBindNo);
	    
	    bindButton = (Button)findViewById(R.id.btnBind);
	    bindButton.setOnClickListener(this);
	    
	    waitingBox = (RelativeLayout)this.findViewById(R.id.section_progress);
    	waitingBox.bringToFront();
    	waitingBox.setVisibility(View.GONE);
	    
	    nonBindNoText.setVisibility(View.GONE);
	    // A non-empty devicePos counts as bound. It decides which texts show and whether the
	    // button reads as unbind.
	    if(AppUtils.isNotEmpty(myglobal.memberInfo.getDevicePos())) //已绑定
	    {
	    	deviceText.setText(maskPosNo(myglobal.memberInfo.getDevicePos()));
	    	deviceText.setVisibility(View.VISIBLE);
	    	deviceNoneText.setVisibility(View.GONE);
	    	statusText.setText("");
	    	
	    	bindButton.setVisibility(View.VISIBLE);
	    	bindButton.setText("解绑银联矿机");
	    }
	    else //未绑定
	    {
	    	deviceText.setVisibility(View.GONE);
	    	deviceNoneText.setVisibility(View.VISIBLE);
	    	statusText.setText("未绑定");
	    	
	    	bindButton.setVisibility(View.VISIBLE);
	    }
	    
	    //开始检测是否已插入收付通
	    sdkManager = YjzfCardSdkManager.getInstallSdkManager();
	    // Detection starts only when the manager exists and is not already busy with a swipe;
	    // otherwise the screen just reports that no device can be detected.
	    if (sdkManager != null && !sdkManager.isUseEmvswipeIng()) {
            linkStatusText.setText("正在检测矿机...");
            startDetectDevice();
	    } else {
            linkStatusText.setText("无法检测到矿机");
	    }
	    
	    requestPosBindInfo();
	}
	
	private void requestPosBindInfo(){
		new ApiRequest().request(mContext, 873, null, responseHandler);
	}
	
	private void showPasswordDialog(){
		passwordDialog = new ConfirmInputDialog(mContext, R.style.Theme_Transparent, "pay_password", this, bangdingPosActivity.this);
		passwordDialog.show();
		
		TextView tvTitle = (TextView)passwordDialog.findViewById(R.id.tv_content);
		tvTitle.setText("请输入支付密码\n" + promptText);
	}
	
	private void verifyPayPassword(String password){
		// While a request is flagged as running, another confirm is ignored; the dialog is already
		// dismissed at that point.
		if(!getThread_flag()){
			setThread_flag(true);
	
			RequestParams requestParams = new RequestParams();
			// Sends the bound device number, not detectedKsn, so unbinding does not require the
			// device to be plugged in.
			requestParams.put("pos_no", myglobal.memberInfo.getDevicePos());
			requestParams.put("orderPass", password);
	
			new ApiRequest().request(mContext, 872, requestParams, responseHandler);
			
			if(waitingBox != null){
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId()){
	    	case(R.id.btnBack):
	    		finish();
	    		break;
	    		
	    	case R.id.btnBind:
	    		if(AppUtils.isNotEmpty(myglobal.memberInfo.getDevicePos())) //解绑定
	    		{
	    			showPasswordDialog();
	    		}
	    		else
	    		{
	    			// Binding needs a KSN from onReturnKsn, so the device must be plugged in and
	    			// read before this button works.
	    			if(detectedKsn.equals("")){
	    				Toast.makeText(mContext, "无法检测到矿机！", Toast.LENGTH_SHORT).show();
	    				return;
	    			}
	    			
	    			if(!getThread_flag()){
	    				setThread_flag(true);
	        			
	        			RequestParams requestParams = new RequestParams();
	        	    	requestParams.put("pos_no", detectedKsn);
	        	    					
	        	    	new ApiRequest().request(mContext, 496, requestParams, responseHandler);
	        			
	        			if(waitingBox != null){
	        				waitingBox.setVisibility(View.VISIBLE);
	        			}
	    			}
	    		}
	    		
	    		break;
	    		
	    	case(R.id.btn_confirm_ok): //支付密码
				// Empty input keeps the dialog open with a toast; otherwise the dialog is
				// dismissed before the request is sent.
				if(!passwordDialog.inputView.getText().toString().equals("")){
					String paymentPassword = passwordDialog.inputView.getText().toString();
					
					passwordDialog.dismiss();
					
					verifyPayPassword(paymentPassword);
				}else{
					Toast.makeText(mContext, "请输入支付密码！", Toast.LENGTH_SHORT).show();
				}
				break;
			case(R.id.btn_confirm_no): //支付密码
	    		passwordDialog.dismiss();
				break;
		}
	}
	
	// 只显示矿机号的一部分，其余用*号遮住
	final String maskPosNo(String posNo){
		// Null or empty input is returned unchanged. Numbers shorter than 12 keep only their first
		// character: "12345" becomes "1********". Longer ones keep characters 4 to 10 plus the
		// last two: "ABCDEFGHIJKL" becomes "EFGHIJK****KL".
		if(posNo == null || posNo.length() < 1) return posNo;
		
		if(posNo.length() < 12)
			posNo = posNo.substring(0, 1)+"********";
		else
			posNo = posNo.substring(4, 11)+"****"+posNo.substring(posNo.length()-2);
		
		return posNo;
	}
	
	@Override
	protected void onDestroy() {
		if (MyBaseEmvswipeLister.emvSwipeController != null) {
            
            // The controller is a static shared object, so only its audio is stopped here; the
            // controller itself stays for later screens.
            MyBaseEmvswipeLister.emvSwipeController.stopAudio();
        }

        super.onDestroy();
	}

    private void startDetectDevice(){

        try{
        	// With no controller yet, one is created with the application context and this
        	// activity as listener. Otherwise audio is restarted and EmvInstallTask is posted to
        	// run one second later.
        	if(MyBaseEmvswipeLister.emvSwipeController == null){
        	
        		MyBaseEmvswipeLister.getInstall().getInstallEmvseipe(getApplicationContext(), this);
        	}else{
        		//控制器已存在：重新打开音频，一秒后再继续初始化
        		MyBaseEmvswipeLister.emvSwipeController.startAudio();
        		
        		Handler handler = new Handler();
    			handler.postDelayed(new EmvInstallTask(this), 1000);
        	}
        	
	    }catch(Exception e){
	    	// On failure the exception is only printed, and the link text stays at "正在检测矿机...".
	    	e.printStackTrace();
	    }
    }

	@Override
	public void onWaitingForCard() {
		
	}

	@Override
	public void onDevicePlugged() {
		linkStatusText.setText("正在检测矿机...");
		
		if(AppUtils.isNotEmpty(myglobal.memberInfo.getDevicePos())) //已绑定
	    {
	    	statusText.setText("");
	    }
	    else //未绑定
	    {
	    	nonBindNoText.setVisibility(View.GONE);
	    }
		
		// Asking for the KSN is what leads to onReturnKsn, which sets detectedKsn and the status
		// texts.
		if (MyBaseEmvswipeLister.emvSwipeController != null) {
            MyBaseEmvswipeLister.emvSwipeController.getKsn();
		}
	}

	@Override
	public void onDeviceUnplugged() {
		linkStatusText.setText("未检测到矿机");
		// Like onError and onNoDeviceDetected, this leaves detectedKsn at its last value.
		if(AppUtils.isNotEmpty(myglobal.memberInfo.getDevicePos())) //已绑定
	    {
	    	statusText.setText("");
	    }
	    else //未绑定
	    {
	    	nonBindNoText.setVisibility(View.GONE);
	    }
	}

	@Override
	public void onError(Error error) {
		linkStatusText.setText("无法检测到矿机");
		// Every Error value gets these same text updates; the branches below change nothing
		// further.
		if(AppUtils.isNotEmpty(myglobal.memberInfo.getDevicePos())) //已绑定
	    {
	    	statusText.setText("");
	    }
	    else //未绑定
	    {
	    	nonBindNoText.setVisibility(View.GONE);
	    }
		
		if(error == Error.CMD_NOT_AVAILABLE){

		}else if(error == Error.TIMEOUT){

		}else if(error == Error.DEVICE_RESET){

		}else if(error == Error.UNKNOWN){

		}else if(error == Error.DEVICE_BUSY){

		}else if(error == Error.INPUT_OUT_OF_RANGE){

		}else if(error == Error.INPUT_INVALID_FORMAT){

		}else if(error == Error.INPUT_ZERO_VALUES){

		}else if(error == Error.INPUT_INVALID){

		}else if(error == Error.CASHBACK_NOT_SUPPORTED){

		}else if(error == Error.CRC_ERROR){

		}else if(error == Error.COMM_ERROR){

		}
	}

	@Override
	public void onNoDeviceDetected() {
		linkStatusText.setText("未检测到矿机");
		if(AppUtils.isNotEmpty(myglobal.memberInfo.getDevicePos())) //已绑定
	    {
	    	statusText.setText("");
	    }
	    else //未绑定
	    {
	    	nonBindNoText.setVisibility(View.GONE);
	    }
	}

	@Override
	public void onRequestDisplayText(DisplayText arg0) {
		
	}

	@Override
	public void onRequestFinalConfirm() {
		
	}

	@Override
	public void onRequestOnlineProcess(String arg0) {
		
	}

	@Override
	public void onRequestPinEntry() {
		
	}

	@Override
	public void onRequestSelectApplication(ArrayList arg0) {
		
	}

	@Override
	public void onRequestSetAmount() {
		
	}

	@Override
	public void onRequestTerminalTime() {
		
	}

	@Override
	public void onReturnAutoConfigProgress(double arg0) {
		
	}

	@Override
	public void onReturnAutoConfigResult(boolean arg0, String arg1) {
		
	}

	@Override
	public void onReturnCheckCardResult(CheckCardResult arg0, Hashtable arg1) {
		
	}

	@Override
	public void onReturnEmvCardNumber(String arg0) {
		
	}

	@Override
	public void onReturnKsn(Hashtable ksnTable) {
		// A table without "emvKsn" gives an empty string, which takes the else branch and clears
		// detectedKsn.
		String ksn = (ksnTable.get("emvKsn") == null ? "" : (String)ksnTable.get("emvKsn"));
		
		if(AppUtils.isNotEmpty(ksn))
		{
			detectedKsn = ksn;
			
			linkStatusText.setText("正常插入");
			if(AppUtils.isNotEmpty(myglobal.memberInfo.getDevicePos())) //已绑定
		    {
				// An exact string match is required, so a plugged device with a different KSN is
				// reported as inconsistent even if it is active.
				if(detectedKsn.equals(myglobal.memberInfo.getDevicePos())){
		    		if(myglobal.memberInfo.isPosStatus()){
		    			statusText.setText("正常使用");
					}else{
						statusText.setText("矿机被禁用");
					}
		    	}else{
		    		statusText.setText("当前矿机与已绑定的不一致");
		    	}
				nonBindNoText.setVisibility(View.GONE);
		    }
		    else //未绑定
		    {
		    	statusText.setText("未绑定");
		    	// When unbound, the masked detected number is shown, e.g. "ABCDEFGHIJKL" appears
		    	// as "当前矿机号：EFGHIJK****KL".
		    	nonBindNoText.setText("当前矿机号："+maskPosNo(detectedKsn));
		    	nonBindNoText.setVisibility(View.VISIBLE);
		    }
		}
		else
		{
			detectedKsn = "";
			statusText.setText("");
			linkStatusText.setText("无法检测到矿机");
			nonBindNoText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReturnTransactionResult(TransactionResult arg0) {
		
	}
}
