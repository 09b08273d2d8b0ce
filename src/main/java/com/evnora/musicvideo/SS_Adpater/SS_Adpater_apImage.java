/*
 * Shows a grid of image paths and reports taps to the hosting SS_Activity_Creating with the tapped
 * index, so the context must be that activity. setImages replaces the list and rebinds every row.
 */
package com.evnora.musicvideo.SS_Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Activity.SS_Activity_Creating;

import java.util.ArrayList;

public class SS_Adpater_apImage extends RecyclerView.Adapter<SS_Adpater_apImage.MyViewHolder> {

    private ArrayList<String> imageArray = new ArrayList<>();
    public Context context;

    public SS_Adpater_apImage(Context activity) {
        this.context = activity;
    }

    public void setImages(ArrayList<String> imageArrayList) {
        // The caller's list becomes the backing list without being copied. It may be null, which
        // getItemCount treats as empty.
        this.imageArray = imageArrayList;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selection_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The signature uses the current time, so each bind creates a new Glide cache key and the
        // image is read again. This picks up changes to a file kept under the same path.
        Glide.with(context)
                .load(imageArray.get(position))
                .apply(RequestOptions.centerCropTransform())
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                .into(holder.selectedImageView);


        // position is the index at bind time. The list changes only through setImages, which
        // rebinds every row, so the index stays valid.
        holder.selectedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SS_Activity_Creating) context).clickedOnImageSelectionAdapter(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (imageArray != null) {
            return imageArray.size();
        }
        return 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView selectedImageView;
        FrameLayout selectImageLayout;


        MyViewHolder(View view) {
            super(view);
            selectedImageView = view.findViewById(R.id.iv_selected);
            selectImageLayout = view.findViewById(R.id.fl_image_select);
        }
    }
}
