package org.selrivo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.a.a.a.b;
import com.star.mengxiang.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ApiRequest {
	// 请求环境配置( 1:正式 2:测试 其他:开发 )
	public static int environment = 1;
	public static int debugEnabled = 0;
	
	// 服务器根目录
	public static final String baseUrl = (environment == 1) ? "http://main.server.example/" : (environment == 2) ? "http://test.server.example/" : (environment == 0) ? "http://192.168.0.18/" : "http://192.168.0.15:8090/";
	// 请求根目录
	public static final String ydhApiUrl = (environment == 1) ? "http://main.server.example/ydh_api/" : (environment == 2) ? "http://test.server.example/ydh_api/" : (environment == 0) ? "http://192.168.0.18/ydh_api/" : "http://192.168.0.15:8090/ydh_api/";
	public static final String mxhApiUrl = (environment == 1) ? "http://main.server.example/mxh_api/" : (environment == 2) ? "http://test.server.example/mxh_api/" : (environment == 0) ? "http://192.168.0.18/mxh_api/" : "http://192.168.0.15:8090/mxh_api/";
	public static final String gameApiUrl = (environment == 1) ? "http://main.server.example/game_api/" : (environment == 2) ? "http://test.server.example/game_api/" : (environment == 0) ? "http://192.168.0.18/game_api/" : "http://192.168.0.15:8090/game_api/";
	public static final String mxhPageUrl = (environment == 1) ? "http://main.server.example/mxh_page/" : (environment == 2) ? "http://test.server.example/mxh_page/" : (environment == 0) ? "http://192.168.0.18/mxh_page/" : "http://192.168.0.15:8090/mxh_page/";
	/**
	 * The secure endpoints for the last environment omit the 8090 port that the plain HTTP ones
	 * use.
	 */
	public static final String smxhApiUrl = (environment == 1) ? "https://main.server.example/smxh_api/" : (environment == 2) ? "https://test.server.example/smxh_api/" : (environment == 0) ? "https://192.168.0.18/smxh_api/" : "https://192.168.0.15/smxh_api/";
	public static final String sgameApiUrl = (environment == 1) ? "https://main.server.example/sgame_api/" : (environment == 2) ? "https://test.server.example/sgame_api/" : (environment == 0) ? "https://192.168.0.18/sgame_api/" : "https://192.168.0.15/sgame_api/";

	// 图片根目录
	public static String imageBaseUrl = "";
	/**
	 * imageBaseUrl and apiUrl start empty. Until they are assigned, the image URL builders below
	 * return bare paths with no host.
	 */
	public static String apiUrl = "";
	/**
	 * Derived from baseUrl, so it follows the environment chosen at class load.
	 */
	public static final String hongbaoHelpUrl = baseUrl + "mdc_api/hongbao_help";
	
	//图片存放目录
	public static String imageDir = "";

	// 应用上下文
	static Context appContext = null;
	static MyGlobal appGlobal = null;
		
	Handler callbackHandler = null;
	
	// 当前请求的类型
	int requestCode = 0;
	
	// 关联索引
	String relIndex = null;
	
	/**
	 * 预加载数据
	 * @param action
	 */
	void startPreload(int action){
		ImageLoadThread load = new ImageLoadThread();
		load.action = action;
		// Daemon thread, so a preload still running does not keep the process alive.
		load.setDaemon(true);
		load.start();
	}
	
	class ImageLoadThread extends Thread {
		int action = 0;
		
		@Override
		public void run() {
			// Only action 5 is handled; any other action finishes without sending a message.
			switch(action){
			case 5: //商品图片
				// With no image id the download is skipped, but state 0 is still sent, so the
				// caller always gets one message.
				if(!appGlobal.currentProduct.getImageId().equals("")) downloadImage(appContext, 9, appGlobal.currentProduct.getImageId(), (int)appContext.getResources().getDimension(R.dimen.productSize), (int)appContext.getResources().getDimension(R.dimen.productSize), 0);
				sendStateMessage(0, "0");
				break;
			}
		}
	}
	
	/**
	 * Returns null when the file is missing, the decode fails or memory runs out.
	 */
	public static Bitmap loadBitmapFile(String filePath, int width, int height){
		Bitmap bmp = null;
		int j = 1;
		File file = new File(filePath);
	    if (file.exists()) {
        	// Both sizes at zero means load at original size. Any other value only turns on the
        	// 500-pixel downsampling; width and height are not used for the target size.
        	if( width==0 && height==0 ){
        		try { bmp = BitmapFactory.decodeFile(filePath); } catch (OutOfMemoryError e) { System.gc(); } //直接加载原尺寸图片
                return bmp;
			}else{
				try {
					//缩小图片处理
					BitmapFactory.Options opt = new BitmapFactory.Options();
		            // A bounds-only decode returns no bitmap and only fills outWidth and
		            // outHeight, so the file is opened a second time for the real decode.
		            opt.inJustDecodeBounds = true;
		            BitmapFactory.decodeStream(new FileInputStream(file), null, opt);
		            // Keeps doubling the sample size while both halved sides stay at or above 500,
		            // so neither side drops below 500. For example, 2400x1800 gives j=2, because
		            // the next step would be 600x450. The result is a 1200x900 bitmap.
		            while( opt.outWidth/j/2>=500 && opt.outHeight/j/2>=500 ){ j*=2; }
		            opt = new BitmapFactory.Options();
		            opt.inSampleSize = j;
    	            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
    	            bmp = BitmapFactory.decodeStream(new FileInputStream(file), null, opt);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e1) {
					System.gc();
				}
			}
        }
	    return bmp;
	}
	
	public static boolean downloadImage(Context context, int type, String relId, int width, int height, int number){
		String localFile = ApiRequest.buildImageFileName(context, type, relId, width, height, number);
		String remoteFile = ApiRequest.buildImageUrl(type, relId, width, height, number);
		try {
			URL fileUrl = new URL(remoteFile);
			InputStream is = fileUrl.openStream();  
			BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opt);
            int j = 1;
            // Uses the same rule as loadBitmapFile: halve while both halved sides are at least
            // 500.
            while( opt.outWidth/j/2>=500 && opt.outHeight/j/2>=500 ){ j*=2; }
            opt = new BitmapFactory.Options();
            opt.inSampleSize = j;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The first stream was used up by the bounds pass, so the URL is opened again for the
            // real decode.
            Bitmap bmp = BitmapFactory.decodeStream(new URL(remoteFile).openStream(), null, opt);
			// True only when a bitmap was decoded, the local name is non-empty and the save
			// succeeded.
			return ( bmp!=null && !localFile.equals("") && ApiRequest.saveBitmap(bmp, localFile) ) ? true : false;
		}
		catch (Exception e) { e.printStackTrace(); }
		return false;
	}
	
	public static boolean downloadFile(String url, String filePath){
		boolean state = false;
		try{
			URL aux = new URL(url);
			URLConnection con;
			byte[] buffer = new byte[5120];
			File localfile = new File(filePath);
			con = aux.openConnection();
			con.connect();
			con.getContentLength();
			BufferedInputStream is = new BufferedInputStream(con.getInputStream(), 5120);
		    FileOutputStream os = new FileOutputStream(localfile);
		    int j;
		    // Copies until read reports end of stream, writing only the bytes actually read in
		    // each pass.
		    while ((j = is.read(buffer)) > 0) {
		    	os.write(buffer, 0, j);
    		}
			os.flush(); os.close();
			// True is returned only after the whole body has been written and the file closed. Any
			// exception leaves state false.
			return true;
		}
	    catch(Exception e){ e.printStackTrace(); }
		return state;
	}
	private void uploadFile(final String type, final String filePath, final String relId){
		// A missing or empty path returns quietly, so the handler never gets a callback.
		if( filePath==null || filePath.equals("") || !AppUtils.fileExists(filePath) ){ return ; }
		File localfile = new File(filePath);
		com.a.a.a.r params = new com.a.a.a.r();
		try {
			params.a("uploadfile", new FileInputStream(localfile), relId);
			// The response goes to UploadResponseHandler, which holds this request.
			new b().a(type, params, new UploadResponseHandler(this));
		} catch (FileNotFoundException e) {}
	}
	public static boolean saveBitmap(Bitmap bmp, String fileName){
		File f = new File(fileName);
		// Any old file is removed first, so a failed write never leaves the old image in place.
		if(f.exists()){ f.delete(); }
		try{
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
	public static String buildImageFileName(Context context, int type, String relId, int width, int height, int index){
		// Sets up the image directory on first use, so the returned path is never a bare file name
		// while imageDir can be filled.
		if( !AppUtils.isNotEmpty(ApiRequest.imageDir) ){ AppUtils.initImageDir(context); }
		// Zero width and height select the full-size names. With a size, only type 4 and the
		// default branch put the dimensions in the name, so other types keep one cache file
		// whatever size is asked for.
		String fileName = (width==0 && height==0) ? ((type==1) ? "img_activity_" + relId + ".png" : (type==2) ? "img_video_" + relId : (type==13) ? "img_mp3_" + relId  : (type==15) ? "img_shop_" + relId + ".jpg" : (type==16) ? "img_program_" + relId + ".jpg" : (type==17) ? "img_mxh_" + relId + ".jpg" : (type==18) ? "img_mxh_icon_" + relId + ".jpg" : (type==19) ? "img_lock_background.png" : (type==20) ? "img_lock_background_temp.png" : (type==21) ? "img_notice_" + relId + ".jpg" : (type==22) ? "img_iqtest_" + relId : (type==23) ? "img_answer_" + relId : "img" + relId + "_" + Integer.toString(index) + ".png") : (type==4) ? "img_member_" + relId + "_" + Integer.toString(width) + "_" + Integer.toString(height) + ".png" : (type==3) ? "img_banner_" + Integer.toString(index) + ".png" : (type==7) ? "img_file_" + relId + ".png" : (type==9) ? "img_detail_" + relId + ".png" : (type==5) ? "img_product_" + relId + ".png" : (type==12) ? "img_program_" + relId : "img_" + Integer.toString(type) + "_" + relId + "_" + Integer.toString(width) + "_" + Integer.toString(height) + ".png";
		return ApiRequest.imageDir + fileName; 
	}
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
	public static String buildResizeUrl3(String type, String imageName, int width, int height){
		return ( width==0 && height==0 ) ? (imageBaseUrl + type + "/" + imageName) : (apiUrl + "GetResizeImg3/" + imageName + "/" + Integer.toString(width) + "/" + Integer.toString(height) + "/" + type);
	}
	public static String buildImageUrlForType(String imageName, String relId, int type, int width, int height){
		String url = ""; String filePath = ""; String fileName = "";
		if( type==0 ){
			filePath = "product"; fileName = relId;
			url = buildResizeUrl3(filePath, fileName, width, height);
		}else if( type==1 ){
			url = AppUtils.buildResizeImageUrl("dynamic", relId, width, height);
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
			url = AppUtils.buildResizeImageUrl("checkin", relId, width, height);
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
		return ydhApiUrl + "GetMemberQR/" + userid + "/" + width + "/" + height; 
	}
	public static String buildQianbaoQrUrl(String userid, int amount){
		return ydhApiUrl + "GetQianbaoQR/" + userid + "/" + amount;
	}
	public static String buildGroupQrUrl(String sign, String userids, int amount){
		return ydhApiUrl + "GetGroupQR/" + sign + "/" + userids + "/" + amount;
	}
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
		return action;
	}
	private String buildHostApiUrl(String host, int mode, String action){
		String url = "";
		if( mode==0 ){
			// HTTPS mode drops any ":port" from the host so the default secure port is used. Other
			// modes keep the port.
			String hostName = host.indexOf(":")!=-1 ? host.substring(0, host.indexOf(":")) : host;
			url = "https://" + hostName + "/smxh_api/" + action;
		}else if( mode==1 ){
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
			Message msg = callbackHandler.obtainMessage();
			Bundle b = new Bundle();
			// requestCode lets one handler tell apart the replies from different requests.
			b.putInt("type", requestCode);
			b.putInt("state", state);
			b.putString("content", data);
			if( relIndex!=null ){ b.putString("relIdx", relIndex); }
			msg.setData(b);
			callbackHandler.sendMessage(msg);
		}
	}
}
