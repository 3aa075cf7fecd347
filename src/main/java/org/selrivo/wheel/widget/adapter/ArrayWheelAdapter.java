/*
 * Supplies wheel rows from a fixed object array, with the count equal to the array length and each
 * row's text taken from the element at that index.
 */
package org.selrivo.wheel.widget.adapter;

import android.content.Context;

/**
 * 数组类型的数据适配器
 *
 */
public class ArrayWheelAdapter extends TextWheelAdapter {

    // items
    private Object[] items;

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, Object[] items) {
        super(context);
        this.items = items;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            Object item = items[index];
            // CharSequence elements are returned as they are, so any styling spans survive, while
            // other objects fall back to toString().
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
