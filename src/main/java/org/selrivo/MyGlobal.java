/*
 * Keeps the process-wide state that the app's screens share, and starts the services those screens
 * need. onCreate stores the instance for getInstance, starts the Baidu map manager, fills the
 * null-declared objects and lists through resetState, and configures the image loader. It then
 * opens a DbHelper, lets AppUtils load storage paths, server addresses and the stored user, and
 * logs in to the speech SDK. resetState swaps session objects and lists for new instances.
 * releaseResources empties the existing ones in place and runs from onTerminate after the map
 * manager is destroyed. Static helpers draw emoji codes as image spans and open share dialogs.
 */
package org.selrivo;

import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.LocationData;
import com.iflytek.cloud.speech.SpeechUser;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.star.mengxiang.R;
import com.star.mengxiang.SearchListActivity;
import com.star.mengxiang.mainActivity;

import java.util.ArrayList;

import org.json.simple.JSONObject;

import org.selrivo.database.DbHelper;
import org.selrivo.items.AccountBindings;
import org.selrivo.items.ActionDynamicItem;
import org.selrivo.items.ActivityItem;
import org.selrivo.items.AddressItem;
import org.selrivo.items.AdvertDetailItem;
import org.selrivo.items.AdvertItem;
import org.selrivo.items.Answer;
import org.selrivo.items.AppInfo;
import org.selrivo.items.AppMenuItem;
import org.selrivo.items.AuctionProduct;
import org.selrivo.items.BankAccount;
import org.selrivo.items.BankAccountItem;
import org.selrivo.items.Banner;
import org.selrivo.items.BannerItem;
import org.selrivo.items.Category;
import org.selrivo.items.ChatMessage;
import org.selrivo.items.CheckIn;
import org.selrivo.items.CheckinDetail;
import org.selrivo.items.CheckinRecord;
import org.selrivo.items.CheckinReview;
import org.selrivo.items.CheckinSummary;
import org.selrivo.items.CityItem;
import org.selrivo.items.Comment;
import org.selrivo.items.CostItem;
import org.selrivo.items.CostLog;
import org.selrivo.items.DeliveryBill;
import org.selrivo.items.DrawResult;
import org.selrivo.items.DrawResultItem;
import org.selrivo.items.FileItem;
import org.selrivo.items.FriendItem;
import org.selrivo.items.GameConfig;
import org.selrivo.items.GameItem;
import org.selrivo.items.GradeInfo;
import org.selrivo.items.GroupItem;
import org.selrivo.items.HbLevelItem;
import org.selrivo.items.HbLogItem;
import org.selrivo.items.HbReqItem;
import org.selrivo.items.HelpEntry;
import org.selrivo.items.ImageItem;
import org.selrivo.items.InviteContact;
import org.selrivo.items.IqQuestion;
import org.selrivo.items.LimitConfig;
import org.selrivo.items.LinkInfoItem;
import org.selrivo.items.LogEntry;
import org.selrivo.items.LotteryState;
import org.selrivo.items.MemberBadge;
import org.selrivo.items.MemberBriefItem;
import org.selrivo.items.MemberInfo2;
import org.selrivo.items.MemberInfo;
import org.selrivo.items.MemberInfoItem;
import org.selrivo.items.MemberLog;
import org.selrivo.items.MemberProfile;
import org.selrivo.items.MemberReportItem;
import org.selrivo.items.MemberSummary;
import org.selrivo.items.MemberTotal;
import org.selrivo.items.Message2;
import org.selrivo.items.NewTaskReward;
import org.selrivo.items.Notice;
import org.selrivo.items.OrderStatusCounts;
import org.selrivo.items.PhoneContact;
import org.selrivo.items.Photo;
import org.selrivo.items.PicItem;
import org.selrivo.items.PointRecord;
import org.selrivo.items.PriceOffer;
import org.selrivo.items.ProblemItem;
import org.selrivo.items.Product2;
import org.selrivo.items.Product3;
import org.selrivo.items.Product;
import org.selrivo.items.ProductDetail;
import org.selrivo.items.ProductInfo2;
import org.selrivo.items.ProductItem2;
import org.selrivo.items.ProductItem;
import org.selrivo.items.ProductListItem;
import org.selrivo.items.ProductRating;
import org.selrivo.items.ProductView;
import org.selrivo.items.ProgramDetail;
import org.selrivo.items.ProgramInfo;
import org.selrivo.items.Project;
import org.selrivo.items.QuestionItem;
import org.selrivo.items.QuizAnswer;
import org.selrivo.items.Recharge;
import org.selrivo.items.RechargeItem;
import org.selrivo.items.RechargeOption;
import org.selrivo.items.RechargeOrder;
import org.selrivo.items.RechargeRecord;
import org.selrivo.items.ResearchDetailItem;
import org.selrivo.items.ResearchItem;
import org.selrivo.items.ResearchListItem;
import org.selrivo.items.Review;
import org.selrivo.items.ReviewItem;
import org.selrivo.items.RewardItem;
import org.selrivo.items.RewardRangeItem;
import org.selrivo.items.RewardRule;
import org.selrivo.items.SalesItem;
import org.selrivo.items.ShareSentenceItem;
import org.selrivo.items.ShopItem;
import org.selrivo.items.SignDayItem;
import org.selrivo.items.SignInItem;
import org.selrivo.items.SpChatItem;
import org.selrivo.items.SpHbLogItem;
import org.selrivo.items.TaskInfo;
import org.selrivo.items.TradeDetail;
import org.selrivo.items.TradeOrder;
import org.selrivo.items.TradeProductItem;
import org.selrivo.items.TradeRecord;
import org.selrivo.items.TradeTimeInfo;
import org.selrivo.items.Update;
import org.selrivo.items.UserAccount;
import org.selrivo.items.UserDetail;
import org.selrivo.items.UserProfile;
import org.selrivo.items.VProductItem;
import org.selrivo.items.VProductPriceItem;
import org.selrivo.items.Wallet;
import org.selrivo.items.WheelSlot;
import org.selrivo.share.ShareDialogBuilder;

/**
 * Every field is public and mutable, with no synchronization. Activities read and write shared
 * state directly through getInstance(), so a value stored by one screen is simply what the next
 * screen finds. Fields created at their declaration exist from construction. Fields declared null
 * become usable only once resetState has run from onCreate.
 */
public class MyGlobal extends Application {
	/**
	 * Starts true and is set to false only by MapListener, when the map SDK reports permission
	 * state 300. Nothing in this class sets it back to true, so once cleared it stays cleared for
	 * the life of the process.
	 */
	public boolean mapReady = true;
	/**
	 * Created lazily by initBaiduMap, which reuses a manager that already exists.
	 */
	public BMapManager mapManager = null;
	/**
	 * Allocated empty in onCreate, right after the map manager is started. It is still null for
	 * any code that runs before onCreate.
	 */
	public LocationData locationData = null;
	public boolean hasLocation = false;

	/**
	 * These user strings start empty and are not reassigned by resetState or releaseResources, so
	 * they keep their values across a reset.
	 */
	public String userName = "";
	public String userAvatar = "";
	public String userToken = "";
	public String userNick = "";

	/**
	 * Backing field for getInstance. It is assigned in onCreate and never cleared, so it is null
	 * only before the Application's onCreate has run.
	 */
	private static MyGlobal instance = null;
	/**
	 * resetState puts this back to 0; no other method in this class changes it.
	 */
	public int loginState = 0;
	/**
	 * These five strings start null at construction and become empty strings once resetState runs.
	 * Code reached before onCreate finishes can therefore still see null.
	 */
	public String verifyCode;
	public String sessionKey;
	public String regionName;
	public String cityName;
	public String districtName;
	/**
	 * Both start at 0 and are not assigned in this class, so any size derived from them is 0 until
	 * a screen stores the real dimensions.
	 */
	public int screenWidth = 0;
	public int screenHeight = 0;

