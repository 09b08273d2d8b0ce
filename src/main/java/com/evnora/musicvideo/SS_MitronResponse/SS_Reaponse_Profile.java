/*
 * Gson model for a response whose "user_profile" array maps to UserProfile entries. Each entry
 * copies one user record field by field, mostly as strings. The list stays null when the key is
 * absent.
 */
package com.evnora.musicvideo.SS_MitronResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SS_Reaponse_Profile
{

    @SerializedName("user_profile")
    @Expose
    public List<UserProfile> userProfile = null;

    /**
     * Silences warnings for fields that are only filled and read through Gson reflection.
     */
    @SuppressWarnings("unused")
    public class UserProfile
    {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("first_name")
        @Expose
        public String firstName;
        @SerializedName("last_name")
        @Expose
        public String lastName;
        @SerializedName("gender")
        @Expose
        public String gender;
        /**
         * Typed Object, so Gson stores whatever JSON type arrives: String, Double, a map, a list
         * or null; cast only after checking the type.
         */
        @SerializedName("username")
        @Expose
        public Object username;
        @SerializedName("profile_pic")
        @Expose
        public String profilePic;
        @SerializedName("fb_id")
        @Expose
        public String fbId;
        @SerializedName("signup_type")
        @Expose
        public String signupType;
        @SerializedName("bio")
        @Expose
        public String bio;
        @SerializedName("device")
        @Expose
        public String device;
        /**
         * Mapped from the JSON key "tokon" exactly as spelled.
         */
        @SerializedName("tokon")
        @Expose
        public String tokon;
        @SerializedName("block")
        @Expose
        public String block;
        @SerializedName("version")
        @Expose
        public String version;
        @SerializedName("created")
        @Expose
        public String created;
    }
}
