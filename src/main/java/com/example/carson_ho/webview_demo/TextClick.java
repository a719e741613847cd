/*
 * Clickable text span that starts Yssm_main from the activity given at construction, each time the
 * spanned text is tapped.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

//《隐私政策》的点击，打开隐私政策页面
public class TextClick extends ClickableSpan {
    private Activity mActivity;

    public TextClick(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClass(mActivity, Yssm_main.class);
        mActivity.startActivity(intent);
    }
}
