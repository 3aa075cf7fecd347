// Stand-in for AndEngine's SoundManager (org.anddev.andengine.audio.sound): holds the master volume of the sounds; nothing is played.
package org.anddev.andengine.audio.sound;

public class SoundManager {
	private float masterVolume = 1.0f;

	public void setMasterVolume(float volume) {
		masterVolume = volume;
	}

	public float getMasterVolume() {
		return masterVolume;
	}
}
