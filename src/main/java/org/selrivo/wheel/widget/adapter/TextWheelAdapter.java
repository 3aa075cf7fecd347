/*
 * Builds wheel item views whose text comes from the subclass's getItemText. Three resource ids
 * decide the layout. The item layout id -1 means a plain TextView built in code and styled by
 * configureTextView. 0 means no view is created. Any other value is inflated. The text view id 0
 * means the item view itself must be the TextView.
 */
package org.selrivo.wheel.widget.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文本类型轮子，所有的数据都是文字
 *
 */
public abstract class TextWheelAdapter extends BaseWheelAdapter {
    
    protected Context context;
    
    protected LayoutInflater inflater;
    
    protected int itemResId;
    
    protected int textViewResId;
    
    protected int emptyItemResId;

    /**
     * Opaque near-black is the default text colour, used only for views styled by
     * configureTextView.
     */
    private int textColor = 0xff101010;
    
    private int textSize = 24;

    /**
     * Constructor
     */
    protected TextWheelAdapter(Context context) {
        // -1 selects the built-in TextView, which gets the default styling.
        this(context, -1);
    }

    protected TextWheelAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }

    protected TextWheelAdapter(Context context, int itemResource, int textResource) {
        this.context = context;
        itemResId = itemResource;
        textViewResId = textResource;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setTextSize(int sizeInSp) {
        this.textSize = sizeInSp;
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        if (index >= 0 && index < getItemCount()) {
            if (convertView == null) {
                // A recycled convertView is reused as it is, and only its text is replaced.
                convertView = createItemView(itemResId, parent);
            }
            TextView textView = findTextView(convertView, textViewResId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null text from a subclass is shown as an empty string, not left with the stale
                // text of the recycled view.
                if (text == null) {
                    text = "";
                }
                textView.setText(text);

                // Only views built in code are styled here, so inflated layouts keep their own
                // colours and sizes.
                if (itemResId == -1) {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
    	// emptyItemResId is never assigned and stays 0, so createItemView returns null. Without a
    	// convertView, the result is null.
    	if (convertView == null) {
            convertView = createItemView(emptyItemResId, parent);
        }
    	
    	if (emptyItemResId == -1 && convertView instanceof TextView) {
    		configureTextView((TextView) convertView);
    	}
    	return convertView;
    }
    
    protected abstract CharSequence getItemText(int index);

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    private TextView findTextView(View view, int textResource) {
        TextView text = null;
        try {
            // With id 0, a non-TextView item view gives null, and no text is set. A wrong view
            // type under a non-zero id becomes an IllegalStateException.
            if (textResource == 0 && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResource != 0) {
                text = (TextView) view.findViewById(textResource);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException("AbstractWheelAdapter requires the " +
                    "resource ID to be a TextView", e);
        }
        return text;
    }

    private View createItemView(int resource, ViewGroup parent) {
        // For example, itemResId 5 is inflated without attaching to parent, and the wheel attaches
        // it itself.
        switch (resource) {
        case -1:
            return new TextView(context);
        case 0:
            return null;
        default:
            return inflater.inflate(resource, parent, false);
        }
    }
}
