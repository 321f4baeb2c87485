/*
 * Stand-in for the zxing-library scanner screen (com.uuzuche.lib_zxing), which is not served.
 * There is no camera here: the screen answers at once with the library's "scan failed" result
 * (extras result_type = 2), which its callers already handle.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", RESULT_FAILED);
        bundle.putString("result_string", "");
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
