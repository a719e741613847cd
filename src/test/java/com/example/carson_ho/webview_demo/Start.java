/*
 * A single test that follows the start-up chain from the launch intent. It stops after ten hops or
 * when a screen starts nothing, then walks the final decor view depth-first, printing text.
 */
package com.example.carson_ho.webview_demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动 app：像桌面点图标那样（先 MainApplication，再清单里 MAIN/LAUNCHER 的界面），让主线程跑起来，
 * 打开界面启动的下一个界面，最后打印正在显示的界面和屏幕上的文字。不点击，不断言；默认的测试不跑它：
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Game.forName(intent), intent).setup().get();
        Game.idle();
        // peek leaves the intent in place for Game.next to consume; the cap of 10 also ends a loop
        // of screens that keep starting each other.
        for (int i = 0; i < 10 && shadowOf(activity).peekNextStartedActivity() != null; i++) {
            activity = Game.next(activity);
            Game.idle();
        }
        System.out.println("正在显示: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, since isShown is then false for every
        // descendant too.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels are printed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
