/*
 * Robolectric tests showing that SplashActivity ends by starting FirstActivity in three cases: the
 * splash ad is skipped, the ad times out, or ad SDK init fails. The ad SDK answers through tasks
 * posted to the main looper, not inline, so each test idles or advances that looper before it
 * asserts.
 */
package com.example.carson_ho.webview_demo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.example.carson_ho.webview_demo.FirstActivity;
import com.example.carson_ho.webview_demo.Game;
import com.rwhr.vjakxl.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void agreed() {
        // This runs before every test. commit() writes synchronously, so the flag is stored before
        // the activity under test is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("person", 0).edit().putBoolean("yssm", true).commit();
    }

    @Test
    public void splashAdSkippedOrDismissedOpensFirstActivity() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This runs the SDK init and ad load callbacks that were posted to the main looper.
        // Without it, the container would still have no ad view.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        // While the ad is showing, a back press must neither finish the splash screen nor start
        // another activity.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        Game.close(container.getChildAt(0)); // 跳过
        assertEquals(FirstActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This is a fresh activity whose ad is left alone. Advancing the clock by 1000 ms must
        // trigger the ad's own dismissal, so the test passes only while the splash timeout is at
        // most 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // 到时自行消失
        assertEquals(FirstActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSdkInitOpensFirstActivity() {
        // The test expects an empty app id to make SDK init fail, so no ad view is added and
        // FirstActivity starts straight away.
        Constants.APP_ID = "";
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertEquals(FirstActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
