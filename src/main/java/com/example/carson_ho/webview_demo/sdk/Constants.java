/*
 * Process-wide static state shared by the ad classes. It holds the app and slot IDs, the busy
 * flags checked before each timed ad, the ADManager that Banner calls back into, and the Timer
 * slots. All fields start empty, zero or false apart from iconFlag and are filled in by other
 * code.
 */
package com.example.carson_ho.webview_demo.sdk;

import java.util.Timer;

public class Constants {
    public static String Date = "";
    public static boolean isUploadFlag = false;
    public static String OAID = "",IMEI = "";
    public static String APP_ID="",
            Company = "",
            url = "";
    public static String logoUrl = "",srcId = "",Email = "";
    public static String biaoqian = "";//标签名称
    public static int sj,tpjg;//tpjg：banner再次展示的间隔（秒）
    public static boolean iconFlag = true;
    /**
     * Every timed template-ad and reward tick checks isReward and isShowNative; while either is
     * true, the tick only logs.
     */
    public static boolean isReward = false, isShowNative = false,initSDKFlag = false,isClickAgree = false;
    //激励视频是否正在展示，原生广告是否正在展示
    public static String startResult = "";
    public static ADManager adManager;//放置广告的manager类

    public static String IconID="";
    public static String BannerID="";
    public static String RewardID="";
    public static String InterstitiaID="";
    public static String ImageID="";
    public static String NativeID="";
    public static String MediaID="";

    public static String splashId="";
     public static String screenOrientation="";
    public static String[] mainjpgList;
    public static String[] jiazaijpgList;
    public static String JPGUrl;
    public static int actionTimes = 0;

    /**
     * ADManager always cancels a slot and stores a new Timer in it before scheduling, because a
     * cancelled Timer rejects new tasks.
     */
    public static Timer t1,t2,t3,t4,t5,t6,t7,t8;
}
