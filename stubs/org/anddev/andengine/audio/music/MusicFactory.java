// Stand-in for AndEngine's MusicFactory (org.anddev.andengine.audio.music): makes a Music for an asset path.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static Music createMusicFromAsset(MusicManager manager, Context context, String assetPath) throws IOException {
		return new Music(manager, assetBasePath + assetPath);
	}
}
