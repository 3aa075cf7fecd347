package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;

import com.star.mengxiang.upgrade.YaoqingTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The invitations sent by SMS: named from the phone's contacts, and removed in edit mode.
 */
public class InviteLogTest extends AppTest {

	/** The phone's contacts: one of the invited numbers is in them. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME });
			cursor.addRow(new Object[] { "13800000011", "Aunt Li" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void invitationsShowTheContactsNamesAndAreRemovedInEditMode() throws Exception {
		signIn();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// two phones invited by SMS; the member of the second names this member its inviter
		String phone = "135" + String.format("%08d", System.nanoTime() % 100000000L);
		app().firstParam = "13800000011_" + phone;
		request(49, null);
		YaoqingTest.invitee(app().memberInfo.getMemberIdx(), phone);
		// the first page, as the invitation screen's opener loads it
		app().firstParam = "1";
		request(97, null);
		final InviteLogActivity log = open(InviteLogActivity.class);
		idleUntil(() -> log.adapter != null);
		settle();
		assertTrue(texts(log).contains("[Aunt Li] [13800000011]"));
		assertTrue(texts(log).contains("[" + phone + "]"));
		assertEquals(2, app().inviteContactList.get(0).getInviteStatus());
		assertEquals(3, app().inviteContactList.get(1).getInviteStatus());
		log.findViewById(R.id.loOption).performClick();
		assertEquals("完成", log.optionView.getText().toString());
		log.findViewById(R.id.btnAll).performClick();
		assertEquals("消除（2）", log.deleteButton.getText().toString());
		log.findViewById(R.id.btnDel).performClick();
		idleUntil(() -> app().inviteContactList.isEmpty());
		assertEquals("消除(0)", log.deleteButton.getText().toString());
		request(97, null);
		assertEquals(0, app().inviteContactList.size());
	}

	@Test
	public void rowSwipedAfterScrollingDownIsTheOneMarkedForDeletion() throws Exception {
		signIn();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		StringBuilder phones = new StringBuilder("13700000000");
		for (int i = 1; i < 30; i++)
			phones.append("_137000000").append(String.format("%02d", i));
		app().firstParam = phones.toString();
		request(49, null);
		app().firstParam = "1";
		request(97, null);
		final InviteLogActivity log = open(InviteLogActivity.class);
		idleUntil(() -> log.adapter != null);
		settle();
		log.listView.setSelection(15);
		settle();
		int first = log.listView.getFirstVisiblePosition();
		assertTrue(first > 0);
		// a swipe to the left across the top visible row
		int y = log.listView.getChildAt(0).getTop() + 1;
		log.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, y, 0));
		log.listView.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, y, 0));
		assertTrue(app().inviteContactList.get(first).isDeleted());
		assertFalse(app().inviteContactList.get(0).isDeleted());
	}
}
