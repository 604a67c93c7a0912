/*
 * Lazily loads date-range records from "love_life_horoscope.txt" into a static list that lasts for
 * the process. Each record is split on "@@" into a name, a range string and a result, with ranges
 * placed in the year 2000. The lookup returns the first range that contains a given date.
 */
package com.veltefen.helper;

import android.app.Activity;

import com.veltefen.entity.DaoRangeDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DaoRangeDateUtil {

    private static List<DaoRangeDate> loveLifeHoroscopes;

    public static List<DaoRangeDate> getListHoroscope(Activity parentActivity) {
        // Only the first call reads the file; later Activities get the cached list.
        if (loveLifeHoroscopes == null) {
            loveLifeHoroscopes = new ArrayList<DaoRangeDate>();
            ArrayList<String> lstTmp = FileHelper.getDataFromFile("love_life_horoscope.txt", parentActivity);
            for (int i = 0; i < lstTmp.size(); i++) {
                String[] arrTmp = lstTmp.get(i).split("@@");
                DaoRangeDate horoscope = new DaoRangeDate(i, arrTmp[0].replaceFirst("\r\n", ""), arrTmp[1].replaceAll("\r\n", ""), 2000, arrTmp[2].replaceFirst("\r\n", ""));
                loveLifeHoroscopes.add(horoscope);
            }
        }
        return loveLifeHoroscopes;
    }

    public static DaoRangeDate getLoveLifeHoroscope(Calendar searchingCal, Activity parentActivity) {
        List<DaoRangeDate> horoscopes = getListHoroscope(parentActivity);
        for (DaoRangeDate date : horoscopes) {
            Calendar cal1 = (Calendar) date.getCalRange1().clone();
            Calendar cal2 = (Calendar) date.getCalRange2().clone();
            // before() and after() are strict, so widening each end by one day makes the range
            // inclusive. For 03/21–04/19, a search date of 03/21 is after 03/20 and before 04/20,
            // so it matches. Because whole instants are compared, the search date must fall in the
            // year 2000 to match.
            cal1.add(Calendar.DAY_OF_MONTH, -1);
            cal2.add(Calendar.DAY_OF_MONTH, 1);
            if (searchingCal.after(cal1) && searchingCal.before(cal2)) {
                return date;
            }
        }
        return null;
    }
}
