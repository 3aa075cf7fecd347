/*
 * Lets the user rate a product and send the rating. The title is prefilled from the launching
 * intent, one of three preset phrases is picked with three buttons, and a star count is picked in
 * a radio group. Each rating row layout forwards its tap to the group. Tapping the submit option
 * checks the title, hides the keyboard and sends one API request with the form values, showing the
 * waiting overlay meanwhile. EvalProductHandler receives the response, and the inherited thread
 * flag blocks a second submit while the flag stays set.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;

public class evalProductActivity extends MyBaseActivity implements View.OnClickListener{
	
	/**
	 * Set from the "productIdx" intent extra and copied into myglobal.firstParam just before the
	 * request is built.
	 */
	String productIdx = "";
	Button aButton1;
	Button aButton2;
	Button aButton3;
	EditText evalTitle;
	EditText evalContent;
	RadioGroup starRadio;
	
	/**
	 * Position in operations of the chosen phrase, 0 to 2, sent as "yesNoRating".
	 */
	int index;
	String[] operations = {
			"品质不错",
			"性价比高",
			"反正我喜欢"
	};
	
	/**
	 * Receives the response to request 345 sent from onClick.
	 */
	private Handler evalHandler = new EvalProductHandler(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	setContentView(R.layout.product_eval_activity);
    	
    	(( RelativeLayout )findViewById(R.id.btnBack)).setOnClickListener(this);
    	(( TextView )findViewById(R.id.tvTitle)).setText("商品评价"); 
    	
    	(( RelativeLayout )findViewById(R.id.loOption)).setOnClickListener(this);
    	TextView btnOption = (( TextView )findViewById(R.id.btnOption));
    	btnOption.setBackgroundResource(R.drawable.btn_main);
    	
    	btnOption.setText("提交");
    	btnOption.setVisibility(View.VISIBLE);
    	
    	evalTitle = (( EditText )findViewById(R.id.etTitle));
    	evalContent = (( EditText )findViewById(R.id.etContent));
    	
    	aButton1 = (Button)findViewById(R.id.btnAdvantage1);
    	aButton1.setOnClickListener(this);
    	aButton2 = (Button)findViewById(R.id.btnAdvantage2);
    	aButton2.setOnClickListener(this);
    	aButton3 = (Button)findViewById(R.id.btnAdvantage3);
    	aButton3.setOnClickListener(this);
    	
    	// Starts on the first phrase with its button highlighted, so a submit without touching the
    	// buttons sends operations[0].
    	index = 0;
    	aButton1.setBackgroundResource(R.drawable.btn_style_two_pressed);
    	
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();

		// The overlay stays hidden until a request is in flight.
		waitingBox.setVisibility(View.GONE);
		
		starRadio = (RadioGroup)findViewById(R.id.radioEvalGroup);
		
		productIdx = getIntent().getStringExtra("productIdx");
		String productTitle = getIntent().getStringExtra("productTitle");
		
		evalTitle.setText(productTitle);
		
		(( LinearLayout )findViewById(R.id.loEval5)).setOnClickListener(this);
		(( LinearLayout )findViewById(R.id.loEval4)).setOnClickListener(this);
		(( LinearLayout )findViewById(R.id.loEval3)).setOnClickListener(this);
		(( LinearLayout )findViewById(R.id.loEval2)).setOnClickListener(this);
		(( LinearLayout )findViewById(R.id.loEval1)).setOnClickListener(this);
		(( LinearLayout )findViewById(R.id.loEval0)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBack:
			finish();
		break;
		case R.id.loOption:
			// Only an empty title stops the submit; the content field may be empty.
			if(evalTitle.getText().toString().equals("")) {
				Toast.makeText(this, "请输入标题！", Toast.LENGTH_SHORT).show();
				break;
			}
			//隐藏软键盘
			InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus() returns null when no view has focus.
			if (getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

			// While the flag is set, a repeated tap on submit sends nothing.
			if(getThread_flag() == false) {
				setThread_flag(true);
					
				// go to thread
				myglobal.firstParam = productIdx;
				ApiRequest api_request = new ApiRequest();
				RequestParams params = new RequestParams();
				
				params.put("ratingTitle", evalTitle.getText().toString());
				params.put("ratingContent", evalContent.getText().toString());
				params.put("yesNoRating", operations[index]);
				// The checked button id maps to a star string; for example, tapping loEval3 checks
				// radio3, which sends "3". Both radio0 and no selection at all fall to the last
				// branch and send "0".
				int stars = starRadio.getCheckedRadioButtonId();
				if(stars == R.id.radio1) {
					params.put("ratingStar", "1");
				}
				else if(stars == R.id.radio2) {
					params.put("ratingStar", "2");
				}
				else if(stars == R.id.radio3) {
					params.put("ratingStar", "3");
				}
				else if(stars == R.id.radio4) {
					params.put("ratingStar", "4");
				}
				else if(stars == R.id.radio5) {
					params.put("ratingStar", "5");
				}
				else {
					params.put("ratingStar", "0");
				}
				
				api_request.request(mContext, 345, params, evalHandler);
				
				if(waitingBox != null) {
					waitingBox.setVisibility(View.VISIBLE);
				}
			}
		break;
		// Each phrase button sets index and highlights itself while resetting the other two, so
		// exactly one button looks pressed.
		case R.id.btnAdvantage1:
			index = 0;
			aButton1.setBackgroundResource(R.drawable.btn_style_two_pressed);
			aButton2.setBackgroundResource(R.drawable.btn_style_two_normal);
			aButton3.setBackgroundResource(R.drawable.btn_style_two_normal);
		break;
		case R.id.btnAdvantage2:
			index = 1;
			aButton1.setBackgroundResource(R.drawable.btn_style_two_normal);
			aButton2.setBackgroundResource(R.drawable.btn_style_two_pressed);
			aButton3.setBackgroundResource(R.drawable.btn_style_two_normal);
			
		break;
		case R.id.btnAdvantage3:
			index = 2;
			aButton1.setBackgroundResource(R.drawable.btn_style_two_normal);
			aButton2.setBackgroundResource(R.drawable.btn_style_two_normal);
			aButton3.setBackgroundResource(R.drawable.btn_style_two_pressed);
			break;
		// The row layouts only check the matching radio button, so a tap anywhere on a row selects
		// its star count.
		case R.id.loEval5:
			starRadio.check(R.id.radio5);
		break;
		case R.id.loEval4:
			starRadio.check(R.id.radio4);
		break;
		case R.id.loEval3:
			starRadio.check(R.id.radio3);
		break;
		case R.id.loEval2:
			starRadio.check(R.id.radio2);
		break;
		case R.id.loEval1:
			starRadio.check(R.id.radio1);
		break;
		case R.id.loEval0:
			starRadio.check(R.id.radio0);
		break;
		}
	}

}
