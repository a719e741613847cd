/*
 * Builds the ad wrappers for one activity, starts the game-center login, and schedules timed ads
 * from remote label values. initLabel reads the labels once on a timer thread after one second.
 * When the "ggzkg" switch is on, it stores the delays and calls setTimer, which schedules a
 * banner, a repeating template-ad timer (t4) and a repeating reward-video timer (t6). Every timer
 * lives in a static field of Constants, so rescheduling cancels the previous instance. Each tick
 * moves to the UI thread and does nothing while Constants.isReward or Constants.isShowNative is
 * true. Banner calls back into setTimer_t7 through Constants.adManager, so that field must hold
 * this manager before a banner is shown.
 */
package com.example.carson_ho.webview_demo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.carson_ho.webview_demo.LabelUtil;
import com.example.carson_ho.webview_demo.MainApplication;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ADManager {
    RewardVideoAdActivity rewardVideoActivity;
    FullScreenInterstitialViewModel interstitialAd;
    Banner bannerAd;
    TemplateIconAd iconAD;

    TemplateAd templateAd;

    private Activity mActivity;
    private Context mContext;

    private boolean banben;

    SharedPreferences person;
    SharedPreferences.Editor edit;

    /**
     * Static and called in Login's success branch without a null check, so it must be assigned
     * before a login can succeed.
     */
    public static authCallback authCallback;

    /**
     * Constants.biaoqian must be set before construction because LabelUtil is initialised with it
     * here. Login runs before mContext and the wrappers are assigned; its listener uses only
     * mActivity, which is already set by then.
     */
    public ADManager(Activity activity, Context context,boolean banbenhao) {
        LabelUtil.getInstance().init(MainApplication.application, Constants.biaoqian);
        mActivity = activity;
        Login();
        mContext = context;
        banben = banbenhao;
        rewardVideoActivity = new RewardVideoAdActivity(activity);
        bannerAd = new Banner(activity);

        templateAd = new TemplateAd(activity);
        iconAD=new TemplateIconAd(activity);

        interstitialAd = new FullScreenInterstitialViewModel(activity);

    }

    /**
     * tlsj is the delay in seconds before the template-ad timer starts, and sj is its repeat
     * interval in seconds. Both stay 0 until initLabel reads the labels.
     */
    int tlsj, sj, cshTime;

    // 激励视频的开启时间与间隔时间（秒）
    int sptlsj, spsj;

    public void initReward() {
        rewardVideoActivity.initAD();
    }

    public void initInters() {
        interstitialAd.initAD();
    }

    public void initBanner() {
        bannerAd.initAD();
    }

    public void closeBanner() {
        bannerAd.destroyBanner();
    }

    /**
     * Loads and shows the template ad; the timers t4 and setTimer_t4 call this as their periodic
     * ad.
     */
    public void showNative() {
        templateAd.initAD();
    }
    public void showIcon() {
        iconAD.initAD();
    }

    public void closeNative() {
        if (Constants.isShowNative) {
        }
    }

    /**
     * The null check on Constants.t1 makes this run at most once per process. The task has no
     * period, so the labels are read a single time, one second after the call.
     */
    public void initLabel() {
        Log.e("计时器", "初始化标签");
        if (Constants.t1 == null) {
            Constants.t1 = new Timer();
            Constants.t1.schedule(new TimerTask() {
                @Override
                public void run() {
                    boolean Switch = LabelUtil.getInstance().labelValue(mContext, "ggzkg");
                    // The banner delay is read even when the switch is off, but no timer uses it
                    // unless setTimer runs.
                    Constants.tpjg = LabelUtil.getInstance().labelValue(mContext, "tpjg", 30);

                    if (Switch) {
                        try {
                            // tlsj and sptlsj both come from the same "ggkqsj" label, so the
                            // template and reward timers share one start delay. The defaults are
                            // 30, 10, 30 and 10 seconds.
                            tlsj = LabelUtil.getInstance().labelValue(mContext, "ggkqsj", 30);
                            sj = LabelUtil.getInstance().labelValue(mContext, "ysjg", 10);

                            sptlsj = LabelUtil.getInstance().labelValue(mContext, "ggkqsj", 30);
                            spsj = LabelUtil.getInstance().labelValue(mContext, "jlspjg", 10);
                            Log.e("广告套路时间", "套路：       " + tlsj + "        间隔时间：   " + sj + "          视频套路    " + sptlsj + "          视频间隔：       " + spsj);
                            // Runs on the Timer thread; it only creates timers, and every ad call
                            // it schedules is posted through runOnUiThread.
                            setTimer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }, 1000);
        }
    }




    /**
     * With the default labels, the banner loads at 30 s. t4 is created at 30 s and first fires at
     * 32 s, then every 10 s. t6 is created at 40 s (30 + 10) and first fires at 42 s, then every
     * 10 s.
     */
    public void setTimer() {
        Log.e("广告", "设置到点弹的计时器");
        if (Constants.t3!=null) {
            Constants.t3.cancel();
        }
        if (Constants.t5!=null) {
            Constants.t5.cancel();
        }
        Constants.t3 = new Timer();
        Constants.t5 = new Timer();
        // t2 is only a local variable, so a later setTimer call cannot cancel this one-shot
        // banner.
        Timer t2 = new Timer();
        t2.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initBanner();
                    }
                });
            }
        }, Constants.tpjg*1000);
        Constants.t3.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                Log.e("广告", "设置插屏的到点弹");
                    // A Timer cannot be reused after cancel, so the old t4 is cancelled and a new
                    // one is created before scheduling.
                    if (Constants.t4!=null) {
                        Constants.t4.cancel();
                    }
                    Constants.t4 = new Timer();
                    Constants.t4.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!Constants.isReward && !Constants.isShowNative) {
                                        // The template ad is shown once and t4 then stops. While
                                        // an ad is on screen, the tick only logs and tries again
                                        // sj seconds later.
                                        if (Constants.t4!=null) {
                                            Constants.t4.cancel();
                                        }
                                        showNative();
                                    } else {
                                        Log.e("广告", "插屏到时间了但是现在有原生或者激励视频正在展示，原生状态："+Constants.isShowNative+"   激励视频状态："+Constants.isReward);
                                    }
                                }
                            });
                        }
                    }, 2000, sj * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, tlsj * 1000);

        Constants.t5.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    Log.e("广告", "设置激励视频的到点弹");
                    // Leaves a new, empty Timer in Constants.t6; scheduling on a cancelled Timer
                    // would throw IllegalStateException.
                    cancelTimer_t6();
                    Constants.t6.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike t4, t6 is not cancelled after firing, so a reward
                                    // video is requested every spsj seconds whenever both busy
                                    // flags are false.
                                    if (!Constants.isReward && !Constants.isShowNative) {
                                        Log.e("广告", "到时间了");

                                        closeNative();
                                        initReward();
                                    } else {
                                        Log.e("广告", "到时间了但是现在有原生或者激励视频正在展示，原生状态："+Constants.isShowNative+"   激励视频状态："+Constants.isReward);
                                    }
                                }
                            });
                        }
                    }, 2000, spsj * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, (sptlsj + spsj) * 1000);
    }

    /**
     * Always leaves a usable, unscheduled Timer in Constants.t6, whether or not one existed
     * before.
     */
    public void cancelTimer_t6() {
        if (Constants.t6 != null)
            Constants.t6.cancel();
        Constants.t6 = new Timer();

    }

    /**
     * Restarts the reward cycle. The first tick comes after spsj seconds rather than the 2 s used
     * by setTimer.
     */
    public void setTimer_t6() {
        cancelTimer_t6();
        if (spsj <= 0) return; // 广告总开关关闭或标签还没读：没有到点弹的激励视频
        Constants.t6.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("广告", "到时间了");

                        if (!Constants.isReward && !Constants.isShowNative) {
                            Log.e("广告", "到时间了");

                            closeNative();
                            initReward();
                        } else {
                            Log.e("广告", "到时间了但是现在有原生或者激励视频正在展示，原生状态："+Constants.isShowNative+"   激励视频状态："+Constants.isReward);
                        }
                    }
                });
            }
        },  spsj * 1000, spsj * 1000);
    }

    /**
     * Restarts the template-ad cycle, first after sj seconds and then every sj seconds. Here sj
     * must be positive: nothing catches the IllegalArgumentException that schedule throws
     * otherwise.
     */
    public void setTimer_t4() {
        if (Constants.t4 != null)
            Constants.t4.cancel();
        Constants.t4 = new Timer();
        Constants.t4.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // As in setTimer, the timer cancels itself after one successful show, so
                        // each call yields at most one template ad.
                        if (!Constants.isReward && !Constants.isShowNative) {
                            if (Constants.t4 != null) {
                                Constants.t4.cancel();
                            }
                            showNative();
                        } else {
                            Log.e("广告", "插屏到时间了但是现在有原生或者激励视频正在展示，原生状态："+Constants.isShowNative+"   激励视频状态："+Constants.isReward);
                        }
                    }
                });
            }
        }, sj * 1000, sj * 1000);

    }

    /**
     * Schedules one banner load after Constants.tpjg seconds. Banner calls this after each show
     * and each destroy, so banners recur at that interval.
     */
    public void setTimer_t7() {
        if (Constants.t7 != null)
            Constants.t7.cancel();
        Constants.t7 = new Timer();
        Constants.t7.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling from inside the running task lets the Timer thread end once
                        // this last task finishes.
                        if (Constants.t7 != null) {
                            Constants.t7.cancel();
                        }
                        initBanner();
                    }
                });
            }
        }, Constants.tpjg * 1000);
    }

    /**
     * Schedules one icon ad after a fixed 30 seconds; the timer cancels itself when it fires.
     */
    public void setTimer_t8() {
        if (Constants.t8 != null)
            Constants.t8.cancel();
        Constants.t8 = new Timer();
        Constants.t8.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Constants.t8 != null) {
                            Constants.t8.cancel();
                        }
                        showIcon();
                    }
                });
            }
        }, 30*1000);
    }

    /**
     * The listener handles four result codes. Code 0 means success and triggers authCallback. Code
     * -102 opens a dialog that cannot be dismissed, offering a retry or an exit. Codes -18006 and
     * -12 are only logged.
     */
    public void Login() {
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                switch (code) {
                    case 0:
                        // 登录成功
                        Log.e("广告", "uid:  "+miAccountInfo.getUid());
                        authCallback.callback();

                        miAccountInfo.getSessionId();
                        break;
                    case -102:
                        // 登录失败
                        Log.e("广告", "登录失败");

                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mActivity);
                        alertBuilder.setMessage("登录失败，请重新登录");
                        alertBuilder.setCancelable(false);
                        alertBuilder.setPositiveButton("登录", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which) {
                                // Retrying calls Login again, so the dialog can reappear after
                                // each failed attempt.
                                Login(); }
                        });
                        alertBuilder.setNeutralButton("退出", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which) {
                                // Ends the whole process, not just the activity.
                                System.exit(0);
                            }
                        });
                        AlertDialog ad= alertBuilder.create();
                        ad.show();
                        break;
                    case -18006:
                        // 登录操作正在进行中
                        Log.e("广告", "登录操作正在进行中");

                        break;
                    case -12:
                        // 取消登录
                        Log.e("广告", "取消登录");

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Initialises the mediation SDK with debug mode on and Constants.APP_ID. Success and failure
     * are only logged, and nothing waits for the result.
     */
    public void initADSDK() {
        Log.e("广告", "在ADManager里面重新初始化广告SDK");

        MIMOAdSdkConfig mimoAdSdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(true)
                .build();


        MiMoNewSdk.init(mActivity, Constants.APP_ID, "无人机操控模拟",
                mimoAdSdkConfig, new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("广告", "mediation config init success");
                    }

                    @Override
                    public void onFailed(int i) {
                        Log.e("广告", "mediation config init failed  " + i);
                    }
                });

    }

    public interface authCallback {
        public void callback();
    }
}
