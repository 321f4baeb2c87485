package cn.zenrevik.show.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class KwAutoHListView extends ListView {

    private int listViewHeight = -1;

    public KwAutoHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KwAutoHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KwAutoHListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // listViewHeight starts at -1, so the list measures as a plain ListView until
        // setListViewHeight sets a cap. Only a negative value lets the parent's spec through; for
        // example, -1 restores normal measuring.
        if (this.listViewHeight > -1) {
            // AT_MOST lets the list be shorter than the cap when its rows need less room; a cap of
            // 300 with 120 px of rows measures 120.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.listViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getListViewHeight() {
        return listViewHeight;
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }
}
