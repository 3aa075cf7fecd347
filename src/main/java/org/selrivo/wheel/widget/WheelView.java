package org.selrivo.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

import org.selrivo.wheel.widget.adapter.WheelViewAdapter;

/**
 * 轮子控件：竖直滚动的选择器，当前项显示在中间
 *
 */
public class WheelView extends View {

    // 默认可见项数
    private static final int DEF_VISIBLE_ITEMS = 5;

    // 滚动动画时长(毫秒)
    private static final int SCROLLING_DURATION = 400;

    // 滚动动画每帧的间隔(毫秒)
    private static final int FRAME_DELAY = 10;

    private static final int SHADOW_COLOR = 0xaaffffff;

    private WheelViewAdapter viewAdapter;

    private int currentItem = 0;

    private int visibleItems = DEF_VISIBLE_ITEMS;

    private boolean cyclic = false;

    private int itemHeight = 0;

    // 内容相对当前项向下移动的像素
    private int scrollingOffset = 0;

    private boolean scrollingPerformed = false;

    // 离屏布局，保存当前可见的项
    private LinearLayout itemsLayout;

    private int firstItem;

    private final Scroller scroller;

    private final GestureDetector gestureDetector;

    private int lastScrollY;

    private final Paint linePaint = new Paint();

    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] { SHADOW_COLOR, 0x00ffffff });

    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[] { SHADOW_COLOR, 0x00ffffff });

    private final List changingListeners = new LinkedList();

    private final List scrollingListeners = new LinkedList();

    private final List clickingListeners = new LinkedList();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new WheelGestureListener());
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(0xff888888);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /**
     * 设置可见项数
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /**
     * 设置数据适配器
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        itemsLayout = null;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        itemsLayout = null;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /**
     * 不带动画地设置当前项
     */
    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项；animated 时轮子滚动到该项，当前项在滚动中逐项改变
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            int itemsToScroll = index - currentItem;
            if (cyclic) {
                int shortest = count + Math.min(index, currentItem) - Math.max(index, currentItem);
                if (shortest < Math.abs(itemsToScroll)) {
                    itemsToScroll = itemsToScroll < 0 ? shortest : -shortest;
                }
            }
            scroll(itemsToScroll * getItemHeight() + scrollingOffset);
        } else {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemCount();
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (Object listener : changingListeners) {
            ((OnWheelChangedListener) listener).onChanged(this, oldValue, newValue);
        }
    }

    private void notifyScrollingStarted() {
        for (Object listener : scrollingListeners) {
            ((OnWheelScrollListener) listener).onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (Object listener : scrollingListeners) {
            ((OnWheelScrollListener) listener).onScrollingFinished(this);
        }
    }

    private void notifyClickListeners(int item) {
        for (Object listener : clickingListeners) {
            ((OnWheelClickedListener) listener).onItemClicked(this, item);
        }
    }

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getHeight() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        }
        return getHeight() / Math.max(1, visibleItems);
    }

    private boolean isValidItemIndex(int index) {
        int count = getItemsCount();
        return count > 0 && (cyclic || (index >= 0 && index < count));
    }

    /**
     * Fills the off-screen layout with the items around the current one, one more above and
     * below than are visible so that partly scrolled rows are drawn too.
     */
    private void buildItems(int width) {
        LinearLayout old = itemsLayout;
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int i = firstItem; i <= currentItem + half; i++) {
            View view = null;
            if (isValidItemIndex(i)) {
                int count = getItemsCount();
                int index = ((i % count) + count) % count;
                view = viewAdapter.getItemView(index, null, itemsLayout);
            } else if (viewAdapter != null) {
                view = viewAdapter.getEmptyView(null, itemsLayout);
            }
            if (view == null) {
                view = new View(getContext());
                view.setMinimumHeight(itemHeight);
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        if (itemHeight == 0 && itemsLayout.getChildCount() > 0) {
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
            }
        }
        if (old != null) {
            old.removeAllViews();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthMode == MeasureSpec.UNSPECIFIED ? getSuggestedMinimumWidth() : widthSize;
        if (width > 0) {
            buildItems(width);
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0 || getWidth() == 0) {
            return;
        }
        if (itemsLayout == null || firstItem != currentItem - (visibleItems / 2 + 1)) {
            buildItems(getWidth());
        }
        int h = getItemHeight();
        if (h == 0) {
            return;
        }
        // 当前项的中心对齐控件中心
        int centerTop = (getHeight() - h) / 2;
        canvas.save();
        canvas.translate(0, centerTop - (currentItem - firstItem) * h + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);

        int shadowHeight = (int) (1.5 * h);
        topShadow.setBounds(0, 0, getWidth(), shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Moves the content by delta pixels; every full item passed makes the next item current.
     */
    private void doScroll(int delta) {
        int h = getItemHeight();
        if (h == 0) {
            return;
        }
        scrollingOffset += delta;
        int count = getItemsCount();
        int itemsPassed = scrollingOffset / h;
        int pos = currentItem - itemsPassed;
        int fixPos = scrollingOffset % h;
        if (Math.abs(fixPos) <= h / 2) {
            fixPos = 0;
        }
        if (cyclic && count > 0) {
            if (fixPos > 0) {
                pos--;
                itemsPassed++;
            } else if (fixPos < 0) {
                pos++;
                itemsPassed--;
            }
            while (pos < 0) {
                pos += count;
            }
            pos %= count;
        } else {
            if (pos < 0) {
                itemsPassed = currentItem;
                pos = 0;
            } else if (pos >= count) {
                itemsPassed = currentItem - count + 1;
                pos = count - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                itemsPassed++;
            } else if (pos < count - 1 && fixPos < 0) {
                pos++;
                itemsPassed--;
            }
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset - itemsPassed * h;
        // 非循环时，首项之上、末项之下最多拉出半项
        if (!cyclic) {
            if (currentItem == 0 && scrollingOffset > h / 2) {
                scrollingOffset = h / 2;
            } else if (currentItem == count - 1 && scrollingOffset < -h / 2) {
                scrollingOffset = -h / 2;
            }
        }
        invalidate();
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            notifyScrollingStarted();
        }
    }

    private void scroll(int distance) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SCROLLING_DURATION);
        startScrolling();
        post(scrollStep);
    }

    /**
     * Scrolls back or on to the nearest item once the wheel slows down.
     */
    private void justify() {
        int h = getItemHeight();
        int offset = scrollingOffset;
        if (h != 0 && Math.abs(offset) > h / 2) {
            offset += offset < 0 ? h : -h;
        }
        if (offset != 0 && Math.abs(offset) > 1) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
            startScrolling();
            post(scrollStep);
        } else {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        if (scrollingPerformed) {
            scrollingPerformed = false;
            notifyScrollingFinished();
        }
        scrollingOffset = 0;
        invalidate();
    }

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // 到达终点或边界时不再继续滚动
            int h = getItemHeight();
            boolean atEdge = !cyclic && h > 0 && ((delta > 0 && currentItem == 0 && scrollingOffset >= h / 2)
                    || (delta < 0 && currentItem == getItemsCount() - 1 && scrollingOffset <= -h / 2));
            if (atEdge || Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.forceFinished(true);
                more = false;
            }
            if (more) {
                postDelayed(this, FRAME_DELAY);
            } else if (scrollingOffset != 0 && Math.abs(scrollingOffset) > 1) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            int maxY = 0x7FFFFFFF;
            int minY = -maxY;
            scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, minY, maxY);
            startScrolling();
            post(scrollStep);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int h = getItemHeight();
            if (h == 0) {
                return false;
            }
            int distance = (int) e.getY() - getHeight() / 2;
            int items = (distance + (distance > 0 ? h / 2 : -h / 2)) / h;
            if (items != 0) {
                int item = currentItem + items;
                if (isValidItemIndex(item)) {
                    int count = getItemsCount();
                    notifyClickListeners(((item % count) + count) % count);
                }
            }
            justify();
            return true;
        }
    }
}
