// Stand-in for the Android host: Robolectric builds the Activity, and this launcher plays the GL
// thread (onSurfaceCreated, onSurfaceChanged, onDrawFrame through host.GLStandIn), runs the main
// looper between frames and plays a touch script, printing the game's state after each step.
//   mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dscript=FILE
// The script's steps are listed in README.md.
// GameState posts to host.ScoresServer, the scores server's stand-in.
package com.selriza.ArmyVsZombie;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyvotec.LibOpenGL.LibGraphics;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import host.GLStandIn;
import host.ScoresServer;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	public ActivityController<ArmyVsZombieActivity> controller;
	public ArmyVsZombieActivity activity;
	public GameCanvas canvas;
	GL10 gl = GLStandIn.create();
	public StringBuilder out = new StringBuilder();
	int toasts;

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script"))))
			step(line);
	}

	public void start() {
		GameState.strServerURL = ScoresServer.get().url();
		controller = Robolectric.buildActivity(ArmyVsZombieActivity.class).setup();
		activity = controller.get();
		canvas = activity.view.canvas;
		// These renderer callbacks are called directly on the test thread, and onSurfaceCreated
		// gets a null EGLConfig, unlike GLSurfaceView, which calls them on its own GL thread with
		// the config it chose.
		canvas.onSurfaceCreated(gl, null);
		canvas.onSurfaceChanged(gl, activity.view.getWidth(), activity.view.getHeight());
	}

	public void frame() {
		// Each frame is drawn only when a step asks for it, and the main looper is then idled by
		// hand, unlike GLSurfaceView in continuous mode, which keeps drawing on its GL thread
		// while the UI thread runs on its own.
		canvas.onDrawFrame(gl);
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	public int field(String name) {
		Common c = canvas.common;
		switch (name) {
		case "state": return c.nGameState;
		case "scene": return c.nScene;
		case "sub": return c.nSubScene;
		case "battle": return c.nGameSubState;
		case "stage": return c.userData.getStage();
		case "gold": return c.userData.getGold();
		case "gems": return c.userData.gem;
		case "buttons": return canvas.grp.nTotalButton;
		case "music": return canvas.sound.bSound ? 1 : 0;
		case "fx": return canvas.sound.bFX ? 1 : 0;
		case "oil": return canvas.battle.nNowOilTank;
		case "tutorial": return c.tutorialDrawData.bWork ? c.tutorialDrawData.nNum : -1;
		case "motion": return c.player[0].nMotion;
		case "machine": return canvas.battle.nHeroMachineScene;
		case "rider": return canvas.battle.nHeroType;
		case "allies": return count(true);
		case "enemies": return count(false);
		case "drops": {
			int n = 0;
			for (Battle.COINDATA cd : canvas.battle.coinPool)
				if (cd.nType != -1)
					n++;
			return n;
		}
		}
		throw new IllegalArgumentException(name);
	}

	int count(boolean bMyTeam) {
		int n = 0;
		for (int i = 3; i < canvas.common.player.length; i++)
			if (canvas.common.player[i].nType != -1 && canvas.common.player[i].bMyTeam == bMyTeam)
				n++;
		return n;
	}

	static String slots(CommonHeader.SLOTDATA[] slot) {
		StringBuilder b = new StringBuilder("[");
		for (CommonHeader.SLOTDATA s : slot)
			b.append(b.length() > 1 ? " " : "").append(s.nType);
		return b.append("]").toString();
	}

	// 게임 좌표 -> 세로 화면 좌표
	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(t, t, action, activity.view.getWidth() - y, x, 0);
		activity.view.dispatchTouchEvent(ev);
		ev.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	public void button(int n) {
		frame();
		tap(canvas.grp.button[n].x + canvas.grp.button[n].w / 2, canvas.grp.button[n].y + canvas.grp.button[n].h / 2);
	}

	public void hold(float x, float y, int n) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(n);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	// 전투 화면 아래의 유닛 슬롯 N 을 누른다
	public void slot(int n) {
		Battle b = canvas.battle;
		tap(canvas.grp.lcdW / 2 - 330 * b.nScale + n * 90 * b.nScale, b.nGameUIFooterY);
	}

	// 전투에 나온 전투 기계(ANI_PLAYER[12] 18번 애니의 영역 0)를 누른다
	public void ride() {
		Battle b = canvas.battle;
		LibGraphics.ANIMATIONINFO ani = b.ANI_PLAYER[12];
		float x = b.heroMachine.nRealX + canvas.grp.getAreaX(ani, 18, 0, 0) - b.nMapMaxW + b.nGameScreenW + b.nMapScreenPosX;
		float y = b.heroMachine.nRealY + canvas.grp.getAreaY(ani, 18, 0, 0);
		tap(x + canvas.grp.getAreaW(ani, 18, 0, 0) / 2, y + canvas.grp.getAreaH(ani, 18, 0, 0) / 2);
	}

	// 월드맵의 스테이지 N 을 누른다
	public void stage(int n) {
		Common c = canvas.common;
		tap(canvas.mapPos.x + c.stagePosData[n].x * c.nMapScale, canvas.mapPos.y - c.stagePosData[n].y * c.nMapScale);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(2);
	}

	static EditText findEdit(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = findEdit(((ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	public void name(String text) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		findEdit(dialog.getWindow().getDecorView()).setText(text);
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		frames(2);
	}

	// 저장 파일 한 바이트를 망가뜨린다
	public void damage(String name) {
		try {
			java.io.File f = activity.getFileStreamPath(name);
			byte[] data = Files.readAllBytes(f.toPath());
			data[20] ^= 0x55;
			Files.write(f.toPath(), data);
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void steps(String... lines) {
		for (String line : lines)
			step(line);
	}

	// 네트워크 스레드가 끝날 때까지 기다린다
	public void net() {
		try {
			Thread t = canvas.gameState.thread;
			if (t != null)
				t.join(5000);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		frames(2);
	}

	public void restart() {
		// The activity is destroyed and rebuilt in the same JVM, so static fields keep their
		// values across restarts, unlike a real relaunch in a new process. start sets the server
		// URL again for this reason.
		controller.pause().stop().destroy();
		start();
	}

	public void step(String line) {
		String[] a = line.trim().split("\\s+", 2);
		String[] p = a.length > 1 ? a[1].split("\\s+") : new String[0];
		switch (a[0]) {
		case "": case "#": return;
		case "frames": frames(Integer.parseInt(p[0])); break;
		case "until":
			String[] kv = p[0].split("[=<>]");
			char op = p[0].charAt(kv[0].length());
			for (int i = 0; i < Integer.parseInt(p[1]); i++) {
				int v = field(kv[0]), w = Integer.parseInt(kv[1]);
				if (op == '=' ? v == w : op == '<' ? v < w : v > w)
					break;
				frame();
			}
			break;
		case "tap": tap(Float.parseFloat(p[0]), Float.parseFloat(p[1])); break;
		case "button": button(Integer.parseInt(p[0])); break;
		case "drag": drag(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3])); break;
		case "hold": hold(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Integer.parseInt(p[2])); break;
		case "hurt": canvas.common.player[Integer.parseInt(p[0])].nHP = Integer.parseInt(p[1]); break;
		case "open": canvas.common.userData.stageStatus[Integer.parseInt(p[0])] = 1; break;
		case "ride": ride(); break;
		case "cheat": canvas.common.bCheat = true; break;
		case "slot": slot(Integer.parseInt(p[0])); break;
		case "stage": stage(Integer.parseInt(p[0])); break;
		case "damage": damage(p[0]); break;
		case "name": name(a.length > 1 ? a[1] : ""); break;
		case "restart": restart(); break;
		case "gold": canvas.gameState.addGold(Integer.parseInt(p[0])); break;
		case "net": net(); break;
		default: throw new IllegalArgumentException(line);
		}
		report(line.trim());
	}

	public void report(String step) {
		if (step.startsWith("#"))
			return;
		StringBuilder out = new StringBuilder();
		out.append("> ").append(step).append('\n');
		out.append(String.format("  state=%d scene=%d sub=%d battle=%d stage=%d gold=%d gems=%d music=%d fx=%d map=(%.0f,%.0f) dialog=%s%n",
				field("state"), field("scene"), field("sub"), field("battle"), field("stage"), field("gold"), field("gems"),
				field("music"), field("fx"), canvas.mapPos.x, canvas.mapPos.y, activity.progressDialog != null && activity.progressDialog.isShowing() ? "loading" : "-"));
		android.content.Intent intent = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
		if (intent != null)
			out.append("  intent: ").append(intent.getAction()).append(' ').append(intent.getData()).append('\n');
		Common c = canvas.common;
		if (c.nGameState == 2 && c.nScene == 0 && c.nSubScene > 0 && c.nSubScene < 5)
			out.append("  deck: units=").append(slots(c.slotData)).append(" items=").append(slots(c.itemSlotData))
				.append(" skills=").append(slots(c.skillSlotData)).append('\n');
		if (c.nGameState == 2 && c.nScene >= 1 && c.nScene <= 3)
			out.append("  upgrade: row=").append(canvas.nSelectedIdx).append(" level=").append(c.nScene == 1 ? c.userData.getHeroLevel(canvas.nSelectedIdx)
				: c.nScene == 2 ? c.userData.getUnitLevel(canvas.nSelectedIdx) : c.userData.getItemCount(canvas.nSelectedIdx)).append('\n');
		if (c.nGameState == 2 && c.nSubScene == 9999)
			out.append("  ranking: ").append(java.util.Arrays.deepToString(canvas.gameState.strRankData)).append('\n');
		if (ShadowToast.shownToastCount() > toasts)
			out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		toasts = ShadowToast.shownToastCount();
		if (c.nGameState == 2 && c.bResultShowOpenMessage)
			out.append("  unlock: hero=" + c.nOpenUnit[0] + " unit=" + c.nOpenUnit[1] + "\n");
		if (c.nGameState == 4) {
			out.append("  slots: items=");
			for (CommonHeader.SLOTDATA s : c.itemSlotData)
				out.append(s.nType == -1 ? "-" : s.nType + "x" + c.userData.getItemCount(s.nType)).append(' ');
			out.append("skills=");
			for (CommonHeader.SLOTDATA s : c.skillSlotData)
				out.append(s.nType == -1 ? "-" : s.nType + "@" + s.nTic + "/" + c.heroData[s.nType].COOL_TIME).append(' ');
			if (canvas.battle.bShowHeroMachine)
				out.append(String.format("machine=(scene %d at %.0f,%.0f%s rider %d)", canvas.battle.nHeroMachineScene, canvas.battle.heroMachine.nRealX,
					canvas.battle.heroMachine.nRealY, canvas.battle.bShowRideMessage ? " ride!" : "", canvas.battle.nHeroType));
			out.append('\n');
		}
		if (c.nGameState == 4)
			out.append(String.format("  fight: tutorial=%s hero=(%.0f,%.0f motion %d) tic=%d oil=%d/%d hero=%d/%d base=%d/%d enemy=%d/%d allies=%d enemies=%d drops=%d picked=%d%n",
				c.tutorialDrawData.bWork ? c.tutorialDrawData.nNum + "/" + c.tutorialDrawData.scene : "-", c.player[0].nRealX, c.player[0].nRealY, c.player[0].nMotion,
				canvas.battle.nBattleTic, field("oil"), canvas.battle.nMaxOilTank, c.player[0].nHP, c.player[0].nMaxHP, c.player[1].nHP,
				c.player[1].nMaxHP, c.player[2].nHP, c.player[2].nMaxHP, field("allies"), field("enemies"), field("drops"), canvas.battle.nAddGold));
		out.append("  buttons:");
		for (int i = 0; i < canvas.grp.nTotalButton; i++)
			out.append(String.format(" %d(%.0f,%.0f %.0fx%.0f)", i, canvas.grp.button[i].x, canvas.grp.button[i].y, canvas.grp.button[i].w, canvas.grp.button[i].h));
		out.append('\n');
		System.out.print(out);
		this.out.append(out);
	}
}
