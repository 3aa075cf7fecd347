/*
 * Shows one red packet's detail screen and its list of recipients. Two layouts are chosen by
 * callType: 0 gives the sender layout, and any other value gives the recipient layout. loadRecords
 * and sendResponse both issue requests (877 and 809) whose results go to ShareDetailHandler; the
 * thread flag lets only one request run at a time. bindDetail fills the views from logItem, and
 * ShareDetailAdapter draws the shared persons list. A broadcast with the FinishActivity action
 * closes the screen from outside.
 */
package com.star.mengxiang.hongbao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.HbLogItem;
import org.selrivo.items.HbPersonItem;

public class hbShareDetailActivity extends MyBaseActivity implements View.OnClickListener {

    LinearLayout recvHeader;
    LinearLayout sendHeader;
    LinearLayout sendBottom;
    LinearLayout sendEmpty;
    LinearLayout contentSection;

    LinearLayout talkScroll;
    EditText contentInput;

    ImageView logoView;
    TextView serialText;
    TextView nameText;
    TextView dateText;
    TextView contentText;
    TextView amountText;
    TextView countText;
    TextView mainTitleText;
    TextView mainContentText;
    PullToRefreshListView refreshList;
    ListView listView;

    ShareDetailAdapter adapter;
    MyBroadcastReceiver receiver;

    /**
     * The reply text sent by sendResponse; onClick sets it before the call, using a default string
     * when the input is blank.
     */
    String responseText = "";
    /**
     * The currency unit, chosen in bindDetail from logItem.moneyType. It keeps its old value when
     * moneyType is not 0, 1 or 2.
     */
    String currencyUnit = "";
    /**
     * Set from the "productIdx" extra in onCreate, so it is null when the extra is absent.
     */
    String productIdx = "0";
    /**
     * bindDetail compares this against "-2" and "-4"; with the default "0" neither branch for
     * those codes runs.
     */
    String resultCode = "0";
    int isShare = 0;
    int callType = 0;

    HbLogItem logItem;

    /**
     * The same list instance is handed to ShareDetailAdapter, so any change here shows once the
     * adapter is notified.
     */
    ArrayList<HbPersonItem> persons = new ArrayList<HbPersonItem>();
    /**
     * The 1-based page number. It is passed to the server through myglobal.firstParam, not through
     * the request params.
     */
    int page = 1;
    boolean autoLoad = true;

