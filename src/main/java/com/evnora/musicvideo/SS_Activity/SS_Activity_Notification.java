/*
 * Fetches the notification list from a web endpoint when the screen opens, parses the JSON with
 * Gson into SS_Reaponse_Notificiation and shows its allNotification entries in a one-column grid.
 * The request runs on AsyncHttpClient. WebResposeClass updates the views with the result and
 * dismisses the loader that was shown before the call. Leaving the screen, by the back button or
 * the system back key, goes through an interstitial ad helper on the way to the main screen.
 */
package com.evnora.musicvideo.SS_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Adpater.SS_Adpater_Notification;
import com.evnora.musicvideo.SS_Adsclass.AdmobPreLoadAds;
import com.evnora.musicvideo.SS_Helper.SS_Helper_CommonClass;
import com.evnora.musicvideo.SS_MitronResponse.SS_Reaponse_Notificiation;

import cz.msebera.android.httpclient.Header;

public class SS_Activity_Notification extends AppCompatActivity {
    RecyclerView notificationList;
    ImageButton back_btn;
    AsyncHttpClient asyncHttpClient;
    /**
     * Shown when the list is empty, parsing fails or the request fails; nothing here hides it
     * again.
     */
    RelativeLayout no_data_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        notificationList=findViewById(R.id.notificationList);
        back_btn=findViewById(R.id.back_btn);
        no_data_layout=findViewById(R.id.no_data_layout);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button reuses onBackPressed, so both exits take the same
                // ad-then-main path.
                onBackPressed();
            }
        });
        // Runs only after the views are bound, because the response handler writes to
        // notificationList and no_data_layout.
        getAllNotification();
    }

    /****************************************************
                Web Servicing Calling
     ***************************************************/
    private void getAllNotification() {
        try {
            SS_Helper_CommonClass.showLoader(SS_Activity_Notification.this);
            if (asyncHttpClient != null) {
                asyncHttpClient.cancelRequests(SS_Activity_Notification.this, true);
            }
            asyncHttpClient = new AsyncHttpClient();
            // Null params: the post sends no form fields from this screen.
            asyncHttpClient.post("http://videoapp.example/tiktok/api_notification.php", null, new WebResposeClass());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**************************************************
                Android Button Click
     **************************************************/
    @Override
    public void onBackPressed() {
        Intent openMainActivity = new Intent(SS_Activity_Notification.this, SS_Activity_Main.class);
        openMainActivity.putExtra("checkScreen", "HomeScreen");
        AdmobPreLoadAds admobPreLoadAds = new AdmobPreLoadAds();
        // The intent goes to ShowIntertistialWithIntentAds instead of being started here, and this
        // method never calls finish. All listener callbacks are empty, so what happens next
        // depends on the helper.
        admobPreLoadAds.ShowIntertistialWithIntentAds(SS_Activity_Notification.this, openMainActivity, new AdmobPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsFailedToLoad(int error) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLoggingImpression() {

            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAllEmpty() {

            }
        });
    }
    /**************************************************
                The WebResponce Class
     **************************************************/
    public class WebResposeClass extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                SS_Helper_CommonClass.dismissLoader();
                // Decodes the body with the platform default charset.
                String MyResponse = new String(responseBody);
                Log.e("APPLIST", " " + MyResponse);
                SS_Reaponse_Notificiation allPostResponceModel;
                Gson gson = new Gson();
                // A body that is not matching JSON throws here. An empty body gives a null model,
                // which makes the field access throw. Either way the catch below shows
                // no_data_layout.
                allPostResponceModel = gson.fromJson(MyResponse,
                        SS_Reaponse_Notificiation.class);

                // A span count of 1 gives a single-column list.
                GridLayoutManager gridManager = new GridLayoutManager(SS_Activity_Notification.this, 1);
                notificationList.setLayoutManager(gridManager);
                SS_Adpater_Notification ssAdpaterNotification = new SS_Adpater_Notification(SS_Activity_Notification.this, allPostResponceModel.allNotification);
                notificationList.setAdapter(ssAdpaterNotification);

                // An empty list still gets an adapter; the no-data layout is then made visible as
                // well.
                if(allPostResponceModel.allNotification.size()<=0)
                {
                    no_data_layout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
                no_data_layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.d("opopopopopo", "Failed");
            SS_Helper_CommonClass.dismissLoader();
            // No list is set on failure, so only the no-data layout tells the user the request
            // failed.
            no_data_layout.setVisibility(View.VISIBLE);
        }
    }
}
