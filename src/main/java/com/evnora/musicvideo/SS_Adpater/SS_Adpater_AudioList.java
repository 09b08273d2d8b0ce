/*
 * Binds a list of music entries to rows showing name, album and artwork, and marks at most one row
 * as playing. The hosting activity drives that state through setAudioPlayingPausePosition, which
 * rebinds every row. Taps on a row or on its use button call back into that activity with the row
 * index, so the context passed in must be an SS_Activity_AudioList.
 */
package com.evnora.musicvideo.SS_Adpater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Activity.SS_Activity_AudioList;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Music;

import java.util.ArrayList;

public class SS_Adpater_AudioList extends RecyclerView.Adapter<SS_Adpater_AudioList.MyViewHolder> {

    /**
     * The adapter owns this list. The constructor copies the caller's entries into it, so later
     * changes to the caller's list are not seen here.
     */
    private ArrayList<SS_Modal_Music> audioList = new ArrayList<>();
    public Context context;
    public int audioPausePosition = -1;
    /**
     * Index of the row drawn as playing. The value -1 matches no row, so every row then shows its
     * play icon.
     */
    private int audioPlayingPosition = -1;

    /**
     * Stores both indexes and rebinds all rows, because the row that was playing before also has
     * to be redrawn in its idle state.
     */
    public void setAudioPlayingPausePosition(int currentPlayingAudioPosition, int currentPausingAudioPosition) {
        this.audioPlayingPosition = currentPlayingAudioPosition;
        this.audioPausePosition = currentPausingAudioPosition;
        notifyDataSetChanged();
    }

    public SS_Adpater_AudioList(Context activity, ArrayList<SS_Modal_Music> audioList) {
        this.context = activity;
        this.audioList.addAll(audioList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.apd_audio_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SS_Modal_Music audioModel = audioList.get(position);

        holder.audioNameTextView.setText(audioModel.getAudioName());
        holder.audioAlbumTextView.setText(audioModel.getAlbumName());
        holder.audioAlbumTextView.setMaxLines(1);
        // Artwork is loaded only when the entry has an image. Any exception from the Glide request
        // is logged instead of failing the bind.
        if (audioList.get(position).getImage() != null) {
            try {
                Glide.with(context).load(audioModel.getImage()).centerCrop().into(holder.audioBackgroundImageView);
            } catch (Exception e) {
                Log.e("Errr: ", e.toString());
            }
        }

        // Only the playing row shows the pause icon and the use button. Other rows hide the button
        // with INVISIBLE, so the row keeps its layout space.
        if (audioPlayingPosition == position) {
            holder.audioPlayImageView.setVisibility(View.GONE);
            holder.audioPauseImageView.setVisibility(View.VISIBLE);
            holder.useCardView.setVisibility(View.VISIBLE);
        } else {
            holder.audioPlayImageView.setVisibility(View.VISIBLE);
            holder.audioPauseImageView.setVisibility(View.GONE);
            holder.useCardView.setVisibility(View.INVISIBLE);
        }

        // The index is captured at bind time. The list never changes after construction, so the
        // captured index stays valid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private final int audioIndex = position;

            @Override
            public final void onClick(View v) {
                ((SS_Activity_AudioList) context).clickedAudioPlay(audioIndex);
            }
        });

        // Tapping the use button passes the same captured index to the activity's clickedAudioUse.
        holder.useCardView.setOnClickListener(new View.OnClickListener() {
            private final int useIndex = position;

            @Override
            public final void onClick(View v) {
                ((SS_Activity_AudioList) context).clickedAudioUse(useIndex);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (audioList != null) {
            return audioList.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView audioImageCardView;
        ImageView audioBackgroundImageView, audioPlayImageView, audioPauseImageView;
        TextView audioNameTextView, audioAlbumTextView;
        CardView useCardView;

        MyViewHolder(View view) {
            super(view);
            audioNameTextView = view.findViewById(R.id.tv_audio_name);
            audioAlbumTextView = view.findViewById(R.id.tv_audio_album);
            audioImageCardView = view.findViewById(R.id.cv_play_pause);
            audioPlayImageView = view.findViewById(R.id.ic_action_play);
            audioPauseImageView = view.findViewById(R.id.ic_action_pause);
            audioBackgroundImageView = view.findViewById(R.id.ic_background_image);
            useCardView = view.findViewById(R.id.cv_use);
        }
    }
}