	/**
	 * Created by resetState and left alone by releaseResources, which resets most other session
	 * objects in place.
	 */
	public MemberInfo2 memberInfo2 = null;
	public Wallet wallet = null;
	public GradeInfo gradeInfo = null;
	/**
	 * Allocated by resetState and emptied in place by releaseResources, the same lifecycle as the
	 * numbered lists.
	 */
	public ArrayList recentList = null;
	/**
	 * Declared as MemberInfo2, the same type as memberInfo2, but holds a separate object.
	 * releaseResources replaces this object with a new one instead of resetting it, so a screen
	 * holding the previous reference keeps the old data.
	 */
	public MemberInfo2 memberInfo = null;
	public GradeInfo nextGradeInfo = null;
	public ArrayList tempList = null;
	public UserProfile userProfile = null;
	public SalesItem salesItem = null;
	public AccountBindings accountBindings = null;
	public AddressItem addressItem = null;
	public FriendItem friendItem = null;
	public ProgramDetail programDetail = null;
	public RewardItem rewardItem = null;
	public NewTaskReward newTaskReward = null;
	public LotteryState lotteryState = null;
	public TradeTimeInfo tradeTimeInfo = null;
	public Message2 message2 = null;
	public WheelSlot wheelSlot = null;
	public Project project = null;
	public BannerItem bannerItem = null;
	public BannerItem bannerItemAlt = null;
	public DrawResultItem drawResultItem = null;
	public AdvertItem advertItem = null;
	public Notice notice = null;
	public GameItem gameItem = null;
	public GameConfig gameConfig = null;
	public UserAccount userAccount = null;
	public QuizAnswer quizAnswer = null;
	public ShareSentenceItem shareSentence = null;
	public ProductInfo2 productInfo = null;
	public AuctionProduct productItem = null;
	public ShopItem shopItem = null;
	public ShopItem shopItemAlt = null;
	public VProductItem vProductItem = null;
	public ActivityItem activityItem = null;
	public DrawResult drawResult = null;
	public SignInItem signInItem = null;
	public OrderStatusCounts orderStatusCounts = null;
	public AuctionProduct auctionProduct = null;
	public TradeOrder tradeOrder = null;
	public BankAccountItem bankAccountItem = null;
	public CostItem costItem = null;
	public BankAccount bankAccount = null;
	public UserDetail userDetail = null;
	public ResearchItem researchItem = null;
	public CheckinDetail checkinDetail = null;
	public CheckinReview checkinReview = null;
	public FriendItem friendItemAlt = null;
	public String pendingTag = null;

	/**
	 * The numbered lists start null and get new ArrayList instances from resetState.
	 * releaseResources clears most of them in place but skips itemList1, itemList20, itemList33,
	 * itemList34, itemList69 through itemList72 and itemList124. Those lists keep their contents
	 * through it.
	 */
	public ArrayList itemList1 = null;
	public ArrayList itemList2 = null;
	public ArrayList itemList3 = null;
	public ArrayList itemList4 = null;
	public ArrayList itemList5 = null;
	public ArrayList itemList6 = null;
	public ArrayList itemList7 = null;
	public ArrayList itemList8 = null;
	public ArrayList itemList9 = null;
	public ArrayList itemList10 = null;
	public ArrayList itemList11 = null;
	public ArrayList itemList12 = null;
	public ArrayList itemList13 = null;
	public ArrayList itemList14 = null;
	public ArrayList itemList15 = null;
	public ArrayList itemList16 = null;
	public ArrayList itemList17 = null;
	public ArrayList itemList18 = null;
	public ArrayList itemList19 = null;
	public ArrayList itemList20 = null;
	public ArrayList itemList21 = null;
	public ArrayList itemList22 = null;
	public ArrayList itemList23 = null;
	public ArrayList itemList24 = null;
	public ArrayList itemList25 = null;
	public ArrayList itemList26 = null;
	public ArrayList itemList27 = null;
	public ArrayList itemList28 = null;
	public ArrayList itemList29 = null;
	public ArrayList itemList30 = null;
	public ArrayList itemList31 = null;
	public ArrayList itemList32 = null;
	public ArrayList itemList33 = null;
	/**
	 * Unlike its neighbours, this list is allocated at construction, and resetState does not
	 * reassign it. It is usable before onCreate and keeps its contents across every reset.
	 */
	public ArrayList itemList34 = new ArrayList();
	public ArrayList itemList35 = null;
	public ArrayList itemList36 = null;
	public ArrayList itemList37 = null;
	public ArrayList itemList38 = null;
	public ArrayList itemList39 = null;
	public ArrayList itemList40 = null;
	public ArrayList itemList41 = null;
	public ArrayList itemList42 = null;
	public ArrayList itemList43 = null;
	public ArrayList itemList44 = null;
	public ArrayList itemList45 = null;
	public ArrayList itemList46 = null;
	public ArrayList itemList47 = null;
	public ArrayList itemList48 = null;
	public ArrayList itemList49 = null;
	public ArrayList itemList50 = null;
	public ArrayList itemList51 = null;
	public ArrayList itemList52 = null;
	public ArrayList itemList53 = null;
	public ArrayList itemList54 = null;
	public ArrayList itemList55 = null;
	public ArrayList itemList56 = null;
	public ArrayList itemList57 = null;
	public ArrayList itemList58 = null;
	public ArrayList itemList59 = null;
	public ArrayList itemList60 = null;
	public ArrayList itemList61 = null;
	public ArrayList itemList62 = null;
	public ArrayList itemList63 = null;
	public ArrayList itemList64 = null;
	public ArrayList itemList65 = null;
	public ArrayList itemList66 = null;
	public ArrayList itemList67 = null;
	public ArrayList itemList68 = null;
	public ArrayList itemList69 = null;
	public ArrayList itemList70 = null;
	public ArrayList itemList71 = null;
	public ArrayList itemList72 = null;
	public ArrayList itemList73 = null;
	public ArrayList itemList74 = null;
	public ArrayList itemList75 = null;
	public ArrayList itemList76 = null;
	public ArrayList itemList77 = null;
	public ArrayList itemList78 = null;
	public ArrayList itemList79 = null;
	public ArrayList itemList80 = null;
	public ArrayList itemList81 = null;
	public ArrayList itemList82 = null;
	public ArrayList itemList83 = null;
	public ArrayList itemList84 = null;
	public ArrayList itemList85 = null;
	public ArrayList itemList86 = null;
	public ArrayList itemList87 = null;
	public ArrayList itemList88 = null;
	public ArrayList itemList89 = null;
	public ArrayList itemList90 = null;
	public ArrayList itemList91 = null;
	public ArrayList itemList92 = null;
	public ArrayList itemList93 = null;
	public ArrayList itemList94 = null;
	public ArrayList itemList95 = null;
	public ArrayList itemList96 = null;
	public ArrayList itemList97 = null;
	public ArrayList itemList98 = null;
	public ArrayList itemList99 = null;
	public ArrayList itemList100 = null;
	public ArrayList itemList101 = null;
	public ArrayList itemList102 = null;
	public ArrayList itemList103 = null;
	public ArrayList itemList104 = null;
	public ArrayList itemList105 = null;
	public ArrayList itemList106 = null;
	public ArrayList itemList107 = null;
	public ArrayList itemList108 = null;
	public ArrayList itemList109 = null;
	public ArrayList itemList110 = null;
	public ArrayList itemList111 = null;
	public ArrayList itemList112 = null;
	public ArrayList itemList113 = null;
	public ArrayList itemList114 = null;
	public ArrayList itemList115 = null;
	public ArrayList itemList116 = null;
	public ArrayList itemList117 = null;
	public ArrayList itemList118 = null;
	public ArrayList itemList119 = null;
	public ArrayList itemList120 = null;
	public ArrayList itemList121 = null;
	public ArrayList itemList122 = null;
	public ArrayList itemList123 = null;
	public ArrayList itemList124 = null;
	public ArrayList itemList125 = null;
	public ArrayList itemList126 = null;
	/**
	 * These four lists follow the numbered lists' lifecycle: resetState allocates them and
	 * releaseResources clears them.
	 */
	public ArrayList favoriteList = null;
	public ArrayList historyList = null;
	public ArrayList pendingList = null;
	public ArrayList cachedList = null;
	public ArrayList itemList127 = null;
	/**
	 * Activity references stored on the Application keep those activities reachable for as long as
	 * they are held. resetState sets only tabActivity back to null.
	 */
	public SearchListActivity searchListActivity = null;
	public TabActivity tabActivity = null;
	public mainActivity mainActivity = null;

	public int sizeOption1 = 150;
	public int sizeOption2 = 200;
	public int sizeOption3 = 100;
	public int sizeOption4 = 200;
	public int sizeOption5 = 320;
	public int sizeOption6 = 180;
	public int sizeOption7 = 210;
	public int sizeOption8 = 288;
	public int sizeOption9 = 60;
	public int sizeOption10 = 160;
	public int sizeOption11 = 250;

	/**
	 * Static, so it belongs to the class rather than the instance, and resetState never changes
	 * it.
	 */
	public static String text0 = "";
	public String text61 = "";
	public String text62 = "";
	public String text63 = "";
	public int count16 = 0;
	public boolean flag1 = false;
	public String text1 = "";
	public String text2 = "";
	public String text3 = "";
	public String text4 = "";
	public String text5 = "";
	public String text6 = "";
	public String text7 = "";
	public String text8 = "";
	public String text9 = "";
	public String text10 = "";
	public String text11 = "";
	public String text12 = "";
	public String text13 = "";
	public String text14 = "";
	public String text15 = "";
	public String text16 = "";
	public String text17 = "";
	public String text18 = "";
	public String text19 = "";
	public String text20 = "";
	public String text21 = "";
	public String text22 = "";
	public String text23 = "";
	public String text24 = "";
	public String text25 = "";
	public String text26 = "";
	public int count1 = 0;
	public String text27 = "";
	public String text28 = "";
	public String text29 = "";
	public String text30 = "";
	public String text31 = "";
	public String text32 = "";
	public String text33 = "";
	public int count2 = 0;
	public int count3 = 0;
	public int count4 = 0;
	public int count5 = 0;
	public String text34 = "";
	public String text35 = "";
	public String text36 = "";
	public String text37 = "";
	public String text38 = "";
	public String text39 = "";
	/**
	 * These nine flags default to true, unlike flag1 and most other flags, and no method in this
	 * class changes them.
	 */
	public boolean flag2 = true;
	public boolean flag3 = true;
	public boolean flag4 = true;
	public boolean flag5 = true;
	public boolean flag6 = true;
	public boolean flag7 = true;
	public boolean flag8 = true;
	public boolean flag9 = true;
	public boolean flag10 = true;
	public int count6 = 0;
	public String text40 = "";
	public String text41 = "";
	public int count7 = 0;
	/**
	 * buildEmojiText sizes every emoji bitmap as emojiBaseSize * displayDensity / 15. Both values
	 * start at 0, so they must be set to positive values before emoji text is built; otherwise the
	 * computed width and height are 0.
	 */
	public int emojiBaseSize = 0;
	public float displayDensity = 0;
	/**
	 * resetState replaces this with a new LinkInfoItem on every call, even though it is declared
	 * here among the plain settings; releaseResources does not touch it.
	 */
	public LinkInfoItem linkInfoItem = null;

