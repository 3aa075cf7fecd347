/*
 * Shows one page of the activity's shared menuItems list in a drag-enabled grid, nine items per
 * page, with the page taken from the "position" argument set in newInstance. onCreate works out
 * cell and icon sizes before any view exists, and getView applies them on every bind. Drag
 * callbacks reorder the activity's list in place, and grid deletes remove from that same list.
 * Other pages built on the list show the change once their adapters are notified, for example
 * through refresh(). The static DragGridView.isEditMode() decides which cells and check marks are
 * visible.
 */
package com.star.mengxiang.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.mainActivity;

import java.util.Collections;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.AppMenuItem;
import org.selrivo.widget.ChatbarCallback;
import org.selrivo.widget.DragGridView;

public class MenuFragment extends BaseFragment implements DragGridView.OnItemDeleteListener
{
	mainActivity activity;
	DragGridView gridView;
	MenuAdapter adapter;
	
	/**
	 * Zero-based page number; cell i of this page is menuItems[pageIndex * 9 + i].
	 */
	int pageIndex;
	int iconSize;

	int cellWidth = 0;
	int cellHeight = 0;
	
	public static MenuFragment newInstance(int position) 
	{
		MenuFragment f = new MenuFragment();
		
        Bundle b = new Bundle();
        b.putInt("position", position);

        f.setArguments(b);

        return f;
    }
	
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments().getInt("position");
        activity = (mainActivity) context;
        globals = (MyGlobal) context.getApplicationContext();
        
