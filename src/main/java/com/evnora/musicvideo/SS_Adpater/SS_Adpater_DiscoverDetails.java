/*
 * Lists the videos of one section as tappable tiles and opens the main player screen for the
 * tapped video. The video's id, path, section, song and description go along as extras, with
 * checkScreen set to DiscoverScreen. A separate static helper pulls a single still frame from a
 * video path with MediaMetadataRetriever.
 */
package com.evnora.musicvideo.SS_Adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Activity.SS_Activity_Main;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Video;

import java.util.HashMap;
import java.util.List;

public class SS_Adpater_DiscoverDetails extends RecyclerView.Adapter<SS_Adpater_DiscoverDetails.Myview> {
    Context context;
    List<SS_Modal_Video> data;
    Bitmap bitmap;

    public SS_Adpater_DiscoverDetails(Context context, List<SS_Modal_Video> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public Myview onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.discoverdetaillayout, null);
        Myview viewHolder = new Myview(layout);
        return viewHolder;
    }

    class Myview extends RecyclerView.ViewHolder {
        ImageView videoThumb;
        RelativeLayout playVideo;

        public Myview(View itemView) {
            super(itemView);
            videoThumb = itemView.findViewById(R.id.videoThumb);
            playVideo = itemView.findViewById(R.id.playVideo);
        }
    }


    @Override
    public void onBindViewHolder(Myview holder, final int position) {
        // The tile image is requested from Glide using the video's own path joined to a fixed
        // remote base address.
        Glide.with(context).load("http://media-host.example/tiktok/" + data.get(position).getVideo()).into(holder.videoThumb);
        holder.playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SS_Activity_Main.class);
                // checkScreen tells the main screen where the launch came from. The other extras
                // carry the tapped video's fields, read from the list at click time.
                intent.putExtra("checkScreen", "DiscoverScreen");
                intent.putExtra("id", data.get(position).getId());
                intent.putExtra("videourl", data.get(position).getVideo());
                intent.putExtra("section", data.get(position).getSection());
                intent.putExtra("song", data.get(position).getSongName());
                intent.putExtra("description",data.get(position).getDescription());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the frame closest to one microsecond into the video, which in practice is its first
     * frame, or null if the retriever yields none. Any exception from opening or reading the
     * source is rethrown as a Throwable whose message includes the original one.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // Both branches set the source from the path. The form that takes a header map is used
            // from API 14 on, and the map passed here is empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable(
                    "Exception in retriveVideoFrameFromVideo(String videoPath)"
                            + e.getMessage());

        } finally {
            // The retriever is released on every path out of the method, including the rethrow, so
            // its native resources are not held.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }
}
