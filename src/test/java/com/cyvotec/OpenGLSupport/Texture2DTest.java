/*
 * Checks how Texture2D sizes its GL texture: padding to powers of two, an explicit content size,
 * scaling down past 1024 pixels, and reloading after release. The Upload shadow replaces
 * GLUtils.texImage2D under Robolectric and keeps an ARGB copy of each uploaded bitmap, so the
 * tests can inspect its size and pixels.
 */
package com.cyvotec.OpenGLSupport;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLUtils;

import java.io.ByteArrayOutputStream;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import host.GLStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Texture2DTest.Upload.class)
public class Texture2DTest {
	// keeps a copy of the bitmap that the texture hands to GL, and refuses a recycled one as GLUtils does
	@Implements(GLUtils.class)
	public static class Upload {
		/**
		 * Holds the last upload; because it is static, each test reads it right after the upload
		 * it checks.
		 */
		static Bitmap uploaded;

		@Implementation
		protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
			if (bitmap.isRecycled())
				throw new IllegalArgumentException("bitmap is recycled");
			// The copy keeps the pixels readable even if the source bitmap is recycled later.
			uploaded = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	@Test
	public void aDecodedPngBecomesAPowerOfTwoTextureWithAName() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(20, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());

		Texture2D texture = new Texture2D(GLStandIn.create(), bitmap);
		assertEquals(20, texture.getWidth(), 0);
		assertEquals(9, texture.getHeight(), 0);
		// 20 by 9 rounds up to 32 by 16, and maxS of 20/32 is the share of the texture width the
		// image covers.
		assertEquals(32, texture.pixelsWide());
		assertEquals(16, texture.pixelsHigh());
		assertEquals(20f / 32f, texture.maxS(), 1e-6);
		assertTrue(texture.name() > 0);
	}

	@Test
	public void aBitmapWithAContentSizeTakesThatSizeForItsTexture() {
		// With an explicit content size of 32 by 16 the texture takes that size, so maxS is 1 and
		// texHeightRatio is 1/16.
		Texture2D texture = new Texture2D(Bitmap.createBitmap(20, 9, Bitmap.Config.ARGB_8888), CCSize.make(32, 16));
		assertEquals(32, texture.textureSize.width, 0);
		assertEquals(1f / 16f, texture.texHeightRatio, 1e-6);
		assertEquals(1, texture.maxS(), 1e-6);
	}

	@Test
	public void aBitmapOverTheMaximumSizeIsScaledDownWhole() {
		// The left half is blue and the right half red, so a scaled upload must keep both halves
		// in place.
		Bitmap bitmap = Bitmap.createBitmap(1500, 10, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		for (int x = 750; x < 1500; x++)
			for (int y = 0; y < 10; y++)
				bitmap.setPixel(x, y, Color.RED);
		Texture2D texture = new Texture2D(GLStandIn.create(), bitmap);
		// At 1500 pixels the width exceeds 1024, so the whole image is halved to 750 and uploaded
		// on a 1024-wide texture. Pixel 300 stays blue and pixel 700 stays red.
		assertEquals(750, texture.getWidth(), 0);
		assertEquals(1024, Upload.uploaded.getWidth());
		assertEquals(Color.BLUE, Upload.uploaded.getPixel(300, 2));
		assertEquals(Color.RED, Upload.uploaded.getPixel(700, 2));

		// A 2048-wide bitmap also ends up 1024 wide.
		new Texture2D(GLStandIn.create(), Bitmap.createBitmap(2048, 4, Bitmap.Config.ARGB_8888));
		assertEquals(1024, Upload.uploaded.getWidth());
	}

	@Test
	public void aKeptBitmapIsPaddedToThePowerOfTwoTexture() {
		Bitmap bitmap = Bitmap.createBitmap(20, 9, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		// With true as the third argument the bitmap is still padded to 32 by 16, with its own
		// pixels at the top left, as the red corner at 19, 8 shows.
		Texture2D texture = new Texture2D(GLStandIn.create(), bitmap, true);
		assertEquals(32, Upload.uploaded.getWidth());
		assertEquals(16, Upload.uploaded.getHeight());
		assertEquals(Color.RED, Upload.uploaded.getPixel(19, 8));
		assertEquals(20f / 32f, texture.maxS(), 1e-6);
	}

	@Test
	public void aTextureReloadedAfterReleaseUploadsNoRecycledBitmap() {
		GL10 gl = GLStandIn.create();
		Texture2D texture = new Texture2D(gl, Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888));
		// After release, loadTexture must not upload the recycled bitmap, and the name stays 0.
		texture.releaseTexture(gl);
		texture.loadTexture(gl, false);
		assertEquals(0, texture.name());
	}
}
