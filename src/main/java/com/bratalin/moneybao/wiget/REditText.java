/*
 * An EditText that inserts RObject mentions as coloured text and tracks them. setObject puts
 * prefix plus text at the cursor and records the object. getObjects later keeps only the objects
 * whose prefix plus text still appears in the content, so deleting the text drops the object
 * without any change listener.
 */
package com.bratalin.moneybao.wiget;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.bratalin.moneybao.bean.RObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以插入 @用户 / #话题 的输入框：插入的对象以 前缀+文字 高亮显示，
 * getObjects 返回文字里仍然保留的对象
 */
public class REditText extends AppCompatEditText {

    private static final int OBJECT_COLOR = 0xFFFFC107;

    /**
     * Every inserted object in insertion order, including ones whose text was later deleted;
     * getObjects filters them.
     */
    private final List<RObject> mRObjects = new ArrayList<>();

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public REditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 在光标处插入对象，后面跟一个空格
     */
    public void setObject(RObject object) {
        if (object == null) {
            return;
        }
        String text = object.getObjectRule() + object.getObjectText();
        SpannableString span = new SpannableString(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the mention from taking its
        // colour.
        span.setSpan(new ForegroundColorSpan(OBJECT_COLOR), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable editable = getText();
        // With no cursor getSelectionStart returns -1, so insertion falls back to position 0.
        int start = Math.max(getSelectionStart(), 0);
        editable.insert(start, span);
        // The trailing space follows the mention so the next typed characters sit outside it.
        editable.insert(start + text.length(), " ");
        mRObjects.add(object);
    }

    /**
     * 文字里仍然存在的对象（被删掉的不算）
     */
    public List<RObject> getObjects() {
        List<RObject> objects = new ArrayList<>();
        String content = getText() == null ? "" : getText().toString();
        for (RObject object : mRObjects) {
            // The match is by substring, so an object counts while its text appears anywhere;
            // objects that compare equal are listed once.
            if (content.contains(object.getObjectRule() + object.getObjectText()) && !objects.contains(object)) {
                objects.add(object);
            }
        }
        return objects;
    }
}
