/*
 * An AutoCompleteTextView that uses EmailSuffixAdapter as its suggestion source and passes each
 * text change on to the registered listeners. Both constructors run init, so inflated and
 * code-built instances behave the same. The text watcher is the only place listeners are called,
 * once per edit, after the text has changed.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入邮箱时在 @ 之后提示常见邮箱后缀的输入框；每次内容变化把当前文字交给各个输入监听。
 */
public class AutoCompleteEmailEdit extends AutoCompleteTextView {

    public interface OnInputChangeListener {
        void onInputChanged(String keyword);
    }

    /**
     * Listeners are kept in order of registration; addInputChangeListener keeps out null and
     * duplicates.
     */
    private final List<OnInputChangeListener> inputListeners = new ArrayList<OnInputChangeListener>();

    public AutoCompleteEmailEdit(Context context) {
        super(context);
        init(context);
    }

    public AutoCompleteEmailEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Suggestions may appear after a single typed character.
        setThreshold(1);
        setAdapter(new EmailSuffixAdapter(context, android.R.layout.simple_list_item_1));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null text is passed on as an empty string, so listeners never receive null.
                String keyword = s == null ? "" : s.toString();
                // A copy is iterated, so a listener may add or remove listeners during the call
                // without breaking the loop.
                for (OnInputChangeListener listener : new ArrayList<OnInputChangeListener>(inputListeners)) {
                    listener.onInputChanged(keyword);
                }
            }
        });
    }

    public void addInputChangeListener(OnInputChangeListener listener) {
        if (listener != null && !inputListeners.contains(listener)) {
            inputListeners.add(listener);
        }
    }

    public void removeInputChangeListener(OnInputChangeListener listener) {
        inputListeners.remove(listener);
    }
}
