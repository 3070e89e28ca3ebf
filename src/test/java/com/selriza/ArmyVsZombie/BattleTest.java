/*
 * Plays scripted battle scenarios through Launcher, using step strings such as "frames", "until",
 * "button", "slot", "hold", "tap", "hurt", "open" and "stage". setUp waits for state 1, supplies
 * the name Jason and waits for scene 0. Each test then goes through the stage popup and deck
 * screens into a battle. It checks deck slots, deployment costs, skills and items, the war
 * machine, pausing, winning, the ending and game over against the shared Common and Battle
 * objects, reading the rest through l.field names such as state, battle, scene and gold.
 */
package com.selriza.ArmyVsZombie;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleTest {
	Launcher l = new Launcher();
	Common c;
	Battle b;

	@Before
	public void setUp() {
		l.start();
		l.steps("until state=1 50", "frames 400", "name Jason", "frames 5", "button 0", "until scene=0 200", "frames 2");
		c = l.canvas.common;
		b = l.canvas.battle;
	}

	// 스테이지 팝업에서 덱(유닛 0)을 거쳐 전투까지
	void toBattle(int stage) {
		// It returns once state is 4, the value the other tests treat as being in battle.
		l.steps("open " + stage, "frames 2", "stage " + stage, "frames 20", "button 2", "frames 30", "button 2", "button 1", "frames 30",
				"button 1", "frames 30", "button 1", "until state=4 100");
	}

	void passTutorial() {
		// Waits for tutorial step 1, holds at 300, 150, and then waits for step 3 and finally -1.
		l.steps("until tutorial=1 400", "frames 70", "hold 300 150 30", "until tutorial=3 400", "until tutorial=-1 3000");
	}

	// 게임 자체의 치트: 일시 정지 버튼이 스테이지를 이긴다
	void winWithTheCheat() {
		// After the win, battle is 2, and button 1 leaves the result screen.
		l.steps("frames 60", "cheat", "button 3", "until battle=2 300", "frames 100", "button 1");
	}

	@Test
	public void deckSlotsFillAndEmptyAndStartLoadsTheBattleOneStepAFrame() {
		// Two of item 0 give the item slot something to fill.
		c.userData.setItemCount(0, 2);
		l.steps("stage 1", "frames 20", "button 2", "frames 30", "button 2", "button 3");
		assertEquals(1, c.slotData[1].nType);
		l.step("button 13");
		assertEquals(-1, c.slotData[1].nType);
		l.steps("button 1", "frames 30", "button 2");
		assertEquals(0, c.itemSlotData[0].nType);
		l.step("button 12");
		assertEquals(-1, c.itemSlotData[0].nType);
		l.steps("button 2", "button 1", "frames 30", "button 2");
		assertEquals(2, c.skillSlotData[0].nType);
		l.step("button 7");
		assertEquals(-1, c.skillSlotData[0].nType);
		l.steps("button 2", "button 1");
		// State 3 is the loading phase. The loop counts its frames, and the count must exceed 40
		// because loading advances one step per frame.
		assertEquals(3, l.field("state"));
		int frames = 0;
		while (l.field("state") == 3) {
			l.frame();
			frames++;
		}
		assertEquals(4, l.field("state"));
		assertTrue(frames > 40);
		assertEquals(0, c.slotData[0].nType);
		assertEquals(11, c.player[0].nType);
	}

	// 덱 팝업은 잠긴 유닛을 건너뛴 목록에서 고른 유닛(2)의 체력, 공격, 자원을 그린다
	@Test
	public void deckPopupShowsThePickedUnitsStatsWhenAnEarlierUnitIsLocked() throws Exception {
		// Unit 1 is locked and unit 2 is open, so button 3 puts unit 2 into slot 1. The private
		// str field of every TEXTINFO is read by reflection to collect the drawn texts.
		c.userData.setUnitOpen(1, false);
		c.userData.setUnitOpen(2, true);
		l.steps("stage 1", "frames 20", "button 2", "frames 30", "button 3", "frames 2");
		assertEquals(2, c.slotData[1].nType);
		GameState gs = l.canvas.gameState;
		int level = c.userData.getUnitLevel(2);
		java.lang.reflect.Field str = com.cyvotec.LibOpenGL.LibGraphics.TEXTINFO.class.getDeclaredField("str");
		str.setAccessible(true);
		java.util.List<Object> drawn = new java.util.ArrayList<>();
		for (com.cyvotec.LibOpenGL.LibGraphics.TEXTINFO t : l.canvas.grp.textInfo)
			drawn.add(t == null ? null : str.get(t));
		// The attack shown is the maximum attack times the unit's DAMAGE divided by 10.
		for (int v : new int[] { gs.getHP(2, level), gs.getMaxAtt(2, level) * c.unitData[2].DAMAGE / 10, gs.getResource(2, level) })
			assertTrue(v + " in " + drawn, drawn.contains("" + v));
	}

	@Test
	public void slotsDeployOnlyWithOilAndCooledDownTheHeroWalksAndDropsArePickedUp() {
		toBattle(2);
		l.step("until oil>50 300");
		int oil = b.nNowOilTank;
		l.step("slot 0");
		assertEquals(1, l.field("allies"));
		assertTrue(b.nNowOilTank < oil);
		assertTrue(c.slotData[0].nCoolTime < c.slotData[0].nMaxCoolTime);
		// A second press right away deploys nothing because the slot is cooling down.
		l.step("slot 0");
		assertEquals(1, l.field("allies"));

		while (c.slotData[0].nCoolTime != c.slotData[0].nMaxCoolTime)
			l.frame();
		// Once the slot has cooled down, an oil tank of 1 with the pump at 0 is still too little
		// to deploy.
		b.nNowOilTank = 1;
		b.nOilPump = 0;
		l.step("slot 0");
		assertEquals(1, l.field("allies"));

		float x = c.player[0].nRealX;
		l.step("hold 400 150 20");
		assertTrue(c.player[0].nRealX > x);
		l.step("until enemies>0 600");
		assertTrue(l.field("enemies") > 0);

		// Collecting coin type 0 adds its 7 to nAddGold, and coin type 1 adds 20 oil.
		b.addCoin((byte) 0, c.player[0].nRealX, c.player[0].nRealY, 7);
		b.addCoin((byte) 1, c.player[0].nRealX, c.player[0].nRealY, 20);
		l.steps("frames 100");
		assertEquals(7, b.nAddGold);
		assertTrue(b.nNowOilTank >= 20);
	}

	@Test
	public void skillsCoolDownItemsAreSpentAndTheBaseKitHealsTheBase() {
		// Skill 2 goes in the first skill slot, and one each of items 0, 1 and 4 is picked into
		// three item slots.
		c.skillSlotData[0].nType = 2;
		for (int i = 0; i < 3; i++)
			c.userData.setItemCount(new int[] { 0, 1, 4 }[i], 1);
		l.steps("open 2", "frames 2", "stage 2", "frames 20", "button 2", "frames 30", "button 2", "button 1", "frames 30");
		l.steps("button 2", "button 3", "button 4", "button 1", "frames 30", "button 1", "until state=4 100");
		assertEquals(4, c.itemSlotData[2].nType);

		l.step("until motion=5 100");
		// Waits until the skill's tick equals the hero's COOL_TIME before pressing it. Pressing it
		// sets motion 7 and restarts the tick.
		while (c.skillSlotData[0].nTic != c.heroData[2].COOL_TIME)
			l.frame();
		l.step("button 4");
		assertEquals(7, l.field("motion"));
		assertTrue(c.skillSlotData[0].nTic < 10);

		// Item 1 lifts player 0 above 100 after it is hurt to 100. Item 4 heals player 1 by
		// exactly itemData[4].nStat and leaves nDestEnergy[1] as it was.
		l.steps("hurt 0 100", "button 1");
		assertEquals(0, c.userData.getItemCount(1));
		assertTrue(c.player[0].nHP > 100);

		int enemyBar = c.nDestEnergy[1];
		l.steps("hurt 1 100", "button 2");
		assertEquals(0, c.userData.getItemCount(4));
		assertEquals(100 + c.itemData[4].nStat, c.player[1].nHP);
		assertEquals(enemyBar, c.nDestEnergy[1]);

		l.step("button 0");
		assertEquals(0, c.userData.getItemCount(0));
	}

	@Test
	public void theWarMachineComesOnItsStagesAndIsRidden() {
		// Stage 6 brings the war machine. Three deployments 200 frames apart come first, and it is
		// ridden once machine reaches 2.
		toBattle(6);
		for (int i = 0; i < 3; i++)
			l.steps("slot 0", "frames 200");
		l.steps("until machine=2 1000", "frames 30", "ride", "frames 30");
		assertEquals(1, l.field("rider"));
		// While riding, player 0's max HP equals hero 1's HP at its level.
		assertEquals(c.player[0].nMaxHP, l.canvas.gameState.getHeroHP(1, c.userData.getHeroLevel(1)));
	}

	@Test
	public void pauseResumesTogglesSoundRetriesKeepingTheHeroAndQuitsSaved() {
		toBattle(1);
		// Button 3 pauses and button 0 resumes. In the pause menu button 3 turns music off, and
		// button 2 retries with players 0 and 1 still types 11 and 10 and the tutorial active
		// again.
		l.steps("frames 100", "button 3", "frames 40", "button 0", "frames 40");
		assertEquals(0, l.field("battle"));
		l.steps("button 3", "frames 40", "button 3");
		assertEquals(0, l.field("music"));
		l.steps("button 2", "frames 5");
		assertEquals(0, l.field("battle"));
		assertEquals(11, c.player[0].nType);
		assertEquals(10, c.player[1].nType);
		assertTrue(c.tutorialDrawData.bWork);

		// Gold added during the battle survives quitting with button 4 and a restart, so it was
		// saved.
		l.canvas.gameState.addGold(333);
		l.steps("frames 40", "button 3", "frames 40", "button 4", "until scene=0 300");
		assertEquals(2, l.field("state"));
		l.steps("restart", "until scene=1 600");
		assertEquals(333, l.field("gold"));
	}

	@Test
	public void stageOneWithItsTutorialIsWonByUnitsAndOpensTheNextStages() {
		toBattle(1);
		passTutorial();
		// Deploys up to eight units 150 frames apart and stops early once the battle is won.
		for (int i = 0; i < 8 && l.field("battle") != 2; i++)
			l.steps("slot 0", "frames 150");
		l.steps("until battle=2 3000", "frames 100");
		// The win sets stage 1's status to 2 and stage 2's to 1. Gold includes at least the clear
		// bonus plus stageData.Gold[2], and both gold and the stage status survive a restart.
		assertEquals(2, c.userData.stageStatus[1]);
		assertEquals(1, c.userData.stageStatus[2]);
		assertTrue(c.userData.stageClear[1][1]);
		int gold = l.field("gold");
		assertTrue(gold >= c.stageData.CLEAR_BONUS_GOLD + c.stageData.Gold[2]);
		l.steps("button 1", "until scene=0 300");
		assertEquals(2, l.field("state"));
		l.steps("restart", "until scene=1 600");
		assertEquals(gold, l.field("gold"));
		assertEquals(1, c.userData.stageStatus[2]);
	}

	@Test
	public void aBossStageEndsLikeAny() {
		toBattle(10);
		// Stage 10 puts type 35 in player 2 and then ends with a win like any other stage.
		assertEquals(35, c.player[2].nType);
		winWithTheCheat();
		l.step("until scene=0 300");
		assertEquals(2, c.userData.stageStatus[10]);
		assertEquals(1, c.userData.stageStatus[11]);
	}

	@Test
	public void theLastStageWonPlaysTheEndingAndShowsItsUnlockPopup() {
		toBattle(76);
		winWithTheCheat();
		// Winning stage 76 switches to scene 997 and then 996. A tap leads back to scene 0, with
		// the unlock message for unit 99 and every stage marked cleared.
		assertEquals(997, l.field("scene"));
		l.steps("until scene=996 300", "frames 400", "tap 240 160", "until scene=0 300");
		assertTrue(c.bResultShowOpenMessage);
		assertEquals(99, c.nOpenUnit[0]);
		assertTrue(c.userData.stageAllClear);
	}

	// 무한 모드: 방어력 400 인 레벨 0 대상은 영웅 공격의 절반을 막는다
	@Test
	public void infinityHeroAttacksAreCutByTheTargetsDefense() {
		c.bInfinity = true;
		c.infinityData.skillLevel[0] = 0;
		c.player[2].nLevel = 0;
		c.player[2].nDEF = 0;
		// Both attacks are measured against defense 0 first. Defense 400 must then keep att -
		// att/2, and the check that both exceed 1 makes the halving visible.
		int att0 = l.canvas.gameState.getHeroNormalAtt0(0, 0, 2), att1 = l.canvas.gameState.getHeroNormalAtt1(0, 0, 2);
		c.player[2].nDEF = 400;
		assertEquals(att0 - att0 / 2, l.canvas.gameState.getHeroNormalAtt0(0, 0, 2));
		assertEquals(att1 - att1 / 2, l.canvas.gameState.getHeroNormalAtt1(0, 0, 2));
		assertTrue(att0 > 1 && att1 > 1);
	}

	@Test
	public void gameOverRevivesOnlyWithTheGoldRetriesOrGivesUp() {
		toBattle(2);
		// Hurting player 0 to 1 leads to game over. With too little gold the revive button leaves
		// battle at 1. With 2500 gold the revive costs 2000, leaving 500, and restores full HP.
		l.steps("frames 30", "hurt 0 1", "until battle=1 1000", "frames 150", "button 1", "frames 5");
		assertEquals(1, l.field("battle"));
		l.steps("gold 2500", "frames 5", "button 1", "until battle=0 300");
		assertEquals(500, l.field("gold"));
		assertEquals(c.player[0].nMaxHP, c.player[0].nHP);

		// Button 0 retries and restarts the battle timer, while button 2 gives up, and after the
		// tap state returns to 2.
		l.steps("frames 20", "hurt 0 1", "until battle=1 1000", "frames 150", "button 0");
		assertEquals(0, l.field("battle"));
		assertTrue(b.nBattleTic < 5);

		l.steps("frames 20", "hurt 0 1", "until battle=1 1000", "frames 150", "button 2", "frames 300", "tap 50 50", "until scene=0 300");
		assertEquals(2, l.field("state"));
	}
}
