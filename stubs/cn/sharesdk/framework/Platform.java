// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a sharing platform; it signs nobody in, an authorization is reported as cancelled.
package cn.sharesdk.framework;

import android.content.Context;

public class Platform {
	private static final int ACTION_AUTHORIZING = 1;

	private final Context context;
	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		if (listener != null)
			listener.onCancel(this, ACTION_AUTHORIZING);
	}
}
