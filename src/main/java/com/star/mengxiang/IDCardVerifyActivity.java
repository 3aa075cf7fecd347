/*
 * Collects a name and an ID card number and checks them locally. It then sends the name, the
 * number, and the birthday and sex derived from that number to the server with request code 469;
 * IDCardVerifyHandler receives the reply. The base class's thread flag blocks further submits once
 * a request is sent, and waitingBox is shown as a progress overlay.
 */
package com.star.mengxiang;

import android.content.Context;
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

import java.text.ParseException;

import org.selrivo.ApiRequest;
import org.selrivo.idcard.IDCardValidator;

public class IDCardVerifyActivity extends MyBaseActivity implements View.OnClickListener{
	EditText nameInput;
	EditText idInput;
	String memberName;
	String idCardNumber,birthday,sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.idcard_verify_activity);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText("身份证验证");
        nameInput = (EditText) findViewById(R.id.etName);
        idInput = (EditText) findViewById(R.id.etVerify);
    	
		Button btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);
		
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		// Brought to the front so the overlay draws above the form; it stays hidden until a
		// request is sent.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
	}
	
	private Handler handler = new IDCardVerifyHandler(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
		        finish();
				break;
			case R.id.btnOK:
				// Taps are ignored while the thread flag is set.
				if(getThread_flag()) break;
				if(nameInput.getText().toString().trim().length() < 1){
					Toast.makeText(mContext,"请输入姓名！",Toast.LENGTH_SHORT).show();
					break;
				}
				// Rejects names of 5 or more characters, or any name with a character outside the
				// blocks isChineseChar accepts. "张三" passes, "Tom" fails, and full-width "ＡＢ"
				// passes because full-width forms are accepted.
				if(nameInput.getText().toString().trim().length() >= 5 || !isAllChinese(nameInput.getText().toString().trim())){
					Toast.makeText(mContext,"请输入正确的姓名！",Toast.LENGTH_SHORT).show();
					break;
				}
				if(idInput.getText().toString().trim().length() < 1){
					Toast.makeText(mContext,"请输入身份证号码！",Toast.LENGTH_SHORT).show();
					break;
				}
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus can return null, so the keyboard is hidden only when some view
				// has focus.
				if (getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				IDCardValidator ic = new IDCardValidator();
				try{
					// A non-empty result is the validation error to show
					String error = ic.validate(idInput.getText().toString().trim());
					if (error != null && !error.equals("")){
						Toast.makeText(mContext,error,Toast.LENGTH_SHORT).show();
						break;
					}
				}catch(ParseException e){
					Toast.makeText(mContext,"请输入正确的身份证号码！",Toast.LENGTH_SHORT).show();
					break;
				}
				memberName = nameInput.getText().toString().trim();
				idCardNumber = idInput.getText().toString().trim();
				// Birthday and sex are derived from the same trimmed number, and only after it has
				// passed validation.
				birthday = ic.getBirthday(idInput.getText().toString().trim());
				sex = ic.getSex(idInput.getText().toString().trim());
				// The flag is set before the request goes out, so a second tap cannot start
				// another request.
				setThread_flag(true);
				RequestParams params = new RequestParams();
				params.put("memberName", memberName);
				params.put("IDCardNumber", idCardNumber);
				params.put("birthday", birthday);
				params.put("sex", sex);
		        ApiRequest api = new ApiRequest();
		        api.request(this, 469, params, handler);
				if (waitingBox != null)waitingBox.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Accepts the CJK unified, compatibility and extension-A ideograph blocks, and also general
	 * punctuation, CJK symbols and half/full-width forms. Characters beyond the basic plane arrive
	 * as surrogate pairs and are rejected, because each half falls in a surrogate block.
	 */
	public boolean isChineseChar(char c) {

		final Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
		if ((unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
				|| (unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
				|| (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
				|| (unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION)
				|| (unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
				|| (unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks each char on its own; an empty string returns true, but onClick has already rejected
	 * an empty name.
	 */
	public boolean isAllChinese(String strName) {
		char[] ch = strName.toCharArray();
		for (int i = 0; i < strName.length(); i++) {
			char c = ch[i];
			if (!isChineseChar(c)) {
				return false;
			}
		}
		return true;
	}
}
