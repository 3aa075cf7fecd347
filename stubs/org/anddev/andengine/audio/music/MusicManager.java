// Stand-in for AndEngine's MusicManager (org.anddev.andengine.audio.music): holds the master volume of the music; nothing is played.
package org.anddev.andengine.audio.music;

public class MusicManager {
	private float masterVolume = 1.0f;

	public void setMasterVolume(float volume) {
		masterVolume = volume;
	}

	public float getMasterVolume() {
		return masterVolume;
	}
}
