/*
 * Base activity that opens the create, saved-video, player and music-list screens after confirming
 * the app is in the foreground. Each checkAndOpen method first stores the effect, path and
 * requested destination in fields, then runs ForegroundCheckTask and waits for its answer. The
 * matching open method reads those fields to build its intent, so they must be set before it runs.
 * Most transitions pass the intent to FBPreLoadAds, and this activity finishes itself when that
 * helper reports no ad or a load failure.
 */
package com.evnora.musicvideo.SS_Utlis;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.evnora.musicvideo.SS_Activity.SS_Activity_Creating;
import com.evnora.musicvideo.SS_Activity.SS_Activity_DownloadVideo;
import com.evnora.musicvideo.SS_Activity.SS_Activity_SaveVideo;
import com.evnora.musicvideo.SS_Activity.SS_Activity_VideoPlay;
import com.evnora.musicvideo.SS_Adsclass.FBPreLoadAds;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Effexttt;
import com.evnora.musicvideo.SS_MitronProvider.SS_Provider;

import java.io.File;
import java.util.List;

import org.parceler.Parcels;

public class SS_Utils_HelperClass extends AppCompatActivity {
    public SS_Provider SSProvider;
    /**
     * onStop clears every callback and message queued on this handler, so nothing posted to it
     * runs after the activity stops.
     */
    Handler fullScreenHandler = new Handler();
    SS_Modal_Effexttt selectedSSModalEffexttt;
    String savedVideoPath;

    /**
     * Records the last destination requested by a checkAndOpen method or openMusicListActivity; it
     * starts as NONE and no open method resets it.
     */
    NextOpenActivityType nextOpenActivityType = NextOpenActivityType.NONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Available to subclasses only after this onCreate has run.
        SSProvider = SS_Provider.sharedClass(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        fullScreenHandler.removeCallbacksAndMessages(null);
    }

    public void checkAndOpenCreateVideoActivity(SS_Modal_Effexttt selectedSSModalEffexttt) {
        nextOpenActivityType = NextOpenActivityType.CREATE_VIDEO;
        this.selectedSSModalEffexttt = selectedSSModalEffexttt;
        try {
            // get() blocks the calling thread until doInBackground returns. When the app is not in
            // the foreground nothing opens; when the check itself throws, the screen opens anyway.
            boolean appOnForeground = new ForegroundCheckTask().execute(this).get();
            if (appOnForeground) {
                openCreateVideoActivity();
            }
        } catch (Exception e) {
            openCreateVideoActivity();
        }
    }

