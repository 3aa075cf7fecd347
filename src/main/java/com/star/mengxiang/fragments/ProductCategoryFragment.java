/*
 * Shows a fixed list of category labels in a ListView, each row with an icon picked by its index,
 * and sends taps to CategoryItemClickListener. onCreateView wraps the inflated layout in a
 * full-size FrameLayout and hides the progress overlay because nothing is fetched. It then fills
 * items and attaches the click listener and adapter. The fragment, the adapter and the listener
 * all read the one items list, so a label's index is at once its row, its icon number and the
 * product type sent on tap; reordering fillCategories changes all three.
 */
package com.star.mengxiang.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.R;

import org.selrivo.AppUtils;

import java.util.ArrayList;

public class ProductCategoryFragment   extends BaseFragment{
	private int position;
    ListView listView;
    ProductCategoryAdapter adapter = null;
    RelativeLayout progressLayout = null;
    /**
     * Public because CategoryItemClickListener reads labels from it by tapped position.
     */
    public ArrayList items = new ArrayList();
    
    public static ProductCategoryFragment newInstance(int position) {
    	ProductCategoryFragment f = new ProductCategoryFragment();
    	Bundle b = new Bundle();
    	b.putInt("position", position);
    	f.setArguments(b);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Set by newInstance; a fragment made without those arguments gets null from
    	// getArguments() and fails here.
    	position = getArguments().getInt("position");
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	initGlobals();
    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
    			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	FrameLayout frame = new FrameLayout(getActivity());
    	frame.setLayoutParams(lp);
    	
    	View v = inflater.inflate(R.layout.ptrlist_fragment2, container, false);
        listView = (ListView)v.findViewById(R.id.lvList);
        progressLayout = (RelativeLayout)v.findViewById(R.id.section_progress);
        progressLayout.bringToFront();
        // Hidden at once, since the categories are built in memory and no request is pending.
        if (progressLayout != null)
        	progressLayout.setVisibility(View.GONE);

    	// Filled before the adapter is attached, so the first layout pass already sees every row.
    	fillCategories();
    	
    	listView.setOnItemClickListener(new CategoryItemClickListener(this));
        
        adapter = new ProductCategoryAdapter(context, items);
        listView.setAdapter(adapter);


        frame.addView(v);
        
    	return frame;
    }
    
    private void fillCategories() {
    	// Cleared first so that building the view again, which calls this again, does not append a
    	// second copy of each label.
    	items.clear();
    	items.add("护肤、彩妆、香水、个人护理");
    	items.add("箱包、配件、首饰、小物品");
    	items.add("衣服、鞋帽");
    	items.add("家居日用、家用电器、家居家纺");
    	items.add("手机、相机、笔记本、数码电器");
    	items.add("图书音像、文体乐器、工作学习");
    	items.add("餐饭美食、体闲娱乐、吃喝玩乐");
    	items.add("母婴用品、玩具、小朋友相关");
    	items.add("烟酒、保健品、吃货的小零食");
    	items.add("优惠卡券、票务、虚拟品、服务");
    	items.add("其他分类");
    }
    
    public class ProductCategoryAdapter extends BaseAdapter
    {
        public ProductCategoryAdapter(Context _context, ArrayList _items) {
            
            // Keeps the fragment's list object itself, not a copy, so fillCategories and the click
            // listener work on the same rows this adapter shows.
            items = _items;
        }
        
        @Override public int getCount() { return items.size(); }
        @Override public Object getItem(int position) {
            return getCategory(position);
        }
        private ArrayList items;
        public String getCategory(int position) {
            return (String)items.get(position);
        }
        
        @Override public long getItemId(int position) { return position; }
        /**
         * Reuses a recycled row and its ProductCategoryViewHolder when given one, so findViewById
         * runs only when a row is first inflated.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent)
        {
        	ProductCategoryViewHolder holder;
            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_mproduct4, null);
                holder = new ProductCategoryViewHolder();
                holder.iconView = (ImageView)convertView.findViewById(R.id.ivItemIcon);
                holder.titleText = (TextView)convertView.findViewById(R.id.tvItemTitle);
                convertView.setTag(holder);
            }
            else{
                holder = (ProductCategoryViewHolder)convertView.getTag();
            }
            String item = (String)items.get(position);
            if(item!=null){
                holder.titleText.setText(item);
                // The drawable name is built from the one-based row number: row 0 asks for
                // mx_icon_product1 and row 10 for mx_icon_product11.
                holder.iconView.setImageResource(
                		AppUtils.getResourceId(
                				context, "mx_icon_product" + (position + 1), "drawable", context.getPackageName()));
            }
            return convertView;
        }
    }
    
    /**
     * Caches a row's icon and title views in the row's tag.
     */
    public class ProductCategoryViewHolder {

        ImageView iconView = null;
        TextView titleText = null;
    }
}
