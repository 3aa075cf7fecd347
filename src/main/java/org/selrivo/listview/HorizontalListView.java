package org.selrivo.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list whose items stand side by side and scroll horizontally. Views that scroll out are
 * handed back to the adapter for the items that scroll in.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final AdapterDataObserver dataObserver = new AdapterDataObserver(this);
	private final Queue<View> recycledViews = new LinkedList<View>();
	private Scroller scroller;
	GestureDetector gestureDetector;

	/** Adapter position just left of the first child and just right of the last child. */
	private int leftIndex;
	private int rightIndex;
	/** Scroll offset in pixels, as laid out and as wanted by the next layout. */
	private int currentX;
	private int nextX;
	private int maxX;
	/** Left edge of the first child. */
	private int displayOffset;

	/** Set when the adapter's data changed; the next layout rebuilds the children. */
	boolean dataChanged = false;
	/** Set while a follow-up layout for a running fling is posted. */
	boolean dataRequested = false;

	private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			clearTouchState();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			nextX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			int index = childIndexAt(e);
			if (index >= 0) {
				int position = leftIndex + 1 + index;
				performItemClick(getChildAt(index), position, adapter.getItemId(position));
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			int index = childIndexAt(e);
			if (index >= 0 && getOnItemLongClickListener() != null) {
				int position = leftIndex + 1 + index;
				getOnItemLongClickListener().onItemLongClick(HorizontalListView.this, getChildAt(index),
						position, adapter.getItemId(position));
			}
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		init();
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), gestureListener);
		setOnTouchListener(new GestureTouchListener(this));
		initState();
	}

	private void initState() {
		leftIndex = -1;
		rightIndex = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		displayOffset = 0;
	}

	/**
	 * Drops the children and starts again from the first item.
	 */
	void reset() {
		initState();
		removeAllViewsInLayout();
	}

	/**
	 * Stops a running fling.
	 */
	void clearTouchState() {
		scroller.forceFinished(true);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		recycledViews.clear();
		reset();
		requestLayout();
	}

	/**
	 * Takes the total length of the items and scrolls so that the end of the list shows.
	 */
	public void setListHeight(int length) {
		nextX = Math.max(0, length - getWidth());
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// The list keeps no selection.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		dataRequested = false;

		if (adapter == null) {
			return;
		}

		if (dataChanged) {
			// The children are rebuilt from the first item, then moved back to the old offset.
			int oldX = currentX;
			reset();
			nextX = oldX;
			dataChanged = false;
		}

		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}

		int dx = currentX - nextX;
		removeHiddenChildren(dx);
		fillList(dx);
		positionChildren(dx);
		currentX = nextX;

		if (!scroller.isFinished() && !dataRequested) {
			dataRequested = true;
			post(new LayoutRequester(this));
		}
	}

	private void removeHiddenChildren(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			recycledViews.offer(child);
			removeViewInLayout(child);
			leftIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			rightIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void fillList(int dx) {
		int rightEdge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			rightEdge = child.getRight();
		}
		while (rightEdge + dx < getWidth() && rightIndex < adapter.getCount()) {
			child = adapter.getView(rightIndex, recycledViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// Once the last item is placed, the scroll range is known.
			if (rightIndex == adapter.getCount() - 1) {
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightIndex++;
		}

		int leftEdge = 0;
		child = getChildAt(0);
		if (child != null) {
			leftEdge = child.getLeft();
		}
		while (leftEdge + dx > 0 && leftIndex >= 0) {
			child = adapter.getView(leftIndex, recycledViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			displayOffset -= child.getMeasuredWidth();
			leftIndex--;
		}
	}

	private void addAndMeasureChild(View child, int index) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	private void positionChildren(int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	private int childIndexAt(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return i;
			}
		}
		return -1;
	}
}
