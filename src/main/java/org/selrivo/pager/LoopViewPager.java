package org.selrivo.pager;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager whose pages run round: past the last page comes the first again, and before the
 * first the last. The adapter's pages are shown between two extra pages, a copy of the last
 * before the first and a copy of the first after the last; when the pager settles on a copy it
 * jumps to the page it copies. Positions that the pager reports and takes are those of the
 * adapter, and getAdapter gives the caller's adapter, not the one with the copies. A fragment
 * adapter gets the pager's own positions (first page at 1, see its getItem).
 * Changes to the adapter reach the pager by setting it again (resetAdapter, then setAdapter).
 */
public class LoopViewPager extends ViewPager {

	private LoopAdapter loopAdapter;
	private OnPageChangeListener outerListener;
	private int lastRealPosition = -1;

	public LoopViewPager(Context context) {
		super(context);
		init();
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setOnPageChangeListener(new LoopPageListener());
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		loopAdapter = new LoopAdapter(adapter);
		lastRealPosition = -1;
		super.setAdapter(loopAdapter);
		super.setCurrentItem(1, false);
	}

	@Override
	public PagerAdapter getAdapter() {
		return loopAdapter == null ? null : loopAdapter.adapter;
	}

	/**
	 * Drops the adapter and the pages made from it.
	 */
	public void resetAdapter() {
		loopAdapter = null;
		lastRealPosition = -1;
		super.setAdapter(null);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		outerListener = listener;
	}

	@Override
	public int getCurrentItem() {
		return loopAdapter == null ? 0 : loopAdapter.toRealPosition(super.getCurrentItem());
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	/**
	 * One page past either end scrolls on to the copy, and so round; without animation any item
	 * is taken modulo the page count.
	 */
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (loopAdapter == null) {
			return;
		}
		int count = loopAdapter.getRealCount();
		if (count > 0 && (!smoothScroll || item < -1 || item > count)) {
			item = ((item % count) + count) % count;
		}
		super.setCurrentItem(item + 1, smoothScroll);
	}

	/**
	 * Wraps the caller's adapter with a copy of its last page in front and of its first page
	 * behind.
	 */
	private static class LoopAdapter extends PagerAdapter {

		private final PagerAdapter adapter;
		private final boolean fragments;

		LoopAdapter(PagerAdapter adapter) {
			this.adapter = adapter;
			fragments = adapter instanceof FragmentPagerAdapter || adapter instanceof FragmentStatePagerAdapter;
		}

		int getRealCount() {
			return adapter.getCount();
		}

		int toRealPosition(int position) {
			int count = getRealCount();
			if (count == 0) {
				return 0;
			}
			return ((position - 1) % count + count) % count;
		}

		@Override
		public int getCount() {
			int count = getRealCount();
			return count == 0 ? 0 : count + 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return adapter.instantiateItem(container, fragments ? position : toRealPosition(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			adapter.destroyItem(container, fragments ? position : toRealPosition(position), object);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			adapter.setPrimaryItem(container, fragments ? position : toRealPosition(position), object);
		}

		@Override
		public void startUpdate(ViewGroup container) {
			adapter.startUpdate(container);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			adapter.finishUpdate(container);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return adapter.isViewFromObject(view, object);
		}

		@Override
		public int getItemPosition(Object object) {
			return adapter.getItemPosition(object);
		}

		@Override
		public Parcelable saveState() {
			return adapter.saveState();
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			adapter.restoreState(state, loader);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return adapter.getPageTitle(toRealPosition(position));
		}
	}

	/**
	 * Reports adapter positions to the caller's listener and moves off the copies once the pager
	 * has settled.
	 */
	private class LoopPageListener implements OnPageChangeListener {

		private float previousOffset = -1f;

		@Override
		public void onPageSelected(int position) {
			if (loopAdapter == null) {
				return;
			}
			int realPosition = loopAdapter.toRealPosition(position);
			if (realPosition != lastRealPosition) {
				lastRealPosition = realPosition;
				if (outerListener != null) {
					outerListener.onPageSelected(realPosition);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (loopAdapter == null) {
				return;
			}
			int realPosition = loopAdapter.toRealPosition(position);
			if (positionOffset == 0 && previousOffset == 0) {
				jumpOffCopy(position);
			}
			previousOffset = positionOffset;
			if (outerListener != null) {
				if (realPosition != loopAdapter.getRealCount() - 1) {
					outerListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
				} else if (positionOffset > 0.5f) {
					outerListener.onPageScrolled(0, 0, 0);
				} else {
					outerListener.onPageScrolled(realPosition, 0, 0);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (loopAdapter != null && state == SCROLL_STATE_IDLE) {
				jumpOffCopy(LoopViewPager.super.getCurrentItem());
			}
			if (outerListener != null) {
				outerListener.onPageScrollStateChanged(state);
			}
		}

		private void jumpOffCopy(int position) {
			int last = loopAdapter.getCount() - 1;
			if (position == 0 || position == last) {
				LoopViewPager.super.setCurrentItem(loopAdapter.toRealPosition(position) + 1, false);
			}
		}
	}
}
