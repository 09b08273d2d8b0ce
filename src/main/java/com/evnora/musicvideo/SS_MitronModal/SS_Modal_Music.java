/*
 * Holds one media-store row as four strings. They are set by the constructor and read through
 * getters, with path such as a file under external Music/.
 */
package com.evnora.musicvideo.SS_MitronModal;

/**
 * One audio track of the device. image is the album art URI and path the track's file.
 */
public class SS_Modal_Music {
    String audioName, albumName, image, path;

    /**
     * The argument order is name, album, art URI, then path. All four are Strings, so swapped
     * arguments still compile and only show up as wrong text or a wrong file.
     */
    public SS_Modal_Music(String audioName, String albumName, String image, String path) {
        this.audioName = audioName;
        this.albumName = albumName;
        this.image = image;
        this.path = path;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getImage() {
        return image;
    }

    public String getPath() {
        return path;
    }
}
