/*
 * Drives LibGraphics with hand-built resource bytes: GB7 and GB4 image containers, a GAP3
 * animation file and a PDD1 particle file. A LibFile subclass serves these from the files map by
 * integer id. GL calls go to the object from GLStandIn.create(), and recordingGL wraps that object
 * to capture the index buffer of each glDrawElements call. The tests cover parsed fields and
 * scaling, button hit tests, quad batches over 64 quads, particle vertex placement, palette
 * transparency, frame stepping, sprite alpha and text layout.
 */
package com.cyvotec.LibOpenGL;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.GLStandIn;

@RunWith(RobolectricTestRunner.class)
public class LibGraphicsTest {
	/**
	 * Keys into files for the three resources.
	 */
	static final int GID = 1, GAP = 2, PDD = 3;
	HashMap<Integer, byte[]> files = new HashMap<Integer, byte[]>();
	GL10 gl = GLStandIn.create();
	LibGraphics grp;

	static class Bytes extends ByteArrayOutputStream {
		/**
		 * le writes the low size bytes lowest first, be writes four bytes highest first, and str
		 * writes the string's bytes with no terminator.
		 */
		Bytes le(int v, int size) { for (int i = 0; i < size; i++) write(v >> (8 * i)); return this; }
		Bytes be(int v) { for (int i = 3; i >= 0; i--) write(v >> (8 * i)); return this; }
		Bytes str(String s) { write(s.getBytes(), 0, s.length()); return this; }
	}

	/**
	 * Encodes an empty w by h ARGB bitmap as PNG.
	 */
	static byte[] png(int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Before
	public void setUp() {
		// Overrides both loaders so LibGraphics reads from the map; the string form parses the
		// name as the integer key.
		LibFile file = new LibFile(RuntimeEnvironment.getApplication()) {
			@Override
			public byte[] loadFileFromRes(int resId) {
				return files.get(resId);
			}

			@Override
			public byte[] loadFileFromRes(String name) {
				return files.get(Integer.valueOf(name));
			}
		};
		grp = new LibGraphics(RuntimeEnvironment.getApplication(), file, 960, 640, 100, 50);
	}

	// GB7: 두 이미지, 각 20 바이트 헤더 뒤 PNG
	static byte[] gidTwoImages() {
		byte[] a = png(8, 4), b = png(16, 16);
		// off0 skips the 3-byte magic, the 2-byte count and the two 4-byte offsets, 13 bytes in
		// all. off1 then skips the first image's 20-byte header and its PNG.
		int off0 = 3 + 2 + 8, off1 = off0 + 20 + a.length;
		Bytes gid = new Bytes();
		gid.str("GB7").le(2, 2).le(off0, 4).le(off1, 4);
		// The value 3 at offset 10 of this header comes back as nCenterX 3, with nCenterW 8 - 3 =
		// 5 for the 8-pixel-wide image.
		gid.le(0, 10).le(3, 2).le(1, 2).le(0, 6);
		gid.write(a, 0, a.length);
		// This header ends with a byte 1, which comes back as bDodge true; the first header has 0
		// in that place.
		gid.le(0, 10).le(8, 2).le(8, 2).le(0, 4).le(0, 1).le(1, 1);
		gid.write(b, 0, b.length);
		return gid.toByteArray();
	}

	@Test
	public void loadGIDReadsEveryImageAsATextureWithItsPivot() {
		files.put(GID, gidTwoImages());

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

	/**
	 * Appends one animation: a zero byte, the frame count, and then for each frame one object, ten
	 * option bytes (the frame index, eight zeros, then 2) and one area from -10,-10 to 10,10. Each
	 * object's first two fields are x and the frame index.
	 */
	static void rectAni(Bytes gap, int frames, int x) {
		gap.le(0, 1).le(frames, 1);
		for (int f = 0; f < frames; f++) {
			gap.le(1, 1);
			gap.le(x, 2).le(f, 2).le(0, 2).le(0, 2).le(0, 1).le(0, 2).le(255, 1).le(255, 1).le(255, 1).le(0, 2).le(10, 2).le(0, 2).le(0, 1).le(0, 1);
			gap.le(f, 1).le(0, 8).le(2, 1);
			gap.le(1, 1).le(-10, 2).le(-10, 2).le(10, 2).le(10, 2).le(0, 1);
		}
	}

	/**
	 * A GAP3 file with two animations (two frames at x 5 and one frame at x 7). After them come
	 * one draw-info record, whose 30 comes back as h 60 at scale 2, and a trailing 2-byte zero.
	 */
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
		// Scale 2 doubles stored values: object x 5 becomes 10, frame 1's y becomes 2, and the
		// area -10..10 becomes x -20 and width 40.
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
		// Buttons are numbered in draw order, so the one drawn at 200, 100 is index 1, and the
		// touch at 205, 95 lies on it. Touch state 0 only selects it, and state 1 over the same
		// button sets bTouchMenuWork.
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
		// Releasing at 150, 100, between the two buttons, selects nothing.
		grp.setTouchInfo(1, 150, 100);
		grp.getToucButtonIdx();
		assertEquals(-1, grp.nTouchMenuIdx);
	}

	/**
	 * A PDD1 file holds 50 big-endian ints of emitter settings, followed by the PNG length and
	 * bytes. Only maxParticles and rotation change between calls, and rotation appears twice.
	 */
	static byte[] pdd(int maxParticles, int rotation) {
		byte[] img = png(4, 4);
		Bytes pdd = new Bytes();
		pdd.str("PDD1");
		int[] v = { 200, 0, 150, 0, 0, 5000, 5000, 0, 0, 0, 0, 0, rotation, 0, rotation, 0, 10, 0, 0, 0, 0, 0, 90, 0, 0, -100, maxParticles, -100,
				100, 100, 100, 100, 0, 0, 0, 0, 100, 100, 100, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 1, 1 };
		for (int x : v)
			pdd.be(x);
		pdd.be(img.length);
		pdd.write(img, 0, img.length);
		return pdd.toByteArray();
	}

	@Test
	public void loadParticleDataScalesTheValuesAndEmbedsItsTexture() {
		files.put(PDD, pdd(12, 0));

		PARTICLEDATA pd = grp.loadParticleData(gl, PDD);
		// The expected values show the stored ints are converted on load, for example a speed of 2
		// and a lifespan of 1.5. The texture comes from the file itself, which bAddTexture marks.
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

	/**
	 * Builds an emitter sized for maxParticles from a freshly loaded PDD.
	 */
	ParticleEmitter emitter(int maxParticles, int rotation) {
		files.put(PDD, pdd(maxParticles, rotation));
		PARTICLEDATA pd = grp.loadParticleData(gl, PDD);
		return grp.setParticleData(new ParticleEmitter(maxParticles), pd, null, 100, 100);
	}

	// glDrawElements의 인덱스 버퍼를 기록한다
	Buffer drawnIndices;

	GL11 recordingGL() {
		// Every call is forwarded to gl unchanged, so drawing still reaches the same GL object;
		// only the last glDrawElements buffer is kept.
		return (GL11) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GL10.class, GL11.class }, (proxy, method, args) -> {
			if (method.getName().equals("glDrawElements"))
				drawnIndices = (Buffer) args[3];
			return method.invoke(gl, args);
		});
	}

