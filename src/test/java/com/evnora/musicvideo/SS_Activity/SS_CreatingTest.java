/*
 * Robolectric tests of the create flow. They cover filling a downloaded template with gallery
 * images and a device track, saving the rendered video, playing and sharing a saved video, and
 * previewing tracks in the audio list. setUp starts the test server, writes two small track files
 * under external Music, registers them with ShadowMediaPlayer, and installs Tracks as the "media"
 * provider so the audio list reads them. The static tracks array is shared by setUp, the provider
 * and the tests, so it must be rebuilt before any query runs.
 */
package com.evnora.musicvideo.SS_Activity;

import static com.evnora.musicvideo.SS_Activity.SS_TestHost.create;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.effect;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.launchNext;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.previewEffect;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SS_CreatingTest {
    /**
     * Rows of the fake media store, rebuilt by each setUp. A row holds name, album, art and file
     * path, and tests read tracks[1][3] to get the second file's path.
     */
    static String[][] tracks;

    /** The device's media store, which is the host's part: two tracks on external storage. */
    public static class Tracks extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the audio-media path answers. Any other URI on this authority gets null, so
            // only an audio query sees rows.
            if (!uri.getPath().endsWith("audio/media")) {
                return null;
            }
            // The cursor's columns are the caller's projection, and addRow puts each row's four
            // values in that order. addRow throws if the projection does not have exactly four
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] track : tracks) {
                cursor.addRow(track);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        SS_TestHost.server(false);
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        // The files' contents are their track names. That lets the test check, for example, that
        // the copied night.mp3 holds "Night".
        tracks = new String[][]{{"Morning", "Album A", "1", new File(music, "morning.mp3").getPath()}, {"Night", "Album B", "2", new File(music, "night.mp3").getPath()}};
        for (String[] track : tracks) {
            Files.write(new File(track[3]).toPath(), track[0].getBytes(StandardCharsets.UTF_8));
            // Each path gets a 1000 ms duration and a 0 ms preparation delay, so the shadow player
            // can prepare and play these files.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track[3]), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // "media" is the authority MediaStore URIs use, so the app's audio queries reach Tracks.
        Robolectric.setupContentProvider(Tracks.class, "media");
    }

    @Test
    public void pickedImagesAndATrackFillTheTemplateWhichSavesAsANewVideo() throws Exception {
        // create drives the preview of effect(0) on into SS_Activity_Creating. Its template offers
        // three image slots, as the wait for three children shows.
        SS_Activity_Creating creating = create(previewEffect(effect(0)));
        RecyclerView images = creating.findViewById(R.id.recyclerView);
        waitFor(() -> images.getChildCount() == 3);
        // Only two of the three slots are filled. Slot 0 must land in templatePath as 1.png and
        // slot 1 as 2.png, that is, the slot index plus one.
        for (int position = 0; position < 2; position++) {
            images.getChildAt(position).findViewById(R.id.iv_selected).performClick();
            // getNextStartedActivity removes the picker intent from the queue, so each loop pass
            // sees its own request.
            Intent picker = shadowOf(creating).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            Uri picked = Uri.parse("content://gallery/" + position);
            byte[] image = ("picked " + position).getBytes(StandardCharsets.UTF_8);
            // A byte stream backs the fake gallery URI so the app's copy can read it. The
            // assertion compares bytes, for example "picked 0" in 1.png.
            shadowOf(creating.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
            shadowOf(creating).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
            assertArrayEquals(image, Files.readAllBytes(new File(creating.templatePath, (position + 1) + ".png").toPath()));
        }

        creating.findViewById(R.id.cv_music).performClick();
        // peek leaves the audio request queued for launchNext. The kept intent is later used to
        // route the audio screen's result back to creating.
        Intent audioRequest = shadowOf(creating).peekNextStartedActivity();
        SS_Activity_AudioList audio = launchNext(creating, SS_Activity_AudioList.class);
        RecyclerView rows = audio.findViewById(R.id.recyclerView);
        rows.getChildAt(1).performClick();
        // Tapping row 1 previews "Night". Idling the main looper 100 ms runs the posted playback
        // steps before Use is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rows.getChildAt(1).findViewById(R.id.cv_use).performClick();
        // Robolectric does not pass results between activities by itself, so the audio screen's
        // result code and intent are handed to creating here.
        shadowOf(creating).receiveResult(audioRequest, shadowOf(audio).getResultCode(), shadowOf(audio).getResultIntent());
        assertEquals("Night", new String(Files.readAllBytes(new File(creating.templatePath, "night.mp3").toPath()), StandardCharsets.UTF_8));

        // The server's created counter is read before saving, so the later wait can see it rise by
        // exactly one.
        int created = createdCount();
        creating.findViewById(R.id.cv_save).performClick();
        // Saving finishes asynchronously, so this polls until the save screen's intent is queued.
        waitFor(() -> shadowOf(creating).peekNextStartedActivity() != null);
        SS_Activity_SaveVideo saved = launchNext(creating, SS_Activity_SaveVideo.class);
        File video = new File(saved.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "musicvideo"), video.getParentFile());
        // The saved file sits directly in external musicvideo and is a byte-for-byte copy of the
        // template's output.mp4.
        assertArrayEquals(Files.readAllBytes(new File(creating.templatePath, "output.mp4").toPath()), Files.readAllBytes(video.toPath()));
        waitFor(() -> createdCount() == created + 1);
        // A width of 540 is registered for the saved path before the profile is set up, and the
        // profile's list then holds just that one path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "540");
        assertEquals(Collections.singletonList(video.getPath()), Robolectric.setupActivity(SS_Activity_Profile.class).videoAdapter.videosList);
    }

    @Test
    public void savedVideoPlaysAndShares() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "new.mp4");
        // Four bytes are written, which is why the expected share result pairs "new.mp4" with 4.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SS_Activity_SaveVideo.class)
                .putExtra(SS_Utils_StringUtils.SAVED_FILE_PATH, video.getPath())
                .putExtra(SS_Utils_StringUtils.EFFECT, Parcels.wrap(effect(2)));
        SS_Activity_SaveVideo saved = Robolectric.buildActivity(SS_Activity_SaveVideo.class, intent).setup().get();
        // effect(2) carries the name "Sunset Glow", which the save screen shows as its title.
        assertEquals("Sunset Glow", ((TextView) saved.findViewById(R.id.title)).getText().toString());
        assertTrue(saved.simpleExoPlayer.getPlayWhenReady());
        assertEquals("new.mp4 4", SS_TestHost.share(saved, saved.findViewById(R.id.cv_share)));
    }

    @Test
    public void audioPreviewPlaysMovesAndPauses() {
        SS_Activity_AudioList audio = Robolectric.setupActivity(SS_Activity_AudioList.class);
        RecyclerView rows = audio.findViewById(R.id.recyclerView);
        tap(rows, 0);
        // Saved so the final check can show that row 0, reopened after row 1 fails, plays from the
        // same position a single tap gave.
        int playedOneTap = audio.mediaPlayer.getCurrentPosition();
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ic_action_pause).getVisibility());
        // Tapping another row swaps the icons: row 0 goes back to play and row 1 shows pause while
        // the player runs.
        tap(rows, 1);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ic_action_play).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.ic_action_pause).getVisibility());
        assertTrue(audio.mediaPlayer.isPlaying());
        // Tapping the playing row again pauses it rather than restarting it.
        tap(rows, 1);
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.ic_action_play).getVisibility());
        assertFalse(audio.mediaPlayer.isPlaying());
        // From here on, row 1's file throws IOException when opened. Tapping it must show the
        // toast and leave row 0 showing play, and row 0 must still play afterwards.
        ShadowMediaPlayer.addException(DataSource.toDataSource(tracks[1][3]), new IOException("unreadable"));
        tap(rows, 0);
        tap(rows, 1);
        assertEquals("Can't play this track", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ic_action_play).getVisibility());
        tap(rows, 0);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ic_action_pause).getVisibility());
        assertTrue(audio.mediaPlayer.isPlaying());
        assertEquals(playedOneTap, audio.mediaPlayer.getCurrentPosition());
    }

    /**
     * Idles the main looper 100 ms after each tap so posted player callbacks and icon updates run
     * before the asserts.
     */
    static void tap(RecyclerView rows, int row) {
        rows.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The regex keeps the digits after "created":. For example, …"created":7… gives 7. Any failure
     * is rethrown unchecked so the waitFor lambdas can call this.
     */
    static int createdCount() {
        try {
            String list = SS_TestHost.get("api/videos?limit=1");
            return Integer.parseInt(list.replaceAll(".*\"created\":(\\d+).*", "$1"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
