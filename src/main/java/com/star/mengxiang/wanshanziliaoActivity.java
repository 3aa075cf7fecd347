/*
 * Profile completion form. onCreate fills the tehao text, nickname, birthday, address and gender
 * from myglobal.memberInfo. Pressing OK validates the fields and sends request 9 to
 * ProfileUpdateHandler. Gender is picked in an AlertDialog whose RadioGroup is handed to
 * GenderChoiceListener, and the birthday in a DatePickerDialog reported to ProfileDateSetListener.
 * Validation checks and submission sends the birthday string, not the displayed text.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class wanshanziliaoActivity extends MyBaseActivity implements View.OnClickListener {

	EditText nicknameInput, addressInput;
	TextView maleView, birthdayView;
	
	/**
	 * An empty birthday means none is chosen, which blocks OK. The picker seeds default to year
	 * 2000, month 0 (January), day 1.
	 */
	String birthday = "";
	int birthYear = 2000, birthMonth = 0, birthDay = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wanshanziliao_activity);

		// back button
		((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
		
		// title
		((TextView)findViewById(R.id.tvTitle)).setText("完善资料");

		nicknameInput = (EditText)findViewById(R.id.etNicheng);
		addressInput = (EditText)findViewById(R.id.etAddress);
		
		TextView tehaoView = (TextView)findViewById(R.id.tvTehao);
		maleView = (TextView)findViewById(R.id.tvMale);
		birthdayView = (TextView)findViewById(R.id.tvBirthday);
		
		// button
		((Button) findViewById(R.id.btnOK)).setOnClickListener(this);
		
		((LinearLayout) findViewById(R.id.llMale)).setOnClickListener(this);
		
		((LinearLayout) findViewById(R.id.llBirthday)).setOnClickListener(this);
		
        // waiting view
        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        // set original info
        tehaoView.setText(myglobal.memberInfo.getTehao());
        nicknameInput.setText(myglobal.memberInfo.getMemberName());
        
        // birthday
        if (myglobal.memberInfo.getMemberBirthday().startsWith("0000")) {
        	birthday = "";
        	birthdayView.setText("");
        } else {
        	birthday = myglobal.memberInfo.getMemberBirthday();
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    		Calendar c = Calendar.getInstance();
    		// A stored month 05 parses to birthMonth 4 and is displayed as 5. If parsing fails,
    		// the view stays blank and the picker keeps its defaults, but birthday still holds the
    		// stored string, so validation passes.
    		try {
    			Date dt = sdf.parse(birthday);
    			birthYear = dt.getYear() + 1900;
    			birthMonth = dt.getMonth();
    			birthDay = dt.getDate();
    			
    			birthdayView.setText(String.format("%04d年 %d月 %d日",
                        birthYear, (birthMonth + 1), birthDay));
    		} catch (ParseException e) {
    		}
        }
        
        addressInput.setText(myglobal.memberInfo.getAddress());
        maleView.setText(myglobal.memberInfo.isMale() ? "男" : "女"); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.llMale:
		{
			LayoutInflater factory = LayoutInflater.from(mContext);
			View sexView = factory.inflate(R.layout.prompt_sex, null);

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setView(sexView);
			builder.setTitle("性别 ");
			builder.setIcon(android.R.drawable.ic_dialog_info);
			
			RadioGroup sex = (RadioGroup)sexView.findViewById(R.id.radioGroup_sex_id);
			// The preselected gender comes from memberInfo, not from maleView's current text.
			sex.check(myglobal.memberInfo.isMale() ? R.id.rdMale : R.id.rdFamale);

			// CancelDialogListener8 sits on the positive button and GenderChoiceListener on the
			// negative one. setCancelable(false) means only these buttons close the dialog.
			builder.setCancelable(false).setPositiveButton("取消",
					new CancelDialogListener8(this))
					.setNegativeButton("确定",
							new GenderChoiceListener(this, sex));
			builder.create().show();
		}
			break;
			
		case R.id.llBirthday:
			// The dialog for id 2 is built once, so later opens keep the picker's last state.
			showDialog(2);
			break;
			
		case R.id.btnOK:
			// check nick name is set
			if (nicknameInput.getText().toString().equals("")) {
				Toast.makeText(this, "请输入昵称！", Toast.LENGTH_SHORT).show();
				break;
			} else if (birthday.equals("")) {
				Toast.makeText(this, "请输入生日！", Toast.LENGTH_SHORT).show();
				break;
			} else if (addressInput.getText().toString().equals("")) {
				Toast.makeText(this, "请输入地区！", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// check thread flag
			if (getThread_flag()) {
            	break;
			}
			setThread_flag(true);
			
    		// The keyboard is hidden only when a view has focus, since its window token is needed.
    		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
    		if (getCurrentFocus() != null)
    			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			
	    	ApiRequest api = new ApiRequest();
	    	RequestParams params = new RequestParams();
	    	params.put("memberName", nicknameInput.getText().toString());
	    	// The request sends "0" when maleView shows the male text set in onCreate, and "1"
	    	// otherwise.
	    	params.put("memberSex", maleView.getText().toString().equals("男") ? "0" : "1");
	    	// The signature is passed through unchanged from memberInfo, since the form has no
	    	// field for it.
	    	params.put("signature", myglobal.memberInfo.getSignature());
	    	params.put("memberBirthday", birthday);
	    	params.put("address", addressInput.getText().toString());
	    	api.request(this, 9, params, handler);
	    	
	    	// show waiting dialog
	    	if (waitingBox != null)
	    		waitingBox.setVisibility(View.VISIBLE);
			break;
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// A result for request code 22 closes this form whatever resultCode is.
    	if (requestCode == 22)	 {	
    		finish();
    	}
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 2:
            return new DatePickerDialog(this, dateSetListener, birthYear, birthMonth , birthDay);
            
        }
        // Only id 2 produces a dialog.
        return null;
    }
    
    private DatePickerDialog.OnDateSetListener dateSetListener = new ProfileDateSetListener(this);

	private Handler handler = new ProfileUpdateHandler(this);
}
