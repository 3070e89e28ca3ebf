/*
 * Copies a float array into a direct, native-order FloatBuffer.
 */
package com.cyvotec.OpenGLSupport;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CCMacros {
	public static FloatBuffer makeFloatBuffer(float[] arr) {
		FloatBuffer fb = ByteBuffer.allocateDirect(arr.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(arr);
		// Rewinds the buffer, since put leaves its position at the end.
		fb.position(0);
		return fb;
	}
}
