/*
 * Renders list rows for several screens from one adapter, with the screen chosen by the type
 * string given at construction: member search results, friend lists, delivery bills, recharge and
 * withdrawal records, the conversation list and the chat message thread. getView inflates a layout
 * for that type only when no recycled row is passed in, then casts the item at the position to the
 * class the type expects and binds texts, images, status icons and click listeners. Listeners are
 * built with this adapter, and most clickable views carry the row position as a string tag. The
 * chat type picks a system hint, the user's own bubble or another party's bubble, then one content
 * sublayout by the message's kind code. Voice playback keeps its player and playing row in fields
 * shared by playVoice, releasePlayer and stopPlayer.
 */
package org.selrivo;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.selrivo.items.DeliveryBill;
import org.selrivo.items.FriendItem;
import org.selrivo.items.LogEntry;
import org.selrivo.items.Message2;
import org.selrivo.items.Recharge;
import org.selrivo.items.RechargeItem;
import org.selrivo.items.RechargeOrder;
import org.selrivo.items.RechargeRecord;

/**
 * Backs a ListView with a raw ArrayList whose element class depends on listType; the type never
 * changes after construction, which is what lets recycled rows be reused without re-inflating.
 */
public class ChatListAdapter extends BaseAdapter
{
    /**
     * Must be a UIBaseActivity for most list types, and a MyBaseFragmentActivity for "myproduct",
     * because getView casts it to reach the image loader and its display options; any other
     * context fails with a ClassCastException when a row is bound.
     */
    Context context;

    /**
     * Held by reference, not copied, so the caller's later edits show up once notifyDataSetChanged
     * runs; each element must be null or of the class the current listType casts to, otherwise
     * binding throws ClassCastException.
     */
    ArrayList items = null;
	/**
	 * Application object, used for the emoji text builder, the pending message queue and the
	 * signed-in member's id.
	 */
	MyGlobal app = null;
	/**
	 * Selects both the row layout and the binding branch in getView, and whether stopPlayer does
	 * anything; it is compared with equals, so it must not be null.
	 */
	private String listType;
    /**
     * Id of the chat partner; when isSelf is false, another party's avatar and red packet title
     * use it instead of the message's sender id.
     */
    public String userId = "";
    /**
     * Display name for another party's red packet title and greeting; an empty string falls back
     * to userId.
     */
    public String userNickname = "";
    public String userTitle = "";
    public boolean loaded = false;
    public int total = 0;
    ListView listView = null;
    
    /**
     * Player for the voice message being played; null when nothing has been prepared or after
     * releasePlayer.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Index in items of the voice message marked as playing, or -1 for none; playVoice clears that
     * item's selection when preparing fails.
     */
    int playingIndex = -1;
	
    /**
     * Points at the progress bar of the most recently bound own video message that is still
     * active, and is replaced each time such a row is bound.
     */
    public ProgressBar uploadProgress = null;

    /**
     * When true, another party's bubble takes its avatar and avatar tag from each message's sender
     * id; when false, both come from userId.
     */
    public boolean isSelf = false;
    
	/**
	 * Stores the context, the list reference and the type; nothing is inflated or bound until
	 * getView runs.
	 */
	public ChatListAdapter(Context ctx, String type, ArrayList items)
    {
    	context = ctx;
        this.items = items;
        listType = type;
        
        // Casts the application context, so the app must run with MyGlobal as its Application
        // class.
        app = (MyGlobal) ctx.getApplicationContext();
    }

