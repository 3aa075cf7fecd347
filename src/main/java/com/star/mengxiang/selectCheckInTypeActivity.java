/*
 * Lets the user pick an event category or search by keyword. onCreate fills types with sixteen
 * fixed names, hands the same list to TypeAdapter, and attaches CheckInTypeClickListener to the
 * rows and SearchEditorActionListener3 to the keyboard action. The search button hides the soft
 * keyboard and opens checkinByTypeActivity with category -3 and the trimmed keyword. TypeAdapter
 * shows each name with an icon looked up by resource name from its position.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.selrivo.AppUtils;

public class selectCheckInTypeActivity extends MyBaseActivity implements View.OnClickListener {

	ListView listView;
	EditText searchEdit;
    TypeAdapter adapter = null;
    public ArrayList types = new ArrayList();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checkin_type_activity);

		// onClickListener
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		// title
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText("矿池类别");

		// list
		this.listView = (ListView) findViewById(R.id.lvList);
		
		//search
		this.searchEdit = (EditText)findViewById(R.id.searchText);
		ImageView searchBtn = (ImageView)findViewById(R.id.button_search);
		searchBtn.setOnClickListener(this);
		
		//硬键盘搜索按钮
		SearchEditorActionListener3 sl = new SearchEditorActionListener3(this);
		searchEdit.setOnEditorActionListener(sl);

		
		// types must be filled before the adapter is built; the adapter stores this list's
		// reference rather than a copy.
		this.loadTypes();
		
		//listener
	    this.listView.setOnItemClickListener(new CheckInTypeClickListener(this));
	    
	    this.adapter = new TypeAdapter(mContext, this.types);
	    this.listView.setAdapter(adapter);
	    
	}
	
	/*
	 * 加载活动分类
	 */
	private void loadTypes() {
		// Clearing first means a second call does not duplicate the names.
		this.types.clear();
		this.types.add("全部活动");
		this.types.add("热门活动");
		this.types.add("附近活动");
		this.types.add("周边游");
		this.types.add("温泉");
		this.types.add("亲子");
		this.types.add("约会");
		this.types.add("DIY&体验");
		this.types.add("运动&户外");
		this.types.add("主题节&市集");
		this.types.add("音乐");
		this.types.add("戏剧");
		this.types.add("展览");
		this.types.add("Brunch&下午茶");
		this.types.add("讲座沙龙");
		this.types.add("其他");
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.button_search:
			InputMethodManager imm = (InputMethodManager)getSystemService(
        			Context.INPUT_METHOD_SERVICE);
        	// getCurrentFocus may return null when no view has focus, and then nothing is hidden.
        	View focus = selectCheckInTypeActivity.this.getCurrentFocus();
        	if (focus != null) {
        		imm.hideSoftInputFromWindow(
        			focus.getWindowToken(), 0);
        	}

			Intent intent = new Intent(selectCheckInTypeActivity.this.mContext, checkinByTypeActivity.class);
			intent.putExtra("title", "搜索矿池");
			intent.putExtra("checkinType", -3);
			// The trimmed text is sent as typed, even when it is empty.
			intent.putExtra("keyword", this.searchEdit.getText().toString().trim());
			startActivity(intent);
			break;
		}
	}
	

	
	
	/*
	 * 类别列表适配器
	 */
	public class TypeAdapter extends BaseAdapter
	{
		private ArrayList types;
		
		/**
		 * context is not kept; rows are inflated through the outer activity's mContext.
		 */
		public TypeAdapter(Context context, ArrayList types)
		{
			this.types = types;
		}
		
		@Override
		public int getCount() {
			return this.types.size();
		}

		public String getTypeName(int position) {
			return (String)types.get(position); 
		}
		
		@Override
		public Object getItem(int position) {
			return this.getTypeName(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// 当ListView显示到无法显示的Item时，convertView不为null
			// 不必每次都重新创建一遍实例
			if (convertView == null) {
				// 加载一个LayoutInflater
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A row is inflated only when no recycled view is offered; recycled rows reuse the
				// ViewHolder stored as their tag and skip findViewById.
				convertView = inflater.inflate(R.layout.list_item_mproduct4,
						null);
				holder = new ViewHolder();
				
				holder.icon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
				holder.title = (TextView) convertView.findViewById(R.id.tvItemTitle);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			String data = (String)this.types.get(position);
			if (data != null)
			{
				holder.title.setText(data);
				// The first three rows use two-digit names icon_checkin_type00 to 02; later rows
				// subtract two from the position, so row 3 uses icon_checkin_type1 and row 15 uses
				// icon_checkin_type13.
				if (position < 3) {
					holder.icon.setImageResource(AppUtils.getResourceId(selectCheckInTypeActivity.this.mContext, "icon_checkin_type0" + position, "drawable", selectCheckInTypeActivity.this.mContext.getPackageName()));
				} else {
					holder.icon.setImageResource(AppUtils.getResourceId(selectCheckInTypeActivity.this.mContext, "icon_checkin_type" + (position-2), "drawable", selectCheckInTypeActivity.this.mContext.getPackageName()));
				}

			}
			
			return convertView;
		}
	}
	
	/**
	 * Holds one row's icon and title views, kept in that row's tag.
	 */
	public class ViewHolder {
		ImageView icon = null;
		TextView title = null;

	}
	


}
