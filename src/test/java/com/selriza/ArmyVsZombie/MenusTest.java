package com.selriza.ArmyVsZombie;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
		BillingStandIn.setPaid(false);
	}

	@Test
	public void upgradeWithoutGoldOpensTheCoinShopAndWithGoldCostsItsPriceAndIsSaved() {
		l.steps("button 1", "frames 30", "button 5", "frames 15", "button 0");
		assertEquals(2, l.field("sub"));
		assertEquals(0, l.canvas.common.userData.getHeroLevel(0));

		l.steps("frames 100", "button 0", "until sub=1 100", "gold 5000", "button 0", "button 1", "button 2", "frames 30", "button 5", "frames 15", "button 0");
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
}
