/*
 * Gives every item spacing on both sides, then clears the left side for odd layout positions. For
 * example, position 0 gets left and right spacing, while position 1 gets only right spacing.
 */
package cn.zenrevik.show.ui.show.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = spacing;
        outRect.right = spacing;

        if (parent.getChildLayoutPosition(view) % 2 != 0) {
            outRect.left = 0;
        }
    }
}
