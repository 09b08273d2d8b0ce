/*
 * Shows, three to a row, the videos the server returns for one section. The section comes from the
 * "section" extra: it labels the title and is posted as the only parameter. The adapter is built
 * once around datalist, so the response handler refills that same list and notifies the adapter
 * instead of setting a new adapter.
 */
package com.evnora.musicvideo.SS_Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Adpater.SS_Adpater_DiscoverDetails;
import com.evnora.musicvideo.SS_Helper.SS_Helper_CommonClass;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Video;
import com.evnora.musicvideo.SS_MitronResponse.SS_Reaponse_AllVideo;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * The videos of the section named by the "section" extra; back returns to the sections.
 */
public class SS_Activity_DiscoverDetail extends AppCompatActivity {
    RecyclerView videoList;
    AsyncHttpClient asyncHttpClient;
    /**
     * The adapter holds this same list, which is cleared and refilled in place on each answer.
     */
    ArrayList<SS_Modal_Video> datalist = new ArrayList<>();
    String section;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        section = getIntent().getStringExtra("section");
        ((TextView) findViewById(R.id.title)).setText(section);
        videoList = findViewById(R.id.recyclerView);
        videoList.setLayoutManager(new GridLayoutManager(this, 3));
        videoList.setAdapter(new SS_Adpater_DiscoverDetails(this, datalist));
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSectionVideos();
    }

    private void getSectionVideos() {
        SS_Helper_CommonClass.showLoader(SS_Activity_DiscoverDetail.this);
        asyncHttpClient = new AsyncHttpClient();
        RequestParams postParams = new RequestParams();
        postParams.add("section", section);
        asyncHttpClient.post("http://videos.example/tiktok/api_allvideo.php", postParams, new WebResposeClass());
    }

    public class WebResposeClass extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                SS_Helper_CommonClass.dismissLoader();
                SS_Reaponse_AllVideo ss_reaponse_allVideo = new Gson().fromJson(new String(responseBody), SS_Reaponse_AllVideo.class);
                // The list is cleared before it is filled, so a repeated answer does not duplicate
                // rows.
                datalist.clear();
                for (SS_Reaponse_AllVideo.AllVideo video : ss_reaponse_allVideo.allVideo) {
                    // Each server entry is copied field by field into the model the adapter binds.
                    datalist.add(new SS_Modal_Video(video.id, video.description, video.video, video.thum, video.gif, video.songName, video.view, video.section, video.created));
                }
                // The whole list is notified because any number of rows may have changed.
                videoList.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                // Any exception, including one from a body that has no video list, is only logged.
                Log.d("opopopopopo", "" + e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.d("opopopopopo", "Failed");
            // On failure only the loader is cleared; the list keeps its earlier rows.
            SS_Helper_CommonClass.dismissLoader();
        }
    }
}
