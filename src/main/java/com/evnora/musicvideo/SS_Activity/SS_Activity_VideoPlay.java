/*
 * Plays one video in an ExoPlayer view and, when the intent carries an effect, lets the user
 * download and unpack that effect's asset before going on to the create flow. With no effect, the
 * screen plays a saved file whose path comes from the intent, offers share and delete, and hides
 * the create button. With an effect, a background task first looks for an already extracted
 * output.mp4 and otherwise keeps the effect's video URL, and the create button appears when
 * playback first becomes ready. The create button reuses the extracted folder if it exists;
 * otherwise it downloads the zip, checks that every entry stays inside the target folder, extracts
 * it and deletes the archive. Leaving the screen stops and releases the player and download
 * manager, then passes a next activity class to an interstitial ad helper.
 */
package com.evnora.musicvideo.SS_Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Adpater.SS_Adpater_HomeVideo;
import com.evnora.musicvideo.SS_Adsclass.AdmobPreLoadAds;
import com.evnora.musicvideo.SS_Adsclass.FBPreLoadAds;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Effexttt;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_HelperClass;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_StringUtils;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_Utils;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.OkHttpClient;

import org.parceler.Parcels;

public class SS_Activity_VideoPlay extends SS_Utils_HelperClass {

    CardView deleteVideoCardView;
    CardView shareVideoCardView;
    CardView createVideoBtn;
    FrameLayout playerFrame;
    PlayerView playerView;
    LinearLayout videoActionLayout;
    ImageView playBtn , pauseBtn;
    SimpleExoPlayer simpleExoPlayer;
    TrackSelector trackSelector;
    DefaultHttpDataSourceFactory dataSourceFactory;
    ExtractorsFactory extractorsFactory;
    MediaSource mediaSource;
    /**
     * Any runnables posted to this handler or to downloadHandler are removed in onDestroy.
     */
    Handler adHandler = new Handler();
    /**
     * Window index and position used for seeking by setExoPlayerListeners and the ended-state
     * branch; both are only ever set to the start of the first window.
     */
    int currentWindow = 0;
    RoundedHorizontalProgressBar downloadProgress;

    Handler  downloadHandler = new Handler();
    Dialog downloadDialog;
    DownloadManager downloadManager;
    /**
     * Id returned by downloadManager.add; each cancel path passes it back to the manager.
     */
    int fileDownloadingId;
    ProgressBar loaderView;
    private String TAG = "msg";

    /**
     * Effect unwrapped from the intent; null selects saved-video mode, and non-null enables the
     * download manager, the dialog and the create button.
     */
    SS_Modal_Effexttt SSModalEffexttt;
    /**
     * Folder and zip name built from the effect's asset name by GetDataFromLocal on a worker
     * thread; it stays empty until that task runs, and downloadFile and onSuccess build both the
     * download path and the extraction folder from it.
     */
    String fileName = "";
    boolean isPlayerIsPlaying = true;
    /**
     * Guards the create button so it is revealed on the first STATE_READY only.
     */
    boolean isVideoStarted = false;
    /**
     * Previous progress value, so each progress animation starts where the last one stopped.
     */
    int lastPercentage = 0;
    long playbackPosition = 0L;
    /**
     * Holds either a local file path or a remote URL; setExoPlayer picks the data source by
     * testing whether a file exists at this string.
     */
    String videoUrl = "";

    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private NativeBannerAd nativeBannerAd;

    //Admob Ads
    public AdView admob_banner250;
    private AdmobPreLoadAds preLoadAds;
    UnifiedNativeAd AdmobNativeAd;
    private LinearLayout adView;

    /**
     * Both ad paths make banner visible, while banner_250 is the container passed in to receive
     * the AdMob banner.
     */
    RelativeLayout banner , native_ADmobAds_Layout,banner_250;

    LinearLayout banner_container;

    // Cancels the running download and closes its dialog
    public static void cancelDownload(SS_Activity_VideoPlay play, View view) {
        // downloadManager and downloadDialog are created only by setDownloadDialog when an effect
        // is present, so these helpers depend on effect mode.
        play.downloadManager.cancel(play.fileDownloadingId);
        play.downloadDialog.cancel();
    }

