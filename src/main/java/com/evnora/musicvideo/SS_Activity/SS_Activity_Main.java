/*
 * Runs a vertical, page-snapping feed of short videos. The list comes either from a server request
 * or from one video passed in the launching Intent. As the user swipes, the scroll listener works
 * out which page is on screen, releases the old ExoPlayer and builds a new one bound to that row's
 * PlayerView, so only one player is ever kept in privious_player. Every fifth player setup shows a
 * preloaded interstitial. Saving a video runs in two stages: a download to a no_watermark file,
 * then a GPU pass that writes a watermarked copy, deletes the raw file and registers the copy with
 * the media scanner.
 */
package com.evnora.musicvideo.SS_Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.gpuv.composer.GPUMp4Composer;
import com.daasuu.gpuv.egl.filter.GlWatermarkFilter;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Adpater.SS_Adpater_Home;
import com.evnora.musicvideo.SS_Adsclass.FBPreLoadAds;
import com.evnora.musicvideo.SS_Helper.SS_Helper_CommonClass;
import com.evnora.musicvideo.SS_Helper.SS_Helper_PreferenceClass;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Video;
import com.evnora.musicvideo.SS_MitronResponse.SS_Reaponse_AllVideo;
import com.evnora.musicvideo.SS_VideoAction.Fragment_Callback;
import com.evnora.musicvideo.SS_VideoAction.SS_VideoAction;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Also acts as the Player.EventListener for whichever player is current, which it uses to show the
 * buffering spinner.
 */
public class SS_Activity_Main extends AppCompatActivity implements Player.EventListener {
    /**
     * Backing list shared with SS_Adpater_Home; adapter positions index straight into it, so
     * Set_Player reads the same entries the rows were built from.
     */
    ArrayList<SS_Modal_Video> datalist = new ArrayList<>();
    LinearLayoutManager layoutManager;
    SS_Adpater_Home adapter;
    /**
     * Starts at -1 so the first onScrolled call, at offset 0 and page 0, differs from it and
     * starts playback of the first video.
     */
    int currentPage = -1;
    /**
     * The only live player. Release_Privious_Player frees it before Set_Player makes a new one,
     * and the lifecycle methods pause, resume or release it.
     */
    SimpleExoPlayer privious_player;
    RecyclerView recyclerView;
    AsyncHttpClient asyncHttpClient;
    LinearLayout btnProfile, btnNotification, btnVideo, btnSearch;
    /**
     * Launch Intent, kept so getAllVideos and onBackPressed can read its checkScreen extra.
     */
    Intent data;
    /**
     * Counts player setups since the last interstitial; Set_Player resets it to 0 after every
     * fifth one.
     */
    int swipe_count = 0;
    /**
     * Gates autoplay in Set_Player and onResume; no code in this class ever changes it from true.
     */
    boolean is_visible_to_user = true;
    ProgressBar p_bar;

    private LinearLayout adView;

