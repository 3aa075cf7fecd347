/*
 * Shows a chat room over the lock screen, with a clock, three counters and a row of medal icons,
 * and lets the user read, send and act on messages. Messages live in the shared list chatItems,
 * which ChatAdapter renders directly. Older history is inserted at index 0, while items from the
 * local broadcast receiver and the local echo of a sent message are appended at the end. Every
 * request goes through ApiRequest with the same ChatResponseHandler, and most of them are skipped
 * while the base activity's thread flag is set. Lifecycle callbacks register and remove the two
 * receivers, keep a foreground flag in preferences and send an exit request when the screen is
 * really closing.
 */
package org.selrivo.lock;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.SpChatItem;
import org.selrivo.widget.Chatbar;
import org.selrivo.widget.CopyMenuDialog;
import com.loopj.android.http.RequestParams;

/**
 * Implements the chat bar callbacks and the click and long-click handling for its own views and
 * for every list row, dispatching list-row clicks by the view's tag.
 */
public class ScreenLockChattingActivity extends MyBaseActivity implements
		View.OnClickListener, View.OnLongClickListener,Chatbar.ChatbarListener {
	RelativeLayout progLayout;
	PullToRefreshListView pullRefreshList;
	ListView listView;
	ChatAdapter adapter;
	String userMedalInfo;
	/**
	 * Whether loadChatMessages may still return older messages than chatItems[0]; it is refreshed
	 * after each such load from hasMoreChatMessages with a page size of 20.
	 */
	boolean hasMoreHistory = true;
	/**
	 * Read once in onCreate from the preference; when it is "1", a pull-to-refresh sends request
	 * 851 instead of calling loadChatMessages.
	 */
	boolean isMoreChat = false;

	TextView hbActionText;
	Chatbar chatBar;

	AnimatorSet animatorSet;
	BroadcastReceiver timeTickReceiver;

	String nickname = "";
	String bgColor = "000000";
	String remainTimes = "0";
	/**
	 * Raw list of SpChatItem shared by reference with ChatAdapter, so any change here shows after
	 * notifyDataSetChanged. History goes in at index 0, and the msgIdx of index 0 serves as the
	 * cursor for the next history load.
	 */
	ArrayList chatItems = new ArrayList();

	private TextView timeText;
	private TextView weekText;
	private TextView mdcText;
	private TextView amountText;
	private TextView mxgText;
	private MyBroadcastReceiver localReceiver;
	/**
	 * Receives the responses of every ApiRequest made here, including those of requestChatState
	 * and notifyExit.
	 */
	Handler handler = new ChatResponseHandler(this);
	/**
	 * Percentage shown in the medal toast; 0, the intent default, suppresses the toast.
	 */
	int speedUpPercent = 0;

	/**
	 * Setup order matters: items from the intent seed chatItems first, then the receiver is
	 * registered and the views are bound, and only then does loadMessages(true) fill the list, so
	 * listView exists when refreshAdapter runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screenlock_chatting, false);
		isMoreChat = AppUtils.getPrefString(mContext, "mxh_sp_chat_ismore").equals("1") ? true : false;

		ArrayList<SpChatItem> datas = getIntent().getParcelableArrayListExtra(
				"lasgMsgs");
		if (datas != null && datas.size() > 0) {
			// Each item goes to index 0, so the intent order is reversed: extras [A, B, C] end up
			// as [C, B, A].
			for (SpChatItem item : datas) {
				chatItems.add(0, item);
			}
			datas.clear();
		}
		registerLocalReceiver();
		initViews();
		loadMessages(true);
	}

	private void registerLocalReceiver() {
		// Get an instance of the Local Broadcast Manager
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
				.getInstance(this);
		// The receiver is an inner instance so it can reach chatItems, the adapter and the counter
		// views.
		localReceiver = this.new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.star.mengxiang.action.recv.spmsg");
		intentFilter.addAction("com.star.mengxiang.action.recv.sp.level");
		// Only these three actions are delivered, and they come through LocalBroadcastManager, so
		// only senders in this app's process reach the receiver.
		intentFilter.addAction("com.star.mengxiang.action.notify.lock.action");

		mLocalBroadcastManager
				.registerReceiver(localReceiver, intentFilter);
	}

	/**
	 * Reads the alias, bubble colour and remaining rename count from preferences, binds the views,
	 * and fills the counters and medal data from intent extras before starting the optional fade
	 * cycle.
	 */
	private void initViews() {
		nickname = AppUtils.getPrefString(mContext,
				"mxh_sp_chat_alias");
		bgColor = AppUtils.getPrefString(mContext,
				"mxh_sp_chat_bgcolor");
		remainTimes = AppUtils.getPrefString(mContext,
				"mxh_sp_member_remaintimes");

		pullRefreshList = (PullToRefreshListView) findViewById(R.id.lvList);
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The touch listener goes on the inner ListView and the refresh listener on the wrapper;
		// PULL_FROM_START means only a pull at the top of the list triggers a refresh.
		listView = (ListView) pullRefreshList.getRefreshableView();
		listView.setOnTouchListener(new ChatListTouchListener(this));
		pullRefreshList
				.setOnRefreshListener(new ChatRefreshListener(this));

		progLayout = (RelativeLayout) findViewById(R.id.progLayout);
		// Kept hidden until requestProduct or requestMemberInfo makes it visible.
		progLayout.setVisibility(View.GONE);

		chatBar = (Chatbar) findViewById(R.id.secChatBar);
		chatBar.setListener(this);
		chatBar.setMode(Chatbar.MODE_DEFAULT);
		chatBar.setText("");

		findViewById(R.id.ivHbCreate).setOnClickListener(this);
		findViewById(R.id.ivHbUp).setOnClickListener(this);

		hbActionText = (TextView) findViewById(R.id.tvHbAction);
		hbActionText
				.setText(AppUtils.getPrefString(mContext,
						"mxh_sp_hb_action_str"));

		timeText = (TextView) findViewById(R.id.tvTime1);
		weekText = (TextView) findViewById(R.id.tvWeek1);

		mdcText = (TextView) findViewById(R.id.tvMDC);
		mxgText = (TextView) findViewById(R.id.tvMXG);
		amountText = (TextView) findViewById(R.id.tvMineAmount);

		// The font asset is loaded once and shared by all five text views.
		Typeface myFont = Typeface.createFromAsset(getAssets(), "fzy3jw.ttf");

		timeText.setTypeface(myFont);
		weekText.setTypeface(myFont);
		mdcText.setTypeface(myFont);
		mxgText.setTypeface(myFont);
		amountText.setTypeface(myFont);

		mdcText.setText(getIntent().getStringExtra("curMdc"));
		mxgText.setText(getIntent().getStringExtra("curMxg"));
		amountText.setText(getIntent().getStringExtra(
				"minAmount"));

		userMedalInfo = getIntent().getStringExtra("userMedalInfo");
		// Defaults to 0 when the extra is absent, which keeps the medal toast off.
		speedUpPercent = getIntent().getIntExtra("speedUpInfo",
				0);
		showMedals();
		startAlphaAnimation();
	}

	/**
	 * Rebuilds the medal row from the JSON in userMedalInfo, which is expected to be an object
	 * with a medalInfo array whose entries carry imgPath. An empty array or a parse error hides
	 * the whole section. Otherwise each entry becomes a 32dp square ImageView with 3px padding on
	 * each side, filled by ImageLoader.
	 */
	private void showMedals() {
		LinearLayout medalSection = (LinearLayout) findViewById(R.id.secMedal);
		medalSection.setOnClickListener(this);
		// Removing the existing children first lets the method run again without duplicating
		// icons.
		medalSection.removeAllViews();
		try {

			JSONObject object = (JSONObject) JSONValue
					.parseWithException(userMedalInfo);
			JSONArray medalArray = (JSONArray) object.get("medalInfo");
			if (medalArray.size() == 0) {
				findViewById(R.id.secMedal).setVisibility(View.GONE);
			} else {
				int padding = 3;
				// One LayoutParams instance is shared by all icons; dpToPx converts 32dp to pixels
				// for the current screen density.
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						AppUtils.dpToPx(this, 32.0F),
						AppUtils.dpToPx(this, 32.0F));

				for (int i = 0; i < medalArray.size(); i++) {
					JSONObject item = (JSONObject) medalArray.get(i);
					String pngPath = AppUtils.toStringSafe(item.get("imgPath"));
					ImageView imgView = new ImageView(this);
					imgView.setLayoutParams(lp);
					imgView.setPadding(padding, padding, padding, padding);

					String imgUrl = ApiRequest.buildImageUrl(27, pngPath, 0, 0,
							27);

					ImageLoader.getInstance().displayImage(imgUrl, imgView,
							((UIBaseActivity) mContext).optionsNone);

					medalSection.addView(imgView);
				}
			}
		} catch (ParseException e) {
			findViewById(R.id.secMedal).setVisibility(View.GONE);
		}
	}

	/**
	 * Runs only when the preference mxh_sp_is_valid_trans is "1". The three preferences are in
	 * seconds and are turned into milliseconds. The root view fades out over interval, stays
	 * invisible for delay, fades back in over interval, then stays opaque for blackDelay. With
	 * interval 2, delay 5 and blackDelay 10, the steps take 2000, 5000, 2000 and 10000 ms, 19
	 * seconds in all.
	 */
	private void startAlphaAnimation() {
		if (AppUtils
				.getPrefString(mContext, "mxh_sp_is_valid_trans")
				.equals("1")) {
			animatorSet = new AnimatorSet();
			int interval = AppUtils.parseIntSafe(AppUtils.getPrefString(
					mContext, "mxh_sp_trans_interval")) * 1000;
			int delay = AppUtils.parseIntSafe(AppUtils.getPrefString(mContext,
					"mxh_sp_trans_delay")) * 1000;
			int blackDelay = AppUtils.parseIntSafe(AppUtils.getPrefString(
					mContext, "mxh_sp_black_delay")) * 1000;

			// fade out
			ObjectAnimator outAnimator = ObjectAnimator.ofFloat(
					findViewById(R.id.ivMainRoot), "alpha", 1f, 0f);
			outAnimator.setDuration(interval);
			// Animating alpha from 0 to 0 holds the view invisible for the delay step without any
			// visible change.
			ObjectAnimator emptyAnimator = ObjectAnimator.ofFloat(
					findViewById(R.id.ivMainRoot), "alpha", 0, 0);
			emptyAnimator.setDuration(delay);
			// fade in
			ObjectAnimator inAnimator = ObjectAnimator.ofFloat(
					findViewById(R.id.ivMainRoot), "alpha", 0f, 1f);
			inAnimator.setDuration(interval);

			ObjectAnimator showingAnimator = ObjectAnimator.ofFloat(
					findViewById(R.id.ivMainRoot), "alpha", 1f, 1f);
			showingAnimator.setDuration(blackDelay);

			// The listener sits on the last step, so it fires only after the whole cycle has
			// played.
			showingAnimator.addListener(new AlphaAnimationListener(this));
			// Each play().after() call chains the four animators strictly one after another.
			animatorSet.play(outAnimator);
			animatorSet.play(emptyAnimator).after(outAnimator);
			animatorSet.play(inAnimator).after(emptyAnimator);
			animatorSet.play(showingAnimator).after(inAnimator);

			animatorSet.start();
		}
	}

	/**
	 * With isPullUp true, the path onCreate takes, history is read only while fewer than 20 items
	 * are shown, then the list is refreshed and scrolled to the last row. With false, request 851
	 * is sent when isMoreChat is set; otherwise another page is prepended if hasMoreHistory still
	 * allows it. Every branch returns at once while the thread flag is set.
	 */
	void loadMessages(boolean isPullUp) {
		if (getThread_flag()) {
			return;
		} else {
			if (isPullUp) {
				if (chatItems.size() < 20) {

					// An empty list uses "0" as the cursor; otherwise the msgIdx of the first item
					// bounds the next page.
					String curFirstIdx = chatItems.size() == 0 ? "0"
							: ((SpChatItem) chatItems.get(0)).msgIdx;

					ArrayList datas = AppUtils.loadChatMessages(mContext, "0",
							curFirstIdx);
					if (datas.size() > 0) {
						for (Object item : datas) {
							// Inserting each loaded item at index 0 places it before the current
							// first item.
							chatItems.add(0, item);
						}
					}
					datas.clear();

					// hasMoreChatMessages is given the cursor taken before loading and a page size
					// of 20; only the string "1" keeps hasMoreHistory true.
					hasMoreHistory = AppUtils.hasMoreChatMessages(mContext, "0",
							curFirstIdx, 20).equals("1");
				}
				refreshAdapter();
				AppUtils.scrollListTo(listView, chatItems.size() - 1);
			} else {
				if (isMoreChat) {
					// Setting the flag before the request makes sendMessage, requestProduct,
					// requestMemberInfo and this branch return early until it is cleared.
					setThread_flag(true);
					RequestParams params = new RequestParams();
					params.put("groupIdx", "0");
					params.put("lastIdx", chatItems.size() == 0 ? "0"
							: ((SpChatItem) chatItems.get(0)).msgIdx);

					new ApiRequest().request(mContext, 851,
							params, handler);
				} else {
					if (hasMoreHistory) {
						String curFirstIdx = chatItems.size() == 0 ? "0"
								: ((SpChatItem) chatItems.get(0)).msgIdx;

						ArrayList datas = AppUtils.loadChatMessages(mContext,
								"0", curFirstIdx);
						if (datas.size() > 0) {
							for (Object item : datas) {
								chatItems.add(0, item);
							}
						}
						datas.clear();
						hasMoreHistory = AppUtils.hasMoreChatMessages(mContext,
								"0", curFirstIdx, 20).equals("1");

						refreshAdapter();
					}
					// Called even when hasMoreHistory is false, so this pull path always ends with
					// the same call on the pull-to-refresh view.
					AppUtils.refreshListDelayed(pullRefreshList);

				}
			}
		}
	}

	/**
	 * The message goes out once per free thread flag; if a request is already pending, nothing is
	 * sent and onTextCommitted adds no local echo item.
	 */
	private void sendMessage(String msgContent) {
		if (getThread_flag()) {
			return;
		} else {
			setThread_flag(true);
			RequestParams params = new RequestParams();
			params.put("groupIdx", "0");
			params.put("content", msgContent);

			new ApiRequest().request(mContext, 852,
					params, handler);
		}
	}

	/**
	 * Sent on every onResume as request 854; unlike the other requests, it neither checks nor sets
	 * the thread flag.
	 */
	private void requestChatState() {
		RequestParams params = new RequestParams();
		params.put("groupIdx", "0");

		new ApiRequest().request(mContext, 854, params,
				handler);
	}

	/**
	 * Called with the id from an ActionTag. It sets the thread flag, sends request 856 with that
	 * product index and shows the progress layout if it has been bound.
	 */
	final void requestProduct(String productIdx) {
		if (getThread_flag()) {
			return;
		} else {
			setThread_flag(true);

			RequestParams params = new RequestParams();
			params.put("groupIdx", "0");
			params.put("productIdx", productIdx);

			new ApiRequest().request(mContext, 856,
					params, handler);

			if (progLayout != null)
				progLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reached from a tap on another sender's logo, whose tag carries that sender's member index;
	 * it sends request 860 under the same thread-flag gate as requestProduct.
	 */
	private void requestMemberInfo(String toMemberIdx) {
		if (getThread_flag()) {
			return;
		} else {
			setThread_flag(true);

			RequestParams params = new RequestParams();
			params.put("toMemberIdx", toMemberIdx);
			params.put("groupIdx", "0");

			new ApiRequest().request(mContext, 860,
					params, handler);
			if (progLayout != null)
				progLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Creates the adapter on the first call and attaches it to the list; later calls only notify
	 * it, which is enough because the adapter reads chatItems itself.
	 */
	final void refreshAdapter() {
		if (adapter == null) {
			adapter = new ChatAdapter(mContext, chatItems);
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Stores the text in preferences so initViews shows it again on the next launch, and updates
	 * the label now.
	 */
	final void setHbAction(String action) {
		AppUtils.putPrefString(mContext,
				"mxh_sp_hb_action_str", action);
		hbActionText.setText(action);
	}

	/**
	 * Expects Date.getDay() numbering, in which 0 is Sunday; 1 to 6 map to their own labels, and
	 * every other value, including 0, gets the last label.
	 */
	String getWeekShortName(int i) {
		return (i == 1) ? "星期一"
				: (i == 2) ? "星期二" : (i == 3) ? "星期三" : (i == 4) ? "星期四"
						: (i == 5) ? "星期五" : (i == 6) ? "星期六" : "星期日";
	}

	/**
	 * Date.getMonth() is zero-based, hence the +1: a date in March gives month 2 and the caption
	 * month "3".
	 */
	String getDateCaption(Date seldate) {
		String curMonth = Integer.toString(seldate.getMonth() + 1);
		String curDay = Integer.toString(seldate.getDate());

		return curMonth + "月 " + curDay + "日";
	}

	/**
	 * Writes the 24-hour time, for example 07:05, to the clock and the month, day and weekday
	 * caption to the second text view.
	 */
	void updateTime(Date d) {
		SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
		String time = sf.format(d);
		String date = getDateCaption(d) + " " + getWeekShortName(d.getDay());
		timeText.setText(time);
		weekText.setText(date);
	}

	/**
	 * The system sends ACTION_TIME_TICK once a minute, and only a receiver registered at runtime
	 * gets it, so it is registered here and removed in onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();
		timeTickReceiver = new TimeTickReceiver(this);

		registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This preference is "1" only between onResume and onPause, marking the chat as being in
		// the foreground.
		AppUtils.putPrefString(mContext, "mxh_sp_chatting_onresume", "1");
		
		// Asks for the current chat state each time the screen comes back to the front.
		requestChatState();

		// Updating now keeps the clock from being stale until the next minute tick.
		Date d = new Date();
		updateTime(d);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (timeTickReceiver != null)
			unregisterReceiver(timeTickReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.putPrefString(mContext, "mxh_sp_chatting_onresume", "0");

	}

	@Override
	protected void onDestroy() {
		// isFinishing is false when the system destroys the activity for a configuration change,
		// so exit request 878 is sent only when the screen is really closing.
		if (this.isFinishing()) {
			notifyExit();
		}
		super.onDestroy();
		// The local receiver was registered in onCreate, so it is removed here rather than in
		// onStop.
		if (localReceiver != null) {
			LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
					.getInstance(this);
			mLocalBroadcastManager.unregisterReceiver(localReceiver);
		}
	}

	private void notifyExit() {

		RequestParams params = new RequestParams();
		params.put("groupIdx", "0");

		new ApiRequest().request(mContext, 878,
				params, handler);
	}

	
	// / click event ////////////////////////////////////////////////////////
	
	final void showMyNameDialog() {
		// Shows the user's own alias beside a logo tinted with bgColor. It offers a rename only
		// while remainTimes is above 0; otherwise it shows a single close button. The chat bar is
		// reset first.
		chatBar.reset();
		LayoutInflater inflater = LayoutInflater.from(mContext);

		View v = inflater.inflate(R.layout.prompt4, null);
		AlertDialog.Builder adb = new AlertDialog.Builder(mContext,
				AlertDialog.THEME_HOLO_LIGHT);
		adb.setView(v);

		ImageView ivLogo = (ImageView) v.findViewById(R.id.ivLogo);

		// bgColor holds six hex digits, so the "#ff" prefix yields an opaque colour: "000000"
		// becomes #ff000000.
		ivLogo.getDrawable().setColorFilter(
				Color.parseColor("#ff" + bgColor),
				PorterDuff.Mode.SRC_ATOP);
		((TextView) v.findViewById(R.id.tvAlias)).setText(nickname);

		if (AppUtils.parseIntSafe(remainTimes) > 0) {
			String msg = "每天0点重新分配新昵称，今天剩余" + remainTimes + "次主动换名的机会";
			SpannableStringBuilder infoText = new SpannableStringBuilder(msg);

			ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources()
					.getColor(R.color.red));

			// The fixed text before remainTimes is 16 characters long, so the span colours exactly
			// the count; with "3" it covers offsets 16 to 17.
			infoText.setSpan(redSpan, 16, 16 + remainTimes.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((TextView) v.findViewById(R.id.tvInfo)).setText(infoText);
			// setCancelable(false) means the dialog closes only through its buttons.
			adb.setCancelable(false)
					.setPositiveButton("取消", new NameDialogCancelListener(this))
					.setNegativeButton("更换昵称",
							new NameChangeClickListener(this));
		} else {
			((TextView) v.findViewById(R.id.tvInfo))
					.setText("每天0点重新分配新昵称, 今天主动换名的机会已满了");
			adb.setCancelable(false).setPositiveButton("取消",
					new NameDialogCloseListener(this));
		}
		AlertDialog ad = adb.create();
		ad.show();
	}

	/**
	 * Stores the product index as the start button's tag; both button listeners are given the
	 * dialog instance along with the activity.
	 */
	private void showHbPrompt(String msg, String productIdx) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.prompt5, null);
		v.findViewById(R.id.tvStart).setTag(productIdx);
		AlertDialog.Builder adb = new AlertDialog.Builder(mContext,
				AlertDialog.THEME_HOLO_DARK);
		adb.setView(v);

		((TextView) v.findViewById(R.id.tvHbHint)).setText(msg);

		AlertDialog ad = adb.create();

		v.findViewById(R.id.ivClose).setOnClickListener(new ChattingDialogDismissListener(this, ad));
		v.findViewById(R.id.tvStart).setOnClickListener(new ChatMenuClickListener(this, ad));

		ad.show();
	}

	/**
	 * First handles the fixed buttons by id, then dispatches any view that has a tag: an ActionTag
	 * requests its product, "logo" opens member info, "myLogo" opens the name dialog and
	 * "yourName_" inserts a mention.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.secMedal:
			if (speedUpPercent > 0) {
				Toast.makeText(mContext,
						"勋章正在加速中(提速" + speedUpPercent + "%)......",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ivHbCreate:
			startActivity(new Intent(ScreenLockChattingActivity.this,
					ScreenLockSendHbAction.class));
			break;
		case R.id.ivHbUp:
			// The arrow turns 180 degrees on each tap while secTop toggles between visible and
			// gone.
			v.setRotation(v.getRotation() + 180);
			findViewById(R.id.secTop)
					.setVisibility(
							(findViewById(R.id.secTop).getVisibility() == View.VISIBLE) ? View.GONE
									: View.VISIBLE);
			break;
		}

		// This runs after the switch for every clicked view, so a tagged view with one of the
		// fixed ids gets both kinds of handling.
		if (v.getTag() != null) {
			if (v.getTag() instanceof ActionTag) {
				requestProduct(((ActionTag) v.getTag()).id);
			} else {
				String tag = v.getTag().toString().trim();
				// Prefixes are tested in order, and "myLogo…" does not start with "logo", so it
				// reaches the next test. A tag of "logo123" calls requestMemberInfo("123").
				if (tag.startsWith("logo")) {
					requestMemberInfo(tag.substring(4));
				} else if (tag.startsWith("myLogo")) {
					showMyNameDialog();
				} else if (tag.startsWith("yourName_")) {
					// substring(9) drops the nine-character prefix, so "yourName_Tom" becomes the
					// mention "@Tom," appended to the chat bar.
					String name = tag.substring(9);
					String atMsg = "@" + name + ",";
					chatBar.appendText(atMsg);
				}
			}
		}

	}

	@Override
	public void onClose() {
		finish();
	}

	@Override
	public void onLayoutChanged(boolean changed, int left, int top,
			int right, int bottom) {

	}

	/**
	 * The flag is checked before sendMessage so that the echo below is added only when the message
	 * was actually sent.
	 */
	@Override
	public void onTextCommitted(String newString) {
		if (getThread_flag()) {
			return;
		}
		sendMessage(newString);

		// The echo is built from the user's own profile and preferences so the row renders as sent
		// at once, before any reply.
		SpChatItem tmpItem = new SpChatItem();
		tmpItem.groupIdx = "0";
		tmpItem.senderIdx = myglobal.memberInfo.getMemberIdx();
		tmpItem.msgDate = AppUtils.formatNow("yyyy-MM-dd HH:mm:ss");
		tmpItem.alias = nickname;
		tmpItem.bgcolor = bgColor;
		tmpItem.msgContent = newString;
		tmpItem.memberAge = ""
				+ AppUtils.getAgeYears(myglobal.memberInfo.getMemberBirthday());
		tmpItem.isMale = myglobal.memberInfo.isMale();
		tmpItem.curAddr = AppUtils.getPrefString(mContext, "mxh_sp_member_addr");
		// Adding at chatItems.size() appends, which keeps the newest message at the bottom.
		chatItems.add(chatItems.size(), tmpItem);
		adapter.notifyDataSetChanged();
		AppUtils.scrollListTo(listView, chatItems.size() - 1);
	}

	/**
	 * Scrolls to the last row whenever the chat bar changes mode, so the newest message stays
	 * visible.
	 */
	@Override
	public void onModeChanged(int size) {
		AppUtils.scrollListTo(listView, chatItems.size() - 1);
	}

	@Override
	public void onSend() {

	}

	/**
	 * Renders each SpChatItem either as an action line or as a bubble in the "you" or "me"
	 * section. It reads the list passed in by reference, so it sees every change the activity
	 * makes to chatItems.
	 */
	public class ChatAdapter extends BaseAdapter {
		private ArrayList items = null;
		Context context;

		@Override
		public Object getItem(int position) {
			return getChatItem(position);
		}

		public ChatAdapter(Context context, ArrayList items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		public SpChatItem getChatItem(int i) {
			return (SpChatItem) this.items.get(i);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns the absolute gap in milliseconds between two "yyyy-MM-dd HH:mm:ss" timestamps,
		 * so the argument order does not matter; if either fails to parse, the result is 0.
		 */
		long timeDiff(String t1, String t2) {
			long retVal = 0;
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = null;
			Date d2 = null;

			try {
				d1 = sf.parse(t2);
				d2 = sf.parse(t1);

				retVal = Math.abs(d2.getTime() - d1.getTime());
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}

			return retVal;
		}

		/**
		 * Caches the row's view lookups and is stored as the row's tag, so recycled rows skip
		 * findViewById.
		 */
		public class ViewHolder {
			LinearLayout youSection;
			LinearLayout meSection;

			ImageView youLogo;
			ImageView meLogo = null;

			TextView timeLabel;
			TextView actionLabel;

			TextView youName;
			TextView meName;
			TextView ageText;
			TextView posText;

			TextView youContent;
			TextView meContent;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item_sp, null);
				holder = new ViewHolder();

				holder.youSection = (LinearLayout) convertView.findViewById(R.id.secYou);
				holder.meSection = (LinearLayout) convertView.findViewById(R.id.secMe);

				holder.meLogo = (ImageView) convertView.findViewById(R.id.ivLogoMe);
				holder.youLogo = (ImageView) convertView.findViewById(R.id.ivLogoYou);

				holder.timeLabel = (TextView) convertView.findViewById(R.id.tvTime);
				holder.actionLabel = (TextView) convertView.findViewById(R.id.tvHbAction);

				holder.youName = (TextView) convertView.findViewById(R.id.tvNameYou);
				holder.meName = (TextView) convertView.findViewById(R.id.tvNameMe);
				holder.ageText = (TextView) convertView.findViewById(R.id.tvAge);
				holder.posText = (TextView) convertView.findViewById(R.id.tvPos);

				holder.youContent = (TextView) convertView.findViewById(R.id.tvContentYou);
				holder.meContent = (TextView) convertView.findViewById(R.id.tvContentMe);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// set view items
			final SpChatItem item = (SpChatItem) this.items.get(position);

			if (item != null) {
				holder.timeLabel.setText(AppUtils.formatChatTimeWithDate(item.msgDate));
				// The timestamp shows on the first row and wherever the gap to the previous row
				// exceeds 60000 ms: 10:00:00 followed by 10:00:45 hides it, and 10:00:00 followed
				// by 10:02:00 shows it.
				if (position == 0) {
					holder.timeLabel.setVisibility(View.VISIBLE);
				} else {
					SpChatItem tmpItem = (SpChatItem) this.items
							.get(position - 1);
					long diff = timeDiff(item.msgDate, tmpItem.msgDate);
					if (diff > 60000) {
						holder.timeLabel.setVisibility(View.VISIBLE);
					} else {
						holder.timeLabel.setVisibility(View.GONE);
					}
				}

				holder.actionLabel.setText(item.msgContent);
				// Any non-zero msgType is an action row; both bubble sections are hidden so a
				// recycled chat row does not show through.
				if (item.msgType != 0) {
					// action item
					holder.actionLabel.setVisibility(View.VISIBLE);
					holder.meSection.setVisibility(View.GONE);
					holder.youSection.setVisibility(View.GONE);

					holder.actionLabel.setTag(new ActionTag(item.productIdx,
							item.msgContent));
					holder.actionLabel
							.setOnLongClickListener(ScreenLockChattingActivity.this);
					// Type 1 rows go to the activity's onClick, which finds the ActionTag and
					// calls requestProduct; other types use ChattingItemClickListener.
					if (item.msgType == 1) {
						holder.actionLabel
								.setOnClickListener(ScreenLockChattingActivity.this);
					} else {
						holder.actionLabel
								.setOnClickListener(new ChattingItemClickListener(this));
					}
				} else {
					// Chat rows are split by comparing senderIdx with the user's own member index:
					// other senders fill the "you" section, the user fills the "me" section.
					holder.actionLabel.setVisibility(View.GONE);
					// chat item
					if (!item.senderIdx.equals(myglobal.memberInfo.getMemberIdx())) {
						// receive
						holder.meSection.setVisibility(View.GONE);
						holder.youSection.setVisibility(View.VISIBLE);

						// The logo and the bubble background are tinted with the sender's
						// six-digit colour prefixed with full alpha.
						holder.youLogo.getDrawable().setColorFilter(
								Color.parseColor("#ff"
										+ item.bgcolor),
								PorterDuff.Mode.SRC_ATOP);

						if (item.isMale) {
							holder.ageText
									.setBackgroundResource(R.drawable.round_3dp_b_b);
							Drawable male = getResources().getDrawable(
									R.drawable.icon_sex_man_left);
							// 设置图片的大小限制
							male.setBounds(0, 0, male.getMinimumWidth(),
									male.getMinimumHeight());
							// 将图片设置到TextView里
							holder.ageText.setCompoundDrawables(male, null, null,
									null);
						} else {
							holder.ageText
									.setBackgroundResource(R.drawable.round_3dp_p_p);
							Drawable female = getResources().getDrawable(
									R.drawable.icon_sex_woman_left);
							// 设置图片的大小限制
							female.setBounds(0, 0, female.getMinimumWidth(),
									female.getMinimumHeight());
							// 将图片设置到TextView里
							holder.ageText.setCompoundDrawables(female, null, null,
									null);
						}
						holder.ageText.setText(item.memberAge);
						holder.youName.setText(item.alias);
						// A blank address shows a fixed placeholder text instead.
						if(item.curAddr.trim().equals("")){
							holder.posText.setText("火星");
						}else{
							holder.posText.setText(item.curAddr);
						}
												
						holder.youContent.setText(myglobal.buildEmojiText(context,
								item.msgContent));
						holder.youContent.getBackground().setColorFilter(
								Color.parseColor("#ff"
										+ item.bgcolor),
								PorterDuff.Mode.SRC_ATOP);
						holder.youContent.invalidate();

						holder.youContent.setTag(new ActionTag("",
								item.msgContent));
						holder.youContent
								.setOnLongClickListener(ScreenLockChattingActivity.this);

						// These tags are the strings onClick parses: "yourName_" plus the alias,
						// and "logo" plus the sender index.
						holder.youName.setTag("yourName_" + item.alias);
						holder.youName
								.setOnClickListener(ScreenLockChattingActivity.this);

						holder.youLogo.setTag("logo" + item.senderIdx);
						holder.youLogo
								.setOnClickListener(ScreenLockChattingActivity.this);
					} else {
						// send
						holder.meSection.setVisibility(View.VISIBLE);
						holder.youSection.setVisibility(View.GONE);

						holder.meLogo.getDrawable().setColorFilter(
								Color.parseColor("#ff"
										+ item.bgcolor),
								PorterDuff.Mode.SRC_ATOP);
						holder.meName.setText(item.alias);
						holder.meContent.setText(myglobal.buildEmojiText(context,
								item.msgContent));
						holder.meContent.getBackground().setColorFilter(
								Color.parseColor("#ff"
										+ item.bgcolor),
								PorterDuff.Mode.SRC_ATOP);
						holder.meContent.invalidate();
						holder.meContent.setTag(new ActionTag("",
								item.msgContent));
						holder.meContent
								.setOnLongClickListener(ScreenLockChattingActivity.this);
						// The "myLogo" prefix makes a tap on one's own logo open the name dialog
						// instead of a member lookup.
						holder.meLogo
								.setTag("myLogo" + item.senderIdx);
						holder.meLogo
								.setOnClickListener(ScreenLockChattingActivity.this);
					}
				}
			}

			return convertView;
		}

	}

	/**
	 * Row tag read by onClick and onLongClick: id is the product index on action rows and empty on
	 * chat bubbles, and content is the text offered for copying.
	 */
	class ActionTag {
		String id = "";
		String content = "";

		public ActionTag(String id, String content) {
			this.id = id;
			this.content = content;
		}
	}

	// handles the local broadcasts
		public class MyBroadcastReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Returns early when there is no intent, no action or no context.
				if (intent == null || intent.getAction() == null || mContext == null) {
					return;
				}

				// A new message arrives either as one item in sp_chat_msg or, when that extra is
				// absent, as a list in sp_chat_action_msgs; either way the items are appended at
				// the end of chatItems.
				if (intent.getAction().equals("com.star.mengxiang.action.recv.spmsg")) {
					ArrayList<SpChatItem> datas = new ArrayList<SpChatItem>();
					SpChatItem dataItem = (SpChatItem) intent
							.getParcelableExtra("sp_chat_msg");
					if (dataItem != null) {
						datas.add(dataItem);
					} else {
						datas.addAll(intent
								.getParcelableArrayListExtra("sp_chat_action_msgs"));
					}

					if (chatItems == null) {
						chatItems = new ArrayList();
					}
					chatItems.addAll(datas);

					String hbStr = "";
					String hbProduct = "0";
					// If several type 1 items arrive together, the last one's remark and product
					// index are used.
					for (SpChatItem item : datas) {
						if (item.msgType == 1) {
							hbStr = item.remark;
							hbProduct = item.productIdx;
						}
					}
					datas.clear();

					if (adapter == null) {
						adapter = new ChatAdapter(mContext, chatItems);
					}
					adapter.notifyDataSetChanged();
					AppUtils.scrollListTo(listView, chatItems.size() - 1);

					// The prompt appears only for a non-blank remark and only while secTimeCount
					// is not on screen.
					if (!hbStr.trim().equals("")
							&& !findViewById(R.id.secTimeCount)
									.isShown()) {
						showHbPrompt(hbStr, hbProduct);
					}
				} else if (intent.getAction().equals(
						"com.star.mengxiang.action.recv.sp.level")) {
					// level broadcasts need no handling here
				} else if (intent.getAction().equals(
						"com.star.mengxiang.action.notify.lock.action")) {
					mdcText.setText(intent.getStringExtra("mdc"));
					mxgText.setText(intent.getStringExtra("mxg"));
					// A non-positive amount is shown as the fixed text 0.00000 instead of the raw
					// extra.
					if (AppUtils.parseDoubleSafe(intent
							.getStringExtra("amount")) <= 0) {
						amountText.setText("0.00000");
					} else {
						amountText.setText(intent.getStringExtra("amount"));
					}
				}
			}
		}
		
		/**
		 * Any view carrying an ActionTag, whether an action row or either kind of bubble, opens
		 * the copy menu for its content; other views open nothing.
		 */
		@Override
		public boolean onLongClick(View v) {
			if (v.getTag() != null) {
				if (v.getTag() instanceof ActionTag) {
					ActionTag tag = (ActionTag) v.getTag();
					new CopyMenuDialog(ScreenLockChattingActivity.this, "content_copy",
							tag.content, null).show();
				}
			}

			// Returning true consumes the long click, so no click fires on release.
			return true;
		}
}
