/*
 * Loads a single native feed ad and draws it over the activity with the item layout that the
 * constructor inflates once. initAD creates the feed loader and calls requestAd, which first calls
 * onClose to empty the previous container and destroy the previous ad, then loads one ad. On
 * success the ad is stored in mAd and onAdLoaded wraps the reused view in a new FrameLayout added
 * over the activity content. updateContent then logs the ad's fields, and renderAd registers the
 * views with the SDK and fills in the title, description, logo, call-to-action text and, for one
 * pattern type, a large image. Load errors go to mAdError.
 */
package com.example.carson_ho.webview_demo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rwhr.vjakxl.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class Native{
    private TextView mTvAdContent;
    public String TAG="广告";
    SharedPreferences person;
    SharedPreferences.Editor edit;
    private Activity activity;
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private ViewGroup mDownloadLayout;
    private ViewGroup mAdContent;
    private TextView mCTAView;
    private View mView;
    private FrameLayout flContainer;
    private static String TEMPLATE_AD = Constants.NativeID;
    private MMAdFeed mmAdFeed;
    private ViewGroup mAdViewContainer;

    public Native(Activity activity){
        this.activity = activity;
        person = activity.getSharedPreferences("person", Context.MODE_PRIVATE);
        edit = person.edit();

        // Inflated once with no parent; the same view and its child references are reused for
        // every loaded ad.
        mView = activity.getLayoutInflater().inflate(R.layout.view_ad_list_item, null);
        mDownloadLayout = mView.findViewById(R.id.view_ad_download_layout);
        mAdContent = mView.findViewById(R.id.view_ad_view);
        mCTAView = mView.findViewById(R.id.view_ad_cta);
        mAdViewContainer = mView.findViewById(R.id.view_ad_container);
    }



    /**
     * 初始化 原生 广告
     */
    public void initAD() {
        Log.e(TAG,"初始化原生广告");
        mmAdFeed = new MMAdFeed(activity.getApplication(), TEMPLATE_AD);
        mmAdFeed.onCreate();
        requestAd();
    }

    public void requestAd(){
        Log.e(TAG,"请求原生广告数据");
        // On the first request flContainer and mAd are both null, so this does nothing; on later
        // requests it detaches the view and destroys the previous ad before a new one arrives.
        onClose();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageWidth = 240;
        mmAdConfig.imageHeight = 240;
        // Only one ad is requested, and only the first list element is used below.
        mmAdConfig.adCount = 1 ;
        mmAdConfig.setFeedActivity(activity);
        mmAdFeed.load(mmAdConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                // A null or empty list is recorded as error -100; the previous overlay stays
                // emptied by onClose.
                if (ads == null || ads.size() == 0) {
                    Log.e(TAG,"onFeedAdLoaded: -100");
                    mAdError.setValue(new MMAdError(-100));
                } else {
                    // Stored before display so that the next onClose can find and destroy this ad.
                    mAd.setValue(ads.get(0));
                    onAdLoaded(ads.get(0));
                }
            }
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                Log.e(TAG,"onFeedAdLoadError: "+error.toString());
                mAdError.setValue(error);
            }
        });
    }

    private void onAdLoaded(MMFeedAd mad) {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // A fresh container is created for each load; onClose only removes its children, so
        // earlier containers stay in the content view, empty.
        flContainer = new FrameLayout(activity);
        flContainer.bringToFront();
        // A view can have only one parent, so this works on a reload only because onClose has
        // already removed mView from the previous container.
        flContainer.addView(mView);
        // addContentView adds the container on top of the existing content rather than replacing
        // it.
        activity.addContentView(flContainer,layoutParams);

        updateContent(mad);
        renderAd(mad);
    }

    /**
     * Joins every image URL with a trailing newline, for example two images give "a\nb\n"; an
     * empty image list gives an empty string. It is used only for logging.
     */
    private String getImageUrl(MMFeedAd ad) {
        StringBuilder image = new StringBuilder();
        List<MMAdImage> imageList = ad.getImageList();
        for (MMAdImage imageSize : imageList) {
            image.append(imageSize.getUrl() + "\n");
        }
        return image.toString();
    }

    /**
     * Only logs the ad's fields; a missing icon becomes a space and empty app details become empty
     * strings.
     */
    private void updateContent(MMFeedAd mad) {
        Log.d("广告","广告标题:" + mad.getTitle() + "\n"
                + "广告描述:" + mad.getDescription() + "\n"
                + "广告主图:" + getImageUrl(mad) + "广告标识:" + mad.getBrand() + "\n"
                + "操作按钮文案:" + mad.getCTAText() + "\n"
                + "广告图标:" + (mad.getIcon() != null ? mad.getIcon().getUrl() : " ") + "\n"
                + "广告类别:" + mad.getPatternType() + " " + getAdStyleName(mad.getPatternType()) + "\n"
                + "广告类型:" + getInteractType(mad.getInteractionType()) + "\n"
                + "应用名称:" + (!TextUtils.isEmpty(mad.getAppName()) ? mad.getAppName() : "") + "\n"
                + "应用版本号:" + (!TextUtils.isEmpty(mad.getAppVersion()) ? mad.getAppVersion() : "") + "\n"
                + "应用开发者:" + (!TextUtils.isEmpty(mad.getDeveloperName()) ? mad.getDeveloperName() : "") + "\n"
                + "应用权限链接:" + (!TextUtils.isEmpty(mad.getPermissionUrl()) ? mad.getPermissionUrl() : "") + "\n"
                + "隐私政策链接:" + (!TextUtils.isEmpty(mad.getPrivacyUrl()) ? mad.getPrivacyUrl() : "") + "\n");
    }

    /**
     * 描画广告
     */
    private void renderAd(MMFeedAd mad) {
        // mAdContent is registered as the clickable area and the CTA view as the creative view for
        // the SDK's click and impression tracking.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(mAdContent);

        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mCTAView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        mad.registerView(activity, mAdViewContainer, mAdContent, clickViews, creativeViews, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                Log.e(TAG, "onAdShown: ");
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                // The SDK error message is inserted into the ad_load_error format string, which is
                // only logged.
                String msg = mAdContent.getResources().getString(R.string.ad_load_error, mmAdError.errorMessage);
                Log.e(TAG, "onAdError: " + msg);
            }
        }, null);

        // 模板广告的标题描述renderAd
        TextView tvTitle = mView.findViewById(R.id.view_title);
        tvTitle.setText(mad.getTitle());
        TextView tvDesc = mView.findViewById(R.id.view_desc);
        tvDesc.setText(mad.getDescription());
        ImageView ivLogo = mView.findViewById(R.id.view_ad_logo);
        // The logo is set or cleared explicitly because mView is reused, so an earlier ad's logo
        // would otherwise remain.
        if (mad.getAdLogo() != null) {
            ivLogo.setImageBitmap(mad.getAdLogo());
        } else {
            ivLogo.setImageBitmap(null);
        }

        // 能补齐文案的尽量补齐文案
        if (!TextUtils.isEmpty(mad.getCTAText())) {
            mCTAView.setText(mad.getCTAText());
        }

        // 模板广告的ICON显示
        ImageView vAdIcon = mView.findViewById(R.id.view_icon);
        ImageView vLargeImage = mView.findViewById(R.id.view_large_image);

        // Only pattern type 1 changes any images; types 2 to 5 and unknown types are logged or
        // ignored.
        switch (mad.getPatternType()) {
            case 1:
                Log.e(TAG, "NATIVE_LARGE_1_IMAGE ");
                if (mad.getImageList().size() > 0) {
                    // Disk and memory caching are both turned off, so the first image URL is
                    // fetched again on every load.
                    Glide.with(activity).load(mad.getImageList().get(0).getUrl())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(vLargeImage);
                    vLargeImage.setVisibility(View.VISIBLE);
                    vAdIcon.setVisibility(View.GONE);
                } else {
                    // With no image URL, the image and icon views keep their current visibility.
                    Log.e(TAG, "图片url为空 ");
                }
                break;
            case 2:
                Log.e(TAG, "NATIVE_SMALL_1_IMAGE ");
                break;
            case 4:
                Log.e(TAG, "NATIVE_MULTIPLE_IMAGES ");
                break;
            case 3:
                Log.e(TAG, "NATIVE_SMALL_1_LARGE_1_IMAGE ");
                break;
            case 5:
                Log.e(TAG, "NATIVE_VIDEO ");
                break;
            default:
                break;
        }

    }

    /**
     * Clears the overlay and destroys the ad held in mAd; mAd itself is not reset, so the same ad
     * stays referenced until the next successful load replaces it.
     */
    public void onClose(){
        if(flContainer!=null){
            flContainer.removeAllViews();
        }
        MMFeedAd ad = mAd.getValue();
        if (ad != null){
            ad.destroy();
        }
    }

    /**
     * Maps pattern types to log labels: 1 is a large image, 2 a small image, 3 or 4 an image
     * group, and anything else unknown.
     */
    private String getAdStyleName(int patternType) {
        if (patternType == 1) {
            return "大图";
        } else if (patternType == 2) {
            return "小图";
        } else if (patternType == 4 || patternType == 3) {
            return "组图";
        } else {
            return "未知";
        }
    }

    /**
     * Maps interaction types for logging: 1 download, 2 webpage, 3 deeplink, 4 makecall, and
     * anything else "unknown".
     */
    private String getInteractType(int interactionType) {
        String interactionTypeStr = "unknown";
        switch (interactionType) {
            case 2:
                interactionTypeStr = "webpage";
                break;
            case 1:
                interactionTypeStr = "download";
                break;
            case 3:
                interactionTypeStr = "deeplink";
                break;
            case 4:
                interactionTypeStr = "makecall";
                break;
            default:
                break;
        }
        return interactionTypeStr;
    }
}
