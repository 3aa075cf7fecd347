package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile completion: nickname, sex, birthday and region go to the server in one request. */
public class WanshanziliaoTest extends AppTest {

	@Test
	public void profileIsSavedOnTheServer() throws Exception {
		signIn();
		final wanshanziliaoActivity screen = open(wanshanziliaoActivity.class);
		EditText address = (EditText) screen.findViewById(R.id.etAddress);
		((EditText) screen.findViewById(R.id.etNicheng)).setText("Dreamer");
		address.setText("Region 1");
		screen.findViewById(R.id.llMale).performClick();
		AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
		((RadioGroup) sex.findViewById(R.id.radioGroup_sex_id)).check(R.id.rdFamale);
		sex.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		screen.findViewById(R.id.llBirthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1990, 2, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(texts(screen).contains("1990年 3月 5日"));
		shadowOf(screen).setCurrentFocus(address);
		screen.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> screen.isFinishing());
		assertEquals("修改个人资料成功！", ShadowToast.getTextOfLatestToast());
		request(78, null);
		assertEquals("Dreamer", app().memberInfo.getMemberName());
		assertEquals("1990-03-05", app().memberInfo.getMemberBirthday());
		assertEquals("Region 1", app().memberInfo.getAddress());
		assertEquals(false, app().memberInfo.isMale());
	}

	@Test
	public void birthdayAndRegionAreNeeded() throws Exception {
		signIn();
		wanshanziliaoActivity screen = open(wanshanziliaoActivity.class);
		((EditText) screen.findViewById(R.id.etNicheng)).setText("Dreamer");
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入生日！", ShadowToast.getTextOfLatestToast());
		screen.birthday = "1990-03-05";
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入地区！", ShadowToast.getTextOfLatestToast());
	}
}
