package com.evnora.musicvideo.SS_Utlis;

import android.app.Application;
import android.content.Context;

public class SS_Utils_EffectVideo extends Application {
    private static Context context;
    private static SS_Utils_EffectVideo Instance;

    /**
     * The framework builds the Application once per process, so Instance is set before any
     * activity can call getInstance.
     */
    public SS_Utils_EffectVideo() {
        Instance = this;
    }

    public static Context getContext(){
        return context;
    }

    public static synchronized SS_Utils_EffectVideo getInstance() {
        SS_Utils_EffectVideo effectVideoApp;
        synchronized (SS_Utils_EffectVideo.class) {
            effectVideoApp = Instance;
        }
        return effectVideoApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this onCreate has run.
        context = getApplicationContext();
    }
}
