package org.selrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.AppTest;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * ApiRequest against the server stand-in (reached through the tests' hosts file), and the parsers
 * that ApiResponseHandler picks by request code.
 */
public class ApiRequestTest extends AppTest {

	static RequestParams logon(String username, String password) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		return params;
	}

	/** The reply of one request code to the given body, as ApiResponseHandler hands it to the screen. */
	static Bundle reply(int code, String body) {
		final Message[] out = new Message[1];
		ApiRequest client = new ApiRequest();
		client.requestCode = code;
		client.callbackHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				out[0] = Message.obtain(msg);
			}
		};
		ApiRequest.appContext = app();
		ApiRequest.appGlobal = app();
		new ApiResponseHandler(client).onSuccess(200, null, body.getBytes(StandardCharsets.UTF_8));
		shadowOf(Looper.getMainLooper()).idle();
		return out[0] == null ? null : out[0].getData();
	}

	@Test
	public void splashLoginReachesServerAndFillsMemberAndWalletWrongPasswordFails() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx(), token = app().memberInfo.getOauthToken();
		app().memberInfo.reset();
		app().wallet.reset();

		// a later run: the member number, and no password while the member has set none
		Message ok = request(3, logon(member, app().userPassword));
		assertEquals(0, ok.getData().getInt("state"));
		assertEquals(member, app().memberInfo.getMemberIdx());
		assertEquals(token, app().memberInfo.getOauthToken());
		// no name until the member sets one
		assertEquals("", app().memberInfo.getMemberName());
		assertEquals(false, app().wallet.getSendDate().equals("0000"));
		assertEquals("b.app-server.example", app().photoServer);
		assertEquals("http://b.app-server.example/ydh_api/", ApiRequest.apiUrl);

		RequestParams password = new RequestParams();
		password.put("oauth_token", token);
		password.put("newPass", "secret1");
		assertEquals(0, request(71, password).getData().getInt("state"));
		Message wrong = request(3, logon(member, "other"));
		assertEquals(2, wrong.getData().getInt("state"));
		assertEquals("0", app().accountStatus);
		assertEquals("4", app().remainTimes);
		assertEquals("", app().memberInfo.getMemberIdx());
		assertEquals(0, request(3, logon(member, "secret1")).getData().getInt("state"));
		assertEquals(member, app().memberInfo.getMemberIdx());
	}

	@Test
	public void parsersAnswerSuccessFailureAndUnparsableReplies() throws Exception {
		// status parser (GetPersonCount): fields on "0", another code passed on, "-1" and no JSON fail
		Bundle b = reply(1, "{\"result\":\"0\",\"adminString\":\"admin\",\"notice\":\"news\"}");
		assertEquals(0, b.getInt("state"));
		assertEquals("0", b.getString("content"));
		assertEquals("admin", app().adminString);
		assertEquals("news", app().fourthValue);
		assertEquals("-5", reply(1, "{\"result\":\"-5\"}").getString("content"));
		assertEquals(2, reply(1, "{\"result\":\"-1\"}").getInt("state"));
		assertEquals(2, reply(1, "{\"notice\":\"\"}").getInt("state"));
		assertEquals(2, reply(1, "<html></html>").getInt("state"));
		assertEquals(1, reply(1, "").getInt("state"));

		// data parser (GetAddress): the list on "0", a failure code passed on, the old list dropped on failure
		b = reply(28, "{\"result\":[{\"addressIdx\":\"1\",\"recverName\":\"A\"},{\"addressIdx\":\"2\",\"recverName\":\"B\"}]}");
		assertEquals(0, b.getInt("state"));
		assertEquals(2, app().addressList.size());
		assertEquals("-3", reply(28, "{\"result\":\"-3\"}").getString("content"));
		assertEquals(0, app().addressList.size());
		reply(28, "{\"result\":[{\"addressIdx\":\"1\"}]}");
		assertEquals(2, reply(28, "not json").getInt("state"));
		assertEquals(0, app().addressList.size());

		// list parser (DakaLottery): its sentence on "0"
		assertEquals(0, reply(348, "{\"result\":\"0\",\"sentence\":\"hello\"}").getInt("state"));
		assertEquals("hello", app().firstValue);
		assertEquals(2, reply(348, "{\"result\":\"-1\"}").getInt("state"));
		assertEquals(2, reply(348, "[]").getInt("state"));

		// info parser (Logon): the account on "0"; a refusal keeps the lock state; no JSON leaves no member
		reply(3, "{\"result\":\"0\",\"userInfo\":{\"memberIdx\":\"7\",\"oauth_token\":\"t\"},\"gradeInfo\":{}}");
		assertEquals("7", app().memberInfo.getMemberIdx());
		b = reply(3, "{\"result\":\"-1\",\"block\":\"1\",\"refInfo\":\"10000\"}");
		assertEquals(2, b.getInt("state"));
		assertEquals("1", app().accountStatus);
		assertEquals("10000", app().remainTimes);
		reply(3, "{\"result\":\"0\",\"userInfo\":{\"memberIdx\":\"7\",\"oauth_token\":\"t\"},\"gradeInfo\":{}}");
		assertEquals(2, reply(3, "<html>").getInt("state"));
		assertEquals("", app().memberInfo.getMemberIdx());

		// a code no parser takes is not answered
		assertNull(reply(99999, "{\"result\":\"0\"}"));
	}

	@Test
	public void serverNotAnsweringIsANetworkFailure() throws Exception {
		signIn();
		// a chat server that cannot be reached (no such name in the hosts file)
		app().chatServer = "chat.unreachable.example";
		app().firstParam = "0";
		Message m = request(46, null);
		assertEquals(1, m.getData().getInt("state"));
		assertEquals("", m.getData().getString("content"));
	}
}
