// Stand-in for AndEngine's TimerHandler (org.anddev.andengine.engine.handler.timer): holds its interval and callback; with no update loop the time never passes.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float timerSeconds;
	private final boolean autoReset;
	private final ITimerCallback callback;

	public TimerHandler(float timerSeconds, ITimerCallback callback) {
		this(timerSeconds, false, callback);
	}

	public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback callback) {
		this.timerSeconds = timerSeconds;
		this.autoReset = autoReset;
		this.callback = callback;
	}
}
