/*
 * Connects nend full-screen formats to PrineRel's interstitial and rewarded-video contract.
 * loadInterstitial reads an optional third AdSpaceId entry to choose a full board, a popup
 * interstitial or, by default, an interstitial video. It records the choice in mIsFullboard and
 * mIsPopupInterstitial, which showInterstitial reads to decide how mAd1 is cast and shown.
 * loadVideo always uses a rewarded video. mAd1 is set only from load-success callbacks; listeners
 * forward clicks, dismissals, rewards and show failures through the onAmr methods, and the destroy
 * methods detach listeners and clear mAd1.
 */
package prinerel.sdk.networkadapter;

import prinerel.sdk.base.PrineRel;
import prinerel.sdk.interfaces.PrineRelFullScreenInterface;

import com.PinkiePie;

import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader;
import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdInterstitialVideo;
import net.nend.android.NendAdRewardItem;
import net.nend.android.NendAdRewardedListener;
import net.nend.android.NendAdRewardedVideo;
import net.nend.android.NendAdVideo;

public class PrineRelNendFullScreenAdapter extends PrineRelFullScreenInterface {

    public PrineRelNendFullScreenAdapter() {
        isSingleton = false;
        isSingletonForIntAndRewardedBoth = false;
    }

    public boolean mIsPopupInterstitial = false;
    public boolean mIsFullboard = false;

    @Override
    public void loadInterstitial() {
        String apiKey;
        int spotId;
        try {
            String[] ss = mBannerResponseItem.AdSpaceId.split(",");
            apiKey = ss[0].trim();
            spotId = Integer.valueOf(ss[1].trim());
            // "abc,123,popup" selects the popup and "abc,123,fullboard" the full board. Any other
            // or missing third entry leaves both flags false, which selects the interstitial
            // video. Both flags are reassigned on each load that parses.
            mIsPopupInterstitial = ss.length == 3 && ss[2].trim().equalsIgnoreCase("popup");
            mIsFullboard = ss.length == 3 && ss[2].trim().equalsIgnoreCase("fullboard");
        } catch (Exception e) {
            onAmrFail();
            return;
        }

        if (mIsFullboard) {
            new NendAdFullBoardLoader(PrineRel.getInstance().getContext(), spotId, apiKey);

            final NendAdFullBoard.FullBoardAdListener listener = new NendAdFullBoard.FullBoardAdListener() {
                @Override
                public void onShowAd(NendAdFullBoard nendAdFullBoard) {

                }

                @Override
                public void onClickAd(NendAdFullBoard nendAdFullBoard) {
                    onAmrClick();
                }

                @Override
                public void onDismissAd(NendAdFullBoard nendAdFullBoard) {
                    onAmrDismiss();
                }
            };

            new NendAdFullBoardLoader.Callback() {
                @Override
                public void onSuccess(NendAdFullBoard ad) {

                    // The listener is attached when the board arrives, so clicks map to onAmrClick
                    // and dismissal to onAmrDismiss; onShowAd is ignored.
                    mAd1 = ad;
                    ((NendAdFullBoard) mAd1).setAdListener(listener);
                    onAmrReady();
                }

                @Override
                public void onFailure(NendAdFullBoardLoader.FullBoardAdError errorCode) {
                    // Load failure reports the network name together with the spot id.
                    onAmrFail("NEND", String.valueOf(spotId));
                }
            };
            PinkiePie.DianePie();

        } else if (!mIsPopupInterstitial) {
            final NendAdInterstitialVideo ad = new NendAdInterstitialVideo(PrineRel.getInstance().getContext(), spotId, apiKey);

            // mAd1 is assigned only in onLoaded, so showInterstitial sees null until a load
            // succeeds. A playback failure reports onAmrFailToShow with the spot id, and a reward
            // maps to onAmrComplete.
            ad.setAdListener(new NendAdRewardedListener() {
                @Override
                public void onLoaded(NendAdVideo nendAdVideo) {
                    mAd1 = ad;
                    onAmrReady();
                }

                @Override
                public void onFailedToLoad(NendAdVideo nendAdVideo, int i) {
                    onAmrFail();

                }

                @Override
                public void onStarted(NendAdVideo nendAdVideo) {

                }

                @Override
                public void onCompleted(NendAdVideo nendAdVideo) {

                }

                @Override
                public void onFailedToPlay(NendAdVideo nendAdVideo) {
                    onAmrFailToShow("NEND", String.valueOf(spotId));
                }

                @Override
                public void onClosed(NendAdVideo nendAdVideo) {
                    onAmrDismiss();
                }

                @Override
                public void onAdClicked(NendAdVideo nendAdVideo) {
                    onAmrClick();
                }

                @Override
                public void onStopped(NendAdVideo nendAdVideo) {

                }

                @Override
                public void onShown(NendAdVideo nendAdVideo) {

                }

                @Override
                public void onInformationClicked(NendAdVideo nendAdVideo) {

                }

                @Override
                public void onRewarded(NendAdVideo nendAdVideo, NendAdRewardItem nendAdRewardItem) {
                    onAmrComplete();
                }
            });

            PinkiePie.DianePie();

        } else { // if(mIsPopupInterstitial)
            final String adID = String.valueOf(spotId);
            // The popup's load result comes through a completion listener kept in a static field
            // of NendAdInterstitial; destroyInterstitial clears it. Any status other than SUCCESS
            // is reported as a failure with the spot id.
            NendAdInterstitial.c = new NendAdInterstitial.OnCompletionListener() {
                @Override
                public void onCompletion(NendAdInterstitial.NendAdInterstitialStatusCode status) {
                    if (status != NendAdInterstitial.NendAdInterstitialStatusCode.SUCCESS) {
                        onAmrFail("NEND", adID);
                    } else {
                        onAmrReady();
                    }
                }
            };
            PrineRel.getInstance().getContext();
            PinkiePie.DianePie();
        }
    }

