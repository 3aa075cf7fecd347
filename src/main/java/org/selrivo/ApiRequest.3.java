package org.selrivo;

import android.content.Context;

import com.star.mengxiang.R;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.items.NewTaskReward;

public class ApiRequest {
	public static int bootType = 1;
	public static int debugEnabled = 0;
	static Context appContext = null;
	static MyGlobal appGlobal =null;
	int requestCode = 0;
	/**
	 * Worker thread that downloads images for the action it is given, then sends a state message
	 * when done.
	 */
	class ImageLoadThread extends Thread
	{
		int action = 0;
		@Override
		public void run()
		{
			switch(action)
			{
				case 5:
					// An empty image URL skips the download, but the state message is still sent
					// so the waiting screen is not left hanging.
					if(!appGlobal.selectedProduct.getImageUrl().equals(""))
					{
					// The product image is fetched at the size of the productSize dimension for
					// both width and height.
					downloadImage(appContext, 9, appGlobal.selectedProduct.getImageUrl(), 
							(int)appContext.getResources().getDimension(R.dimen.productSize), 
							(int)appContext.getResources().getDimension(R.dimen.productSize), 0);
					}
					sendStateMessage(0, "0");
					break;
				default:
					break;
			}
		}
	}
	
	// Reads the JSON reply of the current request code into the global state and returns its result code.
	private String parseResponse(String responseStr)
	{
		// "-1" is the failure code returned when the reply cannot be parsed or lacks a result.
		String result = "-1";
		JSONObject json_result = null;
		try
		{
			// A reply that is not a JSON object (for example a bare array or number) fails the
			// cast and is caught below, ending with "-1" like unparsable text.
			json_result = (JSONObject) JSONValue.parse(responseStr);
			if (json_result == null)
			{
				// JSONValue.parse returns null for input it cannot read, and that is treated like
				// a parse failure.
				return "-1";
			}
		}catch(Exception e)
		{
			return result;
		}
		// Codes 820, 867, 869 and 870 are handled before "result" is read and always return "0",
		// even when the reply has no "result" key.
		if(requestCode == 820)
		{
			appGlobal.fifthValue = AppUtils.toStringSafe((Object)json_result.get("mdcInfo"));
			appGlobal.sixthValue = AppUtils.toStringSafe((Object)json_result.get("mxgInfo"));
			result = "0";
		}
		else if(requestCode == 867)
		{
			appGlobal.firstValue = AppUtils.toStringSafe((Object)json_result.get("result"));
			result = "0";
		}
		else if(requestCode == 869 || requestCode == 870)
		{		
			// 869 and 870 keep the raw reply text, not fields from it, so callers parse it again
			// themselves.
			appGlobal.secondValue = responseStr;
			result = "0";
		}
		else
		{
		// A "result" that is not a JSON string makes this cast throw ClassCastException; nothing
		// here catches it, so it reaches the caller.
		result = (String)json_result.get("result");
		if (result == null) {
			result = "-1";
		}
		else
		{
		if(requestCode == 1)
		{
			String adminString = (String)json_result.get("adminString");
			// The stored admin string is replaced only when the reply carries one; a missing key
			// keeps the earlier value.
			if(adminString != null) appGlobal.adminString =   adminString;
			appGlobal.fourthValue = (String)json_result.get("notice");
		}else if(requestCode == 68)
		{
			String adminString = (String)json_result.get("adminString");
			if(adminString != null) appGlobal.adminString =   adminString;
			appGlobal.totalMakeNuts = (String)json_result.get("totalMakeNuts");
			appGlobal.currentNuts = (String)json_result.get("currentNuts");
			appGlobal.currCost = (String)json_result.get("currCost");
			appGlobal.currMxgCost = (String)json_result.get("currMXGCost");
		}else if(requestCode == 102)
		{
			appGlobal.gameString = (String)json_result.get("gameString");
			if(appGlobal.gameString == null) appGlobal.gameString = "";
		}else if(requestCode == 103)
		{
			// result is already non-null on this branch, so the null check after it never changes
			// gameResult.
			appGlobal.gameResult = result;
			if(appGlobal.gameResult == null) appGlobal.gameResult = "";	
		}else if(requestCode == 107)
		{			
			appGlobal.firstValue = (String)json_result.get("friendStatus");
			appGlobal.secondValue = (String)json_result.get("requestStatus");
		}else if(requestCode == 109)
		{			
			appGlobal.firstValue = result;
			appGlobal.secondValue = (String)json_result.get("infoType");
			appGlobal.thirdValue = (String)json_result.get("infoString");
			appGlobal.fourthValue = (String)json_result.get("forceMode");	
			appGlobal.upgradeFlag = (String)json_result.get("upgrade");
			appGlobal.newVersion = (String)json_result.get("version");
			appGlobal.downloadUrl = (String)json_result.get("downURL");
			appGlobal.downloadSize = (String)json_result.get("size");
			appGlobal.upgradeLog = (String)json_result.get("log");
		}else if(requestCode == 437)
		{			
			appGlobal.upgradeFlag = (String)json_result.get("upgrade");
			appGlobal.newVersion = (String)json_result.get("version");
			appGlobal.downloadUrl = (String)json_result.get("downURL");
			appGlobal.downloadSize = (String)json_result.get("size");
			appGlobal.upgradeLog = (String)json_result.get("log");
		}else if(requestCode == 126)
		{			
			appGlobal.firstValue = result;
			appGlobal.secondValue = (String)json_result.get("password");
		}else if(requestCode == 330 || requestCode == 331)
		{
			appGlobal.firstValue = (String)json_result.get("content");
			appGlobal.secondValue = (String)json_result.get("addContent");
		}else if(requestCode == 365)
		{
			appGlobal.firstValue = (String)json_result.get("friendCount");
			appGlobal.userProfile.setAttractionCount((String)json_result.get("attractionCount"));
			appGlobal.wallet.updateFromJson(json_result);
			// The wallet is updated first and then saved, so the saved balances match this reply.
			AppUtils.saveWalletBalances(appContext);
		}else if(requestCode == 410)
		{
			appGlobal.firstValue = (String)json_result.get("total_rmb");	
			appGlobal.wallet.updateFromJson(json_result);
			AppUtils.saveWalletBalances(appContext);
		}
		else if(requestCode == 413)
		{
			appGlobal.firstValue = (String)json_result.get("isBank1");
			appGlobal.secondValue = (String)json_result.get("isBank2");
			appGlobal.thirdValue = (String)json_result.get("isBank3");	
			appGlobal.fourthValue = (String)json_result.get("percent");
			appGlobal.fifthValue = (String)json_result.get("admin");
			// Code 413 forces "0" after the fields are copied, so a nonzero server result is never
			// passed back for this request.
			result = "0";
			
		}else if(requestCode == 418)
		{
			appGlobal.integralInfo.fromJson(json_result);
			appGlobal.fifthValue = (String)json_result.get("admin");
			appGlobal.thirdValue = (String)json_result.get("integral");	
			appGlobal.fourthValue = (String)json_result.get("total");
			appGlobal.secondValue = (String)json_result.get("price");			
			
		}else if(requestCode == 419)
		{
			// On "0" only the integral balance changes; on "-5" the integral and total go to the
			// shared slots so the caller can show them.
			if(result.equals("0"))
			{
				appGlobal.wallet.setIntegral((String)json_result.get("integral"));					
			}else if(result.equals("-5"))
			{
				appGlobal.thirdValue = (String)json_result.get("integral");
				appGlobal.fourthValue = (String)json_result.get("total");
			}
		}else if(requestCode == 495)
		{
			appGlobal.firstValue = (String)json_result.get("percent1");
			appGlobal.secondValue = (String)json_result.get("percent2");
			appGlobal.thirdValue = (String)json_result.get("percent3");	
			appGlobal.fourthValue = (String)json_result.get("admin");
			appGlobal.fifthValue = (String)json_result.get("show_zhifubao");
		}else if(requestCode == 428 || requestCode == 429)
		{
			appGlobal.firstValue = (String)json_result.get("lowAmount");
			appGlobal.secondValue = (String)json_result.get("lowPrice");
			appGlobal.thirdValue = (String)json_result.get("lowTotal");
			appGlobal.fourthValue = (String)json_result.get("percent");
			appGlobal.fifthValue = (String)json_result.get("highPrice");
			appGlobal.sixthValue = (String)json_result.get("highTotal");
			appGlobal.seventhValue = (String)json_result.get("highAmount");
		}else if(requestCode == 439)
		{
			appGlobal.wallet.updateFromJson(json_result);
			
			appGlobal.currCost = (String)json_result.get("currCost");
			appGlobal.currMxgCost = (String)json_result.get("currMXGCost");
		}
	else if(requestCode == 440)
	{
		appGlobal.wallet.updateFromJson(json_result);
		appGlobal.firstValue = (String)json_result.get("percent");
		appGlobal.secondValue = (String)json_result.get("currCost");
		appGlobal.thirdValue = (String)json_result.get("max");
		appGlobal.fourthValue = (String)json_result.get("min");
		appGlobal.fifthValue = (String)json_result.get("enable");
		appGlobal.sixthValue = (String)json_result.get("availCount");
		appGlobal.validState = AppUtils.toStringSafe((Object)json_result.get("isValid"));
		appGlobal.invalidReason = AppUtils.toStringSafe((Object)json_result.get("reason"));
		
		appGlobal.currMxgCost = (String)json_result.get("currMXGCost");
		}
		else if(requestCode == 445)
		{
			appGlobal.wallet.updateFromJson(json_result);			
			appGlobal.firstValue = (String)json_result.get("availCount");
			appGlobal.secondValue = (String)json_result.get("availAmount");
			appGlobal.thirdValue = (String)json_result.get("maxCount");
			appGlobal.fourthValue = (String)json_result.get("maxAmount");
			appGlobal.fifthValue= (String)json_result.get("minAmount");				
		}else if(requestCode == 802)
		{
			appGlobal.firstValue = (String)json_result.get("aceptCount");			
			appGlobal.secondValue = (String)json_result.get("reqCount");
		}else if(requestCode == 801 || requestCode == 855)
		{
			appGlobal.firstValue = (String)json_result.get("productIdx");
			if(requestCode == 801) appGlobal.secondValue = AppUtils.toStringSafe((Object)json_result.get("reason"));		
			// The nested "money" object is optional; without it the wallet keeps its current
			// balances.
			if(json_result.get("money") != null)
			{
				appGlobal.wallet.updateFromJson((JSONObject)json_result.get("money"));			
			}
		}
		else if(requestCode == 856)
		{			
			appGlobal.firstValue = (String)json_result.get("timeDiff");			
			appGlobal.secondValue = (String)json_result.get("regIdx");
			appGlobal.thirdValue = (String)json_result.get("productIdx");
			
		}else if(requestCode == 858)
		{			
			appGlobal.firstValue = (String)json_result.get("moneyType");			
			appGlobal.secondValue = (String)json_result.get("amount");
			appGlobal.thirdValue = (String)json_result.get("senderIdx");
			appGlobal.fourthValue = (String)json_result.get("senderName");
			appGlobal.fifthValue = (String)json_result.get("regIdx");
			appGlobal.sixthValue = (String)json_result.get("productIdx");
			
		}else if(requestCode == 859)
		{			
			appGlobal.firstValue = AppUtils.toStringSafe((Object)json_result.get("aAmount"));
			if(json_result.get("money") != null)
			{
				appGlobal.wallet.updateFromJson((JSONObject)json_result.get("money"));			
			}
		}
		else if(requestCode == 808)
		{
			// 808, 809 and 810 hand back the whole parsed object as JSON text; 809 also updates
			// the wallet from its nested "money".
			appGlobal.firstValue = json_result.toString();				
		}
		else if(requestCode == 809)
		{
			appGlobal.firstValue = json_result.toString();
			if(json_result.get("money") != null)
			{
				appGlobal.wallet.updateFromJson((JSONObject)json_result.get("money"));			
			}
		}
		else if(requestCode == 810)
		{
			appGlobal.firstValue = json_result.toString();			
		}else if(requestCode == 450)
		{
			appGlobal.firstValue = (String)json_result.get("phone");
			appGlobal.secondValue = (String)json_result.get("xiehou");
			appGlobal.thirdValue = (String)json_result.get("daban");
			appGlobal.fourthValue = (String)json_result.get("friend");
			appGlobal.fifthValue = (String)json_result.get("position");
			appGlobal.sixthValue = (String)json_result.get("verify");
			appGlobal.seventhValue = (String)json_result.get("money");
		}else if(requestCode == 452)
		{
			appGlobal.firstValue = (String)json_result.get("latitude");
			appGlobal.secondValue = (String)json_result.get("longitude");
		}else if(requestCode == 441)
		{
			// The limit is read only when the result is "-3".
			if(result.equals("-3"))
			{
				appGlobal.firstValue = (String)json_result.get("limit");
			}
		}else if(requestCode == 473)
		{
			appGlobal.firstValue = (String)json_result.get("account");
		}else if(requestCode == 262)
		{
			appGlobal.fourthValue = (String)json_result.get("notice");
			appGlobal.fifthValue = (String)json_result.get("remainTime");
			appGlobal.currCost = (String)json_result.get("currCost");
			appGlobal.currMxgCost = (String)json_result.get("currMXGCost");
		}else if(requestCode == 497 || requestCode == 523)
		{
			appGlobal.fourthValue = (String)json_result.get("tradeno");			
		}else if(requestCode == 498 || requestCode == 499 || requestCode == 552)
		{
			// "rewards" overwrites fourthValue only when it is present, so an absent key leaves
			// what an earlier reply stored there.
			if(json_result.get("rewards") != null)	appGlobal.fourthValue = (String)json_result.get("rewards");	
			// A "-100" reply carries a reason text; the wallet changes only on "0".
			if(result.equals("-100"))
			{
				appGlobal.fifthValue = (String)json_result.get("reason");
			}
			if(result.equals("0"))
			{
				appGlobal.wallet.updateFromJson(json_result);
				AppUtils.saveWalletBalances(appContext);
			}
		}
		else if(requestCode == 554)
		{
			
			if(result.equals("0"))
			{
				appGlobal.wallet.updateFromJson(json_result);
				AppUtils.saveWalletBalances(appContext);
			}
		}else if(requestCode == 426 || requestCode == 427 || requestCode == 432)
		{
			if(result.equals("-100"))
			{
				appGlobal.fourthValue = (String)json_result.get("reason");
			}
		}
		else if(requestCode == 524)
		{
			appGlobal.fifthValue = (String)json_result.get("max_amount");
			appGlobal.sixthValue = (String)json_result.get("min_amount");
			appGlobal.seventhValue = (String)json_result.get("one_amount");			
		}
		else if(requestCode == 541)
		{
			appGlobal.fifthValue = (String)json_result.get("min_amount");
			appGlobal.sixthValue = (String)json_result.get("min_count");
			appGlobal.seventhValue = (String)json_result.get("percent");			
		}
		else if(requestCode == 545 || requestCode == 542 || requestCode == 543)
		{
			appGlobal.fifthValue = (String)json_result.get("fileName");
		}
		else if(requestCode == 551)
		{
			appGlobal.fifthValue = (String)json_result.get("max_amount");
			appGlobal.sixthValue = (String)json_result.get("min_amount");			
		}else if(requestCode == 821)
		{
			appGlobal.firstValue = AppUtils.toStringSafe(json_result);
		}else if(requestCode == 822 || requestCode == 876)
		{
			appGlobal.firstValue = AppUtils.toStringSafe((Object)json_result.get("name"));
		}else if(requestCode == 826)
		{
			appGlobal.firstValue = AppUtils.toStringSafe((Object)json_result.get("logIdx"));
			appGlobal.secondValue = AppUtils.toStringSafe((Object)json_result.get("rewardType"));
			appGlobal.thirdValue = AppUtils.toStringSafe((Object)json_result.get("rewards"));
		}else if(requestCode == 827)
		{
			appGlobal.firstValue = AppUtils.toStringSafe((Object)json_result.get("dynamicIdx"));
			appGlobal.secondValue = AppUtils.toStringSafe((Object)json_result.get("actionIdx"));
		}else if(requestCode == 831 || requestCode == 833)
		{
			appGlobal.firstValue = AppUtils.toStringSafe((Object)json_result.get("actionIdx"));
		}else if(requestCode == 550)
		{
			// The reward object is made once and then reset on each later reply, so fields from an
			// earlier reward do not stay behind when a new reply leaves them out.
			if(appGlobal.taskReward==null) appGlobal.taskReward = new NewTaskReward();
			else appGlobal.taskReward.reset();
			appGlobal.taskReward.fromJson(json_result);			
		}else if(requestCode == 850)
		{
			appGlobal.firstValue = responseStr;
		}else if(requestCode == 860)
		{
			appGlobal.firstValue = responseStr;
		}else if(requestCode == 866)
		{
			appGlobal.firstValue = responseStr;
		}else if(requestCode == 853 || requestCode == 868)
		{
			// For 853 and 868 the whole raw reply replaces the result code, so callers get the
			// JSON text back instead of a status such as "0".
			result = responseStr;
		}else if(requestCode == 854)
		{
			// For 854 the "str" field becomes the return value, so the caller reads its data from
			// the result code itself.
			result = AppUtils.toStringSafe((Object)json_result.get("str"));
		}else if(requestCode == 852)
		{
			appGlobal.firstValue= AppUtils.toStringSafe((Object)json_result.get("msgIdx"));
		}else if(requestCode == 389)
		{
			appGlobal.firstValue= AppUtils.toStringSafe((Object)json_result.get("reason"));
		}else if(requestCode == 873)
		{
			appGlobal.firstValue = AppUtils.toStringSafe((Object)json_result.get("msg"));
		}else if(requestCode == 874)
		{
			appGlobal.firstValue = AppUtils.toStringSafe((Object)json_result.get("alias"));
			appGlobal.secondValue  = AppUtils.toStringSafe((Object)json_result.get("remainTimes"));
			
		}else if(requestCode == 872)
		{
			appGlobal.firstValue  = AppUtils.toStringSafe((Object)json_result.get("msg"));
		}else if(requestCode == 877)
		{
			appGlobal.firstValue = responseStr;
		}else if(requestCode == 879)
		{
			appGlobal.firstValue  = AppUtils.toStringSafe((Object)json_result.get("tasks"));
		}else if(requestCode == 889)
		{
			appGlobal.firstValue  = AppUtils.toStringSafe((Object)json_result.get("reasons"));
		}
		}
		}
		// Returns the server's result string, except for the branches above that override it.
		return result;
	}
	/**
	 * Parses a record-list reply. It returns the server's "result" string, or "-1" when the text
	 * cannot be parsed or has no "result".
	 */
	final String parseRecordResponse(String responseStr)
	{
			
		// The shared record list is emptied before parsing, so a reply that fails to parse or
		// lacks "result" leaves it empty instead of holding the previous request's records.
		appGlobal.recordList.clear();
		String result = "-1";
		JSONObject json_result = null;
		try
		{
			json_result = (JSONObject) JSONValue.parse(responseStr);
			if (json_result == null)
			{
				return "-1";
			}
		}catch(Exception e)
		{
			return result;
		}
		result = (String)json_result.get("result");
		if (result == null) {
			result = "-1";
		}else
		{
		// The record list is filled from every reply that has a "result" key, whatever its value,
		// before the fields for each request code are read.
		appGlobal.recordList.fromJson(json_result);
		if(requestCode == 348)
		{
			appGlobal.firstValue = (String)json_result.get("sentence"); 			
		}else if(requestCode == 538)
		{
			appGlobal.fifthValue = (String)json_result.get("reason");
		}else if(requestCode == 470 || requestCode == 474 || requestCode == 875
		|| requestCode == 522 || requestCode == 472 || requestCode == 434)
		{
			// Same reuse rule as in parseResponse: create on first use, otherwise reset before
			// filling.
			if(appGlobal.taskReward==null) appGlobal.taskReward = new NewTaskReward();
			else appGlobal.taskReward.reset();
			appGlobal.taskReward.fromJson(json_result);			
		}
		}
		return result;
	}

}
