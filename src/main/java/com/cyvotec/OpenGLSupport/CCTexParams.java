/*
 * Holds four int settings; copy builds a new object with the same values, so changing the copy
 * leaves the source untouched.
 */
package com.cyvotec.OpenGLSupport;

public class CCTexParams {
	public int minFilter;
	public int magFilter;
	public int wrapS;
	public int wrapT;

	public CCTexParams(int minFilter, int magFilter, int wrapS, int wrapT) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		this.wrapS = wrapS;
		this.wrapT = wrapT;
	}

	public CCTexParams copy() {
		return new CCTexParams(minFilter, magFilter, wrapS, wrapT);
	}
}
