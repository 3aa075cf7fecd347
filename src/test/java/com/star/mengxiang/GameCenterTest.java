package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game centre: the list opens a game once its day limits are loaded, and each game sends its
 * round to the server and shows what it won (the AndEngine stand-in runs no update loop, so the
 * animations that would carry a round on are stepped by hand where the game waits for them).
 */
public class GameCenterTest extends AppTest {

	static final TouchEvent DOWN = new TouchEvent(0, 0, MotionEvent.ACTION_DOWN);

	/** A new member opens the game list and picks a game. */
	static Intent pickGame(int position) throws Exception {
		signIn();
		return pickAgain(position);
	}

	/** Opens the game list as the menu does (its games were loaded by request 7) and picks a game. */
	static Intent pickAgain(int position) throws Exception {
		request(7, null);
		ActivityController<gamelistActivity> opened = Robolectric.buildActivity(gamelistActivity.class).setup();
		final gamelistActivity list = opened.get();
		ListView games = (ListView) list.findViewById(R.id.lvList);
		// the list ignores taps until its own loading (request 123) has answered
		idleUntil(() -> !list.getThread_flag());
		games.performItemClick(null, position, position);
		Intent next = waitForNext(list);
		// paused, as the game opens over it, so that its banners stop (a test that opens many games passes their 10 s)
		opened.pause();
		return next;
	}

	@Test
	public void listOpensTheGameAfterLoadingTheDayLimits() throws Exception {
		Intent next = pickGame(1);
		assertEquals(KaixiangziActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5, app().limitConfigs.size());
	}

	@Test
	public void openingABoxShowsThePrizeAndCountsThePlay() throws Exception {
		KaixiangziActivity boxes = open(KaixiangziActivity.class, pickGame(1));
		TextView log = (TextView) boxes.findViewById(R.id.tvLog);
		assertTrue(log.getText().toString().startsWith("剩余次数：10"));
		boxes.findViewById(R.id.bt_5).performClick();
		Intent next = waitForNext(boxes);
		assertEquals(MoneyAnimateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("coin"));
		assertEquals(9, app().limitConfigs.get(1).getRemainCount());
		assertTrue(log.getText().toString().startsWith("剩余次数：9"));
		// the experience it paid, in the wallet that 我的 reads
		assertEquals(1, app().wallet.getIntegral());
	}

