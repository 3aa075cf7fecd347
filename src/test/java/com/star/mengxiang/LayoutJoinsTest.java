package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import org.junit.Test;

/** What the layouts show as their screens open: the ranking's categories. */
public class LayoutJoinsTest extends AppTest {

	static <T extends Activity> T fromMenu(String idx, Class<T> screen) throws Exception {
		dynamicMenuActionActivity menu = open(dynamicMenuActionActivity.class, new Intent(app(), dynamicMenuActionActivity.class).putExtra("sel_menu_idx", idx));
		return open(screen, UnpairedMembers3Test.next(menu));
	}

	@Test
	public void rankingCategoriesShowOnlyWhileTheTitleHasOpenedThem() throws Exception {
		signIn();
		RankingActivity ranking = fromMenu("402", RankingActivity.class);
		assertFalse(ranking.findViewById(R.id.btn_submenu_1).isShown());
		ranking.findViewById(R.id.tvTitle).performClick();
		assertTrue(ranking.findViewById(R.id.btn_submenu_1).isShown());
		ranking.findViewById(R.id.tvTitle).performClick();
		assertFalse(ranking.findViewById(R.id.btn_submenu_1).isShown());
	}

	@Test
	public void rankingOpensTitledWithItsCategory() throws Exception {
		signIn();
		RankingActivity ranking = fromMenu("402", RankingActivity.class);
		assertEquals("魅力榜", ((TextView) ranking.findViewById(R.id.tvTitle)).getText().toString());
	}
}
