/*
 * Binds the home feed's videos to full-screen pages inflated from item_home_layout. Each page
 * shows the section as an @-handle, the description and the song name. The share area, the handle
 * and the picture all use one click listener. It reports the position, the video and the tapped
 * view to the listener given at construction, which tells the three apart by the view.
 */
package com.evnora.musicvideo.SS_Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Video;

import java.util.ArrayList;

/**
 * Full-screen pages of the home feed. The hosting activity attaches the player to a page's
 * playerview; taps on the share icon, the name and the picture are passed back with the video.
 */
public class SS_Adpater_Home extends RecyclerView.Adapter<SS_Adpater_Home.CustomViewHolder> {
    public Context context;
    /**
     * The list is held by reference, so the host must follow each change to it with a notify call.
     */
    private ArrayList<SS_Modal_Video> dataList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, SS_Modal_Video ss_modal_video, View view);
    }

    public SS_Adpater_Home(Context context, ArrayList<SS_Modal_Video> dataList, OnItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_layout, parent, false));
    }

    /**
     * The host turns stable ids on; a page's position is its id.
     */
    @Override
    public long getItemId(int position) {
        // Ids are positions, so inserting or removing a row changes the ids of every later page.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        final SS_Modal_Video item = dataList.get(position);
        // A section of "dance", for example, shows as "@dance".
        holder.username.setText("@" + item.getSection());
        holder.desc_txt.setText(item.getDescription());
        holder.sound_name.setText(item.getSongName());

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so it follows rows that
                // moved since binding; for a row being removed it can be -1.
                listener.onItemClick(holder.getAdapterPosition(), item, v);
            }
        };
        holder.shared_layout.setOnClickListener(clickListener);
        holder.username.setOnClickListener(clickListener);
        holder.user_pic.setOnClickListener(clickListener);
    }

    /**
     * Holds the page's views, looked up once at creation so that binding does no lookups.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView username, desc_txt, sound_name;
        View shared_layout, user_pic;

        CustomViewHolder(View view) {
            super(view);
            username = view.findViewById(R.id.username);
            desc_txt = view.findViewById(R.id.desc_txt);
            sound_name = view.findViewById(R.id.sound_name);
            shared_layout = view.findViewById(R.id.shared_layout);
            user_pic = view.findViewById(R.id.user_pic);
        }
    }
}
