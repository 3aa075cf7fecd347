package org.selrivo;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.items.ActionDynamicItem;
import org.selrivo.items.ActivityItem;
import org.selrivo.items.AddressItem;
import org.selrivo.items.AdvertListItem;
import org.selrivo.items.Answer;
import org.selrivo.items.AppInfo;
import org.selrivo.items.AppMenuItem;
import org.selrivo.items.BackgroundItem;
import org.selrivo.items.BankAccount;
import org.selrivo.items.Banner;
import org.selrivo.items.BannerItem;
import org.selrivo.items.ChatMessage;
import org.selrivo.items.CheckIn;
import org.selrivo.items.CheckinRecord;
import org.selrivo.items.CheckinSummary;
import org.selrivo.items.CityItem;
import org.selrivo.items.Comment;
import org.selrivo.items.ConversationItem;
import org.selrivo.items.CostLog;
import org.selrivo.items.DeliveryBill;
import org.selrivo.items.FileItem;
import org.selrivo.items.FriendItem;
import org.selrivo.items.GroupItem;
import org.selrivo.items.HbLevelItem;
import org.selrivo.items.HbLogItem;
import org.selrivo.items.HbReqItem;
import org.selrivo.items.HelpEntry;
import org.selrivo.items.InviteContact;
import org.selrivo.items.IqQuestion;
import org.selrivo.items.LimitConfig;
import org.selrivo.items.LogEntry;
import org.selrivo.items.MemberBadge;
import org.selrivo.items.MemberBriefItem;
import org.selrivo.items.MemberItem;
import org.selrivo.items.MemberLog;
import org.selrivo.items.MemberProfile;
import org.selrivo.items.MemberReportItem;
import org.selrivo.items.MemberSummary;
import org.selrivo.items.MemberTotal;
import org.selrivo.items.Message2;
import org.selrivo.items.Notice;
import org.selrivo.items.OrderItem;
import org.selrivo.items.PhoneContact;
import org.selrivo.items.PicItem;
import org.selrivo.items.PointRecord;
import org.selrivo.items.PriceOffer;
import org.selrivo.items.ProblemItem;
import org.selrivo.items.Product2;
import org.selrivo.items.Product3;
import org.selrivo.items.ProductDetail;
import org.selrivo.items.ProductItem;
import org.selrivo.items.ProductListItem;
import org.selrivo.items.ProductRating;
import org.selrivo.items.ProductView;
import org.selrivo.items.ProgramInfo;
import org.selrivo.items.QuestionItem;
import org.selrivo.items.Recharge;
import org.selrivo.items.RechargeItem;
import org.selrivo.items.RechargeOption;
import org.selrivo.items.RechargeOrder;
import org.selrivo.items.RechargeRecord;
import org.selrivo.items.RecordEntry;
import org.selrivo.items.ResearchDetailItem;
import org.selrivo.items.ResearchListItem;
import org.selrivo.items.ReviewItem;
import org.selrivo.items.RewardRangeItem;
import org.selrivo.items.RewardRule;
import org.selrivo.items.ShopItem;
import org.selrivo.items.SignDayItem;
import org.selrivo.items.SpChatItem;
import org.selrivo.items.SpHbLogItem;
import org.selrivo.items.TaskInfo;
import org.selrivo.items.TradeDetail;
import org.selrivo.items.TradeProductItem;
import org.selrivo.items.TradeRecord;
import org.selrivo.items.VProductItem;

public class ApiRequest {

	public static final String ydhApiUrl = ApiRequest.environment == 1 ? "http://host-a.example/ydh_api/" : 
											(ApiRequest.environment == 2 ? "http://host-b.example/ydh_api/" : (ApiRequest.environment == 0 ? "http://192.168.0.18/ydh_api/" : "http://192.168.0.15:8090/ydh_api/"));
	public static final String mxhApiUrl = ApiRequest.environment == 1 ? "http://host-a.example/mxh_api/" : 
		(ApiRequest.environment == 2 ? "http://host-b.example/mxh_api/" : (ApiRequest.environment == 0 ? "http://192.168.0.18/mxh_api/" : "http://192.168.0.15:8090/mxh_api/"));
	public static final String gameApiUrl = ApiRequest.environment == 1 ? "http://host-a.example/game_api/" : 
		(ApiRequest.environment == 2 ? "http://host-b.example/game_api/" : (ApiRequest.environment == 0 ? "http://192.168.0.18/game_api/" : "http://192.168.0.15:8090/game_api/"));
	public static final String mxhPageUrl = ApiRequest.environment == 1 ? "http://host-a.example/mxh_page/" : 
		(ApiRequest.environment == 2 ? "http://host-b.example/mxh_page/" : (ApiRequest.environment == 0 ? "http://192.168.0.18/mxh_page/" : "http://192.168.0.15:8090/mxh_page/"));
	public static final String smxhApiUrl = ApiRequest.environment == 1 ? "https://host-a.example/smxh_api/" :
		(ApiRequest.environment == 2 ? "https://host-b.example/smxh_api/" : (ApiRequest.environment == 0 ? "https://192.168.0.18/smxh_api/" : "https://192.168.0.15/smxh_api/"));
	public static String imageBaseUrl = "";
	public static String apiUrl = "";
	
