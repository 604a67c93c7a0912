/*
 * Runs the app's home screen: a menu of buttons that open other screens, rate or promote apps,
 * toggle background music or raise an exit dialog. onCreate records the launch count, requests a
 * banner and an interstitial ad, may show the interstitial behind a loading screen, then wires the
 * buttons through initialize. The interstitial path is counter driven: opening either text-art
 * mode bumps a shared user-action counter in MyConstants, and a later onCreate that finds it at
 * the limit runs a one-second Timer whose ticks hop onto the UI thread to show the ad and then
 * dismiss the loading dialog.
 */
package com.veltefen.textart;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.veltefen.helper.Helper;
import com.veltefen.helper.MyConstants;
import com.veltefen.helper.SoundHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ActHomeScreen extends Activity {

    private Activity theContext;
    private LinearLayout pnlMainTop;
    private List<View> lstView;

    private Button btnHelp;
    private Button btnMore;
    private Button btnLoveTextArt;
    private Button btnEmoji;
    private Button btnRateApp;
    private Button btnExit;
    private Button btnSound;

    private InterstitialAd interstitial;
    private Dialog dialogLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        theContext = this;

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Reloading on close means a fresh ad is already requested before the next show, since an
        // interstitial is shown once per load.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                loadIntertitialAds();
            }
        });

        loadIntertitialAds();



        SharedPreferences pref = theContext.getSharedPreferences("APP_PREF", MODE_PRIVATE);
        int countLaunch = pref.getInt(MyConstants.LAUNCH_COUNT, 0);
        countLaunch = countLaunch + 1;
        // commit writes synchronously, so the incremented count is stored before the rest of
        // startup; on first launch the default 0 becomes 1.
        pref.edit().putInt(MyConstants.LAUNCH_COUNT, countLaunch).commit();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The interstitial was only just requested, so it is usually not loaded yet; the timer
        // delay below gives it time before the show attempt.
        showIntertitialAds();

        initialize();

        SoundHelper.playLoopedSound(theContext);
    }

    /**
     * Covers the screen with a full-screen loading dialog and starts a Timer firing immediately
     * and then every 1000 ms; Timer_Tick decides when to show the ad and when to stop.
     */
    private void showInterstialByLoading() {
        dialogLoading = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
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

    /**
     * Timer callbacks run on a background thread, so all work with the ad and dialog is forwarded
     * to the UI thread, which also keeps countTimerTick changed from one thread only.
     */
    private void TimerMethod()
    {
        //This method is called directly by the timer
        //and runs in the same thread as the timer.

        //We call the method that will work with the UI
        //through the runOnUiThread method.
        this.runOnUiThread(Timer_Tick);
    }


    private Runnable Timer_Tick = new Runnable() {
        public void run() {

            //This method runs in the same thread as the UI.

            countTimerTick ++;
            // Ticks arrive at 0 ms, 1000 ms, 2000 ms and 3000 ms, so tick 2 tries the ad about one
            // second in; if it has not loaded by then, no ad is shown on this pass.
            if (countTimerTick == 2){
                if (interstitial.isLoaded()){
                    interstitial.show();
                }
            }

            // At tick 4, about three seconds after start, the timer is stopped and the counter
            // reset to 0 so a later call to showInterstialByLoading starts counting from scratch.
            if (countTimerTick == 4) {
                timer.cancel();
                timer = null;
                countTimerTick = 0;
                dialogLoading.dismiss();
            }

        }
    };

    private void loadIntertitialAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    private void showIntertitialAds(){
        // The counter lives in MyConstants rather than this activity, so clicks made before the
        // screen was finished and recreated still count; resetting it means the next ad waits for
        // another MAX_USER_ACTION actions.
        if (MyConstants.count_useraction >= MyConstants.MAX_USER_ACTION) {
            showInterstialByLoading();
            MyConstants.count_useraction = 0;
        }
    }

    private Timer timer = null;
    private int countTimerTick = 0;
    /**
     * Looks up each control, attaches its click handler and collects the views in lstView so
     * Helper.adaptViewSize can process them all in one call at the end.
     */
    public void initialize() {
        //Find all controls

        lstView = new ArrayList<View>();
        pnlMainTop              = (LinearLayout) findViewById(R.id.pnlMainTop);

        ImageView imgHomeTitle = (ImageView) findViewById(R.id.imgHomeTitle);
        lstView.add(imgHomeTitle);

        btnHelp = (Button) findViewById(R.id.btnHelp);
        lstView.add(btnHelp);
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(theContext, HelpActivity.class);
                theContext.startActivity(intent);
                // Finishing after startActivity takes the home screen off the back stack, so
                // leaving the next screen does not return here on its own.
                theContext.finish();
            }
        });

        btnMore = (Button) findViewById(R.id.btnMore);
        lstView.add(btnMore);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.moreApplication(theContext);
            }
        });

        btnRateApp = (Button) findViewById(R.id.btnRateApp);
        lstView.add(btnRateApp);
        btnRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.rateApplication(theContext);
            }
        });
        btnSound = (Button) findViewById(R.id.btnSound);
        lstView.add(btnSound);
        // The button's tag records the current state: an empty string means sound on and
        // "SOUND_OFF" means off, set here from SoundHelper.bBGSound so the icon matches the saved
        // choice.
        if (SoundHelper.bBGSound == true){
            btnSound.setTag("");
            btnSound.setBackgroundResource(R.drawable.btn_soundon);
        }else{
            btnSound.setTag("SOUND_OFF");
            btnSound.setBackgroundResource(R.drawable.btn_soundoff);
        }
        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnSound.getTag().toString() == "SOUND_OFF") {
                    btnSound.setTag("");
                    btnSound.setBackgroundResource(R.drawable.btn_soundon);
                    // The new choice is passed to SoundHelper.setOption before the music is
                    // started or stopped, so both the setting and the playback change together.
                    SoundHelper.setOption(true, theContext);
                    SoundHelper.playLoopedSound(theContext);
                } else {
                    btnSound.setTag("SOUND_OFF");
                    btnSound.setBackgroundResource(R.drawable.btn_soundoff);
                    SoundHelper.setOption(false, theContext);
                    SoundHelper.endLoopSound();
                }
            }
        });
        btnLoveTextArt = (Button) findViewById(R.id.btnLoveTextArt);
        lstView.add(btnLoveTextArt);
        btnLoveTextArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry into a text-art mode counts as one user action toward the
                // interstitial limit checked in showIntertitialAds.
                MyConstants.count_useraction ++;
                Intent intent = new Intent(theContext, ActTextArt.class);
                // ActTextArt receives SCREEN_MODE 1 here and 2 from the emoji button, so both
                // buttons open the same activity in different modes.
                intent.putExtra(MyConstants.SCREEN_MODE, 1);
                theContext.startActivity(intent);
                theContext.finish();
            }
        });

        btnEmoji = (Button) findViewById(R.id.btnEmoji);
        lstView.add(btnEmoji);
        btnEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyConstants.count_useraction ++;
                Intent intent = new Intent(theContext, ActTextArt.class);
                intent.putExtra(MyConstants.SCREEN_MODE, 2);
                theContext.startActivity(intent);
                theContext.finish();
            }
        });

        btnExit = (Button) findViewById(R.id.btnExit);
        lstView.add(btnExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogExit();
            }
        });

        Helper.adaptViewSize(lstView, theContext);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_send_message, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key opens the exit dialog instead of closing the activity directly; returning
        // true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialogExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the exit dialog with a randomly chosen promoted app image and buttons to quit, stay,
     * rate or see more apps; each button dismisses the dialog after its action.
     */
    private void showDialogExit() {
        final Dialog dialog = new Dialog(theContext, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.dialog_exit);
        List<View> lstDialogControl = new ArrayList<View>();


        final String str_pubId;
        final String str_appName;

        ImageView imgInternalPRApp = (ImageView) dialog.findViewById(R.id.imgInternalPrApp);
        // Pick one of the promoted apps at random
        Random rand = new Random();
        // nextInt(7) yields 0 to 6, so values 0 to 5 pick an explicit entry and 6 falls through to
        // the final else.
        int ranVal = rand.nextInt(7);
        if (ranVal == 0) {
            str_pubId = "com.veltefen";
            str_appName = "imagensdeamor";
        } else if (ranVal == 1) {
            str_pubId = "com.veltefen";
            str_appName = "goodmorningpics2";
        }else if (ranVal == 2) {
            str_pubId = "com.veltefen";
            str_appName = "goodnightpics";
        }else if (ranVal == 3) {
            str_pubId = "com.veltefen";
            str_appName = "lovepicture";
        }else if (ranVal == 4) {
            str_pubId = "com.veltefen";
            str_appName = "greetingcard";
        }else if (ranVal == 5) {
            str_pubId = "com.asqteam";
            str_appName = "fruitcartoon";
        }else {
            str_pubId = "com.veltefen";
            str_appName = "lovequotespics";
        }
        // The drawable is found by name at runtime, e.g. ranVal 3 looks up
        // "internalpr_lovepicture"; getIdentifier returns 0 when no such drawable exists.
        int id = theContext.getResources().getIdentifier("internalpr_" + str_appName, "drawable", theContext.getPackageName());
        // Setting resource 0 first clears any previous image before the chosen one is applied.
        imgInternalPRApp.setImageResource(0);
        imgInternalPRApp.setImageResource(id);
        lstDialogControl.add(imgInternalPRApp);


        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        lstDialogControl.add(btnYes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        lstDialogControl.add(btnNo);
        Button btnRate = (Button) dialog.findViewById(R.id.btnRateApp);
        lstDialogControl.add(btnRate);
        Button btnMoreApp = (Button) dialog.findViewById(R.id.btnMoreApp);
        lstDialogControl.add(btnMoreApp);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        imgInternalPRApp.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
                Helper.showInternalPRApp(theContext, str_pubId, str_appName);
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Music is stopped before finishing so the loop does not keep playing after the
                // app's last screen closes.
                SoundHelper.endLoopSound();
                dialog.dismiss();
                theContext.finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.rateApplication(theContext);
                dialog.dismiss();
            }
        });

        btnMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.moreApplication(theContext);
                dialog.dismiss();
            }
        });

        dialog.show();

        // Sizing runs after show, once the dialog's views are attached to a window.
        Helper.adaptViewSize(lstDialogControl, theContext);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Music is restarted whenever the screen comes back to the front, pairing with the stop in
        // onPause so it plays only while this screen is visible.
        SoundHelper.playLoopedSound(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        SoundHelper.endLoopSound();
    }

    public void processOnExit(){
        SoundHelper.endLoopSound();
        theContext.finish();
    }
}
