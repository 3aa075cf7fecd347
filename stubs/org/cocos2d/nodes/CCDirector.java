// Stand-in for cocos2d-android's CCDirector (org.cocos2d.nodes): holds the activity it is attached to, the window size and the running scene; it runs no update loop and draws nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector instance = new CCDirector();

	private Activity activity;
	private View view;
	private CGSize screenSize;
	private CCScene runningScene;
	private boolean paused;

	public static CCDirector sharedDirector() {
		return instance;
	}

	public Activity getActivity() {
		return activity;
	}

	public boolean attachInView(View view) {
		this.view = view;
		activity = (Activity) view.getContext();
		screenSize = null;
		return true;
	}

	/**
	 * The size set by setScreenSize, else the activity's display size.
	 */
	public CGSize winSize() {
		if (screenSize != null)
			return CGSize.make(screenSize.width, screenSize.height);
		if (activity == null)
			return CGSize.make(0, 0);
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public void setScreenSize(int width, int height) {
		screenSize = CGSize.make(width, height);
	}

	public void runWithScene(CCScene scene) {
		if (runningScene != null)
			runningScene.onExit();
		runningScene = scene;
		scene.onEnter();
	}

	public void resume() {
		paused = false;
	}
}
