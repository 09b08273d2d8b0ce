/*
 * Application subclass that exposes itself and its application context through static getters, and
 * lazily builds one shared Retrofit client for VideoStatusService.
 */
package com.evnora.musicvideo.SS_Utlis;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SS_Utils_EffectVideo extends Application {
    private static Context context;
    private static SS_Utils_EffectVideo Instance;
    private VideoStatusService videoStatusService;

    /**
     * Instance is set when Android constructs the application, so getInstance returns it even
     * before onCreate, while getContext stays null until onCreate runs.
     */
    public SS_Utils_EffectVideo() {
        Instance = this;
    }

    public static Context getContext(){
        return context;
    }

    public static synchronized SS_Utils_EffectVideo getInstance() {
        return Instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * The effects API lives on the app's server host like its other URLs. One service serves every
     * screen, and its answers arrive on the main thread.
     */
    public synchronized VideoStatusService getVideoStatusService() {
        // Built on the first call; the synchronized method keeps concurrent callers from creating
        // two clients, and later calls reuse the stored service.
        if (videoStatusService == null) {
            videoStatusService = new Retrofit.Builder()
                    .baseUrl("http://videoapp.example/tiktok/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(VideoStatusService.class);
        }
        return videoStatusService;
    }
}
