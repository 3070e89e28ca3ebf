/*
 * Static helpers for 2D game math: building vectors and colours, random picks from one shared
 * generator, angles, distances, range tests and turning toward a target. Each vector helper
 * returns a new Vector2f and leaves its arguments unchanged.
 */
package com.cyvotec.LibOpenGL;

import com.cyvotec.LibOpenGL.LibGraphics.Color4f;
import com.cyvotec.LibOpenGL.LibGraphics.Vector2f;

import java.util.Random;

public class LibMath
{
	static Random random = new Random();

	public static Vector2f Vector2fMake(float x, float y)
	{
		return new Vector2f(x, y);
	}

	public static Vector2f Vector2fSub(Vector2f a, Vector2f b)
	{
		return new Vector2f(a.x - b.x, a.y - b.y);
	}

	public static Vector2f Vector2fMultiply(Vector2f v, float s)
	{
		return new Vector2f(v.x * s, v.y * s);
	}

	public static Color4f Color4fMake(float r, float g, float b, float a)
	{
		Color4f c = new Color4f();
		c.red = r;
		c.green = g;
		c.blue = b;
		c.alpha = a;
		return c;
	}

	// -1 ~ 1
	public static float RANDOM_MINUS_1_TO_1()
	{
		// nextFloat lies in [0, 1), so the result lies in [-1, 1); for example, 0.25 gives -0.5.
		return random.nextFloat() * 2.0f - 1.0f;
	}

	// 0 ~ n-1
	public static int rnd(int n)
	{
		// nextInt throws for a bound of zero or less, so such an n returns 0 instead.
		return n <= 0 ? 0 : random.nextInt(n);
	}

	// 0 ~ n-1, 이전 값(prev)과 다른 값
	public static int rnd(int n, int prev)
	{
		int r;
		do {
			r = rnd(n);
		} while (n > 1 && r == prev);
		return r;
	}

	public static float getDegree(float dx, float dy)
	{
		return (float)Math.toDegrees(Math.atan2(dy, dx));
	}

	public static float getLen(float x1, float x2, float y1, float y2)
	{
		// Arguments go x1, x2, y1, y2 rather than point by point; (0, 3, 0, 4) gives 5.
		return (float)Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	public static Vector2f getPosByScale(Vector2f p, Vector2f center, float s)
	{
		return new Vector2f(center.x + (p.x - center.x) * s, center.y + (p.y - center.y) * s);
	}

	public static boolean isCollision(float px, float py, float x, float y, float w, float h)
	{
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	public static boolean isCollision(float x, float x1, float x2)
	{
		return x >= x1 && x <= x2;
	}

	public static boolean isCollisionRect(float x1, float w1, float x2, float w2)
	{
		return x1 <= x2 + w2 && x2 <= x1 + w1;
	}

	// 목표 쪽으로 최대 turnSpeed(라디안) 만큼 방향을 돌린다
	public static float turnToFace(Vector2f pos, Vector2f target, float curAngle, float turnSpeed)
	{
		float desired = (float)Math.atan2(target.y - pos.y, target.x - pos.x);
		float diff = desired - curAngle;
		// Wraps diff into [-π, π] so the turn takes the shorter way; for example, desired 3.0 and
		// current -3.0 give a diff of 6.0, which wraps to about -0.28.
		while (diff > Math.PI)
			diff -= 2 * Math.PI;
		while (diff < -Math.PI)
			diff += 2 * Math.PI;
		return curAngle + Math.max(-turnSpeed, Math.min(turnSpeed, diff));
	}

	// 1/100 초
	public static long getTime()
	{
		return System.currentTimeMillis() / 10;
	}
}
