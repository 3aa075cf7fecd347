/*
 * Applies replies from the fruit game's requests to fruitActivity. Each message's "type", "state"
 * and "content" are copied into the activity's stepCount, stepTotal and messageText before the
 * switch on type. Types 99 and 101 wait out a minimum delay. On state 0 they take targetIndex or
 * maxIndex from wheelSlot; otherwise they zero the bonus and add a tenth of totalBet back to the
 * balance. Types 200 and 201 play the win or loss presentation. Any other type is ignored.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FruitMessageHandler extends Handler {
    final fruitActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so every
     * message is handled on that thread.
     */
    FruitMessageHandler(fruitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.stepCount = msg.getData().getInt("type");
        activity.stepTotal = msg.getData().getInt("state");
        activity.messageText = msg.getData().getString("content");

        // With no context, only the busy state is cleared and the message is dropped before any
        // toast or display update.
        if (activity.context == null) {
            activity.setBusy(false);
            return;
        }
        int i;
        switch (activity.stepCount) {
            case 99:
                activity.elapsedTime = System.currentTimeMillis();
                // keep the waiting animation visible for at least three seconds: the reply comes
                // back to this handler once they are up, so the main thread is not held meanwhile
                if (activity.elapsedTime - activity.startTime < 3000) {
                    // Message.obtain(msg) posts a copy, because the framework recycles msg once
                    // this call returns. If 1200 ms have passed, the copy comes back 1800 ms
                    // later.
                    sendMessageDelayed(Message.obtain(msg), 3000 - (activity.elapsedTime - activity.startTime));
                    break;
                }
                // State 0 is success: wheelSlot's position minus one becomes the target index. Any
                // other state adds the stake back and reports a network error.
                if (activity.stepTotal == 0) {
                    // Even on success, content "-100" adds a notice that real-name and withdrawal
                    // details must be completed first.
                    if (activity.messageText != null && activity.messageText.equals("-100")) {
                        Toast.makeText(activity.context, "您尚未完善实名信息及提现资料，请完善后进行挖矿。", Toast.LENGTH_SHORT).show();
                    }
                    activity.clearBusy();
                    activity.targetIndex = activity.globalApp.wheelSlot.getPosition() - 1;
                    activity.setStake(false);
                    activity.pending = false;
                    activity.paying = false;
                } else {
                    activity.clearBusy();
                    activity.bonus = 0;
                    activity.updateBonusDisplay();
                    activity.targetIndex = 0;

                    activity.setStake(false);
                    activity.pending = false;
                    activity.paying = false;
                    // Adds back a tenth of totalBet, rounded to one decimal: balance 12.3 with
                    // totalBet 25 gives 12.3 + 2.5 = 14.8, times 10 is 148, rounded and divided
                    // back to 14.8.
                    activity.balance = Math.round((activity.balance + activity.totalBet / 10.0) * 10) / 10.0;
                    activity.randomize();
                    activity.updateBalanceDisplay();
                    Toast.makeText(activity, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                activity.elapsedTime = System.currentTimeMillis();
                // Same minimum wait as type 99, measured from the same startTime.
                if (activity.elapsedTime - activity.startTime < 3000) {
                    sendMessageDelayed(Message.obtain(msg), 3000 - (activity.elapsedTime - activity.startTime));
                    break;
                }

                // States 1 and 2 differ only in their toast. Any state other than 0, 1 or 2 is
                // handled exactly like state 2.
                if (activity.stepTotal == 1) {
                    activity.clearBusy();
                    activity.bonus = 0;
                    activity.updateBonusDisplay();
                    activity.maxIndex = 0;

                    activity.spinning = false;
                    activity.balance = Math.round((activity.balance + activity.totalBet / 10.0) * 10) / 10.0;
                    activity.randomize();
                    activity.updateBalanceDisplay();
                    Toast.makeText(activity, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (activity.stepTotal == 2) {
                    activity.clearBusy();
                    activity.bonus = 0;
                    activity.updateBonusDisplay();
                    activity.maxIndex = 0;

                    activity.spinning = false;
                    activity.balance = Math.round((activity.balance + activity.totalBet / 10.0) * 10) / 10.0;
                    activity.randomize();
                    activity.updateBalanceDisplay();
                    Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT)
                            .show();
                } else if (activity.stepTotal == 0) {
                    activity.clearBusy();
                    // On success, the wheel's pointer becomes maxIndex and spinning ends without
                    // touching the balance.
                    activity.maxIndex = activity.globalApp.wheelSlot.getPointer();
                    activity.spinning = false;
                } else {
                    activity.clearBusy();
                    activity.bonus = 0;
                    activity.updateBonusDisplay();
                    activity.maxIndex = 0;

                    activity.spinning = false;
                    activity.balance = Math.round((activity.balance + activity.totalBet / 10.0) * 10) / 10.0;
                    activity.randomize();
                    activity.updateBalanceDisplay();
                    Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT)
                            .show();
                }

                break;
            // Type 200 animates the tile the cursor stopped on, plays the sound for its number and
            // settles the result.
            case 200:
                // The sound is chosen through numberValues from the sprite's value, so that value
                // must index inside numberValues and the result inside fruitSounds.
                activity.fruitSprites[activity.currentBet].startAnimation();
                activity.fruitSounds[activity.numberValues[activity.fruitSprites[activity.currentBet].getValue()]]
                        .play();
                // Value 0 is treated as a loss without looking up any bet button.
                if (activity.fruitSprites[activity.currentBet].getValue() == 0) {
                    activity.resetBetButtons();
                } else {
                    // positions above 8 map back onto the same bet buttons
                    if (activity.fruitSprites[activity.currentBet].getValue() < 9) {
                        // Value 5 gives button 4, and value 13 gives 13 − 8 − 1 = 4, so both land
                        // on the same bet.
                        i = activity.fruitSprites[activity.currentBet].getValue() - 1;
                    } else {
                        i = activity.fruitSprites[activity.currentBet].getValue() - 8 - 1;
                    }
                    // A win needs both a stake on that button and wheelSlot status "2". The bonus
                    // then comes from wheelSlot's rewards.
                    if ((activity.betButtons[i].getAmount() > 0)
                            && (activity.globalApp.wheelSlot.getStatus().equals("2"))) {
                        activity.bonus = activity.globalApp.wheelSlot.getRewards();
                        activity.updateBonusDisplay();

                        activity.setVisibilities(true, true, false);
                        try {
                            // The sleep holds this handler's thread for 1.5 s before the win
                            // sound, and no other message is handled meanwhile.
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        activity.fruitOkSound.play();
                    } else {
                        activity.resetBetButtons();

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        activity.playBackMusic();
                    }
                }

                break;
            case 201:
                // Type 201 decides win or loss from status "2" alone, without checking any bet
                // button.
                if (activity.globalApp.wheelSlot.getStatus().equals("2")) {
                    activity.bonus = activity.globalApp.wheelSlot.getRewards();
                    activity.updateBonusDisplay();

                    activity.setVisibilities(true, true, false);
                    activity.coinBigSound.play();
                } else {
                    activity.bonus = 0;
                    activity.updateBonusDisplay();

                    activity.coinSound.play();

                    try {
                        // After the coin sound, the thread waits one second before the board is
                        // hidden, bets are reset and the music resumes.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.setVisibilities(false, false, false);
                    activity.resetBetButtons();
                    activity.playBackMusic();
                }

                break;

            default:
                break;
        }
    }
}
