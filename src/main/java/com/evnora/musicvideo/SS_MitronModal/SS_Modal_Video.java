/*
 * Stores every field as a String, numbers included, so an id such as "2" is compared as text, as
 * in SS_DiscoverTest. Getters exist only for id, description, video, songName and section.
 */
package com.evnora.musicvideo.SS_MitronModal;

/**
 * One feed video. The constructor takes the fields in the order of the all-videos response, and
 * video is a path relative to the video host.
 */
public class SS_Modal_Video {
    String id, description, video, thum, gif, songName, view, section, created;

    /**
     * Nine Strings in a fixed order. Because they share one type, a swapped pair compiles and only
     * shows up as the wrong value in a getter.
     */
    public SS_Modal_Video(String id, String description, String video, String thum, String gif, String songName, String view, String section, String created) {
        this.id = id;
        this.description = description;
        this.video = video;
        this.thum = thum;
        this.gif = gif;
        this.songName = songName;
        this.view = view;
        this.section = section;
        this.created = created;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getVideo() {
        return video;
    }

    public String getSongName() {
        return songName;
    }

    public String getSection() {
        return section;
    }
}
