package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback (yijianfankuiActivity, from the side menu): a title and a text of ten or more characters go to the server. */
public class FeedbackTest extends AppTest {

	static void send(yijianfankuiActivity screen, String title, String content) throws Exception {
		EditText contentEdit = (EditText) screen.findViewById(R.id.etContent);
		((EditText) screen.findViewById(R.id.etTitle)).setText(title);
		contentEdit.setText(content);
		shadowOf(screen).setCurrentFocus(contentEdit);
		screen.findViewById(R.id.btnOK).performClick();
		settle();
	}

	@Test
	public void feedbackIsSent() throws Exception {
		signIn();
		yijianfankuiActivity screen = open(yijianfankuiActivity.class);
		send(screen, "Slow list", "The list takes long to load each time.");
		assertEquals("提交成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void missingTitleOrShortTextIsRefused() throws Exception {
		signIn();
		yijianfankuiActivity screen = open(yijianfankuiActivity.class);
		send(screen, "", "The list takes long to load each time.");
		assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
		send(screen, "Slow list", "");
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		send(screen, "Slow list", "Too slow");
		assertEquals("请输入具体的内容！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}
}