	public String text42 = "";

	public String speechAppId = "YOUR_APP_KEY";
	public String speechAppKey = "YOUR_APP_SECRET";

	/**
	 * Starts at 1 rather than 0, unlike the other counters, and no method in this class changes
	 * it.
	 */
	public int count8 = 1;

	/**
	 * count9 and count10 are the only counters set back to 0 by both resetState and
	 * releaseResources. The others keep their values.
	 */
	public int count9 = 0;
	public int count10 = 0;
	public int count11 = 0;
	public int count12 = 0;
	public int count13 = 0;
	public int count14 = 0;

	/**
	 * resetState sets flag12 back to true and flag13 back to false; flag11 is not touched by
	 * either reset method.
	 */
	public boolean flag11 = false;
	public boolean flag12 = true;
	
	public boolean flag13 = false;

	/**
	 * Most of these strings default to null, while text49 and text55 default to empty. Readers
	 * must check the others for null before calling string methods on them.
	 */
	public String text43 = null;
	public String text44 = null;
	public String text45 = null;
	public String text46 = null;
	public String text47 = null;
	public String text48 = null;
	public String text49 = "";
	public String text50 = null;
	public String text51 = null;
	public String text52 = null;
	public String text53 = null;
	public String text54 = null;
	public String text55 = "";
	public String text56 = null;

	public int count15 = 0;
	public boolean flag14 = false;
	public boolean flag15 = true;
	public boolean flag16 = false;

	/**
	 * Each entry serves twice. It is the exact, case-sensitive text that buildEmojiText searches
	 * for, and the name of a drawable resource looked up with getIdentifier. A new code therefore
	 * needs a drawable of exactly that name, and codes are processed in array order.
	 */
	public String[] emojiCodes = { "e415", "e056", "e057", "e414", "e405",
			"e106", "e418", "e417", "e40d", "e40a", "e404", "e105", "e409",
			"e40e", "e402", "e108", "e403", "e058", "e407", "e401", "e40f",
			"e40b", "e406", "e413", "e411", "e412", "e410", "e107", "e059",
			"e416", "e408", "e40c", "e11a", "e10c", "e32c", "e32a", "e32d",
			"e328", "e32b", "e022", "e023", "e327", "e329", "e32e", "e335",
			"e334", "e337", "e336", "e13c", "e330", "e331", "e326", "e03e",
			"e11d", "e05a", "e00e", "e421", "e420", "e00d", "e010", "e011",
			"e41e", "e012", "e422", "e22e", "e22f", "e231", "e230", "e427",
			"e41d", "e00f", "e41f", "e14c", "e201", "e115", "e428", "e51f",
			"e429", "e424", "e423", "e253", "e426", "e111", "e425", "e31e",
			"e31f", "e31d", "e001", "e002", "e005", "e004", "e51a", "e519",
			"e518", "e515", "e516", "e517", "e51b", "e152", "e04e", "e51c",
			"e51e", "e11c", "e536", "e003", "e41c", "e41b", "e419", "e41a" };

	public String text57 = "";
	public String text58 = "";
	public String text59 = "";
	public String text60 = "";
	public boolean flag17 = false;
	
	/**
	 * Created and opened in onCreate before the AppUtils calls run. Neither onTerminate nor
	 * releaseResources closes it, so it stays open for the life of the process.
	 */
	public DbHelper shareHelper = null;
	/**
	 * Left null here; no method in this class creates or opens it.
	 */
	public DbHelper areaDb = null;

	// 应用的存储目录 (AppUtils.initStoragePaths)
	public static String imageDir = "";

	// 登录信息
	public String userPassword = "";
	/**
	 * Login details start empty and are not cleared by resetState or releaseResources, so they
	 * survive a session reset.
	 */
	public String platform = "";
	public String openId = "";
	public String token = "";
	public String secret = "";
	public String name = "";
	/**
	 * Both default to false and keep whatever value is stored across resets.
	 */
	public boolean needLogin = false;
	public boolean skipIntro = false;

	// 服务器地址
	public String photoServer = "";
	/**
	 * All five addresses start empty and keep their stored values across resets, since neither
	 * reset method touches them.
	 */
	public String chatServer = "";
	public String videoServer = "";
	public String tradeServer = "";
	public String screenServer = "";

	// 签到提醒
	public boolean alarmEnabled = false;
	/**
	 * The reminder defaults to disabled, with a time of hour 8 and minute 0, that is 8:00.
	 */
	public int alarmHour = 8;
	public int alarmMinute = 0;

	/**
	 * Every field from here down is initialized at its declaration. None of them is reassigned by
	 * resetState or cleared by releaseResources, so these collections and holders keep their
	 * contents until some caller empties them.
	 */
	public ArrayList<Message2> pendingMessages = new ArrayList<Message2>();
	public ArrayList<TaskInfo> taskList = new ArrayList<TaskInfo>();

