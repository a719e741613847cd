/*
 * Static helper that puts an activity's decor view into immersive mode.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.view.View;

public class SDKDemoUtils {
    //隐藏底部虚拟按键，沉浸式
    public static void hideBottomUIMenu(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // IMMERSIVE_STICKY lets a swipe show the bars briefly, after which they hide again without
        // this being called again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