    @Override
    public void loadVideo() {
        // Starts at -1 so that a failure before parsing reports "-1"; for example, "abc" with no
        // comma throws on ss[1] and reports -1.
        int spotId = -1;
        String apiKey;
        try {
            String[] ss = mBannerResponseItem.AdSpaceId.split(",");
            spotId = Integer.valueOf(ss[1].trim());
            apiKey = ss[0].trim();
        } catch (Exception e) {
            onAmrFail("NEND", String.valueOf(spotId));
            return;
        }

        final NendAdRewardedVideo videoAd = new NendAdRewardedVideo(PrineRel.getInstance().getContext(), spotId, apiKey);

        // spotId is assigned twice, so it is not effectively final and the anonymous listener
        // cannot capture it; this copy can be captured.
        final int finalSpotId = spotId;
        videoAd.setAdListener(new NendAdRewardedListener() {

            @Override
            public void onLoaded(NendAdVideo nendAdVideo) {
                mAd1 = videoAd;
                onAmrReady();
            }

            @Override
            public void onFailedToLoad(NendAdVideo nendAdVideo, int i) {
                onAmrFail();
            }

            @Override
            public void onStarted(NendAdVideo nendAdVideo) {

            }

            @Override
            public void onCompleted(NendAdVideo nendAdVideo) {

            }

            @Override
            public void onFailedToPlay(NendAdVideo nendAdVideo) {
                onAmrFailToShow("NEND", String.valueOf(finalSpotId));
            }

            @Override
            public void onClosed(NendAdVideo nendAdVideo) {
                onAmrDismiss();
            }

            @Override
            public void onStopped(NendAdVideo nendAdVideo) {

            }

            @Override
            public void onShown(NendAdVideo nendAdVideo) {

            }

            @Override
            public void onInformationClicked(NendAdVideo nendAdVideo) {

            }

            @Override
            public void onAdClicked(NendAdVideo nendAdVideo) {
                onAmrClick();
            }

            @Override
            public void onRewarded(NendAdVideo nendAdVideo, NendAdRewardItem nendAdRewardItem) {
                onAmrComplete();
            }
        });

        PinkiePie.DianePie();
    }

    @Override
    public void showInterstitial() {
        // Branches in the same order as loadInterstitial, using the flags it set. A full board
        // needs mAd1 and is shown on the current activity.
        if (mIsFullboard) {
            if (mAd1 == null) {
                onAmrFailToShow();
                return;
            }
            ((NendAdFullBoard) mAd1).show(PrineRel.getInstance().getActivity());
            return;
        } else if (!mIsPopupInterstitial) {
            // The interstitial video is shown only when it exists and reports itself as loaded;
            // otherwise onAmrFailToShow is called.
            if (mAd1 != null && ((NendAdInterstitialVideo) mAd1).isLoaded()) {
                PrineRel.getInstance().getActivity();
                PinkiePie.DianePie();
                return;
            } else {
                onAmrFailToShow();
                return;
            }

        } else {
            // CLOSE maps to onAmrDismiss; every other click type counts as a click.
            NendAdInterstitial.OnClickListener listener = new NendAdInterstitial.OnClickListener() {
                @Override
                public void onClick(NendAdInterstitial.NendAdInterstitialClickType type) {
                    switch (type) {
                        case CLOSE:
                            onAmrDismiss();
                            break;
                        default:
                            onAmrClick();
                    }
                }
            };

            // Any show result other than AD_SHOW_SUCCESS reports onAmrFailToShow.
            if (NendAdInterstitial.showAd(PrineRel.getInstance().getActivity(), listener) != NendAdInterstitial.NendAdInterstitialShowResult.AD_SHOW_SUCCESS) {
                onAmrFailToShow();
            }
        }
    }

    @Override
    public void showVideo() {
        // Shown only when the rewarded video exists and is loaded; otherwise onAmrFailToShow is
        // called.
        if (mAd1 != null && ((NendAdRewardedVideo) mAd1).isLoaded()) {
            PrineRel.getInstance().getActivity();
            PinkiePie.DianePie();
        } else {
            onAmrFailToShow();
        }
    }

    @Override
    public void destroyInterstitial() {
        // The static popup listener is cleared first, even when mAd1 is null, as it is for popups.
        NendAdInterstitial.c = null;
        try {
            if (mAd1 == null)
                return;
            // The instanceof check separates a full board from an interstitial video. Exceptions
            // during teardown are swallowed.
            if (mAd1 instanceof NendAdFullBoard) {
                ((NendAdFullBoard) mAd1).setAdListener(null);
                mAd1 = null;
                return;
            }
            ((NendAdInterstitialVideo) mAd1).setAdListener(null);
            ((NendAdInterstitialVideo) mAd1).releaseAd();
            mAd1 = null;
        } catch (Exception ignored) {

        }
    }

    @Override
    public void destroyVideo() {
        // Only a loaded rewarded video is detached and released; with nothing loaded, the method
        // does nothing.
        if (mAd1 == null)
            return;
        ((NendAdRewardedVideo) mAd1).setAdListener(null);
        ((NendAdRewardedVideo) mAd1).releaseAd();
        mAd1 = null;
    }
}
