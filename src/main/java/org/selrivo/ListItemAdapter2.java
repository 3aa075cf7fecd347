/*
 * One adapter serves many list screens: the listType string given at construction decides which
 * row layout getView inflates, which item class each list element is cast to, and how that element
 * fills the row. getCount reports one row per element, except for "tianshibang", where the first
 * element gets its own row and the rest are packed three per row. Clickable views in a row carry
 * the row position as a string tag and get a listener built around this adapter. Images go through
 * the imageLoader of the hosting activity, so the Context passed in must be the activity type each
 * list type casts it to. The fields editMode, actionText and topMargin are set from outside and
 * only change output on the next getView call.
 */
package org.selrivo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.selrivo.imageview.round.RoundedImageView;
import org.selrivo.items.ActivityItem;
import org.selrivo.items.AdvertDetailItem;
import org.selrivo.items.Category;
import org.selrivo.items.FileItem;
import org.selrivo.items.HelpEntry;
import org.selrivo.items.InviteContact;
import org.selrivo.items.TaskInfo;
import org.selrivo.items.MemberProfile;
import org.selrivo.items.MemberReportItem;
import org.selrivo.items.MemberSummary;
import org.selrivo.items.MemberTotal;
import org.selrivo.items.NamePinyin;
import org.selrivo.items.Notice;
import org.selrivo.items.PhoneContact;
import org.selrivo.items.PointHistory;
import org.selrivo.items.Product2;
import org.selrivo.items.Product3;
import org.selrivo.items.ProductRating;
import org.selrivo.items.Report;
import org.selrivo.items.YaoqingNaviItem;

/**
 * Keeps a reference to the caller's list rather than a copy, so changes the caller makes to that
 * list show up the next time the list view asks for counts and rows.
 */
public class ListItemAdapter2 extends BaseAdapter {

	/**
	 * Cast to UIBaseActivity or MyBaseFragmentActivity depending on the branch, so for a given
	 * listType it must be an instance of the class that branch uses, or binding throws
	 * ClassCastException.
	 */
	Context context;
	/**
	 * Raw list whose element class depends on listType: String for "jingpintuijian",
	 * "product_photo" and "xiazai", Report for "tianshibang", Product2 for "product", and so on. A
	 * null element is skipped during binding, and its row keeps whatever the inflated or recycled
	 * view already showed.
	 */
	ArrayList items = null;
	/**
	 * Read only for screenWidth, which sizes the image URL in "xiazai" rows.
	 */
	MyGlobal globalState = null;
	/**
	 * Only the "invite" branch reads this: true shows the selection checkbox and hides the delete
	 * button. Changing it has no effect until rows are bound again.
	 */
	public boolean editMode=false;
	ListView listView=null;
	int selectedIndex = -1;
	/**
	 * Compared with equals on every call; a value matching no branch inflates nothing and binds
	 * nothing.
	 */
	String listType;
	public String emptyText = "";
	/**
	 * Used as the unit label in "report" rows and as the button label on the last "wendang" row,
	 * where one specific label also selects a different click listener.
	 */
	public String actionText = "";
	/**
	 * Pixel top margin applied to the first "tianshibang" row group each time that row is bound.
	 */
	public int topMargin = 0;
	/**
	 * The application context is cast to MyGlobal, so the app's Application object must be that
	 * class or construction throws ClassCastException.
	 */
	public ListItemAdapter2(Context context, String listType, ArrayList items) {
		this.context = context;
		this.items = items;
		this.listType = listType;
		globalState = (MyGlobal) context.getApplicationContext();
	}
	
