/*
 * Drives the message detail screen through Robolectric and checks what the user sees and what the
 * screen stores: browsing with buttons and swipes, favorites, copy and share, card sharing, the
 * promoted-app offer and switching category. Most tests open the screen directly through detail(),
 * passing the extras the list sends, while the first test reaches it by tapping a list row.
 * Helpers from AppTest and ListTest start activities, click views and read their text. Favorites
 * and offer flags live in app storage and the APP_PREF preferences, so values committed before a
 * screen opens decide what it shows.
 */
package com.veltefen.textart;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veltefen.entity.MessageEntity;
import com.veltefen.helper.DAOHelper;
import com.veltefen.helper.FileHelper;
import com.veltefen.helper.MyConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

    /** The message screen as the list opens it. */
    private static ActViewMsgDetail detail(int category, int position) {
        Intent intent = new Intent();
        // SPINNER_NAME takes a category index: the tests below pair 4 with flower.txt, 5 with
        // Funny and 22 with the saved favorites.
        intent.putExtra("SPINNER_NAME", category);
        intent.putExtra("MSG_POS_INDEX", position);
        intent.putExtra(MyConstants.SCREEN_MODE, 1);
        return start(ActViewMsgDetail.class, intent);
    }

    private static List<String> entries(String file) {
        return ListTest.entries(start(ActHomeScreen.class), file);
    }

    private static SharedPreferences appPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);
    }

    /**
     * Sends a touch-down at fromX and a touch-up at toX ten milliseconds later, with a small
     * vertical drift; the browsing test shows a leftward move goes forward, a rightward one goes
     * back, and a 20-pixel move does nothing.
     */
    private static void swipe(ActViewMsgDetail detail, float fromX, float toX) {
        android.view.View msg = detail.findViewById(R.id.txtMsg);
        msg.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        msg.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 55, 0));
    }

    @Test
    public void tappedRowOpensTheMessageScreenAtThatMessage() {
        ActTextArt list = ListTest.openList(R.id.btnLoveTextArt);
        ListTest.pick(list, 3);
        // Row 1 is the second entry, so the screen opens at index 1 of cute_animal.txt and the
        // tapped list finishes.
        shadowOf((ListView) list.findViewById(R.id.lstMsg)).performItemClick(1);
        assertTrue(list.isFinishing());
        ActViewMsgDetail detail = next(list, ActViewMsgDetail.class);

        List<String> animals = entries("cute_animal.txt");
        assertEquals("Cute animal", text(detail, R.id.txtCategory));
        assertEquals(animals.get(1), text(detail, R.id.txtMsg));
        // The counter pads both numbers to two digits, so writing the total as "0" plus the size
        // holds only while the file has fewer than ten entries.
        assertEquals("02 / 0" + animals.size(), text(detail, R.id.txtCurrentIndex));
    }

    @Test
    public void nextBackAndSwipesBrowseAndWrapAtBothEnds() {
        List<String> flowers = entries("flower.txt");
        int last = flowers.size() - 1;
        // Starting at the last entry lets the first Next show wrapping past the end; for a file of
        // 7, index 6 wraps to 0 and the counter reads "01 / 07".
        ActViewMsgDetail detail = detail(4, last);
        assertEquals(flowers.get(last), text(detail, R.id.txtMsg));

        click(detail, R.id.btnNext);
        assertEquals(flowers.get(0), text(detail, R.id.txtMsg));
        assertEquals("01 / 0" + flowers.size(), text(detail, R.id.txtCurrentIndex));
        click(detail, R.id.btnBack);
        assertEquals(flowers.get(last), text(detail, R.id.txtMsg));

        swipe(detail, 200, 100);
        assertEquals(flowers.get(0), text(detail, R.id.txtMsg));
        swipe(detail, 100, 200);
        assertEquals(flowers.get(last), text(detail, R.id.txtMsg));
        // A 20-pixel move stays below the swipe distance, so the message must not change.
        swipe(detail, 100, 120);
        assertEquals(flowers.get(last), text(detail, R.id.txtMsg));
    }

    @Test
    public void favoriteButtonAddsAndRemovesTheShownText() {
        ActViewMsgDetail detail = detail(0, 0);
        String shown = text(detail, R.id.txtMsg);
        // The button's tag holds the favorite state, so the test reads the tag instead of the
        // button's image.
        assertEquals("UN_FAVORITE", detail.findViewById(R.id.btnFavor).getTag());

        click(detail, R.id.btnFavor);
        assertEquals(detail.getString(R.string.add_bookmark), ShadowToast.getTextOfLatestToast());
        assertEquals("FAVORITE", detail.findViewById(R.id.btnFavor).getTag());
        // The first click stores the shown text under the FAVORITE key, and reloading from storage
        // proves it was written, not just shown.
        assertEquals(shown, FileHelper.LoadUserData(detail, "FAVORITE").get(0).getContent());

        click(detail, R.id.btnFavor);
        assertEquals(detail.getString(R.string.remove_bookmark), ShadowToast.getTextOfLatestToast());
        assertEquals("UN_FAVORITE", detail.findViewById(R.id.btnFavor).getTag());
        assertTrue(FileHelper.LoadUserData(detail, "FAVORITE").isEmpty());
    }

    @Test
    public void removingAFavoriteInFavoriteSymbolsMovesOn() {
        ArrayList<MessageEntity> saved = new ArrayList<MessageEntity>();
        // Seeds three favorites before the screen opens, so the favorites category has known
        // content.
        for (String content : new String[] {"one", "two", "three"}) {
            saved.add(new MessageEntity(0, content, 0, 0, ""));
        }
        FileHelper.SaveUserData(saved, start(ActHomeScreen.class), "FAVORITE");
        ActViewMsgDetail detail = detail(22, 0);
        assertEquals("one", text(detail, R.id.txtMsg));
        assertEquals("FAVORITE", detail.findViewById(R.id.btnFavor).getTag());

        // On the favorites list, removing drops the current entry: another message shows, the
        // counter total falls from 3 to 2, and storage keeps two.
        click(detail, R.id.btnFavor);
        assertFalse("one".equals(text(detail, R.id.txtMsg)));
        assertTrue(text(detail, R.id.txtCurrentIndex).endsWith("/ 02"));
        assertEquals(2, DAOHelper.getAllFavariteMessages(detail).size());
    }

    @Test
    public void copyAndSharePutTheTextOnTheClipboard() {
        ActViewMsgDetail detail = detail(0, 1);
        String shown = text(detail, R.id.txtMsg);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);

        click(detail, R.id.btnCopy);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(detail.getString(R.string.copy_clipboard), ShadowToast.getTextOfLatestToast());

        click(detail, R.id.btnNext);
        // Share does not move the position, so the text read after it is still the message reached
        // by Next.
        click(detail, R.id.btnShare);
        String next = text(detail, R.id.txtMsg);
        assertEquals(next, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent, whose text must match what was copied.
        Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(next, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Registers a fake app that answers plain-text ACTION_SEND, so the package manager lists it
     * when the screen looks for share targets.
     */
    private static void shareApp(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    @Test
    public void cardShareSavesTheCardAndOffersFacebook() {
        ActViewMsgDetail detail = detail(0, 0);
        shareApp("com.example.mail");
        click(detail, R.id.btnFacebook);
        File card = new File(Environment.getExternalStorageDirectory(), "tmpShareMsg.jpg");
        // The card image is written before the screen looks for Facebook, so it exists even when
        // sharing stops.
        assertTrue(card.length() > 0);
        assertEquals("Please install Facebook!", ShadowToast.getTextOfLatestToast());
        // With no Facebook app registered, only a toast appears and no activity starts.
        assertNull(shadowOf(detail).getNextStartedActivity());

        shareApp("com.facebook.katana");
        shareApp("com.twitter.android");
        click(detail, R.id.btnFacebook);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals("Choose app to share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent first = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", first.getType());
        assertEquals(card.getPath(), first.<android.net.Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // With Facebook and another app registered, the image intent comes first and exactly one
        // more intent rides along as an initial choice.
        assertEquals(1, others.length);
    }

    /**
     * Opens the offer dialog and checks it lists exactly one promoted app; callers rely on the ad
     * button being visible first.
     */
    private static Dialog openOffer(ActViewMsgDetail detail) {
        assertTrue(visible(detail, R.id.btnAd));
        click(detail, R.id.btnAd);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, ((LinearLayout) dialog.findViewById(R.id.layout_ads)).getChildCount());
        return dialog;
    }

    @Test
    public void promotedAppOffersGoodNightFirstAndDownloadMarksIt() {
        ActViewMsgDetail detail = detail(0, 0);
        Dialog dialog = openOffer(detail);
        // Download closes the dialog, hides the ad button, sets DOWN_GOODNIGHT to 1 and opens the
        // store page for that app.
        click(dialog, R.id.btnDownload);
        assertFalse(dialog.isShowing());
        assertFalse(visible(detail, R.id.btnAd));
        assertEquals(1, appPref().getInt(MyConstants.DOWN_GOODNIGHT, 0));
        assertEquals("market://details?id=com.veltefen.goodnightpics",
                shadowOf(detail).getNextStartedActivity().getDataString());

        // commit() writes synchronously, so the next screen opened already sees the flag.
        appPref().edit().putInt(MyConstants.DOWN_LOVEPICTURE, 1).commit();
        detail = detail(0, 0);
        dialog = openOffer(detail);
        // Close only dismisses the dialog; unlike Download it leaves DOWN_GOODMORNING2 unset.
        click(dialog, R.id.btnClose);
        assertFalse(dialog.isShowing());
        assertEquals(0, appPref().getInt(MyConstants.DOWN_GOODMORNING2, 0));

        // With the good-morning flag also set and the launch count at 3, a fresh screen shows no
        // ad button.
        appPref().edit().putInt(MyConstants.DOWN_GOODMORNING2, 1).putInt(MyConstants.LAUNCH_COUNT, 3).commit();
        assertFalse(visible(detail(0, 0), R.id.btnAd));
    }

    @Test
    public void pickedCategoryShowsItsFirstMessageAndBackReturnsToThatList() {
        ActViewMsgDetail detail = detail(0, 2);
        // Picking a category here reloads the screen in place at that category's first message,
        // not at the old position 2.
        ListTest.pick(detail, 5);
        assertEquals("Funny", text(detail, R.id.txtCategory));
        assertEquals(entries("funny.txt").get(0), text(detail, R.id.txtMsg));

        // Back is consumed and leads to the list of the category now shown, Funny, with its
        // adapter already set.
        assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(detail.isFinishing());
        ActTextArt list = next(detail, ActTextArt.class);
        assertEquals("Funny", text(list, R.id.txtCategory));
        assertNotNull(((ListView) list.findViewById(R.id.lstMsg)).getAdapter());
    }
}
