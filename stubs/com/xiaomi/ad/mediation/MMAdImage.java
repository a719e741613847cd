/*
 * 小米广告 SDK（MiMo 聚合广告）的替身：信息流广告的一张图片。
 */
package com.xiaomi.ad.mediation;

public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
