/*
 * Listens to the wheel's loop modifier and moves both callbacks onto the UI thread with
 * runOnUiThread. A loop start runs a task that does nothing. Each loop end runs WheelRotateTask,
 * which waits for spinDone before stopping the pointer.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.util.modifier.LoopModifier;

class WheelLoopListener implements LoopEntityModifier.ILoopEntityModifierListener {
    final luckActivity activity;

    WheelLoopListener(luckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoopStarted(final LoopModifier modifier, final int loopCount, final int loopCountMax) {
        activity.runOnUiThread(new WheelLoopStartTask(this));
    }

    @Override
    public void onLoopFinished(final LoopModifier modifier, final int loopCount, final int loopCountMax) {
        activity.runOnUiThread(new WheelRotateTask(this));
    }
}
