/*
 * Retrofit endpoints for the effects backend, each path relative to the client's base URL.
 * Retrofit omits a query parameter whose value is null, so getEffectsList can take null skip,
 * limit, order or search to leave them out.
 */
package com.evnora.musicvideo.SS_Utlis;

import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Effexttt;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VideoStatusService {

    @POST("videos/{id}/created")
    Call<ResponseBody> videoCreated(@Path("id") String id, @Query("device_id") String deviceId);

    @POST("feedback")
    Call<ResponseBody> sendFeedback(@Query("device_id") String deviceId, @Query("feedback") String feedback);

    @GET("latest-release")
    Call<SS_Utils_ResponseData<SS_Utils_NewObject>> getLatestRelease();

    @GET("videos")
    Call<SS_Utils_ResponseData<List<SS_Modal_Effexttt>>> getEffectsList(@Query("skip") Integer skip, @Query("limit") Integer limit, @Query("order_by") Integer order, @Query("search") String query);



}
