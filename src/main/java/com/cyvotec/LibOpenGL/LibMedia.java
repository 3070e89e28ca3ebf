/*
 * Plays one background track through a MediaPlayer and short effects through a SoundPool, and
 * keeps the sound switches and volumes in the "option" shared preferences. The constructor loads
 * those settings, and saveOption writes them back. Each effect is loaded once per resource id and
 * cached in effectIdx. The first request for an uncached effect only starts the load and records
 * its loop mode in playOnLoad; the load-complete listener plays it once it is ready. Starting a
 * new background track releases the previous player first.
 */
package com.cyvotec.LibOpenGL;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

// 배경음(MediaPlayer)과 효과음(SoundPool), 사운드 옵션 저장
public class LibMedia
{
	public boolean			bSound;
	public boolean			bFX;
	public float			musicVolume;
	public float			fxVolume;
	/**
	 * Resource id of the last requested background track. It is stored even when music is off or
	 * the player cannot be created.
	 */
	public int				nResIdx;

	Context					mContext;
	MediaPlayer				bgPlayer;
	SoundPool				soundPool;
	/**
	 * Resource id mapped to the SoundPool sample id.
	 */
	HashMap<Integer, Integer> effectIdx = new HashMap<Integer, Integer>();
	// sample id -> loop, for effects played before their load completed
	ConcurrentHashMap<Integer, Integer> playOnLoad = new ConcurrentHashMap<Integer, Integer>();

	public LibMedia(Context context)
	{
		mContext = context;
		// At most 8 effects sound at once.
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener((pool, nSampleId, nStatus) -> {
			Integer nLoop = playOnLoad.remove(nSampleId);
			// Status 0 means the sample loaded. A failed load is still removed from playOnLoad but
			// never played.
			if (nLoop != null && nStatus == 0)
				pool.play(nSampleId, fxVolume, fxVolume, 1, nLoop, 1.0f);
		});
		SharedPreferences pref = context.getSharedPreferences("option", Context.MODE_PRIVATE);
		bSound = pref.getBoolean("bSound", true);
		bFX = pref.getBoolean("bFX", true);
		musicVolume = pref.getFloat("musicVolume", 0.5f);
		fxVolume = pref.getFloat("fxVolume", 1.0f);
	}

	public void saveOption()
	{
		mContext.getSharedPreferences("option", Context.MODE_PRIVATE).edit()
			.putBoolean("bSound", bSound)
			.putBoolean("bFX", bFX)
			.putFloat("musicVolume", musicVolume)
			.putFloat("fxVolume", fxVolume)
			.apply();
	}

	public void playSoundBg(int resId, boolean bLoop)
	{
		nResIdx = resId;
		// The old player is released before bSound is checked, so calling this with music off
		// still stops the current track.
		releaseSound(true);
		if (!bSound)
			return;
		bgPlayer = MediaPlayer.create(mContext, resId);
		// create returns null for a resource it cannot play, and then nothing starts.
		if (bgPlayer == null)
			return;
		bgPlayer.setLooping(bLoop);
		bgPlayer.setVolume(musicVolume, musicVolume);
		bgPlayer.start();
	}

	public void stopSound()
	{
		if (bgPlayer != null)
			bgPlayer.stop();
	}

	public void releaseSound(boolean bStop)
	{
		if (bgPlayer == null)
			return;
		if (bStop)
			bgPlayer.stop();
		bgPlayer.release();
		bgPlayer = null;
	}

	public void loadEffectSound(int resId)
	{
		// Each resource is loaded at most once, and the returned sample id is reused for later
		// plays.
		if (!effectIdx.containsKey(resId))
			effectIdx.put(resId, soundPool.load(mContext, resId, 1));
	}

	public void playEffectSound(int resId, boolean bLoop)
	{
		if (!bFX)
			return;
		if (!effectIdx.containsKey(resId)) {
			loadEffectSound(resId);
			// Loop -1 repeats until stopped and 0 plays once. The load-complete listener set up in
			// the constructor consumes this entry.
			playOnLoad.put(effectIdx.get(resId), bLoop ? -1 : 0);
			return;
		}
		soundPool.play(effectIdx.get(resId), fxVolume, fxVolume, 1, bLoop ? -1 : 0, 1.0f);
	}

	// "SFX_nn" -> R.raw.mp3_sfx_nn
	public void playSoundWithKey(String key)
	{
		// Takes the text after the first underscore and pads a single digit to two: "SFX_7"
		// becomes mp3_sfx_07 and "SFX_12" becomes mp3_sfx_12. A key without an underscore uses the
		// whole key.
		String num = key.substring(key.indexOf('_') + 1);
		if (num.length() < 2)
			num = "0" + num;
		int resId = mContext.getResources().getIdentifier("mp3_sfx_" + num, "raw", mContext.getPackageName());
		// An unknown name gives id 0 and plays nothing.
		if (resId != 0)
			playEffectSound(resId, false);
	}
}
