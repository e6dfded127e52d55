/*
 * Connects the nend ad library to the PrineRel banner contract, producing either a standard banner
 * view or a native ad from a comma-separated AdSpaceId. Load methods store the ad object in the
 * inherited mAd field and report outcomes through onAmrReady, onAmrFail and onAmrClick.
 * getBannerAdView and getNativeAdView then read mAd, so they depend on a load that has reported
 * ready. The mIsVideoNative flag set while loading decides how mAd is cast in getNativeAdView and
 * destroyNative, so both must follow the same load. The pause, resume and destroy methods for
 * banners cast mAd to NendAdView.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.PrineRelViewBinder;
import prinerel.sdk.base.PrineRel;
import prinerel.sdk.base.PrineRelLog;
import prinerel.sdk.base.PrineRelUtil;
import prinerel.sdk.interfaces.PrineRelBannerInterface;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;

import java.lang.ref.WeakReference;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.NendAdNativeMediaView;
import net.nend.android.NendAdNativeVideo;
import net.nend.android.NendAdNativeVideoLoader;
import net.nend.android.NendAdView;
import net.nend.android.internal.c.b.a_2;
import net.nend.android.internal.c.b.b_2;
import net.nend.android.internal.utilities.e_2;

public class PrineRelNendBannerAdapter extends PrineRelBannerInterface {

    /**
     * Set only on the video-native path of loadNative; destroyNative releases it and sets it back
     * to null.
     */
    public NendAdNativeVideoLoader loaderVideo;
    /**
     * True while mAd holds a native video. loadNative sets it from the third AdSpaceId entry and
     * clears it again when a video response falls back to a plain native ad; getNativeAdView and
     * destroyNative branch on it.
     */
    public boolean mIsVideoNative = false;

    @Override
    public boolean loadBanner(WeakReference<Activity> mActivity) {
        String apiKey;
        int spotId;
        try {
            // AdSpaceId is read as "apiKey,spotId"; for example " abc , 123 " gives apiKey "abc"
            // and spotId 123. A missing second entry or a non-numeric spot id throws, which is
            // reported through onAmrFail with a false return.
            String[] ss = mBannerResponseItem.AdSpaceId.split(",");
            apiKey = ss[0].trim();
            spotId = Integer.valueOf(ss[1].trim());
        } catch (Exception e) {
            onAmrFail();
            return false;
        }

        final NendAdView adView = new NendAdView(
                PrineRel.getInstance().getContext(),
                spotId,
                apiKey,
                true);
        // The same view is also stored in mAd below; pause, resume and destroy work only through
        // mAd.
        this.mAd1 = adView;

        // Size defaults to 320x50 dp. ZoneSize 90 selects 728x90 and 250 selects 300x250; any
        // other value keeps the default.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PrineRelUtil.getDip(320), PrineRelUtil.getDip(50));

        if (mBannerResponseItem.ZoneSize == 90) {
            params = new RelativeLayout.LayoutParams(PrineRelUtil.getDip(728), PrineRelUtil.getDip(90));
        } else if (mBannerResponseItem.ZoneSize == 250) {
            params = new RelativeLayout.LayoutParams(PrineRelUtil.getDip(300), PrineRelUtil.getDip(250));
        }

        // -1 is RelativeLayout.TRUE, so the banner is anchored to the parent's bottom edge and
        // centred horizontally.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        adView.setLayoutParams(params);
        this.mAd = adView;

        // Maps nend banner events onto the PrineRel callbacks; dismissal of an opened screen is
        // not forwarded.
        adView.setListener(new NendAdListener() {
            @Override
            public void onReceiveAd(NendAdView nendAdView) {
                onAmrReady();
            }

            @Override
            public void onFailedToReceiveAd(NendAdView nendAdView) {
                onAmrFail();
            }

            @Override
            public void onClick(NendAdView nendAdView) {
                onAmrClick();
            }

            @Override
            public void onDismissScreen(NendAdView nendAdView) {

            }
        });

        PinkiePie.DianePie();

        // true only means the request was started; the outcome arrives later through the listener.
        return true;
    }

    @Override
    public boolean loadNative(WeakReference<Activity> mActivity) {
        String apiKey;
        int spotId;
        try {
            String[] ss = mBannerResponseItem.AdSpaceId.split(",");
            apiKey = ss[0].trim();
            spotId = Integer.valueOf(ss[1].trim());
            // A third entry of "video" in any case, as in "abc,123,video", asks for a native
            // video. That is allowed only when ZoneSize is 250; otherwise the thrown exception
            // takes the same failure path as a malformed id.
            mIsVideoNative = ss.length == 3 && ss[2].trim().equalsIgnoreCase("video");
            boolean isZoneMediumRectangle = mBannerResponseItem.ZoneSize == 250;
            if (mIsVideoNative && !isZoneMediumRectangle) {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            onAmrFail();
            return false;
        }

        if (mIsVideoNative) {
            loaderVideo = new NendAdNativeVideoLoader(PrineRel.getInstance().getContext(), spotId, apiKey, NendAdNativeVideo.VideoClickOption.LP);
            new NendAdNativeVideoLoader.Callback() {

                @Override
                public void onSuccess(NendAdNativeVideo nendAdNativeVideo) {
                    // Prefers the video. If there is none but a fallback ad exists, mIsVideoNative
                    // is switched off so that later code casts mAd to NendAdNative. With neither,
                    // the load fails.
                    if (nendAdNativeVideo.hasVideo()) {
                        mAd = nendAdNativeVideo;
                        onAmrReady();
                    } else if (nendAdNativeVideo.getFallbackAd() != null) {
                        mIsVideoNative = false;
                        mAd = nendAdNativeVideo.getFallbackAd();
                        onAmrReady();
                    } else {
                        onAmrFail();
                    }
                }

                @Override
                public void onFailure(int i) {
                    onAmrFail();
                }
            };
            PinkiePie.DianePie();
        } else {
            final Context context = PrineRel.getInstance().getContext();
            // A missing context is not routed through onAmrFail; the exception propagates out of
            // loadNative.
            if (context == null) {
                throw new NullPointerException();
            }

            e_2.a(context);
            b_2 request = new b_2(context, spotId, apiKey);
            a_2 client = new a_2(context, request);
            // On success the native ad becomes mAd for getNativeAdView; any error reports failure.
            client.a(new NendAdNativeClient.Callback() {
                @Override
                public void onSuccess(NendAdNative nendAdNative) {
                    mAd = nendAdNative;
                    onAmrReady();
                }

                @Override
                public void onFailure(NendAdNativeClient.NendError nendError) {
                    onAmrFail();
                }
            });
        }

        // Both paths return true once the request is issued; the result arrives through the
        // callbacks.
        return true;
    }

    @Override
    public View getBannerAdView(WeakReference<Activity> mActivity) {
        // Returns the NendAdView built in loadBanner, or null before loading or after
        // destroyBanner.
        return (View) this.mAd;
    }

    @Override
    public View getNativeAdView(LayoutInflater mInflater, final PrineRelViewBinder mViewBinder, WeakReference<Activity> mActivity, ViewGroup mRoot) {

        // Not attached to mRoot; the root only supplies layout parameters, and the caller places
        // the returned view.
        View publisher_ad = mInflater.inflate(mViewBinder.layoutId, mRoot, false);

        if (!mIsVideoNative) {
            NendAdNative nativeAd = (NendAdNative) this.mAd;
            NendAdNative.OnClickListener onClickListener = new NendAdNative.OnClickListener() {
                @Override
                public void onClick(NendAdNative nendAdNative) {
                    onAmrClick();
                }
            };

            // The attribution view is mandatory for native ads; without it the method logs an
            // error and returns null.
            final TextView attributionView = (TextView) publisher_ad.findViewById(mViewBinder.attributionId);
            if (attributionView == null) {
                PrineRelLog.e("attributionId is not set! It is required for native ad!");
                return null;
            }
            TextView titleView = (TextView) publisher_ad.findViewById(mViewBinder.titleId);
            TextView textView = (TextView) publisher_ad.findViewById(mViewBinder.textId);
            final TextView actionText = (TextView) publisher_ad.findViewById(mViewBinder.callToActionId);
            final ImageView adImage = (ImageView) publisher_ad.findViewById(mViewBinder.mainImageId);
            final ImageView adIconImage = (ImageView) publisher_ad.findViewById(mViewBinder.iconImageId);

            NendAdNative.AdvertisingExplicitly adExplicit = NendAdNative.AdvertisingExplicitly.SPONSORED;

            // Attribution text already present in the layout is kept; only an empty view gets the
            // SPONSORED label text.
            if (attributionView.getText().length() == 0) {
                attributionView.setText(adExplicit.getText());
            }

            titleView.setText(nativeAd.getTitleText());
            textView.setText(nativeAd.getContentText());
            actionText.setText(nativeAd.getActionText());

            // The one downloaded bitmap goes to both the main and the icon image views, when they
            // exist. A failed download or a null bitmap leaves the layout's own images in place.
            nativeAd.downloadAdImage(new NendAdNative.Callback() {

                @Override
                public void onFailure(Exception exception) {
                }

                @Override
                public void onSuccess(final Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    try {
                        if (adImage != null) {
                            adImage.setImageBitmap(bitmap);
                        }
                        if (adIconImage != null) {
                            adIconImage.setImageBitmap(bitmap);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            });

            // Clicks become onAmrClick. activate hands the filled layout and its attribution view
            // to the ad.
            nativeAd.setOnClickListener(onClickListener);
            nativeAd.activate(publisher_ad, attributionView);
        } else {

            NendAdNativeVideo video = (NendAdNativeVideo) mAd;

            TextView titleView = (TextView) publisher_ad.findViewById(mViewBinder.titleId);
            TextView textView = (TextView) publisher_ad.findViewById(mViewBinder.textId);
            TextView callToActView = (TextView) publisher_ad.findViewById(mViewBinder.callToActionId);
            final ImageView logoImage = (ImageView) publisher_ad.findViewById(mViewBinder.iconImageId);
            // The main image view only reserves the slot and size; it is replaced by a nend media
            // view below.
            final ImageView mediaView = (ImageView) publisher_ad.findViewById(mViewBinder.mainImageId); // Placeholder

            if (mediaView == null) {
                PrineRelLog.e("MEDIUM_RECTANGLE height for zone is not allowed for custom layouts without mainImageId");
                return null;
            }

            // Fills a missing dimension at 16:9. A height of 180 with no positive width gives a
            // width of 180*16/9 = 320; a width of 320 with no positive height gives 320*9/16 =
            // 180. If both or neither are set, the parameters stay unchanged.
            ViewGroup.LayoutParams params = mediaView.getLayoutParams();
            if (params.height > 0 && params.width <= 0) {
                params.width = params.height * 16 / 9;
            } else if (params.height <= 0 && params.width > 0) {
                params.height = params.width * 9 / 16;
            }

            // The media view takes the placeholder's index and adjusted parameters in the same
            // parent, then the placeholder is removed. The media view takes over mainImageId so
            // that lookups by that id find it.
            NendAdNativeMediaView nendMedia = new NendAdNativeMediaView(mediaView.getContext());
            ((ViewGroup) mediaView.getParent()).addView(nendMedia, ((ViewGroup) mediaView.getParent()).indexOfChild(mediaView), params);
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            nendMedia.setId(mViewBinder.mainImageId);

            titleView.setText(video.getTitleText());
            textView.setText(video.getDescriptionText());
            callToActView.setText(video.getCallToActionText());

            // A logo bitmap the ad already holds is used directly. Otherwise, or when there is no
            // logo view, a download is requested and its callback checks both values before
            // setting the image.
            Bitmap logo = video.getLogoImageBitmap();
            if (logo != null && logoImage != null) {
                logoImage.setImageBitmap(logo);
            } else {
                video.downloadLogoImageBitmap(new NendAdNative.Callback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        try {
                            if (logoImage != null && bitmap != null) {
                                logoImage.setImageBitmap(bitmap);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                });
            }

            // The video is bound only after the media view sits in the layout hierarchy.
            nendMedia.setMedia(video);
        }

        return publisher_ad;
    }

    @Override
    public boolean isActivityRequiredForLoad(Activity mActivity) {
        // Loads use the application context from PrineRel, never an activity.
        return false;
    }

    @Override
    public boolean isSafeForCache() {
        return true;
    }

    @Override
    public void pauseBanner() {
        if (mAd != null)
            ((NendAdView) mAd).pause();
    }

    @Override
    public void resumeBanner() {
        if (mAd != null)
            ((NendAdView) mAd).resume();
    }

    @Override
    public void destroyBanner() {
        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into this adapter.
        if (mAd != null)
            ((NendAdView) mAd).removeListener();
        mAd = null;
    }

    @Override
    public void destroyNative() {
        if (mAd == null)
            return;

        // The flag picks the matching cast. A video is deactivated; a plain native ad only loses
        // its click listener.
        if (mIsVideoNative) {
            ((NendAdNativeVideo) mAd).deactivate();
        } else {
            ((NendAdNative) mAd).setOnClickListener(null);
        }
        // loaderVideo is non-null only after a video-native load.
        if (loaderVideo != null) {
            loaderVideo.releaseLoader();
        }

        mAd = null;
        loaderVideo = null;

    }
}
