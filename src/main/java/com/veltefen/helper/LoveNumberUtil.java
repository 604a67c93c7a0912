package com.veltefen.helper;

import android.app.Activity;

import java.util.List;

/**
 * This class is used to calculate your love number.
 * 
 */
public class LoveNumberUtil {

	/**
	 * Loaded once per process and then reused. An empty list from a failed load is cached too.
	 */
	private static List<String> lstLoveNumber;

	/**
	 * This function will return the list of love number descriptions.
	 * 
	 * @param mActivity
	 *            : activity which is called
	 * @return a list love number
	 */
	public static List<String> getListLoveNumber(Activity mActivity) {
		if (lstLoveNumber != null) {
			return lstLoveNumber;
		} else {
			lstLoveNumber = FileHelper.getDataFromFile(
					"your_love_number.txt", mActivity);
			return lstLoveNumber;
		}
	}

	/**
	 * This function will return your love number date of birth.
	 * 
	 * @param date
	 *            : date of birth
	 * @param mActivity
	 *            : current activity
	 * @return your love number
	 */
	public static int getYourLoveNumber(String date, Activity mActivity) {
		// Repeats the digit sum until one digit is left. For example, "19900512" sums to 27, then
		// 27 sums to 9. Any non-digit character throws NumberFormatException. An empty string
		// returns 0.
		int totalNumber;
		do {
			totalNumber = 0;
			for (int i = 0; i < date.length(); i++) {
				totalNumber += Integer
						.parseInt(String.valueOf(date.charAt(i)));
			}
			date = String.valueOf(totalNumber);
		} while (date.length() > 1);
		return Integer.parseInt(date);
	}

	/**
	 * This function will return the description of love number.
	 * 
	 * @param date
	 *            date of birth
	 * @param mActivity
	 *            current activity
	 * @param yourNumber
	 *            love number, starting at 1
	 * @return the description of love number.
	 */
	public static String getYourLoveNumberDescription(String date,
			Activity mActivity, int yourNumber) {
		List<String> lstYourLoveNumber = getListLoveNumber(mActivity);

		// yourNumber 1 maps to index 0, so 0 or a value past the list size throws
		// IndexOutOfBoundsException.
		return lstYourLoveNumber.get(yourNumber - 1);
	}
}
