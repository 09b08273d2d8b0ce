/*
 * Shared helpers for the activity tests, built on Robolectric's paused main looper. waitFor and
 * settle advance that looper step by step, because activity starts, timers and network answers
 * only show up there. launchNext turns the last started intent into a real activity, as Android
 * would. server picks the stub data; openFeed, previewEffect and create bring up screens in the
 * state tests start from; effect, profile, get and post ask the backend directly to set up data or
 * check what the app sent. Tests call server before opening any screen.
 */
package com.evnora.musicvideo.SS_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Effexttt;
import com.evnora.musicvideo.SS_MitronResponse.SS_Reaponse_Profile;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_EffectVideo;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_StringUtils;
import com.evnora.musicvideo.stub.SS_StubServer;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.parceler.Parcels;
import org.robolectric.Robolectric;

/**
 * The host's part in the tests: the stub backend, the main looper that network answers arrive
 * on, and opening the screens that the app starts.
 */
public class SS_TestHost {

    /** Starts the backend on the stub data, or on a fresh copy of it when a test changes data. */
    public static File server(boolean copyData) throws IOException {
        // Every test calls start; the stub.data property then chooses the data folder.
        SS_StubServer.start();
        // Clearing the property first sends the backend back to stubs/data if an earlier test
        // pointed it at a copy.
        System.clearProperty("stub.data");
        if (!copyData) {
            return new File("stubs/data");
        }
        Path copy = Files.createTempDirectory("stubdata");
        // Files.walk lists each directory before its contents, so a folder is always created
        // before files are copied into it.
        try (Stream<Path> files = Files.walk(Paths.get("stubs/data"))) {
            for (Path from : (Iterable<Path>) files::iterator) {
                // Maps stubs/data/x to copy/x. The root itself maps to copy, which already exists.
                Path to = copy.resolve(Paths.get("stubs/data").relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Set only after the copy is complete, so the backend never reads a half-copied folder.
        System.setProperty("stub.data", copy.toString());
        return copy.toFile();
    }

    /** Runs the main looper, and lets the clock pass, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 300 steps, about 6 s of looper time and 3 s of real sleep. The condition is
        // checked before each step.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            step();
        }
        // Checks once more, so a condition met on the last step still passes; otherwise the test
        // fails here.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lets pending work finish: a short, fixed wait on the main looper. */
    public static void settle() {
        // Always 30 steps (600 ms of looper time and about 300 ms real), whatever state is
        // reached.
        for (int i = 0; i < 30; i++) {
            step();
        }
    }

    private static void step() {
        // Looper time runs queued messages and timers. The real sleep gives background work, such
        // as network calls, time to post its answers to the looper before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens the screen that the given one started last, as Android would. */
    public static <T extends Activity> T launchNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if the screen started last is a different activity. getNextStartedActivity also
        // removes that start, so two calls see two different starts.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the returned screen is already laid
        // out.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The home feed as the app opens it, once its first page plays. */
    public static SS_Activity_Main openFeed() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SS_Activity_Main.class);
        intent.putExtra("checkScreen", "HomeScreen");
        SS_Activity_Main main = Robolectric.buildActivity(SS_Activity_Main.class, intent).setup().get();
        // A feed with a player for its first page is the state most tests start from.
        waitFor(() -> main.privious_player != null);
        return main;
    }

    /** One effect of the effects API, through the service that the app creates. */
    public static SS_Modal_Effexttt effect(int index) throws IOException {
        // Runs the call synchronously on the test thread and takes the first item. An unsuccessful
        // answer or an empty list fails with an exception here.
        return SS_Utils_EffectVideo.getInstance().getVideoStatusService().getEffectsList(index, 1, null, null).execute().body().getData().get(0);
    }

    /** The effect's preview as the app opens it, with storage allowed, once its create button shows. */
    public static SS_Activity_VideoPlay previewEffect(SS_Modal_Effexttt effect) {
        Application app = ApplicationProvider.getApplicationContext();
        // Both permissions are granted up front, so the preview never stops at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, SS_Activity_VideoPlay.class);
        // The effect is passed wrapped with Parceler.
        intent.putExtra(SS_Utils_StringUtils.EFFECT, Parcels.wrap(effect));
        intent.putExtra(SS_Utils_StringUtils.SAVED_FILE_PATH, "");
        SS_Activity_VideoPlay player = Robolectric.buildActivity(SS_Activity_VideoPlay.class, intent).setup().get();
        waitFor(() -> player.createVideoBtn.getVisibility() == View.VISIBLE);
        return player;
    }

    /** Presses create on the preview and opens the template screen it starts. */
    public static SS_Activity_Creating create(SS_Activity_VideoPlay player) {
        player.createVideoBtn.performClick();
        // The template screen starts some time after the click, so the start is polled for.
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        return launchNext(player, SS_Activity_Creating.class);
    }

    /**
     * Taps share and gives what the app chosen to share with sees of the stream: its name and size,
     * through the app's content provider. FileProvider keeps the first external folder it saw in a
     * static, and each test has its own, so that is cleared first.
     */
    public static String share(Activity from, View shareButton) throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shareButton.performClick();
        // The started activity is a chooser, and the share intent itself is in its EXTRA_INTENT.
        Intent share = shadowOf(from).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI means the file goes out through the provider, not as a file path.
        assertEquals("content", stream.getScheme());
        try (Cursor file = from.getContentResolver().query(stream, null, null, null, null)) {
            file.moveToFirst();
            // Returns the first row's display name and size joined by a space, for example "a.mp4
            // 4" for a four-byte file.
            return file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " " + file.getLong(file.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    /** The user that the backend recorded at sign-up. */
    public static SS_Reaponse_Profile.UserProfile profile(String fbId) throws IOException {
        // Takes the first user in the profile answer; an unknown id fails here.
        return new Gson().fromJson(post("api_profile.php", "fb_id=" + fbId), SS_Reaponse_Profile.class).userProfile.get(0);
    }

    public static String get(String path) throws IOException {
        // Reads the whole body of a GET answer as UTF-8.
        try (InputStream in = new URL("http://videoapp.example/tiktok/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Asks the backend directly, as a check of what the app sent it. */
    public static String post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://videoapp.example/tiktok/" + path).openConnection();
        connection.setRequestMethod("POST");
        // Output must be enabled before the form can be written as the request body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The output stream is closed before the input is read, so the whole form is sent
            // first and the answer is then read in full as UTF-8.
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
