/*
 * Shows the AdMob interstitial that SS_Activity_Main holds in a static field before it starts the
 * next screen. It reuses FBPreLoadAds' listener interface, and the inherited ShowIntertistialAds
 * now dispatches to this override instead of the Facebook one. If no ad is loaded, the intent
 * starts at once. Otherwise the screen starts when the ad closes or fails, and a closed ad asks
 * for its next load so the shared instance is ready for a later call. ShowHomeScreenAds sends a
 * return to the home feed down the same path.
 */
package com.evnora.musicvideo.SS_Adsclass;

import android.app.Activity;
import android.content.Intent;

import com.evnora.musicvideo.SS_Activity.SS_Activity_Main;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The same as FBPreLoadAds, with the AdMob interstitial that SS_Activity_Main preloads.
 */
public class AdmobPreLoadAds extends FBPreLoadAds {

    @Override
    public void ShowIntertistialWithIntentAds(final Activity activity, final Intent intent, final OnIntertistialAdsListner listner) {
        final InterstitialAd interstitialAd = SS_Activity_Main.ADMOBInterstitialAd;
        // A null field or an ad that is not loaded yet means nothing can be shown, so the
        // navigation happens here without waiting on the ad.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            activity.startActivity(intent);
            listner.onAllEmpty();
            return;
        }
        // setAdListener replaces the listener left by any earlier call, so only the latest
        // caller's intent and listener are served by this one shared ad.
        interstitialAd.setAdListener(new AdListener() {
            // Set once the screen has opened, so a failed reload after the dismissal opens nothing.
            boolean dismissed;

            @Override
            public void onAdClosed() {
                dismissed = true;
                activity.startActivity(intent);
                listner.onAdsDismissed();
                // The reload reuses the same instance for the next call. If it fails, the failure
                // lands in this listener, which dismissed now keeps silent.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failure before any dismissal still starts the screen, so the user is not left
                // waiting, and it passes the ad's error code on.
                if (dismissed) {
                    return;
                }
                activity.startActivity(intent);
                listner.onAdsFailedToLoad(i);
            }

            @Override
            public void onAdClicked() {
                listner.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                listner.onLoggingImpression();
            }
        });
        interstitialAd.show();
    }

    /**
     * Back from a top screen: the home feed opens behind the interstitial, whatever the ad does.
     */
    public void ShowHomeScreenAds(Activity activity) {
        Intent openMainActivity = new Intent(activity, SS_Activity_Main.class);
        // SS_DiscoverTest checks for this "checkScreen" value of "HomeScreen" on the main screen
        // that opens when the user backs out of discover.
        openMainActivity.putExtra("checkScreen", "HomeScreen");
        // Every callback is empty because the intent already carries the navigation, and the
        // caller needs nothing more from the ad.
        ShowIntertistialWithIntentAds(activity, openMainActivity, new OnIntertistialAdsListner() {
            @Override
            public void onAdsDismissed() {
            }

            @Override
            public void onAllEmpty() {
            }

            @Override
            public void onAdsLoaded() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdsFailedToLoad(int i) {
            }

            @Override
            public void onLoggingImpression() {
            }
        });
    }
}