	public AddressItem recverInfo = new AddressItem();
	public BannerItem linkTarget = new BannerItem();
	/**
	 * pushLink starts null, while pushLinkInfo and linkTarget start as empty BannerItem objects,
	 * so pushLink is the one that needs a null check before use.
	 */
	public BannerItem pushLink = null;
	public BannerItem pushLinkInfo = new BannerItem();
	public Notice fileListInfo = new Notice();
	public FriendItem currentItem = new FriendItem();
	public FriendItem friendCache = new FriendItem();
	public FriendItem friendState = new FriendItem();
	public FriendItem friendStatus = new FriendItem();
	public FriendItem selectedMember = new FriendItem();
	public GradeInfo friendLevel = new GradeInfo();
	/**
	 * Both JSON holders start null and stay null until a caller stores a parsed object.
	 */
	public JSONObject productDetailData = null;
	public JSONObject shopDetailData = null;
	public MemberInfo friendInfo = new MemberInfo();
	public MemberInfo otherUser = new MemberInfo();
	public Message2 currentChatMessage = new Message2();
	public Message2 vipInfo = new Message2();
	public String gameResult = "";
	public NewTaskReward prize = new NewTaskReward();
	public String reward = "";
	public ProductItem2 selectedProduct = new ProductItem2();
	public RechargeItem chargeItem = new RechargeItem();
	public ShopItem selectedShop = new ShopItem();
	public ArrayList accountLogList = new ArrayList();
	public ArrayList<Message2> chatSessions = new ArrayList<Message2>();
	public ArrayList circleList = new ArrayList();
	public ArrayList comments = new ArrayList();
	public ArrayList couponList = new ArrayList();
	public ArrayList dealList = new ArrayList();
	public ArrayList extraList = new ArrayList();
	public ArrayList firstHomeList = new ArrayList();
	public ArrayList firstList = new ArrayList();
	public ArrayList fourthHomeList = new ArrayList();
	public ArrayList fourthList = new ArrayList();
	public ArrayList friendRequests = new ArrayList();
	public ArrayList imageViewList = new ArrayList();
	public ArrayList logItems = new ArrayList();
	public ArrayList<Message2> messageItems = new ArrayList<Message2>();
	public ArrayList miningLogList = new ArrayList();
	public ArrayList offerQuestionList = new ArrayList();
	public ArrayList otherFileList = new ArrayList();
	public ArrayList pageItems = new ArrayList();
	public ArrayList pendingItems = new ArrayList();
	public ArrayList phoneNumberList = new ArrayList();
	public ArrayList primaryList = new ArrayList();
	public ArrayList<String> productImageList = new ArrayList<String>();
	public ArrayList pushLogList = new ArrayList();
	public ArrayList rankList = new ArrayList();
	public ArrayList recipientList = new ArrayList();
	public ArrayList reportList = new ArrayList();
	public ArrayList secondaryList = new ArrayList();
	public ArrayList secondHomeList = new ArrayList();
	public ArrayList secondList = new ArrayList();
	public ArrayList signDays = new ArrayList();
	public ArrayList stringResultList = new ArrayList();
	public ArrayList thirdHomeList = new ArrayList();
	public ArrayList thirdList = new ArrayList();
	public ArrayList<String> urlHistory = new ArrayList<String>();
	public ArrayList<ActionDynamicItem> actionDynamicList = new ArrayList<ActionDynamicItem>();
	public ArrayList<ActivityItem> activityList = new ArrayList<ActivityItem>();
	public ArrayList<AddressItem> addressList = new ArrayList<AddressItem>();
	public ArrayList<AdvertDetailItem> extraMemberList = new ArrayList<AdvertDetailItem>();
	public ArrayList memberList = new ArrayList();
	public ArrayList<AdvertDetailItem> memberList2 = new ArrayList<AdvertDetailItem>();
	public ArrayList<AdvertDetailItem> memberList3 = new ArrayList<AdvertDetailItem>();
	public ArrayList<AdvertDetailItem> memberList4 = new ArrayList<AdvertDetailItem>();
	public ArrayList<Answer> answerList = new ArrayList<Answer>();
	public ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();
	public ArrayList<AppMenuItem> menuItems = new ArrayList<AppMenuItem>();
	public ArrayList<BankAccount> bankAccountList = new ArrayList<BankAccount>();
	public ArrayList<Banner> bannerList = new ArrayList<Banner>();
	public ArrayList<BannerItem> backgroundList = new ArrayList<BannerItem>();
	public ArrayList<Category> chatMessageList = new ArrayList<Category>();
	public ArrayList<ChatMessage> conversationList = new ArrayList<ChatMessage>();
	public ArrayList<CheckIn> checkInList0 = new ArrayList<CheckIn>();
	public ArrayList<CheckIn> checkInList1 = new ArrayList<CheckIn>();
	public ArrayList<CheckIn> checkInList2 = new ArrayList<CheckIn>();
	public ArrayList<CheckIn> checkInList3 = new ArrayList<CheckIn>();
	public ArrayList<CheckIn> checkInList4 = new ArrayList<CheckIn>();
	public ArrayList<CheckIn> checkInList5 = new ArrayList<CheckIn>();
	public ArrayList<CheckinRecord> checkinRecordList = new ArrayList<CheckinRecord>();
	public ArrayList<CheckinSummary> checkinSummaryList = new ArrayList<CheckinSummary>();
	public ArrayList<CityItem> cityList0 = new ArrayList<CityItem>();
	public ArrayList<CityItem> cityList1 = new ArrayList<CityItem>();
	public ArrayList<CityItem> cityList2 = new ArrayList<CityItem>();
	public ArrayList<CityItem> cityList3 = new ArrayList<CityItem>();
	public ArrayList<Comment> commentList = new ArrayList<Comment>();
	public ArrayList<CostLog> costLogList = new ArrayList<CostLog>();
	public ArrayList<DeliveryBill> deliveryBillList = new ArrayList<DeliveryBill>();
	public ArrayList<FileItem> fileList = new ArrayList<FileItem>();
	public ArrayList<FileItem> readFileList = new ArrayList<FileItem>();
	public ArrayList<FriendItem> friendItems = new ArrayList<FriendItem>();
	public ArrayList friendList = new ArrayList();
	public ArrayList<FriendItem> groupFriendList = new ArrayList<FriendItem>();
	public ArrayList<FriendItem> pendingFriends = new ArrayList<FriendItem>();
	public ArrayList<GroupItem> groupList = new ArrayList<GroupItem>();
	public ArrayList<HbLevelItem> hbLevelList = new ArrayList<HbLevelItem>();
	public ArrayList<HbLogItem> hbLogList = new ArrayList<HbLogItem>();
	public ArrayList<HbLogItem> hbLogList2 = new ArrayList<HbLogItem>();
	public ArrayList<HbReqItem> hbReqList = new ArrayList<HbReqItem>();
	public ArrayList<HelpEntry> helpEntryList = new ArrayList<HelpEntry>();
	public ArrayList<ImageItem> couponImages = new ArrayList<ImageItem>();
	/**
	 * Four integer lists, each allocated empty; no method in this class fills them.
	 */
	public ArrayList<Integer> caifutongMoney = new ArrayList<Integer>();
	public ArrayList<Integer> phoneMoney = new ArrayList<Integer>();
	public ArrayList<Integer> qqMoney = new ArrayList<Integer>();
	public ArrayList<Integer> taobaoMoney = new ArrayList<Integer>();
	public ArrayList<InviteContact> inviteContactList = new ArrayList<InviteContact>();
	public ArrayList<IqQuestion> iqQuestionList = new ArrayList<IqQuestion>();
	public ArrayList<LimitConfig> limitConfigs = new ArrayList<LimitConfig>();
	public ArrayList<LogEntry> logEntryList = new ArrayList<LogEntry>();
	public ArrayList<MemberBadge> memberBadgeList = new ArrayList<MemberBadge>();
	public ArrayList<MemberBriefItem> memberBriefList = new ArrayList<MemberBriefItem>();
	public ArrayList<MemberInfoItem> orderList = new ArrayList<MemberInfoItem>();
	public ArrayList<MemberLog> memberLogList = new ArrayList<MemberLog>();
	public ArrayList<MemberLog> memberLogList2 = new ArrayList<MemberLog>();
	public ArrayList<MemberProfile> memberProfileList = new ArrayList<MemberProfile>();
	public ArrayList<MemberReportItem> memberReportList = new ArrayList<MemberReportItem>();
	public ArrayList<MemberSummary> memberSummaryList = new ArrayList<MemberSummary>();
	public ArrayList<MemberTotal> memberTotalList = new ArrayList<MemberTotal>();
	public ArrayList<Message2> messageList = new ArrayList<Message2>();
	public ArrayList<Message2> pickedMessageList = new ArrayList<Message2>();
	public ArrayList<Notice> noticeList = new ArrayList<Notice>();
	public ArrayList<PhoneContact> phoneContactList = new ArrayList<PhoneContact>();
	public ArrayList<Photo> albumPhotos = new ArrayList<Photo>();
	public ArrayList<Photo> recordEntryList = new ArrayList<Photo>();
	public ArrayList<PicItem> picList = new ArrayList<PicItem>();
	public ArrayList<PointRecord> pointRecordList = new ArrayList<PointRecord>();
	public ArrayList<PointRecord> pointRecordList2 = new ArrayList<PointRecord>();
	public ArrayList<PriceOffer> goodsBuyLog = new ArrayList<PriceOffer>();
	public ArrayList<PriceOffer> priceOfferList = new ArrayList<PriceOffer>();
	public ArrayList<ProblemItem> problemList = new ArrayList<ProblemItem>();
	public ArrayList<Product2> productList = new ArrayList<Product2>();
	public ArrayList<Product3> product3List = new ArrayList<Product3>();
	public ArrayList<Product> goodsProducts = new ArrayList<Product>();
	public ArrayList<ProductDetail> productDetailList = new ArrayList<ProductDetail>();
	public ArrayList<ProductDetail> productDetailList2 = new ArrayList<ProductDetail>();
	public ArrayList<ProductDetail> productDetailList3 = new ArrayList<ProductDetail>();
	public ArrayList<ProductDetail> productDetailList4 = new ArrayList<ProductDetail>();
	public ArrayList<ProductItem> productItemList = new ArrayList<ProductItem>();
	public ArrayList<ProductListItem> productListItemList = new ArrayList<ProductListItem>();
	public ArrayList<ProductRating> productRatingList = new ArrayList<ProductRating>();
	public ArrayList<ProductView> productViewList = new ArrayList<ProductView>();
	public ArrayList<ProgramInfo> programList = new ArrayList<ProgramInfo>();
	public ArrayList<QuestionItem> questionList = new ArrayList<QuestionItem>();
	public ArrayList<Recharge> rechargeList = new ArrayList<Recharge>();
	public ArrayList<RechargeItem> rechargeItemList = new ArrayList<RechargeItem>();
	public ArrayList<RechargeOption> rechargeOptionList = new ArrayList<RechargeOption>();
	public ArrayList<RechargeOrder> rechargeOrderList = new ArrayList<RechargeOrder>();
	public ArrayList<RechargeRecord> rechargeRecordList = new ArrayList<RechargeRecord>();
	public ArrayList<ResearchDetailItem> researchDetailList = new ArrayList<ResearchDetailItem>();
	public ArrayList<ResearchDetailItem> researchDetailList2 = new ArrayList<ResearchDetailItem>();
	public ArrayList<ResearchDetailItem> researchDetailList3 = new ArrayList<ResearchDetailItem>();
	public ArrayList<ResearchDetailItem> researchDetailList4 = new ArrayList<ResearchDetailItem>();
	public ArrayList<ResearchDetailItem> researchDetailList5 = new ArrayList<ResearchDetailItem>();
	public ArrayList<ResearchListItem> researchList = new ArrayList<ResearchListItem>();
	public ArrayList<Review> goodsReviewList = new ArrayList<Review>();
	public ArrayList<ReviewItem> advertItemList = new ArrayList<ReviewItem>();
	public ArrayList<ReviewItem> couponReviews = new ArrayList<ReviewItem>();
	public ArrayList reviewList = new ArrayList();
	public ArrayList<RewardRangeItem> rewardRangeList = new ArrayList<RewardRangeItem>();
	public ArrayList<RewardRule> rewardRuleList = new ArrayList<RewardRule>();
	public ArrayList<ShopItem> shopList = new ArrayList<ShopItem>();
	public ArrayList<SignDayItem> signDayList = new ArrayList<SignDayItem>();
	public ArrayList<SpChatItem> spChatList = new ArrayList<SpChatItem>();
	public ArrayList<SpHbLogItem> spHbLogList = new ArrayList<SpHbLogItem>();
	public ArrayList<SpHbLogItem> spHbLogList2 = new ArrayList<SpHbLogItem>();
	public ArrayList<String> bannerNames = new ArrayList<String>();
	public ArrayList<String> cityNames = new ArrayList<String>();
	public ArrayList<String> photoNames = new ArrayList<String>();
	public ArrayList<String> productPhotoList = new ArrayList<String>();
	public ArrayList<TradeDetail> tradeDetailList = new ArrayList<TradeDetail>();
	public ArrayList<TradeProductItem> tradeProductItemList = new ArrayList<TradeProductItem>();
	public ArrayList<TradeRecord> tradeRecordList = new ArrayList<TradeRecord>();
	public ArrayList<TradeRecord> tradeRecordList2 = new ArrayList<TradeRecord>();
	public ArrayList<TradeRecord> tradeRecordList3 = new ArrayList<TradeRecord>();
	public ArrayList<VProductItem> vProductList = new ArrayList<VProductItem>();
	public ArrayList<VProductPriceItem> productDetails = new ArrayList<VProductPriceItem>();
	public String account = "";
	public String accountStatus = "";
	public String adminString = "";
	public String adminValue = "";
	public String auctionPrice = "";
	public String bindPhotoId = "";
	public String bindPhotoPath = "";
	public String coinRate = "";
	public String confirmCardString = "";
	public String currCost = "";
	public String currentChatIdx = "";
	public String currentCity = "";
	public String currentNuts = "";
	public String currMxgCost = "";
	public String distance = "";
	public String downloadSize = "";
	public String downloadUrl = "";
	public String dU = "";
	public String error = "";
	public String fifthValue = "";
	public String firstGoal = "";
	public String firstIdCardPhoto = "";
	public String firstNum = "";
	public String firstParam = "";
	public String firstValue = "";
	public String formattedAddress = "";
	public String fourthValue = "";
	public String friendCount = "";
	public String friendFlag = "";
	public String friendListType = "";
	public String fromLockScreen = "";
	public String gameName = "";
	public String gameString = "";
	public String gameToken = "";
	public String groupIds = "";
	/**
	 * Starts null, unlike the neighbouring strings that start empty, so comparisons on it need a
	 * null check.
	 */
	public String hongbaoPushIdx = null;
	public String invalidReason = "";
	public String isComplete = "";
	public String isEmail = "";
	public String isPhone = "";
	public String locationCity = "";
	public String locationDistrict = "";
	public String locationStreet = "";
	public String lockContent = "";
	public String memberCardPhotoPath = "";
	public String memberIdx = "";
	public String minCount = "";
	public String moneyFlag = "";
	public String newFriendCount = "";
	public String newVersion = "";
	public String orderPass = "";
	public String orderPassword = "";
	public String payPass = "";
	public String payPassword = "";
	public String percent = "";
	public String phoneFlag = "";
	public String phoneNumber = "";
	public String position = "";
	public String pushAction = "";
	public String pushHotFlag = "";
	public String pushItemIdx = "";
	public String pushMessageType = "";
	public String pushSubValue = "";
	public String pushTitle = "";
	public String pushValue = "";
	public String realNameRemark = "";
	public String recverContent = "";
	public String redPacketCoin = "";
	public String refInfo = "";
	public String remainTime = "";
	public String remainTimes = "";
	public String requestFileName = "";
	public String requestPrevPageIdx = "";
	public String resultCount = "";
	public String resultData = "";
	public String resultText = "";
	public String resultValue1 = "";
	public String resultValue2 = "";
	public String resultValue3 = "";
	public String resultValue4 = "";
	public String returnToMain = "";
	public String secondIdCardPhoto = "";
	public String secondParam = "";
	public String secondValue = "";
	public String selectedCheckInIdx = "";
	public String selectedType = "";
	public String seventhValue = "";
	public String shareString = "";
	public String shareText = "";
	public String showMoney = "";
	public String sixthValue = "";
	public String sortType = "";
	public String storyHtml = "";
	public String subType = "";
	public String targetExtra = "";
	/**
	 * Static like imageDir and text0, so it is shared at class level and not affected by
	 * resetState.
	 */
	public static String tenpayServiceApk = "";
	public String thirdParam = "";
	public String thirdValue = "";
	public String totalMakeNuts = "";
	public String upgradeFlag = "";
	public String upgradeLog = "";
	public String validState = "";
	public boolean dvEnabled = false;
	/**
	 * All paging flags start false, and neither reset method changes them.
	 */
	public boolean hasMore = false;
	public boolean hasMore1 = false;
	public boolean hasMore2 = false;
	public boolean hasMore3 = false;
	public boolean hasMore4 = false;
	public boolean hasMore5 = false;
	public boolean hasMore6 = false;
	public boolean hasMore7 = false;
	public boolean hasMore8 = false;
	public boolean hasMore9 = false;
	public boolean hasMoreData = false;
	public boolean locationReady = false;
	/**
	 * The only flag in this block that starts true.
	 */
	public boolean moneyAnimationClosed = true;
	public boolean phoneInfoLoading = false;
	public boolean showLevelPage = false;
	public int aJumpMode = 0;
	public int bannerHeight = 0;
	public int bannerWidth = 0;
	public int bJumpMode = 0;
	public int currentPage = 0;
	public int defaultHeight = 0;
	public int deleteIndex = 0;
	public int deletePosition = 0;
	public int deleteTarget = 0;
	public int fourthParam = 0;
	public int galleryHeight = 0;
	public int galleryWidth = 0;
	public int goldHeight = 0;
	public int imageSize = 0;
	public int interval1 = 0;
	public int interval2 = 0;
	public int interval3 = 0;
	public int interval4 = 0;
	public int iqtestIndex = 0;
	public int itemHeight = 0;
	public int itemWidth = 0;
	public int lastStatusCode = 0;
	public int pageSize = 0;
	public int photoDir = 0;
	public int photoUrlParam = 0;
	public int questionIndex = 0;
	public int radiusIndex = 0;
	public int selectedIndex = 0;
	public int selectedPosition = 0;
	public int selectedProductIndex = 0;
	public int targetIndex = 0;
	public int targetPosition = 0;

