/*
 * Starts the app from its splash screen and checks the launch bookkeeping and the background
 * music. The splash records a launch in the rater's preferences, resets the action counter and
 * hands over to the home screen after a delay. The home screen counts its own launches in APP_PREF
 * and loops music while it is in front. The sound toggle is saved in preferences and read again
 * after a simulated restart.
 */
package com.veltefen.textart;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.veltefen.helper.MyConstants;
import com.veltefen.helper.SoundHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Runs the splash screen past its delay and returns the home screen it started.
     */
    private static ActHomeScreen launch() {
        FlashActivity splash = start(FlashActivity.class);
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return next(splash, ActHomeScreen.class);
    }

    @Test
    public void splashRecordsTheLaunchAndOpensTheHomeScreenAfterItsDelay() {
        MyConstants.count_useraction = 7;
        FlashActivity splash = start(FlashActivity.class);

        assertEquals(1, prefs("apprater").getLong("launch_count", 0));
        assertTrue(prefs("apprater").getLong("date_firstlaunch", 0) > 0);
        assertEquals(0, MyConstants.count_useraction);
        // start already ran the looper for 50 ms, so after 1450 ms nothing has started yet; the
        // next 200 ms, 1650 ms in all, takes it past the delay.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        next(splash, ActHomeScreen.class);
    }

    @Test
    public void homeScreenCountsLaunchesAndLoopsMusicWhileInFront() throws Exception {
        launch();
        // A second home screen, built after the one launch() opened, raises the launch count to 2.
        ActivityController<ActHomeScreen> home = Robolectric.buildActivity(ActHomeScreen.class).setup();

        assertEquals(2, prefs("APP_PREF").getInt(MyConstants.LAUNCH_COUNT, 0));
        assertTrue(visible(home.get(), R.id.adView));
        MediaPlayer player = loopPlayer();
        assertTrue(player.isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // Pausing releases the looping player, and resuming creates a new player and plays it.
        home.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        home.resume();
        assertNotSame(player, loopPlayer());
        assertTrue(loopPlayer().isPlaying());
    }

    @Test
    public void soundToggleStopsAndRestartsTheMusicAndHoldsAtTheNextStart() throws Exception {
        ActHomeScreen home = launch();
        MediaPlayer playing = loopPlayer();

        click(home, R.id.btnSound);
        // The tag marks the off state; an empty tag means the sound is on.
        assertEquals("SOUND_OFF", home.findViewById(R.id.btnSound).getTag());
        assertFalse(prefs("Configuration").getBoolean("SoundOn", true));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());

        click(home, R.id.btnSound);
        assertEquals("", home.findViewById(R.id.btnSound).getTag());
        assertTrue(prefs("Configuration").getBoolean("SoundOn", false));
        assertTrue(loopPlayer().isPlaying());

        click(home, R.id.btnSound);
        // newProcess clears the static sound state as a restart would, so what follows must come
        // from the saved SoundOn preference.
        newProcess();
        home = launch();
        assertFalse(SoundHelper.bBGSound);
        assertEquals("SOUND_OFF", home.findViewById(R.id.btnSound).getTag());
        // With the sound off at startup, no looping player is created.
        assertNull(loopPlayer());
    }
}
