package org.selrivo;

import android.content.Context;
import android.os.Handler;

import com.a.a.a.b;
import com.a.a.a.r;
import com.star.mengxiang.R;

import org.apache.http.Header;

public class ApiRequest {

    public static int environment     = 1;
    public static int debugEnabled    = 0;

	public static final String baseUrl = environment==1?"http://b.app-server.example/":
                                             environment==2?"http://try.app-server.example/":
                                             environment==0?"http://192.168.0.18/":"http://192.168.0.15:8090/";
    public static final String ydhApiUrl = environment==1?"http://b.app-server.example/ydh_api/":
                                                environment==2?"http://try.app-server.example/ydh_api/":
                                                environment==0?"http://192.168.0.18/ydh_api/":"http://192.168.0.15:8090/ydh_api/";


    public static final String mxhApiUrl = environment==1?"http://b.app-server.example/mxh_api/":
                                                environment==2?"http://try.app-server.example/mxh_api/":
                                                environment==0?"http://192.168.0.18/mxh_api/":"http://192.168.0.15:8090/mxh_api/";

    public static final String gameApiUrl = environment==1?"http://b.app-server.example/game_api/":
                                                environment==2?"http://try.app-server.example/game_api/":
                                                environment==0?"http://192.168.0.18/game_api/":"http://192.168.0.15:8090/game_api/";

    public static final String mxhPageUrl = environment==1?"http://b.app-server.example/mxh_page/":
                                                environment==2?"http://try.app-server.example/mxh_page/":
                                                environment==0?"http://192.168.0.18/mxh_page/":"http://192.168.0.15:8090/mxh_page/";
    //  HTTPS
    public static final String smxhApiUrl = environment == 1 ? "https://b.app-server.example/smxh_api/":
                                                environment == 2 ? "https://try.app-server.example/smxh_api/":
                                                    environment == 0 ? "https://192.168.0.18/smxh_api/" : "https://192.168.0.15/smxh_api/";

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

    public static String imageBaseUrl = "";
    public static String apiUrl = "";

    public static final String iconUrl = baseUrl + "images/icon.png";

    public static final String hongbaoHelpUrl        = baseUrl + "mdc_api/hongbao_help";
    public static final String hongbaoShareUrl       = baseUrl + "mdc_api/hongbao_share";
    public static final String hongbaoShareMarkUrl   = baseUrl + "images/hongbao_share_mark.png";
    public static final String shareHongbaoImgUrl    = baseUrl + "mdc_api/shareHongbaoImg/";
    public static final String yaoqingIntroUrl       = baseUrl + "mdc_api/yaoqingIntro/";

    public static String imageDir = "";

    static MyGlobal appGlobal = null;
	static Context appContext = null;

    class ImageLoadThread extends Thread {
		int action = 0;

       	@Override
		public void run() {

            switch (action) {
                case (5):
                    if (!appGlobal.currentProduct.getImageUrl().equals("")) ApiRequest.downloadImage(appContext, 9, appGlobal.currentProduct.getImageUrl(), (int) appContext.getResources().getDimension(R.dimen.productSize), (int) appContext.getResources().getDimension(R.dimen.productSize), 0);
                    sendStateMessage(0, "0");
                    break;

            }
		}
	}

    Handler callbackHandler = null;

    int  requestCode = 0;
    int  errorCode   = 0;
    public boolean altListMode = false;
    public String  category = "";
    public String requestBody = "";
	public String responseText = "";
	public int statusCode = 0;
    public String errorMessage = "";

    String relIndex = null;

    r httpResponse = null;
    Header[] headers = null;
    ApiRequest currentRequest = null;

    public void sendSearch(Context context, int optCode, r params, Handler respHandler, String idx) {
        relIndex = idx;
        request(context, optCode, params, respHandler);
    }

    private static b connectionConfig = new b(true, 80, 443);

}
