package com.veltefen.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.veltefen.textart.R;

import java.util.HashMap;
import java.util.Random;

/**
 * The Class SoundHelper.
 */
public class SoundHelper {
	/**
	 * All state is static; the instance itself carries none.
	 */
	private static SoundHelper _instance;
	private static SoundPool mSoundPool;
	private static HashMap<Integer, Integer> mSoundPoolMap;
	private static AudioManager mAudioManager;
	private static Context mContext;
	private static boolean bGetOptions = false;

	public static boolean bBGSound = true;
	private static MediaPlayer mediaPlayerLoop = null;
	private static MediaPlayer mediaPlayerSound = null;

	private SoundHelper() {
	}

	/**
	 * Gets the single instance of SoundHelper.
	 * 
	 * @return single instance of SoundHelper
	 */
	public static synchronized SoundHelper getInstance() {

		if (_instance == null) {
			_instance = new SoundHelper();
		}

		return _instance;
	}

	/**
	 * This function is used to add sound
	 * 
	 * @param Index
	 *            index of sound
	 * @param SoundID
	 *            raw id which will be loaded.
	 */
	public static void addSound(int Index, int SoundID) {
		// initSounds must run first, to set mContext and make the pool. The map keeps the pool's
		// sound id for each index.
		mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}

	/**
	 * This function is used to play sound using media player
	 * 
	 * @param soundId
	 *            raw id of sound
	 */
	public static void playSound(Activity context, int soundId) {
		// Releases the previous player first, so only one one-shot sound plays at a time.
		if (mediaPlayerSound != null) {
			mediaPlayerSound.release();
		}
		// MediaPlayer.create returns null when the resource cannot be played, and start would then
		// throw.
		mediaPlayerSound = MediaPlayer.create(context, soundId);
		mediaPlayerSound.start();
	}

	/**
	 * This function is used to play loop sound using media player
	 * 
	 * @param context
	 *            the parent activity
	 */
	public static void playLoopedSound(Activity context) {
		if (bBGSound) {
			if (mediaPlayerLoop != null) {
				mediaPlayerLoop.release();
			}
			Random random = new Random();
			// Picks one of the three tracks with equal chance.
			int ranVal = random.nextInt(3);
			if (ranVal == 0) {
				mediaPlayerLoop = MediaPlayer.create(context, R.raw.sound1);
			} else if (ranVal == 1) {
				mediaPlayerLoop = MediaPlayer.create(context, R.raw.sound2);
			} else if (ranVal == 2) {
				mediaPlayerLoop = MediaPlayer.create(context, R.raw.sound3);
			}

			mediaPlayerLoop.setLooping(true);
			mediaPlayerLoop.start();
		}
	}

	public static void endLoopSound() {
		if (mediaPlayerLoop != null) {
			mediaPlayerLoop.release();
		}
	}

	/**
	 * This function is used to stop sound.
	 * 
	 * @param index
	 *            index of sound is included in sound pool.
	 */
	public static void stopSound(int index) {
		mSoundPool.stop(mSoundPoolMap.get(index));
	}

	/**
	 * Clean up.
	 */
	public static void cleanup() {
		// After this, mSoundPool is null, so addSound and stopSound throw until initSounds makes
		// a new pool.
		mSoundPool.release();
		mSoundPool = null;
		mSoundPoolMap.clear();
		mAudioManager.unloadSoundEffects();
		_instance = null;
	}

	/**
	 * This function will init sounds.
	 * 
	 * @param theContext
	 *            context of will be called
	 */
	public static void initSounds(Context theContext) {

		mContext = theContext;
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		if (mSoundPool == null) {
			mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			mSoundPoolMap = new HashMap<Integer, Integer>();
		}
		// Preferences are read only on the first call in a process; later calls keep the in-memory
		// bBGSound.
		if (!bGetOptions) {
			getOption(theContext);
			bGetOptions = true;
		}
	}

	private static void getOption(Context context) {
		if (mContext == null)
			mContext = context;

		SharedPreferences sp = mContext.getSharedPreferences("Configuration",
				Context.MODE_PRIVATE);
		bBGSound = sp.getBoolean("SoundOn", true);
	}

	public static void setOption(boolean _bgSound, Context context) {
		if (mContext == null)
			mContext = context;

		bBGSound = _bgSound;

		SharedPreferences prefs = mContext.getSharedPreferences(
				"Configuration", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("SoundOn", _bgSound);
		// commit writes synchronously. The "SoundOn" key in "Configuration" is the one getOption
		// reads.
		editor.commit();
	}
}
