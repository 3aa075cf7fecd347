package org.selrivo.wheel.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮盘数据适配器
 *
 */
public interface WheelViewAdapter {
	
    /**
     * 获取数据的条数
     * 
     * @return the count of items
     */
    int getItemCount();

    /**
     * 获取指定数据的视图
     * 
     * @param position the item position within adapter's data set
     * @return the item view
     */
    View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * 获取空数据的视图
     * 
     * @param convertView the old view to reuse, if possible. Note: You should check
     *        that this view is non-null and of an appropriate type before
     *        using. If it is not possible to convert this view to display the
     *        correct data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return the item view
     */
    View getEmptyView(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * 
     * @param observer the object that gets notified when the data set changes.
     */
    void registerObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerObserver}.
     * 
     * @param observer the object to unregister.
     */
    void unregisterObserver(DataSetObserver observer);
}
