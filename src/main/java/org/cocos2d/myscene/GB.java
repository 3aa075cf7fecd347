/*
 * Holds process-wide game state and helpers as static members: object-type codes, tuning
 * constants, screen-scaling factors, and level, money, goal and time counters. Each counter g_X is
 * paired with ss_X, gg_X and ee_X, kept so that ee_X equals g_X + ss_X - gg_X. genX re-randomizes
 * the pair after an intended change, and checkX restores g_X from the other three when that
 * relation breaks. Coordinate helpers convert between a 768 by 1024 design space, measured from
 * the top, and the window or the real screen. The scale helpers multiply a node's scale by the
 * stored factors.
 */
package org.cocos2d.myscene;

import android.media.MediaPlayer;

import java.util.Random;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class GB {
	/**
	 * Type codes. LogoScene.genRandom returns a column index 0 to 6, which is used directly as one
	 * of the first seven codes, GOLD50 through SKULL.
	 */
	public static final int GOLD50 = 0;
	public static final int GOLD100 = 1;
	public static final int GOLD250 = 2;
	public static final int GOLD500 = 3;
	public static final int STONE11 = 4;
	public static final int STONE20 = 5;
	public static final int SKULL = 6;
	public static final int BONE = 7;
	public static final int QUESTION = 8;
	public static final int TNT = 9;
	public static final int DIAMOND = 10;
	public static final int POORPIG = 11;
	public static final int DIAMONDPIG = 12;
	public static final int NO_OBJ = -1;

	public static final int DEFAULT_MAX_LEVEL = 30;
	public static final int DEFAULT_FIRST_GOAL = 650;
	public static boolean CoinMode = true;

	/**
	 * Thirteen, one past the highest type code.
	 */
	public static final int OBJECT_NUM = DIAMONDPIG+1;
	public static final int MAX_OBJECT_NUM = 27;

	public static final int DYNAMITE_BONUS = 10000;
	public static final int POWER_BONUS = 20000;

	public static MediaPlayer sd_music_background = null;
	public static float soundVolume = 0.5f;
	public static float effectVolume = 0.5f;
	
	public static int MAX_LEVEL = 30;
	public static float DYNAMITE_POWER = 0.5f;
	public static float TNT_POWER = 1.35f;

	public static CGSize g_screenRealSize = CGSize.make(0,0) ;	
	public static CGSize g_winSize = CGSize.make(0,0) ;	
	public static float g_winDensity = 1.0f;
	public static float g_fScaleX = 1.0f;
	public static float g_fScaleY = 1.0f;
	public static float g_fNormalScaleX = 1.0f;
	public static float g_fNormalScaleY = 1.0f;
	public static float g_fTextScaleX = 1.0f;
	public static float g_fTextScaleY = 1.0f;
	public static boolean g_bSelling = false;
	
	public static int g_Level = 1 ;
	public static int g_Money = 0;
	public static int g_Goal = 0;
	public static int g_Time = 0;

	/**
	 * The start values already satisfy ee = g + ss - gg (1 + 1 - 1 = 1 here, and all zeros for
	 * money, goal and time), so a check before the first gen changes nothing.
	 */
	public static int ss_Level = 1 ;
	public static int ss_Money = 0;
	public static int ss_Goal = 0;
	public static int ss_Time = 0;
	
	public static int gg_Level = 1 ;
	public static int gg_Money = 0;
	public static int gg_Goal = 0;
	public static int gg_Time = 0;

	public static int ee_Level = 1 ;
	public static int ee_Money = 0;
	public static int ee_Goal = 0;
	public static int ee_Time = 0;

	public static int minerStrength = 1;
	public static int strengthBonus = 0;
	public static int diamondBonus = 0;
	public static int rockBonus = 0;
	public static int cloverBonus = 0;
	public static int levelIdx = 0;
	public static String strCord = "";


	public static int g_iDynamite = 0;
	
	/**
	 * On a mismatch this solves ee = g + ss - gg for g. For example, ss 500, gg 200 and ee 330
	 * restore g_Time to 30 even if it was overwritten with 99. It then draws a new ss and gg.
	 */
	public static void checkTime()
	{
		if ( ee_Time != ( g_Time + ss_Time - gg_Time) ) {
			g_Time = -1* ( ss_Time - gg_Time - ee_Time );
			genTime();
		}
	}

	/**
	 * Must follow every intended write to g_Time, or the next checkTime sees a mismatch and
	 * restores the old value. ss and gg are each 0 to 9999.
	 */
	public static void genTime()
	{
		Random rand = new Random();
		ss_Time = rand.nextInt(10000);
		gg_Time = ( rand.nextInt(10000) );
		ee_Time = g_Time + ss_Time - gg_Time;

	}
	/**
	 * Same recovery as checkTime, applied to g_Level.
	 */
	public static void checkLevel()
	{
		if ( ee_Level != ( g_Level + ss_Level - gg_Level) ) {
			g_Level = -1* ( ss_Level - gg_Level - ee_Level );
			genLevel();
		}
	}
	
	public static void genLevel()
	{
		Random rand = new Random();

		ss_Level = rand.nextInt(10000);
		gg_Level = rand.nextInt(10000);
		ee_Level = g_Level + ss_Level - gg_Level;
	}
	
	
	public static void checkMoney()
	{
		if ( ee_Money != ( g_Money + ss_Money - gg_Money) ) {
			g_Money = -1* ( ss_Money - gg_Money - ee_Money );
			genMoney();
		}
	}
	
	public static void genMoney()
	{
		Random rand = new Random();

		ss_Money = rand.nextInt(10000);
		gg_Money = rand.nextInt(10000);
		ee_Money = g_Money + ss_Money - gg_Money;
	}

	public static void checkGoal()
	{
		if ( ee_Goal != ( g_Goal + ss_Goal - gg_Goal) ) {
			g_Goal = -1* ( ss_Goal - gg_Goal - ee_Goal );
			genGoal();
		}
	}
	
	public static void genGoal()
	{
		Random rand = new Random();

		ss_Goal = rand.nextInt(10000);
		gg_Goal = rand.nextInt(10000);
		ee_Goal = g_Goal + ss_Goal - gg_Goal;
	}
	
	public static void initBonus ()
	{
		minerStrength = 1 ;
		strengthBonus = 0;
		diamondBonus = 0;
		rockBonus = 0;
		cloverBonus = 0;
	}
	/**
	 * Maps a design x (0 to 768) to a window x; with a 1536-wide window, 384 becomes 768.
	 */
	public static float getX (float fx )
	{
		return g_winSize.width*fx/768.0f ;
	}
	/**
	 * Flips y, since design y is measured down from the top: 0 gives the window height and 1024
	 * gives 0.
	 */
	public static float getY (float fy )
	{
		return g_winSize.height - g_winSize.height*fy/1024.0f ;
	}
	
	/**
	 * Inverse of getX and getY, turning window coordinates back into design coordinates.
	 */
	public static float getViewX (float fx )
	{
		return 768.0f*fx/g_winSize.width ;
	}
	public static float getViewY (float fy )
	{
		return 1024.0f - 1024.0f*fy/g_winSize.height ;
	}
	
	/**
	 * Scales against the physical screen size rather than g_winSize, and y is not flipped.
	 */
	public static float getRealX ( float fx )
	{
		return 768.0f*fx/g_screenRealSize.width;
	}
	public static float getRealY ( float fy )
	{
		return 1024.0f*fy/g_screenRealSize.height;
	}

	/**
	 * Uses g_fScaleX on both axes, keeping the sprite's aspect ratio. Like the other scale helpers
	 * it multiplies the current scale, so a second call compounds the factor.
	 */
	public static void gScaleSpriteNew(CCSprite sp)
	{
		sp.setScaleX(sp.getScaleX()*g_fScaleX);
		sp.setScaleY(sp.getScaleY()*g_fScaleX);		
	}

	public static void gScaleSprite(CCSprite sp)
	{
		sp.setScaleX(sp.getScaleX()*g_fScaleX);
		sp.setScaleY(sp.getScaleY()*g_fScaleY);		
	}
	public static void gScaleSprite(CCMenuItem sp)
	{
		sp.setScaleX(sp.getScaleX()*g_fScaleX);
		sp.setScaleY(sp.getScaleY()*g_fScaleY);		
	}

	/**
	 * Labels use the separate text scale factors.
	 */
	public static void gScaleSprite(CCLabel sp)
	{
		sp.setScaleX(sp.getScaleX()*g_fTextScaleX);
		sp.setScaleY(sp.getScaleY()*g_fTextScaleY);		
	}
	
	/**
	 * Returns 0 to 999, from a new Random on each call.
	 */
	public static int arc4random()
	{
		Random random = new Random();
		
		return random.nextInt(1000);
	}
	
	/**
	 * An interrupt ends the wait early and is not rethrown.
	 */
	public static void sleep(int mSec)
	{
		try
		{
			Thread.sleep(mSec);
		}
		catch (InterruptedException ie)
		{
		}
	}
}