	/**
	 * Runs once when the process starts, before the app's activities are created, so later screens
	 * can rely on getInstance and the fields prepared here. The order matters. The instance is
	 * stored first, then map and location, then resetState so the null-declared lists exist, then
	 * image loader, database and stored settings, and the speech login last.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Must stay first after super.onCreate. initBaiduMap's failure toast and MapListener both
		// call getInstance(), which would still return null if this assignment came later.
		instance = this;

		// Passes the Application itself as the context, so the map manager is tied to the process
		// rather than to any one activity.
		initBaiduMap(this);
		locationData = new LocationData();

		// Allocates the null-declared session objects and numbered lists; any code that reads them
		// must run after this line.
		resetState();
		// Configures the global ImageLoader singleton before any screen requests an image, since
		// the library requires init before its display calls are used.
		initImageLoader(getApplicationContext());

		// The database helper and the stored user are ready before the first screen opens.
		shareHelper = new DbHelper(this);
		// The helper is opened once here and kept open, so screens can work through shareHelper
		// without opening it themselves.
		shareHelper.open();
		// These three calls run after the database is open and after resetState, in this order:
		// storage paths, then server addresses, then the stored user.
		AppUtils.initStoragePaths(this);
		AppUtils.loadServerAddresses(this);
		AppUtils.loadUserFromPrefs(this);

		// Logs in to the speech SDK with an "appid=" parameter built from the app_id string
		// resource. The null arguments leave the other login values and the result listener unset.
		SpeechUser.getUser().login(this, null, null,
				"appid=" + getString(R.string.app_id), null);
	}

	/**
	 * Destroys the map manager first, then empties the shared data. Android does not call
	 * onTerminate on production devices, so this cleanup is not a guaranteed part of shutdown.
	 */
	@Override
	public void onTerminate() {
		// The null check covers a manager that initBaiduMap failed to construct. Setting the field
		// to null afterwards lets a later initBaiduMap call build a new manager instead of reusing
		// a destroyed one.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		releaseResources();
		super.onTerminate();
	}

