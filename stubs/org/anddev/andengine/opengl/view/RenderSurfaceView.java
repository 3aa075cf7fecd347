// Stand-in for AndEngine's RenderSurfaceView (org.anddev.andengine.opengl.view): a plain view holding the engine it renders; nothing is drawn.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine engine;

	public RenderSurfaceView(Context context) {
		super(context);
	}

	public void setRenderer(Engine engine) {
		this.engine = engine;
	}
}