    /**
     * Reads the live list size, so items must not be null; rows appear or disappear only after
     * notifyDataSetChanged.
     */
    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    /**
     * Returns the position itself, so an id follows the slot and not the item when the list is
     * reordered or shrinks.
     */
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Returns convertView unchanged for a position past the end. Otherwise it inflates a layout if
     * none was recycled, looks up tvItemTitle, and runs the one branch that matches listType. Each
     * branch sets visibility on every optional view it touches, because a recycled row may still
     * show views from a previous item. The chat branch ends by showing or hiding a timestamp
     * header, based on the gap to the previous message.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Starting from convertView means a position at or beyond items.size() gives back whatever
        // row the list passed in, without binding it.
        View rtn = convertView;
            if (position < items.size())
            {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                
                // Inflation happens only for a fresh row. A recycled row is assumed to come from
                // the same layout, which holds because listType is fixed for the life of the
                // adapter.
                if (convertView == null)
                {
                	// Four charge-related types share one log layout and three search types share
                	// one search layout; a listType matching none of these leaves rtn null when no
                	// row was recycled, so getView returns null.
                	if (listType.equals("searchTehao"))
            		    rtn = inflater.inflate(R.layout.list_item_search, null);
                	else if (listType.equals("searchMengxiang"))
            		    rtn = inflater.inflate(R.layout.list_item_search, null);
                	else if (listType.equals("hongbao"))
            		    rtn = inflater.inflate(R.layout.list_item_search, null);
                	else if (listType.equals("searchPengyou"))
            		    rtn = inflater.inflate(R.layout.list_item_pengyou, null);
                	else if (listType.equals("myproduct"))
            		    rtn = inflater.inflate(R.layout.list_item_myproduct, null);
                	else if (listType.equals("xiaoxi"))
            		    rtn = inflater.inflate(R.layout.list_item_xiaoxi, null);
                	else if (listType.equals("xiaoxineirong"))
            		    rtn = inflater.inflate(R.layout.list_item_xiaoxineirong, null);
                	else if (listType.equals("mycharge"))
            		    rtn = inflater.inflate(R.layout.list_item_mycharge, null);
                	else if (listType.equals("charge1_log"))
            		    rtn = inflater.inflate(R.layout.list_item_charge_log, null);
                	else if (listType.equals("charge2_log"))
            		    rtn = inflater.inflate(R.layout.list_item_charge_log, null);
                	else if (listType.equals("withdraw_log"))
            		    rtn = inflater.inflate(R.layout.list_item_charge_log, null);
                	else if (listType.equals("card_request_log"))
            		    rtn = inflater.inflate(R.layout.list_item_charge_log, null);
                }

                // Only skipped when no layout could be inflated for this listType.
                if (rtn != null)
                {
                	// A null entry returns the row without binding, so a reused view keeps the
                	// contents it last showed.
                	if (items.get(position) == null)
                	{
                	    return rtn;
                	}
                	
                	// Every layout here has a tvItemTitle; in the chat layout it serves as the
                	// timestamp header above the bubble.
                	TextView tvItemTitle = (TextView) rtn.findViewById(R.id.tvItemTitle);
                	
                	// Search result row: title, id line and avatar, plus a marker or add button
                	// chosen by the member's friend flag.
                	if (listType.equals("searchTehao"))
                	{
                		FriendItem member = (FriendItem)items.get(position);
                		
                		// Title is the member name, with the alias appended in full-width
                		// parentheses when it is not empty; for example name "abc" and alias "x"
                		// give "abc（x）". getAliasName must not return null.
                		tvItemTitle.setText(member.getAliasName().equals("") ? member.getMemberName() 
                				: member.getMemberName() + "（" + member.getAliasName() + "）");
                		((TextView) rtn.findViewById(R.id.tvItemPhone)).setText(member.getMemberUid());
                		
                		ImageView ivItemIcon = (ImageView) rtn.findViewById(R.id.ivItemIcon);

                		// Width and height both come from the same memberIconSize dimension, so
                		// the requested image is square.
                		int width = (int)context.getResources().getDimension(R.dimen.memberIconSize);
                		int height = (int)context.getResources().getDimension(R.dimen.memberIconSize);
                		String icon = ApiRequest.buildImageUrl(4, member.getMemberUid(), width, height, 4);
                        ((UIBaseActivity)context).imageLoader.displayImage(icon, ivItemIcon, ((UIBaseActivity)context).optionsPortrait);
                		
                		// The icon's tag holds the position as a string, and its listener is built
                		// with this adapter.
                		ivItemIcon.setTag(Integer.toString(position));
	                	ivItemIcon.setOnClickListener(new SearchItemClickListener(this));

	                	ImageView ivTip = (ImageView) rtn.findViewById(R.id.ivTip);
	                	TextView tvAdd = (TextView) rtn.findViewById(R.id.tvAdd);
	                	
                		// Flag 1 shows the pengyou marker and flag 2 the fasong marker, both
                		// hiding the add button; any other value hides the marker and shows the
                		// add button.
                		if (member.getFriendFlag() == 1)
                		{
	                		ivTip.setVisibility(View.VISIBLE);
	                		ivTip.setImageResource(R.drawable.pengyou);
	                		tvAdd.setVisibility(View.INVISIBLE);
                		}
                		else if (member.getFriendFlag() == 2)
                		{
	                		ivTip.setVisibility(View.VISIBLE);
	                		ivTip.setImageResource(R.drawable.fasong);
	                		tvAdd.setVisibility(View.INVISIBLE);
                		}
                		else
                		{
	                		// Only this case attaches a click listener to tvAdd; the other two
	                		// hide it instead, so a recycled row's old listener cannot be clicked.
	                		ivTip.setVisibility(View.INVISIBLE);
	                		tvAdd.setVisibility(View.VISIBLE);
	                		tvAdd.setTag(Integer.toString(position));
		                	tvAdd.setOnClickListener(new AddFriendSearchListener(this));
                		}
                	}
                	else if (listType.equals("hongbao"))
                	{
                		// Same title, id and avatar binding as the searchTehao branch, but with
                		// different listeners, and the add button is shown for every member
                		// whatever its friend flag.
                		FriendItem member = (FriendItem)items.get(position);
                		
                		tvItemTitle.setText(member.getAliasName().equals("") ? member.getMemberName() 
                				: member.getMemberName() + "（" + member.getAliasName() + "）");
                		((TextView) rtn.findViewById(R.id.tvItemPhone)).setText(member.getMemberUid());
                		
                		ImageView ivItemIcon = (ImageView) rtn.findViewById(R.id.ivItemIcon);

                		int width = (int)context.getResources().getDimension(R.dimen.memberIconSize);
                		int height = (int)context.getResources().getDimension(R.dimen.memberIconSize);
                		String icon = ApiRequest.buildImageUrl(4, member.getMemberUid(), width, height, 4);
                        ((UIBaseActivity)context).imageLoader.displayImage(icon, ivItemIcon, ((UIBaseActivity)context).optionsPortrait);
                		
                		ivItemIcon.setTag(Integer.toString(position));
	                	ivItemIcon.setOnClickListener(new SearchListItemClickListener(this));

	                	ImageView ivTip = (ImageView) rtn.findViewById(R.id.ivTip);
	                	TextView tvAdd = (TextView) rtn.findViewById(R.id.tvAdd);
	                	
                		ivTip.setVisibility(View.INVISIBLE);
                		tvAdd.setVisibility(View.VISIBLE);
                		// Yields the same string as Integer.toString(position) used on the other
                		// tags.
                		tvAdd.setTag("" + position);
	                	tvAdd.setOnClickListener(new SelectItemClickListener(this));
                	}
                	else if (listType.equals("searchMengxiang"))
                	{
                		// Title prefers the username and falls back to the member name when the
                		// username is empty, then appends the alias the same way the other search
                		// branches do.
                		FriendItem fItem = (FriendItem)items.get(position);
                		
                		String title;
                		
                		if (fItem.getUsername().equals(""))
                			title = fItem.getMemberName();
                		else
                			title = fItem.getUsername();
                			
                		tvItemTitle.setText(fItem.getAliasName().equals("") ? title
                				: title + "（" + fItem.getAliasName() + "）");
                		((TextView) rtn.findViewById(R.id.tvItemPhone)).setText(fItem.getMemberUid());
                		
                		ImageView ivItemIcon = (ImageView) rtn.findViewById(R.id.ivItemIcon);

                		int width = (int)context.getResources().getDimension(R.dimen.memberIconSize);
                		int height = (int)context.getResources().getDimension(R.dimen.memberIconSize);
                		String icon = ApiRequest.buildImageUrl(4, fItem.getMemberUid(), width, height, 4);
                        ((UIBaseActivity)context).imageLoader.displayImage(icon, ivItemIcon, ((UIBaseActivity)context).optionsPortrait);
                		
                		ivItemIcon.setTag(Integer.toString(position));
	                	ivItemIcon.setOnClickListener(new SearchListItemRequestListener(this));

	                	ImageView ivTip = (ImageView) rtn.findViewById(R.id.ivTip);
	                	TextView tvAdd = (TextView) rtn.findViewById(R.id.tvAdd);
	                	
                		// Same flag rule as the searchTehao branch, but the add button gets
                		// AddFriendClickListener2.
                		if (fItem.getFriendFlag() == 1)
                		{
	                		ivTip.setVisibility(View.VISIBLE);
	                		ivTip.setImageResource(R.drawable.pengyou);
	                		tvAdd.setVisibility(View.INVISIBLE);
                		}
                		else if (fItem.getFriendFlag() == 2)
                		{
	                		ivTip.setVisibility(View.VISIBLE);
	                		ivTip.setImageResource(R.drawable.fasong);
	                		tvAdd.setVisibility(View.INVISIBLE);
                		}
                		else
                		{
	                		ivTip.setVisibility(View.INVISIBLE);
	                		tvAdd.setVisibility(View.VISIBLE);
	                		tvAdd.setTag(Integer.toString(position));
		                	tvAdd.setOnClickListener(new AddFriendClickListener2(this));
                		}
                	}
                	else if (listType.equals("searchPengyou"))
                	{
                		// Friend list row, which is either a plain entry or an alternate entry
                		// chosen by friend flag 33.
                		FriendItem fItem = (FriendItem)items.get(position);
                		
                		LinearLayout normalLayout = (LinearLayout)rtn.findViewById(R.id.normalLayout);
                		LinearLayout newLayout = (LinearLayout)rtn.findViewById(R.id.newLayout);
                		
                		ImageView ivItemIcon = (ImageView) rtn.findViewById(R.id.ivItemIcon);
                		ImageView ivItemIcon1 = (ImageView) rtn.findViewById(R.id.ivItemIcon1);
                		
                		// For flag 33 the normal layout and normal icon are hidden, and only the
                		// member name goes into tvItemTip, shown beside the second icon; none of
                		// the other fields are bound.
                		if (fItem.getFriendFlag() == 33)
                		{
                		    normalLayout.setVisibility(View.GONE);
                		    newLayout.setVisibility(View.VISIBLE);
                		    
                		    ((TextView)rtn.findViewById(R.id.tvItemTip)).setText(fItem.getMemberName());
                		    
                		    ivItemIcon1.setVisibility(View.VISIBLE);
                		    ivItemIcon.setVisibility(View.GONE);
                		}
                		else
                		{
                		    // Each branch switches both layouts and both icons, so a recycled row
                		    // never shows both forms at once.
                		    normalLayout.setVisibility(View.VISIBLE);
                		    newLayout.setVisibility(View.GONE);
                		    
                		    ivItemIcon.setVisibility(View.VISIBLE);
                		    ivItemIcon1.setVisibility(View.GONE);
                		    
                			// Binds title with alias, id and signature; an empty signature is
                			// replaced by a fixed placeholder sentence.
                			tvItemTitle.setText(fItem.getAliasName().equals("") ? fItem.getMemberName() 
                					: fItem.getMemberName() + "（" + fItem.getAliasName() + "）");
                			
                			((TextView) rtn.findViewById(R.id.tvItemPhone)).setText(fItem.getMemberUid());
                			((TextView) rtn.findViewById(R.id.tvItemSign)).setText(fItem.getSignature().equals("") 
                					? "这家伙对生活很无语…" : fItem.getSignature());
                    		
                    		int width = (int)context.getResources().getDimension(R.dimen.memberIconSize);
                    		int height = (int)context.getResources().getDimension(R.dimen.memberIconSize);
                    		String icon = ApiRequest.buildImageUrl(4, fItem.getMemberUid(), width, height, 4);
                            ((UIBaseActivity)context).imageLoader.displayImage(icon, ivItemIcon, ((UIBaseActivity)context).optionsPortrait);
                    		
                            // Two keyed tags feed the click listener: tag_idx holds the member
                            // name, or the uid when the name is empty, and tag_name holds an image
                            // URL built for the uid with all size arguments zero.
                            ivItemIcon.setTag(R.id.tag_idx, fItem.getMemberName().equals("") ? fItem.getMemberUid() : fItem.getMemberName());
                    		ivItemIcon.setTag(R.id.tag_name, ApiRequest.buildImageUrl(4, fItem.getMemberUid(), 0, 0, 0));
                    		ivItemIcon.setOnClickListener(new MemberImageClickListener(this));
                		}
                	}
                	else if (listType.equals("myproduct"))
                	{
                		// Delivery bill row: product name, product image, bill date and a status
                		// icon, with a confirm button for one status only.
                		DeliveryBill pd = (DeliveryBill)items.get(position);
                		
                		tvItemTitle.setText(pd.getProductName());
                		
                		ImageView ivItemIcon = (ImageView) rtn.findViewById(R.id.ivItemIcon);

                		int width = (int)context.getResources().getDimension(R.dimen.productSize);
                		int height = (int)context.getResources().getDimension(R.dimen.productSize);
                		// Unlike the other branches, this one passes the row position as the last
                		// argument to buildImageUrl and reaches the image loader through
                		// MyBaseFragmentActivity.
                		String idx = ApiRequest.buildImageUrl(5, pd.getProductIdx(), width, height, position);
                		((MyBaseFragmentActivity)context).imageLoader.displayImage(idx, ivItemIcon
        		        		, ((MyBaseFragmentActivity)context).spImageOptions);

                		ImageView ivMark = (ImageView) rtn.findViewById(R.id.ivMark);
	                	((TextView) rtn.findViewById(R.id.tvDate)).setText(pd.getBillDate());

	                	Button btnConfrim = (Button) rtn.findViewById(R.id.btnConfrim);
	                	
                		// Ship status -1 to 3 each pick a marker icon; only status 1 shows the
                		// confirm button and gives it a listener. A status outside -1 to 3 sets
                		// neither, so a recycled row keeps its previous icon and button.
                		if (pd.getShipStatus() == -1)
                		{
	                		ivMark.setImageResource(R.drawable.wait);
	                		btnConfrim.setVisibility(View.GONE);
                		}
                		else if (pd.getShipStatus() == 0)
                		{
	                		ivMark.setImageResource(R.drawable.sincheng);
	                		btnConfrim.setVisibility(View.GONE);
                		}
                		else if (pd.getShipStatus() == 1)
                		{
	                		ivMark.setImageResource(R.drawable.fasong);
		                	btnConfrim.setTag(Integer.toString(position));
	                		btnConfrim.setVisibility(View.VISIBLE);
		                	btnConfrim.setOnClickListener(new ExchangeRecordClickListener(this));
                		}
                		else if (pd.getShipStatus() == 2)
                		{
	                		ivMark.setImageResource(R.drawable.fail);
	                		btnConfrim.setVisibility(View.GONE);
                		}
                		else if (pd.getShipStatus() == 3)
                		{
	                		ivMark.setImageResource(R.drawable.chenggong);
	                		btnConfrim.setVisibility(View.GONE);
                		}
                	}
                	else if (listType.equals("mycharge"))
                	{
                		// Recharge request row, where the type string picks the title suffix and
                		// icon and the status string picks the marker.
                		Recharge r = (Recharge)items.get(position);
                		
                		ImageView ivItemIcon = (ImageView) rtn.findViewById(R.id.ivItemIcon);
                		
                		// Types "0" to "3" each pick a suffix and icon; any other type, including
                		// an unknown one, is shown the same way as "0". getRechargeType must not
                		// return null.
                		if (r.getRechargeType().equals("0"))
                		{
                		    tvItemTitle.setText(r.getRechargeMoney() + "元话费");
                		    ivItemIcon.setImageResource(R.drawable.icon_money2);
                		}
                		else if (r.getRechargeType().equals("1"))
                		{
                			tvItemTitle.setText(r.getRechargeMoney() + "Q币");
                			ivItemIcon.setImageResource(R.drawable.icon_money1);
                		}
                		else if (r.getRechargeType().equals("2"))
                		{
                			tvItemTitle.setText(r.getRechargeMoney() + "元到支付宝");
                			ivItemIcon.setImageResource(R.drawable.icon_money3);
                		}
                		else if (r.getRechargeType().equals("3"))
                		{
                			tvItemTitle.setText(r.getRechargeMoney() + "元到财付通");
                			ivItemIcon.setImageResource(R.drawable.icon_money4);
                		}
                		else // 话费兑换
                		{
                			tvItemTitle.setText(r.getRechargeMoney() + "元话费");
                			ivItemIcon.setImageResource(R.drawable.icon_money2);
                		}

                		ImageView ivMark = (ImageView) rtn.findViewById(R.id.ivMark);
	                	((TextView) rtn.findViewById(R.id.tvDate)).setText(r.getRechargeDate());

	                	// Status "0" and any unknown status both show the sincheng marker; "1",
	                	// "2" and "3" show check_request, fail and chenggong.
	                	if (r.getRechargeStatus().equals("0"))
	                		ivMark.setImageResource(R.drawable.sincheng);
	                	else if (r.getRechargeStatus().equals("1"))
	                		ivMark.setImageResource(R.drawable.check_request);
	                	else if (r.getRechargeStatus().equals("2"))
	                		ivMark.setImageResource(R.drawable.fail);
	                	else if (r.getRechargeStatus().equals("3"))
	                		ivMark.setImageResource(R.drawable.chenggong);
	                	else
	                		ivMark.setImageResource(R.drawable.sincheng);
                	}
                	else if (listType.equals("charge1_log"))
                	{
                		// Plain log row: date, amount and content text, with the status marker
                		// hidden.
                		LogEntry l = (LogEntry)items.get(position);
                		
                		ImageView ivMark = (ImageView) rtn.findViewById(R.id.ivMark);
                		TextView tvDate = (TextView) rtn.findViewById(R.id.tvDate);
                		TextView tvCoin = (TextView) rtn.findViewById(R.id.tvCoin);
                		
                		tvDate.setText(l.getLogDate());
                		// The amount goes through AppUtils.padDecimals with 2 decimals before the
                		// yuan suffix is added.
                		tvCoin.setText(AppUtils.padDecimals(l.getLogAmount(), 2) + "元");

                		ivMark.setVisibility(View.GONE);
                		tvItemTitle.setText(l.getLogContent());
                	}
                	else if (listType.equals("charge2_log"))
                	{
                		// Manual payment order row; the title is the fixed text for manual
                		// payment.
                		RechargeOrder ro = (RechargeOrder)items.get(position);
                		
                		ImageView ivMark = (ImageView) rtn.findViewById(R.id.ivMark);
                		TextView tvDate = (TextView) rtn.findViewById(R.id.tvDate);
                		TextView tvCoin = (TextView) rtn.findViewById(R.id.tvCoin);
                		
                		tvDate.setText(ro.getRechargeDate());
                		tvCoin.setText(AppUtils.padDecimals(ro.getRechargeMoney(), 2) + "元");

                		// Status 0 and 1 have their own markers; every other value shows
                		// invite_shibai.
                		if (ro.getRechargeStatus() == 0)
                			ivMark.setImageResource(R.drawable.sincheng);
                		else if (ro.getRechargeStatus() == 1)
                			ivMark.setImageResource(R.drawable.check_request);
                		else
                			ivMark.setImageResource(R.drawable.invite_shibai);

                		tvItemTitle.setText("人工支付");
                	}
                	else if (listType.equals("withdraw_log"))
                	{
                		// Withdrawal row: date, amount, status marker, a confirm button for
                		// pending entries, and a title built from the account type.
                		RechargeItem ri = (RechargeItem)items.get(position);
                		
                		ImageView ivMark = (ImageView) rtn.findViewById(R.id.ivMark);
                		TextView tvDate = (TextView) rtn.findViewById(R.id.tvDate);
                		TextView tvCoin = (TextView) rtn.findViewById(R.id.tvCoin);
                		Button btnConfrim = (Button) rtn.findViewById(R.id.btnConfrim);
                		
                		tvDate.setText(ri.getRechargeDate());
                		tvCoin.setText(AppUtils.padDecimals(ri.getRechargeMoney(), 2) + "元");

                		// Statuses 3 and 7 share the chenggong_tip marker; values other than 0, 1,
                		// 3 and 7 fall through to invite_shibai.
                		if (ri.getRechargeStatus() == 0)
                			ivMark.setImageResource(R.drawable.sincheng);
                		else if (ri.getRechargeStatus() == 1)
                			ivMark.setImageResource(R.drawable.check_request);
                		else if (ri.getRechargeStatus() == 3 || ri.getRechargeStatus() == 7)
                			ivMark.setImageResource(R.drawable.chenggong_tip);
                		else
                			ivMark.setImageResource(R.drawable.invite_shibai);

                		// The button is shown and wired only for status 0; any other status hides
                		// it, which also clears a button left visible on a recycled row.
                		if (ri.getRechargeStatus() == 0)
                		{
                        	btnConfrim.setVisibility(View.VISIBLE);
                        	btnConfrim.setTag(Integer.toString(position));
                        	btnConfrim.setOnClickListener(new WithdrawLogClickListener(this));
                		}
                		else
                			btnConfrim.setVisibility(View.GONE);

                		// Type "0" shows the bank and account tail, "1" and "2" show name and
                		// account with different prefixes; any other type leaves the title as it
                		// was.
                		if (ri.getRechargeType().equals("0"))
                		{
                			int i;
                			
                			// Takes the last four characters of the account, or the whole account
                			// when it is shorter. For example "6222001234" gives "1234" and "12"
                			// gives "12"; an empty account gives "".
                			if (ri.getAccount().length() <= 4)
                				i = ri.getAccount().length();
                			else
                				i = 4;
                			
                			String str = ri.getAccount().substring(ri.getAccount().length() - i);
                			tvItemTitle.setText("银行卡：" + ri.getBank() + "  尾号：" + str);
                		}
                		else if (ri.getRechargeType().equals("1"))
                		{
                			tvItemTitle.setText("财付通：" + ri.getName() + "  " + ri.getAccount());
                		}
                		else if (ri.getRechargeType().equals("2"))
                		{
                			tvItemTitle.setText("支付宝：" + ri.getName() + "  " + ri.getAccount());
                		}
                	}
                	else if (listType.equals("card_request_log"))
                	{
                		// Card request row, bound like the withdrawal row, but the cost is shown
                		// without padding and the title is the card title.
                		RechargeRecord rr = (RechargeRecord)items.get(position);
                		
                		ImageView ivMark = (ImageView) rtn.findViewById(R.id.ivMark);
                		TextView tvDate = (TextView) rtn.findViewById(R.id.tvDate);
                		TextView tvCoin = (TextView) rtn.findViewById(R.id.tvCoin);
                		Button btnConfrim = (Button) rtn.findViewById(R.id.btnConfrim);
                		
                		tvDate.setText(rr.getRechargeDate());
                		tvCoin.setText(rr.getCost() + "元");

                		// Same status-to-marker rule as the withdrawal branch: 3 and 7 share a
                		// marker, and anything outside 0, 1, 3 and 7 falls to invite_shibai.
                		if (rr.getRechargeStatus() == 0)
                			ivMark.setImageResource(R.drawable.sincheng);
                		else if (rr.getRechargeStatus() == 1)
                			ivMark.setImageResource(R.drawable.check_request);
                		else if (rr.getRechargeStatus() == 3 || rr.getRechargeStatus() == 7)
                			ivMark.setImageResource(R.drawable.chenggong_tip);
                		else
                			ivMark.setImageResource(R.drawable.invite_shibai);

                		// Only status 0 gets a visible confirm button and a listener; all other
                		// statuses hide it.
                		if (rr.getRechargeStatus() == 0)
                		{
                        	btnConfrim.setVisibility(View.VISIBLE);
                        	btnConfrim.setTag(Integer.toString(position));
                        	btnConfrim.setOnClickListener(new CardRequestClickListener(this));
                		}
                		else
                			btnConfrim.setVisibility(View.GONE);

                		tvItemTitle.setText(rr.getCardTitle());
                	}
                	else if (listType.equals("xiaoxi"))
        			{
                		// Conversation list row. A friendRequest value of zero or more is a chat
                		// with a kind code; a negative value is a notice row with a fixed icon.
                		Message2 m = (Message2)items.get(position);
                		
                		ImageView ivItemIcon = (ImageView) rtn.findViewById(R.id.ivItemIcon);
                		ImageView ivItemIcon1 = (ImageView) rtn.findViewById(R.id.ivItemIcon1);
                		TextView tvItemDate = (TextView) rtn.findViewById(R.id.tvItemDate);
                		TextView tvItemContent = (TextView) rtn.findViewById(R.id.tvItemContent);
                		TextView tvItemTip = (TextView) rtn.findViewById(R.id.tvItemTip);
                		
        				// Restores the avatar, date and unread badge that the notice branch hides,
        				// since a recycled row may have been a notice.
        				if (m.getFriendRequest() >= 0)
        				{
        					ivItemIcon1.setVisibility(View.GONE);
        					
        					ivItemIcon.setVisibility(View.VISIBLE);
        					tvItemDate.setVisibility(View.VISIBLE);
        					tvItemTip.setVisibility(View.VISIBLE);
        					
        					String title;
        					
                    		// The title falls back to the partner id when the partner name is
                    		// empty, then appends the alias in parentheses when one is set.
                    		if (m.getPartnerName().equals(""))
                    			title = m.getPartnerIdx();
                    		else
                    			title = m.getPartnerName();
                    			
                    		tvItemTitle.setText(m.getAliasName().equals("") ? title
                    				: title + "（" + m.getAliasName() + "）");

                    		String photoUrl;
                    		
                    		// msgType "1" takes its icon from AppUtils.buildGroupIconUrl; every
                    		// other type uses a member image URL for the partner id at
                    		// memberIconSize.
                    		if (m.getMsgType().equals("1"))
                    			photoUrl = AppUtils.buildGroupIconUrl(context, m.getPartnerIdx());
                    		else
                                photoUrl = ApiRequest.buildImageUrl(4, m.getPartnerIdx(), (int)context.getResources().getDimension(R.dimen.memberIconSize)
                    		        , (int)context.getResources().getDimension(R.dimen.memberIconSize), 4);

                            ((UIBaseActivity)context).imageLoader.displayImage(photoUrl, ivItemIcon, ((UIBaseActivity)context).optionsPortrait);
                            ivItemIcon.setTag(Integer.toString(position));
                            ivItemIcon.setOnClickListener(new ChatSenderClickListener(this));
        					
	                		// The date string must match yyyy-MM-dd HH:mm:ss. On a parse failure
	                		// the stack trace is printed, d stays null and the date text is
	                		// cleared.
	                		Date d = null;
	                		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	                		try
	                		{
	                			d = sdf.parse(m.getMsgDate());
	                		}
	                		catch (ParseException e)
	                		{
	                			e.printStackTrace();
	                		}
	                		
	                		Date now = new Date();
	                		
	                		if (d != null)
	                		{
	                			// A message from today, matched on year, month and day of month,
	                			// shows only its time via formatTime(d, 0), for example "9:05". An
	                			// older one shows month and day via formatDate(d, 0), for example
	                			// "3月5日".
	                			if (d.getYear() == now.getYear() && d.getMonth() == now.getMonth() && d.getDate() == now.getDate())
	                				tvItemDate.setText(formatTime(d, 0));
	                			else
	                				tvItemDate.setText(formatDate(d, 0));
	                		}
	                		else
	                			tvItemDate.setText("");
	                		
	            	    	// Kind 0 is text run through the emoji builder; kinds 1 to 11 show a
	            	    	// bracketed label for the content type. A code above 11 sets no text,
	            	    	// so a recycled row keeps its previous preview.
	            	    	if (m.getFriendRequest() == 0)
	            	    		tvItemContent.setText(app.buildEmojiText(context, m.getMsgContent()));
	            	    	else if (m.getFriendRequest() == 2)
	            	    		tvItemContent.setText("[图片]");
	            	    	else if (m.getFriendRequest() == 3)
	            	    		tvItemContent.setText("[语音]");
	            	    	else if (m.getFriendRequest() == 1)
	            	    		tvItemContent.setText("[名片]");
	            	    	else if (m.getFriendRequest() == 4)
	            	    		tvItemContent.setText("[位置]");
	            	    	else if (m.getFriendRequest() == 5)
	            	    		tvItemContent.setText("[视频]");
	            	    	else if (m.getFriendRequest() == 6)
	            	    		tvItemContent.setText("[众筹项目]");
	            	    	else if (m.getFriendRequest() == 7)
	            	    		tvItemContent.setText("[视听广告]");
	            	    	else if (m.getFriendRequest() == 8)
	            	    		tvItemContent.setText("[币听故事]");
	            	    	else if (m.getFriendRequest() == 9)
	            	    		tvItemContent.setText("[梦想学堂]");
	            	    	else if (m.getFriendRequest() == 10)
	            	    		tvItemContent.setText("[MDC红包]");
	            	    	else if (m.getFriendRequest() == 11)
	            	    		tvItemContent.setText("[去哪挖矿]");

	                		// Counts the queued unread messages that belong to this conversation.
	                		// For example, with pending messages [group "1" with partner G,
	                		// private from A, private from A] and a row whose partner is A, the
	                		// count is 2.
	                		int newMsgCount = 0;
	                		ArrayList ms = app.pendingMessages;
	                		for (int i = 0; i < ms.size(); i++)
	                		{
	                			// Group messages (msgType "1") are matched by their partner id;
	                			// all others, including those with a null type, are matched by
	                			// their sender id against this row's partner id.
	                			if (((Message2)ms.get(i)).getMsgType() != null && ((Message2)ms.get(i)).getMsgType().equals("1"))
	                			{
	                				if (m.getPartnerIdx().equals(((Message2)ms.get(i)).getPartnerIdx()))
	                					newMsgCount++;
	                			}
	                			else
	                			{
	                				if (m.getPartnerIdx().equals(((Message2)ms.get(i)).getSenderIdx()))
	                					newMsgCount++;
	                			}
	                		}
	            	    	
	                		// A zero count hides the badge entirely rather than showing "0".
	                		if (newMsgCount > 0)
	                		{
	            	    	    tvItemTip.setText(Integer.toString(newMsgCount));
	            	    	    tvItemTip.setVisibility(View.VISIBLE);
	                		}
	                		else
	                			tvItemTip.setVisibility(View.GONE);
        				}
        				else
        				{
        					// Notice row: shows only the second icon with the message content as
        					// title and getContent as body, and hides the avatar, date and badge.
        					ivItemIcon1.setVisibility(View.VISIBLE);
        					ivItemIcon.setVisibility(View.GONE);
        					tvItemDate.setVisibility(View.GONE);
        					tvItemTip.setVisibility(View.GONE);
        					
        					tvItemTitle.setText(m.getMsgContent());
        					tvItemContent.setText(m.getContent());
        					
        					// The notice icon URL is built from fixed arguments, so every notice
        					// row shows the same image.
        					String icon = ApiRequest.buildImageUrl(1, "17", 0, 0, 1);
        					((UIBaseActivity)context).imageLoader.displayImage(icon, ivItemIcon1, ((UIBaseActivity)context).optionsIcon);
        				}
        			}
        			else if (listType.equals("xiaoxineirong"))
        			{
        				// Chat thread row. Many views are looked up first, then the sender decides
        				// between the hint line, the own bubble or another party's bubble, and the
        				// kind code decides which content sublayout is visible.
        				Message2 m = (Message2)items.get(position);
        			
        				LinearLayout otherLayout = (LinearLayout) rtn.findViewById(R.id.otherLayout);
        				RelativeLayout myLayout = (RelativeLayout) rtn.findViewById(R.id.myLayout);
        				
        				ImageView ivOtherPhoto = (ImageView) rtn.findViewById(R.id.ivOtherPhoto);
        				TextView tvOtherContent = (TextView) rtn.findViewById(R.id.tvOtherContent);
        				
        				ImageView ivMyPhoto = (ImageView) rtn.findViewById(R.id.ivMyPhoto);
        				TextView tvMyContent = (TextView) rtn.findViewById(R.id.tvMyContent);
        				
        				LinearLayout otherMpLayout = (LinearLayout) rtn.findViewById(R.id.otherMPLayout);
        				ImageView ivBannerPhoto = (ImageView) rtn.findViewById(R.id.ivOtherMPPhoto);
        				TextView tvBannerId = (TextView) rtn.findViewById(R.id.tvOtherMPId);
        				TextView tvBannerName = (TextView) rtn.findViewById(R.id.tvOtherMPName);
        				LinearLayout otherProgLayout = (LinearLayout) rtn.findViewById(R.id.otherProgLayout);
        				
        				LinearLayout myMpLayout = (LinearLayout) rtn.findViewById(R.id.myMPLayout);
        				ImageView ivMyMPPhoto = (ImageView) rtn.findViewById(R.id.ivMyMPPhoto);
        				TextView tvMyMPId = (TextView) rtn.findViewById(R.id.tvMyMPId);
        				TextView tvMyMPName = (TextView) rtn.findViewById(R.id.tvMyMPName);
        				LinearLayout myProgLayout = (LinearLayout) rtn.findViewById(R.id.myProgLayout);
        				
        				LinearLayout otherVoiceLayout = (LinearLayout) rtn.findViewById(R.id.otherVoiceLayout);
        				ImageView ivOtherVoice = (ImageView) rtn.findViewById(R.id.ivOtherVoice);
        				TextView tvOtherVoiceLength = (TextView) rtn.findViewById(R.id.tvOtherVoiceLength);
        				
        				LinearLayout myVoiceLayout = (LinearLayout) rtn.findViewById(R.id.myVoiceLayout);
        				ImageView ivMyVoice = (ImageView) rtn.findViewById(R.id.ivMyVoice);
        				TextView tvMyVoiceLength = (TextView) rtn.findViewById(R.id.tvMyVoiceLength);
        				
        				LinearLayout otherPicLayout = (LinearLayout) rtn.findViewById(R.id.otherPicLayout);
        				ImageView ivOtherPicView = (ImageView) rtn.findViewById(R.id.ivOtherSendPhoto);
        				
        				LinearLayout myPicLayout = (LinearLayout) rtn.findViewById(R.id.myPicLayout);
        				ImageView ivMyPicView = (ImageView) rtn.findViewById(R.id.ivMySendPhoto);
        				
        				LinearLayout otherVideoLayout = (LinearLayout) rtn.findViewById(R.id.otherVideoLayout);
        				ImageView ivOtherVideoView = (ImageView) rtn.findViewById(R.id.ivOtherSendVideo);
        				ImageView ivOtherVideoPlay = (ImageView) rtn.findViewById(R.id.ivOtherVideoPlay);
        				
        				LinearLayout myVideoProgLayout = (LinearLayout) rtn.findViewById(R.id.myVideoProgressLayout);
        				LinearLayout myVideoLayout = (LinearLayout) rtn.findViewById(R.id.myVideoLayout);
        				ImageView ivMyVideoView = (ImageView) rtn.findViewById(R.id.ivMySendVideo);
        				ImageView ivMyVideoPlay = (ImageView) rtn.findViewById(R.id.ivMyVideoPlay);
        				ProgressBar myVideoProg = (ProgressBar) rtn.findViewById(R.id.upload_prog);
        				ImageView ivMyVideoCancel = (ImageView) rtn.findViewById(R.id.ivMyVideoCancel);

        				LinearLayout otherPositionLayout = (LinearLayout) rtn.findViewById(R.id.otherPositionLayout);
        				TextView tvOtherPosition = (TextView) rtn.findViewById(R.id.tvOtherPosition);

        				LinearLayout myPositionLayout = (LinearLayout) rtn.findViewById(R.id.myPositionLayout);
        				TextView tvMyPosition = (TextView) rtn.findViewById(R.id.tvMyPosition);
        				
        				LinearLayout otherAppLayout = (LinearLayout) rtn.findViewById(R.id.otherAppLayout);
        				TextView tvOtherAppTitle = (TextView) rtn.findViewById(R.id.tvOtherAppTitle);
        				ImageView ivOtherAppIcon = (ImageView) rtn.findViewById(R.id.ivOtherAppIcon);
        				TextView tvOtherAppContent = (TextView) rtn.findViewById(R.id.tvOtherAppContent);

        				LinearLayout myAppLayout = (LinearLayout) rtn.findViewById(R.id.myAppLayout);
        				TextView tvMyAppTitle = (TextView) rtn.findViewById(R.id.tvMyAppTitle);
        				ImageView ivMyAppIcon = (ImageView) rtn.findViewById(R.id.ivMyAppIcon);
        				TextView tvMyAppContent = (TextView) rtn.findViewById(R.id.tvMyAppContent);
        				
        				LinearLayout otherHbLayout = (LinearLayout) rtn.findViewById(R.id.otherHonebaoLayout);
        				TextView tvOtherHBTitle = (TextView) rtn.findViewById(R.id.tvOtherHBTitle);
        				ImageView ivOtherHBIcon = (ImageView) rtn.findViewById(R.id.ivOtherHBIcon);
        				TextView tvOtherHBContent = (TextView) rtn.findViewById(R.id.tvOtherHBContent);
        				TextView tvOtherHBAmount = (TextView) rtn.findViewById(R.id.tvOtherHBAmount);

        				LinearLayout myHbLayout = (LinearLayout) rtn.findViewById(R.id.myHonebaoLayout);
        				TextView tvMyHBTitle = (TextView) rtn.findViewById(R.id.tvMyHBTitle);
        				ImageView ivMyHBIcon  = (ImageView) rtn.findViewById(R.id.ivMyHBIcon);
        				TextView tvMyHBContent = (TextView) rtn.findViewById(R.id.tvMyHBContent);
        				TextView tvMyHBAmount = (TextView) rtn.findViewById(R.id.tvMyHBAmount);
        				
        				TextView tvItemHint = (TextView) rtn.findViewById(R.id.tvItemHint);
        				
        				// A single long-click listener instance is shared by every content view in
        				// this row; it tells rows apart only through each view's position tag.
        				ChatItemLongClickListener itemLongClickListener = new ChatItemLongClickListener(this);
        				
        				// A sender id that AppUtils.parseIntSafe turns into zero or less marks a
        				// system hint: both bubbles are hidden and the message text goes into
        				// tvItemHint.
        				if (AppUtils.parseIntSafe(m.getSenderIdx()) <= 0)
        				{
        					tvItemHint.setVisibility(View.VISIBLE);
        					
        					otherLayout.setVisibility(View.GONE);
        					myLayout.setVisibility(View.GONE);
        					
        					tvItemHint.setText(m.getMsgContent());
        				}
        				else if (m.getSenderIdx().equals(app.memberInfo.getMemberIdx())) // 我自己
        				{
        					tvItemHint.setVisibility(View.GONE);
        					
        					// A video message hides the shared progress layout because it has its
        					// own upload progress bar; other kinds show the shared one while the
        					// message is active.
        					if (m.getFriendRequest() == 5)  // 视频
        					{
        						myProgLayout.setVisibility(View.GONE);
        					}
        					else	// 图片或发起上传
        					{
	        					if (m.isActive())
	        						myProgLayout.setVisibility(View.VISIBLE);
	        					else
	        						myProgLayout.setVisibility(View.GONE);
        					}
        					
        					otherLayout.setVisibility(View.GONE);
        					myLayout.setVisibility(View.VISIBLE);
        					
        					// The own avatar is built from the signed-in member's id, not from the
        					// message, and the same id goes into its tag.
        					String icon = ApiRequest.buildImageUrl(4, app.memberInfo.getMemberIdx(), (int)context.getResources().getDimension(R.dimen.memberIconSize)
        							, (int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
        	                ((UIBaseActivity)context).imageLoader.displayImage(icon, ivMyPhoto, ((UIBaseActivity)context).optionsPortrait);
                			
                			ivMyPhoto.setTag(app.memberInfo.getMemberIdx());
                			ivMyPhoto.setOnClickListener(new ChatTagClickListener(this));
                			
	        				// Each kind branch below shows its own sublayout and hides the seven
	        				// others, plus the voice length text, so that a recycled own bubble
	        				// shows one content type.
	        				if (m.getFriendRequest() == 0) // 文字
	        				{
	        					tvMyContent.setVisibility(View.VISIBLE);

	        					myMpLayout.setVisibility(View.GONE);
	        		    	    myVoiceLayout.setVisibility(View.GONE);
	        		    	    myPicLayout.setVisibility(View.GONE);
	        		    	    myPositionLayout.setVisibility(View.GONE);
	        		    	    myVideoLayout.setVisibility(View.GONE);
	        		    	    tvMyVoiceLength.setVisibility(View.GONE);
	        		    	    myAppLayout.setVisibility(View.GONE);
	        		    	    myHbLayout.setVisibility(View.GONE);
	        		    	    
	        				    tvMyContent.setText(app.buildEmojiText(context, m.getMsgContent()));
	        				    
		        				tvMyContent.setTag(Integer.toString(position));
		        				tvMyContent.setOnLongClickListener(itemLongClickListener);
	        				}
	        				else if (m.getFriendRequest() == 2)	// 图片
	        				{
	        					myPicLayout.setVisibility(View.VISIBLE);

	        		    	    myMpLayout.setVisibility(View.GONE);
	        		    	    myVoiceLayout.setVisibility(View.GONE);
	        		    	    tvMyContent.setVisibility(View.GONE);
	        		    	    myPositionLayout.setVisibility(View.GONE);
	        		    	    myVideoLayout.setVisibility(View.GONE);
	        		    	    tvMyVoiceLength.setVisibility(View.GONE);
	        		    	    myAppLayout.setVisibility(View.GONE);
	        		    	    myHbLayout.setVisibility(View.GONE);
	        		    	    
	        		    	    // While the image is still active it is loaded from the local file
	        		    	    // path in getContent through a file URI; afterwards it is loaded
	        		    	    // from a resized server URL built from the message content at
	        		    	    // productSize width.
	        		    	    if (m.isActive())
	        		    	    {
			        		    	File file = new File(m.getContent());
			        				String uri = Uri.fromFile(file).toString();
			        				((UIBaseActivity)context).imageLoader.displayImage(uri, ivMyPicView, ((UIBaseActivity)context).optionsRound);
	        		    	    }
	        		    	    else
	        		    	    {
			        		    	String img = ApiRequest.buildResizeUrl("chatfile", m.getMsgContent(), (int)context.getResources().getDimension(R.dimen.productSize), 0);
	        		    	    	((UIBaseActivity)context).imageLoader.displayImage(img, ivMyPicView, ((UIBaseActivity)context).optionsRound);
	        		    	    }
			        		    
	        		    	    ivMyPicView.setTag(Integer.toString(position));
	        		    	    ivMyPicView.setOnLongClickListener(itemLongClickListener);
	        		    	    ivMyPicView.setOnClickListener(new ImageClickListener(this));
	        				}
	        				else if (m.getFriendRequest() == 5) // 视频
	        				{
	        					myVideoLayout.setVisibility(View.VISIBLE);

	        		    	    myPicLayout.setVisibility(View.GONE);
	        		    	    myMpLayout.setVisibility(View.GONE);
	        		    	    myVoiceLayout.setVisibility(View.GONE);
	        		    	    tvMyContent.setVisibility(View.GONE);
	        		    	    myPositionLayout.setVisibility(View.GONE);
	        		    	    tvMyVoiceLength.setVisibility(View.GONE);
	        		    	    myAppLayout.setVisibility(View.GONE);
	        		    	    myHbLayout.setVisibility(View.GONE);
	        		    	    
	        		    	    // An active own video shows its progress layout and loads a local
	        		    	    // preview from the file path; otherwise the progress is hidden and
	        		    	    // a thumbnail URL is built from the message content.
	        		    	    if (m.isActive())
	        		    	    {
	        		    	    	myVideoProgLayout.setVisibility(View.VISIBLE);
	        		    	    	// Publishes this row's bar through the field with
	        		    	    	// indeterminate mode turned off, so a determinate progress
	        		    	    	// value can be set on it while the upload runs.
	        		    	    	uploadProgress = myVideoProg;
	        		    	    	uploadProgress.setIndeterminate(false);
	        		    	    	
			        		    	File file = new File(m.getContent());
			        				String uri = Uri.fromFile(file).toString();
			        				((UIBaseActivity)context).imageLoader.displayImage(uri, ivMyVideoView, ((UIBaseActivity)context).optionsRound);
	        		    	    }
	        		    	    else
	        		    	    {
	        		    	    	myVideoProgLayout.setVisibility(View.GONE);
			        		    	String img = AppUtils.buildThumbUrl(context, m.getMsgContent(), (int)context.getResources().getDimension(R.dimen.productSize), 0);
	        		    	    	((UIBaseActivity)context).imageLoader.displayImage(img, ivMyVideoView, ((UIBaseActivity)context).optionsRound);
	        		    	    }
			        		    
	        		    	    // The cancel icon and the play icon are both tagged with the
	        		    	    // position and built with this adapter, and long-pressing the
	        		    	    // preview or the play icon opens the shared item menu.
	        		    	    ivMyVideoCancel.setTag(Integer.toString(position));
	        		    	    ivMyVideoCancel.setOnClickListener(new CallHangupListener(this));
	        		    	    
	        		    	    ivMyVideoView.setTag(Integer.toString(position));
	        		    	    ivMyVideoView.setOnLongClickListener(itemLongClickListener);
	        		    	    
	        		    	    ivMyVideoPlay.setTag(Integer.toString(position));
	        		    	    ivMyVideoPlay.setOnLongClickListener(itemLongClickListener);
	        		    	    ivMyVideoPlay.setOnClickListener(new VideoClickListener(this));
	        				}
	        				else if (m.getFriendRequest() == 3) // 语音
	        				{
	        					myVoiceLayout.setVisibility(View.VISIBLE);
	        					tvMyVoiceLength.setVisibility(View.VISIBLE);

	        		    	    myMpLayout.setVisibility(View.GONE);
	        		    	    tvMyContent.setVisibility(View.GONE);
	        		    	    myPicLayout.setVisibility(View.GONE);
	        		    	    myPositionLayout.setVisibility(View.GONE);
	        		    	    myVideoLayout.setVisibility(View.GONE);
	        		    	    myAppLayout.setVisibility(View.GONE);
	        		    	    myHbLayout.setVisibility(View.GONE);
	        		    	    
	        		    	    String voiceLen = "";
	        		    	    
	        		    	    // The length is read from the file name only after sending
	        		    	    // finishes. The last path segment is split on "_", and when
	        		    	    // exactly four parts come out, the first part plus a closing quote
	        		    	    // mark is shown. For example ".../12_a_b_c" gives 12”; any other
	        		    	    // shape leaves it blank.
	        		    	    if (!m.isActive())
	        		    	    {
			        	    	    String path = m.getMsgContent();
			        	    	    int idx = path.lastIndexOf("/");
			        	    	    
			        	    	    if (idx >= 0)
			        	    	    {
			        	    	    	path = path.substring(idx + 1);
			        	    	    	
			        	    	    	String[] vals = path.split("_");
				        	    	    if (vals != null && vals.length == 4)
				        	    	    	voiceLen = vals[0] + "”";
			        	    	    }
	        		    	    }
	        		    	    
	            	        	tvMyVoiceLength.setText(voiceLen);

	        		    	    // A selected voice message gets the animated drawable started,
	        		    	    // while every other one shows the static icon, so rebinding after
	        		    	    // notifyDataSetChanged switches the animation on and off.
	        		    	    if (m.isSelected())
	        		    	    {
	        		    	    	ivMyVoice.setImageResource(R.anim.voice_to_icon_anim);
	        		    	    	AnimationDrawable anim = (AnimationDrawable)ivMyVoice.getDrawable();
	        		    	    	anim.start();
	        		    	    }
	        		    	    else
	        		    	    	ivMyVoice.setImageResource(R.drawable.chatto_voice_playing);
	        		    	    
	        		    	    ivMyVoice.setTag(Integer.toString(position));
	        		    	    ivMyVoice.setOnLongClickListener(itemLongClickListener);
	        		    	    ivMyVoice.setOnClickListener(new ItemSelectListener(this));
	        				}
	        				else if (m.getFriendRequest() == 1) // 名片
	        				{
	        					myMpLayout.setVisibility(View.VISIBLE);

	        		    	    myVoiceLayout.setVisibility(View.GONE);
	        		    	    tvMyContent.setVisibility(View.GONE);
	        		    	    myPicLayout.setVisibility(View.GONE);
	        		    	    myPositionLayout.setVisibility(View.GONE);
	        		    	    tvMyVoiceLength.setVisibility(View.GONE);
	        		    	    myVideoLayout.setVisibility(View.GONE);
	        		    	    myAppLayout.setVisibility(View.GONE);
	        		    	    myHbLayout.setVisibility(View.GONE);
	        		    	    
	        		    	    // The card text is split at its first space into id and name. For
	        		    	    // example "1001 abc" gives id "1001" and name "abc"; with no space
	        		    	    // the whole text is the id and the name is empty.
	        		    	    String content = m.getMsgContent();
	        		    	    int idx = content.indexOf(" ");
	        		    	    
	        		    	    String id;
	        		    	    String name;
	        		    	    
	        		    	    if (idx < 0)
	        		    	    {
	        		    	    	id = content;
	        		    	    	name = "";
	        		    	    }
	        		    	    else
	        		    	    {
	        		    	    	id = content.substring(0, idx);

	        		    	    	// Here idx is already known to be zero or more and less than
	        		    	    	// the length, so the name is everything after the first space
	        		    	    	// and may be empty.
	        		    	    	if (idx < content.length() && idx >= 0)
	        		    	    		name = content.substring(idx + 1, content.length());
	        		    	    	else
	        		    	    		name = "";
	        		    	    }

	        		    	    tvMyMPId.setText(id);
	        		    	    tvMyMPName.setText(name);
	        		    	    
	        		    	    // The card's avatar is fetched for the id parsed from the message,
	        		    	    // not for the sender.
	        		    	    String photoUrl = ApiRequest.buildImageUrl(4, id, (int)context.getResources().getDimension(R.dimen.memberIconSize)
	           	        				, (int)context.getResources().getDimension(R.dimen.memberIconSize), 4);

	        		    	    ((UIBaseActivity)context).imageLoader.displayImage(photoUrl, ivMyMPPhoto, ((UIBaseActivity)context).optionsPortrait);
	        		    	    
	        		    	    myMpLayout.setTag(Integer.toString(position));
	        		    	    myMpLayout.setOnLongClickListener(itemLongClickListener);
	        		    	    myMpLayout.setOnClickListener(new ChatNameClickListener(this));
	        				}
	        				else if (m.getFriendRequest() == 4) // 位置
	        				{
	        					myPositionLayout.setVisibility(View.VISIBLE);

	        		    	    myVoiceLayout.setVisibility(View.GONE);
	        		    	    tvMyContent.setVisibility(View.GONE);
	        		    	    myPicLayout.setVisibility(View.GONE);
	        		    	    myMpLayout.setVisibility(View.GONE);
	        		    	    tvMyVoiceLength.setVisibility(View.GONE);
	        		    	    myVideoLayout.setVisibility(View.GONE);
	        		    	    myAppLayout.setVisibility(View.GONE);
	        		    	    myHbLayout.setVisibility(View.GONE);
	        		    	    
	        		        	// The text before the last "(" is shown as the place name. For
	        		        	// example "Park Road(x)" shows "Park Road".
	        		        	String content = m.getMsgContent();
	        		        	int idx = content.lastIndexOf("(");
	        		        	
	        		        	// Returning here skips the listeners below and the timestamp
	        		        	// header at the end of getView, so the row keeps its previous
	        		        	// header state.
	        		        	if (idx < 0)
	        		        		return rtn;
	        		        	
	        		        	tvMyPosition.setText(content.substring(0, idx));
	        		        	tvMyPosition.setTag(Integer.toString(position));
	        		        	tvMyPosition.setOnLongClickListener(itemLongClickListener);
	        		        	tvMyPosition.setOnClickListener(new LocationClickListener(this));
	        				}
	        				else if (m.getFriendRequest() == 6 || m.getFriendRequest() == 7 || m.getFriendRequest() == 8
	        						|| m.getFriendRequest() == 9 || m.getFriendRequest() == 11)	// 众筹项目,视听广告,币听故事,梦想学堂,去哪挖矿
	        				{
	        					myAppLayout.setVisibility(View.VISIBLE);
	        					
	        		    	    tvMyContent.setVisibility(View.GONE);
	        		    	    myMpLayout.setVisibility(View.GONE);
	        		    	    myVoiceLayout.setVisibility(View.GONE);
	        		    	    myPicLayout.setVisibility(View.GONE);
	        		    	    myPositionLayout.setVisibility(View.GONE);
	        		    	    myVideoLayout.setVisibility(View.GONE);
	        		    	    tvMyVoiceLength.setVisibility(View.GONE);
	        		    	    myHbLayout.setVisibility(View.GONE);
	        		    	    
	        		        	// Content is expected as four fields joined by "##!##": field 0 is
	        		        	// the title, field 1 the icon URL and field 3 the body. Any other
	        		        	// field count leaves these views and their listeners unset.
	        		        	String content = m.getMsgContent();
	        		        	String[] vals = content.split("##!##");
	        		    	    
	        		        	if (vals != null && vals.length == 4)
	        		        	{
	        		        		tvMyAppTitle.setText(vals[0]);
	        		        		tvMyAppContent.setText(vals[3]);
	        		        		((UIBaseActivity)context).imageLoader.displayImage(vals[1], ivMyAppIcon, ((UIBaseActivity)context).optionsIcon);

	        		        		myAppLayout.setTag(Integer.toString(position));
	        		        		myAppLayout.setOnLongClickListener(itemLongClickListener);
	        		        		myAppLayout.setOnClickListener(new LinkClickListener(this));
	        		        	}
	        				}
	        				else if (m.getFriendRequest() == 10) // 红包
	        				{
	        					myHbLayout.setVisibility(View.VISIBLE);

	        		    	    myMpLayout.setVisibility(View.GONE);
	        		    	    tvMyContent.setVisibility(View.GONE);
	        		    	    myVoiceLayout.setVisibility(View.GONE);
	        		    	    myPicLayout.setVisibility(View.GONE);
	        		    	    myPositionLayout.setVisibility(View.GONE);
	        		    	    tvMyVoiceLength.setVisibility(View.GONE);
	        		    	    myVideoLayout.setVisibility(View.GONE);
	        		    	    myAppLayout.setVisibility(View.GONE);

	        		    	    // Reads space-separated fields. For example "1 x 5.00 happy" gives
	        		    	    // flag "1", account "5.00" and wish "happy". A field is taken only
	        		    	    // when the space after it comes after at least one character, so
	        		    	    // an empty or one-field message leaves all three empty.
	        		    	    String content = m.getMsgContent();
	        		    	    String flag = "";
	        		    	    String account = "";
	        		    	    String wish = "";
	        		    	    
	        		    	    int idx = content.indexOf(" ");
	        		    	    if (idx > 0)
	        		    	    {
	        		    	    	flag = content.substring(0, idx);
	        		    	    	
	        		    	    	content = content.substring(idx + 1);
	        		    	    	idx = content.indexOf(" ");
	        		    	    	if (idx > 0)
	        		    	    	{
	        		    	    		content.substring(0, idx);
	        		    	    	
	        		    	    		content = content.substring(idx + 1);
	        		    	    		idx = content.indexOf(" ");
	        		    	    		if (idx > 0)
	        		    	    		{
	        		    	    			account = content.substring(0, idx);
	        		    	    		
	        		    	    			wish = content.substring(idx + 1);
	        		    	    		}
	        		    	    	}
	        		    	    }
	        		    	    
	        		    	    tvMyHBTitle.setText("发送MDC红包");
	        		    	    
	        		    	    // Flag "1" shows the icon_hongbao drawable; any other flag,
	        		    	    // including an empty one from a short message, shows
	        		    	    // icon_hongbao_open. The own red packet gets a long-click listener
	        		    	    // but no click listener.
	        		    	    if (flag.equals("1"))
	        		    	    	ivMyHBIcon.setImageResource(R.drawable.icon_hongbao);
	        		    	    else
	        		    	    	ivMyHBIcon.setImageResource(R.drawable.icon_hongbao_open);
	        		    	    
	        		    	    tvMyHBContent.setText("祝福语：" + wish);
	        		    	    tvMyHBAmount.setText(account);

	        		    	    myHbLayout.setTag(Integer.toString(position));
	        		    	    myHbLayout.setOnLongClickListener(itemLongClickListener);
	        				}
        				}
        				else // 他人
        				{
        					tvItemHint.setVisibility(View.GONE);
        					
        					otherLayout.setVisibility(View.VISIBLE);
        					myLayout.setVisibility(View.GONE);
        					
        					// Another party's bubble shows its progress layout for any active
        					// message, with no exception for video.
        					if (m.isActive())
        						otherProgLayout.setVisibility(View.VISIBLE);
        					else
        						otherProgLayout.setVisibility(View.GONE);
        					
        					String icon = "";
        					
        					// Choosing between the message sender and userId lets one adapter
        					// serve both a thread where senders vary and a one-to-one thread with
        					// a fixed partner.
        					if (isSelf)
        						icon = ApiRequest.buildImageUrl(4, m.getSenderIdx(), (int)context.getResources().getDimension(R.dimen.memberIconSize)
        							, (int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
        					else
        						icon = ApiRequest.buildImageUrl(4, userId, (int)context.getResources().getDimension(R.dimen.memberIconSize)
        							, (int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
        				
        	                ((UIBaseActivity)context).imageLoader.displayImage(icon, ivOtherPhoto, ((UIBaseActivity)context).optionsPortrait);
        	                
                			if (isSelf)
                				ivOtherPhoto.setTag(m.getSenderIdx());
                			else
                				ivOtherPhoto.setTag(userId);
                			// The avatar's tag is the same id used to build its image URL.
                			ivOtherPhoto.setOnClickListener(new ChatSpeakerClickListener(this));
                			
        	                // As in the own bubble, each kind below shows one sublayout and hides
        	                // the others, so recycled rows do not leak old content.
        	                if (m.getFriendRequest() == 0) // 文字
        	                {
                				tvOtherContent.setVisibility(View.VISIBLE);

                				otherMpLayout.setVisibility(View.GONE);
        	                    otherVoiceLayout.setVisibility(View.GONE);
                        	    otherPicLayout.setVisibility(View.GONE);
                        	    otherPositionLayout.setVisibility(View.GONE);
                				tvOtherVoiceLength.setVisibility(View.GONE);
                        	    otherVideoLayout.setVisibility(View.GONE);
	        		    	    otherAppLayout.setVisibility(View.GONE);
	        		    	    otherHbLayout.setVisibility(View.GONE);
                        	    
                        	    tvOtherContent.setText(app.buildEmojiText(context, m.getMsgContent()));
                        	    
                        	    tvOtherContent.setTag(Integer.toString(position));
                        	    tvOtherContent.setOnLongClickListener(itemLongClickListener);
        	                }
        	                else if (m.getFriendRequest() == 2) // 图片
        	                {
        	                	otherPicLayout.setVisibility(View.VISIBLE);

        	            	    otherMpLayout.setVisibility(View.GONE);
        	            	    tvOtherContent.setVisibility(View.GONE);
        	            	    otherVoiceLayout.setVisibility(View.GONE);
        	            	    otherPositionLayout.setVisibility(View.GONE);
        	            	    tvOtherVoiceLength.setVisibility(View.GONE);
        	            	    otherVideoLayout.setVisibility(View.GONE);
	        		    	    otherAppLayout.setVisibility(View.GONE);
	        		    	    otherHbLayout.setVisibility(View.GONE);

				        		// Images from others always come from the resized server URL;
				        		// unlike own messages, there is no local file case.
				        		String img = ApiRequest.buildResizeUrl("chatfile", m.getMsgContent(), (int)context.getResources().getDimension(R.dimen.productSize), 0);
				        		((UIBaseActivity)context).imageLoader.displayImage(img, ivOtherPicView, ((UIBaseActivity)context).optionsRound);
				        		
	            	    	    ivOtherPicView.setTag(Integer.toString(position));
	            	    	    ivOtherPicView.setOnLongClickListener(itemLongClickListener);
	            	    	    ivOtherPicView.setOnClickListener(new ImageItemClickListener(this));
        	                }
        	                else if (m.getFriendRequest() == 5) // 视频
        	                {
        	                	otherVideoLayout.setVisibility(View.VISIBLE);

        	            	    otherPicLayout.setVisibility(View.GONE);
        	            	    otherMpLayout.setVisibility(View.GONE);
        	            	    tvOtherContent.setVisibility(View.GONE);
        	            	    otherVoiceLayout.setVisibility(View.GONE);
        	            	    otherPositionLayout.setVisibility(View.GONE);
        	            	    tvOtherVoiceLength.setVisibility(View.GONE);
	        		    	    otherAppLayout.setVisibility(View.GONE);
	        		    	    otherHbLayout.setVisibility(View.GONE);
        	            	    
				        		// The thumbnail URL comes from AppUtils.buildThumbUrl at
				        		// productSize width, and both preview and play icon share the
				        		// long-click listener.
				        		String img = AppUtils.buildThumbUrl(context, m.getMsgContent(), (int)context.getResources().getDimension(R.dimen.productSize), 0);
	        		    	    ((UIBaseActivity)context).imageLoader.displayImage(img, ivOtherVideoView, ((UIBaseActivity)context).optionsRound);
				        		
	        		    	    ivOtherVideoView.setTag(Integer.toString(position));
	        		    	    ivOtherVideoView.setOnLongClickListener(itemLongClickListener);
	        		    	    
	        		    	    ivOtherVideoPlay.setTag(Integer.toString(position));
	        		    	    ivOtherVideoPlay.setOnLongClickListener(itemLongClickListener);
	        		    	    ivOtherVideoPlay.setOnClickListener(new VideoClickListener(this));
        	                }
        	                else if (m.getFriendRequest() == 3) // 语音
        	                {
        	                	otherVoiceLayout.setVisibility(View.VISIBLE);
        	                	tvOtherVoiceLength.setVisibility(View.VISIBLE);

        	            	    tvOtherContent.setVisibility(View.GONE);
        	            	    otherMpLayout.setVisibility(View.GONE);
        	            	    otherPicLayout.setVisibility(View.GONE);
        	            	    otherPositionLayout.setVisibility(View.GONE);
        	            	    otherVideoLayout.setVisibility(View.GONE);
	        		    	    otherAppLayout.setVisibility(View.GONE);
	        		    	    otherHbLayout.setVisibility(View.GONE);
	        		    	    
	        		    	    String voiceLen = "";
	        		    	    
	        		    	    // Same file name rule as the own voice branch: the last segment
	        		    	    // split on "_" must yield four parts, and the first part plus a
	        		    	    // closing quote mark is shown.
	        		    	    if (!m.isActive())
	        		    	    {
			        	    	    String path = m.getMsgContent();
			        	    	    int idx = path.lastIndexOf("/");
			        	    	    
			        	    	    if (idx >= 0)
			        	    	    {
			        	    	    	path = path.substring(idx + 1);
			        	    	    	
			        	    	    	String[] vals = path.split("_");
				        	    	    if (vals != null && vals.length == 4)
				        	    	    	voiceLen = vals[0] + "”";
			        	    	    }
	        		    	    }
	        		    	    
	            	        	tvOtherVoiceLength.setText(voiceLen);

	                	        	// Uses the incoming animation drawable, and clicks go to
	                	        	// ListItemToggleListener instead of the own bubble's
	                	        	// ItemSelectListener.
	                	        	if (m.isSelected())
	                	        	{
	                	        		AnimationDrawable anim;
	                	        		ivOtherVoice.setImageResource(R.anim.voice_from_icon_anim);
	                	        		anim = (AnimationDrawable) ivOtherVoice.getDrawable();
	                	        		anim.start();
	                	        	}
	                	        	else
	                	        		ivOtherVoice.setImageResource(R.drawable.chatfrom_voice_playing);
	                	        	
	                	        	ivOtherVoice.setTag(Integer.toString(position));
	                	        	ivOtherVoice.setOnLongClickListener(itemLongClickListener);
	                	        	ivOtherVoice.setOnClickListener(new ListItemToggleListener(this));
        	                }
        	                else if (m.getFriendRequest() == 1) // 他人名片
        	                {
        	                	otherMpLayout.setVisibility(View.VISIBLE);

        	            	    tvOtherContent.setVisibility(View.GONE);
        	                    otherVoiceLayout.setVisibility(View.GONE);
        	            	    otherPicLayout.setVisibility(View.GONE);
        	            	    otherPositionLayout.setVisibility(View.GONE);
        	                	tvOtherVoiceLength.setVisibility(View.GONE);
        	            	    otherVideoLayout.setVisibility(View.GONE);
	        		    	    otherAppLayout.setVisibility(View.GONE);
	        		    	    otherHbLayout.setVisibility(View.GONE);
        	                	
        	        		    // Same first-space split into id and name as the own card, but the
        	        		    // avatar is loaded with optionsBanner.
        	        		    String content = m.getMsgContent();
        	        		    int idx = content.indexOf(" ");
        	        		    
        	        		    String id;
        	        		    String name;
        	        		    
        	        		    if (idx < 0)
        	        		    {
        	        		    	id = content;
        	        		    	name = "";
        	        		    }
        	        		    else
        	        		    {
        	        		    	id = content.substring(0, idx);

        	        		    	if (idx < content.length() && idx >= 0)
        	        		    	    name = content.substring(idx + 1, content.length());
        	        		    	else
        	        		    		name = "";
        	        		        	
        	        		    }

	        		    	    tvBannerId.setText(id);
	        		    	    tvBannerName.setText(name);
	        		    	    
	        		    	    String photoUrl = ApiRequest.buildImageUrl(4, id, (int)context.getResources().getDimension(R.dimen.memberIconSize)
	        	               	        				, (int)context.getResources().getDimension(R.dimen.memberIconSize), 4);

	        		    	    ((UIBaseActivity)context).imageLoader.displayImage(photoUrl, ivBannerPhoto, ((UIBaseActivity)context).optionsBanner);

	        		    	    otherMpLayout.setTag(Integer.toString(position));
	        		    	    otherMpLayout.setOnLongClickListener(itemLongClickListener);
	        		    	    otherMpLayout.setOnClickListener(new ChatNameClickListener(this));
        	                }
        	                else if (m.getFriendRequest() == 4) // 他人位置
        	                {
        	                	otherPositionLayout.setVisibility(View.VISIBLE);

        	                	tvOtherContent.setVisibility(View.GONE);
        	                	otherMpLayout.setVisibility(View.GONE);
        	                	otherPicLayout.setVisibility(View.GONE);
        	                    otherVoiceLayout.setVisibility(View.GONE);
        	                	tvOtherVoiceLength.setVisibility(View.GONE);
        	            	    otherVideoLayout.setVisibility(View.GONE);
	        		    	    otherAppLayout.setVisibility(View.GONE);
	        		    	    otherHbLayout.setVisibility(View.GONE);
        	                	
        	                	String content = m.getMsgContent();
        	                	// Same last "(" rule as the own location; without one, getView
        	                	// returns before wiring listeners and before setting the timestamp
        	                	// header.
        	                	int idx = content.lastIndexOf("(");
        	                	if (idx < 0)
        	                		return rtn;
        	                	
        	                	tvOtherPosition.setText(content.substring(0, idx));
        	                	tvOtherPosition.setTag(Integer.toString(position));
        	                	tvOtherPosition.setOnLongClickListener(itemLongClickListener);
        	                	tvOtherPosition.setOnClickListener(new LocationItemClickListener(this));
        	                }
        	                else if (m.getFriendRequest() == 6 || m.getFriendRequest() == 7 || m.getFriendRequest() == 8
	        						|| m.getFriendRequest() == 9 || m.getFriendRequest() == 11)	// 众筹项目,视听广告,币听故事,梦想学堂,去哪挖矿
	        				{
        	                    otherAppLayout.setVisibility(View.VISIBLE);
		        		    	
        	                    tvOtherContent.setVisibility(View.GONE);
                				otherMpLayout.setVisibility(View.GONE);
        	            	    otherVoiceLayout.setVisibility(View.GONE);
                        	    otherPicLayout.setVisibility(View.GONE);
                        	    otherPositionLayout.setVisibility(View.GONE);
                        	    otherVideoLayout.setVisibility(View.GONE);
                				tvOtherVoiceLength.setVisibility(View.GONE);
	        		    	    otherHbLayout.setVisibility(View.GONE);
		        		    	
	        		        	// Same four-field "##!##" layout as the own app card; the click
	        		        	// listener is LinkItemClickListener here.
	        		        	String content = m.getMsgContent();
	        		        	String[] vals = content.split("##!##");
	        		    	    
	        		        	if (vals != null && vals.length == 4)
	        		        	{
	        		        		tvOtherAppTitle.setText(vals[0]);
	        		        		tvOtherAppContent.setText(vals[3]);
	        		        		((UIBaseActivity)context).imageLoader.displayImage(vals[1], ivOtherAppIcon, ((UIBaseActivity)context).optionsIcon);

	        		        		otherAppLayout.setTag(Integer.toString(position));
	        		        		otherAppLayout.setOnLongClickListener(itemLongClickListener);
	        		        		otherAppLayout.setOnClickListener(new LinkItemClickListener(this));
	        		        	}
	        				}
        	                else if (m.getFriendRequest() == 10) // 红包
        	                {
        	                	otherHbLayout.setVisibility(View.VISIBLE);

        	                	otherMpLayout.setVisibility(View.GONE);
        	                	tvOtherContent.setVisibility(View.GONE);
        	            	    otherPicLayout.setVisibility(View.GONE);
        	                    otherVoiceLayout.setVisibility(View.GONE);
        	            	    otherPositionLayout.setVisibility(View.GONE);
        	                	tvOtherVoiceLength.setVisibility(View.GONE);
        	            	    otherVideoLayout.setVisibility(View.GONE);
	        		    	    otherAppLayout.setVisibility(View.GONE);
	        		    	    
	        		    	    // Same field parse as the own red packet: flag, then an unused
	        		    	    // second field, then account, then the wish after the third space.
	        		    	    String content = m.getMsgContent();
	        		    	    String flag = "";
	        		    	    String account = "";
	        		    	    String wish = "";
	        		    	    
	        		    	    int idx = content.indexOf(" ");
	        		    	    if (idx > 0)
	        		    	    {
	        		    	    	flag = content.substring(0, idx);
	        		    	    	
	        		    	    	content = content.substring(idx + 1);
	        		    	    	idx = content.indexOf(" ");
	        		    	    	if (idx > 0)
	        		    	    	{
	        		    	    		content.substring(0, idx);
	        		    	    	
	        		    	    		content = content.substring(idx + 1);
	        		    	    		idx = content.indexOf(" ");
	        		    	    		if (idx > 0)
	        		    	    		{
	        		    	    			account = content.substring(0, idx);
	        		    	    		
	        		    	    			wish = content.substring(idx + 1);
	        		    	    		}
	        		    	    	}
	        		    	    }
	        		    	    
	        		    	    // The red packet title and greeting use the partner's nickname, or
	        		    	    // userId when the nickname is empty, instead of the message's
	        		    	    // sender.
	        		    	    String name = "";
	        		    	    
	        		    	    if (userNickname.equals(""))
	        		    	    	name = userId;
	        		    	    else
	        		    	    	name = userNickname;
	        		    	    
	        		    	    tvOtherHBTitle.setText(name + "发来的MDC红包");
	        		    	    
	        		    	    if (flag.equals("1"))
	        		    	    	ivOtherHBIcon.setImageResource(R.drawable.icon_hongbao);
	        		    	    else
	        		    	    	ivOtherHBIcon.setImageResource(R.drawable.icon_hongbao_open);
	        		    	    
	        		    	    tvOtherHBContent.setText(name + "的祝福：" + wish);
	        		    	    tvOtherHBAmount.setText(account);

	        		    	    otherHbLayout.setTag(Integer.toString(position));
	        		    	    otherHbLayout.setOnLongClickListener(itemLongClickListener);
	        		    	    // Unlike the own red packet, this one takes a click through
	        		    	    // AcceptInviteClickListener.
	        		    	    otherHbLayout.setOnClickListener(new AcceptInviteClickListener(this));
        	                }
        				}

        	    	    // Runs for every chat row kind except those that returned early above, and
        	    	    // decides whether the timestamp header is shown.
        	    	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                		Date d = null;
                		Date prevDate = null;
                		
                		try
                		{
	                		// Both the current and the previous message dates must parse. For
	                		// example 10:00:00 then 10:09:59 is 599000 ms apart, under 600000, so
	                		// the header is hidden; at 10:10:00 it is shown.
	                		d = sdf.parse(m.getMsgDate());
	                		
	                		// 与上一条相隔不到十分钟则不显示时间
	                		if (position > 0)
	                			prevDate = sdf.parse(((Message2)items.get(position - 1)).getMsgDate());
                		}
                		catch (ParseException e)
                		{
                			// Returning here leaves the header visibility and text from whatever
                			// item the recycled row last held.
                			e.printStackTrace();
                			return rtn;
                		}
                		
                		// d is non-null here, since a parse failure returned above; prevDate is non-null
                		// whenever position > 0.
                		if (position > 0 && (d.getTime() - prevDate.getTime() < 600000))
                			tvItemTitle.setVisibility(View.GONE);
                		else
                		{
	                		// The header is shown for the first row and for any row whose gap from
	                		// the previous message is ten minutes or more; a negative gap from
	                		// out-of-order dates counts as under ten minutes.
	                		tvItemTitle.setVisibility(View.VISIBLE);
	                		
	                		Date now = new Date();
	                		
	                		if (d != null)
	                		{
	                			// Today's messages show a period word plus time, for example
	                			// "下午14:30". Older ones add month and day, for example "3月5日
	                			// 下午14:30".
	                			if (d.getYear() == now.getYear() && d.getMonth() == now.getMonth() && d.getDate() == now.getDate())
	                				tvItemTitle.setText(formatTime(d, 1));
	                			else
	                				tvItemTitle.setText(formatDate(d, 1));
	                		}
	                		else
	                			tvItemTitle.setText(formatDate(d, 1));
                		}
                	}
                }
            }

        return rtn;
    }

    /**
     * Builds "H:mm" from the Date's local hour and minute, with the minute padded to two digits
     * and the hour not padded. When fmt is 1 a period word is put in front, so 9:05 becomes
     * "上午9:05" and 0:30 becomes "早上0:30"; fmt 0 gives "9:05".
     */
    String formatTime(Date d, int fmt)
    {
    	int hour;	//时
    	String min;	//分
    	String rtn;	
    	
    	hour = d.getHours();
    	min = Integer.toString(d.getMinutes());
    	if (min.length() == 1)
    		min = "0" + min;
    	
    	rtn = "";
    	if (fmt == 1)
    	{
	    	// The five ranges cover hours 0 to 23 with no gaps: 0-5, 6-11, 12-13, 14-17 and 18-23.
	    	if (hour >= 0 && hour < 6)
	    		rtn = "早上";
	    	else if (hour >= 6 && hour < 12)
	    		rtn = "上午";
	    	else if (hour >= 12 && hour < 14)
	    		rtn = "中午";
	    	else if (hour >= 14 && hour < 18)
	    		rtn = "下午";
	    	else if (hour >= 18 && hour < 24)
	    		rtn = "晚上";
    	}
    	
    	// Appending to rtn keeps the period word, if any, ahead of the time.
    	rtn += Integer.toString(hour) + ":" + min;
    	
    	return rtn;    	
    }
    
    /**
     * Date.getMonth is zero-based, so one is added. For March 5 at 14:30, fmt 1 gives "3月5日
     * 下午14:30" and fmt 0 gives "3月5日". The year is never shown.
     */
    String formatDate(Date d, int fmt)
    {
    	int month;
    	int day;
    	String rtn;	//日期 + 时间
    	
    	month = d.getMonth();
    	day = d.getDate();

    	rtn = "";
    	
    	if (fmt == 1)
    	{
    		// The time part comes from formatTime with fmt 1, so it always carries a period word.
    		rtn += Integer.toString(month + 1) + "月" + Integer.toString(day) + "日 " + formatTime(d, 1);
    	}
    	else
    		rtn += Integer.toString(month + 1) + "月" + Integer.toString(day) + "日";
    			
    	
    	return rtn;
    }
    
    // 播放声音
  	final void playVoice(String audioPath)
  	{
  		// Opens a new player for the path each call and assigns it to the field. prepare blocks
  		// until the source is ready, and then playback starts. On an IOException, the row marked
  		// by playingIndex is deselected, the index is reset to -1 and the list is refreshed, which
  		// stops that row's voice animation.
  		mediaPlayer = new MediaPlayer();
  		
			try 
			{
	    		mediaPlayer.setDataSource(audioPath);
	    		
				mediaPlayer.prepare();
	            mediaPlayer.start();
	            
	            // The completion listener is built with this adapter and is attached only after
	            // start, once prepare has succeeded.
	            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
			} 
			catch (IOException e) 
			{
				// With no row marked as playing, a failure changes nothing visible.
				if (playingIndex >= 0)
				{
					((Message2)items.get(playingIndex)).setSelected(false);
					playingIndex = -1;
					
					notifyDataSetChanged();
				}
			}
  	}
  	
  	
  	// 停止语音
  	final void releasePlayer()
  	{
  		// Nulling the field after release makes a second call harmless and lets playVoice create a
  		// fresh player next time.
  		if (mediaPlayer != null)
  		{
            mediaPlayer.release();
            mediaPlayer = null;
  		}
  	}
  	
  	/**
  	 * Only the chat thread type holds a player, so for every other list type this does nothing.
  	 */
  	public void stopPlayer()
  	{
  		if (listType.equals("xiaoxineirong"))
  		{
  			releasePlayer();
  		}
  	}

}
