/*
 * Feedback form: with call_type 0 it sends general feedback as request 63, and otherwise it sends
 * a comment on the crowdfunding project named by projectIdx as request 376. The OK button checks
 * title and content first. The thread flag blocks a second submit while one is pending. Replies go
 * to a FeedbackHandler, and an activity result with request code 21 closes the screen.
 */
package com.star.mengxiang;

import android.content.Context;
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

public class yijianfankuiActivity extends MyBaseActivity implements
		View.OnClickListener {
	EditText titleInput;
	EditText contentInput;
	
	/**
	 * 0 means general feedback; any other value means a project comment, which changes both the
	 * title text and the request number.
	 */
	int callType = 0;
	String projectIdx = "";

	private Handler handler = new FeedbackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.yijianfanhui_activity);

		// onBack
		RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.btnBack);
		rl.setOnClickListener(this);
		
		// Get call type
		Intent intent = getIntent();
		callType =intent.getIntExtra("call_type", 0);
		// Null when the extra is absent; it is only sent when callType is not 0.
		projectIdx =intent.getStringExtra("projectIdx");
		
		// Set title
		TextView tv = (TextView) this.findViewById(R.id.tvTitle);
		if ( callType == 0 )
		tv.setText("意见反馈");
		else tv.setText("评论众筹项目");		

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		titleInput = (EditText) findViewById(R.id.etTitle);
		contentInput = (EditText) findViewById(R.id.etContent);

		Button bt = (Button) findViewById(R.id.btnOK);
		bt.setOnClickListener(this);
	}

	//////////////////////////////////////////////////////////////
	// Event Handler
	//////////////////////////////////////////////////////////////	
    // Implementing onClick(View) method
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btnBack:
        	finish();
    		break;
        case R.id.btnOK: 
        	// Checks run in order and stop at the first failure: empty title, then empty content,
        	// then content under 10 characters; for example, a 9-character content gets the third
        	// message.
        	if ( titleInput.getText().toString().equals("")) {
       		   Toast.makeText(this,"请输入标题！", Toast.LENGTH_SHORT).show();
       		   break;
        	};
      	
        	if ( contentInput.getText().toString().equals("")) {
          		   Toast.makeText(this,"请输入内容！", Toast.LENGTH_SHORT).show();
          		   break;
           	};        	

           	if ( contentInput.getText().toString().length() < 10 ) {
         		   Toast.makeText(this,"请输入具体的内容！", Toast.LENGTH_SHORT).show();
         		   break;
          	};
           	
           	// While the flag stays set, further OK taps send nothing.
           	if (getThread_flag() == false ) {
           		setThread_flag(true);
               	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
               	// The keyboard is hidden only if some view has focus, since getCurrentFocus may
               	// return null.
               	if (getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
               	ApiRequest request = new ApiRequest();
               	RequestParams params = new RequestParams();
               	params.put("title",titleInput.getText().toString());
               	params.put("content",contentInput.getText().toString());
               	if ( callType == 0 ) {
                   request.request(this, 63, params, this.handler);
               	} else {
               		// Only the project comment carries projectIdx; general feedback sends just
               		// title and content.
               		params.put("projectIdx",projectIdx);
                   request.request(this, 376, params, this.handler);               		
               	}
               	
               	// The overlay appears only for an actual submit, not for rejected or repeated
               	// taps.
               	if ( waitingBox != null ) 
               		waitingBox.setVisibility(View.VISIBLE);       
           	};
           	
        	break;
        default:
        	break;        	
        }
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){	
		// Request code 21 closes the form; other request codes are ignored.
		case 21:
			finish();	
			break;
        default:
            break;
		}		
	}

}
