/*
 * Hosts an HTML5 game in a Tencent X5 WebView inside an activity that also drives ads, a floating
 * menu and the Xiaomi game SDK's login and exit flows. onCreate configures the WebView and exposes
 * a JavaScript bridge named "android" that serves logo and image URLs from Constants and asks
 * ADManager for interstitials. The page is loaded and shown only when ADManager calls the static
 * authCallback set at the end of onCreate. The "person" preferences keep the last interstitial
 * time for throttling, and the key, lifecycle and static helper methods handle exit, volume,
 * WebView pausing and teardown, and network checks.
 */
package com.example.carson_ho.webview_demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.example.carson_ho.webview_demo.sdk.ADManager;
import com.example.carson_ho.webview_demo.sdk.Constants;
import com.lemuellabs.h5box.H5Box;
import com.rwhr.vjakxl.mi.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import game.happy.afloat.FloatBtn;
import game.happy.afloat.Listener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class MainActivity extends Activity {

    String TAG = "adsdk-open-";
    public Activity activity;
    WebView mWebview;
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public boolean isCallback = false;

    public String loginUID = "";  // 登录后的用户ID（需要获取）

    SharedPreferences.Editor edit;
    /**
     * Preferences file "person"; showCP stores its "cpshowTimes" timestamp here through edit.
     */
    SharedPreferences person;//定义申明

    // 声明WebSettings
    @SuppressWarnings("FieldCanBeLocal")
    WebSettings mWebSettings;

    public static boolean iconFlag = true;
    /**
     * Read from the R.string.logoUrl resource in onCreate and returned unchanged to the page by
     * getLogoUrl.
     */
    public static String logoUrl;


    public boolean isLoadGame = false;

    AudioMngHelper audio;

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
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
        // The editor is created once and reused, so every write through it must be followed by
        // commit or apply before it is stored.
        person = activity.getSharedPreferences("person", MODE_PRIVATE);//缓存设置
        edit = person.edit();//缓存设置

        mWebview = new WebView(this);


        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.setFocusableInTouchMode(true);
        mWebview.setFocusable(true);


        // dbDir is computed but not passed to any setting below; only appCacheDir is used as the
        // app cache path.
        String appCacheDir = this.getApplication().getCacheDir().getAbsolutePath();
        String dbDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebview.getSettings().setAppCachePath(appCacheDir);
        mWebview.getSettings().setDatabaseEnabled(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebview.getSettings().setAllowFileAccess(true);

        // 创建并初始化WebSettings
        mWebSettings = mWebview.getSettings();

        //设置适应Html5的一些方法
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 设置webview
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

        // Every public method annotated with @JavascriptInterface becomes callable from page
        // script as window.android.<name>; methods without the annotation are not exposed.
        mWebview.addJavascriptInterface(new Object() {
            //定义JS需要调用的方法
            //被JS调用的方法必须加入@JavascriptInterface注解
            @JavascriptInterface
            public void showNotice() {
                System.out.println("JS调Java原生广告");
                // Bridge methods run on a WebView background thread, so starting Notice_main is
                // posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, Notice_main.class);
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
            public String getJPGUrl_loading(int num) {
                // The empty check guards only the no-images case; num must lie between 0 and
                // length minus 1, or the array access throws. For example, with three entries the
                // page may pass 0, 1 or 2.
                if (Constants.jiazaijpgList.length == 0) {
                    return "";
                } else {
                    Log.e("广告", "加载界面图片地址: " + Constants.JPGUrl + Constants.jiazaijpgList[num]);
                    // The result is the shared base URL with the file name appended, so a base
                    // ending in a slash and an entry "a.jpg" give base plus "a.jpg".
                    return Constants.JPGUrl + Constants.jiazaijpgList[num];
                }
            }

            @JavascriptInterface
            public String getJPGUrl_main(int num) {
                // Same rule as the loading variant: an empty list gives "", otherwise num must be
                // a valid index into mainjpgList.
                if (Constants.mainjpgList.length == 0) {
                    return "";
                } else {
                    Log.e("广告", "主界面图片地址: " + Constants.JPGUrl + Constants.mainjpgList[num]);
                    return Constants.JPGUrl + Constants.mainjpgList[num];
                }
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
                // The default of 0 makes the first call ever pass, since the current epoch time is
                // far above 40000.
                long t = person.getLong("cpshowTimes", 0);
                if ((System.currentTimeMillis() - t) < 40000) {
                    return;
                }
                // The new time is saved before initInters runs, so a throttled window starts even
                // if the ad then fails to show.
                edit.putLong("cpshowTimes", System.currentTimeMillis());
                edit.commit();
                Constants.adManager.initInters();
            }


        }, "android");


        mWebview.setWebChromeClient(new WebChromeClient() {

            // 接受网页的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("标题在这里");
            }

            // 当前的加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress < 100) {
                    String progress = newProgress + "%";
                    System.out.println("加载进度" + progress);
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                    System.out.println("加载进度" + progress);
                }
            }
        });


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


        // 1.初始化广告SDK
        Constants.adManager = new ADManager(activity, context, false);

        // 2.实现回调
        ADManager.authCallback = new ADManager.authCallback() {
            @Override
            public void callback() {
                // The game URL comes from the R.string.url resource; until this callback runs, no
                // content view is set and nothing is displayed.
                mWebview.loadUrl(activity.getString(R.string.url));

                setContentView(mWebview);

                // H5Box and the floating menu are created only after the WebView is the content
                // view, because both take the activity and, for H5Box, the WebView.
                new H5Box(activity, mWebview);
                showBtn();//面板栏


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

        // The back key opens the SDK exit dialog instead of finishing the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {    //表示按返回键
            Log.d(TAG, "用户点击返回按钮");
            MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {

                @Override
                public void onExit(int code) {
                    // 10001: 确认退出
                    if (code == 10001) {
                        // Code 10001 ends the whole process at once, so onPause and onDestroy are
                        // not guaranteed to run.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // The AudioMngHelper value from subVoice100 or addVoice100 is passed straight to
            // setVoice100.
            audio.setVoice100(audio.subVoice100());
        }    //表示按音量减小键
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audio.setVoice100(audio.addVoice100());
        }//表示按音量增大键

        // Returns true only for the two volume keys, marking them handled; every other key, back
        // included, reports false.
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;

    }

    @Override

    protected void onPause() {

        // Pauses the WebView before the activity's own pause; onResume reverses this and also
        // restarts the JavaScript timers.
        mWebview.onPause();

        super.onPause();
        SDKDemoUtils.hideBottomUIMenu(activity);

    }

    @Override

    protected void onResume() {
        mWebview.onResume();
        mWebview.resumeTimers();
        super.onResume();
        SDKDemoUtils.hideBottomUIMenu(activity);
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // Loading an empty page first stops the running game content before the view is
            // detached and destroyed.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            // The view is removed from its parent before destroy, because a destroyed WebView must
            // not stay attached to the window.
            ViewGroup parent = (ViewGroup) mWebview.getParent();
            if (parent != null) {
                parent.removeView(mWebview);
            }
            mWebview.destroy();
            // Nulling the field makes a repeated onDestroy skip this block.
            mWebview = null;
        }
        super.onDestroy();
    }


    /*
    * 检测网络连接是否可用
    */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists, reports connected and its state is
        // CONNECTED; a null manager or null network info gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    public static final boolean ping() {
        String result = null;
        Process p = null;
        try {
            String ip = "www.baidu.com";// ping 的地址
            // Runs the system ping binary for three echo requests with a 100 second deadline; this
            // blocks the calling thread until ping exits.
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次
            // 读取ping的内容
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // All output is read before waitFor, so the child cannot stall on a full output pipe
            // while this thread waits for its exit.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            System.out.println("------ping-----result content : " + stringBuffer.toString());
            // ping的状态
            int status = p.waitFor();
            // An exit status of 0 means ping succeeded; the early return still runs the finally
            // block, which destroys the process and logs "success".
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            // Both exceptions are recorded only in the logged result string, and the method then
            // returns false.
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            if (p != null) {
                p.destroy();
            }
            System.out.println("------result-----result =  " + result);
        }
        return false;
    }

    public static String getIMEI(Context context) {
        // Reads the ANDROID_ID value through the content resolver; the result can be null if the
        // setting is absent.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void Login() {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // Only these four result codes are logged; any other code falls through the switch
                // and is ignored. On success, accountInfo is read, so it must be non-null for code
                // 0.
                switch (code) {
                    case 0:
                        // 登录成功
                        Log.e("广告", "uid:  " + accountInfo.getUid());

                        String sessionId = accountInfo.getSessionId();

                        break;
                    case -18006:
                        //操作正在进行中...
                        Log.e("广告", "登录操作正在进行中");
                        break;
                    case -102:
                        //登录失败
                        Log.e("广告", "登录失败");
                        break;
                    case -12:
                        //取消登录
                        Log.e("广告", "取消登录");
                        break;
                }
            }
        });
    }

    public void showBtn() {
        FloatBtn floatBtn = new FloatBtn();
        // Only onClickYinSi does anything; the other four menu callbacks are left empty.
        floatBtn.init(activity, false, false, true, false, new Listener() {
            @Override
            public void onClickBtnUser() {

            }

            @Override
            public void onClickMoreGame() {

            }

            @Override
            public void onClickKeFu() {

            }

            @Override
            public void onClickDaoJu() {

            }

            @Override
            public void onClickYinSi() {
                // Opens the Yssm_main screen on top of the game, which stays in the back stack
                // beneath it.
                Intent intent = new Intent(MainActivity.this, Yssm_main.class);
                startActivity(intent);
            }
        });
        // The button is shown only after init has received the activity and listener.
        floatBtn.show();

    }

}
