/*
 * Mutable 2D point with a static factory that mirrors the constructor.
 */
package com.cyvotec.OpenGLSupport;

public class CCPoint {
	public float x;
	public float y;

	public CCPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CCPoint ccp(float x, float y) {
		return new CCPoint(x, y);
	}
}