	@Test
	public void wheelAsksForTheCostThenSpinsAndStopsOnTheServersPrize() throws Exception {
		Intent next = pickGame(4);
		assertEquals(luckActivity.class.getName(), next.getComponent().getClassName());
		final luckActivity luck = open(luckActivity.class, next);
		new LuckTouchSprite(luck, 0, 0, new org.anddev.andengine.opengl.texture.region.TiledTextureRegion(null, 0, 0, 2, 1, 2, 1))
				.onAreaTouched(DOWN, 0, 0);
		AlertDialog cost = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(cost).getMessage().toString().startsWith("现在开始需要每次消耗"));
		cost.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> luck.spinDone);
		assertEquals(2, luck.spinCount);
		// the wheel's last turn ends (message 200): the prize screen opens
		luck.sendMessage(200);
		settle();
		Intent prize = nextStarted(luck);
		assertEquals(MoneyAnimateActivity.class.getName(), prize.getComponent().getClassName());
		assertEquals("0", prize.getStringExtra("kind"));
		assertEquals("1", prize.getStringExtra("coin"));
	}

	/** The member's 1 MXG from two right answers in the IQ test, as the wallet loads it. */
	public static void earnMxg() throws Exception {
		for (String question : new String[] { "1", "2" }) {
			com.loopj.android.http.RequestParams answer = new com.loopj.android.http.RequestParams();
			answer.put("iqtestIdx", question);
			answer.put("answer", "2");
			request(251, answer);
		}
		request(32, null);
	}

	/** Commits the bets on the fruit machine and runs it to its stop. */
	static void playToTheStop(final fruitActivity fruit) throws Exception {
		new BetConfirmSprite(fruit, 0, 0, fruit.betButtons[0].getTextureRegion()).onAreaTouched(DOWN, 0, 0);
		// the engine's timer (0.08 s) runs on through the 3 s the machine waits for the server, then to the stop
		FruitTimerCallback timer = new FruitTimerCallback(fruit);
		for (int i = 0; i < 40; i++) timer.onTimePassed(null);
		idleUntil(() -> !fruit.pending);
		for (int i = 0; i < 100 && fruit.armed; i++) timer.onTimePassed(null);
		settle();
	}

	@Test
	public void fruitMachineTakesTheBetStopsOnTheServersFruitAndPaysTheCollectedWinInMxg() throws Exception {
		Intent next = pickGame(2);
		assertEquals(fruitActivity.class.getName(), next.getComponent().getClassName());
		earnMxg();
		final fruitActivity fruit = open(fruitActivity.class, next);
		// a unit on each fruit: whichever tile the server stops on wins 8 of them
		for (int i = 0; i < 8; i++) fruit.betButtons[i].onAreaTouched(DOWN, 0, 0);
		playToTheStop(fruit);
		assertEquals(app().wheelSlot.getPosition() - 1, fruit.currentBet);
		// the two tiles without a fruit win nothing, every other tile 8 units
		if (fruit.fruitSprites[fruit.currentBet].getValue() == 0) {
			assertEquals(0, fruit.bonus, 0);
			request(32, null);
			assertEquals(0.2, app().wallet.getMxg(), 1e-9);
			return;
		}
		assertEquals(0.8, fruit.bonus, 0.001);
		// the guess (request 101), then collect
		fruit.resultSprite.onAreaTouched(DOWN, 0, 0);
		final FruitTimerCallback timer = new FruitTimerCallback(fruit);
		for (int i = 0; i < 40; i++) timer.onTimePassed(null);
		idleUntil(() -> !fruit.spinning);
		for (int i = 0; i < 100 && fruit.resultShown; i++) timer.onTimePassed(null);
		settle();
		// the guess doubled the win or lost it; what is collected goes into the wallet
		double won = fruit.bonus > 0 ? 1.6 : 0;
		assertEquals(won, fruit.bonus, 1e-6);
		fruit.leftSprite.onAreaTouched(DOWN, 0, 0);
		settle();
		request(32, null);
		assertEquals(0.2 + won, app().wallet.getMxg(), 1e-9);
	}

	/** The fruit machine of a member new on a new device, who has earned the MXG that earnMxg gives. */
	private fruitActivity newMembersFruitMachine() throws Exception {
		newDevice();
		Intent next = pickGame(2);
		earnMxg();
		return open(fruitActivity.class, next);
	}

	@Test
	public void fruitMachineTakesTheLastUnitTheMemberHolds() throws Exception {
		fruitActivity fruit = null;
		// 9 of a new member's 10 units on the fruit of five tiles, until a stop there wins 7.2 (the server stops at random)
		for (int i = 0; i < 40 && (fruit == null || fruit.bonus == 0); i++) {
			fruit = newMembersFruitMachine();
			for (int j = 0; j < 9; j++) fruit.betButtons[0].onAreaTouched(DOWN, 0, 0);
			playToTheStop(fruit);
			// the balance shows the 0.1 left
			assertEquals("0.1", shown(fruit, 0));
		}
		assertEquals("7.2", shown(fruit, 1));
		// collected, the press returns at once (the engine's thread is not held) and the balance shows 7.3; then all the
		// member holds is bet and taken
		long pressed = System.currentTimeMillis();
		fruit.leftSprite.onAreaTouched(DOWN, 0, 0);
		long held = System.currentTimeMillis() - pressed;
		assertTrue("the press held the engine's thread " + held + " ms", held < 500);
		settle();
		assertEquals("7.3", shown(fruit, 0));
		request(32, null);
		long units = Math.round(app().wallet.getMxg() * 10);
		for (int i = 0; i < units; i++) fruit.betButtons[0].onAreaTouched(DOWN, 0, 0);
		assertEquals(units, fruit.totalBet);
		playToTheStop(fruit);
		request(32, null);
		assertEquals(0, app().wallet.getMxg(), 0);
	}

	@Test
	public void fruitMachineGivesTheEleventhBetOfADayBackWhole() throws Exception {
		Intent next = pickGame(2);
		// a member with 2 MXG (0.002 MDC of a red envelope action, split), and the day's ten plays of a unit each made
		MarketTest.member("0.002", 0);
		MarketTest.split("0.002");
		for (int i = 0; i < 10; i++) request(99, RenamedMemberTest.params("rate1", "1"));
		request(32, null);
		fruitActivity fruit = open(fruitActivity.class, next);
		assertEquals("1.0", shown(fruit, 0));
		// the eleventh, of 3 units: the server refuses it, and the machine gives it back whole
		for (int i = 0; i < 3; i++) fruit.betButtons[0].onAreaTouched(DOWN, 0, 0);
		playToTheStop(fruit);
		assertEquals("网络错误请检查网络设置。", ShadowToast.getTextOfLatestToast());
		assertEquals("1.0", shown(fruit, 0));
		request(32, null);
		assertEquals(1.0, app().wallet.getMxg(), 1e-9);
	}

	/** The fruit machine's balance (row 0) or win (row 1) as its ones and tenths digits show it. */
	static String shown(fruitActivity fruit, int row) throws Exception {
		java.lang.reflect.Field digits = fruitActivity.class.getDeclaredField("bottomDigitSprites");
		digits.setAccessible(true);
		org.anddev.andengine.entity.sprite.AnimatedSprite[] shown = ((org.anddev.andengine.entity.sprite.AnimatedSprite[][]) digits.get(fruit))[row];
		return shown[6].getCurrentTileIndex() + "." + shown[7].getCurrentTileIndex();
	}

	@Test
	public void slotsTakeTheBetStopTheReelsWhereTheServerSaysAndPayAWinInMxg() throws Exception {
		Intent next = pickGame(3);
		assertEquals(matchFruitActivity.class.getName(), next.getComponent().getClassName());
		earnMxg();
		final matchFruitActivity slots = open(matchFruitActivity.class, next);
		new ScoreUpSprite(slots, 0, 0, slots.knobSprite.getTextureRegion()).onAreaTouched(DOWN, 0, 0);
		new ScoreUpSprite(slots, 0, 0, slots.knobSprite.getTextureRegion()).onAreaTouched(DOWN, 0, 0);
		assertEquals(2, slots.bet);
		pull(slots);
		idleUntil(() -> slots.stopping);
		// a bet of 2 takes 0.2 off the balance
		assertEquals(0.8, slots.balance, 0);
		// the engine's timer (0.1 s) runs the reels on until each stops on the server's symbol
		FruitTimerCallback2 timer = new FruitTimerCallback2(slots);
		for (int i = 0; i < 100 && slots.spinning; i++) timer.onTimePassed(null);
		int[] stops = { app().lotteryState.getPosition1(), app().lotteryState.getPosition2(), app().lotteryState.getPosition3() };
		for (int reel = 0; reel < 3; reel++) {
			int shown = -1;
			for (matchFruitActivity.SymbolSprite symbol : slots.symbolGrid[reel]) if (symbol.getY() == slots.startY + 300) shown = symbol.getSymbolIndex();
			assertEquals(stops[reel] - 1, shown);
		}
		// three alike win ten times the bet, shown and paid in MXG
		String won = app().lotteryState.getRewardBeans();
		settle();
		if (stops[0] == stops[1] && stops[1] == stops[2]) assertEquals(won, nextStarted(slots).getStringExtra("coin"));
		request(32, null);
		assertEquals(0.8 + (won.isEmpty() ? 0 : 2), app().wallet.getMxg(), 1e-9);
	}

	/** Pulls the slots' lever: once its pull ends the spin starts, or the member is told the MXG is too little. */
	static void pull(matchFruitActivity slots) {
		new FruitTouchSprite(slots, 0, 0, slots.knobSprite.getTextureRegion()).onAreaTouched(DOWN, 0, 0);
		new FruitAnimationListener(new FruitTouchSprite(slots, 0, 0, slots.knobSprite.getTextureRegion())).onAnimationEnd(slots.knobSprite);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Once the server answered a pull, the engine's timer (0.1 s) runs the slots' reels on to their stop. */
	static void runToTheStop(final matchFruitActivity slots) throws Exception {
		idleUntil(() -> slots.stopping);
		FruitTimerCallback2 timer = new FruitTimerCallback2(slots);
		for (int i = 0; i < 100 && slots.spinning; i++) timer.onTimePassed(null);
		settle();
	}

	@Test
	public void slotsTakeTheLastUnitTheMemberHolds() throws Exception {
		Intent next = pickGame(3);
		earnMxg();
		final matchFruitActivity slots = open(matchFruitActivity.class, next);
		// 9 of the member's 10 units, run to the stop
		for (int i = 0; i < 9; i++) new ScoreUpSprite(slots, 0, 0, slots.knobSprite.getTextureRegion()).onAreaTouched(DOWN, 0, 0);
		pull(slots);
		runToTheStop(slots);
		// the last unit (the bet goes on to 10, then back to 1): the spin starts and the server takes it
		for (int i = 0; i < 2; i++) new ScoreUpSprite(slots, 0, 0, slots.knobSprite.getTextureRegion()).onAreaTouched(DOWN, 0, 0);
		pull(slots);
		assertTrue(slots.spinning);
		idleUntil(() -> slots.stopping);
		assertEquals("2", app().lotteryState.getStatus());
	}

	@Test
	public void slotsGiveARefusedBetBackWhole() throws Exception {
		Intent next = pickGame(3);
		earnMxg();
		// 2 units played on the fruit machine (its win is kept until collected): the slots open on the 0.8 left
		request(99, RenamedMemberTest.params("rate1", "2"));
		request(32, null);
		final matchFruitActivity slots = open(matchFruitActivity.class, next);
		// the other 8 played there too: the server refuses the slots' bet of 1, which is given back
		request(99, RenamedMemberTest.params("rate1", "8"));
		new ScoreUpSprite(slots, 0, 0, slots.knobSprite.getTextureRegion()).onAreaTouched(DOWN, 0, 0);
		pull(slots);
		runToTheStop(slots);
		assertEquals("0", app().lotteryState.getStatus());
		// all 8 units the screen holds are bet: the spin starts
		for (int i = 0; i < 7; i++) new ScoreUpSprite(slots, 0, 0, slots.knobSprite.getTextureRegion()).onAreaTouched(DOWN, 0, 0);
		pull(slots);
		assertTrue(slots.spinning);
		// its answer, before the next test starts
		idleUntil(() -> slots.stopping);
	}

	@Test
	public void slotsLeaveTheirBalanceToTheNextGameOnTheBackKeyAndTheHomeButton() throws Exception {
		Intent next = pickGame(3);
		earnMxg();
		matchFruitActivity slots = open(matchFruitActivity.class, next);
		for (boolean homeButton : new boolean[] { false, true }) {
			// its banner, which no pause of the screen stops, held still: this test passes its 10 s
			slots.gallery.paused = true;
			for (int i = 0; i < 5; i++) new ScoreUpSprite(slots, 0, 0, slots.knobSprite.getTextureRegion()).onAreaTouched(DOWN, 0, 0);
			pull(slots);
			runToTheStop(slots);
			// three alike: the prize screen, collected, pays the win
			Intent prize = nextStarted(slots);
			if (prize != null) org.robolectric.Shadows.shadowOf(slots).receiveResult(prize, android.app.Activity.RESULT_OK, null);
			double left = slots.balance;
			if (homeButton) {
				// the home button's first tap clears the bet still placed, the second leaves
				BackButtonSprite home = new BackButtonSprite(slots, 0, 0, slots.knobSprite.getTextureRegion());
				for (int i = 0; i < 2 && !slots.isFinishing(); i++) home.onAreaTouched(DOWN, 0, 0);
				assertTrue(slots.isFinishing());
			} else {
				slots.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
			// the slots opened again, then the fruit machine, start on what the slots left, as 我的钱包 reads it
			slots = open(matchFruitActivity.class, pickAgain(3));
			assertEquals(left, slots.balance, 0);
			assertEquals(String.format("%.1f", left), shown(open(fruitActivity.class, pickAgain(2)), 0));
			request(32, null);
			assertEquals(left, app().wallet.getMxg(), 1e-9);
		}
		slots.gallery.paused = true;
	}

	@Test
	public void goldMinerShowsTheGameAndItsPlayersRanking() throws Exception {
		Intent next = pickGame(5);
		assertEquals(GoldMinerActivity.class.getName(), next.getComponent().getClassName());
		GoldMinerActivity miner = open(GoldMinerActivity.class, next);
		assertEquals("梦想金矿", ((TextView) miner.findViewById(R.id.tvAppTitle)).getText().toString());
		miner.findViewById(R.id.buttonOrder).performClick();
		settle();
		assertTrue(texts(miner).contains("[Friend 10]"));
		assertTrue(texts(miner).contains("12,345"));
		// its users: at least the ranking's two players, and the member once it logged in to the game (twice: counted once)
		int users = Integer.parseInt(((TextView) miner.findViewById(R.id.tvAppUser)).getText().toString().replaceAll("\\D", ""));
		assertTrue(users >= 2);
		request(301, null);
		request(301, null);
		request(302, null);
		assertEquals("有" + (users + 1) + "位用户在玩", ((TextView) open(GoldMinerActivity.class, next).findViewById(R.id.tvAppUser)).getText().toString());
		// the game app is not installed and the server names no download
		miner.findViewById(R.id.btnDownload).performClick();
		assertEquals("没有下载地址！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gameAppLoginHandsTheMemberAndAGameTokenBack() throws Exception {
		signIn();
		Intent login = new Intent().putExtra("gold_login", 1);
		org.robolectric.android.controller.ActivityController<GoldAccessActivity> access =
				org.robolectric.Robolectric.buildActivity(GoldAccessActivity.class, login).setup();
		settle();
		assertTrue(texts(access.get()).contains("[梦想金矿]"));
		access.get().findViewById(R.id.btnOK).performClick();
		idleUntil(() -> access.get().isFinishing());
		org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(access.get());
		assertEquals(20, shadow.getResultCode());
		assertEquals(app().memberInfo.getMemberIdx(), shadow.getResultIntent().getStringExtra("memberIdx"));
		assertTrue(shadow.getResultIntent().getStringExtra("gameToken").length() > 0);
		assertEquals("梦想金矿", shadow.getResultIntent().getStringExtra("gameName"));
	}

	@Test
	public void gameAppLoginWithoutASessionGoesToTheStart() throws Exception {
		GoldAccessActivity access = open(GoldAccessActivity.class, new Intent().putExtra("gold_login", 1));
		assertEquals(splashActivity.class.getName(), nextStarted(access).getComponent().getClassName());
		assertTrue(access.isFinishing());
	}

	@Test
	public void iqTestAsksTheQuestionsAndShowsEachAnswer() throws Exception {
		Intent next = pickGame(6);
		assertEquals(iqtestStartActivity.class.getName(), next.getComponent().getClassName());
		iqtestStartActivity start = open(iqtestStartActivity.class, next);
		assertTrue(texts(start).contains("[Friend 10（Friend 10）]"));
		start.findViewById(R.id.btnSolve).performClick();
		iqtestMainActivity question = open(iqtestMainActivity.class, nextStarted(start));
		assertTrue(texts(question).contains("[Question 1] [1 + 1 = ?] [A  1] [B  2] [C  3]"));
		android.view.ViewGroup choices = (android.view.ViewGroup) question.findViewById(R.id.loSelectButton);
		choices.getChildAt(1).findViewById(R.id.btnSelect).performClick();
		Intent answer = waitForNext(question);
		iqtestAnswerActivity right = open(iqtestAnswerActivity.class, answer);
		assertEquals("2", ((TextView) right.findViewById(R.id.tvAnswer3)).getText().toString());
		right.findViewById(R.id.btnNext).performClick();
		iqtestMainActivity second = open(iqtestMainActivity.class, nextStarted(right));
		assertTrue(texts(second).contains("[2 + 2 = ?]"));
		// a wrong choice costs the question's price
		choices = (android.view.ViewGroup) second.findViewById(R.id.loSelectButton);
		choices.getChildAt(0).findViewById(R.id.btnSelect).performClick();
		answer = waitForNext(second);
		open(iqtestAnswerActivity.class, answer);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("回答不正确，本次猜题消耗0.1"));
	}

	@Test
	public void iqTestStartCountsTheMembersRightAnswers() throws Exception {
		Intent next = pickGame(6);
		earnMxg();
		// the ranking as the game list loads it before it opens the test
		request(252, null);
		iqtestStartActivity start = open(iqtestStartActivity.class, next);
		assertEquals("2", ((TextView) start.findViewById(R.id.tvTotal)).getText().toString());
	}

	private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog);
	}

	@Test
	public void wheelTurnsItsSixSecondsWithoutHoldingTheScreen() throws Exception {
		final luckActivity luck = open(luckActivity.class, pickGame(4));
		new LuckTouchSprite(luck, 0, 0, new org.anddev.andengine.opengl.texture.region.TiledTextureRegion(null, 0, 0, 2, 1, 2, 1))
				.onAreaTouched(DOWN, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the server answers at once; the main thread goes on with its steps while the wheel turns out its six seconds
		stepsWithoutHoldingTheScreen(() -> luck.spinDone, luck.spinStartTime, 6000);
		assertEquals(2, luck.spinCount);
	}

	@Test
	public void boxOpensAfterItsTwoSecondsWithoutHoldingTheScreen() throws Exception {
		final KaixiangziActivity boxes = open(KaixiangziActivity.class, pickGame(1));
		boxes.findViewById(R.id.bt_5).performClick();
		// the server answers at once; the main thread goes on with its steps while the box takes its two seconds
		stepsWithoutHoldingTheScreen(() -> org.robolectric.Shadows.shadowOf(boxes).peekNextStartedActivity() != null, boxes.startTime, 2000);
		assertEquals("1", nextStarted(boxes).getStringExtra("coin"));
		assertEquals(9, app().limitConfigs.get(1).getRemainCount());
	}

	@Test
	public void fruitMachineTakesItsThreeSecondsWithoutHoldingTheScreen() throws Exception {
		fruitActivity fruit = null;
		FruitTimerCallback timer = null;
		// a unit on each fruit, until the server stops on a tile with a fruit (22 of the 24): a win to guess on
		for (int i = 0; i < 10 && (fruit == null || fruit.bonus == 0); i++) {
			fruit = newMembersFruitMachine();
			final fruitActivity bets = fruit;
			for (int j = 0; j < 8; j++) fruit.betButtons[j].onAreaTouched(DOWN, 0, 0);
			// the bets (request 99) committed and run to the stop as playToTheStop does, the server's answer held for the three seconds
			new BetConfirmSprite(fruit, 0, 0, fruit.betButtons[0].getTextureRegion()).onAreaTouched(DOWN, 0, 0);
			timer = new FruitTimerCallback(fruit);
			for (int j = 0; j < 40; j++) timer.onTimePassed(null);
			stepsWithoutHoldingTheScreen(() -> !bets.pending, fruit.startTime, 3000);
			assertEquals(app().wheelSlot.getPosition() - 1, fruit.targetIndex);
			for (int j = 0; j < 100 && fruit.armed; j++) timer.onTimePassed(null);
			settle();
		}
		// the guess (request 101) waits its three seconds the same way
		final fruitActivity guess = fruit;
		fruit.resultSprite.onAreaTouched(DOWN, 0, 0);
		stepsWithoutHoldingTheScreen(() -> !guess.spinning, fruit.startTime, 3000);
		assertEquals(app().wheelSlot.getPointer(), fruit.maxIndex);
	}

	@Test
	public void slotsTakeTheirThreeSecondsWithoutHoldingTheScreen() throws Exception {
		Intent next = pickGame(3);
		earnMxg();
		final matchFruitActivity slots = open(matchFruitActivity.class, next);
		new ScoreUpSprite(slots, 0, 0, slots.knobSprite.getTextureRegion()).onAreaTouched(DOWN, 0, 0);
		pull(slots);
		stepsWithoutHoldingTheScreen(() -> slots.stopping, slots.spinStartTime, 3000);
	}

	/** Steps the main thread until done: no step holds it a second, and done comes only once the wait from start is over. */
	private static void stepsWithoutHoldingTheScreen(java.util.concurrent.Callable<Boolean> done, long start, long wait) throws Exception {
		long longest = 0;
		for (int i = 0; i < 200 && !done.call(); i++) {
			long step = System.currentTimeMillis();
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			longest = Math.max(longest, System.currentTimeMillis() - step);
			Thread.sleep(50);
		}
		assertTrue(done.call());
		assertTrue("the main thread was held " + longest + " ms", longest < 1000);
		assertTrue(System.currentTimeMillis() - start >= wait);
	}
}
