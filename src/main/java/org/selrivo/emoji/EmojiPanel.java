package org.selrivo.emoji;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The emoji pages of EmojiPageAdapter for the chat bar: setSizes lays the pages out, and the
 * chat bar's own click listener gets the taps.
 */
public class EmojiPanel extends EmojiPageAdapter {

	public EmojiPanel(Context context, LinearLayout panel, String[] codes) {
		super(context, panel, codes);
	}

	public void setSizes(int size, int padding) {
		setItemSize(size, padding);
		build();
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
		notifyDataSetChanged();
	}
}
