/*
 * Static helpers that load an animation resource through AnimationUtils with the given Activity
 * and start it on a control right away. Each call loads a new Animation object. The TextView and
 * View overloads of animateToLeft and animateToRight use the same slide resources, and the "Low"
 * variants reuse them too. animateControl picks one of several resources at random.
 */
package com.veltefen.helper;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.veltefen.textart.R;

import java.util.Random;

/**
 * class to do some basic animation
 */
public class AnimationHelper {
    /**
     * Overload resolution picks this overload at compile time for TextView arguments, but it plays
     * the same slide_in_left animation as the View overload.
     */
    public static void animateToLeft(Activity theContext, TextView control) {
        Animation animation = AnimationUtils.loadAnimation(theContext, R.anim.slide_in_left);
        control.startAnimation(animation);
    }

    public static void animateToRight(Activity theContext, TextView control) {
        Animation animation = AnimationUtils.loadAnimation(theContext, R.anim.slide_in_right);
        control.startAnimation(animation);
    }

    public static void animateToLeft(Activity theContext, View control) {
        Animation animation = AnimationUtils.loadAnimation(theContext, R.anim.slide_in_left);
        control.startAnimation(animation);
    }

    public static void animateToRight(Activity theContext, View control) {
        Animation animation = AnimationUtils.loadAnimation(theContext, R.anim.slide_in_right);
        control.startAnimation(animation);
    }

    /**
     * Loads the same slide_in_left resource as animateToLeft, so the effect is identical.
     */
    public static void animateToLeftLow(Activity theContext, View control) {
        Animation animation = AnimationUtils.loadAnimation(theContext, R.anim.slide_in_left);
        control.startAnimation(animation);
    }

    public static void animateToRightLow(Activity theContext, View control) {
        Animation animation = AnimationUtils.loadAnimation(theContext, R.anim.slide_in_right);
        control.startAnimation(animation);
    }

    public static void animateBottomToTop1(Activity theContext, Button control) {
        Animation animation = AnimationUtils.loadAnimation(theContext, R.anim.fly_bottom_top);
        control.startAnimation(animation);
    }

    public static void animateControl(Activity theContext, View control) {
        // nextInt(7) returns 0 to 6, so each of the seven resources is equally likely; a new
        // Random is created on every call.
        int[] arrAnimate = {R.anim.alpha, R.anim.ani_alpha, R.anim.fade_away, R.anim.fade_in, R.anim.fade, R.anim.slide_in_left, R.anim.slide_in_right};
        Random ran = new Random();
        int indexRan = ran.nextInt(arrAnimate.length);

        Animation animation = AnimationUtils.loadAnimation(theContext, arrAnimate[indexRan]);
        control.startAnimation(animation);
    }
}
