/*
 * Shows a paged feed of posts fetched with request 824 and turns each post into list rows: a top
 * row with author and text, extra image rows of up to three images, and a bottom row with time,
 * like and refuse counts, comments and actions. Posts waiting in fetchedItems are flattened by
 * rebuildItems into items, and the adapter reads that same list. Local broadcasts then edit items
 * in place: they reload, remove rows, insert an uploading post, or change counters and comments.
 * Most requests are guarded by the inherited thread flag, so only one runs at a time, and many
 * pass their arguments through myglobal fields instead of request parameters.
 */
package com.star.mengxiang.upgrade;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.ImageViewActivity;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.WebViewActivity;
import com.star.mengxiang.hongbao.hbShareDetailActivity;
import com.star.mengxiang.wodeActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ActionDynamicItem;
import org.selrivo.items.ActionLogItem;
import org.selrivo.items.ActionViewItem;
import org.selrivo.items.DynamicImageItem2;
import org.selrivo.util.FileSelectorActivity;
import org.selrivo.widget.Chatbar;
import org.selrivo.widget.CopyMenuDialog;
import org.selrivo.widget.PullListView;
import org.selrivo.widget.RotateLayout;

/**
 * Acts as the click and long-click target for most row views, and as the Chatbar listener that
 * receives typed comments for the selected row.
 */
public class ActionListActivity extends MyBaseActivity implements View.OnLongClickListener, Chatbar.ChatbarListener
{
	/**
	 * Kept in a field so onDestroy can unregister the same instance that registerActionReceiver
	 * registered.
	 */
	MyBroadcastReceiver receiver;
	PullListView listView;
	ActionAdapter adapter;
	/**
	 * Raw posts waiting to be flattened; rebuildItems reads them as ActionDynamicItem and empties
	 * the list afterwards.
	 */
	ArrayList fetchedItems = new ArrayList();
	/**
	 * Flattened rows; the adapter holds this same list object, so every change here shows once
	 * notifyDataSetChanged is called.
	 */
	ArrayList<ActionViewItem> items = new ArrayList();
	/**
	 * 1-based page for request 824: a new load resets it to 1, and a load-more increments it
	 * before the request.
	 */
	int page=1;
	/**
	 * Chooses between the loading indicator and the end indicator in the last bottom row;
	 * loadActions resets it to false.
	 */
	boolean isLoading = false;
	
	/**
	 * Thumbnail edge in pixels, set in initViews from AppUtils.getItemWidth and used for every
	 * thumbnail URL.
	 */
	public static int thumbSize = 0;
	
	/**
	 * Row index that onTextCommitted, hideLimitedAction and onLayoutChanged act on; it starts at
	 * 0.
	 */
	int selectedIndex = 0;
	
	/**
	 * Receives the responses of every request this activity sends.
	 */
	private Handler handler = new ActionListHandler(this);

	Chatbar chatBar;
	private RotateLayout rotateLayout;
	
