// Stand-in for AndEngine's Music (org.anddev.andengine.audio.music): background music that holds its state and settings; nothing is heard.
package org.anddev.andengine.audio.music;

public class Music {
	private final MusicManager manager;
	private final String assetPath;
	private boolean looping;
	private float volume = 1.0f;
	private boolean playing;

	Music(MusicManager manager, String assetPath) {
		this.manager = manager;
		this.assetPath = assetPath;
	}

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public void pause() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}
}
