package com.veltefen.textart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.veltefen.helper.DialogRater;
import com.veltefen.helper.Helper;
import com.veltefen.helper.MyConstants;
import com.veltefen.helper.SoundHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash screen that sets up sound and rating state, then opens the home screen.
 */
public class FlashActivity extends Activity {

	// Set the duration of the splash screen
	private static final int SPLASH_DISPLAY_TIME = 1500;
	private List<View> lstView;
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.flash);

		// Adapt view size for all phone devices
		adaptViewSize();

		DialogRater.app_launched(this);

		// Resets the global action counter that drives interstitial display on each launch.
		MyConstants.count_useraction = 0;

		SoundHelper.getInstance();
		SoundHelper.initSounds(this);

		handler.postDelayed(new Runnable() {
			public void run() {
				/* Create an intent that will start the main activity. */
				Intent mainIntent = new Intent(FlashActivity.this,
						ActHomeScreen.class);
				FlashActivity.this.startActivity(mainIntent);
				// Finished so that Back from the home screen does not come back to the splash.
				FlashActivity.this.finish();
			}
		}, SPLASH_DISPLAY_TIME);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash early does not open the home screen later.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void adaptViewSize() {
		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);

		lstView = new ArrayList<View>();
		lstView.add(imgLogo);

		Helper.adaptViewSize(lstView, this);
	}

}
