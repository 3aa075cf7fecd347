package org.selrivo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.R;
import com.star.mengxiang.upgrade.dynamicMenuActionActivity;
import com.star.mengxiang.upgrade.MenuListActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.selrivo.alarm.AlarmReceive;
import org.selrivo.database.DbHelper;
import org.selrivo.items.SpChatItem;
import org.selrivo.security.EncryptedPrefs;

/**
 * 公共工具类: 数值与日期的转换和格式化, 本地优选项, 用户状态的保存与恢复, 对话框, 文件与目录.
 */
public class AppUtils {

	// 本地优选项文件, 与各基类 savePreference 使用的是同一个
	public static final String PREFS_NAME = "mxhPreferences";

	public static final String SPLITTER = "-";

	public static final String TIP_PLEASE_WAIT = "请稍候...";

	// 红包的币种 (0-人民币, 1-梦想币, 2-梦想股) 显示的小数位数
	public static final int[] currencyRewardLevels = { 2, 3, 4 };

	// 奖励的币种 (0-经验, 1-梦想币, 2-人民币, 3-梦想股) 显示的小数位数和名称
	public static final int[] currencyRewardLevelsAlt = { 0, 2, 2, 4 };
	public static final String[] currencyNames = { "经验", "梦想币", "元", "梦想股" };

	// 本版本是POS机版本
	private static final boolean POS_VERSION = true;

	private static final String PREFS_KEY = "mxh_prefs_key";

	private static final long REFRESH_DELAY = 1000L;

	// 最近一次由服务器确认的余额, 钱包被改动后由 syncXxx 还原
	private static double nutsOffset = 0;
	private static double lockNutsOffset = 0;
	private static double rmbOffset = 0;
	private static double lockRmbOffset = 0;
	private static double mxgOffset = 0;
	private static double mxdOffset = 0;
	private static double lockMxgOffset = 0;

	/////////////////////////////////////////////////////////
	// 数值转换

