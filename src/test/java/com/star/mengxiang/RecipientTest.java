package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The receiver addresses: created and edited on the server, listed, and one picked for an order. */
public class RecipientTest extends AppTest {

	static NewRecipientActivity fill(Intent intent, String name, String address, String phone, String email) {
		NewRecipientActivity screen = open(NewRecipientActivity.class, intent);
		((EditText) screen.findViewById(R.id.et_name)).setText(name);
		((EditText) screen.findViewById(R.id.et_addr)).setText(address);
		((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
		((EditText) screen.findViewById(R.id.et_email)).setText(email);
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_name));
		screen.findViewById(R.id.btn_save).performClick();
		return screen;
	}

	@Test
	public void newAddressIsSavedListedAndPicked() throws Exception {
		signIn();
		RecipientListActivity list = open(RecipientListActivity.class);
		list.findViewById(R.id.btn_create_recipient).performClick();
		final NewRecipientActivity add = fill(nextStarted(list), "Wang", "Road 1", "13800000000", "w@mail.example");
		idleUntil(() -> add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals("Wang", app().addressList.get(0).getRecverName());
		assertEquals("0", request(28, null).getData().getInt("state") + "");
		assertEquals("Road 1", app().addressList.get(0).getRecverAddress());

		list = open(RecipientListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_recipient);
		shadowOf(lv).populateItems();
		shadowOf(lv).performItemClick(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("Wang", app().addressItem.getRecverName());
		assertEquals("13800000000", app().addressItem.getRecverPhone());
		assertTrue(list.isFinishing());
	}

	@Test
	public void newAddressIsSavedWithNoFieldFocused() throws Exception {
		signIn();
		RecipientListActivity list = open(RecipientListActivity.class);
		list.findViewById(R.id.btn_create_recipient).performClick();
		final NewRecipientActivity add = open(NewRecipientActivity.class, nextStarted(list));
		((EditText) add.findViewById(R.id.et_name)).setText("Zhao");
		((EditText) add.findViewById(R.id.et_addr)).setText("Road 4");
		((EditText) add.findViewById(R.id.et_phone)).setText("13800000002");
		((EditText) add.findViewById(R.id.et_email)).setText("z@mail.example");
		shadowOf(add).setCurrentFocus(null);
		add.findViewById(R.id.btn_save).performClick();
		idleUntil(() -> add.isFinishing());
		assertEquals("Zhao", app().addressList.get(0).getRecverName());
	}

	@Test
	public void editedAddressIsChangedOnServer() throws Exception {
		signIn();
		Intent create = new Intent().putExtra("call_type", 1);
		final NewRecipientActivity add = fill(create, "Li", "Road 2", "13800000001", "l@mail.example");
		idleUntil(() -> add.isFinishing());
		assertEquals("Li", app().addressItem.getRecverName());
		request(28, null);
		Intent edit = new Intent().putExtra("call_type", 2).putExtra("position", 0);
		final NewRecipientActivity change = fill(edit, "Li Ming", "Road 3", "13800000001", "l@mail.example");
		idleUntil(() -> change.isFinishing());
		assertEquals("Li Ming", app().addressList.get(0).getRecverName());
		request(28, null);
		assertEquals(1, app().addressList.size());
		assertEquals("Road 3", app().addressList.get(0).getRecverAddress());
	}

	@Test
	public void missingOrWrongFieldsAreRefused() throws Exception {
		signIn();
		Intent create = new Intent().putExtra("call_type", 0);
		assertTrue(!fill(create, "", "Road", "13800000000", "a@b.example").isFinishing());
		assertEquals("请输入收货人名字！", ShadowToast.getTextOfLatestToast());
		fill(create, "Wang", "Road", "12345", "a@b.example");
		assertEquals("请输入正确的手机号码。", ShadowToast.getTextOfLatestToast());
		fill(create, "Wang", "Road", "13800000000", "not-mail");
		assertEquals("请输入正确的邮箱。", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(0, app().addressList.size());
	}
}