    // Cancels the running download, closes its dialog and opens a store page
    public static void cancelDownloadAndOpenStore(SS_Activity_VideoPlay play, View view) {
        play.downloadManager.cancel(play.fileDownloadingId);
        play.downloadDialog.cancel();
        play.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        banner_250 = findViewById(R.id.banner_250);
        banner = findViewById(R.id.banner);

        // native Banner
        NativeAdLayout nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        // Ad loading starts before the rest of the views are looked up; the Facebook banner goes
        // into the native container and the AdMob banner into banner_250.
        Load250NativeBanner(banner_250, nativeBannerAdContainer);

        loaderView = findViewById(R.id.pb_loader);
        pauseBtn = findViewById(R.id.iv_pause);
        deleteVideoCardView = findViewById(R.id.cv_delete);



        SSModalEffexttt = Parcels.unwrap(getIntent().getParcelableExtra(SS_Utils_StringUtils.EFFECT));
        videoUrl = getIntent().getStringExtra(SS_Utils_StringUtils.SAVED_FILE_PATH);
        deleteVideoCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_OK is set even when no file existed at the path, and the returned intent
                // holds no extras.
                File video = new File(videoUrl);
                if(video.exists()){
                    video.delete();
                }
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        createVideoBtn = findViewById(R.id.create_button);
        createVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only checks the grants and does not request them, so without both grants the
                // user just sees a toast.
                if(checkStoragePermission()) {
                    downloadFile();
                } else {
                    Toast.makeText(SS_Activity_VideoPlay.this, getString(R.string.no_permission_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImageView backButton = findViewById(R.id.ib_icon_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackToActivity();
            }
        });
        playBtn = findViewById(R.id.iv_play);
        playerFrame = findViewById(R.id.fm_video_frame);
        playerView = findViewById(R.id.pv_video_player);
        shareVideoCardView = findViewById(R.id.cv_share);

        videoActionLayout = findViewById(R.id.ll_video_action);
        shareVideoCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares whatever videoUrl holds at tap time; in saved-video mode that is the path
                // from the intent.
                shareVideoWIthShareIntent(videoUrl);
            }
        });
        Button fullPlayerButton = findViewById(R.id.bt_full_player);
        fullPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isPlayerIsPlaying starts as true because setExoPlayer begins playback with
                // playWhenReady set to true. The flag is flipped after each tap, and onPause
                // clears it.
                if(isPlayerIsPlaying) {
                    pauseVideoPlaying();
                } else {
                    playVideoPlaying();
                }
                isPlayerIsPlaying = !isPlayerIsPlaying;
            }
        });
        // Saved-video mode starts the player at once from the intent path; effect mode switches to
        // the effect's video URL and lets GetDataFromLocal swap in a local output.mp4 before it
        // starts the player.
        if(SSModalEffexttt == null) {
            videoActionLayout.setVisibility(View.VISIBLE);
            createVideoBtn.setVisibility(View.GONE);
            setExoPlayer();
        } else {
            videoUrl = SSModalEffexttt.getVideo_url();
            videoActionLayout.setVisibility(View.GONE);
            new GetDataFromLocal().execute();
        }
        // Called in both modes, but it only builds the download manager and dialog when an effect
        // is present.
        setDownloadDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending runnables keeps them from touching views after the activity is
        // destroyed.
        adHandler.removeCallbacksAndMessages(null);
        downloadHandler.removeCallbacksAndMessages(null);
        // The player and the download manager go with the screen, however it closes.
        if(downloadManager != null) {
            downloadManager.release();
        }
        if(simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideoPlaying();
        // Clearing the flag keeps the full-player toggle in step, so the next tap resumes playback
        // instead of pausing again.
        isPlayerIsPlaying = false;
    }


    public boolean checkStoragePermission() {

        // Both read and write grants are required; if either is missing the result is false.
        return ActivityCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so system back and the back icon both go through goBackToActivity.
        goBackToActivity();
    }

    public void goBackToActivity() {
        // Playback is halted and the player and download manager are released before the
        // interstitial helper runs, so nothing keeps playing or downloading behind the next
        // screen.
        pauseVideoPlaying();
        if(simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
        if(downloadManager != null) {
            downloadManager.release();
        }
        if(simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
        }
        // The static flag from the home video adapter picks the class handed to the interstitial
        // helper: the create-video screen when it is set, the profile screen otherwise; every
        // listener callback is left empty.
        if (SS_Adpater_HomeVideo.isDownload) {
            new FBPreLoadAds().ShowIntertistialAds(SS_Activity_VideoPlay.this, SS_Activity_CreateVideo.class, new FBPreLoadAds.OnIntertistialAdsListner() {
                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onAdsFailedToLoad(int i) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onLoggingImpression() {

                }

                @Override
                public void onAdsDismissed() {

                }

                @Override
                public void onAllEmpty() {

                }
            });
        } else {
            new FBPreLoadAds().ShowIntertistialAds(SS_Activity_VideoPlay.this, SS_Activity_Profile.class, new FBPreLoadAds.OnIntertistialAdsListner() {
                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onAdsFailedToLoad(int i) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onLoggingImpression() {

                }

                @Override
                public void onAdsDismissed() {

                }

                @Override
                public void onAllEmpty() {

                }
            });
        }
    }

    public void playVideoPlaying() {
        // As in pauseVideoPlaying, the player may not exist yet.
        if(simpleExoPlayer == null) {
            return;
        }
        // The pause icon flashes for 1000 ms as feedback and then hides, leaving neither icon on
        // screen while the video plays.
        playBtn.setVisibility(View.GONE);
        pauseBtn.setVisibility(View.VISIBLE);
        simpleExoPlayer.setPlayWhenReady(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseBtn.setVisibility(View.GONE);
            }
        }, 1000);
    }

    public void pauseVideoPlaying() {
        if(simpleExoPlayer != null) {
            // Mirrors playVideoPlaying: the play icon shows for one second and then hides; with no
            // player nothing changes.
            pauseBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playBtn.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    public void setExoPlayer() {
        try {
            // This bandwidth meter reports a bitrate estimate of 0 and ignores listener
            // registration, so adaptive track selection gets no measured bandwidth.
            AdaptiveTrackSelection.Factory trackSelection = new AdaptiveTrackSelection.Factory(new BandwidthMeter() {
                @Override
                public long getBitrateEstimate() {
                    return 0;
                }

                public TransferListener getTransferListener() {
                    return null;
                }

                public void addEventListener(Handler eventHandler, BandwidthMeter.EventListener eventListener) {

                }

                public void removeEventListener(BandwidthMeter.EventListener eventListener) {

                }
            });

            trackSelector = new DefaultTrackSelector(trackSelection);
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        } catch (Exception e) {
            Log.e("videoActivity", "exp_player" + e.toString());

        }

        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();
        // The raw string is tested as a file path: a local file such as a saved video or an
        // extracted output.mp4 is read through DefaultDataSourceFactory, and anything else goes
        // through the HTTP data source created above.
        Uri videoUri = Uri.parse(videoUrl);
        File videoFile = new File(videoUri.toString());
        if (videoFile.exists()) {
            mediaSource = new ExtractorMediaSource(videoUri,
                    new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory(), null, null);
        } else {
            mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
        }

        playerView.setPlayer(simpleExoPlayer);
        // Prepared with resetPosition true and resetState false, then set to loop the whole clip
        // and start as soon as it is ready.
        simpleExoPlayer.prepare(mediaSource, true, false);
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        simpleExoPlayer.setPlayWhenReady(true);

        setExoPlayerListeners();

    }

    public void setExoPlayerListeners() {
        // Only onPlayerStateChanged does any work; every other callback is empty.
        simpleExoPlayer.addListener(new Player.EventListener() {
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                try {
                    if(simpleExoPlayer != null) {
                        // Buffering shows the spinner; ready hides it and, in effect mode, reveals
                        // the create button the first time only.
                        if (playbackState == Player.STATE_BUFFERING) {
                            loaderView.setVisibility(View.VISIBLE);
                        } else if (playbackState == Player.STATE_READY) {
                            if(!isVideoStarted && SSModalEffexttt != null) {
                                isVideoStarted = true;
                                createVideoBtn.setVisibility(View.VISIBLE);
                            }
                            loaderView.setVisibility(View.GONE);
                        } else if (playbackState == Player.STATE_ENDED) {
                            // Seeks back to position 0 of window currentWindow and resumes
                            // playback.
                            if (simpleExoPlayer != null) {
                                playbackPosition = 0;
                                simpleExoPlayer.seekTo(currentWindow, playbackPosition);
                                simpleExoPlayer.setPlayWhenReady(true);
                            }
                        }
                    }
                }catch (Error e){

                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }

            public void onIsPlayingChanged(boolean isPlaying) {

            }

            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

            }
        });
        // Seeks to the stored window and position, then prepares the same media source again with
        // resetPosition true.
        simpleExoPlayer.seekTo(currentWindow, playbackPosition);
        simpleExoPlayer.prepare(mediaSource, true, false);
    }

    public void downloadFile() {
        // Playback is paused here without updating the play and pause icons or isPlayerIsPlaying.
        if(simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }

        String fileDirectoryPath = SS_Utils_Utils.getDataDirectoryPath(this);
        // The extracted folder is the data directory plus fileName; if it already exists the
        // download is skipped and the create flow opens at once.
        String fileDirectoryFullPath = fileDirectoryPath + fileName ;

        File fileDirectoryFilePath = new File(fileDirectoryFullPath);
        if(fileDirectoryFilePath.exists()) {
            checkAndOpenCreateVideoActivity(SSModalEffexttt);
        } else {

            downloadDialog.show();

            DownloadRequest.Builder downloadRequest = new DownloadRequest.Builder().url(SSModalEffexttt.getAsset_url()).
                    retryTime(5).retryInterval(2, TimeUnit.SECONDS).progressInterval(1,TimeUnit.SECONDS).priority(Priority.HIGH).allowedNetworkTypes(1);
            // The zip is saved under the download directory, which is separate from the data
            // directory it is later extracted into.
            String downloadPath = SS_Utils_Utils.getDownloadDirectoryPath(this);
            String fileDownloadPath = downloadPath + fileName ;
            fileDownloadingId = downloadManager.add(downloadRequest.destinationFilePath(fileDownloadPath).downloadCallback(new DownloadCallback() {
                @Override
                public void onStart(int downloadId, long totalBytes) {

                }

                @Override
                public void onRetry(int downloadId) {

                }

                @Override
                public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
                    // Bytes are multiplied by 100 before dividing so integer division still yields
                    // a percent: 512 of 2048 bytes gives 51200 / 2048 = 25.
                    long percentage = (bytesWritten * 100) / totalBytes;
                    int integerPercentage = (int)percentage;
                    // Animates from the previous percentage to the new one, then stores the new
                    // value as the next starting point.
                    downloadProgress.animateProgress(0, lastPercentage, integerPercentage);
                    lastPercentage = integerPercentage;
                }

                @Override
                public void onSuccess(int downloadId, String filePath) {
                  try {
                      Toast.makeText(SS_Activity_VideoPlay.this, "Downloaded successfully", Toast.LENGTH_SHORT).show();
                      String fileDownDirectoryPath = SS_Utils_Utils.getDataDirectoryPath(SS_Activity_VideoPlay.this);
                      // The trailing separator makes this a folder path, and the same folder is
                      // the base that entriesStayInside checks against.
                      String fileDirectoryFullPath = fileDownDirectoryPath + fileName + File.separator;
                      // An archive with any entry that would land outside the folder, or one that
                      // cannot be read, is deleted and the dialog closed without extracting
                      // anything or opening the create flow.
                      if (!entriesStayInside(filePath, fileDirectoryFullPath)) {
                          new File(filePath).delete();
                          if (downloadDialog != null && downloadDialog.isShowing()) {
                              downloadDialog.dismiss();
                          }
                          return;
                      }
                      ZipArchive zipArchive = new ZipArchive();
                      zipArchive.unzip(filePath, fileDirectoryFullPath, "");

                      // The zip is removed after extraction, since downloadFile and
                      // GetDataFromLocal only look at the extracted folder.
                      File file = new File(filePath);
                      file.delete();
                      // The create flow opens only after extraction and removal of the archive.
                      checkAndOpenCreateVideoActivity(SSModalEffexttt);
                      if (downloadDialog != null) {
                          if (downloadDialog.isShowing()) {
                              downloadDialog.dismiss();
                          }
                      }
                  }catch (Error error){

                  }
                }
                @Override
                public void onFailure(int downloadId, int statusCode, String errMsg) {
                    // A failure is only logged; the dialog stays open until the user presses
                    // cancel.
                    Log.e("Failed Download: " , errMsg);
                }
            }).build());
        }
    }

    /**
     * Resolves each entry name against destDir with getCanonicalPath, which collapses dot-dot
     * segments, and accepts it only if it equals the base or starts with the base plus a
     * separator. Example: with base /d/fx, entry img/a.png gives /d/fx/img/a.png and passes, while
     * ../x gives /d/x and fails. The separator suffix keeps a sibling such as /d/fx2 from
     * matching. An archive with no entries returns true, and any IOException returns false.
     */
    private static boolean entriesStayInside(String zipPath, String destDir) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            String base = new File(destDir).getCanonicalPath();
            String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String target = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                if (!target.equals(base) && !target.startsWith(basePrefix)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The zip file is closed on every return path, and a failure to close is ignored so it
            // cannot change the result.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void setDownloadDialog() {

        if(SSModalEffexttt != null) {
            // The download manager uses OkHttp as its downloader with a pool of three threads.
            downloadManager = new DownloadManager.Builder().context(this)
                    .downloader(OkHttpDownloader.create(new OkHttpClient.Builder()
                            .build()))
                    .threadPoolSize(3)
                    .build();
            downloadDialog = new Dialog(this);
            // Back presses and outside touches cannot close the dialog, so the cancel button is
            // the user's way out; every dismissal passes through the listener, which cancels the
            // current download id.
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.d_download);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    downloadManager.cancel(fileDownloadingId);
                }
            });

            TextView effectNameLabel = downloadDialog.findViewById(R.id.tv_effect_name);

            effectNameLabel.setText(SSModalEffexttt.getName());
            // downloadProgress is bound here and only updated by onProgress, so it exists only in
            // effect mode.
            downloadProgress = downloadDialog.findViewById(R.id.rh_progress_bar);
            Button cancelButton = downloadDialog.findViewById(R.id.bt_cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadManager.cancel(fileDownloadingId);
                    downloadDialog.cancel();
                }
            });
        }
    }

    /**
     * Runs the file checks off the main thread, then starts the player on the main thread in
     * onPostExecute, so setExoPlayer sees whichever videoUrl the background step left.
     */
    private class GetDataFromLocal extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            if(SSModalEffexttt != null) {
                // fileName is written here on the worker thread and read later by downloadFile and
                // onSuccess.
                fileName = SS_Utils_Utils.getFileNameFromPath(SSModalEffexttt.getAsset_name());

                String fileDirectoryPath = SS_Utils_Utils.getDataDirectoryPath(SS_Activity_VideoPlay.this);
                String fileDirectoryFullPath = fileDirectoryPath + fileName;
                File fileDirectoryFilePath = new File(fileDirectoryFullPath);
                // Only the top level of an existing extracted folder is scanned; the first file
                // named exactly output.mp4 replaces the remote URL, and if none is found videoUrl
                // keeps the effect's video URL.
                if (fileDirectoryFilePath.exists()) {
                    for (File file : fileDirectoryFilePath.listFiles()) {
                        if (file.getName().equals("output.mp4")) {
                            videoUrl = file.getAbsolutePath();
                            return null;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            setExoPlayer();
        }
    }

    /**
     * This loads a Facebook native banner into native_banner_ad_container. On error, it falls back
     * to an AdMob banner placed in relativeLayout.
     */
    private void Load250NativeBanner(RelativeLayout relativeLayout, NativeAdLayout native_banner_ad_container) {
        // The ad is held in a local variable, and the field is only set after it loads.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_app_Native_Banner));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.w(TAG, "Fb 250 Failed To Load "+adError.getErrorMessage());

                // Fall back to an AdMob banner
                admob_banner250 = new AdView(SS_Activity_VideoPlay.this);
                admob_banner250.setAdSize(AdSize.BANNER);
                admob_banner250.setAdUnitId(getString(R.string.admob_Banner));
                AdRequest adRequest = new AdRequest.Builder().build();
                admob_banner250.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            banner.setVisibility(View.VISIBLE);
                            // Clearing the container first means the AdMob banner is the only view
                            // in it.
                            relativeLayout.removeAllViews();
                            relativeLayout.addView(admob_banner250);
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
                admob_banner250.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a load callback for any ad other than the one requested here.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Show the ad
                banner.setVisibility(View.VISIBLE);
                SS_Activity_VideoPlay.this.nativeBannerAd = nativeBannerAd;
                inflateNativeBannerAd(nativeBannerAd, native_banner_ad_container);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {}
        };
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }

    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd, NativeAdLayout native_banner_ad_container) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(SS_Activity_VideoPlay.this);
        // Add the Ad view into the ad container.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, native_banner_ad_container, false);
        native_banner_ad_container.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(SS_Activity_VideoPlay.this, nativeBannerAd, native_banner_ad_container);
        adChoicesContainer.removeAllViews();
        // Index 0 places the AdChoices view first in its container.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately as the ad's icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }
}
