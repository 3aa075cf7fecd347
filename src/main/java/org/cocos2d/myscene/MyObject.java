/*
 * Builds one money sprite with a value label and moves it downward on request. The constructor
 * clamps its money type, amount index and level into table range, picks an image and scale, and
 * looks up its value in AMOUNT_MONEY. It then places the sprite at a random x at GB.getY(0),
 * derives its speed into weight, and centres a value label on it. The caller adds m_pSprite to a
 * scene, calls forword() repeatedly to move it, and calls playSound() when needed.
 */
package org.cocos2d.myscene;

import com.star.mengxiang.R;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class MyObject extends CCLayer {
    
    public static final float FONT_SIZE_1 = 25.0f;
    public static final float FONT_SIZE_2 = 18.0f;
    public static final float FONT_SIZE_3 = 22.0f;
    
    public static final int TYPE_MONEY = 0;
    public static final int TYPE_BUNDLE = 1;
    /**
     * Indexed [money type][level][amount type], giving 3 × 4 × 5 entries that match the
     * constructor's clamps; for example, money type 2, level 1, amount 2 gives 208.
     */
    static final float AMOUNT_MONEY[ ][ ][ ] = {
        { {0.1f, 0.2f, 0.3f, 0.4f, 0.5f}, 
          {0.2f, 0.4f, 0.6f, 0.8f, 1.0f}, 
          {0.5f, 1.0f, 1.5f, 2.0f, 2.5f},
          {1.0f, 2.0f, 3.0f, 4.0f, 5.0f}
        },
        { {0.001f, 0.018f, 0.108f, 0.118f, 0.188f}, 
          {0.01f, 0.028f, 0.208f, 0.228f, 0.288f}, 
          {0.001f, 0.038f, 0.308f, 0.338f, 0.388f},
          {0.001f, 0.008f, 0.058f, 0.508f, 0.518f}
        }, 
        { {1f, 18f, 108f, 118f, 188f}, 
          {10f, 28f, 208f, 228f, 288f}, 
          {1f, 38f, 308f, 338f, 388f},
          {1f, 8f, 58f, 508f, 518f}
        },
    };
    
    public static final int COUNT[ ][ ] = {
        {12, 10, 8, 6, 4, 3, 17}, 
        {14, 15, 7, 4, 2, 3, 15},
        {14, 16, 5, 3, 2, 3, 17},
        {18, 15, 6, 2, 2, 3, 14},
        {12, 16, 11, 7, 3, 3, 8}
    };
    
    public static final ccColor3B C_WHITE = ccColor3B.ccc3(0xff, 0xff, 0xff);
    
    public static final int[] AMOUNT_TYPE = {
        0, 1, 2, 3, 4
    };
    public static final int[] MONEY_TYPE = {
        0, 1, 2
    };
    public static final int[] AMOUNT_LEVEL = {
        0, 1, 2, 3
    };
    
    public int m_iType;
    public int m_iMoneyType;
    public int m_iAmountType;
    public int m_iAmountLevel;
    public CGPoint m_startPoint = CGPoint.ccp(0,0);
    public CGPoint m_origPoint = CGPoint.ccp(0,0);
    float weight = 20;
    public CCSprite m_pSprite;
    public float m_goalMoney = 0;
    
    public MyObject(int type, int moneyType, int amountType, int level ) {
        m_iType = type;
        // Clamped against AMOUNT_TYPE[2], so the range is 0..2. This keeps the first AMOUNT_MONEY
        // index and the label branches below in range, and anything else falls back to 0.
        if (moneyType < AMOUNT_TYPE[0] || moneyType > AMOUNT_TYPE[2]) moneyType = AMOUNT_TYPE[0];
        m_iMoneyType = moneyType;
        if (amountType < AMOUNT_TYPE[0] || amountType > AMOUNT_TYPE[4]) amountType = AMOUNT_TYPE[0];
        m_iAmountType = amountType;
        if (level < AMOUNT_LEVEL[0] || level > AMOUNT_LEVEL[3]) level = AMOUNT_LEVEL[0];
        m_iAmountLevel = level;
        if (m_iType == TYPE_MONEY) {
            m_pSprite = CCSprite.sprite("Images/Img_Money.png");
            // Width grows with the amount index: amount 0 gives 1 - 4/8 = 0.5 and amount 4 gives
            // 1.0. The height is set to three quarters of the width.
            m_pSprite.setScaleX(1f - (4 - m_iAmountType)/8f);
            m_pSprite.setScaleY(m_pSprite.getScaleX() * 0.75f);
            GB.gScaleSprite(m_pSprite);
            m_goalMoney = AMOUNT_MONEY[m_iMoneyType][m_iAmountLevel][m_iAmountType];
        } else if (m_iType == TYPE_BUNDLE) {
            m_pSprite = CCSprite.sprite("Images/Img_Money_Bundle.png");
            m_pSprite.setScaleX(1f);
            m_pSprite.setScaleY(0.75f);
            GB.gScaleSprite(m_pSprite);
            // Bundles are forced to the largest amount index, which gives them the smallest weight
            // below. They carry no value, so their label text is empty.
            m_iAmountType = 4;
            m_goalMoney = 0f;
        }
        
        m_pSprite.setAnchorPoint(0.5f, 1f);
        
        // random horizontal start position that keeps the sprite inside the window
        float distance = GB.g_winSize.width - m_pSprite.getContentSize().width;
        distance /= 999;
        float offsetX = m_pSprite.getContentSize().width/2;
        int rand = (int)(distance *  GB.arc4random() + offsetX);
        m_pSprite.setPosition(GB.getX(rand), GB.getY(0));
        
        // larger amounts and higher levels fall more slowly
        weight = (-2.5f * m_iAmountType + 20f) * (1f - m_iAmountLevel / 6.0f);

        String goalText = m_goalMoney +"";
        float fontsize = FONT_SIZE_1;
        if (m_iMoneyType == 0) {
            fontsize *= GB.g_winDensity;
            goalText += "元";
        } else if (m_iMoneyType == 1) {
            fontsize = FONT_SIZE_2 * GB.g_winDensity;
            goalText += "币";
        } else if (m_iMoneyType == 2) {
            fontsize = FONT_SIZE_3 * GB.g_winDensity;
            // Shares are shown as a truncated whole number, so 108.0f becomes "108股". The other
            // types print the float as it is, e.g. "0.5元".
            goalText = (int)m_goalMoney+"";
            goalText += "股";
        }
        CCLabel label = CCLabel.makeLabel(m_iType == TYPE_BUNDLE ? "" : goalText, 
                CGSize.make(480f, 50f),
                CCLabel.TextAlignment.CENTER, "Arial-BoldMT", fontsize);
        label.setColor(C_WHITE);
        label.setPosition(m_pSprite.getContentSize().width/2, m_pSprite.getContentSize().height/2);
        // The label is a child of the sprite rather than of the layer, so forword() carries it
        // along.
        m_pSprite.addChild(label, 7);
    }
    
    /**
     * Lowers the sprite by weight scaled by GB.g_fNormalScaleY on each call; the caller decides
     * how often this runs and when to stop.
     */
    public void forword() {
        float deltaY = weight * GB.g_fNormalScaleY;
        m_pSprite.setPosition(m_pSprite.getPosition().x, m_pSprite.getPosition().y - deltaY);
    }
    
    public void playSound() {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
                .getActivity().getApplicationContext(), R.raw.catchgold);
    }

}
