/*
 * Drives the menus through Launcher step scripts under Robolectric and checks shop, upgrade,
 * description and ranking results against saved data, the billing answer and the local scores
 * server. setUp starts the game, waits for state 1, names the player and presses button 0 until
 * scene 0, so every test begins from that screen with no gold. BillingStandIn's paid flag is
 * static and so outlives a test; tearDown turns it back to unpaid. Each restart step rebuilds the
 * activity and reloads the save, which is how the tests check that results persist.
 */
package com.selriza.ArmyVsZombie;

import static org.junit.Assert.*;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.ScoresServer;
import store.BillingStandIn;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	Launcher l = new Launcher();

	@Before
	public void setUp() {
		l.start();
		l.steps("until state=1 50", "frames 400", "name Jason", "frames 5", "button 0", "until scene=0 200", "frames 2");
	}

	@After
	public void tearDown() {
		// The coin shop test sets paid to true, and without this reset that answer would carry
		// into whichever test runs next.
		BillingStandIn.setPaid(false);
	}

	@Test
	public void upgradeWithoutGoldOpensTheCoinShopAndWithGoldCostsItsPriceAndIsSaved() {
		l.steps("button 1", "frames 30", "button 5", "frames 15", "button 0");
		// With no gold, the press leaves sub-scene 2 and hero 0 still at level 0, so nothing is
		// charged or raised.
		assertEquals(2, l.field("sub"));
		assertEquals(0, l.canvas.common.userData.getHeroLevel(0));

		l.steps("frames 100", "button 0", "until sub=1 100", "gold 5000", "button 0", "button 1", "button 2", "frames 30", "button 5", "frames 15", "button 0");
		// After adding 5000, the two purchases cost 100 and 300, leaving 4600, and the restart
		// below shows that value was written to the save.
		assertEquals(5000 - 100 - 300, l.field("gold"));
		l.steps("restart", "until scene=1 600");
		assertEquals(4600, l.field("gold"));
		assertEquals(1, l.canvas.common.userData.getHeroLevel(0));
		assertEquals(1, l.canvas.common.userData.getItemCount(0));
	}

	@Test
	public void coinShopCreditsItsPackOnlyWhenTheStoreAnswersPaid() {
		l.steps("button 5", "frames 100", "button 2");
		assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, l.field("gold"));

		BillingStandIn.setPaid(true);
		l.step("button 2");
		assertEquals(10000, l.field("gold"));
		l.steps("restart", "until scene=1 600");
		assertEquals(10000, l.field("gold"));
	}

	// 보석 상점의 팩도 상점에 묻는다: 미결제면 토스트만, 보석은 그대로; 결제되면 그 팩의 보석
	@Test
	public void gemShopPacksAskTheStore() {
		// These lines skip taps: they set the touch flags to menu index 2 and call drawGemShop by
		// hand, and the next frame then acts on that touch.
		l.canvas.setCoinShop();
		l.canvas.grp.bTouchMenuWork = true;
		l.canvas.grp.nTouchMenuIdx = 2;
		l.canvas.drawGemShop(l.gl);
		l.frame();
		assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
		// Gems stay at the starting 10 while the store answers unpaid; once paid, index 2 adds 30
		// and leaves gold at 0.
		assertEquals(10, l.field("gems"));

		BillingStandIn.setPaid(true);
		l.canvas.grp.bTouchMenuWork = true;
		l.canvas.grp.nTouchMenuIdx = 2;
		l.canvas.drawGemShop(l.gl);
		l.frame();
		assertEquals(10 + 30, l.field("gems"));
		assertEquals(0, l.field("gold"));
	}

	// 파워 파츠 설명: 정보 문자열의 %d 두 개가 레벨에 맞춘 두 수치로 채워져 돌아온다
	@Test
	public void powerPartDescriptionComesBackWithItsStatsFilledIn() {
		Common c = l.canvas.common;
		c.strDataInfinity = l.canvas.file.loadStringData(R.raw.dat_string_update);
		CommonHeader.POWERPARTS part = c.powerPartsInfo[5];
		part.INFO_STRING_IDX = 115;
		part.STAT0 = 20;
		part.STAT0_UPGRADE = 5;
		part.STAT1 = 10;
		part.STAT1_UPGRADE = 2;
		// At level argument 2 the asserted text needs 20 + 2×5 = 30 and 10 + 2×2 = 14 in the two
		// %d slots of string 115.
		assertEquals("Below 30% HP attack +14%", l.canvas.gameState.getPartsDes("Level 3", 5, 2));
	}

	@Test
	public void rankingShowsTheServersRowsForEachTab() {
		// ScoresServer is one instance per JVM and keeps every post, so this only checks that a
		// login post reached it at some point, not how many did.
		assertTrue(ScoresServer.get().posts.stream().anyMatch(p -> p.get("PAGE").equals("login.php")));
		l.canvas.common.userData.chapterScore[0] = 120;
		l.canvas.common.userData.nKillCount = 7;
		// The net step joins GameState's network thread for up to five seconds; without it the
		// rank rows could still be unset.
		l.steps("button 6", "net");
		String[][] rank = l.canvas.gameState.strRankData;
		assertEquals("1", rank[0][0]);
		assertArrayEquals(new String[] { "1", "Jason", "120" }, rank[1]);
		// The server fills rows with no player behind them with "/", and the empty name asserted
		// here is how that row comes back.
		assertEquals("", rank[2][1]);
		l.steps("frames 100", "button 2", "net");
		assertEquals("7", l.canvas.gameState.strRankData[1][2]);
	}

	@Test
	public void rankingWithNoServerShowsNothing() throws Exception {
		// Binding port 0 picks a free loopback port, and closing the socket at once leaves a URL
		// that nothing listens on, so the ranking request fails.
		try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			GameState.strServerURL = "http://127.0.0.1:" + s.getLocalPort() + "/";
		}
		l.steps("button 6", "net", "frames 100");
		for (String[] row : l.canvas.gameState.strRankData)
			assertArrayEquals(new String[] { "", "", "" }, row);
		// Even when the request fails, the ranking sub-scene 9999 is still entered, with every row
		// left as three empty strings.
		assertEquals(9999, l.field("sub"));
	}
}
