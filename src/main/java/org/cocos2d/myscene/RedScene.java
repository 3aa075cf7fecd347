/*
 * Runs a timed grid round on a 5×5 grid with at most three live RedObject targets, using a pool of
 * 40 flags that decides which targets hold money. initData builds the pool and schedules
 * showGoalLoop every 0.01 s and genMoneyLoop every second. genMoneyLoop refills free cells through
 * addObject and getRandIndexes. Touches go through ccTouchesBegan to checkContain, which marks hit
 * targets and adds the value of money-holding ones to goalMoney. Once the pool is empty and no
 * target remains, the total is sent once to the hosting activity.
 */
package org.cocos2d.myscene;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.cocos2d.UpdateCallback;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.selrivo.AppUtils;
import org.selrivo.lock.ScreenLockHbGameActivity;

public class RedScene extends CCLayer {

	private static final float GOAL_LABEL_F_SIZE = 32f;
	private static final ccColor3B C_GOAL_LABEL = ccColor3B.ccc3(0xee, 0x36, 0x15);
	String m_allAmount = "";
	/**
	 * Value of each money-holding target: the total divided by 20, because the pool has 20 true
	 * flags. Collecting all of them sums back to the total; for example, "10" gives 0.5 each.
	 */
	double m_itemAmount;
	float goalMoney = 0;

    /**
     * Live RedObject targets; each target removes itself from here when it ends, and the list size
     * limits how many new targets addObject creates.
     */
    public Vector m_pTargets;
    /**
     * Boolean flags, one consumed per created target, so a round has at most 40 targets.
     */
    Vector m_bTruthes;
    Vector m_pLabels;
    
    private static final CGPoint OFFSET_POS = CGPoint.make(76, 102);
    private static final byte M_ROWS = 5;
    private static final byte M_COLS = 5;
    private static final int m_maxCntPerFrame = 3;
    private static final int m_maxCntAll = 40;
    
    
    Context mContext;
    float totalTime = 30;
    Activity mActivity = null;
    View view = null;
    String unit = "元";
    int m_moneyType = 1;
    boolean isPause = false;
    
    LogoScene.OnCompleteGameListener mCompleteGameListener;
    
    /**
     * Guarded by lock_thread_flag so that the result request is posted only once.
     */
    boolean thread_flag = false;
    private final Object lock_thread_flag = new Object();
    public RedScene() {
        super();
        initData();
    }
    
    /**
     * These fields are set before initData because initData already creates the first targets from
     * m_moneyType and m_itemAmount. The no-argument constructor leaves them at 1 and 0.
     */
    public RedScene(LogoScene.OnCompleteGameListener listener, int moneyType, String allAmount) {
        super();
        if (listener != null) {
            mCompleteGameListener = listener;
        }
        this.m_moneyType = moneyType;
        m_allAmount = allAmount;
        m_itemAmount = AppUtils.parseDoubleSafe(m_allAmount)/20;
        initData();
    }
    
    private void initData() {
        mContext = CCDirector.sharedDirector().getActivity();
        mActivity = CCDirector.sharedDirector().getActivity();
        m_bTruthes = new Vector();
        // every second object holds money
        for (int i=0; i<m_maxCntAll; i++) {
            Boolean isOK = i%2==0 ? true : false;
            m_bTruthes.add(isOK);
        }
        setBackground();
        this.setIsTouchEnabled(true);
        m_pTargets = new Vector();
        m_pLabels = new Vector();
        addObject();
        schedule("showGoalLoop", 0.01f);
        schedule("genMoneyLoop", 1f);
        if (m_moneyType == 0) {
            unit = "元";
        } else if (m_moneyType == 1) {
            unit = "币";
        } else if (m_moneyType == 2) {
            unit = "股";
        }
    }
    
    @Override
    public void onExit() {
        // Stops both loops and drops all targets and labels before the layer leaves the scene.
        unscheduleAllSelectors();
        stopAllActions();
        removeAllChildren(true);
        super.onExit();
    }
    
