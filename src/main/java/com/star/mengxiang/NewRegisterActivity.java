/*
 * Registration screen that signs up a phone number with an SMS code and an optional inviter id.
 * Getting a code sends request 80, registering sends 466, and the service button sends 380 for the
 * agreement. Each of these checks and sets the inherited busy flag and shows waitingBox, and the
 * replies go to RegisterMessageHandler. A CountdownRunnable is kept for uiHandler and removed in
 * onDestroy, and a result for request 21 ends this screen with RESULT_OK.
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
import org.selrivo.AppUtils;

public class NewRegisterActivity extends MyBaseActivity implements View.OnClickListener
{
    EditText phoneEdit;
    EditText inviteCodeEdit;
    EditText codeEdit;
    Button getCodeButton;
    String phoneText = "";

    /**
     * Created with the activity, so it posts to the main thread's looper.
     */
    Handler uiHandler = new Handler();
    /**
     * Bound to this activity; onDestroy removes it from uiHandler so it cannot run after the
     * screen is gone.
     */
    Runnable countdownRunnable = new CountdownRunnable(this);

    private Handler responseHandler = new RegisterMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_register);
        ((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("注册");
        
        getCodeButton=(Button)findViewById(R.id.btnGetCode);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.btnRegister).setOnClickListener(this);
        findViewById(R.id.btnService).setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.etPhoneNumber);
        inviteCodeEdit = (EditText) findViewById(R.id.etInviteCode);
        codeEdit=(EditText) findViewById(R.id.etCode);

        waitingBox = (RelativeLayout) findViewById(R.id.section_progress); // 子线程读取中
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes every pending post of countdownRunnable from uiHandler.
        uiHandler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnGetCode:
                // The empty check trims here but not in the register branch; both paths then test
                // the trimmed number with isPhoneNumber.
                if (phoneEdit.getText().toString().trim().equals(""))
                {
                    Toast.makeText(mContext, "请输入手机号。", Toast.LENGTH_SHORT).show();
                }
                else if (!AppUtils.isPhoneNumber(phoneEdit.getText().toString().trim()))
                {
                    Toast.makeText(mContext, "请输入正确的手机号。", Toast.LENGTH_SHORT).show();
                    return;
                }
                else 
                {
                    // The keyboard is hidden even when a request is already running and the tap
                    // goes no further.
                    InputMethodManager _imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null)
                        _imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    // One busy flag covers all three requests, so a pending code request also
                    // blocks register and agreement taps until the flag is cleared.
                    if (!getThread_flag())
                    {
                        setThread_flag(true);
                        // The trimmed phone number reaches the code request through
                        // myglobal.firstParam; the request's params are null.
                        myglobal.firstParam=phoneEdit.getText().toString().trim();
                        // 获取验证码
                        new ApiRequest().request(this, 80,null,
                                responseHandler);
                        if (waitingBox != null)
                            waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btnRegister:
                // Untrimmed: input of only spaces passes here and is left to isPhoneNumber on the
                // trimmed text.
                if (phoneEdit.getText().toString().equals(""))
                {
                    Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                }
                else if (!AppUtils.isPhoneNumber(phoneEdit.getText().toString().trim()))
                {
                    Toast.makeText(mContext, "请输入正确的手机号。", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (codeEdit.getText().toString().equals(""))
                {
                    Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
                }
                else 
                {
                    InputMethodManager _imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null)
                        _imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    if (!getThread_flag())
                    {
                        setThread_flag(true);

                        RequestParams params = new RequestParams();
                        ApiRequest api = new ApiRequest();

                        // 手机号码注册
                        params.put("phoneNumber", phoneEdit.getText().toString().trim());
                        params.put("phoneCode", codeEdit.getText().toString().trim());
                        // An empty invite field is sent as an empty string, not omitted.
                        params.put("inviterIdx", inviteCodeEdit.getText().toString().trim());
                        api.request(this, 466, params, responseHandler);
                        if (waitingBox != null)
                            waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btnService:
                // Needs no input, so this request is sent with null params.
                if (!getThread_flag())
                {
                    setThread_flag(true);
                    // 获取注册协议
                    new ApiRequest().request(this, 380, null,
                            responseHandler);
                    if (waitingBox != null)
                        waitingBox.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request 21, whatever its resultCode, closes this screen and reports
        // RESULT_OK to the caller; e.g. a cancelled return still finishes it.
        if (requestCode == 21)
        {
            setResult(RESULT_OK);
            finish();
        }
    }
}
