/*
 * Stand-in for the recorder screen of the tiktokdemo module (com.tiktokdemo.lky), a demo source
 * module of another project that is not in this tree and records through native ffmpeg.
 * It holds the request code its callers use; with no camera or encoder it closes without a result.
 */
package com.tiktokdemo.lky.tiktokdemo.record;

import android.app.Activity;
import android.os.Bundle;

public class RecordVideoActivity extends Activity {

    /**
     * Request (and result) code of the background-music picker.
     */
    public static final int MUSIC_CHOOSE_REQUEST = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
