/*
 * Receive screen for dream coins. It shows the wallet address from the Intent, the nut balance,
 * that balance multiplied by the rate parsed from myglobal.currCost, and two QR images whose URLs
 * are built from the member index with arguments 3 and 6. Tapping the small QR shows the overlay
 * holding the large one, and tapping the large one hides it again; the copy button only copies
 * while that overlay is hidden. A RedrawMoneyActivity broadcast redraws the balance and its value
 * with the same rate.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

import java.util.ArrayList;

public class zhuanruActivity extends MyBaseActivity implements View.OnClickListener {
    ImageView qrImage, largeQrImage;
    TextView addressView, rmbView, nutsView;

    RelativeLayout qrLayout;

    ArrayList items = new ArrayList();
    String address;
    double rate;

    MyBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Requested before setContentView, which the window feature call requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zhuanru_activity);

        RelativeLayout header = (RelativeLayout) findViewById(R.id.btnBack);
        header.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("转入梦想币");

        address = getIntent().getStringExtra("address");
        // A currCost that does not parse gives a rate that makes the shown value 0.
        rate = AppUtils.parseDoubleSafe(myglobal.currCost);

        addressView = (TextView) findViewById(R.id.tvAddress);
        nutsView = (TextView) findViewById(R.id.tvNuts);
        rmbView = (TextView) findViewById(R.id.tvRMB);

        qrImage = (ImageView) findViewById(R.id.ivQR);
        qrImage.setOnClickListener(this);
        qrImage.setOnLongClickListener(longClickListener);

        qrLayout = (RelativeLayout) findViewById(R.id.loQR);
        largeQrImage = (ImageView) findViewById(R.id.ivLargeQR);
        largeQrImage.setOnClickListener(this);
        largeQrImage.setOnLongClickListener(longClickListener);

        Button btnCopy = (Button) findViewById(R.id.btnCopy);
        btnCopy.setOnClickListener(this);

        addressView.setText(address);

        AppUtils.syncNuts(mContext);
        // The balance is shown with 8 decimals, and the second text is the balance multiplied by
        // rate through multiplyPrecise, also with 8 decimals.
        nutsView.setText(AppUtils.formatDecimal(myglobal.wallet.getNuts(), 8));

        double rmb = AppUtils.multiplyPrecise(myglobal.wallet.getNuts(), rate);
        rmbView.setText(AppUtils.formatDecimal(rmb, 8));

        String url = ApiRequest.buildQianbaoQrUrl(myglobal.memberInfo.getMemberIdx(), 3);
        imageLoader.displayImage(url, qrImage, optionsNone);

        // Makes the large QR square, as wide as the screen minus 30dp: on a 1080px screen at
        // density 3, that is 1080 − 90 = 990px on each side.
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) largeQrImage.getLayoutParams();
        lp1.width = myglobal.screenWidth - AppUtils.dpToPx(mContext, 30.0F);
        lp1.height = lp1.width;
        largeQrImage.setLayoutParams(lp1);

        url = ApiRequest.buildQianbaoQrUrl(myglobal.memberInfo.getMemberIdx(), 6);
        imageLoader.displayImage(url, largeQrImage, optionsNone);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.star.mengxiang.action.RedrawMoneyActivity");
        receiver = new MyBroadcastReceiver();
        registerReceiver(receiver, filter);

        setupOptionButton();

    }

    @Override
    protected void onDestroy() {
        // onCreate always registers the receiver, so it is unregistered here without a null check.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Loads url with the banner options and passes the same url to QrCodeImageLoadingListener
     * along with the loading callbacks.
     */
    final void loadBannerImage(String url) {

        imageLoader.loadImage(url, optionsBanner, new QrCodeImageLoadingListener(this, url));
    }

    private void setupOptionButton() {
        RelativeLayout logLayout = (RelativeLayout) findViewById(R.id.loOption);
        logLayout.setOnClickListener(this);

        TextView btnCancel = (TextView) findViewById(R.id.btnOption);
        btnCancel.setBackgroundResource(R.drawable.btn_main);
        btnCancel.setText("记录");
        btnCancel.setVisibility(View.VISIBLE);
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnBack: {
                finish();
                break;
            }
            case R.id.btnCopy: {
                // Copying does nothing while the large QR overlay is visible.
                if (qrLayout.getVisibility() != View.VISIBLE) {
                    copyToClipboard(mContext, address);
                    Toast.makeText(mContext, "复制成功！", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case R.id.ivQR: {
                qrLayout.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.ivLargeQR: {
                qrLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.loOption: {
                Intent mIntent = new Intent(mContext, zhuanzhangLogActivity.class);
                startActivity(mIntent);
                break;
            }
        }

    }

    /**
     * Field initializers run when the activity is constructed, so this listener already exists
     * when onCreate attaches it, even though it is declared further down.
     */
    private View.OnLongClickListener longClickListener = new QrCodeLongClickListener(this);

    public void copyToClipboard(Context me, String content) {

        // Before Honeycomb only the text-based ClipboardManager exists; later versions store a
        // ClipData labeled "mxh-chatting".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) me.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) me.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("mxh-chatting", content);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Recomputes both balance texts with the rate read in onCreate; unlike onCreate, it does not
     * call syncNuts first.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                if (intent.getAction() != null) {
                    if (mContext != null) {
                        if (intent.getAction().equals("com.star.mengxiang.action.RedrawMoneyActivity")) {
                            nutsView.setText(AppUtils.formatDecimal(myglobal.wallet.getNuts(), 8));

                            double rmb = AppUtils.multiplyPrecise(myglobal.wallet.getNuts(), rate);
                            rmbView.setText(AppUtils.formatDecimal(rmb, 8));
                        }
                    }
                }
            }
        }

    }
}
