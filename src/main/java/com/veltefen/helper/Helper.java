/*
 * Keeps shared static state and helpers for screens that pick text-art or emoji categories. Two
 * lazily built category lists feed both the spinner adapters and the cached SpinnerItem lists,
 * chosen by a screenMode in which 1 means text art. Screen size and density are measured once into
 * the public phone fields and then used to rescale view sizes. Store links try a market: URI
 * first, fall back to the web page, and show a toast if neither resolves. Sharing renders a
 * message onto a card bitmap, writes it as tmpShareMsg.jpg at the external storage root, then
 * offers it to a filtered set of share targets.
 */
package com.veltefen.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.veltefen.entity.CategoryEntity;
import com.veltefen.textart.SpinnerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Helper {

	/**
	 * Screen height and width in pixels, plus display density, shared by every caller. Zero means
	 * not yet measured, and that is what makes initializeSizeViewParams fill them.
	 */
	public static int phoneHeight = 0;
	public static int phoneWidth = 0;
	public static float phoneScale = 0;

	/**
	 * Stores the path under the key "Configuration" inside the private preferences file of the
	 * same name, next to the IsUse flag. commit writes synchronously before returning, so a reader
	 * right after sees both values.
	 */
	public static void SaveSignature(String signaturePath, boolean isUse,
			Activity contextAcitivy) {
		SharedPreferences shpref = contextAcitivy.getSharedPreferences(
				"Configuration", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shpref.edit();
		editor.putString("Configuration", signaturePath);
		editor.putBoolean("IsUse", isUse);
		editor.commit();
	}

	/**
	 * Builds one SpinnerItem per category the first time a mode is asked for and keeps the list in
	 * a static cache, so later calls return the same list object. Mode 1 uses the text-art
	 * categories and mode 2 the emoji ones. Once a cache exists, control falls to the last branch,
	 * which chooses by mode == 1 alone, so any other mode yields the emoji cache, which is null if
	 * mode 2 was never built.
	 */
	public static ArrayList<SpinnerItem> initSpinnerItems(Activity activity, int screenMode) {
		ArrayList<SpinnerItem> lstSpinnerItem = null;
		if(screenMode == 1 && Helper.lstSpinnerItem == null){
			// Rebinds the static category cache to the list getAllTextArtCategory returns, which
			// is that same cache once it has been built.
			Helper.lstCategory = getAllTextArtCategory(activity);
			Helper.lstSpinnerItem = new ArrayList<SpinnerItem>();
			for (CategoryEntity ent : Helper.lstCategory) {
				SpinnerItem obj = new SpinnerItem(ent, activity);
				Helper.lstSpinnerItem.add(obj);
			}
			lstSpinnerItem = Helper.lstSpinnerItem;
		}else if(screenMode == 2 && lstSpinnerItemEmoji == null){
			lstCategoryEmoji = Helper.getAllEmojiCategory(activity);
			Helper.lstSpinnerItemEmoji = new ArrayList<SpinnerItem>();
			for (CategoryEntity ent : lstCategoryEmoji) {
				SpinnerItem obj = new SpinnerItem(ent, activity);
				Helper.lstSpinnerItemEmoji.add(obj);
			}
			lstSpinnerItem = Helper.lstSpinnerItemEmoji;
		}else{
			lstSpinnerItem = (screenMode == 1) ? Helper.lstSpinnerItem : Helper.lstSpinnerItemEmoji;
		}
		return lstSpinnerItem;
	}
	
	/**
	 * idApp is appended right after "details?", so the caller passes the whole query, such as
	 * "id=" followed by a package name. The same Intent is reused with only its data changed for
	 * the web fallback, and the toast shows only when both starts throw ActivityNotFoundException.
	 */
	public static void viewMoreApp(Activity parentActivity, String idApp){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?"
				+ idApp));
		if (!MyStartActivity(intent, parentActivity)) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?"
					+ idApp));
			if (!MyStartActivity(intent, parentActivity)) {
				Toast.makeText(
						parentActivity,
						"Could not open Android market, please install the market app.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Returns a two-entry map: the description under "categoryDes", which initSpinner binds to
	 * text1, and the description again under the id as a string. For id 3 "Ascii sms" that gives
	 * {categoryDes=Ascii sms, 3=Ascii sms}.
	 */
	public static Map<String, String> categoryToMapString(
			CategoryEntity ent) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("categoryDes", ent.getDescription());
		map.put(String.valueOf(ent.getId()),ent.getDescription());
		return map;
	}

	/**
	 * Cached text-art category list, built on first use by getAllTextArtCategory and shared with
	 * initSpinnerItems.
	 */
	private static List<CategoryEntity> lstCategory = null;

	/**
	 * Fills the cache once and returns the same list on every later call; the context argument is
	 * not read. Ids run from 1 in list order and each entry names its text file. The fourth
	 * argument is a SearchMapConstants value for three entries and empty for the rest.
	 */
	public static List<CategoryEntity> getAllTextArtCategory(
			Context context) {
		if (null == Helper.lstCategory) {
			lstCategory = new ArrayList<CategoryEntity>();
			
			CategoryEntity ent = new CategoryEntity(1,"Romantic love","romantic_love.txt", SearchMapConstants.Love_Romance);
			lstCategory.add(ent);
			
			CategoryEntity ent1 = new CategoryEntity(2,"Miss you","miss_you.txt", "");
			lstCategory.add(ent1);
			
			CategoryEntity ent2 = new CategoryEntity(3,"Ascii sms","ascii_sms.txt", SearchMapConstants.Ascii_Sms);
			lstCategory.add(ent2);
			
			CategoryEntity ent3 = new CategoryEntity(4,"Cute animal","cute_animal.txt", "");
			lstCategory.add(ent3);
			
			CategoryEntity ent4 = new CategoryEntity(5,"Flower","flower.txt", "");
			lstCategory.add(ent4);
			
			CategoryEntity ent5 = new CategoryEntity(6,"Funny","funny.txt", "");
			lstCategory.add(ent5);
			
			CategoryEntity ent6 = new CategoryEntity(7,"Good morning","good_morning.txt", "");
			lstCategory.add(ent6);
			
			CategoryEntity ent7 = new CategoryEntity(8,"Good night","good_night.txt", "");
			lstCategory.add(ent7);
			
			CategoryEntity ent8 = new CategoryEntity(9,"Mini text art","mini_text_art.txt", "");
			lstCategory.add(ent8);
			
			CategoryEntity ent9 = new CategoryEntity(10,"Nice day","nice_day.txt", "");
			lstCategory.add(ent9);
			
			CategoryEntity ent10 = new CategoryEntity(11,"Valentine day","valentine_day.txt", SearchMapConstants.Valentine);
			lstCategory.add(ent10);
			
			CategoryEntity ent11 = new CategoryEntity(12,"Your status","your_status.txt", "");
			lstCategory.add(ent11);
			
			CategoryEntity ent12 = new CategoryEntity(13,"Thank you","thank_you.txt", "");
			lstCategory.add(ent12);
			
			CategoryEntity ent13 = new CategoryEntity(14,"Birthday","birthday.txt", "");
			lstCategory.add(ent13);
			
			CategoryEntity ent14 = new CategoryEntity(15,"Facebook","facebook.txt", "");
			lstCategory.add(ent14);
			
			CategoryEntity ent15 = new CategoryEntity(16,"Friend","friend.txt", "");
			lstCategory.add(ent15);
			
			CategoryEntity ent16 = new CategoryEntity(17,"One line text art","one_line_text_art.txt", "");
			lstCategory.add(ent16);
			
			CategoryEntity ent17 = new CategoryEntity(18,"Halloween","halloween.txt", "");
			lstCategory.add(ent17);
			
			CategoryEntity ent18 = new CategoryEntity(19,"Christmas","christmas.txt", "");
			lstCategory.add(ent18);
			
			CategoryEntity ent19 = new CategoryEntity(20,"Happy new year","happy_new_year.txt", "");
			lstCategory.add(ent19);
			
			CategoryEntity ent20 = new CategoryEntity(21,"Mother father day","mother_father_day.txt", "");
			lstCategory.add(ent20);
			
			CategoryEntity ent21 = new CategoryEntity(22,"Music","music.txt", "");
			lstCategory.add(ent21);
			

			// The favorite entry is always last and has no file name. Its id is the size of the
			// whole list, the value that initSpinner gives MyConstants.FAVORITE_CATEGORY for it.
			CategoryEntity ent22 = new CategoryEntity(lstCategory.size() + 1,"Favorite Symbols","", "");
			lstCategory.add(ent22);
		}
		return lstCategory;
	}
	
	/**
	 * Cached emoji category list, built once by getAllEmojiCategory.
	 */
	private static List<CategoryEntity> lstCategoryEmoji = null;

	/**
	 * Uses the same lazy scheme as the text-art list, with ids 1 to 52 following the file entries.
	 * The favorite entry closes the list with the id MyConstants.FAVORITE_EMOJI_CATEGORY rather
	 * than a computed size. Three descriptions keep a trailing space, which the spinner shows as
	 * is.
	 */
	public static List<CategoryEntity> getAllEmojiCategory(
			Context context) {
		if (null == lstCategoryEmoji) {
			lstCategoryEmoji = new ArrayList<CategoryEntity>();
			
			CategoryEntity ent = new CategoryEntity(1,"Love","emoji_love.txt", "");
			lstCategoryEmoji.add(ent);
			
			CategoryEntity ent1 = new CategoryEntity(2,"Happy","emoji_happy.txt", "");
			lstCategoryEmoji.add(ent1);
			
			CategoryEntity ent2 = new CategoryEntity(3,"Laughing","emoji_laughing.txt", "");
			lstCategoryEmoji.add(ent2);
			
			CategoryEntity ent3 = new CategoryEntity(4,"Friend","emoji_friend.txt", "");
			lstCategoryEmoji.add(ent3);
			
			CategoryEntity ent4 = new CategoryEntity(5,"Kissing","emoji_kissing.txt", "");
			lstCategoryEmoji.add(ent4);
			
			CategoryEntity ent5 = new CategoryEntity(6,"Angry","emoji_angry.txt", "");
			lstCategoryEmoji.add(ent5);
			
			CategoryEntity ent6 = new CategoryEntity(7,"Confused","emoji_confused.txt", "");
			lstCategoryEmoji.add(ent6);
			
			CategoryEntity ent7 = new CategoryEntity(8,"Crazy","emoji_crazy.txt", "");
			lstCategoryEmoji.add(ent7);
			
			CategoryEntity ent8 = new CategoryEntity(9,"Crying","emoji_crying.txt", "");
			lstCategoryEmoji.add(ent8);
			
			CategoryEntity ent9 = new CategoryEntity(10,"Shy","emoji_shy.txt", "");
			lstCategoryEmoji.add(ent9);
			
			CategoryEntity ent10 = new CategoryEntity(11,"Surprised","emoji_surprised.txt", "");
			lstCategoryEmoji.add(ent10);
			
			CategoryEntity ent11 = new CategoryEntity(12,"Excited ","emoji_excited.txt", "");
			lstCategoryEmoji.add(ent11);
			
			CategoryEntity ent12 = new CategoryEntity(13,"Hugging","emoji_hugging.txt", "");
			lstCategoryEmoji.add(ent12);
			
			CategoryEntity ent13 = new CategoryEntity(14,"Sad","emoji_sad.txt", "");
			lstCategoryEmoji.add(ent13);
			
			CategoryEntity ent14 = new CategoryEntity(15,"Thinking","emoji_thinking.txt", "");
			lstCategoryEmoji.add(ent14);
			
			CategoryEntity ent15 = new CategoryEntity(16,"Waving","emoji_waving.txt", "");
			lstCategoryEmoji.add(ent15);
			
			CategoryEntity ent16 = new CategoryEntity(17,"Winking","emoji_winking.txt", "");
			lstCategoryEmoji.add(ent16);
			
			CategoryEntity ent17 = new CategoryEntity(18,"Worried","emoji_worried.txt", "");
			lstCategoryEmoji.add(ent17);
			
			CategoryEntity ent18 = new CategoryEntity(19,"Apologizing","emoji_apologizing.txt", "");
			lstCategoryEmoji.add(ent18);
			
			CategoryEntity ent19 = new CategoryEntity(20,"Dancing","emoji_dancing.txt", "");
			lstCategoryEmoji.add(ent19);
			
			CategoryEntity ent20 = new CategoryEntity(21,"Dead","emoji_dead.txt", "");
			lstCategoryEmoji.add(ent20);
			
			CategoryEntity ent21 = new CategoryEntity(22,"Hurt","emoji_hurt.txt", "");
			lstCategoryEmoji.add(ent21);
			
			CategoryEntity ent22 = new CategoryEntity(23,"Music","emoji_music.txt", "");
			lstCategoryEmoji.add(ent22);
			
			CategoryEntity ent23 = new CategoryEntity(24,"Scared","emoji_scared.txt", "");
			lstCategoryEmoji.add(ent23);
			
			CategoryEntity ent24 = new CategoryEntity(25,"Sleeping","emoji_sleeping.txt", "");
			lstCategoryEmoji.add(ent24);
			
			CategoryEntity ent25 = new CategoryEntity(26,"Smug","emoji_smug.txt", "");
			lstCategoryEmoji.add(ent25);
			
			CategoryEntity ent26 = new CategoryEntity(27,"Bear","emoji_bear.txt", "");
			lstCategoryEmoji.add(ent26);
			
			CategoryEntity ent27 = new CategoryEntity(28,"Cat","emoji_cat.txt", "");
			lstCategoryEmoji.add(ent27);
			
			CategoryEntity ent28 = new CategoryEntity(29,"Pig","emoji_pig.txt", "");
			lstCategoryEmoji.add(ent28);
			
			CategoryEntity ent29 = new CategoryEntity(30,"Dog","emoji_dog.txt", "");
			lstCategoryEmoji.add(ent29);
			
			CategoryEntity ent30 = new CategoryEntity(31,"Bird","emoji_bird.txt", "");
			lstCategoryEmoji.add(ent30);
			
			CategoryEntity ent31 = new CategoryEntity(32,"Fish","emoji_fish.txt", "");
			lstCategoryEmoji.add(ent31);
			
			CategoryEntity ent32 = new CategoryEntity(33,"Monkey","emoji_monkey.txt", "");
			lstCategoryEmoji.add(ent32);
			
			CategoryEntity ent33 = new CategoryEntity(34,"Rabbit","emoji_rabbit.txt", "");
			lstCategoryEmoji.add(ent33);
			
			CategoryEntity ent34 = new CategoryEntity(35,"Character","emoji_character.txt", "");
			lstCategoryEmoji.add(ent34);
			
			CategoryEntity ent35 = new CategoryEntity(36,"Cloud","emoji_cloud.txt", "");
			lstCategoryEmoji.add(ent35);
			
			CategoryEntity ent36 = new CategoryEntity(37,"Evil","emoji_evil.txt", "");
			lstCategoryEmoji.add(ent36);
			
			CategoryEntity ent37 = new CategoryEntity(38,"Food and drink ","emoji_food_and_drink.txt", "");
			lstCategoryEmoji.add(ent37);
			
			CategoryEntity ent38 = new CategoryEntity(39,"Giving up","emoji_giving_up.txt", "");
			lstCategoryEmoji.add(ent38);
			
			CategoryEntity ent39 = new CategoryEntity(40,"Hiding","emoji_hiding.txt", "");
			lstCategoryEmoji.add(ent39);
			
			CategoryEntity ent40 = new CategoryEntity(41,"Meh","emoji_meh.txt", "");
			lstCategoryEmoji.add(ent40);
			
			CategoryEntity ent41 = new CategoryEntity(42,"Mustache","emoji_mustache.txt", "");
			lstCategoryEmoji.add(ent41);
			
			CategoryEntity ent42 = new CategoryEntity(43,"Other actions ","emoji_other_actions.txt", "");
			lstCategoryEmoji.add(ent42);
			
			CategoryEntity ent43 = new CategoryEntity(44,"Other animal","emoji_other_animal.txt", "");
			lstCategoryEmoji.add(ent43);
			
			CategoryEntity ent44 = new CategoryEntity(45,"Other","emoji_other.txt", "");
			lstCategoryEmoji.add(ent44);
			
			CategoryEntity ent45 = new CategoryEntity(46,"Random","emoji_random.txt", "");
			lstCategoryEmoji.add(ent45);
			
			CategoryEntity ent46 = new CategoryEntity(47,"Running","emoji_running.txt", "");
			lstCategoryEmoji.add(ent46);
			
			CategoryEntity ent47 = new CategoryEntity(48,"Writing","emoji_writing.txt", "");
			lstCategoryEmoji.add(ent47);
			
			CategoryEntity ent48 = new CategoryEntity(49,"Wtf","emoji_wtf.txt", "");
			lstCategoryEmoji.add(ent48);
			
			CategoryEntity ent49 = new CategoryEntity(50,"Christmas","emoji_christmas.txt", "");
			lstCategoryEmoji.add(ent49);
			
			CategoryEntity ent50 = new CategoryEntity(51,"Halloween","emoji_halloween.txt", "");
			lstCategoryEmoji.add(ent50);
			
			CategoryEntity ent51 = new CategoryEntity(52,"Other_holidays","emoji_other_holidays.txt", "");
			lstCategoryEmoji.add(ent51);
			
			CategoryEntity ent52 = new CategoryEntity(MyConstants.FAVORITE_EMOJI_CATEGORY,
					"Favorite Symbols", "", "");
			lstCategoryEmoji.add(ent52);
		}
		return lstCategoryEmoji;
	}
	
	/**
	 * Cached SpinnerItem lists per mode, filled by initSpinnerItems and not cleared anywhere in
	 * this class.
	 */
	private static ArrayList<SpinnerItem> lstSpinnerItem = null;
	private static ArrayList<SpinnerItem> lstSpinnerItemEmoji = null;
	
	/**
	 * Binds a SimpleAdapter over one map per category and shows each map's "categoryDes" value in
	 * the platform's single-text spinner rows. screenMode 1 selects text art; any other value
	 * selects the emoji list.
	 */
	public static void initSpinner(Spinner theSpinner, Activity theContext, int screenMode){
		String[] from = { "categoryDes" };
		int[] to = { android.R.id.text1 };
		List<CategoryEntity> categories;
		if(screenMode == 1){
			categories = getAllTextArtCategory(theContext);
		}else{
			categories = getAllEmojiCategory(theContext);
		}
		List<Map<String, String>> lstData = new ArrayList<Map<String, String>>();
		for (CategoryEntity ent : categories) {
			lstData.add(Helper.categoryToMapString(ent));
		}
		// The favorite entry's id is the list size, so from here on the constant names the
		// favorite entry of the list shown: 23 for text art (22 files plus the favorite entry) or
		// 53 for emoji. It is written in both screen modes.
		MyConstants.FAVORITE_CATEGORY = categories.size();
		SimpleAdapter simpleAdapter = new SimpleAdapter(theContext, lstData, android.R.layout.simple_spinner_item, from, to);
		simpleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		theSpinner.setAdapter(simpleAdapter);
	}

	/**
	 * Joins pubId and appname with a dot to form the package id, so "com.a" and "b" open the page
	 * for "com.a.b". It uses the same market-then-web fallback as viewMoreApp.
	 */
	public static void showInternalPRApp(Activity theActivity, String pubId, String appname){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + pubId + "." + appname));
		if (!MyStartActivity(intent, theActivity)) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" +  pubId + "." + appname));
			if (!MyStartActivity(intent, theActivity)) {
				Toast.makeText(theActivity, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Opens a fixed package id. When the argument is an Activity, Java picks this overload over
	 * rateApplication(Context) because Activity is the more specific type, so the two overloads
	 * open different pages.
	 */
	public static void rateApplication(Activity theActivity){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.veltefen.textart"));
		if (!MyStartActivity(intent, theActivity)) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.veltefen.textart"));
			if (!MyStartActivity(intent, theActivity)) {
				Toast.makeText(theActivity, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Reports whether the start succeeded. Only ActivityNotFoundException is caught, so any other
	 * exception from startActivity still reaches the caller.
	 */
	private static boolean MyStartActivity(Intent aIntent, Activity theActivity) {
		try {
			theActivity.startActivity(aIntent);

			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Measures the screen if needed, then gives each view new LinearLayout params scaled by screen
	 * size over the reference size and divided by density. Margins, gravity and weight from the
	 * old params are not carried over.
	 */
	public static void adaptViewSize(List<View> lstView, Activity theContext){
		initializeSizeViewParams(theContext);
		for (View v : lstView) {
			// The product and the division by the reference size are int arithmetic done before
			// the float density. Width 300 on a 1080-wide screen at density 3 gives 300*1080 =
			// 324000, /600 = 540, /3 = 180 pixels; heights follow the same steps with 1024.
			ViewGroup.LayoutParams oldParam = v.getLayoutParams();
			// Scale from the 600x1024 reference layout to the device screen
			int newWidth = (int) (oldParam.width*Helper.phoneWidth/600/phoneScale);
			int newHeight = (int) (oldParam.height*Helper.phoneHeight/1024/phoneScale);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(newWidth, newHeight);
			v.setLayoutParams(params);
		}
	}
	
	/**
	 * Measures only while any of the three fields is still zero, so after the first success the
	 * values stay fixed for the process, even across rotations.
	 */
	public static void initializeSizeViewParams(Activity parentActivity){
		if(Helper.phoneHeight == 0 || Helper.phoneWidth == 0 || phoneScale == 0){
			phoneScale = parentActivity.getResources().getDisplayMetrics().density;
			WindowManager windowManager = (WindowManager) parentActivity.getSystemService(Context.WINDOW_SERVICE);
			// Older platform levels read width and height as reported in the current orientation.
			// Newer ones take the longer side as height and the shorter as width, so a landscape
			// 1920x1080 screen still gives height 1920 and width 1080.
			if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2){
				Helper.phoneHeight = windowManager.getDefaultDisplay().getHeight();
				Helper.phoneWidth = windowManager.getDefaultDisplay().getWidth();
			}else{
				Point point = new Point();
				windowManager.getDefaultDisplay().getSize(point); 
				Helper.phoneHeight = (point.x > point.y ? point.x : point.y);
				Helper.phoneWidth = (point.x < point.y ? point.x : point.y);
			}
		}
	}

	/**
	 * Check / start activity from aIntent
	 * 
	 * @param aIntent
	 *            The intent to start
	 * @param context
	 *            The context used to start it
	 * @return true if the activity was started
	 */
	public static boolean startMyActivity(Intent aIntent, Context context) {

		// Works like MyStartActivity but accepts any Context, which lets the Context-based store
		// links share it.
		try {
			context.startActivity(aIntent);

			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Check / open browser to show more application
	 */
	public static void moreApplication(Context context) {
		// Opens the developer page with the market scheme and falls back to the web address,
		// showing the toast only when both starts fail.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("market://developer?id=ExampleDeveloper"));
		if (!Helper.startMyActivity(intent, context)) {
			intent.setData(Uri
					.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
			if (!Helper.startMyActivity(intent, context)) {
				Toast
						.makeText(context,
								"Could not open Android market, please install the market app.",
								Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Context overload with its own fixed package id; callers holding an Activity reach the
	 * Activity overload instead.
	 */
	public static void rateApplication(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.example.cookbook"));
		if (!Helper.startMyActivity(intent, context)) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.cookbook"));
			if (!Helper.startMyActivity(intent, context)) {
				Toast.makeText(context, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * Helper function for sharing a message card on Twitter, Facebook or
	 * KakaoStory
	 * 
	 * @param cardId
	 *            The handle of background card
	 * @param color
	 *            The color of message
	 * @param font
	 *            The font asset path
	 * @param msg
	 *            The displaying=sharing message
	 * @param context
	 *            The parent activity's handle
	 * @param fontSize
	 *            The message font size
	 */
	public static void onShareFbClick(int cardId, int color,
			String font, String msg, Context context, int fontSize) {

		// show card with text and store to external storage; without it there is nothing to share
		if (!Helper.showCard(cardId, color, font, msg, context, fontSize)) {
			Toast.makeText(context, "Could not save the card!", Toast.LENGTH_LONG).show();
			return;
		}
		// Share targets are found by querying activities for ACTION_SEND with type text/plain.
		// When that query finds none, the method returns without showing any message.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(
		share, 0);
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		if (!resInfos.isEmpty()){
			System.out.println("Have package");
			for (ResolveInfo resInfo : resInfos) {
				String packageName = resInfo.activityInfo.packageName;
				if (packageName.contains("com.twitter.android") 
						|| packageName.contains("com.facebook.katana")
						|| packageName.contains("com.kakao.story")) {
				    Intent intent = new Intent();
				    intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
				    intent.setAction(Intent.ACTION_SEND);
				    intent.setType("image/*");
				
					String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
					// The path is built from the external storage root exactly as showCard builds
					// it, so both point at the same tmpShareMsg.jpg.
					String filename = extStorageDirectory + "/tmpShareMsg.jpg";
					File oldFile = new File(filename);
					Uri uri = Uri.fromFile(oldFile);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				    intent.setPackage(packageName);
				
				    targetedShareIntents.add(intent);
				 }
			}
			if(!targetedShareIntents.isEmpty()){
				System.out.println("Have Intent");
				// The chooser opens with the first targeted intent and lists the rest as extra
				// initial intents. Removing the head from the list keeps it from appearing twice.
				Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
				context.startActivity(chooserIntent);
			}else{
				// Reached when share handlers exist but none of them matched the three package
				// names.
				Toast.makeText(context, "Please install Facebook!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Returns true only when the rendered card was written. The file at the external storage root
	 * is replaced on each call: createNewFile leaves an existing file in place and the stream then
	 * truncates it.
	 */
	public static boolean showCard(int cardId, int color,
			String font, String msg, Context context, int fontSize) {

		// Write text on card (background)
		Bitmap bitmap = Helper.writeTextOnDrawable(cardId, msg, color,
				font, context, fontSize);
		File root = Environment.getExternalStorageDirectory();

		File cachePath = new File(root.getAbsolutePath() + "/tmpShareMsg.jpg");
		try {
			cachePath.createNewFile();
			FileOutputStream ostream = new FileOutputStream(cachePath);
			// JPEG quality 100 means the least compression. Any failure in this block is printed
			// and returns false, so that no stale card is shared.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
			ostream.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Convert dp unit to pixel unit
	 * 
	 * @param context
	 * @param nDP
	 * @return The size in pixels
	 */
	private static int convertToPixels(Context context, int nDP) {
		// Adding 0.5 before the int cast rounds positive sizes to the nearest pixel, so 10 dp at
		// density 1.75 is 17.5, plus 0.5 is 18.
		final float conversionScale = context.getResources()
				.getDisplayMetrics().density;

		return (int) ((nDP * conversionScale) + 0.5f);

	}

	/**
	 * This function is used for writing string message which will be put into a
	 * card
	 * 
	 * @param drawableId
	 *            The handle of a card
	 * @param text
	 *            The text which will be put into a card
	 * @param color
	 *            The color of text
	 * @param font
	 *            The font of text
	 * @param context
	 * @param fontSize
	 * @return The bitmap object
	 */
	private static Bitmap writeTextOnDrawable(int drawableId, String text,
			int color, String font, Context context, int fontSize) {

		// decodeResource can return an immutable bitmap and a Canvas needs a mutable one, so the
		// card is copied as mutable ARGB_8888 before drawing.
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				drawableId).copy(Bitmap.Config.ARGB_8888, true);

		// font is an asset path. paint, with this typeface and fontSize, only measures the text
		// and places it; the drawing itself uses mTextPaint.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), font);

		Paint paint = new Paint();
		paint.setStyle(android.graphics.Paint.Style.FILL);
		paint.setColor(color);
		paint.setTypeface(tf);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(convertToPixels(context, fontSize));

		Rect textRect = new Rect();
		paint.getTextBounds(text, 0, text.length(), textRect);
		paint.setFilterBitmap(true);

		Canvas canvas = new Canvas(bm);

		// If the text is bigger than the canvas (padding of 4 on both sides),
		// reduce the font size
		if (textRect.width() >= (canvas.getWidth() - 4)) {
			// Shrinks only once, by 2 units, so 20 becomes 18, and a text much wider than the card
			// can still exceed it. The measured width is of the whole text on one line at
			// fontSize, while the layout below wraps at the card width.
			fontSize -= 2;
			paint.setTextSize(convertToPixels(context, fontSize));
		}

		// Calculate the positions
		int xPos = 2; // this represents to start from left [2 is the padding]

		// offset of the first line from the top edge
		int yPos = (int) (-((paint.descent() + paint.ascent()) / 2.0f));

		// yPos above is -(ascent+descent)/2, so with ascent -30 and descent 8 it is 11; it becomes
		// the top offset of the drawn text.
		TextPaint mTextPaint = new TextPaint();
		mTextPaint.setStyle(android.graphics.Paint.Style.FILL);
		mTextPaint.setColor(color);
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		// mTextPaint draws at one and a half times fontSize, cut to an int before conversion, so
		// 18 becomes 27 dp and then pixels.
		mTextPaint.setTextSize(convertToPixels(context,
				(int) (fontSize * 1.5)));

		StringBuilder fromTo = new StringBuilder("");

		if (!fromTo.toString().equals("")) {
			// default line spacing
			StaticLayout mTextLayout = new StaticLayout(fromTo.toString(),
					mTextPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL,
					1.0f, 0.0f, false);

			// this is where I want the text to render
			// (the CSS "offsets" in HTML parlance)
			canvas.save();
			canvas.translate(xPos, yPos);
			mTextLayout.draw(canvas);
			canvas.restore();

			yPos = (int) (yPos + ((-paint.ascent()) + paint.descent()));
			yPos = (int) (yPos + paint.getStrokeWidth());
			float txtSize = -paint.ascent() + paint.descent();
			float lineSpace = 2.0f * txtSize * 0.4f;
			yPos = (int) (yPos + lineSpace);
		}

		// The typeface is set on mTextPaint only here, just before building the layout that draws
		// the message.
		mTextPaint.setTypeface(tf);
		// default line spacing
		StaticLayout mTextLayout = new StaticLayout(text, mTextPaint,
				canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

		// save and restore bracket the translate so the canvas origin returns to the top left. The
		// layout wraps at the full card width while starting 2 pixels in from the left edge.
		canvas.save();
		canvas.translate(xPos, yPos);
		mTextLayout.draw(canvas);
		canvas.restore();

		// The bitmap goes back to showCard, which compresses it to JPEG.
		return bm;
	}
	
}
