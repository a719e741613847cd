/*
 * 小米广告 SDK（MiMo 聚合广告）的替身：开屏广告。load 在主线程稍后回答：错误，或展示铺满开屏容器的占位广告；
 * 点“关闭”是跳过，splashAdTimeOut 毫秒后自行消失。
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdSplash {
    private final Context context;
    private final String tagId;

    public MMAdSplash(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        MiMoNewSdk.later(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MiMoNewSdk.loadError(context, tagId);
                if (error == null && config.getContainer() == null) {
                    error = new MMAdError(-500, "没有开屏容器");
                }
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                final View view = MiMoNewSdk.adView(context, config, tagId, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdSkip();
                    }
                });
                config.getContainer().addView(view, -1, -1);
                listener.onAdShow();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view.getParent() != null) {
                            MiMoNewSdk.remove(view);
                            listener.onAdDismissed();
                        }
                    }
                }, config.splashAdTimeOut);
            }
        });
    }

    public interface SplashAdInteractionListener {
        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();
    }
}
