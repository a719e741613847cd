/*
 * 小米广告 SDK（MiMo 聚合广告）的替身：全屏插屏广告位。load 在主线程稍后回答：一条广告，或错误
 * （配置里没有插屏 Activity 时也是错误）。
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdFullScreenInterstitial {
    private final Context context;
    private final String tagId;

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        MiMoNewSdk.later(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MiMoNewSdk.loadError(context, tagId);
                if (error == null && config.getActivity() == null) {
                    error = new MMAdError(-500, "没有设置插屏 Activity");
                }
                if (error != null) {
                    listener.onFullScreenInterstitialAdLoadError(error);
                } else {
                    listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(config, tagId));
                }
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
