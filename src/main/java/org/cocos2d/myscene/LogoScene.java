/*
 * Runs a timed catching round: every half second a falling object may be spawned, and the player
 * drags a tongs sprite sideways. Each 0.01-second tick moves the objects, collects those touching
 * the tongs, and floats the earned amount upward. Spawns are drawn from a per-scene count table,
 * so a full round hands out a fixed number of each type in random order. Money items add to
 * goalMoney and the header label, while other collected items raise a bundle count. When the
 * countdown ends, sendHongbao on the hosting hbMDMGameActivity is posted with the total; the back
 * button instead pauses the round and hands goalMoney to the listener.
 */
package org.cocos2d.myscene;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;
import java.util.Vector;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import com.star.mengxiang.hongbao.hbMDMGameActivity;

public class LogoScene extends CCLayer {

	private final static float FONT_SIZE = 18f;
	private final static float GOAL_LABEL_F_SIZE = 28f;
	private final static ccColor3B C_GOAL_LABEL = ccColor3B.ccc3(238,54,21);
	private final static ccColor3B C_WHITE = ccColor3B.ccc3(255,255,255);
	
	CCSprite m_pTongs;
	CCAnimation animEat;
	CCMenuItemSprite m_pBackItem;
	CCMenu m_pBackMenu;
	CCLabel m_pMoneyValue;
	CCLabel m_pTimeValue;
	CCLabel m_pBundleValue;
	CCSprite m_pHeader;
	
	Vector m_pLabels;			// show gained money 
	/**
	 * MyObject instances still falling; earnThingLoop removes each one when it is caught or has
	 * left the screen.
	 */
	Vector m_pTargets;
	
	OnCompleteGameListener mCompleteGameListener;
	
	
	Activity mActivity = null;
	View view = null;
	
	CGPoint m_pTongsOldPoint = CGPoint.ccp(0, 0);
	CGPoint m_startPoint = new CGPoint();
	CGPoint m_endPoint = new CGPoint();
	float offsetX;
	float offsetY;
	/**
	 * Suffix shown after amounts; the constructor replaces it according to m_moneyType.
	 */
	String unit = "元"  ;

	int m_moneyType = 1; // 1:枚, 2:股, 0:元	
	int m_amountLevel = 3;
	float goalMoney = 0;
	/**
	 * Seconds left; genMoneyLoop lowers it by 0.5 per tick.
	 */
	float totalTime = 30;
	int cBundle = 0;
	/**
	 * Five rows of seven remaining spawn counts, one column per type code from GOLD50 to SKULL.
	 * The table is built fresh for each scene and decremented by genRandom.
	 */
	int cMoneys[][];
	Random levelRand = new Random();
	Random amountRand = new Random();
	boolean isPause = false;
	
	/* Completion Flag */ 
	boolean thread_flag = false;
	private final Object lock_thread_flag = new Object();
	/**
	 * Cast to hbMDMGameActivity in completeGame, so the director's activity must be of that type
	 * or the cast throws ClassCastException.
	 */
	Context mContext = CCDirector.sharedDirector().getActivity();
	
	public interface OnCompleteGameListener{
		public void onCompleteGame(final float goalMoney);
		public void onBackGame(final float goalMoney);
	}
	/* Constructor */ 
	public LogoScene ( OnCompleteGameListener completeGameListener, int moneyType, int amountLevel )
	{
		super();
		mActivity  = CCDirector.sharedDirector().getActivity();
		mCompleteGameListener = completeGameListener ;
		// Builds animEat before the loops that play it are scheduled.
		loadEffectAnimation();
		m_moneyType = moneyType ;
		m_amountLevel = amountLevel ;
		if ( m_moneyType == 0 ) unit = "元" ;
		else if ( m_moneyType == 1 ) unit = "枚" ;
		else if ( m_moneyType == 2 ) unit = "股" ;
		
		// Every row sums to 60. This matches the 60 genMoneyLoop ticks that call addObject
		// (totalTime 29.5 down to 0), so a full round uses up its row exactly.
		cMoneys = new int[][] 
			                { {12,10,8,6,4,3,17}, {14,15,7,4,2,3,15},{14,16,5,3,2,3,17},{18,15,6,2,2,3,14},{12,16,11,7,3,3,8} };
		
		setBackground();
		setIsTouchEnabled(true);		
		m_pTargets = new Vector();
		m_pLabels = new Vector();
		
		setTongs();		

		// Collision and the floating labels update every 0.01 s; spawning and the countdown run
		// every 0.5 s.
		schedule("earnThingLoop", 0.01f);	
		schedule("showGoalLoop",0.01f);
		schedule("genMoneyLoop",0.5f);
	}
	@Override
	public void onExit() {
		// Stops all callbacks and actions before the children are removed, so no loop touches a
		// removed sprite.
		unscheduleAllSelectors();
		stopAllActions();
		removeAllChildren(true);
		super.onExit();
	}

