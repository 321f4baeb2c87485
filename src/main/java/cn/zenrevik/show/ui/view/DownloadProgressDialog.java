/*
 * Dialog that shows a single line of download progress text over a transparent window background.
 */
package cn.zenrevik.show.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import cn.zenrevik.lib.R;

public class DownloadProgressDialog extends Dialog {
    private TextView progressText;

    public DownloadProgressDialog(Context context) {
        super(context);
    }

    public DownloadProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    protected DownloadProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after onCreate, which the Dialog runs when it is first shown, so the
        // layout is inflated here rather than in the constructors.
        setContentView(R.layout.kwjx_audio_bj_progress);
        getWindow().setBackgroundDrawableResource(R.color.kwjx_transparent);
        progressText = (TextView) findViewById(R.id.tv_down_progress);
    }

    public void setProgressText(String progress) {
        // Calls made before the dialog has been created find progressText null and are ignored,
        // not queued.
        if (progressText != null) {
            progressText.setText(progress);
        }
    }

}
