/*
 * Runs on each timer tick and drives the fruit machine only through fields shared on
 * fruitActivity. While pending, the spin advances ever faster; once armed and checkWin holds, it
 * slows by raising stake up to windowSize, then posts 200. Separately, the counter steps every
 * second tick while spinning, and afterwards until it reaches maxIndex, then posts 201.
 */
package com.star.mengxiang;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

class FruitTimerCallback implements ITimerCallback {
	final fruitActivity activity;
	
	public FruitTimerCallback(fruitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		if (this.activity.pending) {
			if (this.activity.stake > 0) {
				// An advance happens once pendingStake exceeds stake; starting from stake 3 and
				// pendingStake 0, advances fall on ticks 5, 8 and 10, then on every tick.
				if (this.activity.pendingStake > this.activity.stake) {
					this.activity.stake--;
					this.activity.pendingStake = 0;
					this.activity.advanceSpin();
					this.activity.armed = true;
				}
				this.activity.pendingStake++;
			} else {
				this.activity.advanceSpin();
				this.activity.armed = true;
			}
		} else if (this.activity.armed) {
			if (this.activity.checkWin()) {
				if (this.activity.stake <= fruitActivity.windowSize) {
					if (this.activity.pendingStake > this.activity.stake) {
						this.activity.stake++;
						this.activity.pendingStake = 0;
						this.activity.advanceSpin();
						if (this.activity.stake == fruitActivity.windowSize) {
							this.activity.armed = false;
							this.activity.sendMessage(200);
						}
					}
					this.activity.pendingStake++;
				}				
			} else {
				this.activity.advanceSpin();
			}
		}
		if (this.activity.spinning) {
			this.activity.tick++;
			if (this.activity.tick % 2 == 0) {
				this.activity.advanceCounter();
				this.activity.resultShown = true;
			}
		} else {
			if (this.activity.resultShown) {
				this.activity.tick++;
				if (this.activity.tick % 2 == 0) {
					this.activity.advanceCounter();
					if (this.activity.counter == this.activity.maxIndex) {
						this.activity.resultShown = false;
						this.activity.sendMessage(201);
					}
				}
			}
		}
	}
} // class FruitTimerCallback