	/**
	 * Reads index i as unsigned from either a short or a byte index buffer.
	 */
	static int index(Buffer buffer, int i) {
		return buffer instanceof ShortBuffer ? ((ShortBuffer) buffer).get(i) & 0xFFFF : ((ByteBuffer) buffer).get(i) & 0xFF;
	}

	@Test
	public void batchesOfMoreThan64QuadsIndexTheirOwnVertices() {
		files.put(GID, gidTwoImages());
		grp.loadGID(gl, GID, 1f, Bitmap.Config.ARGB_8888, false);
		LibGraphics.GID g = grp.gid[grp.getGIDIdx(GID)];
		GL11 rec = recordingGL();
		for (int i = 0; i < 70; i++)
			grp.addVertices(rec, g.img[0], grp.new OBJINFO(), 10 * i, 100, g);
		grp.flush(rec);
		// Quad q uses indices 6q..6q+5 over vertices 4q..4q+3. So index 390, in quad 65, must be
		// 260, and the last index of quad 69 must be 279; the first 64 quads' vertices only reach
		// 255.
		assertEquals(65 * 4, index(drawnIndices, 65 * 6));
		assertEquals(69 * 4 + 3, index(drawnIndices, 69 * 6 + 5));

		// A 70-particle emitter rendered in one call must use the same index layout.
		ParticleEmitter pe = emitter(70, 0);
		pe.update(0.1f);
		pe.renderParticles(rec, 0);
		assertEquals(70, pe.particleIndex);
		assertEquals(65 * 4, index(drawnIndices, 65 * 6));
	}

