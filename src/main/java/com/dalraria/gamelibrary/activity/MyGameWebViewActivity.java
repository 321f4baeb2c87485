/*
 * Hosts a single GameFragment for the game passed in the intent and fixes the orientation from the
 * game's landscape flag. newInstance packs the data as a parcelable extra. onCreate reads it back,
 * builds a plain container and adds the fragment only on a fresh start.
 */
package com.dalraria.gamelibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dalraria.gamelibrary.entity.GameInfoData;
import com.dalraria.gamelibrary.fragment.GameFragment;

/**
 * 单独打开一个游戏（或大厅）的界面，内容是 GameFragment
 */
public class MyGameWebViewActivity extends BaseFragmentActivity {

    public static final String EXTRA_GAME_INFO = "gameInfoData";

    public GameFragment gameFragment;

    public static void newInstance(Context context, GameInfoData gameInfoData) {
        Intent intent = new Intent(context, MyGameWebViewActivity.class);
        intent.putExtra(EXTRA_GAME_INFO, gameInfoData);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameInfoData gameInfoData = getIntent().getParcelableExtra(EXTRA_GAME_INFO);
        // Without game data there is nothing to show, so the screen closes at once.
        if (gameInfoData == null) {
            finish();
            return;
        }
        setRequestedOrientation(gameInfoData.isForceLandscape()
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FrameLayout container = new FrameLayout(this);
        // A generated id gives the fragment transaction a container to target without a layout
        // file.
        container.setId(View.generateViewId());
        setContentView(container);
        // On recreation the fragment manager restores existing fragments, so adding one again
        // would stack a second; gameFragment is not assigned in that case.
        if (savedInstanceState == null) {
            gameFragment = GameFragment.newInstance(gameInfoData);
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), gameFragment)
                    .commit();
        }
    }
}
