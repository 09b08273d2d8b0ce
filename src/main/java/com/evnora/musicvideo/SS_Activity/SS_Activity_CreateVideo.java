/*
 * Shows the effects from the effects API in a two-column grid, one page at a time. loadEffects
 * asks the service for PAGE_LIMIT items starting at skip. The first call passes 0; the scroll
 * listener passes the adapter's current count, so after 10 shown items the next request skips 10.
 * isLoading stops a second request while one is in flight, and isLastPage stops all requests once
 * a page came back with fewer than PAGE_LIMIT items. Back goes through AdmobPreLoadAds instead of
 * the default finish.
 */
package com.evnora.musicvideo.SS_Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Adpater.SS_Adpater_HomeVideo;
import com.evnora.musicvideo.SS_Adsclass.AdmobPreLoadAds;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Effexttt;
import com.evnora.musicvideo.SS_Utlis.EndlessScrollListener;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_EffectVideo;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_HelperClass;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_Utils;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_Video_Decoration;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_ResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The effects of the effects API, one page of PAGE_LIMIT at a time; the next page is asked for when
 * the grid is scrolled to its end, until a short page shows there is no more.
 */
public class SS_Activity_CreateVideo extends SS_Utils_HelperClass {
    public static final int PAGE_LIMIT = 10;
    SS_Adpater_HomeVideo effectAdapter;
    /**
     * True from sending a request until its answer or failure arrives; while true,
     * scroll-triggered calls return at once.
     */
    boolean isLoading = false;
    /**
     * Set once a page shorter than PAGE_LIMIT arrives and never reset here, so no later page is
     * asked for during this screen's life.
     */
    boolean isLastPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView effectList = findViewById(R.id.recyclerView);
        effectList.setLayoutManager(new GridLayoutManager(this, 2));
        // 8dp on each side of a tile: the 16dp that SS_Adpater_HomeVideo takes off each column.
        effectList.addItemDecoration(new SS_Utils_Video_Decoration(this, SS_Utils_Utils.dpToPx(this, 8)));
        effectAdapter = new SS_Adpater_HomeVideo(this, false);
        effectList.setAdapter(effectAdapter);
        effectList.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onScrolledToEnd() {
                // The number of effects already shown is the skip for the next page.
                loadEffects(effectAdapter.effectList.size());
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        loadEffects(0);
    }

    /**
     * skip 0 replaces the list; any other skip appends the page to it.
     */
    public void loadEffects(final int skip) {
        if (isLoading || isLastPage) {
            return;
        }
        isLoading = true;
        SS_Utils_EffectVideo.getInstance().getVideoStatusService().getEffectsList(skip, PAGE_LIMIT, null, null).enqueue(new Callback<SS_Utils_ResponseData<List<SS_Modal_Effexttt>>>() {
            @Override
            public void onResponse(Call<SS_Utils_ResponseData<List<SS_Modal_Effexttt>>> call, Response<SS_Utils_ResponseData<List<SS_Modal_Effexttt>>> response) {
                // Cleared before the body checks, so an empty or malformed answer does not block
                // later requests; isLastPage is left unchanged in that case.
                isLoading = false;
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                List<SS_Modal_Effexttt> effects = response.body().getData();
                // For example, a page of 7 items gives 7 < 10, so that was the last page. A full
                // page of 10 lets one more request go out, and if that one returns 0 items, 0 < 10
                // ends paging.
                isLastPage = effects.size() < PAGE_LIMIT;
                if (skip == 0) {
                    effectAdapter.replaceVideoList(effects);
                } else {
                    effectAdapter.addToVideoList(effects);
                }
            }

            @Override
            public void onFailure(Call<SS_Utils_ResponseData<List<SS_Modal_Effexttt>>> call, Throwable t) {
                // Only the loading flag is cleared, so the next scroll to the end retries with the
                // same skip.
                isLoading = false;
                Log.e("effects", "" + t);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back shows the home-screen ad through AdmobPreLoadAds rather than simply finishing.
        new AdmobPreLoadAds().ShowHomeScreenAds(this);
    }
}
