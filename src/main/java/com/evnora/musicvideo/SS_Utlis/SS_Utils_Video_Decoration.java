/*
 * Gives every item the same spacing in pixels on all four sides, so neighbouring items end up
 * twice that distance apart: spacing 8 leaves 16 px between them.
 */
package com.evnora.musicvideo.SS_Utlis;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SS_Utils_Video_Decoration extends RecyclerView.ItemDecoration {
    public Context context;
    private int mSpace;

    public SS_Utils_Video_Decoration(Context context, int spacing) {
        this.context = context;
        mSpace = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        outRect.top = mSpace;
    }
}
