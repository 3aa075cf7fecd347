// Stand-in for cocos2d-android's SoundEngine (org.cocos2d.sound): sound effects by raw resource id; it remembers what was loaded and played, nothing is heard.
package org.cocos2d.sound;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class SoundEngine {
	private static final SoundEngine instance = new SoundEngine();

	private final Set<Integer> loadedEffects = new HashSet<Integer>();

	public static SoundEngine sharedEngine() {
		return instance;
	}

	public void preloadEffect(Context context, int resId) {
		loadedEffects.add(resId);
	}

	public void playEffect(Context context, int resId) {
		loadedEffects.add(resId);
	}
}
