/*
 * Turns the results of the action list's background requests into UI changes on the thread whose
 * Looper this handler is bound to. Each message carries a Bundle: "type" picks which request
 * finished, "state" picks the outcome and "content" holds a status string. State 1 and state 2
 * only show a toast, while state 0 takes the follow-up step for that type. The request data itself
 * is read from fields of the MyGlobal application object, not from the message. Almost every
 * branch clears the activity's thread flag and hides the waiting box before looking at the state.
 */
package com.star.mengxiang.upgrade;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.MoneyAnimateActivity;
import com.star.mengxiang.checkinDetailActivity;
import com.star.mengxiang.friendInfoActivity;
import com.star.mengxiang.gushiActivity1;
import com.star.mengxiang.memberProductDetailActivity;
import com.star.mengxiang.researchInfoActivity;
import com.star.mengxiang.tinghekanActivity;

import org.selrivo.MyGlobal;

/**
 * Dispatches on the message type; a type matching no branch only refreshes the activity's myglobal
 * reference.
 */
class ActionListHandler extends Handler {
	/**
	 * All UI state and shared request data are reached through this activity, so the handler keeps
	 * it for its whole life.
	 */
	final ActionListActivity activity;
	
	ActionListHandler(ActionListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
        // Bundle.getInt returns 0 for a missing key, so a message without "state" follows the
        // state 0 path of its type.
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String status = msg.getData().getString("content");

        //加载全局app数据
        activity.myglobal = (MyGlobal)activity.getApplicationContext();

        // This check runs before any type is examined, so once mContext is null every message only
        // clears the flag and finishes the activity.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            activity.finish();
        } else if (type == 13) {
        	activity.setThread_flag(false);
            //关闭等待框
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }

            //判断结果
            if (state == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "不能删除该动态！", Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
            	// This branch builds its Intent from the activity itself, while the other branches
            	// use mContext.
            	Intent intent = new Intent(activity, tinghekanActivity.class);
            	activity.startActivity(intent);
            }
        } else if (type == 38) {
        	activity.setThread_flag(false);
            //关闭等待框
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }

            //判断结果
            if (state == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
            	Intent intent = new Intent(activity.mContext, friendInfoActivity.class);
            	// Opens the friend info screen in its default call type; no other extras are
            	// passed.
            	intent.putExtra("call_type", friendInfoActivity.CALL_TYPE_DEFAULT);
            	activity.startActivity(intent);
            }
        } else if (type == 335) {
            //关闭等待框
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }
        	activity.setThread_flag(false);
            if (state == 1) {
                Toast.makeText(activity.mContext, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
            	Intent intent = new Intent(activity.mContext, gushiActivity1.class);
            	// The three advert extras come straight from resultValue1 to resultValue3, which
            	// this branch leaves in MyGlobal afterwards.
            	intent.putExtra("advertIdx", activity.myglobal.resultValue1);
            	intent.putExtra("advertTitle", activity.myglobal.resultValue2);
            	intent.putExtra("advertIntro", activity.myglobal.resultValue3);
            	activity.startActivity(intent);
            }
        } else if (type == 396) {
        	activity.setThread_flag(false);
            //关闭等待框
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }

            //判断结果
            if (state == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
            	Intent intent = new Intent(activity.mContext, memberProductDetailActivity.class);
            	activity.startActivity(intent);
            }
        } else if (type == 479) {
        	activity.setThread_flag(false);
            //关闭等待框
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }
            
            //判断结果
            if (state == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
            	Intent intent = new Intent(activity.mContext, researchInfoActivity.class);
            	// Request code 21 is what the activity's result callback must match when the
            	// research info screen returns.
            	activity.startActivityForResult(intent, 21);
            }
        } else if (type == 533) {
            //关闭等待框
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }
        	activity.setThread_flag(false);
            
            //判断结果
            if (state == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
            	//打开打卡详情页
            	Intent intent = new Intent(activity.mContext, checkinDetailActivity.class);
            	activity.startActivity(intent);
            }
        } else if (type == 824) {		//获取动态列表
        	activity.setThread_flag(false);
        	// The refresh indicator is stopped before the state check, so it also stops on a
        	// network error or a refusal.
        	activity.listView.stopRefresh();
        	//关闭等待框
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }

            //判断结果
            if (state == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
            	// The paging flag is copied from hasMore1 in the same step that replaces the list.
            	activity.isLoading = activity.myglobal.hasMore1;
            	// Clearing fetchedItems first makes the new data replace the old list rather than
            	// extend it. The shared list is emptied afterwards so a later message cannot copy
            	// the same entries again.
            	activity.fetchedItems.clear();
            	activity.fetchedItems.addAll(activity.myglobal.actionDynamicList);
            	activity.myglobal.actionDynamicList.clear();

            	//装入新增动态列表
            	activity.rebuildItems();
            }
        } else if (type == 825) {
        	activity.setThread_flag(false);
            //关闭等待框
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }
            
            //判断结果
            if (state == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
                // Only the status "-3" has an effect here; any other status with state 0 leaves
                // the screen unchanged.
                if (status.equals("-3")) {
                	activity.hideLimitedAction();
                }
            }
        } else if (type == 826) {
        	activity.setThread_flag(false);
            //关闭等待框
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }
            //判断结果
            if (state == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
                // When the status is "-3", the limited action is hidden and the three shared
                // values are left untouched.
                if (status.equals("-3")) {
                	activity.hideLimitedAction();
                } else {
                	String kind = activity.myglobal.firstValue;
                	String intro = activity.myglobal.secondValue;
                	String numberStr = activity.myglobal.thirdValue;
                	// Only a nonzero coin count opens the animation; trim makes " 0" count as
                	// zero. thirdValue must not be null.
                	if (!numberStr.trim().equals("0")) {
                        //打开金币动画页
                        Intent intent = new Intent(activity.mContext, MoneyAnimateActivity.class);
                        // The "kind" extra carries secondValue (intro), not firstValue.
                        intent.putExtra("kind", intro);
                        // The coin count is passed as the untrimmed string, so any surrounding
                        // spaces reach the animation screen.
                        intent.putExtra("coin", numberStr);
                        activity.startActivity(intent);
                	}
                	
                	//清空全局数据
                	activity.myglobal.firstValue = "";
                	// All three values are reset whether or not the animation opened, so a later
                	// message does not reuse them.
                	activity.myglobal.secondValue = "";
                	activity.myglobal.thirdValue = "";
                }
            }
		} else if (type == 829) {
			activity.setThread_flag(false);
			//关闭等待框
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			//判断结果
			if (state == 1) {
			    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
			    Toast.makeText(activity.mContext, "不能删除该动态！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				// Removes entries keyed by pendingActionIdx, which must already hold the index of
				// the item the delete request was sent for.
				activity.removeDynamicItems(activity.pendingActionIdx);
			}
		} else if (type == 832) {
			activity.setThread_flag(false);
			//关闭等待框
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			//判断结果
			if (state == 1) {
			    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
			    Toast.makeText(activity.mContext, "不能删除该动态！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				// Same flow as type 829, but it removes share entries instead of dynamic entries.
				activity.removeShareItems(activity.pendingActionIdx);
			}
		} else if (type == 871) {
			activity.setThread_flag(false);
			//关闭等待框
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			//判断结果
			if (state == 1) {
			    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
			    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				if (status.equals("-3")) {
					// Handled like type 825: only the "-3" status causes a change.
					activity.hideLimitedAction();
				}
			}
		}
	}
}
