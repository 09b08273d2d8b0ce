/*
 * Gson model for a response whose "all_video" array becomes a list of AllVideo entries. Each entry
 * is a flat set of string fields, each mapped by @SerializedName.
 */
package com.evnora.musicvideo.SS_MitronResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SS_Reaponse_AllVideo
{

    /**
     * Stays null when the JSON has no "all_video" key, so callers need a null check.
     */
    @SerializedName("all_video")
    @Expose
    public List<AllVideo> allVideo = null;

    public class AllVideo {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("section")
        @Expose
        public String section;
        @SerializedName("video")
        @Expose
        public String video;
        @SerializedName("thum")
        @Expose
        public String thum;
        @SerializedName("gif")
        @Expose
        public String gif;
        @SerializedName("song_name")
        @Expose
        public String songName;
        /**
         * Kept as text, so a view count must be parsed before any arithmetic.
         */
        @SerializedName("view")
        @Expose
        public String view;
        @SerializedName("created")
        @Expose
        public String created;
        @SerializedName("description")
        @Expose
        public String description;

    }
}