	// 重置状态
	public void resetState() {
		// Puts the session into a fresh state by assigning new objects and lists rather than
		// emptying the old ones. A screen still holding a reference from before the call keeps
		// seeing the old data, so screens should read fields again through getInstance after a
		// reset. Login strings, server addresses and the fields initialized at declaration are not
		// reset.
		loginState = 0;
		verifyCode = "";
		sessionKey = "";
		regionName = "";
		cityName = "";
		districtName = "";

		// Each session object is replaced with a freshly constructed instance. memberInfo and
		// memberInfo2 get two separate MemberInfo2 objects even though they share a type.
		memberInfo2 = new MemberInfo2();
		gradeInfo = new GradeInfo();
		wallet = new Wallet();
		memberInfo = new MemberInfo2();
		nextGradeInfo = new GradeInfo();
		userProfile = new UserProfile();
		salesItem = new SalesItem();
		accountBindings = new AccountBindings();
		addressItem = new AddressItem();
		friendItem = new FriendItem();
		programDetail = new ProgramDetail();
		rewardItem = new RewardItem();
		newTaskReward = new NewTaskReward();
		lotteryState = new LotteryState();
		tradeTimeInfo = new TradeTimeInfo();
		message2 = new Message2();
		wheelSlot = new WheelSlot();
		// linkInfoItem is declared far below with the plain settings but is recreated here along
		// with the session objects.
		linkInfoItem = new LinkInfoItem();

		project = new Project();
		bannerItem = new BannerItem();
		bannerItemAlt = new BannerItem();
		advertItem = new AdvertItem();
		drawResultItem = new DrawResultItem();
		notice = new Notice();
		gameItem = new GameItem();
		gameConfig = new GameConfig();
		userAccount = new UserAccount();
		quizAnswer = new QuizAnswer();
		shareSentence = new ShareSentenceItem();
		productInfo = new ProductInfo2();
		productItem = new AuctionProduct();
		shopItem = new ShopItem();
		shopItemAlt = new ShopItem();
		vProductItem = new VProductItem();
		activityItem = new ActivityItem();
		drawResult = new DrawResult();
		signInItem = new SignInItem();
		orderStatusCounts = new OrderStatusCounts();
		auctionProduct = new AuctionProduct();
		tradeOrder = new TradeOrder();
		bankAccountItem = new BankAccountItem();
		costItem = new CostItem();
		bankAccount = new BankAccount();
		userDetail = new UserDetail();
		researchItem = new ResearchItem();
		checkinDetail = new CheckinDetail();
		checkinReview = new CheckinReview();
		friendItemAlt = new FriendItem();

		bannerItem = new BannerItem();
		itemList1 = new ArrayList();
		itemList2 = new ArrayList();
		itemList3 = new ArrayList();
		itemList4 = new ArrayList();
		itemList5 = new ArrayList();
		itemList6 = new ArrayList();
		itemList7 = new ArrayList();
		itemList8 = new ArrayList();
		itemList9 = new ArrayList();
		itemList10 = new ArrayList();
		itemList11 = new ArrayList();
		itemList12 = new ArrayList();
		itemList13 = new ArrayList();
		itemList14 = new ArrayList();
		itemList15 = new ArrayList();
		itemList16 = new ArrayList();
		itemList17 = new ArrayList();
		itemList18 = new ArrayList();
		itemList19 = new ArrayList();
		itemList20 = new ArrayList();
		itemList21 = new ArrayList();
		itemList22 = new ArrayList();
		itemList23 = new ArrayList();
		itemList24 = new ArrayList();
		itemList25 = new ArrayList();
		itemList26 = new ArrayList();
		itemList27 = new ArrayList();
		itemList28 = new ArrayList();
		itemList29 = new ArrayList();
		itemList30 = new ArrayList();
		itemList31 = new ArrayList();
		itemList32 = new ArrayList();
		itemList33 = new ArrayList();
		itemList35 = new ArrayList();
		itemList36 = new ArrayList();
		itemList37 = new ArrayList();
		itemList38 = new ArrayList();
		itemList39 = new ArrayList();
		itemList40 = new ArrayList();
		itemList43 = new ArrayList();
		itemList44 = new ArrayList();
		itemList45 = new ArrayList();
		itemList46 = new ArrayList();
		itemList47 = new ArrayList();
		itemList48 = new ArrayList();
		itemList49 = new ArrayList();
		itemList50 = new ArrayList();
		itemList51 = new ArrayList();
		itemList52 = new ArrayList();
		itemList53 = new ArrayList();
		itemList54 = new ArrayList();
		itemList55 = new ArrayList();
		itemList56 = new ArrayList();
		itemList57 = new ArrayList();
		itemList58 = new ArrayList();
		recentList = new ArrayList();
		tempList = new ArrayList();
		itemList59 = new ArrayList();
		itemList60 = new ArrayList();
		itemList61 = new ArrayList();
		itemList41 = new ArrayList();
		itemList42 = new ArrayList();
		itemList62 = new ArrayList();
		itemList63 = new ArrayList();
		itemList64 = new ArrayList();
		itemList65 = new ArrayList();
		itemList66 = new ArrayList();
		itemList67 = new ArrayList();
		itemList68 = new ArrayList();
		itemList69 = new ArrayList();
		itemList70 = new ArrayList();
		itemList71 = new ArrayList();
		itemList72 = new ArrayList();
		itemList73 = new ArrayList();
		itemList74 = new ArrayList();
		itemList75 = new ArrayList();
		itemList76 = new ArrayList();
		itemList77 = new ArrayList();
		itemList78 = new ArrayList();
		itemList79 = new ArrayList();
		itemList80 = new ArrayList();
		itemList81 = new ArrayList();
		itemList82 = new ArrayList();
		itemList83 = new ArrayList();
		itemList84 = new ArrayList();
		itemList85 = new ArrayList();
		itemList86 = new ArrayList();
		itemList87 = new ArrayList();
		itemList88 = new ArrayList();
		itemList89 = new ArrayList();
		itemList90 = new ArrayList();
		itemList91 = new ArrayList();
		itemList92 = new ArrayList();
		itemList93 = new ArrayList();
		itemList94 = new ArrayList();
		itemList95 = new ArrayList();
		itemList96 = new ArrayList();
		itemList97 = new ArrayList();
		itemList98 = new ArrayList();
		itemList99 = new ArrayList();
		itemList100 = new ArrayList();
		itemList101 = new ArrayList();
		itemList102 = new ArrayList();
		itemList103 = new ArrayList();
		itemList104 = new ArrayList();
		itemList105 = new ArrayList();
		itemList106 = new ArrayList();
		itemList107 = new ArrayList();
		itemList108 = new ArrayList();
		itemList109 = new ArrayList();
		itemList110 = new ArrayList();
		itemList111 = new ArrayList();
		itemList112 = new ArrayList();
		itemList113 = new ArrayList();
		itemList114 = new ArrayList();
		itemList115 = new ArrayList();
		itemList116 = new ArrayList();
		itemList117 = new ArrayList();
		itemList118 = new ArrayList();
		itemList119 = new ArrayList();
		itemList120 = new ArrayList();
		itemList121 = new ArrayList();
		itemList122 = new ArrayList();
		itemList123 = new ArrayList();
		itemList124 = new ArrayList();
		itemList125 = new ArrayList();
		itemList126 = new ArrayList();
		favoriteList = new ArrayList();
		historyList = new ArrayList();
		pendingList = new ArrayList();
		cachedList = new ArrayList();
		itemList127 = new ArrayList();

		// Only tabActivity is cleared; searchListActivity and mainActivity keep the references
		// last stored in them.
		tabActivity = null;

		text39 = "";

		// These counters and flags are the only scalar settings reset here. The many other text,
		// count and flag fields keep their current values.
		count9 = 0;
		count10 = 0;
		flag12 = true;
		
		flag13=false;
	}