	static MyGlobal appGlobal = null;
	int requestCode = 0;
	public boolean altListMode = false;
	public String category = "";
	public String requestBody = "";
	
	
	final String parseResponse2(String backmsg) {		
		JSONObject jsonObj = null;
		
		try {
			// clear the target list before it is filled again
			if (requestCode == 14 || requestCode == 112 || requestCode == 335)
			{
				appGlobal.fileList.clear();
				if (requestCode == 14)
					appGlobal.fileListInfo.reset();
			}
			else if (requestCode == 256 || requestCode == 257)
			{
				appGlobal.readFileList.clear();
			}
			else if (requestCode == 123)
			{
				appGlobal.bannerList.clear();
			} 
			else if (requestCode == 350)
			{
				appGlobal.bannerList.clear();
				appGlobal.shopList.clear();
			}
			else if (requestCode == 19)
			{
				appGlobal.shopList.clear();
			}
			else if (requestCode == 28)
			{
				appGlobal.addressList.clear();
			}
			else if (requestCode == 35 || requestCode == 36)
			{
				appGlobal.followList.clear();
			}
			else if (requestCode == 34 || requestCode == 373 || requestCode == 800)
			{
				appGlobal.friendList.clear();
			}
			else if (requestCode == 260)
			{
				appGlobal.groupFriendList.clear();
			}
			else if (requestCode == 453)
			{
				appGlobal.memberBadgeList.clear();
			}
			else if (requestCode == 41 || requestCode == 122)
			{
				appGlobal.memberReportList.clear();
			}
			else if (requestCode == 47)
			{
				synchronized(appGlobal.pickedMessageList) {
					appGlobal.pickedMessageList.clear();
				}
			}
			else if (requestCode == 110)
			{
				appGlobal.phoneNumberList.clear();
			}
			else if (requestCode == 87)
			{
				appGlobal.phoneContactList.clear();
			}
			else if (requestCode == 66 || requestCode == 67)
			{
				appGlobal.rewardRuleList.clear();
			}
			else if (requestCode == 108)
			{
				appGlobal.pushLogList.clear();
			}
			else if (altListMode && requestCode == 13)
			{
				appGlobal.extraMemberList.clear();
			}
			else if (requestCode == 332)
			{
				if (requestBody.equals("0") || requestBody.equals(""))
					appGlobal.memberList.clear();
				else
					appGlobal.memberList2.clear();
			}
			else if (requestCode == 111)
			{
				if (requestBody.equals("0") || requestBody.equals(""))
					appGlobal.memberList3.clear();
				else
					appGlobal.memberList4.clear();
			}
			else if (requestCode == 114)
			{
				appGlobal.programList.clear();
			}
			else if (requestCode == 144)
			{
				if (appGlobal.selectedType.equals("0"))
				{
					appGlobal.cityList0.clear();
				}
				else if (appGlobal.selectedType.equals("1"))
				{
					appGlobal.cityList1.clear();
				}
				else if (appGlobal.selectedType.equals("2"))
				{
					appGlobal.cityList2.clear();
				}
				else if (appGlobal.selectedType.equals("3"))
				{
					appGlobal.cityList3.clear();
				}
			}
			else if (requestCode == 20)
			{
				appGlobal.productList.clear();
				appGlobal.shopInfo.reset();
			}
			else if (requestCode == 46)
			{
				appGlobal.messageList.clear();
			}
			else if (requestCode == 127)
			{
				appGlobal.rechargeList.clear();
			}
			else if (requestCode == 39)
			{
				appGlobal.deliveryBillList.clear();
			}
			else if (requestCode == 128)
			{
				appGlobal.memberSummaryList.clear();
			}
			else if (requestCode == 130)
			{
				appGlobal.appInfoList.clear();
			}
			else if (requestCode == 131)
			{
				appGlobal.noticeList.clear();
			}
			else if (requestCode == 135)
			{
				appGlobal.questionList.clear();
			}
			else if (requestCode == 300 || requestCode == 305)
			{
				appGlobal.memberTotalList.clear();
			}
			else if (requestCode == 250)
			{
				appGlobal.iqQuestionList.clear();
			}
			else if (requestCode == 252)
			{
				appGlobal.memberProfileList.clear();
			}
			else if (requestCode == 7 || requestCode == 329)
			{
				appGlobal.activityList.clear();
			}
			else if (requestCode == 322)
			{
				appGlobal.recordEntryList.clear();
			}
			else if (requestCode == 327)
			{
				appGlobal.chatMessageList.clear();
			}
			else if (requestCode == 328)
			{
				appGlobal.reportList.clear();
			}
			else if (requestCode == 337 || requestCode == 339 || requestCode == 341)
			{
				appGlobal.productViewList.clear();
				appGlobal.shopInfo.reset();
			}
			else if (requestCode == 346)
			{
				appGlobal.offerQuestionList.clear();
			}
			else if (requestCode == 343)
			{
				appGlobal.helpEntryList.clear();
			}
			else if (requestCode == 344)
			{
				appGlobal.productRatingList.clear();
			}
			else if (requestCode == 354)
			{
				appGlobal.product3List.clear();
			}
			else if (requestCode == 356)
			{
				appGlobal.vProductList.clear();
			}
			else if (requestCode == 364)
			{
				appGlobal.conversationList.clear();
			}
			else if (requestCode == 367)
			{
				appGlobal.taskList.clear();
			}
			else if (requestCode == 369)
			{
				appGlobal.limitConfigList.clear();
			}
			else if (requestCode == 372)
			{
				appGlobal.orderList.clear();
			}
			else if (requestCode == 259)
			{
				appGlobal.memberFriendList.clear();
			}
			else if (requestCode == 375)
			{
				appGlobal.signDayList.clear();
				appGlobal.rewardRangeList.clear();
			}
			else if (requestCode == 377)
			{
				appGlobal.reviewList.clear();
			}
			else if (requestCode == 379)
			{
				appGlobal.commentList.clear();
			}
			else if (requestCode == 382)
			{
				appGlobal.picList.clear();
			}
			else if (requestCode == 383)
			{
				appGlobal.productDetailList.clear();
			}
			else if (requestCode == 384)
			{
				appGlobal.productDetailList2.clear();
			}
			else if (requestCode == 385)
			{
				appGlobal.productDetailList3.clear();
			}
			else if (requestCode == 386)
			{
				appGlobal.productDetailList.clear();
			}
			else if (requestCode == 438)
			{
				appGlobal.productDetailList4.clear();
			}
			else if (requestCode == 388 || requestCode == 404)
			{
				appGlobal.productListItemList.clear();
			}
			else if (requestCode == 406)
			{
				appGlobal.priceOfferList.clear();
			}
			else if (requestCode == 416)
			{
				appGlobal.logEntryList.clear();
			}
			else if (requestCode == 417)
			{
				appGlobal.rechargeOrderList.clear();
			}
			else if (requestCode == 420)
			{
				appGlobal.rechargeItemList.clear();
			}
			else if (requestCode == 463)
			{
				appGlobal.rechargeRecordList.clear();
			}
			else if (requestCode == 422)
			{
				appGlobal.costLogList.clear();
			}
			else if (requestCode == 424)
			{
				appGlobal.tradeRecordList.clear();
			}
			else if (requestCode == 423)
			{
				appGlobal.tradeRecordList2.clear();
			}
			else if (requestCode == 425)
			{
				appGlobal.tradeRecordList3.clear();
			}
			else if (requestCode == 430 || requestCode == 431)
			{
				appGlobal.tradeDetailList.clear();
			}
			else if (requestCode == 435)
			{
				appGlobal.bankAccountList.clear();
			}
			else if (requestCode == 444)
			{
				appGlobal.memberLogList.clear();
			}
			else if (requestCode == 443)
			{
				appGlobal.memberLogList2.clear();
			}
			else if (requestCode == 448)
			{
				appGlobal.pointRecordList.clear();
			}
			else if (requestCode == 803)
			{
				appGlobal.hbLogList.clear();
			}
			else if (requestCode == 449)
			{
				appGlobal.pointRecordList2.clear();
			}
			else if (requestCode == 804)
			{
				appGlobal.hbLogList2.clear();
			}
			else if (requestCode == 864)
			{
				appGlobal.spHbLogList.clear();
			}
			else if (requestCode == 865)
			{
				appGlobal.spHbLogList2.clear();
			}
			else if (requestCode == 824 || requestCode == 828)
			{
				appGlobal.actionDynamicList.clear();
			}
			else if (requestCode == 851)
			{
				appGlobal.spChatList.clear();
			}
			else if (requestCode == 805)
			{
				appGlobal.hbReqList.clear();
			}
			else if (requestCode == 807)
			{
				appGlobal.hbLevelList.clear();
			}
			else if (requestCode == 813 || requestCode == 814 || requestCode == 815)
			{
				appGlobal.appMenuList.clear();
			}
			else if (requestCode == 455)
			{
				appGlobal.memberBriefList.clear();
			}
			else if (requestCode == 461)
			{
				appGlobal.rechargeOptionList.clear();
			}
			else if (requestCode == 465)
			{
				appGlobal.groupList.clear();
			}
			else if (requestCode == 478 || requestCode == 490)
			{
				appGlobal.researchList.clear();
			}
			else if (requestCode == 480)
			{
				appGlobal.problemList.clear();
			}
			else if (requestCode == 483)
			{
				appGlobal.researchDetailList.clear();
			}
			else if (requestCode == 486)
			{
				appGlobal.researchDetailList2.clear();
			}
			else if (requestCode == 487)
			{
				appGlobal.researchDetailList3.clear();
			}
			else if (requestCode == 488)
			{
				appGlobal.researchDetailList4.clear();
			}
			else if (requestCode == 489)
			{
				appGlobal.researchDetailList5.clear();
			}
			else if (requestCode == 491)
			{
				appGlobal.stringResultList.clear();
			}
			else if (requestCode == 525 || requestCode == 527 || requestCode == 528)
			{
				appGlobal.checkinSummaryList.clear();
			}
			else if (requestCode == 526)
			{
				if (category.equals("0"))
				{
					appGlobal.checkInList0.clear();
				}
				else if (category.equals("1"))
				{
					appGlobal.checkInList1.clear();
				}
				else if (category.equals("2"))
				{
					appGlobal.checkInList2.clear();
				}
				else if (category.equals("3"))
				{
					appGlobal.checkInList3.clear();
				}
				else if (category.equals("4"))
				{
					appGlobal.checkInList4.clear();
				}
				else if (category.equals("5"))
				{
					appGlobal.checkInList5.clear();
				}
			}
			else if (requestCode == 539) 
			{
				appGlobal.advertItemList.clear();
			}
			else if (requestCode == 540)
			{
				appGlobal.answerList.clear();
				if (requestBody.equals("1"))
					appGlobal.reviewInfo.reset();
			}
			else if (requestCode == 529 || requestCode == 549)
			{
				appGlobal.checkinRecordList.clear();
			}
			else if (requestCode == 553)
			{
				appGlobal.productItemList.clear();
			}
			else if (requestCode == 555)
			{
				appGlobal.tradeProductItemList.clear();
			}
			else if (requestCode == 264)
			{
				appGlobal.backgroundList.clear();
			}
			try {
				jsonObj = (JSONObject) JSONValue.parse(backmsg);
				if (jsonObj == null)
					return "-1";  //与服务器通讯失败
			} catch (Exception ex) {
				return "-1";
			}
			
			JSONArray arr = null;
			if (requestCode == 108)			
				arr = (JSONArray) jsonObj.get("pushLog");
			else if (requestCode == 114)
				arr = (JSONArray) jsonObj.get("programs");
			else if (requestCode == 144)
				arr = (JSONArray) jsonObj.get("cities");
			else if (requestCode == 372)
				arr = (JSONArray) jsonObj.get("order");
			else if (requestCode == 377)
				arr = (JSONArray) jsonObj.get("reviewArr");
			else if (requestCode == 379)
				arr = (JSONArray) jsonObj.get("commentArr");
			else
				arr = (JSONArray) jsonObj.get("result");
			if (arr == null)
				return "-1";  //服务器数据结构错误
			
			// these requests return plain strings
			if (requestCode == 110)
			{
				for (int i = 0; i < arr.size(); i++) 
				{
					String item = (String) arr.get(i);
					appGlobal.phoneNumberList.add(item);
				}
				return "0";
			}
			else if (requestCode == 346)
			{
				for (int i = 0; i < arr.size(); i++) 
				{
					String item = (String) arr.get(i);
					appGlobal.offerQuestionList.add(item);
				}
				return "0";
			}
			else if (requestCode == 491)
			{
				for (int i = 0; i < arr.size(); i++) 
				{
					String item = (String) arr.get(i);
					appGlobal.stringResultList.add(item);
				}
				return "0";				
			}
			
			for (int i = 0; i < arr.size(); i++) 
			{				
				JSONObject item = (JSONObject) arr.get(i);
				if (requestCode == 13)
				{
					MemberItem member = new MemberItem();
					member.parse(item);
					if (altListMode)
					{
						appGlobal.extraMemberList.add(member);
					}
					else if (appGlobal.subType.equals("0") || appGlobal.subType.equals(""))
					{
						appGlobal.memberList.add(member);
					}
					else if (appGlobal.subType.equals("1"))
					{
						appGlobal.memberList2.add(member);
					}
				}
				else if (requestCode == 332)
				{
					MemberItem member = new MemberItem();
					member.parse(item);
					if (requestBody.equals("0") || requestBody.equals(""))
						appGlobal.memberList.add(member);
					else
						appGlobal.memberList2.add(member);
				}
				else if (requestCode == 111)
				{
					MemberItem member = new MemberItem();
					member.parse(item);
					if (requestBody.equals("0") || requestBody.equals(""))
						appGlobal.memberList3.add(member);
					else
						appGlobal.memberList4.add(member);
				}
				else if (requestCode == 14 || requestCode == 112 || requestCode == 335)
				{
					FileItem itemobj = new FileItem();
					itemobj.parse(item);
					appGlobal.fileList.add(itemobj);
				}
				else if (requestCode == 256 || requestCode == 257)
				{
					FileItem itemobj = new FileItem();
					itemobj.parse(item);
					appGlobal.readFileList.add(itemobj);
				}
				else if (requestCode == 123 || requestCode == 350)
				{
					Banner banner = new Banner();
					banner.parse(item);
					appGlobal.bannerList.add(banner);
				}
				else if (requestCode == 19)
				{
					ShopItem shop = new ShopItem();
					shop.parse(item);
					appGlobal.shopList.add(shop);
				}
				else if (requestCode == 20)
				{
					Product2 productItem = new Product2();
					productItem.parse(item);
					appGlobal.productList.add(productItem);
				}
				else if (requestCode == 28)
				{
					AddressItem address = new AddressItem();
					address.parse(item);
					appGlobal.addressList.add(address);
				}
				else if (requestCode == 35 || requestCode == 36)
				{
					FriendItem friend1 = new FriendItem();
					friend1.parse(item);
					appGlobal.followList.add(friend1);
				}
				else if (requestCode == 34 || requestCode == 800 || requestCode == 373)
				{
					FriendItem friend2 = new FriendItem();
					friend2.parse(item);
					appGlobal.friendList.add(friend2);
				}
				else if (requestCode == 260)
				{
					FriendItem group = new FriendItem();
					group.parse(item);
					appGlobal.groupFriendList.add(group);
				}
				else if (requestCode == 453)
				{
					MemberBadge member = new MemberBadge();
					member.parse(item);
					appGlobal.memberBadgeList.add(member);
				}
				else if (requestCode == 39)
				{
					DeliveryBill billItem = new DeliveryBill();
					billItem.parse(item);
					appGlobal.deliveryBillList.add(billItem);
				}
				else if (requestCode == 41 || requestCode == 122)
				{
					MemberReportItem report = new MemberReportItem();
					report.parse(item);
					appGlobal.memberReportList.add(report);
				}
				else if (requestCode == 46)
				{
					Message2 message = new Message2();
					message.parse(item);
					appGlobal.messageList.add(message);
				}
				else if (requestCode == 47)
				{
					Message2 message = new Message2();
					message.parse(item);
					synchronized(appGlobal.pickedMessageList) {
						appGlobal.pickedMessageList.add(message);
					}
				}
				else if (requestCode == 59 || requestCode == 433 || requestCode == 493 || requestCode == 494)
				{
					BannerItem banner = new BannerItem();
					banner.parse(item);
					appGlobal.advertBannerList.add(banner);
				}
				else if (requestCode == 87)
				{
					PhoneContact contact = new PhoneContact();
					contact.parse(item);
					appGlobal.phoneContactList.add(contact);
				}
				else if (requestCode == 66 || requestCode == 67)
				{
					RewardRule rule = new RewardRule();
					rule.parse(item);
					appGlobal.rewardRuleList.add(rule);
				}
				else if (requestCode == 97)
				{
					InviteContact contact = new InviteContact();
					contact.parse(item);
					appGlobal.inviteContactList.add(contact);
				}
				else if (requestCode == 108) 
				{
					String itemStr = item.toJSONString();
					appGlobal.pushLogList.add(itemStr);
				}
				else if (requestCode == 114)
				{
					ProgramInfo program = new ProgramInfo();
					program.parse(item);
					appGlobal.programList.add(program);
				}
				else if (requestCode == 144)
				{
					CityItem cityItem = new CityItem();
					cityItem.parse(item);
					if (appGlobal.selectedType.equals("0"))
					{
						appGlobal.cityList0.add(cityItem);
					}
					else if (appGlobal.selectedType.equals("1"))
					{
						appGlobal.cityList1.add(cityItem);
					}
					else if (appGlobal.selectedType.equals("2"))
					{
						appGlobal.cityList2.add(cityItem);
					}
					else if (appGlobal.selectedType.equals("3"))
					{
						appGlobal.cityList3.add(cityItem);
					}
				}
				else if (requestCode == 127)
				{
					Recharge recharge = new Recharge();
					recharge.parse(item);
					appGlobal.rechargeList.add(recharge);
				}
				else if (requestCode == 128)
				{
					MemberSummary summary = new MemberSummary();
					summary.parse(item);
					appGlobal.memberSummaryList.add(summary);
				}
				else if (requestCode == 130)
				{
					AppInfo info = new AppInfo();
					info.parse(item);
					appGlobal.appInfoList.add(info);
				}
				else if (requestCode == 131)
				{
					Notice notice = new Notice();
					notice.parse(item);
					appGlobal.noticeList.add(notice);
				}
				else if (requestCode == 135)
				{
					QuestionItem question = new QuestionItem();
					question.parse(item);
					appGlobal.questionList.add(question);
				}
				else if (requestCode == 300 || requestCode == 305)
				{
					MemberTotal memberTotal = new MemberTotal();
					memberTotal.parse(item);
					appGlobal.memberTotalList.add(memberTotal);
				}
				else if (requestCode == 250)
				{
					IqQuestion questionItem = new IqQuestion();
					questionItem.parse(item);
					appGlobal.iqQuestionList.add(questionItem);
				}
				else if (requestCode == 252)
				{
					MemberProfile memberProfile = new MemberProfile();
					memberProfile.parse(item);
					appGlobal.memberProfileList.add(memberProfile);
				}
				else if (requestCode == 7 || requestCode == 329)
				{
					ActivityItem activity = new ActivityItem();
					activity.parse(item);
					appGlobal.activityList.add(activity);
				}
				else if (requestCode == 322)
				{
					RecordEntry recordEntry = new RecordEntry();
					recordEntry.parse(item);
					appGlobal.recordEntryList.add(recordEntry);
				}
				else if (requestCode == 327)
				{
					ChatMessage chatMessage = new ChatMessage();
					chatMessage.parse(item);
					appGlobal.chatMessageList.add(chatMessage);
				}
				else if (requestCode == 328)
				{
					Report report = null;
				}
				else if (requestCode == 337 || requestCode == 339 || requestCode == 341)
				{
					ProductView productView = new ProductView();
					productView.parseDetail(item);
					appGlobal.productViewList.add(productView);
				}
				else if (requestCode == 343)
				{
					HelpEntry helpEntry = new HelpEntry();
					helpEntry.parse(item);
					appGlobal.helpEntryList.add(helpEntry);
				}
				else if (requestCode == 344)
				{
					ProductRating productRating = new ProductRating();
					productRating.parse(item);
					appGlobal.productRatingList.add(productRating);
				}
				else if (requestCode == 354)
				{
					Product3 product = new Product3();
					product.parse(item);
					appGlobal.product3List.add(product);
				}
				else if (requestCode == 356)
				{
					VProductItem product = new VProductItem();
					product.parse(item);
					appGlobal.vProductList.add(product);
				}
				else if (requestCode == 364)
				{
					ConversationItem conversation = new ConversationItem();
					conversation.parse(item);
					try {
						JSONObject lastMsgItem = (JSONObject) jsonObj.get("lastMsg");
						conversation.parse(lastMsgItem);	
					} catch(Exception ex) {
						// the last message is optional
					} finally {
						appGlobal.conversationList.add(conversation);
					}					
				}
				else if (requestCode == 367)
				{
					TaskInfo taskInfo = new TaskInfo();
					taskInfo.parse(item);
					appGlobal.taskList.add(taskInfo);
				}
				else if (requestCode == 369)
				{
					LimitConfig lc = new LimitConfig();
					lc.parse(item);
					appGlobal.limitConfigList.add(lc);
				}
				else if (requestCode == 372)
				{
					OrderItem orderItem = new OrderItem();
					orderItem.parse(item);
					appGlobal.orderList.add(orderItem);
				}
				else if (requestCode == 259)
				{
					FriendItem friend = new FriendItem();
					friend.parse(item);
					appGlobal.memberFriendList.add(friend);
				}
				else if (requestCode == 375)
				{
					SignDayItem signDayItem = new SignDayItem();
					signDayItem.parse(item);
					appGlobal.signDayList.add(signDayItem);
				}
				else if (requestCode == 377)
				{
					ReviewItem reviewItem = new ReviewItem();
					reviewItem.parse(item);
					appGlobal.reviewList.add(reviewItem);
				}
				else if (requestCode == 379)
				{
					Comment comment = new Comment();
					comment.parse(item);
					appGlobal.commentList.add(comment);
				}
				else if (requestCode == 382)
				{
					PicItem pic = new PicItem();
					pic.parse(item);
					appGlobal.picList.add(pic);
				}
				else if (requestCode == 383)
				{
					ProductDetail productDetail = new ProductDetail();
					productDetail.parse(item);
					appGlobal.productDetailList.add(productDetail);
				}
				else if (requestCode == 384)
				{
					ProductDetail productDetail = new ProductDetail();
					productDetail.parse(item);
					appGlobal.productDetailList2.add(productDetail);
				}
				else if (requestCode == 385)
				{
					ProductDetail productDetail = new ProductDetail();
					productDetail.parse(item);
					appGlobal.productDetailList3.add(productDetail);
				}
				else if (requestCode == 386)
				{
					ProductDetail productDetail = new ProductDetail();
					productDetail.parse(item);
					appGlobal.productDetailList.add(productDetail);
				}
				else if (requestCode == 438)
				{
					ProductDetail productDetail = new ProductDetail();
					productDetail.parse(item);
					appGlobal.productDetailList4.add(productDetail);
				}
				else if (requestCode == 388 || requestCode == 404)
				{
					ProductListItem productListItem = new ProductListItem();
					productListItem.parse(item);
					appGlobal.productListItemList.add(productListItem);
				}
				else if (requestCode == 406)
				{
					PriceOffer offer = new PriceOffer();
					offer.parse(item);
					appGlobal.priceOfferList.add(offer);
				}
				else if (requestCode == 416)
				{
					LogEntry logEntry = new LogEntry();
					logEntry.parse(item);
					appGlobal.logEntryList.add(logEntry);
				}
				else if (requestCode == 417)
				{
					RechargeOrder order = new RechargeOrder();
					order.parse(item);
					appGlobal.rechargeOrderList.add(order);
				}
				else if (requestCode == 420)
				{
					RechargeItem rechargeItem = new RechargeItem();
					rechargeItem.parse(item);
					appGlobal.rechargeItemList.add(rechargeItem);
				}
				else if (requestCode == 463)
				{
					RechargeRecord tradeItem = new RechargeRecord();
					tradeItem.parse(item);
					appGlobal.rechargeRecordList.add(tradeItem);
				}
				else if (requestCode == 422)
				{
					CostLog sendLog = new CostLog();
					sendLog.parse(item);
					appGlobal.costLogList.add(sendLog);
				}
				else if (requestCode == 424)
				{
					TradeRecord record = new TradeRecord();
					record.parse(item);
					appGlobal.tradeRecordList.add(record);
				}
				else if (requestCode == 423)
				{
					TradeRecord record = new TradeRecord();
					record.parse(item);
					appGlobal.tradeRecordList2.add(record);
				}
				else if (requestCode == 425)
				{
					TradeRecord record = new TradeRecord();
					record.parse(item);
					appGlobal.tradeRecordList3.add(record);
				}
				else if (requestCode == 430 || requestCode == 431)
				{
					TradeDetail record = new TradeDetail();
					record.parse(item);
					appGlobal.tradeDetailList.add(record);
				}
				else if (requestCode == 435)
				{
					BankAccount account = new BankAccount();
					account.parse(item);
					appGlobal.bankAccountList.add(account);
				}
				else if (requestCode == 444)
				{
					MemberLog record = new MemberLog();
					record.parse(item);
					appGlobal.memberLogList.add(record);
				}
				else if (requestCode == 443)
				{
					MemberLog favor = new MemberLog();
					favor.parse(item);
					appGlobal.memberLogList2.add(favor);
				}
				else if (requestCode == 448)
				{
					PointRecord record = new PointRecord();
					record.parse(item);
					appGlobal.pointRecordList.add(record);
				}
				else if (requestCode == 803)
				{
					HbLogItem log = new HbLogItem();
					log.parse(item);
					appGlobal.hbLogList.add(log);
				}
				else if (requestCode == 449)
				{
					PointRecord record = new PointRecord();
					record.parse(item);
					appGlobal.pointRecordList2.add(record);
				}
				else if (requestCode == 804)
				{
					HbLogItem log = new HbLogItem();
					log.parse(item);
					appGlobal.hbLogList2.add(log);
				}
				else if (requestCode == 864)
				{
					SpHbLogItem log = new SpHbLogItem();
					log.parse(item);
					appGlobal.spHbLogList.add(log);
				}
				else if (requestCode == 865)
				{
					SpHbLogItem log = new SpHbLogItem();
					log.parse(item);
					appGlobal.spHbLogList2.add(log);
				}
				else if (requestCode == 824 || requestCode == 828)
				{
					ActionDynamicItem dynamicItem = new ActionDynamicItem();
					dynamicItem.parse(item);
					appGlobal.actionDynamicList.add(dynamicItem);
				}
				else if (requestCode == 851)
				{
					SpChatItem log = new SpChatItem();
					log.parse(item);
					appGlobal.spChatList.add(log);
				}
				else if (requestCode == 805)
				{
					HbReqItem log = new HbReqItem();
					log.parse(item);
					appGlobal.hbReqList.add(log);
				}
				else if (requestCode == 807)
				{
					HbLevelItem log = new HbLevelItem();
					log.parse(item);
					appGlobal.hbLevelList.add(log);
				}
				else if (requestCode == 813 || requestCode == 814 || requestCode == 815)
				{
					AppMenuItem menuItem = new AppMenuItem();
					menuItem.parse(item);
					appGlobal.appMenuList.add(menuItem);
				}
				else if (requestCode == 455)
				{
					MemberBriefItem memberBriefItem = new MemberBriefItem();
					memberBriefItem.parse(item);
					appGlobal.memberBriefList.add(memberBriefItem);
				}
				else if (requestCode == 461)
				{
					RechargeOption rechargeOption = new RechargeOption();
					rechargeOption.parse(item);
					appGlobal.rechargeOptionList.add(rechargeOption);
				}
				else if (requestCode == 465)
				{
					GroupItem groupItem = new GroupItem();
					groupItem.parse(item);
					appGlobal.groupList.add(groupItem);
				}
				else if (requestCode == 478 || requestCode == 490)
				{
					ResearchListItem researchListItem = new ResearchListItem();
					researchListItem.parse(item);
					appGlobal.researchList.add(researchListItem);
				}
				else if (requestCode == 480)
				{
					ProblemItem problemItem = new ProblemItem();
					problemItem.parseDetail(item);
					appGlobal.problemList.add(problemItem);
				}
				else if (requestCode == 483)
				{
					ResearchDetailItem researchDetailItem = new ResearchDetailItem();
					researchDetailItem.parse(item);
					appGlobal.researchDetailList.add(researchDetailItem);
				}
				else if (requestCode == 486)
				{
					ResearchDetailItem researchDetailItem = new ResearchDetailItem();
					researchDetailItem.parse(item);
					appGlobal.researchDetailList2.add(researchDetailItem);
				}
				else if (requestCode == 487)
				{
					ResearchDetailItem researchDetailItem = new ResearchDetailItem();
					researchDetailItem.parse(item);
					appGlobal.researchDetailList3.add(researchDetailItem);
				}
				else if (requestCode == 488)
				{
					ResearchDetailItem researchDetailItem = new ResearchDetailItem();
					researchDetailItem.parse(item);
					appGlobal.researchDetailList4.add(researchDetailItem);
				}
				else if (requestCode == 489) 
				{
					ResearchDetailItem researchDetailItem = new ResearchDetailItem();
					researchDetailItem.parse(item);
					appGlobal.researchDetailList5.add(researchDetailItem);
				}
				else if (requestCode == 525 || requestCode == 527 || requestCode == 528)
				{
					CheckinSummary summary = new CheckinSummary();
					summary.parse(item);
					appGlobal.checkinSummaryList.add(summary);
				}
				else if (requestCode == 526)
				{
					CheckIn checkinItem = new CheckIn();
					checkinItem.parse(item);
					if (category.equals("0"))
					{
						appGlobal.checkInList0.add(checkinItem);
					}
					else if (category.equals("1"))
					{
						appGlobal.checkInList1.add(checkinItem);
					}
					else if (category.equals("2"))
					{
						appGlobal.checkInList2.add(checkinItem);
					}
					else if (category.equals("3"))
					{
						appGlobal.checkInList3.add(checkinItem);
					}
					else if (category.equals("4"))
					{
						appGlobal.checkInList4.add(checkinItem);
					}
					else if (category.equals("5"))
					{
						appGlobal.checkInList5.add(checkinItem);
					}
				}
				else if (requestCode == 539) 
				{
					AdvertListItem advertList = new AdvertListItem();
					advertList.parse(item);
					appGlobal.advertItemList.add(advertList);
				}
				else if (requestCode == 540)
				{
					Answer answerItem = new Answer();
					answerItem.parse(item);
					appGlobal.answerList.add(answerItem);
				}
				else if (requestCode == 529 || requestCode == 549)
				{
					CheckinRecord checkinRecord = new CheckinRecord();
					checkinRecord.parse(item);
					appGlobal.checkinRecordList.add(checkinRecord);
				}
				else if (requestCode == 553)
				{
					ProductItem productItem = new ProductItem();
					productItem.parse(item);
					appGlobal.productItemList.add(productItem);
				}
				else if (requestCode == 555)
				{
					TradeProductItem productItem = new TradeProductItem();
					productItem.parse(item);
					appGlobal.tradeProductItemList.add(productItem);
				}
				else if (requestCode == 264)
				{
					BackgroundItem backgroundItem = new BackgroundItem();
					backgroundItem.parse(item);
					appGlobal.backgroundList.add(backgroundItem);
				}
			}
			
			// "isMore" tells whether the server has a further page
			if (requestCode == 39 || requestCode == 20 || requestCode == 46 || requestCode == 59 || requestCode == 97 ||
					requestCode == 114 || requestCode == 149 || requestCode == 119 || requestCode == 127 || requestCode == 131 ||
					requestCode == 328 || requestCode == 337 || requestCode == 339 || requestCode == 341 || requestCode == 344 ||
					requestCode == 364 || requestCode == 34 || requestCode == 373 || requestCode == 388 || requestCode == 404 ||
					requestCode == 416 || requestCode == 417 || requestCode == 420 || requestCode == 430 || requestCode == 431 ||
					requestCode == 433 || requestCode == 493 || requestCode == 494 || requestCode == 444 || requestCode == 449 ||
					requestCode == 804 || requestCode == 463 || requestCode == 465 || requestCode == 478 || requestCode == 490 ||
					requestCode == 525 || requestCode == 539 || requestCode == 540 || requestCode == 527 || requestCode == 528 ||
					requestCode == 529 || requestCode == 549 || requestCode == 553 || requestCode == 555 || requestCode == 824 ||
					requestCode == 828 || requestCode == 851 || requestCode == 865)
			{
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				if (isMore != null && isMore.equals("1") && arr.size() != 0)
					appGlobal.hasMore1 = true;
				else
					appGlobal.hasMore1 = false;				
			}
			
			if (requestCode == 453 || 
					requestCode == 260 || 
					requestCode == 443 ||
					requestCode == 448 || 
					requestCode == 803 ||
					requestCode == 864)
			{
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				if (isMore != null && isMore.equals("1") && arr.size() != 0)
					appGlobal.hasMore3 = true;
				else
					appGlobal.hasMore3 = false;
			}
			
			if (requestCode == 483 || 
					requestCode == 486 || 
					requestCode == 487 ||
					requestCode == 488 ||
					requestCode == 489
					)
			{
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				boolean hasMore = (isMore != null && isMore.equals("1") && arr.size() != 0) ? true : false;
				if (requestCode == 483)
					appGlobal.hasMore1 = hasMore;
				else if (requestCode == 486)
					appGlobal.hasMore5 = hasMore;
				else if (requestCode == 487)
					appGlobal.hasMore6 = hasMore;
				else if (requestCode == 488)
					appGlobal.hasMore7 = hasMore;
				else if (requestCode == 489)
					appGlobal.hasMore8 = hasMore;

			}
			
			if (requestCode == 59)
			{
				if (jsonObj.get("mdc") != null)
					appGlobal.resultValue1 = (String)jsonObj.get("mdc");
				if (jsonObj.get("total_rmb") != null)
					appGlobal.resultValue2 = (String)jsonObj.get("total_rmb");
				if (jsonObj.get("mxg") != null)
					appGlobal.resultValue3 = (String)jsonObj.get("mxg");
			}
			
			if (requestCode == 807)
			{
				if (jsonObj.get("sAmount") != null)
					appGlobal.resultValue1 = (String)jsonObj.get("sAmount");
				if (jsonObj.get("aAmount") != null)
					appGlobal.resultValue2 = (String)jsonObj.get("aAmount");
			}
			
			if (requestCode == 529)
			{
				if (jsonObj.get("count") != null)
					appGlobal.resultCount = (String)jsonObj.get("count");
			}
			if (requestCode == 540)
			{
				if (requestBody.equals("1"))
				{
					JSONObject reviewinfo = (JSONObject) jsonObj.get("reviewinfo");
					appGlobal.reviewInfo.parse(reviewinfo);
				}
			}
			 
			if (requestCode == 526)
			{
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				boolean hasMore = (isMore != null && isMore.equals("1") && arr.size() != 0) ? true : false;
				if (category.equals("0"))
				{
					appGlobal.hasMore1 = hasMore;
				}
				else if (category.equals("1"))
				{
					appGlobal.hasMore5 = hasMore;
				}
				else if (category.equals("2"))
				{
					appGlobal.hasMore6 = hasMore;
				}
				else if (category.equals("3"))
				{
					appGlobal.hasMore7 = hasMore;
				}
				else if (category.equals("4"))
				{
					appGlobal.hasMore8 = hasMore;
				}
				else if (category.equals("5"))
				{
					appGlobal.hasMore9 = hasMore;
				}
			}
			
			if (requestCode == 433)
			{
				if (jsonObj.get("total_mdc") != null)
					appGlobal.resultValue1 = (String)jsonObj.get("total_mdc");
				if (jsonObj.get("today_mdc") != null)
					appGlobal.resultValue2 = (String)jsonObj.get("today_mdc");
				if (jsonObj.get("today_mxg") != null)
					appGlobal.resultValue3 = (String)jsonObj.get("today_mxg");
			}
			
			if (requestCode == 493)
			{
				if (jsonObj.get("lock_money") != null)
					appGlobal.resultValue4 = (String)jsonObj.get("lock_money");
			}
			
			if (requestCode == 494)
			{
				if (jsonObj.get("money") != null)
					appGlobal.resultValue4 = (String)jsonObj.get("money");
			}
			
			if (requestCode == 404)
			{
				appGlobal.memberInfo.reset();
				JSONObject member = (JSONObject) jsonObj.get("member");
				appGlobal.memberInfo.parse(member);
				
				appGlobal.isPhone = (String)jsonObj.get("isPhone");
				appGlobal.isEmail = (String)jsonObj.get("isEmail");
				appGlobal.isComplete = (String)jsonObj.get("isComplete");
			}
			
			if (requestCode == 46)
			{
				JSONObject activity = (JSONObject) jsonObj.get("acivityInfo");
				appGlobal.activityInfo.parse(activity);
			}
			
			if (requestCode == 20 || 
					requestCode == 337 || 
					requestCode == 339 || 
					requestCode == 341)
			{
				JSONObject activity = (JSONObject) jsonObj.get("shopInfo");
				appGlobal.shopInfo.parse(activity);
			}
			if (requestCode == 13)
			{	
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				boolean hasMore = (isMore != null && isMore.equals("1") && arr.size() != 0) ? true : false;				
				if (appGlobal.subType.equals("0") || appGlobal.subType.equals(""))
				{
					appGlobal.hasMore1 = hasMore;
				}	
				else if (appGlobal.subType.equals("1"))
				{
					appGlobal.hasMore2 = hasMore;
				}
				appGlobal.myInfo.setCheckVip((String)jsonObj.get("checkVIP"));
				appGlobal.isComplete = (String)jsonObj.get("isComplete");
			}
			
			if (requestCode == 111)
			{				
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				boolean hasMore = (isMore != null && isMore.equals("1") && arr.size() != 0) ? true : false;				
				if (requestBody.equals("0") || requestBody.equals(""))
				{
					appGlobal.hasMore3 = hasMore;
				}	
				else
				{
					appGlobal.hasMore4 = hasMore;
				}
			}
			
			if (requestCode == 332)
			{				
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				boolean hasMore = (isMore != null && isMore.equals("1") && arr.size() != 0) ? true : false;				
				if (requestBody.equals("0") || requestBody.equals(""))
				{
					appGlobal.hasMore1 = hasMore;
				}	
				else
				{
					appGlobal.hasMore2 = hasMore;
				}
			}
			
			if (requestCode == 383 ||
				requestCode == 384 ||
				requestCode == 385 ||
				requestCode == 386 ||
				requestCode == 438 ||
				requestCode == 805)
			{
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				boolean hasMore = (isMore != null && isMore.equals("1") && arr.size() != 0) ? true : false;				
				if (requestCode == 383)
				{
					appGlobal.hasMore5 = hasMore;
				}	
				else if (requestCode == 384)
				{
					appGlobal.hasMore6 = hasMore;
				}	
				else if (requestCode == 385)
				{
					appGlobal.hasMore7 = hasMore;
				}	
				else if (requestCode == 386)
				{
					appGlobal.hasMore4 = hasMore;
				}	
				else if (requestCode == 438 || requestCode == 805)
					appGlobal.hasMore4 = hasMore;
			}
						
			if (requestCode == 47)
			{
				if (jsonObj.get("requestPrevPageIdx") != null)
					appGlobal.requestPrevPageIdx = (String)jsonObj.get("requestPrevPageIdx");
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				if (isMore != null && isMore.equals("1") && arr.size() != 0)
					appGlobal.hasMore2 = true;
				else
					appGlobal.hasMore2 = false;
				
				if (jsonObj.get("phoneNumber") != null)
					appGlobal.resultValue1 = (String)jsonObj.get("phoneNumber");
				else
					appGlobal.resultValue1 = "";
				
				if (jsonObj.get("groupName") != null)
					appGlobal.resultValue2 = (String)jsonObj.get("groupName");
				else
					appGlobal.resultValue2 = "";
			}
			
			if ((requestCode == 256) || (requestCode == 257))
			{
				if (jsonObj.get("readCount") != null)
					appGlobal.resultValue1 = (String)jsonObj.get("readCount");
			}
			
			if (requestCode == 372)
			{
				appGlobal.resultValue1 = (String)jsonObj.get("lottery_minus");
				appGlobal.resultValue2 = (String)jsonObj.get("download_show");
			}
			
			if (requestCode == 406)
			{
				appGlobal.priceInfo.setCurrentPrice((String)jsonObj.get("currentPrice"));
				appGlobal.priceOfferSummary.parse(jsonObj);
			}
			
			if (requestCode == 377)
			{
				appGlobal.resultValue1 = (String)jsonObj.get("projectTitle");
			}
			if (requestCode == 252)
			{
				appGlobal.resultValue1 = (String)jsonObj.get("correctCount");
				appGlobal.resultValue2 = (String)jsonObj.get("monthCorrect");
				appGlobal.resultValue3 = (String)jsonObj.get("position");
			}
			
			if (requestCode == 379)
			{
				appGlobal.resultValue1 = (String)jsonObj.get("content");
			}
						
			if (requestCode == 112 ||
				requestCode == 335)
			{
				if (jsonObj.get("advertIdx") != null)
					appGlobal.resultValue1 = (String)jsonObj.get("advertIdx");
				if (jsonObj.get("advertTitle") != null)
					appGlobal.resultValue2 = (String)jsonObj.get("advertTitle");
				if (jsonObj.get("advertIntro") != null)
					appGlobal.resultValue3 = (String)jsonObj.get("advertIntro");
			}				
			
			if (requestCode == 67)
			{
				if (jsonObj.get("rewardType") != null)
					appGlobal.selectedType = (String)jsonObj.get("rewardType");
				if (jsonObj.get("rewards") != null)
					appGlobal.subType = (String)jsonObj.get("rewards");
				if (jsonObj.get("firstNum") != null)
					appGlobal.firstNum = (String)jsonObj.get("firstNum");
			}
			
			if (requestCode == 14)
			{	
				appGlobal.fileListInfo.parse(jsonObj);
			}
			
			if (requestCode == 34 || requestCode == 800)
			{
				appGlobal.newRequest = (String)jsonObj.get("newRequest");
			}
			
			if (requestCode == 250)
			{
				appGlobal.interval1 = AppUtils.parseIntSafe((String)jsonObj.get("interval1"));
				appGlobal.interval2 = AppUtils.parseIntSafe((String)jsonObj.get("interval2"));
				appGlobal.interval3 = AppUtils.parseIntSafe((String)jsonObj.get("interval3"));
				appGlobal.interval4 = AppUtils.parseIntSafe((String)jsonObj.get("interval4"));
			}
			
			if (requestCode == 350)
			{
				JSONArray shoparr = (JSONArray) jsonObj.get("shops");
				if (shoparr != null)
				{					
					for (int k = 0; k < shoparr.size(); k++) 
					{						
						JSONObject item = (JSONObject) shoparr.get(k);
						ShopItem shop = new ShopItem();
						shop.parse(item);
						appGlobal.shopList.add(shop);
					}
				}
			}
			
			if (requestCode == 375)
			{
				appGlobal.signDayInfo.parse(jsonObj);
				JSONArray taskarr = (JSONArray) jsonObj.get("info");
				if (taskarr != null)
				{					
					for (int k = 0; k < taskarr.size(); k++) 
					{						
						JSONObject item = (JSONObject) taskarr.get(k);
						RewardRangeItem rewardItem = new RewardRangeItem();
						rewardItem.parse(item);
						appGlobal.rewardRangeList.add(rewardItem);
					}
				}
			}
			
			if (requestCode == 422)
			{
				appGlobal.costSummary.parse(jsonObj);
			}
			
			if (requestCode == 455)
			{
				appGlobal.resultValue1 = (String)jsonObj.get("groupName");
				appGlobal.resultValue2 = (String)jsonObj.get("creater");
				appGlobal.resultValue3 = (String)jsonObj.get("maxCount");
			}
			if (requestCode == 435)
			{
				appGlobal.myInfo.setRealName((String)jsonObj.get("realName"));
			}
			
			if (requestCode == 480)
			{
				appGlobal.remainTime = (String)jsonObj.get("remainTime");
				appGlobal.resultValue4 = (String)jsonObj.get("researchTime");
			}
			
			if (requestCode == 813)
			{
				appGlobal.confirmCardString = (String)jsonObj.get("confirmCard_String");
				appGlobal.chatServer = (String)jsonObj.get("chatServer");
				appGlobal.videoServer = (String)jsonObj.get("videoServer");
				appGlobal.photoServer = (String)jsonObj.get("photoServer");
				appGlobal.tradeServer = (String)jsonObj.get("tradeServer");
				appGlobal.screenServer = (String)jsonObj.get("screenServer");
				ApiRequest.imageBaseUrl = "http://" + appGlobal.photoServer + "/uploads2/";
				ApiRequest.apiUrl = "http://" + appGlobal.photoServer + "/ydh_api/";
			}
			
			if (requestCode == 828)
			{
				appGlobal.resultValue1 = (String)jsonObj.get("img_back");
				appGlobal.resultValue2 = (String)jsonObj.get("signature");
				appGlobal.resultValue3 = (String)jsonObj.get("memberName");
				appGlobal.resultValue4 = (String)jsonObj.get("realName");
			}
			
			if (requestCode == 264) {
				appGlobal.resultValue1 = AppUtils.toStringSafe(jsonObj.get("loopTime"));
				appGlobal.resultValue2 = AppUtils.toStringSafe(jsonObj);
			}
			
			return "0";  
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (jsonObj != null)
			{
				String result = (String) jsonObj.get("result");
				if (result != null && !result.equals("0"))
					return result;  //客户端和服务端通讯的错误信息
			}
		} catch (Exception e) {
			return "-1";
		}
				
		return "-1";
	}
	
}
