// Stand-in for cocos2d-android's CCGLSurfaceView (org.cocos2d.opengl): a plain view the director is attached to; nothing is drawn.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.View;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}
}
