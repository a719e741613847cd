/*
 * Robolectric tests of ad behaviour, driven through Constants.adManager and the JavaScript bridge.
 * started stores consent and runs SplashActivity before opening the game, so the ad SDK is set up
 * first; game also waits for the label values and the t5 timer. Placeholder ads are found by tag
 * id and closed through their close button. Their placement is checked from the gravity of a
 * parent's FrameLayout params. tearDown cancels the timers so scheduled ads cannot appear in a
 * later test.
 */
package com.example.carson_ho.webview_demo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.example.carson_ho.webview_demo.Game;
import com.example.carson_ho.webview_demo.LabelUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @After
    public void tearDown() {
        Game.stopTimers();
    }

    /** 同意隐私政策后的开屏初始化了广告 SDK，再打开游戏界面 */
    private static Activity started() {
        Application app = RuntimeEnvironment.getApplication();
        // Stores consent so SplashActivity takes its consented path instead of opening Yssm, as
        // AppStartTest shows it does without this flag.
        app.getSharedPreferences("person", 0).edit().putBoolean("yssm", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Game.idle();
        return Game.start();
    }

    /** 打开游戏界面，等 1 秒后读完标签、排好计时器 */
    private static Activity game() {
        Activity game = started();
        Game.until(() -> Constants.adManager.spsj > 0 && Constants.t5 != null);
        return game;
    }

    /**
     * Climbs up parent levels and reads that container's FrameLayout gravity. With up = 0 it reads
     * the ad's own params; params of another type throw ClassCastException.
     */
    private static int gravity(View ad, int up) {
        View container = ad;
        for (int i = 0; i < up; i++) {
            container = (View) container.getParent();
        }
        return ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity;
    }

    @Test
    public void showCpShowsInterstitialAtMostOncePer40s() throws Exception {
        Activity game = game();
        Game.js(game, "showCP");
        Game.idle();
        assertEquals(1, Game.ads(game, Constants.InterstitiaID).size());
        assertTrue(Constants.isReward);
        // Repeated while the first interstitial is still open, so no second one may appear.
        Game.js(game, "showCP");
        Game.idle();
        assertEquals(1, Game.ads(game, Constants.InterstitiaID).size());
        Game.close(Game.ads(game, Constants.InterstitiaID).get(0));
        assertEquals(0, Game.ads(game, Constants.InterstitiaID).size());
        assertFalse(Constants.isReward);
        // t6 being set shows that closing schedules a follow-up timer.
        assertNotNull(Constants.t6);
    }

    @Test
    public void interstitialClosesWithTimedAdsSwitchedOff() throws Exception {
        Activity game = started();
        LabelUtil.getInstance().init(game.getApplication(), "no_such_label"); // 广告总开关 ggzkg 关：不读间隔，没有定时广告
        Game.js(game, "showCP");
        Game.idle();
        // Closing must still reset isReward when no timed ads are configured.
        Game.close(Game.ads(game, Constants.InterstitiaID).get(0));
        assertFalse(Constants.isReward);
    }

    @Test
    public void rewardVideoShowsAndFallsBackToInterstitialOnError() {
        Activity game = game();
        // Called on the manager directly rather than through the bridge.
        Constants.adManager.initReward();
        Game.idle();
        assertTrue(Constants.isReward);
        Game.close(Game.ads(game, Constants.RewardID).get(0));
        assertFalse(Constants.isReward);
        assertNotNull(Constants.t6);

        // With no active network, no reward video appears; an interstitial takes its place, with
        // isReward still set.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Constants.adManager.initReward();
        Game.idle();
        assertEquals(0, Game.ads(game, Constants.RewardID).size());
        assertEquals(1, Game.ads(game, Constants.InterstitiaID).size());
        assertTrue(Constants.isReward);
    }

    @Test
    public void templateAdLoadErrorReinitialisesSdk() {
        MiCommplatform.getInstance().setNextLoginCode(-12); // 取消登录：没有开屏，也没有图标广告
        Activity game = Game.start();
        Constants.adManager.sj = 60; // 标签的 ysjg
        // The first showNative after this setup shows nothing; only the second call puts a native
        // ad on screen.
        Constants.adManager.showNative();
        Game.idle();
        assertEquals(0, Game.ads(game, Constants.NativeID).size());
        Constants.adManager.showNative();
        Game.idle();
        View ad = Game.ads(game, Constants.NativeID).get(0);
        // The template ad sits top-centre, read from its direct parent.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(ad, 1));
        assertTrue(Constants.isShowNative);
        ad.performClick();
        assertEquals(0, Game.ads(game, Constants.NativeID).size());
        assertFalse(Constants.isShowNative);
        assertNotNull(Constants.t4);
    }

    @Test
    public void bannerAndIconAdsShowAndLeave() {
        final Activity game = game();
        View icon = Game.ads(game, Constants.IconID).get(0);
        // The icon's gravity is read one level up and the banner's two levels up, because their
        // containers nest differently.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, gravity(icon, 1));
        Constants.adManager.initBanner();
        Game.idle();
        View banner = Game.ads(game, Constants.BannerID).get(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(banner, 2));
        assertNotNull(Constants.t7);
        // A tap closes the banner. The icon leaves later rather than within this idle, so the test
        // polls with until.
        banner.performClick();
        assertEquals(0, Game.ads(game, Constants.BannerID).size());
        Game.until(() -> Game.ads(game, Constants.IconID).isEmpty());
    }

    @Test
    public void adsOnAClosingScreenRetryLater() {
        Activity game = game();
        // With the screen finishing, neither call may show an ad. Instead t4 and t8 are set for a
        // later attempt, and isShowNative stays false.
        game.finish();
        Constants.adManager.showIcon();
        Constants.adManager.showNative();
        Game.idle();
        assertNotNull(Constants.t8);
        assertNotNull(Constants.t4);
        assertFalse(Constants.isShowNative);
    }

    @Test
    public void labelIsReadASecondAfterTheGameShows() {
        // Zeroed first, so the 30 seen later can only come from the label.
        Constants.tpjg = 0;
        game();
        ADManager manager = Constants.adManager;
        assertEquals(30, Constants.tpjg);
        // tlsj, sj and spsj take the label's values 30, 60 and 90.
        assertEquals(30, manager.tlsj);
        assertEquals(60, manager.sj);
        assertEquals(90, manager.spsj);
        Application app = RuntimeEnvironment.getApplication();
        LabelUtil label = LabelUtil.getInstance();
        assertTrue(label.labelValue(app, "ggzkg"));
        assertEquals(60, label.labelValue(app, "ysjg", 10));
        // Missing keys fall back: the int overload returns def and the boolean one returns false.
        assertEquals(10, label.labelValue(app, "missing", 10));
        assertFalse(label.labelValue(app, "missing"));
        // A label with no asset file leaves an empty Properties, so every lookup falls back.
        label.init(app, "no_such_label");
        assertFalse(label.labelValue(app, "ggzkg"));
        assertEquals(30, label.labelValue(app, "tpjg", 30));
    }

    @Test
    public void labelScheduleStartsBannerAndTemplateAd() {
        final Activity game = game();
        Constants.tpjg = 0; // 用很短的间隔代替标签的值
        ADManager manager = Constants.adManager;
        manager.tlsj = 0;
        manager.sj = 1;
        // Short intervals let the scheduled banner and template ad appear within the 15-second
        // limit of until.
        manager.sptlsj = manager.spsj = 100;
        // Reschedules using the edited fields; the test then waits until both ads are on screen.
        manager.setTimer();
        Game.until(() -> !Game.ads(game, Constants.BannerID).isEmpty() && !Game.ads(game, Constants.NativeID).isEmpty());
    }
}
