/*
 * Loads one template ad through the mediation SDK and shows it in a FrameLayout laid over the
 * activity's content, near the top and centred. The constructor caches display metrics. initAD
 * builds mAdTemplate and calls requestAd, and a successful load stores the first ad in mAd and
 * calls showAD. The interaction callbacks keep Constants.isShowNative in step with visibility and
 * call Constants.adManager.setTimer_t4 on error, click or dismissal; click and dismissal also
 * destroy the ad on the UI thread.
 */
package com.example.carson_ho.webview_demo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class TemplateAd {
    public String TAG = "广告";
    private MMAdTemplate mAdTemplate;
    /**
     * Copied from Constants.NativeID once, when the class is initialised; later changes to that
     * field do not reach here.
     */
    private static String TEMPLATE_AD = Constants.NativeID;
    private int AD_PADDING_SIZE_BIG = 0;
    private int mSize = 0;
    private FrameLayout flContainer;
    /**
     * Holds the most recent loaded ad; showAD and the destroy runnables read it, and only a
     * non-empty load replaces it.
     */
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private ViewGroup mContainer;
    private Activity activity;
    SharedPreferences person;
    SharedPreferences.Editor edit;

    /**
     * Defaults that hold only until the constructor overwrites them with the real pixel size.
     */
    private int ScreenWidth = 1280;
    private int ScreenHeight = 720;
    private float ScreenDensity = 1.0f;

    public TemplateAd(Activity activity){
        this.activity = activity;

        person = activity.getSharedPreferences("person", Context.MODE_PRIVATE);
        edit = person.edit();

        DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
        ScreenDensity = dm.density;
        Log.e(TAG, "ScreenDensity:" + ScreenDensity);
        // These are pixels, not dp; requestAd sizes the container from the width.
        setScreenSize(dm.widthPixels,dm.heightPixels);
    }

    public void initAD(){

        // With Constants.isReward set, nothing is created and mAdTemplate stays null, so requestAd
        // is usable only after a call that got past this check.
        if (Constants.isReward) return;

        Log.e(TAG, "初始化原生广告");

        mAdTemplate = new MMAdTemplate(activity.getApplication(), TEMPLATE_AD);
        mAdTemplate.onCreate();
        requestAd();

    }

    public void requestAd() {
        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.imageHeight = 1920;
        mAdConfig.imageWidth = 1080;

        // The container is half the screen width plus 50 px and wraps its height; on a
        // 1080-px-wide screen that gives 1080/2+50 = 590 px.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams( getScreenWidth()/2+50,ViewGroup.LayoutParams.WRAP_CONTENT);

        // Detaches the container from an earlier request, so repeated calls leave only one
        // container on the content view.
        if (flContainer != null && flContainer.getParent() != null) {
            ((ViewGroup) flContainer.getParent()).removeView(flContainer);
        }
        flContainer = new FrameLayout(activity);
        //你希望广告展示在哪里，一般是广告横幅展示的地方。
        flContainer.bringToFront();
        params.topMargin = 50;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        activity.addContentView(flContainer,params);
        // The SDK renders the template into this freshly added container.
        mAdConfig.setTemplateContainer(flContainer );
        mAdTemplate.load(mAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // Only the first ad is kept; a null or empty list is recorded as error code -100
                // and nothing is shown.
                if (null != ads && !ads.isEmpty()) {
                    mAd.setValue(ads.get(0));
                    showAD();
                } else {
                    mAdError.setValue(new MMAdError(-100));
                }

            }

            @Override
            public void onTemplateAdLoadError(final MMAdError adError) {
                Log.e(TAG, "onTemplateAdLoadError: " + adError.toString());
                mAdError.setValue(adError);

                // Only a load error without a message calls initADSDK on the shared ad manager;
                // errors that have a message are just logged and stored.
                if (adError.errorMessage == null){
                    Constants.adManager.initADSDK();
                }
            }
        });
    }

    public void showAD() {


        // Relies on mAd already holding an ad, which the load callback sets immediately before
        // calling here.
        mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdRenderFailed() {
                Log.e(TAG, "onAdRenderFailed: ");
            }

            @Override
            public void onError(final MMAdError error) {
                Log.e(TAG, "onError: " + error.toString());
                // A render error counts as not showing and hands off to setTimer_t4, as clicks and
                // dismissals do.
                Constants.isShowNative = false;
                Constants.adManager.setTimer_t4();
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow: ");
                // isShowNative becomes true only here, when the SDK reports the ad on screen.
                Constants.isShowNative = true;
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked: ");

                Constants.adManager.setTimer_t4();
                Constants.isShowNative = false;

                if (mAd.getValue() != null) {
                    // destroy is posted to the main thread; mAd is read again when the runnable
                    // runs, so it destroys whatever ad is current then.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAd.getValue().destroy();
                        }
                    });
                }
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed: ");
                Constants.adManager.setTimer_t4();
                Constants.isShowNative = false;
                if (mAd.getValue() != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAd.getValue().destroy();
                        }
                    });
                }
            }
        });
    }

    public int getScreenWidth() {
        return ScreenWidth;
    }

    public int getScreenHeight() {
        return ScreenHeight;
    }

    /**
     * Overwrites the cached size; a new width takes effect on the next requestAd, not on a
     * container that is already added.
     */
    public void setScreenSize(int w,int h){
        Log.e(TAG, "ScreenWidth:" + w+" ScreenHeight:" + h);

        ScreenWidth = w;
        ScreenHeight = h;
    }
}
