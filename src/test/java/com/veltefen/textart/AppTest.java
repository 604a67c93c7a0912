/*
 * Shared base for the Robolectric tests. Before each test it resets the app's static state by
 * reflection and makes every media source report a fixed length. It also gives subclasses short
 * helpers to start activities, follow the activity one of them started, click views and let the
 * main looper run. The helpers that start activities or click views call idle afterwards, so
 * posted work and layout have run before a test checks anything.
 */
package com.veltefen.textart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veltefen.helper.Helper;
import com.veltefen.helper.MyConstants;
import com.veltefen.helper.SoundHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app keeps its state in static fields, which live as long as the
 * test process, so each test starts them as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void newProcess() throws Exception {
        setStatic(Helper.class, "lstCategory", null);
        setStatic(Helper.class, "lstCategoryEmoji", null);
        setStatic(Helper.class, "lstSpinnerItem", null);
        setStatic(Helper.class, "lstSpinnerItemEmoji", null);
        setStatic(ActTextArt.class, "isAlreadyShow", false);
        setStatic(ActViewMsgDetail.class, "isAlreadyShow", false);
        setStatic(SoundHelper.class, "bGetOptions", false);
        setStatic(SoundHelper.class, "mediaPlayerLoop", null);
        setStatic(SoundHelper.class, "mSoundPool", null);
        SoundHelper.bBGSound = true;
        // These MyConstants fields are public, so they are assigned directly rather than through
        // setStatic.
        MyConstants.FAVORITE_CATEGORY = 23;
        MyConstants.count_useraction = 0;
        // The host's media player: it knows every sound of the app.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            // Every data source is reported as 1000 ms long with no preparation delay, so a player
            // built from any raw sound can be prepared and started.
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    /**
     * Writes a static field by name, whether private or not; a wrong name throws
     * NoSuchFieldException and fails the test.
     */
    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Reads SoundHelper's private looping player, which can be null, as after a restart with the
     * sound switched off.
     */
    static MediaPlayer loopPlayer() throws Exception {
        Field field = SoundHelper.class.getDeclaredField("mediaPlayerLoop");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    /**
     * setup() runs create, start, post-create, resume and visible; idle then runs whatever those
     * steps posted.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Builds the activity that the given one has just started, from the intent it used. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Asserts that an intent was started and that it names the expected class, then builds
        // that activity from the same intent so its extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Runs what is due on the main thread, and the next frames' layout. */
    static void idle() {
        // Moves the looper clock forward by 50 ms only, so tasks delayed longer stay queued;
        // longer waits need idleMainLooper or a loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * Null until a dialog has been shown in the current test.
     */
    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
