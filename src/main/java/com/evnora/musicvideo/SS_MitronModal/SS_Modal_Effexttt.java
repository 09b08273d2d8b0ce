/*
 * Plain data holder that Gson fills from the effects API and Parceler carries between screens. For
 * example, SS_EffectsTest reads name, width and asset_name from one page entry as "Retro Film",
 * 960 and "retro.zip".
 */
package com.evnora.musicvideo.SS_MitronModal;

import org.parceler.Parcel;

/**
 * One effect template of the effects API. The field names are the server's JSON keys, so Gson
 * fills them without annotations, and Parceler copies them between screens.
 */
@Parcel
public class SS_Modal_Effexttt {
    /**
     * Gson matches JSON keys to field names by default, so renaming any field here silently leaves
     * it null after parsing.
     */
    String id;
    String name;
    int width;
    String image_url;
    String video_url;
    String asset_url;
    String asset_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 540 marks a portrait template and 960 a landscape one.
     */
    public int getWidth() {
        return width;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getAsset_url() {
        return asset_url;
    }

    /**
     * The archive name; without its extension it names the extracted template folder.
     */
    public String getAsset_name() {
        // For example, "retro.zip" maps to the folder effects/retro under the app's files, which
        // SS_EffectsTest checks after a cancelled download.
        return asset_name;
    }
}
