/*
 * Turns each string passed to setLabels into a rounded TextView and places the labels in rows,
 * starting a new row when the next label would pass the available width. onMeasure and onLayout
 * walk the children with the same wrapping rule: the first sizes the view and the second places
 * each label. The two walks must stay in step, or labels land outside the measured area. The click
 * listener is read when a click happens, so it can be set before or after the labels.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 一组自动换行排列的标签（搜索历史、热门词），点击标签回调它的文字和位置。
 */
public class LabelsView extends ViewGroup {

    public interface OnLabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }

    /**
     * Gap in pixels between labels on a line and between lines: 8dp, so 24 px at density 3.
     */
    private final int spacing;
    private final int paddingH;
    private final int paddingV;
    private OnLabelClickListener listener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and converted to pixels once here; the int cast truncates, so 5dp
        // at density 1.5 gives 7 px.
        float density = context.getResources().getDisplayMetrics().density;
        spacing = (int) (8 * density);
        paddingH = (int) (12 * density);
        paddingV = (int) (5 * density);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public void setLabels(List<String> labels) {
        // Old labels are dropped first, so each call replaces the whole set; a null list leaves
        // the view empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final String text = labels.get(i);
            // Text and index are captured for each label, so a click reports the position the
            // label had in the list passed to this call.
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setTextColor(Color.DKGRAY);
            label.setPadding(paddingH, paddingV, paddingH, paddingV);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xfff2f2f2);
            // The corner radius is tied to the vertical padding, so it scales with density along
            // with it: 15 px at 5 px padding.
            background.setCornerRadius(paddingV * 3);
            label.setBackground(background);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLabelClick(v, text, position);
                    }
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The label area is inside the padding. If this size comes out 0, every label after the
        // first goes on its own line.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A label wraps only when its line already holds one, so a label wider than maxWidth
            // still gets a line to itself. For example, with maxWidth 300 and spacing 24, a label
            // of 120 leaves x at 144; a next label of 200 gives 344 > 300, so it moves to the next
            // line.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing spacing after each label, so taking it off gives the right edge
            // of the widest line.
            usedWidth = Math.max(usedWidth, x - spacing);
            lineHeight = Math.max(lineHeight, h);
        }
        // y is the top of the last line, so adding that line's height gives the content height;
        // with no labels only the padding is left.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wrapped size unless the parent's spec fixes it or caps it lower.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping here uses the width from the final bounds instead of the measure spec.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
