/*
 * A pop-up target that scales up from 0, holds at full size, then shrinks away unless it is
 * touched. A callback running every 0.01 s drives this through the direction and pauseTime fields.
 * RedScene creates the target, adds m_pSprite as its child and keeps the target in m_pTargets, and
 * the callback removes it from both when it ends. setIsHitted switches the target to its hit state
 * with an opened texture and a sound.
 */
package org.cocos2d.myscene;

import com.star.mengxiang.R;

import org.cocos2d.UpdateCallback;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class RedObject extends CCLayer{
    private int index = 0;
    public CCSprite m_pSprite;
    /**
     * Kept in unscaled design coordinates; the scene's hit test compares touches against this
     * point.
     */
    CGPoint initialPos;
    public boolean m_bTruth = true;
    public int m_iMoneyType;
    public double m_goalMoney = 0;
    public long pauseTime = 0;
    /**
     * 1 means grow, 0 means hold and -1 means shrink; each callback changes the scale by 0.1 times
     * this value.
     */
    byte direction = 1;
    boolean isHitted = false;
    float m_Scale = 0.6f;
    public static final int MONEY_TYPE[] = {
        0, 1, 2
    };
    
    public RedObject(int moneyType, double goalMoney, boolean isTruth, float x, float y) {
        if (moneyType < MONEY_TYPE[0] || moneyType > MONEY_TYPE[2]) moneyType = MONEY_TYPE[0];
        m_iMoneyType = moneyType;
        m_goalMoney = goalMoney;
        m_bTruth = isTruth;
        m_pSprite = CCSprite.sprite("Images/Img_Money.png");
        GB.gScaleSpriteNew(m_pSprite);
        initialPos = CGPoint.make(x, y);
        m_pSprite.setAnchorPoint(0.5f, 0.5f);
        // Scale 0 gives a zero-size bounding box, so the scene's hit test cannot match the sprite
        // until it has grown.
        m_pSprite.setScale(0.0f);
        m_pSprite.setPosition(GB.getX(x), GB.getY(y));
        m_pSprite.schedule(new updateCallback(),
                (float) 0.01f);
        SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector()
                .getActivity().getApplicationContext(), R.raw.sp_hit);
    }

    private boolean isTop() {
        return m_pSprite.getScale() >= m_Scale * GB.g_fScaleX;
    }

    private boolean isBottom() {
        return m_pSprite.getScale() <= (0.02f * GB.g_fScaleX);
    }
    
    public void setIndex(int i) {
        index = i;
    }
    
    public int getIndex() {
        return index;
    }
    
    // Grows the sprite, holds it at full size for a while, then shrinks and removes it;
    // a hit sprite stays still and is removed after a short delay.
    private class updateCallback implements UpdateCallback {

        @Override
        public void update(float dt) {
            if (!isHitted && direction >= 0 && isTop()) {
                pauseTime++;
                // pauseTime counts callback calls at full size, so shrinking starts after 60
                // calls.
                direction = pauseTime >= 60 ? (byte) -1: (byte) 0;
            } else if (!isHitted &&direction == -1 && isBottom()) {
                direction = 1;
                pauseTime = 0;
                ((RedScene) (m_pSprite.getParent())).m_pTargets.remove(RedObject.this);
                // This runs after the m_pTargets removal above, because that removal finds the
                // scene through getParent().
                m_pSprite.removeFromParentAndCleanup(true);
            } else if (isHitted) {
                // In the hit state pauseTime becomes a negative counter: it is reset to -1 once
                // and then decremented each call. The sprite therefore keeps its size for about 30
                // calls before it is removed.
                if (pauseTime >= 0) pauseTime = -1;
                pauseTime --;
                direction = 0;
                if (pauseTime < -30) {
                    ((RedScene) (m_pSprite.getParent())).m_pTargets.remove(RedObject.this);
                    m_pSprite.removeFromParentAndCleanup(true);
                }
                return;
            }
            if (direction != 0) {
                m_pSprite.setScale(m_pSprite.getScale() + 0.1f * direction);
            }
        }

    }
    
    public void setIsHitted(boolean isHitted) {
        this.isHitted = isHitted;
        // The opened image depends on whether this target holds money.
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(m_bTruth?"Images/Img_Money_Open_1.png":"Images/Img_Money_Open_2.png");
        m_pSprite.setTexture(texture);
        playSound();
    }
    
    public void playSound() {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
                .getActivity().getApplicationContext(), R.raw.sp_hit);
    }
}
