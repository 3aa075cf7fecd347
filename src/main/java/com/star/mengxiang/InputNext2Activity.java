/*
 * Edits the remark name for the member given by the memberIdx extra. When call_type is 0, the
 * title and save button are set up and the field is prefilled from the alias extra. Saving a
 * non-empty name hides the keyboard, puts memberIdx in myglobal.firstParam, and sends yourAlias
 * with request code 105; RemarkNameHandler receives the reply.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

public class InputNext2Activity extends MyBaseActivity implements View.OnClickListener{
	int callType = 0;
	/**
	 * These defaults are replaced in onCreate by the intent extras, which are null when the extra
	 * is absent.
	 */
	String memberIdx = "";
	String alias = "";
	EditText aliasInput;
	private Handler handler = new RemarkNameHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.input_next2_activity);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		RelativeLayout option = (RelativeLayout) findViewById(R.id.loOption);
		option.setOnClickListener(this);
		TextView btnOption = (TextView)findViewById(R.id.btnOption);
		aliasInput = (EditText) findViewById(R.id.etAlias);
		
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
        Intent intent = getIntent();
        callType = intent.getIntExtra("call_type", 0);
        memberIdx = intent.getStringExtra("memberIdx");
        alias = intent.getStringExtra("alias");
        if (callType == 0){
        	tvTitle.setText("备注名");
        	btnOption.setBackgroundResource(R.drawable.btn_main);
        	btnOption.setText("保存");
        	aliasInput.setText(alias);
        }
        // The option button is shown for every call type, but only type 0 gives it the save look
        // and text.
        btnOption.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.loOption:
				// An empty name is rejected; the text is not trimmed, so spaces alone pass.
				if (aliasInput.getText().toString().equals("")){
					Toast.makeText(this, "请输入备注名！", Toast.LENGTH_SHORT).show();
					break;
				}
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				// For any call type other than 0, a tap only hides the keyboard and sends nothing.
				if (callType == 0){
					myglobal.firstParam = memberIdx;
					ApiRequest api = new ApiRequest();
					RequestParams params = new RequestParams();
					params.put("yourAlias", aliasInput.getText().toString());
					api.request(this,105, params,handler);
					if (waitingBox != null)waitingBox.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

}
