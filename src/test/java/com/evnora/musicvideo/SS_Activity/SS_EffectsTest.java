/*
 * Robolectric tests of the effects flow against the local test server. They cover paging the
 * effect grid, previewing an effect and then downloading, unzipping and opening its template,
 * early taps on the preview, archives with unsafe entries, cancelling a download, and each
 * VideoStatusService call. server(true) returns the folder the server answers from, and tests
 * rewrite files there, such as effects.json or effects/neon.zip, to change its answers. launchGrid
 * sets the login flag and grants storage permissions before opening the grid from the feed.
 */
package com.evnora.musicvideo.SS_Activity;

import static com.evnora.musicvideo.SS_Activity.SS_TestHost.create;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.effect;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.launchNext;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.openFeed;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.previewEffect;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.settle;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Helper.SS_Helper_PreferenceClass;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Effexttt;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_EffectVideo;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_StringUtils;
import com.evnora.musicvideo.SS_Utlis.VideoStatusService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SS_EffectsTest {
    /**
     * Folder the test server answers from. Writing a file here before a request changes the
     * answer.
     */
    File data;

    @Before
    public void setUp() throws Exception {
        data = SS_TestHost.server(true);
    }

    @Test
    public void effectsArePagedIntoTheGridAsItScrolls() throws Exception {
        StringBuilder effects = new StringBuilder("[");
        // All twelve effects use template "neon" and width 540, so only the paging is under test.
        for (int i = 1; i <= 12; i++) {
            effects.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"Effect ").append(i).append("\",\"width\":540,\"template\":\"neon\"}");
        }
        Files.write(new File(data, "effects.json").toPath(), effects.append("]").toString().getBytes(StandardCharsets.UTF_8));
        SS_Activity_Main main = openFeed();
        // The login flag is set before tapping the video button, as launchGrid also does, so the
        // tap leads to the grid.
        SS_Helper_PreferenceClass.putBoolean(main, "isLogin", true);
        main.btnVideo.performClick();
        SS_Activity_CreateVideo grid = launchNext(main, SS_Activity_CreateVideo.class);
        // The first page holds 10 of the 12 effects. settle then confirms that no second page
        // loads without a scroll.
        waitFor(() -> grid.effectAdapter.getItemCount() == 10);
        settle();
        assertEquals(10, grid.effectAdapter.getItemCount());

        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // Scrolling far past the end loads the next page with the last two effects, so the count
        // reaches 12 with "Effect 12" at index 11.
        list.scrollBy(0, 100000);
        waitFor(() -> grid.effectAdapter.getItemCount() == 12);
        assertEquals("Effect 12", grid.effectAdapter.effectList.get(11).getName());
    }

    @Test
    public void anEffectPreviewsThenDownloadsUnzipsAndOpensCreatingOnce() throws Exception {
        SS_Activity_CreateVideo grid = launchGrid();
        waitFor(() -> ((RecyclerView) grid.findViewById(R.id.recyclerView)).getChildCount() == 3);
        ((RecyclerView) grid.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_theme_image).performClick();
        SS_Activity_VideoPlay player = launchNext(grid, SS_Activity_VideoPlay.class);
        // The create button is tapped only once it is visible.
        waitFor(() -> player.createVideoBtn.getVisibility() == android.view.View.VISIBLE);
        player.createVideoBtn.performClick();
        // This first run has no local template, so tapping create opens the download dialog.
        assertTrue(player.downloadDialog.isShowing());
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        launchNext(player, SS_Activity_Creating.class);
        File template = new File(player.getFilesDir(), "effects/neon");
        // After unzipping, files/effects/neon holds the three image slots and output.mp4, and no
        // folder is left under external musicvideo_download.
        assertEquals("[1.png, 2.png, 3.png, output.mp4]", sorted(template.list()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "musicvideo_download/neon").exists());

        // A second preview of the same effect plays the local output.mp4 and opens creating
        // without a dialog, because the template already exists.
        SS_Activity_VideoPlay again = previewEffect(player.SSModalEffexttt);
        assertEquals(new File(template, "output.mp4").getAbsolutePath(), again.videoUrl);
        again.createVideoBtn.performClick();
        assertFalse(again.downloadDialog.isShowing());
        launchNext(again, SS_Activity_Creating.class);
    }

    @Test
    public void tapsOnThePreviewBeforeItsPlayerIsBuiltDoNotCrash() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Background AsyncTask work is collected instead of run, so the two taps on bt_full_player
        // happen before that work has run. Running it afterwards must still reveal the create
        // button.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SS_Activity_VideoPlay.class)
                .putExtra(SS_Utils_StringUtils.EFFECT, Parcels.wrap(effect(0)));
        SS_Activity_VideoPlay player = Robolectric.buildActivity(SS_Activity_VideoPlay.class, intent).setup().get();
        player.findViewById(R.id.bt_full_player).performClick();
        player.findViewById(R.id.bt_full_player).performClick();
        background.forEach(Runnable::run);
        waitFor(() -> player.createVideoBtn.getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void aZipWithAnEntryOutsideItsFolderIsDeletedAndOpensNothing() throws Exception {
        // The served neon.zip is replaced by one whose only entry starts with "../". The download
        // must then open nothing and leave no template, no download folder and no file beside the
        // effects folder.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "effects/neon.zip")))) {
            zip.putNextEntry(new ZipEntry("../evil.txt"));
            zip.write(1);
        }
        SS_Activity_VideoPlay player = previewEffect(effect(0));
        player.createVideoBtn.performClick();
        waitFor(() -> !player.downloadDialog.isShowing());
        settle();
        assertNull(shadowOf(player).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "musicvideo_download/neon").exists());
        assertFalse(new File(player.getFilesDir(), "effects/neon").exists());
        assertFalse(new File(player.getFilesDir(), "effects/evil.txt").exists());
    }

    @Test
    public void cancelClosesTheDialogAndStopsTheDownload() throws Exception {
        // effect(1) uses the retro template. Cancelling right after the tap must leave neither its
        // download folder nor its template.
        SS_Activity_VideoPlay player = previewEffect(effect(1));
        player.createVideoBtn.performClick();
        player.downloadDialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(player.downloadDialog.isShowing());
        settle();
        assertNull(shadowOf(player).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "musicvideo_download/retro").exists());
        assertFalse(new File(player.getFilesDir(), "effects/retro").exists());
    }

    @Test
    public void eachEffectsApiCallGetsTheServersAnswer() throws Exception {
        VideoStatusService service = SS_Utils_EffectVideo.getInstance().getVideoStatusService();
        // Page 1 with size 1 returns a single effect: "Retro Film", width 960, asset "retro.zip".
        List<SS_Modal_Effexttt> page = service.getEffectsList(1, 1, null, null).execute().body().getData();
        assertEquals(1, page.size());
        assertEquals("Retro Film 960 retro.zip", page.get(0).getName() + " " + page.get(0).getWidth() + " " + page.get(0).getAsset_name());
        assertEquals("Sunset Glow", service.getEffectsList(null, null, null, "glow").execute().body().getData().get(0).getName());
        // videoCreated returns the raw body, which must echo the id "3" that was sent.
        assertTrue(service.videoCreated("3", "device").execute().body().string().contains("\"id\":\"3\""));
        assertTrue(service.sendFeedback("device", "Nice effects").execute().isSuccessful());
        assertEquals("1.1", service.getLatestRelease().execute().body().getData().getVersion_name());
    }

    @Test
    public void entriesStayInsideRejectsSiblingFoldersAndUnreadableArchives() throws Exception {
        // entriesStayInside is private, so it is reached by reflection. It is invoked with null as
        // receiver, and its arguments are the zip path and the destination folder.
        Method check = SS_Activity_VideoPlay.class.getDeclaredMethod("entriesStayInside", String.class, String.class);
        check.setAccessible(true);
        // The sibling folder fx2 shares the prefix fx. Rejecting "../fx2/b.png" therefore needs
        // the comparison against the slash-ended .../fx/.
        String dest = data.getAbsolutePath() + "/fx/";
        assertTrue((Boolean) check.invoke(null, zip("a.png", "sub/b.png"), dest));
        assertFalse((Boolean) check.invoke(null, zip("../fx2/b.png"), dest));
        // release.json is not a zip, so reading it as one fails and the method answers false.
        assertFalse((Boolean) check.invoke(null, new File(data, "release.json").getAbsolutePath(), dest));
    }

    /**
     * Storage permissions are granted before the grid opens, since the grid reads and writes
     * external storage.
     */
    SS_Activity_CreateVideo launchGrid() {
        SS_Activity_Main main = openFeed();
        SS_Helper_PreferenceClass.putBoolean(main, "isLogin", true);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.btnVideo.performClick();
        return launchNext(main, SS_Activity_CreateVideo.class);
    }

    /**
     * Writes a temporary zip into the data folder with one byte per named entry and returns its
     * absolute path.
     */
    String zip(String... names) throws Exception {
        File file = File.createTempFile("entries", ".zip", data);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(1);
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Sorts the array in place because File.list gives no set order, then formats it as, for
     * example, "[1.png, 2.png]".
     */
    static String sorted(String[] names) {
        java.util.Arrays.sort(names);
        return java.util.Arrays.toString(names);
    }
}