    private void setBackground() {
    }
    
    public void onBackGame() {
        if (isPause) {
            isPause = false;
            resumeSchedulerAndActions();
        } else {
            isPause = true;
            pauseSchedulerAndActions();
        }
    }

    void setThread_flag(boolean flag) {
        synchronized (lock_thread_flag) {
            thread_flag = flag;
        }
    }

    boolean getThread_flag() {
        synchronized (lock_thread_flag) {
            return thread_flag;
        }
    }
    
    public void onResumeGame() {
        isPause = false;
        resumeSchedulerAndActions();
    }
    
    public void genMoneyLoop(float dt) {
    	// totalTime is not changed in this class, so spawning actually ends when the flag pool
    	// runs out.
    	if(totalTime >= 0){
    		addObject();
    	}
        // all objects used up: report the collected amount once
        if (m_bTruthes.size() <= 0 && m_pTargets.size() == 0) {
            unschedule("genMoneyLoop");
            // The check-and-set makes sendRedPacketRequest run once, on the UI thread. It requires
            // the director's activity to be a ScreenLockHbGameActivity.
            if (!getThread_flag()) {
            	setThread_flag(true);
            	mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
						((ScreenLockHbGameActivity) mContext)
								.sendRedPacketRequest(goalMoney);
							}
						});
					}
				});
            }
        }
    }
    
    public void showGoalLoop(float dt) {
        if (m_pLabels == null ||  m_pLabels.size() == 0) return;
        // Each gained-money label rises by twice GB.g_fNormalScaleY per call until its own 0.5 s
        // callback removes it.
        float deltaY = GB.g_fNormalScaleY * 2;
        for (CCLabel label : (Vector<CCLabel>)m_pLabels) {
            label.setPosition(label.getPosition().x, label.getPosition().y+deltaY);
        }
    }
    
    public void addObject() {
        if (m_pTargets.size() < m_maxCntPerFrame) {
            int[] nums = getRandIndexes();
            if (nums != null) {
                for (int i=0; i<nums.length; i++) {
                    if (m_bTruthes.size() < 1) break;
                    // A random flag is drawn and then removed, so which targets hold money is
                    // shuffled while the 20/20 split stays fixed.
                    int index = new Random().nextInt(m_bTruthes.size());
                    final int item = nums[i];
                    final int m_iRow = item / M_COLS;
                    final int m_iCol = item % M_COLS;
                    // Cell numbers map to row = item / 5 and column = item % 5, and the offsets
                    // use integer division. Cell 7 gives row 1, column 2, so x = 76 + 1536/5 = 383
                    // and y = 102 + 1024/5 = 306.
                    RedObject myObj = new RedObject(m_moneyType, m_itemAmount, (Boolean)m_bTruthes.get(index), OFFSET_POS.x+( (768 * m_iCol) / M_COLS), OFFSET_POS.y+((1024 * m_iRow) / M_ROWS));
                    myObj.setIndex(item);
                    // The z-order 25 + 10 × row draws targets in rows with a larger index above
                    // the others.
                    addChild(myObj.m_pSprite, 25 + 10 * m_iRow);
                    m_pTargets.add(myObj);
                    m_bTruthes.remove(index);
                }
            }
        }
    }



    // picks random free grid cells for the objects still missing in this frame
    private int[] getRandIndexes() {
        int[] ramRet = null;
        if (m_pTargets == null) {
            return ramRet;
        }
        if (m_maxCntPerFrame <= m_pTargets.size()) {
            return ramRet;
        }
        
        // Cells are held as strings so that remove(Object) deletes by value, not by position. For
        // example, with targets in cells 3 and 17, 23 cells stay free and one index is returned.
        List<String> allBlank = new ArrayList<String>();
        for (int i=0; i<(M_ROWS * M_COLS); i++) {
            allBlank.add(""+i);
        }
        ArrayList<String> used = new ArrayList<String>();
        for (int i=0; i<m_pTargets.size(); i++) {
            if (allBlank.contains(""+((RedObject)m_pTargets.get(i)).getIndex())) {
                used.add(""+((RedObject)m_pTargets.get(i)).getIndex());
            }
        }
        if (used.size() > 0) allBlank.removeAll(used);
        
        ramRet= new int[m_maxCntPerFrame-m_pTargets.size()];
        for (int i=0; i<(m_maxCntPerFrame-m_pTargets.size()); i++) {
            Random ramGenerator = new Random();
            // Each pick is removed from allBlank, so the returned cells are distinct and
            // unoccupied. Fewer than 3 cells are ever in use, so the list cannot run empty.
            int loc = ramGenerator.nextInt(allBlank.size());
            ramRet[i] = Integer.parseInt(allBlank.get(loc));
            allBlank.remove(""+allBlank.get(loc));
        }
        allBlank.clear();
        used.clear();
        return ramRet;
    }
    
    private boolean isContain(RedObject object, MotionEvent event) {
        // The touch is converted with GB.getRealX/Y and compared with the target's initialPos. The
        // half-size comes from the current bounding box, so a small or zero-scale target is harder
        // or impossible to hit.
        CGPoint point = CGPoint.make(GB.getRealX(event.getX()), GB.getRealY(event.getY()));
        float dX = Math.abs(point.x - object.initialPos.x);
        float dY = Math.abs(point.y - object.initialPos.y);
        if (dX < (object.m_pSprite.getBoundingBox().size.width/2) && dY < (object.m_pSprite.getBoundingBox().size.height/2)) {
            return true;
        }
        return false;
    }
    
    public void checkContain(MotionEvent event) {
        if (m_pTargets == null || m_pTargets.size() == 0) return;
        for (final RedObject object : (Vector<RedObject>)m_pTargets) {
            final CCSprite sp = object.m_pSprite;
            // Hit targets are skipped so that a second touch cannot add their value again.
            if (object.isHitted) continue;
            if(isContain(object, event)) {
                object.setIsHitted(true);
                    if (object.m_bTruth) {
                        String great = "";
                        if (m_moneyType == 0) {
                            great = AppUtils.formatDecimalStr(object.m_goalMoney, 4);
                        } else if (m_moneyType == 1) {
                            great = AppUtils.formatDecimalStr(object.m_goalMoney, 4);
                        } else {
                            great = AppUtils.formatDecimalStr(object.m_goalMoney, 4);
                        }
                        final CCLabel label = CCLabel.makeLabel(great, 
                                CGSize.make(480f, 50f),
                                CCLabel.TextAlignment.CENTER, "Arial-BoldMT", GOAL_LABEL_F_SIZE * GB.g_winDensity);
                        label.setColor(C_GOAL_LABEL);
                        float x = (sp.getPosition().x );
                        float y = (sp.getPosition().y );
                        // The anchor is centred, so half the height plus 1% places the label just
                        // above the target's top edge.
                        label.setPosition(x, y + (sp.getBoundingBox().size.height) * 0.51f);
                        
                        // The first call of this 0.5 s schedule removes the label from the list
                        // and the scene.
                        label.schedule(new UpdateCallback() {

                            @Override
                            public void update(float dt) {
                                m_pLabels.remove(label);
                                label.removeFromParentAndCleanup(true);
                            }
                            
                        }, 0.5f);
                        
                        addChild(label, 100);
                        m_pLabels.add(label);
                        // The compound assignment narrows the double value into the float total.
                        goalMoney += object.m_goalMoney;
                    }
            }
       }
    }
    
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            checkContain(event);
            break;
        default:
            break;
        }
        // Every touch is reported as handled, but only ACTION_DOWN runs a hit test.
        return true;
    }
    
    
}
