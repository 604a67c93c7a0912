/*
 * Calls the helper classes directly, using a bare Activity as the Context. It covers love-number
 * digit sums, horoscope date ranges, birthdays kept in preferences, the Msg table through
 * DAOHelper, SoundHelper's players, reading and splitting asset files, saved message lists, the
 * size of the encrypted output, and store links. Each test counts on AppTest having reset the
 * static state first.
 */
package com.veltefen.textart;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.veltefen.entity.DaoRangeDate;
import com.veltefen.entity.MessageEntity;
import com.veltefen.helper.CalendarUtil;
import com.veltefen.helper.DAOHelper;
import com.veltefen.helper.DaoRangeDateUtil;
import com.veltefen.helper.FileHelper;
import com.veltefen.helper.Helper;
import com.veltefen.helper.LoveNumberUtil;
import com.veltefen.helper.SoundHelper;
import com.veltefen.helper.SqlHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelperTest extends AppTest {
    private Activity activity;

    @Before
    public void createActivity() {
        // A plain Activity gives the helpers assets, files and preferences without running any of
        // the app's screens.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loveNumberIsTheDigitSumDownToOneDigitAndItsDescription() {
        // The digits of 19900512 sum to 1+9+9+0+0+5+1+2 = 27, and 2+7 = 9; for 05122003 they sum
        // to 0+5+1+2+2+0+0+3 = 13, then 1+3 = 4; a single digit stays as it is.
        assertEquals(9, LoveNumberUtil.getYourLoveNumber("19900512", activity));
        assertEquals(4, LoveNumberUtil.getYourLoveNumber("05122003", activity));
        assertEquals(7, LoveNumberUtil.getYourLoveNumber("7", activity));

        String description = LoveNumberUtil.getYourLoveNumberDescription("05122003", activity, 4);
        assertTrue(description.startsWith("Love number 4:"));
        // Even with an empty date string, the description follows the number argument.
        assertTrue(LoveNumberUtil.getYourLoveNumberDescription("", activity, 9).startsWith("Love number 9:"));
    }

    private static Calendar day(int year, int month, int date) {
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, so month - 1 converts; the time of day is left at the
        // current time.
        cal.set(year, month - 1, date);
        return cal;
    }

    @Test
    public void horoscopeIsTheEntryWhoseRangeHoldsTheDate() {
        DaoRangeDate aries = DaoRangeDateUtil.getLoveLifeHoroscope(day(2000, 4, 5), activity);
        assertEquals("Aries", aries.getEntName());
        assertTrue(aries.getEntResult().startsWith("Bold and warm"));
        // January 10 and December 28 both give Capricorn, so that sign's range wraps across the
        // end of the year.
        assertEquals("Capricorn", DaoRangeDateUtil.getLoveLifeHoroscope(day(2000, 1, 10), activity).getEntName());
        assertEquals("Capricorn", DaoRangeDateUtil.getLoveLifeHoroscope(day(2000, 12, 28), activity).getEntName());
        assertEquals("Libra", DaoRangeDateUtil.getLoveLifeHoroscope(day(2000, 10, 1), activity).getEntName());
        // A birthday read from its saved text falls at midnight: the day after Aries ends is Taurus.
        assertEquals("Taurus", DaoRangeDateUtil.getLoveLifeHoroscope(CalendarUtil.GetCalendarFromString("04/20/2000"), activity).getEntName());
        // The same day in 2001 finds no entry, so the ranges are tied to their year and not to
        // month and day alone.
        assertNull(DaoRangeDateUtil.getLoveLifeHoroscope(day(2001, 4, 5), activity));
    }

    @Test
    public void birthdaysAreSavedAndReadBack() {
        // When nothing has been saved yet, the result is null rather than an empty list.
        assertNull(CalendarUtil.getYourBirthday(activity));
        // With a null first date, only the second date is saved, and it comes back as the one
        // entry.
        CalendarUtil.saveYourBirthday(null, "11/03/1992", activity);
        List<Calendar> days = CalendarUtil.getYourBirthday(activity);
        assertEquals(1, days.size());
        assertEquals("11/03/1992", CalendarUtil.GetDayString(days.get(0)));

        // The one-date form sets the first birthday and keeps the saved second one at index 1.
        CalendarUtil.saveYourBirthday("05/12/1990", activity);
        days = CalendarUtil.getYourBirthday(activity);
        assertEquals("05/12/1990", CalendarUtil.GetDayString(days.get(0)));
        assertEquals("11/03/1992", CalendarUtil.GetDayString(days.get(1)));

        // A null second date keeps the second one already saved, while the first one is replaced.
        CalendarUtil.saveYourBirthday("01/02/1985", null, activity);
        days = CalendarUtil.getYourBirthday(activity);
        assertEquals("01/02/1985", CalendarUtil.GetDayString(days.get(0)));
        assertEquals("11/03/1992", CalendarUtil.GetDayString(days.get(1)));
    }

    @Test
    public void messageTableFindsAndMarksFavorites() {
        // The rows are written and the helper is closed before DAOHelper opens the same database
        // on its own.
        SqlHelper sql = new SqlHelper(activity);
        sql.openDataBase();
        String insert = "insert into Msg (id, content, category, isFavorite, backup) values (?, ?, ?, ?, ?)";
        sql.myDataBase.execSQL(insert, new Object[] {1, "rose", 5, 0, ""});
        sql.myDataBase.execSQL(insert, new Object[] {2, "daisy", 5, 0, ""});
        sql.myDataBase.execSQL(insert, new Object[] {3, "cat", 4, 0, ""});
        sql.close();

        DAOHelper dao = new DAOHelper(activity);
        assertEquals("daisy", dao.getMessageById(2).getContent());
        // An id with no row gives null instead of throwing.
        assertNull(dao.getMessageById(9));
        assertTrue(dao.getListFavariteMessageByCategory(5).isEmpty());

        // The result is the number of rows changed: 1 for each existing id and 0 for id 9, which
        // has no row.
        assertEquals(1, dao.doFavoriteAction("1", 1, 5));
        assertEquals(1, dao.doFavoriteAction("1", 2, 5));
        // Row 3 belongs to category 4, so marking it adds nothing to category 5's favourites,
        // which stay at two.
        assertEquals(1, dao.doFavoriteAction("1", 3, 4));
        assertEquals(0, dao.doFavoriteAction("1", 9, 5));
        List<MessageEntity> favorites = dao.getListFavariteMessageByCategory(5);
        assertEquals(2, favorites.size());
        // The expected order is daisy before rose; a change to the query's ordering shows up here.
        assertEquals("daisy", favorites.get(0).getContent());
        assertEquals("rose", favorites.get(1).getContent());

        // Passing "0" clears the flag, which leaves category 5 with one favourite.
        dao.doFavoriteAction("0", 2, 5);
        assertEquals(1, dao.getListFavariteMessageByCategory(5).size());
    }

    /**
     * Reads SoundHelper's private player for one-off sounds so its state can be checked after each
     * playSound.
     */
    private static MediaPlayer oneShot() throws Exception {
        Field field = SoundHelper.class.getDeclaredField("mediaPlayerSound");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    @Test
    public void soundPoolAndOneShotSounds() throws Exception {
        // Building the sound pool, cleaning it up and building it again must all run without
        // throwing, and so must stopSound on an id that was just added.
        SoundHelper.initSounds(activity);
        SoundHelper.addSound(1, R.raw.sound1);
        SoundHelper.stopSound(1);
        SoundHelper.cleanup();
        SoundHelper.initSounds(activity);
        SoundHelper.addSound(2, R.raw.sound2);
        SoundHelper.stopSound(2);

        SoundHelper.playSound(activity, R.raw.sound3);
        MediaPlayer first = oneShot();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        assertFalse(first.isLooping());
        // A second playSound releases the first player, whose shadow state becomes END, and starts
        // a new one.
        SoundHelper.playSound(activity, R.raw.sound1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(oneShot()).getState());
    }

    @Test
    public void assetFilesAreReadAndSplit() {
        // The asset gives nine entries, and the last still ends with its line break, so entries
        // are not trimmed.
        ArrayList<String> numbers = FileHelper.getListData("your_love_number.txt", activity);
        assertEquals(9, numbers.size());
        assertTrue(numbers.get(0).startsWith("Love number 1:"));
        assertTrue(numbers.get(8).endsWith("\r\n"));
        assertEquals(numbers, FileHelper.getDataFromFile("your_love_number.txt", activity));

        String plain = FileHelper.getPlainDataFromFile("flower.txt", activity);
        // getListDataFromFile gives as many entries as the raw text has pieces when split on ###.
        assertEquals(plain.split("###").length, FileHelper.getListDataFromFile("flower.txt", activity).size());

        // A missing asset gives an empty string or an empty list instead of an exception.
        assertEquals("", FileHelper.getPlainDataFromFile("missing.txt", activity));
        assertTrue(FileHelper.getListData("missing.txt", activity).isEmpty());
        assertTrue(FileHelper.getDataFromFile("missing.txt", activity).isEmpty());
    }

    @Test
    public void bookmarksAndUserDataAreSavedAndLoaded() {
        // Before anything is saved, both loads return empty lists, not null.
        assertTrue(FileHelper.LoadBookmark(activity).isEmpty());
        assertTrue(FileHelper.LoadUserData(activity, "OTHER").isEmpty());
        ArrayList<MessageEntity> list = new ArrayList<MessageEntity>();
        list.add(new MessageEntity(1, "<3", 2, 1, ""));

        FileHelper.SaveBookmark(list, activity);
        assertEquals("<3", FileHelper.LoadBookmark(activity).get(0).getContent());
        // Saving an empty list and then a one-item list leaves one item, so each save replaces the
        // stored list instead of adding to it.
        FileHelper.SaveUserData(new ArrayList<MessageEntity>(), activity, "OTHER");
        FileHelper.SaveUserData(list, activity, "OTHER");
        assertEquals(1, FileHelper.LoadUserData(activity, "OTHER").size());
        // The bookmarks still hold one item, so data saved under the key OTHER is kept apart from
        // them.
        assertEquals(1, FileHelper.LoadBookmark(activity).size());
    }

    @Test
    public void encryptDataWritesAnEncryptedCopy() {
        String plain = FileHelper.getPlainDataFromFile("flower.txt", activity);
        FileHelper.encryptData("flower.txt", activity);
        File copy = new File(activity.getFilesDir(), "encrypted_flower.txt");
        int plainBytes = plain.getBytes().length;
        // The copy is padded to whole 8-byte blocks with at least one byte of padding: 100 plain
        // bytes give (100/8+1)*8 = 104, and 96 plain bytes also give 104.
        assertEquals((plainBytes / 8 + 1) * 8, copy.length());
    }

    @Test
    public void signatureAndStorePages() {
        // The path and the flag are stored in the Configuration preferences file under the keys
        // Configuration and IsUse.
        Helper.SaveSignature("/sdcard/sign.png", true, activity);
        SharedPreferences prefs = activity.getSharedPreferences("Configuration", Context.MODE_PRIVATE);
        assertEquals("/sdcard/sign.png", prefs.getString("Configuration", null));
        assertTrue(prefs.getBoolean("IsUse", false));

        // The argument is appended to the store's details query as it stands, so it must already
        // carry its id= prefix.
        Helper.viewMoreApp(activity, "id=com.veltefen.lovepicture");
        assertEquals("market://details?id=com.veltefen.lovepicture",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The publisher and the app name are joined with a dot to form the package in the store
        // link.
        Helper.showInternalPRApp(activity, "com.asqteam", "fruitcartoon");
        assertEquals("market://details?id=com.asqteam.fruitcartoon",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
