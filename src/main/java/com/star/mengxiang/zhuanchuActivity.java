/*
 * Transfer-out screen for dream coins. onCreate reads limits, fee rate, lock state and a saved
 * address from the Intent, fills the form, and wires the coin and RMB fields to their filters and
 * watchers. btnGetCode and the send buttons both send request 475, and sendMode records which one
 * fired; the send buttons first refuse when the account is locked. The validate methods check the
 * form and then either open phone binding for result 22 or send request 73. submitTransfer sends
 * the final request using the pay password from the confirm dialog, and every request path sets
 * the shared thread flag first.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class zhuanchuActivity extends MyBaseActivity implements View.OnClickListener {
    TextView chargeRateView, realCoinView, maxAmountView, maxCountView;
    EditText addressInput, mdcInput, rmbInput, codeInput;
    LinearLayout verifyCodeLayout, verifyNoneLayout;
    
    Button getCodeButton;

    /**
     * Limits and rate come from the Intent and are 0 when absent; onCreate then raises a zero
     * currCost to 1.
     */
    float percent, currCost, max, min;
    /**
     * When enable is 0, every transfer is blocked with a "no transfers left today" toast;
     * availCount is only displayed.
     */
    int enable, availCount;
    /**
     * Any isValid other than "1" makes the send buttons show a lock message instead of sending a
     * request.
     */
    String isValid;
    String lockReason;

    /**
     * Starts null, and the btn_confirm_ok and btn_confirm_no cases use it without a check, so
     * those clicks rely on a dialog having been assigned to this field.
     */
    ConfirmInputDialog confirmDialog = null;
    boolean confirmed = false;
    boolean hasAddr = false;

    /**
     * Registered in onCreate for the transfer-out code action and unregistered in onDestroy.
     */
    MyBroadcastReceiver receiver;

    // 0 when the code is requested from btnGetCode, 1 when requested from the send buttons
    int sendMode = 0;
    boolean codeRequested = false;

    /**
     * mRunnable is a countdown task posted on mHandler; onDestroy removes its pending posts so it
     * cannot run after the activity is gone.
     */
    Handler mHandler = new Handler();
    Runnable mRunnable = new VerifyCodeCountdown(this);

    /**
     * Every ApiRequest sent from this activity passes this handler to receive the reply.
     */
    public Handler handler = new MessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because the window feature can't be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zhuanchu_activity);

        RelativeLayout header = (RelativeLayout) findViewById(R.id.btnBack);
        header.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("转出梦想币");

        Intent mIntent = getIntent();
        percent = mIntent.getFloatExtra("percent", 0);
        currCost = mIntent.getFloatExtra("currCost", 0);
        max = mIntent.getFloatExtra("max", 0);
        min = mIntent.getFloatExtra("min", 0);
        enable = mIntent.getIntExtra("enable", 0);
        availCount = mIntent.getIntExtra("availCount", 0);
        isValid = getIntent().getStringExtra("isValid");
        // Missing extras get defaults. An absent isValid counts as allowed ("1"), and an absent
        // lockReason or address becomes "", so the later equals, trim and setText calls always get
        // a string.
        isValid = isValid == null ? "1" : isValid;
        lockReason = getIntent().getStringExtra("lockReason");
        lockReason = lockReason == null ? "" : lockReason;
        String addr = mIntent.getStringExtra("address");
        addr = addr == null ? "" : addr;

        // A zero currCost, including a missing extra, becomes 1, so later readers of currCost
        // never see zero.
        if (currCost == 0) {
            currCost = 1;
        }

        // The progress overlay is brought to the front and hidden at first; each request method
        // below shows it again.
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

        getCodeButton = (Button) findViewById(R.id.btnGetCode);
        getCodeButton.setOnClickListener(this);

        Button btnSend = (Button) findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        Button btnSendNone = (Button) findViewById(R.id.btnSendNone);
        btnSendNone.setOnClickListener(this);

        addressInput = (EditText) findViewById(R.id.etAddress);
        mdcInput = (EditText) findViewById(R.id.etMDC);
        rmbInput = (EditText) findViewById(R.id.etRMB);
        codeInput = (EditText) findViewById(R.id.etCode);

        verifyCodeLayout = (LinearLayout) findViewById(R.id.llVerifyCode);
        verifyNoneLayout = (LinearLayout) findViewById(R.id.llVerifyNone);

        // Members with isVeriTrans get the layout that has the phone-code field, and others get
        // the no-code layout. The same flag picks the request sent in submitTransfer.
        if (myglobal.memberInfo.isVeriTrans()) {
            verifyCodeLayout.setVisibility(View.VISIBLE);
            verifyNoneLayout.setVisibility(View.GONE);
        } else {
            verifyCodeLayout.setVisibility(View.GONE);
            verifyNoneLayout.setVisibility(View.VISIBLE);
        }

        chargeRateView = (TextView) findViewById(R.id.tvChargeRate);
        realCoinView = (TextView) findViewById(R.id.tvRealCoin);

        ImageView camera = (ImageView) findViewById(R.id.ivCamera);
        camera.setOnClickListener(this);

        addressInput.setText(addr);

        maxAmountView = (TextView) findViewById(R.id.tvMaxAmount);
        maxCountView = (TextView) findViewById(R.id.tvMaxCount);
        // The daily limit is shown with 3 decimal places and the remaining transfer count as a
        // plain integer.
        maxAmountView.setText(AppUtils.formatDecimal(max, 3));
        maxCountView.setText(String.valueOf(availCount));

        // The coin field and the RMB field each get a focus listener, an input filter and a text
        // watcher, and each of these is built with this activity.
        mdcInput.setOnFocusChangeListener(new PrimaryFieldFocusListener(this));

        mdcInput.setFilters(new InputFilter[]{new ThreeDecimalAmountFilter(this, Boolean.FALSE, Boolean.TRUE)});

        mdcInput.addTextChangedListener(new PrimaryAmountWatcher(this));

        rmbInput.setOnFocusChangeListener(new SecondaryFieldFocusListener(this));

        rmbInput.setFilters(new InputFilter[]{new TwoDecimalAmountFilter(this, Boolean.FALSE, Boolean.TRUE)});

        rmbInput.addTextChangedListener(new SecondaryAmountWatcher(this));

        // Refreshes the wallet's nut count before the form is used; the validate methods call it
        // again right before they check the balance.
        AppUtils.syncNuts(mContext);

        // The rate is shown through string concatenation, so 0.5f prints as "0.5".
        chargeRateView.setText(percent + "");

        setupOptionButton();

        // The receiver listens for the transfer-out code action. The "zhuanchu_code" preference
        // stays true while this screen exists and is reset to false in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.star.mengxiang.action.GetTransferOutCode");
        receiver = new MyBroadcastReceiver();
        registerReceiver(receiver, filter);

        AppUtils.putBooleanPref(mContext, "zhuanchu_code", true);
    }

    /**
     * The checks run in this order and stop at the first failure with a toast: transfers left, max
     * >= min, address, phone code, non-zero balance, amount > 0, amount within [min, max], then
     * balance covers amount. With min 10 and max 50, typing 5 fails the minimum check and 60 fails
     * the maximum check. On success, an account without a phone number goes to phone binding for
     * result 22; otherwise request 73 is sent directly.
     */
    final void validateWithCode() {
        if (enable == 0) {
            Toast.makeText(mContext, "今天转账次数已完！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (max < min) {
            Toast.makeText(mContext, "今天可转出量不足！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (addressInput.getText().toString().equals("")) {
            Toast.makeText(mContext, "请输入钱包地址或汇账号！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (codeInput.getText().toString().equals("")) {
            Toast.makeText(mContext, "请输入验证码！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The balance is synced just before it is read, so the zero check and the sufficiency
        // check use a fresh value.
        AppUtils.syncNuts(mContext);
        if (myglobal.wallet.getNuts() == 0) {
            Toast.makeText(mContext, "您没有梦想币！", Toast.LENGTH_SHORT).show();
            return;
        }

        double wamt = AppUtils.parseDoubleSafe(mdcInput.getText().toString().trim());

        if (wamt <= 0) {
            Toast.makeText(mContext, "请输入转出数量！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (wamt < min) {
            Toast.makeText(mContext, "转出最小数量为" + min + "枚，请重新输入！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (wamt > max) {
            Toast.makeText(mContext, "今天可转出数量为" + max + "枚，请重新输入！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (myglobal.wallet.getNuts() < wamt) {
            Toast.makeText(mContext, "您的梦想币不够！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (myglobal.memberInfo.getPhoneNumber().equals("")) {
            Intent mIntent = new Intent(mContext, banddingshoujiActivity.class);
            startActivityForResult(mIntent, 22);
        } else {
            requestTransferOut();
        }
    }

    /**
     * Runs the same sequence as validateWithCode, except that the phone code field is not checked.
     */
    final void validateWithoutCode() {
        if (enable == 0) {
            Toast.makeText(mContext, "今天转账次数已完！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (max < min) {
            Toast.makeText(mContext, "今天可转出量不足！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (addressInput.getText().toString().equals("")) {
            Toast.makeText(mContext, "请输入钱包地址或汇账号！", Toast.LENGTH_SHORT).show();
            return;
        }

        AppUtils.syncNuts(mContext);
        if (myglobal.wallet.getNuts() == 0) {
            Toast.makeText(mContext, "您没有梦想币！", Toast.LENGTH_SHORT).show();
            return;
        }

        double mdcAmount = AppUtils.parseDoubleSafe(mdcInput.getText().toString().trim());

        if (mdcAmount <= 0) {
            Toast.makeText(mContext, "请输入转出数量！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mdcAmount < min) {
            Toast.makeText(mContext, "转出最小数量为" + min + "枚，请重新输入！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mdcAmount > max) {
            Toast.makeText(mContext, "今天可转出数量为" + max + "枚，请重新输入！", Toast.LENGTH_SHORT).show();
            return;
        }

        // This parses the same trimmed text again, so it compares the balance against the same
        // value as mdcAmount.
        if (myglobal.wallet.getNuts() < AppUtils.parseDoubleSafe(mdcInput.getText().toString().trim())) {
            Toast.makeText(mContext, "您的梦想币不够！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (myglobal.memberInfo.getPhoneNumber().equals("")) {
            Intent mIntent = new Intent(mContext, banddingshoujiActivity.class);
            startActivityForResult(mIntent, 22);
        } else {
            requestTransferOut();
        }
    }

    /**
     * Turns the header's option slot into a visible record button; tapping its layout opens
     * zhuanzhangLogActivity.
     */
    private void setupOptionButton() {
        RelativeLayout logLayout = (RelativeLayout) findViewById(R.id.loOption);
        logLayout.setOnClickListener(this);

        TextView btnCancel = (TextView) findViewById(R.id.btnOption);
        btnCancel.setBackgroundResource(R.drawable.btn_main);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText("记录");
    }

    /**
     * btnGetCode and the send buttons both send request 475 with no parameters. Only the send
     * buttons check isValid first, and sendMode records which of them fired.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetCode: {
                // A tap is ignored while the thread flag is set. The flag is set before sending,
                // so a second tap cannot start a duplicate request.
                if (!getThread_flag()) {
                    setThread_flag(true);
                    sendMode = 0;

                    ApiRequest mApiRequest = new ApiRequest();
                    mApiRequest.request(mContext, 475, null, handler);

                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                }

                break;
            }
            case R.id.btn_confirm_ok: {
                // An empty pay password keeps the dialog open and shows a toast. Otherwise the
                // password is stored in myglobal.payPassword, where submitTransfer reads it, and
                // the dialog closes before submitting.
                if (!confirmDialog.inputView.getText().toString().equals("")) {
                    myglobal.payPassword = confirmDialog.inputView.getText().toString();
                    confirmDialog.dismiss();
                    submitTransfer();
                } else {
                    Toast.makeText(mContext, "请输入支付密码！", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case R.id.btn_confirm_no: {
                confirmDialog.dismiss();
                break;
            }
            case R.id.btnBack: {
                finish();
                break;
            }
            case R.id.loOption: {
                Intent mIntent = new Intent(mContext, zhuanzhangLogActivity.class);
                startActivity(mIntent);
                break;
            }
            // Opens the scanner for result 500 with isReturn set; onActivityResult puts the
            // returned "code" extra into the address field.
            case R.id.ivCamera: {
                Intent mIntent = new Intent(mContext, CaptureActivity.class);
                mIntent.putExtra("isReturn", true);
                startActivityForResult(mIntent, 500);
                break;
            }
            case R.id.btnSend:
            case R.id.btnSendNone: {
                // A locked account gets a dialog that names lockReason when it is not blank, and
                // no request is sent.
                if (!isValid.equals("1")) {
                    if (lockReason.trim().equals("")) {
                        AppUtils.showMessageDialog(mContext, "提示", "不能转出梦想币！");
                    } else {
                        AppUtils.showMessageDialog(mContext, "提示", "因为\"" + lockReason + "\", 不能转出梦想币！");
                    }
                } else {
                    if (!getThread_flag()) {
                        setThread_flag(true);

                        sendMode = 1;
                        ApiRequest request = new ApiRequest();
                        request.request(mContext, 475, null, handler);

                        if (waitingBox != null) {
                            waitingBox.setVisibility(View.VISIBLE);
                        }
                    }
                }

                break;
            }
        }
    }

    /**
     * Unlike the validate methods, this starts phone binding without a request code, so returning
     * from it does not continue the flow. With a phone number on file, it calls requestVerifyNone.
     */
    final void checkBeforeSendNone() {
        if (enable == 0) {
            Toast.makeText(mContext, "今天转账次数已完！", Toast.LENGTH_SHORT).show();
        } else {
            if (myglobal.memberInfo.getPhoneNumber().equals("")) {
                Intent mIntent = new Intent(mContext, banddingshoujiActivity.class);
                startActivity(mIntent);
            } else {
                requestVerifyNone();
            }
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent mIntent) {

        super.onActivityResult(reqCode, resCode, mIntent);

        // Code 22 follows phone binding and continues with request 73, and code 4 submits the
        // transfer on RESULT_OK. Any other result for 22 or 4 refuses with a toast. Code 500 is
        // the scanner and is ignored when no Intent comes back.
        switch (reqCode) {
            case 22: {
                if (resCode == Activity.RESULT_OK) {
                    requestTransferOut();
                } else {
                    Toast.makeText(mContext, "不能转出梦想币！", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case 500: {
                if (mIntent != null) {
                    String s_bar = mIntent.getStringExtra("code");
                    addressInput.setText(s_bar);
                }

                break;
            }
            case 4: {
                if (resCode == Activity.RESULT_OK) {
                    submitTransfer();
                } else {
                    Toast.makeText(mContext, "不能转出梦想币！", Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
    }

    /**
     * requestVerifyNone, requestTransferOut and submitTransfer share one guard: they do nothing
     * while the thread flag is set; otherwise they set it, send the request and show the progress
     * overlay.
     */
    void requestVerifyNone() {
        if (!getThread_flag()) {
            setThread_flag(true);

            ApiRequest mApiRequest = new ApiRequest();
            mApiRequest.request(this, 441, null, handler);

            if (waitingBox != null) {
                waitingBox.setVisibility(View.VISIBLE);
            }
        }
    }

    void requestTransferOut() {
        if (!getThread_flag()) {
            setThread_flag(true);

            ApiRequest apiRequest = new ApiRequest();
            apiRequest.request(this, 73, null, handler);

            if (waitingBox != null) {
                waitingBox.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the final transfer parameters: phoneCode only for isVeriTrans members, the trimmed
     * address, the coin amount passed through padDecimals with 3, and the pay password stored by
     * the confirm dialog. isVeriTrans also picks request 442 over 468, so the code parameter and
     * the request number always change together.
     */
    void submitTransfer() {
        if (!getThread_flag()) {
            setThread_flag(true);

            ApiRequest apiRequest = new ApiRequest();
            RequestParams params = new RequestParams();

            if (myglobal.memberInfo.isVeriTrans()) {
                params.put("phoneCode", codeInput.getText().toString().trim());
            }

            params.put("recverInfo", addressInput.getText().toString().trim());
            params.put("transMDC", AppUtils.padDecimals(mdcInput.getText().toString().trim(), 3));
            params.put("orderPass", myglobal.payPassword);

            if (myglobal.memberInfo.isVeriTrans()) {
                apiRequest.request(mContext, 442, params, handler);
            } else {
                apiRequest.request(mContext, 468, params, handler);
            }

            if (waitingBox != null) {
                waitingBox.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the preference set in onCreate, unregisters the receiver and cancels pending
        // countdown posts before calling super.
        AppUtils.putBooleanPref(mContext, "zhuanchu_code", false);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    /**
     * When the transfer-out code action arrives, this copies the value stored under the "code"
     * preference into the code field. Intents with no action, or any that arrive while mContext is
     * null, are ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                if (intent.getAction() != null) {
                    if (mContext != null) {
                        if (intent.getAction().equals("com.star.mengxiang.action.GetTransferOutCode")) {
                            if (intent != null) {
                                String code = AppUtils.getPrefString(mContext, "code");
                                codeInput.setText(code);
                            }
                        }
                    }
                }
            }
        }
    }
}
