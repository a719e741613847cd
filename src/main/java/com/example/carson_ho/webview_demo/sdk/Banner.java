/*
 * Handles one bottom-centred banner ad. initAD creates a new MMAdBanner, then loadAd removes the
 * previous container and ad. It inflates fragment_banner_ad into a new FrameLayout laid over the
 * activity content and loads an ad into that layout's view_ad_container. The first ad returned is
 * shown. After a show or a destroy, Constants.adManager.setTimer_t7 schedules the next load, so
 * the banner reloads every Constants.tpjg seconds.
 */
package com.example.carson_ho.webview_demo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rwhr.vjakxl.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

    public class Banner {

    public Activity activity;
    private FrameLayout flContainer;
    private static final String TAG = "广告";

    private static final String AD_TAG_ID = Constants.BannerID;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    /**
     * Placeholder sizes, replaced in the constructor by the real display pixels.
     */
    private int ScreenWidth = 1280;
    private int ScreenHeight = 720;
    private float ScreenDensity = 1;
    View view;
    SharedPreferences person;
    SharedPreferences.Editor edit;

    public Banner(Activity activity) {
        this.activity = activity;

        person = activity.getSharedPreferences("person", Context.MODE_PRIVATE);
        edit = person.edit();

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        ScreenDensity = dm.density;
        Log.e(TAG, "ScreenDensity:" + ScreenDensity);
        setScreenSize(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Must run before loadAd, which calls load on mAdBanner. Each call replaces the previous
     * MMAdBanner with a new one.
     */
    public void initAD() {
        mAdBanner = new MMAdBanner(activity.getApplication(), AD_TAG_ID);
        mAdBanner.onCreate();

        loadAd();
    }

    /**
     * 清除旧的banner，创建底部居中的容器并加载新广告，加载成功后展示。
     */
    private void loadAd() {
        // Detaching the old container keeps repeated loads from stacking several banner frames
        // over the content.
        if (flContainer != null) {
            flContainer.removeAllViews();
            if (flContainer.getParent() != null) {
                ((ViewGroup) flContainer.getParent()).removeView(flContainer);
            }
        }

        if (mBannerAd != null) {
            mBannerAd.destroy();
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 160;
        adConfig.imageHeight = 80;

        // The SDK receives the container size in these values, while the gravity below sets where
        // the frame sits on screen.
        adConfig.viewWidth = 600; // banner容器view宽度
        adConfig.viewHeight = 90; // banner容器view高度


        view = activity.getLayoutInflater().inflate(R.layout.fragment_banner_ad, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        flContainer = new FrameLayout(activity);
        flContainer.bringToFront();
        params.topMargin = 0;
        // 设置广告Layout对齐方式
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        flContainer.addView(view);
        // addContentView layers the frame over the existing content instead of replacing it.
        activity.addContentView(flContainer, params);

        // The ad renders into view_ad_container inside the inflated layout, not into flContainer
        // directly.
        adConfig.setBannerContainer(view.findViewById(R.id.view_ad_container));
        adConfig.setBannerActivity(activity);

        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // On an empty result or a load error nothing is shown and setTimer_t7 is not
                // called, so this path schedules no further banner.
                if (ads != null && ads.size() > 0) {
                    mBannerAd = ads.get(0);
                    showAd();
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.e(TAG, "onBannerAdLoadError: " + activity.getString(R.string.ad_load_error, error.errorMessage));
            }
        });
    }


    /**
     * 展示已加载的banner，展示成功或被点击后重新安排下一次展示。
     */
    private void showAd() {
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG, "成功展示banner广告");

                // Each successful show starts the countdown to the next banner load.
                Constants.adManager.setTimer_t7();
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked: ");
                // A click removes the banner, and destroyBanner then schedules the next one.
                destroyBanner();
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                Log.e(TAG, "onAdRenderFail: " + activity.getString(R.string.ad_load_error, message));

            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed: ");

            }
        });
    }

    /**
     * Clears the views but leaves the empty frame attached; the next loadAd detaches it.
     * Constants.adManager must be set, since it is called here unconditionally.
     */
    public void destroyBanner() {
        if (flContainer != null) {
            flContainer.removeAllViews();
        }
        if (mBannerAd != null) {
            Log.e(TAG, "onDestroy");
            mBannerAd.destroy();
        }
        Constants.adManager.setTimer_t7();

    }

    public int getScreenWidth() {
        return ScreenWidth;
    }

    public int getScreenHeight() {
        return ScreenHeight;
    }

    public void setScreenSize(int ScreenWidth, int ScreenHeight) {
        Log.e(TAG, "ScreenWidth:" + ScreenWidth + " ScreenHeight:" + ScreenHeight);
        this.ScreenWidth = ScreenWidth;
        this.ScreenHeight = ScreenHeight;
    }

}
