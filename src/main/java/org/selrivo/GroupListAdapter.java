/*
 * Grid adapter that renders one of five item kinds picked by the type string: "xiazai" programs,
 * "shangchang" shops, "together" friends, "background" pictures and "group" members. Each kind
 * inflates its own layout and binds an image, a title and markers, sizing cells from screen sizes
 * in the shared MyGlobal and loading images through the hosting activity's image loader. For
 * "group" the grid also holds trailing icon cells after the members and, in edit mode, is padded
 * to full rows of four. Callers set showAddButton, editMode and currentUserId, which are read on
 * every count and bind.
 */
package org.selrivo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import java.util.ArrayList;

import org.selrivo.imageview.round.RoundedImageView;
import org.selrivo.items.FriendItem;
import org.selrivo.items.MemberBriefItem;
import org.selrivo.items.PicItem;
import org.selrivo.items.ProgramInfo;
import org.selrivo.items.ShopItem;

public class GroupListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the caller's list reference, so items the caller later adds or removes are shown once
	 * the adapter is refreshed.
	 */
	private ArrayList items = null;
	/**
	 * The application object must be a MyGlobal or this cast throws.
	 */
	MyGlobal g = null;
	private String listType;
	public boolean showAddButton = false;
	public boolean editMode = false;
	public String currentUserId = "";
	
	public GroupListAdapter(Context c, String type, ArrayList itemList) {
		this.context = c;
		items = itemList;
		listType = type;
		g = (MyGlobal)context.getApplicationContext();
	}

	@Override
	public int getCount() {
		int c = 0;
		
		// Edit mode adds two trailing cells and rounds up to a multiple of four: 5 members give 7,
		// 7 % 4 = 3, so 7 + 4 - 3 = 8. With showAddButton two cells are added, otherwise one.
		if (listType.equals("group")) {
			if (editMode == true) {
				c = items.size() + 2;
				int t = c % 4;
				if (t != 0) {
					c = c + 4 - t;
				}
			} else if (showAddButton == true) {
				c = items.size() + 2;
			} else {
				c = items.size() + 1;
			}
		} else {
			c = items.size();
		}
        return c;
	}

	@Override
	public Object getItem(int position) {
		// For groups the position itself is returned, because positions past the list hold no
		// member.
		if (listType.equals("group")) {
			return position;
		} else {
			return items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View scrapedView, ViewGroup parent) {
		View v = scrapedView;
		// Other types bind only positions inside the list; any other position returns the recycled
		// view unchanged.
		if (listType.equals("group") || index < items.size()) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A recycled view is reused as is; listType is only set in the constructor, so it was
			// inflated from this type's layout.
			if (v == null) {
				if (listType.equals("xiazai")) {
					v = inflater.inflate(R.layout.grid_item_xiazai, null);
				} else if (listType.equals("shangchang")) {
	 				v = inflater.inflate(R.layout.grid_item_shangcheng, null);
				} else if (listType.equals("together")) {
					v = inflater.inflate(R.layout.grid_item_together, null);
				} else if (listType.equals("background")) {
					v = inflater.inflate(R.layout.grid_item_homeback, null);
				} else if (listType.equals("group")) {
					v = inflater.inflate(R.layout.grid_item_group, null);
				} else {
					// An unknown type leaves v null, and null is returned.
					v = null;
				}
			}

			if (v != null ) {
				if (listType.equals("xiazai")) {
					// A null entry returns the view without binding it.
					if (items.get(index) == null) return v;
					ProgramInfo pi = (ProgramInfo) items.get(index);

					ImageView iv = (ImageView) v.findViewById(R.id.ivItemIcon);
					TextView tvTitle = (TextView) v.findViewById(R.id.tvItemTitle);
					TextView tvCategory = (TextView) v.findViewById(R.id.tvItemCategory);
					// Square icon a third of the base size after four 10dp gaps: base 1080 with
					// 10dp = 30px gives (1080 - 120) / 3 = 320.
					int w = (g.emojiBaseSize - AppUtils.dpToPx(context, 10.0F) * 4 ) / 3;
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
					iv.setLayoutParams(lp);
					String url = ApiRequest.buildImageUrl(16, pi.getProgramIdx(), 0, 0, 0);
					((MyBaseFragmentActivity) context).imageLoader.displayImage(url, iv, ((MyBaseFragmentActivity) context).spImageOptions);
					tvTitle.setText(pi.getProgramName());
					tvCategory.setText(pi.getProgramCategory());
				} else if (listType.equals("shangchang")) {
					if (items.get(index) == null) return v;
					ShopItem si = (ShopItem) items.get(index);

					ImageView iv = (ImageView) v.findViewById(R.id.ivPhoto);
					TextView tv = (TextView) v.findViewById(R.id.tvItemTitle);
					// Half the screen after a 30dp margin, less 10dp, with a 4:3 height: screen
					// 1080 with 10dp = 30px gives (1080 - 90) / 2 - 30 = 465 and 465 * 3 / 4 =
					// 348.
					int w = (g.screenWidth - AppUtils.dpToPx(context, 30.0F) ) / 2 - AppUtils.dpToPx(context, 10.0F) ;
					String url = ApiRequest.buildImageUrl(15, si.getShopIdx(), w, 0, 0); 
					int h = w * 3 / 4;
					// The existing params are reused, so the shop layout must give this image
					// LinearLayout params or the cast throws.
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
					lp.width = w;
					lp.height = h;
					iv.setLayoutParams(lp);

					((UIBaseActivity) context).imageLoader.displayImage(url, iv, ((UIBaseActivity) context).optionsBanner);

					tv.setText(si.getShopName());
				} else if (listType.equals("together")) {
					if (items.get(index) == null) return v;
					FriendItem fi = (FriendItem) items.get(index);

					RoundedImageView ivPhoto = (RoundedImageView) v.findViewById(R.id.ivPhoto);
					ImageView ivMark = (ImageView) v.findViewById(R.id.ivMark);
					TextView tvTitle = (TextView) v.findViewById(R.id.tvItemTitle);

					// An empty uid hides the whole cell while keeping its space in the grid.
					if (fi.getMemberUid().equals("")) {
						ivPhoto.setVisibility(View.INVISIBLE);
						ivMark.setVisibility(View.INVISIBLE);
						tvTitle.setVisibility(View.INVISIBLE);
					} else {
						ivPhoto.setVisibility(View.VISIBLE);
						ivMark.setVisibility(View.VISIBLE);
						tvTitle.setVisibility(View.VISIBLE);

						// Falls back to the uid when the name is empty.
						tvTitle.setText(fi.getMemberName().equals("") ? fi.getMemberUid() : fi.getMemberName());

						String url = ApiRequest.buildImageUrl(4, fi.getMemberUid(), (int) context.getResources().getDimension(R.dimen.memberIconSize), (int) context.getResources().getDimension(R.dimen.memberIconSize), 4);
						((UIBaseActivity) context).imageLoader.displayImage(url, ivPhoto, ((UIBaseActivity) context).optionsPortrait);

						// Flags 1 and 2 show different marker drawables; any other flag hides the
						// marker.
						if (fi.getFriendFlag() == 1) {
							ivMark.setVisibility(View.VISIBLE);
							ivMark.setImageResource(R.drawable.pengyou);							
						} else if (fi.getFriendFlag() == 2) {
							ivMark.setVisibility(View.VISIBLE);
							ivMark.setImageResource(R.drawable.fasong);							
						} else {
							ivMark.setVisibility(View.INVISIBLE);
						}
					}
				} else if (listType.equals("background")) {
					if (items.get(index) == null) return v;
					PicItem item = (PicItem) items.get(index);

					RelativeLayout loParent = (RelativeLayout) v.findViewById(R.id.loParent);
					ImageView iv = (ImageView) v.findViewById(R.id.ivItemPhoto);
					
					ImageView check = (ImageView) v.findViewById(R.id.ivItemCheck);
					// The current check view is passed to the item on every bind, since recycling
					// can move one view between items.
					item.setImageView(check);
					
					// The cell keeps the screen's aspect ratio: base 1080 with 30dp = 90px gives w
					// = 330, and screen height 1920 gives h = 1920 * 330 / 1080 = 586.
					int w = (g.emojiBaseSize - AppUtils.dpToPx(context, 30.0F) ) / 3;
					int h = g.screenHeight * w / g.emojiBaseSize;
					LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) loParent.getLayoutParams();
					llParams.width = w;
					llParams.height = h;
					loParent.setLayoutParams(llParams);

					((UIBaseActivity) context).imageLoader.displayImage(AppUtils.buildImageUrl(item.getPicName(), w, h), iv, ((UIBaseActivity) context).optionsBanner);
					
					// Unselected items use GONE, so the check takes no space.
					if (item.isSelected()) {
						check.setVisibility(View.VISIBLE);
					} else {
						check.setVisibility(View.GONE);
					}
				} else if (listType.equals("group")) {
					ImageView ivIcon = (ImageView) v.findViewById(R.id.ivItemIcon);
					TextView tv = (TextView) v.findViewById(R.id.ivItemTitle);
					ImageView ivTip = (ImageView) v.findViewById(R.id.ivItemTip);

					// Position size is the first trailing cell and size + 1 the second; edit mode
					// shows both with blank icons and no title.
					if (index == items.size()) {
						if (editMode == true) {
							ivIcon.setVisibility(View.INVISIBLE);
						} else {
							ivIcon.setImageResource(R.drawable.zoomin_normal);
							ivIcon.setVisibility(View.VISIBLE);
						}
						tv.setText("");
						ivTip.setVisibility(View.GONE);
					} else if (index == items.size() + 1) {
						if (editMode == true) {
							ivIcon.setVisibility(View.INVISIBLE);
						} else {
							ivIcon.setImageResource(R.drawable.zoomout_normal);
							ivIcon.setVisibility(View.VISIBLE);
						}
						tv.setText("");
						ivTip.setVisibility(View.GONE);
					} else {
						// Padding cells added in edit mode to fill the last row stay blank.
						if (index >= items.size()) {
							ivIcon.setVisibility(View.INVISIBLE);
							tv.setText("");
							ivTip.setVisibility(View.GONE);
						} else {
							ivIcon.setVisibility(View.VISIBLE);
							MemberBriefItem i = (MemberBriefItem) items.get(index);

							String url = ApiRequest.buildImageUrl(4, i.getMemberIdx(), (int) context.getResources().getDimension(R.dimen.memberIconSize), (int) context.getResources().getDimension(R.dimen.memberIconSize), 4);
							((UIBaseActivity) context).imageLoader.displayImage(url, ivIcon, ((UIBaseActivity) context).optionsPortrait);

							// Falls back to the member id when the name is empty.
							tv.setText(i.getMemberName().equals("") ? i.getMemberIdx() : i.getMemberName());

							// In edit mode the tip icon marks every member except the current
							// user.
							if (editMode == true && i.getMemberIdx().equals(currentUserId) == false) {
								ivTip.setVisibility(View.VISIBLE);
							} else {
								ivTip.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}
		return v;
	}

}
