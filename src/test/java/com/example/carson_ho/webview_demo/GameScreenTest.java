/*
 * Robolectric tests of the game screen reached through FirstActivity. They cover: screen choice by
 * the X5 flag, loading the game after login and retrying a failed login, the back-key exit dialog,
 * the JavaScript bridge, the feed-ad notice screen, volume keys, immersive mode, the floating
 * menu, and the static helpers on MainActivity. tearDown stops the Constants timers after each
 * test so ad timers from one test cannot fire in the next.
 */
package com.example.carson_ho.webview_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.carson_ho.webview_demo.sdk.Constants;
import com.rwhr.vjakxl.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    @After
    public void tearDown() {
        Game.stopTimers();
    }

    @Test
    public void firstActivityOpensTheScreenForX5Load() {
        // Both branches are checked on fresh FirstActivity instances, with the flag set before
        // each one is built.
        MainApplication.x5Load = false;
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(MainActivityWebkit.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        MainApplication.x5Load = true;
        first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void x5ScreenLoadsGameAfterLogin() {
        Activity game = Game.start();
        assertTrue(game instanceof MainActivity);
        // The expected URL is the url string resource, compared with the last URL given to the
        // wrapped system WebView.
        assertEquals(game.getString(R.string.url), shadowOf(Game.webView(game)).getLastLoadedUrl());
        // isShown needs the view and every ancestor to be visible, so this also catches a WebView
        // left hidden after login.
        assertTrue(((MainActivity) game).mWebview.isShown());
    }

    @Test
    public void systemWebViewScreenLoadsGameAfterLogin() {
        MainApplication.x5Load = false;
        Activity game = Game.start();
        assertTrue(game instanceof MainActivityWebkit);
        assertEquals(game.getString(R.string.url), shadowOf(Game.webView(game)).getLastLoadedUrl());
        assertTrue(Game.webView(game).isShown());
    }

    @Test
    public void failedLoginAsksAgain() {
        // Queues a failing result for the next login; the assertion below shows nothing is loaded
        // until the player retries.
        MiCommplatform.getInstance().setNextLoginCode(-102);
        Activity game = Game.start();
        assertEquals(null, shadowOf(Game.webView(game)).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("登录失败，请重新登录", shadowOf(dialog).getMessage().toString());
        // The positive button retries login, and once the looper drains the game URL is loaded.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertEquals(game.getString(R.string.url), shadowOf(Game.webView(game)).getLastLoadedUrl());
    }

    @Test
    public void backThenExitEndsTheProcess() {
        Activity game = Game.start();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button cancels the exit, so the process must still be alive afterwards.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void jsBridgeGivesImagesAndOpensNotice() throws Exception {
        Activity game = Game.start();
        // Each name is resolved by reflection on the bridge object, so results come back boxed and
        // compare with plain values.
        assertEquals(game.getString(R.string.logoUrl), Game.js(game, "getLogoUrl"));
        assertEquals(2, Game.js(game, "getJPGNum_loading"));
        assertEquals(2, Game.js(game, "getJPGNum_main"));
        // Indexes are zero-based into the configured lists: loading index 1 gives JPGUrl +
        // loading2.jpg, and main index 0 gives JPGUrl + main1.jpg.
        assertEquals(Constants.JPGUrl + "loading2.jpg", Game.js(game, "getJPGUrl_loading", 1));
        assertEquals(Constants.JPGUrl + "main1.jpg", Game.js(game, "getJPGUrl_main", 0));
        // With an empty list, index 0 must give an empty string rather than throw.
        Constants.mainjpgList = new String[0];
        assertEquals("", Game.js(game, "getJPGUrl_main", 0));
        Game.js(game, "showNotice");
        assertEquals(Notice_main.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeShowsTheFeedAd() {
        Activity game = Game.start(); // 登录后 SDK 由图标广告的错误重新初始化
        // Built directly rather than through showNotice; idle then lets the ad load callbacks run.
        Activity notice = Robolectric.buildActivity(Notice_main.class).setup().get();
        Game.idle();
        assertEquals(1, Game.ads(notice, Constants.NativeID).size()); // 用配置的原生广告位 id
        assertTrue(Game.text(notice, "小米广告").isShown());
        Game.belowTitleBar(notice, Game.text(notice, "小米广告"));
        assertTrue(Game.text(notice, "一条占位的信息流广告").isShown());
        assertTrue(Game.text(notice, "立即查看").isShown());
        ImageView image = notice.findViewById(R.id.view_large_image);
        // The large image view must already be visible while its drawable is still arriving.
        assertEquals(View.VISIBLE, image.getVisibility());
        Game.until(() -> image.getDrawable() != null); // Glide 在后台线程加载图片
    }

    @Test
    public void volumeKeysMoveMusicVolumeWithinItsEnds() {
        Activity game = Game.start();
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting one step below max, three ups must stop at max.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
        for (int i = 0; i < 3; i++) {
            game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        }
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(max - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The same from the bottom: from 1, three downs reach 0 and stay there.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        for (int i = 0; i < 3; i++) {
            game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        }
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void resumeHidesNavigationBar() {
        Activity game = Game.start();
        int flags = game.getWindow().getDecorView().getSystemUiVisibility();
        // Each flag is masked out on its own, since other UI flags may be set as well.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Test
    public void floatButtonPrivacyEntryOpensPrivacyPage() {
        Activity game = Game.start();
        View menu = Game.text(game, "菜单");
        assertTrue(menu.isShown());
        Game.belowTitleBar(game, menu);
        // Opens the menu; its entries cannot be found as shown before this tap.
        menu.performClick();
        View yinSi = Game.text(game, "隐私政策");
        yinSi.performClick();
        assertEquals(Yssm_main.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // The list is hidden before the listener runs, so the tapped entry is no longer shown.
        assertFalse(yinSi.isShown());
    }

    @Test
    public void helpers() {
        Activity game = Game.start();
        assertTrue(MainActivity.isNetworkAvailable(game));
        // Clearing the active network makes isNetworkAvailable report false.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(MainActivity.isNetworkAvailable(game));
        // Android 把 System 的 android_id 转到 Secure；Robolectric 不转，直接放在 System
        Settings.System.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", MainActivity.getIMEI(game));
    }
}
