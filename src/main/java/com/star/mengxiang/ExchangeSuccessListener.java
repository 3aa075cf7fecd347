/*
 * Runs when the exchange-success dialog is confirmed. It marks the wallet as changed and then
 * picks what to show from the global reward item. A normal reward, or failing that a task reward,
 * opens MoneyAnimateActivity with request code 22. When there is neither, the screen reports
 * RESULT_OK and closes.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

class ExchangeSuccessListener
implements DialogInterface.OnClickListener{
	final ConfirmBuyHandler owner;

	ExchangeSuccessListener(ConfirmBuyHandler owner)
	{
		this.owner=owner;
	}
	public void onClick(DialogInterface dialog,int which){			
		String kind=owner.activity.myglobal.rewardItem.getRewardType()+"";
		String coin=owner.activity.myglobal.rewardItem.getRewards()+"";
		owner.activity.myglobal.wallet.setChanged("1");
		if(owner.activity.myglobal.rewardItem.getRewards()>0){
			Intent intent = new Intent(owner.activity.mContext, MoneyAnimateActivity.class);	
			intent.putExtra("kind", kind);
			// When the task reward has the same type as the normal reward, the two are shown as
			// one sum: rewards 5 and task rewards 3 give "8.0". When the types differ, only the
			// normal reward amount is passed.
			if(kind.equals(owner.activity.myglobal.rewardItem.getTaskRewardType()+""))
				intent.putExtra("coin",Double.toString(owner.activity.myglobal.rewardItem.getRewards()+owner.activity.myglobal.rewardItem.getTaskRewards()));
		    else
			    intent.putExtra("coin",coin);
			owner.activity.startActivityForResult(intent, 22);
		}else if(owner.activity.myglobal.rewardItem.getTaskRewards()>0){
			Intent intent = new Intent(owner.activity.mContext, MoneyAnimateActivity.class);	
			intent.putExtra("kind", owner.activity.myglobal.rewardItem.getTaskRewardType()+"");
			intent.putExtra("coin", owner.activity.myglobal.rewardItem.getTaskRewards()+"");
			owner.activity.startActivityForResult(intent, 22);
		}else{
			owner.activity.setResult(-1);
			owner.activity.finish();
		}
								
	}
}
