/*
 * Draws a grid of video tiles in one of two modes, fixed at construction. In download mode the
 * tiles are downloaded videos given as file paths; otherwise they are effects given as model
 * objects. Each tile's height follows the shape of its video, and a tap opens the player through
 * the hosting activity. That activity must be SS_Activity_Profile in download mode and
 * SS_Activity_CreateVideo otherwise. The list setters swap or extend the backing lists and rebind
 * every row.
 */
package com.evnora.musicvideo.SS_Adpater;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Activity.SS_Activity_CreateVideo;
import com.evnora.musicvideo.SS_Activity.SS_Activity_Profile;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Effexttt;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_Utils;

import java.util.ArrayList;
import java.util.List;

public class SS_Adpater_HomeVideo extends RecyclerView.Adapter<SS_Adpater_HomeVideo.MyViewHolder> {

    public List<SS_Modal_Effexttt> effectList = new ArrayList<>();
    public List<String> videosList = new ArrayList<>();
    Context context;
    boolean isDownloadedActivity = false;
    /**
     * This field is static, so one value is shared by every instance. Each tap sets it, before the
     * player is opened: false for a downloaded video and true for an effect.
     */
    public static boolean isDownload;

    public SS_Adpater_HomeVideo(Context context, boolean isDownloadedActivity) {
        this.context = context;
        this.isDownloadedActivity = isDownloadedActivity;
    }

    @Override
    public SS_Adpater_HomeVideo.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SS_Adpater_HomeVideo.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_home_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Column width is half the screen width minus 16dp. For a 1080 px wide screen where dpToPx
        // gives 48, this is 540 - 48 = 492. The context must be an Activity so that the display
        // metrics can be read.
        int halfScreenWidth = displayMetrics.widthPixels / 2 - SS_Utils_Utils.dpToPx((Activity) context, 16.0F);
        ViewGroup.LayoutParams imageParam = holder.effectImageView.getLayoutParams();
        if (isDownloadedActivity) {
            // A downloaded file has no model, so its width is read from the file itself before a
            // portrait or landscape height is chosen.
            int videoWidth = SS_Utils_Utils.getVideoWidth(videosList.get(position));
            imageParam.height = getVideoHeight(videoWidth, halfScreenWidth);
            holder.effectImageView.setLayoutParams(imageParam);
            Glide.with(context).load(videosList.get(position).toString()).centerCrop().into(holder.effectImageView);
            // Downloaded tiles hide the name label, while effect tiles show the effect's name.
            holder.effectNameTextView.setVisibility(View.GONE);
        } else {
            SS_Modal_Effexttt effectModel = effectList.get(position);
            imageParam.height = getVideoHeight(effectModel.getWidth(), halfScreenWidth);
            holder.effectImageView.setLayoutParams(imageParam);
            // A width of 960 gets the landscape placeholder and every other width gets the
            // portrait one, while getVideoHeight treats only 540 as portrait.
            if (effectModel.getWidth() == 960) {
                Glide.with(context).load(effectModel.getImage_url()).placeholder(R.drawable.horizontal_placeholder).into(holder.effectImageView);
            } else {
                Glide.with(context).load(effectModel.getImage_url()).placeholder(R.drawable.vertical_placeholder).into(holder.effectImageView);
            }
            holder.effectNameTextView.setText(effectModel.getName());
        }
        // Position is captured at bind time. An effect tap passes the model and an empty path, and
        // a download tap passes null and the file path.
        holder.effectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDownloadedActivity) {
                    isDownload = false;
                    ((SS_Activity_Profile) context).checkAndOpenVideoPlayerActivity(null, videosList.get(position));
                } else {
                    isDownload = true;
                    ((SS_Activity_CreateVideo) context).checkAndOpenVideoPlayerActivity(effectList.get(position), "");
                }
            }
        });
    }

    /**
     * Keeps the caller's list itself rather than a copy, so a later addToVideoList appends into
     * that same list.
     */
    public void replaceVideoList(List<SS_Modal_Effexttt> effectList) {
        this.effectList = effectList;
        notifyDataSetChanged();
    }

    public void addToVideoList(List<SS_Modal_Effexttt> effectList) {
        this.effectList.addAll(effectList);
        notifyDataSetChanged();
    }

    /**
     * Works the same way as replaceVideoList: the caller's list becomes the backing list without
     * being copied.
     */
    public void replaceDownloadedVideoList(List<String> videosList) {
        this.videosList = videosList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list matches the mode, so filling the other list has no
        // effect on what is shown.
        if (isDownloadedActivity) {
            return videosList.size();
        } else {
            return effectList.size();
        }

    }

    /**
     * A videoWidth of 540 gives a portrait 9:16 tile, and any other value gives a landscape 16:9
     * tile. With columnWidth 492 this is 16*492/9 = 874 or 9*492/16 = 276, since integer division
     * rounds down.
     */
    private int getVideoHeight(int videoWidth, int columnWidth) {
        int height;
        if (videoWidth == 540) {
            height = 16 * columnWidth / 9;
        } else {
            height = 9 * columnWidth / 16;
        }
        return height;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView effectImageView;
        TextView effectNameTextView;
        View effectGradientView;

        MyViewHolder(View view) {
            super(view);
            effectImageView = view.findViewById(R.id.iv_theme_image);
            effectNameTextView = view.findViewById(R.id.tv_theme_name);
        }
    }
}
