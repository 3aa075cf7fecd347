// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a sharing platform; it signs nobody in, an authorization or a share is reported as cancelled.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;

	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_SHARE = 9;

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

	public void share(ShareParams params) {
		if (listener != null)
			listener.onCancel(this, ACTION_SHARE);
	}

	public static class ShareParams {
		private final HashMap<String, Object> params;

		public ShareParams(HashMap<String, Object> params) {
			this.params = params;
		}
	}
}
