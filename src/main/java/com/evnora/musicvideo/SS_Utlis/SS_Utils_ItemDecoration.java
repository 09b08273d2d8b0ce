/*
 * Adds a 10 dp gap below each RecyclerView item that has an adapter position, leaving the other
 * sides at zero.
 */
package com.evnora.musicvideo.SS_Utlis;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SS_Utils_ItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public SS_Utils_ItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);

        // Converted on each call from the current display density; at density 3.0 the 10 dp gap
        // becomes 30 px.
        int spacing = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                context.getResources().getDisplayMetrics()
        );

        // Views whose adapter position is NO_POSITION get no offset.
        if (itemPosition > RecyclerView.NO_POSITION){
            outRect.bottom = spacing;
        }
    }
}