	/**
	 * Id kept from the last detail, member or type-8 request; onActivityResult matches it against
	 * row relativeIdx values for request code 21.
	 */
	String pendingActionIdx;
	/**
	 * Set only by the contentType 8 branch of openSharedContent, and compared with row actionType
	 * in onActivityResult.
	 */
	int pendingType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.action_list_activity);

		// Views must exist before the first load, because loadActions calls listView directly; the
		// receiver is registered first so broadcasts sent during that load are not lost.
		initLayout();
		registerActionReceiver();
		initViews();
		loadActions(true);
		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Without this, the LocalBroadcastManager would keep delivering to a destroyed activity.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
	}

	private void registerActionReceiver()
	{
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
		
		receiver = new MyBroadcastReceiver();

		IntentFilter intentFilter = new IntentFilter();
		
		// The update and recv actions trigger a full reload; all the others change rows in place.
		intentFilter.addAction("com.star.mengxiang.action.update.action");
		intentFilter.addAction("com.star.mengxiang.action.remove.action");
		intentFilter.addAction("com.star.mengxiang.action.uploading.action");
		intentFilter.addAction("com.star.mengxiang.action.uploaded.action");
		intentFilter.addAction("com.star.mengxiang.action.like.action");
		intentFilter.addAction("com.star.mengxiang.action.refuse.action");
		intentFilter.addAction("com.star.mengxiang.action.comment.action");
		intentFilter.addAction("com.star.mengxiang.action.remove.action.comment");
		intentFilter.addAction("com.star.mengxiang.action.recv.action");

		broadcastManager.registerReceiver(receiver, intentFilter);
	}

	public class MyBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Broadcasts with no action, or arriving after the context is gone, are dropped.
			if (intent == null || intent.getAction() == null || mContext == null)
			{
				return;
			}

			if (intent.getAction().equals("com.star.mengxiang.action.update.action"))
			{
				loadActions(true);
			}
			else if (intent.getAction().equals("com.star.mengxiang.action.remove.action"))
			{
				String relativeIdx = intent.getStringExtra("relativeIdx");
				// A missing actionType counts as 1. Type 1 removes post rows by relativeIdx, type
				// 2 treats the same extra as an actionIdx, and any other value does nothing.
				int actionType = intent.getIntExtra("actionType", 1);
				
				if (actionType == 1)
				{
					removeDynamicItems(relativeIdx);
				}
				else if (actionType == 2)
				{
					removeShareItems(relativeIdx);
				}
			}
			else if (intent.getAction().equals("com.star.mengxiang.action.uploading.action"))
			{
				String files = intent.getStringExtra("files"); // 图片们
				String uploadContent = intent.getStringExtra("content"); // 文本
				String oldRelativeIdx = intent.getStringExtra("relativeIdx");
				String newActionIdx = intent.getStringExtra("actionIdx");
				
				ActionDynamicItem newItem = new ActionDynamicItem();
				newItem.setMemberIdx(myglobal.memberInfo.getMemberIdx());
				newItem.setMemberName(myglobal.memberInfo.getMemberName());
				newItem.setActionIdx(newActionIdx);
				newItem.setTypeVal("1");
				newItem.setRelativeIdx(oldRelativeIdx);
				newItem.setImagePath(files);
				newItem.setContent(uploadContent);
				newItem.setLocal(true);
				newItem.setLogDate(AppUtils.formatNow(AppUtils.formatNow("yyyy-MM-dd HH:mm:ss")));
				newItem.setLikeCount("0");

				addUploadingItem(newItem);
			}
			else if (intent.getAction().equals("com.star.mengxiang.action.uploaded.action"))
			{
				String uploaded = intent.getStringExtra("files");
				String[] uploadedArray = uploaded.split(",");
				String oldRelativeIdx = intent.getStringExtra("relativeIdx");
				
				// Each matching row takes the next three names in turn. With files "a,b,c,d", the
				// top row gets a,b,c, the next row d,null,null, and the bottom row (also
				// actionType 1) gets nulls.
				int imgIndex = 0;
				for (Object objItem : items)
				{
					ActionViewItem item = (ActionViewItem)objItem;
					
					if (item.relativeIdx.equals(oldRelativeIdx) && item.actionType == 1)
					{
						item.isLocal = false;
						item.files = uploaded;
						
						item.image1 = uploadedArray.length > imgIndex * 3 ? uploadedArray[imgIndex * 3] : null;
						item.image2 = uploadedArray.length > imgIndex * 3 + 1 ? uploadedArray[imgIndex * 3 + 1] : null;
						item.image3 = uploadedArray.length > imgIndex * 3 + 2 ? uploadedArray[imgIndex * 3 + 2] : null;
						imgIndex ++;
					}
				}
			}
			else if (intent.getAction().equals("com.star.mengxiang.action.like.action"))
			{
				// Only bottom rows (rowType 2) hold counters, and only the first match is changed.
				// Likes "3" become "4" when isLike is true and "2" when it is false.
				String actionIdx = intent.getStringExtra("actionIdx");
				boolean isLike = intent.getBooleanExtra("isLike", true);
				
				for (Object obj : items)
				{
					ActionViewItem item = (ActionViewItem)obj;
					if (item.actionIdx.equals(actionIdx) && item.rowType == 2)
					{
						item.liked = (isLike) ? "1" : "0";
						item.likeCount = "" + (AppUtils.parseIntSafe(item.likeCount) + (isLike ? 1 : -1));
						break;
					}
				}

				adapter.notifyDataSetChanged();
			}
			else if (intent.getAction().equals("com.star.mengxiang.action.refuse.action"))
			{
				// Same pattern as likes, applied to the refuse flag and refuse count of the post's
				// bottom row.
				String actionIdx = intent.getStringExtra("actionIdx");
				boolean isRefuse = intent.getBooleanExtra("isRefuse", true);
				
				for (Object obj : items)
				{
					ActionViewItem item = (ActionViewItem)obj;
					if (item.actionIdx.equals(actionIdx) && item.rowType == 2)
					{
						item.refused = (isRefuse) ? "1" : "0";
						item.refuseCount = "" + (AppUtils.parseIntSafe(item.refuseCount) + (isRefuse ? 1 : -1));
						break;
					}
				}

				adapter.notifyDataSetChanged();
			}
			else if (intent.getAction().equals("com.star.mengxiang.action.comment.action"))
			{
				// The parceled log is appended to the post's bottom row; a missing comments list
				// is created first.
				ActionLogItem logItem = intent.getParcelableExtra("logItem");
							
				for (Object obj : items)
				{
					ActionViewItem item = (ActionViewItem)obj;
					if (logItem.getActionIdx().equals(item.actionIdx) && item.rowType == 2)
					{
						if (item.comments == null)
						{
							item.comments = new ArrayList();
						}
						item.comments.add(logItem);
						break;
					}
				}

				adapter.notifyDataSetChanged();
			}
			else if (intent.getAction().equals("com.star.mengxiang.action.remove.action.comment"))
			{
				intent.getStringExtra("actionIdx");
			}
			else if (intent.getAction().equals("com.star.mengxiang.action.recv.action"))
			{
				loadActions(true);
			}
		}
	}
	
	private void initLayout()
	{
	}

	private void initViews()
	{
		// Must be set before any row is bound, because every thumbnail URL is built at this size.
		thumbSize = AppUtils.getItemWidth(mContext);
		
		((TextView)findViewById(R.id.tvTitle)).setText("汇长圈");
		
		// Title clicks are counted in onClick, where a second tap inside the tag window reloads
		// the feed.
		findViewById(R.id.tvTitle).setOnClickListener(this);
		findViewById(R.id.ivRightOption1).setVisibility(View.VISIBLE);
		findViewById(R.id.ivRightOption1).setOnClickListener(this);
		findViewById(R.id.ivRightOption1).setOnLongClickListener(new ActionListLongClickListener(this));
		
		// Progress overlay shown while a guarded request runs; bringToFront keeps it above the
		// list.
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		findViewById(R.id.btnBack).setOnClickListener(this);

		// Header view with the member's portrait, background and name, installed as the list's
		// header.
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.lyt_action_header, null);
		
		ImageView ivLogo = (ImageView)headerView.findViewById(R.id.ivHeaderLogo);
		ivLogo.setOnClickListener(this);
		
		ImageView imgBack = (ImageView)headerView.findViewById(R.id.ivHeaderBg);
		TextView tvName = (TextView)headerView.findViewById(R.id.tvName);

		// Portrait URL for the current member, sized to the memberIconSize2 dimension in both
		// directions.
		String url1 = ApiRequest.buildImageUrl(4, myglobal.memberInfo.getMemberIdx(),
				(int)mContext.getResources().getDimension(R.dimen.memberIconSize2), (int)mContext.getResources().getDimension(R.dimen.memberIconSize2),
				4);
		imageLoader.displayImage(url1, ivLogo, optionsPortrait);

		String url2 = ApiRequest.buildImageUrl(26, myglobal.memberInfo.getImgBack(), 0, 0, 26);
		imageLoader.displayImage(url2, imgBack, optionsUserBack);

		// Falls back to the member id when the member name is empty.
		tvName.setText(myglobal.memberInfo.getMemberName().equals("") ? myglobal.memberInfo.getMemberIdx() : myglobal.memberInfo.getMemberName());

		// The adapter is given the items list itself, not a copy.
		adapter = new ActionAdapter(this, items);

		rotateLayout = (RotateLayout) findViewById(R.id.rotateLayout);
		listView = (PullListView)findViewById(R.id.lvList);
		listView.setHeaderView(headerView);
		listView.setRotateLayout(rotateLayout);
		listView.setAdapter(adapter);

		// Touch, pull-to-refresh and load-more callbacks each get a reference to this activity.
		listView.setOnTouchListener(new ActionListTouchListener(this));
		listView.setOnRefreshListener(new ActionListLoadMoreListener(this));
		listView.setOnLoadMoreListener(new ActionListRefreshListener(this));
		
		// Comment input bar; text typed there comes back through onTextCommitted.
		chatBar = (Chatbar) findViewById(R.id.secChatBar);
		chatBar.setListener(this);
	}

	/**
	 * Sets the thread flag without checking it, so a reload goes out even while another request
	 * runs. After page 3 has loaded, loadActions(false) asks for page 4; loadActions(true) asks
	 * for page 1 and scrolls to the top.
	 */
	void loadActions(boolean isNewLoading)
	{
		isLoading = false;

		setThread_flag(true);
		
		if (isNewLoading)
		{
			page = 1;
			
			// Shows the pull header's refreshing state while page 1 loads.
			listView.startRefresh();
			listView.setSelectionFromTop(0, 0);
		}
		else
		{
			page ++;
		}
		
		// The page number is passed to request 824 through the shared myglobal.firstParam, not
		// as a parameter object.
		myglobal.firstParam = "" + page;

		ApiRequest apiRequest = new ApiRequest();
		apiRequest.request(mContext, 824, null, handler);

	}

	/**
	 * Does nothing while another request runs. It sends type 1 to add a like and 0 to remove one.
	 * Local counters change only when the like broadcast arrives.
	 */
	void sendLikeAction(boolean isAddLike, String actionIdx)
	{		
		if (getThread_flag()) // 已有请求在进行
		{
			return;
		}
		
		setThread_flag(true);

		ApiRequest apiRequest = new ApiRequest();
		
		RequestParams rp = new RequestParams();
		rp.put("actionIdx", actionIdx);
		rp.put("type", isAddLike ? 1 : 0);

		apiRequest.request(mContext, 825, rp, handler);
		
		if (waitingBox != null)
		{
			waitingBox.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Same guard and overlay as sendLikeAction, but request 871 is sent with type 3 to add a
	 * refusal and 4 to remove one.
	 */
	final void sendRefuseAction(boolean isAddRefuse, String actionIdx)
	{		
		if (getThread_flag()) // 已有请求在进行
		{
			return;
		}
		
		setThread_flag(true);

		ApiRequest apiRequest = new ApiRequest();
		
		RequestParams rp = new RequestParams();
		rp.put("actionIdx", actionIdx);
		rp.put("type", isAddRefuse ? 3 : 4);

		apiRequest.request(mContext, 871, rp, handler);
		
		if (waitingBox != null)
		{
			waitingBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the limit toast and then removes every row of the selected row's post. An out-of-range
	 * selectedIndex stops after the toast.
	 */
	final void hideLimitedAction()
	{
		Toast.makeText(mContext, "该动态已经超过被踩赞的数量!", Toast.LENGTH_SHORT).show();
		
		if (items == null || selectedIndex < 0 || items.size() <= selectedIndex)
		{
			return;
		}

		// Rows built by rebuildItems all carry the post's actionIdx, so matching on it removes the
		// top, middle and bottom rows together.
		String actionIdx = ((ActionViewItem)items.get(selectedIndex)).actionIdx;
		ArrayList ll = new ArrayList();
		for (Object obj : items)
		{
			ActionViewItem item = (ActionViewItem)obj;
			if (item.actionIdx.equals(actionIdx))
			{
				ll.add(item);
			}
		}
		
		if (ll.size() > 0)
		{
			// Rows are collected first and removed afterwards, because removing from items while
			// iterating it with for-each would throw.
			items.removeAll(ll);
			adapter.notifyDataSetChanged();
		}

		ll.clear();
	}

	/**
	 * Guarded like the other senders. The comment is sent with toMemberIdx fixed to "0". Its only
	 * caller, onTextCommitted, has already checked the flag.
	 */
	private void sendComment(String content, String actionIdx)
	{		
		if (getThread_flag()) // 已有请求在进行
		{
			return;
		}
		
		setThread_flag(true);

		ApiRequest apiRequest = new ApiRequest();
		
		RequestParams rp = new RequestParams();
		rp.put("actionIdx", actionIdx);
		rp.put("toMemberIdx", "0");
		rp.put("content", content);

		apiRequest.request(mContext, 826, rp, handler);

		if (waitingBox != null)
		{
			waitingBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The target member id goes into pendingActionIdx; request 829 reads the current member id
	 * from firstParam and the target from secondParam.
	 */
	final void loadMemberActions(String memberIdx)
	{
		if (getThread_flag()) // 重复请求!!!
		{
			return;
		}

		setThread_flag(true);

		pendingActionIdx = memberIdx;

		ApiRequest apiRequest = new ApiRequest();
		
		myglobal.firstParam = myglobal.memberInfo.getMemberIdx();
		myglobal.secondParam = pendingActionIdx;
		
		apiRequest.request(this, 829, null, handler);
		
		if (waitingBox != null)
		{
			waitingBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Remembers the id in pendingActionIdx and sends request 832 with actionIdx as a parameter.
	 */
	final void loadActionDetail(String actionIdx)
	{
		if (getThread_flag()) // 重复请求!!!
		{
			return;
		}

		setThread_flag(true);

		pendingActionIdx = actionIdx;

		ApiRequest apiRequest = new ApiRequest();
		
		RequestParams rp = new RequestParams();
		rp.put("actionIdx", actionIdx);

		apiRequest.request(this, 832, rp, handler);
		
		if (waitingBox != null)
		{
			waitingBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Removes every post-type row (actionType 1) whose relativeIdx matches. A null id or list
	 * returns at once.
	 */
	final void removeDynamicItems(String relativeIdx) // 删除了动态
	{
		if (relativeIdx == null || items == null)
		{
			return;
		}
		
		ArrayList ll = new ArrayList();
		for (Object obj : items)
		{
			ActionViewItem item = (ActionViewItem)obj;

			if (item.actionType == 1 // 是动态
					&& item.relativeIdx.equals(relativeIdx))
			{
				ll.add(item);
			}
		}
		
		if (ll.size() != 0)
		{
			items.removeAll(ll); // 从数组中删除动态
			
			// If no adapter exists yet, one is created over items and attached before the list is
			// notified.
			if (adapter == null)
			{
				adapter = new ActionAdapter(this, items);
				listView.setAdapter(adapter);
			}
			
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Matches on actionIdx only, whatever the row type, so every row of that post is removed.
	 */
	final void removeShareItems(String actionIdx) // 删除了链接
	{
		if (actionIdx == null || items == null)
		{
			return;
		}
		
		ArrayList ll = new ArrayList();
		for (Object obj : items)
		{
			ActionViewItem item = (ActionViewItem)obj;

			if (item.actionIdx.equals(actionIdx))
			{
				ll.add(item);
			}
		}
		
		if (ll.size() != 0)
		{
			items.removeAll(ll); // 从数组中删除链接
			
			if (adapter == null)
			{
				adapter = new ActionAdapter(this, items);
				listView.setAdapter(adapter);
			}
			
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Uses the same row scheme as rebuildItems, but the new rows are put at the top of the list.
	 * Here only the top and bottom rows get an actionIdx.
	 */
	private void addUploadingItem(ActionDynamicItem item)
	{
		ArrayList ll = new ArrayList();
		String[] arrPhotoName = item.getImagePath().split(",");
		// Rounds up to whole rows of three. Five paths give (5+2)/3 = 2: a top row with images 0-2
		// and a middle row with imageIndex 3 holding images 3 and 4. An empty path splits to [""],
		// so there is one row with image1 null.
		int imgCount = (arrPhotoName.length + 2) / 3;

		int i = 0;
		
		for (i = 0; i < imgCount; i++)
		{
			if (i == 0) // 第一行
			{
				ActionViewItem newItem = new ActionViewItem();
				newItem.rowType = 0;
				newItem.actionType = item.getTypeVal();
				newItem.imageIndex = 0;
				newItem.actionIdx = item.getActionIdx();
				newItem.memberIdx = item.getMemberIdx();
				newItem.nickname = item.getMemberName();
				newItem.title = item.getTitle();
				newItem.content = item.getContent();
				newItem.files = item.getImagePath();
				newItem.relativeIdx = item.getRelativeIdx();
				newItem.isLocal = item.isLocal();
				newItem.image1 = arrPhotoName[0].trim().equals("") ? null : arrPhotoName[0].trim();
				newItem.image2 = arrPhotoName.length > 1 ? arrPhotoName[1] : null;
				newItem.image3 = arrPhotoName.length > 2 ? arrPhotoName[2] : null;
				ll.add(newItem);
			}
			else // 中间行
			{
				ActionViewItem newItem = new ActionViewItem();
				newItem.rowType = 1;
				newItem.actionType = item.getTypeVal();
				newItem.imageIndex = i * 3;
				newItem.image1 = arrPhotoName[i * 3];
				newItem.image2 = arrPhotoName.length > i * 3 + 1 ? arrPhotoName[i * 3 +1] : null;
				newItem.image3 = arrPhotoName.length > i * 3 + 2 ? arrPhotoName[i * 3 +2] : null;
				newItem.files = item.getImagePath();
				newItem.relativeIdx = item.getRelativeIdx();
				newItem.isLocal = item.isLocal();
				ll.add(newItem);
			}

			// The bottom row is added after the last image row, so every post ends with exactly
			// one rowType 2 row.
			if (i == imgCount - 1) // 最后一行
			{
				ActionViewItem newItem = new ActionViewItem();
				newItem.rowType = 2;
				newItem.actionType = item.getTypeVal();
				newItem.actionIdx = item.getActionIdx();
				newItem.memberIdx = item.getMemberIdx();
				newItem.nickname = item.getMemberName();
				newItem.likeCount = item.getLikeCount();
				newItem.liked = item.getIsLike();
				newItem.createTime = item.getLogDate();
				newItem.relativeIdx = item.getRelativeIdx();
				newItem.comments = new ArrayList();
				newItem.isLocal = item.isLocal();
				ll.add(newItem);
			}
		}
		
		// Putting the rows at index 0 keeps their order top, middle, bottom while placing the post
		// above all existing rows.
		items.addAll(0, ll);

		ll.clear();
		
		adapter.notifyDataSetChanged();
	}

	/**
	 * Removes the id from the new-action store, then calls redrawNewAction.
	 */
	private void acknowledgeNewAction(String actionIdx)
	{
		AppUtils.removeNewAction(mContext, actionIdx);
		
		redrawNewAction();
	}
	
	/**
	 * Page 1 replaces the list and later pages append to it. Each post becomes its top row, one
	 * middle row for each further group of three images, and one bottom row.
	 */
	final void rebuildItems()
	{
		if (fetchedItems == null) return;

		if (page == 1)
		{
			items.clear();
		}

		int i = 0;
		
		for (Object obj : fetchedItems)
		{
			ActionDynamicItem item = (ActionDynamicItem)obj;
			// imgCount is ceil(count/3). Eight names give 3, so the loop makes a top row, middle
			// rows with imageIndex 3 and 6, and then a bottom row.
			String[] arrPhotoName = item.getImagePath().split(",");
			int imgCount = (arrPhotoName.length + 2) / 3;

			int j = 0;
			
			for (j = 0; j < imgCount; j++)
			{
				if (j == 0) // 第一行
				{
					ActionViewItem newItem = new ActionViewItem();
					newItem.rowType = 0;
					newItem.actionType = item.getTypeVal();
					newItem.actionIdx = item.getActionIdx();
					newItem.memberIdx = item.getMemberIdx();
					newItem.nickname = item.getMemberName();
					newItem.title = item.getTitle();
					newItem.content = item.getContent();
					newItem.files = item.getImagePath();
					newItem.relativeIdx = item.getRelativeIdx();
					newItem.linkUrl = item.getLinkUrl();
					newItem.medalFlags = item.medals;
					newItem.medalPaths = item.images;
					// An action counts as new while its id is still in the store, for which
					// AppUtils.isNewAction reports false. It is removed the first time its top row
					// is drawn.
					newItem.isNew = AppUtils.isNewAction(mContext, newItem.actionIdx) ? false : true;

					// Type 1 shows up to three images in a grid. Types 2 and 9 use the whole image
					// path as one share icon, or null when it is empty. Type 8 has no image. Any
					// other type uses the image path, or relativeIdx when the path is blank.
					if (item.getTypeVal() == 1) // 动态
					{
						newItem.imageIndex = 0;
						newItem.image1 = arrPhotoName[0].trim().equals("") ? null : arrPhotoName[0].trim();
						newItem.image2 = arrPhotoName.length > 1 ? arrPhotoName[1] : null;
						newItem.image3 = arrPhotoName.length > 2 ? arrPhotoName[2] : null;
					}
					else if (item.getTypeVal() == 2 || item.getTypeVal() == 9) // 分享或分享红包
					{
						newItem.image1 = item.getImagePath().equals("") ? null : item.getImagePath();
					}
					else if (item.getTypeVal() == 8)
					{
						newItem.image1 = null;
					}
					else
					{
						if (item.getImagePath().trim().equals(""))
						{
							newItem.image1 = item.getRelativeIdx();
						}
						else
						{
							newItem.image1 = item.getImagePath();
						}
					}
					
					items.add(newItem);
				}
				else // 中间行
				{
					ActionViewItem newItem = new ActionViewItem();
					newItem.rowType = 1;
					newItem.actionIdx = item.getActionIdx();
					newItem.actionType = item.getTypeVal();
					newItem.imageIndex = j * 3;
					newItem.image1 = arrPhotoName[j * 3];
					newItem.image2 = arrPhotoName.length > j * 3 + 1 ? arrPhotoName[j * 3 +1] : null;
					newItem.image3 = arrPhotoName.length > j * 3 + 2 ? arrPhotoName[j * 3 +2] : null;
					newItem.files = item.getImagePath();
					newItem.relativeIdx = item.getRelativeIdx();
					items.add(newItem);
				}

				if (j == imgCount - 1) // 最后一行
				{
					ActionViewItem newItem = new ActionViewItem();
					newItem.rowType = 2;
					newItem.actionType = item.getTypeVal();
					newItem.actionIdx = item.getActionIdx();
					newItem.memberIdx = item.getMemberIdx();
					newItem.nickname = item.getMemberName();
					newItem.likeCount = item.getLikeCount();
					newItem.liked = item.getIsLike();
					newItem.refuseCount = item.refuseCount;
					newItem.refused = item.isRefuse;
					newItem.createTime = item.getLogDate();
					newItem.relativeIdx = item.getRelativeIdx();
					newItem.comments = new ArrayList();
					// The logs are copied into a new list, so comments added to this row later do
					// not change the source item's list.
					newItem.comments.addAll(item.getLogs());
					items.add(newItem);
				}
			}

			i++;
		}
		
		// Emptied so that a later call does not add the same posts twice.
		fetchedItems.clear();
		
		adapter.notifyDataSetChanged();
	}

	/**
	 * Binds three layouts, chosen by rowType 0, 1 and 2. A recycled view is reused only when its
	 * root id matches the layout that row needs.
	 */
	public class ActionAdapter extends BaseAdapter
	{
		final ActionListActivity activity = ActionListActivity.this;
		Context context;
		ArrayList<ActionViewItem> items;
		
		public ActionAdapter(Context context, ArrayList items)
		{
			this.context = context;
			this.items = items;
		}
		
		@Override
		public int getCount()
		{
			return items.size();
		}
		
		public ActionViewItem getItemAt(int position)
		{
			return (ActionViewItem)items.get(position);
		}

		@Override
		public Object getItem(int position)
		{
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The id is simply the position, so ids change whenever rows are inserted or removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			ActionViewItem item = (ActionViewItem)items.get(position);
		
			LayoutInflater mInflater = LayoutInflater.from(context);
		 
			// A fresh view is inflated for the row's type; the holder stays null, so it is built
			// further down.
			if (convertView == null)
			{
				if (item.rowType == 0) // 1st row
				{
					convertView = mInflater.inflate(R.layout.list_item_action_1, null);
				}
				else if (item.rowType == 1) // 2nd row
				{
					convertView = mInflater.inflate(R.layout.list_item_action_2, null);
				}
				else if (item.rowType == 2) // 3rd row
				{
					convertView = mInflater.inflate(R.layout.list_item_action_3, null);
				}
			}
			else
			{
				if (item.rowType == 0) // 1st row
				{
					// A recycled view of another row type is dropped and a new one inflated; only
					// a matching root id keeps its tagged holder.
					if (convertView.getId() != R.id.secActionTop) // 1st row
					{
						convertView = mInflater.inflate(R.layout.list_item_action_1, null);
					}
					else
					{
						viewHolder = (ViewHolder)convertView.getTag();
					}
				}
				else if (item.rowType == 1) // 2nd row
				{
					if (convertView.getId() != R.id.secActionMiddle) // 2nd row
					{
						convertView = mInflater.inflate(R.layout.list_item_action_2, null);
					}
					else
					{
						viewHolder = (ViewHolder)convertView.getTag();
					}
				}
				else if (item.rowType == 2) // 3rd row
				{
					if (convertView.getId() != R.id.secActionBottom) // 3rd row
					{
						convertView = mInflater.inflate(R.layout.list_item_action_3, null);
					}
					else
					{
						viewHolder = (ViewHolder)convertView.getTag();
					}
				}
			}

			// Only the fields of the current row type are looked up; the rest stay null, so a
			// holder must never be used for another row type.
			if (viewHolder == null)
			{
				viewHolder = new ViewHolder();
				
				if (item.rowType == 0) // 第一行
				{
					viewHolder.secMedal = (LinearLayout)convertView.findViewById(R.id.secMedal);
					viewHolder.secShare = (LinearLayout)convertView.findViewById(R.id.secShare);
					viewHolder.secSingle = (LinearLayout)convertView.findViewById(R.id.secSingle); // 文本的容器
					viewHolder.secMulti = (LinearLayout)convertView.findViewById(R.id.secMulti); // 图片的容器
					viewHolder.ivShareLogo = (ImageView)convertView.findViewById(R.id.ivShareLogo);
					viewHolder.ivUserLogo = (ImageView)convertView.findViewById(R.id.ivUserLogo);
					viewHolder.ivActionSingle = (ImageView)convertView.findViewById(R.id.ivActionSingle);
					viewHolder.ivAction1 = (ImageView)convertView.findViewById(R.id.ivAction1);
					viewHolder.ivAction2 = (ImageView)convertView.findViewById(R.id.ivAction2);
					viewHolder.ivAction3 = (ImageView)convertView.findViewById(R.id.ivAction3);
					viewHolder.tvUserName = (TextView)convertView.findViewById(R.id.tvUserName);
					viewHolder.tvContent = (TextView)convertView.findViewById(R.id.tvContent);
					viewHolder.tvShareContent = (TextView)convertView.findViewById(R.id.tvShareContent);
					viewHolder.tvShareInfo = (TextView)convertView.findViewById(R.id.tvShareInfo);
					viewHolder.tvNew = (TextView)convertView.findViewById(R.id.tvNew); // 新 标签
				}
				else if (item.rowType == 1) // 第二行
				{
					viewHolder.secMulti = (LinearLayout)convertView.findViewById(R.id.secMulti);
					viewHolder.ivAction1 = (ImageView)convertView.findViewById(R.id.ivAction1);
					viewHolder.ivAction2 = (ImageView)convertView.findViewById(R.id.ivAction2);
					viewHolder.ivAction3 = (ImageView)convertView.findViewById(R.id.ivAction3);
				}
				else if (item.rowType == 2) // 第三行
				{
					viewHolder.secBottomLoading = (LinearLayout)convertView.findViewById(R.id.secBottomLoading); // 底部
					viewHolder.secComments = (LinearLayout)convertView.findViewById(R.id.secComments);
					viewHolder.secCollapse = (LinearLayout)convertView.findViewById(R.id.secCollapse);
					viewHolder.ivLike = (ImageView)convertView.findViewById(R.id.ivLike);
					viewHolder.ivComment = (ImageView)convertView.findViewById(R.id.ivComment);
					viewHolder.ivRefuse = (ImageView)convertView.findViewById(R.id.ivRefuse);
					viewHolder.tvTime = (TextView)convertView.findViewById(R.id.tvTime);
					viewHolder.tvLikeCount = (TextView)convertView.findViewById(R.id.tvLikeCount);
					viewHolder.tvRefuseCount = (TextView)convertView.findViewById(R.id.tvRefuseCount);
					viewHolder.tvDelete = (TextView)convertView.findViewById(R.id.tvDelete);
				}
		
				convertView.setTag(viewHolder);
			}

			if (item.rowType == 0) // 1st row
			{
				String url = ApiRequest.buildImageUrl(4, item.memberIdx,
						(int)context.getResources().getDimension(R.dimen.memberIconSize2),
						(int)context.getResources().getDimension(R.dimen.memberIconSize2), 4);
				imageLoader.displayImage(url, viewHolder.ivUserLogo, optionsPortrait);

				// The tags carry the member id for onClick's prefix dispatch: "logo"+id opens that
				// member's posts, and "memberName"+id looks the member up.
				viewHolder.ivUserLogo.setTag("logo" + item.memberIdx);
				viewHolder.tvUserName.setTag("memberName" + item.memberIdx);

				viewHolder.ivUserLogo.setOnClickListener(ActionListActivity.this);
				viewHolder.tvUserName.setOnClickListener(ActionListActivity.this);

				// Medals are rebuilt on every bind because a recycled view still holds the
				// previous row's medals. A flag of "0" skips medal i, and a shown medal gets the
				// tag "medal_"+i.
				viewHolder.secMedal.removeAllViews();
				ViewGroup.LayoutParams parameter = new ViewGroup.LayoutParams(AppUtils.dpToPx(context, 30.0F), AppUtils.dpToPx(context, 30.0F));
				for (int i = 0; i < item.medalPaths.length; i++)
				{
					if (!"0".equals(item.medalFlags[i]))
					{
						String mPath = item.medalPaths[i];
						ImageView mImageView = new ImageView(context);
						mImageView.setLayoutParams(parameter);
						mImageView.setPadding(5, 5, 5, 5);
						String mUrl = ApiRequest.buildImageUrl(27, mPath, 0, 0, 27);
						ImageLoader.getInstance().displayImage(mUrl, mImageView, ((UIBaseActivity)context).optionsMenu);
						mImageView.setTag("medal_" + i);
						mImageView.setOnClickListener(ActionListActivity.this);
						viewHolder.secMedal.addView(mImageView);
					}
				}

				// A blank nickname falls back to the member id; otherwise the name is passed
				// through buildEmojiText.
				if (item.nickname.trim().equals(""))
				{
					viewHolder.tvUserName.setText(item.memberIdx);
				}
				else
				{
					viewHolder.tvUserName.setText(myglobal.buildEmojiText(context, item.nickname));
				}
				
				// The badge shows only on the first bind: isNew is cleared and the id
				// acknowledged, so any later bind hides it.
				if (item.isNew)
				{
					viewHolder.tvNew.setVisibility(View.VISIBLE);
					item.isNew = false;
					acknowledgeNewAction(item.actionIdx);
				}
				else
				{
					viewHolder.tvNew.setVisibility(View.INVISIBLE);
				}
				
				// Share and red-packet posts hide the image grid and show the share box with its
				// label and icon.
				if (item.actionType == 2 || item.actionType == 9) // 分享或分享红包
				{
					viewHolder.secMulti.setVisibility(View.GONE);
					viewHolder.secShare.setVisibility(View.VISIBLE);
					viewHolder.tvShareInfo.setVisibility(View.VISIBLE);
					viewHolder.tvContent.setVisibility(View.GONE);

					viewHolder.tvShareContent.setText(myglobal.buildEmojiText(context, item.content));
					
					// Red-packet rows carry relativeIdx as the share box tag; link rows carry
					// linkUrl.
					if (item.actionType == 9)
					{
						viewHolder.tvShareInfo.setText("分享了一个红包");

						viewHolder.ivShareLogo.setVisibility(View.VISIBLE);
						viewHolder.ivShareLogo.setImageResource(R.drawable.icon_hb_new);

						viewHolder.secShare.setTag(item.relativeIdx);
						viewHolder.secShare.setOnClickListener(new ActionItemClickListener(this));
					}
					else if (item.linkUrl.contains("_api/html5_checkin/"))
					{
						viewHolder.tvShareInfo.setText("分享了一个矿池");

						viewHolder.secShare.setTag(item.linkUrl);

						if (item.image1 == null)
						{
							viewHolder.ivShareLogo.setVisibility(View.GONE);
							viewHolder.secShare.setOnClickListener(new EmptyClickListener(this));
						}
						else
						{
							viewHolder.ivShareLogo.setVisibility(View.VISIBLE);
							
							imageLoader.displayImage(item.image1, viewHolder.ivShareLogo, optionsIcon);
	
							viewHolder.secShare.setOnClickListener(new ShareLinkClickListener(this));
						}
					}
					else
					{
						viewHolder.tvShareInfo.setText("分享了一个链接");

						viewHolder.secShare.setTag(item.linkUrl);

						if (item.image1 == null)
						{
							viewHolder.ivShareLogo.setVisibility(View.GONE);
							viewHolder.secShare.setOnClickListener(new EmptyClickListener(this));
						}
						else
						{
							viewHolder.ivShareLogo.setVisibility(View.VISIBLE);
							
							imageLoader.displayImage(item.image1, viewHolder.ivShareLogo, optionsIcon);
	
							viewHolder.secShare.setOnClickListener(new ShareLinkClickListener(this));
						}
					}
				}
				else
				{
					// Any other post type shows text and up to three grid images.
					viewHolder.tvShareInfo.setVisibility(View.INVISIBLE);
					viewHolder.secShare.setVisibility(View.GONE);

					if (item.content.trim().equals(""))
					{
						viewHolder.tvContent.setVisibility(View.GONE);
					}
					else
					{
						viewHolder.tvContent.setVisibility(View.VISIBLE);
						viewHolder.tvContent.setText(myglobal.buildEmojiText(context, item.content));
						// The raw content is kept in the tag so a long press can offer it in the
						// copy dialog.
						viewHolder.tvContent.setTag(item.content);
						viewHolder.tvContent.setOnLongClickListener(ActionListActivity.this);
					}
					
					if (item.image1 == null) // 没有图片
					{
						viewHolder.secMulti.setVisibility(View.GONE);
					}
					else
					{
						viewHolder.secMulti.setVisibility(View.VISIBLE);
						
						ViewGroup.LayoutParams lp = viewHolder.secMulti.getLayoutParams();
						// Grid height is a third of the screen width less 79dp, plus 2dp. At
						// 1080px wide and density 3: (1080-237)/3 + 6 = 287px.
						lp.height = (myglobal.screenWidth - AppUtils.dpToPx(context, 79.0F)) / 3 + AppUtils.dpToPx(context, 2.0F);
						viewHolder.secMulti.setLayoutParams(lp);

						String imgUrl = "";
						if (!item.isLocal)
						{
							imgUrl = ApiRequest.buildImageUrlForType(item.image1, item.image1, item.actionType, thumbSize, thumbSize);
						}
						else
						{
							imgUrl = "file://" + item.image1;
						}
						
						imageLoader.displayImage(imgUrl, viewHolder.ivAction1, optionsIcon);
						// The tag "dynamic;row;image" lets onClick open the viewer. The third
						// image of a middle row at position 5 with imageIndex 3 is tagged
						// "dynamic;5;5".
						viewHolder.ivAction1.setTag("dynamic;" + position + ";" + item.imageIndex);
						viewHolder.ivAction1.setOnClickListener(ActionListActivity.this);

						if (item.image2 == null)
						{
							viewHolder.ivAction2.setVisibility(View.INVISIBLE);
						}
						else
						{
							viewHolder.ivAction2.setVisibility(View.VISIBLE);

							if (!item.isLocal)
							{
								imgUrl = ApiRequest.buildImageUrlForType(item.image2, item.image2, item.actionType, thumbSize, thumbSize);
							}
							else
							{
								imgUrl = "file://" + item.image2;
							}
							
							imageLoader.displayImage(imgUrl, viewHolder.ivAction2, optionsIcon);
							viewHolder.ivAction2.setTag("dynamic;" + position + ";" + (item.imageIndex + 1));
							viewHolder.ivAction2.setOnClickListener(ActionListActivity.this);
						}

						if (item.image3 == null)
						{
							viewHolder.ivAction3.setVisibility(View.INVISIBLE);
						}
						else
						{
							viewHolder.ivAction3.setVisibility(View.VISIBLE);

							if (!item.isLocal)
							{
								imgUrl = ApiRequest.buildImageUrlForType(item.image3, item.image3, item.actionType, thumbSize, thumbSize);
							}
							else
							{
								imgUrl = "file://" + item.image3;
							}
							
							imageLoader.displayImage(imgUrl, viewHolder.ivAction3, optionsIcon);
							viewHolder.ivAction3.setTag("dynamic;" + position + ";" + (item.imageIndex + 2));
							viewHolder.ivAction3.setOnClickListener(ActionListActivity.this);
						}
					}
				}
			}
			else if (item.rowType == 1) // 第二行
			{
				// Middle rows always have image1, so only image2 and image3 can be hidden; they
				// use the same height rule and tag scheme as the top row.
				ViewGroup.LayoutParams lp = viewHolder.secMulti.getLayoutParams();
				lp.height = (myglobal.screenWidth - AppUtils.dpToPx(context, 79.0F)) / 3 + AppUtils.dpToPx(context, 2.0F);
				viewHolder.secMulti.setLayoutParams(lp);

				String imgUrl = "";
				if (!item.isLocal)
				{
					imgUrl = ApiRequest.buildImageUrlForType(item.image1, item.image1, item.actionType, thumbSize, thumbSize);
				}
				else
				{
					imgUrl = "file://" + item.image1;
				}
				
				imageLoader.displayImage(imgUrl, viewHolder.ivAction1, optionsIcon);
				viewHolder.ivAction1.setTag("dynamic;" + position + ";" + item.imageIndex);
				viewHolder.ivAction1.setOnClickListener(ActionListActivity.this);

				if (item.image2 == null)
				{
					viewHolder.ivAction2.setVisibility(View.INVISIBLE);
				}
				else
				{
					viewHolder.ivAction2.setVisibility(View.VISIBLE);

					if (!item.isLocal)
					{
						imgUrl = ApiRequest.buildImageUrlForType(item.image2, item.image2, item.actionType, thumbSize, thumbSize);
					}
					else
					{
						imgUrl = "file://" + item.image2;
					}
					
					imageLoader.displayImage(imgUrl, viewHolder.ivAction2, optionsIcon);
					viewHolder.ivAction2.setTag("dynamic;" + position + ";" + (item.imageIndex + 1));
					viewHolder.ivAction2.setOnClickListener(ActionListActivity.this);
				}

				if (item.image3 == null)
				{
					viewHolder.ivAction3.setVisibility(View.INVISIBLE);
				}
				else
				{
					viewHolder.ivAction3.setVisibility(View.VISIBLE);

					if (!item.isLocal)
					{
						imgUrl = ApiRequest.buildImageUrlForType(item.image3, item.image3, item.actionType, thumbSize, thumbSize);
					}
					else
					{
						imgUrl = "file://" + item.image3;
					}
					
					imageLoader.displayImage(imgUrl, viewHolder.ivAction3, optionsIcon);
					viewHolder.ivAction3.setTag("dynamic;" + position + ";" + (item.imageIndex + 2));
					viewHolder.ivAction3.setOnClickListener(ActionListActivity.this);
				}
			}
			else if (item.rowType == 2) // 底部
			{
				viewHolder.tvTime.setText(item.createTime);
				viewHolder.tvLikeCount.setText(item.likeCount);

				// A value of "1" marks the current member's like or refusal as set; these fields
				// must not be null here.
				viewHolder.ivLike.setSelected(item.liked.equals("1") ? true : false);
				viewHolder.ivRefuse.setSelected(item.refused.equals("1") ? true : false);

				viewHolder.tvRefuseCount.setText(item.refuseCount);

				// The collapse bar stays hidden unless the comment list runs past ten.
				viewHolder.secCollapse.setVisibility(View.GONE); // 隐藏点一下显示全部的栏目

				if (item.comments == null || item.comments.size() == 0)
				{
					viewHolder.secComments.setVisibility(View.GONE);
				}
				else
				{
					// The first ten comments are always shown. At the eleventh, the collapse bar
					// appears: if the row is not expanded it reads "查看全部N条评论" and the loop stops,
					// and otherwise it reads "收起" and every comment is shown. With 14 comments
					// collapsed, 10 are shown.
					int showCount = 0;

					viewHolder.secComments.setVisibility(View.VISIBLE);
					viewHolder.secComments.removeAllViews();

					for (Object logObj : item.comments)
					{
						ActionLogItem logItem = (ActionLogItem)logObj;
						
						if (showCount >= 10) // 显示全部的栏目
						{
							viewHolder.secCollapse.setVisibility(View.VISIBLE);
							
							viewHolder.secCollapse.findViewById(R.id.tvCommentCollapse).setTag("collapse" + position);
							viewHolder.secCollapse.findViewById(R.id.tvCommentCollapse).setOnClickListener(new CollapseClickListener(this));

							if (!item.isExpanded)
							{
								((TextView)viewHolder.secCollapse.findViewById(R.id.tvCommentCollapse)).setText("查看全部" + item.comments.size() + "条评论");
								break;
							}
							else
							{
								((TextView)viewHolder.secCollapse.findViewById(R.id.tvCommentCollapse)).setText("收起");
							}
						}
						
						View view = LayoutInflater.from(context).inflate(R.layout.lyt_action_comment, null);
						viewHolder.secComments.addView(view);

						// The commenter's name plus ": " is colored dark_blue_1 and inserted
						// before the comment text in one TextView.
						String userName = myglobal.buildEmojiText(context, logItem.getMemberName()) + ": ";
						SpannableStringBuilder style = new SpannableStringBuilder(userName);	//设置文字
						style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue_1)),
								0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//设置指定位置文字的颜色

						((TextView)view.findViewById(R.id.tvComment)).setText(
								myglobal.buildEmojiText(context, logItem.getContent()).insert(0, style));
						((TextView)view.findViewById(R.id.tvComment)).setTag(logItem.getContent());
						((TextView)view.findViewById(R.id.tvComment)).setOnLongClickListener(ActionListActivity.this);
						
						showCount ++;
					}
				}

				// Only the author's own posts show delete. Type 1 is tagged
				// "delete_dy"+relativeIdx and any other type "delete_fx"+actionIdx.
				if (item.actionType == 1 && item.memberIdx.equals(myglobal.memberInfo.getMemberIdx())) // 自己的动态
				{
					viewHolder.tvDelete.setVisibility(View.VISIBLE);
					viewHolder.tvDelete.setTag("delete_dy" + item.relativeIdx);
					viewHolder.tvDelete.setOnClickListener(ActionListActivity.this);
				}
				else if (item.actionType != 1 && item.memberIdx.equals(myglobal.memberInfo.getMemberIdx())) // 自己的链接
				{
					viewHolder.tvDelete.setVisibility(View.VISIBLE);
					viewHolder.tvDelete.setTag("delete_fx" + item.actionIdx);
					viewHolder.tvDelete.setOnClickListener(ActionListActivity.this);
				}
				else
				{
					viewHolder.tvDelete.setVisibility(View.GONE);
				}

				// Position tags let the like, refuse and comment listeners find this row in items.
				viewHolder.ivLike.setTag("like" + position);
				viewHolder.ivLike.setOnClickListener(new LikeClickListener(this));
				
				viewHolder.ivRefuse.setTag("refuse" + position);
				viewHolder.ivRefuse.setOnClickListener(new RefuseClickListener(this));

				viewHolder.ivComment.setTag("comment" + position);
				viewHolder.ivComment.setOnClickListener(new CommentClickListener(this));

				// Only the very last row shows the footer, with the loading indicator while
				// isLoading is set and the end indicator otherwise.
				if (position == items.size() - 1) // 最后一项显示底部
				{
					viewHolder.secBottomLoading.setVisibility(View.VISIBLE);
					
					if (isLoading)
					{
						viewHolder.secBottomLoading.findViewById(R.id.secLoading).setVisibility(View.VISIBLE);
						viewHolder.secBottomLoading.findViewById(R.id.secEnd).setVisibility(View.GONE);
					}
					else
					{
						viewHolder.secBottomLoading.findViewById(R.id.secLoading).setVisibility(View.GONE);
						viewHolder.secBottomLoading.findViewById(R.id.secEnd).setVisibility(View.VISIBLE);
					}
					
				}
				else
				{
					viewHolder.secBottomLoading.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

		/**
		 * Caches the child views of one row layout; each row type fills only its own subset of
		 * these fields.
		 */
		public class ViewHolder
		{
			ImageView ivUserLogo;
			ImageView ivActionSingle;
			ImageView ivAction1;
			ImageView ivAction2;
			ImageView ivAction3;
			ImageView ivLike;
			ImageView ivRefuse;
			ImageView ivComment;
			ImageView ivShareLogo;
			TextView tvUserName;
			TextView tvContent;
			TextView tvTime;
			TextView tvLikeCount;
			TextView tvRefuseCount;
			TextView tvDelete;
			
			TextView tvShareContent;
			TextView tvShareInfo;
			TextView tvNew;
			
			LinearLayout secSingle;
			LinearLayout secMulti;
			LinearLayout secComments;
			LinearLayout secShare;
			LinearLayout secBottomLoading;
			LinearLayout secMedal;
			LinearLayout secCollapse; // 收起栏
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onBackPressed()
	{
		// Back first hides an open comment bar; only a second press leaves the activity.
		if (chatBar.isShown())
		{
			chatBar.setVisibility(View.GONE);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view)
	{
		// Id-based clicks are handled first, and then every view falls through to the tag-prefix
		// dispatch below. The title's "1" tag matches no prefix, so it ends there.
		switch (view.getId())
		{
			case R.id.tvTitle:
				// The first tap marks the title with "1" and posts TagResetTask after 200 ms; a
				// second tap while the tag is still "1" reloads from page 1.
				if (view.getTag() != null && view.getTag().toString().equals("1")) // 双击标题刷新
				{
					loadActions(true);
				}
				else
				{
					view.setTag("1");
					view.postDelayed(new TagResetTask(this, view), 200);
				}
				break;
				
			case R.id.btnBack:
				finish();
				break;
				
			case R.id.ivRightOption1:
				Intent intent = new Intent(ActionListActivity.this, FileSelectorActivity.class);
				startActivity(intent);
				break;
				
			case R.id.ivHeaderLogo:
				startActivity(new Intent(ActionListActivity.this, wodeActivity.class));
				break;
		}

		if (view.getTag() == null)
		{
			return;
		}

		String tag = view.getTag().toString().trim();

		if (tag.startsWith("logo")) // 头像
		{
			// "logo" is 4 characters, so the rest is the member id. It is parsed to an int and
			// passed on as a string.
			int userID = AppUtils.parseIntSafe(tag.substring(4));
			
			Intent i = new Intent(ActionListActivity.this, ActionPersonListActivity.class);
			i.putExtra("memberIdx", "" + userID);

			startActivity(i);
		}
		else if (tag.startsWith("memberName")) // 用户名
		{
			// "memberName" is 10 characters long. Tapping one's own name opens the own page; any
			// other name sends request 38 with the id in firstParam, without checking the thread
			// flag.
			String userName = tag.substring(10).toString().trim();

			if (myglobal.memberInfo.getMemberIdx().equals(userName))
			{
				startActivity(new Intent(ActionListActivity.this, wodeActivity.class));
			}
			else
			{
				setThread_flag(true);
				myglobal.firstParam = userName;
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(mContext, 38, null, handler);
				
				if (waitingBox != null)
				{
					waitingBox.setVisibility(View.VISIBLE);
				}
			}
		}
		else if (tag.startsWith("dynamic")) // 动态的图片
		{
			// For "dynamic;5;3", the text between index 8 and the last ';' is the row index 5, and
			// the text after it is 3, the image index within the post.
			int index = AppUtils.parseIntSafe(tag.substring(8, tag.lastIndexOf(";")));
			int relativeIndex = AppUtils.parseIntSafe(tag.substring(tag.lastIndexOf(";") + 1));
			ActionViewItem item = (ActionViewItem)items.get(index);
			
			Intent i = new Intent(ActionListActivity.this, ImageViewActivity.class);
			i.putExtra("call_type", 19);
			ArrayList ll = new ArrayList();
			
			// For type 1 posts, every file of the post goes to the viewer so it can page through
			// them, starting at relativeIndex. Other types pass only image1.
			if (item.actionType == 1)
			{
				String[] arrPhotoName = ((ActionViewItem)items.get(index)).files.split(",");

				for (int k = 0; k < arrPhotoName.length; k++)
				{
					if (item.isLocal)
					{
						DynamicImageItem2 img = new DynamicImageItem2();
						img.setImageUrl("file://" + arrPhotoName[k]);
						img.setThumbUrl("file://" + arrPhotoName[k]);
						ll.add(img);
					}
					else
					{
						DynamicImageItem2 img = new DynamicImageItem2();
						img.setImageUrl(ApiRequest.buildImageUrlForType(item.relativeIdx, arrPhotoName[k], item.actionType, 0, 0));
						img.setThumbUrl(ApiRequest.buildImageUrlForType(item.relativeIdx, arrPhotoName[k], item.actionType, thumbSize, thumbSize));
						ll.add(img);
					}
				}
			}
			else
			{
				DynamicImageItem2 img = new DynamicImageItem2();
				img.setImageUrl(ApiRequest.buildImageUrlForType(item.relativeIdx, item.image1, item.actionType, 0, 0));
				img.setThumbUrl(ApiRequest.buildImageUrlForType(item.relativeIdx, item.image1, item.actionType, thumbSize, thumbSize));
				ll.add(img);
			}
			
			i.putParcelableArrayListExtra("dynamicImages", ll);
			i.putExtra("index", relativeIndex);
			startActivity(i);
			overridePendingTransition(R.anim.pop_in, 0);
			ll.clear();
		}
		else if (tag.startsWith("delete")) // 删除
		{
			// The second part of the tag picks the kind, "dy" for a post or "fx" for a link. Both
			// "delete_dy" and "delete_fx" are 9 characters, so "delete_fx123" gives "123".
			String relativeIdx = tag.indexOf("_dy") != -1 ? "dy" : "fx";
			String actionIdx = tag.substring(9); // delete_dy

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage("\n 确定删除吗？ \n");
			builder.setCancelable(false).setPositiveButton("取消", new DialogCancelListener(this)).setNegativeButton(  
					"确定", new DialogActionClickListener(this, relativeIdx, actionIdx));
			
			AlertDialog alert = builder.create();  
			alert.show();
		}
		else if (tag.startsWith("medal_"))
		{
			// Stripping "medal_" leaves the medal's index within the row, which is appended to the
			// medal detail page URL.
			String url = ApiRequest.baseUrl + "mdc_api/html5_medaldetail/" + view.getTag().toString().trim().substring(6);

			Intent i = new Intent(ActionListActivity.this, WebViewActivity.class);
			i.putExtra("call_type", WebViewActivity.TYPE_HIDE_BAR_CLEAR_TITLE);
			i.putExtra("page_url", url);

			startActivity(i);
		}
	}

	/**
	 * Dispatches on contentType. Types 1, 2, 5 and 7 do nothing, and 9 opens the red-packet detail
	 * directly. Types 0, 3, 4, 6 and 8 each send a request, guarded by the thread flag.
	 */
	public void openSharedContent(String content, int contentType)
	{
		if (contentType == 1
				|| contentType == 2
				|| contentType == 7)
		{
			// 不处理
		}
		else if (contentType == 0)
		{
			if (getThread_flag())
			{
				return;
			}

			setThread_flag(true);

			myglobal.firstParam = content;

			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(mContext, 396, null, handler);

			if (waitingBox != null)
			{
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
		else if (contentType == 8)
		{
			if (getThread_flag())
			{
				return;
			}

			setThread_flag(true);

			// Type 8 is the only branch that records both the id and the type, which
			// onActivityResult later matches.
			pendingActionIdx = content;
			pendingType = contentType;

			myglobal.firstParam = content;

			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(mContext, 479, null, handler);

			if (waitingBox != null)
			{
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
		else if (contentType == 5)
		{
			// 不处理
		}
		else if (contentType == 3)
		{
			if (getThread_flag())
			{
				return;
			}

			setThread_flag(true);

			// Resets the four shared lists and their hasMore flags and asks for page "1"; this
			// branch does not show the waiting overlay.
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

			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(ActionListActivity.this, 13, null, handler);
		}
		else if (contentType == 6)
		{
			if (getThread_flag())
			{
				return;
			}

			setThread_flag(true);

			ApiRequest apiRequest = new ApiRequest();
			// Request 533 takes its argument through the request's category field, with
			// requestBody fixed to "2".
			apiRequest.category = content;
			apiRequest.requestBody = "2";
			apiRequest.request(mContext, 533, null, handler);

			if (waitingBox != null)
			{
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
		else if (contentType == 4)
		{
			if (getThread_flag())
			{
				return;
			}

			setThread_flag(true);

			myglobal.firstParam = content;

			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(mContext, 335, null, handler);

			if (waitingBox != null)
			{
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
		else if (contentType == 9)
		{
			Intent intent = new Intent(mContext, hbShareDetailActivity.class);
			intent.putExtra("productIdx", content);
			intent.putExtra("isShare", 1);
			startActivity(intent);
		}
	}

	@Override
	public void onTextCommitted(String contentString)
	{
		if (getThread_flag()) // 已有请求在进行
		{
			return;
		}

		// The comment is sent for the selected row's post. It is also added to that row's comments
		// at once, without waiting for the response.
		sendComment(contentString, ((ActionViewItem)items.get(selectedIndex)).actionIdx);

		ActionLogItem item = new ActionLogItem();
		item.setActionIdx(((ActionViewItem)items.get(selectedIndex)).actionIdx);
		item.setMemberIdx(myglobal.memberInfo.getMemberIdx());
		item.setMemberName(myglobal.memberInfo.getMemberName());
		item.setToMemberIdx("");
		item.setToMemberName("");
		item.setContent(contentString);
		item.setType("2");
		// Stamped with the device's current time in the same format the list displays.
		item.setLogDate(AppUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
		
		if (((ActionViewItem)items.get(selectedIndex)).comments == null)
		{
			((ActionViewItem)items.get(selectedIndex)).comments = new ArrayList();
		}
		
		((ActionViewItem)items.get(selectedIndex)).comments.add(item);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLayoutChanged(boolean isShow, int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		// When the comment bar closes, the list scrolls back to the row that was being commented
		// on.
		if (isShow == false)
		{
			AppUtils.scrollListTo(listView, selectedIndex);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results are handled. For request code 21, every row whose relativeIdx
		// and actionType match the pending values is removed.
		if (resultCode != RESULT_OK)
		{
			return;
		}

		switch (requestCode)
		{
			case 21:
			{
				ArrayList ll = new ArrayList();

				boolean isRemoved = false;

				for (Object objItem : items)
				{
					ActionViewItem item = (ActionViewItem)objItem;

					// Every row whose relativeIdx and type match the pending values is removed, so
					// the whole post disappears.
					if (item.relativeIdx.equals(pendingActionIdx) && item.actionType == pendingType) // 存在这个动态
					{
						ll.add(item);
						isRemoved = true;
					}
				}
				
				if (isRemoved)
				{
					items.removeAll(ll);
					ll.clear();
					adapter.notifyDataSetChanged();
				}
				
			}
			break;
		}
	}

	@Override
	public boolean onLongClick(View view)
	{
		// Any tagged view opens the copy menu for its tag text. Returning false leaves the long
		// click unconsumed.
		if (view.getTag() != null)
		{
			String tag = view.getTag().toString().trim();
			CopyMenuDialog dialog = new CopyMenuDialog(this, "content_copy", tag, null);
			dialog.show();
		}
		return false;
	}

	/**
	 * The remaining Chatbar callbacks do nothing; committed text reaches this activity only
	 * through onTextCommitted.
	 */
	@Override
	public void onClose()
	{
	}

	@Override
	public void onSend()
	{
	}

	@Override
	public void onModeChanged(int position)
	{
	}

}