	@Override
	public int getCount() {
		// "tianshibang" rows are grouped: row 0 holds item 0 and each later row holds up to three
		// items.
		if (listType.equals("tianshibang")) {
			if (items.size() <= 1) {
				return items.size();
			} else {
				// This is 1 plus ceil((n-1)/3) in integer math. With 5 items, (5+1)/3+1 = 3 rows:
				// item 0, then items 1 to 3, then item 4 with two empty slots. With 4 items, 5/3+1
				// = 2 rows.
				return (items.size() + 1) / 3 + 1;
			}
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the element at the given index directly; an index outside the list throws
		// IndexOutOfBoundsException from ArrayList.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions at or past the element count skip all inflating and binding and hand back
		// convertView as it came in.
		if (position < items.size()) {
			LayoutInflater vi = (LayoutInflater)context.
			getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// "log" and "log2" never reuse a recycled view, because their layout depends on where
			// the row sits (top, middle, bottom or only row) and a recycled view may have the
			// wrong shape. Every other type reuses any non-null convertView, which relies on one
			// adapter keeping one listType.
			if (convertView == null
					|| listType.equals("log") || listType.equals("log2")) {
				if (listType.equals("huodong")) {
					convertView = vi.inflate(R.layout.list_item_huodong, null);
				} else if (listType.equals("jingpintuijian")) {
					convertView = vi.inflate(R.layout.list_item_jingpintuijian, null);
				} else if (listType.equals("tinghekan")) {
					convertView = vi.inflate(R.layout.list_item_tinghekan, null);
				} else if (listType.equals("xuanzelianxiren")) {
					convertView = vi.inflate(R.layout.list_item_xuanzelianxiren, null);
				} else if (listType.equals("product")) {
					convertView = vi.inflate(R.layout.list_item_product, null);
				} else if (listType.equals("searchTongxun")||listType.equals("searchTongxunYaoqing")) {
					convertView = vi.inflate(R.layout.list_item_txl, null);
				} else if (listType.equals("report")) {
					convertView=vi.inflate(R.layout.list_item_rank, null);
				} else if (listType.equals("invite")) {
					convertView=vi.inflate(R.layout.list_item_invite, null);
				} else if (listType.equals("log") || listType.equals("log2")) {
					// A single item gets the one-row rounded layout. Otherwise, with 3 items,
					// position 0 gets the top shape, 1 the middle and 2 the bottom.
					if (items.size()==1){
						convertView = vi.inflate(R.layout.list_round_one, null);
					} else {
						if (position == 0){
							convertView = vi.inflate(R.layout.list_round_top, null);
						} else if (position == items.size()-1) {
							convertView = vi.inflate(R.layout.list_round_bottom, null);
						} else {
							convertView = vi.inflate(R.layout.list_round_middle, null);
						}
					}
				} else if (listType.equals("mp3_detail") || listType.equals("mp3_detail1")) {
					convertView = vi.inflate(R.layout.list_item_mp3_detail, null);
				} else if (listType.equals("new_friend")) {
					convertView = vi.inflate(R.layout.list_item_new_friend, null);
				} else if (listType.equals("notice")) {
					convertView = vi.inflate(R.layout.list_item_notices, null);
				} else if (listType.equals("gold_miner")) {
					convertView = vi.inflate(R.layout.list_item_order, null);
				} else if (listType.equals("iqtest_order")) {
					convertView = vi.inflate(R.layout.list_item_iqtest_order, null);
				} else if (listType.equals("tianshibang")) {
					convertView = vi.inflate(R.layout.list_item_mxh_star, null);
				} else if (listType.equals("product_photo")) {
					convertView = vi.inflate(R.layout.list_item_product_photo, null);
				} else if (listType.equals("koubei")) {
					convertView = vi.inflate(R.layout.list_item_eval_product, null);
				} else if (listType.equals("mxh")) {
					convertView = vi.inflate(R.layout.list_item_mxh, null);					
				} else if (listType.equals("wendang")) {
					convertView = vi.inflate(R.layout.list_item_wendang, null);					
				} else if (listType.equals("xiazai")) {
					convertView = vi.inflate(R.layout.list_item_xiazai, null);					
				} else if (listType.equals("product_property")) {
					convertView = vi.inflate(R.layout.list_item_product_param, null);	
				} else if (listType.equals("cart")) {
					convertView = vi.inflate(R.layout.list_item_cart, null);	
				} else if (listType.equals("jingyan") || listType.equals("yaoqingnavi")) {
					convertView = vi.inflate(R.layout.list_item_jingyan, null);
				}
			}
			// A null element leaves the row without binding; the null check on convertView covers
			// a listType that matched no inflate branch.
			if (convertView != null && items.get(position)!=null) {
				// Looked up for every layout; several branches never touch it, and the lookup
				// returns null where the layout has no such id.
				TextView tvItemTitle = (TextView) convertView.findViewById(R.id.tvItemTitle);
				// "yaoqingnavi" reuses the "jingyan" layout and switches which of its two sections
				// is visible; both visibilities are set so a row always ends in the right state.
				if (listType.equals("yaoqingnavi")) {
					convertView.findViewById(R.id.secJingyan).setVisibility(View.GONE);
					convertView.findViewById(R.id.secYaoqingNavi).setVisibility(View.VISIBLE);
					YaoqingNaviItem yaoqingNaviItem = (YaoqingNaviItem) items.get(position);
					ImageView ivNaviPoint = (ImageView) convertView.findViewById(R.id.ivNaviPoint);
					TextView tvYaoqingNaviTitle = (TextView) convertView.findViewById(R.id.tvYaoqingNaviTitle);
					TextView tvYaoqingNaviRewards = (TextView) convertView.findViewById(R.id.tvYaoqingNaviRewards);
					tvYaoqingNaviTitle.setText(yaoqingNaviItem.title);
					// The reward text is set first and then overwritten with a fixed label when
					// isComp is 0, so the order matters. For example, rewards 5 with a label shows
					// "+5" followed by the label only when the step is complete.
					tvYaoqingNaviRewards.setText("+" + yaoqingNaviItem.rewards + yaoqingNaviItem.rewardLabel);
					// An isComp of 0 grays the point, the title and the reward text; any other
					// value shows the colored point and title with black reward text.
					if (yaoqingNaviItem.isComp == 0) {
						ivNaviPoint.setImageResource(R.drawable.task_point_gray);
						tvYaoqingNaviTitle.setTextColor(context.getResources().getColor(R.color.gray3));
						tvYaoqingNaviRewards.setTextColor(context.getResources().getColor(R.color.gray3));
						tvYaoqingNaviRewards.setText("未完成");
					} else {
						tvYaoqingNaviRewards.setTextColor(context.getResources().getColor(R.color.black));
						ivNaviPoint.setImageResource(R.drawable.task_point_blue_primary);
						tvYaoqingNaviTitle.setTextColor(context.getResources().getColor(R.color.hongbao_blue));
					}
				} else if (listType.equals("huodong")) {
					ActivityItem activity = (ActivityItem) items.get(position);
					TextView tvItemContent = (TextView) convertView.findViewById(R.id.tvItemContent);
					ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);

					tvItemTitle.setText(activity.getActivityName());
					tvItemContent.setText(activity.getContent());
					// The image URL comes from ApiRequest.buildImageUrl using the activity index;
					// the hosting UIBaseActivity supplies the shared loader and display options.
					String imgUrl = ApiRequest.buildImageUrl(1, activity.getActivityIdx(), 0,0, 1);
					((UIBaseActivity)context).imageLoader.displayImage(imgUrl, ivItemIcon, ((UIBaseActivity)context).optionsIcon);
				} else if (listType.equals("jingpintuijian")) {
					tvItemTitle.setText((String)items.get(position));
					ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
					TextView tvItemCoin = (TextView) convertView.findViewById(R.id.tvItemCoin);
					Button btnDownload= (Button) convertView.findViewById(R.id.btnDownload);
					
					// A new listener is attached on every bind, replacing any left on a recycled
					// button; the listener receives the adapter, not the row.
					btnDownload.setOnClickListener(new ParentClickListener(this));
				} else if (listType.equals("tinghekan")) {
					AdvertDetailItem advertDetailItem = (AdvertDetailItem) items.get(position);
					tvItemTitle.setText(advertDetailItem.getAdvertTitle());
					ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
					TextView tvItemIntro = (TextView) convertView.findViewById(R.id.tvItemIntro);
					tvItemIntro.setText(advertDetailItem.getAdvertIntro());
					TextView tvItemCount = (TextView) convertView.findViewById(R.id.tvItemCount);
					TextView tvItemAfter = (TextView) convertView.findViewById(R.id.tvItemAfter);
					// This branch casts the context to MyBaseFragmentActivity and uses its
					// spImageOptions, unlike most branches.
					String imgUrl = ApiRequest.buildImageUrl(2, advertDetailItem.getAdvertIdx(), 0,0, 2);
					((MyBaseFragmentActivity)context).imageLoader.displayImage(imgUrl, ivItemIcon, ((MyBaseFragmentActivity)context).spImageOptions);
					// The inner parentheses make the two count getters combine before the label
					// prefix is joined; with numeric getters the result is their sum.
					tvItemCount.setText("播放次数：" + (advertDetailItem.getReadCount() + advertDetailItem.getReadAddCount()));
					// Video items show their duration followed by a closing quote mark; other
					// items show a fixed text label instead.
					if (advertDetailItem.isVideo()) {
						tvItemAfter.setText(advertDetailItem.getDuration() + "”");
					} else {
						tvItemAfter.setText("图文");
					}
				} else if (listType.equals("xuanzelianxiren")) {
					tvItemTitle.setText(((NamePinyin)items.get(position)).getName());
					TextView tvItemNumber = (TextView) convertView.findViewById(R.id.tvItemNumber);
					tvItemNumber.setText(((NamePinyin)items.get(position)).rawName);
					ImageView chkOption= (ImageView) convertView.findViewById(R.id.chkOption);
					// The usePinyin flag shows the selection icon; otherwise a null bitmap clears
					// any icon left from a recycled row.
					if (((NamePinyin)items.get(position)).usePinyin)
					{
						chkOption.setImageResource(R.drawable.sel_icon);
					} else {
						chkOption.setImageBitmap(null);						
					}
				} else if (listType.equals("product")) {
					Product2 product = (Product2) items.get(position);
					tvItemTitle.setText(product.getProductName());
					ImageView iv = (ImageView) convertView.findViewById(R.id.ivItemIcon);
					// Dimensions come back as floats and are truncated to int pixels; the row
					// position is passed as the last argument to the URL builder.
					String imgUrl = ApiRequest.buildImageUrl(5, product.getProductIdx(), (int)context.getResources().getDimension(R.dimen.productSize),
							(int)context.getResources().getDimension(R.dimen.productSize), position);
					((UIBaseActivity)context).imageLoader.displayImage(imgUrl, iv, ((UIBaseActivity)context).optionsIcon);

					ImageView ivNew = (ImageView) convertView.findViewById(R.id.iv_new_mark);
					TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
					TextView tvInventory = (TextView) convertView.findViewById(R.id.tv_inventory);


					// An exchange type of "0" selects the first unit label; any other value
					// selects the second, which is then appended to the price.
					String unitTitle = product.getExchangeType().equals("0") ? "经验" : "枚梦想币";
					tvPrice.setText(product.getProductPrice() + unitTitle);
					tvInventory.setText("库存：" + product.getProductBalance());
					// Mark type "1" shows the new badge, "2" the hot badge, and any other value none.
					if (product.getRecommend().equals("1")) {// new
						ivNew.setImageResource(R.drawable.mark_new);
						ivNew.setVisibility(View.VISIBLE);
					} else if (product.getRecommend().equals("2")) {// hot
						ivNew.setImageResource(R.drawable.mark_hot);
						ivNew.setVisibility(View.VISIBLE);
					} else {
						ivNew.setVisibility(View.GONE);
					}
				} else if (listType.equals("searchTongxun")||listType.equals("searchTongxunYaoqing")) {
					PhoneContact friend = (PhoneContact) items.get(position);
					TextView tvItemIdx = (TextView) convertView.findViewById(R.id.tvItemIdx);
					TextView tvItemPhone = (TextView) convertView.findViewById(R.id.tvItemPhone);

					// An empty or "0" member index is treated as a contact with no member account:
					// the plain name is shown and the index view is hidden.
					if (friend.getMemberIdx().equals("") || friend.getMemberIdx().equals("0"))
					{
						tvItemTitle.setText(friend.getMemberName());
						tvItemIdx.setVisibility(View.GONE);
						tvItemPhone.setText(friend.getPhoneNumber());
					} else {
						// A non-empty alias is appended in full-width parentheses, so name "A"
						// with alias "B" shows "A（B）"; an empty alias shows the name alone.
						tvItemTitle.setText(friend.getAliasName().equals("") ? friend.getMemberName() : (friend.getMemberName() + "（" + friend.getAliasName() + "）"));	
						tvItemIdx.setVisibility(View.VISIBLE);
						tvItemIdx.setText(friend.getMemberIdx());
						tvItemPhone.setText(friend.getPhoneNumber());
					}

					ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
					// Only an index longer than one character loads a portrait and gets the icon
					// click listener. "" and "0" fall through to the default picture, as does any
					// other one-character index.
					if (friend.getMemberIdx().length() > 1)
					{
						String imgUrl = ApiRequest.buildImageUrl(4, friend.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberIconSize),
							(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
						((UIBaseActivity)context).imageLoader.displayImage(imgUrl, ivItemIcon, ((UIBaseActivity)context).optionsPortrait);
						// Clickable views in this adapter store the row position as a string tag;
						// this is the only row information the listeners are given apart from the
						// adapter.
						ivItemIcon.setTag(Integer.toString(position));
						ivItemIcon.setOnClickListener(new ContactAddListener(this));
					} else {
						ivItemIcon.setImageResource(R.drawable.default_user);
					}

					TextView tvAdd	= (TextView) convertView.findViewById(R.id.tvAdd);
					TextView tvYaoqing= (TextView) convertView.findViewById(R.id.tvYaoqing);
					ImageView ivTip= (ImageView) convertView.findViewById(R.id.ivTip);
					// "searchTongxun" chooses the row's controls from the phone status;
					// "searchTongxunYaoqing" skips this and always offers the invite button.
					if (listType.equals("searchTongxun")) {
						// Status 1 shows one tip image and no buttons.
						if (friend.getPhoneStatus() == 1)
						{
							ivTip.setVisibility(View.VISIBLE);
							ivTip.setImageResource(R.drawable.pengyou);
							tvAdd.setVisibility(View.GONE);
							tvYaoqing.setVisibility(View.GONE);
						} else if (friend.getPhoneStatus() == 2) {
							ivTip.setVisibility(View.INVISIBLE);
							tvAdd.setVisibility(View.VISIBLE);
							tvYaoqing.setVisibility(View.GONE);
							tvAdd.setTag(Integer.toString(position));
							tvAdd.setOnClickListener(new FriendAddListener(this));
						} else if (friend.getPhoneStatus() == 3) {
							ivTip.setVisibility(View.VISIBLE);
							ivTip.setImageResource(R.drawable.fasong);
							tvAdd.setVisibility(View.GONE);
							tvYaoqing.setVisibility(View.GONE);
						} else if (friend.getPhoneStatus() == 4) {
							ivTip.setVisibility(View.INVISIBLE);
							tvAdd.setVisibility(View.GONE);
							tvYaoqing.setVisibility(View.VISIBLE);
							tvYaoqing.setTag(Integer.toString(position));
							tvYaoqing.setOnClickListener(new InviteFriendListener(this));
						} else {
							ivTip.setVisibility(View.INVISIBLE);
							tvAdd.setVisibility(View.GONE);
							tvYaoqing.setVisibility(View.GONE);
						}
					} else {
						ivTip.setVisibility(View.INVISIBLE);
						tvAdd.setVisibility(View.GONE);
						tvYaoqing.setVisibility(View.VISIBLE);
						tvYaoqing.setTag(Integer.toString(position));
						tvYaoqing.setOnClickListener(new InviteFriendListener(this));
					}
				} else if (listType.equals("new_friend")) {
					MemberSummary memberSummary = (MemberSummary) items.get(position);
					tvItemTitle.setText(memberSummary.getMemberName());
					TextView tvItemPhone = (TextView) convertView.findViewById(R.id.tvItemPhone);
					tvItemPhone.setText(memberSummary.getMemberIdx());
					ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
					String imgUrl = ApiRequest.buildImageUrl(4, memberSummary.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberIconSize),
							(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
					((UIBaseActivity)context).imageLoader.displayImage(imgUrl, ivItemIcon, ((UIBaseActivity)context).optionsPortrait);
					
					
					// The icon and the add button carry the same position tag but different
					// listeners.
					ivItemIcon.setTag(Integer.toString(position));
					ivItemIcon.setOnClickListener(new NewFriendAcceptListener(this));
					
					TextView tvAdd = (TextView) convertView.findViewById(R.id.tvAdd);
					tvAdd.setTag(Integer.toString(position));
					tvAdd.setOnClickListener(new AddFriendClickListener(this));
				} else if (listType.equals("report")) { //排行
					MemberReportItem reportItem = (MemberReportItem) items.get(position);

					TextView tvMemberIdx	= (TextView) convertView.findViewById(R.id.tvMemberIdx);
					TextView tvCount= (TextView) convertView.findViewById(R.id.tvCount);
					TextView tvUnit	= (TextView) convertView.findViewById(R.id.tvUnit);
					
					ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
					ImageView ivMemberIcon = (ImageView) convertView.findViewById(R.id.ivMemberIcon);

					tvItemTitle.setText(reportItem.getAliasName().equals("") ? reportItem.getMemberName() : (reportItem.getMemberName() + "（" + reportItem.getAliasName() + "）"));
					tvMemberIdx.setText(reportItem.getMemberIdx());
					// The rank badge comes from getOrderIcon, which has distinct images only for
					// the first ten positions.
					ivItemIcon.setBackgroundResource(getOrderIcon(position));
					tvCount.setText(reportItem.getReportValue());
					
					String imgUrl = ApiRequest.buildImageUrl(4, reportItem.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberIconSize),
						(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
					((UIBaseActivity)context).imageLoader.displayImage(imgUrl, ivMemberIcon, ((UIBaseActivity)context).optionsPortrait);

					// The shared actionText is the unit for every row, so all rows of one report
					// show the same unit.
					tvUnit.setText(actionText);
				}  else if (listType.equals("log")||listType.equals("log2")) {
					PointHistory bonusHistory = (PointHistory) items.get(position);
					tvItemTitle.setText(bonusHistory.getLogContent());

					TextView tvItemDate  = (TextView) convertView.findViewById(R.id.tvItemDate);
					tvItemDate.setText(bonusHistory.getLogDate());

					TextView tvItemCoin  = (TextView) convertView.findViewById(R.id.tvItemCoin);
					// "log" picks the sign from the in/out flag; "log2" takes it from the amount
					// itself and uses a different unit table.
					if (listType.equals("log"))
					{
						// An in/out flag of "1" prints the amount with a plus sign in black; any
						// other value prints it with a minus sign.
						if (bonusHistory.getIoCheck().equals("1"))
						{
							tvItemCoin.setText("+"+AppUtils.trimTrailingZeros(bonusHistory.getLogAmount(),8));
							tvItemCoin.setTextColor(Color.BLACK);
						} else {
							tvItemCoin.setText("-"+AppUtils.trimTrailingZeros(bonusHistory.getLogAmount(),8));
							// 0xffff0000 is opaque red in ARGB.
							tvItemCoin.setTextColor(0xffff0000);			
						}

						TextView tvItemUnit = (TextView) convertView.findViewById(R.id.tvItemUnit);
						// This runs after the color was chosen above, so type "0" turns the amount
						// green whether it was incoming or outgoing.
						if (bonusHistory.getLogType().equals("0"))
						{
							tvItemUnit.setText("EXP");
							tvItemCoin.setTextColor(0xff3ba50a);
						} else if (bonusHistory.getLogType().equals("3")) {
							tvItemUnit.setText("MXG");
						} else if (bonusHistory.getLogType().equals("4")) {
							tvItemUnit.setText("MXD");
						} else {
							tvItemUnit.setText("MDC");
						}
					} else {
						// The amount string is parsed only to test its sign. A negative value such
						// as "-3.5" already carries its minus, so it is printed unprefixed in red,
						// while "2" becomes "+2" in black.
						if (AppUtils.parseDoubleSafe(bonusHistory.getLogAmount()) >= 0)
						{
							tvItemCoin.setText("+"+AppUtils.trimTrailingZeros(bonusHistory.getLogAmount(),8));
							tvItemCoin.setTextColor(Color.BLACK);
						} else {
							tvItemCoin.setText(AppUtils.trimTrailingZeros(bonusHistory.getLogAmount(),8));
							tvItemCoin.setTextColor(0xffff0000);			
						}
						TextView tvItemUnit = (TextView) convertView.findViewById(R.id.tvItemUnit);
						if (bonusHistory.getLogType().equals("1"))
						{
							tvItemUnit.setText("MDC");
						} else if (bonusHistory.getLogType().equals("3")) {
							tvItemUnit.setText("MXG");
						} else if (bonusHistory.getLogType().equals("4")) {
							tvItemUnit.setText("MXD");
						} else {
							tvItemUnit.setText("RMB");
						}
					}
				} else if (listType.equals("invite")) {
					InviteContact friend = (InviteContact) items.get(position);

					tvItemTitle.setText(friend.getContactName());
					TextView tvItemPhone = (TextView) convertView.findViewById(R.id.tvItemPhone);
					tvItemPhone.setText(friend.getPhoneNumber());
					ImageView ivMark= (ImageView) convertView.findViewById(R.id.ivMark);
					ImageView ivSelect= (ImageView) convertView.findViewById(R.id.selIcon);
					TextView btnDelete= (TextView) convertView.findViewById(R.id.btnDelete);

					// Invite status 3 and 2 each have their own mark; any other status, including
					// unknown values, gets the third mark.
					if (friend.getInviteStatus() == 3)
					{
						ivMark.setImageResource(R.drawable.invite_chenggong);
					} else if (friend.getInviteStatus() == 2) {
						ivMark.setImageResource(R.drawable.invite_during);
					} else {
						ivMark.setImageResource(R.drawable.invite_shibai);
					}

					// Edit mode shows the checkbox in the state of the item's selected flag and
					// hides the delete button; normal mode does the reverse.
					if (editMode)
					{		
						ivSelect.setVisibility(View.VISIBLE);
						if (friend.isSelected())
						{
							ivSelect.setBackgroundResource(R.drawable.checkbox_on);
						} else {
							ivSelect.setBackgroundResource(R.drawable.checkbox_off);
						}
						btnDelete.setVisibility(View.GONE);			
					} else {
						ivSelect.setVisibility(View.GONE);
						// The delete button is tagged and wired on every normal-mode bind, but
						// shown only for items flagged as deleted.
						btnDelete.setTag(Integer.toString(position));
						btnDelete.setOnClickListener(new InviteClickListener(this));
						if (friend.isDeleted())
						{
							btnDelete.setVisibility(View.VISIBLE);			
							// The flag is cleared before the animation starts, so later rebinds of
							// this row from scrolling or refreshes show the button without
							// replaying the grow effect.
							if (friend.needsAnimation())
							{
								friend.setNeedsAnimation(false);
								// Width scales from 0 to 1 while height stays at 1; the x pivot at
								// 1 relative to the view is its right edge, so the button grows
								// leftward from the right side.
								ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1,
												Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
												// fillAfter keeps the end state after the 300 ms
												// run, so the button stays at full width.
												scaleAnimation.setFillAfter(true);
												scaleAnimation.setDuration(300);
												btnDelete.startAnimation(scaleAnimation);
							}
						} else {
							btnDelete.setVisibility(View.GONE);			
						}
					}


				} else if (listType.equals("mp3_detail") || listType.equals("mp3_detail1")) {
					FileItem fileItem = (FileItem) items.get(position);
					tvItemTitle.setText(fileItem.getFileContent());

					LinearLayout playLayout = (LinearLayout) convertView.findViewById(R.id.playLayout);
					ImageView ivPlay = (ImageView) convertView.findViewById(R.id.ivPlay);
					TextView tvPlay = (TextView) convertView.findViewById(R.id.tvPlay);

					// Only file type "1" can show the pause state, and only when the item is
					// checked; every other type always shows the play icon and label.
					if (fileItem.getFileType().equals("1"))
					{
						if (fileItem.isChecked())
						{
							ivPlay.setImageResource(R.drawable.stop);
							tvPlay.setText("暂停");  			
						} else {
							ivPlay.setImageResource(R.drawable.play);
							tvPlay.setText("播放");  
						}
					} else {
						ivPlay.setImageResource(R.drawable.play);
						tvPlay.setText("播放");  
					}
					// The whole play area is the click target and carries the position tag.
					playLayout.setTag(Integer.toString(position));
					playLayout.setOnClickListener(new Mp3ClickListener(this));
				}  else if (listType.equals("notice")) {
					Notice notice = (Notice) items.get(position);
					TextView tvItemDate  = (TextView) convertView.findViewById(R.id.tvItemDate);
					TextView tvItemDate1  = (TextView) convertView.findViewById(R.id.tvItemDate1);
					LinearLayout ivItemLayout	= (LinearLayout) convertView.findViewById(R.id.ivItemLayout);
					ImageView ivItemIcon	= (ImageView) convertView.findViewById(R.id.ivItemIcon);

					tvItemTitle.setText(notice.getTitle());	
					Date noticeDate = AppUtils.parseDateTime(notice.getNoticeDate());
					// Days are counted from the notice date to now. A notice from two days ago
					// shows "2天前"; one less than a day old shows month, day and time instead.
					long days = AppUtils.daysBetween(noticeDate, new Date());
					String dateStr;
					if (days >= 1)
					{
						dateStr = Long.toString(days) + "天前";
					} else {
						// The notice date is parsed a second time here, and the formatter is built
						// on each bind with the device's default locale.
						dateStr = new SimpleDateFormat("MM月dd日 HH:mm").format(AppUtils.parseDateTime(notice.getNoticeDate()));
					}
					// Types "0", "1" and "2" use the same layout and differ only in their icon
					// pair; the second icon of each pair marks an unread notice.
					if (notice.getNoticeType().equals("0"))
					{
						tvItemDate.setVisibility(View.GONE);
						tvItemDate1.setVisibility(View.VISIBLE);
						tvItemDate1.setText(dateStr);
						if (!notice.isUnread())
						{
							ivItemIcon.setImageResource(R.drawable.notice1);	
						} else {
							ivItemIcon.setImageResource(R.drawable.notice11);	
						}
					} else if (notice.getNoticeType().equals("1")) {
						tvItemDate.setVisibility(View.GONE);
						tvItemDate1.setVisibility(View.VISIBLE);
						tvItemDate1.setText(dateStr);
						if (!notice.isUnread())
						{
							ivItemIcon.setImageResource(R.drawable.notice2);	
						} else {
							ivItemIcon.setImageResource(R.drawable.notice22);	
						}
					} else if (notice.getNoticeType().equals("2")) {
						tvItemDate.setVisibility(View.GONE);
						tvItemDate1.setVisibility(View.VISIBLE);
						tvItemDate1.setText(dateStr);
						if (!notice.isUnread())
						{
							ivItemIcon.setImageResource(R.drawable.notice3);	
						} else {
							ivItemIcon.setImageResource(R.drawable.notice33);	
						}
					} else {
						tvItemDate.setVisibility(View.VISIBLE);
						tvItemDate1.setText(notice.getDescription());	
						tvItemDate.setText(dateStr);
						ivItemIcon.setImageResource(R.drawable.notice100);	
					}
				} else if (listType.equals("gold_miner")) {
					MemberTotal memberTotal = (MemberTotal) items.get(position);
					TextView tvMemberName	= (TextView) convertView.findViewById(R.id.tvMemberName);
					TextView tvCount= (TextView) convertView.findViewById(R.id.tvCoin);
					ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);

					// An empty member name falls back to the member index.
					tvMemberName.setText(memberTotal.getMemberName().equals("") ? memberTotal.getMemberIdx() : memberTotal.getMemberName());
					// The rank is position plus one; joining it with an empty string passes a
					// String, since TextView.setText with an int would be read as a resource id.
					tvItemTitle.setText(""+(position+1));
					// "%,8d%n" adds grouping separators, pads to at least 8 characters and appends
					// a line separator. In an English locale 12345 prints as "  12,345" and
					// 1234567 as "1,234,567" with no padding.
					tvCount.setText(String.format("%,8d%n", AppUtils.parseLongSafe(memberTotal.getTotalMoney())));

					String imgUrl = ApiRequest.buildImageUrl(4, memberTotal.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberIconSize),
							(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
					((MyBaseFragmentActivity)context).imageLoader.displayImage(imgUrl, ivItemIcon, ((MyBaseFragmentActivity)context).userImageOptions);
				}  else if (listType.equals("iqtest_order")) {
					MemberProfile memberSummary = (MemberProfile) items.get(position);
					TextView tvMemberName	= (TextView) convertView.findViewById(R.id.tvMemberName);
					TextView tvProblemCount	= (TextView) convertView.findViewById(R.id.tvProblemCount);
					ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
					ImageView ivMemberIcon = (ImageView) convertView.findViewById(R.id.ivMemberIcon);

					// The name falls back to the member index when empty, and a non-empty alias is
					// appended in full-width parentheses.
					String memberName = memberSummary.getMemberName().equals("") ? memberSummary.getMemberIdx() :memberSummary.getMemberName();
					tvMemberName.setText(memberSummary.getAliasName().equals("") ? memberName : (memberName + "（" + memberSummary.getAliasName() + "）"));
					// An empty or "0" sex value selects the default grade name; any other value
					// selects the female grade name.
					tvItemTitle.setText((memberSummary.getMemberSex().equals("") || memberSummary.getMemberSex().equals("0")) ? memberSummary.getGradeName() :memberSummary.getGradeNameFemale());
					ivItemIcon.setBackgroundResource(getOrderIcon(position));
					tvProblemCount.setText(memberSummary.getCorrectCount());

					String imgUrl = ApiRequest.buildImageUrl(4, memberSummary.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberIconSize),
						(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
					((UIBaseActivity)context).imageLoader.displayImage(imgUrl, ivMemberIcon, ((UIBaseActivity)context).optionsPortrait);
				} else if (listType.equals("tianshibang")) {
					LinearLayout loType1 = (LinearLayout) convertView.findViewById(R.id.loType1);
					LinearLayout loType2 = (LinearLayout) convertView.findViewById(R.id.loType2);
					// Row 0 uses the larger single layout for item 0 and hides the three-slot
					// layout; later rows do the reverse, so both visibilities are set on every
					// bind.
					if (position == 0) {
						loType1.setVisibility(View.VISIBLE);
						loType2.setVisibility(View.GONE);
						Report reportInfo = (Report) items.get(0);

						RelativeLayout loGroup= (RelativeLayout) convertView.findViewById(R.id.loGroup);
						TextView tvDetail	= (TextView) convertView.findViewById(R.id.tvDetail);
						RoundedImageView ivPhoto = (RoundedImageView) convertView.findViewById(R.id.ivPhoto);

						tvDetail.setVisibility(View.VISIBLE);
						// The cast requires loGroup's parent to be a LinearLayout. Updating the
						// existing params and setting them back applies the new margin.
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loGroup.getLayoutParams();
						layoutParams.topMargin = topMargin;
						loGroup.setLayoutParams(layoutParams);

						String imgUrl = ApiRequest.buildImageUrl(4, reportInfo.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberLargeIconSize),
							(int)context.getResources().getDimension(R.dimen.memberLargeIconSize), 4);
						((UIBaseActivity)context).imageLoader.displayImage(imgUrl, ivPhoto, ((UIBaseActivity)context).optionsPortrait);
						ivPhoto.setTag(reportInfo.getMemberIdx());
						ivPhoto.setOnClickListener(new ImagePreviewClickListener(this));

						tvItemTitle.setText(reportInfo.getMemberName().equals("") ? reportInfo.getMemberIdx() : reportInfo.getMemberName());
						// The report value is divided by ten and formatted to two decimals, so a
						// value of "125" gives 12.5 before formatting.
						tvDetail.setText("支持 " + AppUtils.formatDecimal((double)(AppUtils.parseFloatSafe(reportInfo.getReportValue())/ 10.0f), 2) + "元");
					} else {
						loType1.setVisibility(View.GONE);
						loType2.setVisibility(View.VISIBLE);
						LinearLayout loGroup1= (LinearLayout) convertView.findViewById(R.id.loGroup1);
						LinearLayout loGroup2= (LinearLayout) convertView.findViewById(R.id.loGroup2);
						LinearLayout loGroup3= (LinearLayout) convertView.findViewById(R.id.loGroup3);

						TextView tvDetail1	= (TextView) convertView.findViewById(R.id.tvDetail1);
						TextView tvDetail2	= (TextView) convertView.findViewById(R.id.tvDetail2);
						TextView tvDetail3	= (TextView) convertView.findViewById(R.id.tvDetail3);

						TextView tvItemTitle1 = (TextView) convertView.findViewById(R.id.tvItemTitle1);
						TextView tvItemTitle2= (TextView) convertView.findViewById(R.id.tvItemTitle2);
						TextView tvItemTitle3= (TextView) convertView.findViewById(R.id.tvItemTitle3);

						RoundedImageView ivPhoto1 = (RoundedImageView) convertView.findViewById(R.id.ivPhoto1);
						RoundedImageView ivPhoto2= (RoundedImageView) convertView.findViewById(R.id.ivPhoto2);
						RoundedImageView ivPhoto3= (RoundedImageView) convertView.findViewById(R.id.ivPhoto3);

						// Row r holds items (r-1)*3+1 to (r-1)*3+3. Row 2 holds items 4, 5 and 6,
						// and each slot fills only if the list is long enough to reach its index.
						if (items.size() > (position - 1)* 3 + 1)
						{
							loGroup1.setVisibility(View.VISIBLE);			
							Report reportInfo = (Report) items.get((position - 1)* 3 + 1);
							String imgUrl = ApiRequest.buildImageUrl(4, reportInfo.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberLargeIconSize),
								(int)context.getResources().getDimension(R.dimen.memberLargeIconSize), 4);
							((UIBaseActivity)context).imageLoader.displayImage(imgUrl, ivPhoto1, ((UIBaseActivity)context).optionsPortrait);
							ivPhoto1.setTag(reportInfo.getMemberIdx());
							ivPhoto1.setOnClickListener(new TabClickListener(this));

							tvItemTitle1.setText(reportInfo.getMemberName().equals("") ? reportInfo.getMemberIdx() : reportInfo.getMemberName());
							// These slots truncate to a whole number instead of formatting
							// decimals, so "125" shows 12 here.
							tvDetail1.setText("支持 " + ((int)(AppUtils.parseFloatSafe(reportInfo.getReportValue())/ 10.0f)) + "元");
						} else {
							// INVISIBLE rather than GONE keeps the empty slot's width, so the
							// filled slots of a short last row stay in their columns.
							loGroup1.setVisibility(View.INVISIBLE);	
						}

						if (items.size() > (position - 1) * 3 + 2)
						{
							loGroup2.setVisibility(View.VISIBLE);			
							Report reportInfo = (Report) items.get((position - 1) * 3 + 2);
							String imgUrl = ApiRequest.buildImageUrl(4, reportInfo.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberLargeIconSize),
								(int)context.getResources().getDimension(R.dimen.memberLargeIconSize), 4);
							((UIBaseActivity)context).imageLoader.displayImage(imgUrl, ivPhoto2, ((UIBaseActivity)context).optionsPortrait);
							ivPhoto2.setTag(reportInfo.getMemberIdx());
							ivPhoto2.setOnClickListener(new FilterClickListener(this));

							tvItemTitle2.setText(reportInfo.getMemberName().equals("") ? reportInfo.getMemberIdx() : reportInfo.getMemberName());
							tvDetail2.setText("支持 " + ((int)(AppUtils.parseFloatSafe(reportInfo.getReportValue())/ 10.0f)) + "元");
						} else {
							loGroup2.setVisibility(View.INVISIBLE);	
						}

						if (items.size() > (position - 1) * 3 + 3)
						{
							loGroup3.setVisibility(View.VISIBLE);			
							Report reportInfo = (Report) items.get((position - 1) * 3 + 3);
							String imgUrl = ApiRequest.buildImageUrl(4, reportInfo.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberLargeIconSize),
								(int)context.getResources().getDimension(R.dimen.memberLargeIconSize), 4);
							((UIBaseActivity)context).imageLoader.displayImage(imgUrl, ivPhoto3, ((UIBaseActivity)context).optionsPortrait);

							ivPhoto3.setTag(reportInfo.getMemberIdx());
							ivPhoto3.setOnClickListener(new SortClickListener(this));						

							tvItemTitle3.setText(reportInfo.getMemberName().equals("") ? reportInfo.getMemberIdx() : reportInfo.getMemberName());
							tvDetail3.setText("支持 " + ((int)(AppUtils.parseFloatSafe(reportInfo.getReportValue())/ 10.0f)) + "元");
						} else {
							loGroup3.setVisibility(View.INVISIBLE);	
						}							
					}
				} else if (listType.equals("product_photo")) {
					ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
					String photoSavedPath = (String) items.get(position);
					// An empty path skips loading and wiring, leaving the view as it was inflated
					// or recycled; FIT_XY stretches the photo to the view bounds.
					if (AppUtils.isNotEmpty(photoSavedPath)) {
						String imgUrl = ApiRequest.buildImageUrl(7, photoSavedPath, 0,0, 0);
						ivPhoto.setScaleType(ScaleType.FIT_XY);

						((UIBaseActivity)context).imageLoader.displayImage(imgUrl, ivPhoto, ((UIBaseActivity)context).optionsBanner, new PortraitLoadingListener(this));
						ivPhoto.setTag(Integer.toString(position));
						ivPhoto.setOnClickListener(new RefreshClickListener(this));
					}
				} else if (listType.equals("koubei")) {
					ProductRating productRating = (ProductRating) items.get(position);

					TextView tvDate= (TextView) convertView.findViewById(R.id.tvDate);
					TextView tvItemText1= (TextView) convertView.findViewById(R.id.tvItemText1);
					TextView tvItemText2= (TextView) convertView.findViewById(R.id.tvItemText2);
					TextView tvItemText3= (TextView) convertView.findViewById(R.id.tvItemText3);

					ImageView ivStar1= (ImageView) convertView.findViewById(R.id.ivStar1);
					ImageView ivStar2= (ImageView) convertView.findViewById(R.id.ivStar2);
					ImageView ivStar3= (ImageView) convertView.findViewById(R.id.ivStar3);
					ImageView ivStar4= (ImageView) convertView.findViewById(R.id.ivStar4);
					ImageView ivStar5= (ImageView) convertView.findViewById(R.id.ivStar5);

					tvItemTitle.setText(productRating.getMemberName().equals("") ? productRating.getMemberIdx() : productRating.getMemberName());
					tvDate.setText(productRating.getRatingDate());
					tvItemText1.setText(productRating.getRatingTitle());
					tvItemText2.setText(productRating.getRatingContent());
					tvItemText3.setText(productRating.getYesNoRating());

					// Star i lights when the rating exceeds i-1, so a rating of 3 turns on stars 1
					// to 3 and leaves 4 and 5 off; a rating of 0 or less leaves all five off.
					if (productRating.getRatingStar() > 0) {
						ivStar1.setImageResource(R.drawable.sc_rate_star_small_on);
					} else {
						ivStar1.setImageResource(R.drawable.sc_rate_star_small_off);
					}

					if (productRating.getRatingStar() > 1) {
						ivStar2.setImageResource(R.drawable.sc_rate_star_small_on);
					} else {
						ivStar2.setImageResource(R.drawable.sc_rate_star_small_off);
					}

					if (productRating.getRatingStar() > 2) {
						ivStar3.setImageResource(R.drawable.sc_rate_star_small_on);
					} else {
						ivStar3.setImageResource(R.drawable.sc_rate_star_small_off);
					}

					if (productRating.getRatingStar() > 3) {
						ivStar4.setImageResource(R.drawable.sc_rate_star_small_on);
					} else {
						ivStar4.setImageResource(R.drawable.sc_rate_star_small_off);
					}

					if (productRating.getRatingStar() > 4) {
						ivStar5.setImageResource(R.drawable.sc_rate_star_small_on);
					} else {
						ivStar5.setImageResource(R.drawable.sc_rate_star_small_off);
					}							
				} else if (listType.equals("mxh")) {
					Category category = (Category) items.get(position);

					TextView tvItemCount = (TextView) convertView.findViewById(R.id.tvItemCount);
					tvItemTitle.setText(category.getCategoryName());
					tvItemCount.setText(category.getProjectCount());
				} else if (listType.equals("wendang")) {
					FileItem file = (FileItem) items.get(position);

					ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
					Button btnGet = (Button) convertView.findViewById(R.id.btnGet);
					// An empty title hides the title view. A non-empty title shows it again.
					if (file.getFileContent().length() == 0) {
						tvItemTitle.setVisibility(View.GONE);
					} else {
						tvItemTitle.setVisibility(View.VISIBLE);
						tvItemTitle.setText(file.getFileContent());
					}
					// The button appears only on the last row, and only when actionText is
					// non-null and non-empty; all other rows hide it.
					if (position == items.size() - 1 && actionText != null && !actionText.equals(""))
					{
						btnGet.setText(actionText);
						btnGet.setVisibility(View.VISIBLE);
						// An exact match with this one label selects a different listener; any
						// other non-empty label uses the thumbnail listener.
						if (actionText.equals("查看链接"))
						{
							btnGet.setOnClickListener(new ImageViewCallTwoListener(this));
						} else {
							btnGet.setOnClickListener(new ImageViewThumbListener(this));
						}
					} else {
						btnGet.setVisibility(View.GONE);
					}
					ivPhoto.setScaleType(ScaleType.FIT_XY);
					((UIBaseActivity)context).imageLoader.displayImage(ApiRequest.buildImageUrl(7, file.getFileName(), 0, 0, 0), ivPhoto, ((UIBaseActivity)context).optionsBanner, new BannerLoadingListener(this));
					ivPhoto.setTag(Integer.toString(position));
					ivPhoto.setOnClickListener(new ThreadStartClickListener(this));
				} else if (listType.equals("xiazai")) {
					// Width is the screen width from global state and height is 0; the row
					// position goes in as the last argument.
					String url = ApiRequest.buildImageUrl(7, (String)items.get(position),
						globalState.screenWidth, 0, position);
					ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
					tvItemTitle.setVisibility(View.GONE);
					ivPhoto.setScaleType(ScaleType.FIT_XY);
					((UIBaseActivity)context).imageLoader.displayImage(url, ivPhoto, ((UIBaseActivity)context).optionsBanner, new ImageSizeLoadingListener(this));
					ivPhoto.setTag(Integer.toString(position));
					ivPhoto.setOnClickListener(new ImageViewThumbListener(this));
				}  else if (listType.equals("product_property")) {
					HelpEntry product = (HelpEntry) items.get(position);
					TextView tvDetailTitle = (TextView) convertView.findViewById(R.id.tvDetailTitle);
					TextView tvDetailValue = (TextView) convertView.findViewById(R.id.tvDetailValue);
					LinearLayout loDetail = (LinearLayout) convertView.findViewById(R.id.loDetail);
					// Type 1 entries show only the title as a header line; any other type hides
					// the header and shows the title and detail pair.
					if (product.getType() == 1) {
						tvItemTitle.setVisibility(View.VISIBLE);
						loDetail.setVisibility(View.GONE);
						tvItemTitle.setText(product.getTitle());
					} else {
						tvItemTitle.setVisibility(View.GONE);
						loDetail.setVisibility(View.VISIBLE);
						tvDetailTitle.setText(product.getTitle());
						tvDetailValue.setText(product.getDetail());
					}
				} else if (listType.equals("cart")) {
					Product3 cart = (Product3) items.get(position);
					TextView tvPrice= (TextView) convertView.findViewById(R.id.tv_price);
					TextView tvValue= (TextView) convertView.findViewById(R.id.tvValue);
					ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);

					ImageView ivMinus = (ImageView) convertView.findViewById(R.id.ivMinus);
					ImageView ivPlus = (ImageView) convertView.findViewById(R.id.ivPlus);

					ImageView ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);
					tvItemTitle.setText(cart.getProductName());
					// The row's count view and checkbox view are stored on the cart item, so the
					// item holds references to the views of the row that last bound it.
					cart.setCountView(tvValue);
					cart.setImageView(ivSelect);

					String imgUrl = ApiRequest.buildImageUrl(5, cart.getProductIdx(), (int)context.getResources().getDimension(R.dimen.productSize),
							(int)context.getResources().getDimension(R.dimen.productSize), position);
					((UIBaseActivity)context).imageLoader.displayImage(imgUrl, ivItemIcon, ((UIBaseActivity)context).optionsIcon);

					ivMinus.setTag(Integer.toString(position));
					// Minus, plus and the checkbox all carry the same position tag, each with its
					// own listener.
					ivMinus.setOnClickListener(new CartDecrementListener(this));

					
					ivPlus.setTag(Integer.toString(position));
					ivPlus.setOnClickListener(new CartIncrementListener(this));

					
					ivSelect.setTag(Integer.toString(position));
					ivSelect.setOnClickListener(new CartCheckToggleListener(this));

					// The item's isVisible flag decides which checkbox image is drawn.
					if (cart.isVisible()) {
						ivSelect.setImageResource(R.drawable.checkbox_checked);
					} else {
						ivSelect.setImageResource(R.drawable.checkbox);
					}

					
					tvPrice.setText(cart.getProductPrice() + "元");
					// Appending an empty string turns the count into text, avoiding the
					// resource-id overload of setText.
					tvValue.setText(cart.getProductCount() + "");
				} else if (listType.equals("jingyan")) {
					TaskInfo jingyanItem = (TaskInfo) items.get(position);
					TextView tvItemDesc = (TextView) convertView.findViewById(R.id.tvItemDesc);
					tvItemTitle.setText(jingyanItem.getTaskName());
					tvItemDesc.setText(jingyanItem.getTaskCaption());
				}
			}
		}
		// Returns the bound view, or convertView unchanged when the position was past the end of
		// the list.
		return convertView;
	}
	
	/**
	 * Positions 0 to 9 map to order_1 through order_10; position 3 gives order_4. Any other
	 * position, such as 15 or a negative value, keeps the initial order_1.
	 */
	int getOrderIcon(int position) {
		int nRes = R.drawable.order_1;
		if (position == 0) {
			nRes = R.drawable.order_1;
		} else if (position == 1) {
			nRes = R.drawable.order_2;
		} else if (position == 2) {
			nRes = R.drawable.order_3;
		} else if (position == 3) {
			nRes = R.drawable.order_4;
		} else if (position == 4) {
			nRes = R.drawable.order_5;
		} else if (position == 5) {
			nRes = R.drawable.order_6;
		} else if (position == 6) {
			nRes = R.drawable.order_7;
		} else if (position == 7) {
			nRes = R.drawable.order_8;
		} else if (position == 8) {
			nRes = R.drawable.order_9;
		} else if (position == 9) {
			nRes = R.drawable.order_10;
		}
		return nRes;
	}
}
