/*
 * 小米广告 SDK（MiMo 聚合广告）的替身：不连广告服务器。
 * init 在主线程稍后回答（从不在调用内）：APP_ID 为空时 onFailed，否则 onSuccess。
 * 其余是各广告类共用的内部方法：稍后回答、加载前的校验、占位广告视图。
 */
package com.xiaomi.ad.mediation.mimonew;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static Context initialised; // 已初始化 SDK 的 Application

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        final Context app = context.getApplicationContext();
        final boolean ok = !TextUtils.isEmpty(appId);
        later(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    initialised = app;
                    listener.onSuccess();
                } else {
                    listener.onFailed(-1);
                }
            }
        });
    }

    /** 在主线程稍后执行 */
    public static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** 加载前的校验：未初始化是无消息的错误，广告位 id 为空是有消息的错误，否则 null */
    public static MMAdError loadError(Context context, String tagId) {
        if (initialised == null || initialised != context.getApplicationContext()) {
            return new MMAdError(-300);
        }
        if (TextUtils.isEmpty(tagId)) {
            return new MMAdError(-200, "广告位 id 为空");
        }
        return null;
    }

    /** 广告能否展示在这个界面上：界面已在关闭时不能 */
    public static boolean canShow(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /** 占位广告：按配置的尺寸（全屏的几种由展示者铺满），内容描述为广告位 id；点它 -> onClick，点“关闭” -> 移除并 onClose */
    public static View adView(Context context, MMAdConfig config, String tagId,
                              final Runnable onClick, final Runnable onClose) {
        final FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setContentDescription(tagId);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                config.viewWidth > 0 ? config.viewWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                config.viewHeight > 0 ? config.viewHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(context);
        label.setText("广告");
        view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("关闭");
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(view);
                onClose.run();
            }
        });
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
