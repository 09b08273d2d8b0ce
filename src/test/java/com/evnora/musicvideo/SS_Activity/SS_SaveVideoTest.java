/*
 * Checks saving feed videos to the external musicvideo folder, both from the share sheet's save
 * option on each page and from the long-press menu. The long-press save does nothing until write
 * storage permission is granted. A save downloads from the stub backend and must end with a file
 * named after the video's id that holds exactly the served bytes, with no no_watermark file left
 * behind. A video the server lacks ends in an Error toast and no file. saveFromShareIcon and
 * chooseSaveAfterLongPress do the UI steps, and the tests wait on toasts because the download
 * finishes later.
 */
package com.evnora.musicvideo.SS_Activity;

import static com.evnora.musicvideo.SS_Activity.SS_TestHost.openFeed;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.settle;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Helper.SS_Helper_CommonClass;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SS_SaveVideoTest {
    File folder;

    @Before
    public void setUp() throws Exception {
        SS_TestHost.server(false);
        // This is only a path; nothing is created here, so the checks below see only what the save
        // wrote.
        folder = new File(Environment.getExternalStorageDirectory(), "musicvideo");
    }

    @Test
    public void shareIconSavesEachVideoWithTheServersBytes() throws Exception {
        SS_Activity_Main main = openFeed();
        saveFromShareIcon(main, 0);
        waitFor(() -> "Video Save Succesfully..".equals(ShadowToast.getTextOfLatestToast()));

        main.recyclerView.scrollBy(0, main.recyclerView.getHeight());
        waitFor(() -> main.currentPage == 1);
        // Clears the first save's toast; otherwise the wait below would pass on it at once.
        ShadowToast.reset();
        saveFromShareIcon(main, 1);
        waitFor(() -> "Video Save Succesfully..".equals(ShadowToast.getTextOfLatestToast()));

        // Pages 0 and 1 are saved as 1.mp4 and 2.mp4, byte for byte the stub's dance1 and dance2
        // uploads.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/media/upload/dance1.mp4")), Files.readAllBytes(new File(folder, "1.mp4").toPath()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/media/upload/dance2.mp4")), Files.readAllBytes(new File(folder, "2.mp4").toPath()));
        // After a successful save, no no_watermark file may remain for either id.
        assertFalse(new File(folder, "1no_watermark.mp4").exists());
        assertFalse(new File(folder, "2no_watermark.mp4").exists());
    }

    @Test
    public void aVideoTheServerLacksEndsInErrorAndLeavesNoFile() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SS_Activity_Main.class);
        // Opens the feed on a single discover video with id 99, whose URL points at a file the
        // stub does not have.
        intent.putExtra("checkScreen", "DiscoverScreen").putExtra("id", "99").putExtra("videourl", "upload/gone.mp4");
        SS_Activity_Main main = Robolectric.buildActivity(SS_Activity_Main.class, intent).setup().get();
        waitFor(() -> main.privious_player != null);
        saveFromShareIcon(main, 0);
        waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        // determinant_dialog must be closed again after the failure.
        assertFalse(SS_Helper_CommonClass.determinant_dialog.isShowing());
        assertFalse(new File(folder, "99no_watermark.mp4").exists());
        assertFalse(new File(folder, "99.mp4").exists());
    }

    @Test
    public void longPressOffersSaveBehindTheStoragePermission() {
        SS_Activity_Main main = openFeed();
        chooseSaveAfterLongPress(main);
        // Without permission nothing should happen, so a fixed settle replaces waiting for a
        // toast.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "1.mp4").exists());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chooseSaveAfterLongPress(main);
        waitFor(() -> "Video Save Succesfully..".equals(ShadowToast.getTextOfLatestToast()));
    }

    static void saveFromShareIcon(SS_Activity_Main main, int position) {
        main.layoutManager.findViewByPosition(position).findViewById(R.id.shared_layout).performClick();
        // The share sheet is a DialogFragment added by a transaction. Running the pending
        // transactions makes it findable at once.
        main.getSupportFragmentManager().executePendingTransactions();
        DialogFragment action = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        action.getView().findViewById(R.id.save_layout).performClick();
    }

    static void chooseSaveAfterLongPress(SS_Activity_Main main) {
        View player = main.layoutManager.findViewByPosition(0).findViewById(R.id.playerview);
        long now = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The press is held for 1 s of looper time, and the up event is stamped 1000 ms after the
        // down. That makes it a long press, which opens the options dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first option must be Save Video; clicking position 0 chooses it.
        assertEquals("Save Video", options.getAdapter().getItem(0));
        options.performItemClick(null, 0, 0);
    }
}
