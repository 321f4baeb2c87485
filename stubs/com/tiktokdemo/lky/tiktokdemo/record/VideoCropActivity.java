/*
 * Stand-in for the crop screen of the tiktokdemo module (com.tiktokdemo.lky), a demo source module
 * of another project that is not in this tree and crops through native ffmpeg.
 * With no encoder it keeps the chosen clip whole and hands it on, as the crop screen does with
 * its output, to the publish screen ("videoPath").
 */
package com.tiktokdemo.lky.tiktokdemo.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bratalin.moneybao.ui.post.VideoPublishActivity;

public class VideoCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("mCurrentVideoPath");
        if (path != null) {
            Intent intent = new Intent(this, VideoPublishActivity.class);
            intent.putExtra("videoPath", path);
            startActivity(intent);
        }
        finish();
    }
}
