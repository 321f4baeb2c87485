/*
 * Bottom-anchored, full-width dialog that asks for a gift count. The window is sized in the
 * constructor and the views are bound in onCreate. Confirming dismisses the dialog, then passes
 * the parsed number to the SelectionListener through onIndexChanged. Each show clears the previous
 * entry, and each dismiss hides the soft keyboard first.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.ui.chat.listener.SelectionListener;
import cn.zenrevik.show.ui.utils.UiUtils;

public class GiftCountDialog extends Dialog implements View.OnClickListener {
    private Button cancelButton;
    private Button confirmButton;
    private SelectionListener countCallback;
    private EditText countInput;

    public GiftCountDialog(Context context, SelectionListener callback) {
        super(context, R.style.MCDialog);
        // ADJUST_RESIZE shrinks the window above the soft keyboard so the input and buttons stay
        // reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.countCallback = callback;
        applyWindowLayout(context);
    }

    private void applyWindowLayout(Context context) {
        setCanceledOnTouchOutside(true);
        // The dialog takes the full display width and wraps its height, anchored at the bottom.
        int w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        Window window = getWindow();
        // Clearing the decor padding lets the content reach the screen edges at full width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = w;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_input_gift_count);
        this.countInput = (EditText) findViewById(R.id.et_edit_count);
        this.confirmButton = (Button) findViewById(R.id.btn_confirm);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
        // The input also gets this listener, but onClick acts only on the confirm and cancel ids,
        // so taps on the input trigger nothing here.
        this.countInput.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            String countStr = this.countInput.getText().toString();
            // Only strings that pass isNumeric are parsed. A value beyond the int range is
            // rejected with the same message as any other malformed entry.
            if (StringUtils.isNumeric(countStr)) {
                int count;
                try {
                    count = Integer.parseInt(countStr);
                } catch (NumberFormatException e) {
                    Toast.makeText(KuwoLiveSdk.getContext(), "礼物数量格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog closes before the callback runs, so the callback sees it already
                // dismissed with the keyboard hidden; for input "12" it receives 12.
                dismiss();
                this.countCallback.onIndexChanged(count);
            } else {
                Toast.makeText(KuwoLiveSdk.getContext(), "礼物数量格式错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so countInput exists only after it;
        // clearing afterwards makes each opening start empty.
        super.show();
        this.countInput.setText("");
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window goes away, while the input view is still
        // attached.
        UiUtils.hideKeyboard((View) this.countInput);
        super.dismiss();
    }
}