	//==============================================================================
	// ********************** functions
	private void setBackground() {
		float scale = 0;		
		float posX = 0;
		float posY = 0;
		
		//-------------- Header Panel ----------//
		
		CCSprite m_pHeader = CCSprite.sprite("Images/Img_Bg_Header.png");
		scale = 1.5f ;
		m_pHeader.setScaleX(scale);
		scale = 1.125f ;
		m_pHeader.setScaleY(scale);
		GB.gScaleSprite(m_pHeader);
		m_pHeader.setAnchorPoint(0, 0.5f);	
		posX = 24;
		posY = 75;
		// Header widgets are placed in design coordinates from the top-left through GB.getX and
		// GB.getY.
		m_pHeader.setPosition( GB.getX(posX), GB.getY(posY) );
		addChild(m_pHeader,6);
		
		//-------------- Scene Background ----------//
		CCSprite m_pBackScene = CCSprite.sprite("Images/Img_Bg_Scene.png");
		// Scales by width/720 and height/1230, so an image of 720 by 1230 pixels exactly fills the
		// window.
		scale = GB.g_winSize.width/720 ;
		m_pBackScene.setScaleX(scale);
		scale = GB.g_winSize.height/1230;
		m_pBackScene.setScaleY(scale);
		posX = GB.g_winSize.width / 2 ;
		posY = GB.g_winSize.height/  2 ;
		m_pBackScene.setPosition( posX, posY );
		addChild(m_pBackScene, -1);
		m_pBackScene.setVisible(true);
		
		//-------------- BTN_BACK ----------//
		m_pBackItem = CCMenuItemSprite.item( 
				CCSprite.sprite("Button/Btn_Back_Up.png"), 
				CCSprite.sprite("Button/Btn_Back_Down.png"), 
				CCSprite.sprite("Button/Btn_Back_Down.png"), 
				this, "onBackGame");

		scale = 1.2f;
		m_pBackItem.setScaleX(scale);
		scale = 0.90000004f;
		m_pBackItem.setScaleY(scale);
		GB.gScaleSprite(m_pBackItem);
		m_pBackItem.setAnchorPoint(0, 0.5f);
		m_pBackItem.setPosition(0, 0);
		
		m_pBackMenu = CCMenu.menu(m_pBackItem);
		posX = 20 +24 ;
		posY = 75 - 2;
		m_pHeader.setAnchorPoint(0, 0.5f);
		m_pBackMenu.setPosition( GB.getX(posX), GB.getY(posY) );	
		addChild(m_pBackMenu,7);
		
		CCSprite goalLabel = CCSprite.sprite("Images/Img_Goal.png");
		scale = 1.0f ;
		goalLabel.setScaleX(scale);
		scale = 0.75f ;
		goalLabel.setScaleY(scale);
		GB.gScaleSprite(goalLabel); 	
		goalLabel.setAnchorPoint(0, 0.5f);	
		posX = 98.4f+ 24 + 40;
		posY = 73;
		goalLabel.setPosition( GB.getX(posX), GB.getY(posY) );	
		addChild(goalLabel,7);
		
		// Starts as 0.0 plus the unit; earnThingLoop rewrites it in the format for the money type.
		m_pMoneyValue = CCLabel.makeLabel( "" + goalMoney + unit , "Arial-BoldMT", FONT_SIZE*GB.g_winDensity);
		m_pMoneyValue.setColor(C_WHITE);
		m_pMoneyValue.setAnchorPoint(0, 0.5f);	
		posX = 98.4f+ 24 + 90;
		posY = 73;
		m_pMoneyValue.setPosition( GB.getX(posX), GB.getY(posY));
		addChild(m_pMoneyValue,7);
		
		CCSprite bundleLabel = CCSprite.sprite("Images/Img_Bundle.png");
		scale = 1.2f ;
		bundleLabel.setScaleX(scale);
		scale = 0.90000004f ;
		bundleLabel.setScaleY(scale);
		GB.gScaleSprite(bundleLabel); 	
		bundleLabel.setAnchorPoint(0, 0.5f);	
		posX = GB.g_winSize.width / 2 ;
		posY = 73;
		bundleLabel.setPosition( posX, GB.getY(posY) );	
		addChild(bundleLabel,7);
		
		m_pBundleValue = CCLabel.makeLabel( "" + cBundle , "Arial-BoldMT", FONT_SIZE*GB.g_winDensity);
		m_pBundleValue.setColor(C_WHITE);
		m_pBundleValue.setAnchorPoint(0, 0.5f);	
		// The bundle and time widgets sit at fixed design offsets to the right of the window's
		// center.
		posX = GB.g_winSize.width / 2 + GB.getX(60);
		posY = 73;
		m_pBundleValue.setPosition( posX , GB.getY(posY));
		addChild(m_pBundleValue,7);

		
		CCSprite timeLabel = CCSprite.sprite("Images/Img_Time.png");
		scale = 1.0f ;
		timeLabel.setScaleX(scale);
		scale = 0.75f ;
		timeLabel.setScaleY(scale);
		GB.gScaleSprite(timeLabel); 	
		timeLabel.setAnchorPoint(0, 0.5f);	
		posX = GB.g_winSize.width / 2 + GB.getX(210);
		posY = 73;
		timeLabel.setPosition( posX, GB.getY(posY) );	
		addChild(timeLabel,7);
		
		m_pTimeValue = CCLabel.makeLabel( "" + (int)totalTime + "s", "Arial-BoldMT", FONT_SIZE*GB.g_winDensity);
		m_pTimeValue.setColor(C_WHITE);
		m_pTimeValue.setAnchorPoint(0, 0.5f);	
		posX = GB.g_winSize.width / 2 + GB.getX(270);
		posY = 73;
		m_pTimeValue.setPosition( posX, GB.getY(posY) );
		addChild(m_pTimeValue,7);
	}

