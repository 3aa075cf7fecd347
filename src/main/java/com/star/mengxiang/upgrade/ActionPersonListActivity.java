/*
 * Shows a scrollable timeline of one member's activity entries under a profile header, and lets
 * the viewer open, copy or act on each entry. onCreate registers a local broadcast receiver, reads
 * the member index from the intent, builds the pull-to-refresh list and asks for the first page
 * through ApiRequest with the shared handler; updateItems then prepares date headings and image
 * URLs on the items list before the adapter redraws. The activity, its adapter and its receiver
 * all read and change that one items list, so a change shows on screen only after
 * notifyDataSetChanged. handleAction and the header-logo click check a busy flag before starting a
 * request, and the static instance lets other code look up entries by action index.
 */
package com.star.mengxiang.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.ImageViewActivity;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.hongbao.hbShareDetailActivity;
import com.star.mengxiang.wodeActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ActionDynamicItem;
import org.selrivo.items.ActionLogItem;
import org.selrivo.items.DynamicTempItem;
import org.selrivo.util.FileSelectorActivity;
import org.selrivo.widget.CopyMenuDialog;

/**
 * Also acts as the click and long-click listener for every list row, because the adapter casts its
 * context, which is this activity, to both listener types.
 */
public class ActionPersonListActivity extends MyBaseActivity implements View.OnLongClickListener {
    /**
     * Set in onCreate and cleared in onDestroy only when the activity is finishing, so getInstance
     * returns null once the screen has closed for good.
     */
    static ActionPersonListActivity instance = null;
    private Handler handler = new PersonListHandler(this);
    /**
     * Square size in pixels for timeline thumbnails, filled in initViews from
     * AppUtils.getItemWidth and reused when building image URLs in updateItems and the image
     * viewer list.
     */
    static int imageWidth = 0;
    ListView listView;
    PullToRefreshListView pullToRefreshList;
    /**
     * Holds ActionDynamicItem objects only; the adapter keeps a reference to this same list, so
     * adding or removing here is what the adapter shows.
     */
    ArrayList items = new ArrayList();
    ActionPersonAdapter adapter;
    /**
     * Page number of the last request: loadItems resets it to 1 for a fresh load and adds one for
     * each further page, and updateItems rebuilds the header only when it is 1.
     */
    int page = 1;
    boolean isLoadingMore = false;

    MyBroadcastReceiver broadcastReceiver;

    /**
     * Member whose timeline is shown, read from the "memberIdx" intent extra; comparing it with
     * the logged-in member decides whether the viewer is looking at their own list.
     */
    String memberIdx = "";
    public static ActionPersonListActivity getInstance()
    {
        return instance;
    }

    /**
     * Linear scan that returns the first entry whose action index equals the argument, or null
     * when the argument is null, the list is empty or nothing matches.
     */
    public ActionDynamicItem findItem(String actionIdx) {
        if (actionIdx == null || items == null || items.size() == 0) {
            return null;
        }
        int idx = 0;
        boolean isOK = false;
        // The loop leaves idx on the match when it breaks, so isOK is needed to tell a match from
        // running off the end.
        for (idx = 0; idx < items.size(); idx++) {
            if (((ActionDynamicItem) items.get(idx)).getActionIdx().equals(actionIdx)) {
                isOK = true;
                break;
            }
        }
        if (isOK) {
            return ((ActionDynamicItem) items.get(idx));
        }
        return null;
    }

