package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.selrivo.items.ActionDynamicItem;
import org.selrivo.items.ActionLogItem;

/**
 * A text post opened from a member's list: liked, commented and, when it is the member's own,
 * deleted; the list hears of each change.
 */
public class DynamicTextTest extends AppTest {

	static Intent post(String memberIdx, String relativeIdx) {
		ActionDynamicItem item = new ActionDynamicItem();
		item.setActionIdx("9" + relativeIdx);
		item.setRelativeIdx(relativeIdx);
		item.setTypeVal("1");
		item.setMemberIdx(memberIdx);
		item.setMemberName("Writer");
		item.setContent("Some text");
		item.setLikeCount("2");
		item.setIsLike("0");
		item.setImagePath("");
		item.refuseCount = "0";
		item.isRefuse = "0";
		return new Intent(app(), DynamicTextActivity.class).putExtra("dynamicItem", item).putExtra("logItems", new ArrayList<ActionLogItem>());
	}

	@Test
	public void postIsLikedAndCommentedAndTheListHears() throws Exception {
		signIn();
		List<Intent> heard = SendDynamicTest.listen("com.star.mengxiang.action.like.action", "com.star.mengxiang.action.comment.action");
		final DynamicTextActivity detail = open(DynamicTextActivity.class, post("10", "931"));
		assertTrue(texts(detail).contains("[Writer] [Some text]"));
		assertEquals(View.INVISIBLE, detail.deleteView.getVisibility());
		detail.findViewById(R.id.ivLike).performClick();
		assertEquals("3", detail.likeCountView.getText().toString());
		idleUntil(() -> !detail.getThread_flag());
		detail.findViewById(R.id.ivComment).performClick();
		detail.chatBar.setText("Well said");
		detail.chatBar.findViewById(R.id.tvSend).performClick();
		assertEquals(1, detail.commentsLayout.getChildCount());
		idleUntil(() -> !detail.getThread_flag());
		assertEquals(2, heard.size());
		assertEquals("Well said", ((ActionLogItem) heard.get(1).getParcelableExtra("logItem")).getContent());
		detail.findViewById(R.id.btnBack).performClick();
		assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("isLike", false));
		assertEquals(3, shadowOf(detail).getResultIntent().getIntExtra("likeCount", 0));
	}

	@Test
	public void ownPostIsDeletedAfterConfirming() throws Exception {
		signIn();
		final DynamicTextActivity detail = open(DynamicTextActivity.class, post(app().memberInfo.getMemberIdx(), "932"));
		detail.deleteView.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleUntil(() -> detail.isFinishing());
		assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("isRemove", false));
	}
}
