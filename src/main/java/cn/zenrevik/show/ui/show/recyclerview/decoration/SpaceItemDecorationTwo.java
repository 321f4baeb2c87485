/*
 * Gives every item spacing on both sides and clears the left side unless the layout position is a
 * multiple of three. For example, position 3 gets both sides, while positions 4 and 5 get only
 * right spacing.
 */
package cn.zenrevik.show.ui.show.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecorationTwo extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecorationTwo(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = spacing;
        outRect.right = spacing;

        if (parent.getChildLayoutPosition(view) % 3 != 0) {
            outRect.left = 0;
        }
    }
}
