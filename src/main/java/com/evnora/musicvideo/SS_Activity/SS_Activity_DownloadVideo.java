/*
 * Lets a subclass list the videos saved on the device and refresh the list after one is deleted.
 * The subclass creates videoAdapter before it calls loadDownloadedVideos, which scans the saved
 * directory in name order. When a screen started with DELETED_VIDEO returns RESULT_OK, the scan
 * runs again.
 */
package com.evnora.musicvideo.SS_Activity;

import android.content.Intent;

import com.evnora.musicvideo.SS_Adpater.SS_Adpater_HomeVideo;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_HelperClass;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the screen that lists the videos saved on the device. A saved video opens in the player
 * for a result under DELETED_VIDEO, and the list is read again when the player deleted it.
 */
public abstract class SS_Activity_DownloadVideo extends SS_Utils_HelperClass {
    /**
     * Request code the player is started with; onActivityResult matches on it to decide whether to
     * rescan.
     */
    public static final int DELETED_VIDEO = 101;
    /**
     * The subclass must set this before loadDownloadedVideos runs.
     */
    SS_Adpater_HomeVideo videoAdapter;

    /**
     * Reads every video file under saved_directory, by name, into the adapter.
     */
    public void loadDownloadedVideos() {
        List<String> videos = new ArrayList<>();
        File[] files = new File(SS_Utils_Utils.getExternalDirectoryPath(this)).listFiles();
        // A missing or unreadable folder makes listFiles return null, which gives an empty list
        // rather than an error.
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (SS_Utils_Utils.isVideoFile(file.getAbsolutePath())) {
                    videos.add(file.getAbsolutePath());
                }
            }
        }
        videoAdapter.replaceDownloadedVideoList(videos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DELETED_VIDEO && resultCode == RESULT_OK) {
            loadDownloadedVideos();
        }
    }
}
