/*
 * Mutable width and height pair; make is a static shorthand for the constructor.
 */
package com.cyvotec.OpenGLSupport;

public class CCSize {
	public float width;
	public float height;

	public CCSize(float w, float h) {
		width = w;
		height = h;
	}

	public static CCSize make(float w, float h) {
		return new CCSize(w, h);
	}
}
