// Stand-in for coolerfall's Downloader: makes the HTTP call for one download attempt.
package com.coolerfall.download;

import okhttp3.Call;

public interface Downloader {
    Call newCall(String url);
}
