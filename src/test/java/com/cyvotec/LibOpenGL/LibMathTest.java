/*
 * Covers LibMath's random helpers, distance, angle and scaling functions, point and rectangle
 * collision, and turnToFace, on the plain JVM without Robolectric.
 */
package com.cyvotec.LibOpenGL;

import static org.junit.Assert.*;

import org.junit.Test;

public class LibMathTest {
	@Test
	public void randomsStayInRangeAndAvoidThePreviousValue() {
		for (int i = 0; i < 200; i++) {
			// rnd(3, 1) draws from 0..2 but never returns the excluded 1, and rnd(n) stays below
			// n. The edge cases rnd(0) and rnd(1, 0) both return 0.
			int r = LibMath.rnd(3, 1);
			assertTrue(r == 0 || r == 2);
			assertTrue(LibMath.rnd(5) < 5);
			assertTrue(Math.abs(LibMath.RANDOM_MINUS_1_TO_1()) <= 1f);
		}
		assertEquals(0, LibMath.rnd(0));
		assertEquals(0, LibMath.rnd(1, 0));
	}

	@Test
	public void geometryFollowsItsCallersArgumentOrder() {
		// The arguments pair as two x values and then two y values, so the differences 4 and 3
		// give a length of 5.
		assertEquals(5f, LibMath.getLen(4, 0, 3, 0), 1e-6);
		assertEquals(90f, LibMath.getDegree(0, 1), 1e-4);
		// Scaling (10, 0) about the origin by 1.5 gives x 15.
		LibGraphics.Vector2f p = LibMath.getPosByScale(LibMath.Vector2fMake(10, 0), LibMath.Vector2fMake(0, 0), 1.5f);
		assertEquals(15f, p.x, 1e-6);
		assertTrue(LibMath.isCollision(5, 5, 0, 0, 10, 10));
		assertFalse(LibMath.isCollision(11, 5, 0, 0, 10, 10));
		assertTrue(LibMath.isCollisionRect(0, 10, 10, 5));
		assertFalse(LibMath.isCollisionRect(0, 10, 11, 5));
	}

	@Test
	public void turnToFaceTurnsAtMostItsSpeedTheShortWayRound() {
		LibGraphics.Vector2f o = LibMath.Vector2fMake(0, 0);
		// Facing 0, a target straight along +y turns it only by the speed 0.1, or all the way to
		// pi/2 when the speed allows. From 3.0 toward (-10, -1), whose angle is just past pi, it
		// turns +0.1 instead of the long way round.
		assertEquals(0.1f, LibMath.turnToFace(o, LibMath.Vector2fMake(0, 10), 0, 0.1f), 1e-6);
		assertEquals((float) Math.PI / 2, LibMath.turnToFace(o, LibMath.Vector2fMake(0, 10), 0, 5f), 1e-6);
		assertEquals(3.0f + 0.1f, LibMath.turnToFace(o, LibMath.Vector2fMake(-10, -1), 3.0f, 0.1f), 1e-5);
	}
}
