/*
 * Dialog of actions for one feed video. The host passes the video id and a callback to the
 * constructor. Tapping save packs both into a bundle, hands it to the callback and then closes the
 * dialog.
 */
package com.evnora.musicvideo.SS_VideoAction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.evnora.musicvideo.R;

/**
 * Actions for one feed video. Save answers the callback with action "save" and closes the dialog.
 */
public class SS_VideoAction extends DialogFragment {
    String video_id;
    Fragment_Callback fragment_callback;

    /**
     * The id and callback are kept for the dialog's lifetime and read only when save is tapped.
     */
    public SS_VideoAction(String video_id, Fragment_Callback fragment_callback) {
        this.video_id = video_id;
        this.fragment_callback = fragment_callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_action, container, false);
        view.findViewById(R.id.save_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "save");
                bundle.putString("video_id", video_id);
                // The callback runs before dismiss, so the host handles the bundle while this
                // dialog is still showing.
                fragment_callback.Responce(bundle);
                dismiss();
            }
        });
        return view;
    }
}
