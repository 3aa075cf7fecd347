/*
 * Shows a pull-to-refresh list of completed trades for one trade type from the intent: all, dream
 * coin or dream stock. onCreate sets the matching title and relabels the three submenu buttons. It
 * builds the list and its adapter over items and wires the back button and the submenu toggle,
 * then calls initDisplayOptions, which sends request 430; the reply reaches
 * MyTradeSuccessLogHandler through tradeSuccessLogHandler. Choosing another type replaces this
 * screen with a new instance for that type instead of filtering the current list.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.selrivo.ApiRequest;
import org.selrivo.ListItemAdapter;

import java.util.ArrayList;

public class myTradeSuccessLogActivity extends MyBaseFragmentActivity implements
        View.OnClickListener {

    PullToRefreshListView tradeList;
    ListView listView;

    ImageView arrowIcon;
    LinearLayout submenu;

    ListItemAdapter adapter = null;
    int totalPages = 0;
    int currentPage = 1;
    int pageIndex = 0;
    boolean loading = false;
    ArrayList items = new ArrayList();
    boolean verified = true;
    public static int TRADE_TYPE_ALL = 0;
    public static int TRADE_TYPE_DREAM_COIN = 1;
    public static int TRADE_TYPE_DREAM_STOCK = 2;
    /**
     * Set from the "tradeType" extra; values other than 0 and 1 show the dream-stock title but are
     * still sent as given.
     */
    int tradeType = TRADE_TYPE_ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.trade_log_activity);

        RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        Intent intent = getIntent();

        tradeType = intent.getIntExtra("tradeType", TRADE_TYPE_ALL);

        if (tradeType == TRADE_TYPE_ALL) {
            tvTitle.setText("全部交易记录");
        } else if (tradeType == TRADE_TYPE_DREAM_COIN) {
            tvTitle.setText("梦想币交易记录");
        } else {
            tvTitle.setText("梦想股交易记录");
        }

        verified = myGlobal.hasMore1;

        tradeList = (PullToRefreshListView) findViewById(R.id.lvList);
        listView = tradeList.getRefreshableView();
        tradeList.setScrollingWhileRefreshingEnabled(true);
        // Mode BOTH allows pulls at both ends of the list, and both are handled by
        // MyTradeSuccessRefreshListener.
        tradeList.setMode(PullToRefreshBase.Mode.BOTH);

        // The overlay starts hidden and sits above the list, ready for initDisplayOptions to show
        // it.
        containerLayout = (RelativeLayout) findViewById(R.id.section_progress);
        containerLayout.bringToFront();
        containerLayout.setVisibility(View.GONE);

        arrowIcon = (ImageView) findViewById(R.id.ivArrow);
        tvTitle.setOnClickListener(this);
        arrowIcon.setOnClickListener(this);

        submenu = (LinearLayout) findViewById(R.id.sec_submenu);

        Button submenubtn1 = (Button) findViewById(R.id.btn_submenu_1);
        submenubtn1.setOnClickListener(this);
        // This screen uses the trade_log_activity layout, so each submenu label is overwritten
        // with the trade-record wording for its type.
        submenubtn1.setText("全部交易记录");

        Button submenubtn2 = (Button) findViewById(R.id.btn_submenu_2);
        submenubtn2.setOnClickListener(this);
        submenubtn2.setText("梦想币交易记录");

        Button submenubtn3 = (Button) findViewById(R.id.btn_submenu_3);
        submenubtn3.setOnClickListener(this);
        submenubtn3.setText("梦想股交易记录");

        adapter = new ListItemAdapter(this, "trade_success_log", items);
        listView.setAdapter(adapter);

        tradeList.setOnRefreshListener(new MyTradeSuccessRefreshListener(this));
        // The first load runs only after the adapter and refresh listener exist.
        initDisplayOptions();
    }

    /**
     * Same flow as the pending-trade screen but with request 430 and tradeSuccessLogHandler; the overlay stays
     * visible until the handler hides it.
     */
    void initDisplayOptions() {
        setBusy(true);
        verified = true;
        loading = true;
        ApiRequest api = new ApiRequest();
        // Same request fields as the order list: category "1", altListMode on, and the type as a
        // text body, so type 1 is sent as "1".
        api.category = "1";
        api.requestBody = "" + tradeType;
        api.altListMode = true;
        if (containerLayout != null) {
            containerLayout.setVisibility(View.VISIBLE);
        }
        api.request(context, 430, null, tradeSuccessLogHandler);
    }

    /**
     * Created with the instance, before onCreate issues the first request.
     */
    public Handler tradeSuccessLogHandler = new MyTradeSuccessLogHandler(this);

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.btnBack:
            finish();
            break;
        case R.id.tvTitle:
        case R.id.ivArrow:
            // The title and the arrow share one toggle; the arrow icon shows whether the submenu
            // is open.
            if (submenu.getVisibility() == View.GONE) {
                arrowIcon.setImageResource(R.drawable.arrow_up1);
                submenu.setVisibility(View.VISIBLE);
            } else {
                arrowIcon.setImageResource(R.drawable.arrow_down1);
                submenu.setVisibility(View.GONE);
            }
            break;
        case R.id.btn_submenu_1:
            switchTradeType(TRADE_TYPE_ALL);
            break;
        case R.id.btn_submenu_2:
            switchTradeType(TRADE_TYPE_DREAM_COIN);
            break;
        case R.id.btn_submenu_3:
            switchTradeType(TRADE_TYPE_DREAM_STOCK);
            break;
        }

    }

    /**
     * Always closes the submenu. Only a different type starts a new instance with that "tradeType"
     * and finishes this one, so its list is loaded again from scratch.
     */
    private void switchTradeType(int type) {
        arrowIcon.setImageResource(R.drawable.arrow_down1);
        submenu.setVisibility(View.GONE);
        if (tradeType != type) {

            Intent intent = new Intent(context, myTradeSuccessLogActivity.class);
            intent.putExtra("tradeType", type);
            this.startActivity(intent);
            finish();
        }

    }

}
