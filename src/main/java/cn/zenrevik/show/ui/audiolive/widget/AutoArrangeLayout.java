/*
 * Arranges children left to right in rows, wrapping to a new row when the next child would pass
 * the inner width, with each child in a row overlapping the one before it by pileWidth and rows
 * separated by verticalSpace. onMeasure sizes every visible child and runs the same row walk to
 * find the content size. When changeTheLine is false, onMeasure first rewrites each child's
 * LayoutParams to a square that shares the inner width. onLayout then repeats the walk on the
 * measured sizes to place each child. Both passes cast child params to MarginLayoutParams, which
 * the generateLayoutParams overrides provide.
 */
package cn.zenrevik.show.ui.audiolive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.zenrevik.lib.R;

/**
 * 自定义垂直和水平自动填充布局
 *
 */
public class AutoArrangeLayout extends ViewGroup {
    private Context context;
    protected float verticalSpace;//垂直间距
    protected float pileWidth;// item横向重合宽度
    protected boolean changeTheLine;//item是否换行（false时按可用宽度均分item尺寸，最大42dp）

    public AutoArrangeLayout(Context context) {
        this(context, null);
    }

    public AutoArrangeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoArrangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // getDimension returns pixels, so the spacing and overlap are already in px; the defaults
        // are 4dp and 10dp, converted through dpToPx. The TypedArray is recycled once all three
        // values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoArrangeLayout);
        verticalSpace = a.getDimension(R.styleable.AutoArrangeLayout_PileLayout_vertivalSpace, dpToPx(4));
        pileWidth = a.getDimension(R.styleable.AutoArrangeLayout_PileLayout_pileWidth, dpToPx(10));
        changeTheLine = a.getBoolean(R.styleable.AutoArrangeLayout_PileLayout_isChangeTheLine, true);//默认换行
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // width and height collect the content size without padding. lineWidth and lineHeight
        // track the row being filled, and lineCount counts its children so that the first child of
        // a row is not overlapped.
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);//宽度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec);//高度
        int cCount = getChildCount();
        int lineCount = 0;//当前行item计数
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // A GONE child adds no size, but if it is the last child the open row must be closed
            // here, because the closing step at the end of the loop is skipped for it.
            if (child.getVisibility() == View.GONE) {
                if (i == cCount - 1) {
                    height += lineHeight;
                    width = Math.max(width, lineWidth);
                }
                continue;
            }
            int mPadding = 0;

            int mHorizontalSpacing = 0;
            if (!changeTheLine) {
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                // Example: an inner width of 300px, 5 children and a pileWidth of 10 give 300/5 +
                // 10 = 70. The division is an integer division, and cCount includes GONE children.
                // The result is then capped at 42dp, and it is written into the child's own
                // LayoutParams.
                layoutParams.width = (int) ((widthMeasureSpecSize - getPaddingLeft() - getPaddingRight()) / cCount + pileWidth);
                if (layoutParams.width > dpToPx(42))
                    layoutParams.width = (int) dpToPx(42);
                layoutParams.height = layoutParams.width;

                int childWidthMeasureSpec =
                        MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.AT_MOST);
                int childheightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.AT_MOST);
                // AT_MOST lets a child measure smaller than the computed square but never larger.
                // The margin-used arguments are 0.
                measureChildWithMargins(child, childWidthMeasureSpec, mHorizontalSpacing,
                        childheightMeasureSpec, mHorizontalSpacing);
            } else
                measureChildWithMargins(child, widthMeasureSpec, mPadding, heightMeasureSpec,
                        mHorizontalSpacing);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            lineWidth += childWidth;
            // The overlap is allowed for before testing the fit. Example: an inner width of 100,
            // children 40 wide and an overlap of 10 give row widths of 40, 70 and 100, so three
            // children fit. The fourth gives 140 - 10 = 130 > 100, so it starts a new row.
            if (lineWidth - (lineCount > 0 ? pileWidth : 0) > (widthMeasureSpecSize - getPaddingLeft() - getPaddingRight())) {
                // The finished row's width excludes the child that moved down. lineWidth is an
                // int, so subtracting the float pileWidth below truncates.
                width = Math.max(width, lineWidth - childWidth);
                height = (int) (height + (lineHeight + verticalSpace));
                lineHeight = childHeight;
                lineWidth = childWidth;
                lineCount = 0;
            } else {
                if (lineCount > 0)
                    lineWidth -= pileWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last visible child closes its row, adding its height and width to the totals.
            if (i == (cCount - 1)) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
            lineCount++;

        }
        // EXACTLY uses the given size as is; any other mode reports the content size plus padding.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthMeasureSpecSize : width + getPaddingLeft() + getPaddingRight(),
                (heightMode == MeasureSpec.EXACTLY) ? heightMeasureSpecSize : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions restart at the padding. A child starts a new row when its right edge plus the
        // right padding would exceed the view width, and then childTop advances by the row height
        // plus verticalSpace.
        int parentWidth = r - l;
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        int lineHeight = 0;
        int count = getChildCount();
        int linesCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            if ((childLeft + childWidth) + getPaddingRight() > parentWidth) {
                childLeft = getPaddingLeft();
                childTop = (int) (childTop + (lineHeight + verticalSpace));
                lineHeight = 0;
                linesCount = 0;
            }
            // The margins offset the child inside its slot, while childWidth includes both margins
            // to advance the cursor.
            child.layout(childLeft + lp.leftMargin,
                    childTop + lp.topMargin,
                    childLeft + lp.leftMargin + child.getMeasuredWidth(),
                    childTop + lp.topMargin + child.getMeasuredHeight());
            childLeft += childWidth;
            int childHeight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            // The next child is pulled left by pileWidth so that it overlaps this one, unless
            // linesCount equals count - 1.
            if (linesCount != count - 1)
                childLeft -= pileWidth;
            lineHeight = Math.max(lineHeight, childHeight);

            linesCount++;
        }

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params from XML and converted params are MarginLayoutParams, so the casts in onMeasure
        // and onLayout and measureChildWithMargins all work.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public float dpToPx(float dp) {
        // Converts density-independent pixels to pixels using this view's display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        // Returns the default display's width in pixels, read through the window service.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getWidth();
    }
}