	@Test
	public void particleCornersFollowTheScrollAndStayUprightWhenRotated() {
		ParticleEmitter pe = emitter(12, 0);
		// The extra 30, 40 shifts every corner by that scroll: the first corner is the position
		// plus the scroll minus the pivot times the particle size.
		pe.update(0.1f, 100, 100, 30, 40);
		ParticleEmitter.Particle p = pe.particles[0];
		float s = p.particleSize;
		assertEquals(p.position.x + 30 - pe.texture.nCenterX * s, pe.vertices[0], 1e-3);
		assertEquals(p.position.y + 40 - pe.texture.nCenterY * s, pe.vertices[1], 1e-3);

		// A 360-degree rotation must leave the quad axis-aligned, so vertices 0-1 and 6-7 equal
		// the unrotated corner offsets.
		pe = emitter(12, 360);
		pe.update(0.1f);
		p = pe.particles[0];
		assertEquals(360, p.rotation, 1e-3);
		assertEquals(p.position.x - pe.texture.nCenterX * s, pe.vertices[0], 1e-3);
		assertEquals(p.position.y - pe.texture.nCenterY * s, pe.vertices[1], 1e-3);
		assertEquals(p.position.x + pe.texture.nCenterW * s, pe.vertices[6], 1e-3);
		assertEquals(p.position.y + pe.texture.nCenterH * s, pe.vertices[7], 1e-3);
	}

	// 2x1 팔레트 이미지: 마젠타(투명 키)와 빨강
	static byte[] paletteGid() {
		Bytes gid = new Bytes();
		gid.str("GB4").le(1, 2).le(0, 4);
		// Pixel bytes 0 and 1 index the two palette colors, so pixel 0 should become transparent
		// and pixel 1 red.
		gid.le(2, 2).le(1, 2).le(2, 2).le(0, 8).le(0, 1);
		gid.le(0xFF00FF, 4).le(0xFF0000, 4);
		gid.le(0, 1).le(1, 1).le(0, 2);
		return gid.toByteArray();
	}

	@Test
	public void paletteImagesLoadWithTheirMagentaKeyTransparent() {
		files.put(GID, paletteGid());
		// The same data is loaded three ways: through GL, by name, and into the plain img array.
		// All three must key out the magenta pixel.
		grp.loadGID(gl, GID);
		grp.loadGID(String.valueOf(GID));
		grp.loadGID(GID, 0);
		Bitmap[] loaded = { grp.gid[grp.getGIDIdx(GID)].img[0].img, grp.gid[grp.getGIDIdx(String.valueOf(GID))].img[0].img, grp.img[0] };
		for (Bitmap b : loaded) {
			assertTrue(b.hasAlpha());
			assertEquals(0, Color.alpha(b.getPixel(0, 0)));
			assertEquals(Color.RED, b.getPixel(1, 0));
		}
	}

	@Test
	public void theFrameReturningDrawAniStepsOneFrameAndEndsAfterTheLast() {
		files.put(GAP, gap());
		LibGraphics.ANIMATIONINFO ani = grp.loadAniData(GAP);
		// The return value is the next frame: 1 after frame 0, and -1 after the last frame of this
		// two-frame animation.
		assertEquals(1, grp.drawAni(gl, ani, 0, 0, 0, 0));
		assertEquals(-1, grp.drawAni(gl, ani, 0, 0, 0, 1));
	}

	@Test
	public void halfTransparentSpritesStayVisible() {
		files.put(GID, gidTwoImages());
		grp.loadGID(gl, GID, 1f, Bitmap.Config.ARGB_8888, false);
		LibGraphics.GID g = grp.gid[grp.getGIDIdx(GID)];
		LibGraphics.OBJINFO obj = grp.new OBJINFO();
		obj.nAlpha = 1f;
		// setAlpha 100 with an object alpha of 1 puts 100/256 into the alpha of the color array.
		grp.setAlpha(100);
		grp.addVertices(gl, g.img[0], obj, 100, 100, g);
		assertEquals(100 / 256f, grp.colors[3], 1e-4);
	}

	@Test
	public void textIsSizedFromTheScaleAndPreDrawnLinesAreFoundAgain() {
		// The font size starts at 15 times the scale, and fntReset sets it to 30 times the scale.
		assertEquals(15 * grp.nScale, grp.nFontSize, 1e-4);
		grp.fntReset();
		assertEquals(30 * grp.nScale, grp.nFontSize, 1e-4);

		grp.initfntSystem(gl);
		// A line laid out by fntGetStringPage and then pre-drawn must be found again by its text.
		grp.fntGetStringPage("Army", 400, 100, 0);
		grp.fntPreDrawStringPage(gl);
		assertNotEquals(-1, grp.findTextInfo("Army"));
	}
}
