/*
 * 小米广告 SDK（MiMo 聚合广告）的替身：看完激励视频得到的奖励（配置里的奖励名与数量）。
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final String name;
    public final int count;

    MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
