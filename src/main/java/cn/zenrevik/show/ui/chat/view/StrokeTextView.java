/*
 * Draws outlined text by rendering each frame twice. The first pass uses the stroke colour, the
 * configured width and FILL_AND_STROKE paint; the second pass restores the normal colour and paint
 * and draws on top, so only the outline shows around the glyphs. Stroke width and colour come from
 * the StrokeTextView styleable attributes. A width of zero or less, or a colour of 0, falls back
 * to a single plain draw.
 */
package cn.zenrevik.show.ui.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.zenrevik.lib.R;

import java.lang.reflect.Field;

/**
 * 带边框的TextView
 *
 */
public class StrokeTextView extends TextView {
    private int strokeColor;
    private float strokeWidth;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 给Attribute赋初值
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.StrokeTextView);
        strokeWidth = array.getDimension(R.styleable.StrokeTextView_strokeWidth, 0f);
        // The default of 0 is fully transparent, which onDraw treats as stroke disabled.
        strokeColor = array.getColor(R.styleable.StrokeTextView_strokeColor,
                0x00);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth <= 0 || strokeColor == 0) {
            super.onDraw(canvas);
            return;
        }
        TextPaint textPaint = getPaint();
        int curTextColor = getCurrentTextColor();
        // The original colour, width and style are captured here and restored before the second
        // pass, leaving the shared paint as TextView set it.
        float stokeWidth = textPaint.getStrokeWidth();
        Paint.Style style = textPaint.getStyle();

        setTextColorUseReflection(strokeColor);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);

        setTextColorUseReflection(curTextColor);
        textPaint.setStrokeWidth(stokeWidth);
        textPaint.setStyle(style);
        super.onDraw(canvas);
    }

    /**
     * Writes TextView's private current-colour field directly, because setTextColor would
     * invalidate the view and request another draw from inside onDraw. If the field is missing or
     * cannot be written, the stack trace is printed and the colour stays unchanged, so both passes
     * use the text colour.
     */
    private void setTextColorUseReflection(int color) {
        try {
            Field textColorField = TextView.class
                    .getDeclaredField("mCurTextColor");
            // 允许访问私有变量
            textColorField.setAccessible(true);
            textColorField.setInt(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
