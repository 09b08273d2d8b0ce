// Stand-in for PRDownloader's DownloadRequest: a plain HTTP GET on a background thread into dirPath/fileName,
// with callbacks on the main thread; pause and cancel never happen.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private static int lastId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * The pause and cancel listeners are dropped in this stub, while the library keeps and calls
     * them.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        new Thread(() -> run(listener)).start();
        // Ids come from a counter in this stub, so each call gets a new one; the library derives
        // the id from the url, folder and file name.
        return ++lastId;
    }

    /**
     * This stub always downloads from the first byte into the final file; the library can resume a
     * partial download.
     */
    private void run(OnDownloadListener listener) {
        if (onStartOrResumeListener != null) {
            main.post(onStartOrResumeListener::onStartOrResume);
        }
        boolean writing = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                connection.disconnect();
                main.post(() -> listener.onError(new Error()));
                return;
            }
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            writing = true;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    if (total > 0 && onProgressListener != null && (done + n) * 100 / total != done * 100 / total) {
                        Progress progress = new Progress(done + n, total);
                        main.post(() -> onProgressListener.onProgress(progress));
                    }
                    done += n;
                }
            }
            main.post(listener::onDownloadComplete);
        } catch (IOException e) {
            if (writing) {
                file.delete();
            }
            main.post(() -> listener.onError(new Error()));
        }
    }
}
