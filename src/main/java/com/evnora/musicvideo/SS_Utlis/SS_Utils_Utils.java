/*
 * Static helpers for network status, app directories, copying and naming output videos,
 * media-scanner notification, unit conversion and reading basic file facts. Each directory getter
 * creates its folder when missing and returns its absolute path ending in a separator, so callers
 * append a file name directly, as the output-name methods do.
 */
package com.evnora.musicvideo.SS_Utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.evnora.musicvideo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SS_Utils_Utils {

    public static boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager)
                _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network, which yields false.
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    public static String getExternalDirectoryPath(Activity activity) {
        // Folder named by a string resource directly under the external storage root; mkdir
        // creates only this last level, so the storage root must already exist.
        File externalPath = new File(android.os.Environment.getExternalStorageDirectory().toString() + File.separator + activity.getResources().getString(R.string.saved_directory));
        if (!externalPath.exists()) {
            externalPath.mkdir();
        }

        return externalPath.getAbsolutePath() + File.separator;
    }

    public static String getDownloadDirectoryPath(Activity activity) {
        File externalPath = new File(android.os.Environment.getExternalStorageDirectory().toString() + File.separator + activity.getResources().getString(R.string.download_directory));
        if (!externalPath.exists()) {
            externalPath.mkdir();
        }

        return externalPath.getAbsolutePath() + File.separator;
    }

    public static String getDataDirectoryPath(Activity activity) {
        // The data and cache variants put the root_directory folder inside the app's private files
        // or cache directory instead.
        File globalPath = new File(activity.getFilesDir().getAbsolutePath() + File.separator + activity.getResources().getString(R.string.root_directory));
        if (!globalPath.exists()) {
            globalPath.mkdir();
        }

        return globalPath.getAbsolutePath() + File.separator;
    }

    public static String getCacheDirectoryPath(Activity activity) {
        File globalPath = new File(activity.getCacheDir().getAbsolutePath() + File.separator + activity.getResources().getString(R.string.root_directory));
        if (!globalPath.exists()) {
            globalPath.mkdir();
        }

        return globalPath.getAbsolutePath() + File.separator;
    }

    /**
     * Copies the whole input through channel transfer, as many transfers as it takes; an existing
     * output file is overwritten. Both streams are closed, also when the copy fails.
     */
    public static void copyFile(String inputPath, String outputPath) throws IOException {
        try (FileInputStream fin = new FileInputStream(inputPath);
             FileOutputStream fout = new FileOutputStream(outputPath)) {

            FileChannel progFileChannel = fin.getChannel();
            long size = progFileChannel.size();
            for (long done = 0; done < size; ) {
                // transferTo may move fewer bytes than requested, so each pass starts at done; a
                // 10 MB file copied as 8 MB then 2 MB ends with done equal to size.
                done += progFileChannel.transferTo(done, size - done, fout.getChannel());
            }
        }
    }

    public static void broadcastForFileSave(Activity activity, File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);

        activity.sendBroadcast(mediaScanIntent);
    }

    public static String getOutputFileName(Activity activity) {
        // hh is the 12-hour clock and a appends the AM/PM marker in the default locale; two calls
        // within the same second give the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());

        return getCacheDirectoryPath(activity) + timeStamp + ".mp4";
    }

    public static String getExternalOutputFileName(Activity activity) {
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());

        return getExternalDirectoryPath(activity) + timeStamp + ".mp4";
    }

    public static int dpToPx(Activity activity, float valueInDp) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The result is truncated: 10 dp at density 2.625 is 26.25, returned as 26.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
        return px;
    }

    public static String getFileNameFromPath(String path) {
        // Strips from the last dot when the first dot is past index 0, keeping any directories:
        // "/v/clip.mp4" gives "/v/clip", while ".mp4" is returned unchanged.
        return (path.indexOf(".") > 0) ? path.substring(0, path.lastIndexOf(".")) : path;
    }

    public static int getVideoWidth(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // extractMetadata returns null for a file without a video track, and Integer.valueOf
            // then throws NumberFormatException; setDataSource throws for an unreadable path.
            int videoWidth = Integer.valueOf(width);

            return videoWidth;
        } finally {
            // Released also when reading throws. Since API 29 release declares IOException.
            try { mmr.release(); } catch (IOException ignored) { }
        }
    }

    public static boolean isVideoFile(String path) {
        // The type is guessed from the file name's extension only, never from content; an
        // unrecognized extension gives null and therefore false.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }
}
