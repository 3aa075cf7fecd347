/*
 * Password settings screen with rows for the login password, the payment password and password
 * recovery. pendingAction records which flow is active, so the shared confirm button knows whether
 * to verify the old login password with request 88 or the payment password with request 75. The
 * payment row first sends request 73. The login row either opens SettingPasswordActivity when no
 * password is set or shows a ConfirmInputDialog for the old one. Replies go to
 * PasswordMessageHandler.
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
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

public class PasswordActivity extends MyBaseActivity implements View.OnClickListener
{
	boolean canEditLoginPass = true, canEditOrderPass = true;
	/**
	 * These are the two values pendingAction can take; it starts at 0, which matches neither.
	 */
	private static int loginPassType = 2, orderPassType = 4;
	int pendingAction = 0; // 具体功能执行完之前，把这个值设置一下
	/**
	 * Built by the login row; the confirm button cases dereference it, so they rely on it already
	 * existing.
	 */
	ConfirmInputDialog passwordDialog = null;

	private Handler responseHandler = new PasswordMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.setting_password);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖

		((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTitle)).setText("密码设置");

		((LinearLayout) findViewById(R.id.loLoginPass))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.loOrderPass))
				.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.loFindPass)).setOnClickListener(this);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnBack:
				finish();
				break;
			case R.id.loOrderPass: // 支付密码设置

				if (!getThread_flag())
				{
					// Recorded before request 73, so a later confirm tap is routed to the payment
					// check.
					pendingAction = orderPassType;

					setThread_flag(true);
					ApiRequest api = new ApiRequest();
					RequestParams params = null;
					api.request(this, 73, params,
							responseHandler);
					if (waitingBox != null)
						waitingBox.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.loFindPass: // 找回密码
				// Opens recovery only when no request is running, and does not set the busy flag
				// itself.
				if (!getThread_flag())
				{
					Intent _intent = new Intent(this, wangjimimaActivity.class);
					_intent.putExtra("call_type", 1);
					startActivity(_intent);
				}
				break;

			case R.id.loLoginPass: // 登录密码设置
				if (!getThread_flag())
				{
					pendingAction = loginPassType;
					// When isPwdSet is false, the user is sent to set a first password with type 1
					// and call_type 0 instead of being asked for an old one.
					if (!myglobal.memberInfo.isPwdSet())
					{
						Intent _intent = new Intent(this,
								SettingPasswordActivity.class);
						_intent.putExtra("type", 1);
						_intent.putExtra("call_type", 0);
						startActivity(_intent);
					} else
					{
						passwordDialog = new ConfirmInputDialog(this,
								R.style.Theme_Transparent, "old_password",
								this, this);
						passwordDialog.show();
					}
				}
				break;

			case R.id.btn_confirm_no:
				passwordDialog.dismiss();
				break;
			case R.id.btn_confirm_ok:
				// The login branch checks the busy flag before setting it, like the payment
				// branch, so a second tap does not send a second request 88.
				if (pendingAction == loginPassType) // 校验原始密码
				{
					if (passwordDialog.inputView.getText().toString().equals(""))
					{
						Toast.makeText(this, "请输入你的登录密码！",
								Toast.LENGTH_SHORT).show();
					} else if (!getThread_flag())
					{
						setThread_flag(true);
						ApiRequest api = new ApiRequest();
						RequestParams params = new RequestParams();
						params.put("memberIdx",myglobal.memberInfo.getMemberIdx());
						params.put("pass", passwordDialog.inputView.getText()
								.toString()); // 旧密码
						api.request(this, 88, params,
								responseHandler);
						if (waitingBox != null)
							waitingBox.setVisibility(View.VISIBLE);
					}
				}
				// A separate if, but pendingAction holds a single value, so at most one branch
				// runs.
				if (pendingAction == orderPassType) // 校验支付密码
				{
					// Here the busy check comes first, so while a request runs even an empty field
					// gets no toast; the login branch shows its empty-field toast first.
					if (!getThread_flag())
					{
						if (!passwordDialog.inputView.getText().toString()
								.equals(""))
						{
							setThread_flag(true);
							ApiRequest api = new ApiRequest();
							RequestParams params = new RequestParams();
							params.put("orderPass",
									passwordDialog.inputView.getText()
											.toString());
							api.request(this, 75,
									params, responseHandler);
							if (waitingBox != null)
								waitingBox.setVisibility(View.VISIBLE);
						} else
							Toast.makeText(this, "请输入支付密码！",
									Toast.LENGTH_SHORT).show();
					}
				}
				break;

		}
	}

}