    public void openCreateVideoActivity() {
        Intent mainIntent = new Intent(this, SS_Activity_Creating.class);
        // The effect is wrapped with Parceler so the receiving activity can unwrap it from the
        // EFFECT extra; the intent goes to the ad helper instead of startActivity.
        mainIntent.putExtra(SS_Utils_StringUtils.EFFECT, Parcels.wrap(selectedSSModalEffexttt));
        new FBPreLoadAds().ShowIntertistialWithIntentAds(this, mainIntent, new FBPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAllEmpty() {
                // Finishing here, and in onAdsFailedToLoad, closes the current activity once the
                // helper reports no ad to show; the other callbacks do nothing.
                finish();
            }

            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdsFailedToLoad(int i) {
                finish();
            }

            @Override
            public void onLoggingImpression() {
            }
        });
    }

    public void checkAndOpenSavedVideoActivity(SS_Modal_Effexttt effect, String path) {
        // Path and effect go into fields first because openSavedVideoActivity takes no arguments
        // and reads them when building its intent.
        savedVideoPath = path;
        selectedSSModalEffexttt = effect;
        nextOpenActivityType = NextOpenActivityType.SAVED_VIDEO;
        try {
            boolean appOnForeground = new ForegroundCheckTask().execute(this).get();
            if (appOnForeground) {
                openSavedVideoActivity();
            }
        } catch (Exception e) {
            openSavedVideoActivity();
        }
    }

    public void openSavedVideoActivity() {
        Intent mainIntent = new Intent(this, SS_Activity_SaveVideo.class);
        // Carries both the saved file path and the wrapped effect, under the shared keys from
        // SS_Utils_StringUtils.
        mainIntent.putExtra(SS_Utils_StringUtils.SAVED_FILE_PATH, savedVideoPath);
        mainIntent.putExtra(SS_Utils_StringUtils.EFFECT, Parcels.wrap(selectedSSModalEffexttt));

        new FBPreLoadAds().ShowIntertistialWithIntentAds(this, mainIntent, new FBPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAllEmpty() {
                finish();
            }

            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdsFailedToLoad(int i) {
                finish();
            }

            @Override
            public void onLoggingImpression() {
            }
        });
    }

    public void checkAndOpenVideoPlayerActivity(SS_Modal_Effexttt downloadedEffect, String savedFilePath) {
        nextOpenActivityType = NextOpenActivityType.VIDEO_PLAYER;
        this.selectedSSModalEffexttt = downloadedEffect;
        this.savedVideoPath = savedFilePath;
        try {
            boolean appOnForeground = new ForegroundCheckTask().execute(this).get();
            if (appOnForeground) {
                openVideoPlayerActivity();
            }
        } catch (Exception e) {
            openVideoPlayerActivity();
        }
    }

    public void openVideoPlayerActivity() {
        Intent intent = new Intent(this, SS_Activity_VideoPlay.class);
        intent.putExtra(SS_Utils_StringUtils.EFFECT, Parcels.wrap(selectedSSModalEffexttt));
        intent.putExtra(SS_Utils_StringUtils.SAVED_FILE_PATH, savedVideoPath);

        // A download screen opens the player with request code DELETED_VIDEO and no ad, so it
        // receives the player's result; any other subclass goes through the ad helper.
        if ((this instanceof SS_Activity_DownloadVideo)) {
            startActivityForResult(intent, SS_Activity_DownloadVideo.DELETED_VIDEO);
        } else {
            new FBPreLoadAds().ShowIntertistialWithIntentAds(this, intent, new FBPreLoadAds.OnIntertistialAdsListner() {
                @Override
                public void onAdsDismissed() {

                }


                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdsFailedToLoad(int i) {
                    finish();
                }

                @Override
                public void onAllEmpty() {
                    finish();
                }

                @Override
                public void onLoggingImpression() {
                }
            });
        }
    }

    public void openMusicListActivity() {
        nextOpenActivityType = NextOpenActivityType.MUSIC_LIST;
        try {
            boolean appOnForeground = new ForegroundCheckTask().execute(this).get();
            // Only SS_Activity_Creating can open the audio list; from any other subclass this
            // method just records MUSIC_LIST and returns, also when the foreground check fails.
            if (appOnForeground && (this instanceof SS_Activity_Creating)) {
                ((SS_Activity_Creating) this).openAudioListActivity();
            }
        } catch (Exception e) {
            if ((this instanceof SS_Activity_Creating)) {
                ((SS_Activity_Creating) this).openAudioListActivity();
            }
        }
    }

    /**
     * If the file does not exist, EXTRA_STREAM is null and only the subject and share text are
     * sent. An existing file goes as a content URI of the app's provider, which Android lets the
     * chosen app read.
     */
    public void shareVideoWIthShareIntent(String path) {
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for the app; getUriForFile throws IllegalArgumentException if the file lies
        // outside that provider's configured paths.
        String authority = getApplicationContext().getPackageName() + ".provider";
        Uri imageUri = null;
        File file = new File(path);
        if (file.exists()) {
            imageUri = FileProvider.getUriForFile(this, authority, file);
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "share an Video");
        shareIntent.putExtra(Intent.EXTRA_TEXT, SS_Utils_StringUtils.SHARE_TEXT + " " + SS_Utils_StringUtils.PLAY_STORE_URL);
        // Wrapping the intent in a chooser makes Android show the app picker each time instead of
        // reusing a default handler.
        startActivity(Intent.createChooser(shareIntent, "Share File Using!"));
    }

    /**
     * Destinations a check method can record; NONE is the starting value.
     */
    public enum NextOpenActivityType {
        CREATE_VIDEO, VIDEO_PLAYER, SAVED_VIDEO, MUSIC_LIST, NONE,
    }

    private static class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        /**
         * Returns true only when a running process whose name equals the package name has
         * IMPORTANCE_FOREGROUND; a null process list gives false. A process named with a suffix,
         * such as the package name plus ":remote", never matches.
         */
        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }
}
