/*
 * Adds a top gap of spacing above every row except the one at adapter position 0, so rows are
 * separated without a gap before the first.
 */
package cn.zenrevik.show.ui.show.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public LineItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view whose adapter position is NO_POSITION (-1) also gets the gap.
        if (parent.getChildAdapterPosition(view) != 0)
            outRect.top = spacing;
    }
}
