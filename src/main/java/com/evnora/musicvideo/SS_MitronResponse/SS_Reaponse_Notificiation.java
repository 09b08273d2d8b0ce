/*
 * Gson model for a response whose "all_notification" array maps to entries holding an id, a text
 * and a date.
 */
package com.evnora.musicvideo.SS_MitronResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SS_Reaponse_Notificiation
{

    @SerializedName("all_notification")
    @Expose
    public List<AllNotification> allNotification = null;

    public class AllNotification {

        @SerializedName("notificationid")
        @Expose
        public String notificationid;
        @SerializedName("notification")
        @Expose
        public String notification;
        /**
         * Kept as the raw "n_date" string; no date parsing happens here.
         */
        @SerializedName("n_date")
        @Expose
        public String nDate;

    }
}
