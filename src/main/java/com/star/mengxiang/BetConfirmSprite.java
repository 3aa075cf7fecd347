/*
 * Turns a press of the confirm button into a placed round on the owning fruitActivity. Unless a
 * round is pending, busy or spinning, it settles the eight per-slot amounts, puts the activity in
 * stake mode, pauses the sounds and charges the cost to the balance. It then sends the amounts to
 * the server, and the reply goes to the activity's messageHandler. The pending and busy flags are
 * set here, so later presses return early while they stay set.
 */
package com.star.mengxiang;

import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.selrivo.ApiRequest;

class BetConfirmSprite extends TiledSprite{
	final fruitActivity activity;

	BetConfirmSprite(final fruitActivity owner, final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
	    super(pX, pY, pTextureRegion);
	    activity = owner;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionUp()){
        	setCurrentTileIndex(0);
        }
        else if (pSceneTouchEvent.isActionDown()) {

            setCurrentTileIndex(1);
        	activity.betPlusSound.play();

        	// The frame change and sound come before this guard, so a press while a round is
        	// pending, busy or spinning still gives feedback but changes nothing.
        	if (activity.pending || activity.isBusy() || activity.spinSprite.isVisible()){
        		return true;
        	}
        	
        	// The flag becomes true when any button already holds an amount. Only when none does
        	// are the pending betCounts checked and copied onto the buttons; otherwise the button
        	// amounts are sent as they are and totalBet keeps its earlier value.
        	boolean empty = false;
        	for (int i=0; i<8; i++){
        		if (activity.betButtons[i].amount > 0){
        			empty = true;
        		}
        	}

        	if (!empty){
        		activity.totalBet = 0;
        		activity.updateMoney();
        		for (int i=0; i<8; i++){
        			activity.totalBet += activity.betCounts[i];
        		}
        		// A zero total, or a cost above the balance, is rejected. With a balance of 2.5
        		// the limit is 25 units, so counts adding to 30 are cleared and the toast asks for
        		// a bet.
        		if (activity.totalBet == 0 || activity.totalBet > activity.balance * 10.0){
        			activity.totalBet = 0;
        	    	for (int i=0; i<8; i++){
        	    		activity.betCounts[i] = 0;
        	    	}
        			Toast.makeText(activity, "请先下注", Toast.LENGTH_SHORT).show();
        			return true;
        		}
        		else {
        			activity.totalBet = 0;
        	    	for (int i=0; i<8; i++){
        	    		activity.betButtons[i].amount = activity.betCounts[i];
        	    		activity.betButtons[i].updateDisplay();
        	    		activity.totalBet += activity.betCounts[i];
        	    	}
        		}
        	}
        	
    		activity.setStake(true);
    		activity.fruitOkSound.pause();

    		if (activity.backMusic != null && activity.backMusic.isPlaying()){
    			activity.backMusic.pause();
    		}
    		activity.fruitSprites[activity.currentBet].stopSpinAnimation();
    		activity.setVisibilities(false, false, false);

    		// Ten bet units cost one unit of balance: a totalBet of 30 takes 3.0 off, kept in whole tenths.
    		activity.balance = Math.round((activity.balance - activity.totalBet / 10.0) * 10) / 10.0;
    		activity.randomize();
    		
    		activity.updateBalanceDisplay();
    		activity.pending = true;
    		activity.setBusy(true);
			
    		// 向服务器提交各项下注
    		ApiRequest apiRequest = new ApiRequest();
            RequestParams params = new RequestParams();
            // Slot i's amount is sent as rate(i+1), so button index 0 becomes rate1 and index 7
            // becomes rate8.
            params.put("rate1", Integer.toString(activity.betButtons[0].amount));
            params.put("rate2", Integer.toString(activity.betButtons[1].amount));
            params.put("rate3", Integer.toString(activity.betButtons[2].amount));
            params.put("rate4", Integer.toString(activity.betButtons[3].amount));
            params.put("rate5", Integer.toString(activity.betButtons[4].amount));
            params.put("rate6", Integer.toString(activity.betButtons[5].amount));
            params.put("rate7", Integer.toString(activity.betButtons[6].amount));
            params.put("rate8", Integer.toString(activity.betButtons[7].amount));
            apiRequest.request(activity, 99, params, activity.messageHandler);
    		activity.startTime = System.currentTimeMillis(); 
    		// After this loop, betCounts equals the amounts just submitted.
    		for (int i=0; i<8; i++){
    			activity.betCounts[i] = activity.betButtons[i].amount;
    		}

            return true;
        }
        else if (pSceneTouchEvent.isActionCancel() || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
        	setCurrentTileIndex(0);
        }
        return true;
	}
}
