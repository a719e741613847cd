/*
 * Runs the game's web page inside a WebView and links it to native ads, exit handling and volume
 * control. onCreate builds and configures the WebView, but it only loads the game URL and becomes
 * the content view once ADManager calls the static authCallback. Page JavaScript reaches native
 * code through a bridge named "android", which reads ad image lists and IDs from Constants statics
 * and rate-limits interstitials through the "person" preferences. The back key goes to the
 * MiCommplatform exit dialog, the volume keys go to AudioMngHelper, and the pause, resume and
 * destroy hooks manage the WebView's life.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.carson_ho.webview_demo.sdk.ADManager;
import com.example.carson_ho.webview_demo.sdk.Constants;
import com.lemuellabs.h5box.H5BoxWebkit;
import com.rwhr.vjakxl.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

import game.happy.afloat.FloatBtn;
import game.happy.afloat.Listener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivityWebkit extends Activity {
    WebView mWebview;
    WebSettings mWebSettings;
    /**
     * Set in onCreate and read by the JS bridge, exit dialog and float button, so they always
     * point at the most recently created instance.
     */
    public static Activity activity;
    public static Context context;
    public static boolean iconFlag = true;
    String TAG = "adsdk-open-";
    public boolean isCallback = false;
    public String loginUID = "";
    public boolean isLoadGame = false;
    public static String logoUrl;


    /**
     * The same "person" file that Yssm writes its "yssm" flag to; here it keeps "cpshowTimes", the
     * time of the last interstitial request.
     */
    SharedPreferences person;
    AudioMngHelper audio;
    SharedPreferences.Editor edit;

    ViewGroup vg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        logoUrl = getString(R.string.logoUrl);
        activity = this;
        context = this;

        if (Constants.t1 != null) {
            Constants.t1.cancel();
            Constants.t1 = null;
        }


        person = activity.getSharedPreferences("person", MODE_PRIVATE);
        edit = person.edit();

        // The WebView is created and configured here but is not attached to the window until
        // authCallback calls setContentView.
        mWebview = new WebView(this);


        mWebview.getSettings().setJavaScriptEnabled(true);

        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebview.getSettings().setDomStorageEnabled(true);//开启dom

        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.setFocusableInTouchMode(true);//点击不会失去焦点
        mWebview.setFocusable(true);//允许设置焦点

        String dir = this.getApplication().getCacheDir().getAbsolutePath();

        String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();


        mWebview.getSettings().setAppCachePath(dir);//设置 Application Caches 缓存目录

        mWebview.getSettings().setDatabaseEnabled(true);

        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        // This call overwrites the LOAD_DEFAULT set on the line above, so only
        // LOAD_CACHE_ELSE_NETWORK takes effect.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//若缓存有，则取出，否则就从网络获取信息

        mWebview.getSettings().setAllowFileAccess(true);

        mWebSettings = mWebview.getSettings();


        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Page scripts see this object as window.android; its methods run on a WebView background
        // thread, not the UI thread.
        mWebview.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void showNotice() {
                System.out.println("JS调Java原生广告");
                // Starting an activity from a bridge call is posted to the UI thread through the
                // static activity.
                MainActivityWebkit.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivityWebkit.this, Notice_main.class);
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public String getLogoUrl() {
                Log.e("getLogoUrl", "getLogoUrl: ");
                return logoUrl;
            }

            @JavascriptInterface
            public String getJPGUrl_loading(int position_loading) {
                // An empty list returns "" instead of indexing; any position below 0 or at or past
                // the length still throws, so JS should stay within getJPGNum_loading(). The
                // result is the base joined to the name, e.g. base "B/" and entry "a.jpg" give
                // "B/a.jpg".
                if (Constants.jiazaijpgList.length == 0) return "";

                Log.e("广告", "加载界面图片地址: " + Constants.JPGUrl + Constants.jiazaijpgList[position_loading]);
                return Constants.JPGUrl + Constants.jiazaijpgList[position_loading];
            }

            @JavascriptInterface
            public String getJPGUrl_main(int position_main) {
                // Same rule as the loading list: "" when empty, valid positions 0 to
                // getJPGNum_main()-1.
                if (Constants.mainjpgList.length == 0) return "";
                Log.e("广告", "主界面图片地址: " + Constants.JPGUrl + Constants.mainjpgList[position_main]);
                return Constants.JPGUrl + Constants.mainjpgList[position_main];
            }

            @JavascriptInterface
            public int getJPGNum_loading() {
                Log.e("广告", "加载界面图片数量: " + Constants.jiazaijpgList.length);
                return Constants.jiazaijpgList.length;
            }

            @JavascriptInterface
            public int getJPGNum_main() {
                Log.e("广告", "主界面图片数量: " + Constants.mainjpgList.length);
                return Constants.mainjpgList.length;
            }

            @JavascriptInterface
            public void showCP() {
                Log.e("广告", "游戏内置插屏点");
                // 两次插屏之间至少间隔40秒
                if (System.currentTimeMillis() - person.getLong("cpshowTimes", 0) < 40000)
                    return;
                // Example: the last request at time T and a call at T+30000 is dropped, while a
                // call at T+40000 gets through; the first call ever reads the default 0 and always
                // passes. The time is saved with a synchronous commit before initInters, so the 40
                // second window counts from the request.
                edit.putLong("cpshowTimes", System.currentTimeMillis());
                edit.commit();
                Constants.adManager.initInters();
            }


        }, "android");
        mWebview.setWebChromeClient(new WebChromeClient() {
            //obtain the title of the webview
            @Override
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("标题在这里");
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is only logged; the 100 case also logs the vg field.
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                    System.out.println("加载进度" + progress);
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                    System.out.println("加载进度" + progress);
                    Log.i("qygad", vg + "");
                }
            }
        });

        //替换上面设置的WebViewClient，监听页面加载开始与结束
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("结束加载了");
            }

        });


        audio = new AudioMngHelper(this);
        // The ADManager is stored in Constants so the bridge's showCP can reach it. Nothing is
        // shown until ADManager invokes authCallback; that callback then loads the URL, attaches
        // the view, wraps it in H5BoxWebkit and shows the float button, icon and label.
        Constants.adManager = new ADManager(activity, context, true);
        ADManager.authCallback = new ADManager.authCallback() {
            @Override
            public void callback() {
                mWebview.loadUrl(activity.getString(R.string.url));
                setContentView(mWebview);
                new H5BoxWebkit(activity, mWebview);

                showBtn();

                Constants.adManager.showIcon();

                Constants.adManager.initLabel();
            }
        };

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("-------------onKeyDown--------keyCode" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "用户点击返回按钮");
            // Every back press opens the exit dialog; only result code 10001 kills the process,
            // and any other code leaves the game running.
            MiCommplatform.getInstance().miAppExit(MainActivityWebkit.activity, new OnExitListner() {

                @Override
                public void onExit(int code) {

                    // 10001：用户确认退出
                    if (code == 10001) {

                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }

            });
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audio.setVoice100(audio.subVoice100());
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audio.setVoice100(audio.addVoice100());

        }

        // True only for the two volume keys, so the system does not also change volume; back and
        // all other keys report false.
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity; the bottom navigation bar is hidden again on
        // both pause and resume.
        mWebview.onPause();
        super.onPause();
        // 隐藏底部虚拟按键
        SDKDemoUtils.hideBottomUIMenu(MainActivityWebkit.activity);

    }

    @Override
    protected void onResume() {
        mWebview.onResume();
        // resumeTimers restarts JavaScript timers for every WebView in the process, not just this
        // one.
        mWebview.resumeTimers();
        super.onResume();
        // 隐藏底部虚拟按键
        SDKDemoUtils.hideBottomUIMenu(MainActivityWebkit.activity);
    }


    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // Loading a blank page and clearing history stops the game page before teardown; the
            // view is detached from its parent before destroy(), and the field is nulled so the
            // null check guards a repeat call.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ViewGroup parent = (ViewGroup) mWebview.getParent();
            if (parent != null) {
                parent.removeView(mWebview);
            }
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    // 定义判断网络连接的方法
    public static final boolean ping() {
        // ping的地址，可以换成任何一种可靠的外网
        String ip = "www.baidu.com";
        // -c 3 sends three packets and -w 100 caps the run at 100 seconds, so this call blocks its
        // thread for up to that long. The output is read to the end before waitFor so the child
        // never stalls on a full pipe. Only exit status 0 returns true; IO or interrupt errors
        // return false.
        String pingCommand = "ping -c 3 -w 100 " + ip;
        String inputLine = null;
        // 执行ping指令并获取返回结果
        String result = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(pingCommand);
            InputStream is = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuffer stringBuffer = new StringBuffer();
            while ((inputLine = in.readLine()) != null) {
                stringBuffer.append(inputLine);
            }
            System.out.println("------ping-----result content : " + stringBuffer.toString());
            // ping的状态
            int status = process.waitFor();
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            // The finally block also runs on the success return, so the process is destroyed on
            // every path.
            if (process != null) {
                process.destroy();
            }
            System.out.println("------result-----result =  " + result);
        }
        return false;
    }

    public static String getIMEI(Context context) {
        // Returns the ANDROID_ID value, looked up through Settings.System with the Settings.Secure
        // key name, not a device IMEI.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void showBtn() {

        FloatBtn floatBtn = new FloatBtn();
        // Only the privacy policy callback does anything, opening Yssm_main; the other four
        // callbacks are empty.
        floatBtn.init(activity, false, false, true, false, new Listener() {
            @Override
            public void onClickKeFu() {
            }

            @Override
            public void onClickBtnUser() {
            }

            @Override
            public void onClickDaoJu() {

            }

            @Override
            public void onClickMoreGame() {

            }

            @Override
            public void onClickYinSi() {
                //隐私政策
                Intent intent = new Intent(MainActivityWebkit.this, Yssm_main.class);
                startActivity(intent);
            }
        });
        floatBtn.show();
    }


}
