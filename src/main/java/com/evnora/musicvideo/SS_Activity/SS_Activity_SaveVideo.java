/*
 * Plays the video file saved by the creation flow in a looping ExoPlayer and offers a share
 * button. The path and the optional effect come from the intent, and the effect only sets the
 * title. The player is built and started in onCreate, paused in onPause and released in onDestroy,
 * so it lives exactly as long as the activity.
 */
package com.evnora.musicvideo.SS_Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Effexttt;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_HelperClass;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_StringUtils;

import java.io.File;

import org.parceler.Parcels;

/**
 * Plays the video saved at SAVED_FILE_PATH, made from the EFFECT extra, and shares it.
 */
public class SS_Activity_SaveVideo extends SS_Utils_HelperClass {
    SimpleExoPlayer simpleExoPlayer;
    /**
     * File path from the intent, used both for playback and for sharing.
     */
    String savedPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);
        savedPath = getIntent().getStringExtra(SS_Utils_StringUtils.SAVED_FILE_PATH);
        SS_Modal_Effexttt effect = Parcels.unwrap(getIntent().getParcelableExtra(SS_Utils_StringUtils.EFFECT));
        // Without an effect the title keeps the text from the layout.
        if (effect != null) {
            ((TextView) findViewById(R.id.title)).setText(effect.getName());
        }

        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)));
        // The saved file is turned into a file uri for the extractor source, which the data source
        // factory reads.
        simpleExoPlayer.prepare(new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.fromFile(new File(savedPath))));
        // The whole video repeats without end.
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Playback starts as soon as the source is ready.
        simpleExoPlayer.setPlayWhenReady(true);
        ((PlayerView) findViewById(R.id.pv_video_player)).setPlayer(simpleExoPlayer);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.cv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideoWIthShareIntent(savedPath);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // This only pauses; nothing shown here sets play-when-ready back to true, so playback does
        // not resume on its own when the screen returns.
        simpleExoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the player can no longer be used, so this has to be the last call on it.
        simpleExoPlayer.release();
    }
}
