/*
 * Robolectric checks of start-up. One test pins the configured values in Constants and the X5
 * flag. The other starts SplashActivity with no stored consent and expects it to open Yssm and
 * finish.
 */
package com.example.carson_ho.webview_demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.example.carson_ho.webview_demo.sdk.Constants;
import com.example.carson_ho.webview_demo.sdk.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void settingsReachConstants() {
        assertEquals("YOUR_MIMO_APP_ID", Constants.APP_ID);
        assertEquals("YOUR_SPLASH_AD_TAG_ID", Constants.splashId);
        assertEquals("YOUR_BANNER_AD_TAG_ID", Constants.BannerID);
        assertEquals("https://h5.example.com/game/index.html", Constants.url);
        assertEquals("https://h5.example.com/game/img/", Constants.JPGUrl);
        assertEquals("wrjczmn", Constants.biaoqian);
        assertEquals("示例网络科技有限公司", Constants.Company);
        assertEquals("sensorLandscape", Constants.screenOrientation);
        assertArrayEquals(new String[]{"loading1.jpg", "loading2.jpg"}, Constants.jiazaijpgList);
        assertArrayEquals(new String[]{"main1.jpg", "main2.jpg"}, Constants.mainjpgList);
        assertTrue(MainApplication.x5Load);
    }

    @Test
    public void splashWithoutConsentOpensConsentScreen() {
        // A fresh Robolectric application starts with empty shared preferences, so no consent flag
        // is stored here.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Yssm.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows that the splash called finish after starting the consent screen.
        assertTrue(splash.isFinishing());
    }
}
