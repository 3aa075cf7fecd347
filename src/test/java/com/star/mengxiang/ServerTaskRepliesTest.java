package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

/** Tasks that earn: an app downloaded and installed, a survey answered over two visits. */
public class ServerTaskRepliesTest extends AppTest {

	@Test
	public void anInstalledDownloadEarnsItsReward() throws Exception {
		signIn();
		request(114, null);
		xiazaizhuandouActivity downloads = open(xiazaizhuandouActivity.class);
		settle();
		GridView grid = (GridView) downloads.findViewById(R.id.gvGrid);
		shadowOf(grid).populateItems();
		shadowOf(grid).performItemClick(1);
		xiazaiyingyongActivity app = open(xiazaiyingyongActivity.class, waitForNext(downloads));
		int count = Integer.parseInt(((TextView) app.findViewById(R.id.tvAppCount)).getText().toString().replace("下载数：", ""));
		app.findViewById(R.id.btnDownload).performClick();
		assertEquals(Intent.ACTION_VIEW, waitForNext(app).getAction());
		app().sendBroadcast(new Intent("android.intent.action.PACKAGE_ADDED", Uri.parse("package:com.example.app602")));
		Intent reward = waitForNext(app);
		assertEquals(MoneyAnimateActivity.class.getName(), reward.getComponent().getClassName());
		assertEquals("1.0", reward.getStringExtra("coin"));
		// the app's page, opened again, counts the download
		shadowOf(grid).performItemClick(1);
		xiazaiyingyongActivity again = open(xiazaiyingyongActivity.class, waitForNext(downloads));
		assertEquals("下载数：" + (count + 1), ((TextView) again.findViewById(R.id.tvAppCount)).getText().toString());
	}

	/** The survey's first problem, from the list through its introduction. */
	static researchProblemActivity enterSurvey() throws Exception {
		researchAllListActivity all = ResearchTest.openAll();
		all.listView.performItemClick(all.listView.getChildAt(1), 1, 0);
		researchInfoActivity info = open(researchInfoActivity.class, waitForNext(all));
		info.findViewById(R.id.btnOK).performClick();
		return open(researchProblemActivity.class, waitForNext(info));
	}

	@Test
	public void aSurveyEnteredAgainGoesOnAfterTheAnsweredProblems() throws Exception {
		signIn();
		final researchProblemActivity first = enterSurvey();
		((EditText) first.findViewById(R.id.etAnswer)).setText("30");
		first.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> texts(first).contains("2. Your city?"));
		first.finish();

		researchProblemActivity again = enterSurvey();
		assertTrue(texts(again), texts(again).contains("[第2题/共2题]"));
		assertTrue(texts(again).contains("2. Your city?"));
	}

	@Test
	public void aSurveyAnsweredInFullLeavesTheList() throws Exception {
		signIn();
		final researchProblemActivity problems = enterSurvey();
		((EditText) problems.findViewById(R.id.etAnswer)).setText("30");
		problems.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> texts(problems).contains("2. Your city?"));
		((android.widget.LinearLayout) problems.findViewById(R.id.loType2)).getChildAt(1).findViewById(R.id.loCheck).performClick();
		problems.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> problems.findViewById(R.id.loSuccess).getVisibility() == android.view.View.VISIBLE);

		researchAllListActivity all = ResearchTest.openAll();
		assertEquals(2, all.itemList.size());
		assertTrue(texts(all).contains("Research 302"));
	}
}
