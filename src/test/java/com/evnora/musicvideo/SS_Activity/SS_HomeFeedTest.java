/*
 * Drives the app from the splash to the home feed against the stub backend and checks the feed's
 * first two pages. It checks their texts, that the first page's player starts, that short taps
 * pause and resume it, and that scrolling one screen height hands playback to a new player for the
 * next page. The splash timer and the feed's network answers only move forward when the main
 * looper is idled, so every step waits on the looper and not on wall time alone.
 */
package com.evnora.musicvideo.SS_Activity;

import static com.evnora.musicvideo.SS_Activity.SS_TestHost.launchNext;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evnora.musicvideo.R;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SS_HomeFeedTest {

    @Before
    public void setUp() throws Exception {
        SS_TestHost.server(false);
    }

    @Test
    public void splashOpensTheFeedWhichPlaysTogglesAndSwipes() {
        SS_Activity_Splash splash = Robolectric.buildActivity(SS_Activity_Splash.class).setup().get();
        // Splits the splash's wait. After 3900 ms nothing may have started yet, and the 100 ms
        // below (4000 ms in all) must start the feed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SS_Activity_Main main = launchNext(splash, SS_Activity_Main.class);

        // Waits until the feed has a player for its current page; the adapter and page views are
        // not checked before that.
        waitFor(() -> main.privious_player != null);
        assertEquals(4, main.recyclerView.getAdapter().getItemCount());
        View page = main.layoutManager.findViewByPosition(0);
        assertEquals("Rooftop moves at sunset", ((TextView) page.findViewById(R.id.desc_txt)).getText().toString());
        assertEquals("Midnight Groove", ((TextView) page.findViewById(R.id.sound_name)).getText().toString());
        // The progress bar going away is taken as the first video being ready, and only then is
        // play-when-ready asserted.
        waitFor(() -> main.p_bar.getVisibility() == View.GONE);
        SimpleExoPlayer first = main.privious_player;
        assertTrue(first.getPlayWhenReady());

        View player = page.findViewById(R.id.playerview);
        // A short tap toggles play-when-ready on the same player instance. The 1 s of looper time
        // between the taps lets the first tap's pending work run before the second.
        tap(player);
        assertFalse(first.getPlayWhenReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(player);
        assertTrue(first.getPlayWhenReady());

        // Scrolling by exactly the list's height moves one page. The feed then swaps
        // privious_player for a new instance for page 1, and the wait detects that by identity.
        main.recyclerView.scrollBy(0, main.recyclerView.getHeight());
        waitFor(() -> main.privious_player != first);
        assertEquals(1, main.currentPage);
        assertNotSame(first, main.privious_player);
        assertTrue(main.privious_player.getPlayWhenReady());
        View second = main.layoutManager.findViewByPosition(1);
        assertEquals("Street battle in the rain", ((TextView) second.findViewById(R.id.desc_txt)).getText().toString());
    }

    /**
     * Sends a down and an up 50 ms apart at the view's local point (10, 10), which the view sees
     * as a plain tap, not a long press.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
