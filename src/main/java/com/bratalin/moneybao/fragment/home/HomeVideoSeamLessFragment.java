/*
 * Lets the video playing inline in the list be handed to a detail screen and picked up again on
 * return without restarting. Tapping an item sets mSkipToDetail, records positions, and opens
 * VideoDetailActivity. If the tapped item is the one playing, it goes as a seamless hand-off;
 * otherwise the player is released first and the play URL is passed. While the flag is set,
 * pause() does nothing, and the next resume() clears it and calls restoreVideoView instead of the
 * normal resume. That method takes the player registered under "seamless", puts it back into the
 * current item's container, copies its states into the controller and starts it.
 */
package com.bratalin.moneybao.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.util.Utils;
import com.belvaro.moneybao.databinding.FragmentHomeVideoBinding;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.VideoDetailActivity;
import com.bratalin.moneybao.adapter.VideoAdapter;
import com.bratalin.moneybao.fragment.HomeFragment;
import com.bratalin.moneybao.util.VideoUtil;
import com.bratalin.moneybao.util.ViewAttr;

public class HomeVideoSeamLessFragment extends HomeVideoFragment {
    private static final String TAG = "HomeVideoSeamLessFragme";
    /**
     * Set in onCreate, so getInstance returns a fresh, unattached fragment on every call until one
     * has been created.
     */
    public static HomeVideoSeamLessFragment instance;
    /**
     * True from an item tap until the next resume(); while true, pause() is skipped so the shared
     * player keeps running for the detail screen.
     */
    private boolean mSkipToDetail;

    public static HomeVideoSeamLessFragment getInstance() {
        return instance == null ? new HomeVideoSeamLessFragment() : instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: ==========");
        // Only acts when HomeFragment.currentFragmentIndex is 1 and a player exists; for any other
        // index the player is left as it is.
        if (HomeFragment.currentFragmentIndex == 1 && mVideoView != null) {
            if (!isVisibleToUser) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (HomeFragment.currentFragmentIndex == 1 && mVideoView != null) {
            if (hidden) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        }
    }

    @Override
    public void initView(FragmentHomeVideoBinding viewBinding) {
        super.initView(viewBinding);
        // Registers the player under "seamless", the same key restoreVideoView reads back to
        // recover it.
        getVideoViewManager().add(mVideoView, "seamless");
        mVideoAdapter.setItemViewClick(new VideoAdapter.OnItemViewClick() {
            @Override
            public void onItemClick(View view, VideoGson videoGson, ViewAttr viewAttr, int position) {
                Log.i(TAG, "onItemClick: ");
                mSkipToDetail = true;
                // Saved before mCurPos may change below, so mLastPos keeps the item that was
                // playing at the tap.
                mLastPos = mCurPos;
                VideoGson current = mVideos.get(position).getVideoGson();
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("video", current);
                intent.putExtra("attr", viewAttr);
                VideoUtil.saveUserHistory(videoGson.getId());  // 保存该视频到服务器保存历史记录
                // Same item as the one playing: the detail screen continues this player, so only
                // the title is sent and the player is neither released nor reset.
                if (mCurPos == position) {
                    bundle.putBoolean("seamless_play", true);
                    bundle.putString("title", current.getVideo_title());   // 连续播放不需要传视频地址
                } else {
                    // A different item: the running player is released and the controller set to
                    // 0, so the detail screen starts from the URL and the old item shows no stale
                    // state.
                    mVideoView.release();
                    // 0 = 空闲状态
                    mController.setPlayState(0);
                    bundle.putBoolean("seamless_play", false);
                    bundle.putString("url", current.getVideo_play_url());  // 非连续播放需要传视频地址
                    bundle.putString("title", current.getVideo_title());
                    mCurPos = position;
                }
                // The cast makes this a floating division even for integer sizes. For example,
                // 1920x1080 gives 1.78, which is not below 1.75, so it is not vertical; 1080x1920
                // gives 0.56, so it is vertical.
                double width_height = videoGson.getVideo_width() / (double) videoGson.getVideo_height();
                boolean isVertical = (width_height < 1.75);
                intent.putExtra("is_vertical", isVertical);
                intent.putExtras(bundle);
                // A negative request code starts the activity without expecting a result, so
                // onActivityResult is not called for it.
                startActivityForResult(intent, -1);
            }

            @Override
            public void onVideoItemClick(View view, VideoGson videoGson, int position) {
                // Toggles playback: a tap while playing pauses, otherwise the tapped item's URL is
                // loaded with looping off and played from its position.
                if(mVideoView.isPlaying()){
                    mVideoView.pause();
                }else{
                    mVideoView.setUrl(videoGson.getVideo_play_url());
                    mVideoView.setLooping(false);
                    VideoUtil.saveUserHistory(videoGson.getId());  // 保存该视频到服务器保存历史记录
                    startPlay(position);
                }
            }
        });

    }

    @Override
    public void startPlay(int position) {
        Log.i(TAG, "startPlay: " + position);
        // Reattached on every start because restoreVideoView can replace mVideoView with the
        // managed instance.
        mVideoView.setVideoController(mController);
        super.startPlay(position);
    }

    @Override
    protected void pause() {
        if (!mSkipToDetail) {
            Log.i(TAG, "pause: ==============");
            super.pause();
        }
    }

    @Override
    protected void resume() {
        Log.i(TAG, "resume: ------------------------------------------");
        // Coming back from the detail screen: the flag is cleared here, so only the first resume
        // after a tap takes this path.
        if (mSkipToDetail) {
            mSkipToDetail = false;
            restoreVideoView();
            Log.i(TAG, "resume: ============================");
        } else {
            Log.i(TAG, "resume: ----------------------------");
            super.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ==================");
        // Also restores on onStart, so the player is put back into the list even on paths that do
        // not go through resume().
        restoreVideoView();
    }

    private void restoreVideoView() {
        if (mLinearLayoutManager == null) return;
        // Returns null when the current item is not laid out, for example scrolled off screen, and
        // then nothing is restored.
        View itemView = mLinearLayoutManager.findViewByPosition(mCurPos);
        if (itemView == null) return;
        BaseViewHolder helper = (BaseViewHolder) itemView.getTag();
        Log.i(TAG, "restoreVideoView: ============="+helper);
        if (helper == null) return;
        // 恢复mVideoView
        mVideoView = getVideoViewManager().get("seamless");
        // The player may still sit in the detail screen's layout, and ViewGroup.addView rejects a
        // child that already has a parent, so it is detached first.
        Utils.removeViewFormParent(mVideoView);
        View container = helper.getView(R.id.player_container);
        if(container == null){
            return;
        }
        ((ViewGroup) container).addView(mVideoView, 0);
        // Both the play state and the player state are copied from the player, so the controller's
        // overlays match what is actually showing.
        mController.addControlComponent((IControlComponent) helper.getView(R.id.prepare_view), true);
        mController.setPlayState(mVideoView.getCurrentPlayState());

        View fullscreen = mVideoView.findViewById(R.id.fullscreen);
        fullscreen.setVisibility(View.VISIBLE);
        int currentPlayerState = mVideoView.getCurrentPlayerState();
        mController.setPlayerState(currentPlayerState);
        // Taken from the holder, which is the item found at mCurPos.
        mLastPos = helper.getPosition();
        mVideoView.start();
        Log.i(TAG, "restoreVideoView: ");
    }
}