	/**
	 * Empties shared state in place: session objects have their own reset or clear method called,
	 * and lists are cleared, so existing references see emptied data rather than a new object.
	 * Each field is null-checked so this can run even where a field was never allocated. Objects
	 * such as memberInfo2, project, bannerItem, message2 and accountBindings are not touched.
	 */
	public void releaseResources() {
		// Some classes are emptied with reset() and others, such as FriendItem, RewardItem and
		// ShopItem, with clear(). When adding a field here, call whichever method its class
		// provides.
		if (wallet != null)
			wallet.reset();

		if (gradeInfo != null)
			gradeInfo.reset();

		if (nextGradeInfo != null)
			nextGradeInfo.reset();

		if (userProfile != null)
			userProfile.reset();

		if (salesItem != null)
			salesItem.reset();

		if (addressItem != null)
			addressItem.reset();

		if (friendItem != null)
			friendItem.clear();

		// Replaced rather than reset, so unlike the other objects here, a screen holding the
		// previous MemberInfo2 keeps its old data.
		if (memberInfo != null) {
			memberInfo = new MemberInfo2();
		}

		if (programDetail != null) {
			programDetail.reset();
		}

		if (rewardItem != null) {
			rewardItem.clear();
		}

		if (newTaskReward != null) {
			newTaskReward.reset();
		}

		if (lotteryState != null) {
			lotteryState.reset();
		}

		if (tradeTimeInfo != null) {
			tradeTimeInfo.clear();
		}

		if (notice != null) {
			notice.reset();
		}

		if (gameItem != null) {
			gameItem.reset();
		}

		if (quizAnswer != null) {
			quizAnswer.reset();
		}

		if (shareSentence != null) {
			shareSentence.clear();
		}

		if (productInfo != null) {
			productInfo.clear();
		}

		if (productItem != null) {
			productItem.reset();
		}

		if (shopItem != null) {
			shopItem.clear();
		}

		if (shopItemAlt != null) {
			shopItemAlt.clear();
		}

		if (vProductItem != null) {
			vProductItem.reset();
		}

		if (drawResult != null) {
			drawResult.reset();
		}

		if (orderStatusCounts != null) {
			orderStatusCounts.reset();
		}

		if (auctionProduct != null) {
			auctionProduct.reset();
		}

		if (tradeOrder != null) {
			tradeOrder.reset();
		}

		if (bankAccountItem != null) {
			bankAccountItem.reset();
		}

		if (costItem != null) {
			costItem.clear();
		}

		if (bankAccount != null) {
			bankAccount.reset();
		}

		if (userDetail != null) {
			userDetail.reset();
		}

		if (researchItem != null) {
			researchItem.clear();
		}

		if (checkinDetail != null) {
			checkinDetail.reset();
		}

		if (checkinReview != null) {
			checkinReview.reset();
		}

		if (friendItemAlt != null) {
			friendItemAlt.clear();
		}

		// Each clear is independent of the others, so their order has no effect. The lists appear
		// out of numeric order, so search for an existing entry before adding a new one.
		if (itemList2 != null) {
			itemList2.clear();
		}

		if (itemList3 != null) {
			itemList3.clear();
		}

		if (itemList4 != null) {
			itemList4.clear();
		}

		if (itemList5 != null) {
			itemList5.clear();
		}

		if (itemList6 != null) {
			itemList6.clear();
		}

		if (itemList7 != null) {
			itemList7.clear();
		}

		if (itemList8 != null) {
			itemList8.clear();
		}

		if (itemList9 != null) {
			itemList9.clear();
		}

		if (itemList18 != null) {
			itemList18.clear();
		}

		if (itemList19 != null) {
			itemList19.clear();
		}

		if (itemList21 != null) {
			itemList21.clear();
		}

		if (itemList22 != null) {
			itemList22.clear();
		}

		if (itemList23 != null) {
			itemList23.clear();
		}

		if (itemList24 != null) {
			itemList24.clear();
		}

		if (itemList25 != null) {
			itemList25.clear();
		}

		if (itemList26 != null) {
			itemList26.clear();
		}

		if (itemList27 != null) {
			itemList27.clear();
		}

		if (itemList28 != null) {
			itemList28.clear();
		}

		if (itemList29 != null) {
			itemList29.clear();
		}

		if (itemList30 != null) {
			itemList30.clear();
		}

		if (itemList31 != null) {
			itemList31.clear();
		}

		if (itemList32 != null) {
			itemList32.clear();
		}

		if (itemList35 != null) {
			itemList35.clear();
		}

		if (itemList36 != null) {
			itemList36.clear();
		}

		if (itemList37 != null) {
			itemList37.clear();
		}

		if (itemList38 != null) {
			itemList38.clear();
		}

		if (itemList39 != null) {
			itemList39.clear();
		}

		if (itemList40 != null) {
			itemList40.clear();
		}

		if (itemList43 != null) {
			itemList43.clear();
		}

		if (itemList44 != null) {
			itemList44.clear();
		}

		if (itemList45 != null) {
			itemList45.clear();
		}

		if (itemList46 != null) {
			itemList46.clear();
		}

		if (itemList47 != null) {
			itemList47.clear();
		}

		if (itemList48 != null) {
			itemList48.clear();
		}

		if (itemList49 != null) {
			itemList49.clear();
		}

		if (itemList50 != null) {
			itemList50.clear();
		}

		if (itemList51 != null) {
			itemList51.clear();
		}

		if (itemList52 != null) {
			itemList52.clear();
		}

		if (itemList53 != null) {
			itemList53.clear();
		}

		if (itemList54 != null) {
			itemList54.clear();
		}

		if (itemList55 != null) {
			itemList55.clear();
		}

		if (itemList56 != null) {
			itemList56.clear();
		}

		if (itemList57 != null) {
			itemList57.clear();
		}

		if (itemList58 != null) {
			itemList58.clear();
		}

		if (itemList59 != null) {
			itemList59.clear();
		}

		if (itemList60 != null) {
			itemList60.clear();
		}

		if (itemList61 != null) {
			itemList61.clear();
		}

		if (itemList41 != null) {
			itemList41.clear();
		}

		if (itemList42 != null) {
			itemList42.clear();
		}

		if (itemList62 != null) {
			itemList62.clear();
		}

		if (itemList63 != null) {
			itemList63.clear();
		}

		if (itemList64 != null) {
			itemList64.clear();
		}

		if (itemList65 != null) {
			itemList65.clear();
		}

		if (itemList66 != null) {
			itemList66.clear();
		}

		if (itemList67 != null) {
			itemList67.clear();
		}

		if (itemList68 != null) {
			itemList68.clear();
		}

		if (recentList != null) {
			recentList.clear();
		}

		if (tempList != null) {
			tempList.clear();
		}

		if (itemList73 != null) {
			itemList73.clear();
		}

		if (itemList74 != null) {
			itemList74.clear();
		}

		if (itemList75 != null) {
			itemList75.clear();
		}

		if (itemList76 != null) {
			itemList76.clear();
		}

		if (itemList77 != null) {
			itemList77.clear();
		}

		if (itemList10 != null) {
			itemList10.clear();
		}

		if (itemList11 != null) {
			itemList11.clear();
		}

		if (itemList12 != null) {
			itemList12.clear();
		}

		if (itemList13 != null) {
			itemList13.clear();
		}

		if (itemList14 != null) {
			itemList14.clear();
		}

		if (itemList15 != null) {
			itemList15.clear();
		}

		if (itemList16 != null) {
			itemList16.clear();
		}

		if (itemList17 != null) {
			itemList17.clear();
		}

		if (itemList78 != null) {
			itemList78.clear();
		}

		if (itemList79 != null) {
			itemList79.clear();
		}

		if (itemList80 != null) {
			itemList80.clear();
		}

		if (itemList81 != null) {
			itemList81.clear();
		}

		if (itemList82 != null) {
			itemList82.clear();
		}

		if (itemList83 != null) {
			itemList83.clear();
		}

		if (itemList84 != null) {
			itemList84.clear();
		}

		if (itemList85 != null) {
			itemList85.clear();
		}

		if (itemList86 != null) {
			itemList86.clear();
		}

		if (itemList87 != null) {
			itemList87.clear();
		}

		if (itemList88 != null) {
			itemList88.clear();
		}

		if (itemList89 != null) {
			itemList89.clear();
		}

		if (itemList90 != null) {
			itemList90.clear();
		}

		if (itemList91 != null) {
			itemList91.clear();
		}

		if (itemList92 != null) {
			itemList92.clear();
		}

		if (itemList93 != null) {
			itemList93.clear();
		}

		if (itemList94 != null) {
			itemList94.clear();
		}

		if (itemList95 != null) {
			itemList95.clear();
		}

		if (itemList96 != null) {
			itemList96.clear();
		}

		if (itemList97 != null) {
			itemList97.clear();
		}

		if (itemList98 != null) {
			itemList98.clear();
		}

		if (itemList99 != null) {
			itemList99.clear();
		}

		if (itemList100 != null) {
			itemList100.clear();
		}

		if (itemList101 != null) {
			itemList101.clear();
		}

		if (itemList102 != null) {
			itemList102.clear();
		}

		if (itemList103 != null) {
			itemList103.clear();
		}

		if (itemList104 != null) {
			itemList104.clear();
		}

		if (itemList105 != null) {
			itemList105.clear();
		}

		if (itemList106 != null) {
			itemList106.clear();
		}

		if (itemList107 != null) {
			itemList107.clear();
		}

		if (itemList108 != null) {
			itemList108.clear();
		}

		if (itemList109 != null) {
			itemList109.clear();
		}

		if (itemList110 != null) {
			itemList110.clear();
		}

		if (itemList111 != null) {
			itemList111.clear();
		}

		if (itemList112 != null) {
			itemList112.clear();
		}

		if (itemList113 != null) {
			itemList113.clear();
		}

		if (itemList114 != null) {
			itemList114.clear();
		}

		if (itemList115 != null) {
			itemList115.clear();
		}

		if (itemList116 != null) {
			itemList116.clear();
		}

		if (itemList117 != null) {
			itemList117.clear();
		}

		if (itemList118 != null) {
			itemList118.clear();
		}

		if (itemList119 != null) {
			itemList119.clear();
		}

		if (itemList120 != null) {
			itemList120.clear();
		}

		if (itemList121 != null) {
			itemList121.clear();
		}

		if (itemList122 != null) {
			itemList122.clear();
		}

		if (itemList123 != null) {
			itemList123.clear();
		}

		if (itemList125 != null) {
			itemList125.clear();
		}

		if (itemList126 != null) {
			itemList126.clear();
		}

		if (favoriteList != null) {
			favoriteList.clear();
		}

		if (historyList != null) {
			historyList.clear();
		}

		if (pendingList != null) {
			pendingList.clear();
		}

		if (cachedList != null) {
			cachedList.clear();
		}

		if (itemList127 != null) {
			itemList127.clear();
		}

		// Matches resetState, which also zeroes count9 and count10; all other counters keep their
		// values.
		count9 = 0;
		count10 = 0;
	}

