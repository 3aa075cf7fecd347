package org.selrivo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list whose header stretches when it is pulled down at the top. A pull past the threshold
 * reports a refresh; reaching the last row reports that more should be loaded. A rotate layout,
 * if set, turns with the pull and spins while refreshing.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh(PullListView pullListView);
	}

	public interface OnLoadMoreListener {
		void onLoadMore(PullListView pullListView);
	}

	public interface OnAnimationEndListener {
		void onAnimationEnd();
	}

	private View headerView;
	private int headerHeight = 0;
	private RotateLayout rotateLayout;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	private boolean refreshing = false;
	private boolean loadingMore = false;

	/** Extra height the header is stretched by. */
	private int pullDistance = 0;
	private float lastY = -1;
	private final int refreshDistance;

	public PullListView(Context context) {
		this(context, null);
	}

	public PullListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		setOnScrollListener(this);
	}

	public void setHeaderView(View view) {
		headerView = view;
		addHeaderView(view);
	}

	public void setRotateLayout(RotateLayout layout) {
		rotateLayout = layout;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void startRefresh() {
		refreshing = true;
		if (rotateLayout != null) {
			rotateLayout.startRotate();
		}
	}

	public void stopRefresh() {
		refreshing = false;
		loadingMore = false;
		if (rotateLayout != null) {
			rotateLayout.stopRotate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Only at the very top does a downward move stretch the header instead of scrolling.
			if (getFirstVisiblePosition() == 0 && headerView.getTop() >= 0 && (dy > 0 || pullDistance > 0)) {
				setPullDistance(pullDistance + (int) (dy / 2));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (pullDistance > 0) {
				if (pullDistance >= refreshDistance && !refreshing && refreshListener != null) {
					startRefresh();
					refreshListener.onRefresh(this);
					springBack(new PullListNoOpListener(this));
				} else {
					springBack(new PullListNoOpListener(this));
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setPullDistance(int distance) {
		pullDistance = Math.max(0, distance);
		if (headerHeight == 0) {
			headerHeight = headerView.getHeight();
		}
		ViewGroup.LayoutParams params = headerView.getLayoutParams();
		if (params == null) {
			params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
		}
		params.height = headerHeight + pullDistance;
		headerView.setLayoutParams(params);
		if (rotateLayout != null) {
			rotateLayout.setAngle(360f * pullDistance / refreshDistance);
		}
	}

	/**
	 * Shrinks the header back to its own height, then tells the listener.
	 */
	private void springBack(final OnAnimationEndListener listener) {
		ValueAnimator animator = ValueAnimator.ofInt(pullDistance, 0);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setPullDistance((Integer) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				listener.onAnimationEnd();
			}
		});
		animator.start();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last row coming into view asks for more, once until the next stopRefresh.
		if (loadMoreListener != null && !loadingMore && !refreshing && visibleItemCount > 0
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			loadMoreListener.onLoadMore(this);
		}
	}
}
