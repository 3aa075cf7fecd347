package org.selrivo.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.star.mengxiang.R;

import org.selrivo.GalleryNavigator;

/**
 * Fills an emoji panel with swipeable pages of emoji icons, 7 by 3 with a delete key in the last
 * cell, and a row of dots for the pages. Each icon is the drawable named by its code and carries
 * the code as its tag; the delete key carries "emdt". Taps go to the click listener, which is the
 * context itself when that is an OnClickListener.
 */
public class EmojiPageAdapter extends PagerAdapter {

	private static final int COLUMNS = 7;
	private static final int ROWS = 3;
	private static final int PER_PAGE = COLUMNS * ROWS - 1;

	private final Context context;
	private final LinearLayout panel;
	private final String[] codes;
	private int itemSize;
	private int itemPadding;
	View.OnClickListener listener;

	public EmojiPageAdapter(Context context, LinearLayout panel, String[] codes) {
		this.context = context;
		this.panel = panel;
		this.codes = codes;
		if (context instanceof View.OnClickListener) {
			listener = (View.OnClickListener) context;
		}
	}

	/**
	 * size is the side of one cell, padding the space kept round the icon inside it.
	 */
	public void setItemSize(int size, int padding) {
		itemSize = size;
		itemPadding = padding;
	}

	public void build() {
		panel.removeAllViews();
		panel.setOrientation(LinearLayout.VERTICAL);

		ViewPager pager = new ViewPager(context);
		pager.setAdapter(this);
		int pagerHeight = itemSize > 0 ? itemSize * ROWS : ViewGroup.LayoutParams.WRAP_CONTENT;
		panel.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pagerHeight));

		final GalleryNavigator navigator = new GalleryNavigator(context, getCount());
		navigator.resetColors();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = itemPadding / 2;
		lp.bottomMargin = itemPadding / 2;
		panel.addView(navigator, lp);

		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				navigator.setSelectedIndex(position);
				navigator.invalidate();
			}
		});
	}

	@Override
	public int getCount() {
		return (codes.length + PER_PAGE - 1) / PER_PAGE;
	}

	/**
	 * Pages are made anew on every change, so they pick up a new listener.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		int cellHeight = itemSize > 0 ? itemSize : ViewGroup.LayoutParams.WRAP_CONTENT;
		for (int r = 0; r < ROWS; r++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int c = 0; c < COLUMNS; c++) {
				int cell = r * COLUMNS + c;
				ImageView icon = new ImageView(context);
				icon.setPadding(itemPadding / 2, itemPadding / 2, itemPadding / 2, itemPadding / 2);
				icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				if (cell == PER_PAGE) {
					icon.setImageResource(R.drawable.icon_delete);
					icon.setTag("emdt");
					icon.setOnClickListener(listener);
				} else {
					int index = position * PER_PAGE + cell;
					if (index < codes.length) {
						int resId = context.getResources().getIdentifier(codes[index], "drawable", context.getPackageName());
						if (resId != 0) {
							icon.setImageResource(resId);
						}
						icon.setTag(codes[index]);
						icon.setOnClickListener(listener);
					}
				}
				row.addView(icon, new LinearLayout.LayoutParams(0, cellHeight, 1f));
			}
			page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
