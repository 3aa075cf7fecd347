package org.selrivo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.star.mengxiang.R;

import java.util.ArrayList;
import java.util.List;

import org.selrivo.pager.LoopViewPager;

/**
 * Grid whose items can be dragged to a new place while in edit mode. The adapter must implement
 * ChatbarCallback: onEvent(from, to) moves an item and onEvent(position) hides the dragged cell
 * (-1 shows them all again). In edit mode a tap on an item's check mark deletes it.
 */
public class DragGridView extends GridView {

	public interface OnItemDeleteListener {
		void onItemDelete(int position);
	}

	/** Shared by every grid, so all menu pages enter and leave edit mode together. */
	private static boolean editMode = false;

	public static void setEditMode(boolean mode) {
		editMode = mode;
	}

	public static boolean isEditMode() {
		return editMode;
	}

	private OnItemDeleteListener deleteListener;
	private LoopViewPager pager;

	/** Position of the cell being dragged, or -1. */
	int dragPosition = -1;
	/** True while the reorder animation runs; no new move starts meanwhile. */
	boolean animating = false;

	Handler handler = new Handler();
	Runnable scrollRunnable = new DragGridScrollTask(this);

	int dragY;
	int scrollTopEdge;
	int scrollBottomEdge;

	private int dragX;
	private int downX;
	private int downY;
	private int downPosition = -1;
	private boolean dragging = false;
	private Bitmap dragBitmap;
	/** Finger position inside the dragged cell. */
	private int offsetX;
	private int offsetY;
	private final int touchSlop;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.gridViewStyle);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnItemDeleteListener(OnItemDeleteListener listener) {
		deleteListener = listener;
	}

	public void setPager(LoopViewPager pager) {
		this.pager = pager;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A dragged item in the top or bottom quarter scrolls the grid.
		scrollTopEdge = h / 4;
		scrollBottomEdge = h * 3 / 4;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Kept outside edit mode too, so a long press that turns edit mode on can drag at once.
			downX = x;
			downY = y;
			downPosition = pointToPosition(x, y);
		}
		if (!editMode) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging && downPosition != INVALID_POSITION
					&& (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
				startDrag(downPosition);
				if (dragging) {
					cancelGridTouch(ev);
				}
			}
			if (dragging) {
				dragX = x;
				dragY = y;
				invalidate();
				moveTo(pointToPosition(x, y));
				if (dragY > scrollBottomEdge || dragY < scrollTopEdge) {
					handler.removeCallbacks(scrollRunnable);
					handler.post(scrollRunnable);
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				stopDrag();
				return true;
			}
			if (ev.getAction() == MotionEvent.ACTION_UP && downPosition != INVALID_POSITION
					&& downPosition == pointToPosition(x, y) && isOnCheckMark(downPosition, x, y)) {
				cancelGridTouch(ev);
				if (deleteListener != null) {
					deleteListener.onItemDelete(downPosition);
				}
				downPosition = INVALID_POSITION;
				return true;
			}
			downPosition = INVALID_POSITION;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Ends the grid's own press and long-press handling of the gesture.
	 */
	private void cancelGridTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
	}

	private boolean isOnCheckMark(int position, int x, int y) {
		View cell = getChildAt(position - getFirstVisiblePosition());
		if (cell == null) {
			return false;
		}
		View check = cell.findViewById(R.id.ivCheck);
		if (check == null || check.getVisibility() != View.VISIBLE) {
			return false;
		}
		// The check mark's place in the grid's coordinates.
		int left = 0;
		int top = 0;
		for (View v = check; v != this && v != null; v = (View) v.getParent()) {
			left += v.getLeft();
			top += v.getTop();
		}
		return x >= left && x < left + check.getWidth() && y >= top && y < top + check.getHeight();
	}

	private void startDrag(int position) {
		View cell = getChildAt(position - getFirstVisiblePosition());
		if (cell == null) {
			return;
		}
		dragging = true;
		dragPosition = position;
		offsetX = downX - cell.getLeft();
		offsetY = downY - cell.getTop();
		dragX = downX;
		dragY = downY;
		dragBitmap = Bitmap.createBitmap(Math.max(1, cell.getWidth()), Math.max(1, cell.getHeight()),
				Bitmap.Config.ARGB_8888);
		cell.draw(new Canvas(dragBitmap));
		// The pager must not take the drag as a page swipe.
		if (pager != null) {
			pager.requestDisallowInterceptTouchEvent(true);
		}
		((ChatbarCallback) getAdapter()).onEvent(dragPosition);
		invalidate();
	}

	/**
	 * Moves the dragged item to the cell under the finger; the cells between slide over once the
	 * grid has laid out the new order.
	 */
	private void moveTo(int position) {
		if (position == INVALID_POSITION || position == dragPosition || animating) {
			return;
		}
		ChatbarCallback callback = (ChatbarCallback) getAdapter();
		callback.onEvent(dragPosition, position);
		callback.onEvent(position);
		ViewTreeObserver observer = getViewTreeObserver();
		observer.addOnPreDrawListener(new DragGridPreDrawListener(this, observer, position));
	}

	private void stopDrag() {
		dragging = false;
		dragPosition = -1;
		downPosition = INVALID_POSITION;
		handler.removeCallbacks(scrollRunnable);
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		if (pager != null) {
			pager.requestDisallowInterceptTouchEvent(false);
		}
		((ChatbarCallback) getAdapter()).onEvent(-1);
		invalidate();
	}

	/**
	 * Slides the cells between from and to from their old places into their new ones.
	 */
	void animateReorder(int from, int to) {
		List<Animator> animators = new ArrayList<Animator>();
		int step = from < to ? 1 : -1;
		for (int position = Math.min(from, to); position <= Math.max(from, to); position++) {
			if (position == to) {
				continue;
			}
			View cell = getChildAt(position - getFirstVisiblePosition());
			View oldCell = getChildAt(position + step - getFirstVisiblePosition());
			if (cell == null || oldCell == null) {
				continue;
			}
			animators.add(ObjectAnimator.ofFloat(cell, "translationX", oldCell.getLeft() - cell.getLeft(), 0f));
			animators.add(ObjectAnimator.ofFloat(cell, "translationY", oldCell.getTop() - cell.getTop(), 0f));
		}
		if (animators.isEmpty()) {
			return;
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(200);
		set.addListener(new DragGridAnimatorListener(this));
		set.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragging && dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, dragX - offsetX, dragY - offsetY, null);
		}
	}
}
