/*
 * Fetches the discover sections from the server and shows them in a two-column grid through
 * SS_Adpater_Discover. getAllDiscover shows a loader, cancels any request still pending for this
 * activity, and posts with no parameters. The response handler dismisses the loader and parses the
 * body with Gson into SS_Reaponse_Discover. Back goes through the home-screen ad.
 */
package com.evnora.musicvideo.SS_Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Adpater.SS_Adpater_Discover;
import com.evnora.musicvideo.SS_Adsclass.AdmobPreLoadAds;
import com.evnora.musicvideo.SS_Helper.SS_Helper_CommonClass;
import com.evnora.musicvideo.SS_MitronResponse.SS_Reaponse_Discover;

import cz.msebera.android.httpclient.Header;

public class SS_Activity_Discover extends AppCompatActivity {
    RecyclerView discoverList;
    /**
     * The client is kept so that a later call can cancel the earlier client's requests for this
     * activity.
     */
    AsyncHttpClient asyncHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        discoverList = findViewById(R.id.recyclerView);
        discoverList.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getAllDiscover();
    }

    /****************************************************
                Web Servicing Calling
     ***************************************************/
    private void getAllDiscover() {
        SS_Helper_CommonClass.showLoader(SS_Activity_Discover.this);
        if (asyncHttpClient != null) {
            // Cancelling with interruption allowed drops an earlier request before a new one is
            // sent.
            asyncHttpClient.cancelRequests(SS_Activity_Discover.this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post("http://videoapp.example/tiktok/api_discover.php", null, new WebResposeClass());
    }

    /**************************************************
                Android Button Click
     **************************************************/
    @Override
    public void onBackPressed() {
        new AdmobPreLoadAds().ShowHomeScreenAds(this);
    }

    /**************************************************
                The WebResponce Class
     **************************************************/
    public class WebResposeClass extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The loader is dismissed before parsing, so a body that fails to parse still
                // clears it. Such a failure is only logged, and the grid keeps whatever it showed
                // before.
                SS_Helper_CommonClass.dismissLoader();
                SS_Reaponse_Discover discoverResponse = new Gson().fromJson(new String(responseBody), SS_Reaponse_Discover.class);
                // Each answer gets a fresh adapter, which replaces whatever the grid showed.
                discoverList.setAdapter(new SS_Adpater_Discover(SS_Activity_Discover.this, discoverResponse.allDiscover));
            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.d("opopopopopo", "Failed");
            // On failure only the loader is cleared; the grid is left as it was.
            SS_Helper_CommonClass.dismissLoader();
        }
    }
}
