package org.selrivo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The left menu drawer of the main container (handle and content given in the layout).
 */
public class SlidingDrawer extends android.widget.SlidingDrawer {

	public SlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
