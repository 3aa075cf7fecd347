/*
 * Runs an email code flow in one of three modes chosen by the "page_type" extra: verify, unbind or
 * bind. The mode sets the title and the label of bindButton, and decides whether the address is
 * the masked one passed in as "email" or one typed into emailInput. btnGetCode sends request 518
 * to ask for a code, and bindButton submits the address plus the typed code under a request id
 * that depends on the mode. Both paths report to responseHandler, show the waiting overlay and are
 * gated by the inherited thread flag, so no new request starts while that flag is set.
 */
package com.star.mengxiang;

import android.content.Intent;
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

// 邮箱验证、解绑或绑定
public class modifyEmailActivity3 extends MyBaseActivity implements View.OnClickListener{

	
	/**
	 * Values matched against pageType. modifyEmailActivity1 passes TYPE_VERIFY or TYPE_UNBIND, and
	 * any value other than those two is handled by the bind branches.
	 */
	public static int TYPE_VERIFY = 0;
	public static int TYPE_UNBIND = 1;
	public static int TYPE_BIND = 2;
	
	String email = "";
	TextView emailLabel;
	
	EditText emailInput;
	EditText codeInput;
	
	Button getCodeButton;
	Button bindButton;
	
	int pageType = TYPE_VERIFY;
	/**
	 * Trimmed text of emailInput at the moment a code is requested. It is read from the field in
	 * every mode, including unbind, where the field is hidden.
	 */
	String pendingEmail = "";
	
	/**
	 * Created together with the activity. timeoutTask is removed from it in onDestroy, so a
	 * pending post cannot run after the screen is gone.
	 */
	Handler handler = new Handler();
	Runnable timeoutTask = new EmailCodeCountdown(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        //set content view AFTER requestWindowFeature to ensure that it knows where to hide the title 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modifyemail_activity3);
        
        RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        
        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        // Defaults to TYPE_VERIFY when the extra is absent.
        pageType = intent.getIntExtra("page_type", TYPE_VERIFY);
        
        if (pageType == TYPE_VERIFY)
        	tvTitle.setText("邮箱验证");
        else if (pageType == TYPE_UNBIND)
        	tvTitle.setText("解绑邮箱");
        else
        	tvTitle.setText("绑定邮箱");
        
        
        getCodeButton = (Button)findViewById(R.id.btnGetCode);
        getCodeButton.setOnClickListener(this);

        bindButton =(Button)findViewById(R.id.btnBind);
        bindButton.setOnClickListener(this);
        
        emailLabel = (TextView)findViewById(R.id.tvEmail);
        emailInput = (EditText)findViewById(R.id.etEmail);
        codeInput = (EditText)findViewById(R.id.etCode);
        if (pageType == TYPE_VERIFY) {
        	emailLabel.setVisibility(View.GONE);
        	emailInput.setVisibility(View.VISIBLE);
        	bindButton.setText("下一步");
        }
        else if (pageType == TYPE_UNBIND) {
        	// Unbind works on the address passed in, so it is shown masked and the input field is
        	// hidden.
        	emailLabel.setText("邮箱： " + maskEmail(email));
        	emailLabel.setVisibility(View.VISIBLE);
        	emailInput.setVisibility(View.GONE);
        	bindButton.setText("解绑");
        }
        else {
        	emailLabel.setVisibility(View.GONE);
        	emailInput.setVisibility(View.VISIBLE);
        	bindButton.setText("绑定");
        }
        
        // waitingBox is an inherited field. It is brought in front of its siblings so it covers
        // the form when shown, and it starts hidden.
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timeoutTask);
    }
    
    @Override
	public void onClick(View v) {
    	
    	RequestParams params; 
    	ApiRequest request;
    	
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnGetCode:
			params = new RequestParams(); 
	        if (pageType == TYPE_UNBIND) {
	        	params.put("email", email);
	        }
	        else {
	        	// A break here leaves the whole switch, so invalid input sends no request and
	        	// leaves the busy flag as it was.
	        	if (emailInput.getText().toString().trim().equals("")) {
	        		Toast.makeText(mContext, "请输入新邮箱。", Toast.LENGTH_SHORT).show();
	        		break;
	        	}
	        	else if (!AppUtils.isValidEmail(emailInput.getText().toString().trim())) {
	        		Toast.makeText(mContext, "请输入正确的邮箱。", Toast.LENGTH_SHORT).show();
	        		break;
	        	}
	        	params.put("email", emailInput.getText().toString().trim());
	        }
	        
	        // The flag is set before sending and is not cleared in this method. While it is set,
	        // further clicks pass validation and then do nothing.
	        if (getThread_flag() == false) {
	        	setThread_flag(true);
	        	pendingEmail = emailInput.getText().toString().trim();
	        	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        	// hideSoftInputFromWindow needs a window token, so the keyboard is hidden only
	        	// when some view has focus.
	        	if (getCurrentFocus() != null)
	        		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	        	
	        	request = new ApiRequest();
		        request.request(this, 518, params, responseHandler);
	        	if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
	        }
			break;
		case R.id.btnBind:
			params = new RequestParams(); 
	        if (pageType == TYPE_UNBIND) {
	        	params.put("email", email);
	        }
	        else {
	        	if (emailInput.getText().toString().trim().equals("")) {
	        		Toast.makeText(mContext, "请输入新邮箱。", Toast.LENGTH_SHORT).show();
	        		break;
	        	}
	        	else if (!AppUtils.isValidEmail(emailInput.getText().toString().trim())) {
	        		Toast.makeText(mContext, "请输入正确的邮箱。", Toast.LENGTH_SHORT).show();
	        		break;
	        	}
	        	params.put("email", emailInput.getText().toString().trim());
	        }
	        
	        
	        
	        if (getThread_flag() == false) {
	        	setThread_flag(true);
	        	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        	if (getCurrentFocus() != null)
	        		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	        	// The code is sent as typed, without trimming and without a check for emptiness.
	        	params.put("code", codeInput.getText().toString());
	        	
	        	request = new ApiRequest();
	        	// The request id follows the mode: 519 for unbind, 520 for verify, 521 otherwise.
	        	if (pageType == TYPE_UNBIND)
	        		request.request(this, 519, params, responseHandler);
	        	else if (pageType == TYPE_VERIFY)
	        		request.request(this, 520, params, responseHandler);
	        	else
		        	request.request(this, 521, params, responseHandler);
	        	if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
	        }
			
			break;
		default:
			break;
		}
	}
    
   
    private String maskEmail(String mail) {
    	if (mail != null) {
    		int dotfirst = mail.lastIndexOf(".");
    		int at = mail.lastIndexOf("@");
    		if (dotfirst >= 0 && at >= 0) {
    			mail = mail.substring(0, 1) + "***" + "@" + "***" + mail.substring(dotfirst);
    		}
    	}
    		
    	return mail;
    }
    
    /**
     * Field initialisers run when the activity is constructed, so this handler exists before any
     * click even though it is declared below onClick.
     */
    private Handler responseHandler = new EmailVerifyHandler(this);
    /**
     * Request code 21 closes this screen with RESULT_OK whatever result the started activity
     * returned.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (requestCode == 21){
	    	setResult(RESULT_OK);
			finish();
		}
    }
    
}
