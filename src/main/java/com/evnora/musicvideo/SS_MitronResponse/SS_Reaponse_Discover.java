/*
 * Gson model for a response whose "all_discover" array maps to AllDiscover entries, each holding
 * an id, a name, an icon and a total as strings.
 */
package com.evnora.musicvideo.SS_MitronResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SS_Reaponse_Discover
{

    @SerializedName("all_discover")
    @Expose
    public List<AllDiscover> allDiscover = null;

    public class AllDiscover {

        @SerializedName("discoverid")
        @Expose
        public String discoverid;
        @SerializedName("discover_name")
        @Expose
        public String discoverName;
        @SerializedName("icon")
        @Expose
        public String icon;
        /**
         * A string, not a number; parse it before counting or sorting.
         */
        @SerializedName("total")
        @Expose
        public String total;

    }
}
