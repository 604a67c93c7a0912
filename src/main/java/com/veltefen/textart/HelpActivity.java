/*
 * Help screen with a banner ad and buttons that hand off to Helper for rating the app or showing
 * more apps. On about one in three openings it shows a full-screen loading dialog driven by a
 * one-second Timer; at tick 2 the timer requests an interstitial, and the ad listener shows it
 * only if the dialog is still up when the ad finishes loading. Tick 4 cancels the timer and closes
 * the dialog, and onDestroy does the same if the screen closes first. Back always returns to the
 * home screen.
 */
package com.veltefen.textart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.veltefen.helper.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class HelpActivity extends Activity {

	private Button btnPleaseRate, btnMoreApps;
	private Activity theContext;
	private List<View> lstView;
	private Boolean isFacebookMode = false;

	private Dialog dialogLoading;
	private Timer timer = null;
	private int countTimerTick = 0;
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_ID");
		interstitial.setAdListener(new AdListener() {
			// An ad that loads after the dialog has closed is not shown; a new load is requested
			// instead, and each later load repeats this check.
			public void onAdLoaded() {
				if (interstitial.isLoaded() && dialogLoading != null
						&& dialogLoading.isShowing()) {
					interstitial.show();
				} else {
					loadIntertitialAds();
				}
			}
		});

		setContentView(R.layout.help);

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		theContext = this;

		Random ran = new Random();
		// nextInt(3) yields 0, 1 or 2, so only a 0 (about one opening in three) starts the loading
		// dialog.
		int ranVal = ran.nextInt(3);

		if (ranVal == 0) {
			showInterstialByLoading();
		}

		btnPleaseRate = (Button) findViewById(R.id.btnPleaseRate);
		btnMoreApps = (Button) findViewById(R.id.btnMoreApps);

		lstView = new ArrayList<View>();
		lstView.add(btnPleaseRate);
		lstView.add(btnMoreApps);

		Helper.adaptViewSize(lstView, theContext);

		btnPleaseRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Helper.rateApplication(HelpActivity.this);
			}
		});

		btnMoreApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Helper.moreApplication(HelpActivity.this);
			}
		});

	}

	/**
	 * Creates and shows the dialog first, then starts ticks every 1000 ms beginning at once;
	 * Timer_Tick uses both the dialog and the timer field.
	 */
	private void showInterstialByLoading() {
		dialogLoading = new Dialog(this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialogLoading.setContentView(R.layout.loading);

		dialogLoading.show();

		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}
		}, 0, 1000);
	}

	private void TimerMethod() {
		runOnUiThread(Timer_Tick);
	}

	/**
	 * Runs on the UI thread; tick 2 (about 1 s in) requests the ad, tick 4 (about 3 s in) cancels
	 * the timer, nulls it, resets the count and closes the dialog.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			countTimerTick += 1;
			if (countTimerTick == 2) {
				loadIntertitialAds();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent intent = new Intent(this, ActHomeScreen.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// A loading dialog still up goes with the screen, and its timer stops.
		if (timer != null) {
			timer.cancel();
			dialogLoading.dismiss();
		}
		super.onDestroy();
	}

}