	public static int parseIntSafe(String value) {
		if (value == null)
			return 0;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(value.trim());
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

	public static int parseIntSafe(double value) {
		return (int) value;
	}

	public static long parseLongSafe(String value) {
		if (value == null)
			return 0L;
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(value.trim());
			} catch (NumberFormatException e2) {
				return 0L;
			}
		}
	}

	public static double parseDoubleSafe(String value) {
		if (value == null)
			return 0;
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static float parseFloatSafe(String value) {
		if (value == null)
			return 0f;
		try {
			return Float.parseFloat(value.trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	// 十六进制颜色值, 允许带 "#" 或 "0x"
	public static long parseHexSafe(String value) {
		if (value == null)
			return 0L;
		String s = value.trim();
		if (s.startsWith("#"))
			s = s.substring(1);
		else if (s.startsWith("0x") || s.startsWith("0X"))
			s = s.substring(2);
		try {
			return Long.parseLong(s, 16);
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	public static int objectToInt(Object value) {
		if (value == null)
			return 0;
		if (value instanceof Number)
			return ((Number) value).intValue();
		return parseIntSafe(value.toString());
	}

	public static String toStringSafe(Object value) {
		if (value == null)
			return "";
		return value.toString();
	}

	public static boolean isNotEmpty(String value) {
		return value != null && value.trim().length() > 0;
	}

	public static boolean isBlank(String value) {
		return !isNotEmpty(value);
	}

	public static boolean isNonZeroNumber(String value) {
		return isNotEmpty(value) && parseDoubleSafe(value) != 0;
	}

	public static boolean isPhoneNumber(String value) {
		return value != null && value.matches("^1[0-9]{10}$");
	}

	public static boolean isValidEmail(String value) {
		return value != null
				&& value.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
	}

	/////////////////////////////////////////////////////////
	// 数值计算与格式化

	public static double multiplyPrecise(double a, double b) {
		return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
	}

	public static double dividePrecise(double a, double b, int scale) {
		if (b == 0)
			return 0;
		return new BigDecimal(Double.toString(a)).divide(new BigDecimal(Double.toString(b)), scale,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	// 固定小数位数, 四舍五入
	public static String formatDecimal(double value, int scale) {
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	// 最多保留 scale 位小数, 去掉末尾的 0
	public static String formatDecimalStr(double value, int scale) {
		BigDecimal d = new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP);
		return stripZeros(d);
	}

	public static String trimTrailingZeros(String value, int scale) {
		return formatDecimalStr(parseDoubleSafe(value), scale);
	}

	// 同 trimTrailingZeros, 但整数时保留一位小数 0
	public static String trimTrailingZerosKeepZero(String value, int scale) {
		String s = trimTrailingZeros(value, scale);
		if (scale > 0 && s.indexOf('.') < 0)
			s = s + ".0";
		return s;
	}

	// 固定小数位数的字符串, 不是数字时按 0 处理
	public static String padDecimals(String value, int scale) {
		return formatDecimal(parseDoubleSafe(value), scale);
	}

	public static String padDecimals(double value, int scale) {
		return formatDecimal(value, scale);
	}

	// 截去多余的小数位 (不四舍五入), 去掉末尾的 0
	public static String truncateDecimal(String value, int scale) {
		BigDecimal d = new BigDecimal(Double.toString(parseDoubleSafe(value))).setScale(scale,
				BigDecimal.ROUND_DOWN);
		return stripZeros(d);
	}

	public static String truncateDecimal(double value, int scale) {
		return truncateDecimal(Double.toString(value), scale);
	}

	// 整数不带小数点, 其他最多两位小数
	public static String formatSmartDecimal(double value) {
		return formatDecimalStr(value, 2);
	}

	public static String formatNumber(double value) {
		return stripZeros(new BigDecimal(Double.toString(value)));
	}

	public static String normalizeNumberString(String value) {
		return formatNumber(parseDoubleSafe(value));
	}

	private static String stripZeros(BigDecimal d) {
		if (d.signum() == 0)
			return "0";
		return d.stripTrailingZeros().toPlainString();
	}

	// 距离 (米) 显示为米或公里
	public static String formatDistance(String meters) {
		double m = parseDoubleSafe(meters);
		if (m < 1000)
			return ((int) m) + "m";
		return formatDecimalStr(m / 1000.0, 1) + "km";
	}

	public static String formatMinutesDuration(String minutes) {
		int m = parseIntSafe(minutes);
		if (m < 60)
			return m + "分钟";
		if (m % 60 == 0)
			return (m / 60) + "小时";
		return (m / 60) + "小时" + (m % 60) + "分钟";
	}

	// 两点间的球面距离, 单位公里
	public static double haversineDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double dLat = radLat2 - radLat1;
		double dLng = Math.toRadians(lng2) - Math.toRadians(lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6378.137 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public static String randomString(int length) {
		String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++)
			sb.append(chars.charAt(random.nextInt(chars.length())));
		return sb.toString();
	}

	/////////////////////////////////////////////////////////
	// 日期

	private static Date parseWithPattern(String value, String pattern) {
		if (value == null)
			return null;
		try {
			return new SimpleDateFormat(pattern).parse(value.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDate(String value) {
		return parseWithPattern(value, "yyyy-MM-dd");
	}

	public static Date parseDateTime(String value) {
		Date date = parseWithPattern(value, "yyyy-MM-dd HH:mm:ss");
		if (date == null)
			date = parseWithPattern(value, "yyyy-MM-dd HH:mm");
		return date;
	}

	public static Date parseTime(String value) {
		Date date = parseWithPattern(value, "HH:mm:ss");
		if (date == null)
			date = parseWithPattern(value, "HH:mm");
		return date;
	}

	public static String formatNow(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static long secondsBetween(Date from, Date to) {
		if (from == null || to == null)
			return 0;
		return (to.getTime() - from.getTime()) / 1000L;
	}

	public static long daysBetween(Date from, Date to) {
		if (from == null || to == null)
			return 0;
		return (to.getTime() - from.getTime()) / (24L * 60 * 60 * 1000);
	}

	// 今天的只显示时间, 昨天的加 "昨天", 其他显示月日和时间
	public static String formatChatTime(String value) {
		Date date = parseDateTime(value);
		if (date == null)
			return toStringSafe(value);
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))
			return "今天 " + new SimpleDateFormat("HH:mm").format(date);
		now.add(Calendar.DAY_OF_YEAR, -1);
		if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))
			return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
		// 更早的日期: 月-日 (列表按 "-" 拆出月和日)
		return new SimpleDateFormat("MM-dd").format(date);
	}

	public static String formatChatTimeWithDate(String value) {
		Date date = parseDateTime(value);
		if (date == null)
			return toStringSafe(value);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	public static int getAgeYears(String birthday) {
		Date date = parseDate(birthday);
		if (date == null)
			return 0;
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(date);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
			age--;
		return age < 0 ? 0 : age;
	}

	/////////////////////////////////////////////////////////
	// 本地优选项

	public static String getPrefString(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public static void putPrefString(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putString(key, value).commit();
	}

	public static boolean getBooleanPref(Context context, String key) {
		return getBooleanPref(context, key, false);
	}

	public static boolean getBooleanPref(Context context, String key, boolean defValue) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defValue);
	}

	public static void putBooleanPref(Context context, String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putBoolean(key, value).commit();
	}

	// 保存一个值, 并可同时更新 "是否完成资料" 和 "是否需要同步" 两个标志
	public static void savePrefValue(Context context, String key, String value, boolean completing,
			boolean needSync) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		if (isNotEmpty(key) && value != null && value.length() > 0)
			editor.putString(key, value);
		editor.putBoolean("isCompletingInfo", completing);
		editor.putBoolean("needSyncInfo", needSync);
		editor.commit();
	}

	// 加密优选项所用的密钥
	public static String getPrefsKey() {
		return PREFS_KEY;
	}

	/////////////////////////////////////////////////////////
	// 用户状态

	public static boolean isLoggedIn() {
		MyGlobal global = MyGlobal.getInstance();
		return global != null && global.loginState != 0 && global.memberInfo != null
				&& isNotEmpty(global.memberInfo.getMemberIdx());
	}

	// 从本地优选项载入上次登录的用户
	public static void loadUserFromPrefs(Context context) {
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		global.loginState = prefs.getInt("loginType", 0);
		global.userName = prefs.getString("userName", "");
		// the SMS login (smsActionActivity) keeps the phone and the new password encrypted, and
		// saveUserProfile the password
		EncryptedPrefs smsLogin = new EncryptedPrefs(context, PREFS_NAME, getPrefsKey(), true);
		global.userPassword = prefs.getString("userPassword", global.loginState != 0 ? smsLogin.getString("memberPassword") : "");
		global.platform = prefs.getString("platform", "");
		global.openId = prefs.getString("openId", "");
		global.token = prefs.getString("token", "");
		global.secret = prefs.getString("secret", "");
		global.name = prefs.getString("name", "");

		global.memberInfo.setMemberIdx(prefs.getString("memberIdx", global.loginState != 0 ? smsLogin.getString("memberIdx") : ""));
		global.memberInfo.setOauthToken(prefs.getString("oauthToken", ""));
		global.memberInfo.setMemberName(prefs.getString("memberName", ""));
		global.memberInfo.setSignature(prefs.getString("signature", ""));

		global.wallet.setNuts(prefs.getString("wallet_nuts", "0"));
		global.wallet.setRmb(prefs.getString("wallet_rmb", "0"));
		global.wallet.setMxg(prefs.getString("wallet_mxg", "0"));
		global.wallet.setMxd(prefs.getString("wallet_mxd", "0"));
		global.wallet.setLockNuts(prefs.getString("wallet_lock_nuts", "0"));
		global.wallet.setLockRmb(prefs.getString("wallet_lock_rmb", "0"));
		global.wallet.setLockMxg(prefs.getString("wallet_lock_mxg", "0"));
		setNutsOffset(global.wallet.getNuts());
		setLockNutsOffset(global.wallet.getLockNuts());
		setRmbOffset(global.wallet.getRmb());
		setLockRmbOffset(global.wallet.getLockRmb());
		setMxgOffset(global.wallet.getMxg());
		setMxdOffset(global.wallet.getMxd());
		setLockMxgOffset(global.wallet.getLockMxg());
	}

	public static void restoreUserState(Context context) {
		loadUserFromPrefs(context);
	}

	// 请求处理前用户信息为空时恢复
	public static void initUserIfNeeded(Context context) {
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		if (global.memberInfo == null || !isNotEmpty(global.memberInfo.getMemberIdx()))
			loadUserFromPrefs(context);
	}

	// 保存登录方式, 账号和用户资料
	public static void saveUserProfile(Context context) {
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

		editor.putInt("loginType", global.loginState);
		editor.putString("userName", global.userName);
		// the password is kept encrypted, where loadUserFromPrefs reads it when no plain one is left
		editor.remove("userPassword");
		new EncryptedPrefs(context, PREFS_NAME, getPrefsKey(), true).putString("memberPassword", global.userPassword);
		editor.putString("platform", global.platform);
		editor.putString("openId", global.openId);
		editor.putString("token", global.token);
		editor.putString("secret", global.secret);
		editor.putString("name", global.name);

		editor.putString("memberIdx", global.memberInfo.getMemberIdx());
		editor.putString("oauthToken", global.memberInfo.getOauthToken());
		editor.putString("memberName", global.memberInfo.getMemberName());
		editor.putString("signature", global.memberInfo.getSignature());
		editor.commit();
	}

	public static void saveWalletBalances(Context context) {
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("wallet_nuts", Double.toString(global.wallet.getNuts()));
		editor.putString("wallet_rmb", Double.toString(global.wallet.getRmb()));
		editor.putString("wallet_mxg", Double.toString(global.wallet.getMxg()));
		editor.putString("wallet_mxd", Double.toString(global.wallet.getMxd()));
		editor.putString("wallet_lock_nuts", Double.toString(global.wallet.getLockNuts()));
		editor.putString("wallet_lock_rmb", Double.toString(global.wallet.getLockRmb()));
		editor.putString("wallet_lock_mxg", Double.toString(global.wallet.getLockMxg()));
		editor.commit();
	}

	// 登录成功后保存全部用户状态
	public static void saveAllUserState(Context context) {
		saveUserProfile(context);
		saveWalletBalances(context);
	}

	// 退出登录: 清除保存的登录信息, 保留 pre_memberIdx 等其他设置
	public static void clearUserSession(Context context) {
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		global.loginState = 0;
		global.userPassword = "";
		global.payPassword = "";
		global.token = "";
		global.secret = "";
		global.openId = "";
		global.wallet.reset();

		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt("loginType", 0);
		editor.remove("userPassword");
		editor.remove("token");
		editor.remove("secret");
		editor.remove("openId");
		editor.remove("memberIdx");
		editor.remove("oauthToken");
		editor.remove("memberName");
		editor.remove("signature");
		editor.commit();
		new EncryptedPrefs(context, PREFS_NAME, getPrefsKey(), true).putString("memberPassword", "");
		saveWalletBalances(context);
	}

	// 用短信登录过的用户不再显示介绍
	public static void loadSmsFlag(Context context) {
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		global.skipIntro = prefs.getBoolean("sms", false);
	}

	// 0-版本未变, 1-升级后第一次运行, 2-安装后第一次运行
	public static int checkVersionChanged(Context context) {
		int versionCode = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int saved = prefs.getInt("versionCode", -1);
		if (saved == versionCode)
			return 0;
		prefs.edit().putInt("versionCode", versionCode).commit();
		return saved == -1 ? 2 : 1;
	}

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null)
				return info.metaData.get(key).toString();
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	// 服务器地址: 登录时由服务器给出并保存, 没有保存过时用默认主机
	public static void saveServerAddresses(Context context) {
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("photoServer", toStringSafe(global.photoServer));
		editor.putString("chatServer", toStringSafe(global.chatServer));
		editor.putString("videoServer", toStringSafe(global.videoServer));
		editor.putString("tradeServer", toStringSafe(global.tradeServer));
		editor.putString("screenServer", toStringSafe(global.screenServer));
		editor.commit();
	}

	public static void loadServerAddresses(Context context) {
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String defaultHost = Uri.parse(ApiRequest.baseUrl).getHost();
		global.photoServer = prefs.getString("photoServer", "");
		if (!isNotEmpty(global.photoServer))
			global.photoServer = defaultHost;
		global.chatServer = prefs.getString("chatServer", "");
		if (!isNotEmpty(global.chatServer))
			global.chatServer = defaultHost;
		global.videoServer = prefs.getString("videoServer", "");
		if (!isNotEmpty(global.videoServer))
			global.videoServer = defaultHost;
		global.tradeServer = prefs.getString("tradeServer", "");
		if (!isNotEmpty(global.tradeServer))
			global.tradeServer = defaultHost;
		global.screenServer = prefs.getString("screenServer", "");
		if (!isNotEmpty(global.screenServer))
			global.screenServer = defaultHost;
	}

	/////////////////////////////////////////////////////////
	// 余额

	public static void setNutsOffset(double value) {
		nutsOffset = value;
	}

	public static void setLockNutsOffset(double value) {
		lockNutsOffset = value;
	}

	public static void setRmbOffset(double value) {
		rmbOffset = value;
	}

	public static void setLockRmbOffset(double value) {
		lockRmbOffset = value;
	}

	public static void setMxgOffset(double value) {
		mxgOffset = value;
	}

	public static void setMxdOffset(double value) {
		mxdOffset = value;
	}

	public static void setLockMxgOffset(double value) {
		lockMxgOffset = value;
	}

	public static void syncNuts(Context context) {
		((MyGlobal) context.getApplicationContext()).wallet.setNuts(nutsOffset);
	}

	public static void syncLockNuts(Context context) {
		((MyGlobal) context.getApplicationContext()).wallet.setLockNuts(lockNutsOffset);
	}

	public static void syncRmb(Context context) {
		((MyGlobal) context.getApplicationContext()).wallet.setRmb(rmbOffset);
	}

	public static void syncLockRmb(Context context) {
		((MyGlobal) context.getApplicationContext()).wallet.setLockRmb(lockRmbOffset);
	}

	public static void syncMxg(Context context) {
		((MyGlobal) context.getApplicationContext()).wallet.setMxg(mxgOffset);
	}

	public static void syncMxd(Context context) {
		((MyGlobal) context.getApplicationContext()).wallet.setMxd(mxdOffset);
	}

	public static void syncLockMxg(Context context) {
		((MyGlobal) context.getApplicationContext()).wallet.setLockMxg(lockMxgOffset);
	}

	/////////////////////////////////////////////////////////
	// 提醒

	public static void loadAlarmSettings(Context context) {
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		global.alarmEnabled = prefs.getBoolean("alarmEnabled", false);
		global.alarmHour = prefs.getInt("alarmHour", 8);
		global.alarmMinute = prefs.getInt("alarmMinute", 0);
	}

	public static void saveAlarmSettings(Context context) {
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean("alarmEnabled", global.alarmEnabled);
		editor.putInt("alarmHour", global.alarmHour);
		editor.putInt("alarmMinute", global.alarmMinute);
		editor.commit();
	}

	// 今天已打卡: 签到提醒从明天开始
	public static void refreshDakaAlarm(Context context) {
		loadAlarmSettings(context);
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		if (!global.alarmEnabled)
			return;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceive.class), 0);
		alarmManager.cancel(pending);

		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, global.alarmHour);
		c.set(Calendar.MINUTE, global.alarmMinute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_YEAR, 1);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
	}

	/////////////////////////////////////////////////////////
	// 界面

	public static int dpToPx(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	// 一行三张缩略图时每张的宽度
	public static int getItemWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (dm.widthPixels - dpToPx(context, 40f)) / 3;
	}

	public static int getResourceId(Context context, String name, String type, String packageName) {
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static String getMoneyUnitName(Context context, int moneyType) {
		if (moneyType == 1)
			return context.getString(R.string.money_unit_mdc);
		if (moneyType == 2)
			return context.getString(R.string.money_unit_mxg);
		return context.getString(R.string.money_unit_rmb);
	}

	// 初始化应用的存储目录
	public static void initStoragePaths(Context context) {
		File dir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			dir = new File(Environment.getExternalStorageDirectory(), "mengxiang");
		else
			dir = new File(context.getFilesDir(), "mengxiang");
		if (!dir.exists())
			dir.mkdirs();
		MyGlobal.imageDir = dir.getAbsolutePath() + "/";
		ApiRequest.imageDir = MyGlobal.imageDir;
	}

	public static void initImageDir(Context context) {
		if (!isNotEmpty(MyGlobal.imageDir))
			initStoragePaths(context);
		ApiRequest.imageDir = MyGlobal.imageDir;
	}

	public static String getAppStorageDir(Context context) {
		if (!isNotEmpty(MyGlobal.imageDir))
			initStoragePaths(context);
		return MyGlobal.imageDir;
	}

	// 初始化屏幕尺寸, 表情图标的基准大小为屏幕宽度
	public static void initScreenSizes(Context context) {
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		global.screenWidth = dm.widthPixels;
		global.screenHeight = dm.heightPixels;
		global.displayDensity = dm.density;
		global.emojiBaseSize = dm.widthPixels;
		// 横幅和图片栏占满屏宽, 高为宽的一半
		global.bannerWidth = dm.widthPixels;
		global.bannerHeight = dm.widthPixels / 2;
		global.galleryWidth = dm.widthPixels;
		global.galleryHeight = dm.widthPixels / 2;
		global.itemWidth = dm.widthPixels;
		global.itemHeight = dm.widthPixels / 2;
		global.defaultHeight = dm.widthPixels / 2;
		global.goldHeight = dm.widthPixels / 2;
		global.imageSize = dm.widthPixels;
	}

	public static void hideKeyboard(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void toggleKeyboard(Context context, EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public static void copyToClipboard(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
		Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
	}

	public static void runAsyncTask(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	// 等待框: 页面里有 section_progress 时用它, 否则加一个盖住整个页面的等待框
	public static RelativeLayout buildWaitingBox(Context context, String tip) {
		Activity activity = (Activity) context;
		View view = activity.findViewById(R.id.section_progress);
		if (view instanceof RelativeLayout)
			return (RelativeLayout) view;

		RelativeLayout box = new RelativeLayout(context);
		box.setClickable(true);
		box.setBackgroundColor(0x66000000);

		ProgressBar progress = new ProgressBar(context);
		progress.setId(View.generateViewId());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		box.addView(progress, params);

		TextView text = new TextView(context);
		text.setText(tip);
		text.setTextColor(0xffffffff);
		text.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.BELOW, progress.getId());
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		box.addView(text, textParams);

		box.setVisibility(View.GONE);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return box;
	}

	public static void showNotification(Context context, long timeout, String ticker, String text) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(ticker)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(text)
				.setAutoCancel(true)
				.build();
		nm.notify(165191050, notification);
		if (timeout > 0)
			new Handler().postDelayed(new CancelNotificationRunnable(nm), timeout);
	}

	/////////////////////////////////////////////////////////
	// 对话框

	public static void showMessageDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	public static void showConfirmDialog(Context context, String title, String message, String okText,
			DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(okText, okListener).show();
	}

	public static void showTwoButtonDialog(Context context, String title, String message, String okText,
			String cancelText, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener).show();
	}

	/////////////////////////////////////////////////////////
	// 消息

	// 与 ApiRequest 的回复相同的格式: type, state, content
	public static void sendStateMessage(int type, int state, String content, Handler handler) {
		if (handler == null)
			return;
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("type", type);
		b.putInt("state", state);
		b.putString("content", content);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	/////////////////////////////////////////////////////////
	// 列表

	// 下拉刷新时若已有请求在进行, 稍后结束刷新状态
	public static void refreshListDelayed(PullToRefreshListView listView) {
		listView.postDelayed(new RefreshListRunnable(listView), REFRESH_DELAY);
	}

	// 让列表的高度包含全部行 (放在 ScrollView 里的列表)
	public static void fitListViewToContent(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void fitListViewToContent(PullToRefreshListView listView) {
		fitListViewToContent(listView.getRefreshableView());
	}

	public static void scrollListTo(ListView listView, int position) {
		if (position < 0)
			return;
		listView.setSelection(position);
	}

	/////////////////////////////////////////////////////////
	// 菜单

	public static void openDynamicMenu(Context context, String menuIdx, int callFrom) {
		Intent intent = new Intent(context, dynamicMenuActionActivity.class);
		intent.putExtra("sel_menu_idx", menuIdx);
		intent.putExtra("call_from", callFrom);
		context.startActivity(intent);
	}

	public static void openDynamicMenuDefault(Context context, String menuIdx) {
		openDynamicMenu(context, menuIdx, 0);
	}

	public static void openDynamicMenuForResult(Context context, String menuIdx, int callFrom, int requestCode) {
		Intent intent = new Intent(context, dynamicMenuActionActivity.class);
		intent.putExtra("sel_menu_idx", menuIdx);
		intent.putExtra("call_from", callFrom);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public static void openMenuList(Activity activity, int callType, String searchKey, String menuIdx,
			String menuTitle) {
		Intent intent = new Intent(activity, MenuListActivity.class);
		intent.putExtra("callType", callType);
		intent.putExtra("searchKey", searchKey);
		intent.putExtra("menuIdx", menuIdx);
		intent.putExtra("menuTitle", menuTitle);
		activity.startActivity(intent);
	}

	// 当前用户的快捷菜单 menuIdx, 以逗号分隔
	public static String getMenuIdxs(Context context) {
		String memberIdx = isLoggedIn() ? MyGlobal.getInstance().memberInfo.getMemberIdx() : "0";
		DbHelper db = new DbHelper(context);
		db.open();
		Cursor cursor = db.query("select menuIdx from tb_menu_def where memberIdx=? order by orderNum asc",
				new String[] { memberIdx });
		StringBuilder sb = new StringBuilder();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if (sb.length() > 0)
					sb.append(",");
				sb.append(cursor.getString(0));
			}
			cursor.close();
		}
		db.close();
		return sb.toString();
	}

	// 登录后, 用户还没有自己的快捷菜单时复制未登录时的快捷菜单
	public static void syncMenuDefaults(Context context) {
		MyGlobal global = (MyGlobal) context.getApplicationContext();
		String memberIdx = global.memberInfo.getMemberIdx();
		if (!isNotEmpty(memberIdx))
			return;
		DbHelper db = new DbHelper(context);
		db.open();
		Cursor cursor = db.query("select menuIdx from tb_menu_def where memberIdx=?", new String[] { memberIdx });
		boolean hasOwn = cursor != null && cursor.getCount() > 0;
		if (cursor != null)
			cursor.close();
		if (!hasOwn) {
			db.execSql("insert into tb_menu_def (menuIdx, title, image, orderNum, memberIdx)"
					+ " select menuIdx, title, image, orderNum, ? from tb_menu_def where memberIdx='0'",
					new Object[] { memberIdx });
		}
		db.close();
	}

	/////////////////////////////////////////////////////////
	// 锁屏聊天记录

	public static void insertChatMessages(Context context, ArrayList<SpChatItem> items) {
		DbHelper db = new DbHelper(context);
		db.open();
		for (SpChatItem item : items) {
			db.execSql("insert or replace into tb_sp_chat (groupIdx, msgIdx, senderIdx, alias, msgType, productIdx,"
					+ " msgContent, msgDate, memberAge, memberSex, curAddr, bgcolor) values (?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { item.groupIdx, item.msgIdx, item.senderIdx, item.alias, item.msgType,
							item.productIdx, item.msgContent, item.msgDate, item.memberAge, item.isMale ? 0 : 1,
							item.curAddr, item.bgcolor });
		}
		db.close();
	}

	// 比 firstIdx 旧的最多 20 条, 新的在前; firstIdx 为 "0" 时取最新的
	public static ArrayList loadChatMessages(Context context, String groupIdx, String firstIdx) {
		ArrayList list = new ArrayList();
		DbHelper db = new DbHelper(context);
		db.open();
		Cursor cursor;
		if (parseLongSafe(firstIdx) == 0)
			cursor = db.query("select * from tb_sp_chat where groupIdx=? order by cast(msgIdx as integer) desc limit 20",
					new String[] { groupIdx });
		else
			cursor = db.query("select * from tb_sp_chat where groupIdx=? and cast(msgIdx as integer)<?"
					+ " order by cast(msgIdx as integer) desc limit 20", new String[] { groupIdx, firstIdx });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				SpChatItem item = new SpChatItem();
				item.populateFromCursor(cursor);
				list.add(item);
			}
			cursor.close();
		}
		db.close();
		return list;
	}

	// 比 firstIdx 旧的记录多于 count 条时返回 "1", 否则 "0"
	public static String hasMoreChatMessages(Context context, String groupIdx, String firstIdx, int count) {
		DbHelper db = new DbHelper(context);
		db.open();
		Cursor cursor;
		if (parseLongSafe(firstIdx) == 0)
			cursor = db.query("select count(*) from tb_sp_chat where groupIdx=?", new String[] { groupIdx });
		else
			cursor = db.query("select count(*) from tb_sp_chat where groupIdx=? and cast(msgIdx as integer)<?",
					new String[] { groupIdx, firstIdx });
		int total = 0;
		if (cursor != null) {
			if (cursor.moveToFirst())
				total = cursor.getInt(0);
			cursor.close();
		}
		db.close();
		return total > count ? "1" : "0";
	}

	public static String getLastMsgIdx(Context context, String groupIdx) {
		DbHelper db = new DbHelper(context);
		db.open();
		Cursor cursor = db.query("select max(cast(msgIdx as integer)) from tb_sp_chat where groupIdx=?",
				new String[] { groupIdx });
		String result = "0";
		if (cursor != null) {
			if (cursor.moveToFirst() && !cursor.isNull(0))
				result = cursor.getString(0);
			cursor.close();
		}
		db.close();
		return result;
	}

	/////////////////////////////////////////////////////////
	// 生活圈新动态 (以逗号分隔保存在 pref_key_new_action)

	// 还没有记录时返回 true
	public static boolean isNewAction(Context context, String actionIdx) {
		String list = getPrefString(context, "pref_key_new_action").trim();
		for (String idx : list.split(",")) {
			if (idx.equals(actionIdx))
				return false;
		}
		return true;
	}

	public static void removeNewAction(Context context, String actionIdx) {
		String list = getPrefString(context, "pref_key_new_action").trim();
		StringBuilder sb = new StringBuilder();
		for (String idx : list.split(",")) {
			if (idx.length() == 0 || idx.equals(actionIdx))
				continue;
			if (sb.length() > 0)
				sb.append(",");
			sb.append(idx);
		}
		putPrefString(context, "pref_key_new_action", sb.toString());
	}

	/////////////////////////////////////////////////////////
	// 推送标签

	public static void replacePushTags(Context context, String tags) {
		clearAllPushTags(context);
		List<String> list = new ArrayList<String>();
		for (String tag : tags.split(",")) {
			if (tag.length() > 0)
				list.add(tag);
		}
		PushManager.setTags(context, list);
		putPrefString(context, "pref_push_tags", tags);
	}

	public static void clearAllPushTags(Context context) {
		String tags = getPrefString(context, "pref_push_tags");
		List<String> list = new ArrayList<String>();
		for (String tag : tags.split(",")) {
			if (tag.length() > 0)
				list.add(tag);
		}
		if (list.size() > 0)
			PushManager.delTags(context, list);
		putPrefString(context, "pref_push_tags", "");
	}

	public static void addTagAndPush(Context context, String tag) {
		String tags = getPrefString(context, "pref_push_tags");
		List<String> list = new ArrayList<String>();
		list.add(tag);
		PushManager.setTags(context, list);
		putPrefString(context, "pref_push_tags", tags.length() == 0 ? tag : tags + "," + tag);
	}

	public static void removeTagAndPush(Context context, String tag) {
		String tags = getPrefString(context, "pref_push_tags");
		List<String> list = new ArrayList<String>();
		list.add(tag);
		PushManager.delTags(context, list);
		StringBuilder sb = new StringBuilder();
		for (String t : tags.split(",")) {
			if (t.length() == 0 || t.equals(tag))
				continue;
			if (sb.length() > 0)
				sb.append(",");
			sb.append(t);
		}
		putPrefString(context, "pref_push_tags", sb.toString());
	}

	/////////////////////////////////////////////////////////
	// 网络与系统

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isPosVersion() {
		return POS_VERSION;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 该页面是否在本应用的任务栈里
	public static boolean isActivityRunning(Context context, String activityName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(20);
		if (tasks == null)
			return false;
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (task.baseActivity != null && task.baseActivity.getClassName().endsWith("." + activityName))
				return true;
			if (task.topActivity != null && task.topActivity.getClassName().endsWith("." + activityName))
				return true;
		}
		return false;
	}

	/////////////////////////////////////////////////////////
	// 图片地址

	// 视频或文件的缩略图
	public static String buildThumbUrl(Context context, String fileName, int width, int height) {
		return ApiRequest.buildImageUrl(7, fileName, width, height, 0);
	}

	public static String buildGroupIconUrl(Context context, String groupIdx) {
		int size = (int) context.getResources().getDimension(R.dimen.memberIconSize);
		return ApiRequest.buildResizeUrl("group", groupIdx + ".jpg", size, size);
	}

	public static String buildGroupIconUrl(Context context, int groupIdx) {
		return buildGroupIconUrl(context, Integer.toString(groupIdx));
	}

	// 锁屏背景图片
	public static String buildImageUrl(String picName, int width, int height) {
		return ApiRequest.buildImageUrl(19, picName, width, height, 0);
	}

	public static String buildImagePath(String picName, String dir, int size) {
		return ApiRequest.buildResizeUrl(dir, picName, size, size);
	}

	/////////////////////////////////////////////////////////
	// 文件

	public static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}

	public static String getFileExtension(String name) {
		if (name == null)
			return "";
		int dot = name.lastIndexOf('.');
		int slash = name.lastIndexOf('/');
		if (dot < 0 || dot < slash)
			return "";
		return name.substring(dot + 1);
	}

	public static boolean copyFile(String from, String to) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			return true;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

	public static boolean moveFile(String from, String to) {
		File src = new File(from);
		if (src.renameTo(new File(to)))
			return true;
		try {
			if (copyFile(from, to))
				return src.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static long getDirectorySize(Context context, File dir) {
		if (dir == null) {
			long size = getDirectorySize(context, new File(getAppStorageDir(context)));
			size += getDirectorySize(context, context.getCacheDir());
			return size;
		}
		if (!dir.exists())
			return 0;
		if (dir.isFile())
			return dir.length();
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files)
				size += getDirectorySize(context, f);
		}
		return size;
	}

	// 删除目录里的文件, 失败的忽略
	public static void clearDirectorySilently(Context context, File dir) {
		if (dir == null || !dir.exists())
			return;
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			try {
				if (f.isDirectory())
					clearDirectorySilently(context, f);
				f.delete();
			} catch (Exception e) {
			}
		}
	}

	public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path) {
		if (bitmap == null)
			return false;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

	// 把页面的一部分存为图片
	public static boolean saveViewAsPng(String dir, String fileName, View view) {
		if (view == null || view.getWidth() == 0 || view.getHeight() == 0)
			return false;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = null;
		try {
			new File(dir).mkdirs();
			out = new FileOutputStream(new File(dir, fileName));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			bitmap.recycle();
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

	public static void scanMediaFile(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}

	public static void insertMediaToGallery(Context context, String path) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, path);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	public static String getFilePathFromUri(Context context, Uri uri) {
		if (uri == null)
			return null;
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor == null)
			return null;
		String path = null;
		if (cursor.moveToFirst())
			path = cursor.getString(0);
		cursor.close();
		return path;
	}
}
