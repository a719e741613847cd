/*
 * Loads one template ad from the Constants.IconID slot and shows it in a FrameLayout pinned to the
 * left edge, vertically centred, over the activity's content. initAD creates mAdTemplate and
 * requests an ad; a non-empty load stores the first ad in mAd and shows it. Once shown, the ad is
 * destroyed after five seconds by a one-shot Timer, or sooner on click or dismissal, each time on
 * the UI thread. Render errors call Constants.adManager.setTimer_t8, and a load error with a null
 * message calls initADSDK.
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
import java.util.Timer;
import java.util.TimerTask;

public class TemplateIconAd {
    public String TAG = "广告";
    private MMAdTemplate mAdTemplate;
    /**
     * Copied from Constants.IconID once, when the class is initialised; later changes to that
     * field do not reach here.
     */
    private static String TEMPLATE_AD = Constants.IconID;
    private int AD_PADDING_SIZE_BIG = 0;
    private int mSize = 0;
    private FrameLayout flContainer;
    /**
     * The ad shown last; the five-second timer and the click and dismiss handlers all destroy
     * whatever it holds when they run.
     */
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private ViewGroup mContainer;
    private Activity activity;
    SharedPreferences person;
    SharedPreferences.Editor edit;

    /**
     * Placeholder size, replaced in the constructor by the display's pixel dimensions.
     */
    private int ScreenWidth = 1280;
    private int ScreenHeight = 720;
    private float ScreenDensity = 1.0f;

    public TemplateIconAd(Activity activity){
        this.activity = activity;

        person = activity.getSharedPreferences("person", Context.MODE_PRIVATE);
        edit = person.edit();

        DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
        ScreenDensity = dm.density;
        Log.e(TAG, "ScreenDensity:" + ScreenDensity);
        setScreenSize(dm.widthPixels,dm.heightPixels);
    }

    public void initAD(){

        // With Constants.isReward set, nothing is created and mAdTemplate stays null, so requestAd
        // is usable only after a call that passes this check.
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

        // The container is half the screen width plus 50 px; for example, a 720-px-wide screen
        // gives 720/2+50 = 410 px, with the height wrapping the content.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams( getScreenWidth()/2+50,ViewGroup.LayoutParams.WRAP_CONTENT);

        // Removes the previous request's container so repeated requests do not stack containers on
        // the content view.
        if (flContainer != null && flContainer.getParent() != null) {
            ((ViewGroup) flContainer.getParent()).removeView(flContainer);
        }
        flContainer = new FrameLayout(activity);
        flContainer.bringToFront();
        // A 50 px gap from the left edge; CENTER_VERTICAL centres the container in the screen
        // height.
        params.leftMargin = 50;
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        activity.addContentView(flContainer,params);
        mAdConfig.setTemplateContainer(flContainer );
        mAdTemplate.load(mAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // Only the first ad is used; a null or empty list is stored as error code -100 and
                // nothing is shown.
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
                // Only a load error whose message is null triggers initADSDK; any other error is
                // logged and stored.
                if (adError.errorMessage == null){
                    Constants.adManager.initADSDK();
                }
            }
        });



    }

    public void showAD() {


        // Relies on mAd being set, which the load callback does just before calling here.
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
                // On error it only calls setTimer_t8; unlike a click or dismissal, it does not
                // destroy the ad.
                Constants.adManager.setTimer_t8();
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow: ");

                // Remove the icon ad five seconds after it appears
                final Timer timer = new Timer();
                // Each onAdShow creates its own Timer; the task fires after 5000 ms even if a
                // click already destroyed the ad, and it then destroys whatever mAd holds.
                timer.schedule(new TimerTask(){
                            public void run(){
                                // Cancelling inside the task ends the Timer's background thread
                                // after this single run.
                                timer.cancel();
                                if (mAd.getValue() != null) {
                                    // TimerTask runs on the Timer's own thread, so destroy is
                                    // posted to the UI thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAd.getValue().destroy();
                                        }
                                    });
                                }
                            }
                        },
                        5000);
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked: ");
                // A click destroys the ad at once, without waiting for the timer.
                if (mAd.getValue() != null) {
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
     * Overwrites the cached size; only the next requestAd picks up a new width.
     */
    public void setScreenSize(int w,int h){
        Log.e(TAG, "ScreenWidth:" + w+" ScreenHeight:" + h);

        ScreenWidth = w;
        ScreenHeight = h;
    }
}
