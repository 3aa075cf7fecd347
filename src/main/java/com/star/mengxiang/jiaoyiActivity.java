/*
 * The trading screen, which is one of the trade tabs. Its buttons either open log and product
 * screens or send API requests whose replies go to TradeResultHandler. Every request button
 * follows one pattern: do nothing while the thread flag is set, otherwise set it, send the request
 * and show waitingBox. Replies depend on coinType, transferDirection and the request's category,
 * which are set just before each call.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;

public class jiaoyiActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Set only by the two transfer buttons, right before request 524; it lives on the activity,
     * which TradeResultHandler receives in its constructor.
     */
    int transferDirection = 0;
    /**
     * 0 for the MDC buttons and 1 for the MXG buttons, written before each buy or sell request.
     */
    int coinType = 0;

    /**
     * Created during construction, before onCreate, and shared by every request this screen sends.
     */
    public Handler resultHandler = new TradeResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jiaoyi_activity, false);

        RelativeLayout mBack = (RelativeLayout) findViewById(R.id.btnBack);
        mBack.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("交 易");

        LinearLayout btnJiaoyi1 = (LinearLayout) findViewById(R.id.btnJiaoyi1);
        btnJiaoyi1.setOnClickListener(this);

        LinearLayout btnJiaoyi2 = (LinearLayout) findViewById(R.id.btnJiaoyi2);
        btnJiaoyi2.setOnClickListener(this);

        LinearLayout btnJiaoyi3 = (LinearLayout) findViewById(R.id.btnJiaoyi3);
        btnJiaoyi3.setOnClickListener(this);

        LinearLayout btnJiaoyi4 = (LinearLayout) findViewById(R.id.btnJiaoyi4);
        btnJiaoyi4.setOnClickListener(this);

        LinearLayout btnBuyMDC = (LinearLayout) findViewById(R.id.btnBuyMDC);
        btnBuyMDC.setOnClickListener(this);

        LinearLayout btnSellMDC = (LinearLayout) findViewById(R.id.btnSellMDC);
        btnSellMDC.setOnClickListener(this);

        LinearLayout btnBuyMXG = (LinearLayout) findViewById(R.id.btnBuyMXG);
        btnBuyMXG.setOnClickListener(this);

        LinearLayout btnSellMXG = (LinearLayout) findViewById(R.id.btnSellMXG);
        btnSellMXG.setOnClickListener(this);

        LinearLayout btnTransferIn = (LinearLayout) findViewById(R.id.btnTransferIn);
        btnTransferIn.setOnClickListener(this);

        LinearLayout btnTransferOut = (LinearLayout) findViewById(R.id.btnTransferOut);
        btnTransferOut.setOnClickListener(this);

        LinearLayout btnTransMXG = (LinearLayout) findViewById(R.id.btnTransMXG);
        btnTransMXG.setOnClickListener(this);

        LinearLayout btnTransMDC = (LinearLayout) findViewById(R.id.btnTransMDC);
        btnTransMDC.setOnClickListener(this);

        // Brought to the front so the overlay draws above sibling views; it stays hidden until a
        // request starts.
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnBack:
                this.finish();
                break;

            case R.id.btnJiaoyi1:
                startActivity(new Intent(mContext, wakuangjiluActivity.class));
                break;

            // Braces give each case its own scope so both can declare a local named intent.
            case R.id.btnJiaoyi2: {
                Intent intent = new Intent(mContext, myTradeSuccessLogActivity.class);
                intent.putExtra("tradeType", myTradeSuccessLogActivity.TRADE_TYPE_ALL);
                startActivity(intent);
            }
            break;

            case R.id.btnJiaoyi3: {
                Intent intent = new Intent(mContext, myTradeLogActivity.class);
                intent.putExtra("tradeType", myTradeLogActivity.TRADE_TYPE_ALL);
                startActivity(intent);
            }
            break;

            case R.id.btnJiaoyi4:
                startActivity(new Intent(mContext, myProductActivity.class));
                break;

            case R.id.btnBuyMDC:
                // While the flag is set, all request buttons here do nothing, so a double tap
                // sends one request; it stays set until code outside this method clears it.
                if (!getThread_flag()) {
                    setThread_flag(true);
                    ApiRequest tradeSubmit = new ApiRequest();
                    coinType = 0;
                    // Concatenation turns the int into text, e.g. coinType 0 becomes category "0".
                    tradeSubmit.category = "" + coinType;
                    tradeSubmit.request(mContext, 428, null, resultHandler);
                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.btnSellMDC:
                if (!getThread_flag()) {
                    setThread_flag(true);
                    ApiRequest tradeSubmit = new ApiRequest();
                    coinType = 0;
                    tradeSubmit.category = "" + coinType;
                    tradeSubmit.request(mContext, 429, null, resultHandler);
                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.btnBuyMXG:
                if (!getThread_flag()) {
                    setThread_flag(true);
                    ApiRequest tradeSubmit = new ApiRequest();
                    // MXG uses the same 428 and 429 requests as MDC; only the category differs.
                    coinType = 1;
                    tradeSubmit.category = "" + coinType;
                    tradeSubmit.request(mContext, 428, null, resultHandler);
                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.btnSellMXG:
                if (!getThread_flag()) {
                    setThread_flag(true);
                    ApiRequest tradeSubmit = new ApiRequest();
                    coinType = 1;
                    tradeSubmit.category = "" + coinType;
                    tradeSubmit.request(mContext, 429, null, resultHandler);
                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.btnTransferIn:
                if (!getThread_flag()) {
                    setThread_flag(true);
                    ApiRequest request = new ApiRequest();
                    // Transfers send no category and leave coinType as it was.
                    request.request(mContext, 439, null, resultHandler);
                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.btnTransferOut:
                if (!getThread_flag()) {
                    setThread_flag(true);
                    ApiRequest request = new ApiRequest();
                    request.request(mContext, 440, null, resultHandler);
                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.btnTransMXG:
                if (!getThread_flag()) {
                    setThread_flag(true);
                    // The pairing is MXG with direction 0 and category "1", and MDC with direction
                    // 1 and category "0".
                    transferDirection = 0;
                    ApiRequest realname = new ApiRequest();
                    realname.category = "1";
                    // These two requests pass the activity itself as context, while the others
                    // pass mContext.
                    realname.request(this, 524, null, resultHandler);
                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.btnTransMDC:
                if (!getThread_flag()) {
                    setThread_flag(true);
                    transferDirection = 1;
                    ApiRequest realname = new ApiRequest();
                    realname.category = "0";
                    realname.request(this, 524, null, resultHandler);
                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;

            default:
                break;
        }
    }

}
