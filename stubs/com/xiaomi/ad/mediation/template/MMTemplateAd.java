/*
 * 小米广告 SDK（MiMo 聚合广告）的替身：一条模板广告，展示为配置容器里的占位视图。
 */
package com.xiaomi.ad.mediation.template;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMTemplateAd {
    private final MMAdConfig config;
    private final String tagId;
    private View view;

    MMTemplateAd(MMAdConfig config, String tagId) {
        this.config = config;
        this.tagId = tagId;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        ViewGroup container = config.getContainer();
        if (container == null || !MiMoNewSdk.canShow(container.getContext())) {
            listener.onError(new MMAdError(-500, "没有可展示的容器"));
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
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        MiMoNewSdk.remove(view);
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
