/*
 * Tracks app launches and the first-launch time in the private "apprater" preferences.
 * app_launched is meant to run at each launch and only updates those counters. showRateDialog
 * shows a rating dialog once there have been at least LAUNCHES_UNTIL_PROMPT launches and
 * TIME_LAUCH has passed since the first launch. In every other case it finishes the Activity
 * instead of showing the dialog. The "Rate" and "No thanks" buttons set dontshowagain, which stops
 * every later prompt. mContext is cast to Activity, so it must be one.
 */
package com.veltefen.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltefen.textart.R;

public class DialogRater {

    private static final int DAYS_UNTIL_PROMPT = 2;//Min number of days
    private static final int LAUNCHES_UNTIL_PROMPT = 4;//Min number of launches
    /**
     * Filled only by app_launched, so it stays empty if that has not run in this process.
     */
    private static String APP_TITLE = "";
    private static String APP_PNAME = "";//Package Name
    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 milliseconds, that is, two days.
     */
    private static final int TIME_LAUCH = 172800000; //2 ngay

    public static void app_launched(Context mContext) {

        APP_TITLE = mContext.getString(R.string.app_name);
        APP_PNAME = mContext.getPackageName();

        SharedPreferences prefs = mContext.getSharedPreferences(
                "apprater", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // The counter is stored before the opt-out check, so it keeps growing even after the user
        // opts out.
        editor.putLong("launch_count", launch_count);

        if (prefs.getBoolean("dontshowagain", false)) {
            editor.commit();
            return;
        }

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded; only the first call writes the time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        editor.commit();
    }

    public static Boolean showRateDialog(final Context mContext) {
        APP_PNAME = mContext.getPackageName();

        final SharedPreferences prefs = mContext.getSharedPreferences(
                "apprater", Context.MODE_PRIVATE);
        // After an opt-out, the caller's Activity is finished and false is returned.
        if (prefs.getBoolean("dontshowagain", false)) {
            ((Activity) mContext).finish();
            return false;
        }
        long launch_count = prefs.getLong("launch_count", 0);
        Long dateLaunch = prefs.getLong("date_firstlaunch", 0);
        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // With a first launch at time t and a count of 4, nothing is shown at t plus one day;
            // the dialog appears from t plus two days on.
            if (System.currentTimeMillis() >= dateLaunch + (TIME_LAUCH)) {
                // Set up a dialog with three buttons
                final Dialog dialog = new Dialog(mContext);
                dialog.setTitle("Rate Text Art");

                LinearLayout ll = new LinearLayout(mContext);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setBackgroundColor(Color.parseColor("#f5f5f5"));

                TextView tv = new TextView(mContext);

                String msg = mContext.getResources().getString(R.string.rate_app_msg);
                // The placeholder in rate_app_msg is filled with APP_TITLE, which is empty unless
                // app_launched ran earlier in this process.
                msg = String.format(msg, APP_TITLE);

                tv.setText(msg);
                tv.setWidth(250);
                tv.setPadding(4, 0, 4, 10);
                ll.addView(tv);
                tv.setTextColor(Color.BLACK);

                Button b1 = new Button(mContext);

                b1.setBackgroundResource(R.drawable.button_rate);
                b1.setTextColor(Color.WHITE);
                b1.setText("Rate " + APP_TITLE);
                b1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = prefs.edit();
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                        // The market: scheme is tried first; if no activity handles it, the same
                        // intent is retried with the web store URL.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + APP_PNAME));
                        try {
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PNAME));
                            mContext.startActivity(intent);
                        }

                        // Rating also finishes the Activity, just as "No thanks" does.
                        dialog.dismiss();
                        ((Activity) mContext).finish();
                    }
                });
                ll.addView(b1);


                Button b4 = new Button(mContext);

                b4.setBackgroundResource(R.drawable.button_rate);
                b4.setTextColor(Color.WHITE);
                b4.setText(R.string.more_apps);
                b4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://developer?id=VelteFenMobile"));

                        // A false result is handled as if no store app is installed: the web
                        // developer page is tried next, and a toast is shown if that also fails.
                        boolean marketFound = Helper.startMyActivity(intent, mContext);

                        if (!marketFound) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=VelteFenMobile"));

                            marketFound = Helper.startMyActivity(intent, mContext);
                            if (!marketFound) {
                                Toast.makeText(mContext,
                                        "Could not open Android market, please install the market app.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                ll.addView(b4);

                Button b3 = new Button(mContext);

                b3.setBackgroundResource(R.drawable.button_rate);
                b3.setTextColor(Color.WHITE);
                b3.setText(R.string.no_thanks);
                b3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Records the same opt-out as rating, without opening any page.
                        SharedPreferences.Editor editor = prefs.edit();
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                        dialog.dismiss();
                        ((Activity) mContext).finish();
                    }
                });
                ll.addView(b3);

                dialog.setContentView(ll);
                dialog.show();
                // True only when the dialog is shown. The Activity then finishes only through
                // "Rate" or "No thanks"; "More apps" leaves the dialog open.
                return true;
            } else {
                ((Activity) mContext).finish();
            }
        } else {
            ((Activity) mContext).finish();
        }
        return false;
    }
}
