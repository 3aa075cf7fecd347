package org.selrivo.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.items.FriendItem;
import org.selrivo.items.NamePinyin;
import org.selrivo.items.NamePinyin2;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;

	private ArrayList items = null;
	private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private String listType;
	private boolean showSelected = true;
	
	public ContactAdapter(Context context, String listtype, ArrayList searchResults) {
		this.context = context;
		this.items = searchResults;
		this.listType = listtype;
	}

	// implement BaseAdapter methods
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;

		if (items.get(position) == null) {
			return null;
		} else {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			if (listType == "xuanzelianxiren")
				v = vi.inflate(R.layout.list_item_xuanzelianxiren, null);
			else if(listType == "city")
				v = vi.inflate(R.layout.list_item_city, null);
			else if(listType == "hb_pengyou")
				v = vi.inflate(R.layout.list_item_hb_pengyou, null);

		    if (v != null && items.get(position) != null) {
		    	
		    	if (listType.equals("xuanzelianxiren")) {
		    		
		    		NamePinyin dd = (NamePinyin) items.get(position);
		
		    		if (dd.pinyin.length() == 1) {
		    			v = vi.inflate(R.layout.ls_listalpha_item, null);
		    			TextView name = (TextView) v.findViewById(R.id.alpha_name);
		    			name.setText(dd.pinyin);
		    		} else {
		
						TextView tvTitle = (TextView) v.findViewById(R.id.tvItemTitle);
						tvTitle.setText(((NamePinyin)items.get(position)).getName());// 姓名
						
						TextView tvNumber = (TextView) v.findViewById(R.id.tvItemNumber);
						tvNumber.setText(((NamePinyin)items.get(position)).rawName);//电话号码
						
						ImageView iv = (ImageView) v.findViewById(R.id.chkOption);
						if (((NamePinyin)items.get(position)).usePinyin)
							iv.setImageResource(R.drawable.sel_icon);
						else
							iv.setImageBitmap(null);
						
						if (position + 1< items.size()) {
							if( ((NamePinyin)items.get(position + 1)).pinyin.length()==1)
							{
								LinearLayout ll = (LinearLayout) v.findViewById(R.id.loBottom);
								ll.setVisibility(View.GONE);
							}
						}
		    		}
		    	} else if (listType.equals("city")) {
		    		
		    		NamePinyin2 dd = (NamePinyin2) items.get(position);
		    		
		    		LinearLayout atlot = (LinearLayout) v.findViewById(R.id.loAlpha);
		    		LinearLayout ctlot = (LinearLayout) v.findViewById(R.id.loText);
		    		
		    		TextView alpha = (TextView) v.findViewById(R.id.tvAlpha);
		    		TextView city = (TextView) v.findViewById(R.id.tvText);
		    		
		    		if (dd.pinyin.length() == 1) {
		    			atlot.setVisibility(View.VISIBLE);
		    			ctlot.setVisibility(View.GONE);
		    			alpha.setText(dd.pinyin);
		    		} else {
		    			atlot.setVisibility(View.GONE);
		    			ctlot.setVisibility(View.VISIBLE);
		    			city.setText(dd.name);
		    		}
		    	} else if (listType.equals("hb_pengyou"))  {
		    		FriendItem f = (FriendItem) items.get(position);
		    		
		    		ImageView icon = (ImageView) v.findViewById(R.id.ivItemIcon);
		    		ImageView sel = (ImageView) v.findViewById(R.id.ivSelected);
		    		
		    		TextView name = (TextView) v.findViewById(R.id.tvName);
		    		TextView number = (TextView) v.findViewById(R.id.tvAccount);
		    		
		    		name.setText(f.getMemberName());
		    		number.setText(f.getMemberUid());
		    		
		    		String iconUrl = ApiRequest.buildImageUrl(4, f.getMemberUid(),
		    				(int)context.getResources().getDimension(R.dimen.memberIconSize),
		    				(int)context.getResources().getDimension(R.dimen.memberIconSize), 4);
		    		
		    		((UIBaseActivity)context).imageLoader.displayImage(iconUrl, icon, ((UIBaseActivity)context).optionsPortrait);
		    		
		    		f.setAvatarView(sel);
		    		
		    		sel.setSelected(f.isSelected());
		    		
		    		if (showSelected)
		    			sel.setVisibility(View.VISIBLE);
		    		else
		    			sel.setVisibility(View.GONE);
		    		
		    		if (position ==  0) {
		    			v.findViewById(R.id.loAlpha).setVisibility(View.VISIBLE);
		    			((TextView)v.findViewById(R.id.tvAlpha)).setText(String.valueOf( f.getRemark().charAt(0) ) );
		    		} else {
		    			String prevName = ((FriendItem) items.get( position - 1)).getRemark();
		    			String remark = f.getRemark();
		    			if (!LetterMatcher.matchesInitials(String.valueOf(prevName.charAt(0)), String.valueOf(remark.charAt(0))) ) {
		    				v.findViewById(R.id.loAlpha).setVisibility(View.VISIBLE);
		        			((TextView)v.findViewById(R.id.tvAlpha)).setText(String.valueOf( f.getRemark().charAt(0) ) );
		    			} else {
		    				v.findViewById(R.id.loAlpha).setVisibility(View.GONE);
		    			}
		    		}
		    	}
		    }
		}
		return v;
	}

	public int getPositionForSection(int section) {
		int cnt = getCount();
		String name = "";
	    for (int i = section; i >= 0; i--) {
	        for (int j = 0; j < cnt; j++) {
	        	
	        	if(this.listType.equals("xuanzelianxiren")){
					name = ((NamePinyin)items.get(j)).pinyin;
				}else if(this.listType.equals("city")){
					name = ((NamePinyin2)items.get(j)).pinyin;
				}else if(this.listType.equals("hb_pengyou")){
					name = ((FriendItem)items.get(j)).getRemark();
				}
	        	
	        	if(i == 0){
	        		for (int k = 0; k<= 9; k++) {
	        			if(LetterMatcher.matchesInitials(String.valueOf(name.charAt(0)), String.valueOf(k)))
	        				return j;
					}
	        	}
	        	else {
					if(LetterMatcher.matchesInitials(String.valueOf(name.charAt(0)), String.valueOf(alphabet.charAt(i))))
		        		return j;
	        	}
	        		
	        }
	    }
	    return 0;
	}

	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		String[] sections = new String[alphabet.length()];
		for (int i = 0; i < alphabet.length(); i++)
			sections[i] = String.valueOf(alphabet.charAt(i));
		return sections;
	}

	public void setShowSelected(boolean showSelected) {
		this.showSelected = showSelected;
	}
}