    /**
     * Receives the results of the 877 and 809 requests made by loadRecords and sendResponse.
     */
    public Handler handler = new ShareDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.hb_share_detail);
        // Defaults to 1, so a caller that leaves out "call_type" gets the recipient layout.
        callType = this.getIntent().getIntExtra("call_type", 1);

        // A fresh item keeps logItem non-null from the start, since the click handlers and the
        // adapter read its fields.
        logItem = new HbLogItem();
        productIdx = getIntent().getStringExtra("productIdx");
        isShare = getIntent().getIntExtra("isShare", 0);

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.star.mengxiang.action.hongbao.FinishActivity");
        receiver = new MyBroadcastReceiver();
        // Registered here and unregistered in onDestroy; the two calls must stay paired or Android
        // reports a leaked receiver.
        registerReceiver(receiver, myIntentFilter);

        initViews();
        loadRecords(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initViews() {
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        // Brought to front so that, when visible, the progress overlay draws above the list and
        // the other sibling views.
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

        RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.title_hongbao_41);

        recvHeader = (LinearLayout) findViewById(R.id.secRecvHeader);
        sendHeader = (LinearLayout) findViewById(R.id.secSendHeader);
        sendBottom = (LinearLayout) findViewById(R.id.secSendBottom);
        sendEmpty = (LinearLayout) findViewById(R.id.secSendEmpty);
        talkScroll = (LinearLayout) findViewById(R.id.svTalk);
        contentSection = (LinearLayout) findViewById(R.id.secContent);
        contentInput = (EditText) findViewById(R.id.etContent);
        countText = (TextView) findViewById(R.id.tvCount);

        refreshList = (PullToRefreshListView) findViewById(R.id.lvList);
        // BOTH enables pull-down and pull-up; ShareDetailRefreshListener maps the two gestures to
        // its callbacks.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);

        listView = refreshList.getRefreshableView();
        adapter = new ShareDetailAdapter(this, persons);
        listView.setAdapter(adapter);
        refreshList.setOnRefreshListener(new ShareDetailRefreshListener(this));
    }

    void loadRecords(boolean loadFirstPage) {
        // Returns at once while another request holds the flag, so a repeated pull or tap cannot
        // send duplicate requests.
        if (getThread_flag()) {
            return;
        }
        setThread_flag(true);

        ApiRequest request = new ApiRequest();
        if (loadFirstPage) {
            // A first-page load resets page to 1, and a pull-up moves from page n to n+1; e.g. two
            // pull-ups after the first load ask for page 3.
            page = 1;
        }
        else {
            page++;
        }
        myglobal.firstParam = "" + page;
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("productIdx", productIdx);
        params.put("isShare", isShare);
        request.request(this, 877, params, handler);

        // The overlay is shown only after the request is issued, and waitingBox is null-checked
        // because it is an inherited field.
        if (waitingBox != null) {
            waitingBox.setVisibility(View.VISIBLE);
        }
    }

    void sendResponse() {
        if (getThread_flag()) {
            return;
        }
        setThread_flag(true);
        ApiRequest request = new ApiRequest();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("friendIdx", logItem.memberIdx);
        // With isShare 0 the screen's own productIdx is sent, and with any other value the product
        // from logItem is sent.
        if (isShare == 0) {
            params.put("productIdx", productIdx);
        }
        else {
            params.put("productIdx", logItem.productIdx);
        }
        params.put("content", responseText);
        // A reply carries amount "0" and isResp "1", which marks it as a response and not a
        // payment.
        params.put("amount", "0");
        params.put("isResp", "1");
        request.request(this, 809, params, handler);

        if (waitingBox != null) {
            waitingBox.setVisibility(View.VISIBLE);
        }
    }

    void bindDetail() {
        // The views are looked up on each call, so bindDetail can run again after logItem changes.
        serialText = (TextView) findViewById(R.id.tvSerial);
        serialText.setText("红包编号 : " + logItem.serialNum);
        countText.setVisibility(View.VISIBLE);
        amountText = (TextView) findViewById(R.id.tvRecvAmount);

        // moneyType is also used as an index into currencyRewardLevels below, so a value outside
        // that array throws ArrayIndexOutOfBoundsException.
        if (logItem.moneyType == 0) {
            currencyUnit = getString(R.string.money_unit_rmb);
        }
        else if (logItem.moneyType == 1) {
            currencyUnit = getString(R.string.money_unit_mdc);
        }
        else if (logItem.moneyType == 2) {
            currencyUnit = getString(R.string.money_unit_mxg);
        }

        // callType 0 gives the sender layout; 1 and any other value take the recipient branch
        // below.
        if (callType == 0) {
            recvHeader.setVisibility(View.GONE);
            sendHeader.setVisibility(View.VISIBLE);

            mainTitleText = (TextView) findViewById(R.id.tvMainTitle);
            mainTitleText.setText(String.format("包%d个分享红包，共%s%s",
                    logItem.nCount,
                    AppUtils.trimTrailingZeros(logItem.tAmount,
                            AppUtils.currencyRewardLevels[logItem.moneyType]), this.currencyUnit));
            mainContentText = (TextView) findViewById(R.id.tvMainContent);
            mainContentText.setText(logItem.content + " " + logItem.sendDateText);

            // aCount is the number already taken: nCount 5 with rCount 2 shows "3人已获取".
            int aCount = logItem.nCount - logItem.rCount;
            countText.setText(String.format("%d人已获取", aCount));
            // Status 2 swaps the count line for the refund text, which uses rCount and rAmount and
            // leaves the talk and empty sections as they were.
            if (logItem.status == 2) {
                countText.setText(String.format("%d个红包未领退回（共%s%s）",
                        logItem.rCount,
                        AppUtils.trimTrailingZeros(logItem.rAmount,
                                AppUtils.currencyRewardLevels[logItem.moneyType]), this.currencyUnit));
            }
            else if (aCount == 0) {
                // With nobody having taken one, the talk list is hidden and the empty-state and
                // bottom sections are shown instead.
                countText.setVisibility(View.GONE);

                talkScroll.setVisibility(View.GONE);
                sendBottom.setVisibility(View.VISIBLE);
                sendEmpty.setVisibility(View.VISIBLE);
            }
            else {
                countText.setVisibility(View.VISIBLE);

                talkScroll.setVisibility(View.VISIBLE);
                sendBottom.setVisibility(View.GONE);
                sendEmpty.setVisibility(View.GONE);
            }
        }
        else {
            recvHeader.setVisibility(View.VISIBLE);
            sendHeader.setVisibility(View.GONE);

            logoView = (ImageView) findViewById(R.id.ivLogo);
            // The avatar is requested at the memberIconSize dimension, cast to whole pixels, for
            // both width and height.
            String url = ApiRequest.buildImageUrl(4,
                    logItem.memberIdx,
                    (int) mContext.getResources().getDimension(R.dimen.memberIconSize),
                    (int) mContext.getResources().getDimension(R.dimen.memberIconSize),
                    4);
            // The cast requires mContext to be a UIBaseActivity, because optionsPortrait is read
            // from it.
            imageLoader.displayImage(url, logoView, ((UIBaseActivity) mContext).optionsPortrait);

            nameText = (TextView) findViewById(R.id.tvName);
            String s = getString(R.string.title_hongbao_37) + logItem.memberName +
                    getString(R.string.tl_of) + getString(R.string.title_hongbao_70);
            nameText.setText(s);

            dateText = (TextView) findViewById(R.id.tvDate);
            dateText.setText(logItem.sendDateText);

            contentText = (TextView) findViewById(R.id.tvContent);
            contentText.setText(logItem.content);

            // For results "-2" and "-4" the share controls are hidden and the amount text is
            // replaced. The "-2" text is kept; for "-4" the "获得" line set later in this method
            // replaces it.
            if (resultCode.equals("-2")) {
                this.findViewById(R.id.secFunction).setVisibility(View.GONE);
                this.findViewById(R.id.tvShareHint).setVisibility(View.GONE);
                amountText.setText(R.string.title_hongbao_78);
                amountText.setTextColor(getResources().getColor(R.color.white));
            }
            else if (resultCode.equals("-4")) {
                this.findViewById(R.id.secFunction).setVisibility(View.GONE);
                this.findViewById(R.id.tvShareHint).setVisibility(View.GONE);
                amountText.setText(R.string.title_hongbao_79);
                amountText.setTextColor(getResources().getColor(R.color.white));
            }

            // A single-packet item gets the short "split by 1 person" line, and otherwise the line
            // shows the amount taken and nCount - rCount recipients.
            if (logItem.nCount == 1) {
                countText.setText(String.format("共%s%s，已被1人瓜分完啦",
                        AppUtils.trimTrailingZeros(logItem.tAmount,
                                AppUtils.currencyRewardLevels[logItem.moneyType]), this.currencyUnit));
            }
            else {
                countText.setText(String.format("共%s%s，其中%s%s已被%d人瓜分",
                        AppUtils.trimTrailingZeros(logItem.tAmount,
                                AppUtils.currencyRewardLevels[logItem.moneyType]), this.currencyUnit,
                        AppUtils.trimTrailingZeros(logItem.aAmount,
                                AppUtils.currencyRewardLevels[logItem.moneyType]), this.currencyUnit,
                        logItem.nCount - logItem.rCount));
            }
        }

        // The gained amount uses personAccept trimmed to the currency's precision; with isShare 1
        // and isAccepted 1 an "already received" line goes in front.
        String amountTxt = "获得 " + AppUtils.trimTrailingZeros(logItem.personAccept,
                AppUtils.currencyRewardLevels[logItem.moneyType]) + this.currencyUnit;
        if (isShare == 1 && logItem.isAccepted == 1) {
            amountTxt = "你已经领过啦!\n" + amountTxt;
        }
        if (callType == 0 || !resultCode.equals("-2")) {
            amountText.setText(amountTxt);
        }

        contentSection.setVisibility(View.GONE);
        // The reply box appears only on the recipient layout with callType exactly 1 and no reply
        // stored yet, so any other callType keeps it hidden.
        if (callType == 1 && logItem.respContent.trim().equals("")) {
            contentSection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: {
                finish();
            }
            break;
            case R.id.tvSend:
            case R.id.tvSend2: {
                Intent i = new Intent(mContext, hbReqModeActivity.class);
                i.putExtra("callType", 1);
                startActivity(i);
            }
            break;
            case R.id.tvShare: {
                // A blank productIdx on logItem makes this tap do nothing.
                if (!logItem.productIdx.trim().equals("")) {
                    Intent i = new Intent(mContext, hbSendShareActivity.class);
                    // The screen's own productIdx is sent here, while tvProductShare below sends
                    // logItem.productIdx.
                    i.putExtra("productIdx", productIdx);
                    i.putExtra("amount", logItem.tAmount);
                    i.putExtra("content", logItem.content);
                    // The integer moneyType is sent here, whereas tvProductShare puts the unit
                    // string under the same key.
                    i.putExtra("moneyType", logItem.moneyType);
                    String sender = logItem.memberIdx;
                    if (!logItem.memberName.equals("")) {
                        // With a non-empty name the sender reads as id and name, e.g. "12(abc)";
                        // otherwise it is the bare memberIdx.
                        sender = logItem.memberIdx + "(" + logItem.memberName + ")";
                    }
                    i.putExtra("senderIdx", sender);
                    i.putExtra("call_type", 1);
                    startActivity(i);
                }
            }
            break;
            case R.id.tvResponse: {
                responseText = contentInput.getText().toString().trim();
                if (responseText.equals("")) {
                    // A blank reply is replaced by the title_hongbao_45 string, so sendResponse
                    // never sends empty content.
                    responseText = getString(R.string.title_hongbao_45);
                }
                sendResponse();
            }
            break;
            case R.id.tvProductShare: {
                Intent intent = new Intent(this, hbSendShareActivity.class);
                intent.putExtra("productIdx", logItem.productIdx);
                // The amount is sent as a string already trimmed to the currency's precision, not
                // as the raw tAmount.
                intent.putExtra("amount", AppUtils.trimTrailingZeros(logItem.tAmount,
                        AppUtils.currencyRewardLevels[logItem.moneyType]));
                intent.putExtra("content", logItem.content);
                intent.putExtra("moneyType", currencyUnit);
                intent.putExtra("call_type", 0);
                this.startActivity(intent);
            }
            break;
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, a null action or a null mContext makes the broadcast be ignored.
            if (intent == null || intent.getAction() == null || mContext == null) {
                return;
            }

            // Any sender of this action closes the screen, whichever screen sends it.
            if (intent.getAction().equals("com.star.mengxiang.action.hongbao.FinishActivity")) {
                finish();
            }
        }
    }

    /**
     * List adapter for the recipients. It draws each row from the same persons list the activity
     * holds, and it reuses row views through ViewHolder tags.
     */
    public class ShareDetailAdapter extends BaseAdapter {

        Context context;
        private ArrayList items;

        public ShareDetailAdapter(Context context, ArrayList items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the element cast to HbPersonItem, so a foreign element type throws
            // ClassCastException.
            return getPerson(position);
        }

        public HbPersonItem getPerson(int position) {
            return (HbPersonItem) items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            LayoutInflater mInflater = LayoutInflater.from(context);

            // A new row is inflated only when there is no view to recycle, and its holder goes
            // into the view tag for later reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_hb_send, null);
                viewHolder = new ViewHolder();
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.ivLogo);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
                viewHolder.statusView = (TextView) convertView.findViewById(R.id.tvStatus);
                viewHolder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
                viewHolder.dateView = (TextView) convertView.findViewById(R.id.tvRecvDate);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            HbPersonItem item = (HbPersonItem) items.get(position);

            String url = ApiRequest.buildImageUrl(4,
                    item.memberIdx,
                    (int) context.getResources().getDimension(R.dimen.memberIconSize),
                    (int) context.getResources().getDimension(R.dimen.memberIconSize),
                    4);
            imageLoader.displayImage(url, viewHolder.avatar, ((UIBaseActivity) context).optionsPortrait);
            // The signed-in member shows as "我" in red, and everyone else shows their name, or
            // their memberIdx when the name is empty.
            if (myglobal.memberInfo.getMemberIdx().equals(item.memberIdx)) {
                viewHolder.nameView.setText("我");
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.hongbao_red));
            }
            else
            {
                viewHolder.nameView.setText(item.memberName.equals("") ? item.memberIdx : item.memberName);
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.hb_txt_1));
            }

            viewHolder.dateView.setText(item.recvDateText);
            // An empty reply hides the content line; since rows are recycled, both branches must
            // set visibility.
            if (item.respContent.equals("")) {
                viewHolder.contentView.setVisibility(View.GONE);
            }
            else {
                viewHolder.contentView.setVisibility(View.VISIBLE);
                viewHolder.contentView.setText(item.respContent);
            }

            // Status 0 marks an unopened packet. INVISIBLE keeps the date's space in the layout,
            // where GONE would remove it.
            if (item.status == 0) {
                viewHolder.statusView.setText("待拆开");
                viewHolder.dateView.setVisibility(View.INVISIBLE);
            }
            else {
                viewHolder.statusView.setText("");
                viewHolder.dateView.setVisibility(View.VISIBLE);
            }
            // Every row uses the packet's moneyType from logItem for precision and uses
            // currencyUnit, not a per-person currency.
            viewHolder.amountView.setText(AppUtils.trimTrailingZeros(item.tAmount,
                    AppUtils.currencyRewardLevels[logItem.moneyType]) + currencyUnit);

            // The last row hides its separator completely, and other rows keep its space but hide
            // it; persons is the same list as items.
            if (position == persons.size() - 1) {
                convertView.findViewById(R.id.sepLeft).setVisibility(View.GONE);
            }
            else {
                convertView.findViewById(R.id.sepLeft).setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        /**
         * Caches a row's child views so that recycled rows skip the findViewById lookups.
         */
        public class ViewHolder {
            ImageView avatar;
            TextView nameView;
            TextView contentView;
            TextView statusView;
            TextView amountView;
            TextView dateView;
        }

    }

}	// hbShareDetailActivity end
