// Stand-in for AndEngine's Sound (org.anddev.andengine.audio.sound): a sound effect that holds its settings; nothing is heard.
package org.anddev.andengine.audio.sound;

public class Sound {
	private final SoundManager manager;
	private final String assetPath;
	private boolean looping;
	private float volume = 1.0f;
	private boolean playing;

	Sound(SoundManager manager, String assetPath) {
		this.manager = manager;
		this.assetPath = assetPath;
	}

	public void play() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public void stop() {
		playing = false;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}
}
