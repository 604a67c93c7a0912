/*
 * Opens the text-art and emoji lists from the home screen and checks that the category spinner,
 * title, count and rows match the entries read from each category's asset file. It also covers the
 * favourites view and its one-time notice when empty, favourites saved before another list was
 * opened first, and the search dialog, which picks the category whose search keys hold a keyword.
 */
package com.veltefen.textart;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltefen.entity.MessageEntity;
import com.veltefen.helper.FileHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListTest extends AppTest {

    /**
     * Clicks the home-screen button that opens the list screen; the home screen finishes as it
     * does so.
     */
    static ActTextArt openList(int button) {
        ActHomeScreen home = start(ActHomeScreen.class);
        click(home, button);
        assertTrue(home.isFinishing());
        return next(home, ActTextArt.class);
    }

    static String row(Activity list, int position) {
        ListView rows = (ListView) list.findViewById(R.id.lstMsg);
        // Builds the row view straight from the adapter, so that position need not be laid out on
        // screen.
        TextView row = (TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.txtMessage);
        // Rows must use a custom typeface, not the default one.
        assertNotSame(Typeface.DEFAULT, row.getTypeface());
        return row.getText().toString();
    }

    static int rows(Activity list) {
        return ((ListView) list.findViewById(R.id.lstMsg)).getAdapter().getCount();
    }

    static void pick(Activity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spinnerCategory)).setSelection(position);
        idle();
    }

    /**
     * Expected entries are read with the same splitting the app uses, so the checks follow the
     * asset files instead of fixed counts.
     */
    static ArrayList<String> entries(Activity activity, String file) {
        return FileHelper.getListDataFromFile(file, activity);
    }

    @Test
    public void textArtListShowsTheCategoryPickedAndGoesBackHome() {
        ActTextArt list = openList(R.id.btnLoveTextArt);
        // The text-art spinner offers 23 categories and the emoji spinner 53.
        assertEquals(23, ((Spinner) list.findViewById(R.id.spinnerCategory)).getAdapter().getCount());
        assertEquals("Romantic love", text(list, R.id.txtCategory));
        ArrayList<String> romantic = entries(list, "romantic_love.txt");
        assertEquals(String.valueOf(romantic.size()), text(list, R.id.txtNumberMsg));
        assertEquals(romantic.size(), rows(list));
        assertEquals(romantic.get(1), row(list, 1));

        pick(list, 3);
        assertEquals("Cute animal", text(list, R.id.txtCategory));
        ArrayList<String> animals = entries(list, "cute_animal.txt");
        assertEquals(String.valueOf(animals.size()), text(list, R.id.txtNumberMsg));
        assertEquals(animals.get(0), row(list, 0));

        assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(list.isFinishing());
        next(list, ActHomeScreen.class);
    }

    @Test
    public void emojiListShowsItsCategories() {
        ActTextArt list = openList(R.id.btnEmoji);
        assertEquals(53, ((Spinner) list.findViewById(R.id.spinnerCategory)).getAdapter().getCount());
        assertEquals("Love", text(list, R.id.txtCategory));
        ArrayList<String> love = entries(list, "emoji_love.txt");
        assertEquals(String.valueOf(love.size()), text(list, R.id.txtNumberMsg));
        assertEquals(love.get(2), row(list, 2));

        pick(list, 51);
        assertEquals("Other_holidays", text(list, R.id.txtCategory));
        assertEquals(entries(list, "emoji_other_holidays.txt").size(), rows(list));
    }

    @Test
    public void favoriteButtonShowsFavoritesAndSaysOnceThatThereAreNone() {
        ActTextArt list = openList(R.id.btnLoveTextArt);
        // With nothing saved, the favourites view shows a count of zero and a toast.
        click(list, R.id.btnFavorite);
        assertEquals("Favorite Symbols", text(list, R.id.txtCategory));
        assertEquals("0", text(list, R.id.txtNumberMsg));
        assertEquals(list.getString(R.string.no_favorite), ShadowToast.getTextOfLatestToast());

        // Going back to a category and opening favourites again shows no second toast, so the
        // notice appears only the first time.
        int toasts = ShadowToast.shownToastCount();
        pick(list, 0);
        click(list, R.id.btnFavorite);
        assertEquals("Favorite Symbols", text(list, R.id.txtCategory));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void textArtFavoritesWorkWhenTheEmojiListWasOpenedFirst() {
        ArrayList<MessageEntity> saved = new ArrayList<MessageEntity>();
        ActHomeScreen home = start(ActHomeScreen.class);
        saved.add(new MessageEntity(0, "(^_^) kept", 0, 0, ""));
        // The favourite is saved under the FAVORITE key before either list is opened.
        FileHelper.SaveUserData(saved, home, "FAVORITE");

        // Opening the emoji list first and then going back must not stop the text-art list from
        // showing the saved favourite.
        ActTextArt emoji = openList(R.id.btnEmoji);
        emoji.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home = next(emoji, ActHomeScreen.class);
        click(home, R.id.btnLoveTextArt);
        ActTextArt list = next(home, ActTextArt.class);

        click(list, R.id.btnFavorite);
        assertEquals("1", text(list, R.id.txtNumberMsg));
        assertEquals(1, rows(list));
        // Tapping the row opens the detail screen on that message, shown as number 1 of 1.
        shadowOf((ListView) list.findViewById(R.id.lstMsg)).performItemClick(0);
        ActViewMsgDetail detail = next(list, ActViewMsgDetail.class);
        assertEquals("(^_^) kept", text(detail, R.id.txtMsg));
        assertEquals("01 / 01", text(detail, R.id.txtCurrentIndex));
    }

    private static void search(ActTextArt list, String keyword) {
        click(list, R.id.btnSearch);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.txtKeyword)).setText(keyword);
        click(dialog, R.id.btnSearch);
    }

    @Test
    public void searchSelectsTheCategoryWhoseKeysHoldTheKeyword() {
        ActTextArt list = openList(R.id.btnLoveTextArt);
        pick(list, 5);

        // A blank keyword keeps the dialog open with a notice and leaves the current category in
        // place.
        search(list, "  ");
        assertEquals(list.getString(R.string.search_notify), ShadowToast.getTextOfLatestToast());
        assertTrue(latestDialog().isShowing());
        assertEquals("Funny", text(list, R.id.txtCategory));
        latestDialog().dismiss();

        // A keyword held in a category's search keys switches to that category, and the toast
        // gives its number of entries.
        search(list, "Romance");
        int found = entries(list, "romantic_love.txt").size();
        assertEquals(found + " symbols found", ShadowToast.getTextOfLatestToast());
        assertEquals("Romantic love", text(list, R.id.txtCategory));
        assertEquals(found, rows(list));

        search(list, "badge");
        assertEquals("Ascii sms", text(list, R.id.txtCategory));

        // When nothing matches, the last category stays and a toast says so.
        search(list, "spaceship");
        assertEquals("No symbols found", ShadowToast.getTextOfLatestToast());
        assertEquals("Ascii sms", text(list, R.id.txtCategory));
    }
}
