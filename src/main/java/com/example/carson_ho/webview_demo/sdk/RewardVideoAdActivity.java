/*
 * Loads a rewarded video ad and plays it as soon as it loads. initAD creates the loader on the
 * application context and calls requestAd; the listener field stores a loaded ad in mAd and calls
 * showAD, which attaches interaction callbacks and shows it. Through Constants, isReward is true
 * from the moment the video is shown until it is closed; adManager's t6 timer is cancelled on show
 * and restarted on close, and a playback error calls adManager.initInters. getAd and getAdError
 * expose the LiveData holders to observers.
 */
package com.example.carson_ho.webview_demo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoAdActivity {

    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private MMAdRewardVideo mAdHorRewardVideo;
    private static String AD_HORIZONTAL_TAG_ID = Constants.RewardID;
    SharedPreferences person;
    SharedPreferences.Editor edit;
    private Activity activity;
    public RewardVideoAdActivity(Activity activity) {
        this.activity = activity;
        person = activity.getSharedPreferences("person", Context.MODE_PRIVATE);
        edit = person.edit();
    }


    /**
     * 初始化 激励视频 广告
     */
    public void initAD() {
        mAdHorRewardVideo = new MMAdRewardVideo(activity.getApplication(), AD_HORIZONTAL_TAG_ID);
        mAdHorRewardVideo.onCreate();
        requestAd();
    }

    public MutableLiveData<MMRewardVideoAd> getAd() {
        return mAd;
    }
    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // The reward count, reward name and user id are only sent with the request; onAdReward
        // below only logs, so nothing in this class grants the reward.
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(activity);
        mAdHorRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    public void showAD(){
        // mAd must already hold an ad, otherwise getValue returns null and this line throws.
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                Constants.isReward=true;
                Constants.adManager.cancelTimer_t6();
                //进入激励视频界面
                Log.e("广告", "onAdShown: ");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                //激励视频被点击
                Log.e("广告", "onAdClicked: ");
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                //激励视频错误
                Log.e("广告", "onAdError: "+error.toString());
                // On a playback error isReward is not reset and the t6 timer is not restarted
                // here; control passes to initInters instead.
                Constants.adManager.initInters();
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                //激励视频播放完
                Log.e("广告", "onAdVideoComplete: ");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                //激励视频被关闭
                Log.e("广告", "onAdClosed: ");
                Constants.isReward=false;
                Constants.adManager.setTimer_t6();
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, final MMAdReward reward) {
                //广告激励
                Log.e("广告", "onAdReward: ");
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                //激励视频被跳过
                Log.e("广告", "onAdVideoSkipped: ");
            }
        });
        mAd.getValue().showAd(activity);
    }

    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            // The ad is stored first because showAD reads it back from mAd.
            if (ad != null) {
                mAd.setValue(ad);
                showAD();
            } else {
                // A null ad is recorded as error -100, the same code the other loaders use.
                mAdError.setValue(new MMAdError(-100));
            }
        }
        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            mAdError.setValue(error);
        }
    };
}
