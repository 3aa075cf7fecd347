/*
 * Spin-button sprite for luckActivity. It shows tile 1 while pressed and tile 0 otherwise, and
 * tries to start a spin on touch-down. Once the log count in limitConfigs entry 4 has reached its
 * limitMinus, a spin also needs a remaining count of at least 1 and enough MXG in the wallet. The
 * first such spin asks for confirmation of the cost. The dialog listeners then either reset
 * spinning and busy or carry on with requestSpin or spin.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.widget.Toast;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.selrivo.AppUtils;

class LuckTouchSprite extends TiledSprite {
    final luckActivity activity;

    LuckTouchSprite(luckActivity activity, float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
        super(pX, pY, pTiledTextureRegion);
        this.activity = activity;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float tx, final float ty) {
        if (sceneTouchEvent.isActionDown()) {
            // Tile 1 stays until touch-up, cancel, or a move outside the sprite brings back tile
            // 0.
            this.setCurrentTileIndex(1);
            // spinning is set at once, so more touch-downs during a spin or while a dialog is open
            // are ignored. The toast exit and the dialogs' cancel buttons clear it again.
            if (!activity.spinning && !activity.isBusy()) {
                activity.spinning = true;
                activity.clickSound.play();
                AppUtils.syncMxg(activity.context);
                
                if (activity.app.limitConfigs.get(4).getLogCount() >= activity.app.limitConfigs.get(4).getLimitMinus()) {
                    if (activity.app.limitConfigs.get(4).getRemainCount() < 1) {
                        Toast.makeText(activity, "您今天的游戏次数已经用完咯，明天再来吧！", Toast.LENGTH_SHORT).show();
                        activity.spinning = false;
                        return true;
                    }
                    // The cost is minusBean times 1000. For example, minusBean 0.5 needs a wallet
                    // Mxg of at least 500.
                    if (activity.app.wallet.getMxg() < activity.app.limitConfigs.get(4).getMinusBean() * 1000.0) {
                        final AlertDialog splitDialog = new AlertDialog.Builder(activity)
                                .setMessage("您的梦想股不足，您可以把币分解成股")
                                .setPositiveButton("去分解", new SplitDialogListener(this))
                                .setNegativeButton("取消", new SplitCancelListener(this))
                                .create();
                        splitDialog.show();
                        return true;
                    }
                    // Once StartConfirmListener has set paused, this dialog is skipped and the
                    // code falls through to spin().
                    if (!activity.paused) {
                        final AlertDialog startDialog = new AlertDialog.Builder(activity)
                                .setMessage("现在开始需要每次消耗"
                                        + AppUtils.formatDecimal(activity.app.limitConfigs.get(4).getMinusBean() * 1000.0, 8) + "MXG，确定开始吗？")
                                .setPositiveButton("确认", new StartConfirmListener(this))
                                .setNegativeButton("取消", new StartCancelListener(this))
                                .create();
                        startDialog.show();
                        return true;
                    }
                }
                activity.spin();
            }
        } else if (sceneTouchEvent.isActionUp()) {
            this.setCurrentTileIndex(0);
        } else if (sceneTouchEvent.isActionCancel()) {
            this.setCurrentTileIndex(0);
        } else {
            // For a move, the pressed tile is dropped when the touch leaves the sprite's bounds.
            // It is not restored if the touch comes back.
            if (!this.contains(sceneTouchEvent.getX(), sceneTouchEvent.getY())) {
                this.setCurrentTileIndex(0);
            }
        }
        // The event is consumed in every case, including when a spin is refused.
        return true;
    }
}
