/*
 * Release record returned by the latest-release call; with no annotations, Gson fills the fields
 * from JSON keys named exactly version, whats_new and version_name.
 */
package com.evnora.musicvideo.SS_Utlis;

public class SS_Utils_NewObject {

    private int version;
    private String whats_new;
    private String version_name;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getWhats_new() {
        return whats_new;
    }

    public String getVersion_name() {
        return version_name;
    }
}
