package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The story pages (听故事): an advert's files, opened as their callers open them once request 112 or
 * 335 has loaded the files; a story plays from its row and pauses from the player.
 */
public class StoryScreensTest extends AppTest {

	static Intent loaded(int code) throws Exception {
		signIn();
		app().firstParam = "6";
		request(code, null);
		return new Intent().putExtra("advertIdx", app().resultValue1).putExtra("advertTitle", app().resultValue2)
				.putExtra("advertIntro", app().resultValue3);
	}

	static View playButton(ListView list, int row) {
		return list.getChildAt(row).findViewById(R.id.playLayout);
	}

	@Test
	public void storyPlaysFromItsRowAndPausesFromThePlayer() throws Exception {
		final gushiActivity story = open(gushiActivity.class, loaded(112));
		assertTrue(texts(story).contains("[Sound 6] [About 6]"));
		assertTrue(texts(story).contains("[Story 6] [播放]"));
		playButton(story.listView, 1).performClick();
		idleUntil(() -> story.controllerLayout.getVisibility() == View.VISIBLE);
		assertEquals("Story 6", story.audioTitleView.getText().toString());
		assertTrue(story.mediaPlayer.isPlaying());
		story.findViewById(R.id.audioPlay).performClick();
		settle();
		assertFalse(story.mediaPlayer.isPlaying());
		assertFalse(story.playing);
	}

	@Test
	public void storyChosenBeforeOpeningPlaysAtOnce() throws Exception {
		Intent intent = loaded(112).putExtra("selectedFileIdx", "2");
		final gushiActivity story = open(gushiActivity.class, intent);
		idleUntil(() -> story.controllerLayout.getVisibility() == View.VISIBLE);
		assertEquals("Story 6", story.audioTitleView.getText().toString());
		assertTrue(story.mediaPlayer.isPlaying());
		settle();
	}

	@Test
	public void storyPlaysAgainAfterTheVideoRow() throws Exception {
		final gushiActivity story = open(gushiActivity.class, loaded(112));
		playButton(story.listView, 1).performClick();
		idleUntil(() -> story.controllerLayout.getVisibility() == View.VISIBLE);
		// the video row opens the player screen and stops the story
		playButton(story.listView, 0).performClick();
		assertEquals(shipinActivity.class.getName(), waitForNext(story).getComponent().getClassName());
		assertFalse(story.mediaPlayer.isPlaying());
		playButton(story.listView, 1).performClick();
		idleUntil(() -> story.controllerLayout.getVisibility() == View.VISIBLE);
		assertTrue(story.mediaPlayer.isPlaying());
		settle();
	}

	@Test
	public void newStoryPlaysFromItsRow() throws Exception {
		final gushiActivity1 story = open(gushiActivity1.class, loaded(335));
		assertTrue(texts(story).contains("[Story 6] [播放]"));
		playButton(story.listView, 1).performClick();
		idleUntil(() -> story.controllerLayout.getVisibility() == View.VISIBLE);
		assertEquals("Story 6", ((TextView) story.findViewById(R.id.audioTitle)).getText().toString());
		assertTrue(story.mediaPlayer.isPlaying());
	}
}
