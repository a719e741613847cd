/*
 * Copies ad IDs, URLs, company details and image lists from resources into Constants statics at
 * process start, before any activity reads them. It then decides on X5 web core setup: on API 23
 * and above x5Load is set to true at once without starting X5, while older devices call
 * loadX5(false) to begin initialization. The QbSdk callback feeds its result back into loadX5, so
 * a true result sets x5Load and a false result starts initialization again.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.example.carson_ho.webview_demo.sdk.Constants;
import com.rwhr.vjakxl.mi.R;
import com.tencent.smtt.sdk.QbSdk;

public class MainApplication extends Application {
    public static Application application;
    public static Activity activity;
    public static Context context;
    public static boolean x5Load;

    @Override
    public void onCreate()  {
        super.onCreate();
        application=this;
        context=this;
        Constants.APP_ID = getString(R.string.APP_ID);
        Constants.MediaID = getString(R.string.MediaID);
        Constants.splashId = getString(R.string.splashId);
        Constants.RewardID = getString(R.string.RewardID);
        Constants.NativeID = getString(R.string.NativeID);
        Constants.InterstitiaID = getString(R.string.InterstitiaID);
        Constants.IconID = getString(R.string.IconID);
        Constants.url=getString(R.string.url);
        Constants.logoUrl=getString(R.string.logoUrl);
        Constants.biaoqian=getString(R.string.biaoqian);
        Constants.Company=getString(R.string.Company);
        Constants.Email=getString(R.string.Email);
        Constants.Date=getString(R.string.Date);
        Constants.screenOrientation=getString(R.string.screenOrientation);
        Constants.srcId=getString(R.string.srcId);

        // Both image lists come from string-array resources; an empty array makes the bridge
        // getters return "" and a count of 0.
        Constants.jiazaijpgList=getResources().getStringArray(R.array.jiazaiJPGList);
        Constants.mainjpgList=getResources().getStringArray(R.array.mainJPGList);
        Constants.JPGUrl=getString(R.string.JPGUrl);
        Constants.BannerID=getString(R.string.BannerID);

        //初始化x5内核
        cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean b) {
                loadX5(b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            x5Load=true;
        } else {
            loadX5(false);
        }

    }

    QbSdk.PreInitCallback cb;

    /**
     * A false result starts another initX5Environment with the same callback, so initialization
     * repeats until the view init reports true.
     */
    public void loadX5(boolean result){
        if(result){
            x5Load=true;
        }else {
            QbSdk.initX5Environment(getApplicationContext(),cb);
        }
    }


}
