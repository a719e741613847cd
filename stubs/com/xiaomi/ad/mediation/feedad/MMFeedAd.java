/*
 * 小米广告 SDK（MiMo 聚合广告）的替身：一条大图信息流广告（patternType 1），标题、描述、按钮文案是占位文字，
 * 大图是在设备上生成的一张空白图片，以 file 地址给出。注册时广告容器的内容描述设为广告位 id。
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    private final List<MMAdImage> images = new ArrayList<>();
    private final String tagId;

    MMFeedAd(Context context, MMAdConfig config, String tagId) {
        this.tagId = tagId;
        File file = new File(context.getCacheDir(), "mimo_feed_image.png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, config.imageWidth), Math.max(1, config.imageHeight),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            images.add(new MMAdImage(Uri.fromFile(file).toString()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getTitle() { return "小米广告"; }
    public String getDescription() { return "一条占位的信息流广告"; }
    public String getBrand() { return "小米"; }
    public String getCTAText() { return "立即查看"; }
    public MMAdImage getIcon() { return null; }
    public List<MMAdImage> getImageList() { return images; }
    public int getPatternType() { return 1; }
    public int getInteractionType() { return 2; }
    public String getAppName() { return null; }
    public String getAppVersion() { return null; }
    public String getDeveloperName() { return null; }
    public String getPermissionUrl() { return null; }
    public String getPrivacyUrl() { return null; }
    public Bitmap getAdLogo() { return null; }

    /** 点击 clickViews 或 creativeViews 中的视图 -> onAdClicked；注册即算展示 */
    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams layoutParams,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        final MMFeedAd ad = this;
        container.setContentDescription(tagId);
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(ad);
                }
            });
        }
        listener.onAdShown(ad);
    }

    public void destroy() {
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    /** 视频广告的回调；大图广告用不到 */
    public interface FeedAdVideoListener {
    }
}
