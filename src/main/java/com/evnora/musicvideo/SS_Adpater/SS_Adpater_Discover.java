/*
 * Shows discover sections as rows with an icon, a name, a handle and a video count, and opens a
 * detail screen for the tapped section. The list passed in is used as it is, not copied, so it
 * must not be null, and changes to it appear after a rebind.
 */
package com.evnora.musicvideo.SS_Adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Activity.SS_Activity_DiscoverDetail;
import com.evnora.musicvideo.SS_MitronResponse.SS_Reaponse_Discover;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SS_Adpater_Discover extends RecyclerView.Adapter<SS_Adpater_Discover.Myview> {
    Context context;
    List<SS_Reaponse_Discover.AllDiscover> data;


    public SS_Adpater_Discover(Context context, List<SS_Reaponse_Discover.AllDiscover> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public Myview onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.discoverlist, null);
        Myview viewHolder = new Myview(layout);
        return viewHolder;
    }

    class Myview extends RecyclerView.ViewHolder {
        RelativeLayout btnCategory;
        CircleImageView user_image;
        TextView sectionName, userid, videoCounter;

        public Myview(View itemView) {
            super(itemView);
            btnCategory = itemView.findViewById(R.id.btnCategory);
            user_image = itemView.findViewById(R.id.user_image);
            sectionName = itemView.findViewById(R.id.sectionName);
            userid = itemView.findViewById(R.id.userid);
            videoCounter = itemView.findViewById(R.id.videoCounter);
        }
    }

    @Override
    public void onBindViewHolder(Myview holder, final int position) {
        // The icon field is a relative path appended to a fixed remote base address.
        Glide.with(context).load("http://media-host.example/tiktok/"+data.get(position).icon)
                .into(holder.user_image);
        holder.sectionName.setText(""+data.get(position).discoverName);
        // The handle is the section name with spaces removed and lowercased, followed by the
        // total. For example, a name of Dance Party with a total of 12 becomes @danceparty12.
        holder.userid.setText("@"+data.get(position).discoverName.replace(" ", "").toLowerCase()+data.get(position).total);
        holder.videoCounter.setText(""+data.get(position).total);

        // The section name shown in the row goes to the detail screen as the section extra.
        // Position is final so that the listener can read it when tapped.
        holder.btnCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context,SS_Activity_DiscoverDetail.class);
                intent.putExtra("section",""+data.get(position).discoverName);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


}
