/*
 * com.lemuellabs.h5box（外部 H5 游戏盒子库，拿不到）的替身：只记下游戏界面和它的系统 WebView。
 */
package com.lemuellabs.h5box;

import android.app.Activity;
import android.webkit.WebView;

public class H5BoxWebkit {
    public final Activity activity;
    public final WebView webView;

    public H5BoxWebkit(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
