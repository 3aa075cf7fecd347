/*
 * Form for adding a shipping recipient, or editing one from myglobal.addressList, chosen by the
 * call_type extra. In edit mode the four fields are prefilled from the entry at the position
 * extra. Saving checks the fields in a fixed order, sets the inherited busy flag and hides the
 * keyboard. It then sends request 26 for a new entry or 27 for an edit, with replies going to
 * NewRecipientHandler while waitingBox is shown.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.pm.ActivityInfo;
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
import org.selrivo.MyGlobal;

public class NewRecipientActivity extends MyBaseActivity implements View.OnClickListener
{
	EditText nameEdit = null;
	EditText addressEdit = null;
	EditText phoneEdit = null;
	EditText emailEdit = null;

	int callType = 1; // 1：新添加 2：修改 

	// 添加/修改 收货地址的请求结果
	private Handler responseHandler = new NewRecipientHandler(this);

	/**
	 * Set only when call_type is 2; it is also used on save to look up the record id.
	 */
	int selectedPosition;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.new_recipient);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		myglobal = (MyGlobal) this.getApplicationContext();

		((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTitle))
				.setText(getResources().getString(R.string.title_new_recipient));

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		// Stays hidden until a save request is sent; bringToFront keeps it above the form once
		// shown.
		waitingBox.setVisibility(View.GONE);

		nameEdit = (EditText) findViewById(R.id.et_name);
		addressEdit = (EditText) findViewById(R.id.et_addr);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		emailEdit = (EditText) findViewById(R.id.et_email);

		// A missing extra means 1, and any value other than 2 behaves as adding, since only 2 is
		// tested.
		callType = getIntent().getIntExtra("call_type", 1);

		// In edit mode, position indexes into myglobal.addressList; it defaults to 0 and an
		// index outside the list throws.
		if (callType == 2)
		{
			selectedPosition = getIntent().getIntExtra("position", 0);

			nameEdit.setText(myglobal.addressList.get(selectedPosition)
					.getRecverName());
			addressEdit.setText(myglobal.addressList.get(
					selectedPosition).getRecverAddress());
			phoneEdit.setText(myglobal.addressList.get(selectedPosition)
					.getRecverPhone());
			emailEdit.setText(myglobal.addressList.get(selectedPosition)
					.getRecverEmail());
		}

		((Button) findViewById(R.id.btn_save)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			case R.id.btnBack:
				finish();
				break;
			case R.id.btn_save:
				// The first failing check shows a toast and focuses its field, and the rest are
				// skipped. Emptiness is tested on the raw text, so spaces pass it, while phone and
				// email formats are checked on the trimmed text.
				if (nameEdit.getText().toString().equals(""))
				{
					Toast.makeText(this, "请输入收货人名字！", Toast.LENGTH_SHORT)
							.show();
					nameEdit.requestFocus();
				} else if (addressEdit.getText().toString().equals(""))
				{
					Toast.makeText(this, "请输入详细地址！", Toast.LENGTH_SHORT).show();
					addressEdit.requestFocus();
				} else if (phoneEdit.getText().toString().equals(""))
				{
					Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
					phoneEdit.requestFocus();
				}
				else if(!AppUtils.isPhoneNumber(phoneEdit.getText().toString().trim()))
				{
					Toast.makeText(mContext, "请输入正确的手机号码。", Toast.LENGTH_SHORT).show();
					phoneEdit.requestFocus();
				}
				else if (emailEdit.getText().toString().equals(""))
				{
					Toast.makeText(this, "请输入电子邮箱！", Toast.LENGTH_SHORT).show();
					emailEdit.requestFocus();
				}
				else if(!AppUtils.isValidEmail(emailEdit.getText().toString().trim()))
				{
					Toast.makeText(mContext, "请输入正确的邮箱。", Toast.LENGTH_SHORT).show();
					emailEdit.requestFocus();
				}
				else if (!getThread_flag())
				{
					setThread_flag(true);
					InputMethodManager _imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// getCurrentFocus can return null if no view has focus.
					if (getCurrentFocus() != null)
						_imm.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(), 0);

					ApiRequest api = new ApiRequest();
					RequestParams params = new RequestParams();
					// The values are sent untrimmed, as typed.
					params.put("recverName", nameEdit
							.getText().toString());
					params.put("recverAddress", addressEdit
							.getText().toString());
					params.put("recverPhone",
							phoneEdit.getText().toString());
					params.put("recverEmail",
							emailEdit.getText().toString());
					// The edited record's id is sent through myglobal.firstParam, not params, so
					// it must be set before the request is made.
					if (callType == 2)
					{
						myglobal.firstParam = myglobal.addressList
								.get(selectedPosition).getAddressIdx();
						api.request(this, 27, params, responseHandler);
					} else
						api.request(this, 26, params, responseHandler);

					if (waitingBox != null)
						waitingBox.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

}
