/*
 * Hands itself to a new Native on creation and calls initAD; no other setup happens here.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.os.Bundle;

import com.example.carson_ho.webview_demo.sdk.Native;

//JS调用的原生广告界面
public class Notice_main extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Native(this).initAD();
    }
}
