package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding members, asking them to be friends and inviting contacts, against the stand-in's members. */
public class ServerFriendRepliesTest extends AppTest {

	/** A member on another phone: the next signIn() registers a second member. */
	public static void otherDevice() {
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("other-" + System.nanoTime());
	}

	/** On the asked member's phone, 新的朋友 lists the asker. */
	static void seesRequestFrom(String asked, String asker) throws Exception {
		request(3, ServerLoginRepliesTest.logon(asked, ""));
		request(128, null);
		newFriendActivity requests = open(newFriendActivity.class);
		shadowOf(requests.listView).populateItems();
		assertTrue(texts(requests), texts(requests).contains(asker));
	}

	@Test
	public void aSearchFindsOnlyMembersAndOffersToAddAStranger() throws Exception {
		signIn();
		String stranger = app().memberInfo.getMemberIdx();
		otherDevice();
		signIn();
		SearchListActivity screen = SearchListTest.openList(SearchListActivity.typeSearchTehao);
		SearchListTest.search(screen, "99999");
		assertEquals("你搜索的好友没有！", ShadowToast.getTextOfLatestToast());
		SearchListTest.search(screen, stranger);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lvList)).getRefreshableView();
		shadowOf(list).populateItems();
		assertEquals(View.VISIBLE, list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tvAdd).getVisibility());
	}

	@Test
	public void aFriendRequestReachesTheOtherMembersNewFriends() throws Exception {
		signIn();
		String asked = app().memberInfo.getMemberIdx();
		otherDevice();
		friendInfoActivity info = FriendInfoTest.openProfile(asked);
		String asker = "Member " + app().memberInfo.getMemberIdx();
		info.findViewById(R.id.btnAdd).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// the asked member's phone
		seesRequestFrom(asked, asker);
	}

	@Test
	public void aRecommendedStrangerIsAskedFromItsRow() throws Exception {
		signIn();
		String asked = app().memberInfo.getMemberIdx();
		otherDevice();
		signIn();
		AddFriendActivity add = open(AddFriendActivity.class);
		add.findViewById(R.id.loButton2).performClick();
		SearchListActivity recommended = open(SearchListActivity.class, waitForNext(add));
		ListView list = ((PullToRefreshListView) recommended.findViewById(R.id.lvList)).getRefreshableView();
		int row = list.getHeaderViewsCount();
		while (!recommended.friendList.get(row - list.getHeaderViewsCount()).getMemberUid().equals(asked)) row++;
		shadowOf(list).populateItems();
		list.getChildAt(row).findViewById(R.id.tvAdd).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(list).populateItems();
		assertEquals(View.VISIBLE, list.getChildAt(row).findViewById(R.id.ivTip).getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(row).findViewById(R.id.tvAdd).getVisibility());

		// the asked member's phone
		String asker = "Member " + app().memberInfo.getMemberIdx();
		seesRequestFrom(asked, asker);
	}

	/** 我的朋友, as menu 200 opens it. */
	static SearchListActivity myFriends() throws Exception {
		final com.star.mengxiang.upgrade.dynamicMenuActionActivity menu = open(com.star.mengxiang.upgrade.dynamicMenuActionActivity.class,
				new android.content.Intent(app(), com.star.mengxiang.upgrade.dynamicMenuActionActivity.class).putExtra("sel_menu_idx", "200"));
		return open(SearchListActivity.class, waitForNext(menu));
	}

	@Test
	public void anAcceptedRequestMakesFriendsBothWays() throws Exception {
		signIn();
		String asked = app().memberInfo.getMemberIdx();
		otherDevice();
		friendInfoActivity info = FriendInfoTest.openProfile(asked);
		String asker = app().memberInfo.getMemberIdx();
		info.findViewById(R.id.btnAdd).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// the asked member's 我的朋友 shows 新的朋友, where the request is accepted
		request(3, ServerLoginRepliesTest.logon(asked, ""));
		assertEquals(33, myFriends().friendList.get(0).getFriendFlag());
		request(128, null);
		newFriendActivity requests = open(newFriendActivity.class);
		ListView list = requests.listView;
		shadowOf(list).populateItems();
		int row = 0;
		while (!((org.selrivo.items.MemberSummary) app().memberSummaryList.get(row)).getMemberIdx().equals(asker)) row++;
		list.getChildAt(row + list.getHeaderViewsCount()).findViewById(R.id.tvAdd).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> app().memberSummaryList.size() == 2);
		assertTrue(myFriends().friendList.stream().anyMatch(f -> asker.equals(f.getMemberUid())));

		// and the asker's 我的朋友 holds the asked member
		request(3, ServerLoginRepliesTest.logon(asker, ""));
		assertTrue(myFriends().friendList.stream().anyMatch(f -> asked.equals(f.getMemberUid())));
	}

	@Test
	public void contactsWithoutAMemberAreOfferedForInvitation() throws Exception {
		signIn();
		Robolectric.setupContentProvider(InviteLogTest.Contacts.class, ContactsContract.AUTHORITY);
		final xuanzelianxirenActivity screen = open(xuanzelianxirenActivity.class);
		idleUntil(() -> !screen.contacts.isEmpty());
		assertTrue(screen.contacts.stream().anyMatch(contact -> contact.rawName.equals("13800000011")));
	}
}
