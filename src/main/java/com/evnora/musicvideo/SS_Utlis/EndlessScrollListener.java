/*
 * Calls onScrolledToEnd from every scroll callback in which the RecyclerView can no longer scroll
 * down, so subclasses may get repeated calls while the list rests at its bottom.
 */
package com.evnora.musicvideo.SS_Utlis;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Class that defines a custom Endless Scroll listener.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener{

    private LinearLayoutManager llm;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (!recyclerView.canScrollVertically(1)) {
            onScrolledToEnd();
        }
    }

    public abstract void onScrolledToEnd();

}
