package com.cyvotec.OpenGLSupport;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.GLStandIn;

@RunWith(RobolectricTestRunner.class)
public class Texture2DTest {
	@Test
	public void aDecodedPngBecomesAPowerOfTwoTextureWithAName() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(20, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());

		Texture2D texture = new Texture2D(GLStandIn.create(), bitmap);
		assertEquals(20, texture.getWidth(), 0);
		assertEquals(9, texture.getHeight(), 0);
		assertEquals(32, texture.pixelsWide());
		assertEquals(16, texture.pixelsHigh());
		assertEquals(20f / 32f, texture.maxS(), 1e-6);
		assertTrue(texture.name() > 0);
	}
}