	// Resume Menu Clicked
	public void onResumeGame()
	{
		// Reverses onBackGame.
		m_pBackItem.setIsEnabled(true);
		resumeSchedulerAndActions();
	}
	// Back to Main Menu
	public void onBackGame()
	{
		// Disabled while paused, so further taps are ignored until onResumeGame.
		m_pBackItem.setIsEnabled(false);
		pauseSchedulerAndActions();
		if ( mCompleteGameListener != null )
			mCompleteGameListener.onBackGame (goalMoney);
	}

	/* Complete Game */ 
	
	void setThread_flag ( boolean flag )
	{
		synchronized( lock_thread_flag )
		{
			thread_flag = flag ;
		}
	}
	
	boolean getThread_flag(  )
	{
		synchronized( lock_thread_flag )
		{
			return thread_flag ;
		}
	}
	
	/**
	 * The flag lets the payout be posted at most once per scene, even if this is called again.
	 */
	void completeGame()
	{
		if ( getThread_flag() == false ) // to check once
		{
			setThread_flag( true ) ;
			// Runs sendHongbao on Android's UI thread instead of the scheduler's thread.
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					( (hbMDMGameActivity) mContext).sendHongbao ( goalMoney )	;
				}
				
			});
		}
	}
	
	
	/**
	 * Counts down 30 s in half steps. It spawns while totalTime is 0 or more and ends on the tick
	 * where totalTime falls below -1 (the 63rd tick, at -1.5), which leaves two extra ticks with
	 * no spawns.
	 */
	public void genMoneyLoop(float dt)
	{

		totalTime -= 0.5f;
		
		if ( totalTime < -1 )
		{
			// Touch is switched off only if nothing is still falling; otherwise dragging remains
			// possible.
			if ( m_pTargets.size() == 0 ) setIsTouchEnabled(false); 
			unschedule("genMoneyLoop");
			completeGame();
		}
		else
		{
			// Updates the label only on whole values, so 12.0 is shown but 11.5 is not.
			if ( ( totalTime - (int)totalTime ) == 0 && totalTime >=  0 ) m_pTimeValue.setString("" + (int)totalTime + "s");
			if ( totalTime >=  0  )addObject();
		}
	}
	
	/**
	 * Raises each floating label by g_fNormalScaleY * 10 per tick (10 units at scale 1) and
	 * removes it once its y reaches half the window height.
	 */
	public void showGoalLoop(float dt)
	{
		if ( m_pLabels == null || m_pLabels.size() == 0 ) return;
		
		float distY = (GB.g_fNormalScaleY *10);
		// iterate over a copy so labels can be removed inside the loop
		for (Object d: new Vector(m_pLabels)) 
		{
			CCLabel fLabel = (CCLabel)d;
			
			fLabel.setPosition( fLabel.getPosition().x,fLabel.getPosition().y+distY);

			if( fLabel.getPosition().y*2 >= GB.g_winSize.height) 
			{
				m_pLabels.remove(fLabel);
				removeChild(fLabel, true);
			}
		}
	}
	public void earnThingLoop(float dt) {

		if ( m_pTargets == null || m_pTargets.size() == 0 ) return;

		// iterate over a copy so targets can be removed inside the loop
		for (Object d: new Vector(m_pTargets)) 
		{
			MyObject obj = (MyObject)d;
			CCSprite target = obj.m_pSprite;

			if ( isCollision(target, m_pTongs , 1) == true )
			{
				obj.playSound();

				// A fresh copy of the animate action runs each time, so overlapping eats do not
				// share one action object.
				CCAction eatMotion = CCAnimate.action(0.2f, animEat, false).copy();
				m_pTongs.runAction(eatMotion);
				m_pTargets.removeElement(obj);
				removeChild(target, true);
				// Type 0 items carry money; addObject gives type 1 only to STONE20.
				if ( obj.m_iType == 0 )
				{
					CCLabel fLabel ;
					// Formats by money type: 0 gives one decimal, 1 gives three decimals, and any
					// other type is truncated to an integer.
					fLabel= CCLabel.makeLabel( m_moneyType==0? String.format("+%.01f",obj.m_goalMoney) : (m_moneyType==1?String.format("+%.03f",obj.m_goalMoney):String.format("+%d",(int)obj.m_goalMoney) )
	 								, CGSize.make(480, 50), CCLabel.TextAlignment.CENTER, "Arial-BoldMT", GOAL_LABEL_F_SIZE*GB.g_winDensity);
					fLabel.setColor(C_GOAL_LABEL);
					fLabel.setPosition( m_pTongs.getPosition().x,m_pTongs.getPosition().y);
					addChild(fLabel);
					m_pLabels.add(fLabel);
					goalMoney += obj.m_goalMoney;
					if ( m_moneyType==0) m_pMoneyValue.setString("" + String.format("%.01f%s",goalMoney,unit) );
					else if ( m_moneyType==1) m_pMoneyValue.setString("" + String.format("%.03f%s",goalMoney,unit) );
					else m_pMoneyValue.setString("" + String.format("%d%s",(int)goalMoney,unit) );
				}
				else
				{
					cBundle++;
					m_pBundleValue.setString("" + cBundle);
				}
			}
			else 
			{
				// Not caught: the object moves, and it is dropped once its top edge (y plus half
				// its height) is below the screen.
				obj.forword();
				if (target.getPosition().y + target.getContentSize().height/2 < 0) 
				{
					m_pTargets.removeElement(obj);
					removeChild(target, true);
				}

			}
		}
	}

	/**
	 * Counts a hit when the two anchor points are within half the second sprite's unscaled content
	 * height. With a height of 100, offsets of 30 and 40 give a distance of 50, which counts as a
	 * hit.
	 */
	public boolean isCollision(CCSprite pTarget1, CCSprite pTarget2, float ratio) {
		CGPoint point1 = pTarget1.getPosition();
		CGPoint point2 = pTarget2.getPosition();
		float range = pTarget2.getContentSize().height/2;

		float disX=point1.x-point2.x;
		float disY=point1.y-point2.y;
		if(disX<0)disX*=-1;
		if(disY<0)disY*=-1;
		double dis=Math.sqrt(disX*disX+disY*disY);

		if (dis<=range) {
			return true;
		}
		return false;
	}
	private void setTongs()
	{
		// Design point (384, 780) measured from the top; the top-center anchor hangs the tongs
		// from that point.
		m_pTongsOldPoint.x =  640*0.6f;
		m_pTongsOldPoint.y =  780 ;

		m_pTongs = CCSprite.sprite("Images/Img_Eat.png");
		float anchX = 0.5f;
		float anchY = 1f;
		m_pTongs.setAnchorPoint(anchX, anchY);
		m_pTongs.setPosition(GB.getX( (int)m_pTongsOldPoint.x) , GB.getY( (int)m_pTongsOldPoint.y) );

		float scale = 1.0f;
		m_pTongs.setScaleX(scale);
		scale = 0.75f ;
		m_pTongs.setScaleY(scale);
		GB.gScaleSprite(m_pTongs);

		addChild(m_pTongs,4);
	}
	public void addObject()
	{		
		MyObject newObj;
		// Obj_Type is a column index 0 to 6, or NO_OBJ.
		int Obj_Type = genRandom (m_moneyType, m_amountLevel );
		if ( Obj_Type == GB.STONE20  )
		{
			newObj = new MyObject( 1, m_moneyType ,Obj_Type , m_amountLevel );
		}
		else if ( Obj_Type == GB.NO_OBJ || Obj_Type == GB.SKULL )
		{
			return ;
		}
		else
		{
			newObj = new MyObject( 0, m_moneyType ,Obj_Type , m_amountLevel );
		}

		addChild(newObj.m_pSprite, 5);
		m_pTargets.add( newObj );

	}

	/**
	 * Picks a column 0 to 6 uniformly through nextInt(700)/100. If that count is 0, it steps right
	 * with wraparound to the next nonzero column, returning -1 after seven empty checks. moneyType
	 * 0 uses row 0; any other type uses row amountType+1, so amountType must be 0 to 3. Example:
	 * ran 3, with column 3 of row 0 empty and column 4 at 2, returns 4 and leaves 1.
	 */
	private int genRandom ( int moneyType, int amountType )
	{
		Random rand = new Random() ;
		int ran = rand.nextInt(700)/100 ;
		int indexType = 0;
		int cResult = 0;
		int idxFound = 0;
		if ( moneyType == 0 ) 
			indexType = 0 ;
		else
			indexType = amountType+1;
		
		if (cMoneys[indexType][ran]==0)
		{
			while (cMoneys[indexType][ran]==0 && idxFound<7)
			{
				ran ++;
				ran %= 7;
				idxFound++;
			}
			if ( idxFound == 7 ) cResult = -1;
			else 
			{
				cMoneys[indexType][ran]--;
				cResult =  ran;
			}
		}
		else
		{
			cMoneys[indexType][ran]--;
			cResult =  ran;
		}
		return cResult ;
	}
	
	//==============================================================================
	// ********************** touch event
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		// Only a press sets the drag origin; after that, move events update it themselves.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN :
			m_startPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			m_endPoint.set(event.getX(), event.getY());
			break;
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {


		// Applies the horizontal delta since the previous event, then makes the current point the
		// next origin, so each move adds only its own step. Vertical motion is ignored.
		m_endPoint.set(event.getX(), event.getY());
		offsetX = m_endPoint.x - m_startPoint.x;
		m_startPoint.set(m_endPoint);

		float posX = m_pTongs.getPosition().x + offsetX;
		float halfTonsW = m_pTongs.getContentSize().width * GB.g_fScaleX / 2;
		// A step that would push either edge past the window is dropped rather than clamped. For
		// example, with half-width 50 at x 60, a -20 step gives 40 - 50 < 0, so the tongs stay
		// put.
		if ( posX - halfTonsW > 0.0 && posX + halfTonsW < GB.g_winSize.width)
			m_pTongs.setPosition(m_pTongs.getPosition().x + offsetX , m_pTongs.getPosition().y );

		return super.ccTouchesMoved(event);
	}
	
	//==============================================================================
	// ********************** animation
	private void loadEffectAnimation() {
		// Two frames, played over 0.2 s each time an item is caught.
		animEat = CCAnimation.animation("Eat");
		animEat.addFrame("Mov_Eat/Mov_Eat001.png");
		animEat.addFrame("Mov_Eat/Mov_Eat002.png");

	}
}
