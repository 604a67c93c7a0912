/*
 * Holds app-wide keys, flag values, separators and counters as static fields. FileHelper uses
 * EMPTY_STRING as a fallback and splits asset text on DATA_SIGN_SEPARATE and TITLE_SIGN_SEPARATE.
 * Fields without final, such as FAVORITE_CATEGORY, count_useraction and the AD_ and DOWN_ values,
 * can be reassigned at run time, and every reader sees the change.
 */
package com.veltefen.helper;

/**
 * This class were used to provide app's constants.
 * 
 */
public class MyConstants {

	public static final String DEFAULT_LINK = "market://developer?id=ExampleStudio";
	public static final int DEFAULT_AGES = 14;

	/**
	 * FileHelper.getPlainDataFromFile returns this when reading the asset throws IOException, so
	 * its callers get an empty string rather than null.
	 */
	public static final String EMPTY_STRING = "";
	public static final String SPACE_STRING = " ";
	public static final String URL_LINK = "https://play.google.com/store/apps/developer?id=ExampleStudio";
	public static final String INSTALL_GOOGLE_PLAY = "Could not open Android market, please install the market app.";

	// list install package names
	public static final String LOVESYMBOL_PKG_NAME = "love.symbols";
	public static final String DIYLOVEGIFTS_PKG_NAME = "diylovegifts";
	public static final String JELLYPOP2_PKG_NAME = "jellypop2";
	public static final String GREETINGCARDS_PKG_NAME = "greetingcard";
	public static final String GOODNIGHT_PKG_NAME = "goodnightpics";
	public static final String GOODMORNING2_PKG_NAME = "goodmorningpics2";
	public static final String FRUITCARTOON_PKG_NAME = "fruitcartoon";
	public static final String LOVEQUOTEPIC_PKG_NAME = "lovequotespics";
	public static final String LOVEPIC_PKG_NAME = "lovepicture";
	public static final String DAILYSTATUS_PKG_NAME = "dailystatus";
	public static final String GOODMORNING_PKG_NAME = "goodmorningpics";
	public static final String LOVEPICSPAN_PKG_NAME = "imagenesdeamor";
	public static final String LOVEPICPOR_PKG_NAME = "imagensdeamor";
	public static final String GOODMORNINGSPAN_PKG_NAME = "imagenesdebuenosdias";
	
	// list APP_PREF
	public static final String PREFS_NAME = "APP_PREF";
	/**
	 * Favorite state is stored as text: "1" when set and "0" when not set.
	 */
	public static final String VAL_FAVORITE = "1";
	public static final String VAL_UNFAVORITE = "0";
	public static Integer FAVORITE_CATEGORY = 23;
	public static Integer FAVORITE_EMOJI_CATEGORY = 53;
	public static final String FILE_MEANING = "FILE_MEANING";
	public static final String FAVORITE = "FAVORITE";
	public static final String UN_FAVORITE = "UN_FAVORITE";	
	public static final String MODE_SEARCH = "modeSearch";
	public static final String MODE_SCREEN = "modeScreen";
	public static final String TITLE_SEARCH = "titleSearch";
	public static String SCREEN_MODE = "SCREEN_MODE";
	/**
	 * Shared mutable counter that starts at 0. It is static, so all code in the process sees one
	 * count.
	 */
	public static int count_useraction = 0;
	public static final int MAX_USER_ACTION = 12;
	
	// list DATA
	public static final String DATA_CLASSIFY = "@@@";
	/**
	 * FileHelper.getListDataFromFile passes this to String.split as a regular expression. '#' has
	 * no special meaning there, so "a###b" yields "a" and "b".
	 */
	public static final String TITLE_SIGN_SEPARATE = "###";
	/**
	 * This is the split pattern for getListData, getDataFromFile and descryptData. Each piece then
	 * loses one leading CRLF and gains a trailing one, so "x@@@\r\ny" gives "x\r\n" and "y\r\n".
	 */
	public static final String DATA_SIGN_SEPARATE = "@@@";
	public static final String CHID_DATA_CLASSIFY = "@@";
	public static final String SPINNER_NAME = "SPINNER_NAME";
	public static final String CATEGORY_DES = "categoryDes";
	public static final String MSG_POS_INDEX = "MSG_POS_INDEX";
	
	public static final String PUB_ID_1 = "com.veltefen";
	public static final String PUB_ID_2 = "com.asqteam";

	public static String LAUNCH_COUNT = "LAUNCH_COUNT";
	public static String DOWN_GOODNIGHT = "DOWN_GOODNIGHT";
	public static String DOWN_LOVEPICTURE = "DOWN_LOVEPICTURE";
	public static String DOWN_GOODMORNING2 = "DOWN_GOODMORNING2";
	public static final int AD_LAUNCH_COUNT = 2;
	public static int AD_GOODMORNING2 = 4;
	public static int AD_GOODNIGHT = 2;
	public static int AD_LOVEPICTURE = 3;
	public static int AD_INTERSTITIAL = 1;
}
