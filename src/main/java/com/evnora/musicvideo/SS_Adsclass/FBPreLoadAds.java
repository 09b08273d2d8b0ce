/*
 * Wraps the one static Facebook interstitial on SS_Activity_Main. ShowIntertistialAds builds an
 * explicit intent for a class and passes it to ShowIntertistialWithIntentAds. That method either
 * starts the intent at once or hands it to the ad's listener callbacks. Each call installs a fresh
 * listener on the shared ad, and a dismissal starts a reload so a later call can show the ad
 * again. Subclasses override ShowIntertistialWithIntentAds, and the class-based entry point
 * follows that override.
 */
package com.evnora.musicvideo.SS_Adsclass;

import android.app.Activity;
import android.content.Intent;

import com.evnora.musicvideo.SS_Activity.SS_Activity_Main;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Opens the next screen behind the Facebook interstitial that SS_Activity_Main preloads. A loaded
 * ad is shown first and the screen opens when it is dismissed; with no ad loaded the screen opens
 * at once and the listener hears onAllEmpty.
 */
public class FBPreLoadAds {

    /**
     * Callbacks a caller gets around one interstitial. onAllEmpty, onAdsDismissed and
     * onAdsFailedToLoad each arrive right after the intent has been started, so an implementation
     * must not start it again.
     */
    public interface OnIntertistialAdsListner {
        void onAdsDismissed();

        void onAllEmpty();

        void onAdsLoaded();

        void onAdClicked();

        void onAdsFailedToLoad(int i);

        void onLoggingImpression();
    }

    /**
     * This only builds the intent. All ad handling sits in ShowIntertistialWithIntentAds, so an
     * override there also changes this path.
     */
    public void ShowIntertistialAds(Activity activity, Class<?> nextActivity, OnIntertistialAdsListner listner) {
        ShowIntertistialWithIntentAds(activity, new Intent(activity, nextActivity), listner);
    }

    public void ShowIntertistialWithIntentAds(final Activity activity, final Intent intent, final OnIntertistialAdsListner listner) {
        final InterstitialAd interstitialAd = SS_Activity_Main.FBinterstitialAd;
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            activity.startActivity(intent);
            listner.onAllEmpty();
            return;
        }
        // Replacing the listener means only the intent and listener of the latest call are acted
        // on, even if an earlier show is still pending.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            // Set once the screen has opened, so a failed reload after the dismissal opens nothing.
            boolean dismissed;

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                dismissed = true;
                activity.startActivity(intent);
                listner.onAdsDismissed();
                // loadAd reuses the same object. When it later loads, onAdLoaded reports
                // onAdsLoaded to this caller's listener, and an onError from it is ignored because
                // dismissed is set.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (dismissed) {
                    return;
                }
                activity.startActivity(intent);
                // The Facebook callback gives an AdError rather than an int code, so 0 is passed
                // as the listener's code.
                listner.onAdsFailedToLoad(0);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listner.onAdsLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                listner.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                listner.onLoggingImpression();
            }
        });
        interstitialAd.show();
    }
}
