/*
 * Launch screen that checks a stored consent flag, starts the ad mediation SDK and shows a splash
 * ad before opening FirstActivity. If the "yssm" preference is not true, it opens Yssm and
 * finishes without touching the SDK. Otherwise initADSDK starts the SDK; on success requestAd
 * loads a splash ad into splash_container, and SDK or ad errors go straight to FirstActivity. The
 * canJump flag links ad dismissal to the pause and resume cycle, so the jump to FirstActivity
 * happens only while this screen is in front.
 */
package com.example.carson_ho.webview_demo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.example.carson_ho.webview_demo.FirstActivity;
import com.example.carson_ho.webview_demo.Yssm;
import com.rwhr.vjakxl.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashActivity extends Activity {
    /**
     * Static references to the most recently created instance; initADSDK passes context and
     * requestAd passes activity to the SDK.
     */
    public static Activity activity;
    public static Context context;
    SharedPreferences person;
    private static String AD_TAG_ID = Constants.splashId;
    private MMAdSplash mAdSplash;
    private boolean canJump = false;
    /**
     * requestAd reads this only when the init success callback runs, so it sees the intent's
     * "timeout" value only if that callback runs after onCreate has read the extra.
     */
    private int timeout=1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activity=this;
        context=this;
        person = getSharedPreferences("person", MODE_PRIVATE);
        boolean user = person.getBoolean("yssm", false);
        if(!user){
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this,Yssm.class);
            startActivity(intent);
            finish();
            return;
        }
        initADSDK();
        timeout=getIntent().getIntExtra("timeout",1000);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored so the user cannot leave the splash screen before the ad flow
        // finishes.
        return;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so that a dismissal or skip while the app is in the background only
        // sets the flag and does not navigate.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause always clears the flag, so it is true here only when the ad was dismissed or
        // skipped while paused. Example: the user taps the ad (pause, false), the ad is dismissed
        // (true), and on return this branch opens FirstActivity.
        if (canJump) {
            goDummyHomePage();
        }
        canJump = true;
    }

    /**
     * 请求广告
     */
    private void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.splashAdTimeOut = timeout;
        adConfig.setSplashActivity(activity);
        adConfig.setSplashContainer(findViewById(R.id.splash_container));

        // A new splash loader is created for each request, with this activity as its context.
        mAdSplash = new MMAdSplash(this, AD_TAG_ID);
        mAdSplash.onCreate();
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onError(final MMAdError error) {
                Log.e("广告", getString(R.string.ad_load_error, error.errorMessage));
                goDummyHomePage();
            }

            @Override
            public void onAdShow() {
                Log.e("广告", getString(R.string.ad_loaded));
            }

            @Override
            public void onAdClicked() {
                Log.e("广告", getString(R.string.ad_click));
            }

            @Override
            public void onAdDismissed() {
                // Once the screen has resumed and not been paused since, canJump is true and the
                // jump happens now; otherwise the jump waits for onResume.
                if (canJump) {
                    goDummyHomePage();
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onAdSkip() {
                if (canJump) {
                    goDummyHomePage();
                } else {
                    canJump = true;
                }
            }
        });
    }

    private void goDummyHomePage() {
        // finish removes the splash screen from the back stack, so returning from FirstActivity
        // does not show it again.
        Intent it = new Intent(this, FirstActivity.class);
        startActivity(it);
        finish();
    }

    /**
     * 初始化SDK 小米广告
     */
    public void initADSDK() {
        // Initialization takes the app id, the app name from another package's R class, and a
        // non-debug config; success loads the splash ad, failure skips straight to FirstActivity
        // so launch never blocks on the SDK.
        MiMoNewSdk.init(context, Constants.APP_ID,
                getString(game.happy.afloat.R.string.app_name),
                new MIMOAdSdkConfig.Builder().setDebug(false).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("广告", "mediation config init success");
                        requestAd();
                    }

                    @Override
                    public void onFailed(final int reason) {
                        Log.e("广告", "mediation config init failed  " + reason);
                        goDummyHomePage();
                    }
                });
    }

}
