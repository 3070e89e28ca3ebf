package com.cyvotec.LibOpenGL;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.GLStandIn;

@RunWith(RobolectricTestRunner.class)
public class LibGraphicsTest {
	static final int GID = 1, GAP = 2, PDD = 3;
	HashMap<Integer, byte[]> files = new HashMap<Integer, byte[]>();
	GL10 gl = GLStandIn.create();
	LibGraphics grp;

	static class Bytes extends ByteArrayOutputStream {
		Bytes le(int v, int size) { for (int i = 0; i < size; i++) write(v >> (8 * i)); return this; }
		Bytes be(int v) { for (int i = 3; i >= 0; i--) write(v >> (8 * i)); return this; }
		Bytes str(String s) { write(s.getBytes(), 0, s.length()); return this; }
	}

	static byte[] png(int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Before
	public void setUp() {
		LibFile file = new LibFile(RuntimeEnvironment.getApplication()) {
			@Override
			public byte[] loadFileFromRes(int resId) {
				return files.get(resId);
			}
		};
		grp = new LibGraphics(RuntimeEnvironment.getApplication(), file, 960, 640, 100, 50);
	}

	// GB7: 두 이미지, 각 20 바이트 헤더 뒤 PNG
	@Test
	public void loadGIDReadsEveryImageAsATextureWithItsPivot() {
		byte[] a = png(8, 4), b = png(16, 16);
		int off0 = 3 + 2 + 8, off1 = off0 + 20 + a.length;
		Bytes gid = new Bytes();
		gid.str("GB7").le(2, 2).le(off0, 4).le(off1, 4);
		gid.le(0, 10).le(3, 2).le(1, 2).le(0, 6);
		gid.write(a, 0, a.length);
		gid.le(0, 10).le(8, 2).le(8, 2).le(0, 4).le(0, 1).le(1, 1);
		gid.write(b, 0, b.length);
		files.put(GID, gid.toByteArray());

		grp.loadGID(gl, GID, 1f, Bitmap.Config.ARGB_8888, false);
		LibGraphics.GID g = grp.gid[grp.getGIDIdx(GID)];
		assertEquals(2, g.nTotalImage);
		assertEquals(8, g.img[0].texture.getWidth(), 0);
		assertEquals(3, g.img[0].nCenterX, 0);
		assertEquals(5, g.img[0].nCenterW, 0);
		assertEquals(16, g.img[1].texture.getHeight(), 0);
		assertTrue(g.img[1].bDodge);
		assertFalse(g.img[0].bDodge);
	}

	static void rectAni(Bytes gap, int frames, int x) {
		gap.le(0, 1).le(frames, 1);
		for (int f = 0; f < frames; f++) {
			gap.le(1, 1);
			gap.le(x, 2).le(f, 2).le(0, 2).le(0, 2).le(0, 1).le(0, 2).le(255, 1).le(255, 1).le(255, 1).le(0, 2).le(10, 2).le(0, 2).le(0, 1).le(0, 1);
			gap.le(f, 1).le(0, 8).le(2, 1);
			gap.le(1, 1).le(-10, 2).le(-10, 2).le(10, 2).le(10, 2).le(0, 1);
		}
	}

	static byte[] gap() {
		Bytes gap = new Bytes();
		gap.str("GAP3").le(2, 1);
		rectAni(gap, 2, 5);
		rectAni(gap, 1, 7);
		gap.le(1, 2).le(20, 2).le(30, 2).le(0xFF00FF, 4);
		gap.le(0, 2);
		return gap.toByteArray();
	}

	@Test
	public void loadAniDataReadsAnimationsFramesObjectsAndAreas() {
		files.put(GAP, gap());
		LibGraphics.ANIMATIONINFO ani = grp.loadAniData(GAP, 2f);
		assertEquals(2, ani.nTotalAniData);
		assertEquals(2, ani.ani[0].nTotalFrame);
		assertEquals(10, ani.ani[0].frame[0].obj[0].x, 0);
		assertEquals(2, ani.ani[0].frame[1].obj[0].y, 0);
		assertEquals(255, ani.ani[0].frame[0].obj[0].nType);
		assertEquals(1, ani.ani[0].frame[1].nOption[0]);
		assertEquals(2, ani.ani[0].frame[1].nOption[9]);
		assertEquals(-20, ani.ani[1].frame[0].areaInfo[0].x);
		assertEquals(40, grp.getAreaW(ani, 1, 0, 0), 0);
		assertEquals(1, ani.nTotalDrawInfo);
		assertEquals(60, ani.drawInfo[0].h);
		assertEquals(-1, ani.nGroupIdx[0]);
	}

	@Test
	public void theReleasedButtonUnderTheTouchIsChosen() {
		files.put(GAP, gap());
		LibGraphics.ANIMATIONINFO ani = grp.loadAniData(GAP);
		grp.resetButton();
		grp.drawButton(gl, ani, 0, 1, 100, 100, 0, false);
		grp.drawButton(gl, ani, 0, 1, 200, 100, 0, false);
		grp.setTouchInfo(0, 205, 95);
		grp.getToucButtonIdx();
		assertEquals(1, grp.nTouchMenuIdx);
		assertFalse(grp.bTouchMenuWork);
		grp.setTouchInfo(1, 205, 95);
		grp.getToucButtonIdx();
		assertEquals(1, grp.nTouchMenuIdx);
		assertTrue(grp.bTouchMenuWork);
		grp.setTouchInfo(1, 150, 100);
		grp.getToucButtonIdx();
		assertEquals(-1, grp.nTouchMenuIdx);
	}

	@Test
	public void loadParticleDataScalesTheValuesAndEmbedsItsTexture() {
		byte[] img = png(4, 4);
		Bytes pdd = new Bytes();
		pdd.str("PDD1");
		int[] v = { 200, 0, 150, 0, 0, 5000, 5000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 0, 0, 0, 0, 0, 90, 0, 0, -100, 12, -100,
				100, 100, 100, 100, 0, 0, 0, 0, 100, 100, 100, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 1, 1 };
		for (int x : v)
			pdd.be(x);
		pdd.be(img.length);
		pdd.write(img, 0, img.length);
		files.put(PDD, pdd.toByteArray());

		PARTICLEDATA pd = grp.loadParticleData(gl, PDD);
		assertEquals(2f, pd.speed, 1e-4);
		assertEquals(1.5f, pd.particleLifespan, 1e-4);
		assertEquals(270f, pd.angle, 1e-4);
		assertEquals(1f, pd.gravity.y, 1e-4);
		assertEquals(12, pd.maxParticles);
		assertEquals(-1f, pd.duration, 1e-4);
		assertEquals(1f, pd.startColor.alpha, 1e-4);
		assertEquals(0f, pd.finishColor.alpha, 1e-4);
		assertTrue(pd.bOneShot);
		assertTrue(pd.bAddTexture);
		assertNotNull(pd.texture);
	}
}
