/*
 * Base for wheel adapters that keeps the registered DataSetObserver list and, by default, has no
 * empty-item view.
 */
package org.selrivo.wheel.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 轮盘数据适配器的基类，保存注册的数据观察者
 *
 */
public abstract class BaseWheelAdapter implements WheelViewAdapter {

    private List observers;

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerObserver(DataSetObserver observer) {
        // The list is created on first registration, so unregistering before any register call
        // does nothing.
        if (observers == null) {
            observers = new LinkedList();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }
}
