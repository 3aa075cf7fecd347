/*
 * Receives the results of the account screen's background requests and turns each into UI changes
 * on the AccountActivity it holds. Every message carries a bundle with an int "type" that picks
 * the request, an int "state" and an optional "content" string. Each known type first hides the
 * waiting box and clears the activity's thread flag. It then maps state 1 to a network-error
 * toast, state 2 to a failure toast and state 0 to the success action, which writes to the shared
 * myglobal data and refreshes or opens screens. Any other type is ignored and leaves the waiting
 * box as it is.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class AccountHandler extends Handler
{
  /**
   * Every branch reads and updates this screen's fields, shared global data and views; it is fixed
   * at construction.
   */
  final AccountActivity activity;
  
  AccountHandler(AccountActivity paramAccountActivity)
  {
    this.activity = paramAccountActivity;
  }

  
  
  
  // Handles the results of the account requests
  @Override
  public void handleMessage(Message paramMessage)
  {
    // Bundle.getInt returns 0 for an absent key, so a message without "state" takes the success
    // branch and one without "type" matches no case.
    int type = paramMessage.getData().getInt("type");
    int state = paramMessage.getData().getInt("state");
    // May be null; only types 381 and 473 read it.
    String content = paramMessage.getData().getString("content");
    switch (type)
    {
    case 85:
    	if(this.activity.waitingBox!=null) this.activity.waitingBox.setVisibility(View.GONE);
    	// Cleared for every state, so states other than 0, 1 and 2, which show nothing, still
    	// release the flag.
    	this .activity.setThread_flag(false);
    	if (state == 1){
    		Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
    	}else if (state == 2){
    		Toast.makeText(this.activity.mContext, "不能解除E-mail的绑定！", Toast.LENGTH_SHORT).show();
    	} else if (state == 0){
    		Toast.makeText(this.activity.mContext, "解除E-mail的绑定成功！", Toast.LENGTH_SHORT).show();
    		// Blanks the cached e-mail so that refreshProfile redraws the profile without the
    		// unbound address.
    		this.activity.myglobal.memberInfo.setEmailAddress("");
    		this.activity.refreshProfile();
    	}
    	 break;
    case 381:
    	if(this.activity.waitingBox!=null) this.activity.waitingBox.setVisibility(View.GONE);
    	this .activity.setThread_flag(false);
    	if (state == 1){
    		Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
    	}else if (state == 2){
    		Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
    	} else if (state == 0){ 	
    		// Opens introActivity with a fixed privacy-policy title and the server text from
    		// "content" as its body.
    		Intent intent = new Intent(this.activity.mContext, introActivity.class);
			intent.putExtra("title", "隐私政策");
			intent.putExtra("content", content);
			this.activity.startActivity(intent);
    	}
    	
        break;
    case 435:
    	if(this.activity.waitingBox!=null) this.activity.waitingBox.setVisibility(View.GONE);
    	activity.setThread_flag(false);
    	if (state == 1){
    		Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
    	}else if (state == 2){
    		Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
    	}
    	else if (state == 0){
    		
    		// An empty bankAccountList sends the user to add a card first; otherwise the card list
    		// opens, and both screens receive cardIndex as call_mode.
    		if (activity.myglobal.bankAccountList.size() ==0){
    			Intent intent = new Intent(activity.mContext, addBankActivity.class);
    			intent.putExtra("call_mode", activity.cardIndex);
    			activity.startActivity(intent);
    		}
    		else
    		{
    			Intent intent = new Intent(activity.mContext, myBankActivity.class);
    			intent.putExtra("call_mode", activity.cardIndex);
    			activity.startActivity(intent);
    		}
 
    	}

    	break;
    case 470:
    	if(this.activity.waitingBox!=null) this.activity.waitingBox.setVisibility(View.GONE);
        this .activity.setThread_flag(false);
        if (state == 1){
        	Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
           }
        else if (state == 2) {
        	Toast.makeText(this.activity.mContext, "不能设置！", Toast.LENGTH_SHORT).show();
        }  
        else if (state == 0){
        	// spareIndex says which field was just saved: 0 to 6 store the numeric choice
        	// spareCount in userDetail and call the matching decrement, and 8 and 9 store
        	// spareText in memberInfo. For example, spareIndex 1 with spareCount 3 sets Xueli to 3
        	// and calls decrementEtXueli. Any other index, such as 7, changes no field but still
        	// refreshes the labels and shows the reward.
        	if (activity.spareIndex == 0){
        		activity.myglobal.userDetail.setJiehun(activity.spareCount);
        		activity.myglobal.userDetail.decrementEtJiehun();
        	}
        	
        	if (activity.spareIndex == 1){
        		activity.myglobal.userDetail.setXueli(activity.spareCount);
        		activity. myglobal.userDetail.decrementEtXueli();
        	}
        	if (activity.spareIndex == 2){
        		activity.myglobal.userDetail.setCongshi(activity.spareCount);
        		activity.myglobal.userDetail.decrementEtCongshi();
        	}
        	if (activity.spareIndex == 3){
        		activity.myglobal.userDetail.setZhiye(activity.spareCount);
        		activity.myglobal.userDetail.decrementEtZhiye();
        	}
        	if (activity.spareIndex == 4){
        		activity.myglobal.userDetail.setZhiwei(activity.spareCount);
        		activity.myglobal.userDetail.decrementEtZhiwei();
        	}
        	if (activity.spareIndex == 5){
        		activity.myglobal.userDetail.setGerenyue(activity.spareCount);
        		activity.myglobal.userDetail.decrementEtGerenyue();
        	}
        	if (activity.spareIndex == 6){
        		activity.myglobal.userDetail.setJiatingyue(activity.spareCount);
        		activity.myglobal.userDetail.decrementEtJiatingyue();
        	}
        
        	if (activity.spareIndex == 8){
        		activity.myglobal.memberInfo.setAddress(activity.spareText);
        	}
        	
        	if (activity.spareIndex == 9){
        		activity.myglobal.memberInfo.setMemberName(activity.spareText);
        	}
        	activity.refreshLabels();
        	activity.showRewardForResult();	 
             
        } 
        break;
      case 474:
    	if(this.activity.waitingBox!=null) this.activity.waitingBox.setVisibility(View.GONE);
  	    this .activity.setThread_flag(false);
  	    if (state == 1){
  	    	Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
  	    }
  	    else if (state == 2) {
  	    	Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
  	    }
  	    else if (state == 0){
  	        	
  	    	// Commits the province, city and district ids held in the activity, then redraws the
  	    	// residence and closes the city picker.
  	    	activity.myglobal.userDetail.setSuozaidi1(activity.savedProvinceId);
  	    	activity.myglobal.userDetail.setSuozaidi2(activity.savedCityId);
  	    	activity.myglobal.userDetail.setSuozaidi3(activity.savedDistrictId);
  	    	activity.myglobal.userDetail.decrementEtSuozaidi();
  	    	activity.refreshResidence();
  	    	activity.selCityLayout.setVisibility(View.GONE);
  	    	activity.showRewardForResult();
  	    } 
  	    break;
      case 473:
    	  if(this.activity.waitingBox!=null) this.activity.waitingBox.setVisibility(View.GONE);
    	  this .activity.setThread_flag(false);
    	  if (state == 1){
    	    	Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
    	  }
    	  else if (state == 2) {
    	    	Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
    	  }
    	  else if (state == 0){
    		  Intent intent = new Intent(activity.mContext, addZBankActivity.class);
    		  // set_idcard is false only when content is exactly "-2"; null or any other content
    		  // passes true.
    		  if (content != null && content.equals("-2")){
    			  intent.putExtra("set_idcard", false);
    		  }
    		  else
    		  {
    			  intent.putExtra("set_idcard", true);
    		  }
    		  intent.putExtra("account", activity.myglobal.firstValue);
    		  // Request code 22 identifies this launch when addZBankActivity returns its result to
    		  // the activity.
    		  activity.startActivityForResult(intent, 22);	 
    	  }
    	  break;
      }
  }
}
