/*
 * Shows a scrollable list of text-art or emoji symbols for one category, chosen from a spinner
 * whose last entry is the favorites list, and lets the user search categories by keyword. onCreate
 * sets up the ads, reads the screen mode and starting spinner index from the intent, wires the
 * views in initialize, then fills the list through changeMsgCategory. changeMsgCategory reads the
 * shared selectedSpinnerIndex to pick the category, loads its messages through getCurrentListSms,
 * updates the count and description labels and installs a new MsgLazyAdapter. User actions raise a
 * global counter, and once it reaches MyConstants.MAX_USER_ACTION a full-screen loading dialog
 * runs a one-second timer that shows the interstitial and then closes itself.
 */
package com.veltefen.textart;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.veltefen.entity.MessageEntity;
import com.veltefen.helper.DAOHelper;
import com.veltefen.helper.Helper;
import com.veltefen.helper.MyConstants;
import com.veltefen.helper.SoundHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ActTextArt extends Activity {

	private ListView lvMessage;
	private Spinner mySpinner;
	private TextView txtNumOfMsg, txtCategory;
	private Activity theContext;
	private ArrayList<SpinnerItem> arrSpinnerItem;
	private int screenMode;
	/**
	 * Indexes both arrSpinnerItem and the mode's category list, so the two must share one order;
	 * the last index is treated as favorites.
	 */
	private int selectedSpinnerIndex = 0;
	boolean firstInit = true;
	private List<View> lstView;
	private Button btnFavorite;
	private String keyword;
	private Boolean isModeSearch = false;
	/**
	 * Static, so the empty-favorites toast appears at most once while the process lives, across
	 * all instances of this screen.
	 */
	private static boolean isAlreadyShow = false;
	/**
	 * Lets the spinner's first selection callback, which fires during setup, be ignored so the
	 * index taken from the intent is kept.
	 */
	private Boolean isFirstLoadScreen = true;

	private LinearLayout pnlMainTop;
	private Dialog dialogLoading;
	private Timer timer = null;
	/**
	 * Counts timer ticks for the loading dialog; it is reset to 0 when the dialog closes so the
	 * next run starts over.
	 */
	private int countTimerTick = 0;
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_ID");
		// Requests a new ad after each close, so a later show has a loaded ad ready.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadIntertitialAds();
			}
		});

		loadIntertitialAds();

		setContentView(R.layout.activity_text_art);

		LinearLayout layout_native = (LinearLayout) findViewById(R.id.layout_list_native_ads);
		NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(this);
		// Full screen width and 132 dp high.
		nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 132));
		nativeExpressAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_ID");

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		layout_native.addView(nativeExpressAdView);
		nativeExpressAdView.loadAd(adRequestBuilder.build());

		theContext = this;
		// Mode 1 selects the text-art categories and layouts; any other value selects emoji.
		screenMode = this.getIntent().getIntExtra(MyConstants.SCREEN_MODE, 1);
		txtNumOfMsg = (TextView) findViewById(R.id.txtNumberMsg);
		txtCategory = (TextView) findViewById(R.id.txtCategory);

		arrSpinnerItem = Helper.initSpinnerItems(this, screenMode);
		selectedSpinnerIndex = this.getIntent().getIntExtra(
				"SPINNER_NAME", 0);

		// Must run before changeMsgCategory, which reads mySpinner's adapter and sets lvMessage's
		// adapter.
		initialize();

		changeMsgCategory(false);

		lvMessage.setDivider(null);
		lvMessage.setDividerHeight(0);
		lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {

				// The counter is static and shared with other screens; it decides when
				// showIntertitialAds fires.
				MyConstants.count_useraction++;

				Intent intent = new Intent(theContext, ActViewMsgDetail.class);
				intent.putExtra("SPINNER_NAME", selectedSpinnerIndex);
				intent.putExtra("MSG_POS_INDEX", position);

				intent.putExtra(MyConstants.SCREEN_MODE, screenMode);
				theContext.startActivity(intent);
				// The list screen finishes, so the detail screen gets the category index and list
				// position it needs to rebuild this screen later.
				theContext.finish();
			}
		});

		keyword = this.getIntent().getStringExtra("titleSearch");
		// The keyword is not used as a filter in this reload; only the search flag handed to the
		// adapter changes.
		if (keyword != null && !"".equals(keyword)) {
			changeMsgCategory(true);
		}

		showIntertitialAds();

		SoundHelper.playLoopedSound(this.theContext);
	}

	/**
	 * Init Dialog model loading ads
	 **/
	private void showInterstialByLoading() {
		dialogLoading = new Dialog(this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialogLoading.setContentView(R.layout.loading);
		dialogLoading.show();

		timer = new Timer();
		// Period 1000 ms starting at once: tick 1 at about 0 s, tick 2 at about 1 s shows the ad,
		// tick 4 at about 3 s closes the dialog.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}
		}, 0, 1000);

	}

	/**
	 * Runs one tick of the loading dialog timer on the UI thread
	 **/
	private void TimerMethod() {
		runOnUiThread(Timer_Tick);
	}

	/**
	 * Posted through runOnUiThread because the Timer thread may not touch the dialog or show the
	 * ad.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			countTimerTick += 1;
			// If the ad has not finished loading by tick 2, nothing is shown this cycle; the
			// dialog still closes at tick 4.
			if (countTimerTick == 2 && interstitial.isLoaded()) {
				interstitial.show();
			}
			if (countTimerTick == 4) {
				timer.cancel();
				timer = null;
				countTimerTick = 0;
				dialogLoading.dismiss();
			}
		}
	};

	private void loadIntertitialAds() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	private void showIntertitialAds() {
		// Resetting to 0 afterwards means another MAX_USER_ACTION actions are needed before the
		// next ad.
		if (MyConstants.count_useraction >= MyConstants.MAX_USER_ACTION) {
			showInterstialByLoading();
			MyConstants.count_useraction = 0;
		}
	}

	public void initialize() {

		lstView = new ArrayList<View>();

		pnlMainTop = (LinearLayout) findViewById(R.id.pnlMainTop);
		lstView.add(pnlMainTop);

		// init listview data
		lvMessage = (ListView) findViewById(R.id.lstMsg);

		// combo box
		mySpinner = (Spinner) findViewById(R.id.spinnerCategory);
		lstView.add(mySpinner);
		lstView.add(txtNumOfMsg);

		Helper.initSpinner(mySpinner, theContext, screenMode);

		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Hides the view the spinner draws for its selected item; if that child is missing
				// or not a TextView the exception is swallowed.
				try {
					((TextView) parent.getChildAt(0))
							.setVisibility(View.GONE);
				} catch (Exception ex) {
					// Not handle, just for safe
				}
				// On the setup callback the position reported is the adapter default, so it is
				// discarded and the intent's index is reselected below.
				if (isFirstLoadScreen == false) {
					selectedSpinnerIndex = position;
					changeMsgCategory(false);
				}

				mySpinner.setSelection(selectedSpinnerIndex);
				isFirstLoadScreen = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		btnFavorite = (Button) findViewById(R.id.btnFavorite);
		lstView.add(btnFavorite);

		btnFavorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MyConstants.count_useraction++;
				showIntertitialAds();

				// The favorites entry is always the last spinner item, for example index 5 when
				// the adapter holds 6 items.
				selectedSpinnerIndex = mySpinner.getAdapter().getCount() - 1;
				mySpinner.setSelection(selectedSpinnerIndex);

				changeMsgCategory(false);
			}
		});

		Button btnSearch = (Button) findViewById(R.id.btnSearch);
		lstView.add(btnSearch);

		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowDialogSearch();
			}
		});

		// Rescales every collected control to the device screen in one pass.
		Helper.adaptViewSize(lstView, theContext);

	}

	private void changeMsgCategory(Boolean isSearch) {
		isModeSearch = isSearch;

		int selectedCategoryId = arrSpinnerItem.get(selectedSpinnerIndex)
				.category.getId();

		// The favorites check calls getData, which re-reads favorites each time, so the toast
		// reflects the current database.
		if (selectedCategoryId == MyConstants.FAVORITE_CATEGORY) {

			if (isAlreadyShow == false) {
				if (arrSpinnerItem.get(selectedSpinnerIndex)
						.getData(theContext).size() == 0) {
					Toast.makeText(this, R.string.no_favorite, Toast.LENGTH_LONG)
							.show();
					isAlreadyShow = true;
				}
			}
		}

		List<MessageEntity> lstData = getCurrentListSms();
		// For regular categories this count comes from SpinnerItem's cached list, while the rows
		// come from a fresh query in getCurrentListSms.
		txtNumOfMsg.setText(String.valueOf(arrSpinnerItem
				.get(selectedSpinnerIndex).getData(theContext).size()));

		if (screenMode == 1) {
			txtCategory
					.setText(Helper
							.getAllTextArtCategory(theContext)
							.get(selectedSpinnerIndex).getDescription());
		} else {
			txtCategory
					.setText(Helper
							.getAllEmojiCategory(theContext)
							.get(selectedSpinnerIndex).getDescription());
		}

		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < lstData.size(); ++i) {
			HashMap<String, String> map = new HashMap<String, String>();

			// Stored 1-based, so index 0 becomes "1"; MsgLazyAdapter only reads "msg_content".
			map.put("category", String.valueOf(selectedSpinnerIndex + 1));
			map.put("msg_content", lstData.get(i).getContent());

			fillMaps.add(map);
		}

		// A new adapter replaces the old one on every category change, search or favorites tap.
		MsgLazyAdapter adapter = new MsgLazyAdapter(this, fillMaps, isSearch,
				screenMode);

		lvMessage.setAdapter(adapter);
		lvMessage.setCacheColorHint(Color.TRANSPARENT);
	}

	private ArrayList<MessageEntity> getCurrentListSms() {
		ArrayList<MessageEntity> lstAllFavMsg = new ArrayList<MessageEntity>();

		// Favorites come from a static DAOHelper query; other indexes look up the category in the
		// text-art or emoji list matching screenMode.
		if (selectedSpinnerIndex == mySpinner.getAdapter().getCount() - 1) {
			lstAllFavMsg = DAOHelper.getAllFavariteMessages(this);
		} else {

			DAOHelper daoHelper = new DAOHelper(theContext);

			if (screenMode == 1) {
				lstAllFavMsg = daoHelper
						.getListMessageByCategory(
								Helper
										.getAllTextArtCategory(theContext).get(
												selectedSpinnerIndex),
								theContext);
			} else {
				lstAllFavMsg = daoHelper
						.getListMessageByCategory(Helper
								.getAllEmojiCategory(theContext).get(
										selectedSpinnerIndex), theContext);
			}
		}
		return lstAllFavMsg;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_send_message, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always opens the home screen explicitly and counts as a user action toward the ad
		// threshold.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			MyConstants.count_useraction++;

			Intent intent = new Intent(theContext, ActHomeScreen.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Looped sound runs only while the screen is in the foreground; onPause stops it.
		SoundHelper.playLoopedSound(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		SoundHelper.endLoopSound();
	}

	private void ShowDialogSearch() {
		final Dialog dialog = new Dialog(theContext, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.dialog_search);

		final EditText txtKeyword = (EditText) dialog
				.findViewById(R.id.txtKeyword);
		Button btnSearchData = (Button) dialog.findViewById(R.id.btnSearch);
		LinearLayout containerSearch = (LinearLayout) dialog
				.findViewById(R.id.containerSearch);

		List<View> lstDialogControl = new ArrayList<View>();
		lstDialogControl.add(btnSearchData);
		lstDialogControl.add(txtKeyword);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});

		btnSearchData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Overwrites the screen's keyword field, so a later reload sees the last searched
				// text.
				keyword = txtKeyword.getText().toString();

				// If empty, notify the user
				if (keyword == null || "".equals(keyword.trim())) {

					Toast.makeText(theContext,
							theContext.getResources().getString(R.string.search_notify), Toast.LENGTH_LONG)
							.show();

					// otherwise, search data
				} else {
					Boolean isFound = false;
					// The first category whose search keys contain the trimmed,
					// English-lower-cased keyword wins; later matches are not considered.
					for (SpinnerItem spinner : arrSpinnerItem) {
						if (spinner.category.getSearchKeys().contains(
								keyword.trim().toLowerCase(Locale.ENGLISH))) {
							selectedSpinnerIndex = arrSpinnerItem
									.indexOf(spinner);
							isFound = true;
							break;
						}
					}

					if (isFound) {
						mySpinner.setSelection(selectedSpinnerIndex);
						changeMsgCategory(true);

						// The count in the toast comes from the matched category's getData, not
						// from the rows in the list.
						Toast.makeText(
								ActTextArt.this,
								arrSpinnerItem.get(selectedSpinnerIndex)
										.getData(ActTextArt.this).size() + " symbols found",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(ActTextArt.this, "No symbols found",
								Toast.LENGTH_LONG).show();
					}

					// Reached only for non-blank input, whether or not a category matched.
					dialog.dismiss();
				}

			}
		});

		dialog.show();

		// Read after dialog.show() so the container's layout parameters from the dialog layout are
		// in place.
		ViewGroup.LayoutParams oldParam = containerSearch.getLayoutParams();
		// Scales a design size of 600 by 1024 to the phone; for example width 500, phoneWidth 1200
		// and phoneScale 2 give 500 * 1200 / 600 / 2 = 500.
		int newWidth = (int) (oldParam.width * Helper.phoneWidth / 600 / Helper.phoneScale);
		int newHeight = (int) (oldParam.height * Helper.phoneHeight
				/ 1024 / Helper.phoneScale);
		FrameLayout.LayoutParams mparam = new FrameLayout.LayoutParams(newWidth, newHeight);
		containerSearch.setLayoutParams(mparam);

		Helper.adaptViewSize(lstDialogControl, theContext);

	}
}