	/**
	 * Creates the map manager only if none exists, then calls init with the key and a new
	 * MapListener on every call. A false return from init shows a long toast. Exceptions,
	 * including one from the constructor, are printed and swallowed, so mapManager may still be
	 * null afterwards and this method gives callers no result to check.
	 */
	public void initBaiduMap(Context context) {
		try {
			// Reusing an existing manager means repeated calls never create a second one, though
			// init still runs again each time.
			if (mapManager == null)
				mapManager = new BMapManager(context);

			if (!mapManager.init("YOUR_BAIDU_MAP_KEY",
					new MapListener())) {
				// Uses getInstance() rather than the context argument, so this depends on onCreate
				// having stored the instance first.
				Toast.makeText(MyGlobal.getInstance().getApplicationContext(),
						"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			// The exception is printed and not rethrown, so onCreate carries on with location
			// data, resetState and the rest even when the map SDK fails.
			ex.printStackTrace();
		}
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MapListener implements MKGeneralListener {

		/**
		 * MapListener reports map SDK state through long toasts on the Application context. It
		 * keeps no state of its own and reaches MyGlobal only through getInstance. Network state 2
		 * and state 3 each show a message; any other value is ignored.
		 */
		@Override
		public void onGetNetworkState(int iError) {
			if (iError == 2) {
				Toast.makeText(
						MyGlobal.getInstance().getApplicationContext(),
						"您的网络出错啦！",
						Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(MyGlobal.getInstance().getApplicationContext(),
						"输入正确的检索条件！", Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public void onGetPermissionState(int iError) {
			// Only permission state 300 is handled. It shows a message and clears mapReady, so
			// readers of mapReady see false from then on; other permission states do nothing.
			if (iError == 300) {
				Toast.makeText(
						MyGlobal.getInstance().getApplicationContext(),
						"请输入正确的授权Key！",
						Toast.LENGTH_LONG).show();

				MyGlobal.getInstance().mapReady = false;
			}
		}
	}

	/**
	 * Returns the instance stored by onCreate, or null if called before onCreate has run.
	 */
	public static MyGlobal getInstance() {
		return instance;
	}

	/**
	 * Returns a SpannableStringBuilder holding the original text, with an ImageSpan over every
	 * occurrence of every code in emojiCodes. The code characters stay in the text but are drawn
	 * as the matching drawable. For example, in "abe415c" the span for "e415" covers indexes 2 to
	 * 6. Resources and the package name come from the Application itself, and text must not be
	 * null.
	 */
	public SpannableStringBuilder buildEmojiText(Context context, String text) {
		// getIdentifier needs this package name to find drawables named after the codes among this
		// app's own resources.
		String packageName = getPackageName();
		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		Resources resources = getResources();
		Bitmap bitmap = null;

		// Walks the codes in array order, searching the whole text for each code independently of
		// the matches already found for earlier codes.
		for (int i = 0; i < emojiCodes.length; i++) {
			int start = 0;
			int length = 0;
			start += length;
			// Because start and length are both 0 here, the first search for each code begins at
			// index 0.
			start = text.indexOf(emojiCodes[i], start);

			// Loops while indexOf finds another occurrence; -1 ends the loop, which happens at
			// once when the code is absent.
			while (start > -1) {
				// Looked up again for every occurrence, but the id depends only on the code, so
				// repeated matches of one code resolve to the same drawable.
				int resId = resources.getIdentifier(emojiCodes[i], "drawable",
						packageName);

				length = emojiCodes[i].length();

				// Each occurrence decodes and scales its own bitmap, so this work repeats for
				// every match. The side length is emojiBaseSize * displayDensity / 15, truncated
				// to int; for example 480 * 1.5 / 15 = 48 gives a 48 by 48 image, scaled with
				// filtering on.
				bitmap = BitmapFactory.decodeResource(resources, resId);
				bitmap = Bitmap.createScaledBitmap(bitmap,
						(int) (emojiBaseSize * displayDensity / 15),
						(int) (emojiBaseSize * displayDensity / 15), true);

				ImageSpan span = new ImageSpan(bitmap);

				// Exclusive-exclusive spans do not grow when text is inserted at either edge, so
				// typing next to an emoji does not pull the new characters into the image.
				builder.setSpan(span, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				// Resumes the search right after the matched code, so matches of one code never
				// overlap. In "e415e415", for example, the two spans cover 0 to 4 and 4 to 8.
				start += length;
				start = text.indexOf(emojiCodes[i], start);
			}
		}

		// Text that contains none of the codes comes back as a plain builder with no spans.
		return builder;
	}

	/**
	 * Opens the share dialog with a fixed literal as both title and site, content as both the
	 * title link and the site link, and title as the share text. The description is set to an
	 * empty string. The notification uses the launcher icon and the app name, imagePath is applied
	 * only when not null, and the handler is handed to the builder.
	 */
	public static void showShareDialog(Context context, boolean showQQ,
			String imagePath, String title, String content, Handler handler) {
		ShareDialogBuilder builder = new ShareDialogBuilder();
		builder.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));

		builder.setTitle("梦想汇");
		builder.setTitleUrl(content);
		builder.setText(title);

		builder.setDescription("");
		builder.setSite("梦想汇");
		builder.setAppName(context.getString(R.string.app_name));
		builder.setSiteUrl(content);

		// Passes showQQ straight through, so the caller decides per dialog whether that option
		// appears.
		builder.setShowQQ(showQQ);

		if (imagePath != null)
			builder.setImagePath(imagePath);

		builder.setHandler(handler);
		// show comes after every setter, so all the fields above apply to this dialog.
		builder.show(context);
	}

	/**
	 * Like showShareDialog, but title fills the title, text and site fields, and content becomes
	 * the description. The separate url argument supplies the title and site links instead of
	 * content.
	 */
	public static void showShareDialogWithTitle(Context context, boolean showQQ,
			String imagePath, String title, String content, String url,
			Handler handler) {
		ShareDialogBuilder builder = new ShareDialogBuilder();
		builder.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));

		builder.setTitle(title);
		builder.setTitleUrl(url);
		builder.setText(title);

		builder.setSite(title);
		builder.setDescription(content);
		builder.setAppName(context.getString(R.string.app_name));

		builder.setShowQQ(showQQ);
		builder.setSiteUrl(url);

		if (imagePath != null)
			builder.setImagePath(imagePath);

		builder.setHandler(handler);
		builder.show(context);
	}

	public static void showShareDialogWithContent(Context context,
			boolean showQQ, String imagePath, String title, String content,
			String url, String desc, Handler handler) {
		ShareDialogBuilder builder = new ShareDialogBuilder();
		builder.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));

		builder.setTitle(title);
		builder.setSite(title);
		builder.setText(content);
		// Link sharing is enabled only in this method and showShareDialogWithImage. The first two
		// dialogs set links without calling enableLinkShare.
		builder.enableLinkShare();

		builder.setTitleUrl(url);
		// url goes to all three link setters here: title link, share link and site link.
		builder.setUrl(url);
		builder.setSiteUrl(url);

		// In this variant content is the share text, title doubles as the site, and desc is the
		// description.
		builder.setDescription(desc);
		builder.setAppName(context.getString(R.string.app_name));

		builder.setShowQQ(showQQ);

		builder.setHandler(handler);

		if (imagePath != null)
			builder.setImagePath(imagePath);

		builder.show(context);
	}

	/**
	 * Uses the same field mapping as showShareDialogWithContent, except that an image URL takes
	 * the place of the description.
	 */
	public static void showShareDialogWithImage(Context context,
			boolean showQQ, String imagePath, String title, String content,
			String url, String imageUrl, Handler handler) {
		ShareDialogBuilder builder = new ShareDialogBuilder();
		builder.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));

		builder.setTitle(title);
		builder.setSite(title);
		builder.setText(content);
		builder.enableLinkShare();

		builder.setTitleUrl(url);
		builder.setUrl(url);
		builder.setSiteUrl(url);

		// imageUrl is passed on without a null check, unlike imagePath below. When imagePath is
		// also not null, the builder receives both a remote and a local image.
		builder.setImageUrl(imageUrl);
		builder.setAppName(context.getString(R.string.app_name));

		builder.setShowQQ(showQQ);

		builder.setHandler(handler);

		if (imagePath != null)
			builder.setImagePath(imagePath);

		builder.show(context);
	}

	/**
	 * Configures the shared ImageLoader: 3 download threads at Thread.NORM_PRIORITY - 1 = 4, and
	 * last-in-first-out queueing so the newest requests load first. Memory keeps one cached size
	 * per image in a 2 MiB (2,097,152 byte) LRU cache. The disc cache holds 50 MiB (52,428,800
	 * bytes) under MD5-hashed file names. Downloader, decoder and display options are the library
	 * defaults.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context))
				.imageDecoder(new BaseImageDecoder(false))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
}
