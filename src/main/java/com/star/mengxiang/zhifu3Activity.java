/*
 * Lets the user pick one of five fixed top-up amounts on a third-party top-up screen. It shows the
 * rate and the amount left after the percentage is taken off, then confirms. selectCharge keeps
 * selectedIndex, the check marks and the three labels in step. Confirming sends request 412. The
 * contact option clears the picked messages and sends request 47 with adminIndex. Both replies go
 * to the same PayResultHandler. startPay separately hands a pay code, the member id and a code to
 * the pay client, with a PayResultCallback for the outcome.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.pay.BXPay;

import org.selrivo.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public class zhifu3Activity extends MyBaseActivity implements View.OnClickListener {
    static String coinLabel = "梦想汇";
    private BXPay payClient;
    /**
     * chargeAmounts, chargeChecks and chargeCheckIds are indexed together by selectCharge and
     * onCreate, so they must keep five entries in the same order.
     */
    int[] chargeAmounts = new int[]{100, 500, 1000, 5000, 10000};
    ImageView[] chargeChecks = new ImageView[5];
    int[] chargeCheckIds = new int[]{R.id.chkCharge1, R.id.chkCharge2, R.id.chkCharge3, R.id.chkCharge4, R.id.chkCharge5};
    TextView coinText;
    TextView realCoinText;

    int selectedIndex = 0;
    /**
     * Percentage taken off the charged amount, read from the "percent" extra; 0 when the extra is
     * absent.
     */
    float percent = 0.0F;
    String adminIndex = "";
    String[] payCodes = new String[]{"0001", "0002", "0003", "0004", "0005"};
    /**
     * One handler receives the replies for both request 412 and request 47.
     */
    public Handler handler = new PayResultHandler(this);

    /**
     * The pay client is created on first use and reused afterwards. Each call sets fresh private
     * data holding the member id and the given code before paying.
     */
    final void startPay(String payCode, String code) {
        if (this.payClient == null)
            this.payClient = new BXPay(this);
        Map devPrivate = new HashMap();
        devPrivate.put("memberIdx", this.myglobal.memberInfo.getMemberIdx());
        devPrivate.put("code", code);
        this.payClient.setDevPrivate(devPrivate);
        this.payClient.pay(payCode, new PayResultCallback(this));
    }

    TextView chargeRateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zhifu3_activity);
        // A missing adminIdx extra leaves adminIndex null rather than the "" default.
        this.percent = getIntent().getFloatExtra("percent", 0.0F);
        this.adminIndex = getIntent().getStringExtra("adminIdx");
        ((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText("第三方充值");
        ((LinearLayout) findViewById(R.id.btnCharge1)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCharge2)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCharge3)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCharge4)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btnCharge5)).setOnClickListener(this);
        this.waitingBox = ((RelativeLayout) findViewById(R.id.section_progress));
        // bringToFront keeps the progress overlay above its sibling views whenever it is shown.
        this.waitingBox.bringToFront();
        this.waitingBox.setVisibility(View.GONE);
        this.coinText = ((TextView) findViewById(R.id.tvCoin));
        this.chargeRateText = ((TextView) findViewById(R.id.tvChargeRate));
        this.realCoinText = ((TextView) findViewById(R.id.tvRealCoin));
        ((RelativeLayout) findViewById(R.id.loOption)).setOnClickListener(this);
        textView = (TextView) findViewById(R.id.btnOption);
        textView.setBackgroundResource(R.drawable.btn_main);
        textView.setText("联系助理");
        textView.setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.btnOK)).setOnClickListener(this);
        // The checks are looked up in the order of chargeCheckIds, so chargeChecks[i] pairs with
        // chargeAmounts[i].
        for (int i = 0; i < 5; i++)
            this.chargeChecks[i] = ((ImageView) findViewById(this.chargeCheckIds[i]));
        // Selecting index 0 here fills the labels and check marks before the first tap.
        selectCharge(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.btnBack:
                finish();
                return;
            case R.id.btnOK:
                if ((this.selectedIndex < 0) && (this.selectedIndex >= 5))
                    return;
                // The request carries no parameters, and the selected amount is not passed with it
                // here.
                ApiRequest payRequest = new ApiRequest();
                payRequest.request(this.mContext, 412, null, this.handler);
                if (this.waitingBox != null)
                    this.waitingBox.setVisibility(View.VISIBLE);
                return;
            case R.id.loOption:
                if (getThread_flag())
                    return;
                setThread_flag(true);
                // The chat list is cleared before request 47 so that only the admin's conversation
                // is loaded. secondParam "-1" and thirdParam "0" go with it.
                this.myglobal.pickedMessageList.clear();
                this.myglobal.firstParam = this.adminIndex;
                this.myglobal.secondParam = "-1";
                this.myglobal.thirdParam = "0";
                ApiRequest chatRequest = new ApiRequest();
                chatRequest.request(this.mContext, 47, null, this.handler);
                if (this.waitingBox == null)
                    return;
                this.waitingBox.setVisibility(View.VISIBLE);
                return;
            case R.id.btnCharge1:
                selectCharge(0);
                return;
            case R.id.btnCharge2:
                selectCharge(1);
                return;
            case R.id.btnCharge3:
                selectCharge(2);
                return;
            case R.id.btnCharge4:
                selectCharge(3);
                return;
            // The last case falls out of the switch to the selectCharge(4) below. The default case
            // returns earlier, so no other id reaches it.
            case R.id.btnCharge5:
        }
        selectCharge(4);
    }

    private void selectCharge(int index) {
        if ((index < 0) && (index >= 5))
            return;
        // Only the chosen check is made visible, so at most one option looks selected.
        for (int i = 0; i < 5; i++)
            if (i == index)
                this.chargeChecks[i].setVisibility(View.VISIBLE);
            else
                this.chargeChecks[i].setVisibility(View.GONE);
        this.selectedIndex = index;
        this.coinText.setText("" + this.chargeAmounts[index]);
        // percent is shown as a float, so 5 appears as "5.0".
        this.chargeRateText.setText("" + this.percent);
        // The amount is reduced by the percentage: 1000 with percent 5 gives 1000 * 0.95 = 950.0,
        // shown as a float string.
        this.realCoinText.setText("" + this.chargeAmounts[index] * ((100.0F - this.percent) / 100.0F));
    }
}
