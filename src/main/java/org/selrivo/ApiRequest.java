/*
 * Builds URLs for many numbered server operations, posts them through one shared AsyncHttpClient,
 * and turns the JSON replies into fields and lists on the application's MyGlobal object. A caller
 * sets the inputs first (appGlobal.firstParam and its siblings, or this object's category and
 * requestBody), then calls request with a code and a Handler; the reply goes to ApiResponseHandler
 * holding this object. The parse methods branch on the same requestCode to clear and refill shared
 * state, and sendStateMessage reports back to the Handler. Static helpers name cached images,
 * build image URLs from imageBaseUrl and apiUrl, which a login or code-813 reply fills, and
 * download, downsample and save bitmaps.
 */
package org.selrivo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.Header;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import org.selrivo.crop.StreamUtil;
import org.selrivo.items.ActionDynamicItem;
import org.selrivo.items.ActivityItem;
import org.selrivo.items.AddressItem;
import org.selrivo.items.AdvertDetailItem;
import org.selrivo.items.Answer;
import org.selrivo.items.AppInfo;
import org.selrivo.items.AppMenuItem;
import org.selrivo.items.BankAccount;
import org.selrivo.items.Banner;
import org.selrivo.items.BannerItem;
import org.selrivo.items.Category;
import org.selrivo.items.ChatMessage;
import org.selrivo.items.CheckIn;
import org.selrivo.items.CheckinRecord;
import org.selrivo.items.CheckinSummary;
import org.selrivo.items.CityItem;
import org.selrivo.items.Comment;
import org.selrivo.items.CostLog;
import org.selrivo.items.DeliveryBill;
import org.selrivo.items.FileItem;
import org.selrivo.items.FriendItem;
import org.selrivo.items.GroupItem;
import org.selrivo.items.HbLevelItem;
import org.selrivo.items.HbLogItem;
import org.selrivo.items.HbReqItem;
import org.selrivo.items.HelpEntry;
import org.selrivo.items.ImageItem;
import org.selrivo.items.InviteContact;
import org.selrivo.items.IqQuestion;
import org.selrivo.items.LimitConfig;
import org.selrivo.items.LogEntry;
import org.selrivo.items.MemberBadge;
import org.selrivo.items.MemberBriefItem;
import org.selrivo.items.MemberInfoItem;
import org.selrivo.items.MemberLog;
import org.selrivo.items.MemberProfile;
import org.selrivo.items.MemberReportItem;
import org.selrivo.items.MemberSummary;
import org.selrivo.items.MemberTotal;
import org.selrivo.items.Message2;
import org.selrivo.items.NewTaskReward;
import org.selrivo.items.Notice;
import org.selrivo.items.PhoneContact;
import org.selrivo.items.Photo;
import org.selrivo.items.PointHistory;
import org.selrivo.items.PicItem;
import org.selrivo.items.PointRecord;
import org.selrivo.items.PriceOffer;
import org.selrivo.items.ProblemItem;
import org.selrivo.items.Product2;
import org.selrivo.items.Product3;
import org.selrivo.items.Product;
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
import org.selrivo.items.Report;
import org.selrivo.items.ResearchDetailItem;
import org.selrivo.items.ResearchListItem;
import org.selrivo.items.Review;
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
import org.selrivo.items.Update;
import org.selrivo.items.VProductItem;
import org.selrivo.items.VProductPriceItem;

public class ApiRequest {

    /**
     * Chooses which server root every URL constant below uses: 1 and 2 pick two named hosts, while
     * 0 and any other value pick two local hosts. The constants are static final and are computed
     * once at class initialization, after this field's initializer has already run, so assigning
     * environment later at run time does not change any URL that was built from it.
     */
    public static int environment     = 1;
    /**
     * Read only by request: when it is 1, each full URL is written to the log at warning level
     * under the tag "<HTTP>" just before the post goes out. Any other value turns the logging off.
     */
    public static int debugEnabled    = 0;
	public static int bootType = 1;

	/**
	 * Host root for the fixed share and image addresses further down. Each of the following roots
	 * repeats the same four-way choice on environment, adding its own path suffix such as
	 * "ydh_api/" or "mxh_api/".
	 */
	public static final String baseUrl = environment==1?"http://b.app-server.example/":
                                             environment==2?"http://try.app-server.example/":
                                             environment==0?"http://192.168.0.18/":"http://192.168.0.15:8090/";
    /**
     * Root for buildApiUrl mode 1, for its fallback on unknown modes, and for the four QR
     * builders, so most plain-HTTP operations in request resolve against this address.
     */
    public static final String ydhApiUrl = environment==1?"http://b.app-server.example/ydh_api/":
                                                environment==2?"http://try.app-server.example/ydh_api/":
                                                environment==0?"http://192.168.0.18/ydh_api/":"http://192.168.0.15:8090/ydh_api/";


    /**
     * Root for buildApiUrl mode 2, used by the codes from 140 to 149, 343 to 346 and by 378; these
     * cases send no member index or token as POST fields.
     */
    public static final String mxhApiUrl = environment==1?"http://b.app-server.example/mxh_api/":
                                                environment==2?"http://try.app-server.example/mxh_api/":
                                                environment==0?"http://192.168.0.18/mxh_api/":"http://192.168.0.15:8090/mxh_api/";

    /**
     * Root for buildApiUrl mode 5, used only by the report and game-info codes 300, 302, 303 and
     * 305.
     */
    public static final String gameApiUrl = environment==1?"http://b.app-server.example/game_api/":
                                                environment==2?"http://try.app-server.example/game_api/":
                                                environment==0?"http://192.168.0.18/game_api/":"http://192.168.0.15:8090/game_api/";

    /**
     * Root for buildApiUrl mode 6; in request only code 327 uses it.
     */
    public static final String mxhPageUrl = environment==1?"http://b.app-server.example/mxh_page/":
                                                environment==2?"http://try.app-server.example/mxh_page/":
                                                environment==0?"http://192.168.0.18/mxh_page/":"http://192.168.0.15:8090/mxh_page/";
    //  HTTPS
    public static final String smxhApiUrl = environment == 1 ? "https://b.app-server.example/smxh_api/":
                                                environment == 2 ? "https://try.app-server.example/smxh_api/":
                                                    environment == 0 ? "https://192.168.0.18/smxh_api/" : "https://192.168.0.15/smxh_api/";

    /**
     * Root for buildApiUrl mode 8, used only by code 304. Like the other HTTPS root before it, the
     * last choice names no port and so uses the default secure port, while the HTTP roots add port
     * 8090 for that same choice.
     */
    public static final String sgameApiUrl = environment==1?"https://b.app-server.example/sgame_api/":
                                                environment==2?"https://try.app-server.example/sgame_api/":
                                                environment==0?"https://192.168.0.18/sgame_api/":"https://192.168.0.15/sgame_api/";
    //  chongzhi
    public static final String tenpayUrl = environment==1?"http://b.app-server.example/tenpay/index/":
                                                environment==2?"http://try.app-server.example/tenpay/index/":
                                                environment==0?"http://192.168.0.18/tenpay/index/":"http://192.168.0.15:8090/tenpay/index/";

    public static final String chargeApiUrl = environment==1?"http://pay-server.example/charge_api/":
                                                environment==2?"http://try.app-server.example/charge_api/":
                                                environment==0?"http://192.168.0.18/charge_api/":"http://192.168.0.15:8090/charge_api/";

    /**
     * Empty until a successful login reply (codes 2, 3, 58, 84 and 466 in parseInfoResult) or a
     * code-813 list reply sets it from photoServer with the "uploads2" path. Before that,
     * full-size image URLs from buildImageUrl and the resize builders are bare relative strings,
     * which java.net.URL rejects for lack of a protocol.
     */
    public static String imageBaseUrl = "";
    /**
     * Filled at the same moments as imageBaseUrl, from photoServer with the "ydh_api" path. Sized
     * image URLs and most upload cases in request start with it, so they need a finished login or
     * menu reply first; the chat media uploads use photoServer directly instead.
     */
    public static String apiUrl = "";

    /**
     * Computed from baseUrl at class load, like the share addresses below it, and therefore fixed
     * by the environment value at that moment.
     */
    public static final String iconUrl = baseUrl + "images/icon.png";

    public static final String hongbaoHelpUrl        = baseUrl + "mdc_api/hongbao_help";
    public static final String hongbaoShareUrl       = baseUrl + "mdc_api/hongbao_share";
    public static final String hongbaoShareMarkUrl   = baseUrl + "images/hongbao_share_mark.png";
    public static final String shareHongbaoImgUrl    = baseUrl + "mdc_api/shareHongbaoImg/";
    public static final String yaoqingIntroUrl       = baseUrl + "mdc_api/yaoqingIntro/";

    /**
     * Directory prefix for every cached image path. buildImageFileName calls AppUtils.initImageDir
     * to fill it whenever it is still empty, so the first image name built also sets up the
     * directory.
     */
    public static String imageDir = "";

    /**
     * Static, so every ApiRequest shares it. Each request call overwrites it from the passed
     * context, and the parse methods and the preload thread read whichever global the most recent
     * call stored.
     */
    static MyGlobal appGlobal = null;
	/**
	 * Also static and overwritten by each request call, even with null. The preload thread and the
	 * wallet saves in the parse methods use it, so they see the context of the last request made
	 * by any instance, not necessarily their own.
	 */
	static Context appContext = null;

    /**
     * Non-static inner class, so each thread belongs to the ApiRequest that started it and reports
     * through that object's callbackHandler and requestCode.
     */
    class ImageLoadThread extends Thread {
		/**
		 * Selects the work done in run. Only action 5 does anything; any other value ends the
		 * thread without sending a message, so a handler waiting on it would get nothing.
		 */
		int action = 0;

       	@Override
		public void run() {

            switch (action) {
                case (5):
                    // Action 5 fetches the auction product's main image with type 9 and the
                    // productSize dimension for both sides, which maps to an "img_detail_" cache
                    // file and a GetFileImg URL on apiUrl. It reads the static appGlobal and
                    // appContext, so a request call must have set them before the preload starts.
                    if (!appGlobal.auctionProduct.getMainImage().equals("")) ApiRequest.downloadImage(appContext, 9, appGlobal.auctionProduct.getMainImage(), (int) appContext.getResources().getDimension(R.dimen.productSize), (int) appContext.getResources().getDimension(R.dimen.productSize), 0);
                    // State 0 is sent whether the main image was empty, the download failed or it
                    // succeeded, because downloadImage's result is not checked; a receiver cannot
                    // tell from the state alone whether the cache file exists.
                    sendStateMessage(0, "0");
                    break;

            }
		}
	}

    /**
     * Set by request to the caller's handler; while it is null, sendStateMessage drops every
     * state, including the failure state 2.
     */
    Handler callbackHandler = null;

    /**
     * The code passed to request. All four parse methods and sendStateMessage read it, so a reply
     * must be parsed on the same object whose request produced it, or the wrong branch runs.
     */
    int  requestCode = 0;
    int  errorCode   = 0;
    /**
     * Read only by parseDataResult for code 13. When true, adverts go to extraMemberList, which is
     * cleared first; when false nothing is cleared and items are appended to memberList or
     * memberList2.
     */
    public boolean altListMode = false;
    /**
     * Caller-set input: a path segment for many codes, the list selector "0" to "5" for code 526,
     * one half of the location for code 401, and the local file path for the check-in uploads 542,
     * 543, 545 and 546.
     */
    public String  category = "";
    /**
     * Caller-set input used as a later path segment. Codes 111 and 332 treat "0" or "" as the
     * first list and anything else as the second, code 540 loads reviewinfo only when it is "1",
     * and the check-in uploads send it as the file name.
     */
    public String requestBody = "";
	/**
	 * Read by request as an input path segment for codes 364, 543 and 545, so callers set it
	 * before those calls rather than only reading it afterwards.
	 */
	public String responseText = "";
	public int statusCode = 0;
    /**
     * Read by request only for code 545, where it becomes the last path segment after
     * responseText.
     */
    public String errorMessage = "";

    /**
     * Null unless sendSearch sets it. Nothing in this class clears it, so once set, every later
     * message from this object carries the same "relIdx".
     */
    String relIndex = null;

    /**
     * The POST parameters for the current call. When the caller passes its own object it is used
     * directly, so the fixed fields request adds, such as memberIdx and oauth_token, also appear
     * in the caller's instance.
     */
    RequestParams httpResponse = null;
    Header[] headers = null;
    ApiRequest currentRequest = null;

    /**
     * Tags a request with an index that comes back as "relIdx" in every state message, so one
     * handler can match replies from several searches to the index each caller passed.
     */
    public void sendSearch(Context context, int optCode, RequestParams params, Handler respHandler, String idx) {
        relIndex = idx;
        request(context, optCode, params, respHandler);
    }

    /**
     * One client for every request of every instance. request sets its timeout and user agent
     * right before each post, so those settings are shared by all calls in flight. Uploads create
     * their own client instead and do not get these settings.
     */
    private static AsyncHttpClient connectionConfig = new AsyncHttpClient(true, 80, 443);

	/**
	 * 预加载数据
	 * @param action
	 */
	void startPreload(int action){
		// Each call starts a new thread; nothing stops two preloads of the same action from
		// running at the same time and writing the same cache file.
		ImageLoadThread load = new ImageLoadThread();
		load.action = action;
		// Daemon thread, so a preload still running does not keep the process alive.
		load.setDaemon(true);
		// Returns at once; the finished preload is reported later as a handler message with state
		// 0.
		load.start();
	}
	
	/**
	 * Returns null when the file is missing, the decode fails or memory runs out.
	 */
	public static Bitmap loadBitmapFile(String filePath, int width, int height){
		// Stays null on every failure path, so the single null return covers a missing file, an
		// unreadable image and an out-of-memory decode alike.
		Bitmap bmp = null;
		// Sample size, raised only by the loop below. It stays a power of two, which inSampleSize
		// applies exactly; j of 2 halves each side and quarters the pixel count.
		int j = 1;
		File file = new File(filePath);
	    if (file.exists()) {
        	// Both sizes at zero means load at original size. Any other value only turns on the
        	// 500-pixel downsampling; width and height are not used for the target size.
        	if( width==0 && height==0 ){
        		// decodeFile itself returns null for data it cannot read. The catch only asks for
        		// a collection and lets null be returned; nothing retries the decode at a smaller
        		// size.
        		try { bmp = BitmapFactory.decodeFile(filePath); } catch (OutOfMemoryError e) { System.gc(); } //直接加载原尺寸图片
                return bmp;
			}else{
				try {
					//缩小图片处理
					BitmapFactory.Options opt = new BitmapFactory.Options();
		            // A bounds-only decode returns no bitmap and only fills outWidth and
		            // outHeight, so the file is opened a second time for the real decode.
		            opt.inJustDecodeBounds = true;
		            FileInputStream boundsStream = new FileInputStream(file);
		            // When the file is not a readable image, the bounds decode leaves outWidth and
		            // outHeight at -1, the loop below never runs because -1/2 is 0, and the real
		            // decode then returns null.
		            try { BitmapFactory.decodeStream(boundsStream, null, opt); } finally { closeQuietly(boundsStream); }
		            // Keeps doubling the sample size while both halved sides stay at or above 500,
		            // so neither side drops below 500. For example, 2400x1800 gives j=2, because
		            // the next step would be 600x450. The result is a 1200x900 bitmap.
		            while( opt.outWidth/j/2>=500 && opt.outHeight/j/2>=500 ){ j*=2; }
		            // A fresh Options object drops inJustDecodeBounds and the sizes read in the
		            // bounds pass; reusing the old one would make the second decode return no
		            // bitmap again.
		            opt = new BitmapFactory.Options();
		            opt.inSampleSize = j;
    	            // ARGB_8888 takes four bytes per pixel, so the 1200x900 result from the
    	            // example above needs 4,320,000 bytes. A long thin image such as 3000x400 is
    	            // not reduced at all, because 400/2 is already below 500, and decodes at
    	            // 4,800,000 bytes.
    	            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
    	            FileInputStream decodeStream = new FileInputStream(file);
    	            try { bmp = BitmapFactory.decodeStream(decodeStream, null, opt); } finally { closeQuietly(decodeStream); }
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					// Covers both decodes. bmp is assigned only when the full decode returns, so
					// after this catch it is still null and null is returned.
					System.gc();
				}
			}
        }
	    // Also reached with null when the file does not exist, without any decode being tried.
	    return bmp;
	}
	
	/**
	 * Fetches the image for a type, id and size over the network and stores it in the cache file
	 * buildImageFileName names. The decoded bitmap itself is not returned, so callers load it
	 * again from that file, for example with loadBitmapFile.
	 */
	public static boolean downloadImage(Context context, int type, String relId, int width, int height, int number){
		// Computed before the URL, which also fills imageDir on first use; the emptiness check at
		// the end refuses to save when no local name could be built.
		String localFile = ApiRequest.buildImageFileName(context, type, relId, width, height, number);
		// An unknown full-size type yields "", and an empty imageBaseUrl or apiUrl yields a
		// relative string. In both cases new URL throws, the catch prints the trace, and false is
		// returned without any network call.
		String remoteFile = ApiRequest.buildImageUrl(type, relId, width, height, number);
		try {
			URL fileUrl = new URL(remoteFile);
			// Runs on the calling thread and blocks it for both downloads; called from the
			// preload, only that background thread waits.
			InputStream is = fileUrl.openStream();  
			BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            try { BitmapFactory.decodeStream(is, null, opt); } finally { closeQuietly(is); }
            int j = 1;
            // Uses the same rule as loadBitmapFile: halve while both halved sides are at least
            // 500.
            while( opt.outWidth/j/2>=500 && opt.outHeight/j/2>=500 ){ j*=2; }
            opt = new BitmapFactory.Options();
            opt.inSampleSize = j;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The first stream was used up by the bounds pass, so the URL is opened again for the
            // real decode.
            InputStream decodeStream = new URL(remoteFile).openStream();
            Bitmap bmp;
            // OutOfMemoryError is not an Exception, so, unlike in loadBitmapFile, the catch below
            // does not turn it into false and it propagates to the caller.
            try { bmp = BitmapFactory.decodeStream(decodeStream, null, opt); } finally { closeQuietly(decodeStream); }
			// True only when a bitmap was decoded, the local name is non-empty and the save
			// succeeded.
			return ( bmp!=null && !localFile.equals("") && ApiRequest.saveBitmap(bmp, localFile) ) ? true : false;
		}
		catch (Exception e) { e.printStackTrace(); }
		// Reached only after an exception from URL building, either download or the decode steps.
		return false;
	}
	
