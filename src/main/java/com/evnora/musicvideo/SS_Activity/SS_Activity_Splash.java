/*
 * Shows the splash layout, starts the Audience Network ad SDK with test mode on, and after 4000 ms
 * opens the main screen with checkScreen "HomeScreen".
 */
package com.evnora.musicvideo.SS_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.evnora.musicvideo.R;

public class SS_Activity_Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AudienceNetworkAds.initialize(SS_Activity_Splash.this);
        AdSettings.setTestMode(true);
        // Created on the main thread, so the delayed run executes on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent openMainActivity = new Intent(SS_Activity_Splash.this, SS_Activity_Main.class);
                openMainActivity.putExtra("checkScreen","HomeScreen");
                startActivity(openMainActivity);
                // Finishing removes the splash from the back stack, so back from the main screen
                // does not return here.
                finish();
            }
        }, 4000);
    }
}
