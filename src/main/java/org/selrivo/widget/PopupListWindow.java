/*
 * Popup list menu built from PopupItem entries: each item inflates a row, and a click on that row
 * reports the item's tag and the window's type to the listener and then dismisses the window. The
 * view passed as anchor is the popup's content view and must contain secPopupBody.
 */
package org.selrivo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.star.mengxiang.R;

import java.util.ArrayList;

public class PopupListWindow extends PopupWindow implements View.OnClickListener {
	private OnItemSelectListener listener;
	private final Context context;
	private View anchor;
	private byte type;
	/**
	 * Points to the most recently constructed window.
	 */
	public static PopupListWindow instance;
	
	public PopupListWindow(Context ctx, View anchor, byte type, ArrayList<PopupItem> lstItems, OnItemSelectListener listener) { 
		// The anchor is given to PopupWindow as its content view, sized to wrap content.
		super(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.anchor = anchor;
		this.context = ctx;	
		instance = this;
		this.listener = listener;
		
		initWindow();
		populateItems(type, lstItems);
	}
	
	private void initWindow() { 
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		// The window is made touchable, focusable and outside-touchable, with a background set so
		// that a touch outside can close it.
		setBackgroundDrawable(new BitmapDrawable());
	}
	
	private void populateItems(byte type, ArrayList<PopupItem> items) { 
		this.type = type;
		// A null or empty list dismisses the window at once and adds no rows.
		if(items == null || items.size()==0) { 
			dismiss();
			return;
		}
		LinearLayout container = (LinearLayout)anchor.findViewById(R.id.secPopupBody);
		// A click on the content view outside the rows dismisses the window.
		anchor.setOnClickListener(new PopupDismissListener(this));
		TextView text;
		LayoutInflater inflater = LayoutInflater.from(context);
		container.removeAllViews();
		
		for(PopupItem item:items){ 
			View rootView = inflater.inflate(R.layout.lyt_popup_item, null);
			
			rootView.findViewById(R.id.secPopUpItem).setOnClickListener(this);
			// Item tags are never null because PopupItem stores "" for null, so every row click
			// reaches the listener.
			rootView.findViewById(R.id.secPopUpItem).setTag(item.tag);
			ImageView iv = (ImageView)rootView.findViewById(R.id.ivPopUpIcon);
			iv.setImageResource(item.iconRes);
			text = (TextView)rootView.findViewById(R.id.tvPopUpText);
			text.setText(item.text);
			container.addView(rootView);
		}
	}

	@Override
	public void update(View anchor, int xoff, int yoff, int width, int height)
	{
		super.update(anchor, xoff, yoff, width, height);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.secPopupBody:
			dismiss();
			break;
		}
		
		// A view without a tag dismisses the window with no callback.
		if(v.getTag()==null)
		{
			dismiss();
			return;
		}
		
		if(listener != null) {
			listener.onItemSelected(v.getTag().toString(), type);
		}
		
		dismiss();
	}
	
	public interface OnItemSelectListener {
		public void onItemSelected(String tag, byte type);
	}
}
