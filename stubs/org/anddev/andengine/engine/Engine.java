// Stand-in for AndEngine's Engine (org.anddev.andengine.engine): holds the options, managers, scene and update handlers it is given; it runs no update loop and draws nothing.
package org.anddev.andengine.engine;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureManager;

import java.util.ArrayList;
import java.util.List;

public class Engine {
	private final EngineOptions engineOptions;
	private final TextureManager textureManager = new TextureManager();
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager();
	private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private Scene scene;

	public Engine(EngineOptions engineOptions) {
		this.engineOptions = engineOptions;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		updateHandlers.add(handler);
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}
}
