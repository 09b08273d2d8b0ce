/*
 * Reads every track from the device's shared audio store, sorted by title, into a list that the
 * adapter shows. One MediaPlayer plays previews. The adapter calls clickedAudioPlay and
 * clickedAudioUse with a row position. playingPosition and the adapter's pause position together
 * decide whether a tap pauses, resumes or starts a track. The player is released before a new one
 * is made, before a path is returned, and when the screen is destroyed, so at most one player
 * exists at a time.
 */
package com.evnora.musicvideo.SS_Activity;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Adpater.SS_Adpater_AudioList;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Music;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The device's tracks. A tap plays a track's preview or pauses the playing one; "use" returns the
 * track's path under AUDIO_PATH.
 */
public class SS_Activity_AudioList extends AppCompatActivity {
    /**
     * Extra key under which the chosen track's file path goes back to the caller in the result
     * intent.
     */
    public static final String AUDIO_PATH = "audio_path";
    ArrayList<SS_Modal_Music> audioList = new ArrayList<>();
    SS_Adpater_AudioList audioAdapter;
    MediaPlayer mediaPlayer;
    /**
     * Row of the track that is sounding now, or -1 when nothing plays; pausing also sets it back
     * to -1.
     */
    int playingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The columns are asked for in a fixed order, so the loop below reads them by index: 0
        // title, 1 album, 2 album id, 3 file path.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA},
                null, null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The album-art uri is the album-art prefix with the album id appended, so album
                // id 42 ends in "/albumart/42".
                audioList.add(new SS_Modal_Music(cursor.getString(0), cursor.getString(1), "content://media/external/audio/albumart/" + cursor.getLong(2), cursor.getString(3)));
            }
            cursor.close();
        }
        RecyclerView audioRecycler = findViewById(R.id.recyclerView);
        audioRecycler.setLayoutManager(new LinearLayoutManager(this));
        audioRecycler.addItemDecoration(new SS_Utils_ItemDecoration(this));
        audioAdapter = new SS_Adpater_AudioList(this, audioList);
        audioRecycler.setAdapter(audioAdapter);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Tapping the playing track pauses it, tapping the paused one resumes it, and any other track
     * starts from its beginning.
     */
    public void clickedAudioPlay(int position) {
        // A tap on the sounding row pauses it but keeps the player, and the adapter marks this row
        // as paused so the next tap on it resumes.
        if (position == playingPosition) {
            mediaPlayer.pause();
            playingPosition = -1;
            audioAdapter.setAudioPlayingPausePosition(-1, position);
            return;
        }
        // Resuming needs both a live player and the tapped row being the adapter's paused row; in
        // every other case the old player is dropped and a fresh one is prepared from the start of
        // the track.
        if (mediaPlayer != null && position == audioAdapter.audioPausePosition) {
            mediaPlayer.start();
        } else {
            releasePlayer();
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioList.get(position).getPath());
                // prepare() blocks until the source is ready, so start() can follow at once; on an
                // IOException no player remains and no row is marked playing or paused.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                Toast.makeText(this, "Can't play this track", Toast.LENGTH_SHORT).show();
                releasePlayer();
                playingPosition = -1;
                audioAdapter.setAudioPlayingPausePosition(-1, -1);
                return;
            }
        }
        playingPosition = position;
        audioAdapter.setAudioPlayingPausePosition(position, -1);
    }

    public void clickedAudioUse(int position) {
        // The preview stops before the result is sent, so nothing keeps sounding after the screen
        // closes.
        releasePlayer();
        setResult(RESULT_OK, new Intent().putExtra(AUDIO_PATH, audioList.get(position).getPath()));
        finish();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }
}
