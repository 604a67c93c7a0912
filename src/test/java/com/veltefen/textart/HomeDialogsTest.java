/*
 * Drives the home screen and its dialogs through clicks and back presses, and checks which store
 * or web address each action tries to open, using the intents recorded by the shadow activity. It
 * covers the help screen, the fallback from the store to the web page and then to a toast, the
 * exit dialog, the loading dialog that follows a number of user actions, and DialogRater's rating
 * prompt, whose launch count and first-launch time are written straight into its preferences.
 * Dialogs are found as the latest one shown, and timed dialogs are waited out with real sleeps
 * plus looper idling.
 */
package com.veltefen.textart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltefen.helper.DialogRater;
import com.veltefen.helper.MyConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeDialogsTest extends AppTest {
    /**
     * The store's own scheme, and the web page the app falls back to when nothing handles that
     * scheme.
     */
    private static final String RATE = "market://details?id=com.veltefen.textart";
    private static final String RATE_WEB = "https://play.google.com/store/apps/details?id=com.veltefen.textart";

    /**
     * Returns null when nothing was started; each call takes the recorded intent off the queue.
     */
    private static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /** Lets the host start activities only where an app handles them, and gives one to uri. */
    private static void onlyHandled(String uri) {
        // With checking on, startActivity throws ActivityNotFoundException for any intent that
        // nothing resolves, which sends the app down its fallback paths.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        if (uri != null) {
            // Any package and class name will do here, since the intent only needs a match.
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "browser";
            info.activityInfo.name = "browser.Web";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
        }
    }

    @Test
    public void helpScreenRatesShowsMoreAppsAndGoesBackHome() throws Exception {
        ActHomeScreen home = start(ActHomeScreen.class);
        click(home, R.id.btnHelp);
        // The home screen finishes itself when it opens the help screen.
        assertTrue(home.isFinishing());
        HelpActivity help = next(home, HelpActivity.class);

        click(help, R.id.btnPleaseRate);
        assertEquals(RATE, opened(help));
        click(help, R.id.btnMoreApps);
        assertEquals("market://developer?id=ExampleDeveloper", opened(help));

        // Back on the help screen is handled, finishes the screen and starts the home screen
        // again.
        assertTrue(help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(help.isFinishing());
        next(help, ActHomeScreen.class);

        // About one visit in three shows the loading dialog.
        Dialog loading = latestDialog();
        // Up to 40 visits are tried; the chance that all of them miss is about (2/3)^40, under one
        // in ten million, and if they do miss, loading stays null and waitClosed fails.
        for (int visit = 0; loading == null && visit < 40; visit++) {
            start(HelpActivity.class);
            loading = latestDialog();
        }
        waitClosed(loading);
    }

    /** Waits for the loading dialog to close by itself, and says how long that took. */
    private static long waitClosed(Dialog loading) throws InterruptedException {
        assertTrue(loading.isShowing());
        long begin = System.currentTimeMillis();
        // Each round sleeps 50 ms of wall time and also moves the looper 50 ms, so a close timed
        // by either clock takes place; after 8 s of wall time the loop stops and the assert below
        // fails.
        while (loading.isShowing() && System.currentTimeMillis() - begin < 8000) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(loading.isShowing());
        // The elapsed wall time lets a caller check how long the dialog stayed open.
        return System.currentTimeMillis() - begin;
    }

    @Test
    public void storePageFallsBackToTheWebAddressThenToAToast() {
        ActHomeScreen home = start(ActHomeScreen.class);
        // With activity checking still off, the store intent is recorded even though nothing
        // handles it.
        click(home, R.id.btnRateApp);
        assertEquals(RATE, opened(home));

        // Now only the web page resolves, so the store intent fails and the screen opens the web
        // page instead.
        onlyHandled(RATE_WEB);
        click(home, R.id.btnRateApp);
        assertEquals(RATE_WEB, opened(home));

        // Nothing resolves the more-apps target, so no activity is recorded and a toast appears
        // instead.
        click(home, R.id.btnMore);
        assertNull(opened(home));
        assertEquals("Could not open Android market, please install the market app.",
                ShadowToast.getTextOfLatestToast());
    }

    private static Dialog openExit(ActHomeScreen home) {
        click(home, R.id.btnExit);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitDialogButtonsAndPromotedImage() throws Exception {
        ActHomeScreen home = start(ActHomeScreen.class);

        Dialog dialog = openExit(home);
        // The promoted app's image is already set as soon as the dialog opens.
        assertNotNull(((ImageView) dialog.findViewById(R.id.imgInternalPrApp)).getDrawable());
        click(dialog, R.id.btnNo);
        assertFalse(dialog.isShowing());

        dialog = openExit(home);
        click(dialog, R.id.btnRateApp);
        assertFalse(dialog.isShowing());
        assertEquals(RATE, opened(home));

        dialog = openExit(home);
        click(dialog, R.id.btnMoreApp);
        assertFalse(dialog.isShowing());
        assertEquals("market://developer?id=ExampleDeveloper", opened(home));

        dialog = openExit(home);
        click(dialog, R.id.imgInternalPrApp);
        assertFalse(dialog.isShowing());
        // Any page in the listed set is accepted, so the test holds whichever app the dialog
        // promoted.
        assertTrue(opened(home).matches("market://details\\?id=com\\.(veltefen\\.(imagensdeamor|goodmorningpics2"
                + "|goodnightpics|lovepicture|greetingcard|lovequotespics)|asqteam\\.fruitcartoon)"));

        // Back on the home screen opens the exit dialog instead of finishing; only Yes finishes
        // the screen and releases the looping music player.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
        click(dialog, R.id.btnYes);
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(loopPlayer()).getState());
    }

    @Test
    public void processOnExitStopsTheMusicAndClosesTheScreen() throws Exception {
        ActHomeScreen home = start(ActHomeScreen.class);
        home.processOnExit();
        assertTrue(home.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(loopPlayer()).getState());
    }

    @Test
    public void loadingDialogAfterTwelveActionsClosesAfterAboutThreeSeconds() throws Exception {
        // At 11 counted actions no loading dialog appears; at 12 one appears and the counter goes
        // back to 0.
        MyConstants.count_useraction = 11;
        start(ActHomeScreen.class);
        assertNull(latestDialog());

        MyConstants.count_useraction = 12;
        start(ActHomeScreen.class);
        assertEquals(0, MyConstants.count_useraction);
        // The dialog must stay open for at least 2.5 s of wall time.
        assertTrue(waitClosed(latestDialog()) >= 2500);
    }

    private static SharedPreferences rater() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    /**
     * Records the given number of launches in DialogRater's preferences, then moves the saved
     * first-launch time back by firstLaunchAgo milliseconds.
     */
    private static Activity launchedTimes(int launches, long firstLaunchAgo) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < launches; i++) {
            DialogRater.app_launched(activity);
        }
        rater().edit().putLong("date_firstlaunch", System.currentTimeMillis() - firstLaunchAgo).commit();
        return activity;
    }

    @Test
    public void rateDialogShowsFromTheFourthLaunchTwoDaysOn() {
        // The launch counts add up across calls in this test: 3, then 4, then still 4, so the
        // third activity is the first to have four launches and three days behind it.
        long day = 24L * 60 * 60 * 1000;
        Activity few = launchedTimes(3, 3 * day);
        // When the prompt is not due, showRateDialog returns false and finishes the activity.
        assertFalse(DialogRater.showRateDialog(few));
        assertTrue(few.isFinishing());
        Activity early = launchedTimes(1, day);
        assertFalse(DialogRater.showRateDialog(early));
        assertTrue(early.isFinishing());

        Activity activity = launchedTimes(0, 3 * day);
        assertTrue(DialogRater.showRateDialog(activity));
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content is one panel whose children are read by position: 0 is the message,
        // 1 rates the app, 2 opens more apps and 3 dismisses the prompt.
        ViewGroup panel = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) panel.getChildAt(0)).getText().toString().contains("Text Art"));
        assertEquals("Rate Text Art", ((Button) panel.getChildAt(1)).getText().toString());
        assertEquals("More apps", ((Button) panel.getChildAt(2)).getText().toString());

        // More apps opens the store's developer page and leaves the prompt open.
        panel.getChildAt(2).performClick();
        assertEquals("market://developer?id=VelteFenMobile", opened(activity));
        assertTrue(dialog.isShowing());
        // The fourth child closes the prompt, finishes the activity and stores dontshowagain,
        // after which even a due launch shows nothing.
        panel.getChildAt(3).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertTrue(rater().getBoolean("dontshowagain", false));
        assertFalse(DialogRater.showRateDialog(launchedTimes(0, 3 * day)));
    }

    @Test
    public void rateButtonOpensTheStoreAndStopsTheDialog() {
        // Four launches with the first one three days back make the prompt due at once.
        Activity activity = launchedTimes(4, 3 * 24L * 60 * 60 * 1000);
        assertTrue(DialogRater.showRateDialog(activity));
        ViewGroup panel = (ViewGroup) ((ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0);
        panel.getChildAt(1).performClick();
        assertEquals(RATE, opened(activity));
        assertTrue(rater().getBoolean("dontshowagain", false));
        assertTrue(activity.isFinishing());
    }
}
