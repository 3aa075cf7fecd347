/*
 * Shows a pull-to-refresh list of orders for one trade type read from the intent: all, dream coin
 * or dream stock. onCreate sets the matching title and builds the list and its adapter over items.
 * It wires the back button, the title-and-arrow submenu toggle and the three submenu buttons, then
 * calls initDisplayOptions, which sends request 431; the reply reaches MyTradeLogHandler through
 * tradeLogHandler. Choosing another type does not filter in place: a new instance is started for
 * that type and this one finishes.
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

public class myTradeLogActivity extends MyBaseFragmentActivity implements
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
     * Set from the "tradeType" extra; values other than 0 and 1 get the dream-stock title but are
     * still sent to the request as given.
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
            tvTitle.setText("全部委托管理");
        } else if (tradeType == TRADE_TYPE_DREAM_COIN) {
            tvTitle.setText("梦想币委托管理");
        } else {
            tvTitle.setText("梦想股委托管理");
        }

        verified = myGlobal.hasMore1;

        tradeList = (PullToRefreshListView) findViewById(R.id.lvList);
        listView = tradeList.getRefreshableView();
        tradeList.setScrollingWhileRefreshingEnabled(true);
        // Mode BOTH lets the list be pulled from the top and from the bottom; each pull goes to
        // MyTradeLogRefreshListener.
        tradeList.setMode(PullToRefreshBase.Mode.BOTH);

        // The progress overlay starts hidden but is brought in front of the list, so it covers the
        // list once initDisplayOptions shows it.
        containerLayout = (RelativeLayout) findViewById(R.id.section_progress);
        containerLayout.bringToFront();
        containerLayout.setVisibility(View.GONE);

        arrowIcon = (ImageView) findViewById(R.id.ivArrow);
        tvTitle.setOnClickListener(this);
        arrowIcon.setOnClickListener(this);

        submenu = (LinearLayout) findViewById(R.id.sec_submenu);

        Button submenubtn1 = (Button) findViewById(R.id.btn_submenu_1);
        submenubtn1.setOnClickListener(this);

        Button submenubtn2 = (Button) findViewById(R.id.btn_submenu_2);
        submenubtn2.setOnClickListener(this);

        Button submenubtn3 = (Button) findViewById(R.id.btn_submenu_3);
        submenubtn3.setOnClickListener(this);

        adapter = new ListItemAdapter(this, "trade_log", items);
        listView.setAdapter(adapter);

        tradeList.setOnRefreshListener(new MyTradeLogRefreshListener(this));
        // The first load runs last, after the adapter and refresh listener are in place.
        initDisplayOptions();
    }

    /**
     * Marks the screen busy and shows the progress overlay before the request; tradeLogHandler is
     * expected to clear these when the response arrives.
     */
    void initDisplayOptions() {
        setBusy(true);
        verified = true;
        loading = true;
        ApiRequest api = new ApiRequest();
        // The request carries category "1", altListMode on and the type as text in the body; for
        // example, type 2 is sent as "2".
        api.category = "1";
        api.requestBody = "" + tradeType;
        api.altListMode = true;
        if (containerLayout != null) {
            containerLayout.setVisibility(View.VISIBLE);
        }
        api.request(context, 431, null, tradeLogHandler);
    }

    /**
     * Built with the instance, so it already exists when onCreate makes the first request.
     */
    public Handler tradeLogHandler = new MyTradeLogHandler(this);

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.btnBack:
            finish();
            break;
        case R.id.tvTitle:
        case R.id.ivArrow:
            // The title and the arrow both toggle the submenu, and the arrow points up while the
            // submenu is open.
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
     * Always closes the submenu. Picking the current type stops there; another type replaces this
     * screen with a new instance for that type, which loads again from onCreate.
     */
    private void switchTradeType(int type) {
        arrowIcon.setImageResource(R.drawable.arrow_down1);
        submenu.setVisibility(View.GONE);
        if (tradeType != type) {

            Intent intent = new Intent(context, myTradeLogActivity.class);
            intent.putExtra("tradeType", type);
            this.startActivity(intent);
            finish();
        }

    }

}
