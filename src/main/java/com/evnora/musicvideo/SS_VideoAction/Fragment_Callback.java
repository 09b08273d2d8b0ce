/*
 * SS_VideoAction's save sends action "save" together with the "video_id" it was built with. Hosts
 * should branch on the action string.
 */
package com.evnora.musicvideo.SS_VideoAction;

import android.os.Bundle;

/**
 * Answer of a fragment to its host; the bundle's "action" names what the user chose.
 */
public interface Fragment_Callback {
    void Responce(Bundle bundle);
}