        // Integer arithmetic runs left to right, so an emojiBaseSize of 1400 gives 1400 * 9 =
        // 12600, then / 14 = 900, then / 3 = 300 pixels per column.
        cellWidth = globals.emojiBaseSize * 9 / 14 / 3;
        cellHeight = mainActivity.menuAreaHeight / 3;
		
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.SUBPIXEL_TEXT_FLAG);
		textPaint.setTextSize(AppUtils.dpToPx(context, 14.0F));
		// ascent() is negative above the baseline, so negating it and adding descent gives the
		// full line height of the 14dp title.
		float textHeight = -textPaint.ascent() + textPaint.descent();
		
		int textMargin = AppUtils.dpToPx(context, 5.0F);
		int textAreaHeight = (int)textHeight + textMargin;
		
		// The icon is square and must leave room below it for the title plus a 5dp margin, so it
		// takes the smaller of the cell width and the height left over.
		iconSize = Math.min(cellWidth, cellHeight - textAreaHeight);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	initGlobals();
    	
    	ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		
		FrameLayout layout = new FrameLayout(getActivity());
		layout.setLayoutParams(layoutParams);
		
		View rootLayout = inflater.inflate(R.layout.menu_list_view, container, false);
		
		initGrid(rootLayout);
		layout.addView(rootLayout);
		return layout;
    }

    void initGrid(View rootLayout)
    {
    	// The grid is the one of the view just inflated; the adapter is reused across view
    	// recreation.
    	gridView = (DragGridView) rootLayout.findViewById(R.id.dragGridView);
    	
    	gridView.setOnItemDeleteListener(this);

    	gridView.setPager(activity.menuPager);
    	 	
    	if (adapter == null)
			adapter = new MenuAdapter(context);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemLongClickListener(new MenuItemLongClickListener(MenuFragment.this));
		gridView.setOnItemClickListener(new MenuItemClickListener(MenuFragment.this));  
    }
    
    public void onResume()
    {
    	super.onResume();
    }
    
    public void onDestroy()
    {  
    	super.onDestroy();
    }
    
    public class MenuAdapter extends BaseAdapter implements ChatbarCallback
	{
		private LayoutInflater inflater;
		private int dragPosition = -1;
		
		public MenuAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
		}
	
		@Override
		public int getCount()
		{
			int count = 0;
			
			int nTotalCount = activity.menuItems.size();
			// Nine cells per page: with 20 items there are (20 + 8) / 9 = 3 pages, pages 0 and 1
			// report 9 cells because a later page exists, and page 2 reports 20 - 18 = 2.
			int nGroupCount = (nTotalCount + 8) / 9;
			
			if (nGroupCount > pageIndex + 1)
				count = 9;
			else
				count = nTotalCount - pageIndex * 9;
				
			return count;
		}

		@Override
		public Object getItem(int position)
		{
			return activity.menuItems.get(pageIndex * 9 + position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			MenuViewHolder holder;

			if (view == null)
			{
				view = inflater.inflate(R.layout.grid_item_menu, null);
				
				view.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));

				holder = new MenuViewHolder();
				
				holder.itemLayout = (RelativeLayout) view.findViewById(R.id.secItemMenu);
				holder.iconWrap = (FrameLayout) view.findViewById(R.id.secWrapIcon);
				holder.icon = (ImageView) view.findViewById(R.id.ivMainIcon);
				holder.checkIcon = (ImageView) view.findViewById(R.id.ivCheck);
				holder.titleText = (TextView) view.findViewById(R.id.tvTitle);
				
				view.setTag(holder);
			}
			else
			{
				holder = (MenuViewHolder) view.getTag();
			}
			
			// Recycled cells keep their old layout params, so the icon wrapper is resized to
			// iconSize on every bind and not only when the cell is inflated.
			ViewGroup.LayoutParams lp = holder.iconWrap.getLayoutParams();
			lp.width = iconSize;
			lp.height = iconSize;
			holder.iconWrap.setLayoutParams(lp);
			
			AppMenuItem item = (AppMenuItem) activity.menuItems.get(pageIndex * 9 + position);
			// Items whose isEnabled() is true are drawn as the fixed add tile with a local
			// selector drawable and no check mark; every other item loads its remote icon.
			if (item.isEnabled())
			{
				holder.icon.setImageResource(R.drawable.selector_menu_add);
				holder.titleText.setText("创建应用");
				
				holder.checkIcon.setVisibility(View.INVISIBLE);
			}
			else
			{
				holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

				String fullImageUrl = ApiRequest.buildImageUrl(25, item.getImage(), 0, 0, 25);
				ImageLoader.getInstance().displayImage(fullImageUrl, holder.icon, ((MyBaseFragmentActivity) context).cachedImageOptions);

				// Menu "300" gets a replacement title while globals.memberInfo.isCompletingInfo()
				// is false; otherwise the item's own title is used.
				if (item.getMenuIdx().equals("300") && !globals.memberInfo.isCompletingInfo())
				{
					holder.titleText.setText("新手任务");
				}
				else
				{
					holder.titleText.setText(item.getTitle());
				}
				
				if (DragGridView.isEditMode())
				{
					holder.checkIcon.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.checkIcon.setVisibility(View.INVISIBLE);
				}
			}
			
			// The cell being dragged is hidden, and in edit mode the add tile is hidden too. Every
			// other cell is set VISIBLE again because a recycled view may still carry an old
			// INVISIBLE state.
			if(position == dragPosition)
			{
				view.setVisibility(View.INVISIBLE);
			}
			else
			{
				if (DragGridView.isEditMode() && item.isEnabled())
					view.setVisibility(View.INVISIBLE);
				else
					view.setVisibility(View.VISIBLE);
			}
			
			return view;
		}
		
		class MenuViewHolder
		{
			RelativeLayout itemLayout;
			FrameLayout iconWrap;
			ImageView icon;
			ImageView checkIcon;
			TextView titleText;
		}
		
		/**
		 * Moves the item from oldPosition to newPosition by adjacent swaps. For example, old 1 and
		 * new 4 on page 0 swap 1-2, 2-3 and 3-4, which leaves the item at index 4 and shifts the
		 * former items 2 to 4 down to 1 to 3. Equal positions change nothing.
		 */
		@Override
		public void onEvent(int oldPosition, int newPosition)
		{
			AppMenuItem item = (AppMenuItem) activity.menuItems.get(pageIndex * 9 + oldPosition);
			
			if (oldPosition < newPosition)
			{
				for (int i = pageIndex * 9 + oldPosition; i < pageIndex * 9 + newPosition; i++) 
				{
					// 重新排序
					Collections.swap(activity.menuItems, i, i + 1);
				}
			}
			else if (oldPosition > newPosition)
			{
				for (int i = pageIndex * 9 + oldPosition; i > pageIndex * 9 + newPosition; i--)
				{
					// 重新排序
					Collections.swap(activity.menuItems, i, i - 1);
				}
			}
			
			activity.menuItems.set(pageIndex * 9 + newPosition, item);
		}

		/**
		 * Records the cell to hide during a drag (-1, the initial value, means none) and rebinds
		 * all cells so the change shows at once.
		 */
		@Override
		public void onEvent(int position)
		{
			dragPosition = position;
	
			notifyDataSetChanged();
		}
	}

	/**
	 * Does nothing until initGrid has created the adapter.
	 */
	public void refresh()
	{
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemDelete(int position)
	{
		// 删除本页 position 处的菜单项
		int index = pageIndex * 9 + position;
		// Positions outside the shared list are ignored. A removal moves every later item,
		// including those on following pages, down one index.
		if (index >= 0 && index < activity.menuItems.size())
		{
			activity.menuItems.remove(index);
			activity.updateCircleNew();
		}
	}
	
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
}
