// Stand-in for AndEngine's SoundFactory (org.anddev.andengine.audio.sound): makes a Sound for an asset path.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static Sound createSoundFromAsset(SoundManager manager, Context context, String assetPath) throws IOException {
		return new Sound(manager, assetBasePath + assetPath);
	}
}