    RelativeLayout banner_250, banner;
    public AdView admob_banner250;
    private NativeBannerAd nativeBannerAd;
    /**
     * Static, so the interstitial loaded here stays reachable from other classes; Load_add
     * replaces both on every onCreate.
     */
    public static com.facebook.ads.InterstitialAd FBinterstitialAd;
    public static InterstitialAd ADMOBInterstitialAd;
    /**
     * Back-press exit flag for the home feed: the first press only sets it, and any press after
     * that closes the app.
     */
    boolean last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starts loading the interstitials right away, so one may be ready by the fifth swipe.
        Load_add();
        data = getIntent();
        banner_250 = findViewById(R.id.banner_250);
        banner = findViewById(R.id.banner);
        NativeAdLayout nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        Load250NativeBanner(banner_250, nativeBannerAdContainer);
        recyclerView = findViewById(R.id.videoplayer);
        btnProfile = findViewById(R.id.btnProfile);
        btnNotification = findViewById(R.id.btnNotification);
        btnSearch = findViewById(R.id.btnSearch);
        btnVideo = findViewById(R.id.btnVideo);
        p_bar = findViewById(R.id.p_bar);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // PagerSnapHelper settles each fling on exactly one full-height row, which is what makes
        // the offset-divided-by-height page math in onScrolled land on whole pages.
        snapHelper.attachToRecyclerView(recyclerView);
        // Must run after the layout manager is set, because the non-home branch fills and attaches
        // the adapter synchronously.
        getAllVideos();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Turns scroll distance into a page index, assuming every row is as tall as the
                // RecyclerView. For example, with a height of 1920 px and an offset of 3840 px the
                // page is 2. RecyclerView also calls onScrolled after a layout pass, so page 0
                // starts once the adapter is first laid out.
                int position = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (position != currentPage) {
                    // Handle the swipe event here
                    currentPage = position;
                    // The old player must be freed before the new one is assigned, or its decoder
                    // and network connection would stay open after privious_player is overwritten.
                    Release_Privious_Player();
                    Set_Player(currentPage);
                }
            }
        });

        //click listener
        btnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login state comes from the stored isLogin flag. A logged-in user reaches the
                // profile through FBPreLoadAds, which opens the target after any interstitial,
                // while a logged-out user goes straight to the login screen.
                if (SS_Helper_PreferenceClass.getBoolean(SS_Activity_Main.this, "isLogin")) {
                    FBPreLoadAds prLoadAds = new FBPreLoadAds();
                    prLoadAds.ShowIntertistialAds(SS_Activity_Main.this, SS_Activity_Profile.class, new FBPreLoadAds.OnIntertistialAdsListner() {
                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdsFailedToLoad(int i) {

                        }

                        @Override
                        public void onAdsDismissed() {

                        }

                        @Override
                        public void onAdsLoaded() {

                        }

                        @Override
                        public void onLoggingImpression() {

                        }

                        @Override
                        public void onAllEmpty() {

                        }
                    });
                } else {
                    Intent i = new Intent(SS_Activity_Main.this, SS_Activity_Login.class);
                    startActivity(i);
                }
            }
        });

        btnNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Notifications are also shown behind an interstitial, but a logged-out user only
                // gets a toast, with no redirect to login.
                if (SS_Helper_PreferenceClass.getBoolean(SS_Activity_Main.this, "isLogin")) {
                    FBPreLoadAds prLoadAds = new FBPreLoadAds();
                    prLoadAds.ShowIntertistialAds(SS_Activity_Main.this, SS_Activity_Notification.class, new FBPreLoadAds.OnIntertistialAdsListner() {
                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdsFailedToLoad(int i) {

                        }

                        @Override
                        public void onAdsDismissed() {

                        }

                        @Override
                        public void onAdsLoaded() {

                        }

                        @Override
                        public void onLoggingImpression() {

                        }

                        @Override
                        public void onAllEmpty() {

                        }
                    });
                } else {
                    Toast.makeText(SS_Activity_Main.this, "Please Login First", Toast.LENGTH_SHORT).show();

                }
            }
        });

        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the video creator needs the login flag but shows no interstitial.
                if (SS_Helper_PreferenceClass.getBoolean(SS_Activity_Main.this, "isLogin")) {
                    Intent i = new Intent(SS_Activity_Main.this, SS_Activity_CreateVideo.class);
                    startActivity(i);
                } else {
                    Toast.makeText(SS_Activity_Main.this, "Please Login First", Toast.LENGTH_SHORT).show();

                }
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discover needs no login; it always goes through the interstitial helper.
                FBPreLoadAds perLoadAds = new FBPreLoadAds();
                perLoadAds.ShowIntertistialAds(SS_Activity_Main.this, SS_Activity_Discover.class, new FBPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });

            }
        });

    }

    private void getAllVideos() {
        // Cancels any in-flight request tied to this Context, so a late response cannot overwrite
        // a newer list.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        // Only the HomeScreen caller loads the full feed. Any other caller passes one video's
        // fields as extras, and the feed shows just that one video. The code reads checkScreen
        // with no null check, so every launching Intent must carry it.
        if (data.getStringExtra("checkScreen").equals("HomeScreen")) {
            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post("http://videos.example/tiktok/api_allvideo.php", null, new WebResposeClass());
        } else {
            // Prefixing each extra with an empty string turns it into a String; an extra that is
            // missing becomes the text null. Fields not passed by the caller are left as empty
            // strings.
            datalist.add(new SS_Modal_Video("" + data.getStringExtra("id"), "" + data.getStringExtra("description"), "" + data.getStringExtra("videourl"), "", "", "" + data.getStringExtra("song"), "", "" + data.getStringExtra("section"), ""));
            Set_Adapter();

        }


    }

    /**
     * Response handler for the all-videos request. It parses the body with Gson into
     * SS_Reaponse_AllVideo, copies each entry into an SS_Modal_Video and rebuilds the adapter.
     */
    public class WebResposeClass extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int i, Header[] headers, byte[] responseBody) {
            try {
                // Decodes the body with the platform default charset.
                String respStr = new String(responseBody);
                SS_Reaponse_AllVideo ss_reaponse_allVideo = new Gson().fromJson(respStr, SS_Reaponse_AllVideo.class);
                // Cleared before refilling, so a repeated request replaces the feed instead of
                // appending duplicates.
                datalist.clear();
                for (int x = 0; x < ss_reaponse_allVideo.allVideo.size(); x++) {
                    datalist.add(new SS_Modal_Video(ss_reaponse_allVideo.allVideo.get(x).id, ss_reaponse_allVideo.allVideo.get(x).description, ss_reaponse_allVideo.allVideo.get(x).video, ss_reaponse_allVideo.allVideo.get(x).thum, ss_reaponse_allVideo.allVideo.get(x).gif, ss_reaponse_allVideo.allVideo.get(x).songName, ss_reaponse_allVideo.allVideo.get(x).view, ss_reaponse_allVideo.allVideo.get(x).section, ss_reaponse_allVideo.allVideo.get(x).created));
                }
                Set_Adapter();

            } catch (Exception ex) {
                Log.d("opopopopopo", "" + ex);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
            // Network or HTTP failure leaves the feed unchanged, with no retry and no message to
            // the user.
            Log.d("opopopopopo", "Failed");
        }
    }

    //perform click event on adapter item
    public void Set_Adapter() {
        // Builds a new adapter over datalist on every call. The click callback tells item views
        // apart by their view id.
        adapter = new SS_Adpater_Home(SS_Activity_Main.this, datalist, new SS_Adpater_Home.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SS_Modal_Video ss_modal_video, View clickview) {
                switch (clickview.getId()) {
                    case R.id.shared_layout:
                        // The share button opens the SS_VideoAction sheet for this video id. When
                        // the sheet answers with action save, it starts the same two-stage save
                        // that the long-press menu uses.
                        SS_VideoAction ss_videoAction = new SS_VideoAction(ss_modal_video.getId(), new Fragment_Callback() {
                            @Override
                            public void Responce(Bundle bundle) {
                                if (bundle.getString("action").equals("save")) {
                                    Save_Video(ss_modal_video);
                                }
                            }
                        });
                        ss_videoAction.show(getSupportFragmentManager(), "");
                        break;
                    case R.id.username:
                        // Calling the activity's own onPause here pauses the current player, so
                        // tapping the username or avatar stops playback.
                        onPause();

                        break;
                    case R.id.user_pic:
                        onPause();

                        break;
                }
            }
        });
        // Stable ids let RecyclerView keep each row's identity across updates; the adapter must
        // supply getItemId values that match.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    //set exoplayer as video player
    public void Set_Player(int position) {
        // Expects position to be a valid index into datalist, and the row at that position to be
        // laid out, because findViewByPosition below is used with no null check.
        SS_Modal_Video ss_modal_video = datalist.get(position);
        // The server stores only a relative name, so it is joined to the fixed base path here, in
        // the same way that Save_Video builds its download URL.
        String videoURL = "http://videos.example/tiktok/" + ss_modal_video.getVideo();
        SimpleExoPlayer player =
                ExoPlayerFactory.newSimpleInstance(SS_Activity_Main.this, new DefaultTrackSelector());

        // The user agent is built from the Context and the fixed app name given here, and applies
        // to every video request.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(SS_Activity_Main.this, Util.getUserAgent(SS_Activity_Main.this, "TikTok"));
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(videoURL));
        Log.d("resp", videoURL);

        // Prepare the player with the source.
        player.prepare(mediaSource);
        // REPEAT_MODE_ALL loops the single source, so each clip plays over and over until the user
        // swipes away.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(this);
        View itemView = layoutManager.findViewByPosition(position);
        PlayerView playerView = itemView.findViewById(R.id.playerview);
        playerView.setPlayer(player);
        // Playback starts only when is_visible_to_user is true; otherwise the player is prepared
        // but stays paused.
        player.setPlayWhenReady(is_visible_to_user);
        // Recorded as the current player so the next swipe, the lifecycle methods and the tap
        // handlers below all act on it.
        privious_player = player;
        RelativeLayout relativeLayout = itemView.findViewById(R.id.mainlayout);
        playerView.setOnTouchListener(new View.OnTouchListener() {
            // Gesture handling for this row's player view: a single tap toggles play and pause, a
            // double tap only resumes, and a long press opens the save menu.
            private GestureDetector gestureDetector = new GestureDetector(SS_Activity_Main.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                    // Returning true tells GestureDetector the fling was consumed, even though no
                    // branch below acts on it.
                    super.onFling(e1, e2, velocityX, velocityY);
                    float diffX = Math.abs(e1.getX() - e2.getX());
                    // Horizontal flings are detected but trigger no action
                    if (diffX > 100) {
                        if (diffX < 1000) {
                        } else if (diffX > 1000) {
                        }
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    super.onSingleTapUp(e);

                    // Reads the state from the player made in this call, then writes through
                    // privious_player, which is the same object while this row is the current one.
                    if (!player.getPlayWhenReady()) {
                        privious_player.setPlayWhenReady(true);
                    } else {
                        privious_player.setPlayWhenReady(false);
                    }
                    return true;
                }

                @Override
                public void onLongPress(@NonNull MotionEvent e) {

                    super.onLongPress(e);
                    Show_video_option(ss_modal_video);
                }


                @Override
                public boolean onDoubleTap(@NonNull MotionEvent e) {
                    // A double tap only resumes and never pauses, so a double tap on a playing
                    // video leaves it playing.
                    if (!player.getPlayWhenReady()) {

                        privious_player.setPlayWhenReady(true);
                    }
                    return super.onDoubleTap(e);
                }
            });


            public boolean onTouch(View v, MotionEvent event) {
                // Pass the touch event to the gesture detector
                gestureDetector.onTouchEvent(event);
                // Returning true consumes every touch event, so the PlayerView's own controller
                // never sees them and the gesture detector gets the whole stream.
                return true;
            }
        });


        LinearLayout music_logo_layout = itemView.findViewById(R.id.sound_image_layout);

        // Music logo rotation
        music_logo_layout.startAnimation(AnimationUtils.loadAnimation(SS_Activity_Main.this, R.anim.d_clockwise_rotation));

        swipe_count = swipe_count + 1;

        // Shows an ad on every fifth setup. The count goes 1, 2, 3, 4, 5; at 5 it is above 4,
        // Show_add runs and the count drops back to 0.
        if (swipe_count > 4) {
            Show_add();
            swipe_count = 0;
        }
    }

    /**
     * Creates and loads one Facebook and one AdMob interstitial. Each listener reloads its ad
     * after it is dismissed, so a fresh ad is queued for the next call to Show_add.
     */
    public void Load_add() {
        FBinterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_app_Interstitial));
        FBinterstitialAd.loadAd();
        // The listener is attached after loadAd is called, so in principle a very fast load or
        // error could happen before it is in place.
        FBinterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("msg", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("msg", "Interstitial ad dismissed.");
                FBinterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("msg", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("msg", "Interstitial ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("msg", "Interstitial ad clicked!");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("msg", "Interstitial ad impression logged!");
            }
        });
        ADMOBInterstitialAd = new InterstitialAd(this);
        ADMOBInterstitialAd.setAdUnitId(getString(R.string.admob_Interstitial));
        ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
        ADMOBInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("msg", "AdmobInterstitial ad failed to load: " + i);

            }

            @Override
            public void onAdOpened() {
                Log.e("msg", "AdmobInterstitial ad displayed.");

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Reloading on close keeps an AdMob interstitial ready for the next fifth swipe.
                ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.e("msg", "AdmobInterstitial ad dismissed.");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d("msg", "AdmobInterstitial ad impression logged!");
            }

            @Override
            public void onAdClicked() {
            }

        });
    }

    /**
     * Shows AdMob when it is loaded and falls back to Facebook otherwise. If neither is ready,
     * nothing happens and the swipe counter has already been reset.
     */
    public void Show_add() {
        if (ADMOBInterstitialAd.isLoaded()) {

            // Replaces the listener set in Load_add. From now on a close still reloads the AdMob
            // ad, but the close is no longer logged.
            ADMOBInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // The Facebook fallback here only runs from the AdMob load-failure callback,
                    // which fires on a later load attempt after the ad is closed.
                    if (FBinterstitialAd.isAdLoaded()) {
                        FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // After a dismiss, the Facebook ad object is destroyed and a new
                                // one is created and loaded, so the static field always points to
                                // a live instance.
                                if (FBinterstitialAd != null) {
                                    FBinterstitialAd.destroy();
                                }
                                FBinterstitialAd = new com.facebook.ads.InterstitialAd(SS_Activity_Main.this, getString(R.string.fb_app_Interstitial));
                                FBinterstitialAd.loadAd();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                        FBinterstitialAd.show();
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                    ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdClicked() {

                }
            });
            ADMOBInterstitialAd.show();
        } else if (FBinterstitialAd.isAdLoaded()) {
            FBinterstitialAd.show();
        }
    }

    /**
     * Detaches this activity as listener before releasing the player, so the released player
     * cannot send state changes that would flip the spinner for the new one.
     */
    private void Release_Privious_Player() {
        if (privious_player != null) {
            privious_player.removeListener(this);
            privious_player.release();

        }
    }

    /**
     * Long-press menu. Save Video runs only if SS_Helper_CommonClass.Checkstoragepermision returns
     * true; Cancel just closes the dialog.
     */
    private void Show_video_option(SS_Modal_Video video) {
        final CharSequence[] options = {"Save Video", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(SS_Activity_Main.this, R.style.AlertDialogCustom);
        builder.setTitle(null);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their label text, so the strings here must match the ones
                // in the options array.
                if (options[item].equals("Save Video")) {
                    if (SS_Helper_CommonClass.Checkstoragepermision(SS_Activity_Main.this)) {
                        Save_Video(video);
                    }
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * First stage of saving. The server file is downloaded as id plus no_watermark.mp4 into the
     * musicvideo folder on external storage. Progress fills the first half of the loader, and on
     * completion Applywatermark writes id.mp4.
     */
    public void Save_Video(SS_Modal_Video video) {
        String folder = Environment.getExternalStorageDirectory() + "/musicvideo/";
        // Both file names are built from the video id, and isFileInFolder confirms each one
        // resolves directly inside the folder. If either resolves anywhere else, the save is
        // refused with a toast before any loader or download starts.
        if (!isFileInFolder(folder, video.getId() + "no_watermark.mp4") || !isFileInFolder(folder, video.getId() + ".mp4")) {
            Toast.makeText(SS_Activity_Main.this, "Error", Toast.LENGTH_SHORT).show();
            return;
        }
        SS_Helper_CommonClass.Show_determinent_loader(SS_Activity_Main.this, false, false);
        // PRDownloader is initialized here on each save, right before its first use, rather than
        // once at startup.
        PRDownloader.initialize(this);
        PRDownloader.download("http://videos.example/tiktok/" + video.getVideo(), Environment.getExternalStorageDirectory() + "/musicvideo/", video.getId() + "no_watermark.mp4")
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Maps download progress to 0 to 50 percent. For example, 3,000,000 of
                        // 6,000,000 bytes gives 50 percent, which is shown as 25. If the server
                        // sends no length, totalBytes is not positive, and this division would
                        // fail or be meaningless.
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        SS_Helper_CommonClass.Show_loading_progress((int) progressPercent / 2);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        Applywatermark(video);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {

                        // Deletes any partly written raw file so a later save starts clean, then
                        // closes the loader.
                        Delete_file_no_watermark(video);
                        Toast.makeText(SS_Activity_Main.this, "Error", Toast.LENGTH_SHORT).show();
                        SS_Helper_CommonClass.cancel_determinent_loader();

                    }

                });

    }

    /**
     * Second stage of saving. It draws the app watermark into the top-left corner of the
     * downloaded raw file and writes the result to id.mp4. Progress fills the second half of the
     * loader, and the raw file is removed whether the pass succeeds or fails.
     */
    public void Applywatermark(SS_Modal_Video video) {
        String folder = Environment.getExternalStorageDirectory() + "/musicvideo/";
        // Repeats the same folder check as Save_Video, because this method is public and builds
        // the same paths on its own.
        if (!isFileInFolder(folder, video.getId() + "no_watermark.mp4") || !isFileInFolder(folder, video.getId() + ".mp4")) {
            SS_Helper_CommonClass.cancel_determinent_loader();
            Toast.makeText(SS_Activity_Main.this, "Try Again", Toast.LENGTH_SHORT).show();
            return;
        }
        // Assumes the watermark drawable is a bitmap resource; a vector or other drawable type
        // would throw on this cast.
        Bitmap overlayBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_watermark_image)).getBitmap();

        // Fixed 50 by 50 pixels without filtering, so the watermark is the same pixel size
        // whatever the video's resolution.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(overlayBitmap, 50, 50, false);
        GlWatermarkFilter filter = new GlWatermarkFilter(resizedBitmap, GlWatermarkFilter.Position.LEFT_TOP);
        GPUMp4Composer mMp4Composer = new GPUMp4Composer(Environment.getExternalStorageDirectory() + "/musicvideo/" + video.getId() + "no_watermark.mp4", Environment.getExternalStorageDirectory() + "/musicvideo/" + video.getId() + ".mp4")
                .filter(filter)
                .listener(new GPUMp4Composer.Listener() {
                    @Override
                    public void onProgress(double progress) {
                        double progressPercent = progress * 100;
                        Log.d("resp", "" + (int) progressPercent);
                        // Maps the composer's 0.0 to 1.0 progress onto 50 to 100 percent. For
                        // example, 0.4 gives 40, halved to 20, plus 50, so 70 is shown.
                        SS_Helper_CommonClass.Show_loading_progress((int) (progressPercent / 2) + 50);
                    }

                    @Override
                    public void onCompleted() {
                        // Loader, file and toast work is moved to the UI thread with runOnUiThread
                        // before it touches views.
                        SS_Activity_Main.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SS_Helper_CommonClass.cancel_determinent_loader();
                                Delete_file_no_watermark(video);
                                // Registers the finished file with the media scanner so gallery
                                // apps can list it.
                                Scan_file(video);
                                Toast.makeText(SS_Activity_Main.this, "Video Save Succesfully..", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCanceled() {
                        // A cancel only logs; the loader stays open and the raw file stays on
                        // disk.
                        Log.d("resp", "onCanceled");
                    }

                    @Override
                    public void onFailed(Exception exception) {
                        Log.d("resp", exception.toString());
                        SS_Activity_Main.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Delete_file_no_watermark(video);
                                    SS_Helper_CommonClass.cancel_determinent_loader();
                                    Toast.makeText(SS_Activity_Main.this, "Try Again", Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {

                                }
                            }
                        });
                    }
                })
                .start();
    }

    /**
     * Deletes the raw download only when its name resolves directly inside the musicvideo folder.
     * A missing file is skipped silently, and the result of delete is ignored.
     */
    public void Delete_file_no_watermark(SS_Modal_Video video) {
        if (!isFileInFolder(Environment.getExternalStorageDirectory() + "/musicvideo/", video.getId() + "no_watermark.mp4")) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/musicvideo/" + video.getId() + "no_watermark.mp4");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Resolves both paths to canonical form and returns true only when the target's parent is the
     * folder itself. For example, folder /sdcard/musicvideo with name 12.mp4 gives true, while a
     * name such as sub/12.mp4 or one with a parent-directory step gives false. An IOException
     * during resolution also gives false.
     */
    private boolean isFileInFolder(String folder, String name) {
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Asks the media scanner to index the watermarked output; the callback only logs the resulting
     * path and content URI.
     */
    public void Scan_file(SS_Modal_Video video) {
        MediaScannerConnection.scanFile(this,
                new String[]{Environment.getExternalStorageDirectory() + "/musicvideo/" + video.getId() + ".mp4"}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the current clip when the activity comes back, subject to is_visible_to_user.
        if (privious_player != null && is_visible_to_user) {
            privious_player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (privious_player != null) {
            // Pauses rather than releases, so the same player and its position are reused in
            // onResume.
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (privious_player != null) {
            privious_player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last player when the activity ends. Players released earlier were already
        // freed on swipe by Release_Privious_Player.
        if (privious_player != null) {
            privious_player.release();
        }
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
        // The spinner shows only while buffering and hides once ready. Idle and ended states leave
        // it as it was.
        if (playbackState == Player.STATE_BUFFERING) {
            p_bar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            p_bar.setVisibility(View.GONE);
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

    @Override
    public void onBackPressed() {
        // Assumes checkScreen is present, as in getAllVideos. On the home feed, the first press
        // sets last and shows a hint; any later press closes this activity and every activity
        // below it in the task.
        if (data.getStringExtra("checkScreen").equals("HomeScreen")) {
            if (last) {
                finish();
                finishAffinity();
            } else {
                last = true;
                Toast.makeText(this, "Press agin to Exit.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Outside the home feed, back goes to Discover through the interstitial helper instead
            // of simply finishing this activity.
            FBPreLoadAds fbPreLoadAds = new FBPreLoadAds();
            fbPreLoadAds.ShowIntertistialAds(this, SS_Activity_Discover.class, new FBPreLoadAds.OnIntertistialAdsListner() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdsFailedToLoad(int i) {

                }

                @Override
                public void onAdsDismissed() {

                }

                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onLoggingImpression() {

                }

                @Override
                public void onAllEmpty() {

                }
            });
        }
    }

    /**
     * Loads a standard AdMob banner into the given container. If AdMob fails, a 50-dp-high
     * Facebook banner is placed in banner_250 instead, and in both cases the outer banner layout
     * is made visible. The NativeAdLayout argument is not used in this method.
     */
    private void Load250NativeBanner(RelativeLayout relativeLayout, NativeAdLayout nativeBannerAdContainer) {
        admob_banner250 = new AdView(this);
        admob_banner250.setAdSize(AdSize.BANNER);
        admob_banner250.setAdUnitId(getString(R.string.admob_Banner));

        AdRequest adRequest = new AdRequest.Builder().build();
        admob_banner250.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


                try {
                    banner.setVisibility(View.VISIBLE);
                    // Clears the container before adding the view, so a repeated load does not
                    // stack banners.
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(admob_banner250);
                } catch (Exception e) {
                }

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(SS_Activity_Main.this, getResources().getString(R.string.fb_app_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                banner.setVisibility(View.VISIBLE);
                // The Facebook view is added without clearing banner_250 first, unlike the AdMob
                // success path.
                banner_250.addView(adView);
                adView.loadAd();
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
}
