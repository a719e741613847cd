/*
 * 小米广告 SDK（MiMo 聚合广告 com.xiaomi.ad.mediation）的替身：真实 SDK 拿不到，这里只有 app 用到的成员。
 * 广告配置：app 设置的字段，以及放广告的容器和所在的 Activity。
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public boolean supportDeeplink;
    public int imageWidth, imageHeight, viewWidth, viewHeight;
    public int splashAdTimeOut, rewardCount, adCount;
    public String rewardName, userId;
    public Orientation interstitialOrientation;

    private Activity activity;
    private ViewGroup container;

    public void setSplashActivity(Activity activity) { this.activity = activity; }
    public void setBannerActivity(Activity activity) { this.activity = activity; }
    public void setInsertActivity(Activity activity) { this.activity = activity; }
    public void setRewardVideoActivity(Activity activity) { this.activity = activity; }
    public void setFeedActivity(Activity activity) { this.activity = activity; }
    public void setSplashContainer(ViewGroup container) { this.container = container; }
    public void setBannerContainer(ViewGroup container) { this.container = container; }
    public void setTemplateContainer(ViewGroup container) { this.container = container; }

    /** 替身内部用：配置里的 Activity 与容器 */
    public Activity getActivity() { return activity; }
    public ViewGroup getContainer() { return container; }
}
