/*
 * Loads a full-screen interstitial ad through the ad mediation SDK and shows it the moment it
 * loads. initAD creates the loader on the application context and calls requestAd, which builds a
 * 1080x1920 config and passes the listener field to load. On success the listener stores the ad in
 * mAd and calls showAD, which reads it back, attaches interaction callbacks and displays it. State
 * is shared through Constants: isReward is true from a successful load until the ad closes or
 * fails to render, and adManager's t6 timer is cancelled while the ad is shown and restarted on
 * close.
 */
package com.example.carson_ho.webview_demo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.rwhr.vjakxl.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenInterstitialViewModel {
    private final MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private final MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    /**
     * Static, so it is read from Constants once, when the class initializes, not per instance.
     */
    private static String HRO_AD_TAG_ID = Constants.InterstitiaID;
    SharedPreferences person;
    SharedPreferences.Editor edit;
    private Activity activity;
    private MMAdFullScreenInterstitial mHroFullScreenInterstitialAd;
    public FullScreenInterstitialViewModel(Activity activity) {
        this.activity = activity;
        person = activity.getSharedPreferences("person", Context.MODE_PRIVATE);
        edit = person.edit();
    }


    /**
     * 初始化 全屏插屏 广告
     */
    public void initAD() {
        // onCreate must run before load, and requestAd relies on this field, so initAD has to be
        // called before any direct requestAd call.
        mHroFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity.getApplication(), HRO_AD_TAG_ID);
        mHroFullScreenInterstitialAd.onCreate();
        requestAd();
    }

    /**
     * 请求广告
     */
    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // Both checks read the same string resource; any value other than these two exact strings
        // leaves the SDK's default orientation.
        if(activity.getString(R.string.screenOrientation).equals("sensorLandscape")){
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        }
        if(activity.getString(R.string.screenOrientation).equals("portrait")){
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }
        adConfig.setInsertActivity(activity);
        mHroFullScreenInterstitialAd.load(adConfig,mFullScreenInterstitialAdListener);
    }


    /**
     * 展示广告
     */
    public void showAD(){
        // mAd holds a value only after the load listener has stored one, so calling showAD before
        // a successful load throws a NullPointerException here.
        mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                Log.e("广告", "onAdShown: ");
                Constants.adManager.cancelTimer_t6();
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                Log.e("广告", "onAdClicked: ");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                Log.e("广告", "onAdVideoComplete: ");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                Log.e("广告", "onAdClosed: ");
                // The timer restarts and the flag clears only on close; a render failure clears
                // the flag but leaves the timer cancelled.
                Constants.adManager.setTimer_t6();
                Constants.isReward=false;
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                Log.e("广告", "onAdVideoSkipped: ");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int i, String s) {
                Log.e("广告", "onAdRenderFail: ");
                Constants.isReward=false;
            }
        });
        mAd.getValue().showAd(activity);
    }

    /**
     * 广告监听
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
            // A null ad is reported as error code -100 in mAdError and nothing is shown.
            if (ad == null) {
                mAdError.setValue(new MMAdError(-100));
                Constants.isReward=false;
            } else {
                // The ad is stored before showAD, because showAD reads it back from mAd;
                // LiveData.setValue also requires this callback to arrive on the main thread.
                mAd.setValue(ad);
                Constants.isReward=true;
                showAD();
            }
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            // A load error is only recorded: isReward keeps its previous value and no ad is shown.
            mAdError.setValue(error);
        }
    };
}
