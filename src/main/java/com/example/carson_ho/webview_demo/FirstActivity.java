/*
 * Picks the game screen from MainApplication.x5Load: MainActivity when it is true,
 * MainActivityWebkit otherwise. It then finishes itself, so Back never returns to this step.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FirstActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        if (MainApplication.x5Load) {
            // x5内核可用，用X5 WebView
            intent.setClass(FirstActivity.this, MainActivity.class);
        } else {
            // 否则用系统WebView
            intent.setClass(FirstActivity.this, MainActivityWebkit.class);
        }
        startActivity(intent);
        finish();
    }
}
