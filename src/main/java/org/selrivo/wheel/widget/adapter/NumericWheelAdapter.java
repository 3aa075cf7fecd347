package org.selrivo.wheel.widget.adapter;

import android.content.Context;

/**
 * 数字类型的数据适配器
 *
 */
public class NumericWheelAdapter extends TextWheelAdapter {

    // 最小支持的值(包含)
    private int minValue;
    
    // 最大支持的值(包含)
    private int maxValue;

    // 数据格式
    private String format;

    /**
     * 构造一个数字的轮子适配器。
     * 
     * @param context the current context
     * @param minValue 最小支持的值(包含)
     * @param maxValue 最大支持的值(包含)
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * 构造一个数字的轮子适配器。
     * 
     * @param context the current context
     * @param minValue 最小支持的值(包含)
     * @param maxValue 最大支持的值(包含)
     * @param format 数值的样式，如"%02d"
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemCount()) {
            // Index 0 maps to minValue. For example, with min 1 and max 12, index 11 shows 12.
            int value = minValue + index;
            // With format "%02d", the value 5 shows as "05". Without a format, the plain decimal
            // string is used.
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Both bounds are inclusive, so 0..59 gives 60 items.
        return maxValue - minValue + 1;
    }
}
