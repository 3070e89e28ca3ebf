/*
 * Sends debug text to Android's log and wraps a string array.
 */
package com.cyvotec.LibOpenGL;

import android.util.Log;

public class LibCommon
{
	public static class STRINGDATA {
		public String[] str;
	}

	public static void println(String str)
	{
		Log.d("ArmyVsZombie", str);
	}
}
