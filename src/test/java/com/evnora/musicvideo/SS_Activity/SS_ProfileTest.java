/*
 * Checks the profile screen for a user the backend knows. It shows the name and lists only the
 * .mp4 files in the external musicvideo folder, and a saved video opens in the player with share
 * and delete in place of create. setUp records the user by posting a sign-up to the stub backend
 * and storing the same id in preferences, so the screen loads that profile without going through
 * sign-in. A deletion in the player reaches the profile as an activity result, which reloads the
 * grid.
 */
package com.evnora.musicvideo.SS_Activity;

import static com.evnora.musicvideo.SS_Activity.SS_TestHost.launchNext;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.openFeed;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Helper.SS_Helper_PreferenceClass;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class SS_ProfileTest {

    @Before
    public void setUp() throws Exception {
        SS_TestHost.server(false);
        // The backend must know p-1 before the screen asks for its profile; preferences alone
        // would give no name.
        SS_TestHost.post("api_signup.php", "fb_id=p-1&first_name=Grace&last_name=Hopper&signup_type=gmail");
        Context app = ApplicationProvider.getApplicationContext();
        SS_Helper_PreferenceClass.putBoolean(app, "isLogin", true);
        SS_Helper_PreferenceClass.putString(app, "userid", "p-1");
    }

    @Test
    public void profileShowsTheUserAndTheSavedVideosWhichPlayShareAndDelete() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "musicvideo");
        folder.mkdirs();
        File first = saved(folder, "a.mp4");
        saved(folder, "b.mp4");
        // A non-video file in the same folder. The grid count of 2 below shows it is left out.
        Files.write(new File(folder, "notes.txt").toPath(), new byte[]{1});

        SS_Activity_Main main = openFeed();
        main.btnProfile.performClick();
        SS_Activity_Profile profile = launchNext(main, SS_Activity_Profile.class);
        waitFor(() -> "Grace Hopper".equals(profile.username.getText().toString()));
        RecyclerView grid = profile.findViewById(R.id.recyclerView);
        // Only a.mp4 and b.mp4 appear.
        waitFor(() -> grid.getChildCount() == 2);

        grid.getChildAt(0).findViewById(R.id.iv_theme_image).performClick();
        Intent play = shadowOf(profile).getNextStartedActivity();
        ActivityController<SS_Activity_VideoPlay> playing = Robolectric.buildActivity(SS_Activity_VideoPlay.class, play).setup();
        SS_Activity_VideoPlay player = playing.get();
        assertEquals(View.VISIBLE, player.videoActionLayout.getVisibility());
        // Opened from a saved file, the player shows the share and delete actions and hides
        // create.
        assertEquals(View.GONE, player.createVideoBtn.getVisibility());
        // "a.mp4 4" is the file's display name and the four bytes that saved wrote.
        assertEquals("a.mp4 4", SS_TestHost.share(player, player.shareVideoCardView));

        player.deleteVideoCardView.performClick();
        assertTrue(player.isFinishing());
        assertFalse(first.exists());
        playing.pause().stop().destroy();
        // Reads the player's private released flag to show that the player was released once the
        // activity was destroyed.
        Field released = SimpleExoPlayer.class.getDeclaredField("released");
        released.setAccessible(true);
        assertTrue(released.getBoolean(player.simpleExoPlayer));
        // The profile learns of the deletion only through the result it gets back, so the player's
        // own result code and data are handed over.
        shadowOf(profile).receiveResult(play, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        // One of the two videos is left.
        assertEquals(1, profile.videoAdapter.getItemCount());

        profile.onBackPressed();
        assertEquals("HomeScreen", launchNext(profile, SS_Activity_Main.class).getIntent().getStringExtra("checkScreen"));
    }

    @Test
    public void backFromTheSavedVideoOpensProfileAndNoSavedVideosGiveAnEmptyGrid() {
        SS_Activity_Profile profile = Robolectric.setupActivity(SS_Activity_Profile.class);
        assertEquals(0, profile.videoAdapter.getItemCount());

        // A null first argument and a path that does not exist still open the player.
        profile.checkAndOpenVideoPlayerActivity(null, "/none.mp4");
        SS_Activity_VideoPlay player = Robolectric.buildActivity(SS_Activity_VideoPlay.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        player.onBackPressed();
        // Back from a saved-video player opens the profile screen again.
        launchNext(player, SS_Activity_Profile.class);
    }

    static File saved(File folder, String name) throws Exception {
        File file = new File(folder, name);
        // Writes four bytes, so share reports a size of 4.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        // Registers a width for this exact path with Robolectric's retriever shadow; without an
        // entry the shadow has no metadata for the file.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "540");
        return file;
    }
}
