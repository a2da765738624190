/*
 * Launches the app from its splash activity and lets three seconds of main-looper time pass. It
 * then follows the activity the splash started, waits for that screen's country list to fill, and
 * prints the screen's class, its visible texts and the path of a saved picture.
 */
package com.garvavo.cropwiki;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.garvavo.cropwiki.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The README's start: the app launched as a phone would, from MyApp and the launcher activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.start();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Runs every main-looper task due within the next three seconds, so work the splash
            // posts with a delay of up to that long has happened before its started activity is
            // looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Activity screen = AppHost.follow(splash);
            ListView list = screen.findViewById(R.id.lv_SearchCountryList);
            // The view is null when the followed screen has no country list; the condition then
            // holds at once and no time is spent waiting.
            AppHost.idleUntil(() -> list == null || (list.getAdapter() != null && list.getAdapter().getCount() > 0), 10_000);
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : AppHost.visibleTexts(screen.getWindow().getDecorView())) System.out.println("  " + text);
            System.out.println("Picture: " + AppHost.savePng(screen.getWindow().getDecorView(), "start.png"));
        } finally {
            // Runs from finally, so the host is stopped even when setup, a lookup or the wait
            // throws.
            AppHost.stop();
        }
    }
}
