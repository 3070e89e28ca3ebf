/*
 * Checks start-up and the title and map screens by stepping the game frame by frame through
 * Launcher. The checks cover the loading dialog, the name prompt, option and reset buttons, map
 * dragging and stage opening, save reload and damage, the timed power part, and the numeric raw
 * resource ids. Each test starts the activity in setUp, and toTitle adds the steps that get past
 * the name prompt. Restart steps rebuild the activity so that loaded values can be compared with
 * what was set before.
 */
package com.selriza.ArmyVsZombie;

import static org.junit.Assert.*;

import android.content.res.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	Launcher l = new Launcher();

	@Before
	public void setUp() {
		l.start();
	}

	/**
	 * Waits up to 50 frames for state 1, runs 400 more frames until the name prompt is up, then
	 * answers it.
	 */
	void toTitle() {
		l.steps("until state=1 50", "frames 400", "name Jason", "frames 5");
	}

	@Test
	public void startRunsInitialiseAndCheckToTheTitleWithTheLoadingDialog() {
		// Start-up goes 0, then 9 with the progress dialog showing, then 1, and one more frame
		// releases the dialog to null, one frame each.
		assertEquals(0, l.field("state"));
		l.frame();
		assertEquals(9, l.field("state"));
		assertTrue(l.activity.progressDialog.isShowing());
		l.frame();
		assertEquals(1, l.field("state"));
		l.frame();
		assertNull(l.activity.progressDialog);
	}

	@Test
	public void firstStartAsksTheNameAgainWhenEmptyAndSavesIt() {
		// An empty name leaves scene 99, so the prompt stays; a real name moves to scene 1 and
		// clears bNewGame.
		l.steps("until state=1 50", "frames 400", "name");
		assertEquals(99, l.field("scene"));
		l.step("name Jason");
		assertEquals(1, l.field("scene"));
		assertFalse(l.canvas.bNewGame);
		l.steps("restart", "until scene=1 600");
		assertEquals("Jason", l.canvas.common.userData.strPlayerName);
		// After the restart the saved name is used, and no AlertDialog is showing to ask for it
		// again.
		assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void titleOptionsAreKeptResetStartsAfreshAndLinksOpen() {
		toTitle();
		// Buttons 4 and 6 turn music and effects off, and the restart at the end shows both
		// settings were saved.
		l.steps("button 1", "frames 15", "button 4", "button 6");
		assertEquals(0, l.field("music"));
		assertEquals(0, l.field("fx"));
		l.step("button 2");
		assertEquals("http://fanpage.example/", Shadows.shadowOf(l.activity).getNextStartedActivity().getDataString());
		l.step("button 3");
		assertEquals("http://video.example/", Shadows.shadowOf(l.activity).getNextStartedActivity().getDataString());

		l.canvas.common.userData.stageStatus[5] = 2;
		l.canvas.gameState.addGold(700);
		// Buttons 5 and then 1 go to scene 3, clear the 700 gold and close stage 5 again, even
		// though stage 5 had been set to 2.
		l.steps("button 5", "frames 5", "button 1");
		assertEquals(3, l.field("scene"));
		assertEquals(0, l.field("gold"));
		assertEquals(0, l.canvas.common.userData.stageStatus[5]);

		l.steps("restart", "frames 2");
		assertEquals(0, l.field("music"));
		assertEquals(0, l.field("fx"));
	}

	@Test
	public void startLeadsToTheMapWhichDragsAndOpensOnlyOpenStages() {
		toTitle();
		l.steps("button 0", "until state=2 100", "until scene=0 100", "frames 2");
		float x = l.canvas.mapPos.x;
		l.step("drag 240 160 200 140");
		// Dragging from 240 to 200 in game x moves the map by −40, within 1 unit of rounding.
		assertEquals(x - 40, l.canvas.mapPos.x, 1);
		// Stage 2 is not open, so tapping it leaves sub-scene 0; stage 1 opens sub-scene 10 with
		// three buttons.
		l.step("stage 2");
		assertEquals(0, l.field("sub"));
		l.step("stage 1");
		assertEquals(10, l.field("sub"));
		assertEquals(1, l.field("stage"));
		assertEquals(3, l.field("buttons"));
	}

	@Test
	public void progressIsReadBackAndADamagedSaveShowsTheNoticeAndStartsAfresh() {
		toTitle();
		l.canvas.gameState.addGold(1234);
		l.canvas.common.userData.stageStatus[2] = 1;
		l.canvas.gameState.saveBaseData();
		l.steps("restart", "until scene=1 600");
		assertEquals(1234, l.field("gold"));
		assertEquals(1, l.canvas.common.userData.stageStatus[2]);

		// Flipping one byte of data.plist makes the next start show scene 9999 with gold back at
		// 0, and button 0 then goes on to scene 1.
		l.steps("damage data.plist", "restart", "until scene=9999 100");
		assertEquals(9999, l.field("scene"));
		assertEquals(0, l.field("gold"));
		l.steps("frames 2", "button 0");
		assertEquals(1, l.field("scene"));
	}

	// 생성된 파워 파츠는 시간(시)으로 적혀 다시 켜도 머무는 동안 보이고, 25 시간 뒤엔 숨는다
	@Test
	public void theGeneratedPowerPartStaysForItsTimeAcrossStarts() {
		toTitle();
		int t = l.canvas.common.userData.nGenItemTime;
		assertTrue(l.canvas.common.userData.bShowGenItem);
		l.steps("restart", "until scene=1 600");
		assertTrue(l.canvas.common.userData.bShowGenItem);
		assertEquals(t, l.canvas.common.userData.nGenItemTime);

		// Moving the stored time back by 25 hours hides the part after the restart, while bGenItem
		// stays set.
		l.canvas.common.userData.nGenItemTime -= 25;
		l.canvas.gameState.saveBaseData();
		l.steps("restart", "until scene=1 600");
		assertFalse(l.canvas.common.userData.bShowGenItem);
		assertTrue(l.canvas.common.userData.bGenItem);
	}

	// 코드가 숫자로 계산하는 raw id 가 호출하는 쪽이 읽는 종류의 파일에 닿는다
	@Test
	public void numberedRawIdsLandOnFilesOfTheirKind() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Each row holds a first raw id, the last offset to check from it, and a letter for the
		// expected file-name prefix, so ids from base to base+count are each looked up.
		int[][] bases = { { 2130968624, 5, 'a' }, { 2130968630, 8, 'a' }, { 2130968656, 21, 'a' }, { 2130968685, 5, 'i' },
				{ 2130968691, 8, 'i' }, { 2130968753, 14, 'i' }, { 2130968771, 5, 'm' }, { 2130968782, 12, 'm' }, { 2130968827, 5, 'p' } };
		for (int[] b : bases)
			for (int i = 0; i <= b[1]; i++) {
				String name = res.getResourceEntryName(b[0] + i);
				String kind = b[2] == 'a' ? "gap_" : b[2] == 'i' ? "gid_" : b[2] == 'm' ? "mp3_" : "pdd_";
				assertTrue(b[0] + "+" + i + " = " + name, name.startsWith(kind));
			}
		// Ties the first base in the table to the generated R constant, so any renumbering of raw
		// resources fails here instead of passing unnoticed.
		assertEquals(R.raw.gap_map_0, 2130968624);
	}
}
