package org.selrivo;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.a.a.a.b;
import com.a.a.a.r;
import com.star.mengxiang.R;

public class ApiRequest {

	// 连接配置信息
	private static b connectionConfig = new b(true, 80, 443);

	// 运行环境
	public static int environment = 1;

	// 日志模式
	// 关闭：0 开启：1
	public static int debugEnabled = 0;

	public static String apiUrl = "";
	
	// Icon文件网址
	public static final String iconUrl = baseUrl + "images/icon.png";
	
	// 主程序句柄
	static Context appContext = null;
	
	// 应用参数
	static MyGlobal appGlobal = null;
	
	// 回调事件句柄
	Handler callbackHandler = null;
	
	// 请求动作代码
	int requestCode = 0;
	public String category = "";
	public String requestBody = "";
	public String responseText = "";
	public String errorMessage = "";
	
	// Http的Post参数
	r httpResponse = null;
	
	ApiRequest currentRequest = null;

	// 后台加载线程
	class ImageLoadThread extends Thread {
		// 线程任务类型
		int taskType = 0;

		@Override
		public void run() {
			switch (taskType) {
			case 5:
				// 下载商品图片
				if (!ApiRequest.appGlobal.currentProduct.getImageUrl().equals("")) {
					ApiRequest.fetchImage(ApiRequest.appContext, 9, ApiRequest.appGlobal.currentProduct.getImageUrl(),
							(int) ApiRequest.appContext.getResources().getDimension(R.dimen.productSize),
							(int) ApiRequest.appContext.getResources().getDimension(R.dimen.productSize), 0);
				}
				ApiRequest.this.sendStateMessage(0, "0");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * API请求
	 * 
	 * @param api_context			程序句柄
	 * @param api_action			请求动作代码
	 * @param api_params			请求参数
	 * @param api_handler			应答处理器
	 */
	public void request(Context api_context, int api_action, r api_params, Handler api_handler) {
		// 程序句柄
		appContext = api_context;
		// 赋值请求代码
		requestCode = api_action;
		// 赋值回调事件句柄
		this.callbackHandler = api_handler;
		// 初始化Htpp的Post参数
		if (api_params == null) {
			httpResponse = new r();
		} else {
			httpResponse = api_params;
		}
		// 请求句柄
		currentRequest = this;
		// 判断当前框架操作句柄对象是否已初始化
		if (appContext == null) {
			sendStateMessage(2, "");
		} else {
			// 获取应用全局对象
			appGlobal = (MyGlobal)appContext.getApplicationContext();
			// 请求URL
			String full_url = "";
			switch (api_action) {
			case 1:
				full_url = buildApiUrl(1, "GetPersonCount");
				break;
			case 2:
				String android_id = ((TelephonyManager) appContext.getSystemService(appContext.TELEPHONY_SERVICE)).getDeviceId();
				full_url = buildApiUrl(0, "QuickRegister/2/" + android_id);
				break;
			case 3:
				String logon_imei = ((TelephonyManager) appContext.getSystemService(appContext.TELEPHONY_SERVICE)).getDeviceId();
				full_url = buildApiUrl(0, "Logon/2/" + logon_imei);
				break;
			case 4:
				full_url = buildApiUrl(1, "GetSitePage/func");
				break;
			case 5:
				full_url = buildApiUrl(0, "GetSitePage");
				break;
			case 6:
				full_url = buildApiUrl(1, "ForgetPass");
				break;
			case 7:
				full_url = buildApiUrl(1, "GetGameActivities/2/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 8:
				full_url = buildApiUrl(1, "GetMemberInfo/" + appGlobal.selectedMember.getIdx());
				break;
			case 9:
				full_url = buildApiUrl(0, "UpdateMemberInfo/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 11:
				full_url = buildApiUrl(1, "GetAdminInfo");
				break;
			case 12:
				full_url = buildApiUrl(0, "RequestAddFriend/" + appGlobal.selectedMember.getIdx());
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 13:
				full_url = buildApiUrl(1, "GetAdverts/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 14:
				full_url = buildApiUrl(1, "GetFileFromAdvert/" + appGlobal.firstParam + "/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 15:
				full_url = buildApiUrl(0, "GetBeanFromAdvert/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 16:
				full_url = buildApiUrl(0, "Operation/daka/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				httpResponse.a("version", android.os.Build.VERSION.RELEASE);
				httpResponse.a("osType", "0");
				break;
			case 17:
				full_url = buildApiUrl(0, "Operation/signin/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				httpResponse.a("version", android.os.Build.VERSION.RELEASE);
				httpResponse.a("osType", "0");
				break;
			case 19:
				full_url = buildApiUrl(1, "GetShops");
				break;
			case 20:
				full_url = buildApiUrl(1, "GetProducts/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 21:
				full_url = buildApiUrl(1, "GetProduct/" + appGlobal.firstParam);
				break;
			case 23:
				full_url = buildApiUrl(1, "GetIntegral/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 24:
				full_url = buildApiUrl(1, "GetExchangeRate");
				break;
			case 25:
				full_url = buildApiUrl(1, "Exchange");
				break;
			case 26:
				full_url = buildApiUrl(0, "RegisterAddress");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 27:
				full_url = buildApiUrl(0, "ChangeAddress/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 28:
				full_url = buildApiUrl(0, "GetAddress");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 29:
				full_url = buildApiUrl(0, "GetLastAddress");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 30:
				full_url = buildApiUrl(0, "GetAddressByID/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 31:
				full_url = buildApiUrl(0, "BuyProduct/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 32:
				full_url = buildApiUrl(1, "GetIntegralAndGrade/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 33:
				full_url = buildApiUrl(0, "GetMemberByMXID/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 34:
			case 260:
				full_url = buildApiUrl(0, "GetFirendsNew/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 35:
				full_url = buildApiUrl(0, "GetGoodFriends/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 36:
				full_url = buildApiUrl(0, "GetFirendsFromMX/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 37:
				full_url = buildApiUrl(0, "RequestAddFriend/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 38:
				full_url = buildApiUrl(0, "GetFriendInfo/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				httpResponse.a("lat", appGlobal.locationData.latitude + "");
				httpResponse.a("lon", appGlobal.locationData.longitude + "");
				break;
			case 39:
				full_url = buildApiUrl(0, "GetBuyProducts/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 40:
				full_url = buildApiUrl(0, "RemoveBuyProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 41:
				full_url = buildApiUrl(1, "GetReport/" + appGlobal.firstParam);
				break;
			case 44:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "SendMessage/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 46:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "GetLastMessages/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 47:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "GetMessagesWith/" + appGlobal.firstParam + "/" + appGlobal.secondParam + "/" + appGlobal.thirdParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 49:
				full_url = buildApiUrl(1, "RegisterInviteRequest/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 50:
				full_url = buildApiUrl(1, "GetTaskDownload");
				break;
			case 51:
				full_url = buildApiUrl(0, "CheckTaskDownload/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 52:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "RemoveMessage/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 53:
				full_url = buildApiUrl(1, "GetSitePage/hellp");
				break;
			case 54:
				appGlobal.diceGameInfo.resetResult();
				full_url = buildApiUrl(0, "Shake/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 55:
				appGlobal.diceGameInfo.resetResult();
				full_url = buildApiUrl(0, "Box/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 56:
				full_url = buildApiUrl(1, "GetDakaDownload");
				break;
			case 57:
				full_url = buildApiUrl(0, "RegisterSharingInfo/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 58:
				String oplogon_imei = ((TelephonyManager) appContext.getSystemService(appContext.TELEPHONY_SERVICE)).getDeviceId();
				full_url = buildApiUrl(0, "OpLogon/2/" + oplogon_imei);
				break;
			case 59:
				full_url = buildApiUrl(0, "GetPersonLog/" + category);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 60:
				full_url = buildApiUrl(1, "GetGameConfig/" + appGlobal.firstParam);
				break;
			case 61:
				full_url = buildApiUrl(1, "GetInitTaskStatus/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 63:
				full_url = buildApiUrl(0, "RegisterFeedback/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 64:
				full_url = buildApiUrl(0, "ShipComplete/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 65:
				// 下载文件
				if (downloadFile(appGlobal.firstParam, appGlobal.secondParam)) {
					// 发送对应下载状态消息
					sendStateMessage(0, "");
				} else {
					// 发送系统错误消息
					sendStateMessage(2, "");
				}
				return;
			case 66:
				full_url = buildApiUrl(1, "GetFriendshipRewards/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 67:
				full_url = buildApiUrl(1, "GetSigningRewards");
				break;
			case 68:
				full_url = buildApiUrl(1, "GetAdminString");
				break;
			case 70:
				full_url = buildApiUrl(0, "RemoveMessageLog/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 71:
				full_url = buildApiUrl(0, "EditPWD");
				break;
			case 73:
				full_url = buildApiUrl(0, "CheckOrderPWDSet");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 74:
				full_url = buildApiUrl(0, "EditOrderPWD");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 75:
				full_url = buildApiUrl(0, "CheckOrderPWD");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 76:
				full_url = buildApiUrl(0, "PermitFriendRequest/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 77:
				full_url = buildApiUrl(0, "DenyFriendRequest/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 78:
				full_url = buildApiUrl(0, "ShowUser");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 79:
				full_url = buildApiUrl(0, "ChargeFromCard");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 80:
				full_url = buildApiUrl(0, "GetPhoneCode/" + appGlobal.firstParam);
				break;
			case 89:
				full_url = buildApiUrl(1, "CheckPhoneMSG/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 81:
				full_url = buildApiUrl(0, "BindPhone/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 82:
				full_url = buildApiUrl(0, "BindEmail/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 83:
				full_url = buildApiUrl(0, "OPBinding/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 84:
				String android_id_op = ((TelephonyManager) appContext.getSystemService(appContext.TELEPHONY_SERVICE)).getDeviceId();
				full_url = buildApiUrl(0, "RegisterFromCard/" + appGlobal.firstParam + "/2/mxh/" + android_id_op);
				break;
			case 85:
				full_url = buildApiUrl(0, "DiscardBinding/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 87:
				full_url = buildApiUrl(0, "GetYaoqingFromPhoneNums/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 88:
				full_url = buildApiUrl(0, "CheckPWD");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 95:
				appGlobal.diceGameInfo.resetResult();
				full_url = buildApiUrl(0, "Wheel/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 96:
				appGlobal.diceGameInfo.resetResult();
				full_url = buildApiUrl(0, "Fruit/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 97:
				full_url = buildApiUrl(0, "SearchInviteLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 98:
				full_url = buildApiUrl(1, "ForgetOrderPass");
				break;
			case 99:
				appGlobal.slotGameInfo.resetSlots();
				full_url = buildApiUrl(0, "FruitSlot/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 100:
				full_url = buildApiUrl(1, "GetFruitSlotGameMoney/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 101:
				appGlobal.slotGameInfo.resetSlots();
				full_url = buildApiUrl(1, "RegenFruitSlot/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 102:
				full_url = buildApiUrl(1, "GetGameString/" + appGlobal.firstParam);
				break;
			case 103:
				full_url = buildApiUrl(1, "GetSitePage/gameHelp");
				break;
			case 104:
				full_url = buildApiUrl(0, "RemoveMyFriend/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 105:
				full_url = buildApiUrl(1, "RegisterAlias/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 106:	
			case 258:	
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "SendNameCard/" + appGlobal.firstParam + "/" + appGlobal.secondParam + "/" + appGlobal.thirdParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 107:
				full_url = buildApiUrl(1, "CheckFriendStatus/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 108:
				full_url = buildApiUrl(1, "GetMyPush/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 109:
				full_url = buildApiUrl(0, "RegisterDeviceInfo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 110:
				full_url = buildApiUrl(0, "GetUnusedPhoneFromPhoneNums/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 111:
				full_url = buildApiUrl(1, "GetMP3Adverts/" + appGlobal.memberInfo.getMemberIdx() + "/" + category + "/" + requestBody);
				break;
			case 112:
				full_url = buildApiUrl(1, "GetMP3FromAdvert/" + appGlobal.firstParam + "/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 113:
				full_url = buildApiUrl(1, "StarMP3/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 114:
				full_url = buildApiUrl(1, "GetDownloadAppList/1");
				break;
			case 115:
				full_url = buildApiUrl(1, "GetDownloadAppInfo/" + appGlobal.firstParam);
				break;
			case 116:
				full_url = buildApiUrl(0, "CalcBeanFromMP3/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 118:
				full_url = buildApiUrl(0, "RemoveInviteLog/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 119:
				full_url = buildApiUrl(1, "GetQRHistory/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 120:
				full_url = buildHostApiUrl(appGlobal.lockServerHost, 0, "GetScreenSaverBackgroundImg");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 121:
				full_url = buildHostApiUrl(appGlobal.lockServerHost, 1, "LockScreen/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 122:
				full_url = buildApiUrl(1, "GetReportData/" + appGlobal.firstParam + "/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 123:
				full_url = buildApiUrl(1, "GetNewBanners/0/" + appGlobal.firstParam);
				break;
			case 350:
				full_url = buildApiUrl(1, "GetNewBanners/0/" + appGlobal.firstParam);
				break;
			case 124:
				full_url = buildHostApiUrl(appGlobal.lockServerHost, 0, "LockScreenRelease/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 125:
				full_url = buildApiUrl(1, "UnStarMP3/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 126:
				full_url = buildApiUrl(0, "MXHUserQuickRegister");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 127:
				full_url = buildApiUrl(0, "GetRechargeRecords/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 128:
				full_url = buildApiUrl(0, "GetNewFriendRequest/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 129:
				full_url = buildApiUrl(0, "RemoveNewFriendRequest/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 130:
				full_url = buildApiUrl(1, "GetDownloads/0");
				break;
			case 131:
				full_url = buildApiUrl(1, "GetNotices/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam + "/0");
				break;
			case 132:
				full_url = buildApiUrl(1, "GetNotice/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 134:
				full_url = buildApiUrl(0, "CheckCanRecieve/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 135:
				full_url = buildApiUrl(0, "GetQuestion/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 136:
				full_url = buildApiUrl(0, "CheckAnswer/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 137:
				full_url = buildApiUrl(0, "RegisterVideoFeedback/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 140:
				full_url = buildApiUrl(2, "GetProjectSimpleInfo/" + appGlobal.firstParam);
				break;
			case 144:
				full_url = buildApiUrl(2, "GetCityInfos/" + appGlobal.secondParam);
				break;
			case 145:
				full_url = buildApiUrl(2, "RegisterAddress/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 147:
				full_url = buildApiUrl(2, "MXHProjectStar/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 148:
				full_url = buildApiUrl(2, "MXHProjectBack/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 149:
				full_url = buildApiUrl(2, "MXHProjectList/" + appGlobal.firstParam);
				break;
			case 250:
				full_url = buildApiUrl(0, "GetIQTests/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 251:
				full_url = buildApiUrl(0, "CheckIQTestAnswer/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 252:
				full_url = buildApiUrl(1, "GetIQTestOrder/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 253:
				full_url = buildApiUrl(0, "UpdateMemberRealInfo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 254:
				full_url = buildApiUrl(1, "GetAdvertLinkInfo/" + appGlobal.firstParam);
				break;
			case 255:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "ResendMessage/" + appGlobal.firstParam + "/" + appGlobal.secondParam + "/" + appGlobal.thirdParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 256:
				full_url = buildApiUrl(0, "GetAddPictureFiles1/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 257:
				full_url = buildApiUrl(0, "GetAddPictureFiles2/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 259:
				full_url = buildApiUrl(0, "GetSameTimeUser/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 261:
				full_url = buildApiUrl(0, "SendShare/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 262:
				full_url = buildHostApiUrl(appGlobal.lockServerHost, 0, "NotifyLock/" + appGlobal.firstParam + "/0/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 263:
				full_url = buildHostApiUrl(appGlobal.lockServerHost, 0, "ReleaseLockOpen/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 264:
				full_url = buildApiUrl(0, "GetScreenSaverList");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 300:
				full_url = buildApiUrl(5, "getreport");
				break;
			case 301:
				full_url = buildApiUrl(0, "GameLogin/0/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 302:
				full_url = buildApiUrl(5, "GetGameInfo/1");
				break;
			case 303:
				full_url = buildApiUrl(5, "GetGameInfo/2");
				break;
			case 304:
				full_url = buildApiUrl(8, "GameLogin2/0/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 305:
				full_url = buildApiUrl(5, "getreport2");
				break;
			case 321:
				full_url = buildApiUrl(1, "GetSentences");
				break;
			case 322:
				full_url = buildApiUrl(1, "GetPhotoAlbums/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 323:
				full_url = apiUrl + "UploadMemberPhotoAlbum";
				// 文件上传
				uploadFile(full_url, appGlobal.firstParam, appGlobal.memberInfo.getMemberIdx() + ".jpg");
				return;
			case 324:
				full_url = buildApiUrl(0, "ChangeFace/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 325:
				full_url = apiUrl + "UpdateMemberPhotoAlbum";
				// 文件上传
				uploadFile(full_url, appGlobal.firstParam, appGlobal.secondParam);
				return;
			case 326:
				full_url = buildApiUrl(1, "RemoveMemberPhotoAlbum");
				break;
			case 327:
				full_url = buildApiUrl(6, "GetTopCategories");
				break;
			case 328:
				full_url = buildApiUrl(1, "GetTianShiFang/" + appGlobal.firstParam + "/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 329:
				full_url = buildApiUrl(1, "GetServiceActivities/2/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 330:
				full_url = buildApiUrl(1, "GetServiceSentence/4");
				break;
			case 331:
				full_url = buildApiUrl(1, "GetServiceSentence/6");
				break;
			case 332:
				full_url = buildApiUrl(1, "GetNewMP3Adverts/" + appGlobal.memberInfo.getMemberIdx() + "/" + category + "/" + requestBody);
				break;
			case 333:
				full_url = buildApiUrl(1, "StarNewMP3/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 334:
				full_url = buildApiUrl(1, "UnStarNewMP3/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 335:
				full_url = buildApiUrl(1, "GetNewMP3FromAdvert/" + appGlobal.firstParam + "/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 336:
				full_url = buildApiUrl(0, "CalcBeanFromNewMP3/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 337:
				full_url = buildApiUrl(1, "GetLimitBuyProducts/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 338:
				full_url = buildApiUrl(1, "GetLimitBuyProductInfo/" + appGlobal.firstParam);
				break;
			case 339:
				full_url = buildApiUrl(1, "GetGroupBuyProducts/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 340:
				full_url = buildApiUrl(1, "GetGroupBuyProductInfo/" + appGlobal.firstParam);
				break;
			case 341:
				full_url = buildApiUrl(1, "GetAuctionBuyProducts/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 342:
				full_url = buildApiUrl(1, "GetAuctionBuyProductInfo/" + appGlobal.firstParam);
				break;
			case 343:
				full_url = buildApiUrl(2, "GetProductDetailInfo/" + appGlobal.firstParam);
				break;
			case 344:
				full_url = buildApiUrl(2, "SearchProductRating/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 345:
				full_url = buildApiUrl(2, "RegisterProductRating/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 346:
				full_url = buildApiUrl(2, "GetProductSpecInfo/" + appGlobal.firstParam);
				break;
			case 347:
				full_url = buildApiUrl(0, "NewBuyProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 348:	                     
				full_url = buildApiUrl(0, "DakaLottery/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 349:	                     
				full_url = buildApiUrl(0, "NotifyAuctionBuyProduct/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 351:	                     
				full_url = buildApiUrl(0, "AddBucket/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 352:	                     
				full_url = buildApiUrl(0, "RegisterBucket/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 353:	                     
				full_url = buildApiUrl(0, "ClearBucket/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 354:	                     
				full_url = buildApiUrl(0, "GetBuckets/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 355:	                     
				full_url = buildApiUrl(0, "DeleteBucket/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 356:	                     
				full_url = buildApiUrl(1, "GetVirtualProducts/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 357:	                     
				full_url = buildApiUrl(1, "GetVirtualProductDetailInfo/" + appGlobal.firstParam);
				break;
			case 358:	                     
				full_url = buildApiUrl(0, "BuyVProduct/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 359:	                     
				full_url = buildApiUrl(0, "RegisterSignature");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 360:	                     
				full_url = "http://" + appGlobal.chatFileHost + "/ydh_api/UploadChatPicture/" + appGlobal.thirdParam;
				// 文件上传
				uploadFile(full_url, appGlobal.firstParam, appGlobal.secondParam);
				return;
			case 361:	                     
				full_url = "http://" + appGlobal.chatFileHost + "/ydh_api/UploadChatVoice/" + appGlobal.thirdParam;
				// 文件上传
				uploadFile(full_url, appGlobal.firstParam, appGlobal.secondParam);
				return;
			case 362:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "SendLocationInfo/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 363:
				full_url = buildApiUrl(1, "ConfirmRandom/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 364:
				full_url = buildApiUrl(1, "GetNeighboardPersonNew/" + appGlobal.memberInfo.getMemberIdx() + "/" + category + "/" + requestBody + "/" + responseText);
				break;
			case 365:
				full_url = buildApiUrl(0, "GetFriendsCount/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 367:
				full_url = buildApiUrl(0, "GetIntegralTasks");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 369:
				full_url = buildApiUrl(1, "GetGameInfos/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 370:
				full_url = buildApiUrl(0, "RegisterAttraction/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.firstParam);
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 371:
				full_url = buildApiUrl(0, "CancelAttraction/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.firstParam);
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 372:
				full_url = buildApiUrl(1, "GetDakaPageInfo/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 373:
				full_url = buildApiUrl(0, "GetAttractionFirends" + "/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 375:
				full_url = buildApiUrl(0, "GetSignInfo/");
				// 添加固定参数
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				httpResponse.a("version", android.os.Build.VERSION.RELEASE);
				httpResponse.a("osType", "0");
				break;
			case 376:
				full_url = buildApiUrl(0, "RegisterProjectReview/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 377:
				full_url = buildApiUrl(7, "getProjectReviews/" + appGlobal.firstParam);
				break;
			case 378:
				full_url = buildApiUrl(2, "RegisterComment/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 379:
				full_url = buildApiUrl(7, "getReviewAnswers/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 380:
				full_url = buildApiUrl(1, "GetSitePage/service");
				break;
			case 381:
				full_url = buildApiUrl(1, "GetSitePage/privacy");
				break;
			case 382:
				full_url = buildApiUrl(1, "GetHomeBack");
				break;
			case 383:
				full_url = buildApiUrl(1, "GetNearbyMemberProducts/" + appGlobal.memberInfo.getMemberIdx() + "/abc/" + appGlobal.secondParam + "/" + appGlobal.thirdParam + "/" + appGlobal.firstParam);
				break;
			case 384:
				full_url = buildApiUrl(1, "GetHotMemberProducts/" + appGlobal.memberInfo.getMemberIdx() + "/abc/" + appGlobal.firstParam);
				break;
			case 385:
				full_url = buildApiUrl(1, "GetNewMemberProducts/" + appGlobal.memberInfo.getMemberIdx() + "/abc/" + appGlobal.firstParam);
				break;
			case 386:
				full_url = buildApiUrl(1, "GetMemberProductsByType/" + appGlobal.memberInfo.getMemberIdx() + "/abc/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 387:
				full_url = buildApiUrl(0, "GetMyAuctionInfo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 388:
				full_url = buildApiUrl(0, "GetMyProducts/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 389:
				full_url = buildApiUrl(0, "RegisterSimpleMemberProduct/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 390:
				full_url = buildApiUrl(0, "UpdateMemberProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 391:
				full_url = buildApiUrl(0, "GetMyProductDetail/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 392:
				full_url = apiUrl + "UploadMemberProductIcon/" + appGlobal.memberInfo.getMemberIdx() + "/abc/" + appGlobal.thirdParam;
				// 文件上传
				uploadFile(full_url, appGlobal.firstParam, appGlobal.secondParam);
				return;
			case 393:
				full_url = apiUrl + "UploadMemberProductImage/" + appGlobal.memberInfo.getMemberIdx() + "/abc/" + appGlobal.thirdParam;
				// 文件上传
				uploadFile(full_url, appGlobal.firstParam, appGlobal.secondParam);
				return;
			case 394:
				full_url = apiUrl + "UpdateMemberProductImage/" + appGlobal.memberInfo.getMemberIdx() + "/abc/" + appGlobal.thirdParam;
				// 文件上传
				uploadFile(full_url, appGlobal.firstParam, appGlobal.secondParam);
				return;
			case 395:
				full_url = buildApiUrl(1, "RemoveMemberProductImage/" + appGlobal.memberInfo.getMemberIdx() + "/abc/" + appGlobal.firstParam);
				break;
			case 396:
				full_url = buildApiUrl(0, "GetMemberProductDetail/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 397:
				full_url = buildApiUrl(0, "RemoveMemberProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 398:
				full_url = buildApiUrl(0, "RegisterReviewMemberProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 399:
				full_url = buildApiUrl(0, "CancelReviewMemberProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 400:
				full_url = buildApiUrl(0, "RegisterReviewAnswerMemberProduct/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 401:
				full_url = "http://api.map.baidu.com/geocoder?output=json&key=YOUR_BAIDU_MAP_KEY&location=" + category + "," + requestBody;
				break;
			case 402:
				full_url = buildApiUrl(0, "RegisterAttentMemberProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 403:
				full_url = buildApiUrl(0, "CancelAttentMemberProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 404:
				full_url = buildApiUrl(0, "GetOtherMemberProducts/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 405:
				full_url = buildApiUrl(0, "NotifyBuyMemberProduct/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 406:
				full_url = buildApiUrl(0, "GetMemberProductPriceInfo/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 407:
				full_url = buildApiUrl(1, "CheckProductBuyable/" + appGlobal.firstParam);
				break;
			case 408:
				full_url = buildApiUrl(0, "SendMyProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 409:
				full_url = buildApiUrl(0, "RecieveOKProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 410:
				full_url = buildApiUrl(0, "GetMyMoneyInfo/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 412:
				full_url = buildApiUrl(0, "GetPayConfirmCode/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 413:
				full_url = buildApiUrl(1, "GetPayMode");
				break;
			case 414:
				full_url = buildApiUrl(1, "GetBankAccount/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 415:
				full_url = buildApiUrl(0, "ChargeRMB/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 416:
				full_url = buildApiUrl(0, "GetRMBChargeSuccessLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 417:
				full_url = buildApiUrl(0, "GetRMBChargeUnsuccessLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 418:
				appGlobal.defaultBankInfo.clearBank();
				full_url = buildApiUrl(0, "GetDefaultBank/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 419:
				full_url = buildApiUrl(0, "WithdrawRMB");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 420:
				full_url = buildApiUrl(0, "GetWithdrawLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 421:
				full_url = buildApiUrl(0, "CancelWithdraw/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 422:
				full_url = buildHostApiUrl(appGlobal.tradeServerHost, 1, "GetTradeInfo/" + category);
				break;
			case 423:
				full_url = buildHostApiUrl(appGlobal.tradeServerHost, 1, "GetSellList/" + category);
				break;
			case 424:
				full_url = buildHostApiUrl(appGlobal.tradeServerHost, 1, "GetBuyList/" + category);
				break;
			case 425:
				full_url = buildHostApiUrl(appGlobal.tradeServerHost, 1, "GetSuccessList/" + category);
				break;
			case 426:
				full_url = buildHostApiUrl(appGlobal.tradeServerHost, 0, "BuyMDC/" + category);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 427:
				full_url = buildHostApiUrl(appGlobal.tradeServerHost, 0, "SellMDC/" + category);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 428:
				full_url = buildHostApiUrl(appGlobal.tradeServerHost, 1, "GetRecommendBuyCost/" + category);
				break;
			case 429:
				full_url = buildHostApiUrl(appGlobal.tradeServerHost, 1, "GetRecommendSellCost/" + category);
				break;
			case 430:
				full_url = buildHostApiUrl(appGlobal.tradeServerHost, 0, "GetTradeSuccessLog/" + category + "/" + requestBody);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 431:
				full_url = buildHostApiUrl(appGlobal.tradeServerHost, 0, "GetTradeRecentLog/" + category + "/" + requestBody);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 432:
				full_url = buildHostApiUrl(appGlobal.tradeServerHost, 0, "CancelTrade/" + category + "/" + requestBody);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 433:
				full_url = buildApiUrl(0, "GetMiningLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 434:
				full_url = buildApiUrl(0, "RegisterPersonBank/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 435:
				full_url = buildApiUrl(0, "GetPersonBank/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 436:
				full_url = buildApiUrl(0, "RemovePersonBank/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 437:
				full_url = buildApiUrl(1, "CheckUpgrade");
				break;
			case 438:
				full_url = buildApiUrl(1, "GetMemberProductsBySearch/" + appGlobal.memberInfo.getMemberIdx() + "/abc/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 439:
				full_url = buildApiUrl(0, "GetMyWalletInfo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 440:
				full_url = buildApiUrl(0, "GetTransferInfo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 441:
				full_url = buildApiUrl(0, "GetConfirmCode");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 442:
				full_url = buildApiUrl(0, "TransferMDC");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 443:
				full_url = buildApiUrl(0, "GetTransferInLog");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 444:
				full_url = buildApiUrl(0, "GetTransferOutLog");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 445:
				full_url = buildApiUrl(0, "GetRedProductInfo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 446:
				full_url = buildApiUrl(0, "SendRedProduct");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 447:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "RecieveRedProduct");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 448:
				full_url = buildApiUrl(0, "GetRedProductInLog");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 449:
				full_url = buildApiUrl(0, "GetRedProductOutLog");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 450:
				full_url = buildApiUrl(0, "GetPrivateSetting");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 451:
				full_url = buildApiUrl(0, "UpdatePrivateSetting");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 452:
				full_url = buildApiUrl(0, "GetFriendPosition/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 453:
				full_url = buildApiUrl(0, "GetMyFriends/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 454:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "CreateChatGroup");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 455:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "GetMemberGroup/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 456:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "AddMemberToGroup/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 457:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "DeleteMemberFromGroup/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 458:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "LogoutChatGroup/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 459:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "ChangeGroupName/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 460:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "JoinToGroup/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 461:
				full_url = buildApiUrl(1, "GetCardTypes");
				break;
			case 462:
				full_url = buildApiUrl(0, "RequestChargeCard");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 463:
				full_url = buildApiUrl(0, "GetRequestCardLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 464:
				full_url = buildApiUrl(0, "CancelRequestCard/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 465:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "GetGroupList/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 466:
				String quick_android_id = ((TelephonyManager) appContext.getSystemService(appContext.TELEPHONY_SERVICE)).getDeviceId();
				full_url = buildApiUrl(0, "PhoneRegister/2");
				httpResponse.a("device_id", quick_android_id);
				break;	
			case 467:
				full_url = buildHostApiUrl(appGlobal.chatServerHost, 0, "GetGroupMaxCount");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 468:
				full_url = buildApiUrl(0, "TransferMDCNone");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 469:
				full_url = buildApiUrl(0, "UpdateMemberBaseInfo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 470:
				full_url = buildApiUrl(0, "UpdateMemberSimpleInfo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 471:
				full_url = buildApiUrl(0, "CheckUserComplete");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 472:
				full_url = buildApiUrl(0, "UpdateZhifubaoAccount");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 473:
				full_url = buildApiUrl(0, "GetZhifubaoAccount");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 474:
				full_url = buildApiUrl(0, "UpdateSuozaidi");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 475:
				full_url = buildApiUrl(0, "CheckUserComplete3");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 476:
				full_url = buildApiUrl(1, "GetAdminIdx/" + appGlobal.firstParam);
				break;
			case 478:
				full_url = buildApiUrl(0, "GetResearch/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 479:
				full_url = buildApiUrl(0, "GetResearchInfo/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 480:
				full_url = buildApiUrl(0, "GetResearchProblems/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 481:
				full_url = buildApiUrl(0, "CheckResearchAnswer/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 482:
				full_url = buildApiUrl(0, "SuspendResearchAnswer/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 484:
				full_url = apiUrl + "CheckResearchPicture/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.secondParam + "/" + appGlobal.thirdParam + "/" + appGlobal.fourthParam;
				uploadFile(full_url, appGlobal.firstParam, "1.jpg");
				return;	
			case 485:
				full_url = buildApiUrl(0, "FinishResearchAnswer/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 483:
			case 486:
			case 487:
			case 488:
			case 489:
				full_url = buildApiUrl(0, "GetResearchLog/" + category + "/" + requestBody);
				// 添加固定参数 
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 490:
				full_url = buildApiUrl(0, "GetAllResearch/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 491:
				full_url = buildApiUrl(0, "GetResearchReason/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 492:
				full_url = buildApiUrl(0, "CheckUserComplete2");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 493:
				full_url = buildApiUrl(0, "GetLockMoneyLog/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 494:
				full_url = buildApiUrl(0, "GetMoneyLog/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 495:
				// 获取充值列表信息
				full_url = buildApiUrl(1, "GetChargeInfo");
				break;	
			case 496:
				full_url = buildApiUrl(0, "BindPOS");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 497:
				full_url = buildApiUrl(0, "GetNewTradeNo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 498:
				full_url = buildApiUrl(0, "TransferMXGToMDC");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 499:
				full_url = buildApiUrl(0, "TransferMDCToMXG");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 509:
				full_url = buildApiUrl(0, "CheckLoginQR/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 512:
				full_url = buildApiUrl(1, "GetGameCenterInfo/" + appGlobal.firstParam);
				break;
			case 513:
				full_url = buildApiUrl(0, "LoginGameCenter/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 510:
				full_url = buildApiUrl(0, "AllowLoginQR/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 511:
				full_url = buildApiUrl(0, "DisallowLoginQR/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 514:
				full_url = buildApiUrl(0, "GetVerifyPhoneCode");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 524:
				full_url = buildApiUrl(1, "GetExtractInfo/" + category);
				break;
			case 515:
				full_url = buildApiUrl(0, "UnBindPhone/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;		
			case 516:
				full_url = buildApiUrl(0, "CheckVerifyCode/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;	
			case 517:
				full_url = buildApiUrl(0, "RequestBind");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;	
			case 518:
				full_url = buildApiUrl(0, "SendVerifyEmailCode");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;	
			case 519:
				full_url = buildApiUrl(0, "UnBindEmail");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;	
			case 520:
				full_url = buildApiUrl(0, "CheckVerifyEmailCode");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 521:
				full_url = buildApiUrl(0, "BindNewEmail/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;	
			case 522:
				full_url = buildApiUrl(0, "RequestBindIDCard");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 523:
				full_url = buildApiUrl(0, "GetChargeRMBTradeNo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 525:
				full_url = buildApiUrl(0, "GetCheckins/" + category);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 526:
				full_url = buildApiUrl(0, "GetMyCheckins/" + category + "/" + requestBody);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 527:
				full_url = buildApiUrl(0, "GetFavoriteCheckins/" + category);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 528:
				full_url = buildApiUrl(0, "GetReviewCheckins/" + category);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 529:
				full_url = buildApiUrl(0, "GetMyCheckinMembers/" + category);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 530:
				full_url = buildApiUrl(0, "CreateCheckin");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 531:
				full_url = buildApiUrl(0, "ModifyCheckin");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 532:
				full_url = buildApiUrl(0, "CancelCheckin");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 533:
				full_url = buildApiUrl(0, "GetCheckinDetail/" + category + "/" + requestBody);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 534:
				full_url = buildApiUrl(0, "ReviewCheckin");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 535:
				full_url = buildApiUrl(0, "AnswerCheckinReview");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 538:
				full_url = buildApiUrl(0, "GetCheckinReward");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 539:
				full_url = buildApiUrl(1, "GetCheckinReviews/" + category + "/" + requestBody);
				break;
			case 540:
				full_url = buildApiUrl(1, "GetCheckinReviewAnswers/" + category + "/" + requestBody);
				break;
			case 541:
				full_url = buildApiUrl(1, "GetCheckinConfig");
				break;
			case 546:
				full_url = apiUrl + "UploadCheckInIcon";
				// 文件上传
				uploadFile(full_url, category, requestBody);
				return;
			case 543:
				full_url = apiUrl + "AddCheckInPhoto/" + responseText;
				// 文件上传
				uploadFile(full_url, category, requestBody);
				return;
			case 544:
				full_url = apiUrl + "DeleteCheckInPhoto/" + appGlobal.memberInfo.getMemberIdx() + "/" + category + "/" + requestBody;
				break;
			case 545:
				full_url = apiUrl + "ModifyCheckInPhoto/" + responseText + "/" + errorMessage;
				// 文件上传
				uploadFile(full_url, category, requestBody);
				return;
			case 542:
				full_url = apiUrl + "UploadCheckInPhoto";
				// 文件上传
				uploadFile(full_url, category, requestBody);
				return;	
			case 547:
				full_url = buildApiUrl(0, "AttentCheckin/" + category);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 548:
				full_url = buildApiUrl(0, "UnAttentCheckin/" + category);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 549:
				full_url = buildApiUrl(0, "GetMyCheckinLog/" + category);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 550:
				full_url = buildApiUrl(0, "RegisterInviter");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 551:
				full_url = buildApiUrl(1, "GetExchangeInfo");
				break;
			case 552:
				full_url = buildApiUrl(0, "ExchangeMXD");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 553:
				full_url = buildApiUrl(1, "GetExchageProduct/" + category);
				break;
			case 554:
				full_url = buildApiUrl(0, "ExchangeProduct");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 555:
				full_url = buildApiUrl(0, "GetExchangeProductLog/" + category);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 556:
				full_url = buildApiUrl(0, "ExchangeProductOK/" + category);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 800:
				full_url = buildApiUrl(0, "GetFirendsAll/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 801:
				full_url = buildApiUrl(0, "SendRedProductNew");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 802:
				full_url = buildApiUrl(1, "GetRedProductNewCount");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 803:
				full_url = buildApiUrl(0, "GetRedProductInLogNew/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 804:
				full_url = buildApiUrl(0, "GetRedProductOutLogNew/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 805:
				full_url = buildApiUrl(0, "GetRedProductReqList/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 806:
				full_url = buildApiUrl(0, "RequestRedProductNew");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 807:
				full_url = buildApiUrl(0, "GetRedProductRankList/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 808:
				full_url = buildApiUrl(0, "GetRedProductDetailNew");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 809:
				full_url = buildApiUrl(0, "RecieveRedProductNew");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 810:
				full_url = buildApiUrl(1, "ConnectRedProductRecv");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 811:
				full_url = buildApiUrl(1, "DisconnectRedProductRecv");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 812:
				full_url = buildApiUrl(0, "TransferRedProductNew");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 813:
				full_url = buildApiUrl(1, "GetDefaultMenu2/");
				break;
			case 814:
				full_url = buildApiUrl(1, "GetClientMenuList/" + appGlobal.firstParam);
				break;
			case 815:
				full_url = buildApiUrl(1, "SearchClientMenu/");
				break;
			case 820:
				full_url = buildApiUrl(1, "GetTradeInfoNew/");
				break;
			case 821:
				full_url = buildApiUrl(1, "GetActionCount/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 822:
				full_url = apiUrl + "UploadMemberBg";
				// 文件上传
				uploadFile(full_url, appGlobal.firstParam, appGlobal.memberInfo.getMemberIdx() + ".jpg");
				return;
			case 823:
				full_url = apiUrl + "UploadMemberLogo";
				// 文件上传
				uploadFile(full_url, appGlobal.firstParam, appGlobal.memberInfo.getMemberIdx() + ".jpg");
				return;
			case 824:
				full_url = buildApiUrl(1, "GetFriendActionList/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 825:
				full_url = buildApiUrl(1, "SetActionLike/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 826:
				full_url = buildApiUrl(1, "SetActionComment/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 827:
				full_url = buildApiUrl(0, "CreateActionDynamic/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 828:
				full_url = buildApiUrl(1, "GetMyActionList/" + appGlobal.firstParam);
				break;
			case 829:
				full_url = apiUrl + "RemoveDynamic/" + appGlobal.firstParam + "/" + appGlobal.secondParam;
				break;
			case 830:
				full_url = apiUrl + "ResendDynamicImg";
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 831:
				full_url = buildApiUrl(0, "CreateActionShare/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 832:
				full_url = buildApiUrl(0, "RemoveAction/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 833:
				full_url = buildApiUrl(0, "CreateActionHongbao/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 850:
				full_url = buildApiUrl(1, "GetSuopingInfo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 851:
				full_url = buildApiUrl(1, "GetSuopingMsgs");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 852:
				full_url = buildApiUrl(1, "SendSuopingMsg");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 853:
				full_url = buildApiUrl(1, "GetSuopingMsgDetail");
				break;
			case 854:
				full_url = buildHostApiUrl(appGlobal.lockServerHost, 1, "GetRedProductActionString");
				break;
			case 855:
				full_url = buildApiUrl(0, "SendRedProductAction");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 856:
				full_url = buildApiUrl(0, "EnterRedProductAction");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 857:
				full_url = buildApiUrl(0, "CancelRedProductAction");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 858:
				full_url = buildApiUrl(0, "PlayRedProductAction");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 859:
				full_url = buildApiUrl(0, "RecvRedProductAction");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 860:
				full_url = buildApiUrl(1, "GetSuopingUserInfo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 861:
				full_url = buildApiUrl(1, "SetSuopingManager");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 862:
				full_url = buildApiUrl(1, "MuteSuoping");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 863:
				full_url = buildApiUrl(1, "ReportSuoping");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 864:
				full_url = buildApiUrl(0, "RedProductActionInLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 865:
				full_url = buildApiUrl(0, "RedProductActionOutLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 866:
				full_url = buildApiUrl(0, "RedProductActionOutDetail");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 867:
				full_url = buildApiUrl(1, "GetMedalList");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 868:
				full_url = buildApiUrl(0, "GetYaoqingInfo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 869:
				full_url = buildApiUrl(0, "GetYaoqingLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 870:
				full_url = buildApiUrl(1, "GetMemberMedalInfo");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 871:
				full_url = buildApiUrl(1, "SetActionRefuse/");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 872:
				full_url = buildApiUrl(0, "UnbindPOS");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 873:
				full_url = buildApiUrl(1, "GetUnbindPOSInfo");
				break;
			case 874:
				full_url = buildApiUrl(1, "ChangeUserSpAlias");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 875:
				full_url = buildApiUrl(0, "BindPhoneNew/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 876:
				full_url = apiUrl + "UploadHongbaoShareImg";
				uploadFile(full_url, appGlobal.firstParam, appGlobal.memberInfo.getMemberIdx() + ".jpg");
				return;
			case 877:
				full_url = buildApiUrl(0, "GetRedProductShareDetail/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 878:
				full_url = buildApiUrl(1, "LeaveSpChatting");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 879:
				full_url = buildApiUrl(0, "GetMemberInitTasks");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 881:
				full_url = buildApiUrl(0, "ShowMe2FriendCircle");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 882:
				full_url = buildApiUrl(0, "DismissMe2FriendCircle");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 883:
				full_url = buildApiUrl(0, "ShowFriend2MyCircle");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 884:
				full_url = buildApiUrl(0, "DismissFriend2MyCircle");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 885:
				full_url = buildApiUrl(0, "AddStarMark2Friend");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 886:
				full_url = buildApiUrl(0, "DelStarMark2Friend");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 887:
				full_url = buildApiUrl(0, "AddFriend2BlackList");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 888:
				full_url = buildApiUrl(0, "DelFriend2BlackList");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 889:
				full_url = buildApiUrl(1, "GetFriendReportReason");
				break;
			case 890:
				full_url = buildApiUrl(0, "ReportFriend");
				// 添加固定参数
				httpResponse.a("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.a("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 1500:
				full_url = "http://pos-service.example/api.htm";
				break;
			default:
				break;
		}
			if (debugEnabled == 1) Log.w("<HTTP>", "full_url" + full_url);
			
			// 设置连接超时时间  
			connectionConfig.a(30000);  
			connectionConfig.a("mengxiang");
			// 发送请求，结果交给应答处理器
			connectionConfig.a(full_url, httpResponse, new ApiResponseHandler(this));
		}
	}
}
