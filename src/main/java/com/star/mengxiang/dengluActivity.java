package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.api.Baidu;
import com.baidu.api.BaiduException;
import com.baidu.api.Util;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.ApiRequest;

/**
 * Login screen: account and password (request 3), quick registration of this device (request 2)
 * or a Baidu account, whose details are sent as a third-party login (request 58).
 */
public class dengluActivity extends MyBaseActivity implements View.OnClickListener {
	EditText accountInput;
	EditText passwordInput;

	String uid = "";
	String accessToken = "";
	String portrait = "";
	String uname = "";
	long loginStartTime = 0;

	private String mApiKey = "YOUR_BAIDU_API_KEY";
	private Baidu mBaidu = null;

	Handler loginHandler = new LoginResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.denglu_activity);

		RelativeLayout back = (RelativeLayout)findViewById(R.id.btnBack);
		back.setOnClickListener(this);

		TextView title = (TextView)findViewById(R.id.tvTitle);
		title.setText("登录");

		accountInput = (EditText)findViewById(R.id.etAccount);
		passwordInput = (EditText)findViewById(R.id.etPassword);
		((Button)findViewById(R.id.btnLogin)).setOnClickListener(this);
		((Button)findViewById(R.id.btnForgetPass)).setOnClickListener(this);
		((Button)findViewById(R.id.btnRegister)).setOnClickListener(this);
		((Button)findViewById(R.id.btnBaidu)).setOnClickListener(this);

		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
	}

	void login() {
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (account.equals("")) {
			Toast.makeText(this, "请输入账号！", Toast.LENGTH_SHORT).show();
		} else if (password.equals("")) {
			Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
		} else if (!getThread_flag()) {
			setThread_flag(true);
			loginStartTime = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			params.put("username", account);
			params.put("password", password);
			new ApiRequest().request(mContext, 3, params, loginHandler);
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
		}
	}

	void register() {
		if (!getThread_flag()) {
			setThread_flag(true);
			new ApiRequest().request(mContext, 2, null, loginHandler);
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
		}
	}

	private void authorizeBaidu() {
		if (getThread_flag())
			return;
		mBaidu = new Baidu(mApiKey, this);
		mBaidu.authorize(this, false, true, new BaiduAuthListener(this));
	}

	/**
	 * Blocking network call, run from BaiduLoginThread. Message 200 carries the details on to the
	 * third-party login; every failure clears the thread flag.
	 */
	private void getBaiduUserInfo() {
		if (mBaidu == null) {
			setThread_flag(false);
			return;
		}
		mBaidu.init(this);
		accessToken = mBaidu.getAccessTokenManager().getAccessToken();
		try {
			String result = mBaidu.request("https://openapi.baidu.com/rest/2.0/passport/users/getLoggedInUser", null, "GET");
			if (result != null) {
				JSONObject o = (JSONObject) JSONValue.parse(result);
				try {
					uid = o.get("uid").toString();
					portrait = o.get("portrait").toString();
					uname = o.get("uname").toString();

					Message msg = loginHandler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("type", 200);
					msg.setData(b);
					loginHandler.sendMessage(msg);
				} catch (Exception e) {
					setThread_flag(false);
				}
			} else {
				setThread_flag(false);
			}
		} catch (IOException e) {
			setThread_flag(false);
			Util.logd("api exception", e.toString());
		} catch (BaiduException e) {
			setThread_flag(false);
			Util.logd("baidu exception ", e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnLogin:
			login();
			break;
		case R.id.btnForgetPass:
			startActivity(new Intent(this, wangjimimaActivity.class).putExtra("call_type", 0));
			break;
		case R.id.btnRegister:
			register();
			break;
		case R.id.btnBaidu:
			authorizeBaidu();
			break;
		}
	}

	class BaiduLoginThread extends Thread {

		@Override
		public void run() {
			getBaiduUserInfo();
		}

	}
}
