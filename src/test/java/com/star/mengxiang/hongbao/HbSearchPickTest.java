package com.star.mengxiang.hongbao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.SearchListActivity;

import org.junit.Test;

/** Asking for a red envelope: the member picked in the search screen is the one asked. */
public class HbSearchPickTest extends AppTest {

	@Test
	public void memberFoundBySearchIsAsked() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx();
		// the asker, on another phone
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("other-" + System.nanoTime());
		signIn();
		final hbPengyouActivity asker = open(hbPengyouActivity.class, new Intent().putExtra("call_type", 3));
		idleUntil(() -> asker.filteredContacts.size() == 2);
		addBySearch(asker, member);
		assertEquals(member, asker.targetMember);
	}

	/** Adds a member to the picker through its search button: the number is searched and its row's add tapped. */
	static void addBySearch(hbPengyouActivity picker, String member) throws Exception {
		picker.findViewById(R.id.loOption).performClick();
		Intent search = nextStarted(picker);
		SearchListActivity found = open(SearchListActivity.class, search);
		EditText number = (EditText) found.findViewById(R.id.etSearch);
		number.setText(member);
		shadowOf(found).setCurrentFocus(number);
		found.findViewById(R.id.loOption).performClick();
		settle();
		ListView list = ((PullToRefreshListView) found.findViewById(R.id.lvList)).getRefreshableView();
		shadowOf(list).populateItems();
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tvAdd).performClick();
		shadowOf(picker).receiveResult(search, shadowOf(found).getResultCode(), null);
	}
}
