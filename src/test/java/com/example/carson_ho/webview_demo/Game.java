/*
 * Test helpers shared by the Robolectric suites. Screens are reached as the app reaches them: next
 * builds whatever the previous activity started, and start goes through FirstActivity. idle drains
 * the main looper, while until keeps draining and sleeping for conditions that depend on real-time
 * timers. The view finders search the decor view, and js reaches the object the game registered on
 * its system WebView under the name android.
 */
package com.example.carson_ho.webview_demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.example.carson_ho.webview_demo.sdk.Constants;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/** 测试共用：像 Android 一样打开下一个界面，等主线程与计时器，找广告视图，调 JS 接口 */
public class Game {
    /** 打开 from 启动的下一个界面 */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("没有启动新界面", intent != null);
        // Passing the intent lets the new activity read its extras through getIntent.
        return Robolectric.buildActivity(forName(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> forName(Intent intent) {
        try {
            // Wrapped in an AssertionError, so callers need no throws clause.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 经 FirstActivity 打开游戏界面，等登录完成 */
    public static Activity start() {
        Activity game = next(Robolectric.buildActivity(FirstActivity.class).setup().get());
        idle();
        return game;
    }

    public static void idle() {
        // Runs only tasks already due; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 让主线程跑着，直到条件成立（计时器是真实时间），最多 15 秒 */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        // Idles before every check so looper work queued by timer threads can make the condition
        // true; each failed check is followed by a 50 ms sleep.
        while (idleThen(condition) == false) {
            assertTrue("等待超时", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean idleThen(BooleanSupplier condition) {
        idle();
        return condition.getAsBoolean();
    }

    /** 界面上内容描述为广告位 id 的占位广告 */
    public static ArrayList<View> ads(Activity activity, String tagId) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is by case-insensitive containment, so a tag id that is part of another id
        // matches both. An empty list means none is shown.
        activity.getWindow().getDecorView().findViewsWithText(found, tagId, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found;
    }

    /** 点占位广告的“关闭”：它得在窗口里，玩家才点得到 */
    public static void close(View ad) {
        ArrayList<View> found = new ArrayList<>();
        ad.findViewsWithText(found, "关闭", View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match, and throws IndexOutOfBoundsException if the ad holds no such
        // view.
        View close = found.get(0);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        View window = close.getRootView();
        // The button must have non-zero width and lie wholly inside the root view. For example, x
        // = 1900 with width 60 in a 1920-wide window fails, since 1960 > 1920.
        assertTrue("关闭不在窗口里", close.getWidth() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + close.getWidth() <= window.getWidth() && at[1] + close.getHeight() <= window.getHeight());
        close.performClick();
    }

    /** 视图没有被标题栏盖住 */
    public static void belowTitleBar(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Compares the view's top in window coordinates with the action bar height, so the
        // activity must have an action bar.
        assertTrue("被标题栏盖住", at[1] >= activity.getActionBar().getHeight());
    }

    /** 界面上文字为 text 的视图 */
    public static View text(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("找不到: " + text, !found.isEmpty());
        // Returns the first match only. Containment counts, so a longer label that includes text
        // can be the one returned.
        return found.get(0);
    }

    /** 游戏界面的系统 WebView（X5 的 WebView 里包着的那个） */
    public static WebView webView(Activity game) {
        if (game instanceof MainActivity) {
            return (WebView) ((MainActivity) game).mWebview.getView();
        }
        // Any other activity is cast to MainActivityWebkit, so passing a different screen throws
        // ClassCastException.
        return ((MainActivityWebkit) game).mWebview;
    }

    /** 调 JS 接口 "android" 的方法 */
    public static Object js(Activity game, String name, Object... args) throws Exception {
        Object bridge = shadowOf(webView(game)).getJavascriptInterface("android");
        // Matches by name only and uses the first public method found. Overloads are not told
        // apart, and arguments that do not fit make invoke throw.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** 停掉上一个测试留下的计时器 */
    public static void stopTimers() {
        for (Timer t : new Timer[]{Constants.t1, Constants.t2, Constants.t3, Constants.t4, Constants.t5,
                Constants.t6, Constants.t7, Constants.t8}) {
            if (t != null) {
                t.cancel();
            }
        }
        // Nulled as well as cancelled, so tests that wait for a timer to become non-null see one
        // made in the current test.
        Constants.t1 = Constants.t2 = Constants.t3 = Constants.t4 = Constants.t5 = Constants.t6 = Constants.t7 = Constants.t8 = null;
        // Flags start from false so assertions on them reflect only the current test.
        Constants.isReward = Constants.isShowNative = false;
    }
}
