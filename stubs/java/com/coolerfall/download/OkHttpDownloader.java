// Stand-in for coolerfall's OkHttpDownloader: a Downloader making plain OkHttp GET calls.
package com.coolerfall.download;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkHttpDownloader implements Downloader {
    private final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    @Override
    public Call newCall(String url) {
        return client.newCall(new Request.Builder().url(url).build());
    }
}
