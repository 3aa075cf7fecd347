/*
 * Turns a horizontal drag into a swipe: the down point is stored, and on release a move of more
 * than 50 pixels left or right calls selectItemAtPoint with that direction and consumes the event.
 * All other touches return false.
 */
package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

class InviteLogTouchListener implements View.OnTouchListener {
	final InviteLogActivity activity;
	
	InviteLogTouchListener(final InviteLogActivity activity) {
		
		this.activity = activity;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction())
		{			
			case MotionEvent.ACTION_DOWN:
				activity.downX = event.getX();
				activity.downY = event.getY();
				break ;
				
			case MotionEvent.ACTION_UP:
				if (event.getX() - activity.downX < -50){
					//向左划
					activity.selectItemAtPoint(Direction.LEFT);
					return true ;
				} else if(event.getX() - activity.downX > 50){
					//向右划
					activity.selectItemAtPoint(Direction.RIGHT);
					return true ;
				}
				break ;
		}
		return false ;
	}
}
