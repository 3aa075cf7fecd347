package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.upgrade.ActionListActivity;

import org.junit.Test;
import org.selrivo.ApiRequest;

/**
 * A member that sets its nickname is named by it where it wrote before: its chats, its group, its posts and comments, its pool,
 * digs, pool reviews and answers, product ratings, its product and product reviews, project comments and friend requests.
 */
public class RenamedMemberTest extends AppTest {

	@Test
	public void whatAMemberWroteBeforeItsNicknameIsNamedByIt() throws Exception {
		signIn();
		String reader = app().memberInfo.getMemberIdx();
		ServerFriendRepliesTest.otherDevice();
		signIn();
		String writer = app().memberInfo.getMemberIdx();
		// a message to the reader, a group with it, a post and a comment on the post; then the nickname (个人资料's request)
		app().firstParam = reader;
		app().secondParam = "0";
		request(44, params("content", "Hello"));
		String group = SearchListTest.makeGroup("Team", reader);
		request(827, params("content", "My post"));
		request(826, params("actionIdx", app().secondValue, "toMemberIdx", "0", "content", "My comment"));
		request(470, params("type", "10", "value", "Alice Wu"));

		final ActionListActivity circle = open(ActionListActivity.class);
		idleUntil(() -> texts(circle).contains("My comment"));
		assertTrue(texts(circle), texts(circle).contains("[Alice Wu]") && !texts(circle).contains("Member " + writer));

		// the reader's 消息, the chat it opens and the group's 聊天信息
		request(3, ServerLoginRepliesTest.logon(reader, ""));
		app().firstParam = "1";
		request(46, null);
		SearchListActivity messages = SearchListTest.openList(SearchListActivity.typeMessages);
		assertTrue(texts(messages), texts(messages).contains("[Alice Wu（Alice Wu）]"));
		SearchListTest.tapRow(messages, 0);
		chattingActivity chat = open(chattingActivity.class, waitForNext(messages));
		assertEquals("Alice Wu", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
		chattingActivity groupChat = open(chattingActivity.class, FriendChatScreensTest.chatWith(group, "Team").putExtra("isGroup", true));
		groupChat.findViewById(R.id.loOption).performClick();
		editGroupActivity info = open(editGroupActivity.class, waitForNext(groupChat));
		assertTrue(texts(info), texts(info).contains("[Alice Wu]") && !texts(info).contains("Member " + writer));
	}

	/** A request as the pool screens send it, naming its subject and page (ApiRequest's category and requestBody). */
	static Message requestOn(int code, String category, String body, RequestParams params) throws Exception {
		ApiRequest request = new ApiRequest();
		request.category = category;
		request.requestBody = body;
		return request(request, code, params);
	}

	public static RequestParams params(String... fields) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < fields.length; i += 2)
			params.put(fields[i], fields[i + 1]);
		return params;
	}

	@Test
	public void itsPoolsReviewsProductsCommentsAndRequestsAreNamedByIt() throws Exception {
		signIn();
		String reader = app().memberInfo.getMemberIdx();
		ServerFriendRepliesTest.otherDevice();
		signIn();
		String writer = app().memberInfo.getMemberIdx();
		// a friend request to the reader, a pool of its own, a dig of the sample pool 401, a review of 402 and an answer, a product
		// rating, a product with a review of it and a project comment; then the nickname
		app().firstParam = reader;
		request(37, null);
		ServerCheckinRepliesTest.publish("title", "Evening walk", "totalAmount", "0", "checkinType", "1");
		String pool = ServerCheckinRepliesTest.page(open(myCheckInActivity.class), 2).items.get(0).getCheckinIdx();
		CheckinScreensTest.digInShanghai("401");
		String review = requestOn(534, "", "", params("checkinIdx", "402", "star", "5", "content", "Nice pool")).getData().getString("content");
		requestOn(535, "", "", params("reviewIdx", review, "content", "Thanks"));
		app().firstParam = "201";
		request(345, params("ratingTitle", "Good", "ratingContent", "Arrived", "yesNoRating", "1", "ratingStar", "5"));
		String product = request(389, null).getData().getString("content");
		app().firstParam = product;
		request(398, params("review", "Still new"));
		request(378, params("projectIdx", "56", "updateIdx", "71", "content", "Keep going"));
		request(470, params("type", "10", "value", "Alice Wu"));

		request(3, ServerLoginRepliesTest.logon(reader, ""));
		request(128, null);
		assertTrue(app().memberSummaryList.stream().anyMatch(m -> m.getMemberIdx().equals(writer) && m.getMemberName().equals("Alice Wu")));
		requestOn(533, pool, "", null);
		assertEquals("Alice Wu", app().checkinDetail.getMemberName());
		requestOn(529, "1", "", params("checkinIdx", "401"));
		assertTrue(app().checkinRecordList.stream().anyMatch(d -> d.getMemberIdx().equals(writer) && d.getMemberName().equals("Alice Wu")));
		requestOn(539, "402", "1", null);
		assertTrue(app().advertItemList.stream().anyMatch(r -> ((org.selrivo.items.ReviewItem) r).getMemberName().equals("Alice Wu")));
		requestOn(540, review, "1", null);
		assertEquals("Alice Wu", app().answerList.get(0).getMemberName());
		app().firstParam = "201";
		app().secondParam = "1";
		request(344, null);
		assertEquals("Alice Wu", app().productRatingList.get(0).getMemberName());
		app().firstParam = product;
		request(396, null);
		assertEquals("Alice Wu", app().tradeOrder.getMemberName());
		assertEquals("Alice Wu", app().goodsReviewList.get(0).getMemberName());
		app().firstParam = "56";
		app().secondParam = "71";
		request(379, null);
		assertEquals("Alice Wu", app().commentList.get(app().commentList.size() - 1).getUsername());
	}
}
