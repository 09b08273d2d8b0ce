// Stand-in for ExoPlayer 2.9's SimpleExoPlayer: keeps its state and tells listeners buffering, then ready; decodes nothing.
// Each change is posted to the main looper and reports the values current on delivery; a released player posts nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.source.MediaSource;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private int repeatMode;
    private boolean released;

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        state = STATE_BUFFERING;
        post(this::tell);
        post(() -> {
            if (state == STATE_BUFFERING) {
                state = STATE_READY;
                tell();
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            post(this::tell);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        // Stored, never read; ExoPlayer would also call onRepeatModeChanged.
        this.repeatMode = repeatMode;
    }

    /**
     * An empty body: ExoPlayer would move playback to this window and position.
     */
    public void seekTo(int windowIndex, long positionMs) {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are not told of idle here, unlike ExoPlayer.
     */
    public void stop() {
        state = STATE_IDLE;
    }

    public void release() {
        released = true;
        state = STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void post(Runnable runnable) {
        if (!released) {
            handler.post(runnable);
        }
    }

    private void tell() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
