// Stand-in for the app's server (b.app-server.example and the other *.example hosts that ApiRequest calls): answers the ydh_api, smxh_api, mxh_api, game_api, sgame_api, mxh_page, mdc_api, user_process, charge and image paths on this machine's loopback, HTTP and HTTPS, and, as stand-ins for those outside services, the deals API of api.dianping.com and the geocoder of api.map.baidu.com; it runs with ZXing core on its class path, which draws its QR codes.
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

	// Payments through a bank, Alipay, a card, a card terminal or a prepaid card (and the actions no screen sends):
	// no payment is made here, so they answer unpaid. What members hold themselves moves in their wallets.
	static final Set<String> PAYMENTS = new HashSet<String>(Arrays.asList(
		"ChargeFromCard", "ChargeRMB", "WithdrawRMB", "GetNewTradeNo", "GetChargeRMBTradeNo", "GetPayConfirmCode",
		"RequestChargeCard", "BindPOS", "PaymentCheck", "BuyProduct", "BuyVProduct", "Exchange", "ExchangeProduct", "SendRedProduct"));

	// Actions whose reply the app reads as a list under "result".
	static final Set<String> LISTS = new HashSet<String>(Arrays.asList(
		"GetAddPictureFiles1", "GetAddPictureFiles2", "GetAddress", "GetAdverts", "GetAllResearch", "GetAttractionFirends",
		"GetAuctionBuyProducts", "GetBuckets", "GetBuyList", "GetBuyProducts", "GetCardTypes", "GetCheckinReviewAnswers",
		"GetCheckinReviews", "GetCheckins", "GetCityInfos", "GetClientMenuList", "GetDakaPageInfo", "GetDefaultMenu2",
		"GetDownloadAppList", "GetDownloads", "GetExchageProduct", "GetExchangeProductLog", "GetFavoriteCheckins",
		"GetFileFromAdvert", "GetFirendsAll", "GetFirendsFromMX", "GetFirendsNew", "GetFriendActionList",
		"GetFriendshipRewards", "GetGameActivities", "GetGameInfos", "GetGoodFriends", "GetGroupBuyProducts", "GetGroupList",
		"GetHomeBack", "GetHotMemberProducts", "GetIQTestOrder", "GetIQTests", "GetIntegralTasks", "GetLastMessages",
		"GetLimitBuyProducts", "GetLockMoneyLog", "GetMP3Adverts", "GetMP3FromAdvert", "GetMemberGroup",
		"GetMemberProductPriceInfo", "GetMemberProductsBySearch", "GetMemberProductsByType", "GetMessagesWith",
		"GetMiningLog", "GetMoneyLog", "GetMyActionList", "GetMyCheckinLog", "GetMyCheckinMembers", "GetMyCheckins",
		"GetMyFriends", "GetMyProducts", "GetMyPush", "GetNearbyMemberProducts", "GetNeighboardPersonNew", "GetNewBanners",
		"GetNewFriendRequest", "GetNewMP3Adverts", "GetNewMP3FromAdvert", "GetNewMemberProducts", "GetNotices",
		"GetOtherMemberProducts", "GetPersonBank", "GetPersonLog", "GetPhotoAlbums", "GetProductDetailInfo",
		"GetProductSpecInfo", "GetProducts", "GetQRHistory", "GetQuestion", "GetRMBChargeSuccessLog",
		"GetRMBChargeUnsuccessLog", "GetRechargeRecords", "GetRedProductInLog", "GetRedProductInLogNew",
		"GetRedProductOutLog", "GetRedProductOutLogNew", "GetRedProductRankList", "GetRedProductReqList", "GetReport",
		"GetReportData", "GetRequestCardLog", "GetResearch", "GetResearchLog", "GetResearchProblems", "GetResearchReason",
		"GetReviewCheckins", "GetSameTimeUser", "GetScreenSaverList", "GetSellList", "GetServiceActivities", "GetShops",
		"GetSignInfo", "GetSigningRewards", "GetSuccessList", "GetSuopingMsgs", "GetTianShiFang", "GetTopCategories",
		"GetTradeInfo", "GetTradeRecentLog", "GetTradeSuccessLog", "GetTransferInLog", "GetTransferOutLog",
		"GetUnusedPhoneFromPhoneNums", "GetVirtualProducts", "GetWithdrawLog", "GetYaoqingFromPhoneNums", "MXHProjectList",
		"RedProductActionInLog", "RedProductActionOutLog", "SearchClientMenu", "SearchInviteLog", "SearchProductRating",
		"getProjectReviews", "getReviewAnswers", "getreport", "getreport2"));

	static final List<String> ROOTS = Arrays.asList("ydh_api", "smxh_api", "mxh_api", "game_api", "sgame_api", "mxh_page", "user_process", "phone_api");

	// Actions that answer an image.
	static final Set<String> IMAGES = new HashSet<String>(Arrays.asList(
		"GetImg", "GetFileImg", "GetResizeImg", "GetResizeImg3", "GetMemberQR", "GetQianbaoQR", "GetGroupQR", "GetQRCode", "GetCheckInQR"));

	// Images that are QR codes: a member's name card, its wallet, a group, its invitation (邀请) and a pool.
	static final Set<String> QR_CODES = new HashSet<String>(Arrays.asList("GetMemberQR", "GetQianbaoQR", "GetGroupQR", "GetQRCode", "GetCheckInQR"));

	// Actions that are pages shown in a web view.
	static final Set<String> PAGES = new HashSet<String>(Arrays.asList(
		"viewProductDetail", "hongbaoExplain", "PageIndex", "projectsDetail", "projectReward"));

	// the markets' prices before their first trades (MDC's, MXG's), and the percent a trade's buyer pays above it and its seller gets below
	static final String MDC_COST = "1.2345", MXG_COST = "2.5", FEE = "0.5";

	// the percent of a transfer that its receiver does not get
	static final String TRANSFER_FEE = "1";

	static final String GROUP_MAX = "10";

	// The new-member tasks' reward, each task's and all of them done, in RMB (rewardType 2), as GetYaoqingInfo names them, and
	// the actions that may finish a task, whose replies carry what they paid (newTaskReward).
	static final String TASK_REWARD = "1", TASK_REWARD_TYPE = "2";
	static final Set<String> TASK_ACTIONS = new HashSet<String>(Arrays.asList("UpdateMemberSimpleInfo", "UpdateMemberInfo",
		"UpdateZhifubaoAccount", "UpdateSuozaidi", "RequestBindIDCard", "UpdateMemberBaseInfo", "RegisterInviter", "BindPhone",
		"BindPhoneNew", "RegisterPersonBank", "EditPWD"));

	// The release an upgrade check is offered, as the stand-in's setting names it (-Dserver.release=version, with
	// -Dserver.release.apk=its package file, served under /release/, and -Dserver.release.log=what it brings); none by default.
	static final String RELEASE = System.getProperty("server.release", "");
	static final File RELEASE_APK = new File(System.getProperty("server.release.apk", ""));

	// the wallet's coins by rewardType
	static final List<String> COINS = Arrays.asList("integral", "nuts", "rmb", "mxg", "mxd");

	// The menus the app's menu action opens (its map in upgrade.dynamicMenuActionActivity, which names no screen for 311 and 510), by idx,
	// with the titles its code names them by or their screens show.
	static final Map<String, String> MENUS = new LinkedHashMap<String, String>();
	static {
		for (String idx : ("1 2 3 4 5 6 7 8 9 10 11 100 101 102 103 104 105 106 107 108 109 110 111 150 151 152 153 200 201 202 203 204 "
			+ "250 251 252 253 254 255 256 257 300 301 302 303 304 306 307 308 309 310 312 350 351 352 353 354 355 356 400 401 402 "
			+ "500 501 502 503 504 505 506 507 508 509").split(" ")) {
			MENUS.put(idx, "");
		}
		// the top menus as the left menu opens them (1 交易中心, 2 我的钱包, 5 设置) or by the screens they open (4 指尖娱乐, 6 生活服务,
		// 7 梦想学堂, 9 梦想红包, 11 邀请; 3 and 8 are named nowhere);
		// 10 听和看, 106 转入, 107 转出, 300 帐号管理, 302 绑定, 303 隐私, 307 缓存清理, 308 锁屏页样式设置, 310 更换照屏, 351 每日打卡, 354 每日签到, 355 调查问卷, 402 排行榜;
		// the others by the title their screen shows (its tvTitle), none for 251, 256, 257, 401, 500, 501 and 509, whose screens show
		// none
		String[] titles = { "1", "\u4ea4\u6613\u4e2d\u5fc3", "2", "\u6211\u7684\u94b1\u5305", "5", "\u8bbe\u7f6e", "4", "\u6307\u5c16\u5a31\u4e50",
			"6", "\u751f\u6d3b\u670d\u52a1", "7", "\u68a6\u60f3\u5b66\u5802", "9", "\u68a6\u60f3\u7ea2\u5305", "11", "\u9080\u8bf7",
			"10", "\u542c\u548c\u770b", "100", "\u4e70\u5165\u68a6\u60f3\u5e01", "101", "\u5356\u51fa\u68a6\u60f3\u5e01", "102", "\u4e70\u5165\u68a6\u60f3\u80a1",
			"103", "\u5356\u51fa\u68a6\u60f3\u80a1", "106", "\u8f6c\u5165", "107", "\u8f6c\u51fa", "254", "\u68a6\u60f3\u91d1\u77ff", "255", "\u8d30\u96f6\u8086\u634c",
			"300", "\u5e10\u53f7\u7ba1\u7406", "302", "\u7ed1\u5b9a", "303", "\u9690\u79c1", "307", "\u7f13\u5b58\u6e05\u7406", "308", "\u9501\u5c4f\u9875\u6837\u5f0f\u8bbe\u7f6e",
			"310", "\u66f4\u6362\u7167\u5c4f", "351", "\u6bcf\u65e5\u6253\u5361", "354", "\u6bcf\u65e5\u7b7e\u5230",
			"355", "\u8c03\u67e5\u95ee\u5377", "402", "\u6392\u884c\u699c",
			"104", "\u5168\u90e8\u59d4\u6258\u7ba1\u7406", "105", "\u5168\u90e8\u4ea4\u6613\u8bb0\u5f55", "108", "\u63d0\u70bc\u68a6\u60f3\u80a1",
			"109", "\u5206\u89e3\u68a6\u60f3\u5e01", "110", "\u6316\u77ff\u8bb0\u5f55", "111", "\u6211\u7684\u6362\u7269",
			"150", "\u6211\u7684\u94b1\u5305", "151", "\u5145\u503c", "152", "\u4eba\u6c11\u5e01\u63d0\u73b0", "153", "\u8d26\u53f7\u8be6\u60c5",
			"200", "\u6211\u7684\u670b\u53cb", "201", "\u6dfb\u52a0\u670b\u53cb", "202", "\u642d \u4f34", "203", "\u9082\u9005",
			"204", "\u6c47\u957f\u5708", "250", "\u5e78\u8fd0\u8f6c\u76d8", "252", "\u5f00\u7bb1\u5b50",
			"253", "\u6709\u5956\u667a\u529b\u95ee\u7b54", "301", "\u5bc6\u7801\u8bbe\u7f6e", "304", "\u6536\u6b3e\u4eba\u5217\u8868",
			"306", "\u94f6\u8054\u77ff\u673a", "309", "\u5173\u4e8e\u6211\u4eec", "312", "\u65b0\u624b\u4efb\u52a1",
			"350", "\u53bb\u54ea\u6316\u77ff", "352", "\u626b\u4e00\u626b", "353", "\u9080\u8bf7", "356", "MDC\u6362\u7269",
			"400", "\u5929\u4f7f\u9879\u76ee", "502", "\u767b\u5f55", "503", "\u5e2e\u52a9\u8bf4\u660e", "504", "\u6c47\u957f\u52a9\u7406",
			"505", "\u5151\u6362\u68a6\u60f3\u8c46", "506", "\u6211\u7684", "507", "\u6d88\u606f", "508", "\u4e8c\u7ef4\u7801\u540d\u7247" };
		for (int i = 0; i < titles.length; i += 2) {
			MENUS.put(titles[i], titles[i + 1]);
		}
	}

	// the fruit machine's ring as fruitActivity lays it out: 24 tiles, each the fruit of a bet button (9 to 13 the same fruits
	// as 1 to 5), 0 none
	static final int[] RING = { 3, 9, 2, 8, 6, 2, 1, 3, 12, 0, 5, 11, 1, 10, 7, 12, 0, 1, 11, 13, 6, 1, 11, 4 };
	static final String[][] FRIENDS = { { "10", "Friend 10" }, { "11", "Friend 11" } };

	// The cities the map service's stand-in knows (name, province, district, street, latitude, longitude), and the deals and
	// coupons the deals service's holds (kind, id, city, district, title, shop, category, list price, price, latitude, longitude).
	static final String[][] CITIES = {
		{ "\u5317\u4eac\u5e02", "\u5317\u4eac\u5e02", "\u4e1c\u57ce\u533a", "\u957f\u5b89\u8857", "39.915", "116.404" },
		{ "\u4e0a\u6d77\u5e02", "\u4e0a\u6d77\u5e02", "\u9ec4\u6d66\u533a", "\u5357\u4eac\u4e1c\u8def", "31.235", "121.475" },
		{ "\u5357\u4eac\u5e02", "\u6c5f\u82cf\u7701", "\u7384\u6b66\u533a", "\u4e2d\u5c71\u8def", "32.06", "118.797" } };
	static final String[][] DEALS = {
		{ "deal", "1", "\u5317\u4eac", "\u4e1c\u57ce\u533a", "\u70e4\u9e2d\u53cc\u4eba\u9910", "\u4e1c\u57ce\u70e4\u9e2d\u5e97", "\u7f8e\u98df", "198", "128", "39.916", "116.41" },
		{ "deal", "2", "\u5317\u4eac", "\u4e1c\u57ce\u533a", "\u7535\u5f71\u7968\u4e24\u5f20", "\u957f\u5b89\u5f71\u57ce", "\u7535\u5f71", "120", "60", "39.93", "116.45" },
		{ "deal", "3", "\u4e0a\u6d77", "\u9ec4\u6d66\u533a", "\u5c0f\u7b3c\u5305\u5957\u9910", "\u5916\u6ee9\u5c0f\u7b3c\u9986", "\u7f8e\u98df", "60", "39", "31.236", "121.478" },
		// eleven deals in Nanjing, one more than a page
		{ "deal", "11", "\u5357\u4eac", "\u7384\u6b66\u533a", "Deal 11", "Shop 11", "\u7f8e\u98df", "20", "10", "32.061", "118.797" },
		{ "deal", "12", "\u5357\u4eac", "\u7384\u6b66\u533a", "Deal 12", "Shop 12", "\u7f8e\u98df", "20", "10", "32.062", "118.797" },
		{ "deal", "13", "\u5357\u4eac", "\u7384\u6b66\u533a", "Deal 13", "Shop 13", "\u7f8e\u98df", "20", "10", "32.063", "118.797" },
		{ "deal", "14", "\u5357\u4eac", "\u7384\u6b66\u533a", "Deal 14", "Shop 14", "\u7f8e\u98df", "20", "10", "32.064", "118.797" },
		{ "deal", "15", "\u5357\u4eac", "\u7384\u6b66\u533a", "Deal 15", "Shop 15", "\u7f8e\u98df", "20", "10", "32.065", "118.797" },
		{ "deal", "16", "\u5357\u4eac", "\u7384\u6b66\u533a", "Deal 16", "Shop 16", "\u7f8e\u98df", "20", "10", "32.066", "118.797" },
		{ "deal", "17", "\u5357\u4eac", "\u7384\u6b66\u533a", "Deal 17", "Shop 17", "\u7f8e\u98df", "20", "10", "32.067", "118.797" },
		{ "deal", "18", "\u5357\u4eac", "\u7384\u6b66\u533a", "Deal 18", "Shop 18", "\u7f8e\u98df", "20", "10", "32.068", "118.797" },
		{ "deal", "19", "\u5357\u4eac", "\u7384\u6b66\u533a", "Deal 19", "Shop 19", "\u7f8e\u98df", "20", "10", "32.069", "118.797" },
		{ "deal", "20", "\u5357\u4eac", "\u7384\u6b66\u533a", "Deal 20", "Shop 20", "\u7f8e\u98df", "20", "10", "32.070", "118.797" },
		{ "deal", "21", "\u5357\u4eac", "\u7384\u6b66\u533a", "Deal 21", "Shop 21", "\u7f8e\u98df", "20", "10", "32.071", "118.797" },
		{ "coupon", "4", "\u5317\u4eac", "\u4e1c\u57ce\u533a", "\u5496\u5561\u6ee150\u51cf10", "\u80e1\u540c\u5496\u5561\u9986", "\u7f8e\u98df", "", "", "39.917", "116.405" },
		{ "coupon", "5", "\u5317\u4eac", "\u671d\u9633\u533a", "\u6d17\u8f66\u516b\u6298", "\u57ce\u4e1c\u6d17\u8f66\u884c", "\u751f\u6d3b\u670d\u52a1", "", "", "39.99", "116.6" } };

	static class Account {
		String memberIdx, username, password = "", token, name, phone = "", email = "", sex = "0", birthday = "",
			address = "", signature = "", realName = "", orderPassword = "", zhifubao = "", inviter = "0";
		String idCard = "";
		// when the member named its inviter
		String invited = "";
		// the personal data the member has saved (residence, marriage, education, ...), by the app's keys
		final Map<String, String> detail = new HashMap<String, String>();
		// logins left before the account is frozen; each wrong password uses one
		int tries = 5;
		// the member's wallet by its keys (nuts, rmb, mxg, mxd, integral, and lock_ before a coin for what its open orders hold):
		// what the member was paid and spent, each movement kept in its log
		final Map<String, BigDecimal> wallet = new HashMap<String, BigDecimal>();
		final List<Map<String, Object>> log = new ArrayList<Map<String, Object>>();
	}

	// the personal data keys of ShowUser, which the app saves with other requests
	static final List<String> DETAIL_KEYS = Arrays.asList("suozaidi1", "suozaidi2", "suozaidi3", "jiehun", "xueli",
		"congshi", "zhiye", "zhiwei", "gerenyue", "jiatingyue", "yhcard");

	final HttpServer http;
	final HttpsServer https;
	final File keyDir;
	final SecureRandom random = new SecureRandom();
	final Map<String, Account> accounts = new HashMap<String, Account>();
	final Map<String, Account> members = new HashMap<String, Account>();
	final Map<String, String> devices = new HashMap<String, String>();
	final Map<String, String> phoneCodes = new HashMap<String, String>();
	// the sound adverts each member starred, as "member/advert"
	final Set<String> mp3Stars = new HashSet<String>();
	final Map<String, List<Map<String, Object>>> addresses = new HashMap<String, List<Map<String, Object>>>();
	final Map<String, List<Map<String, Object>>> carts = new HashMap<String, List<Map<String, Object>>>();
	final Map<String, List<Map<String, Object>>> banks = new HashMap<String, List<Map<String, Object>>>();
	// invitations sent, by member
	final Map<String, List<Map<String, Object>>> invites = new HashMap<String, List<Map<String, Object>>>();
	// prize exchanges, by member
	final Map<String, List<Map<String, Object>>> exchanges = new HashMap<String, List<Map<String, Object>>>();
	// game rounds played, by member and game (and an advert's reads, by "read/" and the advert, and a shop product's units sold, by
	// "sold/" and the product, its group buy's purchases, by "group/" and the product, and a member's game logins, by member and
	// "login" and the game)
	final Map<String, Integer> plays = new HashMap<String, Integer>();
	// the mood sign-ins (签到), by their play's key, oldest first: the icon and mind sent, when, and what it paid
	final Map<String, Map<String, Object>> signins = new LinkedHashMap<String, Map<String, Object>>();
	final List<Map<String, Object>> memberProducts = new ArrayList<Map<String, Object>>();
	// the bids on the shop's auctions and on members' products, by product, oldest first: the bidder and its price
	final Map<String, List<Map<String, Object>>> bids = new HashMap<String, List<Map<String, Object>>>();
	// the market's orders and its trades (a line for each side), oldest first; what an open order spends is held in its member's wallet
	final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>(), fills = new ArrayList<Map<String, Object>>();
	// MDC transferred from member to member, oldest first
	final List<Map<String, Object>> transfers = new ArrayList<Map<String, Object>>();
	final Map<String, List<Map<String, Object>>> answers = new HashMap<String, List<Map<String, Object>>>();
	final Map<String, List<Map<String, Object>>> updates = new HashMap<String, List<Map<String, Object>>>();
	final Map<String, List<Map<String, Object>>> requests = new HashMap<String, List<Map<String, Object>>>();
	// friendships made by accepted requests, as "member/friend", both ways
	final Set<String> friendships = new HashSet<String>();
	final Map<String, Map<String, Object>> privacy = new HashMap<String, Map<String, Object>>();
	final Map<String, String> cards = new HashMap<String, String>();
	// when the shop's sales (flash sales, group buys, auctions) start and end: as the stand-in starts, and a day after
	final String saleStart = today(), saleEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));
	// the pools: the two listed sample pools and those members made
	final List<Map<String, Object>> checkins = new ArrayList<Map<String, Object>>(Arrays.asList(checkin("401"), checkin("402")));
	// the digs of pools, oldest first: the pool, its digger, what it got and when
	final List<Map<String, Object>> digs = new ArrayList<Map<String, Object>>();
	// the pools each member follows, as "member/pool"
	final Set<String> follows = new HashSet<String>();
	// the pools' photos: uploaded for a pool being made (its checkinIdx empty until CreateCheckin names them) or added to a pool
	final List<Map<String, Object>> checkinPhotos = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
	// check-in reviews, newest first, each with its answers
	final List<Map<String, Object>> reviews = new ArrayList<Map<String, Object>>();
	// product ratings, newest first
	final List<Map<String, Object>> ratings = new ArrayList<Map<String, Object>>();
	// chat groups by their idx: name, creator, size limit and members
	final Map<String, Map<String, Object>> groups = new HashMap<String, Map<String, Object>>();
	// the red envelopes members sent, by product, and a friend's sample envelopes and action to each member, by member and number:
	// each with its parts (persons), what it holds for the members it went to and what they took
	final Map<String, Map<String, Object>> hongbaos = new HashMap<String, Map<String, Object>>();
	// face-to-face envelopes being sent: each connect's envelope (productIdx), its sender and the receiver paired with it
	final List<Map<String, Object>> connects = new ArrayList<Map<String, Object>>();
	// the members' own posts in the friends' circle, newest first
	final List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
	// the circle's likes (the members who like a post) and comments, by the post's actionIdx
	final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();
	final Map<String, List<Map<String, Object>>> comments = new HashMap<String, List<Map<String, Object>>>();
	// the fruit machine's wins not yet collected, by member
	final Map<String, BigDecimal> fruitWins = new HashMap<String, BigDecimal>();
	// The lock screen's chat room: a member's message and a red-envelope action to start with.
	final List<Map<String, Object>> spMessages = new ArrayList<Map<String, Object>>(Arrays.asList(
		spMsg("1", FRIENDS[0][0], "Nick " + FRIENDS[0][0], "0", "0", "Hello"),
		spMsg("2", FRIENDS[0][0], "Nick " + FRIENDS[0][0], "1", "1", "Red envelope action 1")));
	int nextIdx = 10001;
	byte[] image;

	ApiServer(int httpPort, int httpsPort) throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		keyDir = Files.createTempDirectory("apiserver").toFile();
		http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(makeTls()));
		http.createContext("/", this::handle);
		https.createContext("/", this::handle);
		image = png(null);
	}

	public static ApiServer start(int httpPort, int httpsPort) throws Exception {
		ApiServer server = new ApiServer(httpPort, httpsPort);
		server.http.start();
		server.https.start();
		return server;
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
		for (File f : keyDir.listFiles()) {
			f.delete();
		}
		keyDir.delete();
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	public int getHttpsPort() {
		return https.getAddress().getPort();
	}

	public static void main(String[] args) throws Exception {
		int httpPort = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.httpPort", "80"));
		int httpsPort = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("server.httpsPort", "443"));
		ApiServer server = start(httpPort, httpsPort);
		System.out.println("ApiServer: http on 127.0.0.1:" + server.getHttpPort() + ", https on 127.0.0.1:" + server.getHttpsPort());
	}

	// A self-signed key made at start with the JDK's keytool.
	SSLContext makeTls() throws Exception {
		String pass = Long.toHexString(random.nextLong());
		File store = new File(keyDir, "server.p12");
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
			"-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
			"-dname", "CN=b.app-server.example", "-ext", "SAN=dns:b.app-server.example,dns:try.app-server.example,dns:localhost",
			"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", pass, "-keypass", pass, "-noprompt")
			.redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		if (p.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			ks.load(in, pass.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass.toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	void handle(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		Map<String, String> params = new HashMap<String, String>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String file = "";
		if (type != null && type.startsWith("multipart/")) {
			file = parseMultipart(body, type, params);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		String host = ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "b.app-server.example" : host.replaceAll(":.*", "");
		if (getHttpPort() != 80) {
			host = host + ":" + getHttpPort();
		}
		List<String> seg = new ArrayList<String>();
		for (String s : ex.getRequestURI().getPath().split("/")) {
			if (!s.isEmpty()) {
				seg.add(s);
			}
		}
		String root = seg.size() > 0 ? seg.get(0) : "";
		String action = seg.size() > 1 ? seg.get(1) : "";
		String last = seg.size() > 0 ? seg.get(seg.size() - 1).toLowerCase() : "";
		boolean api = ROOTS.contains(root);
		String contentType = "application/json; charset=utf-8";
		byte[] out;
		if (root.equals("uploads") || root.equals("uploads2") || root.equals("images") || root.equals("Photos")
			|| IMAGES.contains(action) || !api && (last.endsWith(".png") || last.endsWith(".jpg") || last.endsWith(".gif"))) {
			contentType = "image/png";
			out = QR_CODES.contains(action) ? qr(seg, host) : image;
		} else if (host.startsWith("api.map.baidu.com") || host.startsWith("api.dianping.com")) {
			Object reply = outside(host, ex.getRequestURI().getPath(), params);
			contentType = reply instanceof String ? "text/xml; charset=utf-8" : contentType;
			out = (reply instanceof String ? (String) reply : json(reply)).getBytes(StandardCharsets.UTF_8);
		} else if (root.equals("api.htm")) {
			contentType = "text/xml; charset=utf-8";
			out = "<?xml version=\"1.0\" encoding=\"utf-8\"?><JFPay><respCode>9999</respCode><respDesc>unpaid</respDesc></JFPay>".getBytes(StandardCharsets.UTF_8);
		} else if (root.equals("release") && !RELEASE.isEmpty()) {
			contentType = "application/vnd.android.package-archive";
			out = Files.readAllBytes(RELEASE_APK.toPath());
		} else if (root.equals("tenpay") || root.equals("charge_api")) {
			out = json(fail("-1", "reason", "unpaid")).getBytes(StandardCharsets.UTF_8);
		} else if (!api || PAGES.contains(action) || action.startsWith("html5_") || (root.equals("mxh_page") && !LISTS.contains(action))) {
			contentType = "text/html; charset=utf-8";
			out = page(seg).getBytes(StandardCharsets.UTF_8);
		} else {
			Object reply;
			synchronized (this) {
				reply = reply(action, seg.subList(Math.min(2, seg.size()), seg.size()), params, file, host);
				if (TASK_ACTIONS.contains(action) && reply instanceof Map && "0".equals(((Map<?, ?>) reply).get("result"))) {
					((Map<String, Object>) reply).put("newTaskReward", newTasks(member(params, arg(seg, 2))));
				}
			}
			out = json(reply).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	// the member a request names by its memberIdx (or its first argument), or by its token alone, as some requests do
	Account member(Map<String, String> p, String a0) {
		Account me = members.get(p.containsKey("memberIdx") ? p.get("memberIdx") : a0);
		for (Account acc : members.values()) {
			if (me == null && acc.token.equals(p.get("oauth_token"))) {
				me = acc;
			}
		}
		return me;
	}

	static String page(List<String> seg) {
		return "<html><head><meta charset=\"utf-8\"></head><body><p>" + String.join("/", seg).replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
	}

	Object reply(String action, List<String> args, Map<String, String> p, String file, String host) {
		String a0 = arg(args, 0), a1 = arg(args, 1);
		Account me = member(p, a0);
		String meIdx = me == null ? "0" : me.memberIdx;
		if (me != null) {
			for (String key : DETAIL_KEYS) {
				if (p.containsKey(key)) {
					me.detail.put(key, p.get(key));
				}
			}
		}
		if (PAYMENTS.contains(action)) {
			return fail("-1", "reason", "unpaid");
		}
		switch (action) {
		// accounts
		case "QuickRegister": {
			String known = devices.get(a1);
			if (known != null) {
				return fail("-10", "memberIdx", accounts.get(known).memberIdx);
			}
			// A device's quick account has no password until the member sets one.
			Account acc = newAccount(null, "");
			devices.put(a1, acc.username);
			return login(acc, host);
		}
		case "Logon": {
			String user = p.getOrDefault("username", ""), pass = p.getOrDefault("password", "");
			// The app logs in with the member number (or the bound phone) as its user name.
			Account acc = accounts.containsKey(user) ? accounts.get(user) : members.get(user);
			for (Account member : members.values()) {
				if (acc == null && !user.isEmpty() && user.equals(member.phone)) {
					acc = member;
				}
			}
			if (user.isEmpty() || (pass.isEmpty() && (acc == null || !acc.password.isEmpty()))) {
				return fail("-1", "block", "0", "refInfo", "", "error", "missing username or password");
			}
			if (acc == null) {
				return fail("-1", "block", "2", "refInfo", "", "error", "no such account");
			}
			if (acc.tries == 0) {
				return fail("-1", "block", "1", "refInfo", "0", "error", "account frozen");
			}
			if (acc.password.isEmpty()) {
				acc.password = pass;
			} else if (!acc.password.equals(pass)) {
				acc.tries = Math.max(0, acc.tries - 1);
				return fail("-1", "block", "0", "refInfo", String.valueOf(acc.tries), "error", "wrong password");
			}
			acc.tries = 5;
			return login(acc, host);
		}
		case "OpLogon": {
			String openId = p.getOrDefault("open_id", "");
			if (openId.isEmpty()) {
				return fail("-1", "block", "0", "refInfo", "", "error", "missing open_id");
			}
			String user = p.getOrDefault("platform", "") + ":" + openId;
			Account acc = accounts.get(user);
			if (acc == null) {
				acc = newAccount(user, "");
				acc.name = p.getOrDefault("name", acc.name);
			}
			return login(acc, host);
		}
		case "PhoneRegister": {
			String phone = p.getOrDefault("phoneNumber", "");
			if (phone.isEmpty() || !p.getOrDefault("phoneCode", "").equals(phoneCodes.get(phone))) {
				return fail("-2");
			}
			if (accounts.containsKey(phone)) {
				return fail("-3");
			}
			Account acc = newAccount(phone, "");
			acc.phone = phone;
			acc.inviter = p.getOrDefault("inviterIdx", "").isEmpty() ? acc.inviter : p.get("inviterIdx");
			acc.invited = today();
			return login(acc, host);
		}
		case "RegisterFromCard": {
			Account acc = newAccount(null, "");
			acc.email = p.getOrDefault("emailAddress", "");
			return login(acc, host);
		}
		case "MXHUserQuickRegister": {
			Account acc = newAccount(null, String.format("%06d", random.nextInt(1000000)));
			return ok("username", acc.username, "password", acc.password);
		}
		// 转出's code (GetConfirmCode) goes to the member's bound phone (-2: none bound)
		case "GetPhoneCode":
		case "GetVerifyPhoneCode":
		case "GetConfirmCode": {
			String phone = action.equals("GetConfirmCode") ? (me == null ? "" : me.phone) : a0.isEmpty() ? p.getOrDefault("phone", p.getOrDefault("phoneNumber", "")) : a0,
				code = String.format("%06d", random.nextInt(1000000));
			if (phone.isEmpty() && action.equals("GetConfirmCode")) {
				return fail("-2");
			}
			phoneCodes.put(phone, code);
			System.out.println("ApiServer: code for " + phone + " is " + code);
			return ok();
		}
		case "BindPhone":
		case "BindPhoneNew":
			if (!a1.equals(phoneCodes.get(a0))) {
				return fail("-3");
			}
			if (me != null) {
				me.phone = a0;
				// the new tasks' binding sets the login password too
				me.password = p.getOrDefault("newPass", "").isEmpty() ? me.password : p.get("newPass");
			}
			return ok();
		// the code sent to the bound phone (or to a new one) is checked before the phone is let go
		case "UnBindPhone":
		case "CheckVerifyCode":
			if (!a1.equals(phoneCodes.get(a0))) {
				return fail("-3");
			}
			if (me != null && action.equals("UnBindPhone")) {
				me.phone = "";
			}
			return ok();
		// the same for e-mail: the code is "mailed" (written to the log like the SMS codes)
		case "SendVerifyEmailCode": {
			String code = String.format("%06d", random.nextInt(1000000));
			phoneCodes.put(p.getOrDefault("email", ""), code);
			System.out.println("ApiServer: code for " + p.getOrDefault("email", "") + " is " + code);
			return ok();
		}
		case "UnBindEmail":
		case "CheckVerifyEmailCode":
		case "BindNewEmail":
			if (!p.getOrDefault("code", "").equals(phoneCodes.get(p.getOrDefault("email", "")))) {
				return fail("-3");
			}
			if (me != null && !action.equals("CheckVerifyEmailCode")) {
				me.email = action.equals("BindNewEmail") ? p.get("email") : "";
			}
			return ok();
		case "ShowUser": {
			if (me == null) {
				return fail("-1");
			}
			Map<String, Object> r = ownInfo(me, host);
			r.put("result", "0");
			r.putAll(obj("phone", me.phone.isEmpty() ? "0" : "1", "qq", "0", "taobao", "0", "caifutong", "0", "mxhBack", "0"));
			r.putAll(obj("IDCardNumber", me.idCard, "zhifubao", me.zhifubao));
			r.putAll(me.detail);
			// each profile row can be filled once: its et_ count is 1 until then, and modify counts the rows left
			int left = 0;
			for (String key : new String[] { "jiehun", "xueli", "congshi", "zhiye", "zhiwei", "gerenyue", "jiatingyue", "suozaidi" }) {
				String open = me.detail.containsKey(key.equals("suozaidi") ? "suozaidi1" : key) ? "0" : "1";
				r.put("et_" + key, open);
				left += Integer.parseInt(open);
			}
			r.put("modify", String.valueOf(left));
			return r;
		}
		case "GetMemberInfo":
		case "GetAdminInfo": {
			Account acc = members.get(a0);
			Map<String, Object> r = acc == null ? friend(a0) : userInfo(acc, host);
			r.put("result", "0");
			return r;
		}
		// the member's identity card: a number belongs to one member, and once verified it stays
		case "UpdateMemberBaseInfo":
		case "RequestBindIDCard": {
			String card = p.getOrDefault(action.equals("RequestBindIDCard") ? "cardNumber" : "IDCardNumber", "");
			if (me == null || card.isEmpty()) {
				return fail("-1");
			}
			for (Account member : members.values()) {
				if (member != me && card.equals(member.idCard)) {
					return fail("-2");
				}
			}
			if (!me.idCard.isEmpty()) {
				return fail("-3");
			}
			me.idCard = card;
			me.realName = p.getOrDefault(action.equals("RequestBindIDCard") ? "realName" : "memberName", me.realName);
			me.birthday = p.getOrDefault("birthday", me.birthday);
			me.sex = p.getOrDefault("sex", me.sex);
			return ok();
		}
		case "UpdateMemberInfo":
			if (me != null) {
				me.name = p.getOrDefault("memberName", me.name);
				me.sex = p.getOrDefault("memberSex", me.sex);
				me.birthday = p.getOrDefault("memberBirthday", me.birthday);
				me.address = p.getOrDefault("address", me.address);
				me.signature = p.getOrDefault("signature", me.signature);
			}
			return ok();
		// type 1 to 7 are the profile's option rows (marriage to family income), 9 the address, 10 the nickname
		case "UpdateMemberSimpleInfo": {
			String type = p.getOrDefault("type", "");
			if (me != null && type.matches("[1-7]")) {
				me.detail.put(DETAIL_KEYS.get(Integer.parseInt(type) + 2), p.getOrDefault("value", ""));
			} else if (me != null && type.equals("9")) {
				me.address = p.getOrDefault("value", me.address);
			} else if (me != null && type.equals("10")) {
				me.name = p.getOrDefault("value", me.name);
			}
			return ok();
		}
		case "RegisterInviter": {
			String inviter = p.getOrDefault("inviterIdx", "");
			if (me == null || !members.containsKey(inviter) && !isFriend(meIdx, inviter)) {
				return fail("-2");
			}
			if (inviter.equals(meIdx)) {
				return fail("-3");
			}
			if (!me.inviter.equals("0")) {
				return fail("-4");
			}
			me.inviter = inviter;
			me.invited = today();
			return ok();
		}
		case "RegisterSignature":
			if (me != null) {
				me.signature = p.getOrDefault("signature", me.signature);
			}
			return ok();
		case "EditPWD":
			if (me == null || p.getOrDefault("newPass", "").isEmpty()) {
				return fail("-1");
			}
			me.password = p.get("newPass");
			return ok();
		case "CheckPWD":
			return me != null && me.password.equals(p.getOrDefault("pass", "")) ? ok() : fail("-1");
		case "EditOrderPWD":
			if (me == null || p.getOrDefault("newPass", "").isEmpty()) {
				return fail("-1");
			}
			me.orderPassword = p.get("newPass");
			return ok();
		case "CheckOrderPWDSet":
			return me != null && !me.orderPassword.isEmpty() ? ok() : fail("-1");
		case "CheckOrderPWD":
			return orderPass(me, p) ? ok() : fail("-1");
		case "ForgetPass":
		case "ForgetOrderPass": {
			// the new password goes out by SMS or e-mail to the phone or address the account has bound
			// (written to the log like the codes), once the ID card is the account's
			String to = p.getOrDefault("phone", "");
			for (Account acc : accounts.values()) {
				if (!to.isEmpty() && (to.equals(acc.phone) || to.equals(acc.email))) {
					if (!acc.idCard.equals(p.getOrDefault("IDCard", ""))) {
						return fail("-3");
					}
					String pass = String.format("%06d", random.nextInt(1000000));
					if (action.equals("ForgetPass")) {
						acc.password = pass;
					} else {
						acc.orderPassword = pass;
					}
					System.out.println("ApiServer: code for " + to + " is " + pass);
					return ok();
				}
			}
			return fail("-2");
		}

		// start-up and settings
		case "GetPersonCount":
			return ok("adminString", "", "notice", "");
		case "GetAdminString":
			return ok("adminString", "", "totalMakeNuts", "0", "currentNuts", "0", "currCost", price("0"), "currMXGCost", price("1"));
		case "GetDefaultMenu2":
		case "GetClientMenuList":
		case "SearchClientMenu": {
			// the top menus (under 0), a menu's own entries (GetClientMenuList/menu: under menu N the fifty entries from (N + 1) x 50,
			// as the app names them, 100 交易中心's trades, 150 我的钱包's, 250 指尖娱乐's games, 300 设置's, 350 生活服务's; the others
			// under 8), or the menus whose title holds the keyword; menus 1 and 2 are shortcuts
			String parent = action.equals("GetClientMenuList") && !a0.isEmpty() ? a0 : "0";
			List<Object> items = new ArrayList<Object>();
			for (String idx : MENUS.keySet()) {
				String title = MENUS.get(idx).isEmpty() ? "Menu " + idx : MENUS.get(idx);
				int under = idx.length() < 3 ? 0 : Integer.parseInt(idx) < 400 ? Integer.parseInt(idx) / 50 - 1 : 8;
				if (action.equals("SearchClientMenu") ? title.contains(p.getOrDefault("keyword", "")) : String.valueOf(under).equals(parent)) {
					items.add(obj("menuIdx", idx, "title", title, "image", "menu_" + idx + ".png", "shortcut", idx.equals("1") || idx.equals("2") ? "1" : "0"));
				}
			}
			Map<String, Object> r = list(items);
			if (action.equals("GetDefaultMenu2")) {
				r.putAll(servers(host));
			}
			return r;
		}
		// the release the stand-in's setting names, its size in MB; none named, no upgrade
		case "CheckUpgrade":
			return RELEASE.isEmpty() ? ok("upgrade", "0", "version", "", "downURL", "", "size", "0", "log", "")
				: ok("upgrade", "1", "version", RELEASE, "downURL", "http://" + host + "/release/" + RELEASE_APK.getName(), "size",
				BigDecimal.valueOf(RELEASE_APK.length()).divide(BigDecimal.valueOf(1 << 20), 2, RoundingMode.HALF_UP).toPlainString(),
				"log", System.getProperty("server.release.log", ""));
		case "GetTradeInfoNew":
			return ok("mdcInfo", market("0"), "mxgInfo", market("1"));
		case "GetExchangeRate": {
			Map<String, Object> r = ok();
			r.putAll(market("0"));
			// the amounts a phone, QQ, Taobao or Tenpay account can be charged with
			for (String kind : new String[] { "phone", "qq", "taobao", "caifutong" }) {
				r.put(kind + "MoneyArray", arr(obj("chargeMoney", "10"), obj("chargeMoney", "30")));
			}
			return r;
		}
		// the page's plain text, as introActivity and the help and agreement screens show it (the pages a WebView loads keep page())
		case "GetSitePage":
			return ok("result", String.join("/", args));
		case "GetServiceSentence":
			return ok("content", "", "addContent", "");
		case "GetGameString":
			return ok("gameString", "");
		case "GetSentences":
			return ok("yaoqing_sentence1", "", "yaoqing_sentence2", "", "yaoqing_sentence3", "", "daka_sentence1", "",
				"daka_sentence2", "", "daka_sentence3", "", "qiandao_sentence1", "", "qiandao_sentence2", "", "qiandao_sentence3", "",
				"dakaQiandao_sentence1", "", "dakaQiandao_sentence2", "", "dakaQiandao_sentence3", "");
		case "GetIntegralAndGrade": {
			Map<String, Object> r = ok();
			r.putAll(wallet(me));
			r.putAll(grade());
			return r;
		}
		case "GetMyWalletInfo":
			// the result is the member's wallet address
			return with(ok("result", "MX" + meIdx, "currCost", price("0"), "currMXGCost", price("1")), wallet(me));
		case "GetMyMoneyInfo":
			return with(ok(), wallet(me));
		case "GetFriendsCount":
			return with(ok("friendCount", String.valueOf(friends(meIdx).size()), "attractionCount", "0"), wallet(me));
		case "GetTransferInfo":
			return with(ok("percent", TRANSFER_FEE, "currCost", price("0"), "max", "1000", "min", "1", "enable", "1", "availCount", "5",
				"isValid", "1", "reason", "", "currMXGCost", price("1")), wallet(me));
		case "GetRedProductInfo":
			// the day's red packets: 5 left of 100 coins, 1 to 100 a packet
			return with(ok("availCount", "5", "availAmount", "100", "maxCount", "5", "maxAmount", "100", "minAmount", "1"), wallet(me));
		case "GetPayMode":
			return ok("isBank1", "0", "isBank2", "0", "isBank3", "0", "percent", "0", "admin", "");
		case "GetChargeInfo":
			return ok("percent1", "0", "percent2", "0", "percent3", "0", "admin", "", "show_zhifubao", "0");
		case "GetRedProductNewCount":
			return ok("aceptCount", "0", "reqCount", "0");
		case "GetInitTaskStatus":
			return ok("newTaskReward", obj("rewards", "0", "compRewards", "0", "rewardType", "0", "isCompletingInfo", "0"));
		case "GetMemberInitTasks": {
			// an invitee's new-member tasks (those of 新手任务), done as its account has them, as the member who invited it sees them
			if (!p.containsKey("inviterIdx")) {
				return ok("tasks", arr());
			}
			Account invitee = members.get(p.get("inviterIdx"));
			if (invitee == null || !invitee.inviter.equals(meIdx)) {
				return fail("-2");
			}
			// all but the password's
			boolean[] all = tasksDone(invitee), done = { all[0], all[1], all[2], all[4], all[5], all[6] };
			String[] titles = { "\u586b\u5199\u6635\u79f0", "\u586b\u5199\u9080\u8bf7\u7801", "\u7ed1\u5b9a\u624b\u673a\u53f7", "\u5b9e\u540d\u8ba4\u8bc1",
				"\u5b8c\u5584\u4e2a\u4eba\u8d44\u6599", "\u5b8c\u5584\u63d0\u73b0\u8d44\u6599" };
			List<Object> tasks = arr();
			for (int i = 0; i < titles.length; i++) {
				tasks.add(obj("title", titles[i], "rewards", "0", "type", String.valueOf(i + 1), "rewardType", "2", "isComp", done[i] ? "1" : "0"));
			}
			return ok("tasks", tasks);
		}
		// the member's posts in the circle, and the pictures of the newest three
		case "GetActionCount": {
			List<Object> mine = new ArrayList<Object>();
			for (Map<String, Object> post : posts) {
				if (post.get("memberIdx").equals(meIdx)) {
					mine.add(post);
				}
			}
			return ok("actionCount", String.valueOf(mine.size()), "actionImages", mine.subList(0, Math.min(3, mine.size())));
		}
		case "GetMemberMedalInfo":
			return list(new ArrayList<Object>());
		case "GetMedalList":
			return list(arr(obj("type", "0", "title", "Medal 1", "content", "", "imgPath", "medal_1.png", "defPath", "medal_0.png", "cond", "Invite a friend", "level", "0", "orderNum", "1"),
				obj("type", "4", "title", "Medal 2", "content", "", "imgPath", "medal_2.png", "defPath", "medal_0.png", "cond", "Sign in", "level", "1", "orderNum", "2")));
		// the members whose inviter is the member (GetYaoqingLog/page), and their count; no reward is paid for them here
		case "GetYaoqingLog":
		case "GetYaoqingInfo": {
			List<Object> items = new ArrayList<Object>();
			for (Account invitee : members.values()) {
				if (invitee.inviter.equals(meIdx)) {
					items.add(obj("memberIdx", invitee.memberIdx, "nickname", invitee.name, "time", invitee.invited, "reward", "0", "currency", "2",
						"isFriend", isFriend(meIdx, invitee.memberIdx) ? "1" : "0"));
				}
			}
			return action.equals("GetYaoqingLog") ? list(a0.equals("1") ? items : new ArrayList<Object>())
				: ok("curRewardType", "2", "curReward", "1", "totalYaoqingReward", "0", "totalYaoqingCnt", String.valueOf(items.size()),
				"totalReward", "0", "todayReward", "0", "curNewTaskReward", "1", "allNewTaskRewards", "1", "medalRewards", "1", "defCode", "");
		}
		case "GetExtractInfo":
			// a split or refine takes 1 to 100 coins, one point of experience for each coin begun
			return ok("max_amount", "100", "min_amount", "1", "one_amount", "1");
		// the member's log of the chosen dates (startDate to endDate), newest first: what each movement of the wallet paid or took
		// (GetPersonLog/page, with what the wallet holds of each coin), or of one coin (0 MDC, 1 RMB, 2 MXG), its amount signed,
		// with what is available of it (GetMoneyLog/coin/page) or held by open orders (GetLockMoneyLog/coin/page)
		case "GetPersonLog":
		case "GetMoneyLog":
		case "GetLockMoneyLog": {
			String key = action.equals("GetPersonLog") ? null : (action.equals("GetMoneyLog") ? "" : "lock_") + Arrays.asList("nuts", "rmb", "mxg").get(parseInt(a0));
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> line : me == null ? new ArrayList<Map<String, Object>>() : me.log) {
				String day = line.get("logDate").toString().substring(0, 10);
				if ((key == null ? a0 : a1).equals("1") && (key == null ? !line.get("key").toString().startsWith("lock_") : line.get("key").equals(key))
					&& day.compareTo(p.getOrDefault("startDate", "")) >= 0 && day.compareTo(p.getOrDefault("endDate", day)) <= 0) {
					items.add(key == null ? line : with(obj("logAmount", (line.get("ioCheck").equals("1") ? "" : "-") + line.get("logAmount")), line));
				}
			}
			return key == null ? list(items, "mdc", held(me, "nuts").add(held(me, "lock_nuts")).toPlainString(),
				"total_rmb", held(me, "rmb").add(held(me, "lock_rmb")).toPlainString(), "mxg", held(me, "mxg").add(held(me, "lock_mxg")).toPlainString())
				: list(items, key.startsWith("lock_") ? "lock_money" : "money", held(me, key).toPlainString());
		}
		// the member's mining log of the chosen dates (GetMiningLog/page, on page 1), newest first: its digs of pools, each titled by
		// its pool, with what they mined in MDC and what it mined today in MDC and MXG
		case "GetMiningLog": {
			List<Object> items = new ArrayList<Object>();
			BigDecimal total = BigDecimal.ZERO, todayMdc = BigDecimal.ZERO, todayMxg = BigDecimal.ZERO;
			for (Map<String, Object> line : me == null ? new ArrayList<Map<String, Object>>() : me.log) {
				String day = line.get("logDate").toString().substring(0, 10);
				BigDecimal amount = num(line.get("logAmount"));
				boolean mdc = line.get("key").equals("nuts");
				if (!line.get("logContent").equals("GetCheckinReward")) {
					continue;
				}
				if (a0.equals("1") && day.compareTo(p.getOrDefault("startDate", "")) >= 0 && day.compareTo(p.getOrDefault("endDate", day)) <= 0) {
					items.add(with(obj("logContent", find(checkins, "checkinIdx", (String) line.get("checkinIdx")).get("title")), line));
					total = mdc ? total.add(amount) : total;
				}
				if (day.equals(today().substring(0, 10))) {
					todayMdc = mdc ? todayMdc.add(amount) : todayMdc;
					todayMxg = mdc ? todayMxg : todayMxg.add(amount);
				}
			}
			return list(items, "total_mdc", total.toPlainString(), "today_mdc", todayMdc.toPlainString(), "today_mxg", todayMxg.toPlainString());
		}
		case "GetCheckinConfig":
			return ok("min_amount", "0", "min_count", "0", "percent", "0");
		case "GetExchangeInfo":
			// an exchange of MXG for MXD takes 1 to 10000 MXG
			return ok("max_amount", "10000", "min_amount", "1");
		case "GetRecommendBuyCost":
		case "GetRecommendSellCost":
			// the result is the recommended price (the market's), within the day's limits
			return ok("result", price(a0), "lowAmount", "1", "lowPrice", "0.01", "lowTotal", "0.01", "percent", FEE, "highPrice", "100",
				"highTotal", "100000", "highAmount", "10000");
		case "GetDefaultBank": {
			// the member's last account of that type (2 is the Alipay account), with the day's withdrawal limits
			List<Map<String, Object>> mine = listOf(banks, meIdx + "/" + a0);
			Map<String, Object> r = ok("bankIdx", "0", "bankName", "", "bankSubName", "", "name", "", "account", "", "city", "",
				"admin", "", "integral", "100", "total", "5000", "price", "10");
			if (a0.equals("2") && me != null && !me.zhifubao.isEmpty()) {
				r.putAll(obj("name", me.realName, "account", me.zhifubao));
			}
			return mine.isEmpty() ? r : with(new LinkedHashMap<String, Object>(mine.get(mine.size() - 1)), r);
		}
		case "RegisterPersonBank": {
			if (p.getOrDefault("account", "").isEmpty()) {
				return fail("-1");
			}
			Map<String, Object> item = obj("bankIdx", String.valueOf(nextIdx++), "bankName", p.getOrDefault("bankName", ""),
				"bankSubName", p.getOrDefault("bankSubName", ""), "name", p.getOrDefault("name", ""), "account", p.get("account"),
				"city", p.getOrDefault("address", ""));
			listOf(banks, meIdx + "/" + a0).add(item);
			// a bank card (type 0) is the member's withdrawal card, as ShowUser and the new-member task read it
			if (me != null && a0.equals("0")) {
				me.detail.put("yhcard", p.get("account"));
			}
			return ok();
		}
		// the services the life-services list opens, titled as the screens they open (4 the share panel)
		case "GetServiceActivities":
			return list(arr(game("2", "\u6bcf\u65e5\u6253\u5361"), game("4", "\u5206\u4eab"), game("5", "\u5fc3\u60c5\u7b7e\u5230"), game("6", "\u6dfb\u52a0\u670b\u53cb"),
				game("15", "\u626b\u4e00\u626b"), game("20", "\u5168\u90e8\u8c03\u67e5"), game("21", "MDC\u6362\u7269"), game("23", "\u53bb\u54ea\u6316\u77ff")));
		// the questions on an advert's video; the right answers are B, then A
		case "GetQuestion":
			return list(arr(obj("answerIdx", "1", "questionType", "4", "question", "Question 1", "optionA", "Red", "optionB", "Blue", "optionC", "Green",
				"optionD", "", "optionE", "", "answerLength", "1", "confusionChars", "", "mainImage", ""),
				obj("answerIdx", "2", "questionType", "4", "question", "Question 2", "optionA", "Yes", "optionB", "No", "optionC", "", "optionD", "",
				"optionE", "", "answerLength", "1", "confusionChars", "", "mainImage", "")));
		// the right answers to an advert's questions pay its reward, and the advert counts as done for the member
		case "CheckAnswer":
			if (!p.getOrDefault("answer", "").equals("2_1")) {
				return fail("-4");
			}
			plays.put(meIdx + "/advert" + a0, 1);
			pay(me, (String) advert(a0).get("rewardType"), (String) advert(a0).get("rewards"), action);
			return ok("rewardType", advert(a0).get("rewardType"), "rewards", advert(a0).get("rewards"));
		// a member met at random: another member or a sample friend, as its info answers it
		case "ConfirmRandom": {
			List<String> others = new ArrayList<String>(members.keySet());
			others.addAll(Arrays.asList(FRIENDS[0][0], FRIENDS[1][0]));
			others.remove(meIdx);
			String idx = others.get(random.nextInt(others.size()));
			Map<String, Object> info = members.containsKey(idx) ? userInfo(members.get(idx), host) : friend(idx);
			return ok("memberIdx", idx, "memberName", info.get("memberName"), "memberSex", info.get("memberSex"), "vipGrade", info.get("vipGrade"),
				"randomCount", "9", "signature", info.get("signature"));
		}
		case "GetTianShiFang":
			return list(arr(obj("memberIdx", "10", "memberName", "Friend 10", "reportValue", "1000"),
				obj("memberIdx", "11", "memberName", "Friend 11", "reportValue", "500")));
		// the groups the member made or was put in, on page 1
		case "GetGroupList": {
			List<Object> items = new ArrayList<Object>();
			for (Map.Entry<String, Map<String, Object>> group : groups.entrySet()) {
				if (a0.equals("1") && find((List) group.getValue().get("members"), "memberIdx", meIdx) != null) {
					items.add(obj("groupIdx", group.getKey(), "groupName", group.getValue().get("groupName")));
				}
			}
			return list(items);
		}
		case "RemovePersonBank":
			for (String type : new String[] { "0", "1", "2" }) {
				Map<String, Object> item = find(listOf(banks, meIdx + "/" + type), "bankIdx", a0);
				if (item != null) {
					listOf(banks, meIdx + "/" + type).remove(item);
					return ok();
				}
			}
			return fail("-1");
		// an order for the market of its category (0 MDC, 1 MXG) at a price in RMB: what it spends is held until it trades or is
		// cancelled, and it trades with the other members' open orders it meets, the best price first, at theirs
		case "BuyMDC":
		case "SellMDC": {
			boolean buy = action.equals("BuyMDC");
			BigDecimal cost = num(p.get(buy ? "buyCost" : "sellCost")), amount = num(p.get(buy ? "buyAmount" : "sellAmount"));
			Map<String, Object> order = obj("tradeIdx", String.valueOf(nextIdx++), "memberIdx", meIdx, "category", a0, "cost", cost.toPlainString(),
				"amount", amount.toPlainString(), "tradeType", buy ? "0" : "1", "finishTime", today(), "status", "0", "successAmount", "0",
				"totalAmount", amount.toPlainString(), "moneyType", a0.equals("1") ? "2" : "1");
			if (!orderPass(me, p)) {
				return fail("-3");
			}
			if (cost.signum() <= 0 || amount.signum() <= 0 || held(order, amount).compareTo(held(me, spends(order))) > 0) {
				return fail("-4");
			}
			move(me, spends(order), held(order, amount).negate(), action);
			move(me, "lock_" + spends(order), held(order, amount), action);
			orders.add(order);
			List<Map<String, Object>> met = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> other : orders) {
				if (other.get("category").equals(a0) && !other.get("tradeType").equals(order.get("tradeType")) && open(other) && !other.get("memberIdx").equals(meIdx)
					&& cost.compareTo(num(other.get("cost"))) * (buy ? 1 : -1) >= 0) {
					met.add(other);
				}
			}
			met.sort((x, y) -> num(x.get("cost")).compareTo(num(y.get("cost"))) * (buy ? 1 : -1));
			for (Map<String, Object> other : met) {
				trade(buy ? order : other, buy ? other : order, order);
			}
			return ok();
		}
		// the member's orders and trades, newest first, of one market (type 1 MDC, 2 MXG) or both (0): GetTradeRecentLog/page/type
		case "GetTradeRecentLog":
		case "GetTradeSuccessLog": {
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> trade : action.equals("GetTradeRecentLog") ? orders : fills) {
				if (a0.equals("1") && trade.get("memberIdx").equals(meIdx) && (a1.equals("0") || a1.equals(trade.get("moneyType")))) {
					items.add(0, trade);
				}
			}
			return list(items);
		}
		// a cancelled order gives back what it still holds
		case "CancelTrade": {
			Map<String, Object> order = find(orders, "tradeIdx", a0);
			if (order == null || !order.get("memberIdx").equals(meIdx) || !open(order)) {
				return fail("-1");
			}
			BigDecimal back = held(order, num(order.get("amount")));
			move(me, "lock_" + spends(order), back.negate(), action);
			move(me, spends(order), back, action);
			order.put("status", "3");
			return ok();
		}
		// researches: 301 and 303 open to the member, 302 limited (its reasons are listed); two problems each,
		// a text and a choice (303: several choices and a photo)
		case "GetAllResearch":
		case "GetResearch": {
			List<Object> open = arr(research("301", "1"), research("302", "0"), research("303", "1"));
			// a survey the member has answered in full is left out
			if (action.equals("GetAllResearch")) {
				open.removeIf(r -> listOf(answers, meIdx + "/" + ((Map<?, ?>) r).get("researchIdx")).size() >= parseInt((String) ((Map<?, ?>) r).get("problemCount")));
			}
			return list(open);
		}
		case "GetResearchInfo":
			return with(ok("researchIntro", "About " + a0, "remark", "", "startDate", today()), research(a0, "1"));
		// the problems the member has not answered yet
		case "GetResearchProblems": {
			List<Object> open = a0.equals("303") ? arr(obj("problemIdx", "3", "question", "Your hobbies?", "answerType", "2", "answers",
					arr(obj("answerIdx", "31", "answer", "Reading"), obj("answerIdx", "32", "answer", "Music"), obj("answerIdx", "33", "answer", "Sport"))),
				obj("problemIdx", "4", "question", "A photo of your street?", "answerType", "3", "answers", arr()))
				: arr(obj("problemIdx", "1", "question", "Your age?", "answerType", "0", "answers", arr()),
				obj("problemIdx", "2", "question", "Your city?", "answerType", "1", "answers",
					arr(obj("answerIdx", "21", "answer", "City 1"), obj("answerIdx", "22", "answer", "City 2"))));
			open.removeIf(problem -> find(listOf(answers, meIdx + "/" + a0), "problemIdx", (String) ((Map<?, ?>) problem).get("problemIdx")) != null);
			return list(open, "remainTime", "0", "researchTime", "0");
		}
		// an answer, a photo's the picture it uploads (CheckResearchPicture/member/research/problem/remainTime)
		case "CheckResearchAnswer":
		case "CheckResearchPicture": {
			boolean photo = action.equals("CheckResearchPicture");
			String research = photo ? a1 : a0, problem = photo ? arg(args, 2) : a1, answer = photo ? file : p.getOrDefault("answer", "");
			if (answer.isEmpty()) {
				return fail("-1");
			}
			List<Map<String, Object>> mine = listOf(answers, meIdx + "/" + research);
			if (find(mine, "problemIdx", problem) != null) {
				return fail("-2");
			}
			mine.add(obj("problemIdx", problem, "answer", answer, "regTime", today()));
			return ok();
		}
		case "GetResearchReason":
			return list(arr("Real name not verified", "Profile not complete"));
		// the surveys the member answered (GetResearchLog/status/page), on page 1: 4 (待完成) those begun, 0 (已审核) those answered in
		// full, each answer checked as it was given; none is qualified, paid or refused here (1, 2, 3)
		case "GetResearchLog": {
			List<Object> items = new ArrayList<Object>();
			for (String idx : new String[] { "301", "302", "303" }) {
				List<Map<String, Object>> mine = listOf(answers, meIdx + "/" + idx);
				Map<String, Object> r = research(idx, "1");
				if (a1.equals("1") && !mine.isEmpty() && a0.equals(mine.size() < parseInt((String) r.get("problemCount")) ? "4" : "0")) {
					items.add(with(obj("startDate", today(), "regTime", mine.get(mine.size() - 1).get("regTime"), "correctCount", String.valueOf(mine.size())), r));
				}
			}
			return list(items);
		}
		// real-name verification: an ID card number serves one account, and a request waits for review
		case "UpdateMemberRealInfo": {
			String card = p.getOrDefault("cardNumber", "");
			if (card.isEmpty() || p.getOrDefault("realName", "").isEmpty()) {
				return fail("-1");
			}
			if (cards.containsKey(card) && !cards.get(card).equals(meIdx)) {
				return fail("-2");
			}
			if (cards.containsValue(meIdx)) {
				return fail("-3");
			}
			cards.put(card, meIdx);
			if (me != null) {
				me.realName = p.get("realName");
			}
			return ok();
		}
		// a ranking: the sample friends, most first
		case "GetReportData":
			return list(arr(obj("memberIdx", FRIENDS[0][0], "memberName", FRIENDS[0][1], "reportValue", "20", "aliasName", ""),
				obj("memberIdx", FRIENDS[1][0], "memberName", FRIENDS[1][1], "reportValue", "10", "aliasName", "")));
		// the members holding the radar button at this moment
		case "GetSameTimeUser":
			return list(arr(obj("memberIdx", "12", "memberName", "Member 12", "isFriend", "0"), obj("memberIdx", "13", "memberName", "Member 13", "isFriend", "0")));
		// members who asked to be the member's friend: two to start with
		case "GetNewFriendRequest":
			return list(named(friendRequests(meIdx)));
		case "PermitFriendRequest": {
			Map<String, Object> req = find(friendRequests(meIdx), "memberIdx", a0);
			if (req == null) {
				return fail("-1");
			}
			friendRequests(meIdx).remove(req);
			friendships.add(meIdx + "/" + a0);
			friendships.add(a0 + "/" + meIdx);
			return ok();
		}
		case "RemoveNewFriendRequest":
			friendRequests(meIdx).clear();
			return ok();
		case "GetPersonBank":
			return list(new ArrayList<Object>(listOf(banks, meIdx + "/" + a0)));
		case "UpdateZhifubaoAccount":
			if (me == null || p.getOrDefault("account", "").isEmpty()) {
				return fail("-1");
			}
			me.zhifubao = p.get("account");
			return ok();
		// the member's privacy switches, all off until saved
		case "GetPrivateSetting":
			return with(ok(), privacy.containsKey(meIdx) ? privacy.get(meIdx)
				: obj("phone", "0", "xiehou", "0", "daban", "0", "friend", "0", "position", "0", "verify", "0", "money", "0"));
		case "UpdatePrivateSetting": {
			Map<String, Object> settings = new LinkedHashMap<String, Object>();
			for (String key : new String[] { "phone", "xiehou", "daban", "friend", "position", "verify", "money" }) {
				settings.put(key, p.getOrDefault(key, "0"));
			}
			privacy.put(meIdx, settings);
			return ok();
		}
		case "GetZhifubaoAccount":
			return ok("account", me == null ? "" : me.zhifubao);
		case "CheckFriendStatus":
			return ok("friendStatus", isFriend(meIdx, a1) ? "1" : "0", "requestStatus", "0");
		case "GetSignInfo": {
			// the member's sign-ins, today's once made, with their icons and minds; the reward what today's sign-in pays (the
			// range of info it falls in, days 1 to 7) or paid
			Map<String, Object> mine = signins.get(meIdx + "/Operationsignin/" + today().substring(0, 10)), range = obj("sCount", "1", "eCount", "7", "rewardType", "0", "rewards", "1");
			boolean signed = mine != null;
			List<Object> own = new ArrayList<Object>();
			for (Map.Entry<String, Map<String, Object>> signin : signins.entrySet()) {
				if (signin.getKey().startsWith(meIdx + "/")) {
					own.add(signin.getValue());
				}
			}
			return list(own, "signed", signed ? "1" : "0", "continueSign", signed ? "1" : "0",
				"reward", (signed ? mine : range).get("rewards"), "rewardType", range.get("rewardType"), "mind", signed ? mine.get("mind") : "", "info", arr(range));
		}
		// the tasks of 体验导航 (1 to 15), named by the screens they open (1 and 12 go back to 我的, 8 opens the share panel), each done
		// (已完成) once the member has done it: 个人资料 filled, phone bound, pay password set, today's sign-in and check-in, an invitee,
		// a red envelope sent, an advert rewarded, an order placed, e-mail bound, real name sent
		case "GetIntegralTasks": {
			if (me == null) {
				return fail("-1");
			}
			String day = "/" + today().substring(0, 10);
			Object[] tasks = { "\u6211\u7684", false, "\u4e2a\u4eba\u8d44\u6599", completed(me), "\u7ed1\u5b9a\u624b\u673a", !me.phone.isEmpty(),
				"\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801", !me.orderPassword.isEmpty(), "\u5fc3\u60c5\u7b7e\u5230", plays.containsKey(meIdx + "/Operationsignin" + day),
				"\u6bcf\u65e5\u6253\u5361", plays.containsKey(meIdx + "/Operationdaka" + day), "\u5929\u4f7f\u9879\u76ee", false, "\u5206\u4eab", false,
				"\u9080\u8bf7", members.values().stream().anyMatch(a -> a.inviter.equals(meIdx)),
				"\u68a6\u60f3\u7ea2\u5305", hongbaos.values().stream().anyMatch(hb -> meIdx.equals(hb.get("memberIdx"))),
				"\u638c\u4e0a\u4f20\u5a92", plays.keySet().stream().anyMatch(k -> k.startsWith(meIdx + "/advert")), "\u6211\u7684", false,
				"\u4ea4\u6613", orders.stream().anyMatch(o -> o.get("memberIdx").equals(meIdx)), "\u7ed1\u5b9a\u90ae\u7bb1", !me.email.isEmpty(),
				"\u5b9e\u540d\u9a8c\u8bc1", cards.containsValue(meIdx) };
			List<Object> items = new ArrayList<Object>();
			for (int i = 0; i < tasks.length; i += 2) {
				items.add(obj("taskIdx", String.valueOf(i / 2 + 1), "taskName", tasks[i], "taskCaption", (Boolean) tasks[i + 1] ? "\u5df2\u5b8c\u6210" : "\u672a\u5b8c\u6210"));
			}
			return list(items);
		}
		case "GetGameInfos": {
			List<Object> limits = new ArrayList<Object>();
			for (int i = 0; i < 5; i++) {
				limits.add(obj("config_type", String.valueOf(i), "config_typeName", "Game " + (i + 1), "config_limitCount", "10",
					"config_limitMinus", "0", "config_minusBean", "0", "logCount", "0", "remainCount", "10"));
			}
			return list(limits);
		}
		case "GetScreenSaverList":
			return list(arr(obj("picIdx", "1", "background", "lock_1.jpg", "screenType", "0", "linkType", "0", "linkValue", "", "linkCaption", ""),
				obj("picIdx", "2", "background", "lock_2.jpg", "screenType", "0", "linkType", "0", "linkValue", "", "linkCaption", "")),
				"loopTime", "5", "medalInfo", arr(obj("imgPath", "medal_1.png", "type", "1", "percent", "5")),
				"isValidTrans", "0", "interval", "3", "transDelay", "3", "blackDelay", "3");
		// the lock screen's chat room and its red-envelope actions
		case "GetSuopingInfo": {
			List<Object> msgs = new ArrayList<Object>();
			for (Map<String, Object> m : spMessages) {
				// newest first
				if (parseDouble((String) m.get("msgIdx")) > parseDouble(p.get("lastIdx"))) {
					msgs.add(0, m);
				}
			}
			return ok("alias", "Nick " + meIdx, "bgcolor", "3366cc", "level", "0", "muteStatus", "0", "muteTime", "", "muteTerm", "0",
				"times", arr(obj("value", "10"), obj("value", "60")), "reports", arr(obj("value", "Spam"), obj("value", "Abuse")),
				"isMore", "0", "curAddr", "", "remainTimes", "1", "msgs", msgs);
		}
		case "SendSuopingMsg": {
			Map<String, Object> m = spMsg(String.valueOf(nextIdx++), meIdx, "Nick " + meIdx, "0", "0", p.getOrDefault("content", ""));
			spMessages.add(m);
			return ok("msgIdx", m.get("msgIdx"));
		}
		case "GetSuopingUserInfo": {
			String idx = p.getOrDefault("toMemberIdx", "");
			return ok("memberIdx", idx, "memberName", name(idx),
				"alias", "Nick " + idx, "bgcolor", "3366cc", "level", "0", "muteStatus", "0", "muteTime", "", "muteTerm", "0",
				"memberSex", "0", "memberAge", "20");
		}
		case "ChangeUserSpAlias":
			return ok("alias", "Nick " + meIdx + "-" + nextIdx++, "remainTimes", "0");
		case "GetRedProductActionString":
			return ok("str", "Red envelope action 1 at 20:00");
		case "EnterRedProductAction":
			return ok("timeDiff", "3", "regIdx", String.valueOf(nextIdx++), "productIdx", p.getOrDefault("productIdx", ""));
		// an action (a member's, or the sample action of a friend's) plays for what it holds; a member that took its part, or finds
		// none left, is refused (-3, 该红包已被抢完了)
		case "PlayRedProductAction": {
			Map<String, Object> hb = spAction(p.getOrDefault("productIdx", ""), meIdx), mine = find(persons(hb), "memberIdx", meIdx);
			if (mine == null ? free(hb).signum() <= 0 : !mine.get("status").equals("0")) {
				return fail("-3");
			}
			return ok("moneyType", hb.get("moneyType"), "amount", view(hb, meIdx).get("tAmount"), "senderIdx", hb.get("memberIdx"),
				"senderName", name((String) hb.get("memberIdx")), "regIdx", p.getOrDefault("regIdx", ""), "productIdx", p.getOrDefault("productIdx", ""));
		}
		// what an action's game won is taken from it, once for each member (-6, 该红包已被抢完了, nothing left for it); once every
		// part is taken the action ends, and its sender gets back what was not won
		case "RecvRedProductAction": {
			Map<String, Object> hb = spAction(p.getOrDefault("productIdx", ""), meIdx), part = open(hb, me, num(p.get("aAmount")), action);
			if (part == null) {
				return fail("-6");
			}
			Map<String, Object> whole = view(hb, (String) hb.get("memberIdx"));
			if (whole.get("rCount").equals("0")) {
				hb.put("back", whole.get("rAmount"));
				pay(members.get(hb.get("memberIdx")), coin(hb.get("moneyType")), (String) whole.get("rAmount"), action);
			}
			return ok("aAmount", part.get("aAmount"), "money", wallet(me));
		}
		case "RedProductActionOutDetail": {
			Map<String, Object> hb = hongbaos.get(p.getOrDefault("productIdx", ""));
			return hb == null || !hb.get("memberIdx").equals(meIdx) ? fail("-2") : with(ok(), spHbLog(hb, meIdx));
		}
		// the lock screen, each time it shows: the markets' prices and (its result) what the member mined, its digs of pools together
		case "NotifyLock": {
			BigDecimal mined = BigDecimal.ZERO;
			for (Map<String, Object> dig : digs) {
				mined = dig.get("memberIdx").equals(meIdx) ? mined.add(num(dig.get("rewards"))) : mined;
			}
			return obj("result", mined.toPlainString(), "notice", "", "remainTime", "0", "currCost", price("0"), "currMXGCost", price("1"));
		}
		case "GetMyPush":
			return ok("pushLog", arr());
		case "GetDownloadAppList":
			return ok("programs", arr(program("601"), program("602")), "isMore", "0");
		case "CheckTaskDownload": {
			String rewards = plays.put(meIdx + "/download" + a0, 1) == null ? "1" : "0";
			pay(me, "0", rewards, action);
			return ok("rewardType", "0", "rewards", rewards);
		}
		case "GetDakaPageInfo":
			return ok("order", arr(), "lottery_minus", "0", "download_show", "0");
		// a project's updates (topics) and the answers members post to them
		case "getProjectReviews": {
			List<Object> updates = new ArrayList<Object>();
			for (Map<String, Object> update : projectUpdates(a0)) {
				updates.add(with(obj("commentCount", String.valueOf(((List<?>) update.get("comments")).size())), update));
			}
			return ok("reviewArr", updates, "projectTitle", "Project " + a0);
		}
		case "getReviewAnswers": {
			Map<String, Object> update = find(projectUpdates(a0), "updateIdx", a1);
			if (update == null) {
				return fail("-1");
			}
			// each comment by its writer's name now
			List<Object> comments = new ArrayList<Object>();
			for (Map<String, Object> comment : (List<Map<String, Object>>) update.get("comments")) {
				comments.add(members.containsKey(comment.get("memberIdx")) ? with(obj("username", name((String) comment.get("memberIdx"))), comment) : comment);
			}
			return ok("commentArr", comments, "content", "<p>" + update.get("updateTitle") + "</p>");
		}
		case "RegisterComment": {
			Map<String, Object> update = find(projectUpdates(p.getOrDefault("projectIdx", "")), "updateIdx", p.getOrDefault("updateIdx", ""));
			if (update == null || p.getOrDefault("content", "").isEmpty()) {
				return fail("-1");
			}
			((List<Object>) update.get("comments")).add(obj("commentDate", today(), "commentContent", p.get("content"), "memberIdx", meIdx, "username", me == null ? "" : me.name));
			return ok("result", me == null ? "" : me.name);
		}
		case "GetTopCategories":
			return list(arr(obj("categoryIdx", "1", "pCategoryIdx", "0", "categoryName", "Technology", "orderNum", "1", "projectCount", "3"),
				obj("categoryIdx", "2", "pCategoryIdx", "0", "categoryName", "Art", "orderNum", "2", "projectCount", "1")));
		case "GetCityInfos":
			return obj("result", "0", "cities", arr(obj("cityIdx", "1", "cityName", "City 1"), obj("cityIdx", "2", "cityName", "City 2")));
		case "GetNotices":
			return list(arr(notice("1"), notice("2")));
		case "GetNotice":
			return with(ok(), notice(a1));
		// GetAdverts/member/page/tab: tab 0 the adverts the member has not been rewarded for, tab 1 (its records) those it has
		case "GetAdverts": {
			List<Object> ads = new ArrayList<Object>();
			for (String idx : new String[] { "1", "2" }) {
				if (plays.containsKey(meIdx + "/advert" + idx) == arg(args, 2).equals("1")) {
					ads.add(advert(idx));
				}
			}
			return list(ads, "checkVIP", "0", "isComplete", "1");
		}
		// a video advert's file is its video (type 2), a document's its pages; each opening is a read
		case "GetFileFromAdvert": {
			plays.merge("read/" + a0, 1, Integer::sum);
			Map<String, Object> ad = advert(a0);
			return list(ad.get("isVideo").equals("1") ? arr(obj("fileIdx", "1", "fileType", "2", "fileContent", "", "fileName", "video_" + a0 + ".mp4",
				"fileName_u", "http://" + host + "/uploads/video_" + a0 + ".mp4", "reward", "0"))
				: arr(obj("fileIdx", "1", "fileType", "0", "fileContent", "", "fileName", "file_1.jpg", "fileName_u", "file_1.jpg", "reward", "0"),
				obj("fileIdx", "2", "fileType", "0", "fileContent", "", "fileName", "file_2.jpg", "fileName_u", "file_2.jpg", "reward", "0")),
				"content", "", "advertIdx", a0, "advertTitle", "Advert " + a0, "advertIntro", "", "canReward", "1", "rewardType", ad.get("rewardType"),
				"linkType", "0", "linkValue", "", "linkCaption", "", "afterType", "0");
		}
		// a document read (or a video of reward type 0 watched) pays the advert's reward, once per member
		case "GetBeanFromAdvert":
			if (plays.put(meIdx + "/advert" + a0, 1) != null) {
				return fail("-2");
			}
			pay(me, (String) advert(a0).get("rewardType"), (String) advert(a0).get("rewards"), action);
			return ok("rewardType", advert(a0).get("rewardType"), "rewards", advert(a0).get("rewards"));

		// shop
		case "GetShops":
			return list(arr(shop("1"), shop("2")));
		case "GetNewBanners":
			return list(arr(obj("bannerIdx", "1", "bannerIntro", "Banner 1", "linkCaption", "", "linkValue", "", "linkType", "0"),
				obj("bannerIdx", "2", "bannerIntro", "Banner 2", "linkCaption", "", "linkValue", "", "linkType", "0")),
				"shops", arr(shop("1"), shop("2")));
		case "GetProducts":
			return list(arr(product("101"), product("102")), "shopInfo", shop(a0.isEmpty() ? "1" : a0));
		case "GetLimitBuyProducts":
		case "GetGroupBuyProducts":
		case "GetAuctionBuyProducts":
			return list(action.equals("GetAuctionBuyProducts") ? arr(auction("101"), auction("102")) : arr(productView("101"), productView("102")),
				"shopInfo", shop(a0.isEmpty() ? "1" : a0));
		case "GetProduct":
		case "GetLimitBuyProductInfo":
		case "GetGroupBuyProductInfo":
		case "GetAuctionBuyProductInfo": {
			// its stock what is left, and saleCount (and productSaleNumber, which the app reads over it) what was sold (a group buy's its
			// purchases)
			Map<String, Object> r = with(ok(), productView(a0));
			String sold = String.valueOf(plays.getOrDefault((action.equals("GetGroupBuyProductInfo") ? "group/" : "sold/") + a0, 0));
			r.putAll(obj("productBalance", product(a0).get("productBalance"), "productStar", "90", "ratingCount", "2", "saleCountPerPerson", "1", "saleCount", sold,
				"productSaleNumber", sold, "nutsPrice", "100", "shopInfo", shop("1"), "banner", arr(obj("fileName", "product_" + a0 + ".jpg"))));
			if (action.equals("GetAuctionBuyProductInfo")) {
				r.putAll(auction(a0));
			}
			return r;
		}
		// a member's rating of a product it exchanged comes first in the product's ratings
		case "RegisterProductRating":
			ratings.add(0, obj("productIdx", a1, "memberIdx", meIdx, "memberName", me == null ? "" : me.name, "ratingDate", today(),
				"ratingTitle", p.getOrDefault("ratingTitle", ""), "ratingContent", p.getOrDefault("ratingContent", ""),
				"yesNoRating", p.getOrDefault("yesNoRating", ""), "ratingStar", p.getOrDefault("ratingStar", "0")));
			return ok();
		case "SearchProductRating": {
			List<Object> productRatings = new ArrayList<Object>();
			for (Map<String, Object> rating : ratings) {
				if (rating.get("productIdx").equals(a0)) {
					productRatings.add(rating);
				}
			}
			return list(with(named(productRatings), arr(obj("productIdx", a0, "memberIdx", FRIENDS[0][0], "memberName", FRIENDS[0][1], "ratingDate", today(), "ratingTitle", "Good",
				"ratingContent", "Works well", "yesNoRating", "1", "ratingStar", "5"),
				obj("productIdx", a0, "memberIdx", FRIENDS[1][0], "memberName", FRIENDS[1][1], "ratingDate", today(), "ratingTitle", "Fine",
				"ratingContent", "As described", "yesNoRating", "1", "ratingStar", "4"))));
		}
		case "GetExchageProduct":
			return list(arr(obj("productIdx", "201", "productName", "Gift 201", "productDetail", "", "price", "100", "image", "exchange_201.jpg"),
				obj("productIdx", "202", "productName", "Gift 202", "productDetail", "", "price", "200", "image", "exchange_202.jpg")));
		case "GetVirtualProducts":
			return list(arr(vProduct("301"), vProduct("302")));
		case "GetVirtualProductDetailInfo":
			return ok("productInfo", vProduct(a0), "productDetail", arr(obj("vProductIdx", a0, "vProductDetailIdx", "1",
				"vProductPrice", "100", "vProductDuration", "30", "vProductDetailDescription", "", "vProductPriceUnit", "0")));

		// member cards bought by transfer: the kinds, the account to pay to, and sample records
		case "GetCardTypes":
			return list(arr(obj("typeIdx", "1", "title", "Card 100", "cost", "100"), obj("typeIdx", "2", "title", "Card 500", "cost", "500")));
		case "GetBankAccount":
			return ok("bankIdx", "1", "bankName", "Bank 1", "recvAccount", "6222000011112222", "recvName", "Receiver 1", "remark", "Member " + meIdx);
		// the logs of withdrawals, card orders and charges: payments, which are never made here, so they list nothing
		case "GetWithdrawLog":
		case "GetRequestCardLog":
		case "GetRMBChargeSuccessLog":
		case "GetRMBChargeUnsuccessLog":
		case "GetRechargeRecords":
			return list(new ArrayList<Object>());
		case "GetBuyProducts":
			return list(arr(obj("productIdx", "201", "productName", "Gift 201", "billIdx", "821", "billDate", today(), "shipStatus", "2")));

		// what the app saves comes back in its lists
		case "RegisterAddress":
		case "ChangeAddress": {
			if (p.getOrDefault("recverName", "").isEmpty() || p.getOrDefault("recverAddress", "").isEmpty()) {
				return fail("-1");
			}
			List<Map<String, Object>> mine = listOf(addresses, meIdx);
			Map<String, Object> item = action.equals("ChangeAddress") ? find(mine, "addressIdx", a0) : null;
			if (item == null) {
				item = obj("addressIdx", String.valueOf(nextIdx++), "memberIdx", meIdx);
				mine.add(item);
			}
			for (String key : new String[] { "recverName", "recverAddress", "recverPhone", "recverEmail" }) {
				item.put(key, p.getOrDefault(key, ""));
			}
			return ok("result", item.get("addressIdx"));
		}
		case "GetAddress":
			return list(new ArrayList<Object>(listOf(addresses, meIdx)));
		case "GetLastAddress":
		case "GetAddressByID": {
			List<Map<String, Object>> mine = listOf(addresses, meIdx);
			Map<String, Object> item = action.equals("GetAddressByID") ? find(mine, "addressIdx", a0)
				: mine.isEmpty() ? null : mine.get(mine.size() - 1);
			// no address saved yet: the app asks for one before a purchase
			return item == null ? (action.equals("GetLastAddress") ? fail("-1") : ok()) : with(ok(), item);
		}
		case "AddBucket": {
			String[] idx = a0.split("_");
			List<Map<String, Object>> cart = listOf(carts, meIdx);
			Map<String, Object> item = find(cart, "productIdx", idx[0]);
			if (item == null) {
				Map<String, Object> prod = product(idx[0]);
				item = obj("productIdx", idx[0], "productName", prod.get("productName"), "productPrice", prod.get("productPrice"), "productCount", "0");
				cart.add(item);
			}
			item.put("productCount", String.valueOf(Integer.parseInt((String) item.get("productCount")) + (idx.length > 1 ? parseInt(idx[1]) : 1)));
			return ok();
		}
		case "GetBuckets":
			return list(new ArrayList<Object>(listOf(carts, meIdx)));
		// the cart as it closed: its idx_count pairs
		case "RegisterBucket": {
			List<Map<String, Object>> cart = listOf(carts, meIdx);
			cart.clear();
			String[] pairs = a0.split("_");
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				Map<String, Object> prod = product(pairs[i]);
				cart.add(obj("productIdx", pairs[i], "productName", prod.get("productName"), "productPrice", prod.get("productPrice"), "productCount", pairs[i + 1]));
			}
			return ok();
		}
		// purchases paid in MDC: the shop's products, by price and count (NewBuyProduct/callType, productInfo idx_count pairs;
		// the limited and discounted sales at their sale price), an auction's bid above its price, and a member product's bid, which
		// its seller gets; each bid kept in the product's bids, and the bid it outbids given back to its bidder
		// (a member product's by its seller), so that only the highest bid stays paid
		case "NewBuyProduct":
		case "NotifyAuctionBuyProduct":
		case "NotifyBuyMemberProduct": {
			BigDecimal price = num(a1);
			String[] pairs = p.getOrDefault("productInfo", "").split("_");
			for (int i = 0; action.equals("NewBuyProduct") && i + 1 < pairs.length; i += 2) {
				price = price.add(num(a0.equals("0") ? product(pairs[i]).get("productPrice") : productView(pairs[i]).get("salePrice"))
					.multiply(num(pairs[i + 1])));
			}
			Map<String, Object> item = find(memberProducts, "productIdx", a0);
			if (!orderPass(me, p)) {
				return fail(action.equals("NewBuyProduct") ? "-2" : "-6");
			}
			if (action.equals("NotifyAuctionBuyProduct") && price.compareTo(num(auction(a0).get("salePrice"))) <= 0) {
				return fail("-4");
			}
			if (price.compareTo(held(me, "nuts")) > 0) {
				return fail("-5");
			}
			move(me, "nuts", price.negate(), action);
			for (int i = 0; action.equals("NewBuyProduct") && i + 1 < pairs.length; i += 2) {
				plays.merge("sold/" + pairs[i], parseInt(pairs[i + 1]), Integer::sum);
				// a group buy's (callType 2) purchase
				if (a0.equals("2")) {
					plays.merge("group/" + pairs[i], 1, Integer::sum);
				}
			}
			BigDecimal outbid = BigDecimal.ZERO;
			if (!action.equals("NewBuyProduct")) {
				List<Map<String, Object>> made = listOf(bids, a0);
				if (!made.isEmpty()) {
					outbid = num(made.get(made.size() - 1).get("price"));
					move(members.get(made.get(made.size() - 1).get("memberIdx")), "nuts", outbid, action);
				}
				made.add(obj("memberIdx", meIdx, "price", price.toPlainString()));
			}
			if (action.equals("NotifyBuyMemberProduct") && item != null) {
				move(members.get(item.get("memberIdx")), "nuts", price.subtract(outbid), action);
				item.putAll(obj("currentPrice", price.toPlainString(), "buyMemberIdx", meIdx));
			}
			return ok();
		}
		case "DeleteBucket":
			listOf(carts, a0).remove(find(listOf(carts, a0), "productIdx", a1));
			return ok();
		case "ClearBucket":
			listOf(carts, meIdx).clear();
			return ok();
		case "RegisterSimpleMemberProduct": {
			String idx = String.valueOf(nextIdx++);
			memberProducts.add(obj("productIdx", idx, "memberIdx", meIdx, "memberName", me == null ? "" : me.name, "productName", "",
				"productRemark", "", "startPrice", "0", "currentPrice", "0", "saleStartDate", today(), "saleEndDate", today(),
				"mainImage", "", "location", "", "longitude", "0", "latitude", "0", "productType", "0", "saleRange", "0",
				"deliveryType", "0", "saleStatus", "0", "buyMemberIdx", "0"));
			return ok("result", idx);
		}
		// a product's pictures: the reply names the stored picture, an added one under a name of its own
		case "UploadMemberProductIcon":
		case "UploadMemberProductImage":
		case "UpdateMemberProductImage": {
			Map<String, Object> item = find(memberProducts, "productIdx", arg(args, 2));
			if (item != null && action.equals("UploadMemberProductIcon")) {
				item.put("mainImage", file);
			}
			if (item != null && action.equals("UploadMemberProductImage")) {
				file = nextIdx++ + "_" + file;
				List<Object> images = item.containsKey("images") ? (List<Object>) item.get("images") : arr();
				images.add(obj("imageName", file));
				item.put("images", images);
			}
			return ok("result", file, "fileName", file);
		}
		case "RemoveMemberProductImage":
			for (Map<String, Object> item : memberProducts) {
				if (item.containsKey("images")) {
					((List<Object>) item.get("images")).remove(obj("imageName", arg(args, 2)));
				}
			}
			return ok();
		case "UpdateMemberProduct": {
			Map<String, Object> item = find(memberProducts, "productIdx", a0);
			if (item == null) {
				return fail("-2");
			}
			for (String key : new String[] { "productName", "productRemark", "startPrice", "longitude", "latitude", "location",
				"saleStartDate", "saleEndDate", "saleRange", "deliveryType", "productType" }) {
				item.put(key, p.getOrDefault(key, (String) item.get(key)));
			}
			item.put("currentPrice", item.get("startPrice"));
			return ok();
		}
		// a product that has bids refused (1, 该宝贝已经拍卖了), so that no bid is kept for a product that is gone
		case "RemoveMemberProduct":
			if (!listOf(bids, a0).isEmpty()) {
				return fail("1");
			}
			memberProducts.remove(find(memberProducts, "productIdx", a0));
			return ok();
		// a member's products; the member's own list of types 13 to 15 (我拍入的宝贝) those it bid on (GetMyProducts/type/page)
		case "GetMyProducts":
		case "GetOtherMemberProducts": {
			String owner = action.equals("GetMyProducts") ? meIdx : a0;
			boolean in = owner.equals(meIdx) && a0.matches("1[345]");
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> item : memberProducts) {
				if (in ? a0.equals(bought(item, meIdx)) : item.get("memberIdx").equals(owner)) {
					items.add(item);
				}
			}
			Map<String, Object> r = list(named(items));
			if (action.equals("GetOtherMemberProducts")) {
				Account acc = members.get(owner);
				r.putAll(obj("member", acc == null ? friend(owner) : userInfo(acc, host), "isPhone", "0", "isEmail", "0", "isComplete", "1"));
			}
			return r;
		}
		case "GetNearbyMemberProducts":
		case "GetHotMemberProducts":
		case "GetNewMemberProducts":
		case "GetMemberProductsByType":
		case "GetMemberProductsBySearch": {
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> item : memberProducts) {
				// by type: GetMemberProductsByType/member/abc/type/page
				if (action.equals("GetMemberProductsByType") && !arg(args, 2).equals(item.get("productType"))) {
					continue;
				}
				// by name: GetMemberProductsBySearch/member/abc/keyword/page
				if (action.equals("GetMemberProductsBySearch") && !((String) item.get("productName")).contains(arg(args, 2))) {
					continue;
				}
				items.add(with(obj("attentionCount", "0", "buylogCount", "0", "reviewCount", "0", "signature", "", "aliasName", "", "isFriend", "0"), item));
			}
			return list(named(items));
		}
		case "GetMyProductDetail":
		case "GetMemberProductDetail": {
			Map<String, Object> item = find(memberProducts, "productIdx", a0);
			if (item == null) {
				return fail("-2");
			}
			List<Object> reviews = item.containsKey("reviews") ? (List<Object>) item.get("reviews") : arr();
			List<Object> fans = item.containsKey("fans") ? (List<Object>) item.get("fans") : arr();
			return with(ok("images", item.containsKey("images") ? item.get("images") : arr(), "buylog", listOf(bids, a0), "reviews", named(reviews), "products", arr(),
				"admin", "", "attentionCount", String.valueOf(fans.size()), "buylogCount", String.valueOf(listOf(bids, a0).size()), "reviewCount", String.valueOf(reviews.size()), "isAttent",
				fans.contains(meIdx) ? "1" : "0", "signature", "", "aliasName", ""), named(item));
		}
		// what a product's screen refreshes every 5 s: its price, the number of its bids and its bids; an unknown product refused
		// with -1, as the app takes a list's other codes for an answer
		case "GetMemberProductPriceInfo": {
			Map<String, Object> item = find(memberProducts, "productIdx", a0);
			if (item == null) {
				return fail("-1");
			}
			return list(new ArrayList<Object>(listOf(bids, a0)), "currentPrice", item.get("currentPrice"), "buylogCount", String.valueOf(listOf(bids, a0).size()));
		}
		// a review of a member's product, and following one
		case "RegisterReviewMemberProduct": {
			Map<String, Object> item = find(memberProducts, "productIdx", a0);
			if (item == null || p.getOrDefault("review", "").isEmpty()) {
				return fail("-1");
			}
			String idx = String.valueOf(nextIdx++);
			List<Object> reviews = item.containsKey("reviews") ? (List<Object>) item.get("reviews") : arr();
			reviews.add(obj("reviewIdx", idx, "memberIdx", meIdx, "memberName", me == null ? "" : me.name, "aliasName", "",
				"review", p.get("review"), "type", "0", "regDate", today()));
			item.put("reviews", reviews);
			return ok("result", idx);
		}
		case "RegisterAttentMemberProduct":
		case "CancelAttentMemberProduct": {
			Map<String, Object> item = find(memberProducts, "productIdx", a0);
			if (item == null) {
				return fail("-1");
			}
			List<Object> fans = item.containsKey("fans") ? (List<Object>) item.get("fans") : arr();
			fans.remove(meIdx);
			if (action.equals("RegisterAttentMemberProduct")) {
				fans.add(meIdx);
			}
			item.put("fans", fans);
			return ok();
		}
		case "CreateCheckin": {
			if (p.getOrDefault("title", "").isEmpty()) {
				return fail("-1");
			}
			if (!orderPass(me, p)) {
				return fail("-8");
			}
			// the pool is paid from the wallet's MXG, which must hold its amount
			if (parseDouble(p.getOrDefault("totalAmount", "0")) > parseDouble((String) wallet(me).get("mxg"))) {
				return fail("-5");
			}
			pay(me, "3", "-" + parseDouble(p.getOrDefault("totalAmount", "0")), action);
			Map<String, Object> item = obj("checkinIdx", String.valueOf(nextIdx++), "memberIdx", meIdx, "memberName", me == null ? "" : me.name);
			for (String key : new String[] { "title", "detail", "totalAmount", "maxCount", "checkinType", "merchantName", "address", "city",
				"longitude", "latitude", "distance", "startDate", "endDate", "startTime", "endTime", "image", "remark", "rewardMode", "permitMode" }) {
				item.put(key, p.getOrDefault(key, ""));
			}
			item.putAll(obj("attentCount", "0", "currentCount", "0", "reviewCount", "0", "remainAmount", p.getOrDefault("totalAmount", "0"),
				"startTime", seconds(p.getOrDefault("startTime", "")), "endTime", seconds(p.getOrDefault("endTime", ""))));
			checkins.add(item);
			for (String image : p.getOrDefault("images", "").split(",")) {
				Map<String, Object> photo = find(checkinPhotos, "imageIdx", image);
				if (photo != null) {
					photo.put("checkinIdx", item.get("checkinIdx"));
				}
			}
			return ok();
		}
		// the owner changes or cancels a pool with the pay password; a cancelled pool gives its owner back what was not dug
		case "ModifyCheckin":
		case "CancelCheckin": {
			Map<String, Object> item = find(checkins, "checkinIdx", p.getOrDefault("checkinIdx", ""));
			if (item == null) {
				return fail("-2");
			}
			if (!item.get("memberIdx").equals(meIdx)) {
				return fail("-3");
			}
			if (!orderPass(me, p)) {
				return fail("-8");
			}
			if (action.equals("CancelCheckin")) {
				if (status(item).equals("4")) {
					return fail("-4");
				}
				move(me, "mxg", num(item.get("remainAmount")), action);
				item.putAll(obj("remainAmount", "0", "cancelled", "1"));
				return ok();
			}
			for (String key : new String[] { "title", "detail", "checkinType", "merchantName", "address", "image", "remark", "distance",
				"startDate", "endDate", "startTime", "endTime", "permitMode" }) {
				item.put(key, key.endsWith("Time") ? seconds(p.getOrDefault(key, (String) item.get(key))) : p.getOrDefault(key, (String) item.get(key)));
			}
			return ok();
		}
		// the member's pools of a status (GetMyCheckins/status/page)
		case "GetMyCheckins": {
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> item : checkins) {
				if (item.get("memberIdx").equals(meIdx) && status(item).equals(a0) && a1.equals("1")) {
					items.add(item);
				}
			}
			return list(named(items));
		}
		// a pool's photo, for a pool being made or added to a pool: the result is its idx, and its name keeps that idx before the file's
		case "UploadCheckInPhoto":
		case "AddCheckInPhoto": {
			String idx = String.valueOf(nextIdx++);
			checkinPhotos.add(obj("imageIdx", idx, "image", idx + "/" + file, "checkinIdx", action.equals("AddCheckInPhoto") ? a0 : ""));
			return ok("result", idx, "fileName", idx + "/" + file);
		}
		case "DeleteCheckInPhoto":
			checkinPhotos.remove(find(checkinPhotos, "imageIdx", arg(args, 2)));
			return ok();
		// the member's digs (GetMyCheckinLog/page), and a pool's (GetMyCheckinMembers/page with its checkinIdx), newest first
		case "GetMyCheckinLog":
		case "GetMyCheckinMembers": {
			boolean mine = action.equals("GetMyCheckinLog");
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> dig : digs) {
				if (a0.equals("1") && dig.get(mine ? "memberIdx" : "checkinIdx").equals(mine ? meIdx : p.getOrDefault("checkinIdx", ""))) {
					items.add(0, dig);
				}
			}
			return list(named(items), "count", String.valueOf(items.size()));
		}
		// the pools on page 1: those not yet ended of the asked type (any for none or a search's negative type) and city (any for
		// none; 上海 is 上海市) whose title holds the keyword, those the member follows, or those it reviewed
		case "GetCheckins":
		case "GetFavoriteCheckins":
		case "GetReviewCheckins": {
			String type = p.getOrDefault("checkinType", ""), city = p.getOrDefault("city", "").replaceAll("\u5e02$", "");
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> pool : checkins) {
				String idx = (String) pool.get("checkinIdx");
				if (a0.equals("1") && (action.equals("GetCheckins") ? status(pool).compareTo("3") < 0 && ((String) pool.get("title")).contains(p.getOrDefault("keyword", ""))
					&& (type.isEmpty() || type.startsWith("-") || type.equals(pool.get("checkinType")))
					&& (city.isEmpty() || city.equals(String.valueOf(pool.get("city")).replaceAll("\u5e02$", "")))
					: action.equals("GetFavoriteCheckins") ? follows.contains(meIdx + "/" + idx) : find(reviews, "memberIdx", meIdx, "checkinIdx", idx) != null)) {
					items.add(pool);
				}
			}
			return list(named(items));
		}
		case "AttentCheckin":
			follows.add(meIdx + "/" + a0);
			return ok();
		case "UnAttentCheckin":
			follows.remove(meIdx + "/" + a0);
			return ok();
		// reviews of a check-in and the answers to a review
		case "ReviewCheckin": {
			Map<String, Object> review = obj("reviewIdx", String.valueOf(nextIdx++), "checkinIdx", p.getOrDefault("checkinIdx", ""),
				"memberIdx", meIdx, "memberName", me == null ? "" : me.name, "star", p.getOrDefault("star", "1"),
				"content", p.getOrDefault("content", ""), "answerCount", "0", "regTime", today(), "answers", arr());
			reviews.add(0, review);
			// the review counts on its pool
			Map<String, Object> pool = find(checkins, "checkinIdx", (String) review.get("checkinIdx"));
			if (pool != null) {
				pool.put("reviewCount", String.valueOf(Integer.parseInt((String) pool.get("reviewCount")) + 1));
			}
			return ok("result", review.get("reviewIdx"));
		}
		case "GetCheckinReviews": {
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> review : reviews) {
				if (review.get("checkinIdx").equals(a0)) {
					items.add(review);
				}
			}
			return list(a1.equals("1") ? named(items) : new ArrayList<Object>());
		}
		case "AnswerCheckinReview": {
			Map<String, Object> review = find(reviews, "reviewIdx", p.getOrDefault("reviewIdx", ""));
			if (review == null) {
				return fail("-2");
			}
			List<Object> answers = (List<Object>) review.get("answers");
			answers.add(obj("answerIdx", String.valueOf(nextIdx++), "memberIdx", meIdx, "memberName", me == null ? "" : me.name,
				"content", p.getOrDefault("content", ""), "regTime", today()));
			review.put("answerCount", String.valueOf(answers.size()));
			return ok();
		}
		case "GetCheckinReviewAnswers": {
			Map<String, Object> review = find(reviews, "reviewIdx", a0);
			return review == null ? fail("-2") : list(a1.equals("1") ? named((List<Object>) review.get("answers")) : new ArrayList<Object>(),
				"reviewinfo", named(review));
		}
		case "GetCheckinDetail": {
			Map<String, Object> item = find(checkins, "checkinIdx", a0);
			item = item == null ? checkin(a0) : item;
			List<Object> images = new ArrayList<Object>(), reviewed = new ArrayList<Object>();
			for (Map<String, Object> photo : checkinPhotos) {
				if (photo.get("checkinIdx").equals(a0)) {
					images.add(photo);
				}
			}
			// its newest three reviews, as the detail shows them
			for (Map<String, Object> review : reviews) {
				if (review.get("checkinIdx").equals(a0) && reviewed.size() < 3) {
					reviewed.add(review);
				}
			}
			// a share of the pool, whether the member follows it, and what the member dug and when (to the minute, as the dig shows it)
			Map<String, Object> dig = find(digs, "memberIdx", meIdx, "checkinIdx", a0);
			return with(ok("images", images, "reviews", named(reviewed), "min_amount", "0", "min_count", "0", "percent", "0",
				"attention", follows.contains(meIdx + "/" + a0) ? "1" : "0", "qiandao", dig != null ? "1" : "0", "qiandaoTime", dig == null ? "" : dig.get("regTime").toString().substring(0, 16),
				"qiandaoReward", dig == null ? "0" : dig.get("rewards"), "pieceAmount", share(item)), named(item));
		}
		// a location check-in digs once per member, within the pool's radius (metres) of its place and its hours of the day, while
		// it has diggers left, an equal share of the pool in MXG (-100: the reason the app shows)
		case "GetCheckinReward": {
			String idx = p.getOrDefault("checkinIdx", "");
			Map<String, Object> pool = find(checkins, "checkinIdx", idx);
			if (pool == null || status(pool).compareTo("2") > 0) {
				return fail("-2");
			}
			if (metres(parseDouble(p.get("latitude")), parseDouble(p.get("longitude")), parseDouble((String) pool.get("latitude")),
				parseDouble((String) pool.get("longitude"))) >= parseDouble((String) pool.get("distance"))) {
				return fail("-3");
			}
			String rewards = share(pool);
			if (find(digs, "memberIdx", meIdx, "checkinIdx", idx) != null) {
				return fail("-4");
			}
			if (parseDouble((String) pool.get("currentCount")) >= parseDouble((String) pool.get("maxCount"))) {
				return fail("-100", "reason", "该矿池已被挖完，不能挖出。");
			}
			// the minute of the day, as the pool's hours are picked
			String now = today().substring(11, 16) + ":00";
			if (now.compareTo((String) pool.get("startTime")) < 0 || now.compareTo((String) pool.get("endTime")) > 0) {
				return fail("-100", "reason", "现在不是该矿池的挖矿时间，不能挖出。");
			}
			digs.add(obj("checkinIdx", idx, "title", pool.get("title"), "memberIdx", meIdx, "memberName", me == null ? "" : me.name,
				"rewards", rewards, "regTime", today(), "image", pool.get("image")));
			// the dig counts on the pool
			pool.put("currentCount", String.valueOf(Integer.parseInt((String) pool.get("currentCount")) + 1));
			pool.put("remainAmount", String.valueOf(parseDouble((String) pool.get("remainAmount")) - parseDouble(rewards)));
			pay(me, "3", rewards, action);
			// the dig's line in the member's log names its pool, which titles it in 挖矿记录
			if (me != null && num(rewards).signum() != 0) {
				me.log.get(0).put("checkinIdx", idx);
			}
			return ok("rewardType", "3", "rewards", rewards);
		}

		// friends and messages
		case "GetFirendsNew":
		case "GetFirendsAll":
		case "GetGoodFriends":
		case "GetFirendsFromMX":
		case "GetAttractionFirends": {
			List<Object> items = new ArrayList<Object>();
			for (String[] f : friends(meIdx)) {
				items.add(obj("memberIdx", f[0], "uid", f[0], "memberName", f[1], "username", "friend" + f[0], "isFriend", "1",
					"inYDH", "1", "signature", "", "aliasName", f[1]));
			}
			// 推荐 also recommends the ten newest other members, with inYDH as for a search (2 once asked, 0 a stranger)
			if (action.equals("GetGoodFriends")) {
				List<String> others = new ArrayList<String>(members.keySet());
				others.remove(meIdx);
				others.removeIf(idx -> isFriend(meIdx, idx));
				others.sort((x, y) -> Integer.parseInt(y) - Integer.parseInt(x));
				for (String idx : others.subList(0, Math.min(10, others.size()))) {
					items.add(obj("memberIdx", idx, "uid", idx, "memberName", members.get(idx).name, "username", members.get(idx).username,
						"isFriend", "0", "inYDH", find(friendRequests(idx), "memberIdx", meIdx) != null ? "2" : "0", "signature", "", "aliasName", members.get(idx).name));
				}
			}
			return list(items, "newRequest", String.valueOf(friendRequests(meIdx).size()));
		}
		case "GetMyFriends": {
			List<Object> items = new ArrayList<Object>();
			for (String[] f : friends(meIdx)) {
				items.add(obj("memberIdx", f[0], "memberName", f[1], "aliasName", f[1]));
			}
			return list(items);
		}
		// a friend request waits among the other member's new friends: 5 is oneself, 2 a friend already, 4 asked before
		case "RequestAddFriend":
			if (a0.equals(meIdx) || isFriend(meIdx, a0)) {
				return fail(a0.equals(meIdx) ? "5" : "2");
			}
			if (find(friendRequests(a0), "memberIdx", meIdx) != null) {
				return fail("4");
			}
			friendRequests(a0).add(obj("memberIdx", meIdx, "memberName", me == null ? "" : me.name));
			return ok();
		// the phone numbers among the contacts that no member has bound, to invite
		case "GetUnusedPhoneFromPhoneNums": {
			List<Object> items = new ArrayList<Object>();
			for (String phone : p.getOrDefault("phoneNums", "").split("_")) {
				boolean used = false;
				for (Account member : members.values()) {
					used |= member.phone.equals(phone);
				}
				if (!phone.isEmpty() && !used) {
					items.add(phone);
				}
			}
			return list(items);
		}
		// which of the phone's contacts are members: 2 a member to add, 4 someone to invite
		case "GetYaoqingFromPhoneNums": {
			List<Object> items = new ArrayList<Object>();
			for (String phone : p.getOrDefault("phoneNums", "").split("_")) {
				Account acc = null;
				for (Account member : members.values()) {
					if (!phone.isEmpty() && member.phone.equals(phone)) {
						acc = member;
					}
				}
				if (!phone.isEmpty()) {
					items.add(obj("memberIdx", acc == null ? "" : acc.memberIdx, "phoneNumber", phone, "memberName", acc == null ? "" : acc.name,
						"aliasName", "", "phoneStatus", acc == null ? "4" : "2"));
				}
			}
			return list(items);
		}
		// chat groups: the creator and the friends chosen
		case "CreateChatGroup": {
			String idx = String.valueOf(nextIdx++);
			List<Object> people = arr(obj("memberIdx", meIdx, "memberName", me == null ? "" : me.name));
			for (String friendIdx : p.getOrDefault("memberGroup", "").split(",")) {
				if (!friendIdx.isEmpty()) {
					people.add(obj("memberIdx", friendIdx, "memberName", friend(friendIdx).get("memberName")));
				}
			}
			groups.put(idx, obj("groupName", p.getOrDefault("groupName", ""), "creater", meIdx, "maxCount", GROUP_MAX, "members", people));
			return ok("result", idx);
		}
		// the most members a chat group can have, its creator counted
		case "GetGroupMaxCount":
			return ok("result", GROUP_MAX);
		case "GetMemberGroup": {
			Map<String, Object> group = groups.get(a0);
			return group == null ? fail("-2") : list(named((List<?>) group.get("members")), "groupName", group.get("groupName"), "creater", group.get("creater"),
				"maxCount", group.get("maxCount"));
		}
		// a member changes its group; one that scanned a group's code joins it through the member who showed it
		// (JoinToGroup/group/inviter), who must be in it
		case "AddMemberToGroup":
		case "JoinToGroup":
		case "DeleteMemberFromGroup":
		case "LogoutChatGroup":
		case "ChangeGroupName": {
			Map<String, Object> group = groups.get(a0);
			List<Object> people = group == null ? null : (List<Object>) group.get("members");
			boolean join = action.equals("JoinToGroup");
			if (group == null || find((List) people, "memberIdx", join ? a1 : meIdx) == null) {
				return fail("-2");
			}
			String who = action.equals("LogoutChatGroup") || join ? meIdx : a1;
			if (action.equals("AddMemberToGroup") || join) {
				if (find((List) people, "memberIdx", who) != null) {
					return fail("-3");
				}
				people.add(obj("memberIdx", who, "memberName", name(who)));
			} else if (action.equals("ChangeGroupName")) {
				group.put("groupName", p.getOrDefault("name", ""));
			} else {
				people.remove(find((List) people, "memberIdx", who));
			}
			return ok();
		}
		case "GetFriendInfo":
		case "GetMemberByMXID": {
			Account acc = members.get(a0);
			Map<String, Object> info = acc == null ? friend(a0) : userInfo(acc, host);
			// a search finds only members that exist; inYDH is 1 for a friend, 2 once asked to be one, 0 for a stranger
			if (action.equals("GetMemberByMXID")) {
				if (acc == null && !isFriend(meIdx, a0)) {
					return fail("-1");
				}
				return with(ok("uid", a0, "isFriend", isFriend(meIdx, a0) ? "1" : "0", "inYDH", isFriend(meIdx, a0) ? "1"
					: find(friendRequests(a0), "memberIdx", meIdx) != null ? "2" : "0", "aliasName", info.get("memberName")), info);
			}
			return ok("userInfo", info, "settingInfo", obj("haveStarMark", "0", "isShowMe", "0", "isShowYou", "0", "isBlack", "0"),
				"gradeInfo", grade(), "albumInfo", arr(), "isFriend", isFriend(meIdx, a0) ? "1" : "0", "isAttraction", "0", "position", "",
				"isPhone", "0", "isEmail", "0", "isComplete", "1", "showMoney", "0", "distance", "0");
		}
		// a text (SendMessage/partner/chatType), or a member's name card (SendNameCard/member/partner/chatType) as "idx name"
		case "SendMessage":
		case "SendNameCard": {
			boolean card = action.equals("SendNameCard");
			String content = card ? a0 + " " + name(a0) : p.getOrDefault("content", "");
			if (content.isEmpty()) {
				return fail("-1");
			}
			Map<String, Object> m = message(meIdx, me == null ? "" : me.name, card ? a1 : a0, content, card ? arg(args, 2) : a1);
			if (card) {
				m.put("isFriendRequest", "1");
			}
			messages.add(m);
			return ok("result", m.get("msgIdx"));
		}
		// a conversation with a member, or (GetMessagesWith/group/page/1) every message sent to a group
		case "GetMessagesWith": {
			boolean group = arg(args, 2).equals("1");
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> m : messages) {
				if (group ? m.get("msgType").equals("1") && m.get("recverMemberIdx").equals(a0)
					: !m.get("msgType").equals("1") && ((m.get("senderIdx").equals(meIdx) && m.get("recverMemberIdx").equals(a0))
					|| (m.get("senderIdx").equals(a0) && m.get("recverMemberIdx").equals(meIdx)))) {
					items.add(namedMessage(m));
				}
			}
			return list(items, "requestPrevPageIdx", "0", "phoneNumber", "", "groupName", group && groups.containsKey(a0) ? groups.get(a0).get("groupName") : "");
		}
		// the last message with each partner, and in each of the member's groups, named by the group
		case "GetLastMessages": {
			Map<String, Object> last = new LinkedHashMap<String, Object>();
			for (Map<String, Object> sent : messages) {
				Map<String, Object> m = namedMessage(sent), group = m.get("msgType").equals("1") ? groups.get(m.get("recverMemberIdx")) : null;
				if (group != null) {
					if (find((List) group.get("members"), "memberIdx", meIdx) != null) {
						last.put("group/" + m.get("recverMemberIdx"), with(obj("memberName", group.get("groupName"), "aliasName", group.get("groupName")), m));
					}
				} else if (m.get("senderIdx").equals(meIdx)) {
					last.put((String) m.get("recverMemberIdx"), m);
				} else if (m.get("recverMemberIdx").equals(meIdx)) {
					// a received message names its sender as the partner
					last.put((String) m.get("senderIdx"), with(obj("memberName", m.get("senderName"), "memberIdx", m.get("senderIdx"),
						"aliasName", m.get("senderName")), m));
				}
			}
			return list(new ArrayList<Object>(last.values()), "acivityInfo", obj("activityIdx", "0", "activityName", "", "remark", "",
				"content", "", "addContent", "", "gameType", "0", "status", "0"));
		}
		case "GetFriendActionList":
		case "GetMyActionList": {
			// the circle holds the member's and its friends' posts, a member's own list that member's only
			String owner = action.equals("GetMyActionList") ? p.getOrDefault("toMemberIdx", meIdx) : null, reader = meIdx;
			List<Object> feed = named(posts);
			feed.addAll(arr(action("501", FRIENDS[0]), action("502", FRIENDS[1])));
			feed.removeIf(item -> owner == null ? !((Map<?, ?>) item).get("memberIdx").equals(reader) && !isFriend(reader, (String) ((Map<?, ?>) item).get("memberIdx"))
				: !((Map<?, ?>) item).get("memberIdx").equals(owner));
			// each post with its likes and comments as the reader sees them
			feed.replaceAll(item -> {
				Map<String, Object> post = new LinkedHashMap<String, Object>((Map<String, Object>) item);
				Set<String> liked = likes.getOrDefault(post.get("actionIdx"), new HashSet<String>());
				post.putAll(obj("likeCount", String.valueOf(liked.size()), "isLike", liked.contains(reader) ? "1" : "0",
					"logCount", String.valueOf(listOf(comments, (String) post.get("actionIdx")).size()), "logs", named(listOf(comments, (String) post.get("actionIdx")))));
				return post;
			});
			String name = owner == null ? (me == null ? "" : me.name)
				: name(owner);
			return list(feed, "img_back", "", "signature", "", "memberName", name, "realName", "");
		}
		case "CreateActionDynamic": {
			String dynamicIdx = String.valueOf(nextIdx++), actionIdx = String.valueOf(nextIdx++);
			posts.add(0, with(obj("relativeIdx", dynamicIdx, "typeVal", "1", "content", p.getOrDefault("content", "")),
				action(actionIdx, new String[] { meIdx, me == null ? "" : me.name })));
			return ok("dynamicIdx", dynamicIdx, "actionIdx", actionIdx);
		}
		// a share to the circle (分享到汇长圈): a post (typeVal 2) of its link
		case "CreateActionShare": {
			String actionIdx = String.valueOf(nextIdx++);
			posts.add(0, with(obj("typeVal", "2", "title", p.getOrDefault("title", ""), "content", p.getOrDefault("content", ""),
				"imagePath", p.getOrDefault("imagePath", ""), "linkUrl", p.getOrDefault("url", "")), action(actionIdx, new String[] { meIdx, me == null ? "" : me.name })));
			return ok("actionIdx", actionIdx);
		}
		case "RemoveDynamic":
			posts.remove(find(posts, "relativeIdx", a1));
			return ok();
		// a like (type 1) or its removal (type 0), and a comment
		case "SetActionLike":
			likes.computeIfAbsent(p.getOrDefault("actionIdx", ""), k -> new HashSet<String>()).remove(meIdx);
			if (p.getOrDefault("type", "").equals("1")) {
				likes.get(p.getOrDefault("actionIdx", "")).add(meIdx);
			}
			return ok();
		case "SetActionComment": {
			String logIdx = String.valueOf(nextIdx++);
			listOf(comments, p.getOrDefault("actionIdx", "")).add(obj("logIdx", logIdx, "actionIdx", p.getOrDefault("actionIdx", ""), "memberIdx", meIdx,
				"toMemberIdx", p.getOrDefault("toMemberIdx", "0"), "type", "2", "logDate", today(), "content", p.getOrDefault("content", ""),
				"memberName", me == null ? "" : me.name, "toMemberName", ""));
			return ok("logIdx", logIdx, "rewardType", "0", "rewards", "0");
		}
		case "UploadDynamicPhotos": {
			Map<String, Object> post = find(posts, "relativeIdx", a1);
			if (post != null) {
				post.put("imagePath", file);
			}
			return ok("dynamicIdx", a1, "files", file);
		}
		// the friends' circle settings and reports name a friend
		case "ShowMe2FriendCircle":
		case "DismissMe2FriendCircle":
		case "ShowFriend2MyCircle":
		case "DismissFriend2MyCircle":
			return isFriend(meIdx, p.getOrDefault("friendIdx", "")) ? ok() : fail("-2");
		case "GetFriendReportReason":
			return ok("reasons", arr(obj("value", "Spam"), obj("value", "Fraud")));

		// MDC to a wallet address (MX and the member's number) or a member's number: the receiver gets it less the transfer's fee
		case "TransferMDC":
		case "TransferMDCNone": {
			Account to = members.get(p.getOrDefault("recverInfo", "").replaceFirst("^MX", ""));
			BigDecimal amount = num(p.get("transMDC")), got = fee(amount, TRANSFER_FEE, -1);
			if (to == null) {
				return fail("-8");
			}
			if (!orderPass(me, p)) {
				return fail("-4");
			}
			// with 转出's code (TransferMDC), the one sent to the member's phone
			if (action.equals("TransferMDC") && !p.getOrDefault("phoneCode", "").equals(phoneCodes.get(me.phone))) {
				return fail("-3");
			}
			if (amount.signum() <= 0 || amount.compareTo(held(me, "nuts")) > 0) {
				return fail("-5");
			}
			move(me, "nuts", amount.negate(), action);
			move(to, "nuts", got, action);
			transfers.add(obj("from", meIdx, "to", to.memberIdx, "sent", amount.toPlainString(), "got", got.toPlainString(), "logDate", today()));
			return ok();
		}
		// the member's transfers out (what was sent) and in (what was got), newest first
		case "GetTransferOutLog":
		case "GetTransferInLog": {
			boolean out = action.equals("GetTransferOutLog");
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> transfer : transfers) {
				Account other = members.get(transfer.get(out ? "to" : "from"));
				if (transfer.get(out ? "from" : "to").equals(meIdx)) {
					items.add(0, obj("memberIdx", other.memberIdx, "memberName", other.name, "aliasName", "",
						"logAmount", transfer.get(out ? "sent" : "got"), "logDate", transfer.get("logDate")));
				}
			}
			return list(items);
		}
		// 分解梦想币 (MDC into 1000 times as much MXG) and 提炼梦想股 (MXG into a thousandth as much MDC) take a point of experience
		// for each coin begun (GetExtractInfo's one_amount); 兑换梦想豆 takes MXG for as much MXD
		case "TransferMDCToMXG":
		case "TransferMXGToMDC":
		case "ExchangeMXD": {
			BigDecimal amount = num(p.get("amount")), exp = action.equals("ExchangeMXD") ? BigDecimal.ZERO : amount.setScale(0, RoundingMode.CEILING);
			String from = action.equals("TransferMDCToMXG") ? "nuts" : "mxg";
			if (!orderPass(me, p)) {
				return fail("-4");
			}
			if (amount.signum() <= 0 || amount.compareTo(held(me, from)) > 0) {
				return fail("-2");
			}
			if (exp.compareTo(held(me, "integral")) > 0) {
				return fail("-3");
			}
			move(me, from, amount.negate(), action);
			move(me, "integral", exp.negate(), action);
			if (action.equals("ExchangeMXD")) {
				move(me, "mxd", amount, action);
			} else {
				move(me, from.equals("nuts") ? "mxg" : "nuts", from.equals("nuts") ? amount.movePointRight(3) : amount.movePointLeft(3), action);
			}
			return with(ok("rewards", amount.toPlainString()), wallet(me));
		}
		// a market (category 0 MDC, 1 MXG): the day's prices with its figures, its open buy and sell orders (the best price first)
		// and its latest trades
		case "GetTradeInfo": {
			Map<String, Object> m = market(a0);
			return with(list(arr(with(obj("logTime", today(), "lastCost", m.get("currCost"), "avgCost1", m.get("currCost"), "avgCost7", m.get("currCost"),
				"avgCost30", m.get("currCost")), m))), m);
		}
		case "GetBuyList":
		case "GetSellList":
		case "GetSuccessList": {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> trade : action.equals("GetSuccessList") ? fills : orders) {
				if (trade.get("category").equals(a0) && (action.equals("GetSuccessList") ? trade.get("taker").equals("1")
					: trade.get("tradeType").equals(action.equals("GetBuyList") ? "0" : "1") && open(trade))) {
					items.add(0, trade);
				}
			}
			if (!action.equals("GetSuccessList")) {
				items.sort((x, y) -> num(x.get("cost")).compareTo(num(y.get("cost"))) * (action.equals("GetBuyList") ? -1 : 1));
			}
			return list(new ArrayList<Object>(items));
		}
		// sound adverts of the school (New) and of the stories: .../member/page/0 all, .../member/page/1 those the member starred
		case "GetMP3Adverts":
		case "GetNewMP3Adverts": {
			String kind = action.equals("GetMP3Adverts") ? "6" : "5";
			List<Object> items = new ArrayList<Object>();
			for (String idx : new String[] { kind + "01", kind + "02" }) {
				boolean starred = mp3Stars.contains(a0 + "/" + idx);
				if (a1.equals("1") && (arg(args, 2).equals("0") || starred)) {
					items.add(obj("advertIdx", idx, "advertTitle", "Sound " + idx, "advertIntro", "About " + idx, "rewardType", "0", "rewards", "0",
						"isVideo", "0", "canReward", "0", "readCount", String.valueOf(plays.getOrDefault("read/" + idx, 0)), "readAddCount", "1", "readLimitCount", "0", "canStar", starred ? "0" : "1",
						"afterType", "0", "vipCheck", "0", "duration", "60"));
				}
			}
			return list(items);
		}
		// a sound advert's file read (GetAddPictureFiles1/advert/file, with the advert's reads) or played (CalcBeanFromMP3/advert/file)
		case "GetAddPictureFiles1":
		case "GetAddPictureFiles2":
		case "CalcBeanFromMP3":
		case "CalcBeanFromNewMP3": {
			int read = plays.merge("read/" + a0, 1, Integer::sum);
			return action.startsWith("Calc") ? ok() : list(new ArrayList<Object>(), "readCount", String.valueOf(read));
		}
		case "StarMP3":
		case "StarNewMP3":
			return mp3Stars.add(a0 + "/" + a1) ? ok() : fail("-1");
		case "UnStarMP3":
		case "UnStarNewMP3":
			return mp3Stars.remove(a0 + "/" + a1) ? ok() : fail("-1");
		case "GetMP3FromAdvert":
		case "GetNewMP3FromAdvert":
			return list(arr(obj("fileIdx", "1", "fileType", "2", "fileContent", "", "fileName", "sound_" + a0 + ".mp3", "fileName_u", "sound_" + a0 + ".mp3", "reward", "0"),
				obj("fileIdx", "2", "fileType", "1", "fileContent", "Story " + a0, "fileName", "story_" + a0 + ".mp3", "fileName_u", "story_" + a0 + ".mp3", "reward", "0")),
				"advertIdx", a0, "advertTitle", "Sound " + a0, "advertIntro", "About " + a0);
		// one message of the lock screen's chat room, which a push names
		case "GetSuopingMsgDetail": {
			Map<String, Object> m = find(spMessages, "msgIdx", p.getOrDefault("msgIdx", ""));
			return m == null ? fail("-2") : with(ok(), m);
		}
		// members near a place, GetNeighboardPersonNew/member/longitude/latitude/page: the sample friends, on page 1
		case "GetNeighboardPersonNew": {
			List<Object> items = new ArrayList<Object>();
			for (int i = 0; arg(args, 3).equals("1") && i < FRIENDS.length; i++) {
				items.add(obj("memberIdx", FRIENDS[i][0], "memberName", FRIENDS[i][1], "memberSex", String.valueOf(i),
					"longitude", String.valueOf(parseDouble(a1) + 0.001 * (i + 1)), "latitude", String.valueOf(parseDouble(arg(args, 2)) + 0.001 * (i + 1))));
			}
			return list(items);
		}
		// the red envelopes the member received (a friend's samples to it, 601 to 603, and those with a part for it) and sent,
		// each sent one named by the member its first part went to
		case "GetRedProductInLogNew":
		case "GetRedProductOutLogNew": {
			boolean in = action.equals("GetRedProductInLogNew");
			for (String[] sample : new String[][] { { "601", "1" }, { "602", "5" }, { "603", "2" } }) {
				envelope(sample[0], meIdx, sample[1]);
			}
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map.Entry<String, Map<String, Object>> e : hongbaos.entrySet()) {
				Map<String, Object> hb = e.getValue();
				if (a0.equals("1") && !hb.containsKey("action") && (in ? e.getKey().startsWith(meIdx + "/") || find(persons(hb), "memberIdx", meIdx) != null
					: hb.get("memberIdx").equals(meIdx))) {
					items.add(in ? view(hb, meIdx) : with(obj("memberName", persons(hb).isEmpty() ? "" : name((String) persons(hb).get(0).get("memberIdx"))), view(hb, meIdx)));
				}
			}
			items.sort((x, y) -> Double.compare(parseDouble((String) x.get("productIdx")), parseDouble((String) y.get("productIdx"))));
			return list(new ArrayList<Object>(items));
		}
		case "GetRedProductReqList":
			return list(arr(obj("idx", "701", "memberIdx", FRIENDS[0][0], "memberName", FRIENDS[0][1], "content", "", "logDate", today(), "isNew", "1", "count", "1"),
				obj("idx", "702", "memberIdx", FRIENDS[1][0], "memberName", FRIENDS[1][1], "content", "", "logDate", today(), "isNew", "0", "count", "1")));
		// the lock-screen actions the member won a part of, or (OutLog) sent, on page 1
		case "RedProductActionInLog":
		case "RedProductActionOutLog": {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> hb : hongbaos.values()) {
				Map<String, Object> mine = find(persons(hb), "memberIdx", meIdx);
				if (a0.equals("1") && hb.containsKey("action") && (action.equals("RedProductActionOutLog") ? hb.get("memberIdx").equals(meIdx)
					: mine != null && !mine.get("status").equals("0"))) {
					items.add(spHbLog(hb, meIdx));
				}
			}
			items.sort((x, y) -> Double.compare(parseDouble((String) x.get("productIdx")), parseDouble((String) y.get("productIdx"))));
			return list(new ArrayList<Object>(items));
		}
		// red envelopes: asking a member for one, the ranking, a detail, receiving and answering
		case "RequestRedProductNew": {
			String to = p.getOrDefault("toMemberIdx", "");
			if (to.equals(meIdx)) {
				return fail("-5");
			}
			return members.containsKey(to) || isFriend(meIdx, to) ? ok() : fail("-4");
		}
		case "GetRedProductRankList":
			return list(arr(obj("memberIdx", FRIENDS[0][0], "memberName", FRIENDS[0][1], "amount", "20"),
				obj("memberIdx", FRIENDS[1][0], "memberName", FRIENDS[1][1], "amount", "10")), "sAmount", "0", "aAmount", "0");
		case "GetRedProductDetailNew":
			return with(ok(), view(envelope(p.getOrDefault("productIdx", ""), meIdx, "1"), meIdx));
		// a shared envelope as its sender sees it, with what the member took (isAcepted: before this view): opened from its link
		// (isShare 1), a member with no part takes a free one (-4 it took one already, -2 none is left)
		case "GetRedProductShareDetail": {
			Map<String, Object> hb = envelope(p.getOrDefault("productIdx", ""), meIdx, "1"), mine = find(persons(hb), "memberIdx", meIdx);
			boolean took = mine != null && !mine.get("status").equals("0");
			String result = !p.getOrDefault("isShare", "0").equals("1") ? "0" : took ? "-4" : open(hb, me, free(hb), action) == null ? "-2" : "0";
			Map<String, Object> whole = view(hb, (String) hb.get("memberIdx")), own = view(hb, meIdx);
			whole.putAll(obj("isAcepted", took ? "1" : "0", "personAcept", own.get("personAcept"), "respContent", own.get("respContent")));
			return fail(result, "productInfo", whole, "persons", named(persons(hb)), "isMore", "0");
		}
		case "RecieveRedProductNew": {
			Map<String, Object> hb = envelope(p.getOrDefault("productIdx", ""), meIdx, "1"), mine = find(persons(hb), "memberIdx", meIdx);
			if (p.getOrDefault("isResp", "0").equals("1")) {
				if (mine != null) {
					mine.put("respContent", p.getOrDefault("content", ""));
				}
				return ok();
			}
			Map<String, Object> got = open(hb, me, num(p.get("amount")), action);
			// a face-to-face envelope's one part taken, its sender gets back what was not taken of it
			if (got != null && "5".equals(hb.get("productType"))) {
				giveBack(hb, members.get(hb.get("memberIdx")), action);
			}
			return got == null ? fail("-5") : ok("productIdx", hb.get("productIdx"), "persons", named(persons(hb)), "money", wallet(me));
		}
		// a red envelope from the wallet of its moneyType (0 RMB, 1 MDC, 2 MXG): to friends (a part of the amount each), to a group
		// (the amount in nCount parts) or face to face (one part); a lock-screen action's goes to the screen's chat room
		case "SendRedProductNew":
		case "SendRedProductAction": {
			String type = p.getOrDefault("moneyType", "0");
			List<Object> persons = arr();
			for (String friendIdx : p.getOrDefault("friends", "").split(",")) {
				if (!friendIdx.isEmpty() && !friendIdx.equals("0")) {
					persons.add(part(friendIdx, p.get("amount")));
				}
			}
			BigDecimal total = num(p.get("amount")).multiply(BigDecimal.valueOf(Math.max(1, persons.size())));
			if (!orderPass(me, p)) {
				return fail("-3");
			}
			if (total.signum() <= 0 || total.compareTo(held(me, COINS.get(parseInt(coin(type))))) > 0) {
				return fail("-" + (5 + parseInt(type)));
			}
			pay(me, coin(type), total.negate().toPlainString(), action);
			String idx = String.valueOf(nextIdx++);
			hongbaos.put(idx, obj("productIdx", idx, "memberIdx", meIdx, "memberName", me.name, "moneyType", type, "tAmount", total.toPlainString(),
				"content", p.getOrDefault("text", p.getOrDefault("title", "")), "respContent", "", "status", "0", "productType", p.getOrDefault("productType", "0"),
				"nCount", persons.isEmpty() ? p.getOrDefault("nCount", "0") : String.valueOf(persons.size()), "sendDate", today(), "isNew", "0",
				"serialNum", idx, "persons", persons));
			if (action.equals("SendRedProductAction")) {
				hongbaos.get(idx).put("action", "1");
				spMessages.add(spMsg(idx, meIdx, "Nick " + meIdx, "1", idx, p.getOrDefault("title", "")));
			}
			return ok("productIdx", idx, "reason", "", "money", wallet(me));
		}
		// face to face: a sender (type 0) waits with its envelope, which a receiver (type 1) is paired with while a part of it is
		// free; each polls its connect (result 0 waiting, 1 paired) and is answered with the other's name and the envelope
		case "ConnectRedProductRecv": {
			boolean sender = p.getOrDefault("type", "0").equals("0");
			Map<String, Object> connect = find(connects, "connectIdx", p.getOrDefault("connectIdx", "0"));
			if (connect == null && sender) {
				connect = obj("connectIdx", String.valueOf(nextIdx++), "productIdx", p.getOrDefault("productIdx", ""), "sender", meIdx, "receiver", "");
				connects.add(connect);
			}
			for (Map<String, Object> waiting : connect == null ? connects : new ArrayList<Map<String, Object>>()) {
				Map<String, Object> hb = hongbaos.get(waiting.get("productIdx"));
				connect = connect == null && waiting.get("receiver").equals("") && !waiting.get("sender").equals(meIdx) && hb != null && free(hb).signum() > 0 ? waiting : connect;
			}
			if (connect == null) {
				return ok("connectIdx", "0");
			}
			connect.put("receiver", sender ? connect.get("receiver") : meIdx);
			String other = (String) connect.get(sender ? "receiver" : "sender");
			Map<String, Object> hb = hongbaos.getOrDefault(connect.get("productIdx"), obj("tAmount", "0", "moneyType", "0"));
			return fail(other.isEmpty() ? "0" : "1", "connectIdx", connect.get("connectIdx"), "productIdx", connect.get("productIdx"), "memberIdx", other,
				"memberName", other.isEmpty() ? "" : name(other), "tAmount", hb.get("tAmount"), "moneyType", hb.get("moneyType"), "type", sender ? "0" : "1");
		}
		// the connect ends, and its envelope's sender gets back what was not taken of it
		case "DisconnectRedProductRecv": {
			Map<String, Object> connect = find(connects, "connectIdx", p.getOrDefault("connectIdx", "")), hb = connect == null ? null : hongbaos.get(connect.get("productIdx"));
			if (connect == null) {
				return fail("-1");
			}
			connects.remove(connect);
			if (hb != null) {
				giveBack(hb, members.get(connect.get("sender")), action);
			}
			return ok();
		}
		// a received envelope passed on: what the member did not take of its part becomes another member's part
		case "TransferRedProductNew": {
			Map<String, Object> hb = envelope(p.getOrDefault("productIdx", ""), meIdx, "2"), mine = find(persons(hb), "memberIdx", meIdx);
			String to = p.getOrDefault("toMemberIdx", "");
			BigDecimal rest = mine == null || mine.get("status").equals("0") ? BigDecimal.ZERO : num(mine.get("tAmount")).subtract(num(mine.get("aAmount")));
			if (rest.signum() <= 0) {
				return fail("-2");
			}
			if (!members.containsKey(to) && !isFriend(meIdx, to)) {
				return fail("-3");
			}
			if (find(persons(hb), "memberIdx", to) != null) {
				return fail("-4");
			}
			mine.put("tAmount", mine.get("aAmount"));
			persons(hb).add(part(to, rest.toPlainString()));
			hb.put("nCount", String.valueOf(parts(hb) + 1));
			return ok();
		}
		// a red envelope shared to the circle: a post (typeVal 9) whose relativeIdx opens the envelope
		case "CreateActionHongbao": {
			String actionIdx = String.valueOf(nextIdx++);
			posts.add(0, with(obj("relativeIdx", p.getOrDefault("relativeIdx", ""), "typeVal", "9", "title", p.getOrDefault("title", ""),
				"content", p.getOrDefault("content", "")), action(actionIdx, new String[] { meIdx, me == null ? "" : me.name })));
			return ok("actionIdx", actionIdx);
		}
		// details whose parser walks arrays
		case "GetTaskDownload":
		case "GetDakaDownload":
			return ok("images", arr());
		// an app to download: installing it earns 1 experience, once
		case "GetDownloadAppInfo":
			return with(ok("programVersion", "1.0", "programSize", "1", "rewardType", "0",
				"reward", "1", "programSpec", "", "programStory", "", "programURL", "http://" + host + "/uploads/app_" + a0 + ".apk", "programImage", "",
				"programDownAddCount", "0", "programSchema", "",
				"images", arr(obj("fileName", "app_" + a0 + "_1.jpg"), obj("fileName", "app_" + a0 + "_2.jpg"))), program(a0));
		// games: the list, and one round of each (ten plays a day; a round wins 1 coin)
		case "GetGameActivities":
			return list(arr(game("9", "Boxes"), game("10", "Fruit machine"), game("11", "Fruit slots"), game("12", "Lucky wheel"),
				game("16", gameName("1")), game("18", "IQ test")));
		case "Box":
		case "Shake":
		case "Wheel": {
			String key = meIdx + "/" + action;
			int played = plays.getOrDefault(key, 0);
			// with the member's wallet, which the app loads from these replies
			if (played >= 10) {
				return with(ok("status", "0", "limitBalance", "0"), wallet(me));
			}
			plays.put(key, played + 1);
			// rewardintegral is experience
			pay(me, "0", "1", action);
			return with(ok("status", "2", "limitBalance", String.valueOf(9 - played), "useBeans", "0", "prizeName", "", "rewardbeans", "",
				"rewardintegral", "1", "rewards", "1", "multiPart", "1", "position", "3", "pointer", "3", "position1", "2",
				"position2", "2", "position3", "2", "sharing", "0", "shareString", ""), wallet(me));
		}
		// The slots (Fruit/bet: three reels of seven fruits, which win ten times the bet when all three match) and the fruit
		// machine (FruitSlot: rate1 to rate8 on its eight fruits, the 24 tiles of its ring, RING; a tile wins eight times what is
		// on its fruit) take the bet in MXG, ten units to one, and stop at random, ten plays a day. The slots pay the win; the fruit
		// machine's is kept until it is collected (GetFruitSlotGameMoney), doubled or lost on a guess of the counter it stops at
		// (RegenFruitSlot/member/guess: 1 to 12; guess 1 above 6, 0 not).
		case "Fruit":
		case "FruitSlot": {
			String key = meIdx + "/" + action;
			int played = plays.getOrDefault(key, 0), units = action.equals("Fruit") ? parseInt(a0) : 0;
			for (int i = 1; i <= 8; i++) {
				units += parseInt(p.getOrDefault("rate" + i, "0"));
			}
			BigDecimal bet = BigDecimal.valueOf(units).movePointLeft(1);
			// refused: the slots read status "0", the fruit machine (which reads no status) a failed result and gives the bet back
			if (played >= 10 || units <= 0 || bet.compareTo(held(me, "mxg")) > 0) {
				return action.equals("Fruit") ? ok("status", "0", "limitBalance", String.valueOf(Math.max(0, 10 - played))) : fail("-1");
			}
			plays.put(key, played + 1);
			pay(me, "3", bet.negate().toPlainString(), action);
			int tile = random.nextInt(24) + 1, fruit = RING[tile - 1], reel1 = random.nextInt(7) + 1, reel2 = random.nextInt(7) + 1, reel3 = random.nextInt(7) + 1;
			BigDecimal won = action.equals("Fruit") ? (reel1 == reel2 && reel2 == reel3 ? bet.multiply(BigDecimal.TEN) : BigDecimal.ZERO)
				: fruit == 0 ? BigDecimal.ZERO : BigDecimal.valueOf(8L * parseInt(p.getOrDefault("rate" + ((fruit - 1) % 8 + 1), "0"))).movePointLeft(1);
			if (action.equals("Fruit")) {
				pay(me, "3", won.toPlainString(), action);
			} else {
				fruitWins.put(meIdx, won);
			}
			return ok("status", "2", "limitBalance", String.valueOf(9 - played), "useBeans", bet.toPlainString(), "prizeName", "",
				"rewardbeans", won.signum() > 0 ? won.toPlainString() : "", "rewardintegral", "", "rewards", won.toPlainString(), "multiPart", "1",
				"position", String.valueOf(tile), "pointer", String.valueOf(tile), "position1", String.valueOf(reel1), "position2", String.valueOf(reel2),
				"position3", String.valueOf(reel3), "sharing", "0", "shareString", "");
		}
		case "RegenFruitSlot": {
			int pointer = random.nextInt(12) + 1;
			BigDecimal won = (pointer > 6) == a1.equals("1") ? fruitWins.getOrDefault(meIdx, BigDecimal.ZERO).multiply(BigDecimal.valueOf(2)) : BigDecimal.ZERO;
			fruitWins.put(meIdx, won);
			return ok("status", won.signum() > 0 ? "2" : "0", "rewards", won.toPlainString(), "pointer", String.valueOf(pointer));
		}
		case "GetFruitSlotGameMoney": {
			BigDecimal won = fruitWins.getOrDefault(meIdx, BigDecimal.ZERO);
			fruitWins.remove(meIdx);
			pay(me, "3", won.toPlainString(), action);
			return with(ok(), wallet(me));
		}
		// the IQ test: two choice questions (each answered once a day), the ranking, and the check of an answer
		case "GetIQTests":
			return list(arr(iqTest("1", "1 + 1 = ?", "1", "2", "3"), iqTest("2", "2 + 2 = ?", "3", "4", "5")),
				"interval1", "30", "interval2", "30", "interval3", "30", "interval4", "30");
		// the ranking (a sample friend's 5 right answers) and the member's right answers, all within this month, and its place
		case "GetIQTestOrder": {
			int right = 0;
			for (Map.Entry<String, Integer> play : plays.entrySet()) {
				right += play.getKey().startsWith(meIdx + "/iq") ? play.getValue() : 0;
			}
			return list(arr(obj("memberIdx", FRIENDS[0][0], "memberName", FRIENDS[0][1], "memberSex", "0", "gradeName", "1",
				"gradeName_female", "1", "correctCount", "5", "aliasName", FRIENDS[0][1])), "correctCount", String.valueOf(right),
				"monthCorrect", String.valueOf(right), "position", right > 5 ? "1" : "2");
		}
		// an answer is kept (1 right, 0 wrong) once
		case "CheckIQTestAnswer": {
			String idx = p.getOrDefault("iqtestIdx", "");
			boolean right = p.getOrDefault("answer", "").equals("2");
			if (plays.putIfAbsent(meIdx + "/iq" + idx, right ? 1 : 0) != null) {
				return fail("-2");
			}
			// a right answer wins MXG, a wrong one costs some, no more than the wallet holds
			String rewards = right ? "0.5" : new BigDecimal("0.1").min(held(me, "mxg")).negate().toPlainString();
			pay(me, "3", rewards, action);
			return ok("answer", idx.equals("1") ? "2" : "4", "answerAnalysis", "", "correctImage", "", "rewards", rewards);
		}
		// the daily check-in (打卡, once a day, 1 coin), its draw (once a day), and the mood sign-in (签到, once a day)
		case "Operation":
		case "DakaLottery": {
			String key = meIdx + "/" + action + a0 + "/" + today().substring(0, 10);
			if (plays.containsKey(key)) {
				return action.equals("DakaLottery") || a0.equals("signin") ? ok("result", "-2") : fail("-1");
			}
			plays.put(key, 1);
			pay(me, "0", "1", action);
			if (a0.equals("signin")) {
				signins.put(key, obj("icon", p.getOrDefault("icon", "0"), "mind", p.getOrDefault("mind", ""), "signDate", today(), "rewards", "1"));
			}
			return ok("result", action.equals("Operation") ? "0" : "1", "rewardType", "0", "rewards", "1", "sentence", "");
		}
		// the member's invitations by SMS (RegisterInviteRequest/member/phones, joined by "_"), on page 1: 3 once a member of
		// that phone named the member its inviter, 2 until then; and their removal
		case "RegisterInviteRequest":
			for (String phone : a1.split("_")) {
				if (!phone.isEmpty() && find(listOf(invites, meIdx), "phoneNumber", phone) == null) {
					listOf(invites, meIdx).add(obj("phoneNumber", phone));
				}
			}
			return ok();
		case "SearchInviteLog": {
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> invite : listOf(invites, meIdx)) {
				boolean joined = false;
				for (Account member : members.values()) {
					joined |= member.inviter.equals(meIdx) && member.phone.equals(invite.get("phoneNumber"));
				}
				items.add(obj("phoneNumber", invite.get("phoneNumber"), "inviteStatus", joined ? "3" : "2"));
			}
			return list(a0.equals("1") ? items : new ArrayList<Object>());
		}
		case "RemoveInviteLog":
			for (String phone : p.getOrDefault("phoneNumber", "").split(",")) {
				listOf(invites, meIdx).remove(find(listOf(invites, meIdx), "phoneNumber", phone));
			}
			return ok();
		// the home screen's background pictures to choose from
		case "GetHomeBack":
			return list(arr(obj("picName", "back_1.jpg"), obj("picName", "back_2.jpg"), obj("picName", "back_3.jpg")));
		// the member's prize exchanges (sample records: in progress, sent, received); a sent prize is confirmed received
		case "GetExchangeProductLog":
			return list(new ArrayList<Object>(exchangeLog(meIdx)));
		case "ExchangeProductOK": {
			Map<String, Object> item = find(exchangeLog(meIdx), "productIdx", a0);
			if (item == null || !item.get("status").equals("1")) {
				return fail("-2");
			}
			item.put("status", "2");
			return ok();
		}
		// the gold miner (and the 2048 game: getreport2, GameLogin2): its players' totals, and a login for the game app (the member, a game
		// token and the game's name), which counts the member among the game's users
		case "getreport":
		case "getreport2":
			return list(arr(obj("memberIdx", FRIENDS[0][0], "memberName", FRIENDS[0][1], "totalMoney", "12345"),
				obj("memberIdx", FRIENDS[1][0], "memberName", FRIENDS[1][1], "totalMoney", "678")));
		case "GameLogin":
		case "GameLogin2": {
			String game = action.equals("GameLogin") ? "1" : "2";
			if (me != null) {
				plays.put(meIdx + "/login" + game, 1);
			}
			return ok("gameInfo", obj("gameIdx", game, "circleCount", "10", "nutsPerClick", "1", "servicePhone", "", "serviceQQ", "",
				"downURL_android", ""), "gameName", gameName(game), "gameToken", Long.toHexString(random.nextLong()), "reward", "0", "firstGoal", "0");
		}
		// a game signs the member in with the member's number and token
		case "LoginGameCenter":
			return me == null ? fail("-1") : with(ok("userIdx", me.memberIdx, "userToken", me.token), wallet(me));
		// a game's users: the players its ranking lists (the sample friends) and each member that logged in to it
		case "GetGameInfo":
		case "GetGameCenterInfo": {
			int users = FRIENDS.length;
			for (String key : plays.keySet()) {
				users += key.endsWith("/login" + a0) ? 1 : 0;
			}
			return ok("gameInfo", obj("gameName", gameName(a0), "gameUserCount", String.valueOf(users), "remark", "", "downURL_android", "", "gameImage", arr()));
		}
		// the member's products, and those it bid on by 我拍入的宝贝's types (13 running, 14 bought, 15 outbid)
		case "GetMyAuctionInfo": {
			int out = 0;
			int[] in = new int[3];
			for (Map<String, Object> item : memberProducts) {
				if (item.get("memberIdx").equals(meIdx)) {
					out++;
				}
				String type = bought(item, meIdx);
				if (type != null) {
					in[parseInt(type) - 13]++;
				}
			}
			return ok("money", wallet(me), "outProductCount", String.valueOf(out), "beingOutProductCount", String.valueOf(out),
				"inProductCount", String.valueOf(in[0] + in[1] + in[2]), "beingInProductCount", String.valueOf(in[0]),
				"okInProductCount", String.valueOf(in[1]), "failInProductCount", String.valueOf(in[2]));
		}
		}
		if (action.startsWith("Upload") || action.startsWith("Update") && action.endsWith("Image")
			|| action.endsWith("CheckInPhoto")) {
			return ok("fileName", file, "name", file);
		}
		if (LISTS.contains(action)) {
			return list(new ArrayList<Object>());
		}
		return ok();
	}

	// The outside services: api.map.baidu.com's geocoder (/geocoder?location=lat,lng, as JSON for output=json, else as XML)
	// answers the nearest city it knows; api.dianping.com answers the cities with deals (/v1/metadata/get_cities_with_deals),
	// and the deals (/v1/deal/find_deals) or the coupons within the radius (/v1/coupon/find_coupons) of the asked city (its
	// name without 市), nearest the asked point first, a page (limit, page) at a time.
	static Object outside(String host, String path, Map<String, String> p) {
		if (host.startsWith("api.map.baidu.com")) {
			String[] at = p.getOrDefault("location", "0,0").split(","), nearest = CITIES[0];
			for (String[] city : CITIES) {
				nearest = metres(parseDouble(at[0]), parseDouble(at[1]), parseDouble(city[4]), parseDouble(city[5]))
					< metres(parseDouble(at[0]), parseDouble(at[1]), parseDouble(nearest[4]), parseDouble(nearest[5])) ? city : nearest;
			}
			return p.getOrDefault("output", "").equals("json") ? obj("status", "OK", "result", obj("formatted_address", nearest[0] + nearest[2] + nearest[3],
				"addressComponent", obj("province", nearest[1], "city", nearest[0], "district", nearest[2], "street", nearest[3])))
				: "<?xml version=\"1.0\" encoding=\"utf-8\"?><GeocoderSearchResponse><status>OK</status><result><formatted_address>" + nearest[0] + nearest[2] + nearest[3]
				+ "</formatted_address><addressComponent><province>" + nearest[1] + "</province><city>" + nearest[0] + "</city><district>" + nearest[2]
				+ "</district><street>" + nearest[3] + "</street></addressComponent></result></GeocoderSearchResponse>";
		}
		List<Object> cities = new ArrayList<Object>();
		for (String[] offer : DEALS) {
			if (!cities.contains(offer[2])) {
				cities.add(offer[2]);
			}
		}
		if (path.endsWith("get_cities_with_deals")) {
			return obj("status", "OK", "cities", cities);
		}
		String kind = path.endsWith("find_deals") ? "deal" : "coupon", month = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (String[] offer : DEALS) {
			String link = "http://api.dianping.com/" + kind + "/" + offer[1], image = "http://api.dianping.com/images/" + kind + "_" + offer[1] + ".jpg";
			long metres = Math.round(metres(parseDouble(p.getOrDefault("latitude", "")), parseDouble(p.getOrDefault("longitude", "")), parseDouble(offer[9]), parseDouble(offer[10])));
			if (offer[0].equals(kind) && offer[2].equals(p.get("city")) && (kind.equals("deal") || metres <= parseDouble(p.getOrDefault("radius", "")))) {
				found.add(with(obj(kind + "_id", offer[1], "title", offer[4], "description", offer[5], "regions", arr(offer[3]), "categories", arr(offer[6]), "publish_date",
					today().substring(0, 10), "distance", String.valueOf(metres), kind + "_url", link, kind + "_h5_url", link, "businesses", arr(obj("name", offer[5], "id", offer[1], "url", link))),
					kind.equals("deal") ? obj("list_price", offer[7], "current_price", offer[8], "purchase_count", "0", "purchase_deadline", month, "image_url", image, "s_image_url", image)
					: obj("download_count", "0", "logo_img_url", image, "expiration_date", month)));
			}
		}
		found.sort((x, y) -> Long.compare(Long.parseLong((String) x.get("distance")), Long.parseLong((String) y.get("distance"))));
		int limit = parseInt(p.get("limit")), from = Math.min(found.size(), (parseInt(p.get("page")) - 1) * limit);
		List<Object> page = new ArrayList<Object>(found.subList(from, Math.min(found.size(), from + limit)));
		return obj("status", "OK", "total_count", String.valueOf(found.size()), "count", String.valueOf(page.size()), kind + "s", page);
	}

	Account newAccount(String username, String password) {
		Account acc = new Account();
		acc.memberIdx = String.valueOf(nextIdx++);
		acc.username = username == null ? "u" + acc.memberIdx : username;
		acc.password = password;
		acc.token = Long.toHexString(random.nextLong());
		acc.name = "Member " + acc.memberIdx;
		accounts.put(acc.username, acc);
		members.put(acc.memberIdx, acc);
		return acc;
	}

	// The reply of every login and registration: the account, its wallet and grade, and the servers to use.
	Map<String, Object> login(Account acc, String host) {
		Map<String, Object> r = ok("userInfo", ownInfo(acc, host), "gradeInfo", grade(), "adminString", "", "lockContent", "",
			"totalMakeNuts", "0", "currentNuts", "0", "currCost", price("0"), "currMXGCost", price("1"), "groupIds", "", "newRedIdx", "0");
		r.putAll(servers(host));
		return r;
	}

	// The member's own info, as its logins and ShowUser answer it: no name until the member sets one (the others name a new
	// member "Member N", which the new-member task counts as unnamed), and isCompletingInfo 1 once all its new-member tasks are done.
	Map<String, Object> ownInfo(Account acc, String host) {
		return with(obj("memberName", tasksDone(acc)[0] ? acc.name : "",
			"isCompletingInfo", plays.containsKey(acc.memberIdx + "/tasks") ? "1" : "0"), userInfo(acc, host));
	}

	Map<String, Object> userInfo(Account acc, String host) {
		Map<String, Object> r = obj("memberIdx", acc.memberIdx, "userIdx", acc.memberIdx, "memberName", acc.name, "aliasName", acc.name,
			"username", acc.username, "password", acc.password, "oauth_token", acc.token, "userToken", acc.token, "memberSex", acc.sex,
			"memberBirthday", acc.birthday, "address", acc.address, "signature", acc.signature, "phoneNumber", acc.phone,
			"emailAddress", acc.email, "realName", acc.realName, "isPhone", acc.phone.isEmpty() ? "0" : "1",
			"isPwdSet", acc.password.isEmpty() ? "0" : "1", "isCard", "0", "cardStatus", "0", "vipStatus", "0", "vipGrade", "0",
			"tianshi", "0", "attraction", "0", "posStatus", "0", "daka", "0", "signing", "0", "advertLimitCount", "0",
			"advertLogCount", "0", "imgUpdated", "0", "veriTrans", privacy.getOrDefault(acc.memberIdx, obj("verify", "0")).get("verify"), "tehao", "", "baidu", "0", "sina", "0", "qq", "0",
			"weixin", "0", "renren", "0", "img_back", "", "isInviting", "0", "inviterIdx", acc.inviter, "gradeName", "1");
		for (String task : new String[] { "allTaskReward", "nameReward", "yaoqingReward", "phoneReward", "passwdReward", "certificationReward",
			"withdrawReward", "personInfoReward" }) {
			r.put(task, TASK_REWARD);
		}
		r.put("taskRewardType", TASK_REWARD_TYPE);
		r.putAll(wallet(acc));
		return r;
	}

	// A member that is not an account here: one of the sample friends, or member 0, the assistant, named as the app names its chat.
	static Map<String, Object> friend(String idx) {
		String name = idx.equals("0") ? "\u6c47\u957f\u52a9\u7406" : "Member " + idx;
		for (String[] friend : FRIENDS) {
			if (friend[0].equals(idx)) {
				name = friend[1];
			}
		}
		return obj("memberIdx", idx, "memberName", name, "aliasName", name, "memberSex", "0", "signature", "", "memberBirthday", "",
			"address", "", "phoneNumber", "", "emailAddress", "", "gradeName", "1", "attraction", "0", "cardStatus", "0",
			"vipStatus", "0", "vipGrade", "0", "tianshi", "0");
	}

	// a sample friend, or a member whose friend request was accepted
	boolean isFriend(String member, String idx) {
		if (friendships.contains(member + "/" + idx)) {
			return true;
		}
		for (String[] friend : FRIENDS) {
			if (friend[0].equals(idx)) {
				return true;
			}
		}
		return false;
	}

	// the member's friends: the sample friends and those of accepted requests, as idx and name
	List<String[]> friends(String member) {
		List<String[]> all = new ArrayList<String[]>(Arrays.asList(FRIENDS));
		for (String friendship : friendships) {
			if (friendship.startsWith(member + "/")) {
				String idx = friendship.substring(member.length() + 1);
				all.add(new String[] { idx, name(idx) });
			}
		}
		return all;
	}

	static Map<String, Object> servers(String host) {
		return obj("chatServer", host, "videoServer", host, "photoServer", host, "tradeServer", host, "screenServer", host,
			"confirmCard_String", "");
	}

	static Map<String, Object> wallet(Account acc) {
		Map<String, Object> r = obj("nuts", "0", "rmb", "0", "mxg", "0", "mxd", "0", "integral", "0", "sendDate", today(), "lock_nuts", "0",
			"lock_rmb", "0", "lock_mxg", "0", "total_rmb", "0");
		if (acc != null) {
			for (Map.Entry<String, BigDecimal> e : acc.wallet.entrySet()) {
				r.put(e.getKey(), e.getValue().stripTrailingZeros().toPlainString());
			}
			// what it holds in RMB with what its open orders hold, as its log answers it
			r.put("total_rmb", held(acc, "rmb").add(held(acc, "lock_rmb")).stripTrailingZeros().toPlainString());
		}
		return r;
	}

	// A reward (or a spending, negative) into the member's wallet, in the currency of its rewardType as the app shows it:
	// 0 experience, 1 MDC, 2 RMB, 3 MXG, 4 MXD.
	static void pay(Account acc, String rewardType, String amount, String content) {
		if (acc != null) {
			move(acc, COINS.get(Integer.parseInt(rewardType)), new BigDecimal(amount), content);
		}
	}

	// An amount into (or, negative, out of) a key of the wallet, kept in the member's log with what it was for.
	static void move(Account acc, String key, BigDecimal amount, String content) {
		acc.wallet.merge(key, amount, BigDecimal::add);
		if (amount.signum() != 0) {
			acc.log.add(0, obj("memberIdx", acc.memberIdx, "logDate", today(), "ioCheck", amount.signum() > 0 ? "1" : "0",
				"logType", String.valueOf(COINS.indexOf(key.replace("lock_", ""))), "logAmount", amount.abs().stripTrailingZeros().toPlainString(),
				"logContent", content, "productIdx", "0", "key", key));
		}
	}

	static BigDecimal held(Account acc, String key) {
		return acc == null ? BigDecimal.ZERO : acc.wallet.getOrDefault(key, BigDecimal.ZERO);
	}

	// what spends checks the member's pay password
	static boolean orderPass(Account acc, Map<String, String> p) {
		return acc != null && !acc.orderPassword.isEmpty() && acc.orderPassword.equals(p.getOrDefault("orderPass", ""));
	}

	// The new-member tasks the member has done: a name of its own, an inviter, a phone, a password, its ID card, its personal
	// data, its withdrawal data
	static boolean[] tasksDone(Account acc) {
		return new boolean[] { !acc.name.equals("Member " + acc.memberIdx), !acc.inviter.equals("0"), !acc.phone.isEmpty(), !acc.password.isEmpty(),
			!acc.idCard.isEmpty(), completed(acc), !acc.zhifubao.isEmpty() && !acc.detail.getOrDefault("yhcard", "").isEmpty() };
	}

	// The new-member tasks done pay each its reward into the wallet once, and all of them done pay the reward for all once;
	// what was paid now, as the app's newTaskReward (isCompletingInfo 1 when something was)
	Map<String, Object> newTasks(Account acc) {
		boolean[] done = acc == null ? new boolean[0] : tasksDone(acc);
		BigDecimal paid = BigDecimal.ZERO;
		boolean all = acc != null;
		for (int i = 0; i < done.length; i++) {
			all &= done[i];
			paid = done[i] && plays.putIfAbsent(acc.memberIdx + "/task" + i, 1) == null ? paid.add(num(TASK_REWARD)) : paid;
		}
		String comp = all && plays.putIfAbsent(acc.memberIdx + "/tasks", 1) == null ? TASK_REWARD : "0";
		pay(acc, TASK_REWARD_TYPE, paid.add(num(comp)).toPlainString(), "NewTask");
		return obj("rewards", paid.toPlainString(), "compRewards", comp, "rewardType", TASK_REWARD_TYPE,
			"isCompletingInfo", paid.signum() > 0 || !comp.equals("0") ? "1" : "0");
	}

	// whether the member has saved all eight items of its personal data
	static boolean completed(Account acc) {
		boolean all = true;
		for (String key : new String[] { "jiehun", "xueli", "congshi", "zhiye", "zhiwei", "gerenyue", "jiatingyue", "suozaidi1" }) {
			all &= parseDouble(acc.detail.getOrDefault(key, "0")) > 0;
		}
		return all;
	}

	static Map<String, Object> grade() {
		return obj("currentGradeName", "1", "currentGradeIntegral", "0", "currentGradeRemark", "", "nextGradeName", "2",
			"nextGradeIntegral", "100", "nextGradeRemark", "", "sendDate", today(), "advertLimitCount", "0", "advertLogCount", "0");
	}

	// a pool's status, as the owner's tabs have it: 1 before its start date, 2 running, 3 past its end date, 4 cancelled
	// (every pool is published as it is made, so none waits for review, 0, or is refused, 5)
	static String status(Map<String, Object> pool) {
		String day = today().substring(0, 10), start = String.valueOf(pool.get("startDate")), end = String.valueOf(pool.get("endDate"));
		return pool.containsKey("cancelled") ? "4" : day.compareTo(start.substring(0, Math.min(10, start.length()))) < 0 ? "1"
			: !end.isEmpty() && day.compareTo(end.substring(0, Math.min(10, end.length()))) > 0 ? "3" : "2";
	}

	// a time of day as HH:mm:ss (the app picks HH:mm), as the pools' lists parse it
	static String seconds(String time) {
		return time.matches("\\d\\d:\\d\\d") ? time + ":00" : time;
	}

	// a pool's equal share, what one dig takes
	static String share(Map<String, Object> pool) {
		return String.valueOf(parseDouble((String) pool.get("totalAmount")) / Math.max(1, parseDouble((String) pool.get("maxCount"))));
	}

	// A market's figures: its price as its last trade left it, its best open buy and sell prices, and the day's first, highest and
	// lowest trade prices and the amounts bought and sold (totalMDC both).
	Map<String, Object> market(String category) {
		BigDecimal buy = BigDecimal.ZERO, sell = BigDecimal.ZERO, bought = BigDecimal.ZERO, sold = BigDecimal.ZERO;
		String price = price(category), first = null, high = null, low = null;
		for (Map<String, Object> order : orders) {
			if (!order.get("category").equals(category) || !open(order)) {
				continue;
			}
			if (order.get("tradeType").equals("0")) {
				buy = buy.max(num(order.get("cost")));
			} else if (sell.signum() == 0 || sell.compareTo(num(order.get("cost"))) > 0) {
				sell = num(order.get("cost"));
			}
		}
		for (Map<String, Object> fill : fills) {
			if (fill.get("category").equals(category) && fill.get("taker").equals("1") && fill.get("finishTime").toString().startsWith(today().substring(0, 10))) {
				String cost = (String) fill.get("cost");
				first = first == null ? cost : first;
				high = high == null || num(cost).compareTo(num(high)) > 0 ? cost : high;
				low = low == null || num(cost).compareTo(num(low)) < 0 ? cost : low;
				bought = fill.get("tradeType").equals("0") ? bought.add(num(fill.get("amount"))) : bought;
				sold = fill.get("tradeType").equals("1") ? sold.add(num(fill.get("amount"))) : sold;
			}
		}
		return obj("currCost", price, "firstBuyCost", buy.toPlainString(), "firstSellCost", sell.toPlainString(), "maxCost", high == null ? price : high,
			"minCost", low == null ? price : low, "firstCost", first == null ? price : first, "totalMDC", bought.add(sold).toPlainString(), "buyAmount", bought.toPlainString(),
			"sellAmount", sold.toPlainString());
	}

	String price(String category) {
		String price = category.equals("1") ? MXG_COST : MDC_COST;
		for (Map<String, Object> fill : fills) {
			price = fill.get("category").equals(category) ? (String) fill.get("cost") : price;
		}
		return price;
	}

	// A buy and a sell order trade at the price of the one that was open first (the other, the taker, meets it): the seller's held
	// coins go to the buyer, the price in RMB to the seller less the fee, and what the buyer held above the price plus the fee goes back.
	void trade(Map<String, Object> buy, Map<String, Object> sell, Map<String, Object> taker) {
		BigDecimal amount = num(buy.get("amount")).min(num(sell.get("amount"))), price = num((taker == buy ? sell : buy).get("cost"));
		Account buyer = members.get(buy.get("memberIdx")), seller = members.get(sell.get("memberIdx"));
		if (amount.signum() <= 0) {
			return;
		}
		move(buyer, "lock_rmb", held(buy, amount).negate(), "BuyMDC");
		move(buyer, "rmb", held(buy, amount).subtract(fee(price.multiply(amount), FEE, 1)), "BuyMDC");
		move(buyer, spends(sell), amount, "BuyMDC");
		move(seller, "lock_" + spends(sell), amount.negate(), "SellMDC");
		move(seller, "rmb", fee(price.multiply(amount), FEE, -1), "SellMDC");
		for (Map<String, Object> order : Arrays.asList(buy, sell)) {
			order.put("amount", num(order.get("amount")).subtract(amount).toPlainString());
			order.putAll(obj("successAmount", num(order.get("successAmount")).add(amount).toPlainString(), "finishTime", today(),
				"status", num(order.get("amount")).signum() == 0 ? "2" : "1"));
			fills.add(with(obj("tradeIdx", String.valueOf(nextIdx++), "cost", price.toPlainString(), "amount", amount.toPlainString(), "status", "2",
				"successAmount", amount.toPlainString(), "totalAmount", price.multiply(amount).toPlainString(), "taker", order == taker ? "1" : "0"), order));
		}
	}

	// an order's coin (RMB for a buy), and what it holds of it for an amount of the order
	static String spends(Map<String, Object> order) {
		return order.get("tradeType").equals("0") ? "rmb" : order.get("category").equals("1") ? "mxg" : "nuts";
	}

	static BigDecimal held(Map<String, Object> order, BigDecimal amount) {
		return order.get("tradeType").equals("0") ? fee(num(order.get("cost")).multiply(amount), FEE, 1) : amount;
	}

	// an amount with a fee (a percent of it) added, or taken off
	static BigDecimal fee(BigDecimal money, String percent, int sign) {
		return money.multiply(BigDecimal.ONE.add(new BigDecimal(percent).movePointLeft(2).multiply(BigDecimal.valueOf(sign))));
	}

	static boolean open(Map<String, Object> order) {
		return order.get("status").equals("0") || order.get("status").equals("1");
	}

	static Map<String, Object> notice(String idx) {
		return obj("noticeIdx", idx, "title", "Notice " + idx, "noticeType", "0", "content", "<p>Text of notice " + idx + "</p>", "noticeDate", today(), "linkType", "0",
			"linkValue", "", "linkCaption", "", "description", "", "viewStatus", "0");
	}

	// Advert 1 is a video whose questions pay its reward (reward type 1), the others documents that pay on reading (type 0); readCount
	// counts its reads.
	Map<String, Object> advert(String idx) {
		String video = idx.equals("1") ? "1" : "0";
		return obj("advertIdx", idx, "advertTitle", "Advert " + idx, "advertIntro", "", "rewardType", video, "rewards", "1", "isVideo", video,
			"canReward", "0", "readCount", String.valueOf(plays.getOrDefault("read/" + idx, 0)), "readAddCount", "0", "readLimitCount", "0", "canStar", "0", "afterType", "0",
			"vipCheck", "0", "duration", "0");
	}

	List<Map<String, Object>> exchangeLog(String member) {
		List<Map<String, Object>> log = listOf(exchanges, member);
		if (log.isEmpty()) {
			for (String[] e : new String[][] { { "201", "0" }, { "202", "1" }, { "203", "2" } }) {
				log.add(obj("productIdx", e[0], "productName", "Gift " + e[0], "status", e[1], "regTime", today(), "price", "100",
					"image", "exchange_" + e[0] + ".jpg"));
			}
		}
		return log;
	}

	// a choice question: its three options, the second one right
	static Map<String, Object> iqTest(String idx, String question, String a, String b, String c) {
		return obj("iqtestIdx", idx, "title", "Question " + idx, "questionType", "3", "question", question, "confusionChars", "",
			"optionA", a, "optionB", b, "optionC", c, "optionD", "", "optionE", "", "answerLength", "1", "mainImage", "", "minusBean", "0");
	}

	// a game by its number (GetGameInfo's, a game login's gameIdx): 1 the gold miner and 2 the 2048 game, named as their menus (254, 255) name them
	static String gameName(String idx) {
		return idx.equals("1") ? MENUS.get("254") : idx.equals("2") ? MENUS.get("255") : "Game " + idx;
	}

	static Map<String, Object> game(String idx, String name) {
		return obj("activityIdx", idx, "activityName", name, "remark", "", "content", "Play " + name, "addContent", "", "gameType", "0", "status", "0");
	}

	// an app to download, in the download list's category, and the members that downloaded it (CheckTaskDownload's plays)
	Map<String, Object> program(String idx) {
		int downloads = 0;
		for (String key : plays.keySet()) {
			downloads += key.endsWith("/download" + idx) ? 1 : 0;
		}
		return obj("programIdx", idx, "programName", "App " + idx, "programCategory", idx.equals("602") ? "Games" : "Tools", "programStatus", "0",
			"programDownCount", String.valueOf(downloads));
	}

	static Map<String, Object> shop(String idx) {
		return obj("shopIdx", idx, "shopName", "Shop " + idx, "shopContent", "", "backetStatus", idx.equals("1") ? "1" : "0", "exchangeType", "0",
			"servicePhone", "", "servicePhone2", "", "serviceQQ", "", "address", "");
	}

	// a shop product: its stock what is left of 10 by the units sold
	Map<String, Object> product(String idx) {
		return obj("productIdx", idx, "productName", "Product " + idx, "productPrice", "100", "productBalance", String.valueOf(10 - plays.getOrDefault("sold/" + idx, 0)), "recommend", "0",
			"exchangeType", "0");
	}

	Map<String, Object> productView(String idx) {
		return obj("productIdx", idx, "productName", "Product " + idx, "productPrice", "100", "productRemark", "", "salePrice", "100",
			"saleLimitTime", saleEnd, "saleMinCount", product(idx).get("productBalance"), "saleStartTime", saleStart, "images", arr("product_" + idx + ".jpg"));
	}

	// a shop's auction: its price the highest bid (its product's price before any) and the number of bids
	Map<String, Object> auction(String idx) {
		List<Map<String, Object>> made = listOf(bids, idx);
		return with(obj("salePrice", made.isEmpty() ? productView(idx).get("salePrice") : made.get(made.size() - 1).get("price"),
			"saleCount", String.valueOf(made.size())), productView(idx));
	}

	// a member product a member bid on, by 我拍入的宝贝's types: 13 the highest bid still running, 14 bought once ended, 15 outbid; else null
	String bought(Map<String, Object> item, String member) {
		if (find(listOf(bids, (String) item.get("productIdx")), "memberIdx", member) == null) {
			return null;
		}
		return !item.get("buyMemberIdx").equals(member) ? "15" : String.valueOf(item.get("saleEndDate")).compareTo(today()) > 0 ? "13" : "14";
	}

	static Map<String, Object> vProduct(String idx) {
		return obj("vProductIdx", idx, "vProductName", "Service " + idx, "vProductContent", "", "vProductBGColor", "#999999",
			"vProductIcon", "vproduct_" + idx + ".png", "vProductDescription", "", "vProductFeatureCount", "0");
	}

	List<Map<String, Object>> friendRequests(String member) {
		if (!requests.containsKey(member)) {
			requests.put(member, new ArrayList<Map<String, Object>>(Arrays.asList(obj("memberIdx", "12", "memberName", "Member 12"),
				obj("memberIdx", "13", "memberName", "Member 13"))));
		}
		return requests.get(member);
	}

	// A project's two sample updates, the first already answered once.
	List<Map<String, Object>> projectUpdates(String project) {
		if (!updates.containsKey(project)) {
			updates.put(project, new ArrayList<Map<String, Object>>(Arrays.asList(
				obj("updateIdx", "71", "updateTitle", "Progress report", "updateDate", today(), "username", FRIENDS[0][1], "updateType", "0",
					"comments", arr(obj("commentDate", today(), "commentContent", "Good luck", "username", FRIENDS[1][1]))),
				obj("updateIdx", "72", "updateTitle", "First prototype", "updateDate", today(), "username", FRIENDS[0][1], "updateType", "0",
					"comments", arr()))));
		}
		return updates.get(project);
	}

	// a survey, with the number of members who answered it (userCount)
	Map<String, Object> research(String idx, String able) {
		int users = 0;
		for (Map.Entry<String, List<Map<String, Object>>> answered : answers.entrySet()) {
			users += answered.getKey().endsWith("/" + idx) && !answered.getValue().isEmpty() ? 1 : 0;
		}
		return obj("researchIdx", idx, "title", "Research " + idx, "problemCount", "2", "researchTime", "0", "price", "1",
			"predictedCount", "100", "userCount", String.valueOf(users), "endDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)),
			"able", able);
	}

	// a sample pool, running from the stand-in's start for a week (a run that passes midnight still finds it): 401 in Shanghai,
	// 402 in Nanjing
	static Map<String, Object> checkin(String idx) {
		boolean nanjing = idx.equals("402");
		return obj("checkinIdx", idx, "title", "Check-in " + idx, "detail", "", "merchantName", "", "startDate", today(),
			"endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7 * 86400000L)),
			"startTime", "00:00:00", "endTime", "23:59:59", "attentCount", "0", "image", "checkin_" + idx + ".jpg", "longitude", nanjing ? "118.797" : "121.47",
			"latitude", nanjing ? "32.06" : "31.23", "city", nanjing ? "\u5357\u4eac\u5e02" : "\u4e0a\u6d77\u5e02", "distance", "500", "totalAmount", "100", "currentCount", "0", "maxCount", "100", "reviewCount", "0",
			"remainAmount", "100", "memberIdx", "0", "memberName", "", "checkinType", "1");
	}

	static Map<String, Object> hbLog(String idx, String type, String status) {
		return obj("productIdx", idx, "memberIdx", FRIENDS[0][0], "memberName", FRIENDS[0][1], "moneyType", "0", "tAmount", "10", "aAmount", "4",
			"rAmount", "6", "content", "", "respContent", "", "status", status, "productType", type, "nCount", "2", "sendDate", today(), "isNew", "0");
	}

	// A red envelope by its number: one a member sent or, for any other number, a friend's sample envelope to the member
	// (as hbLog lists it, of the productType given), of two parts of 10 RMB, the one of another friend's and one free.
	Map<String, Object> envelope(String idx, String member, String type) {
		return hongbaos.containsKey(idx) ? hongbaos.get(idx) : hongbaos.computeIfAbsent(member + "/" + idx,
			k -> with(obj("serialNum", idx, "tAmount", "20", "persons", arr(part(FRIENDS[1][0], "10"))), hbLog(idx, type, "0")));
	}

	// An envelope as a member sees it: the member's part (what it holds for the member and what the member took), or, to its
	// sender, the whole with what was taken and what remains; to another member the free part it can still take. Its sender and
	// its parts are named by their members' names now.
	Map<String, Object> view(Map<String, Object> hb, String member) {
		Map<String, Object> v = new LinkedHashMap<String, Object>(hb), mine = find(persons(hb), "memberIdx", member);
		BigDecimal taken = BigDecimal.ZERO;
		int opened = 0;
		for (Map<String, Object> part : persons(hb)) {
			taken = taken.add(num(part.get("aAmount")));
			opened += part.get("status").equals("0") ? 0 : 1;
		}
		v.putAll(obj("aAmount", taken.toPlainString(), "rAmount", num(hb.get("tAmount")).subtract(taken).toPlainString(), "rCount", String.valueOf(parts(hb) - opened),
			"status", opened < parts(hb) ? "0" : "1", "isAcepted", mine == null || mine.get("status").equals("0") ? "0" : "1",
			"personAcept", mine == null ? "0" : mine.get("aAmount"), "memberName", name((String) hb.get("memberIdx")), "persons", named(persons(hb))));
		if (mine != null) {
			v.putAll(obj("tAmount", mine.get("tAmount"), "aAmount", mine.get("aAmount"), "rAmount", num(mine.get("tAmount")).subtract(num(mine.get("aAmount"))).toPlainString(),
				"status", mine.get("status"), "respContent", mine.get("respContent")));
		} else if (!hb.get("memberIdx").equals(member)) {
			v.put("tAmount", free(hb).toPlainString());
		}
		return v;
	}

	// The member opens its part of an envelope, or takes a free part of one it did not send: what it takes (a guess above the
	// part takes half of it) goes into its wallet. No part to open: null.
	Map<String, Object> open(Map<String, Object> hb, Account me, BigDecimal amount, String action) {
		Map<String, Object> mine = me == null ? null : find(persons(hb), "memberIdx", me.memberIdx);
		if (me == null || (mine == null ? hb.get("memberIdx").equals(me.memberIdx) || free(hb).signum() <= 0 : !mine.get("status").equals("0"))) {
			return null;
		}
		if (mine == null) {
			mine = part(me.memberIdx, free(hb).toPlainString());
			persons(hb).add(mine);
		}
		BigDecimal own = num(mine.get("tAmount")), got = amount.compareTo(own) > 0 ? own.divide(BigDecimal.valueOf(2)) : amount;
		mine.putAll(obj("status", "1", "aAmount", got.toPlainString(), "recvDate", today()));
		pay(me, coin(hb.get("moneyType")), got.toPlainString(), action);
		return mine;
	}

	// what was not taken of an envelope goes back to its sender
	static void giveBack(Map<String, Object> hb, Account sender, String action) {
		BigDecimal rest = num(hb.get("tAmount")).subtract(num(hb.get("back")));
		for (Map<String, Object> part : persons(hb)) {
			rest = rest.subtract(num(part.get("aAmount")));
		}
		hb.put("back", num(hb.get("back")).add(rest).toPlainString());
		pay(sender, coin(hb.get("moneyType")), rest.toPlainString(), action);
	}

	// an envelope's free part: what its parts that went to no member yet share of what did not go back to its sender
	static BigDecimal free(Map<String, Object> hb) {
		BigDecimal left = num(hb.get("tAmount")).subtract(num(hb.get("back")));
		for (Map<String, Object> part : persons(hb)) {
			left = left.subtract(num(part.get("tAmount")));
		}
		int parts = parts(hb) - persons(hb).size();
		return parts <= 0 ? BigDecimal.ZERO : left.divide(BigDecimal.valueOf(parts), 8, RoundingMode.DOWN).stripTrailingZeros();
	}

	static int parts(Map<String, Object> hb) {
		return Math.max(1, parseInt((String) hb.get("nCount")));
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> persons(Map<String, Object> hb) {
		return (List<Map<String, Object>>) hb.get("persons");
	}

	Map<String, Object> part(String member, String amount) {
		return obj("memberIdx", member, "memberName", name(member),
			"tAmount", amount, "aAmount", "0", "status", "0", "respContent", "", "recvDate", "");
	}

	// an envelope's moneyType (0 RMB, 1 MDC, 2 MXG) as the rewardType its coins are paid in
	static String coin(Object moneyType) {
		return new String[] { "2", "1", "3" }[parseInt(String.valueOf(moneyType))];
	}

	// A lock-screen action by its number: one a member sent or, for any other number, the sample action of a friend's to the
	// member, of one part of 10 MDC.
	Map<String, Object> spAction(String idx, String member) {
		return hongbaos.containsKey(idx) ? hongbaos.get(idx) : hongbaos.computeIfAbsent(member + "/action" + idx, k -> obj("productIdx", idx,
			"memberIdx", FRIENDS[0][0], "memberName", FRIENDS[0][1], "moneyType", "1", "tAmount", "10", "content", "Red envelope action " + idx,
			"nCount", "1", "sendDate", today(), "action", "1", "persons", arr()));
	}

	// an action as its log shows it to a member: the whole, what the member took of it (all that was taken, to its sender),
	// its parts and those taken; ended (2) once all are, refunded (4) if what was not won went back to its sender
	Map<String, Object> spHbLog(Map<String, Object> hb, String member) {
		Map<String, Object> whole = view(hb, (String) hb.get("memberIdx")), mine = find(persons(hb), "memberIdx", member);
		return obj("productIdx", hb.get("productIdx"), "title", hb.get("content"), "senderIdx", hb.get("memberIdx"), "senderName", name((String) hb.get("memberIdx")),
			"moneyType", hb.get("moneyType"), "tAmount", hb.get("tAmount"), "aAmount", mine == null ? whole.get("aAmount") : mine.get("aAmount"),
			"rAmount", whole.get("rAmount"), "status", num(hb.get("back")).signum() > 0 ? "4" : whole.get("status").equals("1") ? "2" : "0", "sendTime", hb.get("sendDate"),
			"startTime", hb.get("sendDate"), "cntAll", String.valueOf(parts(hb)), "cntRecv", String.valueOf(parts(hb) - parseInt((String) whole.get("rCount"))));
	}

	static Map<String, Object> action(String idx, String[] friend) {
		return obj("actionIdx", idx, "relativeIdx", "0", "typeVal", "0", "hint", "", "title", "", "content", "Post " + idx,
			"logDate", today(), "imagePath", "", "linkUrl", "", "memberIdx", friend[0], "memberName", friend[1], "logCount", "0",
			"likeCount", "0", "isLike", "0", "refuseCount", "0", "isRefuse", "0", "logs", arr());
	}

	// a member's name: its account's, or a sample friend's
	String name(String idx) {
		return members.containsKey(idx) ? members.get(idx).name : (String) friend(idx).get("memberName");
	}

	// items as they are read (a group's members, the circle's posts and comments, pools, their digs, reviews and answers, product
	// ratings, members' products and their reviews, friend requests, red envelopes' parts): each named by its member's name now
	List<Object> named(List<?> items) {
		List<Object> namedItems = new ArrayList<Object>();
		for (Object item : items) {
			namedItems.add(named((Map<String, Object>) item));
		}
		return namedItems;
	}

	// an item as it is read, a member's named by its name now (the samples', a sample pool's of member 0 among them, as they are)
	Map<String, Object> named(Map<String, Object> item) {
		return members.containsKey(item.get("memberIdx")) ? with(obj("memberName", name((String) item.get("memberIdx"))), item) : item;
	}

	// a message as it is read: its sender, and the member it went to (a group's by the group's name), by their names now
	Map<String, Object> namedMessage(Map<String, Object> m) {
		String to = m.get("msgType").equals("1") ? (String) m.get("recverName") : name((String) m.get("recverMemberIdx"));
		return with(obj("senderName", name((String) m.get("senderIdx")), "recverName", to, "memberName", to, "aliasName", to), m);
	}

	// a message to a member, or (type 1) to a group, named by the group
	Map<String, Object> message(String from, String fromName, String to, String content, String type) {
		String toName = type.equals("1") && groups.containsKey(to) ? (String) groups.get(to).get("groupName") : name(to);
		return obj("msgIdx", String.valueOf(nextIdx++), "msgContent", content, "content", content, "msgDate", today(),
			"senderName", fromName, "senderMemberIdx", from, "senderIdx", from, "recverName", toName, "recverMemberIdx", to,
			"memberName", toName, "memberIdx", to, "isFriendRequest", "0", "aliasName", toName, "msgType", type, "data", "");
	}

	static Map<String, Object> spMsg(String idx, String sender, String alias, String type, String product, String content) {
		return obj("groupIdx", "0", "msgIdx", idx, "senderIdx", sender, "alias", alias, "msgType", type, "productIdx", product,
			"msgContent", content, "msgDate", today(), "memberAge", "20", "memberSex", "0", "curAddr", "", "bgcolor", "3366cc");
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String arg(List<String> args, int i) {
		return args.size() > i ? args.get(i) : "";
	}

	// the distance between two places on the earth, in metres
	static double metres(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
			+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	static double parseDouble(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static BigDecimal num(Object s) {
		try {
			return new BigDecimal(String.valueOf(s).trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	static List<Map<String, Object>> listOf(Map<String, List<Map<String, Object>>> store, String key) {
		List<Map<String, Object>> list = store.get(key);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			store.put(key, list);
		}
		return list;
	}

	// the first item that holds each key with its value (key, value, key, value, ...)
	static Map<String, Object> find(List<Map<String, Object>> items, String... keyValues) {
		for (Map<String, Object> item : items) {
			boolean all = true;
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				all &= keyValues[i + 1].equals(item.get(keyValues[i]));
			}
			if (all) {
				return item;
			}
		}
		return null;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static List<Object> arr(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	static List<Object> with(List<Object> items, List<Object> more) {
		items.addAll(more);
		return items;
	}

	static Map<String, Object> with(Map<String, Object> r, Map<String, Object> more) {
		for (Map.Entry<String, Object> e : more.entrySet()) {
			if (!r.containsKey(e.getKey())) {
				r.put(e.getKey(), e.getValue());
			}
		}
		return r;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> r = obj("result", "0");
		r.putAll(obj(kv));
		return r;
	}

	static Map<String, Object> fail(String code, Object... kv) {
		Map<String, Object> r = obj("result", code);
		r.putAll(obj(kv));
		return r;
	}

	static Map<String, Object> list(List<Object> items, Object... kv) {
		Map<String, Object> r = obj("result", items, "isMore", "0");
		r.putAll(obj(kv));
		return r;
	}

	// JSON text, with every character past ASCII written as \\u escape so the app's charset does not matter.
	static String json(Object v) {
		StringBuilder sb = new StringBuilder();
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Map) {
			sb.append('{');
			Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) v).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<?, ?> e = it.next();
				sb.append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
				if (it.hasNext()) {
					sb.append(',');
				}
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			List<?> items = (List<?>) v;
			for (int i = 0; i < items.size(); i++) {
				sb.append(i > 0 ? "," : "").append(json(items.get(i)));
			}
			sb.append(']');
		} else {
			sb.append('"');
			for (char c : v.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20 || c > 0x7e) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
		return sb.toString();
	}

	static void parseForm(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	// Puts the text fields of a multipart body into params and returns the name of its file.
	static String parseMultipart(byte[] body, String type, Map<String, String> params) {
		String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		String file = "";
		Pattern name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\""), fileName = Pattern.compile("filename=\"([^\"]*)\"");
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0) {
				continue;
			}
			String head = part.substring(0, end);
			Matcher fileMatch = fileName.matcher(head), nameMatch = name.matcher(head);
			if (fileMatch.find()) {
				file = (file.isEmpty() ? "" : file + ",") + new String(fileMatch.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			} else if (nameMatch.find()) {
				String value = part.substring(end + 4).replaceAll("\r\n$", "");
				params.put(nameMatch.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return file;
	}

	// The QR code of the link that the app's scanner turns into a member's profile (GetMemberQR/member/...), a transfer to its
	// wallet's address (GetQianbaoQR/member/...), the group it shows, joined through that member (GetGroupQR/member/group/...),
	// its invitation, 邀请 (GetQRCode/member/...), or a pool (GetCheckInQR/pool/...).
	static byte[] qr(List<String> seg, String host) throws IOException {
		String action = seg.get(1), link = "http://" + host + "/mdc_api/" + (action.equals("GetMemberQR") ? "html5_friend/" + arg(seg, 2)
			: action.equals("GetQianbaoQR") ? "html5_qianbao/MX" + arg(seg, 2) : action.equals("GetQRCode") ? "yaoqingIntro/" + arg(seg, 2)
			: action.equals("GetCheckInQR") ? "html5_checkin/" + arg(seg, 2) : "html5_group/" + arg(seg, 2) + "/" + arg(seg, 3));
		try {
			return png(new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 200, 200));
		} catch (WriterException e) {
			throw new IOException(e);
		}
	}

	// A picture of the code's black and white modules, or (none) the placeholder image: a small solid grey square.
	static byte[] png(BitMatrix code) throws IOException {
		int size = code == null ? 32 : code.getWidth();
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++) {
			raw.write(0);
			for (int x = 0; x < size * 3; x++) {
				raw.write(code == null ? 0x99 : code.get(x / 3, y) ? 0 : 0xff);
			}
		}
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		try (DeflaterOutputStream deflater = new DeflaterOutputStream(packed)) {
			deflater.write(raw.toByteArray());
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", packed.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, data.length);
		out.write(typeBytes);
		out.write(data);
		writeInt(out, crc.getValue());
	}

	static void writeInt(ByteArrayOutputStream out, long v) {
		out.write((int) (v >> 24) & 0xff);
		out.write((int) (v >> 16) & 0xff);
		out.write((int) (v >> 8) & 0xff);
		out.write((int) v & 0xff);
	}
}