	/**
	 * Copies the body found at url into filePath on the calling thread. Request code 65 uses it
	 * with appGlobal.firstParam as the URL and secondParam as the target path, and reports state 0
	 * or 2 without going through any parse method.
	 */
	public static boolean downloadFile(String url, String filePath){
		// Stays false; it is returned only from the exception path.
		boolean state = false;
		try{
			URL aux = new URL(url);
			URLConnection con;
			File localfile = new File(filePath);
			// connect is called explicitly, so a connection failure surfaces here inside the try
			// and ends in the catch with false.
			con = aux.openConnection();
			con.connect();
			con.getContentLength();
			// The response body is read through a 5120-byte buffer into the local file.
			StreamUtil.copyToFile(new BufferedInputStream(con.getInputStream(), 5120), localfile);
			// True is returned only after the whole body has been written and the file closed. Any
			// exception leaves state false.
			return true;
		}
	    catch(Exception e){ e.printStackTrace(); }
		return state;
	}
	/**
	 * Posts one local file as the multipart part "uploadfile" to the URL passed in type, with
	 * relId as the file name the server receives. Only that part is sent: the fields in
	 * httpResponse are not included, and a fresh client is used, so the shared timeout and user
	 * agent do not apply.
	 */
	void uploadFile(final String type, final String filePath, final String relId){
		// A missing or empty path returns quietly, so the handler never gets a callback.
		if( filePath==null || filePath.equals("") || !AppUtils.fileExists(filePath) ){ return ; }
		File localfile = new File(filePath);
		// A new parameter set, separate from httpResponse, so nothing request put there reaches
		// the upload.
		RequestParams params = new RequestParams();
		try {
			// The stream stays open here and is read later when the async client sends the body;
			// this method does not close it.
			params.put("uploadfile", new FileInputStream(localfile), relId);
			// The response goes to UploadResponseHandler, which holds this request.
			new AsyncHttpClient().post(type, params, new UploadResponseHandler(this));
		} catch (FileNotFoundException e) {}
	}
	/**
	 * Null-tolerant close used in finally blocks; an IOException on close is dropped so it cannot
	 * replace the result or exception of the decode the try just ran.
	 */
	private static void closeQuietly(Closeable c){
		if( c==null ){ return; }
		try { c.close(); } catch (IOException e) {}
	}
	/**
	 * Writes bmp as a JPEG to fileName and returns true once the stream opened, flushed and closed
	 * without an IOException; compress's own boolean result is not checked.
	 */
	public static boolean saveBitmap(Bitmap bmp, String fileName){
		File f = new File(fileName);
		// Any old file is removed first, so a failed write never leaves the old image in place.
		if(f.exists()){ f.delete(); }
		try{
			// A FileNotFoundException here, for example when the cache directory does not exist,
			// gives false.
			OutputStream out = new FileOutputStream(fileName);
			// Always written as JPEG at quality 70, whatever extension fileName has.
			bmp.compress(Bitmap.CompressFormat.JPEG, 70, out);
			out.flush();
			out.close();
			return true;
		}
		catch (FileNotFoundException e) { e.printStackTrace(); } 
		catch (IOException e) { e.printStackTrace(); }
		return false;
	}
	/**
	 * Example: type 4, relId "12" at 80x80 gives imageDir + "img_member_12_80_80.png"; type 6 at
	 * the same size falls to the default "img_6_12_80_80.png"; full-size type 30 gives "img12_" +
	 * index + ".png". The index matters only for sized type 3, where relId is ignored and the name
	 * is "img_banner_" + index + ".png", and for that full-size default.
	 */
	public static String buildImageFileName(Context context, int type, String relId, int width, int height, int index){
		// Sets up the image directory on first use, so the returned path is never a bare file name
		// while imageDir can be filled.
		if( !AppUtils.isNotEmpty(ApiRequest.imageDir) ){ AppUtils.initImageDir(context); }
		// Zero width and height select the full-size names. With a size, only type 4 and the
		// default branch put the dimensions in the name, so other types keep one cache file
		// whatever size is asked for.
		String fileName = (width==0 && height==0) ? ((type==1) ? "img_activity_" + relId + ".png" : (type==2) ? "img_video_" + relId : (type==13) ? "img_mp3_" + relId  : (type==15) ? "img_shop_" + relId + ".jpg" : (type==16) ? "img_program_" + relId + ".jpg" : (type==17) ? "img_mxh_" + relId + ".jpg" : (type==18) ? "img_mxh_icon_" + relId + ".jpg" : (type==19) ? "img_lock_background.png" : (type==20) ? "img_lock_background_temp.png" : (type==21) ? "img_notice_" + relId + ".jpg" : (type==22) ? "img_iqtest_" + relId : (type==23) ? "img_answer_" + relId : "img" + relId + "_" + Integer.toString(index) + ".png") : (type==4) ? "img_member_" + relId + "_" + Integer.toString(width) + "_" + Integer.toString(height) + ".png" : (type==3) ? "img_banner_" + Integer.toString(index) + ".png" : (type==7) ? "img_file_" + relId + ".png" : (type==9) ? "img_detail_" + relId + ".png" : (type==5) ? "img_product_" + relId + ".png" : (type==12) ? "img_program_" + relId : "img_" + Integer.toString(type) + "_" + relId + "_" + Integer.toString(width) + "_" + Integer.toString(height) + ".png";
		// The directory and name are joined without a separator, so imageDir must already end with
		// the path separator for the file to land inside the directory.
		return ApiRequest.imageDir + fileName; 
	}
	/**
	 * Full size, with both sides 0, maps each type to a folder under imageBaseUrl; any other size
	 * asks the server for a resized copy under apiUrl. Example: type 4 with relId "9" at full size
	 * gives imageBaseUrl + "person/9.jpg", and at 60x60 gives apiUrl + "GetImg/4/9/60/60". Sized
	 * type 21 puts the index where the type normally goes.
	 */
	public static String buildImageUrl(int type, String relId, int width, int height, int index){
		// Full-size type 18 goes to an outside host rather than imageBaseUrl. Any unknown
		// full-size type returns an empty string.
		return ( width==0 && height==0 ) ? ((type==1) ? (imageBaseUrl + "activity/" + relId + ".png") : (type==4) ? (imageBaseUrl + "person/" + relId + ".jpg") : (type==7) ? (imageBaseUrl + "file/" + relId) : (type==2) ? (imageBaseUrl + "advert/" + relId + ".jpg") : (type==13) ? (imageBaseUrl + "advert_2/" + relId + ".jpg") : (type==24) ? (imageBaseUrl + "advert_1/" + relId + ".jpg") : (type==15) ? (imageBaseUrl + "product/shop_" + relId + ".jpg") : (type==16) ? (imageBaseUrl + "file/program_" + relId + ".jpg") : (type==18) ? ("http://www.partner.example/Photos/little/" + relId + ".jpg") : (type==19) ? (imageBaseUrl + "file/" + relId) : (type==21) ? (imageBaseUrl + "notice/" + relId + ".jpg") : (type==22) ? (imageBaseUrl + "iqtest/" + relId) : (type==23) ? (imageBaseUrl + "iqtest/" + relId) : (type==25) ? (imageBaseUrl + "menu/" + relId) : (type==26) ? (imageBaseUrl + "person/" + relId) : (type==27) ? (imageBaseUrl + "icons/medal/" + relId) : (type==28) ? (imageBaseUrl + "icons/" + relId) : "") : (type==7 || type==9 || type==12 || type==19) ? (apiUrl + "GetFileImg/" + relId + "/" + Integer.toString(width) + "/" + Integer.toString(height)) : (type==21) ? (apiUrl + "GetImg/" + Integer.toString(index) + "/" + relId + "/" + Integer.toString(width) + "/" + Integer.toString(height)) : (type==15) ?  (apiUrl + "GetFileImg/" + "shop_" + relId + ".jpg" + "/" + Integer.toString(width) + "/" + Integer.toString(height)) : (type==16) ? (apiUrl + "GetFileImg/" + "program_" + relId + ".jpg" + "/" + Integer.toString(width) + "/" + Integer.toString(height)) : (apiUrl + "GetImg/" + Integer.toString(type) + "/" + relId + "/" + Integer.toString(width) + "/" + Integer.toString(height)); 
	}
	public static String buildResizeUrl(String type, String imageName, int width, int height){
		// Zero size reads the stored file directly. Any other size asks the server to resize, with
		// the folder name as the last segment.
		return ( width==0 && height==0 ) ? (imageBaseUrl + type + "/" + imageName) : (apiUrl + "GetResizeImg/" + imageName + "/" + Integer.toString(width) + "/" + Integer.toString(height) + "/" + type);
	}
	/**
	 * Same two shapes as buildResizeUrl but with the GetResizeImg3 endpoint. Example: ("product",
	 * "7", 120, 90) gives apiUrl + "GetResizeImg3/7/120/90/product", and at 0x0 gives imageBaseUrl
	 * + "product/7".
	 */
	public static String buildResizeUrl3(String type, String imageName, int width, int height){
		return ( width==0 && height==0 ) ? (imageBaseUrl + type + "/" + imageName) : (apiUrl + "GetResizeImg3/" + imageName + "/" + Integer.toString(width) + "/" + Integer.toString(height) + "/" + type);
	}
	/**
	 * Maps a small type number to a folder and file name, then to one of the resize builders.
	 * Types 0, 3, 4, 5 and the fallback go through buildResizeUrl3; types 1 and 6 go through
	 * buildResizeUrl with relId as the file name; type 7 ignores both sizes; type 2 passes relId
	 * through.
	 */
	public static String buildImageUrlForType(String imageName, String relId, int type, int width, int height){
		String url = ""; String filePath = ""; String fileName = "";
		if( type==0 ){
			// Type 0 takes the file name straight from relId, while types 3, 4 and 5 build it from
			// imageName plus ".jpg"; for example type 5 with imageName "31" gives the file
			// "shop_31.jpg" in the "product" folder.
			filePath = "product"; fileName = relId;
			url = buildResizeUrl3(filePath, fileName, width, height);
		}else if( type==1 ){
			url = ApiRequest.buildResizeUrl("dynamic", relId, width, height);
		}else if( type==3 ){
			filePath = "advert"; fileName = imageName + ".jpg";
			url = buildResizeUrl3(filePath, fileName, width, height);
		}else if( type==4 ){
			filePath = "advert_1"; fileName = imageName + ".jpg";
			url = buildResizeUrl3(filePath, fileName, width, height);
		}else if( type==5 ){
			filePath = "product"; fileName = "shop_" + imageName + ".jpg";
			url = buildResizeUrl3(filePath, fileName, width, height);
		}else if( type==6 ){
			url = ApiRequest.buildResizeUrl("checkin", relId, width, height);
		}else if( type==7 ){
			url = "http://www.partner.example/Photos/little/" + imageName + ".jpg";
		}else if( type==2 ){
			// For type 2, relId is already a full URL and is returned unchanged.
			url = relId;
		}else{
			// 其他类型使用空目录
			fileName = relId;
			// filePath stays empty here, so the result is imageBaseUrl + "/" + relId at full size,
			// or an empty type segment on the resize path.
			url = buildResizeUrl3(filePath, fileName, width, height);
		}
		return url;
	}
	/**
	 * The QR builders put their arguments straight into path segments with no encoding, so the
	 * values must not contain "/".
	 */
	public static String buildMemberQrUrl(String userid, int width, int height){
		// Example: ("15", 200, 200) gives ydhApiUrl + "GetMemberQR/15/200/200"; the ints become
		// decimal text through string concatenation.
		return ydhApiUrl + "GetMemberQR/" + userid + "/" + width + "/" + height; 
	}
	public static String buildQianbaoQrUrl(String userid, int amount){
		return ydhApiUrl + "GetQianbaoQR/" + userid + "/" + amount;
	}
	/**
	 * The segments follow in the order sign, userids, amount. userids is inserted as given, so a
	 * list of ids inside it must use a separator other than "/".
	 */
	public static String buildGroupQrUrl(String sign, String userids, int amount){
		return ydhApiUrl + "GetGroupQR/" + sign + "/" + userids + "/" + amount;
	}
	/**
	 * Example: ("15", 1, 0, "s") gives ydhApiUrl + "GetQRCode/15/1/0/s"; the two int flags appear
	 * as decimal digits.
	 */
	public static String buildQrCodeUrl(String userid, int video, int showcode, String sign){
		return ydhApiUrl + "GetQRCode/" + userid + "/" + video + "/" + showcode + "/" + sign; 
	}
	// 按接口类型拼接请求地址, 未知类型使用 ydh 接口
	private String buildApiUrl(int mode, String action){
		// Mode 8 and mode 0 use the HTTPS roots, and every unknown mode falls back to the ydh
		// root.
		if( mode==8 ){ action = sgameApiUrl + action; }
		else if( mode==0 ){ action = smxhApiUrl + action; }
		else if( mode==1 ){ action = ydhApiUrl + action; }
		else if( mode==2 ){ action = mxhApiUrl + action; }
		else if( mode==3 ){ action = imageBaseUrl + action; }
		else if( mode==5 ){ action = gameApiUrl + action; }
		else if( mode==6 ){ action = mxhPageUrl + action; }
		else if( mode==7 ){ action = "http://www.partner.example/phone_api/" + action; }
		else{ action = ydhApiUrl + action; }
		// The action is appended unchanged with no encoding, so a "/" inside a parameter adds a
		// path segment. Example: mode 2 with "GetCityInfos/5" gives mxhApiUrl + "GetCityInfos/5";
		// mode 3 uses imageBaseUrl and gives a relative string until login fills it.
		return action;
	}
	/**
	 * Builds a URL on a host the server named, such as chatServer, screenServer or tradeServer
	 * from the login reply, rather than on one of the fixed roots. Only mode 0 switches to HTTPS
	 * and the smxh_api path.
	 */
	private String buildHostApiUrl(String host, int mode, String action){
		String url = "";
		if( mode==0 ){
			// HTTPS mode drops any ":port" from the host so the default secure port is used. Other
			// modes keep the port.
			String hostName = host.indexOf(":")!=-1 ? host.substring(0, host.indexOf(":")) : host;
			url = "https://" + hostName + "/smxh_api/" + action;
		}else if( mode==1 ){
			// Mode 1 and every other mode build the same plain-HTTP URL and keep any port; a null
			// host here becomes the text "null" instead of an exception.
			url = "http://" + host + "/ydh_api/" + action;
		}else{
			url = "http://" + host + "/ydh_api/" + action;
		}
		return url;
	}
	/**
	 * Does nothing when no handler is set. The receiver reads keys "type", "state", "content", and
	 * "relIdx" only when relIndex is set.
	 */
	final void sendStateMessage(int state, String data){
		if( callbackHandler!=null ){
			// obtainMessage takes a pooled Message already targeted at callbackHandler, so no
			// separate target needs to be set.
			Message msg = callbackHandler.obtainMessage();
			Bundle b = new Bundle();
			// requestCode lets one handler tell apart the replies from different requests.
			b.putInt("type", requestCode);
			b.putInt("state", state);
			b.putString("content", data);
			if( relIndex!=null ){ b.putString("relIdx", relIndex); }
			msg.setData(b);
			// Queues the message; the handler reads it later on its own thread. The bundle already
			// holds copies of requestCode and relIndex, so later changes to those fields do not
			// affect this message.
			callbackHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Forwards unchanged to sendStateMessage, giving the same keys and the same null-handler
	 * behaviour.
	 */
	final void notifyResult(int state, String data){
		sendStateMessage(state, data);
	}
	
	/**
	 * Static entry to the private parseResponse, so other classes in the package can parse a reply
	 * on behalf of a given request object.
	 */
	static String parseStatusResult(ApiRequest request, String responseStr){
		return request.parseResponse(responseStr);
	}
	
	/**
	 * API请求
	 * 
	 * @param api_context			程序句柄
	 * @param api_action			请求动作代码
	 * @param api_params			请求参数
	 * @param api_handler			应答处理器
	 */
	public void request(Context api_context, int api_action, RequestParams api_params, Handler api_handler) {
		// 程序句柄
		appContext = api_context;
		// 赋值请求代码
		requestCode = api_action;
		// 赋值回调事件句柄
		this.callbackHandler = api_handler;
		// 初始化Htpp的Post参数
		if (api_params == null) {
			// A fresh empty set when the caller passes none; fixed fields are still added below,
			// and the post goes out with them or with no fields at all.
			httpResponse = new RequestParams();
		} else {
			// The caller's object is used directly, not copied, so the fixed fields put below are
			// added to it.
			httpResponse = api_params;
		}
		// 请求句柄
		currentRequest = this;
		// 判断当前框架操作句柄对象是否已初始化
		if (appContext == null) {
			// appContext has already been set to null just above, so the static shared with the
			// preload thread is cleared too. No request is sent, and state 2 with empty content
			// reports the failure.
			sendStateMessage(2, "");
		} else {
			// 获取应用全局对象
			appGlobal = (MyGlobal)appContext.getApplicationContext();
			// 请求URL
			String full_url = "";
			// Each case sets full_url and any fixed parameters, then breaks to the shared post at
			// the end. Cases that return early, code 65 and the upload codes, never reach that
			// post. An unknown code falls to default with full_url still "", and that empty string
			// is still passed to post.
			switch (api_action) {
			case 1:
				full_url = buildApiUrl(1, "GetPersonCount");
				break;
			case 2:
				// getDeviceId can return null, which string concatenation turns into the text
				// "null" in the path. Codes 3, 58 and 84, and the field sent by 466, use the same
				// device value.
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
				// Reads memberInfo from the global, so a logged-in member must already be loaded;
				// for this code the member index goes into the path, not the parameters.
				full_url = buildApiUrl(1, "GetGameActivities/2/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 8:
				// selectedMember is a separate object from memberInfo; the caller chooses the
				// member to look up before calling.
				full_url = buildApiUrl(1, "GetMemberInfo/" + appGlobal.selectedMember.getMemberUid());
				break;
			case 9:
				full_url = buildApiUrl(0, "UpdateMemberInfo/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 11:
				full_url = buildApiUrl(1, "GetAdminInfo");
				break;
			case 12:
				full_url = buildApiUrl(0, "RequestAddFriend/" + appGlobal.selectedMember.getMemberUid());
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 13:
				// Page arguments come from the global firstParam and secondParam, not from
				// api_params; callers set them just before the call, and any other request started
				// in between can overwrite them.
				full_url = buildApiUrl(1, "GetAdverts/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 14:
				full_url = buildApiUrl(1, "GetFileFromAdvert/" + appGlobal.firstParam + "/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 15:
				full_url = buildApiUrl(0, "GetBeanFromAdvert/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 16:
				full_url = buildApiUrl(0, "Operation/daka/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				// Build.VERSION.RELEASE is the platform version text, such as "4.4"; osType is
				// always the fixed text "0".
				httpResponse.put("version", android.os.Build.VERSION.RELEASE);
				httpResponse.put("osType", "0");
				break;
			case 17:
				full_url = buildApiUrl(0, "Operation/signin/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				httpResponse.put("version", android.os.Build.VERSION.RELEASE);
				httpResponse.put("osType", "0");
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 27:
				full_url = buildApiUrl(0, "ChangeAddress/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 28:
				full_url = buildApiUrl(0, "GetAddress");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 29:
				full_url = buildApiUrl(0, "GetLastAddress");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 30:
				full_url = buildApiUrl(0, "GetAddressByID/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 31:
				full_url = buildApiUrl(0, "BuyProduct/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 32:
				full_url = buildApiUrl(1, "GetIntegralAndGrade/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 33:
				full_url = buildApiUrl(0, "GetMemberByMXID/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 34:
			// Codes 34 and 260 request the same URL; parseDataResult stores 34 in friendList and
			// 260 in groupFriendList, each with its own more-pages flag.
			case 260:
				full_url = buildApiUrl(0, "GetFirendsNew/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 35:
				full_url = buildApiUrl(0, "GetGoodFriends/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 36:
				full_url = buildApiUrl(0, "GetFirendsFromMX/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 37:
				full_url = buildApiUrl(0, "RequestAddFriend/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 38:
				full_url = buildApiUrl(0, "GetFriendInfo/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				// The double coordinates become text through concatenation with "", giving the
				// full double form such as "12.5".
				httpResponse.put("lat", appGlobal.locationData.latitude + "");
				httpResponse.put("lon", appGlobal.locationData.longitude + "");
				break;
			case 39:
				full_url = buildApiUrl(0, "GetBuyProducts/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 40:
				full_url = buildApiUrl(0, "RemoveBuyProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 41:
				full_url = buildApiUrl(1, "GetReport/" + appGlobal.firstParam);
				break;
			case 44:
				// Chat operations go to the chatServer host from the login reply; mode 0 makes
				// them HTTPS and drops any port from that host.
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "SendMessage/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 46:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "GetLastMessages/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 47:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "GetMessagesWith/" + appGlobal.firstParam + "/" + appGlobal.secondParam + "/" + appGlobal.thirdParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 52:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "RemoveMessage/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 53:
				full_url = buildApiUrl(1, "GetSitePage/hellp");
				break;
			case 54:
				// The lottery state is cleared before sending, so an old result is gone even if
				// this request fails; parseInfoResult clears it again when the reply arrives.
				appGlobal.lotteryState.reset();
				full_url = buildApiUrl(0, "Shake/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 55:
				appGlobal.lotteryState.reset();
				full_url = buildApiUrl(0, "Box/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 56:
				full_url = buildApiUrl(1, "GetDakaDownload");
				break;
			case 57:
				full_url = buildApiUrl(0, "RegisterSharingInfo/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 58:
				String oplogon_imei = ((TelephonyManager) appContext.getSystemService(appContext.TELEPHONY_SERVICE)).getDeviceId();
				full_url = buildApiUrl(0, "OpLogon/2/" + oplogon_imei);
				break;
			case 59:
				full_url = buildApiUrl(0, "GetPersonLog/" + category);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 64:
				full_url = buildApiUrl(0, "ShipComplete/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			// Runs synchronously on the caller's thread: no HTTP post, no reply handler and no
			// parse step, only state 0 on success or state 2 on failure.
			case 65:
				// 下载文件
				if (downloadFile(appGlobal.firstParam, appGlobal.secondParam)) {
					// 发送对应下载状态消息
					sendStateMessage(0, "");
				} else {
					// 发送系统错误消息
					sendStateMessage(2, "");
				}
				// Returns so the shared post at the end of request is skipped.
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 71:
				full_url = buildApiUrl(0, "EditPWD");
				break;
			case 73:
				full_url = buildApiUrl(0, "CheckOrderPWDSet");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 74:
				full_url = buildApiUrl(0, "EditOrderPWD");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 75:
				full_url = buildApiUrl(0, "CheckOrderPWD");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 76:
				full_url = buildApiUrl(0, "PermitFriendRequest/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 77:
				full_url = buildApiUrl(0, "DenyFriendRequest/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 78:
				full_url = buildApiUrl(0, "ShowUser");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 79:
				full_url = buildApiUrl(0, "ChargeFromCard");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 82:
				full_url = buildApiUrl(0, "BindEmail/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 83:
				full_url = buildApiUrl(0, "OPBinding/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 84:
				String android_id_op = ((TelephonyManager) appContext.getSystemService(appContext.TELEPHONY_SERVICE)).getDeviceId();
				full_url = buildApiUrl(0, "RegisterFromCard/" + appGlobal.firstParam + "/2/mxh/" + android_id_op);
				break;
			case 85:
				full_url = buildApiUrl(0, "DiscardBinding/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 87:
				full_url = buildApiUrl(0, "GetYaoqingFromPhoneNums/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 88:
				full_url = buildApiUrl(0, "CheckPWD");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 95:
				appGlobal.lotteryState.reset();
				full_url = buildApiUrl(0, "Wheel/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 96:
				appGlobal.lotteryState.reset();
				full_url = buildApiUrl(0, "Fruit/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 97:
				full_url = buildApiUrl(0, "SearchInviteLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 98:
				full_url = buildApiUrl(1, "ForgetOrderPass");
				break;
			case 99:
				// Like the lottery codes, the slot state is cleared before sending and again in
				// parseInfoResult before the reply is read.
				appGlobal.wheelSlot.reset();
				full_url = buildApiUrl(0, "FruitSlot/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 100:
				full_url = buildApiUrl(1, "GetFruitSlotGameMoney/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 101:
				appGlobal.wheelSlot.reset();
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 105:
				full_url = buildApiUrl(1, "RegisterAlias/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 106:	
			case 258:	
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "SendNameCard/" + appGlobal.firstParam + "/" + appGlobal.secondParam + "/" + appGlobal.thirdParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				// Only the member index is added here; this code sends no token even though it
				// goes through mode 0.
				break;
			case 110:
				full_url = buildApiUrl(0, "GetUnusedPhoneFromPhoneNums/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 111:
				// category and requestBody from this object become the last two segments; the same
				// requestBody later decides whether parseDataResult fills memberList3 or
				// memberList4.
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 118:
				full_url = buildApiUrl(0, "RemoveInviteLog/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 119:
				full_url = buildApiUrl(1, "GetQRHistory/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 120:
				// Lock-screen operations go to screenServer; this one over HTTPS, while code 121
				// below uses mode 1 and stays on plain HTTP with the port kept.
				full_url = buildHostApiUrl(appGlobal.screenServer, 0, "GetScreenSaverBackgroundImg");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 121:
				full_url = buildHostApiUrl(appGlobal.screenServer, 1, "LockScreen/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 122:
				full_url = buildApiUrl(1, "GetReportData/" + appGlobal.firstParam + "/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 123:
				// Codes 123 and 350 share one URL; parseDataResult fills bannerList for both and
				// additionally reads "shops" for 350.
				full_url = buildApiUrl(1, "GetNewBanners/0/" + appGlobal.firstParam);
				break;
			case 350:
				full_url = buildApiUrl(1, "GetNewBanners/0/" + appGlobal.firstParam);
				break;
			case 124:
				full_url = buildHostApiUrl(appGlobal.screenServer, 0, "LockScreenRelease/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 125:
				full_url = buildApiUrl(1, "UnStarMP3/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				break;
			case 126:
				full_url = buildApiUrl(0, "MXHUserQuickRegister");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 127:
				full_url = buildApiUrl(0, "GetRechargeRecords/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 128:
				full_url = buildApiUrl(0, "GetNewFriendRequest/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 129:
				full_url = buildApiUrl(0, "RemoveNewFriendRequest/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 135:
				full_url = buildApiUrl(0, "GetQuestion/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 136:
				full_url = buildApiUrl(0, "CheckAnswer/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 137:
				full_url = buildApiUrl(0, "RegisterVideoFeedback/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 251:
				full_url = buildApiUrl(0, "CheckIQTestAnswer/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 252:
				full_url = buildApiUrl(1, "GetIQTestOrder/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 253:
				full_url = buildApiUrl(0, "UpdateMemberRealInfo");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 254:
				full_url = buildApiUrl(1, "GetAdvertLinkInfo/" + appGlobal.firstParam);
				break;
			case 255:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "ResendMessage/" + appGlobal.firstParam + "/" + appGlobal.secondParam + "/" + appGlobal.thirdParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 256:
				full_url = buildApiUrl(0, "GetAddPictureFiles1/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 257:
				full_url = buildApiUrl(0, "GetAddPictureFiles2/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 259:
				full_url = buildApiUrl(0, "GetSameTimeUser/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 261:
				full_url = buildApiUrl(0, "SendShare/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 262:
				full_url = buildHostApiUrl(appGlobal.screenServer, 0, "NotifyLock/" + appGlobal.firstParam + "/0/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 263:
				full_url = buildHostApiUrl(appGlobal.screenServer, 0, "ReleaseLockOpen/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 264:
				full_url = buildApiUrl(0, "GetScreenSaverList");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 300:
				full_url = buildApiUrl(5, "getreport");
				break;
			case 301:
				full_url = buildApiUrl(0, "GameLogin/0/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				// Upload cases build the URL on apiUrl directly and return from request after
				// handing the file to uploadFile. Here firstParam is the local path and the member
				// index plus ".jpg" is the name sent with the file.
				full_url = apiUrl + "UploadMemberPhotoAlbum";
				// 文件上传
				uploadFile(full_url, appGlobal.firstParam, appGlobal.memberInfo.getMemberIdx() + ".jpg");
				return;
			case 324:
				full_url = buildApiUrl(0, "ChangeFace/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 348:	                     
				full_url = buildApiUrl(0, "DakaLottery/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 349:	                     
				full_url = buildApiUrl(0, "NotifyAuctionBuyProduct/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 351:	                     
				full_url = buildApiUrl(0, "AddBucket/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 352:	                     
				full_url = buildApiUrl(0, "RegisterBucket/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 353:	                     
				full_url = buildApiUrl(0, "ClearBucket/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 354:	                     
				full_url = buildApiUrl(0, "GetBuckets/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 355:	                     
				full_url = buildApiUrl(0, "DeleteBucket/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 359:	                     
				full_url = buildApiUrl(0, "RegisterSignature");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 360:	                     
				// Chat media uploads go to photoServer over plain HTTP; firstParam is the local
				// path, secondParam the sent name and thirdParam the last path segment.
				full_url = "http://" + appGlobal.photoServer + "/ydh_api/UploadChatPicture/" + appGlobal.thirdParam;
				// 文件上传
				uploadFile(full_url, appGlobal.firstParam, appGlobal.secondParam);
				return;
			case 361:	                     
				full_url = "http://" + appGlobal.photoServer + "/ydh_api/UploadChatVoice/" + appGlobal.thirdParam;
				// 文件上传
				uploadFile(full_url, appGlobal.firstParam, appGlobal.secondParam);
				return;
			case 362:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "SendLocationInfo/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 363:
				full_url = buildApiUrl(1, "ConfirmRandom/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 364:
				// Four segments follow the member index, with responseText read as an input here;
				// a caller must fill category, requestBody and responseText before using this
				// code.
				full_url = buildApiUrl(1, "GetNeighboardPersonNew/" + appGlobal.memberInfo.getMemberIdx() + "/" + category + "/" + requestBody + "/" + responseText);
				break;
			case 365:
				full_url = buildApiUrl(0, "GetFriendsCount/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 367:
				full_url = buildApiUrl(0, "GetIntegralTasks");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 369:
				full_url = buildApiUrl(1, "GetGameInfos/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 370:
				full_url = buildApiUrl(0, "RegisterAttraction/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.firstParam);
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 371:
				full_url = buildApiUrl(0, "CancelAttraction/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.firstParam);
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 372:
				full_url = buildApiUrl(1, "GetDakaPageInfo/" + appGlobal.memberInfo.getMemberIdx());
				break;
			case 373:
				full_url = buildApiUrl(0, "GetAttractionFirends" + "/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 375:
				full_url = buildApiUrl(0, "GetSignInfo/");
				// 添加固定参数
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				httpResponse.put("version", android.os.Build.VERSION.RELEASE);
				httpResponse.put("osType", "0");
				break;
			case 376:
				full_url = buildApiUrl(0, "RegisterProjectReview/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 377:
				// Mode 7 points at a fixed outside host, not at any of the environment roots.
				full_url = buildApiUrl(7, "getProjectReviews/" + appGlobal.firstParam);
				break;
			case 378:
				full_url = buildApiUrl(2, "RegisterComment/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				// "abc" is a literal segment sent as is; after it come secondParam, thirdParam and
				// then firstParam, in that order.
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 388:
				full_url = buildApiUrl(0, "GetMyProducts/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 389:
				full_url = buildApiUrl(0, "RegisterSimpleMemberProduct/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 390:
				full_url = buildApiUrl(0, "UpdateMemberProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 391:
				full_url = buildApiUrl(0, "GetMyProductDetail/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 392:
				// Product image uploads put the member index, the literal "abc" and thirdParam in
				// the path; firstParam is the local file and secondParam the name sent with it.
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 397:
				full_url = buildApiUrl(0, "RemoveMemberProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 398:
				full_url = buildApiUrl(0, "RegisterReviewMemberProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 399:
				full_url = buildApiUrl(0, "CancelReviewMemberProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 400:
				full_url = buildApiUrl(0, "RegisterReviewAnswerMemberProduct/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 401:
				// Goes to an outside geocoding service instead of an app server; category and
				// requestBody are joined with a comma as the location, and the reply still passes
				// through ApiResponseHandler like any other.
				full_url = "http://api.map.baidu.com/geocoder?output=json&key=YOUR_BAIDU_MAP_KEY&location=" + category + "," + requestBody;
				break;
			case 402:
				full_url = buildApiUrl(0, "RegisterAttentMemberProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 403:
				full_url = buildApiUrl(0, "CancelAttentMemberProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 404:
				full_url = buildApiUrl(0, "GetOtherMemberProducts/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 405:
				full_url = buildApiUrl(0, "NotifyBuyMemberProduct/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 406:
				full_url = buildApiUrl(0, "GetMemberProductPriceInfo/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 407:
				full_url = buildApiUrl(1, "CheckProductBuyable/" + appGlobal.firstParam);
				break;
			case 408:
				full_url = buildApiUrl(0, "SendMyProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 409:
				full_url = buildApiUrl(0, "RecieveOKProduct/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 410:
				full_url = buildApiUrl(0, "GetMyMoneyInfo/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 412:
				full_url = buildApiUrl(0, "GetPayConfirmCode/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 416:
				full_url = buildApiUrl(0, "GetRMBChargeSuccessLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 417:
				full_url = buildApiUrl(0, "GetRMBChargeUnsuccessLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 418:
				// The stored bank account is cleared before sending; parseResponse code 418 then
				// refills it from the reply.
				appGlobal.bankAccount.reset();
				full_url = buildApiUrl(0, "GetDefaultBank/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 419:
				full_url = buildApiUrl(0, "WithdrawRMB");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 420:
				full_url = buildApiUrl(0, "GetWithdrawLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 421:
				full_url = buildApiUrl(0, "CancelWithdraw/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 422:
				// Trade reads go to tradeServer over plain HTTP with the port kept; codes 426, 427
				// and 430 to 432 use mode 0 instead, switching to HTTPS and adding the member
				// fields.
				full_url = buildHostApiUrl(appGlobal.tradeServer, 1, "GetTradeInfo/" + category);
				break;
			case 423:
				full_url = buildHostApiUrl(appGlobal.tradeServer, 1, "GetSellList/" + category);
				break;
			case 424:
				full_url = buildHostApiUrl(appGlobal.tradeServer, 1, "GetBuyList/" + category);
				break;
			case 425:
				full_url = buildHostApiUrl(appGlobal.tradeServer, 1, "GetSuccessList/" + category);
				break;
			case 426:
				full_url = buildHostApiUrl(appGlobal.tradeServer, 0, "BuyMDC/" + category);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 427:
				full_url = buildHostApiUrl(appGlobal.tradeServer, 0, "SellMDC/" + category);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 428:
				full_url = buildHostApiUrl(appGlobal.tradeServer, 1, "GetRecommendBuyCost/" + category);
				break;
			case 429:
				full_url = buildHostApiUrl(appGlobal.tradeServer, 1, "GetRecommendSellCost/" + category);
				break;
			case 430:
				full_url = buildHostApiUrl(appGlobal.tradeServer, 0, "GetTradeSuccessLog/" + category + "/" + requestBody);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 431:
				full_url = buildHostApiUrl(appGlobal.tradeServer, 0, "GetTradeRecentLog/" + category + "/" + requestBody);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 432:
				full_url = buildHostApiUrl(appGlobal.tradeServer, 0, "CancelTrade/" + category + "/" + requestBody);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 433:
				full_url = buildApiUrl(0, "GetMiningLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 434:
				full_url = buildApiUrl(0, "RegisterPersonBank/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 435:
				full_url = buildApiUrl(0, "GetPersonBank/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 436:
				full_url = buildApiUrl(0, "RemovePersonBank/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 440:
				full_url = buildApiUrl(0, "GetTransferInfo");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 441:
				full_url = buildApiUrl(0, "GetConfirmCode");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 442:
				full_url = buildApiUrl(0, "TransferMDC");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 443:
				full_url = buildApiUrl(0, "GetTransferInLog");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 444:
				full_url = buildApiUrl(0, "GetTransferOutLog");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 445:
				full_url = buildApiUrl(0, "GetRedProductInfo");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 446:
				full_url = buildApiUrl(0, "SendRedProduct");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 447:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "RecieveRedProduct");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 448:
				full_url = buildApiUrl(0, "GetRedProductInLog");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 449:
				full_url = buildApiUrl(0, "GetRedProductOutLog");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 450:
				full_url = buildApiUrl(0, "GetPrivateSetting");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 451:
				full_url = buildApiUrl(0, "UpdatePrivateSetting");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 452:
				full_url = buildApiUrl(0, "GetFriendPosition/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 453:
				full_url = buildApiUrl(0, "GetMyFriends/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 454:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "CreateChatGroup");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 455:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "GetMemberGroup/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 456:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "AddMemberToGroup/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 457:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "DeleteMemberFromGroup/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 458:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "LogoutChatGroup/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 459:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "ChangeGroupName/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 460:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "JoinToGroup/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 461:
				full_url = buildApiUrl(1, "GetCardTypes");
				break;
			case 462:
				full_url = buildApiUrl(0, "RequestChargeCard");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 463:
				full_url = buildApiUrl(0, "GetRequestCardLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 464:
				full_url = buildApiUrl(0, "CancelRequestCard/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 465:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "GetGroupList/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 466:
				String quick_android_id = ((TelephonyManager) appContext.getSystemService(appContext.TELEPHONY_SERVICE)).getDeviceId();
				full_url = buildApiUrl(0, "PhoneRegister/2");
				// Unlike codes 2 and 3, the device identifier goes as the POST field "device_id"
				// rather than in the path.
				httpResponse.put("device_id", quick_android_id);
				break;	
			case 467:
				full_url = buildHostApiUrl(appGlobal.chatServer, 0, "GetGroupMaxCount");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 468:
				full_url = buildApiUrl(0, "TransferMDCNone");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 469:
				full_url = buildApiUrl(0, "UpdateMemberBaseInfo");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 470:
				full_url = buildApiUrl(0, "UpdateMemberSimpleInfo");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 471:
				full_url = buildApiUrl(0, "CheckUserComplete");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 472:
				full_url = buildApiUrl(0, "UpdateZhifubaoAccount");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 473:
				full_url = buildApiUrl(0, "GetZhifubaoAccount");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 474:
				full_url = buildApiUrl(0, "UpdateSuozaidi");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 475:
				full_url = buildApiUrl(0, "CheckUserComplete3");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 476:
				full_url = buildApiUrl(1, "GetAdminIdx/" + appGlobal.firstParam);
				break;
			case 478:
				full_url = buildApiUrl(0, "GetResearch/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 479:
				full_url = buildApiUrl(0, "GetResearchInfo/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 480:
				full_url = buildApiUrl(0, "GetResearchProblems/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 481:
				full_url = buildApiUrl(0, "CheckResearchAnswer/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 482:
				full_url = buildApiUrl(0, "SuspendResearchAnswer/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 484:
				// The path carries the member index, secondParam, thirdParam and fourthParam;
				// firstParam is the local file, and it is always sent under the name "1.jpg".
				full_url = apiUrl + "CheckResearchPicture/" + appGlobal.memberInfo.getMemberIdx() + "/" + appGlobal.secondParam + "/" + appGlobal.thirdParam + "/" + appGlobal.fourthParam;
				uploadFile(full_url, appGlobal.firstParam, "1.jpg");
				return;	
			case 485:
				full_url = buildApiUrl(0, "FinishResearchAnswer/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 483:
			case 486:
			case 487:
			case 488:
			case 489:
				// Five codes share one URL; parseDataResult sends each code's items to its own
				// researchDetailList and sets its own more-pages flag.
				full_url = buildApiUrl(0, "GetResearchLog/" + category + "/" + requestBody);
				// 添加固定参数 
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 490:
				full_url = buildApiUrl(0, "GetAllResearch/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 491:
				full_url = buildApiUrl(0, "GetResearchReason/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 492:
				full_url = buildApiUrl(0, "CheckUserComplete2");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 493:
				full_url = buildApiUrl(0, "GetLockMoneyLog/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 494:
				full_url = buildApiUrl(0, "GetMoneyLog/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;	
			case 495:
				// 获取充值列表信息
				full_url = buildApiUrl(1, "GetChargeInfo");
				break;	
			case 496:
				full_url = buildApiUrl(0, "BindPOS");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 497:
				full_url = buildApiUrl(0, "GetNewTradeNo");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 498:
				full_url = buildApiUrl(0, "TransferMXGToMDC");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 499:
				full_url = buildApiUrl(0, "TransferMDCToMXG");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 510:
				full_url = buildApiUrl(0, "AllowLoginQR/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 511:
				full_url = buildApiUrl(0, "DisallowLoginQR/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				break;
			case 514:
				full_url = buildApiUrl(0, "GetVerifyPhoneCode");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 524:
				full_url = buildApiUrl(1, "GetExtractInfo/" + category);
				break;
			case 515:
				full_url = buildApiUrl(0, "UnBindPhone/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;		
			case 516:
				full_url = buildApiUrl(0, "CheckVerifyCode/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;	
			case 517:
				full_url = buildApiUrl(0, "RequestBind");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;	
			case 518:
				full_url = buildApiUrl(0, "SendVerifyEmailCode");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;	
			case 519:
				full_url = buildApiUrl(0, "UnBindEmail");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;	
			case 520:
				full_url = buildApiUrl(0, "CheckVerifyEmailCode");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 521:
				full_url = buildApiUrl(0, "BindNewEmail/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;	
			case 522:
				full_url = buildApiUrl(0, "RequestBindIDCard");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 523:
				full_url = buildApiUrl(0, "GetChargeRMBTradeNo");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 525:
				full_url = buildApiUrl(0, "GetCheckins/" + category);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 526:
				full_url = buildApiUrl(0, "GetMyCheckins/" + category + "/" + requestBody);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 527:
				full_url = buildApiUrl(0, "GetFavoriteCheckins/" + category);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 528:
				full_url = buildApiUrl(0, "GetReviewCheckins/" + category);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 529:
				full_url = buildApiUrl(0, "GetMyCheckinMembers/" + category);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 530:
				full_url = buildApiUrl(0, "CreateCheckin");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 531:
				full_url = buildApiUrl(0, "ModifyCheckin");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 532:
				full_url = buildApiUrl(0, "CancelCheckin");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 533:
				full_url = buildApiUrl(0, "GetCheckinDetail/" + category + "/" + requestBody);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 534:
				full_url = buildApiUrl(0, "ReviewCheckin");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 535:
				full_url = buildApiUrl(0, "AnswerCheckinReview");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 538:
				full_url = buildApiUrl(0, "GetCheckinReward");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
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
				// The check-in uploads take the local path from category and the sent name from
				// requestBody instead of the global parameters.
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
				// Built on apiUrl like an upload, but it is not one: it breaks to the normal post
				// with whatever parameters the caller passed.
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 548:
				full_url = buildApiUrl(0, "UnAttentCheckin/" + category);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 549:
				full_url = buildApiUrl(0, "GetMyCheckinLog/" + category);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());	
				break;
			case 550:
				full_url = buildApiUrl(0, "RegisterInviter");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 551:
				full_url = buildApiUrl(1, "GetExchangeInfo");
				break;
			case 552:
				full_url = buildApiUrl(0, "ExchangeMXD");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 553:
				full_url = buildApiUrl(1, "GetExchageProduct/" + category);
				break;
			case 554:
				full_url = buildApiUrl(0, "ExchangeProduct");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 555:
				full_url = buildApiUrl(0, "GetExchangeProductLog/" + category);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 556:
				full_url = buildApiUrl(0, "ExchangeProductOK/" + category);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 800:
				full_url = buildApiUrl(0, "GetFirendsAll/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 801:
				full_url = buildApiUrl(0, "SendRedProductNew");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 802:
				full_url = buildApiUrl(0, "GetRedProductNewCount");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 803:
				full_url = buildApiUrl(0, "GetRedProductInLogNew/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 804:
				full_url = buildApiUrl(0, "GetRedProductOutLogNew/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 805:
				full_url = buildApiUrl(0, "GetRedProductReqList/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 806:
				full_url = buildApiUrl(0, "RequestRedProductNew");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 807:
				full_url = buildApiUrl(0, "GetRedProductRankList/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 808:
				full_url = buildApiUrl(0, "GetRedProductDetailNew");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 809:
				full_url = buildApiUrl(0, "RecieveRedProductNew");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 810:
				full_url = buildApiUrl(0, "ConnectRedProductRecv");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 811:
				full_url = buildApiUrl(0, "DisconnectRedProductRecv");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 812:
				full_url = buildApiUrl(0, "TransferRedProductNew");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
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
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 825:
				full_url = buildApiUrl(1, "SetActionLike/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 826:
				full_url = buildApiUrl(1, "SetActionComment/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 827:
				full_url = buildApiUrl(0, "CreateActionDynamic/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 828:
				full_url = buildApiUrl(1, "GetMyActionList/" + appGlobal.firstParam);
				break;
			case 829:
				// Another apiUrl address sent as an ordinary post, with no fixed fields added.
				full_url = apiUrl + "RemoveDynamic/" + appGlobal.firstParam + "/" + appGlobal.secondParam;
				break;
			case 830:
				full_url = apiUrl + "ResendDynamicImg";
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 831:
				full_url = buildApiUrl(0, "CreateActionShare/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 832:
				full_url = buildApiUrl(0, "RemoveAction/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 833:
				full_url = buildApiUrl(0, "CreateActionHongbao/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 850:
				full_url = buildApiUrl(1, "GetSuopingInfo");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 851:
				full_url = buildApiUrl(1, "GetSuopingMsgs");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 852:
				full_url = buildApiUrl(1, "SendSuopingMsg");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 853:
				full_url = buildApiUrl(1, "GetSuopingMsgDetail");
				break;
			case 854:
				full_url = buildHostApiUrl(appGlobal.screenServer, 1, "GetRedProductActionString");
				break;
			case 855:
				full_url = buildApiUrl(0, "SendRedProductAction");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 856:
				full_url = buildApiUrl(0, "EnterRedProductAction");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 857:
				full_url = buildApiUrl(0, "CancelRedProductAction");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 858:
				full_url = buildApiUrl(0, "PlayRedProductAction");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 859:
				full_url = buildApiUrl(0, "RecvRedProductAction");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 860:
				full_url = buildApiUrl(1, "GetSuopingUserInfo");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 861:
				full_url = buildApiUrl(1, "SetSuopingManager");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 862:
				full_url = buildApiUrl(1, "MuteSuoping");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 863:
				full_url = buildApiUrl(1, "ReportSuoping");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 864:
				full_url = buildApiUrl(0, "RedProductActionInLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 865:
				full_url = buildApiUrl(0, "RedProductActionOutLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 866:
				full_url = buildApiUrl(0, "RedProductActionOutDetail");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 867:
				full_url = buildApiUrl(1, "GetMedalList");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 868:
				full_url = buildApiUrl(0, "GetYaoqingInfo");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 869:
				full_url = buildApiUrl(0, "GetYaoqingLog/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 870:
				full_url = buildApiUrl(1, "GetMemberMedalInfo");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 871:
				full_url = buildApiUrl(1, "SetActionRefuse/");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 872:
				full_url = buildApiUrl(0, "UnbindPOS");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 873:
				full_url = buildApiUrl(1, "GetUnbindPOSInfo");
				break;
			case 874:
				full_url = buildApiUrl(1, "ChangeUserSpAlias");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 875:
				full_url = buildApiUrl(0, "BindPhoneNew/" + appGlobal.firstParam + "/" + appGlobal.secondParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 876:
				full_url = apiUrl + "UploadHongbaoShareImg";
				uploadFile(full_url, appGlobal.firstParam, appGlobal.memberInfo.getMemberIdx() + ".jpg");
				return;
			case 877:
				full_url = buildApiUrl(0, "GetRedProductShareDetail/" + appGlobal.firstParam);
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 878:
				full_url = buildApiUrl(1, "LeaveSpChatting");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				break;
			case 879:
				full_url = buildApiUrl(0, "GetMemberInitTasks");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 881:
				full_url = buildApiUrl(0, "ShowMe2FriendCircle");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 882:
				full_url = buildApiUrl(0, "DismissMe2FriendCircle");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 883:
				full_url = buildApiUrl(0, "ShowFriend2MyCircle");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 884:
				full_url = buildApiUrl(0, "DismissFriend2MyCircle");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 885:
				full_url = buildApiUrl(0, "AddStarMark2Friend");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 886:
				full_url = buildApiUrl(0, "DelStarMark2Friend");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 887:
				full_url = buildApiUrl(0, "AddFriend2BlackList");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 888:
				full_url = buildApiUrl(0, "DelFriend2BlackList");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 889:
				full_url = buildApiUrl(1, "GetFriendReportReason");
				break;
			case 890:
				full_url = buildApiUrl(0, "ReportFriend");
				// 添加固定参数
				httpResponse.put("memberIdx", appGlobal.memberInfo.getMemberIdx());
				httpResponse.put("oauth_token", appGlobal.memberInfo.getOauthToken());
				break;
			case 1500:
				// A fixed outside address; the body is whatever the caller passed in api_params.
				full_url = "http://pos-service.example/api.htm";
				break;
			default:
				break;
		}
			// Logs before the client is configured, so even the empty URL of an unknown code shows
			// up in the log.
			if (debugEnabled == 1) Log.w("<HTTP>", "full_url" + full_url);
			
			// 设置连接超时时间  
			connectionConfig.setTimeout(30000);  
			// The fixed user-agent text and the 30-second timeout set just above are stored on the
			// shared client, so they apply to every request in flight. Every code reaching the
			// post is sent as POST, reads included, and the reply goes to a new ApiResponseHandler
			// holding this object, whose requestCode the parse methods branch on.
			connectionConfig.setUserAgent("mengxiang");
			// 发送请求，结果交给应答处理器
			connectionConfig.post(full_url, httpResponse, new ApiResponseHandler(this));
		}
	}
	
	// Reads the JSON reply of the current request code into the global state and returns its result code.
	private String parseResponse(String responseStr)
	{
		// "-1" is the failure code returned when the reply cannot be parsed or lacks a result.
		String result = "-1";
		// Stays null until the parse below succeeds; every later read assumes the reply is a JSON
		// object.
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
			// toStringSafe accepts values of any JSON type, while the (String) casts further down
			// need the server to send text; json-simple parses numbers as Long, so a number in
			// such a field throws ClassCastException.
			appGlobal.fifthValue = AppUtils.toStringSafe(json_result.get("mdcInfo"));
			appGlobal.sixthValue = AppUtils.toStringSafe(json_result.get("mxgInfo"));
			result = "0";
		}
		else if(requestCode == 867)
		{
			// Code 867 stores the "result" value itself as text and reports success whatever that
			// value was.
			appGlobal.firstValue = AppUtils.toStringSafe(json_result.get("result"));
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
		// Most branches below copy fields into the numbered shared slots firstValue to
		// seventhValue. Each later reply that uses a slot overwrites it, so a caller reads them
		// after this request's reply and before starting another request.
		if(requestCode == 1)
		{
			String adminString = (String)json_result.get("adminString");
			// The stored admin string is replaced only when the reply carries one; a missing key
			// keeps the earlier value.
			if(adminString != null) appGlobal.adminString =   adminString;
			// Unlike adminString, notice is always assigned, so a reply without it sets
			// fourthValue to null.
			appGlobal.fourthValue = (String)json_result.get("notice");
		}else if(requestCode == 68)
		{
			String adminString = (String)json_result.get("adminString");
			if(adminString != null) appGlobal.adminString =   adminString;
			// These four values are copied as text; any of them missing from the reply becomes
			// null on the global.
			appGlobal.totalMakeNuts = (String)json_result.get("totalMakeNuts");
			appGlobal.currentNuts = (String)json_result.get("currentNuts");
			appGlobal.currCost = (String)json_result.get("currCost");
			appGlobal.currMxgCost = (String)json_result.get("currMXGCost");
		}else if(requestCode == 102)
		{
			appGlobal.gameString = (String)json_result.get("gameString");
			// A missing gameString becomes "" rather than null, so readers can use it without a
			// null check.
			if(appGlobal.gameString == null) appGlobal.gameString = "";
		}else if(requestCode == 103)
		{
			// result is already non-null on this branch, so the null check after it never changes
			// gameResult.
			appGlobal.gameResult = result;
			if(appGlobal.gameResult == null) appGlobal.gameResult = "";	
		}else if(requestCode == 107)
		{			
			// Two status fields for the friend check; either is null when the reply omits it.
			appGlobal.firstValue = (String)json_result.get("friendStatus");
			appGlobal.secondValue = (String)json_result.get("requestStatus");
		}else if(requestCode == 109)
		{			
			// The result code itself is kept in firstValue beside the info and upgrade fields, so
			// the caller has all of them when the message arrives.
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
			// Same five upgrade fields as code 109, without the info fields or the copy of the
			// result.
			appGlobal.upgradeFlag = (String)json_result.get("upgrade");
			appGlobal.newVersion = (String)json_result.get("version");
			appGlobal.downloadUrl = (String)json_result.get("downURL");
			appGlobal.downloadSize = (String)json_result.get("size");
			appGlobal.upgradeLog = (String)json_result.get("log");
		}else if(requestCode == 126)
		{			
			appGlobal.firstValue = result;
			// The password from the quick-register reply is kept in secondValue, next to the
			// result code in firstValue.
			appGlobal.secondValue = (String)json_result.get("password");
		}else if(requestCode == 330 || requestCode == 331)
		{
			// Codes 330 and 331 fetch different service sentences but store them in the same two
			// slots, so only the last reply of either survives.
			appGlobal.firstValue = (String)json_result.get("content");
			appGlobal.secondValue = (String)json_result.get("addContent");
		}else if(requestCode == 365)
		{
			appGlobal.firstValue = (String)json_result.get("friendCount");
			// attractionCount goes into the profile object and friendCount into firstValue, before
			// the wallet is loaded and saved.
			appGlobal.userProfile.setAttractionCount((String)json_result.get("attractionCount"));
			appGlobal.wallet.loadFromJson(json_result);
			// The wallet is updated first and then saved, so the saved balances match this reply.
			AppUtils.saveWalletBalances(appContext);
		}else if(requestCode == 410)
		{
			// total_rmb goes to firstValue, then the wallet is loaded and saved as for code 365.
			appGlobal.firstValue = (String)json_result.get("total_rmb");	
			appGlobal.wallet.loadFromJson(json_result);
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
			// request reset bankAccount before sending this code, so what it holds now comes only
			// from this reply's fromJson.
			appGlobal.bankAccount.fromJson(json_result);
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
				// integral is cast to String, so the server must send it as text for the wallet
				// update to work.
				appGlobal.wallet.setIntegral((String)json_result.get("integral"));					
			}else if(result.equals("-5"))
			{
				appGlobal.thirdValue = (String)json_result.get("integral");
				appGlobal.fourthValue = (String)json_result.get("total");
			}
		}else if(requestCode == 495)
		{
			// Three percentages and two flags for the charge page fill the first five slots.
			appGlobal.firstValue = (String)json_result.get("percent1");
			appGlobal.secondValue = (String)json_result.get("percent2");
			appGlobal.thirdValue = (String)json_result.get("percent3");	
			appGlobal.fourthValue = (String)json_result.get("admin");
			appGlobal.fifthValue = (String)json_result.get("show_zhifubao");
		}else if(requestCode == 428 || requestCode == 429)
		{
			// Seven quote values for buy (428) or sell (429) fill the same seven slots, so a later
			// quote of either kind replaces them.
			appGlobal.firstValue = (String)json_result.get("lowAmount");
			appGlobal.secondValue = (String)json_result.get("lowPrice");
			appGlobal.thirdValue = (String)json_result.get("lowTotal");
			appGlobal.fourthValue = (String)json_result.get("percent");
			appGlobal.fifthValue = (String)json_result.get("highPrice");
			appGlobal.sixthValue = (String)json_result.get("highTotal");
			appGlobal.seventhValue = (String)json_result.get("highAmount");
		}else if(requestCode == 439)
		{
			// Unlike codes 365 and 410, the wallet is loaded here but not saved.
			appGlobal.wallet.loadFromJson(json_result);
			
			appGlobal.currCost = (String)json_result.get("currCost");
			appGlobal.currMxgCost = (String)json_result.get("currMXGCost");
		}
	else if(requestCode == 440)
	{
		// The wallet is also not saved here. isValid and reason pass through toStringSafe, so they
		// may be of any JSON type.
		appGlobal.wallet.loadFromJson(json_result);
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
			// Wallet plus five limit values for the sending form; the wallet is not saved.
			appGlobal.wallet.loadFromJson(json_result);			
			appGlobal.firstValue = (String)json_result.get("availCount");
			appGlobal.secondValue = (String)json_result.get("availAmount");
			appGlobal.thirdValue = (String)json_result.get("maxCount");
			appGlobal.fourthValue = (String)json_result.get("maxAmount");
			appGlobal.fifthValue= (String)json_result.get("minAmount");				
		}else if(requestCode == 802)
		{
			// Two counts, read under the keys exactly as the server spells them.
			appGlobal.firstValue = (String)json_result.get("aceptCount");			
			appGlobal.secondValue = (String)json_result.get("reqCount");
		}else if(requestCode == 801 || requestCode == 855)
		{
			// Both codes return productIdx; only 801 also stores a reason, which may be any JSON
			// type.
			appGlobal.firstValue = (String)json_result.get("productIdx");
			if(requestCode == 801) appGlobal.secondValue = AppUtils.toStringSafe((Object)json_result.get("reason"));		
			// The nested "money" object is optional; without it the wallet keeps its current
			// balances.
			if(json_result.get("money") != null)
			{
				appGlobal.wallet.loadFromJson((JSONObject)json_result.get("money"));			
			}
		}
		else if(requestCode == 856)
		{			
			// timeDiff, regIdx and productIdx fill the first three slots for the caller of code
			// 856.
			appGlobal.firstValue = (String)json_result.get("timeDiff");			
			appGlobal.secondValue = (String)json_result.get("regIdx");
			appGlobal.thirdValue = (String)json_result.get("productIdx");
			
		}else if(requestCode == 858)
		{			
			// Six reply fields fill the first six slots in order; all must be text.
			appGlobal.firstValue = (String)json_result.get("moneyType");			
			appGlobal.secondValue = (String)json_result.get("amount");
			appGlobal.thirdValue = (String)json_result.get("senderIdx");
			appGlobal.fourthValue = (String)json_result.get("senderName");
			appGlobal.fifthValue = (String)json_result.get("regIdx");
			appGlobal.sixthValue = (String)json_result.get("productIdx");
			
		}else if(requestCode == 859)
		{			
			// aAmount may be a number or text because it goes through toStringSafe.
			appGlobal.firstValue = AppUtils.toStringSafe((Object)json_result.get("aAmount"));
			if(json_result.get("money") != null)
			{
				appGlobal.wallet.loadFromJson((JSONObject)json_result.get("money"));			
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
				appGlobal.wallet.loadFromJson((JSONObject)json_result.get("money"));			
			}
		}
		else if(requestCode == 810)
		{
			appGlobal.firstValue = json_result.toString();			
		}else if(requestCode == 450)
		{
			// Seven setting flags fill all seven slots in the order the reply keys are listed
			// here.
			appGlobal.firstValue = (String)json_result.get("phone");
			appGlobal.secondValue = (String)json_result.get("xiehou");
			appGlobal.thirdValue = (String)json_result.get("daban");
			appGlobal.fourthValue = (String)json_result.get("friend");
			appGlobal.fifthValue = (String)json_result.get("position");
			appGlobal.sixthValue = (String)json_result.get("verify");
			appGlobal.seventhValue = (String)json_result.get("money");
		}else if(requestCode == 452)
		{
			// The friend's coordinates, as text, in the first two slots.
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
			// The stored account text for code 473 in firstValue.
			appGlobal.firstValue = (String)json_result.get("account");
		}else if(requestCode == 262)
		{
			// Also refreshes the two current costs kept on the global, next to the notice and
			// remaining time.
			appGlobal.fourthValue = (String)json_result.get("notice");
			appGlobal.fifthValue = (String)json_result.get("remainTime");
			appGlobal.currCost = (String)json_result.get("currCost");
			appGlobal.currMxgCost = (String)json_result.get("currMXGCost");
		}else if(requestCode == 497 || requestCode == 523)
		{
			// Codes 497 and 523 both return a trade number, stored in fourthValue.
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
				appGlobal.wallet.loadFromJson(json_result);
				AppUtils.saveWalletBalances(appContext);
			}
		}
		else if(requestCode == 554)
		{
			
			// The wallet is replaced and saved only on result "0"; other results change nothing.
			if(result.equals("0"))
			{
				appGlobal.wallet.loadFromJson(json_result);
				AppUtils.saveWalletBalances(appContext);
			}
		}else if(requestCode == 426 || requestCode == 427 || requestCode == 432)
		{
			// Only a "-100" reply carries a reason here; other results leave fourthValue as it
			// was.
			if(result.equals("-100"))
			{
				appGlobal.fourthValue = (String)json_result.get("reason");
			}
		}
		else if(requestCode == 524)
		{
			// Three amount limits for code 524 go to slots five to seven.
			appGlobal.fifthValue = (String)json_result.get("max_amount");
			appGlobal.sixthValue = (String)json_result.get("min_amount");
			appGlobal.seventhValue = (String)json_result.get("one_amount");			
		}
		else if(requestCode == 541)
		{
			// Two limits and a percent for the check-in configuration go to slots five to seven.
			appGlobal.fifthValue = (String)json_result.get("min_amount");
			appGlobal.sixthValue = (String)json_result.get("min_count");
			appGlobal.seventhValue = (String)json_result.get("percent");			
		}
		else if(requestCode == 545 || requestCode == 542 || requestCode == 543)
		{
			// The file name the server stored for the uploaded check-in photo goes to fifthValue.
			appGlobal.fifthValue = (String)json_result.get("fileName");
		}
		else if(requestCode == 551)
		{
			// Two amount limits for the exchange page go to slots five and six.
			appGlobal.fifthValue = (String)json_result.get("max_amount");
			appGlobal.sixthValue = (String)json_result.get("min_amount");			
		}else if(requestCode == 821)
		{
			// The whole object becomes JSON text in firstValue for the caller to read.
			appGlobal.firstValue = AppUtils.toStringSafe(json_result);
		}else if(requestCode == 822 || requestCode == 876)
		{
			// The stored name of the uploaded image for codes 822 and 876.
			appGlobal.firstValue = AppUtils.toStringSafe(json_result.get("name"));
		}else if(requestCode == 826)
		{
			// Three values returned after a comment is posted, each of any JSON type.
			appGlobal.firstValue = AppUtils.toStringSafe(json_result.get("logIdx"));
			appGlobal.secondValue = AppUtils.toStringSafe(json_result.get("rewardType"));
			appGlobal.thirdValue = AppUtils.toStringSafe(json_result.get("rewards"));
		}else if(requestCode == 827)
		{
			// Indexes of the new dynamic and its action, stored as text.
			appGlobal.firstValue = AppUtils.toStringSafe(json_result.get("dynamicIdx"));
			appGlobal.secondValue = AppUtils.toStringSafe(json_result.get("actionIdx"));
		}else if(requestCode == 831 || requestCode == 833)
		{
			// Index of the new action for codes 831 and 833.
			appGlobal.firstValue = AppUtils.toStringSafe(json_result.get("actionIdx"));
		}else if(requestCode == 550)
		{
			// The reward object is made once and then reset on each later reply, so fields from an
			// earlier reward do not stay behind when a new reply leaves them out.
			if(appGlobal.newTaskReward==null) appGlobal.newTaskReward = new NewTaskReward();
			else appGlobal.newTaskReward.reset();
			appGlobal.newTaskReward.fromJson(json_result);			
		}else if(requestCode == 850)
		{
			// Codes 850, 860, 866 and 877 keep the raw reply text in firstValue, unlike 853 and
			// 868, which return it as the result itself.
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
			result = AppUtils.toStringSafe(json_result.get("str"));
		}else if(requestCode == 852)
		{
			appGlobal.firstValue= AppUtils.toStringSafe(json_result.get("msgIdx"));
		}else if(requestCode == 389)
		{
			appGlobal.firstValue= AppUtils.toStringSafe(json_result.get("reason"));
		}else if(requestCode == 873)
		{
			// Codes 872 and 873 both store a "msg" text in firstValue.
			appGlobal.firstValue = AppUtils.toStringSafe(json_result.get("msg"));
		}else if(requestCode == 874)
		{
			// alias and remainTimes for the alias change, both through toStringSafe.
			appGlobal.firstValue = AppUtils.toStringSafe(json_result.get("alias"));
			appGlobal.secondValue  = AppUtils.toStringSafe(json_result.get("remainTimes"));
			
		}else if(requestCode == 872)
		{
			appGlobal.firstValue  = AppUtils.toStringSafe(json_result.get("msg"));
		}else if(requestCode == 877)
		{
			appGlobal.firstValue = responseStr;
		}else if(requestCode == 879)
		{
			// Whatever JSON type "tasks" has, it is stored as text for the caller to parse again.
			appGlobal.firstValue  = AppUtils.toStringSafe(json_result.get("tasks"));
		}else if(requestCode == 889)
		{
			appGlobal.firstValue  = AppUtils.toStringSafe(json_result.get("reasons"));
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
	final String parseListResult(String responseStr)
	{
			
		// The shared record list is emptied before parsing, so a reply that fails to parse or
		// lacks "result" leaves it empty instead of holding the previous request's records.
		appGlobal.rewardItem.clear();
		// Stays "-1" for unreadable text, and the record list then stays empty.
		String result = "-1";
		JSONObject json_result = null;
		try
		{
			// As in parseResponse, a reply that is a JSON array fails this cast and is caught
			// below.
			json_result = (JSONObject) JSONValue.parse(responseStr);
			if (json_result == null)
			{
				return "-1";
			}
		}catch(Exception e)
		{
			return result;
		}
		// This cast sits outside the try, so a numeric "result" throws ClassCastException out of
		// this method instead of giving "-1".
		result = (String)json_result.get("result");
		if (result == null) {
			result = "-1";
		}else
		{
		// The record list is filled from every reply that has a "result" key, whatever its value,
		// before the fields for each request code are read.
		appGlobal.rewardItem.fromJson(json_result);
		if(requestCode == 348)
		{
			// Code 348 returns a sentence to show beside the records.
			appGlobal.firstValue = (String)json_result.get("sentence"); 			
		}else if(requestCode == 538)
		{
			// Code 538 stores its reason in fifthValue whatever the result is.
			appGlobal.fifthValue = (String)json_result.get("reason");
		}else if(requestCode == 470 || requestCode == 474 || requestCode == 875
		|| requestCode == 522 || requestCode == 472 || requestCode == 434)
		{
			// Same reuse rule as in parseResponse: create on first use, otherwise reset before
			// filling.
			if(appGlobal.newTaskReward==null) appGlobal.newTaskReward = new NewTaskReward();
			else appGlobal.newTaskReward.reset();
			appGlobal.newTaskReward.fromJson(json_result);			
		}
		}
		// Returns the server code even when it is not "0"; the records were still loaded from that
		// reply.
		return result;
	}
	
    // Resets the cached data for the current request, then fills it from the JSON response
    final String parseInfoResult(String response) {
        // Local default that shadows the errorCode field; the field itself is not touched here.
        String errorCode = "-1";
        // Login codes 2, 3, 58, 84 and 466 clear memberInfo before parsing, so a reply that fails
        // to parse leaves an empty member rather than the previous one.
        if (this.requestCode == 2 || this.requestCode == 466 || this.requestCode == 3 || this.requestCode == 58 || this.requestCode == 84) {
            appGlobal.memberInfo.reset();
        } else if (this.requestCode == 8 || this.requestCode == 11) {
            appGlobal.userProfile.reset();
        } else if (this.requestCode == 21 || this.requestCode == 338 || this.requestCode == 340) {
            // Product detail is held as raw JSON objects; after a failed reply they are null
            // rather than the previous product's.
            appGlobal.productDetailData = null;
            appGlobal.bannerNames.clear();
            appGlobal.shopDetailData = null;
        } else if (this.requestCode == 29 || this.requestCode == 30) {
            appGlobal.addressItem.reset();
        } else if (this.requestCode == 38) {
            appGlobal.friendInfo.reset();
            appGlobal.friendLevel.reset();
            appGlobal.albumPhotos.clear();
        } else if (this.requestCode == 54 || this.requestCode == 55 || this.requestCode == 95 || this.requestCode == 96) {
            appGlobal.lotteryState.reset();
        } else if (this.requestCode == 32) {
            appGlobal.gradeInfo.reset();
        } else if (this.requestCode == 61) {
            // Code 61 resets newTaskReward here, then refills it from the reply only on success.
            appGlobal.newTaskReward.reset();
        } else if (this.requestCode == 50 || this.requestCode == 56 || this.requestCode == 115) {
            appGlobal.programDetail.reset();
        } else if (this.requestCode == 99 || this.requestCode == 101) {
            appGlobal.wheelSlot.reset();
        } else if (this.requestCode == 140) {
            appGlobal.project.reset();
        } else if (this.requestCode == 120) {
            appGlobal.bannerItem.clear();
        } else if (this.requestCode == 124) {
            appGlobal.drawResultItem.clear();
        } else if (this.requestCode == 132) {
            appGlobal.notice.reset();
        } else if (this.requestCode == 302 || this.requestCode == 303 || this.requestCode == 512) {
            appGlobal.gameItem.reset();
        } else if (this.requestCode == 301) {
            appGlobal.gameConfig.reset();
        } else if (this.requestCode == 513) {
            appGlobal.gameConfig.reset();
        } else if (this.requestCode == 251) {
            appGlobal.quizAnswer.reset();
        } else if (this.requestCode == 254) {
            appGlobal.linkInfoItem.reset();
        } else if (this.requestCode == 321) {
            appGlobal.shareSentence.clear();
        } else if (this.requestCode == 342) {
            // Code 342 clears three objects that the success branch refills.
            appGlobal.selectedProduct.clear();
            appGlobal.bannerNames.clear();
            appGlobal.selectedShop.clear();
        } else if (this.requestCode == 357) {
            appGlobal.vProductItem.reset();
            appGlobal.productDetails.clear();
        } else if (this.requestCode == 363) {
            appGlobal.drawResult.reset();
        } else if (this.requestCode == 33) {
            appGlobal.friendItem.clear();
        } else if (this.requestCode == 387) {
            appGlobal.orderStatusCounts.reset();
        } else if (this.requestCode == 391) {
            appGlobal.auctionProduct.reset();
        } else if (this.requestCode == 396) {
            // Code 396 clears the product, the order and four lists that the success branch
            // refills.
            appGlobal.auctionProduct.reset();
            appGlobal.tradeOrder.reset();
            appGlobal.productImageList.clear();
            appGlobal.goodsBuyLog.clear();
            appGlobal.goodsReviewList.clear();
            appGlobal.goodsProducts.clear();
        } else if (this.requestCode == 414) {
            appGlobal.bankAccountItem.reset();
        } else if (this.requestCode == 78) {
            appGlobal.accountBindings.reset();
        } else if (this.requestCode == 533) {
            appGlobal.checkinDetail.reset();
            appGlobal.couponImages.clear();
            appGlobal.couponReviews.clear();
        }
        JSONObject jRoot;
        try {
            // Parse and cast both sit inside the try, so a non-object reply such as a JSON array
            // is caught and gives "-1".
            Object jOutObject = JSONValue.parse(response);
            if (jOutObject == null) {
                return "-1";
            }
            jRoot = (JSONObject) jOutObject;
        } catch (OutOfMemoryError e) {
            return errorCode;
        } catch (Exception e) {
            return errorCode;
        }
        // Codes 124, 251 and 363 take their result from the filled object instead of the "result"
        // key.
        if (this.requestCode == 124) {
            appGlobal.drawResultItem.fromJson(jRoot);
            errorCode = appGlobal.drawResultItem.getResult();
        } else if (this.requestCode == 251) {
            appGlobal.quizAnswer.fromJson(jRoot);
            errorCode = appGlobal.quizAnswer.getResult();
        } else if (this.requestCode == 363) {
            appGlobal.drawResult.fromJson(jRoot);
            // The VIP flag comes from the logged-in member, not from the reply.
            appGlobal.drawResult.setVip(appGlobal.memberInfo.isVipStatus());
            errorCode = appGlobal.drawResult.getResult();
        } else if (this.requestCode == 304) {
            // A numeric or text result both work because toString is called first; a missing
            // "result" key makes that call throw NullPointerException, which this method does not
            // catch.
            int result = AppUtils.parseIntSafe(jRoot.get("result").toString());
            // Zero and positive results count as success. Example: result 2 stores the game name,
            // token and the whole raw reply, while -2 stores nothing and returns "-2".
            if (result >= 0) {
                appGlobal.gameName = (String) jRoot.get("gameName");
                appGlobal.gameToken = (String) jRoot.get("gameToken");
                appGlobal.adminValue = response;
            }
            errorCode = new StringBuilder(String.valueOf(result)).toString();
        } else {
            // Here a missing "result" counts as success, unlike parseResponse, where it gives
            // "-1"; a numeric result would throw ClassCastException out of this method.
            String result = (String) jRoot.get("result");
            if (result == null || result.equals("0")) {
                errorCode = "0";
                if (this.requestCode == 2 || this.requestCode == 466 || this.requestCode == 3 || this.requestCode == 58 || this.requestCode == 84) {
                    // userInfo holds the member fields; the same object also feeds the wallet
                    // below.
                    JSONObject jInfo = (JSONObject) jRoot.get("userInfo");
                    appGlobal.memberInfo.loadFromJson(jInfo);
                    // When the member's image changed, both the memory and disk caches of the
                    // shared ImageLoader are cleared, so images cached before the change are not
                    // reused.
                    if (appGlobal.memberInfo.isImgUpdated()) {
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiscCache();
                    }
                    appGlobal.wallet.loadFromJson(jInfo);
                    JSONObject jGrade = (JSONObject) jRoot.get("gradeInfo");
                    // The wallet is loaded from userInfo and then from gradeInfo, so keys present
                    // in both end with gradeInfo's values.
                    appGlobal.wallet.loadFromJson(jGrade);
                    appGlobal.gradeInfo.fromJson(jGrade);
                    appGlobal.adminString = (String) jRoot.get("adminString");
                    appGlobal.lockContent = (String) jRoot.get("lockContent");
                    appGlobal.confirmCardString = (String) jRoot.get("confirmCard_String");
                    // Server host names used later by buildHostApiUrl and the upload cases; each
                    // is null when the reply leaves it out.
                    appGlobal.chatServer = (String) jRoot.get("chatServer");
                    appGlobal.videoServer = (String) jRoot.get("videoServer");
                    appGlobal.photoServer = (String) jRoot.get("photoServer");
                    appGlobal.tradeServer = (String) jRoot.get("tradeServer");
                    appGlobal.screenServer = (String) jRoot.get("screenServer");
                    // Both statics are rebuilt from photoServer with the HTTP scheme and the
                    // "uploads2" or "ydh_api" path; a missing photoServer gives the host text
                    // "null".
                    imageBaseUrl = "http://" + appGlobal.photoServer + "/uploads2/";
                    apiUrl = "http://" + appGlobal.photoServer + "/ydh_api/";
                    appGlobal.totalMakeNuts = (String) jRoot.get("totalMakeNuts");
                    appGlobal.currentNuts = (String) jRoot.get("currentNuts");
                    appGlobal.currCost = (String) jRoot.get("currCost");
                    appGlobal.currMxgCost = (String) jRoot.get("currMXGCost");
                    appGlobal.groupIds = (String) jRoot.get("groupIds");
                    appGlobal.hongbaoPushIdx = (String) jRoot.get("newRedIdx");
                } else if (this.requestCode == 8 || this.requestCode == 11) {
                    appGlobal.userProfile.fromJson(jRoot);
                } else if (this.requestCode == 21 || this.requestCode == 338 || this.requestCode == 340) {
                    JSONObject jShopInfo = (JSONObject) jRoot.get("shopInfo");
                    // The whole reply object is kept as the product detail, with its nested
                    // shopInfo kept separately.
                    appGlobal.productDetailData = jRoot;
                    appGlobal.shopDetailData = jShopInfo;
                    JSONArray jBanners = (JSONArray) jRoot.get("banner");
                    if (jBanners != null) {
                        for (int i = 0; i < jBanners.size(); i++) {
                            // Each banner element must be an object; its "fileName" is added in
                            // order. bannerNames was cleared in the reset step above.
                            appGlobal.bannerNames.add((String) ((JSONObject) jBanners.get(i)).get("fileName"));
                        }
                    }
                } else if (this.requestCode == 29 || this.requestCode == 30) {
                    appGlobal.addressItem.loadFromJson(jRoot);
                } else if (this.requestCode == 24) {
                    appGlobal.costItem.fromJson(jRoot);
                    // The four charge-amount lists are cleared here rather than in the reset step,
                    // so a failed reply leaves the previous lists in place.
                    appGlobal.phoneMoney.clear();
                    JSONArray jPhoneMoneys = (JSONArray) jRoot.get("phoneMoneyArray");
                    // A missing or empty array leaves its list empty; null elements are skipped,
                    // and each chargeMoney text is converted with AppUtils.parseIntSafe.
                    if (jPhoneMoneys != null && jPhoneMoneys.size() > 0) {
                        for (int i = 0; i < jPhoneMoneys.size(); i++) {
                            JSONObject jPhoneMoney = (JSONObject) jPhoneMoneys.get(i);
                            if (jPhoneMoney != null) {
                                appGlobal.phoneMoney.add(Integer.valueOf(AppUtils.parseIntSafe((String) jPhoneMoney.get("chargeMoney"))));
                            }
                        }
                    }
                    appGlobal.qqMoney.clear();
                    JSONArray jQqMoneys = (JSONArray) jRoot.get("qqMoneyArray");
                    if (jQqMoneys != null && jQqMoneys.size() > 0) {
                        for (int i = 0; i < jQqMoneys.size(); i++) {
                            JSONObject jQqMoney = (JSONObject) jQqMoneys.get(i);
                            if (jQqMoney != null) {
                                appGlobal.qqMoney.add(Integer.valueOf(AppUtils.parseIntSafe((String) jQqMoney.get("chargeMoney"))));
                            }
                        }
                    }
                    appGlobal.taobaoMoney.clear();
                    JSONArray jTaobaoMoneys = (JSONArray) jRoot.get("taobaoMoneyArray");
                    if (jTaobaoMoneys != null && jTaobaoMoneys.size() > 0) {
                        for (int i = 0; i < jTaobaoMoneys.size(); i++) {
                            JSONObject jTaobaoMoney = (JSONObject) jTaobaoMoneys.get(i);
                            if (jTaobaoMoney != null) {
                                appGlobal.taobaoMoney.add(Integer.valueOf(AppUtils.parseIntSafe((String) jTaobaoMoney.get("chargeMoney"))));
                            }
                        }
                    }
                    appGlobal.caifutongMoney.clear();
                    JSONArray jCaifutongMoneys = (JSONArray) jRoot.get("caifutongMoneyArray");
                    if (jCaifutongMoneys != null && jCaifutongMoneys.size() > 0) {
                        for (int i = 0; i < jCaifutongMoneys.size(); i++) {
                            JSONObject jCaifutongMoney = (JSONObject) jCaifutongMoneys.get(i);
                            if (jCaifutongMoney != null) {
                                appGlobal.caifutongMoney.add(Integer.valueOf(AppUtils.parseIntSafe((String) jCaifutongMoney.get("chargeMoney"))));
                            }
                        }
                    }
                    // Each list is padded with zeros to at least six entries. Example: four
                    // amounts from the server become those four followed by two zeros, while eight
                    // amounts stay eight.
                    for (int i = appGlobal.phoneMoney.size(); i < 6; i++) {
                        appGlobal.phoneMoney.add(Integer.valueOf(0));
                    }
                    for (int i = appGlobal.qqMoney.size(); i < 6; i++) {
                        appGlobal.qqMoney.add(Integer.valueOf(0));
                    }
                    for (int i = appGlobal.taobaoMoney.size(); i < 6; i++) {
                        appGlobal.taobaoMoney.add(Integer.valueOf(0));
                    }
                    for (int i = appGlobal.caifutongMoney.size(); i < 6; i++) {
                        appGlobal.caifutongMoney.add(Integer.valueOf(0));
                    }
                } else if (this.requestCode == 32) {
                    appGlobal.wallet.loadFromJson(jRoot);
                    appGlobal.gradeInfo.fromJson(jRoot);
                } else if (this.requestCode == 33) {
                    appGlobal.friendItem.fromJson(jRoot);
                } else if (this.requestCode == 38) {
                    // userInfo, settingInfo and gradeInfo fill the friend object and its level
                    // from three nested objects.
                    JSONObject jUserInfo = (JSONObject) jRoot.get("userInfo");
                    appGlobal.friendInfo.fromJson(jUserInfo);
                    JSONObject jSettingInfo = (JSONObject) jRoot.get("settingInfo");
                    appGlobal.friendInfo.fromJsonFlags(jSettingInfo);
                    JSONObject jGradeInfo = (JSONObject) jRoot.get("gradeInfo");
                    appGlobal.friendLevel.fromJson(jGradeInfo);
                    JSONArray jAlbum = (JSONArray) jRoot.get("albumInfo");
                    // A missing albumInfo returns "-1" even though friendInfo and friendLevel were
                    // already filled from this reply.
                    if (jAlbum == null) {
                        return "-1";
                    }
                    for (int i = 0; i < jAlbum.size(); i++) {
                        JSONObject jPhoto = (JSONObject) jAlbum.get(i);
                        Photo item = new Photo();
                        item.fromJson(jPhoto);
                        appGlobal.albumPhotos.add(item);
                    }
                    // Each photo URL uses type 7 with appGlobal.photoDir in the width slot and 0
                    // as height: a zero photoDir gives imageBaseUrl + "file/" + name, any other
                    // value gives the GetFileImg address on apiUrl with photoDir as width.
                    for (int i = 0; i < appGlobal.albumPhotos.size(); i++) {
                        ((Photo) appGlobal.albumPhotos.get(i)).setPhotoUrl(buildImageUrl(7, ((Photo) appGlobal.albumPhotos.get(i)).getPhotoFileName(), appGlobal.photoDir, 0, 0));
                    }
                    // Friend, heart and profile flags stay as text exactly as the reply sends
                    // them.
                    appGlobal.friendInfo.setFriend((String) jRoot.get("isFriend"));
                    appGlobal.friendInfo.setHeartState((String) jRoot.get("isAttraction"));
                    appGlobal.position = (String) jRoot.get("position");
                    appGlobal.isPhone = (String) jRoot.get("isPhone");
                    appGlobal.isEmail = (String) jRoot.get("isEmail");
                    appGlobal.isComplete = (String) jRoot.get("isComplete");
                    appGlobal.showMoney = (String) jRoot.get("showMoney");
                    appGlobal.distance = (String) jRoot.get("distance");
                } else if (this.requestCode == 50 || this.requestCode == 56 || this.requestCode == 115) {
                    appGlobal.programDetail.fromJson(jRoot);
                    // photoNames is cleared and refilled from "images", skipping null elements;
                    // this code needs the reply to include that array.
                    JSONArray jImages = (JSONArray) jRoot.get("images");
                    appGlobal.photoNames.clear();
                    for (int i = 0; i < jImages.size(); i++) {
                        JSONObject jImage = (JSONObject) jImages.get(i);
                        if (jImage != null) {
                            appGlobal.photoNames.add((String) jImage.get("fileName"));
                        }
                    }
                } else if (this.requestCode == 54 || this.requestCode == 55 || this.requestCode == 95 || this.requestCode == 96) {
                    appGlobal.lotteryState.fromJson(jRoot);
                    // Each game code updates its own slot in limitConfigs, which code 369 fills:
                    // 54 uses index 0, 55 index 1, 96 index 3 and 95 index 4, so the list must
                    // hold at least five entries.
                    if (this.requestCode == 54) {
                        ((LimitConfig) appGlobal.limitConfigs.get(0)).setRemainCount(appGlobal.lotteryState.getLimitBalance());
                    } else if (this.requestCode == 55) {
                        ((LimitConfig) appGlobal.limitConfigs.get(1)).setRemainCount(appGlobal.lotteryState.getLimitBalance());
                    } else if (this.requestCode == 95) {
                        ((LimitConfig) appGlobal.limitConfigs.get(4)).setRemainCount(appGlobal.lotteryState.getLimitBalance());
                    } else if (this.requestCode == 96) {
                        ((LimitConfig) appGlobal.limitConfigs.get(3)).setRemainCount(appGlobal.lotteryState.getLimitBalance());
                    }
                    appGlobal.shareString = (String) jRoot.get("shareString");
                    String sharing = (String) jRoot.get("sharing");
                    // A missing "sharing" value is stored as "" in memberIdx rather than null.
                    if (sharing == null) {
                        sharing = "";
                    }
                    appGlobal.memberIdx = sharing;
                    // The wallet is refreshed and saved for 54, 55 and 95, but not for 96.
                    if (this.requestCode == 54 || this.requestCode == 55 || this.requestCode == 95) {
                        appGlobal.wallet.loadFromJson(jRoot);
                        AppUtils.saveWalletBalances(appContext);
                    }
                } else if (this.requestCode == 78) {
                    // Code 78 fills three objects from the same top-level reply.
                    appGlobal.memberInfo.loadFromJson(jRoot);
                    appGlobal.accountBindings.fromJson(jRoot);
                    appGlobal.userDetail.loadFromJson(jRoot);
                } else if (this.requestCode == 61) {
                    appGlobal.newTaskReward.fromJson(jRoot);
                } else if (this.requestCode == 99 || this.requestCode == 101) {
                    appGlobal.wheelSlot.fromJson(jRoot);
                } else if (this.requestCode == 140) {
                    appGlobal.project.fromJson(jRoot);
                } else if (this.requestCode == 132) {
                    appGlobal.notice.fromJson(jRoot);
                } else if (this.requestCode == 302 || this.requestCode == 303 || this.requestCode == 512) {
                    // Game info sits under "gameInfo"; code 301 below also stores the name, token
                    // and reward fields from the top level.
                    JSONObject jGameInfo = (JSONObject) jRoot.get("gameInfo");
                    appGlobal.gameItem.fromJson(jGameInfo);
                } else if (this.requestCode == 301) {
                    JSONObject jGameInfo = (JSONObject) jRoot.get("gameInfo");
                    appGlobal.gameConfig.fromJson(jGameInfo);
                    appGlobal.gameName = (String) jRoot.get("gameName");
                    appGlobal.gameToken = (String) jRoot.get("gameToken");
                    appGlobal.reward = (String) jRoot.get("reward");
                    appGlobal.firstGoal = (String) jRoot.get("firstGoal");
                } else if (this.requestCode == 513) {
                    appGlobal.userAccount.fromJson(jRoot);
                } else if (this.requestCode == 254) {
                    appGlobal.linkInfoItem.fromJson(jRoot);
                } else if (this.requestCode == 321) {
                    appGlobal.shareSentence.fromJson(jRoot);
                } else if (this.requestCode == 342) {
                    // Code 342 appends banners to bannerNames, cleared in the reset step, the same
                    // way as codes 21, 338 and 340.
                    appGlobal.selectedProduct.fromJson(jRoot);
                    JSONObject jShopInfo = (JSONObject) jRoot.get("shopInfo");
                    appGlobal.selectedShop.fromJson(jShopInfo);
                    JSONArray jBanners = (JSONArray) jRoot.get("banner");
                    if (jBanners != null) {
                        for (int i = 0; i < jBanners.size(); i++) {
                            appGlobal.bannerNames.add((String) ((JSONObject) jBanners.get(i)).get("fileName"));
                        }
                    }
                } else if (this.requestCode == 357) {
                    JSONObject jProductInfo = (JSONObject) jRoot.get("productInfo");
                    appGlobal.vProductItem.loadFromJson(jProductInfo);
                    JSONArray jProductDetails = (JSONArray) jRoot.get("productDetail");
                    // A missing productDetail returns "-1" after vProductItem was already filled.
                    if (jProductDetails == null) {
                        return "-1";
                    }
                    for (int i = 0; i < jProductDetails.size(); i++) {
                        JSONObject jProductDetail = (JSONObject) jProductDetails.get(i);
                        VProductPriceItem priceItem = new VProductPriceItem();
                        priceItem.loadFromJson(jProductDetail);
                        appGlobal.productDetails.add(priceItem);
                    }
                } else if (this.requestCode == 387) {
                    appGlobal.orderStatusCounts.loadFromJson(jRoot);
                    JSONObject jMoney = (JSONObject) jRoot.get("money");
                    // The wallet is filled from the nested "money" object, not from the top level.
                    appGlobal.wallet.loadFromJson(jMoney);
                } else if (this.requestCode == 391) {
                    appGlobal.auctionProduct.fromJson(jRoot);
                    JSONArray jImages = (JSONArray) jRoot.get("images");
                    // productImageList is cleared here, because the reset step for 391 clears only
                    // auctionProduct.
                    appGlobal.productImageList.clear();
                    for (int i = 0; i < jImages.size(); i++) {
                        JSONObject jImage = (JSONObject) jImages.get(i);
                        if (jImage != null) {
                            appGlobal.productImageList.add((String) jImage.get("imageName"));
                        }
                    }
                } else if (this.requestCode == 396) {
                    // Each of the four arrays must be present; the first one missing returns "-1",
                    // leaving the lists filled before it.
                    appGlobal.auctionProduct.fromJson(jRoot);
                    appGlobal.tradeOrder.fromJson(jRoot);
                    JSONArray jImages = (JSONArray) jRoot.get("images");
                    if (jImages == null) {
                        return "-1";
                    }
                    for (int i = 0; i < jImages.size(); i++) {
                        appGlobal.productImageList.add((String) ((JSONObject) jImages.get(i)).get("imageName"));
                    }
                    JSONArray jBuyLog = (JSONArray) jRoot.get("buylog");
                    if (jBuyLog == null) {
                        return "-1";
                    }
                    for (int i = 0; i < jBuyLog.size(); i++) {
                        JSONObject jOffer = (JSONObject) jBuyLog.get(i);
                        PriceOffer offer = new PriceOffer();
                        offer.fromJson(jOffer);
                        appGlobal.goodsBuyLog.add(offer);
                    }
                    JSONArray jReviews = (JSONArray) jRoot.get("reviews");
                    if (jReviews == null) {
                        return "-1";
                    }
                    for (int i = 0; i < jReviews.size(); i++) {
                        JSONObject jReview = (JSONObject) jReviews.get(i);
                        Review review = new Review();
                        review.fromJson(jReview);
                        appGlobal.goodsReviewList.add(review);
                    }
                    JSONArray jProducts = (JSONArray) jRoot.get("products");
                    if (jProducts == null) {
                        return "-1";
                    }
                    for (int i = 0; i < jProducts.size(); i++) {
                        JSONObject jProduct = (JSONObject) jProducts.get(i);
                        Product product = new Product();
                        product.fromJson(jProduct);
                        appGlobal.goodsProducts.add(product);
                    }
                    // The "admin" text is kept in adminValue for the caller.
                    appGlobal.adminValue = (String) jRoot.get("admin");
                } else if (this.requestCode == 414) {
                    appGlobal.bankAccountItem.loadFromJson(jRoot);
                } else if (this.requestCode == 479) {
                    // No reset step runs for 479 before researchItem is filled.
                    appGlobal.researchItem.fromJson(jRoot);
                } else if (this.requestCode == 533) {
                    appGlobal.checkinDetail.loadFromJson(jRoot);
                    // The reply must include both the images and reviews arrays; each element is
                    // read into a new item and appended.
                    JSONArray jImages = (JSONArray) jRoot.get("images");
                    for (int i = 0; i < jImages.size(); i++) {
                        ImageItem image = new ImageItem();
                        image.loadFromJson((JSONObject) jImages.get(i));
                        appGlobal.couponImages.add(image);
                    }
                    JSONArray jReviews = (JSONArray) jRoot.get("reviews");
                    for (int i = 0; i < jReviews.size(); i++) {
                        ReviewItem review = new ReviewItem();
                        review.loadFromJson((JSONObject) jReviews.get(i));
                        appGlobal.couponReviews.add(review);
                    }
                    // min_amount is stored in adminValue, next to min_count and percent in their
                    // own fields.
                    appGlobal.adminValue = (String) jRoot.get("min_amount");
                    appGlobal.minCount = (String) jRoot.get("min_count");
                    appGlobal.percent = (String) jRoot.get("percent");
                }
            } else {
                // Any result other than "0" is returned as the code. For login codes, block,
                // refInfo and error are stored in accountStatus, remainTimes and error so the
                // caller can show them.
                errorCode = result;
                if (this.requestCode == 466 || this.requestCode == 3 || this.requestCode == 58 || this.requestCode == 84) {
                    appGlobal.accountStatus = (String) jRoot.get("block");
                    appGlobal.remainTimes = (String) jRoot.get("refInfo");
                    appGlobal.error = (String) jRoot.get("error");
                } else if (this.requestCode == 2) {
                    // A failed quick register (code 2) still stores the memberIdx from the reply
                    // in resultText.
                    appGlobal.resultText = (String) jRoot.get("memberIdx");
                }
            }
        }
        // "-1" only when parsing failed or a required array was missing; otherwise the reply's own
        // code or the one taken from the filled object.
        return errorCode;
    }

	/**
	 * Loads a list reply: clears the list chosen by requestCode, parses the JSON, takes the array
	 * under the key for that code, and turns each element into an item in the matching global
	 * list. It then sets the more-pages flags and extra top-level values and returns "0". When
	 * anything throws, a non-"0" server result is returned if present, otherwise "-1".
	 */
	final String parseDataResult(String backmsg) {		
		// Declared outside the try so the fallback after the catch can still read the parsed
		// reply.
		JSONObject jsonObj = null;
		
		try {
			// clear the target list before it is filled again
			if (requestCode == 14 || requestCode == 112 || requestCode == 335)
			{
				// Codes 14, 112 and 335 share fileList; only 14 also resets fileListInfo, which it
				// refills near the end.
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
				appGlobal.friendItems.clear();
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
				// The clear and the later adds each lock pickedMessageList, matching any other
				// code that synchronizes on that list.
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
				// Only with altListMode does code 13 clear anything, so in normal mode each page
				// of adverts is appended to memberList or memberList2.
				appGlobal.extraMemberList.clear();
			}
			else if (requestCode == 332)
			{
				// "0" or "" picks the first list, as in the item loop and the paging flag below,
				// so all three places must agree.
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
				// Only "0" to "3" select a list; any other selectedType clears nothing and stores
				// no cities.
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
				// selectedShop is cleared here and refilled from "shopInfo" after the items are
				// loaded.
				appGlobal.productList.clear();
				appGlobal.selectedShop.clear();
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
				appGlobal.selectedShop.clear();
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
				// limitConfigs is cleared before the game configs are read; parseInfoResult
				// indexes into this list for the lottery codes.
				appGlobal.limitConfigs.clear();
			}
			else if (requestCode == 372)
			{
				appGlobal.orderList.clear();
			}
			else if (requestCode == 259)
			{
				appGlobal.pendingFriends.clear();
			}
			else if (requestCode == 375)
			{
				appGlobal.signDayList.clear();
				// Both lists are refilled: signDayList from "result" and rewardRangeList from
				// "info".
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
				appGlobal.menuItems.clear();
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
				// The category text "0" to "5" picks one of six lists; the same text picks the
				// more-pages flag further down.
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
				// The review header is reset only when requestBody is "1", which is also the only
				// case where reviewinfo is loaded.
				if (requestBody.equals("1"))
					appGlobal.checkinReview.reset();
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
			// Codes 59, 97, 433, 493 and 494 have no clear step above, so their items are appended
			// to whatever their lists already hold.
			try {
				jsonObj = (JSONObject) JSONValue.parse(backmsg);
				// JSONValue.parse returns null for text it cannot read; the lists cleared above
				// stay empty.
				if (jsonObj == null)
					return "-1";  //与服务器通讯失败
			} catch (Exception ex) {
				return "-1";
			}
			
			JSONArray arr = null;
			// Most codes read the array under "result"; six codes use their own key. An error
			// reply that puts a text code in "result" fails the array cast, and the fallback at
			// the end returns that code.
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
			// Example: code 108 with no "pushLog" key returns "-1" here, even when the reply
			// carried an error code in "result".
			if (arr == null)
				return "-1";  //服务器数据结构错误
			
			// these requests return plain strings
			if (requestCode == 110)
			{
				// Codes 110, 346 and 491 hold plain strings; they return "0" at once, so none of
				// the paging or extra-value steps below run for them.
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
			
			// Every element must be a JSON object; a different element throws ClassCastException,
			// the items added before it stay, and the fallback decides the return value.
			for (int i = 0; i < arr.size(); i++) 
			{				
				JSONObject item = (JSONObject) arr.get(i);
				// Code 13 picks its list in this order: altListMode first, then secondParam "0" or
				// "" for memberList and "1" for memberList2; any other value drops the item.
				if (requestCode == 13)
				{
					AdvertDetailItem member = new AdvertDetailItem();
					member.loadFromJson(item);
					if (altListMode)
					{
						appGlobal.extraMemberList.add(member);
					}
					else if (appGlobal.secondParam.equals("0") || appGlobal.secondParam.equals(""))
					{
						appGlobal.memberList.add(member);
					}
					else if (appGlobal.secondParam.equals("1"))
					{
						appGlobal.memberList2.add(member);
					}
				}
				else if (requestCode == 332)
				{
					AdvertDetailItem member = new AdvertDetailItem();
					member.loadFromJson(item);
					if (requestBody.equals("0") || requestBody.equals(""))
						appGlobal.memberList.add(member);
					else
						appGlobal.memberList2.add(member);
				}
				else if (requestCode == 111)
				{
					AdvertDetailItem member = new AdvertDetailItem();
					member.loadFromJson(item);
					if (requestBody.equals("0") || requestBody.equals(""))
						appGlobal.memberList3.add(member);
					else
						appGlobal.memberList4.add(member);
				}
				else if (requestCode == 14 || requestCode == 112 || requestCode == 335)
				{
					FileItem itemobj = new FileItem();
					itemobj.fromJson(item);
					appGlobal.fileList.add(itemobj);
				}
				else if (requestCode == 256 || requestCode == 257)
				{
					FileItem itemobj = new FileItem();
					itemobj.fromJson(item);
					appGlobal.readFileList.add(itemobj);
				}
				else if (requestCode == 123 || requestCode == 350)
				{
					Banner banner = new Banner();
					banner.loadFromJson(item);
					appGlobal.bannerList.add(banner);
				}
				else if (requestCode == 19)
				{
					ShopItem shop = new ShopItem();
					shop.fromJson(item);
					appGlobal.shopList.add(shop);
				}
				else if (requestCode == 20)
				{
					Product2 productItem = new Product2();
					productItem.fromJson(item);
					appGlobal.productList.add(productItem);
				}
				else if (requestCode == 28)
				{
					AddressItem address = new AddressItem();
					address.loadFromJson(item);
					appGlobal.addressList.add(address);
				}
				else if (requestCode == 35 || requestCode == 36)
				{
					FriendItem friend = new FriendItem();
					friend.fromJson(item);
					appGlobal.friendItems.add(friend);
				}
				else if (requestCode == 34 || requestCode == 800 || requestCode == 373)
				{
					FriendItem friend = new FriendItem();
					friend.fromJson(item);
					appGlobal.friendList.add(friend);
				}
				else if (requestCode == 260)
				{
					FriendItem group = new FriendItem();
					group.fromJson(item);
					appGlobal.groupFriendList.add(group);
				}
				else if (requestCode == 453)
				{
					MemberBadge member = new MemberBadge();
					member.fromJson(item);
					appGlobal.memberBadgeList.add(member);
				}
				else if (requestCode == 39)
				{
					DeliveryBill billItem = new DeliveryBill();
					billItem.fromJson(item);
					appGlobal.deliveryBillList.add(billItem);
				}
				else if (requestCode == 41 || requestCode == 122)
				{
					MemberReportItem report = new MemberReportItem();
					report.fromJson(item);
					appGlobal.memberReportList.add(report);
				}
				else if (requestCode == 46)
				{
					Message2 message = new Message2();
					message.fromJson(item);
					appGlobal.messageList.add(message);
				}
				else if (requestCode == 47)
				{
					Message2 message = new Message2();
					message.fromJson(item);
					synchronized(appGlobal.pickedMessageList) {
						appGlobal.pickedMessageList.add(message);
					}
				}
				else if (requestCode == 59 || requestCode == 433 || requestCode == 493 || requestCode == 494)
				{
					// One item type feeds three lists: 59 goes to accountLogList, 433 to
					// miningLogList, and 493 and 494 both to logItems.
					PointHistory log = new PointHistory();
					log.fromJson(item);
					(requestCode == 59 ? appGlobal.accountLogList : requestCode == 433 ? appGlobal.miningLogList : appGlobal.logItems).add(log);
				}
				else if (requestCode == 87)
				{
					PhoneContact contact = new PhoneContact();
					contact.fromJson(item);
					appGlobal.phoneContactList.add(contact);
				}
				else if (requestCode == 66 || requestCode == 67)
				{
					RewardRule rule = new RewardRule();
					rule.fromJson(item);
					appGlobal.rewardRuleList.add(rule);
				}
				else if (requestCode == 97)
				{
					InviteContact contact = new InviteContact();
					contact.fromJson(item);
					appGlobal.inviteContactList.add(contact);
				}
				else if (requestCode == 108) 
				{
					// Push log entries are kept as JSON text, not as item objects.
					String itemStr = item.toJSONString();
					appGlobal.pushLogList.add(itemStr);
				}
				else if (requestCode == 114)
				{
					ProgramInfo program = new ProgramInfo();
					program.fromJson(item);
					appGlobal.programList.add(program);
				}
				else if (requestCode == 144)
				{
					CityItem cityItem = new CityItem();
					cityItem.fromJson(item);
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
					recharge.fromJson(item);
					appGlobal.rechargeList.add(recharge);
				}
				else if (requestCode == 128)
				{
					MemberSummary summary = new MemberSummary();
					summary.fromJson(item);
					appGlobal.memberSummaryList.add(summary);
				}
				else if (requestCode == 130)
				{
					AppInfo info = new AppInfo();
					info.loadFromJson(item);
					appGlobal.appInfoList.add(info);
				}
				else if (requestCode == 131)
				{
					Notice notice = new Notice();
					notice.fromJson(item);
					appGlobal.noticeList.add(notice);
				}
				else if (requestCode == 135)
				{
					QuestionItem question = new QuestionItem();
					question.loadFromJson(item);
					appGlobal.questionList.add(question);
				}
				else if (requestCode == 300 || requestCode == 305)
				{
					MemberTotal memberTotal = new MemberTotal();
					memberTotal.fromJson(item);
					appGlobal.memberTotalList.add(memberTotal);
				}
				else if (requestCode == 250)
				{
					IqQuestion questionItem = new IqQuestion();
					questionItem.fromJson(item);
					appGlobal.iqQuestionList.add(questionItem);
				}
				else if (requestCode == 252)
				{
					MemberProfile memberProfile = new MemberProfile();
					memberProfile.fromJson(item);
					appGlobal.memberProfileList.add(memberProfile);
				}
				else if (requestCode == 7 || requestCode == 329)
				{
					ActivityItem activity = new ActivityItem();
					activity.loadFromJson(item);
					appGlobal.activityList.add(activity);
				}
				else if (requestCode == 322)
				{
					Photo recordEntry = new Photo();
					recordEntry.fromJson(item);
					appGlobal.recordEntryList.add(recordEntry);
				}
				else if (requestCode == 327)
				{
					Category chatMessage = new Category();
					chatMessage.fromJson(item);
					appGlobal.chatMessageList.add(chatMessage);
				}
				else if (requestCode == 328)
				{
					Report report = new Report();
					report.fromJson(item);
					appGlobal.reportList.add(report);
				}
				else if (requestCode == 337 || requestCode == 339 || requestCode == 341)
				{
					ProductView productView = new ProductView();
					// This item type fills itself through parseProduct instead of fromJson.
					productView.parseProduct(item);
					appGlobal.productViewList.add(productView);
				}
				else if (requestCode == 343)
				{
					HelpEntry helpEntry = new HelpEntry();
					helpEntry.fromJson(item);
					appGlobal.helpEntryList.add(helpEntry);
				}
				else if (requestCode == 344)
				{
					ProductRating productRating = new ProductRating();
					productRating.fromJson(item);
					appGlobal.productRatingList.add(productRating);
				}
				else if (requestCode == 354)
				{
					Product3 product = new Product3();
					product.loadFromJson(item);
					appGlobal.product3List.add(product);
				}
				else if (requestCode == 356)
				{
					VProductItem product = new VProductItem();
					product.loadFromJson(item);
					appGlobal.vProductList.add(product);
				}
				else if (requestCode == 364)
				{
					ChatMessage conversation = new ChatMessage();
					conversation.fromJson(item);
					// The conversation is filled first from the element and then from its nested
					// "lastMsg"; the finally adds it whether or not that second step throws.
					try {
						JSONObject lastMsgItem = (JSONObject) item.get("lastMsg");
						conversation.fromJson(lastMsgItem);	
					} catch(Exception ex) {
						// the last message is optional
					} finally {
						appGlobal.conversationList.add(conversation);
					}					
				}
				else if (requestCode == 367)
				{
					TaskInfo taskInfo = new TaskInfo();
					taskInfo.fromJson(item);
					appGlobal.taskList.add(taskInfo);
				}
				else if (requestCode == 369)
				{
					LimitConfig lc = new LimitConfig();
					lc.fromJson(item);
					appGlobal.limitConfigs.add(lc);
				}
				else if (requestCode == 372)
				{
					// Order rows are read into MemberInfoItem objects.
					MemberInfoItem orderItem = new MemberInfoItem();
					orderItem.fromJson(item);
					appGlobal.orderList.add(orderItem);
				}
				else if (requestCode == 259)
				{
					FriendItem friend = new FriendItem();
					friend.fromJson(item);
					appGlobal.pendingFriends.add(friend);
				}
				else if (requestCode == 375)
				{
					SignDayItem signDayItem = new SignDayItem();
					signDayItem.fromJson(item);
					appGlobal.signDayList.add(signDayItem);
				}
				else if (requestCode == 377)
				{
					Update reviewItem = new Update();
					reviewItem.fromJson(item);
					appGlobal.reviewList.add(reviewItem);
				}
				else if (requestCode == 379)
				{
					Comment comment = new Comment();
					comment.fromJson(item);
					appGlobal.commentList.add(comment);
				}
				else if (requestCode == 382)
				{
					PicItem pic = new PicItem();
					pic.fromJson(item);
					appGlobal.picList.add(pic);
				}
				else if (requestCode == 383)
				{
					ProductDetail productDetail = new ProductDetail();
					productDetail.fromJson(item);
					appGlobal.productDetailList.add(productDetail);
				}
				else if (requestCode == 384)
				{
					ProductDetail productDetail = new ProductDetail();
					productDetail.fromJson(item);
					appGlobal.productDetailList2.add(productDetail);
				}
				else if (requestCode == 385)
				{
					ProductDetail productDetail = new ProductDetail();
					productDetail.fromJson(item);
					appGlobal.productDetailList3.add(productDetail);
				}
				else if (requestCode == 386)
				{
					ProductDetail productDetail = new ProductDetail();
					productDetail.fromJson(item);
					appGlobal.productDetailList.add(productDetail);
				}
				else if (requestCode == 438)
				{
					ProductDetail productDetail = new ProductDetail();
					productDetail.fromJson(item);
					appGlobal.productDetailList4.add(productDetail);
				}
				else if (requestCode == 388 || requestCode == 404)
				{
					ProductListItem productListItem = new ProductListItem();
					productListItem.fromJson(item);
					appGlobal.productListItemList.add(productListItem);
				}
				else if (requestCode == 406)
				{
					PriceOffer offer = new PriceOffer();
					offer.fromJson(item);
					appGlobal.priceOfferList.add(offer);
				}
				else if (requestCode == 416)
				{
					LogEntry logEntry = new LogEntry();
					logEntry.loadFromJson(item);
					appGlobal.logEntryList.add(logEntry);
				}
				else if (requestCode == 417)
				{
					RechargeOrder order = new RechargeOrder();
					order.loadFromJson(item);
					appGlobal.rechargeOrderList.add(order);
				}
				else if (requestCode == 420)
				{
					RechargeItem rechargeItem = new RechargeItem();
					rechargeItem.loadFromJson(item);
					appGlobal.rechargeItemList.add(rechargeItem);
				}
				else if (requestCode == 463)
				{
					RechargeRecord tradeItem = new RechargeRecord();
					tradeItem.loadFromJson(item);
					appGlobal.rechargeRecordList.add(tradeItem);
				}
				else if (requestCode == 422)
				{
					CostLog sendLog = new CostLog();
					sendLog.fromJson(item);
					appGlobal.costLogList.add(sendLog);
				}
				else if (requestCode == 424)
				{
					TradeRecord record = new TradeRecord();
					record.fromJson(item);
					appGlobal.tradeRecordList.add(record);
				}
				else if (requestCode == 423)
				{
					TradeRecord record = new TradeRecord();
					record.fromJson(item);
					appGlobal.tradeRecordList2.add(record);
				}
				else if (requestCode == 425)
				{
					TradeRecord record = new TradeRecord();
					record.fromJson(item);
					appGlobal.tradeRecordList3.add(record);
				}
				else if (requestCode == 430 || requestCode == 431)
				{
					TradeDetail record = new TradeDetail();
					record.fromJson(item);
					appGlobal.tradeDetailList.add(record);
				}
				else if (requestCode == 435)
				{
					BankAccount account = new BankAccount();
					account.fromJson(item);
					appGlobal.bankAccountList.add(account);
				}
				else if (requestCode == 444)
				{
					MemberLog record = new MemberLog();
					record.fromJson(item);
					appGlobal.memberLogList.add(record);
				}
				else if (requestCode == 443)
				{
					MemberLog favor = new MemberLog();
					favor.fromJson(item);
					appGlobal.memberLogList2.add(favor);
				}
				else if (requestCode == 448)
				{
					PointRecord record = new PointRecord();
					record.fromJson(item);
					appGlobal.pointRecordList.add(record);
				}
				else if (requestCode == 803)
				{
					HbLogItem log = new HbLogItem();
					log.populateFromJson(item);
					appGlobal.hbLogList.add(log);
				}
				else if (requestCode == 449)
				{
					PointRecord record = new PointRecord();
					record.fromJson(item);
					appGlobal.pointRecordList2.add(record);
				}
				else if (requestCode == 804)
				{
					HbLogItem log = new HbLogItem();
					log.populateFromJson(item);
					appGlobal.hbLogList2.add(log);
				}
				else if (requestCode == 864)
				{
					SpHbLogItem log = new SpHbLogItem();
					log.fromJson(item);
					appGlobal.spHbLogList.add(log);
				}
				else if (requestCode == 865)
				{
					SpHbLogItem log = new SpHbLogItem();
					log.fromJson(item);
					appGlobal.spHbLogList2.add(log);
				}
				else if (requestCode == 824 || requestCode == 828)
				{
					ActionDynamicItem dynamicItem = new ActionDynamicItem();
					dynamicItem.populateFromJson(item);
					appGlobal.actionDynamicList.add(dynamicItem);
				}
				else if (requestCode == 851)
				{
					SpChatItem log = new SpChatItem();
					log.populateFromJson(item);
					appGlobal.spChatList.add(log);
				}
				else if (requestCode == 805)
				{
					HbReqItem log = new HbReqItem();
					log.populateFromJson(item);
					appGlobal.hbReqList.add(log);
				}
				else if (requestCode == 807)
				{
					HbLevelItem log = new HbLevelItem();
					log.populateFromJson(item);
					appGlobal.hbLevelList.add(log);
				}
				else if (requestCode == 813 || requestCode == 814 || requestCode == 815)
				{
					AppMenuItem menuItem = new AppMenuItem();
					menuItem.populateFromJson(item);
					appGlobal.menuItems.add(menuItem);
				}
				else if (requestCode == 455)
				{
					MemberBriefItem memberBriefItem = new MemberBriefItem();
					memberBriefItem.fromJson(item);
					appGlobal.memberBriefList.add(memberBriefItem);
				}
				else if (requestCode == 461)
				{
					RechargeOption rechargeOption = new RechargeOption();
					rechargeOption.loadFromJson(item);
					appGlobal.rechargeOptionList.add(rechargeOption);
				}
				else if (requestCode == 465)
				{
					GroupItem groupItem = new GroupItem();
					groupItem.fromJson(item);
					appGlobal.groupList.add(groupItem);
				}
				else if (requestCode == 478 || requestCode == 490)
				{
					ResearchListItem researchListItem = new ResearchListItem();
					researchListItem.fromJson(item);
					appGlobal.researchList.add(researchListItem);
				}
				else if (requestCode == 480)
				{
					ProblemItem problemItem = new ProblemItem();
					problemItem.fromJson(item);
					appGlobal.problemList.add(problemItem);
				}
				else if (requestCode == 483)
				{
					ResearchDetailItem researchDetailItem = new ResearchDetailItem();
					researchDetailItem.fromJson(item);
					appGlobal.researchDetailList.add(researchDetailItem);
				}
				else if (requestCode == 486)
				{
					ResearchDetailItem researchDetailItem = new ResearchDetailItem();
					researchDetailItem.fromJson(item);
					appGlobal.researchDetailList2.add(researchDetailItem);
				}
				else if (requestCode == 487)
				{
					ResearchDetailItem researchDetailItem = new ResearchDetailItem();
					researchDetailItem.fromJson(item);
					appGlobal.researchDetailList3.add(researchDetailItem);
				}
				else if (requestCode == 488)
				{
					ResearchDetailItem researchDetailItem = new ResearchDetailItem();
					researchDetailItem.fromJson(item);
					appGlobal.researchDetailList4.add(researchDetailItem);
				}
				else if (requestCode == 489) 
				{
					ResearchDetailItem researchDetailItem = new ResearchDetailItem();
					researchDetailItem.fromJson(item);
					appGlobal.researchDetailList5.add(researchDetailItem);
				}
				else if (requestCode == 525 || requestCode == 527 || requestCode == 528)
				{
					CheckinSummary summary = new CheckinSummary();
					summary.loadFromJson(item);
					appGlobal.checkinSummaryList.add(summary);
				}
				else if (requestCode == 526)
				{
					CheckIn checkinItem = new CheckIn();
					checkinItem.fromJson(item);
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
					ReviewItem advertList = new ReviewItem();
					advertList.loadFromJson(item);
					appGlobal.advertItemList.add(advertList);
				}
				else if (requestCode == 540)
				{
					Answer answerItem = new Answer();
					answerItem.loadFromJson(item);
					appGlobal.answerList.add(answerItem);
				}
				else if (requestCode == 529 || requestCode == 549)
				{
					CheckinRecord checkinRecord = new CheckinRecord();
					checkinRecord.loadFromJson(item);
					appGlobal.checkinRecordList.add(checkinRecord);
				}
				else if (requestCode == 553)
				{
					ProductItem productItem = new ProductItem();
					productItem.fromJson(item);
					appGlobal.productItemList.add(productItem);
				}
				else if (requestCode == 555)
				{
					TradeProductItem productItem = new TradeProductItem();
					productItem.fromJson(item);
					appGlobal.tradeProductItemList.add(productItem);
				}
				else if (requestCode == 264)
				{
					BannerItem backgroundItem = new BannerItem();
					backgroundItem.fromJson(item);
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
				// Paging rule used below as well: the flag is true only when isMore is the text
				// "1" and this page had at least one element. Example: "1" with 10 elements gives
				// true, "1" with 0 elements gives false, and a missing key gives false.
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				if (isMore != null && isMore.equals("1") && arr.size() != 0)
					appGlobal.hasMore1 = true;
				else
					appGlobal.hasMore1 = false;				
			}
			
			// These six codes share hasMore3, which code 111 also writes for its first list.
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
				// Each research log code has its own flag except 483, which shares hasMore1 with
				// several other list codes.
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
				// Totals are copied only when present, so a missing key keeps the earlier value in
				// the slot.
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
					// The review header comes from the nested "reviewinfo" object.
					JSONObject reviewinfo = (JSONObject) jsonObj.get("reviewinfo");
					appGlobal.checkinReview.loadFromJson(reviewinfo);
				}
			}
			 
			if (requestCode == 526)
			{
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				boolean hasMore = (isMore != null && isMore.equals("1") && arr.size() != 0) ? true : false;
				// Categories "0" to "5" map to hasMore1 and then hasMore5 to hasMore9; category
				// "0" shares hasMore1 with the general list codes.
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
				// The other member's profile is reset and refilled from the nested "member"
				// object, and three flags are copied as text.
				appGlobal.otherUser.reset();
				JSONObject member = (JSONObject) jsonObj.get("member");
				appGlobal.otherUser.fromJson(member);
				
				appGlobal.isPhone = (String)jsonObj.get("isPhone");
				appGlobal.isEmail = (String)jsonObj.get("isEmail");
				appGlobal.isComplete = (String)jsonObj.get("isComplete");
			}
			
			if (requestCode == 46)
			{
				// The activity key is read exactly as spelled, "acivityInfo".
				JSONObject activity = (JSONObject) jsonObj.get("acivityInfo");
				appGlobal.activityItem.loadFromJson(activity);
			}
			
			if (requestCode == 20 || 
					requestCode == 337 || 
					requestCode == 339 || 
					requestCode == 341)
			{
				// The shop header for these product lists comes from "shopInfo"; selectedShop was
				// cleared in the reset step.
				JSONObject activity = (JSONObject) jsonObj.get("shopInfo");
				appGlobal.selectedShop.fromJson(activity);
			}
			if (requestCode == 13)
			{	
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				boolean hasMore = (isMore != null && isMore.equals("1") && arr.size() != 0) ? true : false;				
				// The flag follows secondParam even in altListMode, so an extra-list request also
				// sets hasMore1 or hasMore2.
				if (appGlobal.secondParam.equals("0") || appGlobal.secondParam.equals(""))
				{
					appGlobal.hasMore1 = hasMore;
				}	
				else if (appGlobal.secondParam.equals("1"))
				{
					appGlobal.hasMore2 = hasMore;
				}
				// The VIP check flag and the profile flag come with every advert list reply.
				appGlobal.memberInfo.setCheckVip((String)jsonObj.get("checkVIP"));
				appGlobal.isComplete = (String)jsonObj.get("isComplete");
			}
			
			if (requestCode == 111)
			{				
				String isMore = "";
				if (jsonObj.get("isMore") != null)
					isMore = (String)jsonObj.get("isMore");
				boolean hasMore = (isMore != null && isMore.equals("1") && arr.size() != 0) ? true : false;				
				// Code 111 writes hasMore3 or hasMore4; hasMore3 is also the flag for codes 453,
				// 260, 443, 448, 803 and 864.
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
				// Mapping: 383 sets hasMore5, 384 hasMore6, 385 hasMore7, and 386, 438 and 805 all
				// hasMore4.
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
				// requestPrevPageIdx is replaced only when present; the phone number and group
				// name fall back to "" when missing.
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
				// The read count is copied only when the reply has it.
				if (jsonObj.get("readCount") != null)
					appGlobal.resultValue1 = (String)jsonObj.get("readCount");
			}
			
			if (requestCode == 372)
			{
				// These two values are assigned even when absent, leaving null in the slots.
				appGlobal.resultValue1 = (String)jsonObj.get("lottery_minus");
				appGlobal.resultValue2 = (String)jsonObj.get("download_show");
			}
			
			if (requestCode == 406)
			{
				// The auction's current price is updated from the offer list reply, and the order
				// is filled from the same top level.
				appGlobal.auctionProduct.setCurrentPrice((String)jsonObj.get("currentPrice"));
				appGlobal.tradeOrder.fromJson(jsonObj);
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
				// selectedType and subType are overwritten here; selectedType also chooses the
				// city list for code 144, so a later 144 request uses this value unless the caller
				// sets it again.
				if (jsonObj.get("rewardType") != null)
					appGlobal.selectedType = (String)jsonObj.get("rewardType");
				if (jsonObj.get("rewards") != null)
					appGlobal.subType = (String)jsonObj.get("rewards");
				if (jsonObj.get("firstNum") != null)
					appGlobal.firstNum = (String)jsonObj.get("firstNum");
			}
			
			if (requestCode == 14)
			{	
				appGlobal.fileListInfo.fromJson(jsonObj);
				appGlobal.advertItem.loadFromJson(jsonObj);
			}
			
			if (requestCode == 34 || requestCode == 800)
			{
				appGlobal.newFriendCount = (String)jsonObj.get("newRequest");
			}
			
			if (requestCode == 250)
			{
				// Four interval values, each text converted with AppUtils.parseIntSafe.
				appGlobal.interval1 = AppUtils.parseIntSafe((String)jsonObj.get("interval1"));
				appGlobal.interval2 = AppUtils.parseIntSafe((String)jsonObj.get("interval2"));
				appGlobal.interval3 = AppUtils.parseIntSafe((String)jsonObj.get("interval3"));
				appGlobal.interval4 = AppUtils.parseIntSafe((String)jsonObj.get("interval4"));
			}
			
			if (requestCode == 350)
			{
				// Shops for code 350 are appended to shopList, which the reset step cleared
				// together with bannerList.
				JSONArray shoparr = (JSONArray) jsonObj.get("shops");
				if (shoparr != null)
				{					
					for (int k = 0; k < shoparr.size(); k++) 
					{						
						JSONObject item = (JSONObject) shoparr.get(k);
						ShopItem shop = new ShopItem();
						shop.fromJson(item);
						appGlobal.shopList.add(shop);
					}
				}
			}
			
			if (requestCode == 375)
			{
				// The sign-in header comes from the top level, and the reward ranges from the
				// "info" array.
				appGlobal.signInItem.fromJson(jsonObj);
				JSONArray taskarr = (JSONArray) jsonObj.get("info");
				if (taskarr != null)
				{					
					for (int k = 0; k < taskarr.size(); k++) 
					{						
						JSONObject item = (JSONObject) taskarr.get(k);
						RewardRangeItem rewardItem = new RewardRangeItem();
						rewardItem.fromJson(item);
						appGlobal.rewardRangeList.add(rewardItem);
					}
				}
			}
			
			if (requestCode == 422)
			{
				appGlobal.costItem.fromJson(jsonObj);
			}
			
			if (requestCode == 455)
			{
				appGlobal.resultValue1 = (String)jsonObj.get("groupName");
				appGlobal.resultValue2 = (String)jsonObj.get("creater");
				appGlobal.resultValue3 = (String)jsonObj.get("maxCount");
			}
			if (requestCode == 435)
			{
				appGlobal.memberInfo.setRealName((String)jsonObj.get("realName"));
			}
			
			if (requestCode == 480)
			{
				appGlobal.remainTime = (String)jsonObj.get("remainTime");
				appGlobal.resultValue4 = (String)jsonObj.get("researchTime");
			}
			
			if (requestCode == 813)
			{
				// Code 813 refreshes the server host names and rebuilds imageBaseUrl and apiUrl
				// from photoServer, as a login reply does.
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
				// Both loopTime and the whole reply are stored as text.
				appGlobal.resultValue1 = AppUtils.toStringSafe(jsonObj.get("loopTime"));
				appGlobal.resultValue2 = AppUtils.toStringSafe(jsonObj);
			}
			
			// Success is reported even when the array was empty.
			return "0";  
		}
		catch (Exception e) {
			// Any exception after the clears, including a failed array cast, is printed and
			// handled by the fallback below.
			e.printStackTrace();
		}
		
		try {
			if (jsonObj != null)
			{
				// Example: the reply {"result":"-3"} fails the array cast, and this returns "-3";
				// a reply whose result is "0" but broke while loading items falls through to "-1".
				String result = (String) jsonObj.get("result");
				if (result != null && !result.equals("0"))
					return result;  //客户端和服务端通讯的错误信息
			}
		} catch (Exception e) {
			// A non-text "result" makes this cast throw as well, giving "-1".
			return "-1";
		}
				
		// Also reached when an exception happened in the clear step before parsing, since jsonObj
		// is still null then.
		return "-1";
	}
}
