/*
 * 小米广告 SDK（MiMo 聚合广告）的替身：一条 banner 广告，展示为配置容器里的占位视图。
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMBannerAd {
    private final MMAdConfig config;
    private final String tagId;
    private View view;

    MMBannerAd(MMAdConfig config, String tagId) {
        this.config = config;
        this.tagId = tagId;
    }

    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.getContainer();
        if (container == null || !MiMoNewSdk.canShow(container.getContext())) {
            listener.onAdRenderFail(-500, "没有可展示的容器");
            return;
        }
        view = MiMoNewSdk.adView(container.getContext(), config, tagId, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        container.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        MiMoNewSdk.remove(view);
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();
    }
}
