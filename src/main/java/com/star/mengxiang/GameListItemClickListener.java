/*
 * Starts a game from a tapped list row, chosen by the row's activity index. Indices 8 to 12 store
 * selectedGame and send request 369. Index 18 sends request 250. Indices 16 and 19 launch another
 * installed package directly, and fall back to requests 302 and 303 when it can't be found. Each
 * request path checks and sets the activity's thread flag and shows the waiting box;
 * GameListHandler clears the flag when the chain ends, so a tap during a pending chain does
 * nothing.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class GameListItemClickListener implements OnItemClickListener {
    final gamelistActivity activity;

    GameListItemClickListener(gamelistActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one against gameItems, so position 0 becomes -1 and is dropped.
        // For example, position 3 reads gameItems.get(2).
        int i = position - 1;
        if (i < 0 || i >= activity.gameItems.size()) {
            // Ignore invalid index
            return;
        }

        // selectedIndex is stored even when the tap then does nothing, either because a request is
        // pending or because the index has no case.
        activity.selectedIndex = i;
        // Any index without a case, such as 17, does nothing.
        switch (AppUtils.parseIntSafe(activity.gameItems.get(i).getActivityIdx())) {
            case 8:
                // The flag is checked and set before sending, so a second tap can't start another
                // request. selectedGame must be set before the reply reaches case 369 in
                // GameListHandler.
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    activity.selectedGame = 8;
                    new ApiRequest().request(activity.mContext, 369, null,
                            activity.handler);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 9:
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    activity.selectedGame = 9;
                    new ApiRequest().request(activity.mContext, 369, null,
                            activity.handler);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 10:
                // 水果机
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    activity.selectedGame = 10;
                    new ApiRequest().request(activity.mContext, 369, null,
                            activity.handler);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 11:
                // 连连看
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    activity.selectedGame = 11;
                    new ApiRequest().request(activity.mContext, 369, null,
                            activity.handler);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 12:
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    activity.selectedGame = 12;
                    new ApiRequest().request(activity.mContext, 369, null,
                            activity.handler);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 16:
                // 黄金矿工 判断安装？跳转页面
                PackageManager packageManager = activity.getPackageManager();
                try {
                    Intent resolveIntent = packageManager
                            .getLaunchIntentForPackage("com.star.smallfund.goldminer");
                    // A null launch intent is turned into NameNotFoundException, so a missing
                    // package and a failed lookup share one fallback.
                    if (resolveIntent == null) {
                        throw new PackageManager.NameNotFoundException();
                    }
                    resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    activity.startActivity(resolveIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    // In the fallback, request 302 chains through GameListHandler to request 300
                    // and then GoldMinerActivity. selectedGame is not touched here.
                    if (!activity.getThread_flag()) {
                        activity.setThread_flag(true);
                        new ApiRequest().request(activity.mContext, 302, null,
                                activity.handler);
                        if (activity.waitingBox != null) {
                            activity.waitingBox.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 18:
                // Index 18 leaves selectedGame alone. Its replies go through cases 250 and 252 in
                // GameListHandler.
                if (!activity.getThread_flag()) {

                    activity.setThread_flag(true);
                    new ApiRequest().request(activity.mContext, 250, null,
                            activity.handler);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case 19:
                // 判断安装？跳转页面
                PackageManager packageManager1 = activity.getPackageManager();
                try {
                    Intent resolveIntent = packageManager1
                            .getLaunchIntentForPackage("com.star.mengxiang.elsb");
                    if (resolveIntent == null) {
                        throw new PackageManager.NameNotFoundException();
                    }
                    resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    activity.startActivity(resolveIntent);
                } catch (PackageManager.NameNotFoundException e1) {
                    // Same fallback as index 16, except that request 303 leads on to 305 and then
                    // elsbActivity.
                    if (!activity.getThread_flag()) {
                        activity.setThread_flag(true);
                        new ApiRequest().request(activity.mContext, 303, null,
                                activity.handler);
                        if (activity.waitingBox != null) {
                            activity.waitingBox.setVisibility(View.VISIBLE);
                        }
                    }

                }
                break;
        }
    }
}
