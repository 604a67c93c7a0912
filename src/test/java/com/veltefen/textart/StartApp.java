/*
 * Boots the app from its splash activity, follows the activity the splash starts, and shows that
 * screen in a window. It then prints every button's text and renders the window into a PNG
 * screenshot, so the layout can be checked by eye without a device.
 */
package com.veltefen.textart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host: the launcher activity, then the screen that the splash
 * opens. Prints the home screen's buttons and saves a screenshot in target/home.png.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host's media player: it knows every sound of the app.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            // Gives every sound a 1000 ms length and no preparation delay, so the app's media
            // players can prepare from any source.
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        Activity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Runs main-looper tasks due in the next two seconds, so a launch the splash schedules in
        // that time has happened; if none has, next is null and the following lines throw.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> opened = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        // Passing the splash's intent keeps its extras; visible() attaches the window so the decor
        // view is laid out with a real size, and createBitmap would fail on a zero width or
        // height.
        Activity home = Robolectric.buildActivity(opened, next).setup().visible().get();
        View root = home.getWindow().getDecorView();
        printButtons(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist.
        FileOutputStream out = new FileOutputStream("target/home.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * Walks the view tree depth first and prints the text of each Button, including subclasses,
     * without looking inside it.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printButtons(group.getChildAt(i));
            }
        }
    }
}
