/*
 * Adds a fixed gap of mSpace pixels to the left, right and bottom of each RecyclerView item,
 * leaving the top at the zero the base call sets.
 */
package com.mobile.steward.adapters;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
    }

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }
}
