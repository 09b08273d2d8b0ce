/*
 * Shows the stored user's name and picture, fetched from the server, above the saved videos in a
 * two-column grid. onCreate sets videoAdapter before calling loadDownloadedVideos, as the base
 * class requires. It then posts the user id kept in preferences under "userid" as fb_id. The
 * response handler takes the first profile entry and fills in the name and the picture. With no
 * entry, or on failure, the header stays as laid out.
 */
package com.evnora.musicvideo.SS_Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Adpater.SS_Adpater_HomeVideo;
import com.evnora.musicvideo.SS_Adsclass.AdmobPreLoadAds;
import com.evnora.musicvideo.SS_Helper.SS_Helper_PreferenceClass;
import com.evnora.musicvideo.SS_MitronResponse.SS_Reaponse_Profile;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_Utils;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_Video_Decoration;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The signed-in user, as the server recorded them at sign-up, above the videos saved on the device.
 */
public class SS_Activity_Profile extends SS_Activity_DownloadVideo {
    TextView username;
    CircleImageView user_image;
    AsyncHttpClient asyncHttpClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        username = findViewById(R.id.username);
        user_image = findViewById(R.id.user_image);
        RecyclerView videoList = findViewById(R.id.recyclerView);
        videoList.setLayoutManager(new GridLayoutManager(this, 2));
        // 8dp on each side of a tile: the 16dp that SS_Adpater_HomeVideo takes off each column.
        videoList.addItemDecoration(new SS_Utils_Video_Decoration(this, SS_Utils_Utils.dpToPx(this, 8)));
        // The adapter is built with true here and with false on the effects screen.
        videoAdapter = new SS_Adpater_HomeVideo(this, true);
        videoList.setAdapter(videoAdapter);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The local videos show at once, without waiting for the profile call.
        loadDownloadedVideos();
        getProfile();
    }

    private void getProfile() {
        asyncHttpClient = new AsyncHttpClient();
        RequestParams postParams = new RequestParams();
        postParams.add("fb_id", SS_Helper_PreferenceClass.getString(this, "userid"));
        asyncHttpClient.post("http://videoapp.example/tiktok/api_profile.php", postParams, new WebResposeClass());
    }

    @Override
    public void onBackPressed() {
        new AdmobPreLoadAds().ShowHomeScreenAds(this);
    }

    public class WebResposeClass extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                SS_Reaponse_Profile profileResponse = new Gson().fromJson(new String(responseBody), SS_Reaponse_Profile.class);
                // An absent or empty profile list leaves the header untouched.
                if (profileResponse.userProfile == null || profileResponse.userProfile.isEmpty()) {
                    return;
                }
                SS_Reaponse_Profile.UserProfile user = profileResponse.userProfile.get(0);
                // A missing name part shows as the text "null", because Java string concatenation
                // turns null into that text.
                username.setText(user.firstName + " " + user.lastName);
                // Glide shows the placeholder while the picture loads and draws it into the round
                // view.
                Glide.with(SS_Activity_Profile.this).load(user.profilePic).placeholder(R.drawable.vertical_placeholder).into(user_image);
            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // No loader was shown, so a failure only logs.
            Log.d("opopopopopo", "Failed");
        }
    }
}
