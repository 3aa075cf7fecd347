package com.valvozo.yjzf.data;

public class Constants {
	// 资源所在的包名，由YjzfCardSdkManager.startPaySdk设为调用方的包名
	public static String APP_PACKAGE_NAME = "com.star.mengxiang";
	// 调用方传入的签名，随每个请求发往服务器
	public static String SDK_SIGN_KEY = null;
}
