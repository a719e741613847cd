/*
 * Displays the privacy policy from the app's assets/web folder in a WebView, with a button that
 * closes the screen. The default file is yinsi.htm, but the asset list is scanned and any entry
 * named index.html, index.htm, yinsi.htm or yinsi.html replaces it, with the last match in list
 * order winning. For example, the list ["index.html", "yinsi.htm"] loads yinsi.htm.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.rwhr.vjakxl.mi.R;

import java.io.IOException;

public class Yssm_main extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacyd_main);


        WebView webView = findViewById(R.id.webview);
        String file = "file:///android_asset/web/yinsi.htm";
        AssetManager assets = getAssets();
        // Starts as an empty array, so if assets.list throws, the loop is skipped and the default
        // file is kept.
        String[] strings = {};
        try {
            strings = assets.list("web");
            for (int i = 0; i < strings.length; i++) {
                String s = strings[i];
                if(s.equals("index.html")||s.equals("index.htm")||s.equals("yinsi.htm")||s.equals("yinsi.html")){
                    file="file:///android_asset/web/"+s;
                }
                Log.e("app",s+"::"+"ddddd");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        webView.loadUrl(file);
        initView();


    }

    public void initView() {

        View btn_agree = this.findViewById(R.id.btn_agree);
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes this activity and returns to the screen that opened it.
                finish();
            }
        });

    }
}
