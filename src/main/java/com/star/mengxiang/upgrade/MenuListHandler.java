/*
 * Applies the result of a dynamic menu request to MenuListActivity. Types 814 and 815 share one
 * path: on state 0 the shared MyGlobal menu items are moved into the activity and the layout is
 * chosen by item count and callType. With a single item outside mode 1, the handler skips the
 * list: it either reloads the next level in place or opens the item's menu.
 */
package com.star.mengxiang.upgrade;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.star.mengxiang.R;

import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

class MenuListHandler extends Handler {
	final MenuListActivity activity;
	
	MenuListHandler(MenuListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");

        //加载全局app数据
        activity.myglobal = (MyGlobal)activity.getApplicationContext();

        // Once mContext is null, a pending message only finishes the activity.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            activity.finish();
        } else if (type == 814 || type == 815) {	//请求动态菜单项
            //关闭等待框
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }

            //判断结果
            if (state == 1) {	//网络错误
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
            	//更新菜单选项
            	activity.menuItems.clear();
            	// The items are copied and the shared list is cleared, so the next request starts
            	// from an empty global list.
            	activity.menuItems.addAll(activity.myglobal.menuItems);
            	activity.myglobal.menuItems.clear();
            	
            	//无菜单项，直接返回
            	if (activity.menuItems.size() == 0) {
                	// With no items, the option bar and the list are hidden and the no-result text
                	// is shown.
                	activity.findViewById(R.id.loOption).setVisibility(View.INVISIBLE);
                	activity.findViewById(R.id.lvList).setVisibility(View.GONE);
                	activity.findViewById(R.id.tvNoResult).setVisibility(View.VISIBLE);
            	} else if (activity.callType == 1 || activity.menuItems.size() > 1) {
                	activity.findViewById(R.id.loOption).setVisibility(View.VISIBLE);
                	activity.findViewById(R.id.lvList).setVisibility(View.VISIBLE);
                	activity.findViewById(R.id.tvNoResult).setVisibility(View.GONE);
                	
            		// Selections are marked on the new items before the adapter redraws.
            		activity.markSelectedItems();
                    activity.menuAdapter.notifyDataSetChanged();
            	} else if (activity.menuItems.size() == 1) {
            		//根据类别进入下级或选菜单数据
            		if (activity.menuItems.get(0).isStandardMenu()) {
            			// callType, menuIdx and menuTitle are set before loadMenus so the next
            			// request and the title use the single standard item. The next result then
            			// arrives here again with callType 0.
            			activity.callType = 0;
            			activity.menuIdx = activity.menuItems.get(0).getMenuIdx();
            			activity.menuTitle = activity.menuItems.get(0).getTitle();

            			//更新标题
            			TextView tvTitle = (TextView) activity.findViewById(R.id.tvTitle);
                        tvTitle.setText(activity.menuTitle);

                        //请求菜单列表
                        activity.loadMenus();
            		} else {
            			//打开菜单
                    	AppUtils.openDynamicMenuForResult(activity.mContext,
                    			activity.menuItems.get(0).getMenuIdx(), 1, 0);
            		}
            	}
            }
        }
	}
}
