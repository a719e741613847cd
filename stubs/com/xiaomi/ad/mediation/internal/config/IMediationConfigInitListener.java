/*
 * 小米广告 SDK（MiMo 聚合广告）的替身：SDK 初始化结果的回调。
 */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int reason);
}