    /**
     * Same scan as findItem but returns the matching entry's log list, which may itself be null;
     * null also covers a missing argument, an empty list or no match.
     */
    public ArrayList findItemLogs(String actionIdx) {
        if (actionIdx == null || items == null || items.size() == 0) {
            return null;
        }
        int idx = 0;
        boolean isOK = false;
        for (idx = 0; idx < items.size(); idx++) {
            if (((ActionDynamicItem) items.get(idx)).getActionIdx().equals(actionIdx)) {
                isOK = true;
                break;
            }
        }
        if (isOK) {
            return ((ActionDynamicItem) items.get(idx)).getLogs();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, otherwise Android throws
        // when the content is already set.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.action_person_list_activity);

        instance = this;

        // Registration happens before the first load so broadcasts sent while that request is
        // running are not missed.
        registerReceivers();

        // memberIdx must be read before initViews, which compares it with the logged-in member to
        // pick the title.
        readIntentExtras();

        initViews();

        loadItems(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceivers; the receiver is removed on every destroy so a dead
        // activity never handles broadcasts.
        LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(broadcastReceiver);
        if (this.isFinishing()) {
            instance = null;
        }
    }

    /**
     * One receiver listens for seven action strings covering reload, removal, upload start and
     * end, refuse, like and comment events for timeline entries.
     */
    void registerReceivers() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this.mContext);
        broadcastReceiver = new MyBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.star.mengxiang.action.update.action");
        intentFilter.addAction("com.star.mengxiang.action.remove.action");
        intentFilter.addAction("com.star.mengxiang.action.uploading.action");
        intentFilter.addAction("com.star.mengxiang.action.uploaded.action");
        intentFilter.addAction("com.star.mengxiang.action.refuse.action");
        intentFilter.addAction("com.star.mengxiang.action.like.action");
        intentFilter.addAction("com.star.mengxiang.action.comment.action");
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    void readIntentExtras() {
        memberIdx = getIntent().getStringExtra("memberIdx");
    }

    void initViews() {
        imageWidth = AppUtils.getItemWidth(this.mContext);

        // The top-right option is hidden here; its click case in onClick opens the file selector
        // only if the view is made visible elsewhere.
        findViewById(R.id.ivRightOption1).setVisibility(View.INVISIBLE);

        // The fixed title is set only for the viewer's own list; for another member the title
        // stays empty until updateItems puts the member name in.
        if (memberIdx.equals(this.myglobal.memberInfo.getMemberIdx())) {
            ((TextView) findViewById(R.id.tvTitle)).setText("我的梦想");
        } else {
            ((TextView) findViewById(R.id.tvTitle)).setText("");
        }
        // Spinner overlay shown whenever a request starts; bringToFront keeps it above the list.
        this.waitingBox = (RelativeLayout) this.findViewById(R.id.section_progress);
        this.waitingBox.bringToFront();
        this.waitingBox.setVisibility(View.GONE);

        findViewById(R.id.btnBack).setOnClickListener(this);

        pullToRefreshList = ((PullToRefreshListView) findViewById(R.id.lvList));
        // BOTH enables pull-down and pull-up gestures, and both are delivered to the single
        // PersonListRefreshListener.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

        listView = pullToRefreshList.getRefreshableView();

        // The adapter gets the activity as its context so it can use the activity's image loader,
        // options and listeners.
        adapter = new ActionPersonAdapter(this, items);

        listView.setAdapter(adapter);
        pullToRefreshList.setOnRefreshListener(new PersonListRefreshListener(this));
    }

    /**
     * isFirst true restarts at page 1; false moves to the next page, so two calls with false after
     * a fresh load request page 3.
     */
    void loadItems(boolean isFirst) {
        this.isLoadingMore = false;
        // Marks the activity busy so handleAction and the header-logo click do not start another
        // request while this one runs.
        this.setThread_flag(true);

        if (isFirst) {
            page = 1;
        } else {
            page += 1;
        }

        // The page number travels to ApiRequest through the shared global firstParam rather than
        // through params, so it must be set before api.request.
        myglobal.firstParam = page + "";

        ApiRequest api = new ApiRequest();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("memberIdx", myglobal.memberInfo.getMemberIdx());
        // memberIdx is the viewer and toMemberIdx is the member whose timeline is requested; for
        // one's own list the two are equal.
        params.put("toMemberIdx", memberIdx);

        // Request code 828 with the activity's handler; the reply is processed by that handler,
        // not here.
        api.request(this.mContext, 828, params, handler);
        if (this.waitingBox != null) {
            this.waitingBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes every type 1 entry whose relative index matches; entries of other types with the
     * same relative index are kept.
     */
    private void removeByRelativeIdx(String relativeIdx) {
        if (relativeIdx == null || items == null) {
            return;
        }
        // Matches are gathered first and removed afterwards, because removing from the list inside
        // the for-each loop would throw ConcurrentModificationException.
        ArrayList temp = new ArrayList();
        for (ActionDynamicItem one : (ArrayList<ActionDynamicItem>) items) if (one.getTypeVal() == 1) {
            if (one.getRelativeIdx().equals(relativeIdx)) {
                temp.add(one);
            }
        }
        // With nothing matched the method returns before touching the adapter, so no redraw
        // happens.
        if (temp.size() == 0) {
            return;
        }
        items.removeAll(temp);
        temp.clear();

        // Recreates and attaches the adapter if it does not exist yet, so notifyDataSetChanged
        // below always has a target.
        if (adapter == null) {
            adapter = new ActionPersonAdapter(this, items);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes all entries with the given action index regardless of type, using the same
     * collect-then-remove steps as removeByRelativeIdx.
     */
    private void removeByActionIdx(String actionIdx) {
        if (actionIdx == null || items == null) {
            return;
        }
        ArrayList temp = new ArrayList();
        for (ActionDynamicItem one : (ArrayList<ActionDynamicItem>) items) {
            if (one.getActionIdx().equals(actionIdx)) {
                temp.add(one);
            }
        }
        if (temp.size() == 0) {
            return;
        }
        items.removeAll(temp);
        temp.clear();

        if (adapter == null) {
            adapter = new ActionPersonAdapter(this, items);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The header inflated on the last first-page update, kept so it can be removed before a new
     * one is added.
     */
    View headerView;
    /**
     * Prepares the items list for display: on the first page it adds the placeholder and rebuilds
     * the header, then for every entry it sets the date heading fields note and tag and the image
     * URL array extraValues.
     */
    final void updateItems() {
        if (page == 1) {
            if (memberIdx.equals(this.myglobal.memberInfo.getMemberIdx())) {
                ((TextView) findViewById(R.id.tvTitle)).setText("我的梦想");
                // entry without an action index that opens the file selector
                ActionDynamicItem dummy = new ActionDynamicItem();
                // Giving the placeholder the current time means it gets a date heading of its own
                // in the date loop below.
                dummy.setLogDate(AppUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
                // Inserted at index 0 so the placeholder sits first; the uploading broadcast later
                // inserts new uploads at index 1, just after it.
                items.add(0, dummy);
            } else {
                ((TextView) findViewById(R.id.tvTitle)).setText(memberName);
            }

            // ListView keeps every header that is added, so the old header is removed first;
            // without this each refresh of page 1 would stack another header.
            if (headerView != null) {
                listView.removeHeaderView(headerView);
            }
            headerView = LayoutInflater.from(this.mContext).inflate(R.layout.lyt_action_header, null);
            ImageView ivLogo = (ImageView) headerView.findViewById(R.id.ivHeaderLogo);
            ivLogo.setOnClickListener(this);
            ImageView ivBg = (ImageView) headerView.findViewById(R.id.ivHeaderBg);
            TextView tvName = (TextView) headerView.findViewById(R.id.tvName);

            int w = 0, h = 0;
            String fileName;

            w = h = (int)this.mContext.getResources().getDimension(R.dimen.memberIconSize2);
            // Portrait URL built from the member index at the icon dimension as both width and
            // height.
            fileName = ApiRequest.buildImageUrl(4, this.memberIdx, w, h, 4);
            this.imageLoader.displayImage(fileName, ivLogo, this.optionsPortrait);

            // Background URL built from memberBackImage with zero width and height.
            fileName = ApiRequest.buildImageUrl(26, this.memberBackImage, 0, 0, 26);
            this.imageLoader.displayImage(fileName, ivBg, this.optionsUserBack);

            // Falls back to showing the member index when no member name is known.
            tvName.setText(memberName.equals("") ? memberIdx : memberName);

            listView.addHeaderView(headerView);
        }

        // Starts empty so the first entry always gets a heading; after that only entries whose
        // date key differs from the previous one do.
        String oldDate = "";
        for (ActionDynamicItem one : (ArrayList<ActionDynamicItem>) items) {
            String curDate = one.getLogDate();
            // Dates containing the today or yesterday marker collapse to that marker, so all
            // entries from the same recent day share one heading; any other date is compared as
            // the whole logDate string, so only identical strings share a heading.
            if (curDate.contains("今天")) {
                curDate = "今天";
            } else if (curDate.contains("昨天")) {
                curDate = "昨天";
            }

            if (oldDate.equals(curDate)) {
                one.note = "";
                one.tag = "";
            } else {
                if (curDate.equals("今天") || curDate.equals("昨天")) {
                    one.note = curDate;
                    one.tag = "";
                } else {
                    // For other dates, note is the second dash-separated field as a two-digit
                    // number and tag is the first field followed by 月; a second field of 7 becomes
                    // "07".
                    String[] tmpStr = one.getLogDate().split("-");
                    one.note = String.format("%02d", AppUtils.parseIntSafe(one.getLogDate().split("-")[1]));
                    one.tag = String.format("%d月", AppUtils.parseIntSafe(tmpStr[0]));
                }
                oldDate = curDate;
            }

            // Types 2 and 8 never get image URLs; the first test is already covered by the second
            // and both give null.
            if ((one.getTypeVal() == 2) && one.getImagePath().equals("")) {
                one.extraValues = null;
            } else if ((one.getTypeVal() == 8) || (one.getTypeVal() == 2)) {
                one.extraValues = null;
            } else {
                if (one.getTypeVal() == 1) {
                    if (one.getImagePath().trim().equals("")) {
                        one.extraValues = null;
                    } else {
                        // A comma-separated path list becomes one full URL per file, each sized
                        // imageWidth by imageWidth; "a.jpg,b.jpg" yields two URLs.
                        one.extraValues = one.getImagePath().split(",");
                        for (int i = 0; i < one.extraValues.length; i++) {
                            one.extraValues[i] = ApiRequest.buildImageUrlForType(one.getRelativeIdx(), one.extraValues[i], one.getTypeVal(), imageWidth, imageWidth);
                        }
                    }
                } else if(one.getTypeVal() == 9) {
                    // Type 9 gets no URL list; getView shows a fixed drawable for it instead.
                    one.extraValues = null;
                } else {
                    // Every other type is treated as having exactly one image, built from the
                    // whole image path.
                    one.extraValues = new String[1];
                    one.extraValues[0] = ApiRequest.buildImageUrlForType(one.getRelativeIdx(), one.getImagePath(), one.getTypeVal(), imageWidth, imageWidth);
                }
            }
        }
        // A single redraw after all entries are prepared, so the adapter never shows half-updated
        // fields.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Set only by the type 8 branch of handleAction and read by onActivityResult for request code
     * 21 to find which entries to drop.
     */
    String pendingRelativeIdx;
    int pendingType = 0;
    /**
     * Dispatches a tap on an entry by its type value: types 1, 2, 5 and 7 do nothing, type 9 opens
     * the share detail screen at once, and the rest start one server request each if no request is
     * already running.
     */
    public void handleAction(String relativeIdx, int type) {
        if (type == 1 || type == 2 || type == 7) {
            // nothing to do for these types
        } else if (type == 0) {
            if (!this.getThread_flag()) {
                this.setThread_flag(true);
                // Request 396 reads the relative index from the shared firstParam, so it must be
                // set before the call.
                myglobal.firstParam = relativeIdx;
                ApiRequest api = new ApiRequest();
                api.request(mContext, 396, null, handler);
                if (this.waitingBox != null) {
                    this.waitingBox.setVisibility(View.VISIBLE);
                }
            }
        } else if(type == 8) {
            if (!this.getThread_flag()) {
                this.setThread_flag(true);
                // Remembered before the request so a later result with request code 21 can remove
                // the matching entries.
                pendingRelativeIdx = relativeIdx;
                pendingType = type;
                myglobal.firstParam = relativeIdx;
                ApiRequest api = new ApiRequest();
                api.request(mContext, 479, null, handler);
                if (this.waitingBox != null) {
                    this.waitingBox.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 5) {
            // nothing to do for this type
        } else if (type == 3) {
            if (!this.getThread_flag()) {
                this.setThread_flag(true);
                // Resets four "has more" flags and clears four shared global lists before request
                // 13 with firstParam "1" and secondParam "0", so that request starts from empty
                // lists.
                myglobal.hasMore1 = true;
                myglobal.hasMore2 = true;
                myglobal.hasMore3 = true;
                myglobal.hasMore4 = true;
                myglobal.firstList.clear();
                myglobal.secondList.clear();
                myglobal.thirdList.clear();
                myglobal.fourthList.clear();
                myglobal.firstParam = "1";
                myglobal.secondParam = "0";
                ApiRequest api = new ApiRequest();
                api.request(this, 13, null, handler);
            }
        } else if (type == 6) {
            if (!this.getThread_flag()) {
                this.setThread_flag(true);
                ApiRequest api = new ApiRequest();
                // Here the relative index is passed on the ApiRequest object as category, with
                // requestBody "2", rather than through the shared global.
                api.category = relativeIdx;
                api.requestBody = "2";
                api.request(this.mContext, 533, null, handler);
                if (this.waitingBox != null) {
                    this.waitingBox.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 4) {
            if (!this.getThread_flag()) {
                this.setThread_flag(true);
                myglobal.firstParam = relativeIdx;
                ApiRequest api = new ApiRequest();
                api.request(mContext, 335, null, handler);
                if (this.waitingBox != null) {
                    this.waitingBox.setVisibility(View.VISIBLE);
                }
            }
        } else if(type == 9) {
            // No busy check and no request: this type only opens another screen with the relative
            // index as the product index.
            Intent intent = new Intent(this.mContext, hbShareDetailActivity.class);
            intent.putExtra("productIdx", relativeIdx);
            intent.putExtra("isShare", 1);
            startActivity(intent);
        }

    }

    /**
     * Member profile fields used by updateItems for the title and header; they start empty and are
     * only read in the code shown.
     */
    String memberName = "";
    String memberBackImage = "";
    String memberNote = "";
    String memberSignature = "";
    int memberState = 0;
    /**
     * Handles both fixed buttons and list rows: the switch covers the buttons, and the tag check
     * after it covers rows, whose tag is an ItemTag set in getView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.ivRightOption1:
                startActivity(new Intent(this, FileSelectorActivity.class));
                break;
            case R.id.ivHeaderLogo:
                // If a request is already running the method returns at once, so a header tap
                // never falls through to the row handling below.
                if (!this.getThread_flag()) {
                    // On one's own timeline the tap opens the profile screen; for anyone else it
                    // fetches that member's data with request 38 and the member index in
                    // firstParam.
                    if (myglobal.memberInfo.getMemberIdx().equals(memberIdx)) {
                        Intent intent = new Intent(this, wodeActivity.class);
                        intent.putExtra("isFromDynamic", true);
                        startActivity(intent);
                    } else {
                        this.setThread_flag(true);
                        myglobal.firstParam = memberIdx;
                        ApiRequest api = new ApiRequest();
                        api.request(mContext, 38, null, handler);
                        if (this.waitingBox != null) {
                            this.waitingBox.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    return;
                }
                break;
        }
        if (v.getTag() != null && v.getTag() instanceof ItemTag) {
            // position is the adapter index from getView, not the ListView row, so the header view
            // does not shift it and it indexes items directly.
            int idx = ((ItemTag)v.getTag()).position;
            final ActionDynamicItem item = (ActionDynamicItem) items.get(idx);
            // An empty action index marks the placeholder from updateItems, which opens the file
            // selector.
            if (item.getActionIdx().equals("")) {
                startActivity(new Intent(this, FileSelectorActivity.class));
            } else if (item.getTypeVal() == 1) {
                // Type 1 entries without images open the text detail screen with the entry and its
                // logs.
                if (item.getImagePath().trim().equals("")) {
                    Intent intent = new Intent(this, DynamicTextActivity.class);
                    intent.putExtra("dynamicItem", item);
                    intent.putExtra("logItems", item.getLogs());
                    startActivity(intent);
                } else {
                    // Builds one viewer list of every image in every type 1 entry with images, so
                    // the viewer can page across the whole timeline.
                    ArrayList images = new ArrayList();
                    int curIdx = 0;
                    boolean isOK = false;
                    for (ActionDynamicItem one : (ArrayList<ActionDynamicItem>) items) {
                        if ((one.getTypeVal() == 1) && (!one.getImagePath().trim().equals(""))) {
                            String[] imageStrs = one.getImagePath().split(",");
                            for (int i = 0; i < imageStrs.length; i++) {
                                // Compares against the clicked entry's first file name; curIdx
                                // counts images before the first match, so with two images in an
                                // earlier entry and the clicked entry next, curIdx ends at 2.
                                if (imageStrs[i].equals(item.getImagePath().split(",")[0])) {
                                    isOK = true;
                                }
                                if (!isOK) {
                                    curIdx += 1;
                                }
                                DynamicTempItem temp = new DynamicTempItem();
                                temp.setName(one.getActionIdx());
                                // Code holds the full-size URL (zero width and height) and subject
                                // the thumbnail URL at imageWidth.
                                temp.setCode(ApiRequest.buildImageUrlForType(one.getRelativeIdx(), imageStrs[i], one.getTypeVal(), 0, 0));
                                temp.setSubject(ApiRequest.buildImageUrlForType(one.getRelativeIdx(), imageStrs[i], one.getTypeVal(), imageWidth, imageWidth));
                                temp.setDetail(one.getRelativeIdx());
                                temp.setBody(one.getContent());
                                temp.setSummary(one.getMemberIdx());
                                temp.setCount(AppUtils.parseIntSafe(one.getLikeCount()));
                                // Like and refuse counts and flags are copied so the viewer starts
                                // with the same state as the list.
                                temp.setIndex(AppUtils.parseIntSafe(one.refuseCount));
                                temp.setFlagged("1".equals(one.getIsLike()));
                                temp.setLocked("1".equals(one.isRefuse));
                                images.add(temp);
                            }
                        }
                    }

                    Intent intent = new Intent(this, ImageViewActivity.class);
                    intent.putExtra("call_type", 18);
                    intent.putParcelableArrayListExtra("dynamicImages", images);
                    intent.putExtra("index", curIdx);
                    startActivity(intent);
                    // Clearing afterwards is harmless for the viewer, since the extras were
                    // already packed into the intent when it was built.
                    images.clear();
                }
            } else if(item.getTypeVal() == 2) {
                Intent intent = new Intent(this, DynamicTextActivity.class);
                intent.putExtra("dynamicItem", item);
                intent.putExtra("logItems", item.getLogs());
                startActivity(intent);
            } else {
                this.handleAction(item.getRelativeIdx(), item.getTypeVal());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 21:
                    ArrayList temp = new ArrayList();
                    boolean isOK = false;
                    // Collected first and removed afterwards, for the same
                    // ConcurrentModificationException reason as removeByRelativeIdx.
                    for (ActionDynamicItem one : (ArrayList<ActionDynamicItem>) items) {
                        if (one.getRelativeIdx().equals(pendingRelativeIdx) && one.getTypeVal() == pendingType) {
                            temp.add(one);
                            isOK = true;
                        }
                    }
                    if (isOK) {
                        items.removeAll(temp);
                        temp.clear();
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof ItemTag) {
            String content = ((ItemTag)v.getTag()).text;

            if (content != null && !content.trim().equals("")) {
                new CopyMenuDialog(this, "content_copy", content, null).show();
                return true;
            }
        }
        // Returns false when no dialog is shown, so the long press is reported as not consumed.
        return false;
    }

    /**
     * Tag placed on each row's content view so the shared click and long-click listeners know
     * which entry was pressed and what text to copy.
     */
    class ItemTag {
        int position = 0;
        String text = "";
        public ItemTag(int position, String text)
        {
            this.position = position;
            this.text = text;
        }
    }

    /**
     * Applies changes from other screens to the list: reload, removal by relative or action index,
     * a pending upload, the end of an upload, refuse and like toggles, and new comments.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores intents without an action and stops once mContext is gone.
            if (intent != null && intent.getAction() != null && mContext != null) {
                if (intent.getAction().equals("com.star.mengxiang.action.update.action")) {
                    loadItems(true);
                } else if (intent.getAction().equals("com.star.mengxiang.action.remove.action")) {
                    String relativeIdx = intent.getStringExtra("relativeIdx");
                    // actionType defaults to 1, so a removal broadcast without it removes by
                    // relative index; values other than 1 or 2 remove nothing.
                    int actionType = intent.getIntExtra("actionType", 1);
                    if (actionType == 1) {
                        removeByRelativeIdx(relativeIdx);
                    } else if (actionType == 2) {
                        removeByActionIdx(relativeIdx);
                    }
                } else if (intent.getAction().equals("com.star.mengxiang.action.uploading.action")) {
                    // A pending upload is shown only on the viewer's own timeline, since the new
                    // entry is built from the logged-in member's data.
                    if (myglobal.memberInfo.getMemberIdx().equals(memberIdx)) {
                        String files = intent.getStringExtra("files");
                        String content = intent.getStringExtra("content");
                        String relativeIdx = intent.getStringExtra("relativeIdx");
                        String actionIdx = intent.getStringExtra("actionIdx");
                        ActionDynamicItem item = new ActionDynamicItem();
                        item.setMemberIdx(myglobal.memberInfo.getMemberIdx());
                        item.setMemberName(myglobal.memberInfo.getMemberName());
                        item.setActionIdx(actionIdx);
                        item.setTypeVal("1");
                        item.setRelativeIdx(relativeIdx);
                        item.setImagePath(files);
                        item.setContent(content);
                        // Selected stays true while the upload runs; the uploaded broadcast sets
                        // it back to false.
                        item.setSelected(true);
                        item.setLogDate(AppUtils.formatNow(AppUtils.formatNow("yyyy-MM-dd HH:mm:ss")));
                        String[] imageStrs = files.split(",");
                        item.extraValues = new String[imageStrs.length];
                        for (int i = 0; i < imageStrs.length; i++) {
                            item.extraValues[i] = "file://" + imageStrs[i];
                        }
                        // Index 1 places the upload right after the placeholder that updateItems
                        // puts at index 0 on one's own timeline.
                        items.add(1, item);
                        adapter.notifyDataSetChanged();
                    }
                } else if (intent.getAction().equals("com.star.mengxiang.action.uploaded.action")) {
                    String files = intent.getStringExtra("files");
                    String[] imageStrs = files.split(",");
                    String relativeIdx = intent.getStringExtra("relativeIdx");
                    for (ActionDynamicItem one : (ArrayList<ActionDynamicItem>) items) {
                        // Every type 1 entry with this relative index has its local paths replaced
                        // by server URLs at the dynamic_width dimension.
                        if (one.getRelativeIdx().equals(relativeIdx) && one.getTypeVal() == 1) {
                            one.setSelected(false);
                            one.setImagePath(files);
                            one.extraValues = new String[imageStrs.length];
                            for (int i = 0; i < imageStrs.length; i++) {
                                one.extraValues[i] = ApiRequest.buildImageUrlForType(one.getRelativeIdx(), imageStrs[i], one.getTypeVal(), (int)getResources().getDimension(R.dimen.dynamic_width), (int)getResources().getDimension(R.dimen.dynamic_width));
                            }
                        }
                    }
                } else if (intent.getAction().equals("com.star.mengxiang.action.refuse.action")) {
                    String actionIdx = intent.getStringExtra("actionIdx");
                    boolean refuse = intent.getBooleanExtra("isRefuse", true);
                    for (ActionDynamicItem one : (ArrayList<ActionDynamicItem>) items) {
                        if (one.getActionIdx().equals(actionIdx)) {
                            // Breaks at the first match; the count goes up by one on refuse and
                            // down by one on undo, so "3" becomes "4" or "2".
                            one.isRefuse = refuse ? "1" : "0";
                            one.refuseCount = (AppUtils.parseIntSafe(one.refuseCount) + (refuse ? 1 : -1)) + "";
                            break;
                        }
                    }
                } else if (intent.getAction().equals("com.star.mengxiang.action.like.action")) {
                    String actionIdx = intent.getStringExtra("actionIdx");
                    boolean like = intent.getBooleanExtra("isLike", true);
                    for (ActionDynamicItem one : (ArrayList<ActionDynamicItem>) items) {
                        if (one.getActionIdx().equals(actionIdx)) {
                            one.setIsLike(like ? "1" : "0");
                            // Same pattern as refuse: the flag becomes "1" or "0" and the count
                            // moves by one in that direction.
                            one.setLikeCount((AppUtils.parseIntSafe(one.getLikeCount()) + (like ? 1 : -1)) + "");
                            break;
                        }
                    }
                } else if (intent.getAction().equals("com.star.mengxiang.action.comment.action")) {
                    // The new log is appended to the first entry with the same action index,
                    // creating its log list when it had none.
                    ActionLogItem item = intent.getParcelableExtra("logItem");
                    for (ActionDynamicItem one : (ArrayList<ActionDynamicItem>) items) {
                        if (item.getActionIdx().equals(one.getActionIdx())) {
                            if (one.getLogs() == null) {
                                one.setLogs(new ArrayList());
                            }
                            one.getLogs().add(item);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one timeline row per item, choosing between a share layout and a normal layout, and
     * for normal rows one of four image grids by image count.
     */
    public class ActionPersonAdapter extends BaseAdapter {
        Context context;
        /**
         * The same list object the activity owns, so activity changes are seen here after
         * notifyDataSetChanged.
         */
        private ArrayList items;

        public ActionPersonAdapter(Context context, ArrayList items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return this.getItemAt(i);
        }

        public ActionDynamicItem getItemAt(int position) {
            return (ActionDynamicItem) items.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id, so ids are not stable when entries are inserted or
            // removed.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            LayoutInflater vi = (LayoutInflater) LayoutInflater.from(context);

            ViewHolder holder;
            // Rows are recycled, so views are looked up only on first inflate and kept in a
            // ViewHolder stored as the row's tag.
            if (convertView == null) {
                convertView = vi.inflate(R.layout.list_item_action_person, null);
                holder = new ViewHolder();

                holder.contentBody = convertView.findViewById(R.id.secContentBody);

                holder.spaceSection = convertView.findViewById(R.id.secSpace);
                holder.dayText = (TextView) convertView.findViewById(R.id.tvDay);
                holder.monthText = (TextView) convertView.findViewById(R.id.tvMonth);

                holder.contentText = (TextView) convertView.findViewById(R.id.tvContent);
                holder.countText = (TextView) convertView.findViewById(R.id.tvCount);

                holder.imageContainer = convertView.findViewById(R.id.secImgContainer);

                holder.photoSection = convertView.findViewById(R.id.secPhoto);

                holder.normalSection = convertView.findViewById(R.id.secNormal);

                holder.shareSection = convertView.findViewById(R.id.secShare);
                holder.shareLogo = (ImageView) convertView.findViewById(R.id.ivShareLogo);
                holder.shareContentText = (TextView) convertView.findViewById(R.id.tvShareContent);

                holder.section1 = convertView.findViewById(R.id.sec1);
                holder.section2 = convertView.findViewById(R.id.sec2);
                holder.section3 = convertView.findViewById(R.id.sec3);
                holder.section4 = convertView.findViewById(R.id.sec4);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ActionDynamicItem item = (ActionDynamicItem) items.get(position);

            int imageCount = 0;

            // Every visibility, text limit and background is reset for each row, since a recycled
            // view may still carry settings from a different entry.
            holder.imageContainer.setVisibility(View.VISIBLE);
            holder.photoSection.setVisibility(View.GONE);

            holder.section1.setVisibility(View.GONE);
            holder.section2.setVisibility(View.GONE);
            holder.section3.setVisibility(View.GONE);
            holder.section4.setVisibility(View.GONE);

            holder.countText.setVisibility(View.VISIBLE);

            holder.contentText.setMaxLines(3);
            holder.contentText.setBackgroundColor(getResources().getColor(R.color.transparent));

            // Type 2 uses the share layout with an optional logo taken from the raw image path and
            // the plain content text.
            if(item.getTypeVal() == 2) {
                holder.shareSection.setVisibility(View.VISIBLE);
                holder.normalSection.setVisibility(View.GONE);

                if(item.getImagePath().trim().equals("")) {
                    holder.shareLogo.setVisibility(View.GONE);
                } else {
                    holder.shareLogo.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(item.getImagePath(), holder.shareLogo, optionsIcon);
                }

                holder.shareContentText.setText(item.getContent());
            } else {
                holder.shareSection.setVisibility(View.GONE);
                holder.normalSection.setVisibility(View.VISIBLE);

                // The placeholder shows only the photo section with empty text and count.
                if (item.getActionIdx().equals("")) {
                    holder.photoSection.setVisibility(View.VISIBLE);
                    holder.contentText.setText("");
                    holder.countText.setText("");
                } else if (item.extraValues != null && item.extraValues.length != 0) {
                    imageCount = item.extraValues.length;
                    if (imageCount == 1) {
                        holder.countText.setText("共" + item.extraValues.length + "张");
                        holder.section1.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(item.extraValues[0], (ImageView) holder.section1.findViewById(R.id.iv1), optionsIcon);
                    } else if (imageCount == 2) {
                        holder.countText.setText("共" + item.extraValues.length + "张");
                        holder.section2.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(item.extraValues[0], (ImageView) holder.section2.findViewById(R.id.iv1), optionsIcon);
                        imageLoader.displayImage(item.extraValues[1], (ImageView) holder.section2.findViewById(R.id.iv2), optionsIcon);
                    } else if (imageCount == 3) {
                        holder.countText.setText("共" + item.extraValues.length + "张");
                        holder.section3.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(item.extraValues[0], (ImageView) holder.section3.findViewById(R.id.iv1), optionsIcon);
                        imageLoader.displayImage(item.extraValues[1], (ImageView) holder.section3.findViewById(R.id.iv2), optionsIcon);
                        imageLoader.displayImage(item.extraValues[2], (ImageView) holder.section3.findViewById(R.id.iv3), optionsIcon);
                    } else if (imageCount >= 4) {
                        holder.countText.setText("共" + item.extraValues.length + "张");
                        holder.section4.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(item.extraValues[0], (ImageView) holder.section4.findViewById(R.id.iv1), optionsIcon);
                        imageLoader.displayImage(item.extraValues[1], (ImageView) holder.section4.findViewById(R.id.iv2), optionsIcon);
                        imageLoader.displayImage(item.extraValues[2], (ImageView) holder.section4.findViewById(R.id.iv3), optionsIcon);
                        imageLoader.displayImage(item.extraValues[3], (ImageView) holder.section4.findViewById(R.id.iv4), optionsIcon);
                    }
                } else {
                    holder.countText.setVisibility(View.GONE);
                    if(item.getTypeVal() == 9) {
                        holder.imageContainer.setVisibility(View.VISIBLE);
                        holder.section1.setVisibility(View.VISIBLE);
                        ((ImageView)holder.section1.findViewById(R.id.iv1)).setImageResource(R.drawable.icon_hb_new);
                    } else {
                        holder.imageContainer.setVisibility(View.GONE);
                        holder.contentText.setMaxLines(4);
                        holder.contentText.setBackgroundResource(R.drawable.selector_text_bg_2);
                    }
                }

                holder.contentText.setText(myglobal.buildEmojiText(context, item.getContent()));
            }

            // The space section carries the date heading and is shown only when updateItems gave
            // this entry a non-empty note.
            holder.spaceSection.setVisibility(View.GONE);
            if (item.note.equals("")) {
                holder.dayText.setText("");
                holder.monthText.setText("");
            } else {
                holder.spaceSection.setVisibility(View.VISIBLE);
                holder.dayText.setText(item.note);
                holder.monthText.setText(item.tag);
            }

            // The tag is rebuilt every time because a recycled row may now show another position.
            holder.contentBody.setTag(new ItemTag(position, item.getContent().trim()));
            holder.contentBody.setOnClickListener((View.OnClickListener) context);
            holder.contentBody.setOnLongClickListener((View.OnLongClickListener) context);

            return convertView;
        }

        /**
         * Cached child views for one row, filled once on inflate and reused on every later bind of
         * that row.
         */
        public class ViewHolder {
            View spaceSection;
            TextView dayText;
            TextView monthText;

            View contentBody;

            TextView contentText;
            TextView countText;

            View imageContainer;

            View photoSection;

            View normalSection;

            View shareSection;
            ImageView shareLogo;
            TextView shareContentText;

            View section1;
            View section2;
            View section3;
            View section4;
        }

    }
}
